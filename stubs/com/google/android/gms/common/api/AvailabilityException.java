// Stand-in for Play services' AvailabilityException: the failure over the connection results of
// several clients, one per client key.
package com.google.android.gms.common.api;

import android.util.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ApiKey;

public class AvailabilityException extends Exception {

    private final ArrayMap<ApiKey<?>, ConnectionResult> results;

    public AvailabilityException(ArrayMap<ApiKey<?>, ConnectionResult> results) {
        this.results = results;
    }
}
