package com.brirolio.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * Bridge of the captcha page (added to the WebView as "webkit"): the page calls
 * window.webkit.VerifyResult(data, callback) once the captcha is solved, and the result goes to
 * the activity on the main thread.
 */
public class JavaScriptInterface {

    public interface OperCallBack {
        /** data: the captcha verification parameter to send with the code request. */
        void VerifyResult(String data, String callback);
    }

    private final OperCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** context is not needed by the bridge; kept for the caller's signature. */
    public JavaScriptInterface(Context context, OperCallBack callBack) {
        this.callBack = callBack;
    }

    @JavascriptInterface
    public void VerifyResult(String data, String callback) {
        handler.post(() -> callBack.VerifyResult(data, callback));
    }
}
