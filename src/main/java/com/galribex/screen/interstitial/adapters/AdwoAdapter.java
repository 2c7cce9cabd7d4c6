/*
 * Adapts an Adwo interstitial to the AdViewAdapter life cycle. load registers the class under
 * "3_instl" when the SDK's listener class is on the classpath, and initAdapter builds and
 * prefetches the ad. The SDK callbacks then report receipt, failure and dismissal back through the
 * superclass. The isRecieved flag and the inherited isShow flag cover both orders in which a load
 * and a show request can arrive, so either order ends in show().
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.galribex.AdViewAdRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;
import com.sixth.adwoad.ErrorCode;
import com.sixth.adwoad.InterstitialAd;
import com.sixth.adwoad.InterstitialAdListener;

public class AdwoAdapter extends AdViewAdapter implements InterstitialAdListener {

	private InterstitialAd ad;
	private Activity activity;
	/**
	 * Public and static, so one value applies to all instances; it is read at each initAdapter
	 * call and passed to setDesireAdForm.
	 */
	public static byte FS_DESIRE_AD_FORM = 0;
	private String key;
	/**
	 * Set by onReceiveAd and cleared whenever show() is reached, so one received ad leads to at
	 * most one display.
	 */
	private boolean isRecieved = false;

	private static int networkType() {
		return 3;
	}

	public static void load(AdViewAdRegistry registry) {
		try {
			// Class.forName throws rather than returning null when the class is absent, so the
			// catch below is what skips registration.
			if (Class.forName("com.sixth.adwoad.InterstitialAdListener") != null) {
				registry.registerClass(networkType() + "_instl",
						AdwoAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			return;
		}
	}

	@Override
	public void initAdapter(Context context, AdViewManager manager, Ration ration) {
		super.initAdapter(context, manager, ration);
		
		AdViewUtil.logDebug("Into Adwo");
		key = ration.suffixKey;
		// The cast requires the manager to hold an Activity for this suffix key; any other Context
		// throws ClassCastException here.
		activity = (Activity) manager.getAdRationContext(key);
		ad = new InterstitialAd(activity, ration.key, false, this);
		ad.setDesireAdForm(FS_DESIRE_AD_FORM);// 设置开发者想要的广告形式
		ad.setDesireAdType((byte) 0);// 设置想要请求的广告类型
		ad.prepareAd();// 预取广告，等弹出时直接调用显示广告
		// Cleared so that a receipt left over from an earlier init cannot let showInstl display
		// before this prefetch reports back.
		isRecieved = false;
	}

	@Override
	public void handle() {
	}

	@Override
	public void clean() {
		if (null != ad) {
			ad.dismiss();
			ad = null;
		}
	}

	@Override
	public void showInstl(Context ctx) {
		// If the ad has already arrived it is shown now; otherwise the request waits for
		// onReceiveAd, which checks isShow.
		if(isRecieved){
			isRecieved = false;
			show();
		}
		super.showInstl(ctx);
	}
	
	public void show(){
		ad.displayAd();
		super.onAdDisplyed(activity, key, ration);
	}
		
	@Override
	public void OnShow() {
		AdViewUtil.logInfo("OnShow()");
	}

	@Override
	public void onAdDismiss() {
		AdViewUtil.logInfo("onAdDismiss()");
		super.onAdClosed(activity, key, ration);
	}

	@Override
	public void onFailedToReceiveAd(ErrorCode error) {
		AdViewUtil.logInfo("onFailedToReceiveAd(), errorCode="
				+ error.getErrorCode() + ", " + error.getErrorString());
		super.onAdFailed(activity, key, ration);
	}

	@Override
	public void onLoadAdComplete() {
		AdViewUtil.logInfo("onLoadAdComplete()");
	}

	@Override
	public void onReceiveAd() {
		AdViewUtil.logInfo("onReceiveAd()");
		isRecieved = true;
		onAdRecieved(activity, key, ration);
		// A show requested before the ad arrived is served here, and both flags are cleared so
		// showInstl does not display it a second time.
		if(isShow){
			isRecieved = false;
			isShow = false;
			show();
		}
	}

}
