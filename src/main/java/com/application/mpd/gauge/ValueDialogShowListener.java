/*
 * Holds everything the value dialog's three buttons need, the fragment, dialog, input field, row,
 * parameter table and default text, and attaches a confirm, cancel and reset listener once the
 * dialog is shown. Each listener reads these fields back through this object.
 */
package com.application.mpd.gauge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class ValueDialogShowListener implements DialogInterface.OnShowListener {
    final ParametersFragment fragment;
    final AlertDialog dialog;
    final EditText valueField;
    final long row;
    final ParameterTable table;
    final String defaultValue;
    ValueDialogShowListener(ParametersFragment fragment, AlertDialog dialog,EditText valueField,long row,ParameterTable table,String defaultValue)
    {
        this.fragment=fragment;
        this.dialog=dialog;
        this.valueField=valueField;
        this.row=row;
        this.table=table;
        this.defaultValue=defaultValue;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button button = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negaButton= this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button neutButton=this.dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        // Setting click listeners directly on the buttons stops AlertDialog from closing on its
        // own, so confirm and cancel dismiss explicitly and reset leaves the dialog open.
        button.setOnClickListener(new ValueConfirmListener(this));
        negaButton.setOnClickListener(new ValueCancelListener(this));
        neutButton.setOnClickListener(new ValueResetListener(this));

    }
}
