// Stand-in for the GDT SDK, not the SDK itself: only the members this project calls.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final boolean usable;
    private AbstractInterstitialADListener listener;
    private boolean received;

    public InterstitialAD(Activity activity, String appId, String posId) {
        usable = appId != null && !appId.isEmpty() && posId != null && !posId.isEmpty();
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            received = usable;
            if (usable) {
                listener.onADReceive();
            } else {
                listener.onNoAD(new AdError(AdError.INVALID_REQUEST, "invalid request: app id or position id empty"));
            }
        });
    }

    /** Opened, then closed as if the user closed it at once. */
    public void show() {
        if (!received) {
            return;
        }
        received = false;
        main.post(() -> {
            listener.onADOpened();
            listener.onADClosed();
        });
    }
}
