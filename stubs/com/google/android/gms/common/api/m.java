// Stand-in for Play services' obfuscated AvailabilityException: the failure over the connection
// results of several clients, one per client key.
package com.google.android.gms.common.api;

import com.google.android.gms.b.ui;
import com.google.android.gms.common.a_2;

public class m extends Exception {

    private final android.support.v4.h.a<ui<?>, a_2> results;

    public m(android.support.v4.h.a<ui<?>, a_2> results) {
        this.results = results;
    }
}
