/*
 * Tests the editor and the My Work grid together under Robolectric with native graphics. A
 * solid-colour 120 by 90 PNG in a temporary folder serves as the photo. The editor is opened once
 * by file path and once by file Uri, then saved, and My Work, opened from the menu, must list
 * exactly that one work with the frame's border colour at its corner and the photo's colour at its
 * centre.
 */
package com.nornelor.hijabstylephotoeditor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorAndMyWorkTest {

    private static final int PHOTO_COLOUR = 0xFF20A040;
    private static final int FRAME_ONE_BORDER = 0xFFC2185B;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File photoFile() throws Exception {
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOUR);
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private GridView openMyWork() {
        // The menu is opened only so that clicking My Work yields the intent that MyworkActivity
        // is then built from.
        MenuActivity menu = LaunchAndMenuTest.openMenu();
        menu.findViewById(R.id.btnMyWork).performClick();
        MyworkActivity mywork = Robolectric.buildActivity(MyworkActivity.class,
                LaunchAndMenuTest.nextStarted(menu)).setup().get();
        return mywork.findViewById(R.id.grid_view);
    }

    @Test
    public void editorOpensPhotoByPathOrUriAndSaveShowsInMyWork() throws Exception {
        File photo = photoFile();
        Intent[] opens = {
                new Intent().putExtra("uri", photo.getAbsolutePath()).putExtra("realPath", true),
                new Intent().putExtra("uri", Uri.fromFile(photo)).putExtra("realPath", false)};
        EditorActivity editor = null;
        for (Intent open : opens) {
            // setClass needs a Context, and a freshly opened menu serves as one.
            open.setClass(LaunchAndMenuTest.openMenu(), EditorActivity.class);
            editor = Robolectric.buildActivity(EditorActivity.class, open).setup().get();
            // Pixel (60, 45) is the centre of the 120 by 90 photo.
            Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imgPhoto)).getDrawable()).getBitmap();
            assertEquals(120, shown.getWidth());
            assertEquals(PHOTO_COLOUR, shown.getPixel(60, 45));
        }

        editor.findViewById(R.id.btnSave).performClick();
        assertEquals("Saved to My Work", ShadowToast.getTextOfLatestToast());

        GridView grid = openMyWork();
        assertEquals(3, grid.getNumColumns());
        assertEquals(1, grid.getAdapter().getCount());
        Bitmap work = BitmapFactory.decodeFile((String) grid.getAdapter().getItem(0));
        // The save comes from the second editor, opened by Uri. The corner shows the border of
        // frame one, which is drawn over the whole photo, while the centre still shows the photo,
        // so the frame is expected to be see-through there.
        assertEquals(FRAME_ONE_BORDER, work.getPixel(0, 0));
        assertEquals(PHOTO_COLOUR, work.getPixel(60, 45));
    }

    @Test
    public void myWorkWithNoWorksIsEmpty() {
        assertEquals(0, openMyWork().getAdapter().getCount());
    }
}
