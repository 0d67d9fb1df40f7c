/*
 * Puts the row's default text back in the input field; the dialog stays open and nothing is sent
 * until confirm.
 */
package com.application.mpd.gauge;

import android.view.View;

class ValueResetListener implements View.OnClickListener {
    final ValueDialogShowListener holder;
    ValueResetListener(ValueDialogShowListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.valueField.setText(holder.defaultValue);
    }
}
