package com.application.mpd.gauge;

/** 执行数据线程 **/
class DataThreadRunnable implements Runnable {

    final MainActivity activity;

    DataThreadRunnable(MainActivity parentActivity) {
        this.activity = parentActivity;
    }

    @Override
    public void run() {
        // Each run starts a new SendThread bound to this activity instance.
        activity.new SendThread().start();
    }
}
