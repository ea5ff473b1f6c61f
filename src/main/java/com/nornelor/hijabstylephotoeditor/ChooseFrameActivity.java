/*
 * Lists frame images for the user to pick, with ad slots placed among them. onCreate attaches an
 * adapter to the shared items list and calls loadFrames, which decodes each numbered frame on a
 * worker thread and hands every bitmap to the UI thread to append. Once all frames are in,
 * insertAdSlots puts an AdView at every third index and configureAds gives those views a size and
 * unit id. loadAd then requests the ads one after another, each starting only when the previous
 * one loads or fails.
 */
package com.nornelor.hijabstylephotoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nornelor.hijabstylephotoeditor.app.PhotoEditorApplication;
import com.nornelor.hijabstylephotoeditor.util.EncodedFrameReader;
import com.nornelor.hijabstylephotoeditor.util.FrameAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChooseFrameActivity extends Activity {

    /**
     * Application object, used here for the frame key and the interstitial.
     */
    PhotoEditorApplication app;
    /**
     * Entry names under imgassets; only their count is used, to number the frame files.
     */
    String[] imageNames;
    /**
     * Mixed list shared with the adapter, holding Bitmap frames and AdView slots; it is only
     * changed on the UI thread.
     */
    private List<Object> items;
    private FrameAdapter adapter;
    private RecyclerView frameList;
    private ProgressDialog progressDialog;

    /**
     * Shows the progress dialog, then reads and decodes the frames on a background thread; the
     * list, the dialog and the ad slots are updated back on the UI thread.
     */
    private void loadFrames() {
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                AssetManager mManager = getAssets();
                try {
                    imageNames = mManager.list("imgassets");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs i from 1 up to the entry count inclusive, so three entries read frames 1, 2
                // and 3.
                for (int i = 1; i < imageNames.length + 1; i++) {
                    InputStream instream;
                    try {
                        // The frame bytes pass through a temporary cache file so BitmapFactory can
                        // decode them from a stream.
                        File outputTempFile = File.createTempFile("temp", "jpg", getCacheDir());
                        outputTempFile.deleteOnExit();
                        // FileOutputStream is unbuffered, so the written bytes are already in the
                        // file when it is reopened below.
                        FileOutputStream fos = new FileOutputStream(outputTempFile);
                        EncodedFrameReader r = new EncodedFrameReader(ChooseFrameActivity.this, app.getAssetKey());
                        // The reader is built from this activity and the application's key, and
                        // returns the bytes of one numbered frame file.
                        byte[] buffer = r.readFrame("hijabstylephotoeditor" + i + ".rsgl");
                        fos.write(buffer);
                        instream = new FileInputStream(outputTempFile);
                        // decodeStream gives null when the bytes are not a decodable image.
                        final Bitmap frameImg = BitmapFactory.decodeStream(instream);
                        instream.close();
                        fos.close();
                        // Each frame is appended on the UI thread so the adapter's list changes
                        // only where the RecyclerView reads it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                items.add(frameImg);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // This runnable is posted after every per-frame runnable, so on the UI queue it
                // runs once all frames are in the list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        insertAdSlots();
                        adapter.notifyDataSetChanged();
                        configureAds();
                    }
                });
            }
        }).start();
    }

    /**
     * Loads the ad at position, then from its listener the one three places on; the chain ends
     * when position reaches the list size. Visibility is set only on success, so slots whose ad
     * fails stay hidden.
     */
    private void loadAd(final int position) {
        if (position < items.size()) {
            Object item = items.get(position);
            if (!(item instanceof AdView)) {
                // Guards the layout that insertAdSlots sets up, where every visited index must
                // hold an AdView.
                throw new ClassCastException("Expected item at index " + position + " to be a Native Express ad.");
            }

            final AdView adView = (AdView) item;
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                    loadAd(position + 3);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("MainActivity", "The previous Native Express ad failed to load. Attempting to"
                            + " load the next Native Express ad in the items list.");
                    loadAd(position + 3);
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Each insertion shifts later frames, so every slot lands two frames after the previous one.
     * With four frames the size grows 4, 5, 6, 7 and ads sit at 0, 3 and 6. An empty list still
     * gets one slot at 0. Slots start GONE and show only once their ad loads.
     */
    private void insertAdSlots() {
        for (int i = 0; i <= items.size(); i += 3) {
            AdView ads = new AdView(ChooseFrameActivity.this);
            ads.setVisibility(View.GONE);
            items.add(i, ads);
        }
    }

    private void configureAds() {
        // Posting to the list view defers the setup to a later pass of the UI queue.
        frameList.post(new Runnable() {
            @Override
            public void run() {
                // This loop uses the same step and bound as insertAdSlots on the final list, so it
                // visits exactly the ad indices; with size 7 it stops after 6.
                for (int i = 0; i <= items.size(); i += 3) {
                    final AdView adView = (AdView) items.get(i);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(getString(R.string.banner_id));
                }
                loadAd(0);
            }
        });

    }

    private void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading . . .");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * The null check lets this run before any dialog has been shown.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Starts loading the next interstitial before the activity closes.
        PhotoEditorApplication application = (PhotoEditorApplication) getApplication();
        application.loadInterstitialAd();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_frame);
        app = (PhotoEditorApplication) getApplication();
        app.loadInterstitialAd();
        items = new ArrayList<>();
        adapter = new FrameAdapter(items, ChooseFrameActivity.this);
        frameList = findViewById(R.id.rvFrame);
        frameList.setLayoutManager(new LinearLayoutManager(this));
        frameList.setAdapter(adapter);
        // Started only after the adapter is attached, because the loader's UI-thread steps notify
        // it.
        loadFrames();
    }
}
