/*
 * Tests the launch flow and the menu under Robolectric. It covers the splash's five-second delay,
 * the storage permission request and when it is repeated, the back-button rating dialog, the rate
 * button, picking from the gallery, taking a photo, and the application's memory tiers and default
 * preferences. Two helpers, which other test classes in the package also call, open the menu with
 * no active network and fetch the next started intent after idling the main looper.
 */
package com.nornelor.hijabstylephotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.nornelor.hijabstylephotoeditor.app.PhotoEditorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndMenuTest {

    /** Opens the menu offline, so that it asks no server for promotions. */
    static MenuActivity openMenu() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // setup takes the activity through create, start, resume and visible, so anything the menu
        // does on opening has already run.
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    static Intent nextStarted(Activity activity) {
        // Idling first lets posted work such as delayed starts or dialog clicks run before the
        // intent is read; getNextStartedActivity also removes the intent it returns, so each
        // started intent is seen once.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashOpensTheMenuAfterFiveSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After four seconds nothing has started; the fifth second reaches the delay, so the menu
        // intent appears and the splash is finishing.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MenuActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void menuAsksForStoragePermissionAndAgainWhileDeniedUnlessToldNotTo() {
        // With the permission not granted, building the menu requests READ_EXTERNAL_STORAGE with
        // request code 101.
        ShadowActivity.PermissionsRequest request = shadowOf(openMenu()).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once the permission is granted, a newly opened menu makes no request.
        MenuActivity menu = openMenu();
        assertNull(shadowOf(menu).getLastRequestedPermission());

        // Told not to ask again, the system denies at once; asking anew would loop.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        menu.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{-1});
        assertNull(shadowOf(menu).getLastRequestedPermission());

        shadowOf(menu.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // With the rationale flag set to true, the same denied result makes the menu ask again
        // with code 101.
        menu.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{-1});
        assertEquals(101, shadowOf(menu).getLastRequestedPermission().requestCode);
    }

    @Test
    public void backAsksToRateLaterFinishesAndYesOpensTheStore() {
        MenuActivity menu = openMenu();
        menu.onBackPressed();
        // Back shows the rating dialog. Its positive button starts the market link for the package
        // and leaves the menu open.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Rate US to Appreciate", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.nornelor.hijabstylephotoeditor",
                nextStarted(menu).getDataString());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling first runs anything posted by the negative button's click before the finish is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void rateButtonOpensTheStorePage() {
        MenuActivity menu = openMenu();
        menu.findViewById(R.id.btnRate).performClick();
        // The rate button opens the web store page with a VIEW intent, whereas the dialog uses the
        // market scheme.
        Intent store = nextStarted(menu);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.nornelor.hijabstylephotoeditor",
                store.getDataString());
    }

    /** A gallery that knows where its photos lie, as the media store does. */
    public static class GalleryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            cursor.addRow(new Object[]{"/photos" + uri.getPath() + ".jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryPickOpensTheEditorWithTheRealPathOrElseTheUri() {
        Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
        MenuActivity menu = openMenu();
        Uri[] picks = {Uri.parse("content://gallery/7"), Uri.parse("content://unknown/8")};
        for (Uri pick : picks) {
            menu.findViewById(R.id.btnGallery).performClick();
            // Each click starts a pick activity for result with request code 2, and its result is
            // fed back as though the user had chosen this Uri.
            ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
            assertEquals(2, request.requestCode);
            assertEquals(Intent.ACTION_PICK, request.intent.getAction());
            shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(pick));
            Intent editor = nextStarted(menu);
            assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
            // Comparing by reference works here because pick is taken from the same array.
            if (pick == picks[0]) {
                assertTrue(editor.getBooleanExtra("realPath", false));
                assertEquals("/photos/7.jpg", editor.getStringExtra("uri"));
            } else {
                assertFalse(editor.getBooleanExtra("realPath", true));
                assertEquals(pick, editor.getParcelableExtra("uri"));
            }
        }
    }

    @Test
    public void cameraCaptureIsWrittenAsJpegAndOpensTheEditor() {
        MenuActivity menu = openMenu();
        menu.findViewById(R.id.btnCamera).performClick();
        ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());

        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera result carries the bitmap in the data extra. The menu is expected to write it
        // to a non-empty .jpg file and pass that file's Uri with realPath false.
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Intent editor = nextStarted(menu);
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertFalse(editor.getBooleanExtra("realPath", true));
        File written = new File(((Uri) editor.getParcelableExtra("uri")).getPath());
        assertTrue(written.getName().endsWith(".jpg"));
        assertTrue(written.length() > 0);
    }

    @Test
    public void applicationSortsMemoryTiersAndDefaultsItsPreferences() {
        PhotoEditorApplication app = (PhotoEditorApplication) RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Each row holds the memory class in megabytes, then the expected low flag, then the
        // expected high flag: 32 is low, 48 is neither, 64 is high.
        int[][] tiers = {{32, 1, 0}, {48, 0, 0}, {64, 0, 1}};
        for (int[] tier : tiers) {
            shadowOf(am).setMemoryClass(tier[0]);
            // onCreate is called again for each tier so that the application recomputes its flags
            // from the new memory class.
            app.onCreate();
            assertEquals(tier[1] == 1, PhotoEditorApplication.isLowMemory());
            assertEquals(tier[2] == 1, PhotoEditorApplication.isHighMemory());
        }
        // Fresh preferences are expected to give frame number 1 and URL id a.
        assertEquals(1, app.loadValue());
        assertEquals("a", app.loadUrlId());
    }
}
