// Stand-in for the EZVIZ camera SDK (not rebuilt): tells which of the two SDK entry points is in use, written for this project from its callers.
package com.videogo.openapi;

public class EzvizAPI {
    private static final EzvizAPI INSTANCE = new EzvizAPI();
    private volatile boolean mUsingGlobalSDK;

    public static EzvizAPI getInstance() {
        return INSTANCE;
    }

    /** True when the SDK created last is EZGlobalSDK, false before any or after EZOpenSDK. */
    public boolean isUsingGlobalSDK() {
        return mUsingGlobalSDK;
    }

    void setUsingGlobalSDK(boolean usingGlobalSDK) {
        mUsingGlobalSDK = usingGlobalSDK;
    }
}
