/*
 * Click handler that sends the fixed command 00121 through the hosting MainActivity;
 * requireNonNull makes a click on a detached fragment throw instead of sending anything.
 */
package com.application.mpd.gauge;

import android.view.View;

import java.util.Objects;

/** 发送00121命令 **/
class DeviceIdClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    DeviceIdClickListener(SettingFragment parent) {
        this.fragment = parent;
    }

    /**
     * Sends the fixed command 00121 on every click, without the unlocked check
     * ClearAlarmRecordsClickListener uses.
     */
    @Override
    public void onClick(View v) {
        ((MainActivity) Objects.requireNonNull(fragment.getActivity())).sendCommand("00121");
    }
}
