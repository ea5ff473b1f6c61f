/*
 * Shows saved works in a three-column grid, with a medium ad that appears once loaded. onCreate
 * requests the ad only when a network is up. It then sizes the grid from the screen width and
 * gives the adapter the paths from WorkStorage together with the computed column width.
 */
package com.nornelor.hijabstylephotoeditor;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nornelor.hijabstylephotoeditor.mywork.MyWorkAdapter;
import com.nornelor.hijabstylephotoeditor.mywork.WorkStorage;

import java.util.ArrayList;

public class MyworkActivity extends Activity {

    private WorkStorage worksStore;
    private MyWorkAdapter adapter;
    private GridView gridView;
    private int columnWidth;
    private AdView adView;

    private ArrayList<String> workPaths = new ArrayList<>();

    /**
     * Four 8dp paddings, the two outer edges plus the two gaps between columns, come off the width
     * before it is divided by three. At 1080 px and density 3, padding is 24, so (1080 - 96) / 3
     * gives 328 px columns. This must run after worksStore exists and before the adapter, which
     * receives columnWidth.
     */
    private void configureGrid() {
        float padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());

        float totalPadding = 4 * padding;

        float totalWidth = worksStore.getScreenWidth();

        columnWidth = (int) ((totalWidth - totalPadding) / 3);

        gridView.setNumColumns(3);
        gridView.setColumnWidth(columnWidth);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setPadding((int) padding, (int) padding,
                (int) padding, (int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);

    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A connection that is still being set up counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywork);

        adView = findViewById(R.id.adViewMedium);
        adView.setVisibility(View.GONE);
        if (isOnline()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            adView.setVisibility(View.GONE);
        }

        // Any failure during setup is only logged, leaving the grid without an adapter.
        try {
            gridView = findViewById(R.id.grid_view);
            worksStore = new WorkStorage(MyworkActivity.this);
            configureGrid();
            workPaths = worksStore.getWorkPaths();
            adapter = new MyWorkAdapter(MyworkActivity.this, workPaths, columnWidth);
            gridView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
