/*
 * Drives one start of the app under Robolectric with native graphics. It serves sample promotions
 * over HTTP from a local folder, points the app's stored base URL at that server, builds the
 * launcher activity, and lets five seconds of main-looper time pass. It then follows at most one
 * started activity, waits for the network replies, and draws the reached screen's decor view into
 * a PNG. The server is stopped in a finally block, so its port is released even when a step fails.
 */
package com.nornelor.hijabstylephotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import promoserver.PromoServer;

/**
 * Starts the app as a user would (README): the promotions server stand-in on 127.0.0.1:8765, the
 * manifest's launcher activity, the splash's 5 s, then a picture of the screen it reaches in
 * target/start.png. Run with -Dtest=AppStart; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = PromoServer.start(8765, new File("stubs/promoserver/sample"));
        try {
            Context app = RuntimeEnvironment.getApplication();
            // commit writes the preference synchronously, so the URL is stored before the launcher
            // activity is built.
            app.getSharedPreferences("baseUrl", Context.MODE_PRIVATE)
                    .edit().putString("baseUrl", "http://127.0.0.1:8765/").commit();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = start(launch);
            System.out.println("Launched " + screen.getClass().getSimpleName());
            // Five seconds of looper time let the splash's delayed step run; only the first
            // activity that it starts is followed.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = start(next);
                System.out.println("Then " + screen.getClass().getSimpleName());
            }
            // Gives the promotions and their thumbnails the full ten seconds to arrive.
            PromotionsTest.idleUntil(() -> false);
            View decor = screen.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(picture));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            server.stop(0);
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The component's class name is loaded by reflection, so whichever activity the intent
        // names can be built and taken through setup.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
