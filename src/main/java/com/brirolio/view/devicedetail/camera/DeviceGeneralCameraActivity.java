/*
 * Drives one camera's detail screen. Each onResume reads the device model and member type from the
 * intent and sends the status, info and bindable-device requests, then binds the views and creates
 * the Handler that later receives play results. A status reply with a nonzero status calls
 * initApi, whose property reads all go through devicesControl. devicesControl routes each reply by
 * HTTP method and property name: a true VideoCtrl leads to a VideoPlan read, and a matching plan,
 * a refresh tap or a successful GeneralCmd leads to startRealPlay. Network replies, EventBus
 * events and play results all arrive on the main thread; only the worker thread inside
 * startRealPlay calls into the player off it.
 */
package com.brirolio.view.devicedetail.camera;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.ApiUtils;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.DateUtil;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.MyApplication;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.PlayerManager;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.BindListModel;
import com.brirolio.model.DeviceInfoModel;
import com.brirolio.model.DeviceMessageEvent;
import com.brirolio.model.DeviceStatusModel;
import com.brirolio.model.DevicesExceptionListModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.MemberTypeModel;
import com.brirolio.model.MessageEvent;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.devicedetail.DeviceOutlineActivity;
import com.brirolio.view.devicedetail.DeviceVFFeederSetActivity;
import com.brirolio.view.devicedetail.DeviceVFFeederVideoPlanListActivity;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.ExceptionTextSwitcher;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.videogo.openapi.EZPlayer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 普通摄像头
 */
public class DeviceGeneralCameraActivity extends BaseActivity implements SurfaceHolder.Callback, Handler.Callback {
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Replaced in initData by the intent's extra. Every request reads the serial or family id from
     * it, and it is forwarded unchanged to each child screen.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * Replaced by each successful bindList reply. The bind-state button opens the selection dialog
     * only while this list holds at least one entry.
     */
    private List<BindListModel.DataDTO.ListDTO> bindDeviceList = new ArrayList<>();
    /**
     * Filled by devicesExceptionStatusList. The text switcher timer cycles through it by
     * messageIndex, and setTextSwitcherView reads the entry at that index.
     */
    private List<DevicesExceptionListModel.DataDTO.ListDTO> devicesExceptionList = new ArrayList<>();
    /**
     * Replaced, not appended to, by each GET VideoPlan reply, then filtered in place before the
     * plans are checked.
     */
    private List<String> VideoPlanList = new ArrayList<>();
    private SurfaceHolder mRealPlaySh = null;
    private EZPlayer mEZPlayer = null;
    private Handler mHandler = null;
    /**
     * Passed with the serial to createPlayer, so the stream always comes from this channel of the
     * device.
     */
    private int channelNo = 1;
    private int flowPattern = 2;
    /**
     * Taken from the intent; 1 makes both back paths bring HomeActivity forward before finishing.
     */
    private int from = 0;
    /**
     * A value of -1 means the intent carried none, and 2 is the only value that denies permission.
     */
    private int memberType = 0;
    /**
     * The last status from devicesStatus. 0 shows the offline panel, and the value is handed to
     * the settings screen.
     */
    private int status = 0;
    /**
     * Set first from memberType, then overwritten by every successful getMemberType reply. OnClick
     * and isHavePermissionAction read it.
     */
    private boolean isHavePermission = false;
    /**
     * Local copy of the device's MicCtrl property. It is sent as the string "true" or "false" and
     * applied to the player's sound after each play success.
     */
    public boolean microphoneStatus = false;
    /**
     * 0 or 1, mirroring the LightSwitch property. It picks between the two fill-light icons.
     */
    private int lightSwitch = 0;
    public boolean videoStatus = false;
    /**
     * Returned by createTextSwitcher and handed to clearResources on pause and stop. A new one is
     * made on every resume.
     */
    private Timer timer;
    /**
     * Index of the notice on screen; the timer callback advances it modulo the list size.
     */
    private int messageIndex = 0;

