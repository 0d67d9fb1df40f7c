package com.application.mpd.gauge;

import android.view.View;

/**
 * Asks the fragment for parameters on each click.
 */
class ControlClickListener implements View.OnClickListener
{
    final ParametersFragment fragment;



    ControlClickListener(ParametersFragment fragment)
    {
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        this.fragment.requestParameters();
    }
}
