// Stand-in for the GDT SDK, not the SDK itself: only the members this project calls.
package com.qq.e.ads.banner;

public enum ADSize { BANNER }
