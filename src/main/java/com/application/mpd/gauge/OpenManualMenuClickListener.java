/*
 * Opens the manual menu screen from the settings page.
 */
package com.application.mpd.gauge;

import android.content.Intent;
import android.view.View;

/** 打开手册菜单 **/
class OpenManualMenuClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    OpenManualMenuClickListener(SettingFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ManualMenu.class);
        // The fragment's own startActivity is used, so the new screen is launched through the
        // hosting activity.
        fragment.startActivity(intent);
    }
}
