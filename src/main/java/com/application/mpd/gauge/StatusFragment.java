/*
 * Shows fourteen lamp rows and an alarm text box, and sends start, stop and reset commands through
 * three button listeners. While the page is visible to the user, a StatusRefresher posted on this
 * fragment's handler copies lamp state from the hosting MainActivity into the rows every 500 ms
 * and reposts itself. Hiding the page or destroying the fragment removes the pending run. The view
 * fields are package-private so StatusRefresher can write them, and they are set only in
 * onCreateView, so a refresh pass needs the view to have been created first.
 */
package com.application.mpd.gauge;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mpd.zbcs.R;

public class StatusFragment extends android.support.v4.app.Fragment {
    LinearLayout standbyLayout;
    LinearLayout fuelLayout;
    LinearLayout crankLayout;
    LinearLayout preheatLayout;
    LinearLayout startupLayout;
    LinearLayout runningLayout;
    LinearLayout coolingLayout;
    LinearLayout stoppingLayout;
    LinearLayout remoteLayout;
    LinearLayout fireLayout;
    LinearLayout alarmStopLayout;
    LinearLayout emergencyLayout;
    LinearLayout prealarmLayout;
    LinearLayout alarmLayout;
    TextView alarmInfoView;
    /**
     * Uses the looper of the thread that creates the fragment, and refreshTask runs on that
     * thread.
     */
    final Handler handler = new Handler();
    /**
     * A single shared instance, so removeCallbacks can cancel exactly the runnable that was posted
     * and that keeps reposting itself.
     */
    private final Runnable refreshTask = new StatusRefresher(this);

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_status, container, false);
        standbyLayout = view.findViewById(R.id.ll_standby);
        fuelLayout = view.findViewById(R.id.ll_fuel);
        crankLayout = view.findViewById(R.id.ll_crank);
        preheatLayout = view.findViewById(R.id.ll_preheat);
        startupLayout = view.findViewById(R.id.ll_startup);
        runningLayout = view.findViewById(R.id.ll_running);
        coolingLayout = view.findViewById(R.id.ll_cooling);
        stoppingLayout = view.findViewById(R.id.ll_stopping);
        remoteLayout = view.findViewById(R.id.ll_remote);
        fireLayout = view.findViewById(R.id.ll_fire);
        alarmStopLayout = view.findViewById(R.id.ll_alarmstop);
        emergencyLayout = view.findViewById(R.id.ll_emergency);
        prealarmLayout = view.findViewById(R.id.ll_prealarm);
        alarmLayout = view.findViewById(R.id.ll_alarm);
        alarmInfoView = view.findViewById(R.id.tv_alarminfo);
        // Fourteen lines is the same count StatusRefresher checks before it clears this box.
        alarmInfoView.setMaxLines(14);
        view.findViewById(R.id.btn_start).setOnClickListener(new StartClickListener(this));
        view.findViewById(R.id.btn_stop).setOnClickListener(new StopClickListener(this));
        view.findViewById(R.id.btn_reset).setOnClickListener(new ResetClickListener(this));
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first refresh runs 500 ms after the page becomes visible, and after that
            // StatusRefresher reposts itself.
            handler.postDelayed(refreshTask, 500);
        } else {
            // Removes every pending post of refreshTask, which ends the self-reposting loop.
            handler.removeCallbacks(refreshTask);
        }
    }

    /**
     * Ends the refresh loop with the page, as hiding it does; a run after the activity is gone
     * would find no activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refreshTask);
    }
}
