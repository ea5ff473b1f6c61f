/*
 * Shows the splash layout, asks the shared application object to start loading an interstitial ad,
 * then after a fixed delay either shows that ad or goes straight to MenuActivity. Both paths end
 * with finish(), so the splash screen does not stay on the back stack.
 */
package com.nornelor.hijabstylephotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.nornelor.hijabstylephotoeditor.app.PhotoEditorApplication;

public class SplashActivity extends AppCompatActivity {

    PhotoEditorApplication application;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        application = (PhotoEditorApplication)getApplication();
        // Loading starts here so the request has the whole 5000 ms delay to finish before
        // isLoaded() is checked.
        application.loadInterstitialAd();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                InterstitialAd ad = application.getInterstitialAd();
                if(ad.isLoaded()) {
                    ad.show();
                    // The listener is attached after ad.show(), so the menu opens only when the
                    // listener's onAdClosed() runs, not straight away.
                    ad.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(new Intent(SplashActivity.this, MenuActivity.class));
                            finish();
                        }
                    });
                } else {
                    // No ad was ready when the delay ended, so the menu opens at once.
                    startActivity(new Intent(SplashActivity.this, MenuActivity.class));
                    finish();
                }

            }
        }, 5000);
    }
}
