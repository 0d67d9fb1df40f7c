/*
 * Runs when the value dialog's confirm button is pressed: it checks the typed number against an
 * upper limit chosen by the dialog's row, stores it in the fragment's valueText either as typed or
 * scaled by 10 or 100, turns that into four hex digits in valueHex, and sends a command built from
 * the row's table entry through MainActivity. Any check that fails returns early and leaves the
 * dialog open.
 */
package com.application.mpd.gauge;

import android.text.TextUtils;
import android.view.View;

/**
 * Checks the entered value against the limit for its row, then sends it as four hex digits.
 */
class ValueConfirmListener implements View.OnClickListener
{
    final ValueDialogShowListener holder;
    ValueConfirmListener(ValueDialogShowListener holder)
    {
        this.holder=holder;
    }
    @Override
    public void onClick(View v) {
        // Empty input does nothing and keeps the dialog open, so the user can still type or
        // cancel.
        if(TextUtils.isEmpty(holder.valueField.getText()))
        {
            return;
        }
        // Check the range of the parameter and keep either the entered or the scaled value
        switch ((int)holder.row)
        {
            case 3:
                if(Float.parseFloat(holder.valueField.getText().toString())>15.0)
                {
                    this.holder.fragment.showRangeError();
                    return;
                }
                this.holder.fragment.valueText = holder.valueField.getText().toString();
                break;
            case 17:
            case 18:
                if(Float.parseFloat(holder.valueField.getText().toString())>655.35)
                {
                    this.holder.fragment.showRangeError();
                    return;
                }
                else {
                    // This range is scaled by 100 and rounded, so 655.35 maps to 65535 and 8.2 to 820.
                    this.holder.fragment.valueText = String.valueOf(Math.round(Double.valueOf(holder.valueField.getText().toString())*100));
                    break;
                }
            case 19:
                // Rows 19, 25 and 31 share the limit of 255 and keep the text unscaled.
                if(Float.parseFloat(holder.valueField.getText().toString())>255){
                    this.holder.fragment.showRangeError();
                    return;
                }
                this.holder.fragment.valueText = holder.valueField.getText().toString();
                break;
            case 20:
            case 21:
            case 22:
                // Rows 20 to 22 are scaled by 10 and the cast truncates rather than rounds: 12.34
                // becomes 123.4 and then 123, sent as "007B"; 6553.5 becomes 65535.
                if(Float.parseFloat(holder.valueField.getText().toString())>6553.5){
                    this.holder.fragment.showRangeError();
                    return;
                }
                else{
                    this.holder.fragment.valueText = String.valueOf((int)(Double.valueOf(holder.valueField.getText().toString())*10));
                    break;
                }
            case 25:
                if(Float.parseFloat(holder.valueField.getText().toString())>255){
                    this.holder.fragment.showRangeError();
                    return;
                }
                this.holder.fragment.valueText = holder.valueField.getText().toString();
                break;
            case 26:
            case 27:
                if(Float.parseFloat(holder.valueField.getText().toString())>6553.5)
                {
                    this.holder.fragment.showRangeError();
                    return;
                }
                else {
                    // Same scaling as rows 20 to 22, with the same truncation and limit.
                    this.holder.fragment.valueText = String.valueOf((int)((Double.valueOf(holder.valueField.getText().toString()))*10));
                    break;
                }
            case 29:
                // Row 29 accepts up to 1.0; the value is passed on unscaled.
                if(Float.parseFloat(holder.valueField.getText().toString())>1.0) {
                    this.holder.fragment.showRangeError();
                    return;
                }
                this.holder.fragment.valueText = holder.valueField.getText().toString();
                break;
            case 31:
                if(Float.parseFloat(holder.valueField.getText().toString())>255){
                    this.holder.fragment.showRangeError();
                    return;
                }
                this.holder.fragment.valueText = holder.valueField.getText().toString();
                break;
            // Rows without a case of their own take the full four-digit range, up to 65535,
            // unscaled.
            default:
                if(Float.parseFloat(holder.valueField.getText().toString())>65535.0){
                    this.holder.fragment.showRangeError();
                    return;
                }
                this.holder.fragment.valueText = holder.valueField.getText().toString();
                break;
        }

        // valueText must parse as an integer here. The result is upper-case hex, e.g. 1250 gives
        // "04E2". Four digits hold only values up to 65535.
        holder.fragment.valueHex=String.format("%04x", Integer.parseInt(holder.fragment.valueText)).toUpperCase();
        // The command is "0026", then the table entry for the row, then "02", then the hex
        // value.
        String command="0026"+holder.table.parameterTable[1][(int)holder.row]+"02"+holder.fragment.valueHex;
        // The dialog is closed before the command goes out; valueText and valueHex stay on the
        // fragment afterwards.
        holder.dialog.dismiss();
        ((MainActivity)this.holder.fragment.getActivity()).sendCommand(command);

    }
}
