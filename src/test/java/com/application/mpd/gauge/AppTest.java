/*
 * Base class for the app's Robolectric tests. A test starts a ControllerStandIn fed from a sample
 * state file, points MainActivity at it through system properties, joins the controller's WLAN via
 * AppHost and launches the activity. Helpers then drive the UI by clicking views, advance time
 * with AppHost.run and poll with waitFor, and they read the commands the app sent from
 * controller.commands. freshStart resets MainActivity's statics before each test because statics
 * outlive an activity within one JVM. shutDown drops the app's connection before it closes the
 * controller.
 */
package com.application.mpd.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.example.mpd.zbcs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import controller.AppHost;
import controller.ControllerStandIn;

/** Runs the app on a phone joined to the controller's WLAN, with the controller stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Null until startController runs; tests built with launchAt have none, which shutDown allows
     * for.
     */
    ControllerStandIn controller;
    MainActivity activity;
    /**
     * Set only by launch; launchAt leaves it null.
     */
    ActivityController<MainActivity> screen;

    @Before
    public void freshStart() {
        // Each test starts locked, not quitting and with no progress dialog; tagChanged is reset
        // by reflection instead of direct access.
        MainActivity.unlocked = false;
        MainActivity.quitting = false;
        MainActivity.progressDialog = null;
        ReflectionHelpers.setStaticField(MainActivity.class, "tagChanged", false);
    }

    @After
    public void shutDown() throws Exception {
        // The app side is disconnected first, then the controller it talks to is closed.
        if (activity != null) activity.setConnection(false);
        if (controller != null) controller.close();
    }

    /** Starts the stand-in with the sample state, changed by the given lines, and points the app at it. */
    void startController(String... changes) throws Exception {
        // The given lines go after the sample file's lines, so each test states only how its
        // controller differs from the sample, as "flags 11" does in RunningPageTest.
        List<String> state = new ArrayList<>(Files.readAllLines(Paths.get("stubs/controller/sample-state.txt")));
        state.addAll(Arrays.asList(changes));
        controller = new ControllerStandIn(state);
        System.setProperty("controller.host", "127.0.0.1");
        // start(0) takes whatever free port the system picks, and that returned port is handed to
        // the app as a string property.
        System.setProperty("controller.port", String.valueOf(controller.start(0)));
    }

    /** Starts MainActivity on the controller's WLAN, pointed at a port of this machine that no stand-in serves. */
    MainActivity launchAt(int port) {
        System.setProperty("controller.host", "127.0.0.1");
        System.setProperty("controller.port", String.valueOf(port));
        AppHost.joinNetwork(ConnectivityManager.TYPE_WIFI, AppHost.CONTROLLER_WLAN);
        // Unlike launch, this neither starts a controller nor waits for readings, so it suits
        // tests where the connection fails or a raw socket answers.
        return activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts MainActivity on the controller's WLAN and waits for the controller's first readings. */
    MainActivity launch(String... changes) throws Exception {
        startController(changes);
        AppHost.joinNetwork(ConnectivityManager.TYPE_WIFI, AppHost.CONTROLLER_WLAN);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        // Returns only after the first rev reading has been parsed; if none arrives, waitFor fails
        // after about five seconds.
        waitFor(() -> activity.rev > 0);
        return activity;
    }

    /** Taps a tab, then lets the pager settle, as the phone's next frames would. */
    void showPage(int tab) {
        click(activity, tab);
        settle();
    }

    /**
     * The pause, the two computeScroll calls and the short run bring the pager to rest on its
     * target page; PagesTest's cursor checks depend on this.
     */
    void settle() {
        run(700);
        activity.pager.computeScroll();
        activity.pager.computeScroll();
        run(50);
    }

    static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
    }

    static void run(long millis) {
        try {
            AppHost.run(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // 100 tries of 50 ms give the five seconds named in the failure message; the condition is
        // tested before each pause, so a condition that is already true returns at once.
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) return;
            run(50);
        }
        fail("waited 5 s in vain");
    }

    /** Waits until the stand-in has decoded a command that starts with the given text, and returns it. */
    String waitForCommand(String start) {
        // A one-element array lets the lambda keep the matched command, because captured locals
        // must be effectively final.
        String[] sent = new String[1];
        waitFor(() -> (sent[0] = sentCommand(start)) != null);
        return sent[0];
    }

    String sentCommand(String start) {
        // Holds the list's monitor while scanning and returns the first command in list order that
        // starts with the text, or null if none does.
        synchronized (controller.commands) {
            for (String command : controller.commands) if (command.startsWith(start)) return command;
        }
        return null;
    }

    /** Taps a button whose command shows the progress dialog, which the controller's answer closes. */
    void sendsWithProgress(int button, String command, String title) {
        click(activity, button);
        // The dialog must already be showing right after the click, before any time is run; the
        // controller's answer is what closes it later.
        Dialog progress = dialog();
        assertTrue(progress.isShowing());
        assertEquals(title, shadowOf(progress).getTitle().toString());
        waitForCommand(command);
        waitFor(() -> !progress.isShowing());
    }

    /** Types into the dialog's field and presses one of its buttons. */
    static void answer(int field, String text, int button) {
        // Works on the latest dialog, so the intended dialog must be the newest one when this is
        // called.
        AlertDialog dialog = (AlertDialog) dialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.getButton(button).performClick();
        run(50);
    }

    /** Unlocks the parameters with the password, as the user does on the parameters page. */
    void unlock() {
        // Ends with the parameters page showing; tests that need another page must show it again
        // afterwards.
        showPage(R.id.tv_parameter);
        click(activity, R.id.btn_paraUnlock);
        run(50);
        answer(R.id.et_pw, "northwinduser", AlertDialog.BUTTON_POSITIVE);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Starts the activity that the screen asked for, as the phone would. */
    static Activity startNext(Activity from) {
        // Throws a NullPointerException if the screen started no activity, since the intent is
        // then null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(intent.getComponent().getClassName()), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
