// Stand-in for the Adwo SDK, not the SDK itself: only the members this project calls.
package com.sixth.adwoad;

public interface InterstitialAdListener {
    void onReceiveAd();

    void onLoadAdComplete();

    void onFailedToReceiveAd(ErrorCode errorCode);

    void OnShow();

    void onAdDismiss();
}
