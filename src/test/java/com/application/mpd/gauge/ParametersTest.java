/*
 * Tests the parameters page: the 32-row list read from the controller, the unlock password dialog,
 * and editing a value. row reads an item's ItemText from the list adapter and returns an empty
 * string while no adapter exists. requests counts the 0025 commands, the request the page sends
 * for the list. Editing needs unlock first, because row clicks before that open no dialog.
 */
package com.application.mpd.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mpd.zbcs.R;

import org.junit.Test;

import java.util.Map;

/** The parameters page: the list, unlocking, and editing a value. */
public class ParametersTest extends AppTest {

    private String row(int index) {
        ListView list = activity.findViewById(R.id.lv_parameters);
        // An empty string while the list has no adapter lets waitFor conditions such as
        // !row(0).isEmpty() poll before the list arrives.
        if (list.getAdapter() == null) return "";
        return (String) ((Map<?, ?>) list.getAdapter().getItem(index)).get("ItemText");
    }

    private long requests() {
        return controller.commands.stream().filter(c -> c.equals("0025")).count();
    }

    @Test
    public void theListShowsTheControllersValuesOnFirstShowAndOnRefresh() throws Exception {
        launch("param 0312 1234");
        showPage(R.id.tv_parameter);
        assertEquals("参数刷新", shadowOf(dialog()).getTitle().toString());
        waitFor(() -> row(31).equals("32、油门类型选择常闭（0）或常开（>1） (0)"));
        assertEquals(32, ((ListView) activity.findViewById(R.id.lv_parameters)).getAdapter().getCount());
        assertEquals("01、转速脉冲频率 (120)", row(0));
        assertEquals("18、电池电压低预警阈（V） (8.00)", row(17));
        assertEquals("21、水压变比 (123.4)", row(20));
        assertFalse(dialog().isShowing());

        showPage(R.id.tv_record);
        showPage(R.id.tv_parameter);
        // Leaving the page and returning must not ask again: the list is requested once on first
        // show, and again only through the refresh button.
        assertEquals(1, requests());
        click(activity, R.id.btn_paraRefresh);
        waitFor(() -> requests() == 2);
    }

    @Test
    public void onlyTheRightPasswordUnlocks() throws Exception {
        launch();
        showPage(R.id.tv_parameter);
        waitFor(() -> !row(0).isEmpty());
        Dialog refresh = dialog();
        // Before unlocking, a row click opens nothing, so the latest dialog is still the refresh
        // one.
        shadowOf((ListView) activity.findViewById(R.id.lv_parameters)).performItemClick(0);
        assertSame(refresh, dialog());
        click(activity, R.id.btn_paraUnlock);
        run(50);
        assertNotSame(refresh, dialog());
        // A wrong password closes the dialog, so unlock below opens a new one.
        answer(R.id.et_pw, "northwind", AlertDialog.BUTTON_POSITIVE);
        assertEquals("无法解锁", toast());
        assertFalse(dialog().isShowing());
        assertFalse(MainActivity.unlocked);

        unlock();
        assertEquals("解锁成功", toast());
        Dialog passwordDialog = dialog();
        // Once unlocked, the button only shows a toast and opens no second password dialog.
        click(activity, R.id.btn_paraUnlock);
        assertEquals("已成功解锁", toast());
        assertSame(passwordDialog, dialog());
    }

    @Test
    public void anEditedValueIsCheckedSentAndShown() throws Exception {
        launch();
        unlock();
        waitFor(() -> row(17).endsWith("(8.00)"));
        shadowOf((ListView) activity.findViewById(R.id.lv_parameters)).performItemClick(17);
        run(50);
        AlertDialog edit = (AlertDialog) dialog();
        assertEquals("电池电压低预警阈（V）", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("原有值： 8.00", ((TextView) edit.findViewById(R.id.tv_cur_value)).getText().toString());

        // An empty entry keeps the dialog open; an out-of-range value also keeps it open with a
        // toast, and the neutral button restores the old 8.00.
        answer(R.id.et_set_value, "", AlertDialog.BUTTON_POSITIVE);
        assertTrue(edit.isShowing());
        answer(R.id.et_set_value, "700", AlertDialog.BUTTON_POSITIVE);
        assertEquals("超出可输入范围", toast());
        assertTrue(edit.isShowing());
        edit.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals("8.00", ((EditText) edit.findViewById(R.id.et_set_value)).getText().toString());

        // An accepted value closes the dialog and sends a 0026 command, and the row then shows the
        // new value to two places.
        answer(R.id.et_set_value, "8.2", AlertDialog.BUTTON_POSITIVE);
        assertFalse(edit.isShowing());
        waitForCommand("0026021C020334");
        waitFor(() -> row(17).endsWith("(8.20)"));
    }
}
