/*
 * Tests the running page. It checks the six readings shown as text, that tapping each row switches
 * the Meter to that row's type with its reading, unit and full scale, and the fuel level and
 * warning lamps set from the controller's flags. The second test draws the meter into a bitmap
 * with native graphics and samples one pixel of the fuel mark.
 */
package com.application.mpd.gauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.example.mpd.zbcs.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The running page: six readings, the Meter switched by tapping a row, fuel level and lamps. */
public class RunningPageTest extends AppTest {
    private static final int[] ROWS = {R.id.ll_rev, R.id.ll_oil, R.id.ll_temp, R.id.ll_batt, R.id.ll_head, R.id.ll_flow};

    @Test
    public void showsTheReadingsAndMovesTheMeterToTheTappedOne() throws Exception {
        // The flags line makes the controller report the level and lamp states asserted at the
        // end.
        launch("flags 11");
        run(1100);
        int[] texts = {R.id.tv_rev, R.id.tv_oilpressure, R.id.tv_cooltemp, R.id.tv_batteryvoltage, R.id.tv_head, R.id.tv_flow};
        String[] shown = {"1480", "320", "76", "26.45", "42.5", "180"};
        double[] readings = {1480, 320, 76, 26.45, 42.5, 180};
        Meter meter = ((RunningFragment) activity.myPagerAdapter.getItem(0)).meter;
        for (int i = 0; i < ROWS.length; i++) {
            assertEquals(shown[i], ((TextView) activity.findViewById(texts[i])).getText().toString());
            click(activity, ROWS[i]);
            assertEquals(i, meter.type);
            // The reading is compared only after ten seconds of main-looper time, so any stepping
            // towards the new value has finished.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(readings[i], meter.reading, 1e-9);
        }
        assertEquals(65, meter.level);
        assertTrue(meter.preWarning);
        assertFalse(meter.alarm);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMeterDrawsEachReadingWithItsUnitAndScale() throws Exception {
        launch();
        Meter meter = ((RunningFragment) activity.myPagerAdapter.getItem(0)).meter;
        String[] units = {"RPM", "kPa", "℃", "V", "m", "m³/h"};
        double[] scales = {4000, 1000, 120, 40, 500, 1000};
        for (int i = 0; i < ROWS.length; i++) {
            click(activity, ROWS[i]);
            // Drawing into an ARGB_8888 bitmap lets the pixel below be compared with an exact
            // colour.
            Bitmap dial = Bitmap.createBitmap(meter.getWidth(), meter.getHeight(), Bitmap.Config.ARGB_8888);
            meter.draw(new Canvas(dial));
            assertEquals(units[i], ReflectionHelpers.getField(meter, "unit"));
            assertEquals(scales[i], meter.maxValue, 0);
            // the fuel mark from mipmap/fuel, drawn right of the dial's centre
            int mark = dial.getPixel(meter.getWidth() / 2 + CodeUtils.dpToPx(activity, 53), meter.getHeight() / 2 + CodeUtils.dpToPx(activity, 60));
            // The sample point is offset in dp converted with dpToPx, so it moves with the screen
            // density.
            assertEquals(Color.rgb(218, 80, 10), mark);
        }
    }
}
