/*
 * A singleton manager of rewarded video rations. It forwards arrival, play start, play end with
 * the reward flag, and close to the key's listener; playVideo goes through the same show path as
 * interstitials.
 */
package com.galribex.manager;

import android.content.Context;

import com.galribex.interfaces.AdViewVideoListener;

/** Rewarded videos: received, then playVideo plays it. */
public class AdViewVideoManager extends AdViewManager {
    private static AdViewVideoManager instance;

    private AdViewVideoManager(Context context) {
        super(context, "video");
    }

    /**
     * The first caller's context builds the singleton; contexts passed later are ignored.
     */
    public static synchronized AdViewVideoManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewVideoManager(context);
        }
        return instance;
    }

    public void requestAd(Context context, String key, AdViewVideoListener listener) {
        request(context, key, listener);
    }

    /** Plays the key's video, or has it played when it arrives. */
    public void playVideo(Context context, String key) {
        // Does nothing when the key has no request or when every ration has failed; otherwise it
        // plays now or once the ad arrives.
        show(context, key);
    }

    private AdViewVideoListener listener(String key) {
        return (AdViewVideoListener) getListener(key);
    }

    @Override
    protected void notifyFailed(Object listener, String key) {
        ((AdViewVideoListener) listener).onAdFailed(key);
    }

    @Override
    public void onAdRecieved(String key) {
        listener(key).onAdRecieved(key);
    }

    @Override
    public void onAdStartPlay(String key) {
        listener(key).onAdPlayStart(key);
    }

    @Override
    public void onAdEndPlay(String key, boolean rewarded) {
        // rewarded comes unchanged from the adapter's onAdEndPlay.
        listener(key).onAdPlayEnd(key, rewarded);
    }

    @Override
    public void onAdClosed(String key) {
        listener(key).onAdClose(key);
    }
}
