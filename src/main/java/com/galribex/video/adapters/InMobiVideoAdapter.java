/*
 * Serves an InMobi interstitial as a video ad and registers it under "82_video". The number
 * matches the InMobi interstitial adapter, but the suffix differs, so both entries can exist.
 * initAdapter initialises the SDK with ration.key. handle waits one second on a Handler and then
 * builds and loads the interstitial for the placement in ration.key2. Readiness is the SDK's
 * isReady. Display maps to start of play, reward completion to end of play, interaction to a click
 * and dismissal to close.
 */
package com.galribex.video.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.galribex.AdViewAdRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import java.util.Map;

public class InMobiVideoAdapter extends AdViewAdapter implements InMobiInterstitial.InterstitialAdListener2 {

	private InMobiInterstitial mInterstitialAd;
	private Activity activity;
	private String key;

	private static int networkType() {
		return 82;
	}

	public static void load(AdViewAdRegistry registry) {
		try {
			if (Class.forName("com.inmobi.sdk.InMobiSdk") != null) {
				registry.registerClass(networkType() + "_video",
						InMobiVideoAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			return;
		}
	}
	
	@Override
	public void handle() {
		// new Handler() binds to the calling thread's Looper, so handle must run on a thread that
		// has one. The runnable runs on that thread about 1000 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Long.valueOf throws NumberFormatException inside the runnable if key2 is not a
				// decimal number. Each handle call replaces any earlier interstitial.
				mInterstitialAd = new InMobiInterstitial(activity, Long.valueOf(ration.key2), InMobiVideoAdapter.this);
				mInterstitialAd.load();
			}
		}, 1000);
	}
	
	@Override
	public void initAdapter(Context context, AdViewManager manager, Ration ration) {
		super.initAdapter(context, manager, ration);
		key = ration.suffixKey;
		activity = (Activity) manager.getAdRationContext(key);
		// The SDK is initialised here, one second or more before handle's runnable creates the
		// interstitial that needs it.
		InMobiSdk.init(activity, ration.key);
	}

	@Override
	public void clean() {

	}
	
	@Override
	public void showInstl(Context ctx) {
		// mInterstitialAd stays null until the delayed runnable has run; a show asked before that
		// is served by onAdLoadSucceeded.
		if(mInterstitialAd != null && mInterstitialAd.isReady()){
			show();
		}
		super.showInstl(ctx);
	}
	
	public void show(){
		// Readiness is logged because show() is reached from showInstl after an isReady check and
		// also from onAdLoadSucceeded.
		AdViewUtil.logInfo("is ready " + mInterstitialAd.isReady());
		mInterstitialAd.show();
	}

	@Override
	public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
		AdViewUtil.logInfo("onAdRewardActionCompleted");
		// InMobi's reward completion ends play with true; the reward map is not read.
		super.onAdEndPlay(activity, key, ration, true);

	}

	@Override
	public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
	}

	@Override
	public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
	}

	@Override
	public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
		AdViewUtil.logInfo("onAdDisplayed");
		// Start of play is reported when InMobi confirms the display, not when show() is called.
		super.onAdStartPlay(activity, key, ration);
	}

	@Override
	public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
		super.onAdClosed(activity, key, ration);
	}

	@Override
	public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
		AdViewUtil.logInfo("onAdClick");
		super.onAdClick(activity, key, ration);
	}

	@Override
	public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
		AdViewUtil.logInfo("onAdLoadSucceeded"+inMobiInterstitial.isReady());
		onAdRecieved(activity, key, ration);
		// A show asked for before the delayed load finished is served here, and isShow is cleared
		// so it is not repeated.
		if(isShow){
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
	}

	@Override
	public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
	}

}
