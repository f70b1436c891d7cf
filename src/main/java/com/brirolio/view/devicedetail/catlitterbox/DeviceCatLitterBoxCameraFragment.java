/*
 * Shows the live camera feed and today's usage figures for a litter-box device that has a camera
 * bound to it. On resume, devicesInfo finds the camera serial and calls devicesStatus. If the
 * camera is online, devicesStatus reads the member type and calls initApi. initApi sends property
 * requests through devicesControl, and their replies can lead through GetVideoPlan to
 * startRealPlay. startRealPlay builds an EZPlayer on a worker thread, and the player reports back
 * through handleMessage. The network replies, EventBus events and player messages all share
 * mEZPlayer, playbackStatus and the five overlay layouts, and each of them shows or hides those
 * layouts.
 */
package com.brirolio.view.devicedetail.catlitterbox;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.ApiUtils;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.DateUtil;
import com.brirolio.common.MyApplication;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.PlayerManager;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DeviceInfoModel;
import com.brirolio.model.DeviceMessageEvent;
import com.brirolio.model.DeviceStatusModel;
import com.brirolio.model.DeviceToiletDataDoDataModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.MemberTypeModel;
import com.brirolio.model.MessageEvent;
import com.brirolio.service.ApiService;
import com.brirolio.view.devicedetail.DeviceOutlineActivity;
import com.brirolio.view.devicedetail.DeviceVFFeederVideoPlanListActivity;
import com.brirolio.view.devicedetail.camera.FullScreenGeneralCameraActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.videogo.openapi.EZPlayer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements SurfaceHolder.Callback with empty methods, because the surface goes straight to the
 * player; Handler.Callback receives the player's result codes in handleMessage.
 */
public class DeviceCatLitterBoxCameraFragment extends Fragment implements SurfaceHolder.Callback, Handler.Callback {

    /**
     * Set in onAttach and used as the context for toasts, Glide, dialogs and the intents this
     * fragment starts.
     */
    private DeviceCatLitterBoxActivity mActivity;
    /**
     * Every REST request in this fragment goes through this service, and each one follows the same
     * pattern: io thread, result on the main thread, disposable added to compositeDisposable.
     */
    private ApiService apiService = ApiClient.getApiService();
    // Requests still open when the fragment is destroyed are disposed, so no reply reaches it.
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Starts as an empty instance and is replaced in onCreateView from the arguments; its serial
     * identifies the litter box itself, not the camera.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * Stays an empty string until devicesInfo takes the serial of the first camera; devicesStatus,
     * every device-control request and player creation all send this value.
     */
    private String cameraDeviceSerial = "";
    /**
     * Last successful device-info reply; only its camera list is read here.
     */
    private DeviceInfoModel.DataDTO deviceDetails;
    /**
     * Replaced by the list from each VideoPlan reply and then filtered in place before the time
     * check.
     */
    private List<String> VideoPlanList = new ArrayList<>();
    /**
     * Used both as the argument-bundle key and as the extra key for every activity this fragment
     * opens.
     */
    private static final String ARG_DEVICE_MODEL = "device_model";

    /**
     * Its holder is handed to the player on the UI thread in startRealPlay.
     */
    @BindView(R.id.realplay_sv)
    SurfaceView surfaceView;

    /**
     * Five overlay layouts cover the feed: loading, error, plan-off camera, camera-open and
     * offline; the handlers below switch them by hand, so a new state must set all five.
     */
    @BindView(R.id.constraint_loading)
    ConstraintLayout mConstraintLoading;

    @BindView(R.id.constraint_error)
    ConstraintLayout mConstraintError;

    @BindView(R.id.constraint_camera)
    ConstraintLayout mConstraintCamera;

    @BindView(R.id.constraint_camera_open)
    ConstraintLayout mConstraintCameraOpen;

    @BindView(R.id.constraint_offline)
    ConstraintLayout mConstraintOffline;

    /**
     * The icon is swapped between two mipmaps on a local toggle and again when the device's
     * MicCtrl value is read.
     */
    @BindView(R.id.iv_microphone)
    ImageView mIvMicrophone;

