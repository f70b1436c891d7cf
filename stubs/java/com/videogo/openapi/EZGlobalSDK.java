// Stand-in for the EZVIZ camera SDK (not rebuilt): the SDK entry point used outside the domestic region, written for this project from its callers.
package com.videogo.openapi;

/** Same calls as EZOpenSDK; creating it marks the global SDK as the one in use. */
public class EZGlobalSDK extends EZOpenSDK {
    private static EZGlobalSDK sInstance;

    private EZGlobalSDK() {
        super(true);
    }

    public static synchronized EZGlobalSDK getInstance() {
        if (sInstance == null) {
            sInstance = new EZGlobalSDK();
        }
        return sInstance;
    }
}
