/*
 * Walks through the manual. From the settings page it opens ManualMenu, then opens each of the
 * eight items in turn and checks the picture screen's title, its asset path and that only the last
 * item allows zooming. It finishes by rebuilding a Manual screen from its intent alone after
 * ManualMenu's static title and selection are cleared.
 */
package com.application.mpd.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.mpd.zbcs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** The manual: its menu's eight items, each picture titled with its item, only the last zooming. */
public class ManualTest extends AppTest {
    private static final int[] ITEMS = {R.id.tv_Item_1, R.id.tv_Item_2, R.id.tv_Item_3, R.id.tv_Item_4,
            R.id.tv_Item_5, R.id.tv_Item_6, R.id.tv_Item_7, R.id.tv_Item_8};

    @Test
    public void eachItemOpensItsTitledPictureAndBothScreensClose() throws Exception {
        launch();
        showPage(R.id.tv_setting);
        click(activity, R.id.tv_manualmenu);
        Activity menu = startNext(activity);
        for (int i = 0; i < ITEMS.length; i++) {
            click(menu, ITEMS[i]);
            Activity manual = startNext(menu);
            String item = ((TextView) menu.findViewById(ITEMS[i])).getText().toString();
            // The manual's title drops the first two characters of the menu label.
            assertEquals("使用说明 - " + item.substring(2), ((TextView) manual.findViewById(R.id.tv_manualtitle)).getText().toString());
            SubsamplingScaleImageView picture = manual.findViewById(R.id.iv_manualpicture);
            assertEquals(i == 7, picture.isZoomEnabled());
            // Asset files are numbered from 1, so item index i maps to pic/mi_(i+1).png; for
            // example, index 2 gives mi_3.png.
            assertEquals("pic/mi_" + (i + 1) + ".png", ReflectionHelpers.getField(manual, "assetPath"));
            // A positive imageWidth shows that the screen measured a picture from the asset.
            assertTrue((int) ReflectionHelpers.getField(manual, "imageWidth") > 0);
            click(manual, R.id.tv_ret);
            assertTrue(manual.isFinishing());
        }
        // A page brought back after its process was gone has only its intent to go by.
        click(menu, ITEMS[2]);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        ManualMenu.title = null;
        ManualMenu.selectedItem = 0;
        Activity restored = Robolectric.buildActivity(Manual.class, intent).setup().get();
        assertEquals("pic/mi_3.png", ReflectionHelpers.getField(restored, "assetPath"));
        click(menu, R.id.tv_menuret);
        assertTrue(menu.isFinishing());
    }
}
