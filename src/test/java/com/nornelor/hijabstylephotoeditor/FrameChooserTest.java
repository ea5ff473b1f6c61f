/*
 * Tests the frame chooser under Robolectric, using an application subclass that records which
 * thread asks for the asset key. After Edit is tapped on the menu and the chooser is built, the
 * list must fill to five rows: ad rows at 0 and 3 and three frames whose corner pixels match their
 * borders in order. The frames must be read off the main thread and the dialog must be closed.
 * Tapping row 2 must store frame number 2 and finish the chooser.
 */
package com.nornelor.hijabstylephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.nornelor.hijabstylephotoeditor.app.PhotoEditorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = FrameChooserTest.WatchedApplication.class)
public class FrameChooserTest {

    /** Notes the thread that reads the frames. */
    public static class WatchedApplication extends PhotoEditorApplication {
        /**
         * Static, so the test can read it after the overridden method has run on whichever thread
         * called it.
         */
        static Thread reader;

        @Override
        public String getAssetKey() {
            reader = Thread.currentThread();
            return super.getAssetKey();
        }
    }

    @Test
    public void editListsTheFramesWithAdSlotsAndTappingOneRemembersIt() throws Exception {
        MenuActivity menu = LaunchAndMenuTest.openMenu();
        menu.findViewById(R.id.btnEdit).performClick();
        ChooseFrameActivity chooser = Robolectric.buildActivity(ChooseFrameActivity.class,
                LaunchAndMenuTest.nextStarted(menu)).setup().get();
        // Runs the main looper and takes the chooser's next started intent off its queue; the
        // intent itself is not checked.
        LaunchAndMenuTest.nextStarted(chooser);

        RecyclerView list = chooser.findViewById(R.id.rvFrame);
        PromotionsTest.idleUntil(() -> list.getChildCount() == 5);
        assertNotSame(Looper.getMainLooper().getThread(), WatchedApplication.reader);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The placeholder frames' borders: one colour each, in the order of their numbers.
        int[] borders = {0xFFC2185B, 0xFF1976D2, 0xFF388E3C};
        assertEquals(5, list.getChildCount());
        int frame = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Index mod 3 equal to 0 marks the ad rows, 0 and 3 of the five; rows 1, 2 and 4 are
            // frames 1 to 3.
            if (i % 3 == 0) {
                assertTrue(((ViewGroup) list.getChildAt(i)).getChildAt(0) instanceof AdView);
            } else {
                Bitmap shown = ((BitmapDrawable) ((ImageView) list.getChildAt(i)).getDrawable()).getBitmap();
                assertEquals(borders[frame++], shown.getPixel(0, 0));
            }
        }

        // Row 2 is the second frame, because row 0 is an ad, so the stored value must be 2.
        list.getChildAt(2).performClick();
        assertEquals(2, ((PhotoEditorApplication) chooser.getApplication()).loadValue());
        assertTrue(chooser.isFinishing());
    }
}
