/*
 * Supplies InMobi native ads to the AdView native flow. load registers the class under a native
 * key when InMobiNative is present, and initAdapter takes the Activity that the manager holds for
 * the ration's key. handle sets the SDK log level, initializes it and creates one InMobiNative
 * with this adapter as its listener. It then adds tagging extras and, when both location
 * permissions are granted, the last known location, and starts the load. A successful load becomes
 * a one-entry NativeAdInfo list for onAdReturned and a failed load becomes onAdFailed; the
 * full-screen, impression, click, playback and status callbacks only log or do nothing.
 */
package com.galribex.natives.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.InMobiSdk;
import com.galribex.AdViewAdRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.natives.NativeAdInfo;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InMobiAdapter extends AdViewAdapter implements InMobiNative.NativeAdListener {
    private Activity activity;
    private String key;
    /**
     * Replaced on each handle call; toNativeInfoList records this field, not its argument, as the
     * origin.
     */
    private InMobiNative imNative;

    private static int networkType() {
        return 27;
    }

    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.inmobi.ads.InMobiNative") != null) {
                registry.registerClass(networkType() + "_native", InMobiAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            // A missing SDK class is printed and the adapter simply stays unregistered.
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        this.key = ration.suffixKey;
        // The manager's context for the key must be an Activity, or the cast throws.
        this.activity = (Activity) adViewManager.getAdRationContext(key);
    }

    @Override
    public void handle() {
        super.handle();
        // A static setting, so it raises logging for the whole InMobi SDK each time handle runs.
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        // Unlike the banner adapter, init gets the Activity itself rather than its application
        // context.
        InMobiSdk.init(activity, ration.key);
        // ration.key2 must be numeric, or Long.parseLong throws NumberFormatException before any
        // listener callback.
        imNative = new InMobiNative(activity, Long.parseLong(ration.key2), this);
        Map<String, String> map = new HashMap<>();
        map.put("tp", "c_adview");
        map.put("tp-ver", String.valueOf(361));
        imNative.setExtras(map);

        LocationManager locManger = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Hand the last known location to InMobi only when location access is granted
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // GPS first, network as fallback; with no fix from either, null is passed on.
            Location loc = locManger.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (loc == null) {
                loc = locManger.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            InMobiSdk.setLocation(loc);
        }
        // The result arrives through onAdLoadSucceeded or onAdLoadFailed on this adapter.
        imNative.load();
    }

    /**
     * Copies title, description, landing page link and icon URL from the SDK getters into one
     * entry; nothing is caught here, so an exception propagates out of onAdLoadSucceeded.
     */
    private List<NativeAdInfo> toNativeInfoList(InMobiNative inMobiNative) {
        List<NativeAdInfo> data = new ArrayList<>();
        NativeAdInfo nativeAdInfo = new NativeAdInfo();
        nativeAdInfo.setRation(ration);
        nativeAdInfo.setOrigin(imNative);
        nativeAdInfo.setTitle(inMobiNative.getAdTitle());
        nativeAdInfo.setDescription(inMobiNative.getAdDescription());
        nativeAdInfo.setLink(inMobiNative.getAdLandingPageUrl());
        nativeAdInfo.setIconUrl(inMobiNative.getAdIconUrl());
        data.add(nativeAdInfo);
        return data;
    }

    @Override
    public void onAdLoadSucceeded(InMobiNative inMobiNative) {
        AdViewUtil.logInfo("onAdLoadSucceeded");
        // Unlike the AdMob adapter, the conversion never returns null, so success always reports a
        // one-entry list.
        super.onAdReturned(activity, key, ration, toNativeInfoList(inMobiNative));
    }

    @Override
    public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
        // Any exception from reading the status or from the failure report is printed here rather
        // than thrown back into the SDK.
        try {
            AdViewUtil.logInfo("InMobiNative failure, ErrorCode=" + inMobiAdRequestStatus.getStatusCode());
            super.onAdFailed(activity, key, ration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Full-screen dismissal and display only log, while impression, click, playback and status
     * changes are ignored.
     */
    public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
        AdViewUtil.logInfo("onAdDismissed");
    }

    public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {

    }

    public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
        AdViewUtil.logInfo("onAdDisplayed");

    }

    public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
        AdViewUtil.logInfo("onUserLeftApplication");
    }

    public void onAdImpressed(@NonNull InMobiNative inMobiNative) {

    }

    public void onAdClicked(@NonNull InMobiNative inMobiNative) {

    }

    public void onMediaPlaybackComplete(@NonNull InMobiNative inMobiNative) {

    }

    public void onAdStatusChanged(@NonNull InMobiNative inMobiNative) {

    }
}
