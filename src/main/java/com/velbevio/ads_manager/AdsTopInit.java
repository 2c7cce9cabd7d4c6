/*
 * Chooses one ad network for a top banner from a bitmask of enabled vendors and puts that
 * network's banner view into a LinearLayout. showTopAds builds the mask from AdsSettings,
 * optionally passes it through AdsLib.getRandomBit, derives one flag per vendor bit, and calls the
 * first matching show method in a fixed priority order. The show methods with bodies find their
 * container the same way: a positive layout id is looked up in the activity, otherwise the
 * LinearLayout argument is used. The only instance state is the listener shared by the AdView
 * path.
 */
package com.velbevio.ads_manager;

import android.app.Activity;
import android.view.InflateException;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.commons.core.utilities.Logger;
import com.inmobi.sdk.InMobiSdk;
import com.galribex.AdViewLayout;
import com.galribex.interfaces.AdViewBannerListener;
import com.galribex.manager.AdViewBannerManager;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.sixth.adwoad.AdwoAdView;

import java.util.Map;

public class  AdsTopInit {
    public AdsTopInit(Activity activity) {
    }
    public void destroy() {
    }
    public void showTopAds(final Activity activity, final int banner_layout_id, final LinearLayout banner_layout_id_parent, final boolean is_random) {
        // When AdsShowTopBanner is false the mask is 0, so every vendor flag below is false and no
        // banner is shown.
        int iADS_ENABLE = AdsSettings.AdsShowTopBanner ? AdsSettings.ADS_PUBLISH_ENABLE_TOP_ADS : 0;
        if (is_random) {
            // The mask is replaced by whatever AdsLib.getRandomBit returns for it, and the vendor
            // tests below see only that result.
            iADS_ENABLE = AdsLib.getRandomBit(iADS_ENABLE);
        }
        // Each flag is true when its vendor's bit is present in the effective mask. For example, a
        // mask with both the AdMob and Gdt bits set makes both flags true, but only AdMob is shown
        // because it is tested first.
        final boolean is_mogo = ((AdsSettings.AdsVendor_Mogo       & iADS_ENABLE) != 0);
        final boolean is_adview = ((AdsSettings.AdsVendor_AdView   & iADS_ENABLE) != 0);
        final boolean is_youmi = ((AdsSettings.AdsVendor_Youmi     & iADS_ENABLE) != 0);
		final boolean is_adchina = ((AdsSettings.AdsVendor_Adchina & iADS_ENABLE) != 0);
        final boolean is_admob = ((AdsSettings.AdsVendor_AdMob     & iADS_ENABLE) != 0);
        final boolean is_adwo = ((AdsSettings.AdsVendor_Adwo     & iADS_ENABLE) != 0);
        final boolean is_baidu = ((AdsSettings.AdsVendor_Baidu   & iADS_ENABLE) != 0);
        final boolean is_domob = ((AdsSettings.AdsVendor_Domob     & iADS_ENABLE) != 0);
        final boolean is_gdt = ((AdsSettings.AdsVendor_Gdt     & iADS_ENABLE) != 0);
        final boolean is_inmobi = ((AdsSettings.AdsVendor_Inmobi     & iADS_ENABLE) != 0);
        final boolean is_mm = ((AdsSettings.AdsVendor_MM     & iADS_ENABLE) != 0);
        final boolean is_o2o = ((AdsSettings.AdsVendor_O2O     & iADS_ENABLE) != 0);
        final boolean is_smartmad = ((AdsSettings.AdsVendor_Smartmad     & iADS_ENABLE) != 0);
        final boolean is_vpon = ((AdsSettings.AdsVendor_Vpon   & iADS_ENABLE) != 0);
        // Writes the effective mask, the configured mask and the AdMob flag to standard error.
        System.err.println("DEVTAGXXX 11: " + iADS_ENABLE + " " + AdsSettings.ADS_PUBLISH_ENABLE_TOP_ADS + " " + is_admob);
        // Only the first enabled vendor in this order is shown
        if (is_admob) {
            showAdsAdmob(activity, banner_layout_id, banner_layout_id_parent);
        } else if (is_adview == true) {
            showAdsView(activity, banner_layout_id, banner_layout_id_parent);
        } else if (is_adwo == true) {
            showAdsAdwo(activity, banner_layout_id, banner_layout_id_parent);
        } else if (is_baidu == true) {
            showAdsBaidu(activity, banner_layout_id, banner_layout_id_parent);
		} else if (is_gdt == true) {
            showAdsGdt(activity, banner_layout_id, banner_layout_id_parent);
        } else if (is_inmobi == true) {
            showAdsInmobi(activity, banner_layout_id, banner_layout_id_parent);
        } else if (is_adchina == true) {
		    showAdsAdchina(activity, banner_layout_id, banner_layout_id_parent);	
        } else if (is_adchina == true) {
		    showAdsAdchina(activity, banner_layout_id, banner_layout_id_parent);	
        }
    }
    /**
     * One listener instance shared by every showAdsView call and handed to requestAd; all of its
     * callbacks ignore their events.
     */
    private AdViewBannerListener adview_banner_listener = new AdViewBannerListener() {
        @Override
        public void onAdClick(String instanceId) {
        }
        @Override
        public void onAdClose(String instanceId) {
        }
        @Override
        public void onAdDisplay(String instanceId) {
        }
        @Override
        public void onAdFailed(String instanceId) {
        }
        @Override
        public void onAdReady(String instanceId) {
        }
    };
    public void showAdsView(final Activity activity, final int banner_layout_id, final LinearLayout banner_layout) {
        LinearLayout adLayout = banner_layout;
        // A positive id overrides the passed layout. findViewById returns null when no view has
        // that id, and the cast throws ClassCastException if the found view is not a LinearLayout.
        if (banner_layout_id > 0) {
            adLayout = (LinearLayout) activity.findViewById(banner_layout_id);
        }

        // The ad is requested for the publish id first, and the layout that the manager keeps for
        // the same id is then fetched and tagged with the keyset value.
        AdViewBannerManager.getInstance(activity).requestAd(activity, AdsSettings.PUBLISH_ID_ADVIEW, adview_banner_listener);
        AdViewBannerManager.getInstance(activity).getAdViewLayout(activity, AdsSettings.PUBLISH_ID_ADVIEW).setTag(AdsSettings.PUBLISH_ID_ADVIEW_KEYSET);

        AdViewLayout adViewLayout = AdViewBannerManager.getInstance(activity).getAdViewLayout(activity, AdsSettings.PUBLISH_ID_ADVIEW);
        // A View can have only one parent, and addView throws if the layout is still attached
        // elsewhere, for example after an earlier call. Calling removeAllViews on the old parent
        // also removes any other children it holds.
        if (adViewLayout != null) {
            ViewGroup oldParent = (ViewGroup) adViewLayout.getParent();
            if (oldParent != null) {
                oldParent.removeAllViews();
            }
        }

        // Whatever view the manager returns for the publish id is added, and invalidate asks the
        // container to redraw with it.
        adLayout.addView(adViewLayout);
        adLayout.invalidate();
        System.err.println("DEVTAG: adview banner ok");
    }
    public void showAdsMogo(final Activity activity, final int banner_layout_id, final LinearLayout banner_layout) {
    }

