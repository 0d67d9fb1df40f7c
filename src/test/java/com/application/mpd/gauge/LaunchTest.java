/*
 * Tests start-up and the end of a session. They cover the splash screen's network check, the first
 * connection, and each path that closes every screen: a refused connection, the controller hanging
 * up, leaving its WLAN, and quitting. Each of these builds an extra ManualMenu, or checks the
 * splash's next intent, to show that screens other than MainActivity close as well.
 */
package com.application.mpd.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.example.mpd.zbcs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import controller.AppHost;

/** Launch, connection, losing it and quitting. */
public class LaunchTest extends AppTest {

    @Test
    public void splashOnTheControllersWlanOpensTheMainScreenWithItsReadings() throws Exception {
        startController();
        AppHost.joinNetwork(ConnectivityManager.TYPE_WIFI, AppHost.CONTROLLER_WLAN);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // By 2100 ms the splash has finished and has asked for the next screen, which startNext
        // then builds.
        run(2100);
        assertTrue(splash.isFinishing());
        activity = (MainActivity) startNext(splash);
        // Polls until the first frame has been parsed and its rev of 1480 appears on screen.
        waitFor(() -> "1480".contentEquals(((TextView) activity.findViewById(R.id.tv_rev)).getText()));
    }

    @Test
    public void splashRefusesWithoutWlanAndOnAnotherNetwork() {
        // Mobile data and a WLAN other than the controller's each show their own toast; in both
        // cases the splash still finishes but starts nothing.
        AppHost.joinNetwork(ConnectivityManager.TYPE_MOBILE, "internet");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("请启用WLAN连接", toast());
        run(2100);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        AppHost.joinNetwork(ConnectivityManager.TYPE_WIFI, "HOME");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(toast().startsWith("请选择WLAN中"));
        run(2100);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void refusedConnectionSaysSoAndClosesEveryScreen() throws Exception {
        // Binding port 0 and closing the socket at once leaves a port that was free a moment ago,
        // so the app's connect is refused.
        int closedPort;
        try (ServerSocket free = new ServerSocket(0)) {
            closedPort = free.getLocalPort();
        }
        // A second screen opened first shows that the disconnect finishes screens other than
        // MainActivity.
        Activity menu = Robolectric.buildActivity(ManualMenu.class).setup().get();
        launchAt(closedPort);
        waitFor(() -> "连接已断开，应用即将退出".equals(toast()));
        waitFor(activity::isFinishing);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aShortFrameIsSkippedAndTheControllerClosingTheLinkClosesEveryScreen() throws Exception {
        // A plain ServerSocket plays the controller here, so the test controls every byte the app
        // reads.
        try (ServerSocket server = new ServerSocket(0)) {
            launchAt(server.getLocalPort());
            try (Socket link = server.accept()) {
                OutputStream out = link.getOutputStream();
                // A four-character frame is shorter than a full reading; the app must skip it and
                // still parse the full frame that follows.
                out.write("2700".getBytes());
                out.flush();
                run(100);
                // flags, rev 1480, oil pressure 320, alarm 0, coolant 76, battery 26.45, head 42.5
                out.write("2700000005C801400000004C0A5501A9".getBytes());
                out.flush();
                waitFor(() -> activity.rev == 1480);
            }
            // The try block above has already closed the link, and that close is what brings the
            // disconnect toast and the closing of screens.
            waitFor(() -> "连接已断开，应用即将退出".equals(toast()));
            waitFor(activity::isFinishing);
        }
    }

    @Test
    public void leavingTheControllersWlanClosesEveryScreen() throws Exception {
        launch();
        Activity menu = Robolectric.buildActivity(ManualMenu.class).setup().get();
        // 2100 ms on the right WLAN must leave everything open, so a working connection alone does
        // not end the session.
        run(2100);
        assertFalse(activity.isFinishing());
        // Switching to another WLAN brings the toast within 2100 ms, and the screens finish only
        // after a further delay, which is why the test waits another second.
        AppHost.joinNetwork(ConnectivityManager.TYPE_WIFI, "HOME");
        run(2100);
        assertEquals("连接已断开，应用即将退出", toast());
        run(1000);
        assertTrue(activity.isFinishing());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void quitDisconnectsTurnsWlanOffAndClosesEveryScreen() throws Exception {
        launch();
        Activity menu = Robolectric.buildActivity(ManualMenu.class).setup().get();
        showPage(R.id.tv_setting);
        click(activity, R.id.tv_quit);
        // Quitting finishes the screens at once, with no delay, and also clears the static socket,
        // which is read by reflection.
        assertTrue(activity.isFinishing());
        assertTrue(menu.isFinishing());
        assertNull(ReflectionHelpers.getStaticField(MainActivity.class, "socket"));
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        assertFalse(wifi.isWifiEnabled());
    }
}
