/*
 * Holds one parsed webservice answer as public fields, in which "" for a string and -1 for an int
 * mean the answer gave no value. writeAppDetails pushes the answer into AdsSettings, keeping the
 * current setting wherever that sentinel appears, and adds the answer's webservice URLs to the
 * stored preference list. print builds a debug dump by reflection over every public field and
 * masks the two secret-like fields. WVersionManager reads the upgrade descriptions from an
 * instance when it builds its dialog.
 */
package com.velbevio.ads_manager.webservice;

import com.velbevio.ads_manager.AdsManagerPreference;
import com.velbevio.ads_manager.AdsSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** One webservice answer, as AdsWebservice parses it. */
public class AdsWebserviceData {
	public boolean parsed = false;
	public long datetime = 0;
	public int id;
	public String ads_package_name = "";
	public String apk_name = "";
	public boolean need_update;
	public boolean mogo_need_update;
	public boolean force_update;
	/**
	 * The -1 sentinel tells writeAppDetails to leave the matching AdsSettings value alone. Any
	 * other value, 0 included, replaces it.
	 */
	public int ads_delay_days = -1;
	public int ads_publish_enable_banner_ads = -1;
	public int ads_publish_enable_top_ads = -1;
	public int ads_publish_enable_int_ads = -1;
	/**
	 * Only false has an effect in writeAppDetails, which turns the three show flags off and never
	 * on.
	 */
	public boolean show_ads = true;
	public int upgrade_version;
	/**
	 * WVersionManager picks the _zh text for a Chinese default locale and this one otherwise.
	 */
	public String upgrade_description = "";
	public String upgrade_description_zh = "";

	/**
	 * The turn-on flags default to false, and writeAppDetails copies them as they are.
	 */
	public boolean mogo_turn_on;
	public String mogo_publish_id = "";
	public boolean admob_turn_on;
	public String admob_package_name = "";
	public String admob_banner_id = "";
	public String admob_inter_id = "";
	public boolean adchina_turn_on;
	public String adchina_package_name = "";
	public String adchina_app_id = "";
	public boolean adwo_turn_on;
	public String adwo_package_name = "";
	public String adwo_app_id = "";
	public String adwo_inter_id = "";
	public boolean baidu_turn_on;
	public String baidu_package_name = "";
	public String baidu_app_id = "";
	/**
	 * print masks this field because its name ends in "_sec".
	 */
	public String baidu_app_sec = "";
	public String baidu_app_placeid = "";
	public boolean inmobi_turn_on;
	public String inmobi_package_name = "";
	public String inmobi_display_name = "";
	public String inmobi_app_ver = "";
	public String inmobi_app_id = "";
	/**
	 * The duomeng values go to the DOMOB fields of AdsSettings.
	 */
	public boolean duomeng_turn_on;
	public String duomeng_package_name = "";
	public String duomeng_app_id = "";
	public String duomeng_space_id = "";
	public boolean youmi_turn_on;
	public String youmi_package_name = "";
	public String youmi_app_id = "";
	/**
	 * print masks this field because its name ends in "_secret_id".
	 */
	public String youmi_secret_id = "";
	public boolean gdt_turn_on;
	public String gdt_package_name = "";
	public String gdt_app_id = "";
	public String gdt_banner_slot_id = "";
	public String gdt_int_slot_id = "";
	public boolean o2o_turn_on;
	public String o2o_package_name = "";
	public String o2o_app_id = "";
	public boolean smartmad_turn_on;
	public String smartmad_package_name = "";
	public boolean mdotm_turn_on;
	public String mdotm_package_name = "";
	public boolean chartboost_turn_on;
	public String chartboost_package_name = "";
	public boolean mm_turn_on;
	public String mm_package_name = "";
	public boolean mobfox_turn_on;
	public String mobfox_package_name = "";
	public String mobfox_publish_id = "";

	public ArrayList<String> download_url_arraylist = new ArrayList<String>();
	/**
	 * writeAppDetails hands each of these URLs to AdsManagerPreference.addAppWebserviceURL. The
	 * tests expect a later start made without an answer to use them.
	 */
	public ArrayList<String> webservice_url_arraylist = new ArrayList<String>();

