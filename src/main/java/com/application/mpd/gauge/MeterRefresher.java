/*
 * Refreshes the running page every 50 ms while it is visible. It copies the activity's latest
 * readings into the six text fields, steps the displayed gauge value toward the selected reading,
 * and pushes that value, the alarm lamps and the fuel level into the Meter. RunningFragment posts
 * it a second after the page becomes visible and removes it when the page is hidden or destroyed.
 */
package com.application.mpd.gauge;

import android.widget.TextView;

import com.example.mpd.zbcs.R;

import java.util.Locale;
import java.util.Objects;

/** 循环更新仪表数值 **/
class MeterRefresher implements Runnable {

    final RunningFragment fragment;

    MeterRefresher(RunningFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void run() {
        // requireNonNull throws if the fragment is detached when the tick runs.
        TextView rev = Objects.requireNonNull(fragment.getActivity()).findViewById(R.id.tv_rev);
        TextView pres = fragment.getActivity().findViewById(R.id.tv_oilpressure);
        TextView temp = fragment.getActivity().findViewById(R.id.tv_cooltemp);
        TextView batt = fragment.getActivity().findViewById(R.id.tv_batteryvoltage);
        TextView head = fragment.getActivity().findViewById(R.id.tv_head);
        TextView flow = fragment.getActivity().findViewById(R.id.tv_flow);

        rev.setText(String.format(Locale.CHINESE, "%.0f", ((MainActivity) fragment.getActivity()).rev));
        pres.setText(String.format(Locale.CHINESE, "%.0f", ((MainActivity) fragment.getActivity()).oilPressure));
        temp.setText(String.format(Locale.CHINESE, "%.0f", ((MainActivity) fragment.getActivity()).coolantTemperature));
        batt.setText(String.format(Locale.CHINESE, "%.2f", ((MainActivity) fragment.getActivity()).batteryVoltage));
        head.setText(String.format(Locale.CHINESE, "%.1f", ((MainActivity) fragment.getActivity()).head));
        flow.setText(String.format(Locale.CHINESE, "%.0f", ((MainActivity) fragment.getActivity()).flow));

        // Each gauge type has its own large and small step for moveTowards. A type outside 0–5
        // leaves the value where it is.
        switch (fragment.meter.type) {
            // 转速
            case 0: fragment.moveTowards(((MainActivity) fragment.getActivity()).rev, 20, 1.0);break;
            // 油压
            case 1: fragment.moveTowards(((MainActivity) fragment.getActivity()).oilPressure, 10, 1.0);break;
            // 冷却
            case 2: fragment.moveTowards(((MainActivity) fragment.getActivity()).coolantTemperature, 0.5, 0.5);break;
            // 蓄电池
            case 3: fragment.moveTowards(((MainActivity) fragment.getActivity()).batteryVoltage, 0.20, 0.01);break;
            // 水压
            case 4: fragment.moveTowards(((MainActivity) fragment.getActivity()).head, 2, 0.1);break;
            // 流量
            case 5: fragment.moveTowards(((MainActivity) fragment.getActivity()).flow, 5, 1);break;
        }

        // The reading is the stepped value, not the raw measurement, so the pointer moves
        // gradually.
        fragment.meter.reading = fragment.value;
        fragment.meter.alarm = ((MainActivity) fragment.getActivity()).alarmLamp;
        fragment.meter.preWarning = ((MainActivity) fragment.getActivity()).prealarmLamp;
        fragment.meter.level = ((MainActivity) fragment.getActivity()).fuelLevel;
        // The reading is scaled to a 0–200 range: 750 against a maxValue of 1500 gives 100.
        fragment.meter.setSpeed(fragment.meter.reading / fragment.meter.maxValue * 200);
        // Reposting itself keeps the loop running until the fragment removes this callback.
        fragment.handler.postDelayed(this, 50);
    }
}
