/*
 * Closes the access-point dialog from its cancel button.
 */
package com.application.mpd.gauge;

import android.view.View;

/** 取消对话框 **/
class CancelDialogClickListener implements View.OnClickListener {

    final DialogShowListener holder;

    CancelDialogClickListener(DialogShowListener parent) {
        this.holder = parent;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes here because this listener takes the place of the button's default
        // one, which would have closed it.
        holder.dialog.dismiss();
    }
}
