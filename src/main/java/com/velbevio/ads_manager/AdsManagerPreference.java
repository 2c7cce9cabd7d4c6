/*
 * Stores the module's state in the private SharedPreferences file "ads_manager". getAppDetails
 * copies the stored values back into the AdsSettings fields named in STORED_SETTINGS, using
 * reflection, and writeAppDetails saves all of them. The webservice URLs live in a static list
 * shared by every instance; it is reloaded from storage, extended with addAppWebserviceURL, and
 * saved as a JSON array. The webservice fail count is read and written directly.
 */
package com.velbevio.ads_manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The module's stored state: the settings a webservice answer may change, the webservice URLs, the fail count. */
public class AdsManagerPreference {
	private static final String PREFERENCE_NAME = "ads_manager";
	private static final String KEY_FIRST_INSTALLED = "first_installed_datetime";
	private static final String KEY_WEBSERVICE_URLS = "webservice_urls";
	private static final String KEY_FAIL_COUNT = "webservice_fail_count";
	/* the AdsSettings fields that AdsWebserviceData.writeAppDetails may change */
	private static final String[] STORED_SETTINGS = {
		"ADS_MOGO_TURN_ON", "ADS_ADMOB_TURN_ON", "ADS_ADCHINA_TURN_ON", "ADS_ADWO_TURN_ON", "ADS_BAIDU_TURN_ON",
		"ADS_INMOBI_TURN_ON", "ADS_DOMOB_TURN_ON", "ADS_YOUMI_TURN_ON", "ADS_GDT_TURN_ON", "ADS_O2O_TURN_ON", "ADS_MM_TURN_ON",
		"ADS_PUBLISH_ENABLE_BANNER_ADS", "ADS_PUBLISH_ENABLE_TOP_ADS", "ADS_PUBLISH_ENABLE_INT_ADS", "AppAdsDelayDays",
		"AdsShowAllBanner", "AdsShowTopBanner", "AdsShowIntAds",
		"PUBLISH_ID_MOGO", "PUBLISH_ID_ADMOB", "PUBLISH_ID_INTERSTITIAL_ADMOB", "PUBLISH_ID_ADCHINA", "PUBLISH_ID_ADWO",
		"PUBLISH_ID_INTERSTITIAL_ADWO", "PUBLISH_APP_ID_BAIDU", "PUBLISH_APP_PLACEID_BAIDU", "PUBLISH_ID_INMOBI",
		"PUBLISH_ID_DOMOB", "PUBLISH_SPACE_ID_DOMOB", "PUBLISH_ID_YOUMI", "PUBLISH_APP_ID_GDT", "PUBLISH_BANNER_SLOT_ID_GDT",
		"PUBLISH_INT_SLOT_ID_GDT", "PUBLISH_ID_O2O",
		"AdsPackageName_Admob", "AdsPackageName_Adchina", "AdsPackageName_Adwo", "AdsPackageName_Baidu",
		"AdsPackageName_Inmobi", "AdsPackageName_Domob", "AdsPackageName_Youmi", "AdsPackageName_GDT", "AdsPackageName_O2O"
	};
	/* the webservice URLs, stored ones and those added since */
	private static final ArrayList<String> webserviceURLs = new ArrayList<String>();

	private final SharedPreferences preferences;

	/**
	 * Every instance reads and writes the same "ads_manager" preferences file.
	 */
	public AdsManagerPreference(Activity activity) {
		preferences = activity.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/** Puts back the settings writeAppDetails stored; the first run's time is stored once. */
	public void getAppDetails() {
		// Written only when missing, so the time of the first run stays fixed after that.
		if (!preferences.contains(KEY_FIRST_INSTALLED)) {
			preferences.edit().putLong(KEY_FIRST_INSTALLED, System.currentTimeMillis()).apply();
		}
		AdsSettings._AppFirstInstalledDateTime = preferences.getLong(KEY_FIRST_INSTALLED, 0);
		try {
			// Names with no stored value are skipped, so those fields keep their current
			// AdsSettings values.
			for (String name : STORED_SETTINGS) {
				if (!preferences.contains(name)) {
					continue;
				}
				// getField finds public fields only; a missing name stops the loop with an
				// IllegalStateException.
				Field field = AdsSettings.class.getField(name);
				// The field's type chooses the getter. A type other than boolean or int is read as
				// a String, so a field of another type would fail in set.
				if (field.getType() == boolean.class) {
					field.setBoolean(null, preferences.getBoolean(name, false));
				} else if (field.getType() == int.class) {
					field.setInt(null, preferences.getInt(name, 0));
				} else {
					field.set(null, preferences.getString(name, ""));
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void writeAppDetails() {
		SharedPreferences.Editor editor = preferences.edit();
		try {
			for (String name : STORED_SETTINGS) {
				// Each value is read from a static field, so get receives null as its object.
				Object value = AdsSettings.class.getField(name).get(null);
				// The runtime type of the boxed value chooses the putter; values that are neither
				// Boolean nor Integer are cast to String.
				if (value instanceof Boolean) {
					editor.putBoolean(name, (Boolean) value);
				} else if (value instanceof Integer) {
					editor.putInt(name, (Integer) value);
				} else {
					editor.putString(name, (String) value);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// apply writes to disk asynchronously, while the in-memory preferences already hold the
		// new values.
		editor.apply();
	}

	/**
	 * Clears the shared static list and rebuilds it from storage, so any URLs added but not yet
	 * saved are lost.
	 */
	public void retrievePreferenceAppURL() {
		webserviceURLs.clear();
		try {
			// "[]" stands in when nothing is stored, which leaves the list empty.
			JSONArray urls = new JSONArray(preferences.getString(KEY_WEBSERVICE_URLS, "[]"));
			for (int i = 0; i < urls.length(); i++) {
				addAppWebserviceURL(urls.getString(i));
			}
		} catch (JSONException e) {
			// Malformed JSON leaves the list holding the entries read before the error.
			e.printStackTrace();
		}
	}

	/**
	 * Static, so callers can add URLs without an instance. Null, empty and duplicate URLs are
	 * ignored, and the order of first insertion is kept.
	 */
	public static void addAppWebserviceURL(String url) {
		if (url != null && !url.isEmpty() && !webserviceURLs.contains(url)) {
			webserviceURLs.add(url);
		}
	}

	public ArrayList<String> getAppWebserviceURL() {
		// Returns a copy, so callers cannot change the shared list through it.
		return new ArrayList<String>(webserviceURLs);
	}

	public void saveAppWebserviceURL() {
		// Saves the whole current list, including URLs added since the last load.
		preferences.edit().putString(KEY_WEBSERVICE_URLS, new JSONArray(webserviceURLs).toString()).apply();
	}

	public int getWebserviceFailCount() {
		// 0 until a count has been stored.
		return preferences.getInt(KEY_FAIL_COUNT, 0);
	}

	public void setWebserviceFailCount(int count) {
		preferences.edit().putInt(KEY_FAIL_COUNT, count).apply();
	}

	public void incrWebserviceFailCount() {
		// Reads the stored count and stores it plus one; for example, 2 becomes 3.
		setWebserviceFailCount(getWebserviceFailCount() + 1);
	}
}
