// Stand-in for the EZVIZ camera SDK (not rebuilt): the SDK's checked exception, written for this project from its callers.
package com.videogo.exception;

public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
