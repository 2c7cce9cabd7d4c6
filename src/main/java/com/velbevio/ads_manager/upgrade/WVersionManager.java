/*
 * Offers an app upgrade through a dialog and, when asked, downloads the new apk and opens the
 * installer on it. The caller sets the answer data, the download URL, the reminder minutes, the
 * apk name and the force flag, then calls myCheckVersion. versionContentData must be set first,
 * because the dialog reads the description from it. "Later" stores a remind-after time in private
 * preferences, and later checks read it back. exists is a standalone probe a caller can use to
 * test a URL before passing it in.
 */
package com.velbevio.ads_manager.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.velbevio.ads_manager.webservice.AdsWebserviceData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/** The upgrade prompt: a dialog that downloads the new apk and hands it to the package installer. */
public class WVersionManager {
	/**
	 * Value in milliseconds. exists uses it for both connect and read, while downloadAndInstall
	 * sets only the connect timeout.
	 */
	private static final int TIMEOUT = 3000;
	private static final String PREFERENCE_NAME = "ads_manager_upgrade";
	private static final String KEY_REMIND_AFTER = "remind_after";

	private final Activity activity;
	private AdsWebserviceData versionContentData;
	private String updateUrl;
	private int reminderTimer;
	private String appPackageName;
	private String apkName;
	private boolean forceUpdate;

	public WVersionManager(Activity activity) {
		this.activity = activity;
	}

	/** Whether a HEAD of url is answered 200. */
	public static boolean exists(String url) {
		// Any thrown exception, such as a bad URL or a refused connection, counts as false. Any
		// status other than 200 (a 404, or a redirect that is not followed to a 200) is false too.
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("HEAD");
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			int code = connection.getResponseCode();
			connection.disconnect();
			return code == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			return false;
		}
	}

	public void setVersionContentData(AdsWebserviceData data) {
		versionContentData = data;
	}

	public void setUpdateUrl(String url) {
		updateUrl = url;
	}

	/** Minutes that "Later" puts the prompt off. */
	public void setReminderTimer(int minutes) {
		reminderTimer = minutes;
	}

	public void setAppPackageName(String packageName) {
		appPackageName = packageName;
	}

	public void setApkName(String name) {
		apkName = name;
	}

	public void setForceUpdate(boolean force) {
		forceUpdate = force;
	}

	private SharedPreferences preferences() {
		return activity.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/** Shows the upgrade dialog, unless a "Later" still puts it off. */
	public void myCheckVersion() {
		// The stored time defaults to 0, so the first check always passes. A forced update ignores
		// any stored "Later" time.
		if (!forceUpdate && System.currentTimeMillis() < preferences().getLong(KEY_REMIND_AFTER, 0)) {
			return;
		}
		// Only the language is compared, so any Chinese locale, such as zh_CN or zh_TW, gets the
		// Chinese texts.
		boolean chinese = Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
		String description = chinese ? versionContentData.upgrade_description_zh : versionContentData.upgrade_description;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(chinese ? "新版本" : "New version")
				.setMessage(description)
				.setCancelable(!forceUpdate)
				.setPositiveButton(chinese ? "更新" : "Update", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadAndInstall();
					}
				});
		// A forced dialog has no "Later" button and cannot be cancelled, which leaves Update as
		// its only button.
		if (!forceUpdate) {
			builder.setNegativeButton(chinese ? "稍后" : "Later", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Example: with reminderTimer at 60, the prompt stays off for 60 × 60,000 =
					// 3,600,000 ms. The long literals make the multiplication run in long
					// arithmetic.
					long remindAfter = System.currentTimeMillis() + reminderTimer * 60L * 1000L;
					preferences().edit().putLong(KEY_REMIND_AFTER, remindAfter).apply();
				}
			});
		}
		builder.show();
	}

	private void downloadAndInstall() {
		// The file goes in the app's private files directory under apkName, replacing any earlier
		// file of that name.
		File apk = new File(activity.getFilesDir(), apkName);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(updateUrl).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			// Copies in 8 KB chunks until read stops returning bytes.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// The flag starts the installer activity in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
