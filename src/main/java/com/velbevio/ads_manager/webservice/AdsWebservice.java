/*
 * Fetches the app's ad and update configuration from a remote web service on a background thread
 * and copies it into a shared AdsWebserviceData object. The constructor builds the request URL and
 * form body and creates that data object marked as not parsed. run() posts the request, reads the
 * first JSON object of the reply and, only if its datetime is newer than the stored one,
 * overwrites every field and appends the returned URL lists. Callers start the thread and then
 * read webServiceData, whose parsed flag turns true only after a full, successful copy.
 */
package com.velbevio.ads_manager.webservice;

import android.app.Activity;

import com.velbevio.ads_manager.AdsLib;
import com.velbevio.ads_manager.AdsManager;
import com.velbevio.ads_manager.AdsSettings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as its own Thread, so the blocking HTTP call in run() stays off the caller's thread once
 * start() is used.
 */
public class AdsWebservice extends Thread {
	/**
	 * Milliseconds, used for both the connect timeout and the socket read timeout, so a slow
	 * server can stall run() for roughly 3 s per phase.
	 */
	private static int timeout = 3000;	
	public String webservice_url = "";	
	/**
	 * Result holder shared with the code that starts this thread; run() writes it and sets parsed
	 * to true as the last step of a successful update.
	 */
	public AdsWebserviceData webServiceData = null;
	/**
	 * Form fields sent as the POST body, built once in the constructor and reused by every call to
	 * run().
	 */
	private ArrayList<BasicNameValuePair> httpPostEntityArrayList = null;
	
	/**
	 * Precomputes everything run() needs; ctx may be null, in which case an empty package name is
	 * sent.
	 */
	public AdsWebservice(String url, String appID, Activity ctx)
	{
		String packageName = ctx != null ? ctx.getPackageName() : "";
		String ip_addr = "";
		String mac_addr = "";
		
		try {
			// Only the first two entries of this list are used, as IP and MAC, so it must hold at
			// least two; only UnsupportedEncodingException is caught below, so any other exception
			// leaves the constructor.
			ArrayList<String> list = AdsLib.getLocalAddress();
			
			// The form body is filled before any encoding step, so it is complete even when the
			// catch branch builds the fallback URL.
			httpPostEntityArrayList = new ArrayList<BasicNameValuePair>();
			httpPostEntityArrayList.add(new BasicNameValuePair("app_id", appID));
			httpPostEntityArrayList.add(new BasicNameValuePair("version", AdsSettings.AdsVersion));
			httpPostEntityArrayList.add(new BasicNameValuePair("market_name", AdsSettings.AppPublishMarketName));
			httpPostEntityArrayList.add(new BasicNameValuePair("ads_info", AdsManager.debugData));
			
			ip_addr = URLEncoder.encode(list.get(0), "UTF-8");
			mac_addr = URLEncoder.encode(list.get(1), "UTF-8");
						
			// Only the package name, IP and MAC are URL-encoded; appID, the sub ID, version and
			// market name are concatenated as they are, so they must already be URL-safe.
			webservice_url = url + "?app_id=" + appID + "&app_sub_id="+AdsSettings.AdsAppSubID+"&package_name=" + URLEncoder.encode(packageName, "UTF-8") + "&version=" + AdsSettings.AdsVersion + "&market_name=" + AdsSettings.AppPublishMarketName + "&ip_addr=" + ip_addr + "&mac_addr=" + mac_addr;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Fallback query without package_name, ip_addr and mac_addr that tags the request with
			// exception=ERR, so the server can still answer.
			webservice_url = url + "?app_id=" + appID + "&app_sub_id="+AdsSettings.AdsAppSubID+"&version=" + AdsSettings.AdsVersion + "&market_name=" + AdsSettings.AppPublishMarketName + "&exception=ERR";
		}
		
		
		webServiceData = new AdsWebserviceData();
		// run() checks this flag, so a fresh instance always performs the request.
		webServiceData.parsed = false;
	}
	
