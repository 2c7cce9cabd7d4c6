// Stand-in for the Google Mobile Ads SDK, not the SDK itself: only the members this project calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    /** Loads and shows report on the main thread, posted, never inside the call. */
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
