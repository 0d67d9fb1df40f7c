/*
 * Checks the status page against a controller: the lamps and alarm log it shows, that its refresh
 * ends when the activity is destroyed, the Start, Stop and Reset commands with their effect on the
 * lamps, and the busy notice when nothing answers. The strings given to launch have the form of
 * ControllerStandIn's state lines. Each test waits with run before asserting, so that frames can
 * arrive and the main looper can handle them.
 */
package com.application.mpd.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.mpd.zbcs.R;

import org.junit.Test;

import java.net.ServerSocket;

/** The status page: lamps, the alarm log, and the Start, Stop and Reset commands. */
public class StatusPageTest extends AppTest {
    /**
     * The order of LAMPS fixes the order of the characters lit() returns, as the comment in the
     * first test spells out, so adding or moving a lamp changes every expected string.
     */
    private static final int[] LAMPS = {R.id.ll_standby, R.id.ll_fuel, R.id.ll_crank, R.id.ll_preheat, R.id.ll_startup,
            R.id.ll_running, R.id.ll_cooling, R.id.ll_stopping, R.id.ll_remote, R.id.ll_fire, R.id.ll_alarmstop,
            R.id.ll_emergency, R.id.ll_prealarm, R.id.ll_alarm};

    private String lit() {
        StringBuilder lit = new StringBuilder();
        // Each character is '1' when that lamp's view is selected, so the 14 lamps give a
        // 14-character string.
        for (int i = 0; i < LAMPS.length; i++) lit.append(activity.findViewById(LAMPS[i]).isSelected() ? '1' : '0');
        return lit.toString();
    }

    private String log() {
        return activity.<android.widget.TextView>findViewById(R.id.tv_alarminfo).getText().toString();
    }

    @Test
    public void lampsAndAlarmLogFollowTheControllerWhileShown() throws Exception {
        launch("state 6", "flags BB", "flags2 01", "alarm 32", "prealarm 50");
        // Before the status page is shown no lamp is lit, even though the controller was launched
        // with state 6 and its flags set.
        assertEquals("00000000000000", lit());
        showPage(R.id.tv_status);
        run(600);
        // standby fuel crank preheat startup running cooling stopping remote fire alarmstop emergency prealarm alarm
        assertEquals("01110000111011", lit());
        // The pre-alarm line must come before the alarm line, and only the start of the log is
        // checked.
        assertTrue(log().startsWith("蓄电池电压低于设定值预警\n冷却温度高于设定值报警\n"));
    }

    @Test
    public void closingTheAppWhileTheStatusPageShowsEndsItsRefresh() throws Exception {
        launch();
        showPage(R.id.tv_status);
        // Pausing, stopping and destroying in this order ends the activity while the status page
        // is shown; the second that run then lets pass must go by without an exception for the
        // test to pass.
        screen.pause().stop().destroy();
        run(1000);
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void startStopAndResetAreSentAndAnswered() throws Exception {
        launch("state 0", "flags 30", "alarm 32", "prealarm 50");
        showPage(R.id.tv_status);
        // In ControllerStandIn, 0021 sets state 3 and flag bit 0x01, 0022 sets state 0 and clears
        // that bit, and 0023 clears bits 0x30 and both alarm codes, which the lamp and log checks
        // after each second of waiting follow.
        sendsWithProgress(R.id.btn_start, "0021", "开机");
        run(1000);
        assertTrue(activity.findViewById(R.id.ll_running).isSelected());
        assertTrue(activity.findViewById(R.id.ll_fuel).isSelected());
        sendsWithProgress(R.id.btn_stop, "0022", "关机");
        run(1000);
        assertTrue(activity.findViewById(R.id.ll_standby).isSelected());
        assertFalse(activity.findViewById(R.id.ll_fuel).isSelected());
        sendsWithProgress(R.id.btn_reset, "0023", "复位");
        run(1000);
        assertFalse(activity.findViewById(R.id.ll_alarm).isSelected());
        assertFalse(activity.findViewById(R.id.ll_prealarm).isSelected());
        assertEquals("", log());
    }

    @Test
    public void withNoAnswerTheDialogClosesWithTheBusyNotice() throws Exception {
        // A server socket that never accepts or answers plays a silent controller; port 0 lets the
        // system pick a free port, and try-with-resources closes it once the test ends.
        try (ServerSocket silent = new ServerSocket(0)) {
            launchAt(silent.getLocalPort());
            showPage(R.id.tv_status);
            click(activity, R.id.btn_start);
            assertTrue(dialog().isShowing());
            // The dialog must have closed on its own within these three seconds.
            run(3000);
            assertFalse(dialog().isShowing());
            assertEquals("网络繁忙或线路故障，请稍后再试", toast());
        }
    }
}
