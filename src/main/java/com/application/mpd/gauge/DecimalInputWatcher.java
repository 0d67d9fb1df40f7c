/*
 * Trims what the user types into a decimal field as each change lands: at most decimalPlaces
 * digits after the point, a bare point becomes "0.", and a leading zero not followed by a point is
 * cut back to "0". Each fix writes the new text into editText and moves the cursor to its end.
 */
package com.application.mpd.gauge;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class DecimalInputWatcher implements TextWatcher {

    final int decimalPlaces;
    final EditText editText;

    DecimalInputWatcher(int decimalPlaces, EditText editText) {
        this.decimalPlaces = decimalPlaces;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CharSequence input = s;

        if (input.toString().contains(".")) {
            int decimalIndex = input.toString().indexOf(".");
            // Digits after the point are length minus one minus its index; with decimalPlaces 2,
            // "3.141" gives 5-1-1=3, so it is cut to "3.14".
            if (input.length() - 1 - decimalIndex > decimalPlaces) {
                input = input.toString().subSequence(0, decimalIndex + decimalPlaces + 1);
                editText.setText(input);
                editText.setSelection(input.length());
            }
        }

        if (input.toString().trim().equals(".")) {
            input = "0" + input;
            editText.setText(input);
            editText.setSelection(2);
        }

        // For example "05" becomes "0", while "0.5" is kept.
        if (input.toString().startsWith("0") && input.toString().trim().length() > 1) {
            String afterZero = input.toString().substring(1, 2);
            if (!afterZero.equals(".")) {
                input = input.subSequence(0, 1);
                editText.setText(input);
                editText.setSelection(1);
            }
        }
    }
}
