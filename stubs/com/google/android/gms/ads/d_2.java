// Stand-in for Play services' obfuscated AdSize: the two sizes the app asks for.
package com.google.android.gms.ads;

public final class d_2 {

    public static final d_2 c = new d_2();
    public static final d_2 e = new d_2();

    private d_2() {
    }
}
