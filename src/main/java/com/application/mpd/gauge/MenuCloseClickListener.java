/*
 * Closes the ManualMenu activity when its close button is tapped.
 */
package com.application.mpd.gauge;

import android.view.View;

/** 点击关闭按钮 **/
class MenuCloseClickListener implements View.OnClickListener {

    final ManualMenu activity;

    MenuCloseClickListener(ManualMenu parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        // Finishing returns to whichever screen started the menu.
        activity.finish();
    }
}
