/*
 * Holds process-wide state shared by the app's screens. At start-up it sorts the device's heap
 * size into static flags. It keeps the chosen colour, value and bitmap in memory, stores a value
 * and a URL id in SharedPreferences, and owns the single interstitial ad that SplashActivity loads
 * and shows. The two ad methods are synchronized on this object, so creating and fetching the ad
 * cannot interleave.
 */
package com.nornelor.hijabstylephotoeditor.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nornelor.hijabstylephotoeditor.R;

public class PhotoEditorApplication extends Application {


	int memoryClass;
	/**
	 * These flags are set once in onCreate: memory class 48 sets only normalMemory, 32 sets only
	 * lowMemory and 64 sets only highMemory.
	 */
	static boolean lowMemory = false;
	static boolean normalMemory = false;
	static boolean highMemory = false;

	static Context appContext;


	private int selectedValue = 0;
	private int color = Color.RED;
	private Bitmap savedBitmap;
	private InterstitialAd interstitialAd;

	public static boolean isHighMemory() {
		return highMemory;
	}

	public static boolean isLowMemory() {
		return lowMemory;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setBitmap(Bitmap savedBitmap) {
		this.savedBitmap = savedBitmap;
	}


	public void saveUrlId(String name){
		SharedPreferences prf = getSharedPreferences("urlidfirst", MODE_PRIVATE);
		SharedPreferences.Editor editor = prf.edit();
		editor.putString("urlidfirst", name);
		editor.commit();

	}


	/**
	 * This sets only the in-memory field; the number stored by saveValue and read by loadValue is
	 * kept apart, and neither updates the other.
	 */
	public void setValue(int value) {
		this.selectedValue = value;
	}

	public int getColor() {
		return color;
	}

	public void saveValue(int value){
		SharedPreferences prf = getSharedPreferences("value", MODE_PRIVATE);
		SharedPreferences.Editor editor = prf.edit();
		editor.putInt("value", value);
		editor.commit();
	}

	public int getValue() {
		return selectedValue;
	}


	/**
	 * Returns 1 when saveValue has never run, while getValue starts at 0.
	 */
	public int loadValue(){
		SharedPreferences prf = getSharedPreferences("value", MODE_PRIVATE);
		return prf.getInt("value",1);
	}

	public synchronized void loadInterstitialAd() {
		// A new ad object and request are made only when none exists or isLoaded() returns false;
		// otherwise the current one is kept.
		if(interstitialAd == null || !interstitialAd.isLoaded()) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	}

	public synchronized InterstitialAd getInterstitialAd() {

		// A null ad means loadInterstitialAd has not run yet; calling it creates and requests one,
		// so the caller gets an ad object, though it may not be loaded yet.
		if(interstitialAd == null) {
			loadInterstitialAd();
		}
		return interstitialAd;
	}


	/**
	 * The key that the frames' reader is handed.
	 */
	public String getAssetKey() {
		return getString(R.string.asset_key);
	}

	public String loadUrlId(){
		SharedPreferences prf = getSharedPreferences("urlidfirst", MODE_PRIVATE);
		// Falls back to "a" when no id has been saved.
		return prf.getString("urlidfirst","a");
	}



	public Bitmap getBitmap() {
		return savedBitmap;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		appContext = getApplicationContext();

		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

		memoryClass = am.getMemoryClass();
		lowMemory = am.getMemoryClass() <= 32;
		if (am.getMemoryClass() > 32 && am.getMemoryClass() < 64) {
			normalMemory = true;
		}
		highMemory = am.getMemoryClass() >= 64;
	}
}
