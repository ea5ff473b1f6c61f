// Stand-in for Play services' obfuscated AvailabilityException: the failure over the connection
// results of several clients, one per client key.
package com.google.android.gms.common.api;

import android.util.ArrayMap;

import com.google.android.gms.b.ui;
import com.google.android.gms.common.a_2;

public class m extends Exception {

    private final ArrayMap<ui<?>, a_2> results;

    public m(ArrayMap<ui<?>, a_2> results) {
        this.results = results;
    }
}
