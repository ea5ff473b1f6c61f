// Stand-in for Play services' MobileAds: start-up with the app id, which needs nothing here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
