// Stand-in for the InMobi SDK, not the SDK itself: only the members this project calls.
package com.inmobi.commons.core.utilities;

public class Logger {
    public enum InternalLogLevel { DEBUG }

    public static void a(InternalLogLevel level) {
    }
}
