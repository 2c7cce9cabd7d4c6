/*
 * Sets up advertising for a host Activity, doing all of it inside the constructor. The constructor
 * reads the bundled market name and stored preferences, then fetches remote settings on parallel
 * threads and waits for them. It may offer an app upgrade and turns ads off during an initial
 * delay window. It then picks a layout page, reveals the placeholder layouts named by
 * AdsConductor, and attaches a banner and an exit interstitial according to vendor bit flags.
 * Leaving the app goes through the static canExit flag: showExitInstlAds arms it and shows the
 * chosen interstitial, and appExit (called directly or from ad callbacks) finishes the activities
 * and kills the process once canExit is true.
 */
package com.velbevio.ads_manager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.util.Xml;
import android.view.InflateException;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.velbevio.ads_manager.upgrade.WVersionManager;
import com.velbevio.ads_manager.webservice.AdsWebservice;
import com.velbevio.ads_manager.webservice.AdsWebserviceData;
import com.velbevio.conductor.AdsConductor;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.galribex.InitConfiguration;
import com.galribex.interfaces.AdViewInstlListener;
import com.galribex.manager.AdViewBannerManager;
import com.galribex.manager.AdViewInstlManager;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.sixth.adwoad.ErrorCode;
import com.sixth.adwoad.InterstitialAd;
import com.sixth.adwoad.InterstitialAdListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * @Description  : Ads Manager Class
 * @ClassName    : AdsManager 
 */
public class AdsManager extends Activity{
	/**
	 * Created in initPreference and then used by getWebserviceData, checkVersion and appExit. It
	 * is still null during the first debugPrintStatus call, which is why that method checks it.
	 */
	private AdsManagerPreference adsPreference = null;
	
	//layouts definition
	private LinearLayout ads_game_top_layout = null; 
	/**
	 * Each placeholder is looked up from an AdsConductor id, where -1 means the placeholder is not
	 * used and the field stays null. All of them are nulled again when AdsShowAllBanner is false,
	 * so every later check on them must allow null.
	 */
	private LinearLayout ads_place_1_layout = null;
	private LinearLayout ads_place_2_layout = null;
	private LinearLayout ads_place_3_layout = null;
	private LinearLayout ads_place_4_layout = null;
	private LinearLayout ads_place_5_layout = null;
	private LinearLayout ads_place_6_layout = null;
	private LinearLayout ads_place_7_layout = null;
	/*for Adwo*/
	private InterstitialAd adwoInterstitialAd = null;
	/*for tengxun, GDT*/
	private InterstitialAD gdtInterstitialAd = null;
	/*for inmobi*/
	private InMobiBanner ads_inmobi_view = null;	
	/*for admob*/
	private com.google.android.gms.ads.InterstitialAd admobInterstitialAd;
	
	/**
	 * Host activity that supplies views, resources and assets, and is finished by appExit.
	 */
	private Activity activity = null;
	/**
	 * Optional second activity, set through setExtraActivity, that appExit finishes before the
	 * host activity.
	 */
	private Activity extraActivity = null;
	
	private Handler adsHandler = null;
	
	/*for verion details*/
	public static int ADS_HIGHT = 0;
	/**
	 * Static, so it outlives this instance. It is false while the constructor loads settings and
	 * becomes true once the version check and the delay check have run.
	 */
	public static boolean verionChecked = false;
	
	/*for IP and data*/
	public static String debugData = "";
	
	/*for layout init */
	private AdsSettings.AdsLayoutPage adsLayoutPage = null;
	
	/*for full screen*/
	public static boolean canExit = false;
	public static int exitTimes = 0;
	public static boolean adsManagerThreadTrigger = false;
	/**
	 * Set true only by the adwo listener once its interstitial finishes loading.
	 */
	private boolean isReadyShowExitInstAds = false;
	
	/*for webservice data*/
	ArrayList<AdsWebservice> webServices = null;
	
