/*
 * Robolectric tests for how the menu loads its promotions. Each test stores a base URL in the
 * "baseUrl" preferences, builds MenuActivity, and then pumps the main looper until the reply is
 * handled. In the first test, PromoServer serves a JSON list from a temporary folder on a free
 * local port. The test then checks the stored promoted id, the list's item types and where a click
 * leads. The other two tests cover having no active network and having a refused connection.
 */
package com.nornelor.hijabstylephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.nornelor.hijabstylephotoeditor.app.PhotoEditorApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import promoserver.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Runs the main looper, where Volley's replies arrive, until done or ten seconds pass. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more pass runs anything posted during the last sleep. Hitting the limit returns
        // quietly and leaves the caller's asserts to fail.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MenuActivity openMenuAt(String baseUrl) {
        // The value is written with commit(), which is synchronous, so it is in place before
        // setup() creates the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("baseUrl", Context.MODE_PRIVATE)
                .edit().putString("baseUrl", baseUrl).commit();
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    @Test
    public void menuListsThePromotionsWithAdSlotsAndStoresThePromotedId() throws Exception {
        // The first entry has no thumbnail, and its urlid is the one the test expects to be
        // stored. The three other entries point their images at port 1.
        Files.writeString(new File(folder.getRoot(), "json_promote.php").toPath(),
                "[{\"urlid\":\"com.example.promoted\"},"
                        + "{\"thumbnails\":\"http://127.0.0.1:1/a.png\",\"urlid\":\"com.example.a\"},"
                        + "{\"thumbnails\":\"http://127.0.0.1:1/b.png\",\"urlid\":\"com.example.b\"},"
                        + "{\"thumbnails\":\"http://127.0.0.1:1/c.png\",\"urlid\":\"com.example.c\"}]");
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address.
        HttpServer server = PromoServer.start(0, folder.getRoot());
        try {
            MenuActivity menu = openMenuAt("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            final PhotoEditorApplication app = (PhotoEditorApplication) menu.getApplication();
            // The wait ends once the stored id is no longer "a", the value the test expects before
            // the reply arrives.
            idleUntil(() -> !app.loadUrlId().equals("a"));

            assertEquals("com.example.promoted", app.loadUrlId());
            RecyclerView list = menu.findViewById(R.id.rvPromote);
            RecyclerView.Adapter<?> promos = list.getAdapter();
            // The three thumbnail entries give five items. Type-1 slots sit at positions 0 and 3,
            // around the promotions at 1, 2 and 4.
            int[] types = {1, 0, 0, 1, 0};
            assertEquals(types.length, promos.getItemCount());
            for (int i = 0; i < types.length; i++) {
                assertEquals(types[i], promos.getItemViewType(i));
            }
            assertEquals(types.length, list.getChildCount());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // Position 0 is a slot and position 1 is com.example.a, so child 2 is com.example.b.
            list.getChildAt(2).performClick();
            assertEquals("https://play.google.com/store/apps/details?id=com.example.b",
                    shadowOf(menu).getNextStartedActivity().getDataString());
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void offlineTheMenuToastsAndAsksNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the menu takes the device to be offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        openMenuAt("http://127.0.0.1:1/");
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // No dialog was ever created, so no request was started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedRequestToastsAndHidesTheDialog() throws Exception {
        int closedPort;
        // The socket is bound and then closed at once, which leaves a port with no listener, so
        // the request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        openMenuAt("http://127.0.0.1:" + closedPort + "/");
        // The dialog is captured before idling, so the check is on the loading dialog itself.
        final Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing());
        assertFalse(loading.isShowing());
        assertEquals("Check your Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
