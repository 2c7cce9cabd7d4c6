/*
 * A singleton manager of interstitial rations. It requests through the base class's fallback and
 * forwards the callbacks to the key's listener. showAd shows the key's ad.
 */
package com.galribex.manager;

import android.content.Context;

import com.galribex.interfaces.AdViewInstlListener;

/** Interstitials: received, then showAd shows it. */
public class AdViewInstlManager extends AdViewManager {
    private static AdViewInstlManager instance;

    private AdViewInstlManager(Context context) {
        super(context, "instl");
    }

    /**
     * The first caller's context builds the singleton; contexts passed later are ignored here.
     */
    public static synchronized AdViewInstlManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewInstlManager(context);
        }
        return instance;
    }

    public void requestAd(Context context, String key, AdViewInstlListener listener) {
        request(context, key, listener);
    }

    /** Shows the key's ad, or has it shown when it arrives. */
    public void showAd(Context context, String key) {
        // Does nothing when the key has no request or when every ration has failed; otherwise the
        // show request carries over to later rations.
        show(context, key);
    }

    private AdViewInstlListener listener(String key) {
        return (AdViewInstlListener) getListener(key);
    }

    @Override
    protected void notifyFailed(Object listener, String key) {
        ((AdViewInstlListener) listener).onAdFailed(key);
    }

    @Override
    public void onAdRecieved(String key) {
        listener(key).onAdRecieved(key);
    }

    @Override
    public void onAdDisplyed(String key) {
        listener(key).onAdDisplay(key);
    }

    @Override
    public void onAdClick(String key) {
        listener(key).onAdClick(key);
    }

    @Override
    public void onAdClosed(String key) {
        // The manager's onAdClosed is reported as the listener's onAdDismiss.
        listener(key).onAdDismiss(key);
    }
}
