/*
 * Native results: a list of ads for the key, or a failure.
 */
package com.galribex.interfaces;

import com.galribex.natives.NativeAdInfo;

import java.util.List;

public interface AdViewNativeListener {
    void onAdRecieved(String key, List<NativeAdInfo> ads);

    void onAdFailed(String key);
}
