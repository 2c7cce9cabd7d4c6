/*
 * Connects the InMobi banner SDK to the AdView mediation framework. load registers the class under
 * a banner key only when the SDK class is on the classpath, initAdapter stores the ration's suffix
 * key and the context, and handle builds, configures, attaches and loads one InMobiBanner. The
 * adapter is itself the banner's listener, so the SDK's load result comes back through
 * onAdLoadSucceeded or onAdLoadFailed. Those callbacks report to AdViewAdapter using the stored
 * context, key and ration. initAdapter must run before handle, because handle looks up the ad view
 * by the key set there.
 */
package com.galribex.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.galribex.AdViewAdRegistry;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import java.util.HashMap;
import java.util.Map;

public class InmobiAdapter extends AdViewAdapter implements InMobiBanner.BannerAdListener {
    /**
     * Replaced by a new banner on each handle call.
     */
    private InMobiBanner mBannerAd;
    /**
     * Used only as the context argument of the report callbacks; handle takes its Activity from
     * the manager's view instead.
     */
    private Context activity;
    private String key;

    /**
     * Joined with "_banner" to form the key this class is registered under.
     */
    private static int networkType() {
        return 3;
    }

    /**
     * Class.forName throws ClassNotFoundException when the InMobi SDK is not bundled; the empty
     * catch just leaves the adapter unregistered, so the app still runs without that SDK.
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.inmobi.ads.InMobiBanner") != null) {
                registry.registerClass(networkType() + "_banner", InmobiAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // suffixKey picks which ad view of the manager this adapter serves and is passed with
        // every report.
        key = ration.suffixKey;
        activity = context;
    }

    @Override
    public void handle() {
        AdViewUtil.logInfo("Into Inmobi");
        // If the manager is already gone, nothing is loaded and nothing is reported.
        AdViewManager adViewManager = adViewManagerReference.get();
        if (adViewManager != null) {
            // The Activity comes from the context of the manager's view for this key, not from the
            // context stored in initAdapter, so that view must belong to an Activity for the cast
            // to succeed.
            Activity activity = (Activity)adViewManager.getView(adViewManager, key).getContext();
            if (activity != null){
                // ration.key is passed as the SDK account id; ration.key2 must be numeric, since
                // Long.parseLong throws NumberFormatException otherwise and nothing here catches
                // it.
                InMobiSdk.init(activity.getApplicationContext(), ration.key);
                mBannerAd = new InMobiBanner(activity,Long.parseLong(ration.key2));
                mBannerAd.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
                mBannerAd.setGravity(Gravity.CENTER_HORIZONTAL);
                // Tags every request with two fixed extras entries.
                Map<String,String> map = new HashMap<>();
                map.put("tp", "c_adview");
                map.put("tp-ver", String.valueOf(361));
                mBannerAd.setExtras(map);
                LocationManager locManger = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

                // Hand the last known location to InMobi only when location access is granted
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The GPS fix is preferred, with the network provider's last fix as fallback;
                    // if neither provider has one, null is what reaches setLocation.
                    Location loc = locManger.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (loc == null){
                        loc = locManger.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }
                    InMobiSdk.setLocation(loc);
                }
                // The listener is attached before pushSubView and load, so the load result reaches
                // this adapter.
                mBannerAd.setListener(this);
                // The banner is placed in the manager's view for this key before loading starts.
                adViewManager.pushSubView(adViewManager.getView(adViewManager, key), mBannerAd,ration);
                mBannerAd.load();
            }
        }
    }

    @Override
    public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
        AdViewUtil.logInfo("InMobi success");
        AdViewManager adViewManager = adViewManagerReference.get();
        // Success is reported only while the manager still exists, whereas a failure below is
        // reported either way.
        if (adViewManager != null) {
            // Reports received and then displayed.
            super.onAdRecieved(activity,key,ration);
            super.onAdDisplyed(activity,key,ration);
        }
    }

    @Override
    public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
        AdViewUtil.logInfo("Banner ad failed to load with error: " + inMobiAdRequestStatus.getMessage() + ",StatusCode:" + inMobiAdRequestStatus.getStatusCode());
        // Reporting the failure with this key and ration lets the framework move on from this
        // ration.
        super.onAdFailed(activity,key,ration);
    }

    @Override
    public void onAdDisplayed(InMobiBanner inMobiBanner) {
        AdViewUtil.logInfo("onAdDisplayed");
        // The loaded banner was opened full screen by the user's tap: a click, not a new impression
        super.onAdClick(activity,key,ration);
    }

    @Override
    public void onAdDismissed(InMobiBanner inMobiBanner) {
        // Dismissal, interaction, leaving the app and reward events are only logged.
        AdViewUtil.logInfo("InMobi onAdDismissed");
    }

    @Override
    public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {
        AdViewUtil.logInfo("InMobi onAdInteraction");
    }

    @Override
    public void onUserLeftApplication(InMobiBanner inMobiBanner) {
        AdViewUtil.logInfo("InMobi onUserLeftApplication");
    }

    @Override
    public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {
        AdViewUtil.logInfo("InMobi onAdRewardActionCompleted");
    }
}
