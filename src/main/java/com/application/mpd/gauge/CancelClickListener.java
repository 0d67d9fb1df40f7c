/*
 * Does nothing when the clear dialog's negative button is pressed, because an AlertDialog
 * dismisses itself after any button click.
 */
package com.application.mpd.gauge;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final RecordsFragment recordsFragment;

    CancelClickListener(RecordsFragment recordsFragment) {
        this.recordsFragment = recordsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
