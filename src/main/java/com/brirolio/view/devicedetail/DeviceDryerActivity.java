/*
 * Shows one pet dryer's live state and sends its controls through a generic device-property
 * endpoint: power, light switch and brightness, key lock, run/stop, running mode, target
 * temperature, wind speed and countdown. On each resume, initData reads the intent extras and asks
 * for online status and device info, and an online status (1) starts initApi, which sends one GET
 * per property through devicesControl. GET responses write the shared fields (PowerSwitch,
 * RunningStatus, RunningMode, Temperature, windSpeed, countDown and others) and redraw the views,
 * and some chain into further GETs: PowerSwitch, then RunningStatus, then RunningMode, then the
 * current mode's parameters. User actions change those fields first and then send a PUT, whose
 * success handler usually re-reads the property with a GET. Pushed device events arriving through
 * EventBus update the same fields between onStart and onStop.
 */
package com.brirolio.view.devicedetail;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.DataUtils;
import com.brirolio.common.DateUtil;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.CommonSelectModel;
import com.brirolio.model.DefaultModeListModel;
import com.brirolio.model.DeviceInfoModel;
import com.brirolio.model.DeviceStatusModel;
import com.brirolio.model.DevicesExceptionListModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.DevicesOxygenDisModel;
import com.brirolio.model.DevicesUpgradeModulesModel;
import com.brirolio.model.MemberTypeModel;
import com.brirolio.model.MessageEvent;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.DWebViewActivity;
import com.brirolio.view.common.RulerMarkAdapter;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.DeviceDryerDialog;
import com.brirolio.widget.RulerWdView;
import com.brirolio.widget.UpdateVersionDialog;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the ruler's selection callback, so a temperature picked on the horizontal ruler in
 * mWdRecyclerView comes back through onValueSelected and is sent as a mode-parameter PUT.
 */
public class DeviceDryerActivity extends BaseActivity implements RulerWdView.OnValueSelectedListener {
    private Context mContext = this;
    /**
     * Taken once when the activity is constructed; every device request on this screen goes
     * through this service instance.
     */
    private ApiService apiService = ApiClient.getApiService();

