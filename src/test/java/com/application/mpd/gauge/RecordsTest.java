/*
 * Tests the alarm records page. Refresh imports the controller's records into a local list shown
 * newest first, tapping the title counts them against 300, clearing asks for confirmation, and an
 * import beyond 300 is trimmed to the newest. The helpers read the list's Cursor rows as date and
 * message, and they reach RecordsFragment as the pager adapter's fourth item.
 */
package com.application.mpd.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.widget.ListView;

import com.example.mpd.zbcs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The records page: importing the controller's alarm records, counting, clearing, saving. */
public class RecordsTest extends AppTest {

    private ListView list() {
        return activity.findViewById(R.id.lv_alarmrecord);
    }

    private String record(int index) {
        Cursor row = (Cursor) list().getAdapter().getItem(index);
        return row.getString(row.getColumnIndexOrThrow("AlarmDateTime")) + " " + row.getString(row.getColumnIndexOrThrow("AlarmMsg"));
    }

    private RecordsFragment page() {
        return (RecordsFragment) activity.myPagerAdapter.getItem(3);
    }

    private void refresh() {
        // The toast record is reset so that waitFor sees this refresh's toast, not an earlier one;
        // idling the main looper then runs whatever the refresh queued.
        ShadowToast.reset();
        click(activity, R.id.tv_refresh);
        waitFor(() -> "数据记录已刷新".equals(toast()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void refreshListsTheControllersRecordsNewestFirstOnce() throws Exception {
        launch();
        showPage(R.id.tv_record);
        refresh();
        assertEquals("记录刷新", shadowOf(dialog()).getTitle().toString());
        // A second refresh must not duplicate rows, so the three records stay three.
        refresh();
        assertEquals(3, list().getAdapter().getCount());
        assertEquals("2026-12-10 09:15:22 外部故障报警", record(0));
        assertEquals("2026-12-03 14:10:00 蓄电池电压低于设定值预警", record(1));
        assertEquals("2026-12-01 08:30:15 冷却温度高于设定值报警", record(2));
        click(activity, R.id.ll_rec_title);
        assertEquals("记录数：3/300", toast());
        click(activity, R.id.tv_save);
        assertEquals("该功能尚未启用", toast());
    }

    @Test
    public void clearAsksThenEmptiesOrSaysThereAreNone() throws Exception {
        launch();
        showPage(R.id.tv_record);
        // With no records, the clear button shows only a toast and opens no dialog.
        click(activity, R.id.tv_empty);
        assertEquals("没有数据记录", toast());
        refresh();
        click(activity, R.id.tv_empty);
        AlertDialog ask = (AlertDialog) dialog();
        // The negative button keeps all three records; the positive one below empties them and
        // drops the list's adapter.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        run(50);
        assertEquals(3, page().getRecordCount());
        click(activity, R.id.tv_empty);
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(50);
        assertEquals("数据被成功清空", toast());
        assertNull(list().getAdapter());
        assertEquals(0, page().getRecordCount());
    }

    @Test
    public void importKeepsTheNewest300() throws Exception {
        launch();
        showPage(R.id.tv_record);
        for (int day = 1; day <= 4; day++) {
            for (int segment = 0; segment < 10; segment++) {
                // Each day adds ten segments of ten records to recordBuffer, and the buffer is
                // emptied after each import, so four days give 400 records.
                activity.recordBuffer.append("2A0").append(segment);
                for (int slot = 0; slot < 10; slot++) {
                    activity.recordBuffer.append(String.format("0026110%d%02d%02d0085", day, segment, slot));
                }
            }
            page().importRecords();
            activity.recordBuffer.setLength(0);
        }
        assertEquals(400, page().getRecordCount());
        // Trimming drops the oldest 100 records, the first day's, so the list's last row is the
        // second day's first record; loadRecordList must run before the count and rows reflect the
        // trim.
        page().trimRecords();
        page().loadRecordList();
        assertEquals(300, page().getRecordCount());
        assertEquals("2026-11-04 09:09:00 未知5报警", record(0));
        assertEquals("2026-11-02 00:00:00 未知5报警", record(299));
    }
}
