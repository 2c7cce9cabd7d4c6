/*
 * Tests the AdsManager start sequence and the top banner as a game would call them, under
 * Robolectric. A local HttpServer serves files from a temporary folder, and answer() writes the
 * webservice reply there as game1.json. Before each test, every non-final AdsSettings field is
 * restored from a snapshot, and seven hidden places with ids 101–107 are wired into AdsConductor.
 * start() builds AdsManager and drains the main looper, so assertions see the settings and views
 * after the answer has been applied. setUpNewProcessWithoutAnswer deletes the reply and resets the
 * statics, so a second start has to rely on what the first one stored.
 */
package com.velbevio.ads_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galribex.AdViewLayout;
import com.google.android.gms.ads.AdView;
import com.inmobi.ads.InMobiBanner;
import com.qq.e.ads.banner.BannerView;
import com.sun.net.httpserver.HttpServer;
import com.velbevio.conductor.AdsConductor;
import com.velbevio.stubserver.AdsWebserviceServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The ads manager and the top banner as a game calls them, the webservice played by the stubs/server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    /**
     * The field is static, so the snapshot is taken once, on the first setUp, before any test
     * assigns a setting. Later setUps restore from it.
     */
    private static Map<Field, Object> defaults;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private String base;
    private Activity activity;
    private final LinearLayout[] places = new LinearLayout[8];

    @Before
    public void setUp() throws Exception {
        if (defaults == null) {
            defaults = new HashMap<>();
            for (Field field : AdsSettings.class.getFields())
                if (!Modifier.isFinal(field.getModifiers())) defaults.put(field, field.get(null));
        }
        // This restore must run before this test's own assignments below. Otherwise settings from
        // the previous test would leak in.
        for (Map.Entry<Field, Object> entry : defaults.entrySet()) entry.getKey().set(null, entry.getValue());
        // A fixed English locale makes the upgrade dialog use the English description. One test
        // switches to CHINA on purpose.
        Locale.setDefault(Locale.US);
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = AdsWebserviceServer.start(folder.getRoot().toPath(), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        AdsSettings.AdsAppID = "game1";
        // This is the only configured webservice URL. The app id matches the game1.json file that
        // answer() writes.
        AdsSettings.AppUpgradeURLs = new String[] {base + "ads"};
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        // Index 0 is left unused so that places[i] is place i. Its id, 100 + i, is the same value
        // put into AdsConductor below, and every place starts GONE.
        for (int i = 1; i <= 7; i++) {
            places[i] = new LinearLayout(activity);
            places[i].setId(100 + i);
            places[i].setVisibility(View.GONE);
            root.addView(places[i]);
        }
        activity.setContentView(root);
        AdsConductor.conductor_ads_place_1_layout = 101;
        AdsConductor.conductor_ads_place_2_layout = 102;
        AdsConductor.conductor_ads_place_3_layout = 103;
        AdsConductor.conductor_ads_place_4_layout = 104;
        AdsConductor.conductor_ads_place_5_layout = 105;
        AdsConductor.conductor_ads_place_6_layout = 106;
        AdsConductor.conductor_ads_place_7_layout = 107;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void answer(String json) throws Exception {
        // The reply is a one-record array, with datetime set to 1 in every record.
        JSONObject record = new JSONObject(json).put("datetime", 1);
        Files.write(folder.getRoot().toPath().resolve("game1.json"), new JSONArray().put(record).toString().getBytes());
    }

    private AdsManager start() {
        AdsManager manager = new AdsManager(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void marketNameGoesWithTheRequest() {
        AdsManager manager = start();
        assertEquals("default", AdsSettings.AppPublishMarketName);
        // The tests expect "default" when no market name is configured, and the request URL to
        // carry it as a query parameter.
        assertTrue(manager.webServices.get(0).webservice_url.contains("&market_name=default&"));
    }

    @Test
    public void remoteSettingsAreAppliedStoredAndUsedOnAnOfflineStart() throws Exception {
        // The JSON uses unquoted keys and single quotes, which org.json's parser accepts.
        answer("{need_update: false, inmobi_app_id: 'acc-7', gdt_turn_on: false, ads_publish_enable_banner_ads: 512,"
                + " webservice_urls: ['" + base + "more']}");
        start().appExit();
        assertEquals("acc-7", AdsSettings.PUBLISH_ID_INMOBI);
        assertFalse(AdsSettings.ADS_GDT_TURN_ON);
        assertEquals(512, AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS);

        // AppUpgradeURLs is back to its empty default here. So the two webservices, and the
        // settings asserted below, rest on what the first run stored, while the missing reply is
        // expected to count one failure.
        setUpNewProcessWithoutAnswer();
        AdsManager offline = start();
        assertEquals("acc-7", AdsSettings.PUBLISH_ID_INMOBI);
        assertFalse(AdsSettings.ADS_GDT_TURN_ON);
        assertEquals(512, AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS);
        assertEquals(2, offline.webServices.size());
        assertEquals(1, new AdsManagerPreference(activity).getWebserviceFailCount());
    }

    private void setUpNewProcessWithoutAnswer() throws Exception {
        new File(folder.getRoot(), "game1.json").delete();
        for (Map.Entry<Field, Object> entry : defaults.entrySet()) entry.getKey().set(null, entry.getValue());
        AdsSettings.AdsAppID = "game1";
    }

    @Test
    public void storedSettingsAreNotUsedWithPreferenceOff() throws Exception {
        answer("{need_update: false, ads_publish_enable_banner_ads: 512}");
        start();
        setUpNewProcessWithoutAnswer();
        // With preferences off, the stored 512 is not loaded, so the banner mask keeps its default
        // of 0.
        AdsSettings.EnablePreference = false;
        start();
        assertEquals(0, AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS);
    }

    private AlertDialog upgrade(boolean force) throws Exception {
        // download_urls lists a missing file first, so the manager has to pass it over and use the
        // reachable game2.apk. version_code 2 is newer than AdsVersion "1".
        Files.write(folder.getRoot().toPath().resolve("game2.apk"), "apk bytes".getBytes());
        answer("{need_update: true, version_code: 2, apk_name: 'game2.apk', force_update: " + force + ","
                + " upgrade_description: 'New levels', upgrade_description_zh: '新关卡',"
                + " download_urls: ['" + base + "missing.apk', '" + base + "game2.apk']}");
        start();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void upgradeDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        AlertDialog dialog = upgrade(false);
        assertEquals("New levels", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File apk = new File(activity.getFilesDir(), "game2.apk");
        assertEquals("apk bytes", new String(Files.readAllBytes(apk.toPath())));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The installer intent must point at the copy in the app's files directory, not at the
        // server URL.
        assertEquals(apk.getAbsolutePath(), intent.getData().getPath());
    }

    @Test
    public void laterPutsAnOptionalUpgradeOffButAForcedOneCannotBe() throws Exception {
        AlertDialog optional = upgrade(false);
        // "Later" stores a remind-after time 60 minutes ahead by default. reset clears the latest
        // dialog, so the null check below refers only to the second start.
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Locale.setDefault(Locale.CHINA);
        // A forced upgrade ignores the stored "Later". Under CHINA it shows the _zh description,
        // cannot be cancelled, and has no visible negative button.
        AlertDialog forced = upgrade(true);
        assertEquals("新关卡", shadowOf(forced).getMessage().toString());
        assertFalse(shadowOf(forced).isCancelable());
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
    }

    @Test
    public void noUpgradeWithoutAReachableDownloadOrANewerVersion() throws Exception {
        // First, the only download URL is missing. Then version_code 1 equals AdsVersion "1" while
        // the URL is reachable, so in the second case only the version stops the dialog.
        answer("{need_update: true, version_code: 2, download_urls: ['" + base + "missing.apk']}");
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        answer("{need_update: true, version_code: 1, download_urls: ['" + base + "ads']}");
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private void inMobiBannerSettings() {
        // The banner mask is the single AdsVendor_Inmobi bit, and the top mask is the
        // AdsVendor_AdMob bit.
        AdsSettings.ADS_PUBLISH_ENABLE_BANNER_ADS = AdsSettings.AdsVendor_Inmobi;
        AdsSettings.ADS_PUBLISH_ENABLE_TOP_ADS = AdsSettings.AdsVendor_AdMob;
        AdsSettings.PUBLISH_PLACEMENT_ID_INMOBI = "1234";
    }

    @Test
    public void adsDelayKeepsEveryAdBackUntilItHasPassed() throws Exception {
        inMobiBannerSettings();
        answer("{need_update: false, ads_delay_days: 3}");
        start();
        new AdsTopInit(activity).showTopAds(activity, 0, places[7], false);
        // Right after install, with a 3-day delay, the interstitial flag is off, and neither the
        // places nor the top banner get a child.
        assertFalse(AdsSettings.AdsShowIntAds);
        assertEquals(0, places[2].getChildCount());
        assertEquals(0, places[7].getChildCount());

        // Backdates the first install by 4 × 24 × 3600 × 1000 = 345,600,000 ms, which is past the
        // stored 3-day delay. The 1000L keeps the product in long arithmetic.
        activity.getSharedPreferences("ads_manager", 0).edit()
                .putLong("first_installed_datetime", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).apply();
        setUpNewProcessWithoutAnswer();
        inMobiBannerSettings();
        start();
        assertTrue(AdsSettings.AdsShowIntAds);
        assertEquals(1, places[2].getChildCount());
    }

    @Test
    public void adPlacesGetTheInMobiBannerInRelease() {
        inMobiBannerSettings();
        start();
        // In release mode, all seven places are made visible, and place 2 gets the banner with
        // placement "1234" read as the long 1234.
        for (int i = 1; i <= 7; i++) assertEquals(View.VISIBLE, places[i].getVisibility());
        assertEquals(1234L, ((InMobiBanner) places[2].getChildAt(0)).getPlacementId());
    }

    @Test
    public void verifyModeGetsBlankTextsAndShowAdsOffGetsNothingOnlineOrOffline() throws Exception {
        inMobiBannerSettings();
        AdsSettings.ADS_PUBLISH_MODE = AdsSettings.AdsPublishMode.AdsVendor_Verify;
        start();
        assertTrue(places[2].getChildAt(0) instanceof TextView);
        assertTrue(places[3].getChildAt(0) instanceof TextView);

        // Clears place 2 so that the following checks see only what the next starts add.
        places[2].removeAllViews();
        AdsSettings.ADS_PUBLISH_MODE = AdsSettings.AdsPublishMode.AdsVendor_Release;
        answer("{need_update: false, show_ads: false}");
        start();
        assertEquals(0, places[2].getChildCount());
        setUpNewProcessWithoutAnswer();
        inMobiBannerSettings();
        start();
        // After the reset, AdsShowAllBanner is back to true, so false here can only come from the
        // stored answer with show_ads false.
        assertFalse(AdsSettings.AdsShowAllBanner);
        assertEquals(0, places[2].getChildCount());
    }

    private void exitThroughInterstitial(int vendor) {
        AdsSettings.ADS_EXIT_INTERSTITIAL = vendor;
        AdsSettings.PUBLISH_ID_INTERSTITIAL_ADMOB = "admob-inter";
        AdsSettings.PUBLISH_APP_ID_GDT = "gdt-app";
        AdsSettings.PUBLISH_INT_SLOT_ID_GDT = "gdt-slot";
        AdsManager manager = start();
        // The activity must still be running after start. It must be finishing only once the work
        // posted by showExitInstlAds has run.
        assertFalse(activity.isFinishing());
        manager.showExitInstlAds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitInterstitialOfAdMobShowsThenExits() {
        exitThroughInterstitial(AdsSettings.AdsVendor_AdMob);
    }

    @Test
    public void exitInterstitialOfGdtShowsThenExits() {
        exitThroughInterstitial(AdsSettings.AdsVendor_Gdt);
    }

    @Test
    public void exitWithAGdtInterstitialThatFailedToLoadEndsOnTheNextExit() {
        // No GDT ids are set, so the interstitial fails to load. The test checks only that appExit
        // afterwards finishes the activity.
        AdsSettings.ADS_EXIT_INTERSTITIAL = AdsSettings.AdsVendor_Gdt;
        AdsManager manager = start();
        manager.showExitInstlAds();
        shadowOf(Looper.getMainLooper()).idle();
        manager.appExit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitInterstitialOfTheMediationShowsThenExits() {
        exitThroughInterstitial(AdsSettings.AdsVendor_AdView);
    }

    @Test
    public void withInterstitialsOffTheFirstExitArmsAndTheSecondFinishesBoth() {
        // With interstitials off, the first appExit only arms the exit. The second one finishes
        // both the activity and the extra activity.
        AdsSettings.AdsShowIntAds = false;
        Activity extra = Robolectric.buildActivity(Activity.class).setup().get();
        AdsManager manager = start();
        manager.setExtraActivity(extra);
        manager.appExit();
        assertFalse(activity.isFinishing());
        manager.appExit();
        assertTrue(activity.isFinishing());
        assertTrue(extra.isFinishing());
    }

    @Test
    public void debugDataHoldsDeviceUrlsAndMaskedWebserviceData() throws Exception {
        answer("{need_update: false, baidu_app_sec: 'baidu-secret', youmi_secret_id: 'youmi-secret', baidu_app_id: 'b-1'}");
        start();
        String debug = AdsManager.debugData;
        // The debug text must carry the device name, the first local address with a MAC label, and
        // each webservice URL ended by "\r\n". The two secret values must be masked.
        assertTrue(debug.contains("Device: " + AdsLib.getDeviceName()));
        assertTrue(debug.contains(" IP: " + AdsLib.getLocalAddress().get(0) + " MAC: "));
        assertTrue(debug.contains(base + "ads\r\n"));
        assertTrue(debug.contains("baidu_app_id: b-1"));
        assertTrue(debug.contains("baidu_app_sec: ****"));
        assertFalse(debug.contains("baidu-secret") || debug.contains("youmi-secret"));
    }

    @Test
    public void topBannerOfTheFirstVendorInTheMask() {
        // A mask of 16 | 256 = 272 is expected to give the AdMob AdView when random is off.
        AdsSettings.ADS_PUBLISH_ENABLE_TOP_ADS = AdsSettings.AdsVendor_AdMob | AdsSettings.AdsVendor_Gdt;
        new AdsTopInit(activity).showTopAds(activity, 0, places[7], false);
        assertTrue(places[7].getChildAt(0) instanceof AdView);

        AdsSettings.ADS_PUBLISH_ENABLE_TOP_ADS = AdsSettings.AdsVendor_AdView;
        start();
        // Passing 106 puts the mediation slot into place 6 instead of place 7, which keeps the
        // single child from the first call.
        new AdsTopInit(activity).showTopAds(activity, 106, places[7], false);
        shadowOf(Looper.getMainLooper()).idle();
        AdViewLayout slot = (AdViewLayout) places[6].getChildAt(0);
        assertTrue(slot.getChildAt(0) instanceof InMobiBanner);
        assertEquals(1, places[7].getChildCount());

        AdsSettings.ADS_PUBLISH_ENABLE_TOP_ADS = AdsSettings.AdsVendor_Inmobi;
        AdsSettings.PUBLISH_PLACEMENT_ID_INMOBI = "1234";
        new AdsTopInit(activity).showTopAds(activity, 0, places[5], false);
        // The Inmobi top banner gets placement "1234" read as the long 1234.
        assertEquals(1234L, ((InMobiBanner) places[5].getChildAt(0)).getPlacementId());
    }

    @Test
    public void topBannerRandomPicksEachSetVendorAndZeroShowsNothing() {
        // With an empty mask, even random mode adds nothing.
        AdsSettings.ADS_PUBLISH_ENABLE_TOP_ADS = 0;
        new AdsTopInit(activity).showTopAds(activity, 0, places[7], true);
        assertEquals(0, places[7].getChildCount());

        AdsSettings.ADS_PUBLISH_ENABLE_TOP_ADS = AdsSettings.AdsVendor_AdMob | AdsSettings.AdsVendor_Gdt;
        Set<Class<?>> shown = new HashSet<>();
        // Each call appends one view to place 7, so child i is the banner of call i. Across the 60
        // calls, both vendors of the mask must appear.
        for (int i = 0; i < 60; i++) {
            new AdsTopInit(activity).showTopAds(activity, 0, places[7], true);
            shown.add(places[7].getChildAt(i).getClass());
        }
        assertEquals(Set.of(AdView.class, BannerView.class), shown);
    }
}
