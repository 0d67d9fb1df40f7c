/*
 * Checks navigation between MainActivity's pages. The tabs are tapped from the last to the first
 * so that each tap really moves the pager, and a drag moves to the next page. Both paths must end
 * with the pager on that page and the top-bar cursor centred under its tab.
 */
package com.application.mpd.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.mpd.zbcs.R;

import org.junit.Test;

/** The five tabs, swiping, and the cursor under the tab of the page shown. */
public class PagesTest extends AppTest {
    private static final int[] TABS = {R.id.tv_running, R.id.tv_status, R.id.tv_parameter, R.id.tv_record, R.id.tv_setting};

    private void assertCursorUnder(int page) {
        View tab = activity.findViewById(TABS[page]);
        assertEquals(page, activity.pager.getCurrentItem());
        // The expected cursor position is the tab's centre minus 6 px, within 0.01; for example, a
        // tab at left 100 with width 80 puts it at 134.
        assertEquals(tab.getLeft() + tab.getWidth() / 2 - 6, activity.findViewById(R.id.div_topbar).getTranslationX(), 0.01);
    }

    @Test
    public void eachTabShowsItsPageWithTheCursorUnderIt() throws Exception {
        launch();
        for (int page = 4; page >= 0; page--) {
            showPage(TABS[page]);
            assertCursorUnder(page);
        }
    }

    @Test
    public void swipingToTheStatusPageSyncsTheTimeWithoutADialog() throws Exception {
        launch();
        ViewPager pager = activity.pager;
        pager.beginFakeDrag();
        // Dragging left by 70 percent of the pager's width lands on page 1, as the cursor check
        // confirms.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        settle();
        assertCursorUnder(1);
        String sync = waitForCommand("0011");
        // The command's characters 4 to 10 follow the 0011 prefix and must equal the first seven
        // characters of the stamp; a sync started by swiping opens no dialog.
        assertEquals(MainActivity.generateTimeStamp().substring(0, 7), sync.substring(4, 11));
        assertNull(dialog());
    }
}