	//Constructor
	public AdsManager(Activity activity_obj){
		// The static flags are reset here because a new manager, for example for a recreated
		// activity, would otherwise inherit canExit = true from an earlier run and exit on the
		// first appExit call.
		verionChecked = false;
		// permitAll lifts every StrictMode restriction for the calling thread. The constructor's
		// own blocking work, such as joining the webservice threads and checking download URLs,
		// then runs here without being flagged.
		StrictMode.ThreadPolicy newThreadPolicy = new StrictMode.ThreadPolicy.Builder()   
	        .permitAll()  
	        .build();  
		StrictMode.setThreadPolicy(newThreadPolicy); 
		
		activity = activity_obj;
		
		isReadyShowExitInstAds = false;
		
		canExit = false;
		
		AdsSettings.AdsReadyToUpdate = false;
		
		webServices = new ArrayList<AdsWebservice>();
		
		AdsLib.PRINT_LOG(AdsLib.AdsLogLevel.DEBUG, "ADS_PUBLISH_ENABLE_BANNER_ADS: " + AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS);
				
		// On this first call adsPreference is still null and webServices is empty, so only the
		// static settings reach debugData.
		debugPrintStatus("Before webservice");
		// Import the preference
	    initPreference();
	    // initPreference must come first because the webservice URLs are read from adsPreference.
	    if (AdsSettings.EnableWebservice){
		    /* get ads settings from webservice */
		    getWebserviceData();
	    }	    	    
	    // AdsShowCheck runs after the settings are loaded and can only switch the show flags off,
	    // so its decision is the one that the banner and interstitial code below sees.
	    checkVersion();
	    AdsShowCheck();
	    verionChecked = true;
		debugPrintStatus("After webservice");
	 
		// initialize AdView SDK for ADS
		initAds();
	    
		if (AdsSettings.AdsShowAllBanner){
			initCustomBanner();
		}
		
				
		if (AdsSettings.AdsShowAllBanner){
			// values() includes AdsLayoutPage_Random itself, so the pick can land on it. That
			// value is non-null and passes the "!= null" vendor checks, but it matches none of the
			// page-specific ones.
			if (AdsSettings.AdsLayoutPageType == AdsSettings.AdsLayoutPage.AdsLayoutPage_Random){
				AdsSettings.AdsLayoutPage layouts[] = AdsSettings.AdsLayoutPage.values();  
		        Random random = new Random();  
		        int randomIndex = random.nextInt(layouts.length);
		        adsLayoutPage = layouts[randomIndex];
			}
			else{
				adsLayoutPage = AdsSettings.AdsLayoutPageType;
			}			
		}
		
		adsHandler = new Handler();
			
		//for game 
		if(AdsConductor.conductor_ads_place_1_layout!=-1)
		{
			ads_place_1_layout  = (LinearLayout) activity.findViewById(AdsConductor.conductor_ads_place_1_layout);
			ads_place_1_layout.setVisibility(View.VISIBLE);
			ads_place_1_layout.setEnabled(true);
		}
		if(AdsConductor.conductor_ads_place_2_layout!=-1)
		{
			ads_place_2_layout  = (LinearLayout) activity.findViewById(AdsConductor.conductor_ads_place_2_layout);
			ads_place_2_layout.setVisibility(View.VISIBLE);
			ads_place_2_layout.setEnabled(true);
		}
		if(AdsConductor.conductor_ads_place_3_layout!=-1)
		{
			ads_place_3_layout  = (LinearLayout) activity.findViewById(AdsConductor.conductor_ads_place_3_layout);
			ads_place_3_layout.setVisibility(View.VISIBLE);
			ads_place_3_layout.setEnabled(true);
		}
		if(AdsConductor.conductor_ads_place_4_layout!=-1)
		{
			ads_place_4_layout  = (LinearLayout) activity.findViewById(AdsConductor.conductor_ads_place_4_layout);
			ads_place_4_layout.setVisibility(View.VISIBLE);
			ads_place_4_layout.setEnabled(true);
		}
		if(AdsConductor.conductor_ads_place_5_layout!=-1)
		{
			ads_place_5_layout  = (LinearLayout) activity.findViewById(AdsConductor.conductor_ads_place_5_layout);
			ads_place_5_layout.setVisibility(View.VISIBLE);
			ads_place_5_layout.setEnabled(true);
		}
		if(AdsConductor.conductor_ads_place_6_layout!=-1)
		{
			ads_place_6_layout =(LinearLayout) activity.findViewById(AdsConductor.conductor_ads_place_6_layout);
			ads_place_6_layout.setVisibility(View.VISIBLE);
			ads_place_6_layout.setEnabled(true);
		}
		if(AdsConductor.conductor_ads_place_7_layout!=-1)
		{
			ads_place_7_layout =(LinearLayout)activity.findViewById(AdsConductor.conductor_ads_place_7_layout);
			ads_place_7_layout.setVisibility(View.VISIBLE);
			ads_place_7_layout.setEnabled(true);
		}
		// The placeholders have already been made visible above; clearing the references only
		// stops any ad from being added to them.
		if (AdsSettings.AdsShowAllBanner == false){
			adsLayoutPage = null;
			ads_place_1_layout = null;
			ads_place_2_layout = null;
			ads_place_3_layout = null;
			ads_place_4_layout = null;
			ads_place_5_layout = null;
			ads_place_6_layout = null;
			ads_place_7_layout = null;
		}
		
		 // Each vendor is one bit of the mask. For example, a mask of AdsVendor_AdMob |
		 // AdsVendor_Gdt leaves only enable_admob and enable_gdt true. A vendor's block below
		 // needs both its TURN_ON switch and its bit.
		 boolean enable_mogo = ((AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS & AdsSettings.AdsVendor_Mogo) != 0);
		 boolean enable_adview = ((AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS & AdsSettings.AdsVendor_AdView) != 0);
		 boolean enable_youmi = ((AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS & AdsSettings.AdsVendor_Youmi) != 0);
		 boolean enable_adchina = ((AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS & AdsSettings.AdsVendor_Adchina) != 0);
		 boolean enable_admob = ((AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS & AdsSettings.AdsVendor_AdMob) != 0);
		 boolean enable_adwo = ((AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS & AdsSettings.AdsVendor_Adwo) != 0);
		 boolean enable_baidu = ((AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS & AdsSettings.AdsVendor_Baidu) != 0);
		 boolean enable_domob = ((AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS & AdsSettings.AdsVendor_Domob) != 0);
		 boolean enable_gdt = ((AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS & AdsSettings.AdsVendor_Gdt) != 0);
		 boolean enable_inmobi = ((AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS & AdsSettings.AdsVendor_Inmobi) != 0);
		 boolean enable_mm = ((AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS & AdsSettings.AdsVendor_MM) != 0);
		 boolean enable_o2o = ((AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS & AdsSettings.AdsVendor_O2O) != 0);
		 boolean enable_smartmad = ((AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS & AdsSettings.AdsVendor_Smartmad) != 0);
		 boolean enable_vpon = ((AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS & AdsSettings.AdsVendor_Vpon) != 0);
		 
		 if(AdsSettings.ADS_MOGO_TURN_ON && enable_mogo && ads_place_1_layout != null)
		 {	
		 }
		 // In verify mode, places 2 and 3 each receive a single-space TextView, but only when both
		 // placeholders exist.
		 if(AdsSettings.ADS_PUBLISH_MODE ==AdsSettings.AdsPublishMode.AdsVendor_Verify && ads_place_2_layout!=null && ads_place_3_layout!=null)
		 {
			 TextView v1 = new TextView(activity);
			 v1.setText(" ");
			 ads_place_2_layout.addView(v1);
			 TextView v2 = new TextView(activity);
			 v2.setText(" ");
			 ads_place_3_layout.addView(v2);
		 }
                 if(AdsSettings.ADS_BAIDU_TURN_ON && enable_baidu && adsLayoutPage == AdsSettings.AdsLayoutPage.AdsLayoutPage_1)
		{
                    }
		if(AdsSettings.ADS_INMOBI_TURN_ON && enable_inmobi && adsLayoutPage != null){
			try {
				// Converts the 320x50 dp banner size to pixels; adding 0.5 before the int cast
				// rounds to the nearest pixel. At density 1.5, the width is 480.5 → 480 and the
				// height is 75.5 → 75.
				float density = activity.getResources().getDisplayMetrics().density;
				int adWidth = (int) (320 * density + 0.5f);
				int adHeight = (int) (50 * density + 0.5f);
				InMobiSdk.init(activity, AdsSettings.PUBLISH_ID_INMOBI);
				// Stays 0 when PUBLISH_PLACEMENT_ID_INMOBI is not a valid long, because the parse
				// exception is swallowed.
				long placementId = 0L;
				try {
					placementId = Long.parseLong(AdsSettings.PUBLISH_PLACEMENT_ID_INMOBI);
				} catch (Exception e) {
				}
				ads_inmobi_view = new InMobiBanner(activity, placementId);
				ads_inmobi_view.setLayoutParams(new LinearLayout.LayoutParams(adWidth, adHeight));
				// Verify mode attaches the banner to the top layout and release mode to place 2.
				// If the target is null, the banner is still created and loaded but not attached.
				if (AdsSettings.ADS_PUBLISH_MODE ==AdsSettings.AdsPublishMode.AdsVendor_Verify && ads_game_top_layout != null) {
					ads_game_top_layout.addView(ads_inmobi_view);
				} else if (AdsSettings.ADS_PUBLISH_MODE ==AdsSettings.AdsPublishMode.AdsVendor_Release && ads_place_2_layout!=null) {
					ads_place_2_layout.addView(ads_inmobi_view);
				}
				ads_inmobi_view.load();
			} catch(InflateException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		if(AdsSettings.ADS_ADWO_TURN_ON && enable_adwo && adsLayoutPage != null)
		{
                               	
                }
		if(AdsSettings.ADS_DOMOB_TURN_ON && enable_domob && adsLayoutPage != null)
		{

		}
		if(AdsSettings.ADS_ADMOB_TURN_ON && enable_admob && adsLayoutPage != null){

		}
		if(AdsSettings.ADS_ADCHINA_TURN_ON && enable_adchina && adsLayoutPage ==AdsSettings.AdsLayoutPage.AdsLayoutPage_2){

		}
		if(AdsSettings.ADS_MM_TURN_ON && enable_mm && adsLayoutPage ==AdsSettings.AdsLayoutPage.AdsLayoutPage_2)
		{
		}
		
		if ((AdsSettings.ADS_EXIT_INTERSTITIAL == AdsSettings.AdsVendor_AdView) && AdsSettings.AdsShowIntAds){

		}
		
		if ((AdsSettings.ADS_EXIT_INTERSTITIAL == AdsSettings.AdsVendor_Adwo) && AdsSettings.AdsShowIntAds){

		}
                
		if ((AdsSettings.ADS_EXIT_INTERSTITIAL == AdsSettings.AdsVendor_Mogo) && AdsSettings.AdsShowIntAds){

		}	
                
                
		// The AdMob interstitial is prepared at start-up so that it may already be loaded when the
		// user exits. A load is requested only if none is in progress or complete.
		if ((AdsSettings.ADS_EXIT_INTERSTITIAL == AdsSettings.AdsVendor_AdMob) && AdsSettings.AdsShowIntAds){
			System.err.println("DEVTAG admob inter start");
			MobileAds.initialize(activity, AdsSettings.PUBLISH_APP_ID_ADMOB);
			admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
			admobInterstitialAd.setAdUnitId(AdsSettings.PUBLISH_ID_INTERSTITIAL_ADMOB);
		    if(!admobInterstitialAd.isLoading() && !admobInterstitialAd.isLoaded()) {
		        AdRequest adRequest = new AdRequest.Builder().build();
		        admobInterstitialAd.loadAd(adRequest);
		        System.err.println("DEVTAG admob inter loadAd");
		    }
			admobInterstitialAd.setAdListener(new AdListener() {
			
				@Override
				public void onAdLoaded() {
					// Shows only if exit was already requested, which covers a load that finishes
					// after showExitInstlAds found the ad not yet loaded.
					System.err.println("DEVTAG admob inter onAdLoaded");
					if (canExit) {
						System.err.println("DEVTAG admob inter show");
						admobInterstitialAd.show();
					}
				}
				
				@Override
				public void onAdFailedToLoad(int errorCode) {
					// A failed load ends the app only during exit; at start-up it is just logged.
					System.err.println("DEVTAG admob inter 4 failed to load: " + errorCode);
					if (canExit) {
						
						appExit();
					}
				}
				
				
				@Override
				public void onAdClosed() {
					// The ad is shown only after canExit is set, so this appExit call finishes the
					// app at once.
					System.err.println("DEVTAG admob inter 3 exit");
					appExit();
				}
			});
		} else if ((AdsSettings.ADS_EXIT_INTERSTITIAL == AdsSettings.AdsVendor_Adwo) && AdsSettings.AdsShowIntAds){

		} else if ((AdsSettings.ADS_EXIT_INTERSTITIAL == AdsSettings.AdsVendor_Gdt) && AdsSettings.AdsShowIntAds){
			// An existing GDT instance is reused. showExitInstlAds later calls show() on it
			// directly.
			if(gdtInterstitialAd == null){
				gdtInterstitialAd = new InterstitialAD(activity, AdsSettings.PUBLISH_APP_ID_GDT, AdsSettings.PUBLISH_INT_SLOT_ID_GDT);
			}
			gdtInterstitialAd.setADListener(ads_gdt_full_listener);
			gdtInterstitialAd.loadAD();
		}

	}
	
	/**
	 * Returns 1 when the package manager has no com.google.android.gms package and 0 otherwise. A
	 * failure to read resources is only logged and does not change the result.
	 */
	private int test() {
        System.err.println("DEVTAG 1");
        System.err.println("DEVTAG " + this);
        System.err.println("DEVTAG " + activity);
        try {
        	System.err.println("DEVTAG 2");
            Resources resources = activity.getResources();
            System.err.println("DEVTAG localResources1: " + resources);
        } catch (Throwable e) {
        	System.out.println("DEVTAG exception: " + this);
            Log.e("GooglePlayServicesUtil", "The Google Play services resources were not found. Check your project configuration to ensure that the resources are included.");
        }

        System.out.println("DEVTAG 2");

        try {
            activity.getPackageManager().getApplicationInfo("com.google.android.gms", 65);
        } catch (PackageManager.NameNotFoundException e) {
        	System.out.println("DEVTAG Google Play services missing when getting application info.");
        	return 1; 
        }
            
        return 0;
    }
	
	/**
	 * Scans the whole asset. Each publish_market_name start tag overwrites AppPublishMarketName
	 * with its text, so the last such tag wins. nextText leaves the parser on the matching end
	 * tag, and next() then continues after it. A missing asset or malformed XML is printed and
	 * keeps any value already set; try-with-resources closes the stream either way.
	 */
	private void readXmlConfig(String filePath) {
		try (InputStream is = activity.getAssets().open(filePath)) {
			XmlPullParser xmlPullParser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例

			xmlPullParser.setInput(is, "utf-8"); // 设置输入流 并指明编码方式
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String name = xmlPullParser.getName();
						if ("publish_market_name".equals(name)) {
							AdsSettings.AppPublishMarketName = xmlPullParser.nextText(); // 获取下一个文本节点的值
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public int debug(){
		
		return 0;
	}
	
	public void initCustomBanner(){		
	}	
	private void initPreference(){
		// The market name is read first, before the preference object exists.
		readXmlConfig("metadata.xml");
		adsPreference = new AdsManagerPreference(activity);
		if (AdsSettings.EnablePreference)
			adsPreference.getAppDetails();
		// The stored URLs come first, then each URL in AdsSettings.AppUpgradeURLs is added; this
		// order is the order in which checkVersion later prefers results.
		adsPreference.retrievePreferenceAppURL();
		for (String url : AdsSettings.AppUpgradeURLs)
			adsPreference.addAppWebserviceURL(url);
	}
	/**
	 * Starts one thread per URL before joining any, so the wait is roughly that of the slowest
	 * fetch rather than the sum. For example, fetches of 1 s, 2 s and 4 s give about 4 s. An empty
	 * URL list returns at once. An interrupt stops the waiting at that point, and later threads
	 * are not joined.
	 */
	private void getWebserviceData(){
		ArrayList<String> webservice_urls = adsPreference.getAppWebserviceURL();
		for (String url : webservice_urls){
			AdsWebservice webservice = new AdsWebservice(url, AdsSettings.AdsAppID, activity);
			webServices.add(webservice);
			webservice.start();
		}
		try {
			for (AdsWebservice webservice : webServices){
				webservice.join();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes the first webservice, in URL order, whose data parsed. Failures increment a stored
	 * fail counter and a success resets it to 0. Preference details are written either way. An
	 * upgrade prompt follows only for parsed data that asks for an update.
	 */
	private void checkVersion(){
		Iterator<AdsWebservice> iterator = webServices.iterator();
		AdsWebserviceData currentWebserviceData = null;
		while (iterator.hasNext()){
			AdsWebservice webservice = iterator.next();
			if (webservice.webServiceData.parsed){
				currentWebserviceData = webservice.webServiceData;
				break;
			}
		}
		
		if (currentWebserviceData == null){
			/* No webservice data available */
			if (adsPreference.getWebserviceFailCount() > 10){
			}
			// Counts consecutive start-ups with no usable webservice data.
			adsPreference.incrWebserviceFailCount();
		}

		if (currentWebserviceData != null){
			adsPreference.setWebserviceFailCount(0);
			currentWebserviceData.writeAppDetails();
		}
		
			if (adsPreference != null){
				adsPreference.writeAppDetails();
			}
		if (currentWebserviceData != null){
			// AdsVersion is compared as a double, so "1.10" reads as 1.1 and is lower than 1.9. A
			// non-numeric AdsVersion throws NumberFormatException out of the constructor.
			if(currentWebserviceData.need_update== true){
				/* Check is need to update */
				if(currentWebserviceData.upgrade_version > Double.parseDouble(AdsSettings.AdsVersion)){
					String tmpURL = null;
					
					/* Use the first reachable download URL */
					for (String temp_url : currentWebserviceData.download_url_arraylist){
						// Only the first URL whose existence check passes is used; if none passes,
						// no upgrade prompt is shown.
						if (WVersionManager.exists(temp_url)) {
							tmpURL = temp_url;
							break;
						}
					}

					if (tmpURL != null && tmpURL != ""){
						WVersionManager wm = new WVersionManager(activity);
						wm.setVersionContentData(currentWebserviceData);
						wm.setUpdateUrl(tmpURL);
						wm.setReminderTimer(AdsSettings.AppReminderTimer);
					    wm.setAppPackageName(currentWebserviceData.ads_package_name);
					    wm.setApkName(currentWebserviceData.apk_name);
					    wm.setForceUpdate(currentWebserviceData.force_update);
					    wm.myCheckVersion();
					}

				}			
			}				
		}

                if (AdsSettings.ADS_MOGO_TURN_ON) {
                    
                }
	}
	
	/**
	 * Suppresses ads for AppAdsDelayDays days after _AppFirstInstalledDateTime, and 0 days means
	 * no delay. With 3 days the window is 259,200,000 ms, so any launch before install time plus
	 * that amount turns banners, top banners and interstitials off for the process. The long
	 * literals keep the product from overflowing: in int, 25 days would already be 2,160,000,000,
	 * above 2,147,483,647.
	 */
	private void AdsShowCheck(){
		/* get current absolute date time */		
		Calendar currentDate = Calendar.getInstance();
		long todayStamp = currentDate.getTimeInMillis();
		
		long timePeriod = 24L * 3600L * 1000L * AdsSettings.AppAdsDelayDays;
		
		if (AdsSettings.AppAdsDelayDays == 0){
			
		}
		else{
			if(todayStamp < (AdsSettings._AppFirstInstalledDateTime + timePeriod)){
				/* If AdsShowAllBanner set to false, not show any ads banner */
				AdsSettings.AdsShowAllBanner = false;
				AdsSettings.AdsShowTopBanner = false;
				AdsSettings.AdsShowIntAds = false;
			}
		}		
	}
	
	/**
	 * Builds a status report, logs its first part, then logs each stored URL and each webservice
	 * URL while appending them. The parsed webservice data is appended but not logged. The text
	 * replaces debugData on every call. getLocalAddress must return at least two entries, read as
	 * IP and MAC.
	 */
	private void debugPrintStatus(String info){
		StringBuilder data = new StringBuilder();
		ArrayList<String> deviceData = AdsLib.getLocalAddress();
		data.append("Current Ads Version: " + AdsSettings.AdsVersion + " BuildTime: 2018-04-01 14:05:24" + "\r\n");
		data.append("Device: "+AdsLib.getDeviceName()+"\r\n IP: "+ deviceData.get(0) + " MAC: "+ deviceData.get(1)+"\r\n");
		data.append("==DEBUG WEBSERVICE DATA - " + info + ": ==\r\n");
		data.append("AdsLayoutPageType: " + AdsSettings.AdsLayoutPageType + "\r\n");
		data.append("AdsShowAllBanner: " + AdsSettings.AdsShowAllBanner + "\r\n");
		data.append("AdsAppID: " + AdsSettings.AdsAppID + "\r\n");
		data.append("AdsPackgeName: " + AdsSettings.AdsPackgeName + "\r\n");
		data.append("AdsAppName: " + AdsSettings.AdsAppName + "\r\n");
		data.append("AdsVersion: " + AdsSettings.AdsVersion + "\r\n");
		data.append("ADS_PUBLISH_ENABLE_BANNER_ADS: " + AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS + "\r\n");
		data.append("ADS_PUBLISH_ENABLE_TOP_ADS: " + AdsSettings.ADS_PUBLISH_ENABLE_TOP_ADS + "\r\n");
		data.append("ADS_PUBLISH_ENABLE_INT_ADS: " + AdsSettings.ADS_PUBLISH_ENABLE_INT_ADS + "\r\n");
		data.append("ADS_MOGO_TURN_ON: " + AdsSettings.ADS_MOGO_TURN_ON + " PUBLISH_ID_MOGO: " + AdsSettings.PUBLISH_ID_MOGO + "\r\n");
		data.append("ADS_ADMOB_TURN_ON: " + AdsSettings.ADS_ADMOB_TURN_ON + " AdsPackageName_Admob: " + AdsSettings.AdsPackageName_Admob + " PUBLISH_ID_ADMOB: " + AdsSettings.PUBLISH_ID_ADMOB + " PUBLISH_ID_INTERSTITIAL_ADMOB: " + AdsSettings.PUBLISH_ID_INTERSTITIAL_ADMOB + "\r\n");
		// secrets are masked so they never reach the log
		data.append("ADS_BAIDU_TURN_ON: " + AdsSettings.ADS_BAIDU_TURN_ON + " AdsPackageName_Baidu: " + AdsSettings.AdsPackageName_Baidu +" PUBLISH_APP_ID_BAIDU: " + AdsSettings.PUBLISH_APP_ID_BAIDU + " PUBLISH_APP_SEC_BAIDU: ****" + " PUBLISH_APP_PLACEID_BAIDU: " + AdsSettings.PUBLISH_APP_PLACEID_BAIDU + "\r\n");
		data.append("ADS_ADWO_TURN_ON: " + AdsSettings.ADS_ADWO_TURN_ON + " AdsPackageName_Adwo: " + AdsSettings.AdsPackageName_Adwo + " PUBLISH_ID_ADWO: " + AdsSettings.PUBLISH_ID_ADWO + " PUBLISH_ID_INTERSTITIAL_ADWO: " + AdsSettings.PUBLISH_ID_INTERSTITIAL_ADWO + "\r\n");
		data.append("ADS_DOMOB_TURN_ON: " + AdsSettings.ADS_DOMOB_TURN_ON + " AdsPackageName_Domob: " + AdsSettings.AdsPackageName_Domob + " PUBLISH_ID_DOMOB: " + AdsSettings.PUBLISH_ID_DOMOB + " PUBLISH_SPACE_ID_DOMOB: " + AdsSettings.PUBLISH_SPACE_ID_DOMOB + "\r\n");
		data.append("ADS_YOUMI_TURN_ON: " + AdsSettings.ADS_YOUMI_TURN_ON + " AdsPackageName_Youmi: " + AdsSettings.AdsPackageName_Youmi + " PUBLISH_ID_YOUMI: " + AdsSettings.PUBLISH_ID_YOUMI + " PUBLISH_SECRET_ID_YOUMI: ****" + "\r\n");
		data.append("ADS_INMOBI_TURN_ON: " + AdsSettings.ADS_INMOBI_TURN_ON + " AdsPackageName_Inmobi: " + AdsSettings.AdsPackageName_Inmobi + " PUBLISH_ID_INMOBI: " + AdsSettings.PUBLISH_ID_INMOBI + " PUBLISH_PLACEMENT_ID_INMOBI: " + AdsSettings.PUBLISH_PLACEMENT_ID_INMOBI + " PUBLISH_INT_PUBLISHMENT_ID_INMOBI: " + AdsSettings.PUBLISH_INT_PLACEMENT_ID_INMOBI + "\r\n");
		data.append("ADS_GDT_TURN_ON: " + AdsSettings.ADS_GDT_TURN_ON + " AdsPackageName_GDT: " + AdsSettings.AdsPackageName_GDT + " PUBLISH_APP_ID_GDT: " + AdsSettings.PUBLISH_APP_ID_GDT + " PUBLISH_BANNER_SLOT_ID_GDT: " + AdsSettings.PUBLISH_BANNER_SLOT_ID_GDT + " PUBLISH_INT_SLOT_ID_GDT: " + AdsSettings.PUBLISH_INT_SLOT_ID_GDT + "\r\n");
		data.append("ADS_ADCHINA_TURN_ON:" + AdsSettings.ADS_ADCHINA_TURN_ON + " AdsPackageName_Adchina: " + AdsSettings.AdsPackageName_Adchina + " PUBLISH_ID_ADCHINA: " + AdsSettings.PUBLISH_ID_ADCHINA + "\r\n");
		data.append("ADS_O2O_TURN_ON: " + AdsSettings.ADS_O2O_TURN_ON + " AdsPackageName_O2O: " + AdsSettings.AdsPackageName_O2O + " PUBLISH_ID_O2O: " + AdsSettings.PUBLISH_ID_O2O + "\r\n");
		data.append("-------\r\n");
		data.append("--All stored URLs--\r\n");
		AdsLib.PRINT_LOG(AdsLib.AdsLogLevel.DEBUG, data.toString());
		if (adsPreference != null){
			for(String url : adsPreference.getAppWebserviceURL()){
				AdsLib.PRINT_LOG(AdsLib.AdsLogLevel.DEBUG, url);
				data.append(url + "\r\n");
			}
		}
		AdsLib.PRINT_LOG(AdsLib.AdsLogLevel.DEBUG, "--Webservice data--");
		data.append("--Webservice data--" + "\r\n");
		for(AdsWebservice webservice : webServices){
			AdsLib.PRINT_LOG(AdsLib.AdsLogLevel.DEBUG, "--- Webservice URL data: " + webservice.webservice_url);
			data.append("--- Webservice URL data: " + webservice.webservice_url + "\r\n");
			data.append(webservice.webServiceData.print() + "\r\n");			
		}
		debugData = data.toString();
	}
	
	/**
	 * AdView is set up only in release mode, and one configuration and key set initialize both the
	 * banner and the interstitial managers.
	 */
	private void initAds(){
		if(AdsSettings.ADS_PUBLISH_MODE ==AdsSettings.AdsPublishMode.AdsVendor_Release){
			//AdView MOSE SDK 
			InitConfiguration configuration = new InitConfiguration.Builder(activity)
            .setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME)
            .setBannerCloseble(InitConfiguration.BannerSwitcher.DEFAULT)
            .setRunMode(InitConfiguration.RunMode.TEST)
            .build();
		    AdViewBannerManager.getInstance(activity).init(configuration,AdsSettings.PUBLISH_ID_ADVIEW_KEYSET);
		    AdViewInstlManager.getInstance(activity).init(configuration,AdsSettings.PUBLISH_ID_ADVIEW_KEYSET);
		}
		
	}
        
	/**
	 * Entry point for leaving the app. Each branch decides how the chosen exit interstitial leads
	 * to appExit.
	 */
	public void showExitInstlAds(){
		if (!AdsSettings.AdsShowIntAds){
			// With interstitials off, this only arms canExit; a following appExit call then exits
			// immediately.
			canExit = true;
		} else if ((AdsSettings.ADS_EXIT_INTERSTITIAL == AdsSettings.AdsVendor_Mogo) && (AdsSettings.AdsShowIntAds)){
		} else if ((AdsSettings.ADS_EXIT_INTERSTITIAL == AdsSettings.AdsVendor_AdMob) && (AdsSettings.AdsShowIntAds)){
			// canExit is set before loading or showing so that the AdMob callbacks treat any
			// result as part of exiting. If a load is still in progress, neither branch below
			// runs, and the pending onAdLoaded shows the ad.
			System.err.println("DEVTAG admob exit INTER2 - " + (!admobInterstitialAd.isLoading()) + " " + (!admobInterstitialAd.isLoaded()));
			canExit = true;
			if(!admobInterstitialAd.isLoading() && !admobInterstitialAd.isLoaded()) {
		        AdRequest adRequest = new AdRequest.Builder().build();
		        System.err.println("DEVTAG admob exit loadad");
		        admobInterstitialAd.loadAd(adRequest);
			} else if (admobInterstitialAd.isLoaded()) {
				admobInterstitialAd.show();
			}
		} else if ((AdsSettings.ADS_EXIT_INTERSTITIAL == AdsSettings.AdsVendor_AdView) && (AdsSettings.AdsShowIntAds)){
			// The listener shows the ad once it arrives and exits when the ad fails or is
			// dismissed.
			System.err.println("DEVTAG 12: adview inter ok");
			AdViewInstlManager.getInstance(activity).requestAd(activity,AdsSettings.PUBLISH_ID_ADVIEW,adview_intstl_listener);
		} else if ((AdsSettings.ADS_EXIT_INTERSTITIAL == AdsSettings.AdsVendor_Adwo) && AdsSettings.AdsShowIntAds){
		} else if ((AdsSettings.ADS_EXIT_INTERSTITIAL == AdsSettings.AdsVendor_Youmi) && (AdsSettings.AdsShowIntAds)){
		} else if ((AdsSettings.ADS_EXIT_INTERSTITIAL == AdsSettings.AdsVendor_Gdt) && AdsSettings.AdsShowIntAds){
			// Relies on the interstitial created and loaded in the constructor.
			canExit = true;
			gdtInterstitialAd.show();
		}
	}
	/**
	 * URLs are saved on every call. The first call with canExit false only arms it, so without
	 * showExitInstlAds two calls are needed to exit. Once armed, killProcess ends the app and
	 * nothing after it runs.
	 */
	public void appExit(){
		adsPreference.saveAppWebserviceURL();
		if (canExit==false){
			canExit = true;
		} else {
			if (extraActivity != null)
				extraActivity.finish();
			activity.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public void destroy() {
	}
	
	/**
	 * Lets appExit also finish a second activity that is stacked over the host.
	 */
	public void setExtraActivity(Activity activity_obj){
		extraActivity = activity_obj;
	}

	//Adview接口监听器
    private AdViewInstlListener adview_intstl_listener =  new AdViewInstlListener(){
		// Every listener that leads to exit sets canExit before calling appExit, so exit happens
		// on that single call rather than needing a second one.
		@Override
		public void onAdDisplay(String instanceId) {
		}
		@Override
		public void onAdFailed(String instanceId) {
			canExit = true;
			appExit();
		}
		@Override
		public void onAdDismiss(String instanceId) {
			canExit = true;
			appExit();
		}
		@Override
		public void onAdClick(String instanceId) {
		}
		@Override
		public void onAdRecieved(String instanceId) {
			// Shows as soon as the ad is received, because it is requested only from
			// showExitInstlAds when the user is leaving.
			AdViewInstlManager.getInstance(activity).showAd(activity,AdsSettings.PUBLISH_ID_ADVIEW);	
		}
	};
	/**
	 * On dismissal it dismisses the ad, drops the reference and exits; a completed load only
	 * records that the ad is ready.
	 */
	InterstitialAdListener ads_adwo_full_listener = new InterstitialAdListener(){

		@Override
		public void onAdDismiss() {
			if (adwoInterstitialAd != null) {
				adwoInterstitialAd.dismiss();
				adwoInterstitialAd = null;
			}
			canExit = true;
			appExit();
		}

		@Override
		public void onFailedToReceiveAd(ErrorCode errorCode) {
			
		}

		@Override
		public void onLoadAdComplete() {
			isReadyShowExitInstAds = true;
		}

		@Override
		public void onReceiveAd() {
			
		}

		@Override
		public void OnShow() {
			
		}


	};

	/**
	 * GDT results are logged under the "GDT" tag, and only closing the ad leads to appExit.
	 */
	private AbstractInterstitialADListener ads_gdt_full_listener = new AbstractInterstitialADListener(){
		
	    
	    @Override
		public void onNoAD(AdError error) {
			Log.i("GDT",
					String.format("GDT LoadInterstitialAd Fail, error code: %d, error msg: %s",
					error.getErrorCode(),
					error.getErrorMsg()));
			
		}
        /**
         * 插屏广告加载完毕，此回调后才可以调用show() 接口
         */
        @Override
        public void onADReceive() {
        	// Logged only; the ad is shown from showExitInstlAds.
        	Log.i("GDT", "GDT onADReceive");
        }
        /**
         * 插屏广告展示后关闭时的回调
         */
        @Override
        public void onADClosed() {
            // Arms canExit first so that this appExit call finishes the app at once.
            Log.i("GDT", "GDT onADRClosed");
            canExit = true;
            appExit();
        }
	};

}
