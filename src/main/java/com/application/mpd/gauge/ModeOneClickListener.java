package com.application.mpd.gauge;

import android.view.View;

class ModeOneClickListener implements View.OnClickListener {
    final RunningFragment settings;

    ModeOneClickListener(RunningFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // Selects meter type 1. value is zeroed on every mode change.
        settings.meter.type = 1;
        settings.value = 0;
    }
}
