// Stand-in for the Google Mobile Ads SDK, not the SDK itself: only the members this project calls.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
