/*
 * Runs the record wipe when the confirm dialog's positive button is pressed, passing the click
 * straight to clearRecords on the owning fragment.
 */
package com.application.mpd.gauge;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final RecordsFragment recordsFragment;

    ConfirmClickListener(RecordsFragment recordsFragment) {
        this.recordsFragment = recordsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        recordsFragment.clearRecords();
    }
}
