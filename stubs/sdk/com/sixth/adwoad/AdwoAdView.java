// Stand-in for the Adwo SDK, not the SDK itself: only the members this project calls.
package com.sixth.adwoad;

import android.content.Context;
import android.view.View;

/** A plain view. */
public class AdwoAdView extends View {
    public AdwoAdView(Context context, String publisherId, boolean testMode, int refreshSeconds) {
        super(context);
    }

    public void setBannerMatchScreenWidth(boolean matchScreenWidth) {
    }
}
