/*
 * Moves the pager to the fourth page, zero-based index 3, when its tab is tapped.
 */
package com.application.mpd.gauge;

import android.view.View;

/** 切换到第四页 **/
class FourthTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    FourthTabClickListener(MainActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        // The index is stored on the activity before paging, so other code can read the current
        // page.
        activity.currentPage = 3;
        activity.pager.setCurrentItem(activity.currentPage);
    }
}
