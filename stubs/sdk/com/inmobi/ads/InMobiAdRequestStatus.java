// Stand-in for the InMobi SDK, not the SDK itself: only the members this project calls.
package com.inmobi.ads;

import android.os.Handler;
import android.os.Looper;

public class InMobiAdRequestStatus {
    public enum StatusCode { REQUEST_INVALID }

    /** Loads and shows report on the main thread, posted, never inside the call. */
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final StatusCode statusCode;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return "Invalid request: the placement id is 0";
    }

    static InMobiAdRequestStatus invalid() {
        return new InMobiAdRequestStatus(StatusCode.REQUEST_INVALID);
    }
}
