// Stand-in for the EZVIZ Wi-Fi setup SDK (not rebuilt): a failed Wi-Fi setup step, written for this project from its callers.
package com.ezviz.http.exception;

public class EzConfigWifiException extends Exception {
    public final int errorCode;
    public final String message;

    public EzConfigWifiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.message = message;
    }
}
