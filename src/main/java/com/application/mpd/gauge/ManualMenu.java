package com.application.mpd.gauge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.example.mpd.zbcs.R;

// 此界面提供了说明书的主菜单
public class ManualMenu extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_menu);
        ActivityCollector.getInstance().addActivity(this);
        TextView close = (TextView)findViewById(R.id.tv_menuret);
        close.setOnClickListener(new MenuCloseClickListener(this));

        TextView item1 = (TextView) findViewById(R.id.tv_Item_1);
        item1.setOnClickListener(new ManualMenuSelect1Listener(this, item1));

        TextView item2 = (TextView) findViewById(R.id.tv_Item_2);
        item2.setOnClickListener(new ManualMenuSelect2Listener(this, item2));

        TextView item3 = (TextView) findViewById(R.id.tv_Item_3);
        item3.setOnClickListener(new ManualMenuSelect3Listener(this, item3));

        TextView item4 = (TextView) findViewById(R.id.tv_Item_4);
        item4.setOnClickListener(new ManualMenuSelect4Listener(this, item4));

        TextView item5 = (TextView) findViewById(R.id.tv_Item_5);
        item5.setOnClickListener(new ManualMenuSelect5Listener(this, item5));

        TextView item6 = (TextView) findViewById(R.id.tv_Item_6);
        item6.setOnClickListener(new ManualMenuSelect6Listener(this, item6));

        TextView item7 = (TextView) findViewById(R.id.tv_Item_7);
        item7.setOnClickListener(new ManualMenuSelect7Listener(this, item7));

        TextView item8 = (TextView) findViewById(R.id.tv_Item_8);
        item8.setOnClickListener(new ManualMenuSelect8Listener(this, item8));
    }




    /**
     * openManual hands both static fields on to Manual, so they must be set before it runs.
     * The default selectedItem of 0 matches no manual image.
     */
    public static String title;
    public static int selectedItem = 0;

    /**
     * Starts the Manual page, which takes its image and title from the static fields above as
     * intent extras, since the intent outlives the process and the fields do not.
     */
    final void openManual()
    {
        Intent intent = new Intent();
        intent.setClass(getApplication(), Manual.class);
        intent.putExtra("title", title);
        intent.putExtra("item", selectedItem);
        startActivity(intent);
    }
}
