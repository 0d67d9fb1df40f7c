package controller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.application.mpd.gauge.MainActivity;
import com.application.mpd.gauge.SplashActivity;
import com.example.mpd.zbcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Stand-in for the phone that hosts the app, here Robolectric: it starts the controller stand-in
 * with the sample state on this machine, points the app at it, joins the simulated phone to the
 * controller's WLAN and launches SplashActivity, then starts the activity that it asks for,
 * prints what the running page shows and taps the status tab, which sends the time sync.
 *
 * Run: mvn -B -ntp test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** The name of the controller's WLAN, which the app's own checks look for. */
    public static final String CONTROLLER_WLAN = "SUNYEAR_0001";

    /**
     * Makes a connected network of that type (WLAN or mobile) the phone's active one and the
     * other one disconnected; a WLAN reports its name in quotes, as Android gives it.
     */
    public static void joinNetwork(int type, String name) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int t : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            NetworkInfo network = ShadowNetworkInfo.newInstance(
                    t == type ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    t, 0, true, t == type ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            ReflectionHelpers.setField(network, "mTypeName", t == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(connectivity).setNetworkInfo(t, network);
            if (t == type) {
                network.setExtraInfo("\"" + name + "\"");
                shadowOf(connectivity).setActiveNetworkInfo(network);
            }
        }
    }

    /** Lets real time pass for the sockets and the same time for the main looper. */
    public static void run(long millis) throws InterruptedException {
        // Time moves in 50 ms steps, so a length that is not a multiple of 50 is rounded up
        // (run(120) makes three steps, 150 ms), and the main looper only moves while run is
        // called, unlike a phone, whose looper runs on its own.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void start() throws Exception {
        ControllerStandIn controller = new ControllerStandIn(
                Files.readAllLines(Paths.get("stubs/controller/sample-state.txt")));
        System.setProperty("controller.host", "127.0.0.1");
        System.setProperty("controller.port", String.valueOf(controller.start(0)));
        joinNetwork(ConnectivityManager.TYPE_WIFI, CONTROLLER_WLAN);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        run(2100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        run(3000);

        int[] rows = {R.id.tv_rev, R.id.tv_oilpressure, R.id.tv_cooltemp, R.id.tv_batteryvoltage, R.id.tv_head, R.id.tv_flow};
        String[] names = {"rev (RPM)", "oil pressure (kPa)", "coolant temperature (C)", "battery voltage (V)", "head (m)", "flow (m3/h)"};
        for (int i = 0; i < rows.length; i++) {
            System.out.println("running page: " + names[i] + " = " + ((TextView) main.findViewById(rows[i])).getText());
        }
        main.findViewById(R.id.tv_status).performClick();
        run(1000);
        main.finish();
        controller.close();
    }
}
