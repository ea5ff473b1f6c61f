// Stand-in for Play services' obfuscated InterstitialAd, an ad service: it is never loaded, so
// a() is always false and b() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class g {

    a_2 listener;

    public g(Context context) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }
}
