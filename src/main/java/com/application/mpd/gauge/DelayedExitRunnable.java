/*
 * Ends the session: it marks MainActivity as disconnected, then finishes every screen that
 * ActivityCollector has registered, in that order.
 */
package com.application.mpd.gauge;

/** 取消连接状态并交给ActivityCollector处理 **/
class DelayedExitRunnable implements Runnable {

    final MainActivity activity;

    DelayedExitRunnable(MainActivity parentActivity) {
        this.activity = parentActivity;
    }

    @Override
    public void run() {
        // Connection state is cleared before every collected activity is finished.
        activity.setConnection(false);
        ActivityCollector.getInstance().finishAll();
    }
}
