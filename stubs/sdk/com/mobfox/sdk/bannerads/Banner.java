// Stand-in for the MobFox SDK, not the SDK itself: only the members this project calls.
package com.mobfox.sdk.bannerads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A plain view. */
public class Banner extends View {
    private BannerListener listener;
    private String inventoryHash;

    /**
     * Width and height are ignored in this stub.
     */
    public Banner(Context context, int width, int height) {
        super(context);
    }

    public static void setLoc(boolean useLocation) {
    }

    public void setType(String type) {
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void setInventoryHash(String inventoryHash) {
        this.inventoryHash = inventoryHash;
    }

    /**
     * No request is made: only a null or empty inventory hash fails, and onNoFill never fires.
     */
    public void load() {
        final boolean usable = inventoryHash != null && !inventoryHash.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (usable) {
                listener.onBannerLoaded(this);
            } else {
                listener.onBannerError(this, new Exception("invalid request: no inventory hash"));
            }
        });
    }
}
