// Stand-in for Play services' obfuscated AdListener: hears an ad load (a()), fail (a(int)) and close (c()).
package com.google.android.gms.ads;

public class a_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }
}
