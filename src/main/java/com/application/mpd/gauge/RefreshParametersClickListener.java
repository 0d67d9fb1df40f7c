/*
 * Forwards every click to the fragment's requestParameters, so the parameter list is fetched
 * again; the listener keeps no state of its own.
 */
package com.application.mpd.gauge;

import android.view.View;

/**
 * Asks the fragment for parameters on each click.
 */
class RefreshParametersClickListener implements View.OnClickListener
{
    final ParametersFragment fragment;



    RefreshParametersClickListener(ParametersFragment fragment)
    {
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        this.fragment.requestParameters();
    }
}
