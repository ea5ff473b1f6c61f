// Stand-in for Play services' obfuscated API client: a() gives its key.
package com.google.android.gms.common.api;

import com.google.android.gms.b.ui;

public class n<O extends com.google.android.gms.common.api.a.a_2> {

    private final ui<O> key;

    public n(ui<O> key) {
        this.key = key;
    }

    public ui<O> a() {
        return key;
    }
}
