/*
 * Switches the running page's meter to type 1 on a tap and zeroes the fragment's value;
 * RunningPageTest checks that the second row selects this type.
 */
package com.application.mpd.gauge;

import android.view.View;

class OilPressureClickListener implements View.OnClickListener {
    final RunningFragment settings;

    OilPressureClickListener(RunningFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // Selects meter type 1. value is zeroed on every mode change.
        settings.meter.type = 1;
        settings.value = 0;
    }
}
