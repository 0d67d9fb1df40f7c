/*
 * Validates the access-point identifier typed into the dialog and, when it is exactly four
 * characters, sends it to the activity as a command and closes the dialog. Otherwise a toast is
 * shown and the dialog stays open.
 */
package com.application.mpd.gauge;

import android.view.View;
import android.widget.Toast;

import java.util.Objects;

/** 确定设置 **/
class ConnectPointConfirmListener implements View.OnClickListener {

    final DialogShowListener holder;

    ConnectPointConfirmListener(DialogShowListener outerClass) {
        this.holder = outerClass;
    }

    @Override
    public void onClick(View v) {
        if (holder.input.getText().toString().equals("")) {
            Toast.makeText(holder.parent.fragment.getContext(), "请输入接入点标识", Toast.LENGTH_SHORT).show();
        } else {
            if (holder.input.getText().toString().length() == 4) {
                // The identifier follows the fixed prefix "0014", so "AB12" is sent as "0014AB12".
                String command = "0014" + holder.input.getText().toString();
                ((MainActivity) Objects.requireNonNull(holder.parent.fragment.getActivity())).sendCommand(command);
                holder.dialog.dismiss();
            } else {
                Toast.makeText(holder.parent.fragment.getContext(), "请输入四位接入点标识", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
