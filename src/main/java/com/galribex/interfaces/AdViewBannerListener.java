/*
 * Banner events, each reported with the mediation key.
 */
package com.galribex.interfaces;

public interface AdViewBannerListener {
    void onAdReady(String key);

    void onAdDisplay(String key);

    void onAdClick(String key);

    void onAdClose(String key);

    void onAdFailed(String key);
}
