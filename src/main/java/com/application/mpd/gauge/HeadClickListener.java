/*
 * Switches the running page's gauge to water pressure when its row is tapped.
 */
package com.application.mpd.gauge;

import android.view.View;

/** 显示水压仪表的监听器 **/
class HeadClickListener implements View.OnClickListener {

    final RunningFragment fragment;

    HeadClickListener(RunningFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View v) {
        // 水压
        fragment.meter.type = 4;
        // From zero, the pointer then moves toward the pressure in steps of 2, then 0.1.
        fragment.value = 0.00;
    }
}
