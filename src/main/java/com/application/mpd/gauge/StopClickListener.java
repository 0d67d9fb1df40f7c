package com.application.mpd.gauge;

import android.view.View;

import java.util.Objects;

class StopClickListener implements View.OnClickListener {
    final StatusFragment fragment;

    StopClickListener(StatusFragment statusfragment)
    {
        this.fragment = statusfragment;
    }
    /**
     * Sends command 0022; NullPointerException if getActivity() returns null, ClassCastException if it is
     * not MainActivity.
     */
    @Override
    public void onClick(View view)
    {
        ((MainActivity) Objects.requireNonNull(this.fragment.getActivity())).sendCommand("0022");

    }
}
