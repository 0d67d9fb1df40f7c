/*
 * Shows the alarm table's row count against the cap of 300 that trimRecords keeps, as a short
 * toast when the title bar is tapped.
 */
package com.application.mpd.gauge;

import android.view.View;
import android.widget.Toast;

class RecordCountClickListener implements View.OnClickListener {
    final RecordsFragment recordsFragment;

    RecordCountClickListener(RecordsFragment recordsFragment) {
        this.recordsFragment = recordsFragment;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(recordsFragment.getContext(), "记录数：" + recordsFragment.getRecordCount() + "/" + 300, Toast.LENGTH_SHORT).show();
    }
}
