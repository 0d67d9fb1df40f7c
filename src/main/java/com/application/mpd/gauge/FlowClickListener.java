/*
 * Switches the running page's gauge to flow when its row is tapped.
 */
package com.application.mpd.gauge;

import android.view.View;

/** 显示流量仪表的监听器 **/
class FlowClickListener implements View.OnClickListener {

    final RunningFragment fragment;

    FlowClickListener(RunningFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View v) {
        // 流量
        fragment.meter.type = 5;
        // From zero, the pointer then moves toward the flow value in steps of 5, then 1.
        fragment.value = 0.0;
    }
}
