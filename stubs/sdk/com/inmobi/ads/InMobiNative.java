// Stand-in for the InMobi SDK, not the SDK itself: only the members this project calls.
package com.inmobi.ads;

import android.content.Context;

import java.util.Map;

/** Its content is made from the placement id that was loaded. */
public class InMobiNative {
    private final long placementId;
    private final NativeAdListener listener;

    public InMobiNative(Context context, long placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setExtras(Map<String, String> extras) {
    }

    public void load() {
        InMobiAdRequestStatus.MAIN.post(() -> {
            if (placementId != 0) {
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, InMobiAdRequestStatus.invalid());
            }
        });
    }

    public String getAdTitle() {
        return "Ad " + placementId;
    }

    public String getAdDescription() {
        return "Native ad of placement " + placementId;
    }

    public String getAdIconUrl() {
        return "https://ads.invalid/" + placementId + "/icon.png";
    }

    public String getAdLandingPageUrl() {
        return "https://ads.invalid/" + placementId;
    }

    public interface NativeAdListener {
        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);
    }
}
