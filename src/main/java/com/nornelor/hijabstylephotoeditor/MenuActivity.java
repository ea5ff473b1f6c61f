/*
 * Main menu that opens the gallery, the camera, the frame picker and saved works, and shows a
 * promotions list fetched from a server with ad slots among the entries. onCreate reads the server
 * base from preferences, starts the interstitial and banner ads, and wires the promo adapter. It
 * then fetches promotions when a connection exists, asks for storage read permission and schedules
 * a repeating reminder. Gallery and camera results come back through onActivityResult under
 * request codes 2 and 1, which turns them into a path or Uri and starts EditorActivity.
 * fetchPromotions fills promoItems, then insertAdSlots and configureAds add and set up AdViews
 * that loadAd requests one by one.
 */
package com.nornelor.hijabstylephotoeditor;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.nornelor.hijabstylephotoeditor.app.PhotoEditorApplication;
import com.nornelor.hijabstylephotoeditor.model.PromoItem;
import com.nornelor.hijabstylephotoeditor.util.ConnectivityHelper;
import com.nornelor.hijabstylephotoeditor.util.PromoAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity extends AppCompatActivity {

    private Uri selectedUri;
    /**
     * These are static, so all instances share them; both are set in onCreate before
     * fetchPromotions builds the URL.
     */
    private static String baseUrl, apiPath;
    private ConnectivityHelper connectivity;
    private ProgressDialog progressDialog;
    /**
     * Mixed list shared with promoAdapter, holding PromoItem entries and AdView slots.
     */
    private List<Object> promoItems;
    private PromoAdapter promoAdapter;
    private PhotoEditorApplication app;
    private RecyclerView promoView;
    private AdView largeAdView;

    /**
     * Each finished request, loaded or failed, starts the one three places on, until position
     * reaches the list size. Ad visibility is never changed here.
     */
    private void loadAd(final int position) {
        if (position < promoItems.size()) {
            Object item = promoItems.get(position);
            if (!(item instanceof AdView)) {
                throw new ClassCastException("Expected item at index " + position + " to be a Native Express ad.");
            }

            final AdView adView = (AdView) item;
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The previous Native Express ad loaded successfully, call this method again to
                    // load the next ad in the items list.
                    loadAd(position + 3);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // The previous Native Express ad failed to load. Call this method again to load
                    // the next ad in the items list.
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
     * Volley delivers both listeners on the main thread, so promoItems and the adapter can be
     * changed there directly.
     */
    private void fetchPromotions() {
        showProgress();
        // The URL is the preference-supplied base, then apiPath, then the script name, so the base
        // needs its trailing slash.
        String jsonPromo = baseUrl + apiPath + "json_promote.php";
        StringRequest jsonRequest = new StringRequest(Request.Method.POST, jsonPromo,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray respArray = new JSONArray(response);
                            // Entries from index 1 on become list items; entry 0 is kept apart and
                            // only its urlid is saved. A four-entry array gives three PromoItems.
                            for (int i = 1; i < respArray.length(); i++) {
                                JSONObject _object = (JSONObject) respArray.get(i);
                                String thumbUrl = _object.getString("thumbnails");
                                String urlID = _object.getString("urlid");
                                PromoItem pi = new PromoItem(thumbUrl, urlID);
                                promoItems.add(pi);
                                promoAdapter.notifyDataSetChanged();
                            }
                            // Runs after the loop, so an empty array throws here and skips
                            // saveUrlId, caught as a JSON error.
                            JSONObject _object = (JSONObject) respArray.get(0);
                            String promotedUrlId = _object.getString("urlid");
                            app.saveUrlId(promotedUrlId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This also runs after a JSON error, so a malformed reply still closes the
                        // dialog and gets ad slots around whatever items were added.
                        hideProgress();
                        insertAdSlots();
                        configureAds();
                    }
                }, new Response.ErrorListener() {
            // On network error no ad slots are added.
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                Toast.makeText(MenuActivity.this,
                        "Check your Internet Connection",
                        Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // The POST body carries one form field.
                Map<String, String> params = new HashMap<>();
                params.put("params", "AuthFailureError");
                return params;
            }
        };
        // A new request queue is created for each fetch.
        Volley.newRequestQueue(this).add(jsonRequest);
    }

    /**
     * Each insertion shifts later entries, so slots end up with two promos between them. Three
     * promos grow the list 3, 4, 5, with ads at 0 and 3, giving ad, promo, promo, ad, promo. The
     * slots keep their default visibility.
     */
    private void insertAdSlots() {
        for (int i = 0; i <= promoItems.size(); i += 3) {
            AdView ads = new AdView(MenuActivity.this);
            promoItems.add(i, ads);
        }
    }

    private void configureAds() {
        promoView.post(new Runnable() {
            @Override
            public void run() {
                // Visits exactly the indices insertAdSlots filled, since both step by three up to
                // the final size; with size 5 it stops after 3.
                for (int i = 0; i <= promoItems.size(); i += 3) {
                    final AdView adView = (AdView) promoItems.get(i);
                    adView.setAdSize(AdSize.LARGE_BANNER);
                    adView.setAdUnitId(getString(R.string.banner_id));
                }
                loadAd(0);
            }
        });
    }

    private void showProgress() {
        progressDialog = new ProgressDialog(MenuActivity.this);
        progressDialog.setMessage("Loading . . .");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reads the DATA column of the first row the resolver returns for uri. Any exception here,
     * such as from a null cursor or a missing column, sends the gallery branch to its fallback of
     * passing the Uri itself.
     */
    public String getRealPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        } finally {
            cursor.close();
        }
    }

    public void editClick(View view) {
        PhotoEditorApplication application = (PhotoEditorApplication) getApplication();
        // Comes from the application object, which this activity asks to load in onCreate.
        final InterstitialAd interstitial = application.getInterstitialAd();

        // With a loaded interstitial, the frame picker opens only after the ad is closed;
        // otherwise it opens at once.
        if (interstitial.isLoaded()) {
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(getApplicationContext(), ChooseFrameActivity.class);
                    startActivity(intent);
                }
            });
            interstitial.show();
        } else {
            Intent intent = new Intent(getApplicationContext(), ChooseFrameActivity.class);
            startActivity(intent);

        }
    }

    /**
     * Repeats about every three days, starting one day after the call, on the elapsed-time clock,
     * and wakes the device. The same intent and request code 0 give a matching PendingIntent, so
     * each call replaces the earlier alarm instead of adding another.
     */
    public void scheduleReminder() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(MenuActivity.this, AlarmReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(MenuActivity.this, 0, intent, 0);
        long oneDayPeriod = AlarmManager.INTERVAL_DAY;
        long triggerTime = SystemClock.elapsedRealtime() + oneDayPeriod;
        long retryPeriod = 3 * oneDayPeriod;
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, retryPeriod, pi);
    }

    public void galleryClick(View view) {
        // Request code 2 marks a gallery pick in onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }

    public void cameraClick(View view) {
        // Request code 1 marks a camera shot; with no output Uri given, the result carries a small
        // bitmap in the data extra.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }

    public void myWorkClick(View view) {
        Intent intent = new Intent(MenuActivity.this, MyworkActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            // when selecting from gallery
            if (requestCode == 2) {
                selectedUri = intent.getData();

                if (selectedUri != null) {

                    Intent editorIntent = new Intent(MenuActivity.this, EditorActivity.class);
                    try {
                        // On success the extra is a String path with realPath true; the catch puts
                        // the Uri instead with realPath false, so the flag marks which type the
                        // extra holds.
                        editorIntent.putExtra("uri", getRealPath(selectedUri));
                        editorIntent.putExtra("realPath", true);

                    } catch (Exception e) {
                        e.printStackTrace();
                        editorIntent.putExtra("uri", selectedUri);
                        editorIntent.putExtra("realPath", false);
                    }

                    startActivity(editorIntent);

                } else {
                    Log.e("Error", "Error wile fetching image from gallery");
                }
            }
            if (requestCode == 1) {
                // when selecting from camera
                Bitmap photo = (Bitmap) intent.getExtras().get("data");

                // The thumbnail is written as a JPEG at quality 90 to the external storage root,
                // in a file named after the current time in milliseconds.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                File f = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                FileOutputStream fos;
                try {
                    f.createNewFile();
                    fos = new FileOutputStream(f);
                    try {
                        fos.write(bytes.toByteArray());
                    } finally {
                        fos.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(MenuActivity.this, "Could not save the photo", Toast.LENGTH_SHORT).show();
                    // On a write failure the editor is not started.
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(MenuActivity.this, "Could not save the photo", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Uri.fromFile never yields null here; a failed write has returned above.
                selectedUri = Uri.fromFile(f);

                if (selectedUri != null) {
                    Intent editorIntent = new Intent(MenuActivity.this, EditorActivity.class);
                    try {
                        // Always passed as a Uri with realPath false, since it points at the file
                        // just saved.
                        editorIntent.putExtra("uri", selectedUri);
                        editorIntent.putExtra("realPath", false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(editorIntent);

                } else {
                    Log.e("Error", "Error wile fetching image from gallery");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Yes opens the store page and leaves this activity running; Later finishes it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MenuActivity.this);
        alertDialog.setTitle("Exit").setMessage("Rate US to Appreciate")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // If no app handles the market scheme, starting it throws and the web
                            // store page opens instead.
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                            startActivity(i);
                        } catch (Exception e) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/details?id=" + getPackageName()));
                            startActivity(i);
                        }
                    }
                }).setNegativeButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        AlertDialog alertD = alertDialog.create();
        alertD.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainmenu);
        // Ads are initialized before any AdView below requests one.
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        connectivity = new ConnectivityHelper(MenuActivity.this);

        // The base can be overridden through the baseUrl preference file; otherwise the built-in
        // default is used.
        baseUrl = getSharedPreferences("baseUrl", MODE_PRIVATE).getString("baseUrl", "https://photoapps.example/");
        apiPath = "api/editor/json/";

        app = (PhotoEditorApplication) getApplication();
        app.loadInterstitialAd();

        largeAdView = findViewById(R.id.adViewLarge);
        // Stays hidden until its listener's onAdLoaded makes it visible.
        largeAdView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        largeAdView.loadAd(adRequest);
        largeAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                largeAdView.setVisibility(View.VISIBLE);
            }
        });

        promoItems = new ArrayList<>();
        promoAdapter = new PromoAdapter(promoItems, MenuActivity.this);
        promoView = findViewById(R.id.rvPromote);
        promoView.setLayoutManager(new LinearLayoutManager(this));
        promoView.setAdapter(promoAdapter);
        promoView.setNestedScrollingEnabled(false);

        // Without a connection the promo list stays empty and gets no ad slots.
        if (!connectivity.isConnected()) {
            Toast.makeText(MenuActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            fetchPromotions();
        }

        if (ContextCompat.checkSelfPermission(MenuActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Request code 101 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(MenuActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    101);
        }
        // Called on every creation and replaces any earlier alarm, so the first reminder comes
        // about a day after the latest launch.
        scheduleReminder();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // Asks again whenever still denied, so a user who keeps refusing sees the prompt
                // repeatedly, until they choose not to be asked again.
                if (ContextCompat.checkSelfPermission(MenuActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_DENIED
                        && ActivityCompat.shouldShowRequestPermissionRationale(MenuActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(MenuActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            101);
                }
            }
        }
    }

    public void rateClick(View view) {
        // Opens the web store page directly, with no market fallback.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(i);
    }
}
