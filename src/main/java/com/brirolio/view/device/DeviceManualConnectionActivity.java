/*
 * Shows a looping instruction video and two step texts for connecting a device by hand, chosen by
 * device category and series id. Once the user ticks the agreement box, it moves on to
 * DeviceHostLinkActivity. onCreate reads name, category and series id in initData before initUI
 * binds the views and picks the clip and texts, so the category is known before the UI is built.
 * The video restarts at each completion and again in onResume if it is not playing. Submit is
 * ignored until isAgree is true, and the three values are then forwarded unchanged.
 */
package com.brirolio.view.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.brirolio.view.common.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class DeviceManualConnectionActivity extends BaseActivity {

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;
    @BindView(R.id.agree_icon)
    ImageView mAgreeIcon;
    @BindView(R.id.step_title)
    TextView mStepTitle;
    @BindView(R.id.step_des1)
    TextView mStepDes1;
    @BindView(R.id.step_des2)
    TextView mStepDes2;

    private Context mContext = this;
    /**
     * Starts false, so submit does nothing until the agree control has been tapped once.
     */
    private boolean isAgree = false;
    private String name = ""; // 设备名
    private String categ = "";
    /**
     * Stays -1 when the intent has no devicesSeriesId; -1 matches neither the 8 nor the 10 case,
     * so the default clips are used.
     */
    private int devicesSeriesId = -1;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_manual_connection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initUI();
    }

    /**
     * 控件
     */
    private void initUI() {
        ButterKnife.bind(this);
        // 状态栏
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText(getText(R.string.addDevice_title_connectedDevice));

        //加载视频资源控件
        String path = "";
        switch (categ) {
            case "CatLitterBox":
                // A raw resource is addressed by the package name and the resource id in an
                // android.resource URI, which VideoView can open.
                path = "android.resource://" + getPackageName() + "/" + R.raw.connect_cat_litter_box;
                mStepTitle.setText(getString(R.string.catLitterBox_text_manualConnectTitle));
                mStepDes1.setText(getString(R.string.catLitterBox_text_manualConnectDes1));
                mStepDes2.setText(getString(R.string.catLitterBox_text_manualConnectDes2));
                break;
            case "FeedingTrough":
                // For feeders, series id 8 selects its own clip and step texts; every other id,
                // including the default -1, uses the general feeder ones.
                if (devicesSeriesId == 8) {
                    path = "android.resource://" + getPackageName() + "/" + R.raw.connect_feeder_series_8;
                    mStepTitle.setText(getString(R.string.petFeeder_text_manualConnectTitle));
                    mStepDes1.setText(getString(R.string.config_text_VF20_1));
                    mStepDes2.setText(getString(R.string.config_text_VF20_2));
                } else {
                    path = "android.resource://" + getPackageName() + "/" + R.raw.connect_feeder;
                    mStepTitle.setText(getString(R.string.petFeeder_text_manualConnectTitle));
                    mStepDes1.setText(getString(R.string.petFeeder_text_manualConnectDes1));
                    mStepDes2.setText(getString(R.string.petFeeder_text_manualConnectDes2));
                }
                break;
            case "PetDryer":
                path = "android.resource://" + getPackageName() + "/" + R.raw.connect_pet_dryer;
                mStepTitle.setText(getString(R.string.petDryer_text_manualConnectTitle));
                mStepDes1.setText(getString(R.string.petDryer_text_manualConnectDes1));
                mStepDes2.setText(getString(R.string.petDryer_text_manualConnectDes2));
                break;
            case "AirPurifier":
                // For air purifiers, series id 10 changes only the clip; the step texts are the
                // same for every series.
                if (devicesSeriesId == 10) {
                    path = "android.resource://" + getPackageName() + "/" + R.raw.connect_air_purifier_series_10;
                } else {
                    path = "android.resource://" + getPackageName() + "/" + R.raw.connect_air_purifier;
                }
                mStepTitle.setText(getString(R.string.air_text_manualConnectTitle));
                mStepDes1.setText(getString(R.string.air_text_manualConnectDes1));
                mStepDes2.setText(getString(R.string.air_text_manualConnectDes2));
                break;
        }

        Uri uri = Uri.parse(path);
        mVideoView.setVideoURI(uri);
        mVideoView.setOnCompletionListener(mediaPlayer -> {
            //播放完成循环播放
            mVideoView.start();
        });
        mVideoView.start();
    }

    /**
     * 数据
     */
    @Override
    protected void initData() {
        name = getIntent().getStringExtra("name");
        categ = getIntent().getStringExtra("categ");
        devicesSeriesId = getIntent().getIntExtra("devicesSeriesId", -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback whenever the screen resumes with the video not playing, such as on
        // return from the next screen.
        if (!mVideoView.isPlaying()) {
            mVideoView.start();
        }
    }

    /**
     * 事件
     */
    @OnClick({R.id.left_botton, R.id.submit_btn, R.id.agree_icon_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.submit_btn:
                // With isAgree false, a submit tap only breaks out: no screen opens and no message
                // is shown.
                if (!isAgree) {
                    break;
                }
                Intent intent = new Intent(mContext, DeviceHostLinkActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("categ", categ);
                // The series id is passed on as read, so -1 reaches the next screen when none was
                // given.
                intent.putExtra("devicesSeriesId", devicesSeriesId);
                startActivity(intent);
                break;
            case R.id.agree_icon_btn:
                // isAgree changes the checkbox icon and the submit button background, and enables submit.
                if (isAgree) {
                    isAgree = false;
                    mAgreeIcon.setBackgroundResource(R.mipmap.checkbox_uncheck);
                    mSubmitBtn.setBackgroundResource(R.drawable.bg_ffbca3_50);
                } else {
                    isAgree = true;
                    mAgreeIcon.setBackgroundResource(R.mipmap.checkbox_check);
                    mSubmitBtn.setBackgroundResource(R.drawable.bg_ff7a47_50);
                }
                break;
        }
    }
}
