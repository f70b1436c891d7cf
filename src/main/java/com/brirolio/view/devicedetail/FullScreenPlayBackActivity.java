/*
 * Full-screen playback screen whose behaviour is limited to view visibility and a few boolean
 * flags, since initData and initApi are empty. onCreate switches off AutoSize scaling before the
 * base class runs, and onDestroy turns it back on. initUI binds the views and hides the status and
 * navigation bars. click handles every tap: it shows a screenshot toast, toggles the overlay
 * panels, closes the screen, flips the sound icon, or switches the camera-off panel on and off.
 * isAction locks the overlay toggle while the camera-off panel is showing.
 */
package com.brirolio.view.devicedetail;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearSnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.homerun.petsmart.R;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import me.jessyan.autosize.AutoSizeConfig;

import net.center.blurview.ShapeBlurView;

public class FullScreenPlayBackActivity extends BaseActivity {


    /**
     * Holds this activity, which is used as the Context for the toast and for Glide.
     */
    private Context mContext = FullScreenPlayBackActivity.this;


    @BindView(R.id.constraint_top)
    ConstraintLayout constraintTop;
    @BindView(R.id.constraint_timer)
    ConstraintLayout constraintTimer;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.iv_sound_state)
    ImageView ivSoundState;
    @BindView(R.id.constraint_right)
    ConstraintLayout constraintRight;
    @BindView(R.id.constraint_bottom)
    ConstraintLayout constraintBottom;
    @BindView(R.id.blurview)
    ShapeBlurView blurView;
    @BindView(R.id.constraint_camera_off)
    ConstraintLayout constraintCameraOff;


    /*是否处于操作状态*/
    private boolean isAction = false;
    /*是否显示操作视图*/
    private boolean isOperationVisible = true;
    private boolean isOpenCamera = true;
    private boolean isSoundState = true;

    private LinearSnapHelper snapHelper = new LinearSnapHelper();
    private int FeedSizeNum = 5;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_full_screen_play_back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that scaling is already stopped when the base class sets
        // up the screen. It is paired with restart() in onDestroy.
        AutoSizeConfig.getInstance().stop(FullScreenPlayBackActivity.this);
        super.onCreate(savedInstanceState);
        // Order of setup: the data hook, then the view binding and window flags, then the api
        // hook.
        initData();
        initUI();
        initApi();
    }

    @Override
    protected void onDestroy() {
        AutoSizeConfig.getInstance().restart();
        super.onDestroy();
    }

    @Override
    protected void initData() {
    }

    protected void initApi() {
    }

    private void initUI() {
        // Must run before any tap arrives, because click reads the @BindView fields bound here and
        // the @OnClick handler is attached here.
        ButterKnife.bind(this);
        // 隐藏状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // The window flag hides the status bar. The decor flags below also hide the navigation
        // bar, and sticky immersive mode lets the bars reappear briefly on a swipe and then hide
        // again. Those flags exist from KITKAT onward, which the version check enforces.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @OnClick({R.id.iv_picture, R.id.iv_placeholder, R.id.left_botton_2, R.id.left_botton, R.id.iv_small_screen, R.id.iv_sound_state, R.id.iv_camera_state, R.id.tv_open_camera})
    void click(View view) {
        switch (view.getId()) {
            // Only a centered toast is shown here, and no image is captured.
            case R.id.iv_picture:
                /*显示小弹窗*/
                CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_theScreenshotHasBeenSavedToTheAlbum), Gravity.CENTER, 0, 0, 0);
                break;
            case R.id.iv_placeholder: //切换操作布局显示
                // Ignored while isAction is true, so the overlays cannot be brought back over the
                // camera-off panel.
                if (!isAction) {
                    isOperationVisible = !isOperationVisible;
                    constraintTop.setVisibility(isOperationVisible ? View.VISIBLE : View.GONE);
                    constraintRight.setVisibility(isOperationVisible ? View.VISIBLE : View.GONE);
                    constraintBottom.setVisibility(isOperationVisible ? View.VISIBLE : View.GONE);
                }
                break;
            // All three back and small-screen controls simply close the activity.
            case R.id.left_botton: //小屏幕幕
            case R.id.left_botton_2: //小屏幕幕
            case R.id.iv_small_screen: //小屏幕幕
                finish();
                break;
            case R.id.iv_sound_state: //声音状态
                isSoundState = !isSoundState;
                // Each tap flips the flag and loads the matching icon into ivSoundState.
                Glide.with(mContext).asBitmap().load(isSoundState ? R.mipmap.device_detail_91 : R.mipmap.device_detail_90).into(ivSoundState);
                break;
            case R.id.iv_camera_state: //摄像头状态
                // Turns the camera off: it shows the blur and the off panel, hides all three
                // overlays, and sets the lock that blocks the overlay toggle.
                isOpenCamera = false;
                blurView.setVisibility(View.VISIBLE);
                constraintCameraOff.setVisibility(View.VISIBLE);
                constraintTop.setVisibility(View.GONE);
                constraintRight.setVisibility(View.GONE);
                constraintBottom.setVisibility(View.GONE);
                //锁定操作状态
                isAction = true;
                break;
            case R.id.tv_open_camera:  //打开摄像头
                // Reverses the camera-off state: it hides the blur and the panel, shows all three
                // overlays, and releases the lock.
                isOpenCamera = true;
                blurView.setVisibility(View.GONE);
                constraintCameraOff.setVisibility(View.GONE);
                constraintTop.setVisibility(View.VISIBLE);
                constraintRight.setVisibility(View.VISIBLE);
                constraintBottom.setVisibility(View.VISIBLE);
                //解除操作状态锁定
                isAction = false;
                break;
        }
    }
}
