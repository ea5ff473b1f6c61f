// Stand-in for Play services' AdRequest: c_2 under its readable name, with its Builder.
package com.google.android.gms.ads;

public class AdRequest extends c_2 {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
