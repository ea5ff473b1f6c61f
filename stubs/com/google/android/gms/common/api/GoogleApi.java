// Stand-in for Play services' GoogleApi, an API client: getApiKey() gives its key.
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.internal.ApiKey;

public class GoogleApi<O extends Api.ApiOptions> {

    private final ApiKey<O> key;

    public GoogleApi(ApiKey<O> key) {
        this.key = key;
    }

    public ApiKey<O> getApiKey() {
        return key;
    }
}
