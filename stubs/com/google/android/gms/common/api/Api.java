// Stand-in for Play services' Api: only its ApiOptions, the type a client's options have.
package com.google.android.gms.common.api;

public final class Api {

    public interface ApiOptions {
    }
}
