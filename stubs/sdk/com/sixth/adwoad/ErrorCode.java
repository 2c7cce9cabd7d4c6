// Stand-in for the Adwo SDK, not the SDK itself: only the members this project calls.
package com.sixth.adwoad;

public class ErrorCode {
    public static final int INVALID_REQUEST = 1;

    private final int errorCode;
    private final String errorString;

    public ErrorCode(int errorCode, String errorString) {
        this.errorCode = errorCode;
        this.errorString = errorString;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorString() {
        return errorString;
    }
}
