/*
 * Moves the pager to the third page, zero-based index 2, when its tab is tapped.
 */
package com.application.mpd.gauge;

import android.view.View;

/** 切换到第三页 **/
class ThirdTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    ThirdTabClickListener(MainActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        // The index is stored on the activity before paging, so other code can read the current
        // page.
        activity.currentPage = 2;
        activity.pager.setCurrentItem(activity.currentPage);
    }
}
