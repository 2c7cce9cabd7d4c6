// Stand-in for the MobFox SDK, not the SDK itself: only the members this project calls.
package com.mobfox.sdk.interstitialads;

public interface InterstitialAdListener {
    void onInterstitialLoaded(InterstitialAd ad);

    void onInterstitialFailed(InterstitialAd ad, Exception e);

    void onInterstitialClosed(InterstitialAd ad);

    void onInterstitialFinished();

    void onInterstitialClicked(InterstitialAd ad);

    void onInterstitialShown(InterstitialAd ad);
}
