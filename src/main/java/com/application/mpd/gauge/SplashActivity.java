/*
 * Checks Wi-Fi before the main screen. If Wi-Fi is off or the network name lacks the expected
 * text, it shows the reason and schedules FinishActivityTask after 2 s. Otherwise it shows the
 * splash layout and schedules SplashLauncher after 2 s.
 */
package com.application.mpd.gauge;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Toast;

import com.example.mpd.zbcs.R;

public class SplashActivity extends Activity {
    private String message = "";

    /**
     * Each resource lookup resets the configuration to defaults, so user settings such as font
     * scale do not change this screen's sizes.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MainActivity.isWifiConnected(getApplicationContext()))
            message = "请启用WLAN连接";
        else if (!MainActivity.getSsid(getApplicationContext()).contains("SUNYEAR"))
            message = "请选择WLAN中SUNYEAR_XXXX连接";
        if (!message.equals("")) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new FinishActivityTask(this), 2000);
        } else {
            // requestWindowFeature must run before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_splash);
            new Handler().postDelayed(new SplashLauncher(this), 2000);
        }
    }
}