	@Override
	public void run() 
	{
		// Once a response has been fully applied, further calls to run() skip the network
		// entirely.
		if(!webServiceData.parsed)
		{
			try
			{
				AdsLib.PRINT_LOG(AdsLib.AdsLogLevel.DEBUG, "Request URL: " + webservice_url);
				// Result is discarded; constructing it only checks the URL, and a
				// MalformedURLException is an IOException caught below, ending the run before any
				// connection is made.
				new URL(webservice_url);
		        HttpParams httpParameters = new BasicHttpParams();		        
		        HttpConnectionParams.setConnectionTimeout(httpParameters, AdsWebservice.timeout);
		        HttpConnectionParams.setSoTimeout(httpParameters, AdsWebservice.timeout);    
		        
		        HttpClient client = new DefaultHttpClient(httpParameters);
		        HttpPost httpPost = new HttpPost(webservice_url);
		        // The same app_id, version and market_name travel both in the query string and in
		        // this UTF-8 form body.
		        httpPost.setEntity(new UrlEncodedFormEntity(httpPostEntityArrayList, "UTF-8"));
				
		        HttpResponse response = client.execute(httpPost);				
				String jsonText = EntityUtils.toString(response.getEntity());
				// Shut down right after the body is read into a String, so parsing below needs no
				// open connection.
				client.getConnectionManager().shutdown();
	            				  
				// The reply must be a JSON array; an object or non-JSON text throws JSONException
				// and nothing is updated. An empty array leaves the data untouched and parsed
				// false.
				JSONArray jsonArray = new JSONArray(jsonText);
				// Only the first entry of the response is used
				if(jsonArray.length() > 0)
				{
					JSONObject jObj = jsonArray.getJSONObject(0);		
									
					// getLong throws if datetime is missing, so a reply without it changes
					// nothing.
					long datetime = jObj.getLong("datetime");
					// Only a strictly newer timestamp replaces the stored data; e.g. stored 100
					// and received 100 skips the update and leaves parsed as it was.
					if( webServiceData.datetime < datetime )
					{
						webServiceData.datetime = datetime;
						
						webServiceData.id = jObj.optInt("id", 1);
						webServiceData.ads_package_name = jObj.optString("ads_package_name", "com.hp.name");
						webServiceData.apk_name = jObj.optString("apk_name", "apk.apk");
						// With the org.json implementation on Android, optString turns a JSON null
						// into the text "null", so each such check here and below maps it to an
						// empty string.
						webServiceData.ads_package_name = jObj.optString("ads_package_name", "");
						if("null".equals(webServiceData.ads_package_name))
							webServiceData.ads_package_name = "";
						// Boolean switches default to true when the key is absent or not
						// convertible to a boolean.
						webServiceData.need_update = jObj.optBoolean("need_update", true);
						webServiceData.mogo_need_update = jObj.optBoolean("mogo_need_update", true);
						webServiceData.force_update = jObj.optBoolean("force_update", true);
						// Integer settings default to -1 when the key is missing, which keeps an
						// absent value distinguishable from 0.
						webServiceData.ads_delay_days = jObj.optInt("ads_delay_days", -1);
						webServiceData.ads_publish_enable_banner_ads = jObj.optInt("ads_publish_enable_banner_ads", -1);
						webServiceData.ads_publish_enable_top_ads = jObj.optInt("ads_publish_enable_top_ads", -1);
						webServiceData.ads_publish_enable_int_ads = jObj.optInt("ads_publish_enable_int_ads", -1);
						webServiceData.show_ads = jObj.optBoolean("show_ads", true);
						// The reply key is version_code, stored under upgrade_version.
						webServiceData.upgrade_version = jObj.optInt("version_code", 1);
						webServiceData.upgrade_description = jObj.optString("upgrade_description", "");
						webServiceData.upgrade_description_zh = jObj.optString("upgrade_description_zh", "");
						
						// Mogo
						webServiceData.mogo_turn_on = jObj.optBoolean("mogo_turn_on", true);
						webServiceData.mogo_publish_id = jObj.optString("mogo_publish_id", "");	
						if("null".equals(webServiceData.mogo_publish_id))
							webServiceData.mogo_publish_id = "";
						
						// Admob
						webServiceData.admob_turn_on = jObj.optBoolean("admob_turn_on", true);
						webServiceData.admob_package_name = jObj.optString("admob_package_name", "");
						if("null".equals(webServiceData.admob_package_name))
							webServiceData.admob_package_name = "";
						webServiceData.admob_banner_id = jObj.optString("admob_banner_id", "");
						if("null".equals(webServiceData.admob_banner_id))
							webServiceData.admob_banner_id = "";
						webServiceData.admob_inter_id = jObj.optString("admob_inter_id", "");
						if("null".equals(webServiceData.admob_inter_id))
							webServiceData.admob_inter_id = "";
						
						// AdChina
						webServiceData.adchina_turn_on = jObj.optBoolean("adchina_turn_on", true);
						webServiceData.adchina_package_name = jObj.optString("adchina_package_name", "");
						if("null".equals(webServiceData.adchina_package_name))
							webServiceData.adchina_package_name = "";
						webServiceData.adchina_app_id = jObj.optString("adchina_app_id", "");
						if("null".equals(webServiceData.adchina_app_id))
							webServiceData.adchina_app_id = "";
						
						// Adwo
						webServiceData.adwo_turn_on = jObj.optBoolean("adwo_turn_on", true);
						webServiceData.adwo_package_name = jObj.optString("adwo_package_name", "");
						if("null".equals(webServiceData.adwo_package_name))
							webServiceData.adwo_package_name = "";
						webServiceData.adwo_app_id = jObj.optString("adwo_app_id", "");
						if("null".equals(webServiceData.adwo_app_id))
							webServiceData.adwo_app_id = "";
						webServiceData.adwo_inter_id = jObj.optString("adwo_inter_id", "");
						if("null".equals(webServiceData.adwo_inter_id))
							webServiceData.adwo_inter_id = "";
						
						// Baidu
						webServiceData.baidu_turn_on = jObj.optBoolean("baidu_turn_on", true);
						webServiceData.baidu_package_name = jObj.optString("baidu_package_name", "");
						if("null".equals(webServiceData.baidu_package_name))
							webServiceData.baidu_package_name = "";
						webServiceData.baidu_app_id = jObj.optString("baidu_app_id", "");
						if("null".equals(webServiceData.baidu_app_id))
							webServiceData.baidu_app_id = "";
						webServiceData.baidu_app_sec = jObj.optString("baidu_app_sec", "");
						if("null".equals(webServiceData.baidu_app_sec))
							webServiceData.baidu_app_sec = "";
						webServiceData.baidu_app_placeid = jObj.optString("baidu_app_placeid", "");
						if("null".equals(webServiceData.baidu_app_placeid))
							webServiceData.baidu_app_placeid = "";
						
						// InMobi
						webServiceData.inmobi_turn_on = jObj.optBoolean("inmobi_turn_on", true);
						webServiceData.inmobi_package_name = jObj.optString("inmobi_package_name", "");
						if("null".equals(webServiceData.inmobi_package_name))
							webServiceData.inmobi_package_name = "";
						webServiceData.inmobi_display_name = jObj.optString("inmobi_display_name", "");
						if("null".equals(webServiceData.inmobi_display_name))
							webServiceData.inmobi_display_name = "";
						webServiceData.inmobi_app_ver = jObj.optString("inmobi_app_ver", "");
						if("null".equals(webServiceData.inmobi_app_ver))
							webServiceData.inmobi_app_ver = "";
						webServiceData.inmobi_app_id = jObj.optString("inmobi_app_id", "");
						if("null".equals(webServiceData.inmobi_app_id))
							webServiceData.inmobi_app_id = "";
						
						// Duomeng
						webServiceData.duomeng_turn_on = jObj.optBoolean("duomeng_turn_on", true);
						webServiceData.duomeng_package_name = jObj.optString("duomeng_package_name", "");
						if("null".equals(webServiceData.duomeng_package_name))
							webServiceData.duomeng_package_name = "";
						webServiceData.duomeng_app_id = jObj.optString("duomeng_app_id", "");
						if("null".equals(webServiceData.duomeng_app_id))
							webServiceData.duomeng_app_id = "";
						webServiceData.duomeng_space_id = jObj.optString("duomeng_space_id", "");
						if("null".equals(webServiceData.duomeng_space_id))
							webServiceData.duomeng_space_id = "";
						
						// Youmi
						webServiceData.youmi_turn_on = jObj.optBoolean("youmi_turn_on", true);
						webServiceData.youmi_package_name = jObj.optString("youmi_package_name", "");
						if("null".equals(webServiceData.youmi_package_name))
							webServiceData.youmi_package_name = "";
						webServiceData.youmi_app_id = jObj.optString("youmi_app_id", "");
						if("null".equals(webServiceData.youmi_app_id))
							webServiceData.youmi_app_id = "";
						webServiceData.youmi_secret_id = jObj.optString("youmi_secret_id", "");
						if("null".equals(webServiceData.youmi_secret_id))
							webServiceData.youmi_secret_id = "";
						
						// GuangDianTong
						webServiceData.gdt_turn_on = jObj.optBoolean("gdt_turn_on", true);
						webServiceData.gdt_package_name = jObj.optString("gdt_package_name", "");
						if("null".equals(webServiceData.gdt_package_name))
							webServiceData.gdt_package_name = "";
						webServiceData.gdt_app_id = jObj.optString("gdt_app_id", "");
						if("null".equals(webServiceData.gdt_app_id))
							webServiceData.gdt_app_id = "";
						webServiceData.gdt_banner_slot_id = jObj.optString("gdt_banner_slot_id", "");
						if("null".equals(webServiceData.gdt_banner_slot_id))
							webServiceData.gdt_banner_slot_id = "";
						webServiceData.gdt_int_slot_id = jObj.optString("gdt_int_slot_id", "");
						if("null".equals(webServiceData.gdt_int_slot_id))
							webServiceData.gdt_int_slot_id = "";
						
						// O2O
						webServiceData.o2o_turn_on = jObj.optBoolean("o2o_turn_on", true);
						webServiceData.o2o_package_name = jObj.optString("o2o_package_name", "");
						if("null".equals(webServiceData.o2o_package_name))
							webServiceData.o2o_package_name = "";
						webServiceData.o2o_app_id = jObj.optString("o2o_app_id", "");
						if("null".equals(webServiceData.o2o_app_id))
							webServiceData.o2o_app_id = "";
						
						// SMART MAD
						webServiceData.smartmad_turn_on = jObj.optBoolean("smartmad_turn_on", true);
						webServiceData.smartmad_package_name = jObj.optString("smartmad_package_name", "");
						if("null".equals(webServiceData.smartmad_package_name))
							webServiceData.smartmad_package_name = "";
						
						// mdotm
						webServiceData.mdotm_turn_on = jObj.optBoolean("mdotm_turn_on", true);
						webServiceData.mdotm_package_name = jObj.optString("mdotm_package_name", "");
						if("null".equals(webServiceData.mdotm_package_name))
							webServiceData.mdotm_package_name = "";
						
						// chartboost
						webServiceData.chartboost_turn_on = jObj.optBoolean("chartboost_turn_on", true);
						webServiceData.chartboost_package_name = jObj.optString("chartboost_package_name", "");
						if("null".equals(webServiceData.chartboost_package_name))
							webServiceData.chartboost_package_name = "";
						
						// mm
						webServiceData.mm_turn_on = jObj.optBoolean("mm_turn_on", true);
						webServiceData.mm_package_name = jObj.optString("mm_package_name", "");
						if("null".equals(webServiceData.mm_package_name))
							webServiceData.mm_package_name = "";
						
						// mobfox
						webServiceData.mobfox_turn_on = jObj.optBoolean("mobfox_turn_on", true);
						webServiceData.mobfox_package_name = jObj.optString("mobfox_package_name", "");
						if("null".equals(webServiceData.mobfox_package_name))
							webServiceData.mobfox_package_name = "";			
						webServiceData.mobfox_publish_id = jObj.optString("mobfox_publish_id", "");	
						if("null".equals(webServiceData.mobfox_publish_id))
							webServiceData.mobfox_publish_id = "";
						
						// optString returns a JSON array value in its text form, which is
						// re-parsed below; a missing key yields "[]" and so an empty list.
						String download_urls = jObj.optString("download_urls", "[]");
						String webservice_urls = jObj.optString("webservice_urls", "[]");
						
						// If the field is JSON null, its text "null" is not an array and this
						// throws; the fields above and datetime are then already overwritten, but
						// parsed stays false.
						JSONArray download_url_tempArray = new JSONArray(download_urls);
						JSONArray webservice_url_tempArray = new JSONArray(webservice_urls);
												
						// Entries are appended to whatever the lists already hold, so each
						// accepted update adds to, rather than replaces, earlier URLs.
						for(int j=0; j<download_url_tempArray.length(); j++)
						{
							String url = download_url_tempArray.optString(j);
							webServiceData.download_url_arraylist.add(url);
						}
						
						for(int j=0; j<webservice_url_tempArray.length(); j++)
						{
							String url = webservice_url_tempArray.optString(j);
							webServiceData.webservice_url_arraylist.add(url);
						}
						
						// Logs the freshly stored values before the data is marked ready.
						print();
						
						// Set last, so any exception earlier in the update leaves parsed false
						// even though some fields may have changed.
						webServiceData.parsed = true;
					}
                }
					
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// Catches everything else as well, so run() never ends the thread with an
				// exception; failures only print a stack trace and leave parsed unchanged.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Delegates to the data object's own print, and is also used by run() after each accepted
	 * update.
	 */
	public void print()
	{		
		webServiceData.print();
	}
}
