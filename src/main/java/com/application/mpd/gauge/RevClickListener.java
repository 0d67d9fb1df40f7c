/*
 * Switches the running page's meter to type 0 on a tap and zeroes the fragment's value;
 * RunningPageTest checks that the first row selects this type.
 */
package com.application.mpd.gauge;

import android.view.View;

class RevClickListener implements View.OnClickListener {
    final RunningFragment settings;

    RevClickListener(RunningFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // Selects meter type 0. value is zeroed on every mode change.
        settings.meter.type = 0;
        settings.value = 0;
    }
}
