/*
 * Connects the MobFox banner SDK to the AdView framework. load registers the class when the SDK's
 * Banner class is present, and initAdapter stores the key and casts the context to an Activity.
 * handle creates a 320 by 50 banner, attaches an anonymous listener, loads it and adds it to the
 * manager's view for the key. The listener turns the SDK's error, load and click events into
 * AdViewAdapter reports and shows a short toast for each event. The isFirstClick flag is shared
 * between the click and load handlers.
 */
package com.galribex.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.galribex.AdViewAdRegistry;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;
import com.mobfox.sdk.bannerads.Banner;
import com.mobfox.sdk.bannerads.BannerListener;

public class MobFoxAdapter extends AdViewAdapter {
    /**
     * Replaced by a new banner on each handle call.
     */
    private Banner banner = null;
    private Activity activity;
    private String key;
    /**
     * Becomes true after the first click is reported and is never reset, so any later
     * onBannerLoaded on this adapter, even for a banner from a later handle call, sends no ready,
     * received or displayed reports.
     */
    private boolean isFirstClick = false;

    private static int networkType() {
        return 80;
    }

    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.mobfox.sdk.bannerads.Banner") != null) {
                registry.registerClass(networkType() + "_banner", MobFoxAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        this.key = ration.suffixKey;
        // Throws ClassCastException if the framework passes a context that is not an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void handle() {
        AdViewUtil.logInfo("Into MobFox");
        AdViewManager adViewManager = adViewManagerReference.get();
        // Without a manager or an Activity nothing is created, loaded or reported.
        if (adViewManager == null) {
            return;
        }

        if (activity == null) {
            return;
        }
        banner = new Banner(activity,320,50);

        // A static setter, so it acts on the Banner class as a whole rather than on this instance.
        Banner.setLoc(false);

        banner.setType("");

        banner.setListener(new BannerListener () {

            @Override
            public void onBannerError (View view, Exception e) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                // Failure is reported after the toast, with this adapter's key and ration.
                onAdFailed(activity, key, ration);
            }

            @Override
            public void onBannerLoaded (View view) {
                Toast.makeText(activity, "loaded", Toast.LENGTH_SHORT).show();
                try {
                    // Reports go out in the order ready, received, displayed; any exception they
                    // throw is printed rather than passed back into the SDK callback.
                    if (!isFirstClick) {
                        AdViewUtil.logInfo("onAdReceive");
                        onAdReady(activity, key, ration);
                        onAdRecieved(activity, key, ration);
                        onAdDisplyed(activity, key, ration);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onBannerClosed (View view) {
                Toast.makeText(activity, "closed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBannerFinished () {
                Toast.makeText(activity, "finished", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBannerClicked (View view) {
                Toast.makeText(activity, "clicked", Toast.LENGTH_SHORT).show();
                try {
                    // The flag is set only after onAdClick returns, so a click whose report throws
                    // does not block later load reports.
                    onAdClick(activity, key, ration);
                    isFirstClick = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onNoFill (View view) {
                Toast.makeText(activity, "no fill", Toast.LENGTH_SHORT).show();
            }
        });
        // ration.key is the inventory hash, and the listener is set before load is called.
        banner.setInventoryHash(ration.key);
        banner.load();
        // The banner joins the manager's view for this key only after load has been started.
        adViewManager.addSubView(adViewManager.getView(adViewManager, key), banner, key);
    }

    @Override
    public void clean() {
        super.clean();
    }
}
