/*
 * When the access-point dialog appears, fetches its two buttons and replaces their handlers.
 * Confirm then validates and sends the input, and cancel closes the dialog. The dialog and input
 * field are kept here for both handlers to reach.
 */
package com.application.mpd.gauge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

/** 对话框弹出时给返回键和确认键注册监听器：确认有错误返回或确认将数据发送到服务器，取消时关闭对话框 **/
class DialogShowListener implements DialogInterface.OnShowListener {

    final AlertDialog dialog;
    final EditText input;
    final ConnectPointDialogClickListener parent;

    DialogShowListener(ConnectPointDialogClickListener outerClass, AlertDialog setSsidDialog, EditText ssid) {
        this.parent = outerClass;
        this.dialog = setSsidDialog;
        this.input = ssid;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The buttons only exist once the dialog is shown, which is why this work waits for
        // onShow. Replacing their listeners also stops the automatic close on click.
        Button confirm = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button cancel = this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        confirm.setOnClickListener(new ConnectPointConfirmListener(this));
        cancel.setOnClickListener(new CancelDialogClickListener(this));
    }
}
