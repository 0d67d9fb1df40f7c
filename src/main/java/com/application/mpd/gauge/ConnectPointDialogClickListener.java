/*
 * Builds and shows the dialog for entering an access-point identifier. Both buttons are created
 * with no listener, and a DialogShowListener attaches the real confirm and cancel handlers once
 * the dialog is shown. That lets a failed check keep the dialog open. After show() the window is
 * widened and centred, and the button colours and sizes are set.
 */
package com.application.mpd.gauge;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mpd.zbcs.R;

import java.util.Objects;

/** 弹出设置接入点标识的对话框 **/
class ConnectPointDialogClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    ConnectPointDialogClickListener(SettingFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View v) {

        // 这里来定义对话框
        AlertDialog setConnectPointDialog = new AlertDialog.Builder(
                fragment.getActivity(), R.style.AlertDialog)
                .setPositiveButton("设置", null)
                .setNegativeButton("取消", null).create();

        // 把对话框的定制视图填充
        @SuppressLint("InflateParams")
        View setConnectPoint = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_ssid, null);
        ((TextView) setConnectPoint.findViewById(R.id.tv_title)).setText("    输入接入点标识");
        // The field goes to DialogShowListener so the confirm handler can read the typed
        // identifier later.
        EditText connectPoint = setConnectPoint.findViewById(R.id.et_ssid);

        // 在对话框弹出时给返回键和确认键注册监听器
        setConnectPointDialog.setOnShowListener(new DialogShowListener(this, setConnectPointDialog, connectPoint));

        // 设置对话框的视图和定制界面
        setConnectPointDialog.setView(setConnectPoint);

        // 显示对话框
        setConnectPointDialog.show();

        // 对话框位置和宽度
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        // The current window attributes are copied first so that only the width and gravity
        // change.
        attributes.copyFrom(Objects.requireNonNull(setConnectPointDialog.getWindow()).getAttributes());
        // The width is 90% of the screen width, so a 1080-pixel screen gives 972 pixels.
        attributes.width = (int) (fragment.getResources().getDisplayMetrics().widthPixels * 0.9f);
        attributes.gravity = Gravity.CENTER;
        setConnectPointDialog.getWindow().setAttributes(attributes);

        // 设置对话框按钮
        setConnectPointDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        // getButton returns the buttons only after show(), so this styling must follow it.
        @ColorInt int customColor = ContextCompat.getColor(
                Objects.requireNonNull(fragment.getActivity()),
                R.color.CustomColor);
        setConnectPointDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(customColor);
        // The size is in scaled pixels, since setTextSize with a single float uses that unit.
        setConnectPointDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(16);
        setConnectPointDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(16);
    }
}
