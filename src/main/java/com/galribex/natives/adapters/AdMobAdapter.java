/*
 * Supplies native content ads from the Google Mobile Ads SDK to the AdView native flow. load
 * registers the class under a native key when the SDK's NativeAd class is present, and initAdapter
 * takes the Activity that the manager holds for the ration's key. handle initializes the SDK,
 * builds an AdLoader that asks only for content ads, and sends one request. A loaded ad is
 * converted by toNativeInfoList and handed to onAdReturned, while a failed conversion or a load
 * error reports onAdFailed. The app id and ad unit id are fixed constants, not values read from
 * the ration.
 */
package com.galribex.natives.adapters;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.galribex.AdViewAdRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.natives.NativeAdInfo;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import java.util.ArrayList;
import java.util.List;

public class AdMobAdapter extends AdViewAdapter {

    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    private Activity activity;
    private String key;

    private static int networkType() {
        return 28;
    }

    /**
     * Unlike the banner adapters, a missing SDK class prints its stack trace before registration
     * is skipped.
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.google.android.gms.ads.formats.NativeAd") != null) {
                registry.registerClass(networkType() + "_native", AdMobAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(Context context, AdViewManager adViewManager, Ration ration){
        super.initAdapter(context,adViewManager,ration);
        this.key = ration.suffixKey;
        // The Activity is looked up from the manager by key, not taken from the context argument;
        // the cast needs that stored context to be an Activity.
        this.activity = (Activity)adViewManager.getAdRationContext(key);
    }

    @Override
    public void handle() {
        super.handle();
        // The SDK is initialized again on each handle call, just before the loader is built.
        MobileAds.initialize(activity, ADMOB_APP_ID);
        AdLoader.Builder builder = new AdLoader.Builder(activity, ADMOB_AD_UNIT_ID);
        // Only content ads are requested, so the loaded callback always receives a
        // NativeContentAd.
        AdLoader adLoader = builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                // A list that toNativeInfoList could not make is a failure, and the next ration is tried.
                List<NativeAdInfo> nativeAdInfos = toNativeInfoList(ad);
                if (nativeAdInfos == null) {
                    // AdMobAdapter.super is needed inside the anonymous listener, where a plain
                    // super would mean the listener's own superclass; it reaches the AdViewAdapter
                    // implementation.
                    AdMobAdapter.super.onAdFailed(activity, key, ration);
                } else {
                    AdMobAdapter.super.onAdReturned(activity, key, ration, nativeAdInfos);
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The code table is logged ahead of the actual code so the log can be read on its
                // own.
                AdViewUtil.logInfo("errorCode:\n" +
                        "0:Something happened internally; for instance, an invalid response was received from the ad server.\n" +
                        "1:The ad request was invalid; for instance, the ad unit ID was incorrect.\n" +
                        "2：The ad request was unsuccessful due to network connectivity.\n" +
                        "3：The ad request was successful, but no ad was returned due to lack of ad inventory.");

                AdViewUtil.logInfo("AdMobNative failure, ErrorCode=" + errorCode);
                // Every load error code, 0 through 3 or any other, leads to the same failure
                // report.
                AdMobAdapter.super.onAdFailed(activity, key, ration);
            }
        }).build();

        // A default AdRequest starts one load; its result arrives in the content-ad listener or in
        // onAdFailedToLoad.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds a one-entry list; the icon URL is null for an ad without its optional logo. Any
     * exception while reading the ad, such as a missing headline or body, returns null instead of a list.
     */
    private List<NativeAdInfo> toNativeInfoList(NativeContentAd ad) {
        // Example: an ad with headline "Sale", body "Today" and no logo gives one entry with title
        // "Sale", description "Today", iconUrl null and the ad itself as origin.
        List<NativeAdInfo> nativeAdInfos = new ArrayList<>();
        try {
            NativeAdInfo nativeAdInfo = new NativeAdInfo();
            nativeAdInfo.setRation(ration);
            nativeAdInfo.setOrigin(ad);
            nativeAdInfo.setTitle(ad.getHeadline().toString());
            nativeAdInfo.setIconUrl(ad.getLogo() == null ? null : ad.getLogo().getUri().toString());
            nativeAdInfo.setDescription( ad.getBody().toString());
            // A null image list also throws on size and so makes the method return null.
            List<NativeAd.Image> images = ad.getImages();
            if(images.size()>0){

            }
            nativeAdInfos.add(nativeAdInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Null tells the loaded callback to report a failure instead of returning ads.
            nativeAdInfos = null;
        }
        return nativeAdInfos;
    }
}
