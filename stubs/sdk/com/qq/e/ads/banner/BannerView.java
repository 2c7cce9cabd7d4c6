// Stand-in for the GDT SDK, not the SDK itself: only the members this project calls.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.view.View;

/** A plain view. */
public class BannerView extends View {
    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
    }
}