    //预览状态 2：未播放，3：正在播放
    public int playbackStatus = 2;

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @BindView(R.id.loading_gif)
    ImageView mLoadingGif;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.notice_tv)
    TextView mNoticeTv;
    @BindView(R.id.notice_lv)
    LinearLayout mNoticeLv;
    @BindView(R.id.right_botton_icon)
    ImageView mRightBottonIcon;
    @BindView(R.id.right_botton)
    LinearLayout mRightBotton;
    @BindView(R.id.exception_view)
    RelativeLayout mExceptionView;
    @BindView(R.id.close_btn)
    ImageView mCloseBtn;
    @BindView(R.id.more_btn)
    ImageView mMoreBtn;
    @BindView(R.id.text_switcher)
    TextSwitcher mTextSwitcher;
    @BindView(R.id.realplay_sv)
    SurfaceView surfaceView;
    @BindView(R.id.loading_img)
    LottieAnimationView loadingImg;
    /**
     * The loading, error, camera, camera-open and offline panels cover the video. Each play path
     * shows one of them and hides the others.
     */
    @BindView(R.id.constraint_loading)
    ConstraintLayout mConstraintLoading;
    @BindView(R.id.constraint_error)
    ConstraintLayout mConstraintError;
    @BindView(R.id.constraint_camera)
    ConstraintLayout mConstraintCamera;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.iv_microphone)
    ImageView mIvMicrophone;
    @BindView(R.id.iv_fill_light)
    ImageView mIvFillLight;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.classics_header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.constraint_offline)
    ConstraintLayout mConstraintOffline;
    @BindView(R.id.constraint_camera_open)
    ConstraintLayout mConstraintCameraOpen;

    /**
     * Created anew each time showDeviceDialog runs; showBindDeviceDialog reuses whichever adapter
     * was made last.
     */
    private DeviceSelectAdapter deviceSelectAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_general_camera;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
        initUI();
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing, which leaves the back button with no
        // HomeActivity jump.
        from = getIntent().getIntExtra("from", 0);
        // The starting intent must carry device_model. Each request started below reads the serial
        // or family id from it.
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        memberType = getIntent().getIntExtra("memberType", -1);
        // Falls back to the member type stored in shared preferences when the intent gave none.
        if (memberType == -1)
            memberType = SharedPreferencesUtils.getIntValue(StaticDataUtils.curMemberType);
        // Example: member type 1 gives true and 2 gives false. The getMemberType reply can later
        // change this value.
        isHavePermission = memberType != 2;
        // The three requests are sent together and their replies may arrive in any order. Each is
        // delivered through the main-thread scheduler, so it runs after this onResume finishes,
        // once initUI has bound the views and created mHandler.
        devicesStatus();
        devicesInfo();
        bindList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, and EventBus rejects registering the
        // same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //返回键监听
    @Override
    public void onBackPressed() {
        // The two flags bring an existing HomeActivity to the front and close the activities above
        // it rather than stacking a new copy.
        if (from == 1) {
            Intent intents = new Intent(mContext, HomeActivity.class);
            intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intents);
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the notice rotation and hides the banner. It shows again only when a non-empty
        // exception list is loaded.
        ExceptionTextSwitcher.clearResources(timer, null, mTextSwitcher);
        mExceptionView.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ExceptionTextSwitcher.clearResources(timer, null, mTextSwitcher);
        mExceptionView.setVisibility(View.GONE);
        // Detaches the surface held by PlayerManager, which startRealPlay registers only in the
        // domestic environment.
        PlayerManager.getInstance().unbindSurface();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player and drops the reference, so no later code reaches a
        // released instance.
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
            mEZPlayer.release();
            mEZPlayer = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Pending play-result messages are removed so handleMessage cannot run on a destroyed
        // screen.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void initUI() {
        // Binds the view fields again on each resume, because initUI is called from onResume.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        mCenterText.setText(device_model.getDeviceName());
        mRightBotton.setVisibility(View.VISIBLE);
        mRightBottonIcon.setBackgroundResource(R.mipmap.mine_5);
        initTextSwitcher();
        // Loads the Lottie animation shown inside the loading panel.
        loadingImg.setAnimation("common_loading.json");
        loadingImg.playAnimation();
        // A new Handler is made on each resume. A player attached earlier keeps the handler it was
        // given, while the next startRealPlay passes this one.
        mHandler = new Handler(this);
        // The loading panel stays until a status reply, a plan check or a play result hides it.
        mConstraintLoading.setVisibility(View.VISIBLE);

        refreshView();

    }

    private void initApi() {
        // First pushes the local microphone state to the device, then reads video, microphone and
        // light. The PUT reply triggers another MicCtrl read, so the icon ends on the device's
        // value whatever order the replies come in.
        SetMicCtrl(microphoneStatus);
        GetVideoCtrl();
        GetMicCtrl();
        GetLightSwitch();
    }

    public boolean isHavePermissionAction() {
        // Shows the no-permission toast and returns false, so callers can return early.
        if (!isHavePermission) {
            CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    //连续公告列表
    private void initTextSwitcher() {
        // The rotation callback is wrapped in runOnUiThread so the switcher views and the list are
        // touched only on the main thread.
        timer = ExceptionTextSwitcher.createTextSwitcher(this, mTextSwitcher, 14, 16, "#2E2A29", 3000, () -> {
            runOnUiThread(() -> {
                // Advances only when there are at least two notices. A single notice stays as
                // shown by setTextSwitcherView(0).
                if (devicesExceptionList.size() > 1 && devicesExceptionList != null && !devicesExceptionList.isEmpty()) {
                    // Example: with 3 notices and messageIndex 2, the next index is (2 + 1) % 3 =
                    // 0, so the rotation wraps to the first.
                    int index = (messageIndex + 1) % devicesExceptionList.size();
                    messageIndex = index;
                    setTextSwitcherView(index);
                }
            });
        });
    }

    private void setTextSwitcherView(int index) {
        mTextSwitcher.setText(devicesExceptionList.get(index).getDetailsTopDes());// 获取通知
        // The more button needs a non-empty url and a notice that cannot be closed, while the
        // close button needs a closable one. The two buttons are therefore never visible together.
        mMoreBtn.setVisibility(devicesExceptionList.get(index).getUrl().equals("") || ModelUtils.noticeIsCanClose(devicesExceptionList.get(index).getDetailsTopKey()) ? View.GONE : View.VISIBLE);
        mCloseBtn.setVisibility(ModelUtils.noticeIsCanClose(devicesExceptionList.get(index).getDetailsTopKey()) ? View.VISIBLE : View.GONE);
    }

    private void refreshView() {
        //加载gif图片
        Glide.with(this).asGif().load(R.mipmap.loading_gif).into(mLoadingGif);
        // The pull header is hidden, but pulling still fires the refresh listener below.
        classicsHeader.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads status and info but not the bind list. Only the devicesStatus
                // reply, success or error, ends the refresh.
                mLoadingGif.setVisibility(View.VISIBLE);
                devicesStatus();
                devicesInfo();
            }
        });
        // Only pull-to-refresh is used; load-more is off.
        smartRefreshLayout.setEnableLoadmore(false);
    }

    /**
     * Stops any current stream and shows the loading panel. It then creates and starts a new
     * player on a worker thread, so the SDK calls stay off the main thread. ApiUtils chooses
     * between the domestic and the global SDK, and only the domestic player is registered with
     * PlayerManager. A failure inside the worker is logged and shows the error panel; otherwise the
     * play result arrives in handleMessage.
     */
    private void startRealPlay() {
        // Stops any earlier stream first. This acts only when a player exists, and the player
        // object is kept so the UI block below can release it.
        stopRealPlay(false);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConstraintLoading.setVisibility(View.VISIBLE);
                mConstraintError.setVisibility(View.GONE);
                mConstraintCamera.setVisibility(View.GONE);
                mConstraintCameraOpen.setVisibility(View.GONE);
            }
        });
        try {
            mRealPlaySh = surfaceView.getHolder();
            // The SurfaceHolder callbacks in this class have empty bodies. The surface reaches the
            // player through setSurfaceHold instead.
            mRealPlaySh.addCallback(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final EZPlayer player;
                        if (ApiUtils.isDomesticEnvironment()) {
                            Common.saveLogToFile("国内环境");
                            player = MyApplication.getOpenSDK().createPlayer(device_model.getDeviceSerial(), channelNo);
                            PlayerManager.getInstance().initPlayer(player, surfaceView.getHolder());
                        } else {
                            Common.saveLogToFile("国外环境");
                            player = MyApplication.getGlobalSDK().createPlayer(device_model.getDeviceSerial(), channelNo);
                        }
                        // The worker blocks on this latch until the UI thread has attached the
                        // surface and handler. startRealPlay is therefore never called on a player
                        // that has no surface or no handler for its result codes.
                        final CountDownLatch attached = new CountDownLatch(1);
                        // The surface and handler are set on the UI thread before play starts, and
                        // any earlier player is released there. Play result codes reach
                        // handleMessage through mHandler.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A different, older player is stopped and released here on the UI
                                // thread. The new one replaces it in mEZPlayer, the field the rest
                                // of the activity uses.
                                if (mEZPlayer != null && mEZPlayer != player) {
                                    mEZPlayer.stopRealPlay();
                                    mEZPlayer.release();
                                }
                                mEZPlayer = player;
                                player.setSurfaceHold(mRealPlaySh);
                                player.setHandler(mHandler);
                                attached.countDown();
                            }
                        });
                        // An interruption while waiting throws here and is handled by the catch
                        // below like any other play failure.
                        attached.await();
                        player.startRealPlay();
                        // Sound is always opened here; the 102 result in handleMessage applies
                        // microphoneStatus afterwards.
                        player.openSound();
                    } catch (Exception playException) {
                        playException.printStackTrace();
                        Common.saveLogToFile(playException.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failure inside the worker marks the screen as not playing and
                                // swaps the loading panel for the error panel, which holds the
                                // refresh button.
                                playbackStatus = 2;
                                mConstraintError.setVisibility(View.VISIBLE);
                                mConstraintLoading.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            Common.saveLogToFile(e.getMessage());
        }
    }

    private void stopRealPlay(boolean isFromError) {
        // Does nothing when no player exists yet, such as on the first play.
        if (mEZPlayer != null) {
            Log.i("TAG", "stopRealPlay: -------------");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mConstraintLoading.setVisibility(View.GONE);
                }
            });
            // The surface is detached before the stream stops.
            mEZPlayer.setSurfaceHold(null);
            Log.i("TAG", "stopRealPlay: " + mEZPlayer.stopRealPlay());
            playbackStatus = 2;
        }

    }

    //点击事件
    @OnClick({R.id.left_botton, R.id.right_botton, R.id.tv_help, R.id.close_btn,
            R.id.iv_bind_state, R.id.iv_fill_light, R.id.iv_microphone,
            R.id.tv_refresh, R.id.iv_full_screen, R.id.tv_camera_on, R.id.tv_camera_open})
    public void OnClick(View v) {
        // Every button in this list except back and help only shows a toast for users without
        // permission. The system back key goes through onBackPressed and is not checked.
        if (v.getId() != R.id.left_botton && v.getId() != R.id.tv_help && !isHavePermissionAction()) return;
        switch (v.getId()) {
            case R.id.close_btn:
                mExceptionView.setVisibility(View.GONE);
                break;
            case R.id.iv_microphone: //静音
                // The state and icon flip at once, then a PUT is sent. Its success reply triggers
                // GetMicCtrl, which overwrites the local value with what the device reports.
                microphoneStatus = !microphoneStatus;
                Glide.with(mContext).load(microphoneStatus ? R.mipmap.device_detail_154 : R.mipmap.device_detail_153).into(mIvMicrophone);
                SetMicCtrl(microphoneStatus);
                break;
            case R.id.iv_fill_light: //补光灯
                // Example: 1 becomes 0, and 0 or any other value becomes 1. A PUT LightSwitch
                // reply has no case in devicesControl, so the device value is not read back.
                lightSwitch = lightSwitch == 1 ? 0 : 1;
                Glide.with(mContext).load(lightSwitch == 0 ? R.mipmap.device_detail_151 : R.mipmap.device_detail_152).into(mIvFillLight);
                SetLightSwitch(lightSwitch);
                break;
            case R.id.iv_bind_state: //绑定设备点击
                // With no bindable devices the tap does nothing.
                if (!bindDeviceList.isEmpty())
                    showDeviceDialog(bindDeviceList);
                break;
            case R.id.left_botton://返回按钮
                if (from == 1) {
                    Intent intents = new Intent(mContext, HomeActivity.class);
                    intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intents);
                }
                finish();
                break;
            case R.id.tv_help: //见设备故障处理
                Intent intent = new Intent(mContext, DeviceOutlineActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                break;
            case R.id.right_botton: //设置按钮
                Intent intentSettings = new Intent(mContext, DeviceGeneralCameraSetActivity.class);
                intentSettings.putExtra("device_model", device_model);
                intentSettings.putExtra("status", status);
                intentSettings.putExtra("isHavePermission", isHavePermission);
                startActivity(intentSettings);
                break;
            case R.id.iv_full_screen: //视频全屏
                Intent intentFullScreen = new Intent(mContext, FullScreenGeneralCameraActivity.class);
                intentFullScreen.putExtra("device_model", device_model);
                startActivity(intentFullScreen);
                break;
            case R.id.tv_refresh:
                // Restarts the stream directly, skipping the VideoCtrl and plan checks.
                startRealPlay();
                mConstraintCamera.setVisibility(View.GONE);
                break;
            case R.id.tv_camera_on: //引流至日程页面
                // Opens the dialog that offers the recording schedule list or a one-off GeneralCmd
                // start.
                showNotice();
                break;
            case R.id.tv_camera_open://点击跳转至当前设备 设置页面
                Intent intentSetPage = new Intent(mContext, DeviceVFFeederSetActivity.class);
                intentSetPage.putExtra("device_model", device_model);
                // Passes true because OnClick has already rejected users without permission.
                intentSetPage.putExtra("isHavePermission", true);
                startActivity(intentSetPage);
                break;
        }
    }

    /**
     * Fills a bottom dialog with the bindable devices. Tapping an item's bind button closes the
     * dialog and binds that item's serial to this device.
     */
    private void showDeviceDialog(List<BindListModel.DataDTO.ListDTO> list) {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_device_view, null);
        centerDialog.setContentView(view);
        // 设置内容
        TextView titleName = view.findViewById(R.id.title_name);
        // The title format receives the number of bindable devices.
        titleName.setText(String.format(getString(R.string.petCamera_text_youHaveDevicesThatCanBeBound), list.size()));
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        deviceSelectAdapter = new DeviceSelectAdapter(R.layout.item_device_select_view, list);
        recyclerView.setAdapter(deviceSelectAdapter);
        // Caps the list height so a long list scrolls inside the dialog.
        setRecyclerViewHeightBasedOnItems(recyclerView, list.size());
        // 设置点击监听器
        deviceSelectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tv_device_bind) {
                    centerDialog.cancel();
                    // position indexes the same list the adapter was built from, so it selects the
                    // tapped device's serial.
                    bindDevice(list.get(position).getDeviceSerial());
                }
            }
        });
        // 设置点击监听器
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        // 展示
        centerDialog.show();
    }

    /**
     * Shows a bottom dialog with a playing loading animation and a close button. It reuses the
     * adapter created by the last showDeviceDialog.
     */
    private void showBindDeviceDialog() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bind_device_view, null);
        centerDialog.setContentView(view);
        // 设置内容
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        ImageView deviceImage1 = view.findViewById(R.id.iv_device_1);
        ImageView deviceImage2 = view.findViewById(R.id.iv_device_2);
        LottieAnimationView loadingImg = view.findViewById(R.id.loading_img);
        loadingImg.playAnimation();
        // 设置点击监听器
        deviceSelectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tv_device_bind) {
                    centerDialog.cancel();
                }
            }
        });
        // 设置点击监听器
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        // 展示
        centerDialog.show();
    }

    private void setRecyclerViewHeightBasedOnItems(RecyclerView recyclerView, int itemCount) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // At most 53% of the screen height. Example: on a 2400 px screen the list is capped at
        // 1272 px.
        int maxHeight = (int) (displayMetrics.heightPixels * 0.53);
        // Each item counts as 82 dp, truncated to whole pixels before multiplying. Example: at
        // density 2.75, 82 dp is 225.5, truncated to 225; 4 items give 900 px, under a 1272 px
        // cap, while 10 items give 2250 px and are cut to 1272.
        int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82, this.getResources().getDisplayMetrics()) * itemCount;
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = Math.min(itemHeight, maxHeight);
        recyclerView.setLayoutParams(layoutParams);
    }

    // 日程设置 提示框
    private void showNotice() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_vf_feeder_video_plan, null);
        centerDialog.setContentView(view);
        // 设置内容
        TextView videoPlanText = view.findViewById(R.id.tv_video_plan);
        TextView temporaryText = view.findViewById(R.id.tv_temporary);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        cancelBtn.setText(getString(R.string.common_button_cancel));
        // 设置点击监听器
        videoPlanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DeviceVFFeederVideoPlanListActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                // The schedule screen is started before the dialog closes. The plans are read
                // again by the VideoPlan GET on the next resume.
                centerDialog.cancel();
            }
        });
        temporaryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes right away, and the play start happens later, in the
                // GeneralCmd reply inside devicesControl.
                SetGeneralCmd();
                centerDialog.cancel();
            }
        });
        // 设置点击监听器
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        // Unlike the other two dialogs, this one is centered.
        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        //展示
        centerDialog.show();
    }

    // 设置重连播放状态为播放成功
    private void handlePlaySuccess() {
        // Called from the 102 result, then applies the stored microphone state to the new stream.
        playbackStatus = 3;
        if (microphoneStatus)
            mEZPlayer.openSound();
        else
            mEZPlayer.closeSound();
        // All five overlay panels are hidden so the live video is uncovered.
        if (mEZPlayer != null)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mConstraintLoading.setVisibility(View.GONE);
                    mConstraintError.setVisibility(View.GONE);
                    mConstraintCamera.setVisibility(View.GONE);
                    mConstraintCameraOpen.setVisibility(View.GONE);
                    mConstraintOffline.setVisibility(View.GONE);
                }
            });
    }

    // 设置重连播放状态为播放失败
    private void handlePlayFail() {
        // Called from the 103 result. The error panel, which holds the refresh button, replaces
        // the loading panel.
        playbackStatus = 2;
        if (mEZPlayer != null)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mConstraintError.setVisibility(View.VISIBLE);
                    mConstraintLoading.setVisibility(View.GONE);
                    Log.i("TAG", "run: --------------123");
                }
            });
    }

    //接收推送的信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        try {
            JSONObject data = event.getData();
            String action = event.getAction();
            // getString throws when the key is missing, and the catch below then drops the whole
            // event.
            String deviceSerial = data.getString("deviceSerial");
            Log.e("CameraFragment deviceSerial", deviceSerial);
            switch (action) {
                case "devicesDynamic":
                    break;
                case "devicesExceptionStatus":
                    break;
                case "device": /*后台消息推送*/
                    String attribute = data.getString("attribute");
                    JSONObject json = new JSONObject();
                    // Pushes for other devices are ignored.
                    if (deviceSerial.equals(device_model.getDeviceSerial())) {
                        Log.e("socketIO", attribute);
                        switch (Objects.requireNonNull(attribute)) {
                            case "DeviceStatusMsg":
                                devicesStatus();
                                break;
                            case "MicCtrl":
                                GetMicCtrl();
                                break;
                            case "VideoCtrl":
                                break;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设备消息广播
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetDeviceMessage(DeviceMessageEvent event) {
        String propIdentifier = event.getPropIdentifier();
        switch (propIdentifier) {
            case "UpdateState": /*刷新设备状态*/
                devicesStatus();
                break;
        }
    }

    //设备异常情况
    private void devicesExceptionStatusList() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> stringObjectMap = ApiClient.createParam(map);
        // 调用 ApiService 的方法，获取 Single<DevicesExceptionListModel>
        Single<DevicesExceptionListModel> data = apiService.devicesExceptionStatusList(stringObjectMap);
        // 订阅并设置观察者
        data.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中执行后续操作
                .subscribe(new SingleObserver<DevicesExceptionListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DevicesExceptionListModel value) {
                        // Only code "200" changes anything. A non-empty list shows the banner at
                        // the first notice, and the rotation timer moves on from there.
                        if (value.getCode().equals("200")) {
                            devicesExceptionList = value.getData().getList();
                            if (devicesExceptionList.size() > 0) {
                                mExceptionView.setVisibility(View.VISIBLE);
                                setTextSwitcherView(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 请求失败，处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    //查询设备状态
    private void devicesStatus() {
        // This reply decides the screen's state. A nonzero status starts initApi, and through it
        // the video checks and possibly playback.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> stringObjectMap = ApiClient.createParam(map);
        // 调用 ApiService 的方法，获取 Single<DeviceStatusModel>
        Single<DeviceStatusModel> data = apiService.devicesStatus(stringObjectMap);
        // 订阅并设置观察者
        data.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中执行后续操作
                .subscribe(new SingleObserver<DeviceStatusModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DeviceStatusModel value) {
                        // The refresh ends and the member type is read again on every reply, even
                        // a non-200 one. A status of 0 starts no property reads and shows the
                        // offline panel in place of the loading panel.
                        try {
                            smartRefreshLayout.finishRefresh();
                            getMemberType();
                            if (value.getCode().equals("200")) {
                                status = value.getData().getStatus();
                                if (status != 0) {
                                    mConstraintOffline.setVisibility(View.GONE);
                                    initApi();
                                } else {
                                    mConstraintOffline.setVisibility(View.VISIBLE);
                                    mConstraintLoading.setVisibility(View.GONE);
                                }
                            } else {
                                // For a non-200 code only the server message is shown; the panels
                                // keep their current state.
                                CustomToast.showCustomToast(mContext, value.getMsg(), Gravity.CENTER, 0, 0, 0);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 请求失败，结束刷新
                        smartRefreshLayout.finishRefresh();
                    }
                });

    }

    //设备信息
    private void devicesInfo() {
        // A successful reply replaces the title set from the intent with the name the server
        // holds.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> stringObjectMap = ApiClient.createParam(map);
        // 调用 ApiService 的方法，获取 Single<DeviceInfoModel>
        Single<DeviceInfoModel> data = apiService.devicesInfo(stringObjectMap);
        // 订阅并设置观察者
        data.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中执行后续操作
                .subscribe(new SingleObserver<DeviceInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DeviceInfoModel value) {
                        try {
                            // Any error while reading the reply is caught and leaves the intent's
                            // name in place.
                            mCenterText.setText(value.getData().getDeviceName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

    }

    //查询用户权限
    private void getMemberType() {
        // Re-reads this user's role in the device's family. A non-200 reply or a failure keeps the
        // previous isHavePermission.
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", device_model.getFamilyId());
        Map<String, Object> stringObjectMap = ApiClient.createParam(map);
        // 调用 ApiService 的方法，获取 Single<MemberTypeModel>
        Single<MemberTypeModel> data = apiService.memberType(stringObjectMap);
        // 订阅并设置观察者
        data.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中执行后续操作
                .subscribe(new SingleObserver<MemberTypeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(MemberTypeModel value) {
                        try {
                            if (value.getCode().equals("200")) {
                                // Example: a reply with member type 2 sets false, and any other
                                // value, such as 0 or 1, sets true.
                                if (value.getData().getMemberType() != 2)
                                    isHavePermission = true;
                                else
                                    isHavePermission = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

    }

    //获取视频日程
    private void GetVideoPlan() {
        // Each of these property helpers fills a header map, with the content type, serial, index,
        // category, domain and property name, and turns it into a JSON string for devicesControl.
        // The property name is passed again so the reply can be routed.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "VideoPlan");
        HashMap<String, Object> stringObjectMap = new HashMap<>();
        // GET sends the serialized empty map as its body.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(map), ParseJsonUtils.getParamStr(stringObjectMap), "VideoPlan");
    }

    //获取视频开关状态
    private void GetVideoCtrl() {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "VideoCtrl");
        HashMap<String, Object> stringObjectMap = new HashMap<>();
        // Reading VideoCtrl is the first step toward playback; its reply either reads the plans or
        // shows the camera-open panel.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(map), ParseJsonUtils.getParamStr(stringObjectMap), "VideoCtrl");
    }

    //发送通用指令，成功后开始播放
    public void SetGeneralCmd() {
        // Unlike the property helpers, this names an action and posts to the action endpoint, with
        // "1" as the body.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("actionIdentifier", "GeneralCmd");
        HashMap<String, Object> stringObjectMap = new HashMap<>();
        devicesControl(Contacts.deviceOtapAction, "PUT", ParseJsonUtils.getHeadersStr(map), "1", "GeneralCmd");
    }

    //获取补光灯状态
    private void GetLightSwitch() {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "LightSwitch");
        HashMap<String, Object> stringObjectMap = new HashMap<>();
        // The reply sets lightSwitch and the fill-light icon.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(map), ParseJsonUtils.getParamStr(stringObjectMap), "LightSwitch");
    }

    //设置补光灯
    private void SetLightSwitch(int lightSwitch) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "LightSwitch");
        HashMap<String, Object> stringObjectMap = new HashMap<>();
        // The body is the switch value as text, "0" or "1".
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(map), lightSwitch + "", "LightSwitch");
    }

    //获取开关静音状态
    private void GetMicCtrl() {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "MicCtrl");
        HashMap<String, Object> stringObjectMap = new HashMap<>();
        // The reply updates microphoneStatus, the player's sound and the icon.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(map), ParseJsonUtils.getParamStr(stringObjectMap), "MicCtrl");
    }

    //设置开关静音
    private void SetMicCtrl(boolean micCtrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("localIndex", 0);
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "MicCtrl");
        HashMap<String, Object> stringObjectMap = new HashMap<>();
        // String concatenation turns the boolean into "true" or "false" for the body.
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(map), micCtrl + "", "MicCtrl");
    }

    //设备指令
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        // Packs url, method, headers and body into one request. method and propIdentifier are
        // captured by the observer below to decide how the reply is handled.
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("method", method);
        map.put("headers", headers);
        map.put("body", body);
        Map<String, Object> stringObjectMap = ApiClient.createParam(map);
        // 调用 ApiService 的方法，获取 Single<Map<String, Object>>
        Single<Map<String, Object>> data = apiService.devicesControl(stringObjectMap);
        // 订阅并设置观察者
        data.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中执行后续操作
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Map<String, Object> value) {
                        try {
                            String posts = new Gson().toJson(value);
                            Log.e("物模型操作", propIdentifier + "--Posts: " + posts);
                            Log.e("物模型操作", "method: " + method);
                            Log.e("物模型操作", "headers: " + headers);
                            Log.e("物模型操作", "body: " + body);
                            // Any code other than "200" shows the server message and writes the
                            // headers and the raw reply to the log file.
                            if (value.get("code").equals("200")) {
                                Map<String, Object> data = (Map<String, Object>) value.get("data");
                                switch (method) {
                                    case "GET":
                                        // A GET reply without an inner data value leaves all state
                                        // and panels unchanged.
                                        if (data.get("data") == null) return;
                                        switch (propIdentifier) {
                                            case "VideoPlan":
                                                // The list is cleared, then replaced by the parsed
                                                // list, which is filtered in place.
                                                VideoPlanList.clear();
                                                if (data.get("data") != null) {
                                                    //解析日程
                                                    VideoPlanList = (List<String>) data.get("data");
                                                    //移除无效日程
                                                    VideoPlanList.removeIf(s -> s == null || s.isEmpty() || s.startsWith("0"));
                                                }
                                                //判断是否包含该日程
                                                Boolean hasWholeDayPlan = false;
                                                for (String plan : VideoPlanList) {
                                                    // An entry equal to this exact string starts
                                                    // playback at once, without any time check.
                                                    if (plan.equals("17f00000000_VP")) {
                                                        hasWholeDayPlan = true;
                                                        break;
                                                    }
                                                }
                                                //包含该日程时直接播放
                                                if (hasWholeDayPlan) {
                                                    playbackStatus = 3;
                                                    startRealPlay();
                                                    mConstraintCamera.setVisibility(View.GONE);
                                                    return;
                                                }
                                                //在日程时间内则播放
                                                for (String plan : VideoPlanList) {
                                                    if (DateUtil.isInPlanTime(plan)) {
                                                        playbackStatus = 3;
                                                        startRealPlay();
                                                        mConstraintCamera.setVisibility(View.GONE);
                                                        return;
                                                    }
                                                }
                                                // No plan matched: the stream stops and the camera
                                                // panel with its start button is shown.
                                                playbackStatus = 2;
                                                mConstraintCamera.setVisibility(View.VISIBLE);
                                                mConstraintLoading.setVisibility(View.GONE);
                                                stopRealPlay(false);
                                                break;
                                            case "VideoCtrl":
                                                // Cast from the reply. true goes on to the plan
                                                // check; false stops the stream and shows the panel
                                                // that links to the device settings.
                                                videoStatus = (Boolean) data.get("data");
                                                if (videoStatus) {//拉流至日程页面
                                                    GetVideoPlan();
                                                    mConstraintCameraOpen.setVisibility(View.GONE);
                                                } else {//展示去设置页面
                                                    mConstraintCameraOpen.setVisibility(View.VISIBLE);
                                                    mConstraintLoading.setVisibility(View.GONE);
                                                    stopRealPlay(false);
                                                }
                                                break;
                                            case "MicCtrl":
                                                // The device value replaces the local one and is
                                                // applied to a running player at once.
                                                microphoneStatus = (Boolean) data.get("data");
                                                if (mEZPlayer != null)
                                                    if (microphoneStatus) mEZPlayer.openSound();
                                                    else mEZPlayer.closeSound();
                                                Glide.with(mContext).load(microphoneStatus ? R.mipmap.device_detail_154 : R.mipmap.device_detail_153).into(mIvMicrophone);
                                                break;
                                            case "LightSwitch":
                                                // Gson reads the number as a Double.
                                                lightSwitch = ((Number) data.get("data")).intValue();
                                                Glide.with(mContext).load(lightSwitch == 0 ? R.mipmap.device_detail_151 : R.mipmap.device_detail_152).into(mIvFillLight);
                                                break;
                                        }
                                        break;
                                    case "PUT":
                                        Map<String, Object> meta = (Map<String, Object>) data.get("meta");
                                        switch (propIdentifier) {
                                            // After a successful microphone PUT the value is read
                                            // back, so the UI reflects what the device accepted.
                                            case "MicCtrl":
                                                GetMicCtrl();
                                                break;
                                            case "VideoCtrl":
                                                break;
                                            case "GeneralCmd":
                                                // A successful GeneralCmd hides the camera-open
                                                // panel, shows loading and starts the stream.
                                                playbackStatus = 3;
                                                mConstraintCameraOpen.setVisibility(View.GONE);
                                                mConstraintLoading.setVisibility(View.VISIBLE);
                                                startRealPlay();
                                                break;
                                        }
                                        break;
                                }
                            } else {
                                CustomToast.showCustomToast(mContext, value.get("msg") + "", Gravity.CENTER, 0, 0, 0);
                                Common.saveLogToFile("物模型headers:" + headers);
                                Common.saveLogToFile("物模型res:" + posts);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 请求失败，处理错误
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });

    }

    //查询可绑定的设备
    private void bindList() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("familyId", device_model.getFamilyId());
        // Asks for the first page with a limit of 100 bindable devices.
        map.put("page", 1);
        map.put("limit", 100);
        Map<String, Object> stringObjectMap = ApiClient.createParam(map);
        // 调用 ApiService 的方法，获取 Single<BindListModel>
        Single<BindListModel> data = apiService.bindList(stringObjectMap);
        // 订阅并设置观察者
        data.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中执行后续操作
                .subscribe(new SingleObserver<BindListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BindListModel value) {
                        if (value.getCode().equals("200")) {
                            bindDeviceList = value.getData().getList();
                            // The hint and status texts depend only on whether any bindable device
                            // exists.
                            if (!bindDeviceList.isEmpty()) {
                                mTvHint.setText(getString(R.string.petCamera_text_info3));
                                mTvStatus.setText(getString(R.string.petCamera_text_info4));
                            } else {
                                mTvHint.setText(getString(R.string.petCamera_text_info1));
                                mTvStatus.setText(getString(R.string.petCamera_text_info2));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 请求失败，处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });

    }

    //绑定设备
    private void bindDevice(String needDeviceSerial) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("needDeviceSerial", needDeviceSerial);
        map.put("familyId", device_model.getFamilyId());
        Map<String, Object> stringObjectMap = ApiClient.createParam(map);
        // 调用 ApiService 的方法，获取 Single<HttpSuccessModel>
        Single<HttpSuccessModel> data = apiService.bindDevice(stringObjectMap);
        // 订阅并设置观察者
        data.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中执行后续操作
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel value) {
                        // The server message is shown whatever the result code. The bind list is
                        // not reloaded afterwards.
                        CustomToast.showCustomToast(mContext, value.getMsg(), Gravity.CENTER, 0, 0, 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 请求失败，处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });

    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // Every code the player posts is logged and written to the log file, but only the two
        // below change the screen.
        Log.e("播放结果", "萤石状态码：" + message.what);
        Common.saveLogToFile("萤石状态码：" + message.what);
        // 102：播放成功，103：播放失败
        switch (message.what) {
            case 102:
                Common.saveLogToFile("播放成功：" + message.what);
                Log.e("播放结果", "播放成功：" + message.what);
                handlePlaySuccess();
                // handlePlaySuccess has already applied the sound state; it is applied here once
                // more for a player that is still present.
                if (mEZPlayer != null)
                    if (microphoneStatus) mEZPlayer.openSound();
                    else mEZPlayer.closeSound();
                break;
            case 103:
                Common.saveLogToFile("播放失败：" + message.what);
                Log.e("播放结果", "播放失败：" + message.what);
                handlePlayFail();
                break;
        }
        // false lets the Handler go on to its own handleMessage. The Handler here is built with
        // only this callback, so nothing more happens.
        return false;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {

    }

}
