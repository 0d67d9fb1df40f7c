/*
 * Starts a record refresh: posts RefreshTask after 10 ms, marks a refresh as pending, and sends
 * the fixed record request command through MainActivity.
 */
package com.application.mpd.gauge;

import android.view.View;

import java.util.Objects;

class RefreshClickListener implements View.OnClickListener {
    final RecordsFragment recordsFragment;
    RefreshClickListener(RecordsFragment recordsFragment)
    {
        this.recordsFragment = recordsFragment;
    }

    @Override
    public void onClick(View view) {
        // The flag set on the next line keeps the task reposting itself until the data is ready.
        recordsFragment.handler.postDelayed(recordsFragment.refreshTask, 10);
        recordsFragment.refreshPending = true;
        ((MainActivity) Objects.requireNonNull(recordsFragment.getActivity())).sendCommand("002A");
    }
}
