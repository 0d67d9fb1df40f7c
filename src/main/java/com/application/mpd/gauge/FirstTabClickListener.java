/*
 * Moves the pager to the first page, index 0, when its tab is tapped.
 */
package com.application.mpd.gauge;

import android.view.View;

/** 切换到第一页 **/
class FirstTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    FirstTabClickListener(MainActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        // The index is stored on the activity before paging, so other code can read the current
        // page.
        activity.currentPage = 0;
        activity.pager.setCurrentItem(activity.currentPage);
    }
}