    @BindView(R.id.bottom_view)
    RelativeLayout mBottomView;
    @BindView(R.id.exception_recycler_view)
    RecyclerView mExceptionRecyclerView;
    @BindView(R.id.notice_tv)
    TextView mNoticeTv;
    @BindView(R.id.wd_recycler_view)
    RecyclerView mWdRecyclerView;
    @BindView(R.id.model_recycler_view)
    RecyclerView mModelRecyclerView;
    @BindView(R.id.light_btn)
    ImageView mLightBtn;
    @BindView(R.id.lock_btn)
    ImageView mLockBtn;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.classics_header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.loading_gif)
    ImageView mLoadingGif;
    @BindView(R.id.action_1_tv)
    TextView mAction1Tv;
    @BindView(R.id.hand_action_2)
    ImageView mHandAction2;
    @BindView(R.id.open_icon)
    ImageView mOpenIcon;
    @BindView(R.id.outline_view_1)
    View mOutLineView1;
    @BindView(R.id.outline_view_2)
    View mOutLineView2;
    @BindView(R.id.outline_view_3)
    View mOutLineView3;
    @BindView(R.id.outline_view_4)
    View mOutLineView4;
    @BindView(R.id.outline_view_5)
    View mOutLineView5;
    @BindView(R.id.outline_view_6)
    View mOutLineView6;
    @BindView(R.id.wd_num)
    TextView mWdNum;
    @BindView(R.id.open_btn)
    TextView mOpenBtn;
    @BindView(R.id.work_status)
    TextView mWorkStatus;
    @BindView(R.id.model_name)
    TextView mModelName;
    @BindView(R.id.notice_lv)
    LinearLayout mNoticeLv;
    @BindView(R.id.device_img)
    ImageView mDeviceImg;
    @BindView(R.id.cur_sd)
    TextView mCurSd;
    @BindView(R.id.cur_wd)
    TextView mCurWd;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.work_action)
    TextView mWorkAction;
    @BindView(R.id.hours)
    TextView mHours;
    @BindView(R.id.minute)
    TextView mMinute;
    @BindView(R.id.brightness_num)
    TextView mBrightnessNum;
    @BindView(R.id.right_botton)
    LinearLayout mRightBotton;
    @BindView(R.id.right_botton_icon)
    ImageView mRightBottonIcon;
    @BindView(R.id.reback_btn)
    LinearLayout mRebackBtn;
    @BindView(R.id.brightness_seekbar)
    SeekBar mBrightnessSeekbar;
    @BindView(R.id.model_seekbar)
    SeekBar mModelSeekbar;
    @BindView(R.id.fs_img)
    ImageView mFsImg;

    /**
     * Both adapters are rebuilt in initUI on every resume and get their click listeners in
     * itemClick, which initUI calls afterwards.
     */
    private DeviceDryerModelListAdapter deviceDryerModelListAdapter;
    private DevicesExceptionListAdapter devicesExceptionListAdapter;

    /**
     * Replaced in initData by the "device_model" intent extra, so the caller must supply it; its
     * serial goes into every request header and filters pushed events, and its family id drives
     * getMemberType.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();//设备详情
    /**
     * Filled by devicesPetDryerDefaultModeList; reback_btn copies the entry whose mode equals
     * RunningMode, and setDefaultModel compares the current parameters against it.
     */
    private List<DefaultModeListModel.DataDTO.ListDTO> defaultModelList = new ArrayList<>();//获取设备的默认模型
    /**
     * Replaced by each successful devicesExceptionStatusList; the rotating runnable reads it by
     * index and shows one entry at a time.
     */
    private List<DevicesExceptionListModel.DataDTO.ListDTO> devicesExceptionList = new ArrayList<>();//设备的异常状态信息

    /**
     * Reused for both lists: initUI first sets a vertical manager on the exception list and then
     * overwrites this field with the horizontal manager of the mode list.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rebuilt from DataUtils.getModelList in initUI and again in changeModelView, so it reflects
     * RunningMode, deviceCategory and the serial as they stand at that moment.
     */
    private List<CommonSelectModel.DataBean> modelList = new ArrayList<>();
    /**
     * Infinite spin of the fan image; changeSpeedView starts it while RunningStatus is 2 and
     * cancels it otherwise.
     */
    private ObjectAnimator rotationAnimator;
    /**
     * Replaced every time changeModelView rebuilds the ruler; GET responses pass it to
     * RulerWdView.updateSelectedItem to move the selection.
     */
    private RulerMarkAdapter rulerMarkAdapter;

    //状态
    private static final int SCROLL_INTERVAL = 3000; // 停留时间（毫秒）
    /**
     * One snap helper shared by every RulerWdView.initRuler call on the temperature ruler.
     */
    LinearSnapHelper snapHelper = new LinearSnapHelper();
    /**
     * These fields mirror device properties of the same names; GET responses and pushed events
     * overwrite them, and the click handlers also flip some of them before their PUT is answered.
     */
    private boolean PowerSwitch = false;
    /**
     * The value 2 is treated as running everywhere here: stop icon, spinning fan, countdown events
     * honoured and a stop step before a mode change. hand_action_2 turns 2 into 3 and any other
     * value into 2.
     */
    private int RunningStatus = 0;
    private boolean TouchKeyLockSwitch = false;
    private boolean LightSwitch = false;
    /**
     * Follows the brightness seekbar progress and is sent as the bare PUT body in SetLightness.
     */
    private int Lightness = 0;
    /**
     * Target temperature; outside AirShower the ruler index is Temperature - 16, so 30 selects
     * index 14, while AirShower uses only index 0 for 16 and index 1 for anything else.
     */
    private int Temperature = 0;
    //当前温度
    private int curTemperature = 0;
    private int Humidity = 0;
    /**
     * Stays empty until the first RunningMode GET or event; until then the mode switch statements
     * match no case and send or fetch nothing.
     */
    private String RunningMode = "";
    /**
     * Set by devicesOxygenDis when disinfection seconds remain; while true, CountDownIng events
     * leave the status and work texts as devicesOxygenDis wrote them.
     */
    private boolean RunningModeIsOxygen = false;//是否处于臭氧消毒倒计时中

    //参数
    //运行时间、风量、倒计时
    private int runningTime = 0, windSpeed = 0, countDown = 0;
    /**
     * Filled asynchronously by devicesInfo and passed to DataUtils.getModelList and the mode
     * dialog, so the first model list built in initUI may still use an empty category.
     */
    private String deviceCategory = "";//设备的型号

    /**
     * Set only by the seekbar touch listeners, so onStopTrackingTouch sends a PUT only for a drag
     * by the user and never for setProgress calls made by GET responses.
     */
    private boolean isTouchChange = false;//是否继续进行修改指令发送
    /**
     * Set when the user picks a mode. A RunningMode PUT success for WinterMode or SummerMode
     * consumes it to restart the device; otherwise the next pushed RunningStatus event consumes it
     * and that event is ignored.
     */
    private boolean isTouchChangeModel = false;//是否继续进行修改指令发送
    /**
     * Mode the user picked; changeMode copies it into RunningMode before any request is sent, and
     * GETs or events that set RunningMode overwrite it.
     */
    private String selectRunningMode = "";

    //手动修改
    private boolean isTouchChangeStatus = false;

    /**
     * Created with the looper of the constructing thread and used only to repost the exception
     * runnable; its callbacks are removed in onPause, onStop and onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * 0 blocks most actions with the configure-network toast and shows the offline overlays; the
     * control enables in updateActionIsCanUse need exactly 1.
     */
    private int status = 0;//设备是否在线

    /**
     * False only when the member type is 2; seeded in initData from the extra or preferences and
     * then refreshed by getMemberType after each status response.
     */
    private boolean isHavePermission = false;

    private int memberType = 0;

    /**
     * Value 1 from the intent makes back and the left button start HomeActivity with clear-top and
     * single-top before finishing.
     */
    private int from = 0;
    /**
     * Set by the countdown dialog so the next successful TourMode or FastMode PUT shows the
     * countdown-set toast rather than the mode-set toast, then cleared.
     */
    private boolean isSetCountdown = false;
    /**
     * Kept so that initApi and devicesUpgradeModulesInfo do not open a second upgrade dialog while
     * one is showing.
     */
    private UpdateVersionDialog mUpdateVersionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only binds the annotated views here; data loading and all listener setup happen in
        // onResume, so they run again every time the screen comes back to the foreground.
        super.onCreate(savedInstanceState);
        //butterknife注册
        ButterKnife.bind(this);
    }

    /**
     * Builds the animator, both lists and the seekbar, lock and light listeners, then wires item
     * clicks and pull-to-refresh. It runs right after initData in onResume, and the callbacks of
     * initData's requests arrive later on the main thread, after these adapters exist.
     */
    private void initUI() {
        mRightBotton.setVisibility(View.VISIBLE);
        mRightBottonIcon.setBackgroundResource(R.mipmap.mine_5);

        //状态栏透明和间距处理
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        // initUI runs on every resume, so the previous infinite animator is cancelled before being
        // replaced; otherwise it would keep turning the same view.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        // One full turn from 0 to 360 degrees every 2000 ms, repeated without end until cancelled.
        rotationAnimator = ObjectAnimator.ofFloat(mFsImg, "rotation", 0f, 360f);
        rotationAnimator.setDuration(2000);  // 设置动画时长
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);  // 设置无限旋转

        //异常信息列表
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);//VERTICAL竖向。
        mExceptionRecyclerView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) mExceptionRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        devicesExceptionListAdapter = new DevicesExceptionListAdapter(R.layout.item_devices_exception_list_view, devicesExceptionList);
        mExceptionRecyclerView.setAdapter(devicesExceptionListAdapter);


        //处理模式显示
        modelList = DataUtils.getModelList(mContext, RunningMode, deviceCategory, device_model.getDeviceSerial());
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);//HORIZONTAL横向。
        mModelRecyclerView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) mModelRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//关闭动画
        deviceDryerModelListAdapter = new DeviceDryerModelListAdapter(R.layout.item_dryer_model_list, modelList);
        mModelRecyclerView.setAdapter(deviceDryerModelListAdapter);


        //底层灯的拖动
        mBrightnessSeekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTouchChange = true;
                return false;
            }
        });
        //风量的拖动
        mModelSeekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTouchChange = true;
                return false;
            }
        });


        mBrightnessSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBrightnessNum.setText(progress + "");
                Lightness = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isTouchChange) {
                    isTouchChange = false;
                    SetLightness();
                }
            }
        });
        //风量
        mModelSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("windSpeed", progress + "");
                switch (progress) {
                    case 0:
                        // Progress 0 is pushed back to 1, which calls this listener again with 1
                        // and keeps the lowest wind speed at 24.
                        mModelSeekbar.setProgress(1);
                        windSpeed = 24;
                        break;
                    case 1:
                        windSpeed = 24;
                        break;
                    case 2:
                        windSpeed = 49;
                        break;
                    case 3:
                        windSpeed = 74;
                        break;
                    case 4:
                        windSpeed = 100;
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the current mode's full parameter set with the new windSpeed;
                // changeModelValue has no case for O3DisinfectionMode or an empty mode, so nothing
                // is sent then.
                if (isTouchChange) {
                    isTouchChange = false;
                    changeModelValue();
                }
            }
        });

        //童锁长按
        mLockBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent2 = new Intent(mContext, DeviceDryerSetActivity.class);
                intent2.putExtra("device_model",device_model);
                startActivity(intent2);
                return true;
            }
        });
        //灯长按
        mLightBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        itemClick();
        refreshView();

    }

    /**
     * Starts the loading GIF, hides the classic header and makes pull-down re-request status and
     * device info; devicesStatus ends the refresh in both its success and error paths.
     */
    private void refreshView() {
        Glide.with(this)
                .asGif()
                .load(R.mipmap.loading_gif)
                .into(mLoadingGif);

        classicsHeader.setVisibility(View.GONE);
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mLoadingGif.setVisibility(View.VISIBLE);
                devicesStatus();
                devicesInfo();
            }
        });

        // Only pull-down refresh is used; load-more is off.
        smartRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected void initData() {
        // from defaults to 0, so without the extra back only finishes this screen.
        from = getIntent().getIntExtra("from", 0);
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        // -1 marks the extra as absent, and the stored member type is used instead; any type
        // except 2 gets control permission.
        memberType = getIntent().getIntExtra("memberType", -1);
        if (memberType == -1) {
            memberType = SharedPreferencesUtils.getIntValue(StaticDataUtils.curMemberType);
        }
        if (memberType != 2) {
            isHavePermission = true;
        } else {
            isHavePermission = false;
        }
        // Both requests are asynchronous; a status of 1 in the reply is what triggers initApi and
        // every property GET.
        devicesStatus();
        devicesInfo();
    }

    /**
     * Runs only after devicesStatus reports status 1. The GETs are independent and their replies
     * can arrive in any order; the PowerSwitch reply also chains RunningStatus and RunningMode
     * GETs, so those two are read twice per load.
     */
    private void initApi() {
        devicesPetDryerDefaultModeList();
        GetRunningStatus();
        GetTouchKeyLock();
        GetSwitch();
        GetPowerSwitch();
        GetLightness();
        GetHumidity();
        GetRunningMode();
        devicesExceptionStatusList();
        GetTemperature();


        // Skips the upgrade check while an upgrade dialog is already showing, so repeated
        // refreshes do not stack dialogs.
        if (mUpdateVersionDialog == null || !mUpdateVersionDialog.isShowing()) {
            devicesUpgradeModulesInfo();
        }
    }

    /**
     * Mode taps pass three gates in order: permission and online each show a toast on failure, and
     * power off returns silently.
     */
    private void itemClick() {
        //点击列表
        deviceDryerModelListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!isHavePermissionAction()) {
                    return;
                }
                if (!isDeviceStatus()) {
                    return;
                }
                if (!PowerSwitch) {
                    return;
                }

                // O3DisinfectionMode needs a confirmation dialog first; both branches then mark
                // the choice as a user change, send it through changeMode and scroll the list to
                // the tapped item.
                if (modelList.get(position).getValueName().equals("O3DisinfectionMode")) {
                    CommonDialog.showCommonConfirmOneDialog(mContext, getString(R.string.personCenter_title_remind),
                            getString(R.string.petDryer_text_sterilizationAndCleanTasteNotice), new CommonDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    //恢复选中状态
                                    for (int i = 0; i < modelList.size(); i++) {
                                        modelList.get(i).setIs_select(false);
                                    }
                                    modelList.get(position).setIs_select(false);
                                    isTouchChangeModel = true;
                                    selectRunningMode = modelList.get(position).getValueName();
                                    changeMode();
                                    modelLinearSmoothScroll(position);
                                }
                            });
                } else {


                    //恢复选中状态
                    for (int i = 0; i < modelList.size(); i++) {
                        modelList.get(i).setIs_select(false);
                    }
                    modelList.get(position).setIs_select(false);
                    isTouchChangeModel = true;
                    selectRunningMode = modelList.get(position).getValueName();
                    changeMode();

                    modelLinearSmoothScroll(position);
                }
            }
        });

        // Child clicks on the exception banner: close hides the list and stores the current
        // timestamp under the close-notice preference key, and the notice text opens the entry's
        // URL in DWebViewActivity when that URL is not empty.
        devicesExceptionListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DevicesExceptionListModel.DataDTO.ListDTO item = (DevicesExceptionListModel.DataDTO.ListDTO) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.close_btn:
                        mExceptionRecyclerView.setVisibility(View.GONE);
                        SharedPreferencesUtils.setStringValue(StaticDataUtils.isCloseExceptionNoticeTime, DateUtil.getTimestamp() + "");
                        break;
                    case R.id.notice_tv:
                        if (!item.getUrl().equals("")) {
                            Intent intent1 = new Intent(mContext, DWebViewActivity.class);
                            intent1.putExtra("url", item.getUrl());
                            startActivity(intent1);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Smooth-scrolls the mode list to position; it does nothing when the adapter is not attached
     * to a RecyclerView or that view has no layout manager.
     */
    private void modelLinearSmoothScroll(int position) {
        RecyclerView recyclerView = deviceDryerModelListAdapter.getRecyclerView();
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // 使用LinearSmoothScroller实现顶部对齐
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return SNAP_TO_START; // 顶部对齐
                    }
                };
                smoothScroller.setTargetPosition(position);
                layoutManager.startSmoothScroll(smoothScroller);
            }
        }

    }

    @Override
    protected void onResume() {
        // initData runs before initUI on every resume, so the screen reloads the device state and
        // rebuilds adapters, animator and listeners each time it returns.
        initData();
        initUI();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers only while started; the isRegistered guard matters because EventBus rejects a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hiding the banner and removing the runnable stop the rotation; the next successful
        // exception load shows it and restarts the rotation.
        mExceptionRecyclerView.setVisibility(View.GONE);
        handler.removeCallbacks(runnable);
        // 注销事件注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable); // 确保在Activity销毁时停止Runnable
    }

    @Override
    protected void onPause() {
        super.onPause();
        mExceptionRecyclerView.setVisibility(View.GONE);
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the left button: when opened with from == 1 the home screen is brought
        // forward before this activity finishes.
        if (from == 1) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
        super.onBackPressed();
    }

    @OnClick({R.id.left_botton, R.id.open_icon, R.id.hand_action_1, R.id.light_btn, R.id.hand_action_2, R.id.change_count_down, R.id.lock_btn, R.id.notice_lv, R.id.reback_btn, R.id.right_botton})
    void click(View view) {
        // The left and right buttons skip every check; the others need permission, all but
        // notice_lv need the device online, and all but open_icon and notice_lv need power on, so
        // power can be switched on only while online.
        if (!(view.getId() == R.id.left_botton || view.getId() == R.id.right_botton)) {
            if (!isHavePermissionAction()) {
                return;
            }
            if (!(view.getId() == R.id.notice_lv)) {
                if (!isDeviceStatus()) {
                    return;
                }
            }
            if (view.getId() == R.id.open_icon || view.getId() == R.id.notice_lv) {
            } else if (!PowerSwitch) {
                return;
            }
        }

        switch (view.getId()) {
            case R.id.left_botton:
                if (from == 1) {
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.right_botton:
                Intent intent2 = new Intent(mContext, DeviceDryerSetActivity.class);
                intent2.putExtra("device_model", device_model);
                intent2.putExtra("isHavePermission", isHavePermission);
                startActivity(intent2);
                break;
            case R.id.hand_action_1:
                // The dialog reports the chosen mode and its list position; the result follows the
                // same path as a tap in the mode list.
                DeviceDryerDialog.showSelectModelDialog(mContext, RunningMode, deviceCategory, device_model.getDeviceSerial(), new DeviceDryerDialog.OnRunningModeSelectedListener() {
                    @Override
                    public void onRunningModeSelected(String selectedMode, int position) {
                        selectRunningMode = selectedMode;
                        isTouchChangeModel = true;
                        changeMode();
                        modelLinearSmoothScroll(position);
                    }
                });
                break;

            case R.id.hand_action_2:
                // Toggles between 2 and 3, so 0 or any other value becomes 2; isTouchChangeStatus
                // makes the PUT success handler stop after redrawing the icon instead of also
                // sending RunningMode.
                if (RunningStatus == 2) {
                    RunningStatus = 3;
                } else {
                    RunningStatus = 2;
                }
                isTouchChangeStatus = true;
                SetRunningStatus(RunningStatus);

                break;
            case R.id.open_icon:
                // The field and icons flip before the PUT is answered; a successful PUT re-reads
                // PowerSwitch, which also chains the RunningStatus and RunningMode reads, while a
                // failed one leaves the flipped state on screen.
                PowerSwitch = !PowerSwitch;
                SetPowerSwitch(PowerSwitch);
                mOpenIcon.setBackgroundResource(PowerSwitch ? R.mipmap.device_detail_31 : R.mipmap.device_detail_32);
                mOpenBtn.setText(getString(PowerSwitch ? R.string.petDryer_label_turnOffTheDevice : R.string.petDryer_label_turnOnTheDevice));
                break;
            case R.id.light_btn:
                LightSwitch = !LightSwitch;
                SetSwitch(LightSwitch);
                mLightBtn.setBackgroundResource(LightSwitch ? R.mipmap.device_detail_50 : R.mipmap.device_detail_49);
                break;
            case R.id.lock_btn:
                TouchKeyLockSwitch = !TouchKeyLockSwitch;
                SetTouchKeyLock(TouchKeyLockSwitch);
                mLockBtn.setBackgroundResource(TouchKeyLockSwitch ? R.mipmap.device_detail_6 : R.mipmap.device_detail_4);
                break;
            case R.id.change_count_down:
                // The countdown dialog opens only for modes outside this list, such as TourMode
                // and FastMode; in the listed modes the click does nothing.
                if (RunningMode.equals("WinterMode")
                        || RunningMode.equals("SummerMode")
                        || RunningMode.equals("AirShower")
                        || RunningMode.equals("O3DisinfectionMode")
                ) {
                } else {
                    showSelectCountDownDialog();
                }
                break;
            case R.id.reback_btn:
                // Copies the default parameters whose mode equals RunningMode, the last match
                // winning; without a match the current values stay, and changeModelValue still
                // sends them.
                for (int i = 0; i < defaultModelList.size(); i++) {
                    if (defaultModelList.get(i).getMode().equals(RunningMode)) {
                        Temperature = defaultModelList.get(i).getTemperature();
                        runningTime = defaultModelList.get(i).getRunningTime();
                        windSpeed = defaultModelList.get(i).getWindSpeed();
                        countDown = defaultModelList.get(i).getCountDown();
                    }
                }
                changeModelValue();
                break;
            case R.id.notice_lv:
                // Reachable without power or online status, since the gate above exempts this id.
                Log.e("notice_lv", "11");
                Intent intent1 = new Intent(mContext, DeviceOutlineActivity.class);
                intent1.putExtra("device_model", device_model);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Only status 0 blocks here, so any non-zero status passes, while updateActionIsCanUse enables
     * controls only for exactly 1.
     */
    private boolean isDeviceStatus() {
        if (status == 0) {
            CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_title_configureNetwork), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    /**
     * Shows the no-permission toast and returns false when the member type ruled out control.
     */
    private boolean isHavePermissionAction() {
        if (!isHavePermission) {
            CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    /**
     * When running (2) the device is first sent RunningStatus 3; that PUT's success handler sees
     * isTouchChangeStatus false and sends SetRunningMode, so the new mode follows the stop.
     * Otherwise the mode is sent at once. Example: FastMode running, WinterMode picked: status 3,
     * then "WinterMode", then status 2 from the RunningMode success handler.
     */
    private void changeMode() {
        RunningMode = selectRunningMode;
        if (RunningStatus == 2) {//运行中修改模式时，先发送一次改为停止中
            RunningStatus = 3;
            SetRunningStatus(RunningStatus);
        } else {
            SetRunningMode();
        }
    }

    /**
     * Sends the current mode's parameter PUT built from the shared fields; O3DisinfectionMode and
     * an empty mode match no case, so nothing is sent.
     */
    private void changeModelValue() {//当前参数的修改
        Log.e("修改模式参数", RunningMode);
        switch (RunningMode) {
            case "FastMode":
                SetFastMode();
                break;
            case "SummerMode":
                SetSummerMode();
                break;
            case "WinterMode":
                SetWinterMode();
                break;
            case "TourMode":
                SetTourMode();
                break;
            case "AirShower":
                SetAirShowerMode();
                break;
        }
    }

    /**
     * Redraws the mode-dependent parts, starts a GET of the current mode's parameters and rebuilds
     * the ruler using the Temperature known now; the GET reply later moves the ruler through
     * updateSelectedItem.
     */
    private void changeModelView() {//当前模型的修改
        updateModelView();
        switch (RunningMode) {
            case "FastMode":
                GetFastMode();
                break;
            case "SummerMode":
                GetSummerMode();
                break;
            case "WinterMode":
                GetWinterMode();
                break;
            case "TourMode":
                GetTourMode();
                break;
            case "AirShower":
                GetAirShowerMode();
                break;
            case "O3DisinfectionMode":
                GetO3DisinfectionMode();
                break;
        }

        // AirShower gets a two-position ruler, 0 for 16 and 1 otherwise; every other mode starts
        // at index Temperature - 16 and passes 0 and 24 as further arguments, and onValueSelected
        // turns an index back into Temperature by adding 16, so index 24 becomes 40.
        if (RunningMode.equals("AirShower")) {
            int touchMode = 0;
            if (Temperature == 16) {
                touchMode = 0;
            } else {
                touchMode = 1;
            }
            rulerMarkAdapter = RulerWdView.initRuler(mContext, mWdRecyclerView, snapHelper, touchMode, 0, 1, this, false);
        } else {
            rulerMarkAdapter = RulerWdView.initRuler(mContext, mWdRecyclerView, snapHelper, (Temperature - 16), 0, 24, this, false);
        }
        // 更新数据
        modelList = DataUtils.getModelList(mContext, RunningMode, deviceCategory, device_model.getDeviceSerial());
        deviceDryerModelListAdapter.setList(modelList);
        // Hard-coded indexes; they must match the order in which DataUtils.getModelList lists the
        // modes, or the list scrolls to the wrong item.
        switch (RunningMode) {
            case "FastMode":
                modelLinearSmoothScroll(1);
                break;
            case "SummerMode":
                modelLinearSmoothScroll(3);
                break;
            case "WinterMode":
                modelLinearSmoothScroll(2);
                break;
            case "TourMode":
                modelLinearSmoothScroll(0);
                break;
            case "AirShower":
                modelLinearSmoothScroll(4);
                break;
            case "O3DisinfectionMode":
                modelLinearSmoothScroll(5);
                break;
        }
        mModelName.setText(DataUtils.getModelName(mContext, RunningMode));
        mAction1Tv.setText(DataUtils.getModelName(mContext, RunningMode));
        updateActionIsCanUse();
    }

    /**
     * Turns the mode name into a small code; WinterMode (0) and SummerMode (1) dash the time
     * labels and show the mode text only while powered and running, AirShower (4) only dashes
     * them, and other modes leave the labels alone.
     */
    private void updateModelView() {
        int mode = -1;

        switch (RunningMode) {
            case "TourMode":
                mode = 2;
                break;
            case "FastMode":
                mode = 3;
                break;
            case "SummerMode":
                mode = 1;
                break;
            case "WinterMode":
                mode = 0;
                break;
            case "AirShower":
                mode = 4;
                break;
            case "O3DisinfectionMode":
                mode = 5;
                break;
        }
        switch (mode) {
            case 0:
            case 1:
                mHours.setText("-");
                mMinute.setText("-");
                if (PowerSwitch && RunningStatus == 2) {
                    mWorkAction.setText(getString(R.string.catLitterBox_text_catNestMode));
                } else {
                    mWorkAction.setText("");
                }
                break;
            case 4://AirShower
                mHours.setText("-");
                mMinute.setText("-");
                break;
        }
    }

    /**
     * Most overlays show when the device is offline or powered off, and overlay 2 also shows when
     * the light is off; the bottom panel shows only when online and powered. Later
     * updateActionIsCanUse resets overlays 2, 3 and 4 with its own rules.
     */
    private void updateViewByPowerAndStatus() {
        mOpenIcon.setBackgroundResource(PowerSwitch ? R.mipmap.device_detail_31 : R.mipmap.device_detail_32);
        mOpenBtn.setText(getString(PowerSwitch ? R.string.petDryer_label_turnOffTheDevice : R.string.petDryer_label_turnOnTheDevice));
        mOutLineView1.setVisibility(status != 0 ? View.GONE : View.VISIBLE);
        mOutLineView2.setVisibility(status != 0 && PowerSwitch && LightSwitch ? View.GONE : View.VISIBLE);
        mOutLineView3.setVisibility(status != 0 && PowerSwitch ? View.GONE : View.VISIBLE);
        mOutLineView4.setVisibility(status != 0 && PowerSwitch ? View.GONE : View.VISIBLE);
        mOutLineView5.setVisibility(status != 0 && PowerSwitch ? View.GONE : View.VISIBLE);
        mOutLineView6.setVisibility(status != 0 && PowerSwitch ? View.GONE : View.VISIBLE);
        mBottomView.setVisibility(status != 0 && PowerSwitch ? View.VISIBLE : View.GONE);
        mWorkAction.setVisibility(PowerSwitch ? View.VISIBLE : View.GONE);


        mNoticeLv.setVisibility(status != 0 ? View.GONE : View.VISIBLE);

        // Offline uses the offline notice and dimmed lock and light icons; online shows either the
        // on-line or the closed text from PowerSwitch.
        if (status == 0) {
            mNoticeTv.setText(getString(R.string.petDryer_text_theDeviceIsOfflinePleaseCheckTheNetwork));
            mLockBtn.setBackgroundResource(R.mipmap.device_detail_53);
            mLightBtn.setBackgroundResource(R.mipmap.device_detail_55);
            mWorkStatus.setText(getString(R.string.common_text_deviceOffline));
        } else {
            mWorkStatus.setText(getString(PowerSwitch ? R.string.petDryer_text_onLine : R.string.petDryer_text_closed));
        }

        // Any status other than 2 shows the start icon and clears the work text; updateModelView
        // runs afterwards and may write the mode text again.
        if (RunningStatus == 2) {
            mHandAction2.setBackgroundResource(R.mipmap.common_stop_icon_1);
        } else {
            mHandAction2.setBackgroundResource(R.mipmap.common_start_icon_1);
            mWorkAction.setText("");
        }

        updateModelView();
        updateActionIsCanUse();
    }

    /**
     * Each control needs status exactly 1, power and permission. Brightness also needs the light
     * on, the ruler rejects touches in O3DisinfectionMode, WinterMode and SummerMode, the wind
     * seekbar is disabled only in O3DisinfectionMode, and overlay 3 is hidden only in TourMode and
     * FastMode.
     */
    private void updateActionIsCanUse() {
        mBrightnessSeekbar.setEnabled(status == 1 && PowerSwitch && LightSwitch && isHavePermission);
        mBrightnessSeekbar.setProgressDrawable(ContextCompat.getDrawable(mContext, status == 1 && PowerSwitch && LightSwitch && isHavePermission ? R.drawable.brightness_seekbar_track : R.drawable.model_seekbar_track_un));
        mOutLineView2.setVisibility(status == 1 && PowerSwitch && LightSwitch && isHavePermission ? View.GONE : View.VISIBLE);

        if (status == 1 && PowerSwitch && isHavePermission) {
            if (RunningMode.equals("O3DisinfectionMode") || RunningMode.equals("WinterMode") || RunningMode.equals("SummerMode")) {
                // A touch listener returning true consumes every touch, so the ruler cannot be
                // scrolled while leaving its adapter and selection intact.
                mWdRecyclerView.setOnTouchListener((v, event) -> {
                    return true; // 禁用滚动
                });
                mOutLineView4.setVisibility(View.VISIBLE);
            } else {
                mWdRecyclerView.setOnTouchListener((v, event) -> {
                    return false; // 允许滚动
                });
                mOutLineView4.setVisibility(View.GONE);
            }
        } else {
            mWdRecyclerView.setOnTouchListener((v, event) -> {
                return true; // 禁用滚动
            });
            mOutLineView4.setVisibility(View.VISIBLE);
        }

        if (status == 1 && PowerSwitch && isHavePermission) {
            if (RunningMode.equals("O3DisinfectionMode")) {
                mModelSeekbar.setEnabled(false);
                mModelSeekbar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.model_seekbar_track_un));
            } else {
                mModelSeekbar.setEnabled(true);
                mModelSeekbar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.model_seekbar_track));
            }
        } else {
            mModelSeekbar.setEnabled(false);
            mModelSeekbar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.model_seekbar_track_un));
        }

        if (status == 1 && PowerSwitch && isHavePermission) {
            if (RunningMode.equals("TourMode") || RunningMode.equals("FastMode")) {
                mOutLineView3.setVisibility(View.GONE);
            } else {
                mOutLineView3.setVisibility(View.VISIBLE);
            }
        } else {
            mOutLineView3.setVisibility(View.VISIBLE);
        }
    }

    // 风量的显示变化
    private void changeSpeedView() {
        // windSpeed 0 or below also maps to stop 1, while a value above 100 matches no branch and
        // leaves the seekbar where it was.
        if (windSpeed <= 25) {
            mModelSeekbar.setProgress(1);
        } else if (25 < windSpeed && windSpeed <= 50) {
            mModelSeekbar.setProgress(2);
        } else if (50 < windSpeed && windSpeed <= 75) {
            mModelSeekbar.setProgress(3);
        } else if (75 < windSpeed && windSpeed <= 100) {
            mModelSeekbar.setProgress(4);
        }

        // The image switches at 50: 51 or more uses one icon and 50 or less the other.
        if (windSpeed > 50) {
            mFsImg.setBackgroundResource(R.mipmap.device_detail_46);
        } else {
            mFsImg.setBackgroundResource(R.mipmap.device_detail_47);
        }


        // rotationAnimator is created in initUI, which runs in onResume before any response can
        // call this method.
        if (RunningStatus == 2) {
            // 启动旋转动画
            rotationAnimator.start();
        } else {
            // 停止旋转动画
            rotationAnimator.cancel();
        }

    }


    //设置当前模式时的参数和默认模式参数是否一致，显示不同的界面、
    private void setDefaultModel() {
        // Only hides the reset button when the current parameters equal the defaults of the
        // current mode; SummerMode compares wind speed only, and the other modes need both
        // temperature and wind speed to match. It never shows the button.
        for (int i = 0; i < defaultModelList.size(); i++) {
            if (defaultModelList.get(i).getMode().equals(RunningMode)) {

                if (RunningMode.equals("SummerMode")) {
                    if (defaultModelList.get(i).getWindSpeed() == (windSpeed)) {
                        mRebackBtn.setVisibility(View.GONE);
                    }
                } else {
                    if (defaultModelList.get(i).getTemperature() == (Temperature)
                            && defaultModelList.get(i).getWindSpeed() == (windSpeed)) {
                        mRebackBtn.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Shows one exception at a time and moves on every SCROLL_INTERVAL ms: with three entries the
     * banner goes 0, 1, 2, 0. currentPosition belongs to this single runnable instance, so it
     * keeps its value when the rotation is restarted.
     */
    Runnable runnable = new Runnable() {
        int currentPosition = 0;

        @Override
        public void run() {
            try {
                List<DevicesExceptionListModel.DataDTO.ListDTO> data = new ArrayList<>();
                data.add(devicesExceptionList.get(currentPosition));
                devicesExceptionListAdapter.setList(data);

                currentPosition++;
                if (currentPosition >= devicesExceptionList.size()) {
                    currentPosition = 0;
                }
                // Reposts itself, so it runs until removeCallbacks; an exception is printed and
                // the runnable is not reposted.
                handler.postDelayed(this, SCROLL_INTERVAL);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    //选择倒计时
    private void showSelectCountDownDialog() {
        // Bottom time picker in 24-hour mode starting at 00:00; each change writes straight into
        // the main screen's hour and minute labels, and confirm reads them back.
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time, null);
        centerDialog.setContentView(view);
        TextView title_name = view.findViewById(R.id.title_name);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        title_name.setText(getString(R.string.GEM_fundesc_Countdown));
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);//关闭按钮
        TimePicker time_picker = view.findViewById(R.id.time_picker);//时间选择器
        time_picker.setIs24HourView(true);//设置模式为24小时制
        time_picker.setHour(0);
        time_picker.setMinute(0);
        submit_btn.setText(getString(R.string.common_button_confirm));

        time_picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                // Two-digit padding makes hour 1 and minute 5 read "01" and "05", so confirm sends
                // "01:05".
                mHours.setText(String.format("%02d", hour));
                mMinute.setText(String.format("%02d", minute));
            }
        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hour = mHours.getText().toString().trim();
                String minute = mMinute.getText().toString().trim();
                // Converts the "HH:MM" text into countDown, sets isSetCountdown for the success
                // toast and sends the current mode's parameters with it.
                countDown = Utils.timeFormatToSeconds(hour + ":" + minute);
                isSetCountdown = true;
                changeModelValue();
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * Runs on the main thread. Every action needs deviceSerial in the body, and a missing key
     * throws into the outer catch; events for other serials are ignored, and only the attributes
     * listed below are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        try {
            JSONObject body = event.getData();
            String action = event.getAction();
            String DeviceSerial = body.getString("deviceSerial");
            Log.e("socketIO action", action);
            switch (action) {
                case "device":
                    String attribute = body.getString("attribute");
                    JSONObject statusValue = new JSONObject();
                    if (!DeviceSerial.equals(device_model.getDeviceSerial())) {
                        return;
                    }
                    Log.e("socketIO attribute", attribute);
                    switch (attribute) {
                        case "Switch":
                        case "Lightness":
                        case "O3DisinfectionMode":
                        case "CountDownIng":
                        case "TourMode":
                        case "WinterMode":
                        case "RunningMode":
                        case "Humidity":
                        case "RunningStatus":
                        case "FastMode":
                        case "AirShower":
                        case "SummerMode":
                        case "Temperature":
                        case "TouchKeyLock":
                        case "PowerSwitch":
                            break;
                        default:
                            return;
                    }
                    switch (attribute) {
                        case "Temperature":
                            // SummerMode shows the measured temperature as its main number, so
                            // this event also updates that label.
                            curTemperature = body.getInt("statusValue");
                            mCurWd.setText(curTemperature + "");
                            if (RunningMode.equals("SummerMode")) {
                                mWdNum.setText(curTemperature + "");
                            }
                            break;
                        case "Humidity":
                            Humidity = body.getInt("statusValue");
                            mCurSd.setText(Humidity + "");
                            break;
                        // Used only while running (2). Seconds become hours and minutes, so 5430
                        // gives 1 h and 30 min. The text depends on the mode, and
                        // O3DisinfectionMode, AirShower, SummerMode and WinterMode finally show
                        // dashes instead of the labels DateUtil.countDownTv set.
                        case "CountDownIng":
                            if (RunningStatus == 2) {
                                countDown = body.getInt("statusValue");
                                int hourss = countDown / 3600;
                                int minutess = (countDown % 3600) / 60;
                                // While devicesOxygenDis has flagged a disinfection countdown, the
                                // texts it wrote are left in place.
                                if (!RunningModeIsOxygen) {
                                    mWorkStatus.setText(getString(R.string.catLitterBox_text_atWork));
                                    if (RunningMode.equals("TourMode") || RunningMode.equals("FastMode")) {
                                        mHours.setText(String.format("%02d", hourss));
                                        mMinute.setText(String.format("%02d", minutess));
                                        mWorkAction.setText(ModelUtils.getTextByKey(mContext, "petDryer_text_dryingInProgressXhYmBeforeEnding", hourss + "", String.format("%02d", minutess)));
                                    } else if (RunningMode.equals("O3DisinfectionMode")) {
                                        mWorkAction.setText(ModelUtils.getTextByKey(mContext, "petDryer_text_sterilizationAndCleanTasteIng", hourss + "", String.format("%02d", minutess)));
                                    } else if (RunningMode.equals("AirShower")) {
                                        mWorkAction.setText(ModelUtils.getTextByKey(mContext, "petDryer_text_airShowerInProgress", hourss + "", String.format("%02d", minutess)));
                                    } else {
                                        mHours.setText("-");
                                        mMinute.setText("-");
                                    }
                                }
                                DateUtil.countDownTv(countDown, mHours, mMinute);
                                if (RunningMode.equals("O3DisinfectionMode")
                                        || RunningMode.equals("AirShower")
                                        || RunningMode.equals("SummerMode")
                                        || RunningMode.equals("WinterMode")
                                ) {
                                    mHours.setText("-");
                                    mMinute.setText("-");
                                }
                            }
                            break;
                        case "PowerSwitch":
                            PowerSwitch = body.getBoolean("statusValue");
                            updateViewByPowerAndStatus();
                            break;
                        // Listed as accepted but changes nothing; the brightness seekbar follows
                        // only the Lightness GET.
                        case "Lightness":
                            break;
                        case "Switch":
                            LightSwitch = body.getBoolean("statusValue");
                            mLightBtn.setBackgroundResource(LightSwitch ? R.mipmap.device_detail_50 : R.mipmap.device_detail_49);
                            updateActionIsCanUse();
                            break;
                        case "TouchKeyLock":
                            TouchKeyLockSwitch = body.getBoolean("statusValue");
                            mLockBtn.setBackgroundResource(TouchKeyLockSwitch ? R.mipmap.device_detail_6 : R.mipmap.device_detail_4);
                            break;
                        case "RunningStatus":
                            // One event is dropped after a user mode choice, the one caused by
                            // this screen's own stop step, so the screen state is not reset
                            // mid-change.
                            if (isTouchChangeModel) {
                                isTouchChangeModel = false;
                                return;
                            }
                            RunningStatus = body.getInt("statusValue");
                            updateViewByPowerAndStatus();
                            // In O3DisinfectionMode a status of 4 re-reads the remaining
                            // disinfection time.
                            if (RunningMode.equals("O3DisinfectionMode") && RunningStatus == 4) {
                                devicesOxygenDis();
                            }

                            break;
                        // Parameter-change events only start a GET of that mode's parameters; the
                        // GET reply updates the fields and views even when the event's mode
                        // differs from RunningMode.
                        case "O3DisinfectionMode":
                            GetO3DisinfectionMode();
                            break;
                        case "AirShower":
                            GetAirShowerMode();
                            break;
                        case "WinterMode":
                            GetWinterMode();
                            break;
                        case "TourMode":
                            GetTourMode();
                            break;
                        case "SummerMode":
                            GetSummerMode();
                            break;
                        case "FastMode":
                            GetFastMode();
                            break;
                        case "RunningMode":
                            // Both the shown and the selected mode follow the device, then
                            // changeModelView redraws and reads that mode's parameters.
                            RunningMode = body.getString("statusValue");
                            selectRunningMode = RunningMode;
                            Log.e("socketIO RunningMode", RunningMode);
                            changeModelView();
                            break;
                    }
                    break;
                case "devicesExceptionStatus":
                    if (!DeviceSerial.equals(device_model.getDeviceSerial())) {
                        return;
                    }
                    // Reloads the list, and the reply restarts the rotating banner when it is not
                    // empty.
                    devicesExceptionStatusList();
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Every property call builds the same headers (content type, serial, local index 0, resource
     * category) plus a domain and property identifier; GETs send an empty parameter map. The last
     * argument is the key that devicesControl switches on when the reply arrives.
     */
    private void GetPowerSwitch() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "Power");
        headerDataMap.put("propIdentifier", "PowerSwitch");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);


        Map<String, Object> paramMap = new HashMap<>();
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "GET";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "PowerSwitch");
    }

    /**
     * PUT bodies for plain values are bare literals: this one is "true" or "false".
     */
    private void SetPowerSwitch(boolean switchs) {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "Power");
        headerDataMap.put("propIdentifier", "PowerSwitch");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);

        final String body = switchs + "";
        String method = "PUT";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "PowerSwitch");
    }


    /**
     * Its reply sets RunningStatus, redraws the power and status views and then requests
     * RunningMode.
     */
    private void GetRunningStatus() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "PetHouseMode");
        headerDataMap.put("propIdentifier", "RunningStatus");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);


        Map<String, Object> paramMap = new HashMap<>();
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "GET";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "RunningStatus");
    }

    /**
     * Sends the number as text, such as "3" for the stop step of changeMode.
     */
    private void SetRunningStatus(int mode) {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "PetHouseMode");
        headerDataMap.put("propIdentifier", "RunningStatus");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);

        final String body = mode + "";
        String method = "PUT";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "RunningStatus");
    }


    /**
     * Its reply sets the lock field and icon; a successful lock PUT calls it to confirm the value.
     */
    private void GetTouchKeyLock() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "SystemSettings");
        headerDataMap.put("propIdentifier", "TouchKeyLock");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);


        Map<String, Object> paramMap = new HashMap<>();
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "GET";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "TouchKeyLock");
    }

    /**
     * Sends "true" or "false" from the field click flipped just before.
     */
    private void SetTouchKeyLock(boolean TouchKeyLock) {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "SystemSettings");
        headerDataMap.put("propIdentifier", "TouchKeyLock");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);

        final String body = TouchKeyLock + "";
        String method = "PUT";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "TouchKeyLock");
    }

    /**
     * Reads the light switch; its reply sets the icon and enables the brightness seekbar only
     * while the light is on.
     */
    private void GetSwitch() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "LightControl");
        headerDataMap.put("propIdentifier", "Switch");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);


        Map<String, Object> paramMap = new HashMap<>();
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "GET";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "Switch");
    }

    /**
     * Light switch PUT; a successful reply re-reads it with GetSwitch.
     */
    private void SetSwitch(boolean mode) {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "LightControl");
        headerDataMap.put("propIdentifier", "Switch");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);

        final String body = mode + "";
        String method = "PUT";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "Switch");
    }


    /**
     * Its reply sets the brightness progress; isTouchChange stays false, so that setProgress does
     * not trigger another PUT.
     */
    private void GetLightness() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "LightControl");
        headerDataMap.put("propIdentifier", "Lightness");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);


        Map<String, Object> paramMap = new HashMap<>();
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "GET";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "Lightness");
    }

    /**
     * Sends the last progress stored in Lightness as the body.
     */
    private void SetLightness() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "LightControl");
        headerDataMap.put("propIdentifier", "Lightness");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);

        final String body = Lightness + "";
        String method = "PUT";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "Lightness");
    }


    /**
     * Reads the measured temperature into curTemperature; there is no PUT for this property.
     */
    private void GetTemperature() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "Humiture");
        headerDataMap.put("propIdentifier", "Temperature");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);


        Map<String, Object> paramMap = new HashMap<>();
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "GET";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "Temperature");
    }


    /**
     * Reply writes Humidity and its label; a null value becomes 0.
     */
    private void GetHumidity() {//获取湿度
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "Humiture");
        headerDataMap.put("propIdentifier", "Humidity");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);


        Map<String, Object> paramMap = new HashMap<>();
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "GET";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "Humidity");
    }


    /**
     * Its reply sets RunningMode and selectRunningMode and then runs changeModelView.
     */
    private void GetRunningMode() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "PetHouseMode");
        headerDataMap.put("propIdentifier", "RunningMode");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);


        Map<String, Object> paramMap = new HashMap<>();
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "GET";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "RunningMode");
    }

    /**
     * The mode goes out as a JSON string literal with quotes, such as "\"FastMode\"", unlike the
     * boolean and number bodies.
     */
    private void SetRunningMode() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "PetHouseMode");
        headerDataMap.put("propIdentifier", "RunningMode");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);

        final String body = "\"" + RunningMode + "\"";
        String method = "PUT";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "RunningMode");
    }


    /**
     * Winter and summer replies are parsed together, reading temperature, runningTime and
     * windSpeed.
     */
    private void GetWinterMode() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "PetHouseMode");
        headerDataMap.put("propIdentifier", "WinterMode");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);


        Map<String, Object> paramMap = new HashMap<>();
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "GET";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "WinterMode");
    }

    /**
     * WinterMode carries runningTime rather than countDown, together with the target temperature
     * and wind speed.
     */
    private void SetWinterMode() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "PetHouseMode");
        headerDataMap.put("propIdentifier", "WinterMode");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("temperature", Temperature);
        paramMap.put("runningTime", runningTime);
        paramMap.put("windSpeed", windSpeed);
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "PUT";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "WinterMode");
    }


    /**
     * Reply shares the WinterMode branch; SummerMode then shows the measured temperature in the
     * main label.
     */
    private void GetSummerMode() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "PetHouseMode");
        headerDataMap.put("propIdentifier", "SummerMode");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);


        Map<String, Object> paramMap = new HashMap<>();
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "GET";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "SummerMode");
    }

    /**
     * Sends the measured curTemperature instead of the target Temperature, so ruler picks in this
     * mode do not change the temperature sent.
     */
    private void SetSummerMode() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "PetHouseMode");
        headerDataMap.put("propIdentifier", "SummerMode");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("temperature", curTemperature);
        paramMap.put("runningTime", runningTime);
        paramMap.put("windSpeed", windSpeed);
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "PUT";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "SummerMode");
    }


    /**
     * Tour and fast replies are parsed together and include countDown, which fills the hour and
     * minute labels.
     */
    private void GetTourMode() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "PetHouseMode");
        headerDataMap.put("propIdentifier", "TourMode");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);


        Map<String, Object> paramMap = new HashMap<>();
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "GET";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "TourMode");
    }

    /**
     * Tour, fast and air-shower PUTs share this shape: temperature, countDown and windSpeed.
     */
    private void SetTourMode() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "PetHouseMode");
        headerDataMap.put("propIdentifier", "TourMode");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("temperature", Temperature);
        paramMap.put("countDown", countDown);
        paramMap.put("windSpeed", windSpeed);
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "PUT";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "TourMode");
    }

    /**
     * Read-only here; the disinfection mode is started through RunningMode, and its reply also
     * triggers devicesOxygenDis.
     */
    private void GetO3DisinfectionMode() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "PetHouseMode");
        headerDataMap.put("propIdentifier", "O3DisinfectionMode");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);


        Map<String, Object> paramMap = new HashMap<>();
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "GET";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "O3DisinfectionMode");
    }

    /**
     * AirShower lives under the "customDomain" domain, unlike the PetHouseMode properties; the
     * setter must use the same domain.
     */
    private void GetAirShowerMode() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "customDomain");
        headerDataMap.put("propIdentifier", "AirShower");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);


        Map<String, Object> paramMap = new HashMap<>();
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "GET";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "AirShower");
    }

    /**
     * Temperature here is either 16 or 34, the two values onValueSelected allows in this mode.
     */
    private void SetAirShowerMode() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "customDomain");
        headerDataMap.put("propIdentifier", "AirShower");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("temperature", Temperature);
        paramMap.put("countDown", countDown);
        paramMap.put("windSpeed", windSpeed);
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "PUT";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "AirShower");
    }


    /**
     * Reply shares the TourMode branch, including the countdown labels and the ruler index
     * Temperature - 16.
     */
    private void GetFastMode() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "PetHouseMode");
        headerDataMap.put("propIdentifier", "FastMode");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);


        Map<String, Object> paramMap = new HashMap<>();
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "GET";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "FastMode");
    }

    /**
     * Sent by ruler picks, wind drags, reset and the countdown dialog whenever the mode is
     * FastMode.
     */
    private void SetFastMode() {
        Map<String, Object> headerDataMap = new HashMap<>();
        headerDataMap.put("Content-Type", "application/json");
        headerDataMap.put("deviceSerial", device_model.getDeviceSerial());
        headerDataMap.put("localIndex", 0);
        headerDataMap.put("resourceCategory", "PetDryerRes");
        headerDataMap.put("domainIdentifier", "PetHouseMode");
        headerDataMap.put("propIdentifier", "FastMode");
        final String headers = ParseJsonUtils.getHeadersStr(headerDataMap);

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("temperature", Temperature);
        paramMap.put("countDown", countDown);
        paramMap.put("windSpeed", windSpeed);
        final String body = ParseJsonUtils.getParamStr(paramMap);
        String method = "PUT";
        devicesControl(Contacts.deviceOtapProp, method, headers, body, "FastMode");
    }


    /**
     * Wraps the target path, method, header JSON and body into one request map, posts it off the
     * main thread and handles the reply on it. The outer code must be the string "200"; PUT
     * replies then check meta, and GET replies write the field named by key.
     */
    private void devicesControl(String url, String method, String headers, String body, String key) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("method", method);
        map.put("headers", headers);
        map.put("body", body);
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.devicesControl(param)
                .subscribeOn(Schedulers.io()) // 在IO线程中执行请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中处理响应
                .subscribe(new io.reactivex.rxjava3.core.SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Map<String, Object> baseModel) {
                        String res = new Gson().toJson(baseModel);
                        Log.e("ApiService", key + "----" + "headers: " + headers);
                        Log.e("ApiService", "Posts: " + res);
                        Log.e("ApiService", "method: " + method);
                        Log.e("ApiService", "body:" + body);
                        try {
                            // Compared as a string, so an outer code of any other type counts as
                            // failure; a missing code throws into the catch below and nothing
                            // happens.
                            if (baseModel.get("code").equals("200")) {
                                Map<String, Object> data = (Map<String, Object>) baseModel.get("data");
                                switch (method) {
                                    case "PUT":
                                        Map<String, Object> meta = (Map<String, Object>) data.get("meta");
                                        // Gson decodes untyped JSON numbers as Double, so each
                                        // Double is replaced by its int value under the same key
                                        // before the casts to int below.
                                        for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                            if (entry.getValue() instanceof Double) {
                                                meta.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                            }
                                        }
                                        int code = (int) meta.get("code");
                                        String message = (String) meta.get("message");
                                        switch (key) {
                                            case "RunningMode":
                                                if (code == 200) {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_ModeSet), Gravity.CENTER, 0, 0, 0);
                                                    // After a user choice of WinterMode or SummerMode
                                                    // the device is restarted by sending status 2; that
                                                    // PUT's success then sends RunningMode once more,
                                                    // and that second success only redraws because the
                                                    // flag is now clear.
                                                    if (RunningMode.equals("WinterMode") || RunningMode.equals("SummerMode")) {
                                                        if (isTouchChangeModel) {
                                                            isTouchChangeModel = false;
                                                            RunningStatus = 2;
                                                            SetRunningStatus(RunningStatus);
                                                        }
                                                    }
                                                    changeModelView();
                                                } else {
                                                    CustomToast.showCustomToast(mContext, ModelUtils.getTextByKey(mContext, "GEM_tsterr_ModeSet", message), Gravity.CENTER, 0, 0, 0);
                                                }
                                                break;
                                            case "TouchKeyLock":
                                                if (code == 200) {
                                                    // The toast reads the field click flipped before the
                                                    // PUT, then a GET confirms the device's actual
                                                    // value.
                                                    CustomToast.showCustomToast(mContext, TouchKeyLockSwitch ? getString(R.string.GEM_tstinfo_ChildLockOn) : getString(R.string.GEM_tstinfo_ChildLockOff), Gravity.CENTER, 0, 0, 0);
                                                    GetTouchKeyLock();
                                                } else {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SetFailed), Gravity.CENTER, 0, 0, 0);
                                                }
                                                break;
                                            case "Switch":
                                                if (code == 200) {
                                                    CustomToast.showCustomToast(mContext, LightSwitch ? getString(R.string.PD_tstinfo_LightsOn) : getString(R.string.PD_tstinfo_LightsOff), Gravity.CENTER, 0, 0, 0);
                                                    GetSwitch();
                                                } else {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SetFailed), Gravity.CENTER, 0, 0, 0);
                                                }
                                                break;
                                            case "PowerSwitch":
                                                if (code == 200) {
                                                    if (PowerSwitch) {
                                                        CustomToast.showCustomToast(mContext, getString(R.string.petDryer_label_turnOnTheDevice), Gravity.CENTER, 0, 0, 0);
                                                    } else {
                                                        CustomToast.showCustomToast(mContext, getString(R.string.petDryer_label_turnOffTheDevice), Gravity.CENTER, 0, 0, 0);
                                                    }
                                                    GetPowerSwitch();
                                                } else {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SetFailed), Gravity.CENTER, 0, 0, 0);
                                                }
                                                break;
                                            case "RunningStatus":
                                                // The icon is redrawn from the field whatever meta
                                                // code came back. A user toggle ends here; otherwise
                                                // this was the stop or restart step of a mode
                                                // change, and the mode is sent next.
                                                if (RunningStatus == 2) {
                                                    mHandAction2.setBackgroundResource(R.mipmap.common_stop_icon_1);
                                                } else {
                                                    mHandAction2.setBackgroundResource(R.mipmap.common_start_icon_1);
                                                }
                                                if (isTouchChangeStatus) {
                                                    isTouchChangeStatus = false;
                                                    return;
                                                }
                                                SetRunningMode();
                                                break;
                                            case "WinterMode":
                                                if (code == 200) {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_ModeSet), Gravity.CENTER, 0, 0, 0);
                                                    GetWinterMode();
                                                } else {
                                                    CustomToast.showCustomToast(mContext, ModelUtils.getTextByKey(mContext, "GEM_tsterr_ModeSet", message), Gravity.CENTER, 0, 0, 0);
                                                }
                                                break;
                                            case "SummerMode":
                                                if (code == 200) {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_ModeSet), Gravity.CENTER, 0, 0, 0);
                                                    GetSummerMode();
                                                } else {
                                                    CustomToast.showCustomToast(mContext, ModelUtils.getTextByKey(mContext, "GEM_tsterr_ModeSet", message), Gravity.CENTER, 0, 0, 0);
                                                }
                                                break;
                                            case "TourMode":
                                                if (code == 200) {
                                                    // The countdown toast shows once after the dialog,
                                                    // then the flag is cleared so later successes show
                                                    // the mode-set toast.
                                                    if (isSetCountdown) {
                                                        isSetCountdown = false;
                                                        CustomToast.showCustomToast(mContext, getString(R.string.PD_tstinfo_CountdownSet), Gravity.CENTER, 0, 0, 0);
                                                    } else {
                                                        CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_ModeSet), Gravity.CENTER, 0, 0, 0);
                                                    }
                                                    GetTourMode();
                                                } else {
                                                    CustomToast.showCustomToast(mContext, ModelUtils.getTextByKey(mContext, "GEM_tsterr_ModeSet", message), Gravity.CENTER, 0, 0, 0);
                                                }
                                                break;
                                            case "O3DisinfectionMode":
                                                if (code == 200) {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_ModeSet), Gravity.CENTER, 0, 0, 0);
                                                    GetO3DisinfectionMode();
                                                } else {
                                                    CustomToast.showCustomToast(mContext, ModelUtils.getTextByKey(mContext, "GEM_tsterr_ModeSet", message), Gravity.CENTER, 0, 0, 0);
                                                }
                                                break;
                                            case "AirShower":
                                                if (code == 200) {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_ModeSet), Gravity.CENTER, 0, 0, 0);
                                                    GetAirShowerMode();
                                                } else {
                                                    CustomToast.showCustomToast(mContext, ModelUtils.getTextByKey(mContext, "GEM_tsterr_ModeSet", message), Gravity.CENTER, 0, 0, 0);
                                                }
                                                break;
                                            case "FastMode":
                                                if (code == 200) {
                                                    if (isSetCountdown) {
                                                        isSetCountdown = false;
                                                        CustomToast.showCustomToast(mContext, getString(R.string.PD_tstinfo_CountdownSet), Gravity.CENTER, 0, 0, 0);
                                                    } else {
                                                        CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_ModeSet), Gravity.CENTER, 0, 0, 0);
                                                    }
                                                    GetFastMode();
                                                } else {
                                                    CustomToast.showCustomToast(mContext, ModelUtils.getTextByKey(mContext, "GEM_tsterr_ModeSet", message), Gravity.CENTER, 0, 0, 0);
                                                }
                                                break;
                                            case "Temperature":

                                                break;
                                            case "Lightness":
                                                // Brightness success shows the same mode-set toast
                                                // as the mode PUTs and does not re-read the value.
                                                CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_ModeSet), Gravity.CENTER, 0, 0, 0);
                                                break;
                                        }
                                        break;
                                    case "GET":
                                        break;
                                }
                                switch (method) {
                                    case "GET":
                                        switch (key) {
                                            case "PowerSwitch":
                                                // Power reply starts the chain: RunningStatus GET,
                                                // whose reply requests RunningMode, whose reply runs
                                                // changeModelView.
                                                PowerSwitch = (boolean) data.get("data");
                                                GetRunningStatus();
                                                break;
                                            case "RunningStatus":
                                                // Missing value becomes 0, which counts as not
                                                // running.
                                                RunningStatus = data.get("data") != null ? ((Double) data.get("data")).intValue() : 0;
                                                updateViewByPowerAndStatus();
                                                GetRunningMode();
                                                break;
                                            case "RunningMode":
                                                RunningMode = (String) data.get("data");
                                                selectRunningMode = RunningMode;
                                                Log.e("当前运行模式", RunningMode);
                                                changeModelView();
                                                break;
                                            case "AirShower":
                                                // AirShower shows dashes instead of a countdown; its
                                                // ruler position is 0 when Temperature is 16 and 1
                                                // otherwise, the reverse of onValueSelected.
                                                Map<String, Object> temps = (Map<String, Object>) data.get("data");
                                                for (Map.Entry<String, Object> entry : temps.entrySet()) {
                                                    if (entry.getValue() instanceof Double) {
                                                        temps.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                    }
                                                }
                                                mHours.setText("-");
                                                mMinute.setText("-");
                                                Temperature = (int) temps.get("temperature");
                                                countDown = (int) temps.get("countDown");
                                                windSpeed = (int) temps.get("windSpeed");
                                                mWdNum.setText(Temperature + "");
                                                setDefaultModel();
                                                int scrollPosition = 0;
                                                if (Temperature == 16) {
                                                    scrollPosition = 0;
                                                } else {
                                                    scrollPosition = 1;
                                                }
                                                updateActionIsCanUse();
                                                changeSpeedView();
                                                RulerWdView.updateSelectedItem(rulerMarkAdapter, scrollPosition, DeviceDryerActivity.this, false);
                                                break;
                                            case "WinterMode":
                                            case "SummerMode":
                                                // Winter and summer replies carry runningTime
                                                // instead of countDown, so the time labels show
                                                // dashes.
                                                Map<String, Object> Winters = (Map<String, Object>) data.get("data");
                                                for (Map.Entry<String, Object> entry : Winters.entrySet()) {
                                                    if (entry.getValue() instanceof Double) {
                                                        Winters.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                    }
                                                }
                                                mHours.setText("-");
                                                mMinute.setText("-");
                                                Temperature = (int) Winters.get("temperature");
                                                runningTime = (int) Winters.get("runningTime");
                                                windSpeed = (int) Winters.get("windSpeed");
                                                changeSpeedView();
                                                setDefaultModel();
                                                if (RunningMode.equals("SummerMode")) {
                                                    mWdNum.setText(curTemperature + "");
                                                } else {
                                                    mWdNum.setText(Temperature + "");
                                                }
                                                updateActionIsCanUse();
                                                break;
                                            case "TourMode":
                                            case "FastMode":
                                                // Tour and fast replies fill the countdown labels
                                                // and move the ruler to Temperature - 16, so 35
                                                // selects index 19.
                                                Map<String, Object> temp = (Map<String, Object>) data.get("data");
                                                for (Map.Entry<String, Object> entry : temp.entrySet()) {
                                                    if (entry.getValue() instanceof Double) {
                                                        temp.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                    }
                                                }
                                                Temperature = (int) temp.get("temperature");
                                                countDown = (int) temp.get("countDown");
                                                windSpeed = (int) temp.get("windSpeed");
                                                changeSpeedView();
                                                setDefaultModel();
                                                DateUtil.countDownTv(countDown, mHours, mMinute);
                                                mWdNum.setText(Temperature + "");
                                                updateActionIsCanUse();
                                                RulerWdView.updateSelectedItem(rulerMarkAdapter, Temperature - 16, DeviceDryerActivity.this, false);
                                                break;
                                            case "Temperature":
                                                // Numeric readings arrive as Double and are
                                                // truncated to int; null becomes 0.
                                                curTemperature = data.get("data") != null ? ((Double) data.get("data")).intValue() : 0;
                                                mCurWd.setText(curTemperature + "");
                                                break;
                                            case "Humidity":
                                                Humidity = data.get("data") != null ? ((Double) data.get("data")).intValue() : 0;
                                                mCurSd.setText(Humidity + "");
                                                break;
                                            case "Lightness":
                                                Lightness = data.get("data") != null ? ((Double) data.get("data")).intValue() : 0;
                                                mBrightnessSeekbar.setProgress(Lightness);
                                                break;
                                            case "Switch":
                                                LightSwitch = (boolean) data.get("data");
                                                mLightBtn.setBackgroundResource(LightSwitch ? R.mipmap.device_detail_50 : R.mipmap.device_detail_49);
                                                // Enables the seekbar from the light alone;
                                                // updateActionIsCanUse adds the online, power and
                                                // permission conditions on its next run.
                                                mBrightnessSeekbar.setEnabled(LightSwitch);
                                                mBrightnessSeekbar.setProgressDrawable(ContextCompat.getDrawable(mContext, LightSwitch ? R.drawable.brightness_seekbar_track : R.drawable.model_seekbar_track_un));
                                                break;
                                            case "TouchKeyLock":
                                                TouchKeyLockSwitch = (boolean) data.get("data");
                                                mLockBtn.setBackgroundResource(TouchKeyLockSwitch ? R.mipmap.device_detail_6 : R.mipmap.device_detail_4);
                                                break;
                                            case "O3DisinfectionMode":
                                                // Disinfection shows dashes for temperature and
                                                // time, hides the reset button and fetches the
                                                // remaining seconds separately; the countDown parse
                                                // has its own try, so its failure is printed here.
                                                mWdNum.setText("-");
                                                mHours.setText("-");
                                                mMinute.setText("-");
                                                updateActionIsCanUse();
                                                mRebackBtn.setVisibility(View.GONE);
                                                devicesOxygenDis();
                                                try {
                                                    if (data.get("data") != null) {
                                                        Map<String, Object> temps1 = (Map<String, Object>) data.get("data");
                                                        for (Map.Entry<String, Object> entry : temps1.entrySet()) {
                                                            if (entry.getValue() instanceof Double) {
                                                                temps1.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                            }
                                                        }
                                                        countDown = (int) temps1.get("countDown");
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                        }
                                        break;
                                    case "PUT":

                                        break;
                                }
                            } else {
                                // Non-200 replies show the server msg and write the request
                                // headers and raw reply to the log file through
                                // Common.saveLogToFile.
                                CustomToast.showCustomToast(mContext, baseModel.get("msg") + "", Gravity.CENTER, 0, 0, 0);
                                Common.saveLogToFile("烘干箱物模型" + "headers:" + headers);
                                Common.saveLogToFile("烘干箱物模型res:" + res);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; fields flipped before the PUT keep their new
                        // values on screen.
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Replaces the default-parameter list on success; errors are ignored and keep the previous
     * list, empty at first, so reset then finds no match.
     */
    private void devicesPetDryerDefaultModeList() {
        Map<String, Object> mapStr = new HashMap<>();
        mapStr.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(mapStr);
        apiService.devicesPetDryerDefaultModeList(param)
                .subscribeOn(Schedulers.io()) // 在IO线程中执行请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中处理响应
                .subscribe(new io.reactivex.rxjava3.core.SingleObserver<DefaultModeListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DefaultModeListModel baseModel) {
                        String res = new Gson().toJson(baseModel);
                        Log.e("ApiService devicesPetDryerDefaultModeList", "Posts: " + res);
                        defaultModelList = baseModel.getData().getList();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * On "200" replaces the exception list; a non-empty list shows the banner and restarts the
     * rotation, removing any pending run first so only one loop runs. An empty list changes no
     * view here.
     */
    private void devicesExceptionStatusList() {
        Map<String, Object> mapStr = new HashMap<>();
        mapStr.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(mapStr);
        apiService.devicesExceptionStatusList(param)
                .subscribeOn(Schedulers.io()) // 在IO线程中执行请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中处理响应
                .subscribe(new io.reactivex.rxjava3.core.SingleObserver<DevicesExceptionListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }


                    @Override
                    public void onSuccess(DevicesExceptionListModel baseModel) {
                        if (baseModel.getCode().equals("200")) {
                            devicesExceptionList = baseModel.getData().getList();
                            if (devicesExceptionList.size() > 0) {
                                handler.removeCallbacks(runnable);
                                mExceptionRecyclerView.setVisibility(View.VISIBLE);
                                handler.postDelayed(runnable, 0);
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
     * Remaining disinfection time in seconds; more than 0 sets RunningModeIsOxygen and writes
     * padded hours and minutes, so 3900 shows "01" and "05". Zero or less clears the flag.
     */
    private void devicesOxygenDis() {
        Map<String, Object> mapStr = new HashMap<>();
        mapStr.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(mapStr);
        apiService.devicesOxygenDis(param)
                .subscribeOn(Schedulers.io()) // 在IO线程中执行请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中处理响应
                .subscribe(new io.reactivex.rxjava3.core.SingleObserver<DevicesOxygenDisModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }


                    @Override
                    public void onSuccess(DevicesOxygenDisModel baseModel) {
                        String res = new Gson().toJson(baseModel);
                        Log.e("ApiService devicesOxygenDis", "Posts: " + res);

                        if (baseModel.getData().getSeconds() > 0) {
                            RunningModeIsOxygen = true;
                            countDown = baseModel.getData().getSeconds();
                            int hours = countDown / 3600;
                            int minutes = countDown % 3600 / 60;
                            mWorkStatus.setText(getString(R.string.catLitterBox_text_atWork));
                            mWorkAction.setText(ModelUtils.getTextByKey(mContext, "petDryer_text_sterilizationAndCleanTasteIngOr",
                                    String.format("%02d", hours), String.format("%02d", minutes)));
                        } else {
                            RunningModeIsOxygen = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });

    }

    /**
     * Fills the title, the centre-cropped device picture and deviceCategory; a failure while
     * reading the reply is printed and the rest of that reply is skipped.
     */
    private void devicesInfo() {
        Map<String, Object> mapStr = new HashMap<>();
        mapStr.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(mapStr);
        apiService.devicesInfo(param)
                .subscribeOn(Schedulers.io()) // 在IO线程中执行请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中处理响应
                .subscribe(new io.reactivex.rxjava3.core.SingleObserver<DeviceInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }


                    @Override
                    public void onSuccess(DeviceInfoModel baseModel) {
                        try {
                            mCenterText.setText(baseModel.getData().getDeviceName());
                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(baseModel.getData().getPic())
                                    .apply(new RequestOptions()
                                            .centerCrop()
                                    )
                                    .into(mDeviceImg);
                            deviceCategory = baseModel.getData().getDeviceCategory();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Ends the pull-to-refresh in both outcomes and re-reads the member type on every reply. A
     * "200" sets status and redraws; only status 1 starts the property reads.
     */
    private void devicesStatus() {
        Map<String, Object> mapStr = new HashMap<>();
        mapStr.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(mapStr);
        apiService.devicesStatus(param)
                .subscribeOn(Schedulers.io()) // 在IO线程中执行请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中处理响应
                .subscribe(new io.reactivex.rxjava3.core.SingleObserver<DeviceStatusModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }


                    @Override
                    public void onSuccess(DeviceStatusModel baseModel) {
                        smartRefreshLayout.finishRefresh();
                        getMemberType();
                        if (baseModel.getCode().equals("200")) {
                            status = baseModel.getData().getStatus();
                            updateViewByPowerAndStatus();
                            if (status == 1) {
                                initApi();
                            }
                        } else {
                            CustomToast.showCustomToast(mContext, baseModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        smartRefreshLayout.finishRefresh();
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Looks up the member type for the device's family; a "200" reply updates isHavePermission,
     * which takes effect the next time a gate or updateActionIsCanUse runs, and errors keep the
     * old value.
     */
    private void getMemberType() {
        Map<String, Object> mapStr = new HashMap<>();
        mapStr.put("familyId", device_model.getFamilyId());
        Map<String, Object> param = ApiClient.createParam(mapStr);
        apiService.memberType(param)
                .subscribeOn(Schedulers.io()) // 在IO线程中执行请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中处理响应
                .subscribe(new io.reactivex.rxjava3.core.SingleObserver<MemberTypeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }


                    @Override
                    public void onSuccess(MemberTypeModel baseModel) {
                        // 在这里处理成功的响应
                        if (baseModel.getCode().equals("200")) {
                            if (baseModel.getData().getMemberType() != 2) {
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

    @Override
    protected int getLayoutResID() {
        // Layout resource this activity's views are bound from.
        return R.layout.activity_device_dryer;
    }


    @Override
    public void onValueSelected(int value) {
        // AirShower has two ruler positions: index 0 means 16 and any other index 34. Other modes
        // add 16, so index 9 gives 25. The value is then sent with the current mode's parameters.
        if (RunningMode.equals("AirShower")) {
            if (value == 0) {
                Temperature = 16;
            } else {
                Temperature = 34;
            }
        } else {
            Temperature = value + 16;
        }
        mWdNum.setText(Temperature + "");
        Log.e("changeModelValue", value + "");
        changeModelValue();

    }


    /**
     * Shows the upgrade dialog for the first module with type 2 and isNeedUpgrade 1, and returns
     * right away when a dialog is already showing.
     */
    private void devicesUpgradeModulesInfo() {
        Map<String, Object> mapStr = new HashMap<>();
        mapStr.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(mapStr);
        apiService.devicesUpgradeModulesInfo(param)
                .subscribeOn(Schedulers.io()) // 在IO线程中执行请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中处理响应
                .subscribe(new io.reactivex.rxjava3.core.SingleObserver<DevicesUpgradeModulesModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DevicesUpgradeModulesModel baseModel) {
                        // 在这里处理成功的响应
                        if (baseModel.getCode().equals("200")) {
                            for (int i = 0; i < baseModel.getData().getList().size(); i++) {
                                if (baseModel.getData().getList().get(i).getType() == 2 && baseModel.getData().getList().get(i).getIsNeedUpgrade() == 1) {
                                    if (mUpdateVersionDialog != null && mUpdateVersionDialog.isShowing()) {
                                        return;
                                    }
                                    mUpdateVersionDialog = new UpdateVersionDialog(mContext, baseModel.getData().getList().get(i), device_model.getDeviceSerial());
                                    mUpdateVersionDialog.show();
                                    return;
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
