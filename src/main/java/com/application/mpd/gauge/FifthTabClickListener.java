/*
 * Moves the pager to the fifth page, zero-based index 4, when its tab is tapped.
 */
package com.application.mpd.gauge;

import android.view.View;

/** 切换到第五页 **/
class FifthTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    FifthTabClickListener(MainActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        // The index is stored on the activity before paging, so other code can read the current
        // page.
        activity.currentPage = 4;
        activity.pager.setCurrentItem(activity.currentPage);
    }
}
