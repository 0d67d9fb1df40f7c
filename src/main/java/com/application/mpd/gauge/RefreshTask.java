/*
 * Polls MainActivity.requestFinish on the records fragment's handler, then runs import, trim and
 * reload in that order, so the redrawn list shows the table already cut to 300 rows.
 */
package com.application.mpd.gauge;

import android.widget.Toast;

import java.util.Objects;

/**
 * Runs every 10 ms until requestFinish is set. It then imports the buffer, trims to 300 and
 * redraws the list.
 */
class RefreshTask implements Runnable {
    final RecordsFragment recordsFragment;

    RefreshTask(RecordsFragment recordsFragment) {
        this.recordsFragment = recordsFragment;
    }

    @Override
    public void run() {
        if (((MainActivity) Objects.requireNonNull(recordsFragment.getActivity())).requestFinish) {
            recordsFragment.importRecords();
            recordsFragment.trimRecords();
            recordsFragment.loadRecordList();
            // Clearing refreshPending ends the polling below, and requestFinish and recordBuffer
            // are reset afterwards so that the next refresh starts from an empty buffer.
            recordsFragment.refreshPending = false;
            Toast.makeText(recordsFragment.getContext(), "数据记录已刷新", Toast.LENGTH_SHORT).show();
            ((MainActivity) recordsFragment.getActivity()).requestFinish = false;
            ((MainActivity) recordsFragment.getActivity()).recordBuffer.delete(0, ((MainActivity) recordsFragment.getActivity()).recordBuffer.length());
        }
        // Reposts itself only while a refresh is pending; otherwise the else branch removes any
        // queued copy.
        if (recordsFragment.refreshPending) recordsFragment.handler.postDelayed(this, 10);
        else recordsFragment.handler.removeCallbacks(recordsFragment.refreshTask);
    }
}
