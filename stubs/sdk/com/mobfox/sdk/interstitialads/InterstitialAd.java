// Stand-in for the MobFox SDK, not the SDK itself: only the members this project calls.
package com.mobfox.sdk.interstitialads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private String inventoryHash;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setInventoryHash(String inventoryHash) {
        this.inventoryHash = inventoryHash;
    }

    public void load() {
        final boolean usable = inventoryHash != null && !inventoryHash.isEmpty();
        main.post(() -> {
            loaded = usable;
            if (usable) {
                listener.onInterstitialLoaded(this);
            } else {
                listener.onInterstitialFailed(this, new Exception("invalid request: no inventory hash"));
            }
        });
    }

    /** Shown, then closed as if the user closed it at once. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        main.post(() -> {
            listener.onInterstitialShown(this);
            listener.onInterstitialClosed(this);
        });
    }
}
