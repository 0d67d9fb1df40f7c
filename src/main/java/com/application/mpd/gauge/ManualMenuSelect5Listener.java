/*
 * On click, stores item number 5 and a title in ManualMenu's static fields, then asks the menu to
 * open the manual.
 */
package com.application.mpd.gauge;

import android.view.View;
import android.widget.TextView;

class ManualMenuSelect5Listener implements View.OnClickListener {
    final ManualMenu menu;
    final TextView itemView;

    ManualMenuSelect5Listener(ManualMenu manualmenu, TextView textview)
    {
        this.menu = manualmenu;
        itemView = textview;
    }
    @Override
    public void onClick(View view)
    {
        ManualMenu.selectedItem = 5;
        // The title is read from the TextView passed to the constructor, not from the clicked view
        // argument.
        ManualMenu.title = itemView.getText().toString();
        this.menu.openManual();
    }
}
