// Stand-in for Play services' AdListener: a_2 under its readable name.
package com.google.android.gms.ads;

public class AdListener extends a_2 {
}
