/*
 * Runs AdMob rewarded video through the AdViewAdapter framework and registers it under "93_video"
 * when AdRequest is on the classpath. initAdapter stores the suffix key and the Activity. handle
 * initialises MobileAds with ration.key, gets the rewarded video instance and requests an ad for
 * unit ID ration.key2, unless one is already loaded. Readiness is read from the SDK's isLoaded
 * instead of a local flag. The video callbacks map to the superclass start, end, click, close,
 * receive and failure notifications.
 */
package com.galribex.video.adapters;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.galribex.AdViewAdRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

public class AdMobVideoAdapter extends AdViewAdapter implements RewardedVideoAdListener {

	private RewardedVideoAd mRewardedVideoAd;
	private Activity activity;
	private String key;

	private static int networkType() {
		return 93;
	}

	public static void load(AdViewAdRegistry registry) {
		try {
			if (Class.forName("com.google.android.gms.ads.AdRequest") != null) {
				registry.registerClass(networkType() + "_video",
						AdMobVideoAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			return;
		}
	}

	@Override
	public void initAdapter(Context context, AdViewManager manager, Ration ration) {
		super.initAdapter(context, manager, ration);
		key = ration.suffixKey;
		// The cast requires the manager to hold an Activity for this suffix key.
		activity = (Activity) manager.getAdRationContext(key);
	}

	@Override
	public void handle() {
		MobileAds.initialize(activity, ration.key);
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
		mRewardedVideoAd.setRewardedVideoAdListener(this);
		// The request is skipped when the instance already holds a loaded ad, so a repeat handle
		// call does not ask for a second one.
		if(!mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.loadAd(ration.key2, new AdRequest.Builder().build());
		}
	}

	@Override
	public void showInstl(Context ctx) {
		// Readiness comes from the SDK. When nothing is loaded yet, onRewardedVideoAdLoaded shows
		// the ad later if isShow is set.
		if(mRewardedVideoAd.isLoaded()) {
			show();
		}
		super.showInstl(ctx);
	}
	
	public void show(){
		mRewardedVideoAd.show();
	}

	@Override
	public void clean() {

	}

	@Override
	public void onRewardedVideoStarted() {
		AdViewUtil.logInfo("onAdDisplayed");
		super.onAdStartPlay(activity, key, ration);
	}

	@Override
	public void onRewardedVideoAdOpened() {
		AdViewUtil.logInfo("onRewardedVideoAdOpened");
	}

	@Override
	public void onRewardedVideoAdClosed() {
		super.onAdClosed(activity, key, ration);
	}

	@Override
	public void onRewarded(RewardItem rewardItem) {
		AdViewUtil.logInfo("onAdRewardActionCompleted");
		// The reward callback ends play with true; the RewardItem contents are not used.
		super.onAdEndPlay(activity, key, ration, true);
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		AdViewUtil.logInfo("onAdClick");
		// Leaving the application counts as a click.
		super.onAdClick(activity, key, ration);
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		AdViewUtil.logInfo("onRewardedVideoAdLoaded");
		onAdRecieved(activity, key, ration);
		// No local flag needs clearing here because readiness is always read back from the SDK.
		if(isShow){
			isShow = false;
			show();
		}
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		// A fixed legend of the four AdMob error codes is logged before the code actually
		// received.
		AdViewUtil.logInfo("errorCode:\n" +
				"0:Something happened internally; for instance, an invalid response was received from the ad server.\n" +
				"1:The ad request was invalid; for instance, the ad unit ID was incorrect.\n" +
				"2：The ad request was unsuccessful due to network connectivity.\n" +
				"3：The ad request was successful, but no ad was returned due to lack of ad inventory.");
		AdViewUtil.logInfo("AdMob failure, ErrorCode="+errorCode);
		super.onAdFailed(activity, key, ration);
	}
}
