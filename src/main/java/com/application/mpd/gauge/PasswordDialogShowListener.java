/*
 * Wires the unlock dialog's buttons once it is shown and holds the dialog, its password field and
 * the owning UnlockClickListener for the two button listeners to read.
 */
package com.application.mpd.gauge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class PasswordDialogShowListener implements DialogInterface.OnShowListener {
    final UnlockClickListener owner;
    final AlertDialog dialog;
    final EditText passwordField;
    PasswordDialogShowListener(UnlockClickListener owner, AlertDialog dialog, EditText passwordField)
    {
        this.owner=owner;
        this.dialog=dialog;
        this.passwordField=passwordField;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button button = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negaButton = this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        // Setting a click listener straight on the button replaces AlertDialog's own handler, so
        // the dialog no longer closes by itself; each listener dismisses it.
        button.setOnClickListener(new PasswordConfirmListener(this));
        negaButton.setOnClickListener(new PasswordCancelListener(this));
    }
}
