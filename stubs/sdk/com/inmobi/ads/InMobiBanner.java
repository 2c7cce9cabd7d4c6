// Stand-in for the InMobi SDK, not the SDK itself: only the members this project calls.
package com.inmobi.ads;

import android.content.Context;
import android.view.View;

import java.util.Map;

/** A plain view. */
public class InMobiBanner extends View {
    public enum AnimationType { ROTATE_HORIZONTAL_AXIS }

    private final long placementId;
    private BannerAdListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public long getPlacementId() {
        return placementId;
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Empty in this stub, so no animation is set, unlike the InMobi SDK, which uses this type when
     * the banner changes ads.
     */
    public void setAnimationType(AnimationType type) {
    }

    public void setGravity(int gravity) {
    }

    /**
     * Extras are dropped here, while the InMobi SDK sends them with the ad request.
     */
    public void setExtras(Map<String, String> extras) {
    }

    /**
     * Nothing is fetched: only a placement id of 0 fails.
     */
    public void load() {
        InMobiAdRequestStatus.MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (placementId != 0) {
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, InMobiAdRequestStatus.invalid());
            }
        });
    }

    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner banner);

        void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status);

        void onAdDisplayed(InMobiBanner banner);

        void onAdDismissed(InMobiBanner banner);

        void onAdInteraction(InMobiBanner banner, Map<Object, Object> params);

        void onUserLeftApplication(InMobiBanner banner);

        void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> rewards);
    }
}
