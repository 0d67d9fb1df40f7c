/*
 * Runnable that closes the SplashActivity it was given by calling that activity's finish().
 */
package com.application.mpd.gauge;

class FinishActivityTask implements Runnable {
    final SplashActivity activity;

    FinishActivityTask(SplashActivity splashactivity)
    {
        this.activity = splashactivity;
    }
    @Override
    public void run()
    {
        this.activity.finish();
    }
}