    public void showAdsInmobi(final Activity activity, final int banner_layout_id, final LinearLayout banner_layout) {
        LinearLayout adLayout = banner_layout;
        if (banner_layout_id > 0) {
            adLayout = (LinearLayout) activity.findViewById(banner_layout_id);
        }

        try {
            // Converts a 320x50 dp banner into pixels with rounding. At density 1.5 this gives
            // 480.5 and 75.5, which truncate to 480 by 75. At density 2.625 it gives 840 by 131.
            float density = activity.getResources().getDisplayMetrics().density;
            int width = (int)(320 * density + 0.5f);
            int hight = (int)(50 * density + 0.5f);
            long placementId = 0L;
            // If the configured placement string is null or not a valid long, parseLong throws,
            // the exception is swallowed, and the banner is created with placement id 0.
            try{
                placementId = Long.parseLong(AdsSettings.PUBLISH_PLACEMENT_ID_INMOBI);
            }
            catch(Exception e){

            }
            // The SDK is initialised with the account id before the banner is constructed, on
            // every call of this method.
            InMobiSdk.init(activity, AdsSettings.PUBLISH_ID_INMOBI);
            InMobiBanner inMobiBanner = new InMobiBanner(activity, placementId);
            inMobiBanner.setLayoutParams(new LinearLayout.LayoutParams(width, hight));
            inMobiBanner.setListener(new InMobiBanner.BannerAdListener() {
                @Override
                public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                }

                @Override
                public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                }

                @Override
                public void onAdDisplayed(InMobiBanner inMobiBanner) {
                }

                @Override
                public void onAdDismissed(InMobiBanner inMobiBanner) {
                }

                @Override
                public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                }

                @Override
                public void onUserLeftApplication(InMobiBanner inMobiBanner) {
                }

                @Override
                public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                }
            });
            Logger.a(Logger.InternalLogLevel.DEBUG);
            // The banner is attached to the container before load is called, so it is already in
            // place when content arrives.
            adLayout.addView(inMobiBanner);
            inMobiBanner.load();
        } catch (InflateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void showAdsAdmob(final Activity activity, final int banner_layout_id, final LinearLayout banner_layout) {
        LinearLayout adLayout = banner_layout;
        if (banner_layout_id > 0) {
            adLayout = (LinearLayout) activity.findViewById(banner_layout_id);
        }
        System.err.println("DEVTAGXXX admob banner1");
        // MobileAds is initialised with the app id, and the ad unit id and BANNER size are set
        // before loadAd. The AdMob AdView rejects loadAd when the size or unit id is missing.
        AdView admob_ad_view = new AdView(activity);
        MobileAds.initialize(activity, AdsSettings.PUBLISH_APP_ID_ADMOB);
        admob_ad_view.setAdUnitId(AdsSettings.PUBLISH_ID_ADMOB);
        admob_ad_view.setAdSize(AdSize.BANNER);
        adLayout.addView(admob_ad_view);

        // A default request with no targeting is built, and the view loads into the container it
        // was already added to.
        AdRequest adRequest = new AdRequest.Builder().build();
        admob_ad_view.loadAd(adRequest);
    }
    public void showAdsAdwo(final Activity activity, final int banner_layout_id, final LinearLayout banner_layout) {

        LinearLayout adLayout = banner_layout;
        if (banner_layout_id > 0) {
            adLayout = (LinearLayout) activity.findViewById(banner_layout_id);
        }
        String publisher_id = AdsSettings.PUBLISH_ID_ADWO;
        // The view is built from the configured publisher id together with the literal flag and
        // number shown. The banner is then sized to the screen width before it is added.
        AdwoAdView adwo_ad_view = new AdwoAdView(activity, publisher_id, false, 60);

        adwo_ad_view.setBannerMatchScreenWidth(true);
        adLayout.addView(adwo_ad_view);
		
    }
    public void showAdsBaidu(final Activity activity, final int banner_layout_id, final LinearLayout banner_layout) {

    }
    public void showAdsGdt(final Activity activity, final int banner_layout_id, final LinearLayout banner_layout) {
        LinearLayout adLayout = banner_layout;
        if (banner_layout_id > 0) {
            adLayout = (LinearLayout) activity.findViewById(banner_layout_id);
        }

        // The banner is created from the configured app id and slot id. The refresh interval is
        // set and the load is started before the view is added to the container.
        BannerView bv = new BannerView(activity, ADSize.BANNER, AdsSettings.PUBLISH_APP_ID_GDT, AdsSettings.PUBLISH_BANNER_SLOT_ID_GDT);
        bv.setRefresh(30);
        bv.loadAD();
        adLayout.addView(bv);
    }
    public void showAdsAdchina(final Activity activity, final int banner_layout_id, final LinearLayout banner_layout) {
    }

    public void showAdsDomob(final Activity activity, final int banner_layout_id, final LinearLayout banner_layout) {

    }
}
