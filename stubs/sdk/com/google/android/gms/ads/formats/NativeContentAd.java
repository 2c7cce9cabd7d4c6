// Stand-in for the Google Mobile Ads SDK, not the SDK itself: only the members this project calls.
package com.google.android.gms.ads.formats;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** Its content is made from the ad unit id that was loaded. */
public class NativeContentAd extends NativeAd {
    private final String adUnitId;

    public NativeContentAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public CharSequence getHeadline() {
        return "Ad " + adUnitId;
    }

    public CharSequence getBody() {
        return "Content ad of " + adUnitId;
    }

    public Image getLogo() {
        return new Image(Uri.parse("https://ads.invalid/" + Uri.encode(adUnitId) + "/logo.png"));
    }

    public List<Image> getImages() {
        return new ArrayList<>();
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
