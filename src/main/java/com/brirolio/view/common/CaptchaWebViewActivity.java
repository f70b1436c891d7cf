/*
 * Shows a web captcha page and, once the page reports a passed check, requests a verification code
 * by SMS or email. onCreate reads the intent extras, loads the page and fetches captcha settings
 * from the server. That response overwrites sceneId, prefix and region, then reloads the page.
 * Each finished page load injects those values plus the language into the page's
 * initCaptchaWithParam function. The page answers through the JavaScript bridge into VerifyResult,
 * which stores the payload and calls getCode. A "200" reply returns StaticDataUtils.backToCode and
 * closes the screen; any other reply reloads the page for a new attempt.
 */
package com.brirolio.view.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.JavaScriptInterface;
import com.brirolio.common.LanguageUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.CaptchaConfModel;
import com.brirolio.model.VerificationCodeModel;
import com.brirolio.service.ApiService;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CaptchaWebViewActivity extends BaseActivity implements JavaScriptInterface.OperCallBack {

    /**
     * Activity context, used by the JavaScript bridge and by toasts shown from network callbacks.
     */
    private Context mContext = this;
    private String url;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.webview)
    WebView mWebView;
    /**
     * Captcha region; it stays empty until captchaConf succeeds, so the first page load injects an
     * empty region.
     */
    private String region = "";
    /**
     * Starts from the intent extra and is replaced by the server value in captchaConf; getCode
     * sends it only together with a verify payload.
     */
    private String sceneId = "";
    private String prefix = "";
    private String areaCode = "";
    private String lang = "";
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Verify payload handed over by the page in VerifyResult; when it is empty, getCode leaves
     * both it and sceneId out of the request.
     */
    private String CaptchaVerifyParam = "";
    private String topic = "";
    private String account = "";
    /**
     * 0 sends the code by SMS to phone plus areaCode; any other value sends it by email.
     */
    private int loginType = 0;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_captcha_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because initUI loads this.url and the page-finished handler
        // reads the fields that initData fills.
        initData();
        initUI();
        // Runs after the first load has started, so the page can load twice: first with the intent
        // values, then again after captchaConf succeeds.
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(CaptchaWebViewActivity.this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        WebSettings webSettings = mWebView.getSettings();
        WebView.setWebContentsDebuggingEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // With no cache, each reload after a failed code request fetches the captcha page again
        // instead of reusing a stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Exposes the bridge to page scripts under the name webkit; this activity is passed as the
        // OperCallBack that receives VerifyResult.
        mWebView.addJavascriptInterface(new JavaScriptInterface(mContext, this), "webkit");
        mWebView.setWebViewClient(new WebViewClient() {
            //设置结束加载函数
            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, including the reloads from captchaConf and from
                // failed code requests, so the page starts from the current values. Each value is
                // wrapped in single quotes, e.g. sceneId abc, prefix p1, lang en and region sg
                // give initCaptchaWithParam('abc', 'p1', 'en', 'sg').
                mWebView.evaluateJavascript("javascript:initCaptchaWithParam('" + sceneId + "', '" + prefix + "', '" + lang + "', '" + region + "')", null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //让webView加载url资源
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(this.url);
    }

    @Override
    protected void initData() {
        this.url = getIntent().getStringExtra("url");
        this.sceneId = getIntent().getStringExtra("sceneId");
        this.prefix = getIntent().getStringExtra("prefix");
        this.topic = getIntent().getStringExtra("topic");
        this.account = getIntent().getStringExtra("account");
        this.areaCode = getIntent().getStringExtra("areaCode");
        this.loginType = getIntent().getIntExtra("loginType", 0);

        // maps the app language to the captcha language code
        this.lang = LanguageUtils.getCurLangType();
        switch (this.lang) {
            case "zh_CN":
                this.lang = "cn";
                break;
            case "JP":
                this.lang = "ja";
                break;
            default:
                this.lang = "en";

        }

    }

    private void initApi() {
        captchaConf();
    }

    @OnClick({R.id.left_botton})
    void click(View v) {
        if (v.getId() == R.id.left_botton) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Passing true also removes the disk cache, not only the in-memory one.
            mWebView.clearCache(true);
        }
        mWebView.removeAllViews();
        mWebView.destroy();
        // Nulling the field lets late network callbacks see that the WebView is gone, since they
        // check it before reloading.
        mWebView = null;
    }

    @Override
    public void VerifyResult(String data, String callback) {
        Log.e("WebView", "Received data: " + data);
        Log.e("WebView", "Callback: " + callback);
        // Stored before getCode, because getCode reads this field to decide whether to send
        // sceneId and the payload; the callback argument is only logged.
        CaptchaVerifyParam = data;
        getCode();
    }

    private void captchaConf() {
        Map<String, Object> map = new HashMap<>();
        // The request carries only what ApiClient.createParam adds to an empty map.
        Map<String, Object> params = ApiClient.createParam(map);
        apiService.captchaConf(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//这一句执行在主线程
                .subscribe(new SingleObserver<CaptchaConfModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull CaptchaConfModel mCaptchaConfModel) {
                        Log.e("CaptchaConfModel", "Posts: " + new Gson().toJson(mCaptchaConfModel));
                        // These values replace the intent extras and take effect at the next page
                        // load, which the loadUrl below triggers.
                        sceneId = mCaptchaConfModel.getData().getSceneId();
                        prefix = mCaptchaConfModel.getData().getPrefix();
                        region = mCaptchaConfModel.getData().getRegion();
                        // Guarded because the response can arrive after onDestroy has nulled the
                        // WebView.
                        if (mWebView != null) {
                            mWebView.loadUrl(url);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }


    //获取验证码
    private void getCode() {
        Map<String, Object> map = new HashMap();
        if (!CaptchaVerifyParam.equals("")) {
            map.put("sceneId", sceneId);
            map.put("CaptchaVerifyParam", CaptchaVerifyParam);
        }
        map.put("appId", Contacts.appId);
        map.put("topic", topic);
        if (loginType == 0) {
            map.put("phone", account);
            map.put("areaCode", areaCode);
            Map<String, Object> params = ApiClient.createParam(map);
            apiService.verificationCodeSms(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//这一句执行在主线程
                    .subscribe(new SingleObserver<VerificationCodeModel>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull VerificationCodeModel mVerificationCodeModel) {
                            Log.e("VerificationCodeModel", "Posts: " + new Gson().toJson(mVerificationCodeModel));
                            // Only the string code "200" counts as success; the result code tells
                            // the calling screen that a code was sent.
                            if (mVerificationCodeModel.getCode().equals("200")) {
                                Intent intent = new Intent();
                                setResult(StaticDataUtils.backToCode, intent);
                                finish();
                            } else {
                                // Reloading restarts the captcha so the user can pass a fresh
                                // check before retrying; the server's message is shown as well.
                                if (mWebView != null) {
                                    mWebView.loadUrl(url);
                                }
                                CustomToast.showCustomToast(mContext, mVerificationCodeModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // A transport failure leaves the page as it is and only shows the
                            // generic network error text.
                            CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                        }
                    });
        } else {
            // Email flow: the same request keys, except that email replaces phone and areaCode;
            // this reply is not logged.
            map.put("email", account);
            Map<String, Object> params = ApiClient.createParam(map);
            apiService.verificationCodeEmail(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//这一句执行在主线程
                    .subscribe(new SingleObserver<VerificationCodeModel>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull VerificationCodeModel mVerificationCodeModel) {
                            if (mVerificationCodeModel.getCode().equals("200")) {
                                Intent intent = new Intent();
                                setResult(StaticDataUtils.backToCode, intent);
                                finish();
                            } else {
                                if (mWebView != null) {
                                    mWebView.loadUrl(url);
                                }
                                CustomToast.showCustomToast(mContext, mVerificationCodeModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                        }
                    });
        }


    }

}