	/** The readable dump that AdsManager.debugData shows, with the secrets masked. */
	public String print() {
		StringBuilder sb = new StringBuilder();
		// getFields returns all public fields, lists included, and the Java API fixes no order for
		// them, so the line order of the dump is not fixed. Lists print through their toString,
		// for example "[a, b]".
		for (Field field : AdsWebserviceData.class.getFields()) {
			try {
				// Masking is by name suffix only. For example, baidu_app_sec prints as
				// "baidu_app_sec: ****", while baidu_app_id 'b-1' prints as "baidu_app_id: b-1".
				boolean secret = field.getName().endsWith("_sec") || field.getName().endsWith("_secret_id");
				sb.append(field.getName()).append(": ").append(secret ? "****" : field.get(this)).append("\r\n");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/** Applies the answer to AdsSettings; its webservice URLs join the stored list. */
	public void writeAppDetails() {
		// These flags are copied with no sentinel check, so an answer with gdt_turn_on false
		// switches that vendor off.
		AdsSettings.ADS_MOGO_TURN_ON = mogo_turn_on;
		AdsSettings.ADS_ADMOB_TURN_ON = admob_turn_on;
		AdsSettings.ADS_ADCHINA_TURN_ON = adchina_turn_on;
		AdsSettings.ADS_ADWO_TURN_ON = adwo_turn_on;
		AdsSettings.ADS_BAIDU_TURN_ON = baidu_turn_on;
		AdsSettings.ADS_INMOBI_TURN_ON = inmobi_turn_on;
		AdsSettings.ADS_DOMOB_TURN_ON = duomeng_turn_on;
		AdsSettings.ADS_YOUMI_TURN_ON = youmi_turn_on;
		AdsSettings.ADS_GDT_TURN_ON = gdt_turn_on;
		AdsSettings.ADS_O2O_TURN_ON = o2o_turn_on;
		AdsSettings.ADS_MM_TURN_ON = mm_turn_on;

		// orKeep keeps the current setting when the answer's string is empty. For example,
		// inmobi_app_id 'acc-7' replaces PUBLISH_ID_INMOBI, while an empty gdt_app_id leaves
		// PUBLISH_APP_ID_GDT as the game set it.
		AdsSettings.PUBLISH_ID_MOGO = orKeep(mogo_publish_id, AdsSettings.PUBLISH_ID_MOGO);
		AdsSettings.AdsPackageName_Admob = orKeep(admob_package_name, AdsSettings.AdsPackageName_Admob);
		AdsSettings.PUBLISH_ID_ADMOB = orKeep(admob_banner_id, AdsSettings.PUBLISH_ID_ADMOB);
		AdsSettings.PUBLISH_ID_INTERSTITIAL_ADMOB = orKeep(admob_inter_id, AdsSettings.PUBLISH_ID_INTERSTITIAL_ADMOB);
		AdsSettings.AdsPackageName_Adchina = orKeep(adchina_package_name, AdsSettings.AdsPackageName_Adchina);
		AdsSettings.PUBLISH_ID_ADCHINA = orKeep(adchina_app_id, AdsSettings.PUBLISH_ID_ADCHINA);
		AdsSettings.AdsPackageName_Adwo = orKeep(adwo_package_name, AdsSettings.AdsPackageName_Adwo);
		AdsSettings.PUBLISH_ID_ADWO = orKeep(adwo_app_id, AdsSettings.PUBLISH_ID_ADWO);
		AdsSettings.PUBLISH_ID_INTERSTITIAL_ADWO = orKeep(adwo_inter_id, AdsSettings.PUBLISH_ID_INTERSTITIAL_ADWO);
		AdsSettings.AdsPackageName_Baidu = orKeep(baidu_package_name, AdsSettings.AdsPackageName_Baidu);
		AdsSettings.PUBLISH_APP_ID_BAIDU = orKeep(baidu_app_id, AdsSettings.PUBLISH_APP_ID_BAIDU);
		AdsSettings.PUBLISH_APP_PLACEID_BAIDU = orKeep(baidu_app_placeid, AdsSettings.PUBLISH_APP_PLACEID_BAIDU);
		AdsSettings.AdsPackageName_Inmobi = orKeep(inmobi_package_name, AdsSettings.AdsPackageName_Inmobi);
		AdsSettings.PUBLISH_ID_INMOBI = orKeep(inmobi_app_id, AdsSettings.PUBLISH_ID_INMOBI);
		AdsSettings.AdsPackageName_Domob = orKeep(duomeng_package_name, AdsSettings.AdsPackageName_Domob);
		AdsSettings.PUBLISH_ID_DOMOB = orKeep(duomeng_app_id, AdsSettings.PUBLISH_ID_DOMOB);
		AdsSettings.PUBLISH_SPACE_ID_DOMOB = orKeep(duomeng_space_id, AdsSettings.PUBLISH_SPACE_ID_DOMOB);
		AdsSettings.AdsPackageName_Youmi = orKeep(youmi_package_name, AdsSettings.AdsPackageName_Youmi);
		AdsSettings.PUBLISH_ID_YOUMI = orKeep(youmi_app_id, AdsSettings.PUBLISH_ID_YOUMI);
		AdsSettings.AdsPackageName_GDT = orKeep(gdt_package_name, AdsSettings.AdsPackageName_GDT);
		AdsSettings.PUBLISH_APP_ID_GDT = orKeep(gdt_app_id, AdsSettings.PUBLISH_APP_ID_GDT);
		AdsSettings.PUBLISH_BANNER_SLOT_ID_GDT = orKeep(gdt_banner_slot_id, AdsSettings.PUBLISH_BANNER_SLOT_ID_GDT);
		AdsSettings.PUBLISH_INT_SLOT_ID_GDT = orKeep(gdt_int_slot_id, AdsSettings.PUBLISH_INT_SLOT_ID_GDT);
		AdsSettings.AdsPackageName_O2O = orKeep(o2o_package_name, AdsSettings.AdsPackageName_O2O);
		AdsSettings.PUBLISH_ID_O2O = orKeep(o2o_app_id, AdsSettings.PUBLISH_ID_O2O);

		// Only -1 is skipped. For example, 512 becomes the banner mask (the AdsVendor_Inmobi bit),
		// and 0 empties the mask.
		if (ads_publish_enable_banner_ads != -1)
			AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS = ads_publish_enable_banner_ads;
		if (ads_publish_enable_top_ads != -1)
			AdsSettings.ADS_PUBLISH_ENABLE_TOP_ADS = ads_publish_enable_top_ads;
		if (ads_publish_enable_int_ads != -1)
			AdsSettings.ADS_PUBLISH_ENABLE_INT_ADS = ads_publish_enable_int_ads;
		if (ads_delay_days != -1)
			AdsSettings.AppAdsDelayDays = ads_delay_days;
		if (!show_ads) {
			AdsSettings.AdsShowAllBanner = false;
			AdsSettings.AdsShowTopBanner = false;
			AdsSettings.AdsShowIntAds = false;
		}
		for (String url : webservice_url_arraylist)
			AdsManagerPreference.addAppWebserviceURL(url);
	}

	/**
	 * value must not be null, because calling isEmpty on null throws a NullPointerException.
	 */
	private static String orKeep(String value, String current) {
		return value.isEmpty() ? current : value;
	}
}
