// Stand-in for Play services' obfuscated ConnectionResult: a status code, where 0 is success (b()).
package com.google.android.gms.common;

public final class a_2 {

    public static final int SUCCESS = 0;

    private final int statusCode;

    public a_2(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean b() {
        return statusCode == SUCCESS;
    }
}
