/*
 * Closes the value dialog without sending anything or changing the fragment's stored value.
 */
package com.application.mpd.gauge;

import android.view.View;

class ValueCancelListener implements View.OnClickListener
{
    final ValueDialogShowListener holder;
    ValueCancelListener(ValueDialogShowListener holder)
    {
        this.holder=holder;
    }
    @Override
    public void onClick(View v) {
        holder.dialog.dismiss();
    }
}
