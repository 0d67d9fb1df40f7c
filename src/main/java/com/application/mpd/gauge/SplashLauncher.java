/*
 * Moves from the splash screen to MainActivity and finishes the splash activity so it is not left
 * in the back stack.
 */
package com.application.mpd.gauge;

import android.content.Intent;

class SplashLauncher implements Runnable {
    final SplashActivity activity;

    SplashLauncher(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
