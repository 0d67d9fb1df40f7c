/*
 * Sends command 0013 through the hosting MainActivity when clicked, but only once the static
 * unlocked flag is set; SettingsTest checks both the locked and unlocked cases.
 */
package com.application.mpd.gauge;

import android.view.View;

import java.util.Objects;

/** 就绪时发送0013命令 **/
class ClearAlarmRecordsClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    ClearAlarmRecordsClickListener(SettingFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until unlocked is set, and no message is shown.
        if (MainActivity.unlocked) {
            ((MainActivity) Objects.requireNonNull(fragment.getActivity())).sendCommand("0013");
        }
    }
}
