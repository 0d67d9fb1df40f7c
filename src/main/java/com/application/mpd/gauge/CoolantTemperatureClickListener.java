/*
 * Switches the running page's meter to type 2 on a tap and zeroes the fragment's value, like its
 * oil pressure and rev siblings.
 */
package com.application.mpd.gauge;

import android.view.View;

class CoolantTemperatureClickListener implements View.OnClickListener {
    final RunningFragment settings;

    CoolantTemperatureClickListener(RunningFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // Selects meter type 2. value is zeroed on every mode change.
        settings.meter.type = 2;
        settings.value = 0;
    }
}
