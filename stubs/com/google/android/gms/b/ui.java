// Stand-in for Play services' obfuscated client key: one key per API client, told apart by identity.
package com.google.android.gms.b;

public final class ui<O extends com.google.android.gms.common.api.a.a_2> {
}
