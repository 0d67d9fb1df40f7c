/*
 * Builds and shows the password dialog for ParametersFragment: it inflates the dialog layout,
 * hands the dialog and its password field to a PasswordDialogShowListener that attaches the real
 * button handlers, then sizes the window and styles the buttons after show.
 */
package com.application.mpd.gauge;

import android.app.AlertDialog;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mpd.zbcs.R;

/**
 * Opens the password dialog while unlocked is false. Once it is true, only a toast appears.
 */
class UnlockClickListener implements View.OnClickListener
{
    final ParametersFragment host;

    UnlockClickListener(ParametersFragment host)
    {
        this.host=host;
    }

    @Override
    public void onClick(View v) {

        if(!MainActivity.unlocked){
            // The null button listeners only make the buttons appear; their clicks are taken over
            // in PasswordDialogShowListener.onShow.
            AlertDialog dialog = new AlertDialog.Builder(host.getActivity(), R.style.AlertDialog)
                    .setPositiveButton("确定", null)
                    .setNegativeButton("取消", null)
                    .create();
            View view = LayoutInflater.from(host.getActivity()).inflate(R.layout.dialog_unlock, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText("    输入密码");
            EditText et_pw = view.findViewById(R.id.et_pw);
            // The show listener must be set before show so it fires for this showing.
            dialog.setOnShowListener(new PasswordDialogShowListener(this, dialog, et_pw));
            dialog.setView(view);
            dialog.show();
            // Copying the current attributes keeps everything but width and gravity; width is 90%
            // of the screen, e.g. 972 pixels on a 1080-pixel-wide screen.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());

            int screenWidth = this.host.getResources().getDisplayMetrics().widthPixels;
            params.width = (int) (screenWidth * 0.90F);
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);


            // getButton returns the buttons only once the dialog has been shown, so styling comes
            // after show; setTextSize here takes scaled pixels.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(host.getActivity(), R.color.CustomColor));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(16);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(16);


        }
        else{
            Toast.makeText(host.getContext() ,"已成功解锁",Toast.LENGTH_SHORT).show();
        }
    }
}
