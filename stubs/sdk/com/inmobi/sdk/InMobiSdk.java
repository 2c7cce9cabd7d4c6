// Stand-in for the InMobi SDK, not the SDK itself: only the members this project calls.
package com.inmobi.sdk;

import android.content.Context;
import android.location.Location;

public class InMobiSdk {
    public enum LogLevel { DEBUG }

    public static void init(Context context, String accountId) {
    }

    public static void setLocation(Location location) {
    }

    public static void setLogLevel(LogLevel level) {
    }
}
