/*
 * Tests the settings page's commands. Time sync and device id each show a titled progress dialog
 * that the controller's answer closes. The access point dialog accepts only four characters and
 * then sends 0014 followed by them. Clearing the controller's records sends 0013 only after
 * unlocking.
 */
package com.application.mpd.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;

import com.example.mpd.zbcs.R;

import org.junit.Test;

/** The settings page: time sync, device id, access point id, clearing the controller's records. */
public class SettingsTest extends AppTest {

    @Test
    public void timeSyncAndDeviceIdAreSent() throws Exception {
        launch();
        showPage(R.id.tv_setting);
        // The stamp is taken again here, so only its first seven characters are matched against
        // the command sent.
        sendsWithProgress(R.id.tv_synctime, "0011" + MainActivity.generateTimeStamp().substring(0, 7), "时间同步");
        sendsWithProgress(R.id.tv_devID, "00121", "设置设备标识");
    }

    @Test
    public void theAccessPointIdMustBeFourCharacters() throws Exception {
        launch();
        showPage(R.id.tv_setting);
        click(activity, R.id.tv_ssid);
        run(50);
        Dialog ask = dialog();
        answer(R.id.et_ssid, "", AlertDialog.BUTTON_POSITIVE);
        assertEquals("请输入接入点标识", toast());
        // Three characters keep the dialog open, with a different toast from the one for an empty
        // entry.
        answer(R.id.et_ssid, "AB1", AlertDialog.BUTTON_POSITIVE);
        assertEquals("请输入四位接入点标识", toast());
        assertTrue(ask.isShowing());
        answer(R.id.et_ssid, "AB12", AlertDialog.BUTTON_POSITIVE);
        assertFalse(ask.isShowing());
        waitForCommand("0014AB12");
    }

    @Test
    public void theControllersRecordsAreClearedOnlyWhenUnlocked() throws Exception {
        launch();
        showPage(R.id.tv_setting);
        click(activity, R.id.tv_clear);
        // Half a second with no 0013 shows that a click while locked sends nothing.
        run(500);
        assertNull(sentCommand("0013"));
        unlock();
        // unlock leaves the parameters page showing, so the settings page is opened again.
        showPage(R.id.tv_setting);
        sendsWithProgress(R.id.tv_clear, "0013", "清除报警记录");
    }
}
