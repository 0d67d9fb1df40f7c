/*
 * Builds the clock command from 0011 and MainActivity.generateTimeStamp on each click and sends it
 * through the host activity. The tests compare only the first seven characters of the stamp, which
 * allows for the clock moving between the send and the check.
 */
package com.application.mpd.gauge;

import android.view.View;

import java.util.Objects;

/** 发送带时间戳的0011命令 **/
class SyncTimeClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    SyncTimeClickListener(SettingFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View v) {
        // The prefix 0011 is joined directly to generateTimeStamp's result, with no separator between
        // them.
        String command = "0011" + MainActivity.generateTimeStamp();
        ((MainActivity) Objects.requireNonNull(fragment.getActivity())).sendCommand(command);
    }
}
