// Stand-in for the GDT SDK, not the SDK itself: only the members this project calls.
package com.qq.e.comm.util;

public class AdError {
    public static final int INVALID_REQUEST = 4001;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
