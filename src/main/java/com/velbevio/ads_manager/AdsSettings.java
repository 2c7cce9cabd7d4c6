/*
 * Holds the ad configuration as process-wide static fields that other classes read and overwrite.
 * The vendor constants are single bits, and each mask field ORs several of them together. When a
 * webservice answer arrives, AdsWebserviceData.writeAppDetails copies its values over these
 * fields: the flags always, the IDs only when not empty, and the masks and delay only when not -1.
 * All other fields stay writable for the rest of the process, so a value changed anywhere is the
 * value every later reader sees.
 */
package com.velbevio.ads_manager;

/**
 * The game's ad settings. The game sets them before it creates AdsManager; a webservice answer
 * (AdsWebserviceData.writeAppDetails) and the stored preferences may change them.
 */
public class AdsSettings {
	public enum AdsPublishMode { AdsVendor_Verify, AdsVendor_Release }
	public enum AdsLayoutPage { AdsLayoutPage_1, AdsLayoutPage_2, AdsLayoutPage_Random }

	/* vendor bits */
	public static final int AdsVendor_Mogo = 1;
	/**
	 * Each vendor constant is a different single bit, so any mix of vendors fits in one int. For
	 * example, AdsVendor_AdMob | AdsVendor_Gdt = 16 | 256 = 272, and 512 is exactly
	 * AdsVendor_Inmobi.
	 */
	public static final int AdsVendor_AdView = 1 << 1;
	public static final int AdsVendor_Youmi = 1 << 2;
	public static final int AdsVendor_Adchina = 1 << 3;
	public static final int AdsVendor_AdMob = 1 << 4;
	public static final int AdsVendor_Adwo = 1 << 5;
	public static final int AdsVendor_Baidu = 1 << 6;
	public static final int AdsVendor_Domob = 1 << 7;
	public static final int AdsVendor_Gdt = 1 << 8;
	public static final int AdsVendor_Inmobi = 1 << 9;
	public static final int AdsVendor_MM = 1 << 10;
	public static final int AdsVendor_O2O = 1 << 11;
	public static final int AdsVendor_Smartmad = 1 << 12;
	public static final int AdsVendor_Vpon = 1 << 13;

	/* vendor masks */
	public static int ADS_PUBLISH_ENABLE_BANNER_ADS = 0;
	/**
	 * A mask of 0 selects no vendor, and the tests expect no top banner then. An answer value of
	 * -1 leaves a mask as it is, but 0 from the answer is applied.
	 */
	public static int ADS_PUBLISH_ENABLE_TOP_ADS = 0;
	public static int ADS_PUBLISH_ENABLE_INT_ADS = 0;
	/* the one vendor of the exit interstitial */
	public static int ADS_EXIT_INTERSTITIAL = AdsVendor_AdMob;

	/**
	 * writeAppDetails overwrites all eleven of these flags from the answer with no keep-if-empty
	 * check, unlike the ID strings below. The default true therefore only lasts until an answer is
	 * applied.
	 */
	public static boolean ADS_MOGO_TURN_ON = true;
	public static boolean ADS_ADMOB_TURN_ON = true;
	public static boolean ADS_ADCHINA_TURN_ON = true;
	public static boolean ADS_ADWO_TURN_ON = true;
	public static boolean ADS_BAIDU_TURN_ON = true;
	public static boolean ADS_INMOBI_TURN_ON = true;
	public static boolean ADS_DOMOB_TURN_ON = true;
	public static boolean ADS_YOUMI_TURN_ON = true;
	public static boolean ADS_GDT_TURN_ON = true;
	public static boolean ADS_O2O_TURN_ON = true;
	public static boolean ADS_MM_TURN_ON = true;

	/**
	 * The tests expect Verify to fill the places with TextView placeholders instead of vendor
	 * banners.
	 */
	public static AdsPublishMode ADS_PUBLISH_MODE = AdsPublishMode.AdsVendor_Release;
	public static AdsLayoutPage AdsLayoutPageType = AdsLayoutPage.AdsLayoutPage_1;

	/**
	 * An answer with show_ads false clears all three of these flags. writeAppDetails never sets
	 * them back to true.
	 */
	public static boolean AdsShowAllBanner = true;
	public static boolean AdsShowTopBanner = true;
	public static boolean AdsShowIntAds = true;
	public static boolean AdsReadyToUpdate = false;

	/**
	 * The tests expect EnablePreference false to stop a start from loading the settings stored by
	 * an earlier run.
	 */
	public static boolean EnableWebservice = true;
	public static boolean EnablePreference = true;

	public static String AdsAppID = "";
	public static String AdsAppSubID = "";
	/* parsed as a number against the webservice's version_code */
	public static String AdsVersion = "1";
	public static String AdsPackgeName = "";
	public static String AdsAppName = "";
	/* from assets/metadata.xml */
	public static String AppPublishMarketName = "";
	/* webservice URLs */
	public static String[] AppUpgradeURLs = {};
	/* minutes a "Later" puts the upgrade prompt off */
	public static int AppReminderTimer = 60;
	/**
	 * An answer's ads_delay_days replaces this unless it is -1. The tests expect ads to stay back
	 * until the first-install time, kept in the "ads_manager" preferences, is more than this many
	 * days old.
	 */
	public static int AppAdsDelayDays = 0;
	public static long _AppFirstInstalledDateTime = 0;

	public static String PUBLISH_ID_MOGO = "";
	public static String PUBLISH_APP_ID_ADMOB = "";
	public static String PUBLISH_ID_ADMOB = "";
	public static String PUBLISH_ID_INTERSTITIAL_ADMOB = "";
	public static String PUBLISH_APP_ID_BAIDU = "";
	public static String PUBLISH_APP_PLACEID_BAIDU = "";
	public static String PUBLISH_ID_ADWO = "";
	public static String PUBLISH_ID_INTERSTITIAL_ADWO = "";
	public static String PUBLISH_ID_DOMOB = "";
	public static String PUBLISH_SPACE_ID_DOMOB = "";
	public static String PUBLISH_ID_YOUMI = "";
	public static String PUBLISH_ID_INMOBI = "";
	public static String PUBLISH_PLACEMENT_ID_INMOBI = "";
	public static String PUBLISH_INT_PLACEMENT_ID_INMOBI = "";
	public static String PUBLISH_APP_ID_GDT = "";
	public static String PUBLISH_BANNER_SLOT_ID_GDT = "";
	public static String PUBLISH_INT_SLOT_ID_GDT = "";
	public static String PUBLISH_ID_ADCHINA = "";
	public static String PUBLISH_ID_O2O = "";
	/* the mediation key, and the keys the mediation managers are initialised with */
	public static String PUBLISH_ID_ADVIEW = "galribex_default";
	/**
	 * The array holds the value PUBLISH_ID_ADVIEW had when the class was initialised. Assigning
	 * PUBLISH_ID_ADVIEW later does not change this element.
	 */
	public static String[] PUBLISH_ID_ADVIEW_KEYSET = { PUBLISH_ID_ADVIEW };

	/**
	 * writeAppDetails replaces each of these only with a non-empty value from the answer, so an
	 * empty value there keeps the game's own setting.
	 */
	public static String AdsPackageName_Admob = "";
	public static String AdsPackageName_Adchina = "";
	public static String AdsPackageName_Adwo = "";
	public static String AdsPackageName_Baidu = "";
	public static String AdsPackageName_Inmobi = "";
	public static String AdsPackageName_Domob = "";
	public static String AdsPackageName_Youmi = "";
	public static String AdsPackageName_GDT = "";
	public static String AdsPackageName_O2O = "";
}
