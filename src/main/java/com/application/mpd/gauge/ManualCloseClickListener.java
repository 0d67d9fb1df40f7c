/*
 * Closes the Manual activity when its close button is tapped.
 */
package com.application.mpd.gauge;

import android.view.View;

/** 点击关闭按钮 **/
class ManualCloseClickListener implements View.OnClickListener {

    final Manual activity;

    ManualCloseClickListener(Manual parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        // Finishing returns to whichever screen started this activity.
        activity.finish();
    }
}
