/*
 * Moves the pager to the second page, zero-based index 1, when its tab is tapped.
 */
package com.application.mpd.gauge;

import android.view.View;

/** 切换到第二页 **/
class SecondTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    SecondTabClickListener(MainActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        // The index is stored on the activity before paging, so other code can read the current
        // page.
        activity.currentPage = 1;
        activity.pager.setCurrentItem(activity.currentPage);
    }
}
