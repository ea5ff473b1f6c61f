// Stand-in for Play services' obfuscated MobileAds: start-up with the app id, which needs nothing here.
package com.google.android.gms.ads;

import android.content.Context;

public class h {

    public static void a(Context context, String appId) {
    }
}
