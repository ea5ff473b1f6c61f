// Stand-in for Play services' ApiKey: one key per API client, told apart by identity.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;

public final class ApiKey<O extends Api.ApiOptions> {
}
