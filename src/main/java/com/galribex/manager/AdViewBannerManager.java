/*
 * A singleton manager of banner rations. Requests go through the base class's ration fallback, and
 * the adapter callbacks are passed to the key's banner listener. onAdRecieved is reported as
 * onAdReady.
 */
package com.galribex.manager;

import android.content.Context;

import com.galribex.AdViewLayout;
import com.galribex.interfaces.AdViewBannerListener;

/** Banners: the network's view lands in the key's AdViewLayout. */
public class AdViewBannerManager extends AdViewManager {
    private static AdViewBannerManager instance;

    private AdViewBannerManager(Context context) {
        super(context, "banner");
    }

    /**
     * The first caller's context builds the singleton; contexts passed later are ignored here.
     */
    public static synchronized AdViewBannerManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewBannerManager(context);
        }
        return instance;
    }

    public void requestAd(Context context, String key, AdViewBannerListener listener) {
        request(context, key, listener);
    }

    /**
     * Returns the key's AdViewLayout, made again when it was created with a different context.
     */
    public AdViewLayout getAdViewLayout(Context context, String key) {
        return getSlot(context, key);
    }

    /**
     * The listener of the key's latest request, cast to the banner type.
     */
    private AdViewBannerListener listener(String key) {
        return (AdViewBannerListener) getListener(key);
    }

    @Override
    protected void notifyFailed(Object listener, String key) {
        ((AdViewBannerListener) listener).onAdFailed(key);
    }

    /* the ad has arrived: ready to show (the networks' own "ready" comes with it and is not told twice) */
    @Override
    public void onAdRecieved(String key) {
        // Banners report arrival as onAdReady, since the base class's onAdReady does nothing.
        listener(key).onAdReady(key);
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
        // The manager's onAdClosed is reported as the listener's onAdClose.
        listener(key).onAdClose(key);
    }
}
