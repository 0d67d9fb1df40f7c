/*
 * Guards the clear action so that the confirmation dialog appears only when the alarm table holds
 * rows.
 */
package com.application.mpd.gauge;

import android.view.View;
import android.widget.Toast;

class ClearClickListener implements View.OnClickListener {
    final RecordsFragment recordsFragment;

    ClearClickListener(RecordsFragment recordsFragment) {
        this.recordsFragment = recordsFragment;
    }

    @Override
    public void onClick(View view) {
        int count = recordsFragment.getRecordCount();
        // getRecordCount returns -1 when its query yields no row, so both 0 and -1 show the toast
        // instead of the dialog.
        if (count > 0) recordsFragment.showClearConfirm();
        else
            Toast.makeText(recordsFragment.getContext(), "没有数据记录", Toast.LENGTH_SHORT).show();
    }
}
