package com.application.mpd.gauge;

import android.view.View;
import android.widget.Toast;

/**
 * Unlocks only when the entry matches the fixed text. It closes the dialog either way.
 */
class PasswordConfirmListener implements View.OnClickListener
{
    final PasswordDialogShowListener holder;

    PasswordConfirmListener(PasswordDialogShowListener holder)
    {
        this.holder=holder;
    }
    @Override
    public void onClick(View v) {
        if(holder.passwordField.getText().toString().equals("northwinduser")) {
            // This static flag is the one UnlockClickListener checks before it opens the dialog.
            MainActivity.wifiReady = true;
            Toast.makeText(holder.owner.host.getContext(), "解锁成功", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(holder.owner.host.getContext(), "无法解锁", Toast.LENGTH_SHORT).show();
        }
        holder.dialog.dismiss();
    }
}
