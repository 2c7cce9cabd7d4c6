/*
 * Tests the mediation managers for banner, interstitial, native and video ads under Robolectric.
 * Each test calls init with the same configuration and keys, then requestAd, and then runs the
 * main looper so the queued callbacks fire. The listeners record event names in arrival order in
 * heard, and the tests compare that sequence. The three keys select configurations whose outcomes
 * the tests fix: KEY succeeds directly, TEST_KEY has failing or unregistered rations, and ADWO_KEY
 * runs a failure followed by an interstitial of the Adwo adapter. The registry test checks adapter
 * lookup by "<number>_<kind>" strings.
 */
package com.galribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galribex.interfaces.AdViewBannerListener;
import com.galribex.interfaces.AdViewInstlListener;
import com.galribex.interfaces.AdViewNativeListener;
import com.galribex.interfaces.AdViewVideoListener;
import com.galribex.manager.AdViewBannerManager;
import com.galribex.manager.AdViewInstlManager;
import com.galribex.manager.AdViewNativeManager;
import com.galribex.manager.AdViewVideoManager;
import com.galribex.natives.NativeAdInfo;
import com.inmobi.ads.InMobiBanner;
import com.mobfox.sdk.bannerads.Banner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mediation core as AdsManager, AdsTopInit and a caller use it, with the shipped and a test key. */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    private static final String KEY = "galribex_default";
    private static final String TEST_KEY = "galribex_test";
    private static final String ADWO_KEY = "galribex_adwo";
    /**
     * Every manager is initialised with all three keys, and each test then requests just one of
     * them.
     */
    private static final String[] KEYS = {KEY, TEST_KEY, ADWO_KEY};

    private Activity activity;
    /**
     * JUnit builds a new test instance per test method, so this list starts empty in every test.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Filled only by the native listener's success callback. A failure goes to heard instead.
     */
    private List<NativeAdInfo> nativeAds;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private InitConfiguration configuration() {
        return new InitConfiguration.Builder(activity).setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME)
                .setBannerCloseble(InitConfiguration.BannerSwitcher.DEFAULT).setRunMode(InitConfiguration.RunMode.TEST).build();
    }

    /**
     * Runs only the tasks due now. Work posted with a delay, such as the TEST_KEY video load,
     * needs idleFor to move the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The listeners ignore the key and only note which callback ran.
     */
    private final AdViewBannerListener bannerListener = new AdViewBannerListener() {
        public void onAdReady(String key) { heard.add("ready"); }
        public void onAdDisplay(String key) { heard.add("display"); }
        public void onAdClick(String key) { heard.add("click"); }
        public void onAdClose(String key) { heard.add("close"); }
        public void onAdFailed(String key) { heard.add("failed"); }
    };

    private final AdViewInstlListener instlListener = new AdViewInstlListener() {
        public void onAdRecieved(String key) { heard.add("received"); }
        public void onAdDisplay(String key) { heard.add("display"); }
        public void onAdClick(String key) { heard.add("click"); }
        public void onAdDismiss(String key) { heard.add("dismiss"); }
        public void onAdFailed(String key) { heard.add("failed"); }
    };

    private final AdViewVideoListener videoListener = new AdViewVideoListener() {
        public void onAdRecieved(String key) { heard.add("received"); }
        public void onAdPlayStart(String key) { heard.add("start"); }
        // The reward flag is part of the recorded text, so a play without the reward would show up
        // as "end false".
        public void onAdPlayEnd(String key, boolean rewarded) { heard.add("end " + rewarded); }
        public void onAdClose(String key) { heard.add("close"); }
        public void onAdFailed(String key) { heard.add("failed"); }
    };

    private final AdViewNativeListener nativeListener = new AdViewNativeListener() {
        public void onAdRecieved(String key, List<NativeAdInfo> ads) { nativeAds = ads; }
        public void onAdFailed(String key) { heard.add("failed"); }
    };

    @Test
    public void registryHoldsEachAdapterUnderItsTypeKind() {
        // The same leading number maps to different classes depending on the kind: 3 is the Inmobi
        // banner adapter and the Adwo interstitial adapter, and it has no video entry, so that
        // lookup gives null.
        AdViewAdRegistry registry = AdViewAdRegistry.getInstance();
        assertEquals(com.galribex.adapters.InmobiAdapter.class, registry.getAdapterClass("3_banner"));
        assertEquals(com.galribex.adapters.MobFoxAdapter.class, registry.getAdapterClass("80_banner"));
        assertEquals(com.galribex.screen.interstitial.adapters.InMobiAdapter.class, registry.getAdapterClass("82_instl"));
        assertEquals(com.galribex.screen.interstitial.adapters.AdwoAdapter.class, registry.getAdapterClass("3_instl"));
        assertEquals(com.galribex.screen.interstitial.adapters.MobFoxAdapter.class, registry.getAdapterClass("80_instl"));
        assertEquals(com.galribex.natives.adapters.AdMobAdapter.class, registry.getAdapterClass("28_native"));
        assertEquals(com.galribex.natives.adapters.InMobiAdapter.class, registry.getAdapterClass("27_native"));
        assertEquals(com.galribex.video.adapters.AdMobVideoAdapter.class, registry.getAdapterClass("93_video"));
        assertEquals(com.galribex.video.adapters.InMobiVideoAdapter.class, registry.getAdapterClass("82_video"));
        assertNull(registry.getAdapterClass("3_video"));
    }

    @Test
    public void bannerLandsInTheKeysLayout() {
        AdViewBannerManager manager = AdViewBannerManager.getInstance(activity);
        manager.init(configuration(), KEYS);
        manager.requestAd(activity, KEY, bannerListener);
        idle();
        // "ready" must come before "display", with no "failed" in between.
        assertEquals(List.of("ready", "display"), heard);
        InMobiBanner banner = (InMobiBanner) manager.getAdViewLayout(activity, KEY).getChildAt(0);
        // The placement comes from the configuration of KEY.
        assertEquals(1000000000001L, banner.getPlacementId());
    }

    @Test
    public void bannerFailsOverToTheNextRation() {
        AdViewBannerManager manager = AdViewBannerManager.getInstance(activity);
        manager.init(configuration(), KEYS);
        // The first ration of TEST_KEY fails. The test expects the next ration to succeed without
        // the listener hearing "failed", and only its Banner to remain in the slot.
        manager.requestAd(activity, TEST_KEY, bannerListener);
        idle();
        assertEquals(List.of("ready", "display"), heard);
        AdViewLayout slot = manager.getAdViewLayout(activity, TEST_KEY);
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof Banner);
    }

    /**
     * Receiving and showing run in separate looper passes. Display and dismiss both arrive in the
     * second pass with no user action.
     */
    private void receiveThenShowInterstitial(String key) {
        AdViewInstlManager manager = AdViewInstlManager.getInstance(activity);
        manager.init(configuration(), KEYS);
        manager.requestAd(activity, key, instlListener);
        idle();
        assertEquals(List.of("received"), heard);
        manager.showAd(activity, key);
        idle();
        assertEquals(List.of("received", "display", "dismiss"), heard);
    }

    @Test
    public void interstitialIsReceivedThenShown() {
        receiveThenShowInterstitial(KEY);
    }

    /**
     * showAd is called before any looper pass, while the ad has not arrived yet. The manager must
     * keep the request and serve it on arrival, which gives the same final sequence as receiving
     * first.
     */
    private void showInterstitialAskedBeforeArrival(String key) {
        AdViewInstlManager manager = AdViewInstlManager.getInstance(activity);
        manager.init(configuration(), KEYS);
        manager.requestAd(activity, key, instlListener);
        manager.showAd(activity, key);
        idle();
        assertEquals(List.of("received", "display", "dismiss"), heard);
    }

    @Test
    public void interstitialShowAskedBeforeArrivalIsServedOnArrival() {
        showInterstitialAskedBeforeArrival(KEY);
    }

    /**
     * With ADWO_KEY, the pending show has to survive the failed ration and be served by the Adwo
     * ration that follows it.
     */
    @Test
    public void showAskedBeforeAFailedRationIsServedByTheAdwoRationAfterIt() {
        showInterstitialAskedBeforeArrival(ADWO_KEY);
    }

    @Test
    public void adwoInterstitialHandsOnItsFailureReceiptAndDismissal() {
        receiveThenShowInterstitial(ADWO_KEY);
    }

    @Test
    public void failureIsHeardOnceWhenNoRationIsLeft() {
        AdViewInstlManager manager = AdViewInstlManager.getInstance(activity);
        manager.init(configuration(), KEYS);
        manager.requestAd(activity, TEST_KEY, instlListener);
        idle();
        assertEquals(List.of("failed"), heard);
    }

    @Test
    public void nativeAdsReachTheCaller() {
        AdViewNativeManager manager = AdViewNativeManager.getInstance(activity);
        manager.init(configuration(), KEYS);
        manager.requestAd(activity, KEY, nativeListener);
        idle();
        NativeAdInfo ad = nativeAds.get(0);
        assertEquals("https://ads.invalid/ca-app-pub-0000000000000000%2F0000000000/logo.png", ad.getIconUrl());
        assertTrue(ad.getTitle().length() > 0 && ad.getDescription().length() > 0);
    }

    @Test
    public void rationWithNoRegisteredAdapterIsSkipped() {
        AdViewNativeManager manager = AdViewNativeManager.getInstance(activity);
        manager.init(configuration(), KEYS);
        manager.requestAd(activity, TEST_KEY, nativeListener);
        idle();
        NativeAdInfo ad = nativeAds.get(0);
        assertEquals("https://ads.invalid/44", ad.getLink());
        assertEquals("https://ads.invalid/44/icon.png", ad.getIconUrl());
        assertTrue(heard.isEmpty());
    }

    /**
     * Returns the manager after one looper pass, so callers can check what arrived before they
     * play.
     */
    private AdViewVideoManager requestVideo(String key) {
        AdViewVideoManager manager = AdViewVideoManager.getInstance(activity);
        manager.init(configuration(), KEYS);
        manager.requestAd(activity, key, videoListener);
        idle();
        return manager;
    }

    @Test
    public void rewardedVideoPlaysWithTheReward() {
        requestVideo(KEY).playVideo(activity, KEY);
        idle();
        assertEquals(List.of("received", "start", "end true", "close"), heard);
    }

    @Test
    public void inMobiVideoLoadsASecondAfterHandle() {
        // The TEST_KEY video is not received in the first pass. Advancing the clock by one second
        // lets its delayed load run.
        AdViewVideoManager manager = requestVideo(TEST_KEY);
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("received"), heard);
        manager.playVideo(activity, TEST_KEY);
        idle();
        assertEquals(List.of("received", "start", "end true", "close"), heard);
    }

    @Test
    public void inMobiVideoPlayAskedBeforeItsAdExistsIsServedOnArrival() {
        // playVideo is called before the delayed ad exists. The test expects the play to be
        // remembered and to run once the ad arrives.
        requestVideo(TEST_KEY).playVideo(activity, TEST_KEY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("received", "start", "end true", "close"), heard);
    }
}
