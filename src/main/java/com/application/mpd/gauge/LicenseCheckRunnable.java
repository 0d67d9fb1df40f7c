package com.application.mpd.gauge;

/** 检查当前网络名称，并定时再次执行 **/
class LicenseCheckRunnable implements Runnable {

    final MainActivity activity;

    LicenseCheckRunnable(MainActivity parent) {
        this.activity = parent;
    }

    @Override
    public void run() {
        String ssid = MainActivity.getSsid(activity.getApplicationContext());
        // The substring match is case-sensitive. The check repeats whether it passes or not,
        // because updateData is reposted every two seconds.
        if (!ssid.contains("SUNYEAR")) {
            activity.handleDisconnect();
        }
        activity.mainHandler.postDelayed(activity.updateData, 2000);
    }
}
