/*
 * Runs one refresh pass for StatusFragment. It copies each of MainActivity's fourteen lamp flags
 * onto the matching row's selected state and rewrites the alarm text box. It then posts itself
 * again on the fragment's handler 500 ms later. The loop continues until StatusFragment removes it
 * from that handler, and every pass reads both the fragment's views and the activity's fields.
 */
package com.application.mpd.gauge;

import java.util.Objects;

class StatusRefresher implements Runnable {
    final StatusFragment fragment;

    StatusRefresher(StatusFragment statusfragment)
    {
        this.fragment = statusfragment;
    }

    public void run()
    {
        // Only this first getActivity() read is null-checked; the later reads are cast without a check.
        fragment.standbyLayout.setSelected(((MainActivity)Objects.requireNonNull(fragment.getActivity())).standbyLamp);
        fragment.fuelLayout.setSelected(((MainActivity)fragment.getActivity()).fuelLamp);
        fragment.crankLayout.setSelected(((MainActivity)fragment.getActivity()).crankLamp);
        fragment.preheatLayout.setSelected(((MainActivity)fragment.getActivity()).preheatLamp);
        fragment.startupLayout.setSelected(((MainActivity)fragment.getActivity()).startupLamp);
        fragment.runningLayout.setSelected(((MainActivity)fragment.getActivity()).runningLamp);
        fragment.coolingLayout.setSelected(((MainActivity)fragment.getActivity()).coolingLamp);
        fragment.stoppingLayout.setSelected(((MainActivity)fragment.getActivity()).stoppingLamp);
        fragment.remoteLayout.setSelected(((MainActivity)fragment.getActivity()).remoteLamp);
        fragment.fireLayout.setSelected(((MainActivity)fragment.getActivity()).fireLamp);
        fragment.alarmStopLayout.setSelected(((MainActivity)fragment.getActivity()).alarmStopLamp);
        fragment.emergencyLayout.setSelected(((MainActivity)fragment.getActivity()).emergencyLamp);
        fragment.prealarmLayout.setSelected(((MainActivity)fragment.getActivity()).prealarmLamp);
        fragment.alarmLayout.setSelected(((MainActivity)fragment.getActivity()).alarmLamp);
        // Once the box holds more than fourteen lines, this empties it before new lines are
        // appended, so repeated lines start over instead of piling up.
        if (fragment.alarmInfoView.getLineCount() > 14)
        {
            this.fragment.alarmInfoView.setText(null);
        }

        // Each string is either empty or a described code plus a two-character suffix. For
        // example, an empty description gives a length of exactly 2.
        String alarm = ((MainActivity)fragment.getActivity()).alarmLamp?
                CodeUtils.describeCode(((MainActivity)fragment.getActivity()).alarmCode)+ "报警" : "";
        String prealarm = ((MainActivity)fragment.getActivity()).prealarmLamp?
                CodeUtils.describeCode(((MainActivity)fragment.getActivity()).prealarmCode)+ "预警" : "";
        // A length above 2 means the lamp is on and its description is not empty. While a lamp
        // stays on, its line is appended again on every 500 ms pass.
        if (prealarm.length() > 2)fragment.alarmInfoView.append(prealarm + "\n");
        if (alarm.length() > 2)fragment.alarmInfoView.append(alarm+"\n");
        // The box is cleared only when both lengths are below 2, that is, when both lamps are off.
        // A length of exactly 2 neither appends a line nor clears the box.
        if (prealarm.length() < 2 && alarm.length() < 2)fragment.alarmInfoView.setText(null);

        // This reposts the same object that StatusFragment holds as refreshTask, so
        // removeCallbacks(refreshTask) stops the loop.
        fragment.handler.postDelayed(this, 500);
    }
}
