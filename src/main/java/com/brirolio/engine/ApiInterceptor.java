/*
 * Adds token, language and content-type headers to every outgoing request, logs the request and
 * the response, and inspects the JSON code field of successful responses. Code 200 and unknown
 * codes pass through. Code 4001 triggers the application's logout with the server message. Code
 * 500 is raised as NoNetworkException, so the call fails. Reading the body consumes it, so each
 * successful path returns a copy with a rebuilt body.
 */
package com.brirolio.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.brirolio.common.Common;
import com.brirolio.common.LanguageUtils;
import com.brirolio.common.MyApplication;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // 获取动态的 token
        String token = "";
        // An empty stored token still produces an x-token header, sent with an empty value.
        if(!SharedPreferencesUtils.getStringValue(StaticDataUtils.accessToken).equals("")) {
            token = SharedPreferencesUtils.getStringValue(StaticDataUtils.accessToken);
        }
        String currLangType = LanguageUtils.getCurLangType();
        // 修改请求头
        Request modifiedRequest = originalRequest.newBuilder()
                .header("x-token", token)
                .header("x-lang", currLangType)
                .header("Content-Type","application/json")
                .method(originalRequest.method(), originalRequest.body())
                .build();
        Common.saveLogToFile("Request:"+modifiedRequest.toString());
        Log.e("Request",modifiedRequest.toString());
        // header() replaces any value the caller set, so the three headers always come from stored
        // state, and the method and body of the request are unchanged.
        Response response = chain.proceed(modifiedRequest);
        // Only 2xx responses are inspected; any other response is returned unchanged with its body
        // unread.
        if (response.isSuccessful()) {
            // string() reads the whole body into memory and consumes it, which is why the original
            // body cannot be returned after this point.
            String responseData = response.body().string();
            Common.saveLogToFile("Response:"+responseData+"---对应的请求参数:"+modifiedRequest.toString());
            Log.e("Response",responseData+"---对应的请求参数:"+modifiedRequest.toString());
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                // optString yields an empty string when code is absent, which falls into the final
                // else branch and passes through.
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                if ("200".equals(code)) {
                    // 构建新的响应体
                    return response.newBuilder()
                            .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), responseData))
                            .build();
                } else if ("4001".equals(code)) {
                    //退出登录
                    MyApplication.getInstance().outLogin(msg);
                } else if("500".equals(code)){
                    // As an IOException, this leaves the chain as a failed call rather than as a
                    // response.
                    throw  new NoNetworkException(msg);
                }else{
                    return response.newBuilder()
                            .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), responseData))
                            .build();
                }
            } catch (JSONException e) {
                // A body that is not JSON is logged and passed on with its content rebuilt.
                e.printStackTrace();
            }
            // Reached after the 4001 logout and after a JSON parse failure; this rebuild keeps the
            // server's original content type.
            return response.newBuilder()
                    .body(ResponseBody.create(response.body().contentType(), responseData))
                    .build();
        }
        return response;
    }

    /**
     * Treats a missing ConnectivityManager, or no active network, as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        return false;
    }

    /**
     * Extends IOException because the Interceptor contract lets intercept throw only IOException.
     */
    public static class NoNetworkException extends IOException {
        public NoNetworkException(String message) {
            super(message);
        }
    }
}
