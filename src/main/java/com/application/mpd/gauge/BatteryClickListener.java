/*
 * Switches the running page's gauge to battery voltage when its row is tapped.
 */
package com.application.mpd.gauge;

import android.view.View;

/** 显示蓄电池电压仪表的监听器 **/
class BatteryClickListener implements View.OnClickListener {

    final RunningFragment fragment;

    BatteryClickListener(RunningFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View v) {
        // 蓄电池电压
        fragment.meter.type = 3;
        // Resetting to zero makes the pointer sweep up from zero toward the voltage on the next
        // refresh tick, in steps of 0.20 and then 0.01.
        fragment.value = 0.00;
    }
}
