/*
 * Simple confirmation screen: it binds its views, tints the status bar, sets the title, and
 * handles two buttons through click. The back button only closes this screen. The submit button
 * returns to HomeListActivity, removing any screens stacked above it, and then closes this one as
 * well.
 */
package com.brirolio.view.homeshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class AddSuccessActivity extends BaseActivity {

    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();

    @BindView(R.id.center_text)
    TextView mCenterText;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_add_success;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    /**
     * ButterKnife.bind must run first, because mCenterText stays null until it does and the
     * setText call below would throw.
     */
    private void initUI() {
        //绑定黄油刀
        ButterKnife.bind(this);
        //配置状态栏颜色
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        //修改状态栏图标颜色
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText(getString(R.string.personCenter_title_createdSuccessfully));
    }

    @OnClick({R.id.left_botton, R.id.submit_btn})
    void click(View v) {
        int i = v.getId();
        if (i == R.id.left_botton) {
            finish();
        } else if (i == R.id.submit_btn) {
            // With CLEAR_TOP plus SINGLE_TOP, a HomeListActivity already in the task is brought
            // forward and receives this intent through onNewIntent rather than being recreated;
            // finish then closes this screen too.
            Intent homeListIntent = new Intent(mContext, HomeListActivity.class);
            homeListIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);//销毁其他activity
            startActivity(homeListIntent);
            finish();
        }
    }

}
