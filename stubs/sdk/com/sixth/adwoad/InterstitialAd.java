// Stand-in for the Adwo SDK, not the SDK itself: only the members this project calls.
package com.sixth.adwoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String publisherId;
    private final InterstitialAdListener listener;
    private boolean received;

    public InterstitialAd(Context context, String publisherId, boolean testMode, InterstitialAdListener listener) {
        this.publisherId = publisherId;
        this.listener = listener;
    }

    public void setDesireAdForm(byte form) {
    }

    public void setDesireAdType(byte type) {
    }

    public void prepareAd() {
        final boolean usable = publisherId != null && !publisherId.isEmpty();
        main.post(() -> {
            received = usable;
            if (usable) {
                listener.onReceiveAd();
                listener.onLoadAdComplete();
            } else {
                listener.onFailedToReceiveAd(new ErrorCode(ErrorCode.INVALID_REQUEST, "invalid request: no publisher id"));
            }
        });
    }

    /** Shown, then dismissed as if the user closed it at once. */
    public void displayAd() {
        if (!received) {
            return;
        }
        received = false;
        main.post(() -> {
            listener.OnShow();
            listener.onAdDismiss();
        });
    }

    public void dismiss() {
    }
}
