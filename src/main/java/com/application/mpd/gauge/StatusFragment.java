package com.application.mpd.gauge;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mpd.zbcs.R;

/**
 * Status page: fourteen indicators toggled through setSelected, a scrolling alarm log, and start,
 * stop and reset buttons.
 */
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
     * Handler() binds to the Looper of the thread that builds the fragment; the refresher touches
     * views, so that must be the main thread.
     */
    final Handler handler = new Handler();
    /**
     * A single shared instance, so removeCallbacks matches whatever the refresher has reposted.
     */
    private final Runnable refreshTask = new StatusRefresher(this);

    @Override
    public View onCreateView(final LayoutInflater i, ViewGroup c, Bundle b) {
        View V = i.inflate(R.layout.fg_status, c, false);
        standbyLayout = (LinearLayout) V.findViewById(R.id.ll_standby);
        fuelLayout = (LinearLayout) V.findViewById(R.id.ll_fuel);
        crankLayout = (LinearLayout) V.findViewById(R.id.ll_crank);
        preheatLayout = (LinearLayout) V.findViewById(R.id.ll_preheat);
        startupLayout = (LinearLayout) V.findViewById(R.id.ll_startup);
        runningLayout = (LinearLayout) V.findViewById(R.id.ll_running);
        coolingLayout = (LinearLayout) V.findViewById(R.id.ll_cooling);
        stoppingLayout = (LinearLayout) V.findViewById(R.id.ll_stopping);
        remoteLayout = (LinearLayout) V.findViewById(R.id.ll_remote);
        fireLayout = (LinearLayout) V.findViewById(R.id.ll_fire);
        alarmStopLayout = (LinearLayout) V.findViewById(R.id.ll_alarmstop);
        emergencyLayout = (LinearLayout) V.findViewById(R.id.ll_emergency);
        prealarmLayout = (LinearLayout) V.findViewById(R.id.ll_prealarm);
        alarmLayout = (LinearLayout) V.findViewById(R.id.ll_alarm);
        alarmInfoView = (TextView) V.findViewById(R.id.tv_alarminfo);
        // Kept in step with the > 14 line check in StatusRefresher.
        alarmInfoView.setMaxLines(14);
        ((TextView) V.findViewById(R.id.btn_start)).setOnClickListener(new StartClickListener(this));
        ((TextView) V.findViewById(R.id.btn_stop)).setOnClickListener(new StopClickListener(this));
        ((TextView) V.findViewById(R.id.btn_reset)).setOnClickListener(new ResetClickListener(this));
        return V;
    }

    /**
     * true starts the 500 ms refresh loop. false drops every pending post of refreshTask. Two true
     * calls with no false between them start two chains.
     */
    @Override
    public void setUserVisibleHint(boolean m) {
        super.setUserVisibleHint(m);
        if (m) {
            handler.postDelayed(refreshTask, 500);
        } else {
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
