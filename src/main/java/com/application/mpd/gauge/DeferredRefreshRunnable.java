/*
 * Asks the parameters page to fetch its parameters again, as the delayed step after a dialog
 * closes.
 */
package com.application.mpd.gauge;

/** 对话框关闭时延时刷新参数页 **/
class DeferredRefreshRunnable implements Runnable {

    /**
     * The listener that posted this task, used to reach the activity's pager adapter.
     */
    final DialogDismissListener owner;

    DeferredRefreshRunnable(DialogDismissListener parent) {
        this.owner = parent;
    }

    @Override
    public void run() {
        owner.activity.myPagerAdapter.parametersPage.requestParameters();
    }
}
