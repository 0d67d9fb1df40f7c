/*
 * On click, stores item number 1 and a title in ManualMenu's static fields, then asks the menu to
 * open the manual.
 */
package com.application.mpd.gauge;

import android.view.View;
import android.widget.TextView;

class ManualMenuSelect1Listener implements View.OnClickListener {  final ManualMenu menu;
    final TextView itemView;

    ManualMenuSelect1Listener(ManualMenu manualmenu, TextView textview)
    {
        this.menu = manualmenu;
        itemView = textview;
    }

    public void onClick(View view)
    {
        ManualMenu.selectedItem = 1;
        // The title comes from the TextView given at construction, not from the clicked view
        // argument.
        ManualMenu.title = itemView.getText().toString();
        this.menu.openManual();
    }
}
