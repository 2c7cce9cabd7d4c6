/*
 * Interstitial events, each reported with the mediation key.
 */
package com.galribex.interfaces;

public interface AdViewInstlListener {
    void onAdRecieved(String key);

    void onAdDisplay(String key);

    void onAdClick(String key);

    void onAdDismiss(String key);

    void onAdFailed(String key);
}
