/*
 * Builds the settings page and attaches a click listener to each of six rows. Each listener gets
 * this fragment, so it can reach the fragment when it is clicked.
 */
package com.application.mpd.gauge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mpd.zbcs.R;

public class SettingFragment extends android.support.v4.app.Fragment {
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. If it were true, the view would be attached twice.
        View v = inflater.inflate(R.layout.fg_setting, container, false);
        v.findViewById(R.id.tv_quit).setOnClickListener(new QuitClickListener(this));
        v.findViewById(R.id.tv_synctime).setOnClickListener(new SyncTimeClickListener(this));
        v.findViewById(R.id.tv_devID).setOnClickListener(new DeviceIdClickListener(this));
        v.findViewById(R.id.tv_ssid).setOnClickListener(new ConnectPointDialogClickListener(this));
        v.findViewById(R.id.tv_clear).setOnClickListener(new ClearAlarmRecordsClickListener(this));
        v.findViewById(R.id.tv_manualmenu).setOnClickListener(new OpenManualMenuClickListener(this));

        return v;

    }


}
