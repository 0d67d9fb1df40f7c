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
        // Only this first d() read is null-checked; the later reads are cast without a check.
        fragment.standbyLayout.setSelected(((MainActivity)Objects.requireNonNull(fragment.d())).stateIdle);
        fragment.fuelLayout.setSelected(((MainActivity)fragment.d()).flagBit0);
        fragment.crankLayout.setSelected(((MainActivity)fragment.d()).flagBit1);
        fragment.preheatLayout.setSelected(((MainActivity)fragment.d()).flagBit3);
        fragment.startupLayout.setSelected(((MainActivity)fragment.d()).flagBit2);
        fragment.runningLayout.setSelected(((MainActivity)fragment.d()).stateThree);
        fragment.coolingLayout.setSelected(((MainActivity)fragment.d()).stateFour);
        fragment.stoppingLayout.setSelected(((MainActivity)fragment.d()).stateFive);
        fragment.remoteLayout.setSelected(((MainActivity)fragment.d()).flagBit7);
        fragment.fireLayout.setSelected(((MainActivity)fragment.d()).bitT0);
        fragment.alarmStopLayout.setSelected(((MainActivity)fragment.d()).stateSix);
        fragment.emergencyLayout.setSelected(((MainActivity)fragment.d()).stateSeven);
        fragment.prealarmLayout.setSelected(((MainActivity)fragment.d()).flagBit4);
        fragment.alarmLayout.setSelected(((MainActivity)fragment.d()).flagBit5);
        // Pairs with setMaxLines(14) in StatusFragment: once the log passes 14 lines it is wiped
        // before new lines are added.
        if (fragment.alarmInfoView.getLineCount() > 14)
        {
            this.fragment.alarmInfoView.setText(null);
        }

        String alarm = ((MainActivity)fragment.d()).flagBit5?
                CodeUtils.describeCode(((MainActivity)fragment.d()).subLevel)+ "报警" : "";
        String prealarm = ((MainActivity)fragment.d()).flagBit4?
                CodeUtils.describeCode(((MainActivity)fragment.d()).subMode)+ "预警" : "";
        // The suffix alone is two characters, so length > 2 needs a non-empty description.
        // Prealarm lines go before alarm lines.
        if (prealarm.length() > 2)fragment.alarmInfoView.append(prealarm + "\n");
        if (alarm.length() > 2)fragment.alarmInfoView.append(alarm+"\n");
        // Both strings are empty only when both flags are clear. A set flag with an empty
        // description matches no branch and leaves the text as it is.
        if (prealarm.length() < 2 && alarm.length() < 2)fragment.alarmInfoView.setText(null);

        // Reposts this same instance every 500 ms, so removeCallbacks(refreshTask) in
        // StatusFragment ends the loop.
        fragment.handler.postDelayed(this, 500);
    }
}
