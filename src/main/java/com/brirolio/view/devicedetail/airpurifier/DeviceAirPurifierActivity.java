/*
 * Shows and controls one air purifier. It reads the device from the launching Intent and asks the
 * backend whether the device is online; when it is, it fetches each numbered property (power,
 * mode, air quality and others) through devicesControl and paints the matching views. Taps and the
 * wind-speed SeekBar send PUT requests for the same properties, and EventBus MessageEvent pushes
 * update the same fields and views that the GET answers do. The fields PowerSwitch, Model, status
 * and isHavePermission are shared by the click gate, the SeekBar listeners and the repaint helpers
 * changeMode and updateViewByPowerAndStatus. A rotating banner lists device exceptions, and its
 * timer is rebuilt in onResume after onPause clears it.
 */
package com.brirolio.view.devicedetail.airpurifier;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.DateUtil;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DeviceInfoModel;
import com.brirolio.model.DeviceStatusModel;
import com.brirolio.model.DevicesExceptionListModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.DevicesUpgradeModulesModel;
import com.brirolio.model.MemberTypeModel;
import com.brirolio.model.MessageEvent;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.devicedetail.DeviceOutlineActivity;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.ExceptionTextSwitcher;
import com.brirolio.widget.UpdateVersionDialog;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Screen for the device given in the device_model extra. Most loading starts in onResume, which
 * runs initData each time the screen returns to the foreground.
 */
