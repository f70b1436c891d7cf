/*
 * Shows a splash image chosen by the current language, then leaves for the next screen after 2000
 * ms or when the user taps. Both paths pick the destination the same way. A non-empty stored
 * access token goes to the home screen. Otherwise a country code of "CN" goes to LoginActivity,
 * and any other country code goes to LoginByPwdActivity. The handler's pending jump is removed in
 * onDestroy, so a tap that finishes the activity first stops the delayed jump from opening a
 * second screen.
 */
package com.brirolio.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.LanguageUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.home.HomeActivity;
import com.jaeger.library.StatusBarUtil;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.main_img)
    ImageView mMainImg;

    private Context mContext;
    private Handler handler;

    /**
     * The Handler is created while the activity is constructed on the main thread, so its delayed
     * runnable runs there.
     */
    public WelcomeActivity() {
        mContext = this;
        handler = new Handler();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        String langType = LanguageUtils.getCurLangType();
        // Only "EN" and the three Chinese codes are matched by name. Any other language also gets
        // the English image.
        switch (langType) {
            case "EN":
                mMainImg.setBackgroundResource(R.mipmap.welcome_en);
                break;
            case "zh_CN":
            case "zh_TW":
            case "zh_HK":
                mMainImg.setBackgroundResource(R.mipmap.welcome_zh);
                break;
            default:
                mMainImg.setBackgroundResource(R.mipmap.welcome_en);
                break;
        }


        //2秒后跳转页
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                // A stored non-empty access token counts as logged in.
                if (!SharedPreferencesUtils.getStringValue(StaticDataUtils.accessToken).equals("")) {
                    //当前已登录
                    intent = new Intent(mContext, HomeActivity.class);
                } else {
                    // Contacts.countryCode is the build-wide country code, not the stored one, so
                    // this choice does not depend on the user's selection.
                    if (Contacts.countryCode.equals("CN")) {
                        intent = new Intent(mContext, LoginActivity.class);
                    } else {
                        intent = new Intent(mContext, LoginByPwdActivity.class);
                    }
                }
                startActivity(intent);
                WelcomeActivity.this.finish();
            }
        }, 2000);

    }

    @OnClick({R.id.main_view})
    void click(View v) {
        switch (v.getId()) {
            case R.id.main_view:
                // 快速点击,则不执行点击事件
                if (Utils.isFastClick()){
                    return;
                }

                Intent intent;
                if (!SharedPreferencesUtils.getStringValue(StaticDataUtils.accessToken).equals("")) {
                    //当前已登录
                    intent = new Intent(mContext, HomeActivity.class);
                } else {
                    if (Contacts.countryCode.equals("CN")) {
                        intent = new Intent(mContext, LoginActivity.class);
                    } else {
                        intent = new Intent(mContext, LoginByPwdActivity.class);
                    }
                }
                startActivity(intent);
                // finish() leads to onDestroy, which cancels the timed jump so it cannot also
                // fire.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable and message on this handler, including the
        // 2000 ms jump.
        handler.removeCallbacksAndMessages(null);
    }
}
