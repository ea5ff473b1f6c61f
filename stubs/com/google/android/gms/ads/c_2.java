// Stand-in for Play services' obfuscated AdRequest and its builder (a, whose a() builds).
package com.google.android.gms.ads;

public class c_2 {

    public static class a {

        public c_2 a() {
            return new c_2();
        }
    }
}
