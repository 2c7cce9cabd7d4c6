/*
 * Wraps an InMobi interstitial for the AdViewAdapter framework and registers it under "82_instl"
 * when the InMobi SDK class is present. initAdapter does all the setup: it initialises the SDK
 * with ration.key, builds the interstitial from the numeric placement id in ration.key2, attaches
 * extras and an optional last known location, and then starts loading. handle and clean do
 * nothing. InMobi callbacks drive the superclass notifications for receipt, failure, click and
 * close. isRecieved and the inherited isShow flag decide whether show() runs when the show request
 * arrives or when the load completes.
 */
package com.galribex.screen.interstitial.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.galribex.AdViewAdRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import java.util.HashMap;
import java.util.Map;

public class InMobiAdapter extends AdViewAdapter implements InMobiInterstitial.InterstitialAdListener2 {

	private InMobiInterstitial mInterstitialAd;
	private Activity activity;
	private String key;
	/**
	 * True from a successful load until the next show(), so a loaded interstitial is displayed at
	 * most once.
	 */
	private boolean isRecieved = false;

	private static int networkType() {
		return 82;
	}

	public static void load(AdViewAdRegistry registry) {
		try {
			// Class.forName throws when the SDK is missing, and the catch then returns without
			// registering.
			if (Class.forName("com.inmobi.sdk.InMobiSdk") != null) {
				registry.registerClass(networkType() + "_instl",
						InMobiAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			return;
		}
	}
	
	@Override
	public void handle() {
	}
	
	@Override
	public void initAdapter(Context context, AdViewManager manager, Ration ration) {
		super.initAdapter(context, manager, ration);
		key = ration.suffixKey;
		// The cast requires the manager to hold an Activity for this suffix key; the SDK, the
		// interstitial and the location lookup all use it.
		activity = (Activity) manager.getAdRationContext(key);
		InMobiSdk.init(activity, ration.key);
		// Long.parseLong throws NumberFormatException if key2 is empty or not a decimal number,
		// and nothing in initAdapter catches it.
		mInterstitialAd = new InMobiInterstitial(activity, Long.parseLong(ration.key2), this);
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("tp", "c_adview"); //Pass the third party name using this key.
    	map.put("tp-ver", String.valueOf(361));
    	// Extras are attached before load() so they go out with the request.
    	mInterstitialAd.setExtras(map);
		LocationManager locManger = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// Location is only read when the permission for both providers is granted
		if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
			// GPS is tried first and the network provider is the fallback; if both return null,
			// null is what reaches setLocation.
			Location loc = locManger.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if(loc == null){
				loc = locManger.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			InMobiSdk.setLocation(loc);
		}
		// Loading starts last, so the listener, extras and location are all in place before any
		// callback can arrive.
		mInterstitialAd.load();
	}

	@Override
	public void clean() {

	}
	
	@Override
	public void showInstl(Context ctx) {
		// Shows at once if the load has already succeeded; otherwise onAdLoadSucceeded serves the
		// request through isShow.
		if(isRecieved){
			isRecieved = false;
			show();
		}
		super.showInstl(ctx);
	}
	
	public void show(){
		mInterstitialAd.show();
		// The display is reported right after the show call, without waiting for onAdDisplayed,
		// which only logs.
		super.onAdDisplyed(activity, key, ration);
	}

	@Override
	public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
		AdViewUtil.logInfo("onAdRewardActionCompleted");
	}

	@Override
	public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
		AdViewUtil.logInfo("onAdDisplayFailed");
	}

	@Override
	public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
		AdViewUtil.logInfo("onAdWillDisplay"+inMobiInterstitial);
	}

	@Override
	public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
		AdViewUtil.logInfo("onAdDisplayed");
	}

	@Override
	public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
		super.onAdClosed(activity, key, ration);
	}

	@Override
	public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
		AdViewUtil.logInfo("onAdClick");
		// Any interaction InMobi reports is counted as a click.
		super.onAdClick(activity, key, ration);
	}

	@Override
	public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
		isRecieved = true;
		onAdRecieved(activity, key, ration);
		// A show asked for before the load finished runs here, and both flags are cleared so
		// showInstl cannot repeat it.
		if(isShow){
			isRecieved = false;
			isShow = false;
			show();
		}
	}

	@Override
	public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
		AdViewUtil.logInfo("InMobi failure, ErrorCode="+inMobiAdRequestStatus.getMessage());
		super.onAdFailed(activity, key, ration);
	}

	@Override
	public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
		AdViewUtil.logInfo("onAdReceived");
	}

	@Override
	public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
		AdViewUtil.logInfo("onUserLeftApplication");
	}

}
