/*
 * Connects a MobFox interstitial to the AdViewAdapter framework and registers it under "80_instl"
 * when the SDK class is present. initAdapter only records the suffix key and the Activity. handle
 * then creates the ad, sets this adapter as listener, sets the inventory hash from ration.key and
 * loads it, so handle must run after initAdapter. The load, failure, close and click callbacks
 * feed the superclass notifications. isRecieved and the inherited isShow flag choose whether
 * show() runs on the show request or on load.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.galribex.AdViewAdRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;
import com.mobfox.sdk.interstitialads.InterstitialAd;
import com.mobfox.sdk.interstitialads.InterstitialAdListener;

public class MobFoxAdapter extends AdViewAdapter implements InterstitialAdListener {

    private InterstitialAd interstitial;
    private String key;
    private Activity activity;
    /**
     * Set only in onInterstitialLoaded, so whenever it is true, interstitial has already been
     * created by handle.
     */
    private boolean isRecieved = false;

    private static int networkType() {
        return 80;
    }

    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.mobfox.sdk.interstitialads.InterstitialAd") != null) {
                registry.registerClass(networkType() + "_instl", MobFoxAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            return;
        }
    }

    @Override
    public void initAdapter(Context context, AdViewManager manager, Ration ration) {
        super.initAdapter(context, manager, ration);
        key = ration.suffixKey;
        // The cast requires an Activity for this suffix key; handle later builds the ad from it.
        activity = (Activity) manager.getAdRationContext(key);
    }

    @Override
    public void handle() {
        // Each handle call builds a fresh InterstitialAd and drops the earlier reference.
        interstitial = new InterstitialAd(activity);
        interstitial.setListener(this);
        interstitial.setInventoryHash(ration.key);
        interstitial.load();
    }

    @Override
    public void showInstl(Context ctx) {
        // A loaded ad is shown at once; an unloaded one is left to onInterstitialLoaded through
        // isShow.
        if(isRecieved){
            isRecieved = false;
            show();
        }
        super.showInstl(ctx);
    }

    public void show(){
        // Exceptions from show() are printed and swallowed, and onAdDisplyed is then skipped
        // because it sits after show() inside the try.
        try {
            interstitial.show();
            super.onAdDisplyed(activity, key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInterstitialLoaded(InterstitialAd interstitialAd) {
        try {
            AdViewUtil.logInfo("onInterstitialLoaded()");
            isRecieved = true;
            onAdRecieved(activity, key, ration);
            // A pending show request is served on load, and both flags are cleared so showInstl
            // does not show the ad again.
            if(isShow){
                isRecieved = false;
                isShow = false;
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInterstitialFailed(InterstitialAd interstitialAd, Exception e) {
        super.onAdFailed(activity, key, ration);
    }

    @Override
    public void onInterstitialClosed(InterstitialAd interstitial) {
        super.onAdClosed(activity, key, ration);
    }

    @Override
    public void onInterstitialFinished() {

    }

    @Override
    public void onInterstitialClicked(InterstitialAd ad) {
        super.onAdClick(activity, key, ration);
    }

    @Override
    public void onInterstitialShown(InterstitialAd ad) {

    }
}
