/*
 * Runs when a request gets no answer in time. It closes the progress dialog, warns that the
 * network is busy, and cancels the pending timeout task.
 */
package com.application.mpd.gauge;

import android.widget.Toast;

/** 显示网络繁忙的通知 **/
class NetworkBusyRunnable implements Runnable {

    final MainActivity activity;

    NetworkBusyRunnable(MainActivity parent) {
        this.activity = parent;
    }

    @Override
    public void run() {
        // 关闭进度条对话框
        if (MainActivity.progressDialog != null) MainActivity.progressDialog.dismiss();
        Toast.makeText(activity, "网络繁忙或线路故障，请稍后再试", Toast.LENGTH_SHORT).show();
        // Removing the timeout callback stops the same timeout from firing again after this
        // notice.
        activity.timeoutHandler.removeCallbacks(activity.timeoutRunnable);
    }
}
