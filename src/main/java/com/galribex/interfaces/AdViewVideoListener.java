/*
 * Rewarded video events, including whether a play earned its reward.
 */
package com.galribex.interfaces;

public interface AdViewVideoListener {
    void onAdRecieved(String key);

    void onAdPlayStart(String key);

    void onAdPlayEnd(String key, boolean rewarded);

    void onAdClose(String key);

    void onAdFailed(String key);
}
