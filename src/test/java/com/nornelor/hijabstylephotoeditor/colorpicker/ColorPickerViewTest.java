package com.nornelor.hijabstylephotoeditor.colorpicker;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerViewTest {

    /** A picker 400 px square: its disc has radius 116 and its value ring spans radii 136 to 176. */
    private static ColorPickerView picker() {
        ColorPickerView view = new ColorPickerView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 400, 400);
        return view;
    }

    private static void touch(ColorPickerView view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void discSetsHueAndSaturationAndRightRingSetsValue() {
        ColorPickerView view = picker();
        // Half way out to the right of the centre: hue 180, saturation 0.5.
        touch(view, 258, 200);
        assertEquals(Color.HSVToColor(new float[]{180f, 0.5f, 1f}), view.getColor());
        // Straight right in the ring: value 0.5; a touch in the left half of the ring changes nothing.
        touch(view, 356, 200);
        touch(view, 44, 200);
        assertEquals(Color.HSVToColor(new float[]{180f, 0.5f, 0.5f}), view.getColor());
    }

    @Test
    public void setColorGivesItBackAndItSurvivesSaveAndRestore() {
        ColorPickerView view = picker();
        view.setColor(0xFF3366CC);
        assertEquals(0xFF3366CC, view.getColor());

        ColorPickerView restored = picker();
        // The new picker gets only the saved state, so the colour has to travel in it.
        restored.onRestoreInstanceState(view.onSaveInstanceState());
        assertEquals(0xFF3366CC, restored.getColor());
    }
}
