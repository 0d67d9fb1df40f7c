/*
 * Checks two helpers directly, without launching the app: the text CodeUtils.describeCode gives
 * for code zero and for an unlisted code, and how DecimalInputWatcher rewrites text set into a
 * field.
 */
package com.application.mpd.gauge;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules that the jobs rest on and that no job test reaches: no fault, unknown faults, decimal input. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void noFaultHasNoTextAndAnUnknownOneItsNumber() {
        assertEquals("", CodeUtils.describeCode(0x00));
        // 0x90 is 144, the number the unknown-code text carries.
        assertEquals("未知144", CodeUtils.describeCode(0x90));
    }

    /**
     * Builds a bare field with the watcher attached, so setText runs the watcher and the field's
     * final text is returned.
     */
    private static String typed(int places, String text) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new DecimalInputWatcher(places, field));
        field.setText(text);
        return field.getText().toString();
    }

    @Test
    public void decimalInputKeepsItsPlacesAndNoLeadingZero() {
        // Extra decimals are cut, a lone point gains a leading 0, and a 0 followed by a digit
        // keeps only the 0.
        assertEquals("3.14", typed(2, "3.145"));
        assertEquals("3.1", typed(1, "3.14"));
        assertEquals("0.", typed(2, "."));
        assertEquals("0", typed(2, "05"));
        assertEquals("0.5", typed(1, "0.5"));
    }
}
