// Stand-in for Play services' obfuscated API options: the type a client's options have.
package com.google.android.gms.common.api.a;

public interface a_2 {
}
