/*
 * Closes the password dialog held by the shared PasswordDialogShowListener and leaves the unlocked
 * state as it was.
 */
package com.application.mpd.gauge;

import android.view.View;

class PasswordCancelListener implements View.OnClickListener
{
    final PasswordDialogShowListener holder;

    PasswordCancelListener(PasswordDialogShowListener holder)
    {
        this.holder=holder;
    }
    @Override
    public void onClick(View v) {
        this.holder.dialog.dismiss();
    }
}