    /**
     * Shows mipmap 151 when lightSwitch is 0 and mipmap 152 for any other value.
     */
    @BindView(R.id.iv_fill_light)
    ImageView mIvFillLight;

    /**
     * mStr1 to mStr4 show, in order: today's use count, the time since the last use, the average
     * duration, and the change against the previous average.
     */
    @BindView(R.id.str_1)
    TextView mStr1;

    @BindView(R.id.str_2)
    TextView mStr2;

    @BindView(R.id.str_3)
    TextView mStr3;

    @BindView(R.id.str_4)
    TextView mStr4;

    //播放用SurfaceHolder
    private SurfaceHolder mRealPlaySh = null;
    //EZPlayer对象
    private EZPlayer mEZPlayer = null;
    //通道号，与用户预览的通道号一致
    private int channelNo = 1;
    //视频清晰度
    private int flowPattern = 2;
    //加载动画
    @BindView(R.id.loading_img)
    LottieAnimationView loadingImg;
    //播放监听
    private Handler mHandler = null;
    //权限
    private int memberType = 0;
    //摄像机状态
    private int status = 0;
    //是否有权限
    private boolean isHavePermission = false;
    //麦克风
    public boolean microphoneStatus = false;
    //灯光
    private int lightSwitch = 0;
    //视频开关
    public boolean videoStatus = false;
    //播放状态 2未播放 3播放中
    public int playbackStatus = 2;