public class DeviceAirPurifierActivity extends BaseActivity {
    private Context mContext = this;
    /**
     * Passed to ExceptionTextSwitcher.createTextSwitcher together with runnableCode.
     */
    private static final int SCROLL_INTERVAL = 3000;
    /**
     * Timer returned by createTextSwitcher; onPause, onStop and onDestroy hand it to
     * ExceptionTextSwitcher.clearResources.
     */
    private Timer timer;

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.device_img)
    ImageView mDeviceImg;
    @BindView(R.id.right_botton)
    LinearLayout mRightBotton;
    @BindView(R.id.right_botton_icon)
    ImageView mRightBottonIcon;
    @BindView(R.id.model_seekbar)
    SeekBar mModelSeekbar;
    @BindView(R.id.classics_header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.loading_gif)
    ImageView mLoadingGif;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.fs_img)
    ImageView mFsImg;
    @BindView(R.id.outline_view_3)
    View mOutLineView3;
    @BindView(R.id.outline_view_4)
    View mOutLineView4;
    @BindView(R.id.outline_view_5)
    View mOutLineView5;
    @BindView(R.id.action_1)
    LinearLayout linearAction1;
    @BindView(R.id.linear_model4)
    LinearLayout linearModel4;
    @BindView(R.id.linear_tvoc)
    LinearLayout linearTVOC;

    @BindView(R.id.action_1_tv)
    TextView mAction1Tv;
    @BindView(R.id.iv_open)
    ImageView mIvOpen;
    @BindView(R.id.work_status)
    TextView mWorkStatus;
    @BindView(R.id.iv_automatic_mode)
    ImageView ivAutomaticMode;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.iv_sleep_mode)
    ImageView ivSleepMode;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.iv_manual_mode)
    ImageView ivManualMode;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.iv_pet_mode)
    ImageView ivPetMode;
    @BindView(R.id.tv_air_quality)
    TextView tvAirQuality;
    @BindView(R.id.tv_PM25)
    TextView tvPM25;
    @BindView(R.id.tv_TVOC)
    TextView tvTVOC;
    @BindView(R.id.exception_view)
    LinearLayout mExceptionView;
    @BindView(R.id.notice_lv)
    LinearLayout mNoticeLv;
    @BindView(R.id.notice_tv)
    TextView mNoticeTv;


    private ApiService apiService = ApiClient.getApiService();
    /**
     * Empty placeholder until initData replaces it with the Intent extra. The requests read its
     * serial or family id, so initData must run before any of them.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * Entries shown in the banner. devicesExceptionStatusList replaces the whole list, and
     * runnableCode and setTextSwitcherView index into it.
     */
    private List<DevicesExceptionListModel.DataDTO.ListDTO> devicesExceptionList = new ArrayList<>();
    @BindView(R.id.tv_sleep_countdown)
    TextView tvSleepCountDown;
    @BindView(R.id.tv_cartridge_status)
    TextView tvCartridgeStatus;
    @BindView(R.id.tv_cartridge_status_unit)
    TextView tvCartridgeStatusUnit;
    @BindView(R.id.outline_view_2)
    View mOutLineView2;
    @BindView(R.id.tv_open_state)
    TextView tvOpenState;
    @BindView(R.id.tv_lock_state)
    TextView tvLockState;
    @BindView(R.id.close_btn)
    TextView mCloseBtn;
    @BindView(R.id.more_btn)
    TextView mMoreBtn;
    @BindView(R.id.constraint_sleep_countdown)
    ConstraintLayout constraintSleepCountdown;
    @BindView(R.id.lock_btn)
    ImageView mLockBtn;
    @BindView(R.id.text_switcher)
    TextSwitcher mTextSwitcher;
    /**
     * Local copy of DP001. While it is false, the click gate ignores every control except the
     * power button and the offline notice.
     */
    private boolean PowerSwitch = false;
    /**
     * Stays -1 until the device reports a mode. Since -1 matches none of the cases in changeMode,
     * no mode icon is highlighted and the label is left unchanged.
     */
    private int Model = -1;
    /**
     * DP004 level read by updateViewByPowerAndStatus; a value outside 0..3 leaves the air quality
     * label as it was.
     */
    private int AirQuality = 0;
    private int PM25 = 0;
    /**
     * Raw DP007 value, which is shown divided by 100.
     */
    private int TVOC = 0;
    private int RunningStatus = 0;
    /**
     * Flipped before the DP020 PUT is sent, and flipped back by devicesControl when the device
     * rejects the write.
     */
    private boolean TouchKeyLockSwitch = false;
    private boolean LightSwitch = false;
    /**
     * Manual-mode fan level. The SeekBar listener never lets a drag leave it at 0.
     */
    private int windSpeed = 0;
    private ObjectAnimator rotationAnimator;
    private String deviceCategory = "";
    /**
     * Set by the touch listener once the permission check passes, and cleared when DP002 is sent,
     * so each permitted drag sends one write when the finger lifts.
     */
    private boolean isTouchChange = false;
    private UpdateVersionDialog mUpdateVersionDialog;
    /**
     * Online state from devicesStatus. A value of 0 blocks most clicks and dims the readouts; a
     * value of 1 starts the property fetch.
     */
    private int status = 0;
    /**
     * Starts from memberType in initData, then getMemberType overwrites it with the server's
     * answer.
     */
    private boolean isHavePermission = false;//是否有设置权限
    private int memberType = 0;//成员类型
    private int from = 0;//跳转来源，为1时返回首页
    /**
     * Index of the banner entry on screen; runnableCode advances it modulo the list size.
     */
    private int messageIndex = 0;
    /**
     * Set in onPause after clearResources, so that onResume knows it must build a new timer.
     */
    private boolean isTextSwitcherCleared = false;
    /**
     * Holds the GET and query subscriptions, which onDestroy disposes so that their callbacks
     * stop. PUT subscriptions are not added to it.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_air_purifier;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here; data loading waits for onResume.
        initViews();
    }

    @Override
    protected void initViews() {
        // Binds the @BindView fields. Every later view access depends on this call having run.
        ButterKnife.bind(this);

        mRightBotton.setVisibility(View.VISIBLE);
        mRightBottonIcon.setBackgroundResource(R.mipmap.mine_5);

        StatusBarUtil.setColor(this, Color.parseColor("#00FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // 设置状态栏的颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            // 浅色状态栏，布局延伸到状态栏下
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // 初始化旋转动画
        rotationAnimator = ObjectAnimator.ofFloat(mFsImg, "rotation", 0f, 360f);
        rotationAnimator.setDuration(2000); // 设置动画时长
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环

        // Returning true swallows the touch, so a member without permission gets a toast and the
        // thumb does not move. Returning false lets the SeekBar handle the touch normally.
        mModelSeekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isHavePermissionAction()) {
                    return true; // Consume the touch event
                }
                isTouchChange = true;
                return false; // Allow normal touch processing
            }
        });
        mModelSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // 监听进度
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change windSpeed. setProgress calls made when data arrives
                // report fromUser as false and are ignored here.
                if (fromUser) {
                    // Position 0 snaps back to 1, so the lowest speed a user can choose is 1.
                    if (progress == 0) {
                        seekBar.setProgress(1);
                        windSpeed = 1;
                    } else {
                        // For example, progress 3 picks device_detail_46 and progress 2 picks
                        // device_detail_47.
                        windSpeed = progress;
                        Log.i("TAG", "onProgressChanged: " + windSpeed);
                        // 按风速切换风扇图标
                        if (windSpeed > 2) {
                            mFsImg.setBackgroundResource(R.mipmap.device_detail_46);
                        } else {
                            mFsImg.setBackgroundResource(R.mipmap.device_detail_47);
                        }
                    }
                }
            }

            // 触碰监听
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!isHavePermissionAction()) {
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the final windSpeed once, when the finger lifts, rather than on every
                // progress step.
                if (isTouchChange) {
                    isTouchChange = false;
                    SetDP002(windSpeed);
                }
            }
        });

        refreshView();
        initTextSwitcher();
    }

    private void refreshView() {
        // Loads the animated loading image; onRefresh makes it visible.
        Glide.with(this).asGif().load(R.mipmap.loading_gif).into(mLoadingGif);

        classicsHeader.setVisibility(View.GONE);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mLoadingGif.setVisibility(View.VISIBLE);
                // Pull-to-refresh repeats the online check and the name and picture fetch.
                // devicesStatus ends the refresh and, when the device is online, refetches all
                // properties.
                devicesStatus();
                devicesInfo();
            }
        });
        smartRefreshLayout.setEnableLoadmore(false);
    }

    /**
     * Listener handed to createTextSwitcher. It moves to the UI thread before touching the
     * switcher. With zero or one entry nothing rotates; with three entries the index runs 0, 1, 2,
     * 0.
     */
    ExceptionTextSwitcher.TimerUpdateListener runnableCode = () -> runOnUiThread(() -> {
        if (devicesExceptionList.size() > 1) {
            if (devicesExceptionList != null && !devicesExceptionList.isEmpty()) {
                messageIndex = (messageIndex + 1) % devicesExceptionList.size();
                setTextSwitcherView(messageIndex);
            }
        }
    });

    /**
     * 初始化文字轮播器
     */
    private void initTextSwitcher() {
        // The returned Timer is kept in timer so that the lifecycle methods can release it.
        timer = ExceptionTextSwitcher.createTextSwitcher(mContext, mTextSwitcher,
                12, Gravity.CENTER_VERTICAL, "#383231", SCROLL_INTERVAL, runnableCode);
    }

    //设置异常文字
    private void setTextSwitcherView(int index) {
        // The index must lie within the list. Callers pass 0 only for a non-empty list, or the
        // modulo result from runnableCode. Showing any entry swaps the more button for the close
        // button.
        mTextSwitcher.setText(devicesExceptionList.get(index).getDetailsTopDes());
        mMoreBtn.setVisibility(View.GONE);
        mCloseBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Runs from onResume each time, so the extras are read again and both requests fire again
        // on every return to the screen.
        from = getIntent().getIntExtra("from", 0);
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        // -1 means the extra was absent, in which case the stored current member type is used
        // instead.
        memberType = getIntent().getIntExtra("memberType", -1);
        if (memberType == -1) {
            memberType = SharedPreferencesUtils.getIntValue(StaticDataUtils.curMemberType);
        }
        // Type 2 is the only member type without control permission here; getMemberType later
        // refreshes this flag from the server.
        isHavePermission = memberType != 2;//拥有成员编辑权限
        devicesStatus();
        devicesInfo();


        // TVOC is shown only for serials containing this substring. initApi applies the same test
        // before calling GetDP007.
        if (device_model.getDeviceSerial().contains("A9015901")) {
            linearTVOC.setVisibility(View.VISIBLE);
        } else {
            linearTVOC.setVisibility(View.GONE);
        }

        // Serials containing this substring hide the fourth mode button.
        if (device_model.getDeviceSerial().contains("B9014901")) {
            linearModel4.setVisibility(View.GONE);
        } else {
            linearModel4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches every shown property. It is called from devicesStatus when the device is online and
     * after a successful power write. Each GET answers asynchronously and paints its own views, so
     * the order of these calls does not fix the order of the updates.
     */
    private void initApi() {
        GetDP001();
        GetDP003();
        GetDP004();
        GetDP006();

        if (device_model.getDeviceSerial().contains("A9015901")) {
            GetDP007();
        }
        GetDP008();
        GetDP010();
        GetDP020();

        // The exception banner is refreshed along with the properties.
        devicesExceptionStatusList();

        // While the upgrade dialog is showing, no upgrade request is sent.
        if (mUpdateVersionDialog != null && mUpdateVersionDialog.isShowing()) {

        } else {
            devicesUpgradeModulesInfo();
        }

    }

    @Override
    protected void onResume() {
        // Runs before super.onResume on every resume, so the status and info requests restart each
        // time.
        initData();
        // The timer is rebuilt only after onPause has cleared it; the first resume after initViews
        // already has one.
        if (isTextSwitcherCleared) {
            isTextSwitcherCleared = false;
            initTextSwitcher();
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {// 尚未注册时才注册
            EventBus.getDefault().register(this);// 注册
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the banner and releases its timer whenever the screen stops; the next exception
        // fetch can show the banner again.
        mExceptionView.setVisibility(View.GONE);
        ExceptionTextSwitcher.clearResources(timer, null, mTextSwitcher);
        // 防止内存泄露、退出时取消注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mExceptionView.setVisibility(View.GONE);
        ExceptionTextSwitcher.clearResources(timer, null, mTextSwitcher);
        // Cancels pending GET and query subscriptions.
        compositeDisposable.dispose();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mExceptionView.setVisibility(View.GONE);
        ExceptionTextSwitcher.clearResources(timer, null, mTextSwitcher);
        // Tells onResume to build a new banner timer.
        isTextSwitcherCleared = true;
    }

    @Override
    public void onBackPressed() {
        // When from is 1, CLEAR_TOP together with SINGLE_TOP brings an existing HomeActivity to
        // the front instead of stacking a new instance.
        if (from == 1) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
        super.onBackPressed();
    }

    /**
     * Single handler for the screen's buttons. Back and settings pass straight through. Every
     * other id must clear three gates in order: permission, then device online (skipped for the
     * offline notice), then power on (skipped for the power button and the offline notice). For
     * example, a mode tap while the power is off passes the first two gates and then does nothing,
     * with no toast.
     */
    @OnClick({R.id.left_botton, R.id.right_botton, R.id.notice_lv, R.id.iv_open,
            R.id.linear_model1, R.id.linear_model2, R.id.linear_model3, R.id.linear_model4, R.id.constraint4, R.id.close_btn,
            R.id.outline_view_2, R.id.outline_view_4, R.id.outline_view_5, R.id.text_switcher})
    void click(View view) {
        // Taps that Utils.isFastClick flags are dropped before any gate is checked.
        if (Utils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.left_botton || view.getId() == R.id.right_botton) {
        } else {
            // Shows the no-permission toast and stops.
            if (!isHavePermissionAction()) {
                return;
            }

            // isDeviceStatus shows the offline toast when status is 0.
            if (view.getId() == R.id.notice_lv || isDeviceStatus()) {
            } else {
                return;
            }

            if (view.getId() == R.id.iv_open || view.getId() == R.id.notice_lv || PowerSwitch) {
            } else {
                return;
            }
        }
        switch (view.getId()) {
            case R.id.left_botton://返回
                if (from == 1) {
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.right_botton://设置
                Intent intent = new Intent(mContext, DeviceAirPurifierSetActivity.class);
                // The settings screen receives the device and the current permission flag.
                intent.putExtra("device_model", device_model);
                intent.putExtra("isHavePermission", isHavePermission);
                startActivity(intent);
                break;
            case R.id.notice_lv://设备离线提示
                // 离线解决方案
                Log.e("notice_lv", "11");
                // Reuses the intent variable declared in the settings case, because all switch
                // cases share one scope.
                intent = new Intent(mContext, DeviceOutlineActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                break;
            case R.id.close_btn://关闭
                mExceptionView.setVisibility(View.GONE);
                // Stores the serial and the timestamp joined by an underscore.
                // devicesExceptionStatusList splits this value to keep the banner hidden for this
                // serial until 86400 timestamp units have passed.
                SharedPreferencesUtils.setStringValue(StaticDataUtils.isCloseAirExceptionNoticeTime, device_model.getDeviceSerial() + "_" + DateUtil.getTimestamp());
                break;
            case R.id.iv_open://电源
                // Flips PowerSwitch before the PUT. On success devicesControl refetches
                // everything; on a rejected write it flips the flag back.
                SetDP001(PowerSwitch = !PowerSwitch);
                break;
            case R.id.linear_model1://自动模式
                // Tapping the mode that is already active sends nothing.
                if (Model == 0) {
                    return;
                }
                Model = 0;
                // The UI switches before the PUT answers. A DP003 push or a later fetch repaints
                // it with the device's own value.
                changeMode();
                SetDP003(Model);
                break;
            case R.id.linear_model2://睡眠模式
                if (Model == 1) {
                    return;
                }
                Model = 1;
                changeMode();
                SetDP003(Model);
                break;
            case R.id.linear_model3://手动模式
                if (Model == 2) {
                    return;
                }
                Model = 2;
                changeMode();
                SetDP003(Model);
                break;
            case R.id.linear_model4://宠物模式
                if (Model == 3) {
                    return;
                }
                Model = 3;
                changeMode();
                SetDP003(Model);
                break;
            case R.id.constraint4://触控锁
                // The lock icon and text change at once; devicesControl restores them if the
                // device rejects the write.
                SetDP020(TouchKeyLockSwitch = !TouchKeyLockSwitch);
                mLockBtn.setBackgroundResource(TouchKeyLockSwitch ? R.mipmap.device_detail_138 : R.mipmap.device_detail_139);
                tvLockState.setText(TouchKeyLockSwitch ? getString(R.string.air_purifier_text_locked) : getString(R.string.air_purifier_text_unlocked));
                break;
        }
    }

    /**
     * Returns false and shows a toast only when status is 0; any other status counts as online
     * here.
     */
    private boolean isDeviceStatus() {
        //设备离线
        if (status == 0) {
            CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_title_configureNetwork), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    //是否拥有设置权限
    private boolean isHavePermissionAction() {
        // Used by both the click gate and the SeekBar touch listener, so both show the same toast.
        if (!isHavePermission) {
            CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    /**
     * Repaints the four mode icons and the label for Model. It shows the SeekBar and fan icon only
     * in manual mode, then starts the follow-up fetch that mode needs: DP002 speed for manual, and
     * DP023 countdown for sleep when the serial contains either substring.
     */
    private void changeMode() {
        ivAutomaticMode.setBackgroundResource(Model == 0 ? R.mipmap.device_detail_67 : R.mipmap.device_detail_66);
        ivSleepMode.setBackgroundResource(Model == 1 ? R.mipmap.device_detail_65 : R.mipmap.device_detail_64);
        ivManualMode.setBackgroundResource(Model == 2 ? R.mipmap.device_detail_63 : R.mipmap.device_detail_62);
        ivPetMode.setBackgroundResource(Model == 3 ? R.mipmap.device_detail_120 : R.mipmap.device_detail_119);

        mModelSeekbar.setVisibility(Model == 2 ? View.VISIBLE : View.GONE);
        mFsImg.setVisibility(Model == 2 ? View.VISIBLE : View.GONE);
        if (Model == 0) {
            mAction1Tv.setText(getString(R.string.air_purifier_text_automaticMode));
        } else if (Model == 1) {
            mAction1Tv.setText(getString(R.string.air_purifier_text_sleepMode));
        } else if (Model == 2) {
            mAction1Tv.setText(getString(R.string.air_purifier_text_manualMode));
        } else if (Model == 3) {
            mAction1Tv.setText(getString(R.string.air_purifier_text_petMode));
        }
        // The countdown is hidden on every mode change; only a DP023 value above zero while in
        // sleep mode shows it again.
        constraintSleepCountdown.setVisibility(View.GONE);
        if (Model == 2) {
            GetDP002();
        } else if (Model == 1) {
            if (device_model.getDeviceSerial().contains("A9015701") || device_model.getDeviceSerial().contains("A9015901")) {
                GetDP023();
            }
        }
    }

    /**
     * Dims readouts with a #80 alpha prefix, about half opacity, when the device is offline or
     * powered off. For example, status 1 with power on gives #999999 labels, while status 0 gives
     * #80999999 whatever the power state.
     */
    private void updateViewByPowerAndStatus() {
        tv1.setTextColor(status == 0 || !PowerSwitch ? Color.parseColor("#80999999") : Color.parseColor("#999999"));
        tv2.setTextColor(status == 0 || !PowerSwitch ? Color.parseColor("#80999999") : Color.parseColor("#999999"));
        tv3.setTextColor(status == 0 || !PowerSwitch ? Color.parseColor("#80999999") : Color.parseColor("#999999"));
        tvPM25.setTextColor(status == 0 || !PowerSwitch ? Color.parseColor("#80383231") : Color.parseColor("#383231"));
        tvTVOC.setTextColor(status == 0 || !PowerSwitch ? Color.parseColor("#80383231") : Color.parseColor("#383231"));
        // Same mapping as the DP004 handlers, repeated here so that the dimming follows changes in
        // power and status.
        switch (AirQuality) {
            case 0:
                tvAirQuality.setText(getString(R.string.air_purifier_text_airQuality_unknown));
                tvAirQuality.setTextColor(status == 0 || !PowerSwitch ? Color.parseColor("#80383231") : Color.parseColor("#383231"));
                break;
            case 1:
                tvAirQuality.setText(getString(R.string.air_purifier_text_airQuality_excellent));
                tvAirQuality.setTextColor(status == 0 || !PowerSwitch ? Color.parseColor("#80383231") : Color.parseColor("#383231"));
                break;
            case 2:
                tvAirQuality.setText(getString(R.string.air_purifier_text_airQuality_good));
                tvAirQuality.setTextColor(status == 0 || !PowerSwitch ? Color.parseColor("#80FFBE6B") : Color.parseColor("#FFBE6B"));
                break;
            case 3:
                tvAirQuality.setText(getString(R.string.air_purifier_text_airQuality_poor));
                tvAirQuality.setTextColor(status == 0 || !PowerSwitch ? Color.parseColor("#80FF2742") : Color.parseColor("#FF2742"));
                break;
        }

        // These views show while the device is offline or powered off, and are hidden otherwise.
        mOutLineView3.setVisibility(status == 0 || !PowerSwitch ? View.VISIBLE : View.GONE);
        mOutLineView4.setVisibility(status == 0 || !PowerSwitch ? View.VISIBLE : View.GONE);
        mOutLineView5.setVisibility(status == 0 || !PowerSwitch ? View.VISIBLE : View.GONE);

        // The offline notice depends only on status, not on power.
        mNoticeLv.setVisibility(status == 0 ? View.VISIBLE : View.GONE);

        tvOpenState.setText(getString(PowerSwitch ? R.string.petDryer_label_turnOffTheDevice : R.string.petDryer_label_turnOnTheDevice));

        if (status == 0) {
            mNoticeTv.setText(getString(R.string.petDryer_text_theDeviceIsOfflinePleaseCheckTheNetwork));
            mWorkStatus.setVisibility(View.VISIBLE);
            mWorkStatus.setText(getString(R.string.common_text_deviceOffline));
        } else {
            mWorkStatus.setText(getString(PowerSwitch ? R.string.petDryer_text_onLine : R.string.petDryer_text_closed));
            // When the device is online but off, the status text is invisible yet still takes up
            // its space.
            mWorkStatus.setVisibility(!PowerSwitch ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Receives EventBus pushes on the main thread. Only events whose deviceSerial matches this
     * device are applied. A device event carries an attribute name and a statusValue, which are
     * handled like the matching GET case in devicesControl. Any JSON error, such as a missing key,
     * is caught and only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent messageEvent) {
        try {
            JSONObject jsonObject = messageEvent.getData();
            String action = messageEvent.getAction();
            // Read before the action switch, so an event without deviceSerial ends in the catch
            // and changes nothing.
            String DeviceSerial = jsonObject.getString("deviceSerial");
            switch (action) {
                case "device":
                    String attribute = jsonObject.getString("attribute");

                    if (DeviceSerial.equals(device_model.getDeviceSerial())) {
                        Log.e("socketIO attribute", attribute);
                        switch (attribute) {
                            case "DP001"://电源开关
                                PowerSwitch = jsonObject.getBoolean("statusValue");
                                mIvOpen.setBackgroundResource(PowerSwitch ? R.mipmap.device_detail_122 : R.mipmap.device_detail_123);
                                updateViewByPowerAndStatus();
                                break;
                            case "DP002"://风速等级
                                windSpeed = jsonObject.getInt("statusValue");
                                // This setProgress does not send a DP002 write, because the change
                                // listener ignores non-user changes and writes only when a touch
                                // ends.
                                mModelSeekbar.setProgress(windSpeed);
                                // 按风速切换风扇图标
                                if (windSpeed > 2) {
                                    mFsImg.setBackgroundResource(R.mipmap.device_detail_46);
                                } else {
                                    mFsImg.setBackgroundResource(R.mipmap.device_detail_47);
                                }
                                break;
                            case "DP003"://运行模式 0-自动 ; 1-睡眠； 2-手动； 3-宠物
                                Model = jsonObject.getInt("statusValue");
                                // A pushed mode goes through changeMode, which can start a DP002
                                // or DP023 fetch.
                                changeMode();
                                break;
                            case "DP004"://空气质量 0-初始未知 ; 1-优； 2-良； 3-差
                                AirQuality = jsonObject.getInt("statusValue");
                                switch (AirQuality) {
                                    case 0:
                                        tvAirQuality.setText(getString(R.string.air_purifier_text_airQuality_unknown));
                                        tvAirQuality.setTextColor(status == 0 || !PowerSwitch ? Color.parseColor("#80383231") : Color.parseColor("#383231"));
                                        break;
                                    case 1:
                                        tvAirQuality.setText(getString(R.string.air_purifier_text_airQuality_excellent));
                                        tvAirQuality.setTextColor(status == 0 || !PowerSwitch ? Color.parseColor("#80383231") : Color.parseColor("#383231"));
                                        break;
                                    case 2:
                                        tvAirQuality.setText(getString(R.string.air_purifier_text_airQuality_good));
                                        tvAirQuality.setTextColor(status == 0 || !PowerSwitch ? Color.parseColor("#80FFBE6B") : Color.parseColor("#FFBE6B"));
                                        break;
                                    case 3:
                                        tvAirQuality.setText(getString(R.string.air_purifier_text_airQuality_poor));
                                        tvAirQuality.setTextColor(status == 0 || !PowerSwitch ? Color.parseColor("#80FF2742") : Color.parseColor("#FF2742"));
                                        break;
                                }
                                break;
                            case "DP006"://PM2.5
                                PM25 = jsonObject.getInt("statusValue");
                                tvPM25.setText("" + PM25);
                                break;
                            case "DP007"://TVOC
                                TVOC = jsonObject.getInt("statusValue");
                                // A value of 0 keeps the last shown TVOC text; for example, 125 is
                                // shown as 1.25.
                                if (TVOC > 0) {

                                    tvTVOC.setText(String.format("%.2f", (double)TVOC/100));
                                }
                                break;
                            case "DP020"://触控锁
                                TouchKeyLockSwitch = jsonObject.getBoolean("statusValue");
                                mLockBtn.setBackgroundResource(TouchKeyLockSwitch ? R.mipmap.device_detail_138 : R.mipmap.device_detail_139);
                                tvLockState.setText(TouchKeyLockSwitch ? getString(R.string.air_purifier_text_locked) : getString(R.string.air_purifier_text_unlocked));
                                break;
                            case "DevicesOnoffline":
                                if (DeviceSerial.equals(device_model.getDeviceSerial())) {
                                    // An online or offline change repeats the status check, which
                                    // refetches properties if the device is now online.
                                    devicesStatus();
                                    devicesInfo();
                                }
                                break;
                            case "DP023"://睡眠倒计时
                                int sleepCountdown = jsonObject.getInt("statusValue");
                                if (sleepCountdown > 0 && Model == 1) {
                                    constraintSleepCountdown.setVisibility(View.VISIBLE);
                                } else {
                                    constraintSleepCountdown.setVisibility(View.GONE);
                                    // 12 * 60 = 720 is formatted into the hidden label by
                                    // Utils.minToTimeFormat.
                                    sleepCountdown = 12 * 60;
                                }
                                tvSleepCountDown.setText(Utils.minToTimeFormat(this, sleepCountdown));
                                break;
                        }
                    }
                    break;
                case "devicesExceptionStatus":
                    if (DeviceSerial.equals(device_model.getDeviceSerial())) {
                        // An exception change reloads the whole list, which replaces the banner
                        // contents.
                        devicesExceptionStatusList();
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Property reads all share one shape. The headers name the serial, local index 0, the global
     * resource category, customDomain and the property id. The body is the empty map rendered by
     * ParseJsonUtils.getParamStr. The id is also passed on so devicesControl can route the answer.
     */
    private void GetDP001() {
        //获取DP001电源开关
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "DP001");
        Map<String, Object> map2 = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(map), ParseJsonUtils.getParamStr(map2), "DP001");
    }

    /**
     * Writes send the same headers with PUT, and the body is the bare value as text, "true" or
     * "false". devicesControl parses this body back to undo a rejected write.
     */
    private void SetDP001(boolean valueFlag) {
        //设置DP001电源开关
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "DP001");
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(map), "" + valueFlag, "DP001");
    }

    private void GetDP002() {
        //获取DP002风速等级
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "DP002");
        Map<String, Object> map2 = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(map), ParseJsonUtils.getParamStr(map2), "DP002");
    }

    /**
     * The body is the speed as text, for example "3".
     */
    private void SetDP002(int value) {
        //设置DP002风速等级
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "DP002");
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(map), "" + value, "DP002");
    }

    private void GetDP003() {
        //获取DP003运行模式
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "DP003");
        Map<String, Object> map2 = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(map), ParseJsonUtils.getParamStr(map2), "DP003");
    }

    /**
     * The body is the mode number as text, for example "2" for manual.
     */
    private void SetDP003(int modeValue) {
        //设置DP003运行模式
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "DP003");

        Map<String, Object> map2 = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(map), "" + modeValue, "DP003");
    }

    private void GetDP004() {
        //获取DP004空气质量
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "DP004");
        Map<String, Object> map2 = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(map), ParseJsonUtils.getParamStr(map2), "DP004");
    }

    /**
     * devicesControl has no GET case for DP005, so its answer is only logged.
     */
    private void GetDP005() {
        //获取DP005
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "DP005");
        Map<String, Object> map2 = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(map), ParseJsonUtils.getParamStr(map2), "DP005");
    }

    private void GetDP006() {
        //获取DP006 PM2.5
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "DP006");
        Map<String, Object> map2 = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(map), ParseJsonUtils.getParamStr(map2), "DP006");
    }

    private void GetDP007() {
        //获取DP007 TVOC
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "DP007");
        Map<String, Object> map2 = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(map), ParseJsonUtils.getParamStr(map2), "DP007");
    }

    private void GetDP008() {
        //获取DP008净化筒状态
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "DP008");
        Map<String, Object> map2 = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(map), ParseJsonUtils.getParamStr(map2), "DP008");
    }

    /**
     * devicesControl has no GET case for DP010, so its answer is only logged.
     */
    private void GetDP010() {
        //获取DP010
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "DP010");
        Map<String, Object> map2 = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(map), ParseJsonUtils.getParamStr(map2), "DP010");
    }

    /**
     * The answer sets only LightSwitch.
     */
    private void GetDP012() {
        //获取DP012照明灯开关
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "DP012");
        Map<String, Object> map2 = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(map), ParseJsonUtils.getParamStr(map2), "DP012");
    }

    /**
     * The body is the flag as text, "true" or "false".
     */
    private void SetDP012(boolean valueFlag) {
        //设置DP012照明灯开关
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "DP012");
        Map<String, Object> map2 = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(map), "" + valueFlag, "DP012");
    }

    private void GetDP020() {
        //获取DP020触控锁
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "DP020");
        Map<String, Object> map2 = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(map), ParseJsonUtils.getParamStr(map2), "DP020");
    }

    /**
     * The answer sets the countdown label through the DP023 case.
     */
    private void GetDP023() {
        //获取DP023睡眠模式剩余时间
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "DP023");
        Map<String, Object> map2 = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(map), ParseJsonUtils.getParamStr(map2), "DP023");
    }

    /**
     * If the write is rejected, devicesControl flips TouchKeyLockSwitch back and repaints the
     * lock.
     */
    private void SetDP020(boolean valueFlag) {
        //设置DP020触控锁
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "DP020");
        Map<String, Object> map2 = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(map), "" + valueFlag, "DP020");
    }

    /**
     * Sends one proxied device request. propIdentifier is the property tag that routes the answer to the
     * matching case below. The top-level code is compared as the string "200".
     */
    private void devicesControl(String url, String method, String headersStr, String paramStr, String propIdentifier) {
        // The target request is packed into four fields, url, method, headers and body, which
        // ApiClient.createParam turns into the parameters of a single backend call.
        Map<String, Object> paramMap1 = new HashMap<>();
        paramMap1.put("url", url);
        paramMap1.put("method", method);
        paramMap1.put("headers", headersStr);
        paramMap1.put("body", paramStr);

        Map<String, Object> paramMap = ApiClient.createParam(paramMap1);
        apiService.devicesControl(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only GET subscriptions are tracked, so disposing the set in onDestroy
                        // never cancels a write that is still in flight.
                        if ("GET".equals(method)) {
                            compositeDisposable.add(d);
                        }
                    }

                    @Override
                    public void onSuccess(Map<String, Object> posts) {
                        String jsonString = new Gson().toJson(posts);
                        Log.e("ApiService", propIdentifier + "--headers: " + headersStr + "\nPosts: " + jsonString + "\nmethod: " + method + "\nbody:" + paramStr);
                        try {
                            if (posts.get("code").equals("200")) {
                                Map<String, Object> dataMap = (Map<String, Object>) posts.get("data");
                                int valueInt = 0;
                                switch (method) {
                                    case "PUT":
                                        // 把meta中的数值统一转为整数
                                        Map<String, Object> meta = (Map<String, Object>) dataMap.get("meta");
                                        for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                            if (entry.getValue() instanceof Double) {
                                                meta.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                            }
                                        }
                                        // The (Integer) cast relies on the loop above having
                                        // replaced the Double; for example, a code of 200.0
                                        // becomes 200.
                                        int metaCode = (Integer) meta.get("code");
                                        String metaMessage = (String) meta.get("message");
                                        // 电源设置成功后重新拉取各属性
                                        if (propIdentifier.equals("DP001") && metaCode == 200) {
                                            initApi();
                                        } else if (metaCode != 200 && (propIdentifier.equals("DP001") || propIdentifier.equals("DP020"))) {
                                            CustomToast.showCustomToast(mContext, "" + metaMessage, Gravity.CENTER, 0, 0, 0);
                                            if (propIdentifier.equals("DP001")) {
                                                PowerSwitch = !Boolean.parseBoolean(paramStr);
                                            } else {
                                                TouchKeyLockSwitch = !Boolean.parseBoolean(paramStr);
                                                mLockBtn.setBackgroundResource(TouchKeyLockSwitch ? R.mipmap.device_detail_138 : R.mipmap.device_detail_139);
                                                tvLockState.setText(TouchKeyLockSwitch ? getString(R.string.air_purifier_text_locked) : getString(R.string.air_purifier_text_unlocked));
                                            }
                                        }
                                        break;
                                    case "GET":
                                        // A GET with no value leaves every field as it was.
                                        if (dataMap.get("data") == null) {
                                            return;
                                        }
                                        switch (propIdentifier) {
                                            case "RunningStatus"://整机状态
                                                RunningStatus = dataMap.get("data") == null ? valueInt : Double.valueOf((double) dataMap.get("data")).intValue();
                                                updateViewByPowerAndStatus();
                                                break;
                                            case "DP001"://电源开关
                                                // The casts assume a Boolean for switches and a
                                                // Double for numbers. Any other type throws a
                                                // ClassCastException, which the catch below only
                                                // prints.
                                                PowerSwitch = (boolean) dataMap.get("data");
                                                mIvOpen.setBackgroundResource(PowerSwitch ? R.mipmap.device_detail_122 : R.mipmap.device_detail_123);
                                                updateViewByPowerAndStatus();
                                                break;
                                            case "DP002"://风速等级
                                                // For example, 3.0 becomes speed 3 and selects the
                                                // larger fan icon.
                                                windSpeed = Double.valueOf((double) dataMap.get("data")).intValue();
                                                mModelSeekbar.setProgress(windSpeed);
                                                // 按风速切换风扇图标
                                                if (windSpeed > 2) {
                                                    mFsImg.setBackgroundResource(R.mipmap.device_detail_46);
                                                } else {
                                                    mFsImg.setBackgroundResource(R.mipmap.device_detail_47);
                                                }
                                                break;
                                            case "DP003"://运行模式 0-自动 ; 1-睡眠； 2-手动； 3-宠物
                                                Model = Double.valueOf((double) dataMap.get("data")).intValue();
                                                changeMode();
                                                break;
                                            case "DP004"://空气质量 0-初始未知 ; 1-优； 2-良； 3-差
                                                AirQuality = Double.valueOf((double) dataMap.get("data")).intValue();
                                                switch (AirQuality) {
                                                    case 0:
                                                        tvAirQuality.setText(getString(R.string.air_purifier_text_airQuality_unknown));
                                                        tvAirQuality.setTextColor(status == 0 || !PowerSwitch ? Color.parseColor("#80383231") : Color.parseColor("#383231"));
                                                        break;
                                                    case 1:
                                                        tvAirQuality.setText(getString(R.string.air_purifier_text_airQuality_excellent));
                                                        tvAirQuality.setTextColor(status == 0 || !PowerSwitch ? Color.parseColor("#80383231") : Color.parseColor("#383231"));
                                                        break;
                                                    case 2:
                                                        tvAirQuality.setText(getString(R.string.air_purifier_text_airQuality_good));
                                                        tvAirQuality.setTextColor(status == 0 || !PowerSwitch ? Color.parseColor("#80FFBE6B") : Color.parseColor("#FFBE6B"));
                                                        break;
                                                    case 3:
                                                        tvAirQuality.setText(getString(R.string.air_purifier_text_airQuality_poor));
                                                        tvAirQuality.setTextColor(status == 0 || !PowerSwitch ? Color.parseColor("#80FF2742") : Color.parseColor("#FF2742"));
                                                        break;
                                                }
                                                break;
                                            case "DP006"://PM2.5
                                                PM25 = Double.valueOf((double) dataMap.get("data")).intValue();
                                                tvPM25.setText("" + PM25);
                                                break;
                                            case "DP007"://TVOC
                                                TVOC = Double.valueOf((double) dataMap.get("data")).intValue();
                                                if (TVOC > 0) {
                                                    tvTVOC.setText(String.format("%.2f", (double)TVOC/100));
                                                }
                                                break;
                                            case "DP008"://净化筒状态，不高于15时标红
                                                // For example, 15 shows red text and 16 shows dark
                                                // text; the same threshold colors the unit label.
                                                tvCartridgeStatus.setText("" + Double.valueOf((double) dataMap.get("data")).intValue());
                                                tvCartridgeStatus.setTextColor(Double.valueOf((double) dataMap.get("data")).intValue() > 15 ? Color.parseColor("#383231") : Color.parseColor("#FF2742"));
                                                tvCartridgeStatusUnit.setTextColor(Double.valueOf((double) dataMap.get("data")).intValue() > 15 ? Color.parseColor("#383231") : Color.parseColor("#FF2742"));
                                                break;
                                            case "DP012"://照明灯开关
                                                LightSwitch = (boolean) dataMap.get("data");
                                                break;
                                            case "DP020"://触控锁
                                                TouchKeyLockSwitch = (boolean) dataMap.get("data");
                                                mLockBtn.setBackgroundResource(TouchKeyLockSwitch ? R.mipmap.device_detail_138 : R.mipmap.device_detail_139);
                                                tvLockState.setText(TouchKeyLockSwitch ? getString(R.string.air_purifier_text_locked) : getString(R.string.air_purifier_text_unlocked));
                                                break;
                                            case "DP023"://睡眠模式剩余时间
                                                int sleepCountdown = Double.valueOf((double) dataMap.get("data")).intValue();
                                                if (sleepCountdown > 0 && Model == 1) {
                                                    constraintSleepCountdown.setVisibility(View.VISIBLE);
                                                } else {
                                                    constraintSleepCountdown.setVisibility(View.GONE);
                                                    sleepCountdown = 12 * 60;
                                                }
                                                tvSleepCountDown.setText(Utils.minToTimeFormat(mContext, sleepCountdown));
                                                break;
                                        }
                                        break;
                                }
                            } else {
                                // A failed outer code shows the server message and writes the
                                // headers and the response to the log file.
                                CustomToast.showCustomToast(mContext, "" + posts.get("msg"), Gravity.CENTER, 0, 0, 0);
                                Common.saveLogToFile("空净物模型" + "headers:" + headersStr);
                                Common.saveLogToFile("空净物模型" + "res:" + jsonString);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged, with no view change and no toast.
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Fetches the device's exception list and decides whether the banner shows. It shows when no
     * close record exists, when the record names another serial, or when at least 3600 * 24 =
     * 86400 DateUtil.getTimestamp units have passed since the close for this serial.
     */
    private void devicesExceptionStatusList() {
        Map<String, Object> paramMap1 = new HashMap<>();
        paramMap1.put("deviceSerial", device_model.getDeviceSerial());

        Map<String, Object> paramMap = ApiClient.createParam(paramMap1);
        apiService.devicesExceptionStatusList(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DevicesExceptionListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(DevicesExceptionListModel posts) {
                        Log.e("ApiService devicesExceptionStatusList", "Posts: " + new Gson().toJson(posts));

                        if (posts.getCode().equals("200")) {
                            // The whole list is replaced. runnableCode reads this field on every
                            // tick, so the rotation follows the new list. An empty list hides the
                            // banner.
                            devicesExceptionList = posts.getData().getList();
                            if (devicesExceptionList.size() > 0) {
                                String isCloseAirExceptionNoticeTime = SharedPreferencesUtils.getStringValue(StaticDataUtils.isCloseAirExceptionNoticeTime);
                                Long currentTimestamp = DateUtil.getTimestamp();
                                // With no close record yet, the first entry is shown.
                                if (isCloseAirExceptionNoticeTime == null || isCloseAirExceptionNoticeTime.isEmpty()) {
                                    mExceptionView.setVisibility(View.VISIBLE);
                                    setTextSwitcherView(0);
                                } else {
                                    String[] split = isCloseAirExceptionNoticeTime.split("_");
                                    try {
                                        // A record that does not split into exactly two parts
                                        // leaves the banner as it was.
                                        if (split.length != 2) {
                                            return;
                                        }
                                        // 同一设备关闭提示满一天后再次显示
                                        if (split[0].equals(device_model.getDeviceSerial())) {
                                            Long exceptionNoticeTime = Long.parseLong(split[1]);
                                            // For example, closed at 1000 and now 87400 gives a
                                            // gap of 86400, so the banner returns; at 87399 it
                                            // stays hidden.
                                            if ((currentTimestamp - exceptionNoticeTime) >= 3600L * 24L) {
                                                mExceptionView.setVisibility(View.VISIBLE);
                                                setTextSwitcherView(0);
                                            }
                                        } else {
                                            // A close record for another device does not hide this
                                            // one.
                                            mExceptionView.setVisibility(View.VISIBLE);
                                            setTextSwitcherView(0);
                                        }
                                    } catch (NumberFormatException e) {
                                        // An unparsable timestamp leaves the banner as it was.
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                mExceptionView.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Sets the title and device picture and stores deviceCategory; an error in the answer is
     * caught and printed.
     */
    private void devicesInfo() {
        Map<String, Object> paramMap1 = new HashMap<>();
        paramMap1.put("deviceSerial", device_model.getDeviceSerial());

        Map<String, Object> paramMap = ApiClient.createParam(paramMap1);
        apiService.devicesInfo(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DeviceInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(DeviceInfoModel posts) {
                        try {
                            mCenterText.setText(posts.getData().getDeviceName());
                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(posts.getData().getPic())
                                    .apply(new RequestOptions().centerCrop())
                                    .into(mDeviceImg);
                            deviceCategory = posts.getData().getDeviceCategory();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Gate for all property fetches: status 1 starts initApi, and any other value shows
     * mOutLineView2. It also ends the pull refresh on both success and error, and refreshes the
     * permission flag.
     */
    private void devicesStatus() {
        Map<String, Object> paramMap1 = new HashMap<>();
        paramMap1.put("deviceSerial", device_model.getDeviceSerial());

        Map<String, Object> paramMap = ApiClient.createParam(paramMap1);
        apiService.devicesStatus(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DeviceStatusModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(DeviceStatusModel posts) {
                        smartRefreshLayout.finishRefresh();
                        // Permission is refreshed on every status answer, even when the outer code
                        // is not 200.
                        getMemberType();
                        if (posts.getCode().equals("200")) {
                            status = posts.getData().getStatus();
                            // The repaint runs before initApi, so an offline device is dimmed at
                            // once while property answers arrive later.
                            updateViewByPowerAndStatus();
                            if (status == 1) {
                                mOutLineView2.setVisibility(View.GONE);
                                initApi();
                            } else {
                                mOutLineView2.setVisibility(View.VISIBLE);
                            }
                        } else {
                            CustomToast.showCustomToast(mContext, posts.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }


    /**
     * Looks up the member type for the device's family. Type 2 clears isHavePermission and any
     * other type sets it. A failure or a code other than 200 leaves the flag as initData set it.
     */
    private void getMemberType() {
        Map<String, Object> paramMap1 = new HashMap<>();
        paramMap1.put("familyId", device_model.getFamilyId());

        Map<String, Object> paramMap = ApiClient.createParam(paramMap1);
        apiService.memberType(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<MemberTypeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(MemberTypeModel posts) {
                        if (posts.getCode().equals("200")) {
                            if (posts.getData().getMemberType() != 2) {
                                isHavePermission = true;
                            } else {
                                isHavePermission = false;
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Shows an UpdateVersionDialog for the first module of type 2 that needs an upgrade, and never
     * while a dialog is already showing.
     */
    private void devicesUpgradeModulesInfo() {
        Map<String, Object> paramMap1 = new HashMap<>();
        paramMap1.put("deviceSerial", device_model.getDeviceSerial());

        Map<String, Object> paramMap = ApiClient.createParam(paramMap1);
        apiService.devicesUpgradeModulesInfo(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DevicesUpgradeModulesModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(DevicesUpgradeModulesModel posts) {
                        if (posts.getCode().equals("200")) {
                            for (int i = 0; i < posts.getData().getList().size(); i++) {
                                if (posts.getData().getList().get(i).getType() == 2 &&
                                        posts.getData().getList().get(i).getIsNeedUpgrade() == 1) {
                                    if (mUpdateVersionDialog != null && mUpdateVersionDialog.isShowing()) {
                                    } else {
                                        mUpdateVersionDialog = new UpdateVersionDialog(mContext, posts.getData().getList().get(i), device_model.getDeviceSerial());
                                        mUpdateVersionDialog.show();
                                    }
                                    // Stops at the first match, whether or not a dialog was
                                    // created.
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }
}
