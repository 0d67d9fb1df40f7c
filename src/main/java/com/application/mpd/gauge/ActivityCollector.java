/*
 * Keeps one process-wide list of activities so that disconnecting or quitting can finish every
 * open screen together; DelayedExitRunnable does this through getInstance.
 */
package com.application.mpd.gauge;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** 收集已打开的界面，以便退出或断开时全部关闭 **/
class ActivityCollector {

    private static final ActivityCollector instance = new ActivityCollector();
    private final List<Activity> activities = new ArrayList<>();

    static ActivityCollector getInstance() {
        return instance;
    }

    void addActivity(Activity activity) {
        activities.add(activity);
    }

    void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // The list is emptied after finishing, so a repeat call finishes nothing until addActivity
        // registers new screens.
        activities.clear();
    }
}
