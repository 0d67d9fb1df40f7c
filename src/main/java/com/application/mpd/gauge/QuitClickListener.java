/*
 * Raises the static quitting flag and then asks MainActivity to disconnect; LaunchTest shows that
 * this finishes every screen and turns WLAN off.
 */
package com.application.mpd.gauge;

import android.view.View;

import java.util.Objects;

/** 设置连接标志并执行断开处理 **/
class QuitClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    QuitClickListener(SettingFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View v) {
        // The flag is set first, so handleDisconnect sees quitting as true when it runs.
        MainActivity.quitting = true;
        ((MainActivity) Objects.requireNonNull(fragment.getActivity())).handleDisconnect();
    }
}
