/*
 * After a dialog closes, schedules a parameter reload 400 ms later, but only when parameters were
 * changed while the status reads "参数修改".
 */
package com.application.mpd.gauge;

import android.content.DialogInterface;
import android.os.Handler;

/** 监听对话框关闭事件 **/
class DialogDismissListener implements DialogInterface.OnDismissListener {

    final MainActivity activity;

    DialogDismissListener(MainActivity parentActivity) {
        this.activity = parentActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.parametersChanged && activity.statusText.equals("参数修改")) {
            // The Handler is bound to the looper of the thread that closes the dialog, which is
            // where the delayed reload runs.
            new Handler().postDelayed(new DeferredRefreshRunnable(this), 400);
        }
    }
}
