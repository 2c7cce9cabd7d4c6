/*
 * A singleton manager of native rations. Its only forwarded success is the ad list from
 * onAdReturned.
 */
package com.galribex.manager;

import android.content.Context;

import com.galribex.interfaces.AdViewNativeListener;
import com.galribex.natives.NativeAdInfo;

import java.util.List;

/** Native ads: the NativeAdInfo list goes to the listener. */
public class AdViewNativeManager extends AdViewManager {
    private static AdViewNativeManager instance;

    private AdViewNativeManager(Context context) {
        super(context, "native");
    }

    /**
     * The first caller's context builds the singleton; contexts passed later are ignored.
     */
    public static synchronized AdViewNativeManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewNativeManager(context);
        }
        return instance;
    }

    public void requestAd(Context context, String key, AdViewNativeListener listener) {
        request(context, key, listener);
    }

    @Override
    protected void notifyFailed(Object listener, String key) {
        ((AdViewNativeListener) listener).onAdFailed(key);
    }

    /**
     * Passes the adapter's list on unchanged to the listener of the key's latest request.
     */
    @Override
    public void onAdReturned(String key, List<NativeAdInfo> ads) {
        ((AdViewNativeListener) getListener(key)).onAdRecieved(key, ads);
    }
}