    //初始化参数
    public static DeviceCatLitterBoxCameraFragment newInstance(DevicesModel.DataDTO.ListDTO param1) {
        // The device is put into the arguments so it survives fragment recreation; onCreateView
        // reads it back under the same key.
        DeviceCatLitterBoxCameraFragment fragment = new DeviceCatLitterBoxCameraFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEVICE_MODEL, param1);
        fragment.setArguments(args);
        return fragment;
    }

    //Fragment与Activity建立关联的时候调用的
    @Override
    public void onAttach(@NonNull Context context) {
        // After this, mActivity is non-null for the rest of the lifecycle; any other host makes
        // the fragment fail at attach time.
        super.onAttach(context);

        // Check if the hosting Activity is the expected type
        if (context instanceof DeviceCatLitterBoxActivity) {
            mActivity = (DeviceCatLitterBoxActivity) context;
        } else {
            // Throw an exception if the Activity is not the expected type
            throw new IllegalStateException("Host context must be an instance of DeviceVFFeederActivity");
        }
    }

    //创建Fragment的时候调用的
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The isRegistered guard keeps a single registration. Because onGetDeviceMessage is
        // sticky, registering at once delivers the last posted DeviceMessageEvent.
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //创建Fragment视图, 返回View供Activity展示
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before the arguments are read and before the loading animation is
        // touched below.
        View view = inflater.inflate(R.layout.fragment_device_cat_litter_box_camera, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // When the bundle holds no device entry, device_model becomes null and later getters
            // on it would throw.
            device_model = (DevicesModel.DataDTO.ListDTO) getArguments().getSerializable(ARG_DEVICE_MODEL);
        }

        //动画
        loadingImg.setAnimation("common_loading.json");
        // The loading overlay is made visible right after, so a freshly created view always starts
        // in the loading state until a reply changes it.
        loadingImg.playAnimation();

        //用于播放的消息通知
        mHandler = new Handler(this);

        //加载动画开
        mConstraintLoading.setVisibility(VISIBLE);
        return view;
    }

    //Fragment可见时候调用的
    @Override
    public void onResume() {
        // isVisible() is true only when the fragment is added, its view is attached and shown, and
        // it is not hidden, so a hidden fragment does no fetching on resume.
        super.onResume();
        if (isVisible()) {
            // Camera setup starts only when the device reports a bound camera, that is, when
            // getIsBindCamera is 1. The usage figures are fetched on every visible resume either
            // way.
            if (device_model.getIsBindCamera() == 1) {
                devicesInfo();
            }
            devicesToiletDataDoData();
        }
    }

    //Fragment可见时暂停
    @Override
    public void onPause() {
        super.onPause();
        // Releases the surface given to PlayerManager in the domestic branch of startRealPlay; the
        // EZPlayer itself keeps running until the next stop or destroy.
        PlayerManager.getInstance().unbindSurface();
    }

    //Fragment销毁时候调用的
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes requests still in flight, so no onSuccess touches views after destroy.
        compositeDisposable.clear();

        // Stops and releases the current player; nulling it lets the null checks elsewhere skip
        // sound and overlay work.
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
            mEZPlayer.release();
            mEZPlayer = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // 清除 Handler 里的回调和消息，避免内存泄漏
        if (mHandler != null) {
            // Drops any queued player messages. After this, mHandler is null and cannot be handed
            // to a new player.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * First pushes the local microphone flag (false on a fresh fragment) to the device, then reads
     * video control, microphone and fill light. Each reply arrives on its own and in no fixed
     * order; the MicCtrl PUT reply triggers one more read of MicCtrl.
     */
    private void initApi() {
        SetMicCtrl(microphoneStatus);
        GetVideoCtrl();
        GetMicCtrl();
        GetLightSwitch();
    }

    //权限校验
    public boolean isHavePermissionAction() {
        // isHavePermission stays false until a getMemberType reply grants it, so taps before that
        // reply only show the no-permission toast.
        if (!isHavePermission) {
            CustomToast.showCustomToast(mActivity, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    //初始化摄像机，开始播放
    private void startRealPlay() {
        // Stops any current player first, so its surface is detached and playbackStatus is 2
        // before the new one starts.
        stopRealPlay();
        // Posted to the UI thread, so this overlay change is safe whether startRealPlay is reached
        // from a click or from a network callback.
        PictureThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConstraintLoading.setVisibility(VISIBLE);
                mConstraintError.setVisibility(GONE);
                mConstraintCamera.setVisibility(GONE);
                mConstraintCameraOpen.setVisibility(GONE);
            }
        });
        try {
            // Each start registers this fragment as a surface callback again; those callbacks do
            // nothing.
            mRealPlaySh = surfaceView.getHolder();
            mRealPlaySh.addCallback(this);
            // Player creation and start run on a new thread; every view change from that thread is
            // posted back to the UI thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final EZPlayer player;
                        // The environment check picks the SDK instance. Only the domestic player
                        // is also handed to PlayerManager, which is what onPause later unbinds.
                        if (ApiUtils.isDomesticEnvironment()) {
                            Common.saveLogToFile("国内环境");
                            player = MyApplication.getOpenSDK().createPlayer(cameraDeviceSerial, channelNo);
                            PlayerManager.getInstance().initPlayer(player, surfaceView.getHolder());
                        } else {
                            Common.saveLogToFile("国外环境");
                            player = MyApplication.getGlobalSDK().createPlayer(cameraDeviceSerial, channelNo);
                        }

                        //设置Handler
                        // Set on the UI thread before play starts; any earlier player is released
                        // there.
                        final CountDownLatch attached = new CountDownLatch(1);
                        PictureThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The earlier player is released only when it is a different
                                // object, so a player is never released while it is being
                                // installed.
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

                        //开始播放并打开声音
                        attached.await();
                        // The outcome comes back later as a handler message; sound is opened here
                        // right away, and the microphone flag is applied again on success.
                        player.startRealPlay();
                        player.openSound();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Common.saveLogToFile(e.getMessage());
                        PictureThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playbackStatus = 2;
                                mConstraintError.setVisibility(VISIBLE);
                                mConstraintLoading.setVisibility(GONE);
                            }
                        });
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
            Common.saveLogToFile(e.getMessage());
        }
    }

    //停止播放
    private void stopRealPlay() {
        // Does nothing when no player exists. Otherwise it detaches the surface before stopping,
        // and it does not release the player, so startRealPlay can replace it later.
        if (mEZPlayer != null) {
            PictureThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mConstraintLoading.setVisibility(GONE);
                }
            });
            mEZPlayer.setSurfaceHold(null);
            // The logged value is whatever stopRealPlay returns.
            Log.i("TAG", "stopRealPlay: " + mEZPlayer.stopRealPlay());
            playbackStatus = 2;
        }
    }

    /**
     * Every listed view except help goes through the permission check, full screen included.
     */
    @OnClick({R.id.iv_fill_light, R.id.iv_full_screen, R.id.iv_microphone, R.id.tv_refresh, R.id.tv_help, R.id.tv_camera_open, R.id.tv_camera_on})
    public void OnClick(@NonNull View view) {
        //权限校验
        if (view.getId() != R.id.tv_help && !isHavePermissionAction()) {
            return;
        }

        // By this point any button other than help has passed the permission check.
        switch (view.getId()) {
            case R.id.tv_help:
                // The help screen receives the same device model under the shared key.
                Intent intent = new Intent(mActivity, DeviceOutlineActivity.class);
                intent.putExtra(ARG_DEVICE_MODEL, device_model);
                startActivity(intent);
                break;
            case R.id.iv_microphone:
                // Optimistic toggle: the icon changes before the device answers. The PUT reply
                // then calls GetMicCtrl, whose value overwrites both microphoneStatus and the
                // icon.
                microphoneStatus = !microphoneStatus;
                Glide.with(mActivity).load(microphoneStatus ? R.mipmap.device_detail_154 : R.mipmap.device_detail_153).into(mIvMicrophone);
                SetMicCtrl(microphoneStatus);
                break;
            case R.id.tv_refresh:
                // Refresh restarts the player without checking the video plan or video control
                // again.
                startRealPlay();
                mConstraintCamera.setVisibility(GONE);
                break;
            case R.id.iv_full_screen:
                Intent intent3 = new Intent(mActivity, FullScreenGeneralCameraActivity.class);
                intent3.putExtra(ARG_DEVICE_MODEL, device_model);
                // The full-screen screen receives the device plus an "sdf" flag set to true.
                intent3.putExtra("sdf", true);
                startActivity(intent3);
                break;
            case R.id.iv_fill_light:
                // Any value other than 1 becomes 1, and 1 becomes 0; for example, a device value
                // of 2 read earlier toggles to 1. No read-back follows the PUT, so the icon keeps
                // the local value until the next LightSwitch GET.
                if (lightSwitch == 1) {
                    lightSwitch = 0;
                } else {
                    lightSwitch = 1;
                }
                Glide.with(mActivity).load(lightSwitch == 0 ? R.mipmap.device_detail_151 : R.mipmap.device_detail_152).into(mIvFillLight);
                SetLightSwitch(lightSwitch);
                break;
            case R.id.tv_camera_open:
                Intent intent4 = new Intent(mActivity, DeviceCatLitterBoxSetActivity.class);
                intent4.putExtra(ARG_DEVICE_MODEL, device_model);
                // Passes true outright, because reaching this case already needed the permission
                // check.
                intent4.putExtra("isHavePermission", true);
                startActivity(intent4);
                break;
            case R.id.tv_camera_on:
                // The two choices in the dialog are the plan list and temporary listening.
                showNotice();
                break;
        }
    }

    //允许监听弹框
    private void showNotice() {
        // The dialog borrows the feeder video-plan layout and is shown centred through
        // CommonDialog.setWindow.
        Dialog centerDialog = new Dialog(mActivity, R.style.BottomDialog);
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_vf_feeder_video_plan, null);
        centerDialog.setContentView(inflate);
        TextView tv_video_plan = inflate.findViewById(R.id.tv_video_plan);
        TextView tv_temporary = inflate.findViewById(R.id.tv_temporary);
        TextView cancelBtn = inflate.findViewById(R.id.cancel_btn);
        cancelBtn.setText(getString(R.string.common_button_cancel));
        tv_video_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the plan list for the litter-box model, not the camera serial, then closes
                // the dialog.
                Intent intent = new Intent(mActivity, DeviceVFFeederVideoPlanListActivity.class);
                intent.putExtra(ARG_DEVICE_MODEL, device_model);
                startActivity(intent);
                centerDialog.cancel();
            }
        });
        tv_temporary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply to this command starts playback in the PUT branch of devicesControl.
                SetGeneralCmd();
                centerDialog.cancel();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    //播放成功
    private void handlePlaySuccess() {
        // Runs on the main thread, because mHandler was created there in onCreateView. It sets the
        // playing state, applies the microphone flag to the player and hides all five overlays.
        playbackStatus = 3;
        if (microphoneStatus) {
            mEZPlayer.openSound();
        } else {
            mEZPlayer.closeSound();
        }
        if (mEZPlayer != null) {
            PictureThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mConstraintLoading.setVisibility(GONE);
                    mConstraintError.setVisibility(GONE);
                    mConstraintCamera.setVisibility(GONE);
                    mConstraintCameraOpen.setVisibility(GONE);
                    mConstraintOffline.setVisibility(GONE);

                }
            });
        }
    }

    //播放失败
    private void handlePlayFail() {
        // The error overlay is shown only while a player object exists.
        playbackStatus = 2;
        if (mEZPlayer != null) {
            PictureThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mConstraintError.setVisibility(VISIBLE);
                    mConstraintLoading.setVisibility(GONE);
                    Log.i("TAG", "run: " + "--------------123");
                }
            });
        }
    }

    //Eventbus通知处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(@NonNull MessageEvent messageEvent) {
        // Events need a deviceSerial string; a missing key throws JSONException, which the catch
        // below logs, and then nothing else happens.
        try {
            JSONObject data = messageEvent.getData();
            String action = messageEvent.getAction();
            String deviceSerial = data.getString("deviceSerial");
            Log.e("CameraFragment deviceSerial", deviceSerial);
            switch (action) {
                case "device":
                    String attribute = data.getString("attribute");
                    JSONObject res = new JSONObject();
                    // Only events for the litter-box serial are handled, not those for the camera
                    // serial. MicCtrl re-reads the microphone, DeviceStatusMsg refreshes status
                    // and figures, and VideoCtrl is ignored.
                    if (deviceSerial.equals(device_model.getDeviceSerial())) {
                        Log.e("socketIO", attribute);
                        switch (attribute) {
                            case "VideoCtrl":
                                break;
                            case "MicCtrl":
                                GetMicCtrl();
                                break;
                            case ("DeviceStatusMsg"):
                                devicesStatus();
                                devicesToiletDataDoData();
                                break;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * As a sticky subscriber, this method also receives an UpdateState posted before the fragment
     * registered, and it refreshes camera status and the usage figures.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetDeviceMessage(@NonNull DeviceMessageEvent messageEvent) {
        String propIdentifier = messageEvent.getPropIdentifier();
        switch (propIdentifier) {
            case ("UpdateState"):
                devicesStatus();
                devicesToiletDataDoData();
                break;
        }
    }

    //获取设备状态
    private void devicesStatus() {
        // Queries the camera serial, so before devicesInfo succeeds it sends the empty string.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", cameraDeviceSerial);
        params = ApiClient.createParam(params);
        apiService.devicesStatus(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DeviceStatusModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(DeviceStatusModel deviceStatusModel) {
                try {
                    // The member type is re-read on every reply, before the code check, so
                    // permission follows the latest family role.
                    getMemberType();
                    if (deviceStatusModel.getCode().equals("200")) {
                        status = deviceStatusModel.getData().getStatus();
                        // Status 0 leaves only the offline overlay visible. Any other value hides
                        // it and runs initApi, which drives the rest of the camera setup.
                        if (status == 0) {
                            mConstraintLoading.setVisibility(GONE);
                            mConstraintCamera.setVisibility(GONE);
                            mConstraintCameraOpen.setVisibility(GONE);
                            mConstraintError.setVisibility(GONE);
                            mConstraintOffline.setVisibility(VISIBLE);
                        } else {
                            mConstraintOffline.setVisibility(GONE);
                            initApi();
                        }
                    } else {
                        // A non-200 code shows the server message and leaves the overlays
                        // unchanged.
                        CustomToast.showCustomToast(mActivity, deviceStatusModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }
        });
    }

    //获取设备信息
    private void devicesInfo() {
        // Uses the litter-box serial and takes the first camera in the reply's camera list. If
        // that list is empty, no status request follows and the loading overlay stays up.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params = ApiClient.createParam(params);
        apiService.devicesInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DeviceInfoModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(DeviceInfoModel deviceInfoModel) {
                if (deviceInfoModel.getCode().equals("200")) {
                    deviceDetails = deviceInfoModel.getData();
                    if (deviceDetails != null && !deviceDetails.getCameraList().isEmpty()) {
                        cameraDeviceSerial = deviceDetails.getCameraList().get(0).getDeviceSerial();
                        devicesStatus();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }
        });
    }

    //用户的权限
    private void getMemberType() {
        // Member type 2 denies control and any other value allows it; a non-200 reply keeps the
        // previous permission.
        Map<String, Object> params = new HashMap<>();
        params.put("familyId", device_model.getFamilyId());
        params = ApiClient.createParam(params);
        apiService.memberType(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<MemberTypeModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(MemberTypeModel memberTypeModel) {
                try {
                    if (memberTypeModel.getCode().equals("200")) {
                        if (memberTypeModel.getData().getMemberType() != 2) {
                            isHavePermission = true;
                        } else {
                            isHavePermission = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }
        });
    }

    //获取摄像头计划
    private void GetVideoPlan() {
        // Every property request here uses the same header set and differs only in propIdentifier
        // and method. GET requests send the serialized empty map as body, and the reply is routed
        // by the same identifier.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", cameraDeviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "VideoPlan");
        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "VideoPlan");
    }

    //获取监听权限
    private void GetVideoCtrl() {
        // The reply's boolean decides between the plan check and the camera-open overlay.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", cameraDeviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "VideoCtrl");
        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "VideoCtrl");
    }

    //临时监听权限
    public void SetGeneralCmd() {
        // Goes to the action endpoint rather than the property endpoint, with actionIdentifier
        // GeneralCmd and a literal body of "1".
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", cameraDeviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("actionIdentifier", "GeneralCmd");
        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapAction, "PUT", ParseJsonUtils.getHeadersStr(headers), "1", "GeneralCmd");
    }

    //补光灯获取
    private void GetLightSwitch() {
        // Reads the fill-light value that the LightSwitch GET branch turns into lightSwitch and
        // the icon.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", cameraDeviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "LightSwitch");
        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "LightSwitch");
    }

    //补光灯切换
    private void SetLightSwitch(int lightValue) {
        // The body is the number as text, for example "1" to turn on and "0" to turn off.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", cameraDeviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "LightSwitch");
        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), lightValue + "", "LightSwitch");
    }

    //获取声音
    private void GetMicCtrl() {
        // Read at startup, after each MicCtrl PUT reply and on MicCtrl socket events.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", cameraDeviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "MicCtrl");
        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "MicCtrl");
    }

    //切换声音
    private void SetMicCtrl(boolean micCtrl) {
        // The body is "true" or "false", taken from the boolean.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", cameraDeviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "MicCtrl");
        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), micCtrl + "", "MicCtrl");
    }

    /**
     * Wraps the target path, method, header string and body into one parameter map for a single
     * generic control endpoint. The reply is routed by method and by propIdentifier, which is
     * never sent by itself.
     */
    private void devicesControl(String url, String method, String headersStr, String bodyStr, String propIdentifier) {
        Map<String, Object> control = new HashMap<>();
        control.put("url", url);
        control.put("method", method);
        control.put("headers", headersStr);
        control.put("body", bodyStr);
        control = ApiClient.createParam(control);
        apiService.devicesControl(control).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Map<String, Object>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(Map<String, Object> response) {
                try {
                    Gson gson = new Gson();
                    // The response is turned back into JSON only for logging and for the error log
                    // below.
                    String json = gson.toJson(response);
                    Log.e("物模型操作", propIdentifier + "--Posts: " + json);
                    Log.e("物模型操作", "method: " + method);
                    Log.e("物模型操作", "headers: " + headersStr);
                    Log.e("物模型操作", "body: " + bodyStr);

                    //code为200，代表正常，服务器返回正确的数据
                    if (response.get("code").equals("200")) {
                        Map<String, Object> data = (Map<String, Object>) response.get("data");

                        switch (method) {
                            case "GET":
                                Map<String, Object> meta;
                                // A GET reply without an inner data value ends here and changes
                                // nothing.
                                if (data.get("data") == null) {
                                    return;
                                }

                                switch (propIdentifier) {
                                    case "VideoPlan":
                                        VideoPlanList.clear();
                                        if (data.get("data") != null) {
                                            VideoPlanList = (List<String>) data.get("data");
                                            // Entries that are null, empty or start with "0" are
                                            // dropped before any match.
                                            VideoPlanList.removeIf(s -> s == null || s.isEmpty() || s.startsWith("0"));
                                        }
                                        boolean hasWholeDayPlan = false;
                                        // An entry exactly equal to this fixed plan string starts
                                        // playback with no time-window check.
                                        if (VideoPlanList.stream().anyMatch(t -> t.equals("17f00000000_VP"))) {
                                            hasWholeDayPlan = true;
                                        }
                                        if (hasWholeDayPlan) {
                                            playbackStatus = 3;
                                            startRealPlay();
                                            mConstraintCamera.setVisibility(GONE);
                                        } else {
                                            // The first entry for which DateUtil.isInPlanTime is
                                            // true starts playback. If the filtered list is empty,
                                            // nothing matches, so the camera overlay is shown and
                                            // the player is stopped.
                                            boolean inPlanTime = false;
                                            for (String string : VideoPlanList) {
                                                if (DateUtil.isInPlanTime(string)) {
                                                    playbackStatus = 3;
                                                    startRealPlay();
                                                    mConstraintCamera.setVisibility(GONE);
                                                    inPlanTime = true;
                                                    break;
                                                }
                                            }
                                            if (!inPlanTime) {
                                                playbackStatus = 2;
                                                mConstraintCamera.setVisibility(VISIBLE);
                                                mConstraintLoading.setVisibility(GONE);
                                                stopRealPlay();
                                            }
                                        }
                                        break;
                                    case "VideoCtrl":
                                        // True hides the camera-open overlay and goes on to the
                                        // plan check; false shows that overlay and stops playback.
                                        videoStatus = (boolean) data.get("data");
                                        if (videoStatus) {
                                            mConstraintCameraOpen.setVisibility(GONE);
                                            //获取摄像头计划
                                            GetVideoPlan();
                                        } else {
                                            mConstraintCameraOpen.setVisibility(VISIBLE);
                                            mConstraintLoading.setVisibility(GONE);
                                            stopRealPlay();
                                        }
                                        break;
                                    case "MicCtrl":
                                        // The device's value replaces the local toggle and is
                                        // applied to a running player's sound.
                                        microphoneStatus = (boolean) data.get("data");
                                        if (mEZPlayer != null) {
                                            if (microphoneStatus) {
                                                mEZPlayer.openSound();
                                            } else {
                                                mEZPlayer.closeSound();
                                            }
                                        }
                                        Glide.with(mActivity).load(microphoneStatus ? R.mipmap.device_detail_154 : R.mipmap.device_detail_153).into(mIvMicrophone);
                                        break;
                                    case "LightSwitch":
                                        // Gson reads the number as a Double.
                                        lightSwitch = ((Number) data.get("data")).intValue();
                                        // The icon rule is the same as in the fill-light click.
                                        Glide.with(mActivity).load(lightSwitch == 0 ? R.mipmap.device_detail_151 : R.mipmap.device_detail_152).into(mIvFillLight);
                                        break;
                                }
                                break;
                            case "PUT":
                                meta = (Map<String, Object>) data.get("meta");
                                switch (propIdentifier) {
                                    // A temporary-listening confirmation starts playback at once,
                                    // with no plan check.
                                    case "GeneralCmd":
                                        playbackStatus = 3;
                                        mConstraintCameraOpen.setVisibility(GONE);
                                        mConstraintLoading.setVisibility(VISIBLE);
                                        startRealPlay();
                                        break;
                                    case "MicCtrl":
                                        // A confirmed microphone change is read back so the flag
                                        // and icon match the device.
                                        GetMicCtrl();
                                        break;
                                    case "VideoCtrl":
                                        break;
                                }
                                break;
                        }
                    } else {
                        // A failed control reply shows the server message and writes the headers
                        // and the whole response to the log file.
                        CustomToast.showCustomToast(mActivity, response.get("msg") + "", Gravity.CENTER, 0, 0, 0);
                        Common.saveLogToFile("物模型headers:" + headersStr);
                        Common.saveLogToFile("物模型res:" + json);
                    }
                } catch (Exception e) {
                    // Cast or null errors while parsing the reply are only printed, and the views
                    // keep their previous state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A network failure on any control request shows the same network-error toast.
                CustomToast.showCustomToast(mActivity, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
            }
        });
    }

    //猫砂盆使用情况
    private void devicesToiletDataDoData() {
        // Asks for today's figures, with the date formatted as year-month-day in the default
        // locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("doDate", dateFormat.format(new Date()));
        params = ApiClient.createParam(params);
        apiService.devicesToiletDataDoData(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DeviceToiletDataDoDataModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(@NonNull DeviceToiletDataDoDataModel deviceToiletDataDoDataModel) {
                // A reply without figures (an error code) leaves the last ones shown.
                if (deviceToiletDataDoDataModel.getData() == null) return;
                //使用次数
                mStr1.setText(String.format(getString(R.string.pet_text_petToiletCountCompare), deviceToiletDataDoDataModel.getData().getNum()));

                //距离上次
                String extractTime = String.format(getString(R.string.common_text_time), DateUtil.extractTime(getActivity(), deviceToiletDataDoDataModel.getData().getDateTime()));
                // DateUtil.extractTime turns the last-use time into text, and that text goes into
                // the time format string.
                mStr2.setText(extractTime);

                //平均使用时间
                int num = (int) Double.parseDouble(deviceToiletDataDoDataModel.getData().getAvgDuration());
                // The average in seconds is cut down to a whole number, then split. For example,
                // "125.7" gives 125, which shows as 2′5″, while "45" shows as 45″ with no minutes
                // part.
                int min = num / 60;
                int sec = num % 60;
                if (min > 0) {
                    mStr3.setText(min + "′" + sec + "″");
                } else {
                    mStr3.setText(sec + "″");
                }

                //比较上一次
                //判断 Double.parseDouble 的结果是否为 0
                if (Double.parseDouble(deviceToiletDataDoDataModel.getData().getAvgDuration()) == 0) {
                    mStr4.setText("-");
                } else {
                    // 四舍五入到整数
                    int value1 = (int) Math.round(Double.parseDouble(deviceToiletDataDoDataModel.getData().getAvgDuration()));
                    int value2 = (int) Math.round(Double.parseDouble(deviceToiletDataDoDataModel.getData().getAvgDuration2()));
                    int result = value1 - value2;
                    Drawable leftDrawable = null;
                    if (result > 0) {
                        leftDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.common_up_icon_1);
                    } else if (result < 0) {
                        leftDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.common_down_icon_4);
                    } else {
                        // result == 0，不设置左侧 Drawable
                        leftDrawable = null;
                    }
                    // A null drawable clears any arrow left from an earlier reply.
                    mStr4.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                    mStr4.setText(Math.abs(result) + "″");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Errors are only logged, and the previous figures stay on screen.
                Log.e("devicesToiletDataDoData", "Error: " + e.getMessage());
            }
        });
    }

    //播放回调
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Every code is logged. Only 103 (failure) and 102 (success) change state. Returning false
        // lets the Handler's own handleMessage also run.
        Log.e("播放结果", "萤石状态码：" + msg.what);
        Common.saveLogToFile("萤石状态码：" + msg.what);
        switch (msg.what) {
            case 103:
                Common.saveLogToFile("播放失败：" + msg.what);
                Log.e("播放结果", "播放失败：" + msg.what);
                handlePlayFail();
                break;
            case 102:
                Common.saveLogToFile("播放成功：" + msg.what);
                Log.e("播放结果", "播放成功：" + msg.what);
                handlePlaySuccess();
                // The microphone flag is applied to the player again after the success handler has
                // run.
                if (mEZPlayer != null) {
                    if (microphoneStatus) {
                        mEZPlayer.openSound();
                    } else {
                        mEZPlayer.closeSound();
                    }
                }
        }
        return false;
    }

    /**
     * Left empty, because the holder is set on the player directly in startRealPlay.
     */
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {

    }

    /**
     * Size changes need no handling here.
     */
    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Surface teardown is handled through stopRealPlay, onPause and onDestroy, not here.
     */
    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

    }
}
