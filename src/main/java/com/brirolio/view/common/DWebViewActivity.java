/*
 * Shows a web page in a WebView, taking the address from the "url" intent extra. onCreate calls
 * initUI, which binds the views, tints the status bar, reads the extras, applies the WebView
 * settings, attaches a chrome client that drives the progress bar and the mWebViewClient field
 * that handles navigation, and then loads the address. mWebViewClient hands weixin pay links and
 * platformapi/startApp links to other apps. After each page finishes it shows the close button
 * only when there is history, and at the first page it fills the title bar. The title-bar back
 * button and the Back key step back through history and finish the activity only at the first
 * page.
 */
package com.brirolio.view.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.jaeger.library.StatusBarUtil;

/**
 * 通用WebView页面
 */
public class DWebViewActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in initUI; these fields are null before that call.
     */
    @BindView(R.id.close_btn)
    LinearLayout mCloseBtn;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    private Context mContext = this;

    private String url;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Everything, including the first load, happens here from the intent, and
        // savedInstanceState is not read, so a recreated activity reloads the url instead of
        // restoring WebView history.
        initUI();

    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        // Must come before loadUrl at the end of this method, which reads the url field set here.
        processExtras();

        // All settings share one try block, so if one call throws, the settings after it are
        // skipped, but the clients are still attached and the page still loads.
        try {
            mWebview.getSettings().setDisplayZoomControls(false); // 隐藏缩放按钮
            mWebview.getSettings().setSupportZoom(true); // 支持缩放
            mWebview.getSettings().setDatabaseEnabled(true); // 开启数据库缓存

            mWebview.getSettings().setDefaultTextEncodingName("UTF-8");

            // 设置大概适应屏幕，使用网页的加载模式 a page should be zoomed out so that it is fully viewable, and the webview
            // can be zoomed in
            mWebview.getSettings().setLoadWithOverviewMode(true);
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.getSettings().setDomStorageEnabled(true);
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            mWebview.getSettings().setAllowFileAccess(true);
            // File URLs may be opened, but scripts running from them may not read other file or
            // cross-origin content.
            mWebview.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
            // 开启插件支持
            mWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
            // 提高webView加载的优先级
            mWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebview.getSettings().setUserAgentString(mWebview.getSettings().getUserAgentString());

            // 支持通过JS打开新窗口
            mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            // 使用内置的缩放机制
            mWebview.getSettings().setBuiltInZoomControls(true);

            mWebview.getSettings().setUseWideViewPort(true); // 将图片调整到适合webView的大小

            // Drops cached content, including disk files, before the first load, so the page is
            // fetched again even though LOAD_DEFAULT would otherwise use the cache.
            mWebview.clearCache(true);

            // setMixedContentMode exists only from API 21; compatibility mode lets some insecure
            // sub-resources load inside secure pages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        mWebview.setWebViewClient(mWebViewClient);

        // Any value below 100 shows the bar with that value, and 100 hides it; for example 40
        // shows the bar at 40, then 100 removes it.
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);// 加载完成，进度条消失
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);// 开始加载，显示进度条
                    mProgressBar.setProgress(newProgress);// 设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

            // Returning true marks every console message as handled, so page console output is
            // dropped instead of being logged.
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return true;
            }

            // For Android >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }
        });

        registerForContextMenu(mWebview);

        mWebview.loadUrl(url);
    }

    /**
     * url stays null when the extra is missing; title keeps its empty default unless a non-null
     * "title" extra is passed.
     */
    private void processExtras() {
        url = getIntent().getStringExtra("url");
        if (getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        }
    }

    /**
     * The title-bar back button walks WebView history like the Back key and finishes only when
     * there is none; the close button finishes at once from any depth.
     */
    @OnClick({R.id.left_botton, R.id.close_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                if (mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.close_btn:
                finish();
                break;
        }
    }

    /**
     * 监听Back键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back with history is consumed here; every other key, and Back at the first page,
        // goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
            mWebview.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mWebview != null) {
            mWebview.clearCache(true);
        }

        mWebview.removeAllViews();
        mWebview.destroy();
        mWebview = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_dweb_view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * As a field initializer it exists from construction, so it is ready when initUI attaches it.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        private android.webkit.WebChromeClient.CustomViewCallback myCallback = null;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Weixin pay links go to an ACTION_VIEW intent. true is returned even when no app
            // handles it, so the WebView never tries to load that scheme itself.
            if (url.startsWith("weixin://wap/pay?")) {
                // 跳转微信支付
                Intent payIntent = new Intent();
                payIntent.setAction(Intent.ACTION_VIEW);
                payIntent.setData(Uri.parse(url));
                try {
                    startActivity(payIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.contains("platformapi/startApp")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                }
            }
            // Every other link goes to the base client, which lets the WebView load it.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) { // 网页加载完毕
            super.onPageFinished(view, url);
            try {
                // With history, the close button appears so the user can leave in one tap; at the
                // first page it is hidden and the title bar shows the page title.
                if (mWebview.canGoBack()) {
                    mCloseBtn.setVisibility(View.VISIBLE);
                } else {
                    mCloseBtn.setVisibility(View.GONE);
                    mCenterText.setText(mWebview.getTitle());

                    // Reads the title again 1500 ms later on the UI thread, which picks up a title
                    // the page sets after this callback.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1500);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Guarded because the activity may be destroyed during the
                                        // delay, and onDestroy sets mWebview to null.
                                        try {
                                            mCenterText.setText(mWebview.getTitle());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) { // 网页开始加载
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels every load that reports a certificate error, so such pages do not load at
            // all.
            handler.cancel();
        }
    };
}
