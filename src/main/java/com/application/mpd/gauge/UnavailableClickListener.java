/*
 * Answers taps on the records page's save button with a fixed short toast and takes no other
 * action.
 */
package com.application.mpd.gauge;

import android.view.View;
import android.widget.Toast;

class UnavailableClickListener implements View.OnClickListener {
    final RecordsFragment recordsFragment;

    UnavailableClickListener(RecordsFragment recordsFragment) {
        this.recordsFragment = recordsFragment;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(recordsFragment.getContext(), "该功能尚未启用", Toast.LENGTH_SHORT).show();
    }
}
