// Stand-in for the InMobi SDK, not the SDK itself: only the members this project calls.
package com.inmobi.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitial {
    private final long placementId;
    private final InterstitialAdListener2 listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Extras are ignored in this stub, unlike the InMobi SDK, which sends them with the request.
     */
    public void setExtras(Map<String, String> extras) {
    }

    /**
     * Both callbacks fire together in one post, with no network request; only a placement id of 0
     * fails.
     */
    public void load() {
        InMobiAdRequestStatus.MAIN.post(() -> {
            if (placementId != 0) {
                ready = true;
                listener.onAdReceived(this);
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, InMobiAdRequestStatus.invalid());
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Displayed, the reward action completed, then dismissed as if the user closed it at once. */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        InMobiAdRequestStatus.MAIN.post(() -> {
            listener.onAdWillDisplay(this);
            listener.onAdDisplayed(this);
            listener.onAdRewardActionCompleted(this, new HashMap<>());
            listener.onAdDismissed(this);
        });
    }

    public interface InterstitialAdListener2 {
        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onAdReceived(InMobiInterstitial ad);

        void onAdWillDisplay(InMobiInterstitial ad);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdDisplayFailed(InMobiInterstitial ad);

        void onAdDismissed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

        void onUserLeftApplication(InMobiInterstitial ad);
    }
}
