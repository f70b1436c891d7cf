/*
 * Shows one camera device full screen over a player shared through PlayerManager, and sends device
 * property and action requests to a backend. Each onResume reads the device from the intent, binds
 * the player's surface, and fetches the microphone and fill-light state through devicesControl.
 * startRealPlay gives the player mHandler, so play results arrive in handleMessage on the main
 * thread, which switches the loading and error overlays. The quality change also reports back
 * through mHandler and leads to a stop and a delayed restart. Clicks start screenshots, local
 * recording, quality changes, refresh and, for litter-box devices, two action commands. SDK and
 * file work runs on new threads, and view updates go back through runOnUiThread.
 */
package com.brirolio.view.devicedetail.camera;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.brirolio.common.MyApplication;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.PlayerManager;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.TimerUtil;
import com.jaeger.library.StatusBarUtil;
import com.shawnlin.numberpicker.NumberPicker;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlayer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own SurfaceHolder callback and the Handler.Callback behind mHandler, so
 * surface events and player messages both end up in this class.
 */
public class FullScreenGeneralCameraActivity extends BaseActivity implements SurfaceHolder.Callback, Handler.Callback {

    @Override
    protected int getLayoutResID() {
        // BaseActivity asks for this layout resource.
        return R.layout.activity_full_screen_general_camera;
    }

    /**
     * Set to the activity itself; worker threads use it for toasts, dialogs and the content
     * resolver.
     */
    private Context mContext = this;
    /**
     * One service instance per activity; every call in devicesControl goes through it.
     */
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Only GET subscriptions are added here (see onSubscribe in devicesControl), and onDestroy
     * clears them, so a pending GET result is dropped once the activity is destroyed; PUT requests
     * are not tracked.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * initData replaces this on every onResume with the serialized "device_model" intent extra;
     * its serial goes into every device request and into the setVideoLevel call.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * Channel passed to setVideoLevel; nothing in this class changes it.
     */
    private int channelNo = 1;

    /**
     * Holder of mSurfaceView; it is fetched again in initUI, startRealPlay and bindExistingPlayer
     * before each use.
     */
    private SurfaceHolder mRealPlaySh = null;
    /**
     * The player is taken from PlayerManager in initData rather than built here, so it can be
     * null; most player methods here check it first.
     */
    private EZPlayer mEZPlayer = null;
    /**
     * Built in initUI on the main thread with this as callback, so sendMessage calls from worker
     * threads are handled on the main thread in handleMessage.
     */
    private Handler mHandler = null;

    /**
     * ButterKnife fills these fields in initUI; nothing may touch them before that call.
     */
    @BindView(R.id.iv_fill_light)
    ImageView mIvFillLight;
    @BindView(R.id.iv_microphone)
    ImageView mIvMicrophone;
    @BindView(R.id.constraint_loading)
    ConstraintLayout mConstraintLoading;
    @BindView(R.id.loading_img)
    LottieAnimationView mLoadingImg;
    @BindView(R.id.constraint_error)
    ConstraintLayout mConstraintError;
    @BindView(R.id.constraint_top)
    ConstraintLayout mConstraintTop;
    @BindView(R.id.constraint_bottom)
    ConstraintLayout mConstraintBottom;
    @BindView(R.id.constraint_bottom_cat_litter_action)
    ConstraintLayout mConstraintBottomCatLitterAction;
    @BindView(R.id.constraint_timer)
    ConstraintLayout mConstraintTimer;
    @BindView(R.id.tv_timer)
    TextView mTvTimer;
    @BindView(R.id.iv_stop_recording)
    ImageView mIvStopRecording;

    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_device_state)
    TextView mTvDeviceState;
    @BindView(R.id.realplay_sv)
    SurfaceView mSurfaceView;
    @BindView(R.id.tv_articulation)
    TextView mTvArticulation;
    /**
     * Set to 2 when playback stops or fails and to 3 after a play-success message; only this class
     * writes it.
     */
    public int playStatus = 2;

    /**
     * Mirrors the device's MicCtrl value. handlePlaySuccess and the MicCtrl GET result apply it to
     * the player's sound.
     */
    public boolean microphoneStatus = false;

    /**
     * A click toggles it between 0 and 1, while a LightSwitch GET stores whatever integer the
     * device returns; 0 shows one icon and any other value shows the other.
     */
    private int lightSwitch = 0;
    /**
     * Holds an EZVideoLevel value from getVideoLevel() and is compared against those constants. It
     * starts at 2 and keeps its value whenever setVideoLevel throws.
     */
    private int flowPattern = 2;
    /**
     * Set only on the worker thread after startLocalRecordWithFile returns true;
     * stopRealPlayRecord clears it, and it gates stopLocalRecord.
     */
    private boolean isRecording = false;
    /**
     * Number of portions, 1 to 3, taken from the picker index plus one and sent as the
     * AutomaticSand body.
     */
    private int AutomaticSandNum = 1;
    /**
     * Read from the "sdf" boolean extra, default false; it decides whether the bottom action bar
     * is visible.
     */
    private boolean isCatLitterBox = false;//是否是猫砂盆

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup is left to onResume, so it runs again each time the activity comes back to the
        // foreground.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData must come first: initUI reads device_model for the name, and initApi needs its
        // serial for the requests.
        initData();
        initUI();
        initApi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the shared player's surface is detached here; playback itself is not stopped on
        // pause.
        PlayerManager.getInstance().unbindSurface();
    }

    @Override
    protected void onDestroy() {
        // A visible stop button means the recording UI is active, so the timer is stopped before
        // leaving.
        if (mIvStopRecording != null && mIvStopRecording.getVisibility() == View.VISIBLE) {
            TimerUtil.stopTimer();
        }
        // Ends a local recording still flagged in isRecording before the disposables are cleared
        // and the activity is torn down.
        stopRealPlayRecord();
        mDisposables.clear();
        super.onDestroy();
    }

    private void initUI() {
        // Runs on every resume and must come before any view access below.
        ButterKnife.bind(this);

        // Status and navigation bars are set to black, then the status bar is made translucent
        // over the content.
        StatusBarUtil.setColor(this, Color.parseColor("#000000"), 0);
        getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        mTvDeviceName.setText(device_model.getDeviceName());
        // The state text always shows the online string, whatever the device's state.
        mTvDeviceState.setText(getString(R.string.petDryer_text_onLine));

        // The loading animation plays from a bundled JSON asset; mConstraintLoading decides
        // whether it is seen.
        mLoadingImg.setAnimation("common_loading.json");
        mLoadingImg.playAnimation();

        // A new Handler is created on each resume, and startRealPlay hands it to the player.
        mHandler = new Handler(this);
        mRealPlaySh = mSurfaceView.getHolder();
        mRealPlaySh.addCallback(this);

        // If the surface is already valid, for example when returning from another screen, it is
        // bound right away; otherwise binding waits for surfaceCreated.
        if (mRealPlaySh.getSurface() != null && mRealPlaySh.getSurface().isValid()) {
            PlayerManager.getInstance().bindSurface(mRealPlaySh);
        }

        // The litter-box action bar is shown only when the "sdf" extra was true.
        mConstraintBottomCatLitterAction.setVisibility(isCatLitterBox ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // If the extra is missing, the cast gives null and the later getDeviceName and
        // getDeviceSerial calls fail.
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        isCatLitterBox = getIntent().getBooleanExtra("sdf", false);
        // The player reference is refreshed from PlayerManager on every resume.
        mEZPlayer = PlayerManager.getInstance().getPlayer();
    }

    private void initApi() {
        // Two GET requests are started; their results later set microphoneStatus, lightSwitch and
        // both icons in devicesControl's onSuccess.
        GetMicCtrl();
        GetLightSwitch();
    }

    /**
     * Rebinds the surface to the shared player and applies the current microphone state; without a
     * player it shows a toast and closes the activity.
     */
    private void bindExistingPlayer() {
        mEZPlayer = PlayerManager.getInstance().getPlayer();
        if (mEZPlayer != null) {
            // 重新绑定SurfaceView
            mRealPlaySh = mSurfaceView.getHolder();
            PlayerManager.getInstance().bindSurface(mSurfaceView.getHolder());
            // 添加SurfaceHolder回调
            mRealPlaySh.addCallback(this);

            if (microphoneStatus) {
                mEZPlayer.openSound();
            } else {
                mEZPlayer.closeSound();
            }
        } else {
            Toast.makeText(this, "播放器未初始化", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 分辨率
     */
    private void showArticulationDialog() {
        // Builds a bottom sheet with two options: the first is HD and the second is fluent.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_articulation_view, null);
        centerDialog.setContentView(view);

        TextView tv_resolution_1 = view.findViewById(R.id.tv_resolution_1);
        TextView tv_resolution_2 = view.findViewById(R.id.tv_resolution_2);
        TextView title_name = view.findViewById(R.id.title_name);
        RelativeLayout mRelativeLayout = view.findViewById(R.id.close_btn);

        title_name.setText(getString(R.string.petFeeder_text_switchingResolution));

        // The option matching the current flowPattern gets the first color and the other option
        // the second. For any other level, both keep the colors from the layout.
        if (flowPattern == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
            tv_resolution_1.setTextColor(Color.parseColor("#FF7A47"));
            tv_resolution_2.setTextColor(Color.parseColor("#383231"));
        } else if (flowPattern == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
            tv_resolution_1.setTextColor(Color.parseColor("#383231"));
            tv_resolution_2.setTextColor(Color.parseColor("#FF7A47"));
        }

        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        tv_resolution_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right away; the level change finishes on its own thread and
                // reports through mHandler.
                setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
                centerDialog.cancel();
            }
        });
        tv_resolution_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
                centerDialog.cancel();
            }
        });


        // CommonDialog places the window at the bottom before it is shown.
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * 设置清晰度
     */
    private void setQualityMode(EZConstants.EZVideoLevel videoLevel) {
        // Does nothing without a player. Otherwise the SDK call runs on a new thread, and the
        // result returns as message 105 on success or 106 on a BaseException.
        if (mEZPlayer == null) return;

        new Thread(() -> {
            try {
                // ApiUtils.isDomesticEnvironment picks between the domestic SDK instance and the
                // global one; both get the same serial, channel and level.
                if (ApiUtils.isDomesticEnvironment()) {
                    Common.saveLogToFile("国内环境");
                    MyApplication.getOpenSDK().setVideoLevel(device_model.getDeviceSerial(), channelNo, videoLevel.getVideoLevel());
                } else {
                    Common.saveLogToFile("国外环境");
                    MyApplication.getGlobalSDK().setVideoLevel(device_model.getDeviceSerial(), channelNo, videoLevel.getVideoLevel());
                }

                // flowPattern changes only after the SDK call returns without throwing, and before
                // 105 is posted, so setVideoLevel reads the new value on the main thread.
                flowPattern = videoLevel.getVideoLevel();
                Message msg = Message.obtain();
                msg.what = 105;
                mHandler.sendMessage(msg);
            } catch (BaseException e) {
                e.printStackTrace();
                // handleMessage has no case for 106, so this message is only logged there.
                Message msg = Message.obtain();
                msg.what = 106;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 设置视频模式成功处理
     */
    private void handleSetVideoModeSuccess() {
        // 1. 更新UI显示
        setVideoLevel();

        // 2. 重新启动视频播放
        stopRealPlay();
        // startRealPlay calls stopRealPlay again before starting, so this path stops the player
        // twice. The restart is posted to run 500 ms after the stop.
        mHandler.postDelayed(() -> {
            // The 500 ms wait can outlast the activity, so the restart is skipped once it is
            // finishing.
            if (!isFinishing()) {
                startRealPlay();
            }
        }, 500);
    }

    /**
     * 根据mode值来显示模式的名称
     */
    private void setVideoLevel() {
        // The label is left unchanged when there is no player; otherwise flowPattern is matched
        // against four EZVideoLevel constants.
        if (mEZPlayer == null) return;
        if (flowPattern == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
            //流畅
            mTvArticulation.setText(getString(R.string.petFeeder_text_articulation_fluency));
        } else if (flowPattern == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
            //标清
            mTvArticulation.setText("标清");
        } else if (flowPattern == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
            //高清
            mTvArticulation.setText(getString(R.string.petFeeder_text_articulation_highDefinition));
        } else if (flowPattern == EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR.getVideoLevel()) {
            //超清
            mTvArticulation.setText("超清");
        } else {
            // Any level other than the four checked above shows this fallback text.
            mTvArticulation.setText("unknown");
        }
    }

    // 视频播放方法
    private void startRealPlay() {
        // 先停止当前播放
        stopRealPlay();
        // runOnUiThread runs this at once on the main thread or posts it from a worker thread; the
        // loading view stays up until a 102 or 103 message arrives.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConstraintLoading.setVisibility(View.VISIBLE);
                mConstraintError.setVisibility(View.GONE);

            }
        });
        try {
            // The holder and mHandler are attached before playback starts, so play results reach
            // handleMessage.
            mRealPlaySh = mSurfaceView.getHolder();
            mRealPlaySh.addCallback(this);
            mEZPlayer.setSurfaceHold(mRealPlaySh);
            mEZPlayer.setHandler(mHandler);
            // 在后台线程中开始播放
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Starting runs on its own thread. A failure is only logged, and the
                        // overlays then change only through handler messages.
                        mEZPlayer.startRealPlay();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Common.saveLogToFile(e.getMessage());
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            Common.saveLogToFile(e.getMessage());

        }
    }

    // 停止播放方法
    private void stopRealPlay() {
        // Without a player nothing happens, and playStatus keeps its value.
        if (mEZPlayer != null) {
            //停止播放前，隐藏进度条
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mConstraintLoading.setVisibility(View.GONE);
                }
            });

            // The surface is detached before the stream is stopped.
            mEZPlayer.setSurfaceHold(null);
            mEZPlayer.stopRealPlay();
            playStatus = 2;
        }
    }

    // 播放状态回调
    private void handlePlaySuccess() {
        // A new stream does not carry the sound setting over, so the current microphoneStatus is
        // applied each time playback succeeds.
        playStatus = 3;
        if (microphoneStatus) {
            mEZPlayer.openSound();
        } else {
            mEZPlayer.closeSound();
        }

        // 更新UI（必须在主线程）
        if (mEZPlayer != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mConstraintLoading.setVisibility(View.GONE);
                    mConstraintError.setVisibility(View.GONE);

                }
            });
        }
    }

    // 播放失败回调
    private void handlePlayFail() {
        // Marks the stream as not playing; the error view with the refresh button becomes visible.
        playStatus = 2;

        // 更新UI（必须在主线程）
        if (mEZPlayer != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mConstraintError.setVisibility(View.VISIBLE);
                    mConstraintLoading.setVisibility(View.GONE);

                }
            });
        }
    }

    private void onScreenshot() {

        // Without a player, a toast is shown and nothing is captured.
        if (mEZPlayer == null) {
            CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_finished_message_1), Gravity.CENTER, 0, 0, Toast.LENGTH_SHORT);
            return;
        }

        new Thread() {

            @Override
            public void run() {
                //截图
                Bitmap bmp = mEZPlayer.capturePicture();
                // A null capture skips saving and shows the failure toast.
                if (null != bmp) {
                    try {
                        // 1. 生成文件名
                        String fileName = "screenshot_" + System.currentTimeMillis() + ".jpg";

                        // From Android 10 the image is inserted through MediaStore under Pictures
                        // with no file path; older versions write a file into the public Pictures
                        // directory and then scan it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // 2. Android 10+ 使用 MediaStore API
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            values.put(MediaStore.Images.Media.RELATIVE_PATH,
                                    Environment.DIRECTORY_PICTURES + "/HOMERUN");

                            Uri uri = mContext.getContentResolver()
                                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                            // A null uri means the row was not created; that throws IOException,
                            // which the catch below turns into the failure toast.
                            if (uri != null) {
                                boolean saved = false;
                                try (OutputStream fos = mContext.getContentResolver().openOutputStream(uri)) {
                                    if (fos != null) {
                                        // JPEG at quality 100; saved stays false if the stream is
                                        // null or compress fails.
                                        saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                    }
                                } finally {
                                    // An unsaved entry is deleted so no empty image stays in the
                                    // gallery, then the IOException below reaches the failure
                                    // toast.
                                    if (!saved) {
                                        mContext.getContentResolver().delete(uri, null, null);
                                    }
                                }
                                if (!saved) {
                                    throw new IOException("Image not written");
                                }
                            } else {
                                throw new IOException("Image entry not created");
                            }
                        } else {
                            // 3. Android 9- 传统文件存储方式
                            File pictureDir = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES);
                            File homerunDir = new File(pictureDir, "HOMERUN");

                            if (!homerunDir.exists()) {
                                // The mkdirs result is ignored; if the folder still doesn't exist,
                                // FileOutputStream throws and the catch shows the failure toast.
                                homerunDir.mkdirs();
                            }

                            File imageFile = new File(homerunDir, fileName);
                            FileOutputStream out = new FileOutputStream(imageFile);
                            // Same JPEG quality 100 as the MediaStore path.
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                            out.close();

                            // 4. 更新媒体库
                            MediaScannerConnection.scanFile(mContext,
                                    new String[]{imageFile.getAbsolutePath()}, null, null);
                        }

                        // The success toast is shown only after the write path finished without
                        // throwing.
                        runOnUiThread(() -> {
                            CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_theScreenshotHasBeenSavedToTheAlbum), Gravity.CENTER, 0, 0, Toast.LENGTH_SHORT);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(() -> {
                            CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_finished_message_2), Gravity.CENTER, 0, 0, Toast.LENGTH_SHORT);
                        });
                    } finally {
                        // The bitmap is recycled after both the success and the failure path once
                        // it has been captured.
                        if (bmp != null) {
                            bmp.recycle();
                        }
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_finished_message_2), Gravity.CENTER, 0, 0, Toast.LENGTH_SHORT);

                        }
                    });
                }

                super.run();
            }
        }.start();
    }

    //开始录制
    private void startRealPlayRecord() {
        if (mEZPlayer != null) {

            // The raw recording goes to the app's private files directory as "<current
            // millis>.mp4"; saveVideoToGallery later copies it into the gallery.
            String strRecordFile = getFilesDir().getPath() + "/" + System.currentTimeMillis() + ".mp4";
            // 在后台线程中启动录制
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 设置回调以获取录制文件
                    mEZPlayer.setStreamDownloadCallback(new EZOpenSDKListener.EZStreamDownloadCallback() {
                        @Override
                        public void onSuccess(String filePath) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("replay", "录制成功: " + filePath);
                                    Common.saveLogToFile("录制成功" + filePath);
                                    // 处理录制完成的视频文件
                                    saveVideoToGallery(filePath);
                                }
                            }).start();
                        }

                        @Override
                        public void onError(EZOpenSDKListener.EZStreamDownloadError error) {
                            Log.e("replay", "录制失败: " + error.name());
                            Common.saveLogToFile("录制失败" + error.name());
                        }
                    });

                    // Called on the worker thread; true sets isRecording and logs the path, false
                    // moves to handleRecordFail on the main thread.
                    boolean success = mEZPlayer.startLocalRecordWithFile(strRecordFile);

                    if (success) {
                        isRecording = true;
                        handleRecordSuccess(strRecordFile);
                    } else {
                        // The failure toast needs the main thread.
                        runOnUiThread(() -> handleRecordFail());
                    }
                }
            }).start();
        }
    }

    /**
     * Only logs the path; the recording UI was already switched in onClick.
     */
    private void handleRecordSuccess(String filePath) {
        Common.saveLogToFile("猫砂盆摄像头录像录制启动成功：" + filePath);
    }

    /**
     * Runs on the main thread because it shows a toast.
     */
    private void handleRecordFail() {
        CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_videoRecordingFailedToStart), Gravity.CENTER, 0, 0, Toast.LENGTH_SHORT);
        Common.saveLogToFile("猫砂盆摄像头-录像录制启动失败");
        // The failed start never set isRecording, so a stop happens here only if the flag is still
        // set from an earlier recording.
        if (isRecording) {
            stopRealPlayRecord(); // 如果启动失败且录制中，尝试停止
        }
    }

    // 保存到相册的方法
    private void saveVideoToGallery(String sourcePath) {
        // A missing source file is logged and nothing is copied.
        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            Log.e("saveVideo", "文件不存在: " + sourcePath);
            Common.saveLogToFile("猫砂盆摄像头-文件不存在" + sourcePath);
            return;
        }

        // 生成唯一文件名
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The gallery copy gets a new timestamp name, not the name of the private source file.
        String fileName = "video_" + timeStamp + ".mp4";

        // Android 10+ 使用 MediaStore API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the video is inserted through MediaStore under Movies in a fixed
            // subfolder; older versions copy the file into the public Movies directory and scan
            // it.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_MOVIES + "/HOMERUN_VIDEO");

            Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

            if (uri != null) {
                // Both streams close through try-with-resources; the file is copied in 1 KB
                // chunks.
                try (OutputStream out = getContentResolver().openOutputStream(uri);
                     FileInputStream in = new FileInputStream(sourceFile)) {
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.flush();

                    Log.e("saveVideo", "视频已保存: " + uri.toString());
                    Common.saveLogToFile("猫砂盆摄像头-视频已保存" + uri.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    // After an IOException the half-written MediaStore entry is deleted.
                    getContentResolver().delete(uri, null, null);
                }
            }
        } else {
            // Android 9- 传统文件操作
            File moviesDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MOVIES);
            File customDir = new File(moviesDir, "HOMERUN_VIDEO");
            if (!customDir.exists()) {
                // The mkdirs result is ignored; a missing folder makes FileOutputStream throw,
                // which the catch below only prints.
                customDir.mkdirs();
            }

            File destFile = new File(customDir, fileName);
            try (FileInputStream in = new FileInputStream(sourceFile);
                 FileOutputStream out = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();

                // 更新媒体库
                MediaScannerConnection.scanFile(this,
                        new String[]{destFile.getAbsolutePath()}, null, null);

                Log.e("saveVideo", "视频已保存到相册: " + destFile.getAbsolutePath());
                Common.saveLogToFile("视频已保存到相册: " + destFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //停止录制
    private void stopRealPlayRecord() {
        // The flag is cleared before stopLocalRecord, so a second call, for example the stop
        // button followed by onDestroy, does not stop twice.
        if (mEZPlayer != null) {
            if (isRecording) {
                isRecording = false;// 停止本地录像
                mEZPlayer.stopLocalRecord();
            }
        }
    }

    @OnClick({R.id.iv_stop_recording, R.id.constraint_action1, R.id.constraint_action2, R.id.left_botton, R.id.linear_screenshot,
            R.id.linear_video, R.id.linear_fill_light, R.id.linear_microphone, R.id.tv_articulation, R.id.tv_refresh})
    public void onClick(View view) {
        // Clicks that Utils.isFastClick counts as too fast are dropped for every button.
        if (Utils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.linear_video:
                // The top and bottom bars are hidden and the timer and stop button shown before
                // the recorder starts; that start is asynchronous and can still fail in
                // handleRecordFail.
                mConstraintTop.setVisibility(View.INVISIBLE);
                mConstraintBottom.setVisibility(View.INVISIBLE);
                mConstraintBottomCatLitterAction.setVisibility(View.GONE);
                mConstraintTimer.setVisibility(View.VISIBLE);
                mIvStopRecording.setVisibility(View.VISIBLE);
                TimerUtil.startTimer(mTvTimer);
                //开始录制
                startRealPlayRecord();
                break;
            case R.id.iv_stop_recording:
                // The bars are restored, and the action bar again follows isCatLitterBox.
                mConstraintTop.setVisibility(View.VISIBLE);
                mConstraintBottom.setVisibility(View.VISIBLE);
                mConstraintBottomCatLitterAction.setVisibility(isCatLitterBox ? View.VISIBLE : View.GONE);
                mConstraintTimer.setVisibility(View.INVISIBLE);
                mIvStopRecording.setVisibility(View.INVISIBLE);
                TimerUtil.stopTimer();
                // The saved toast appears before stopRealPlayRecord; the gallery copy happens
                // later in the download callback's onSuccess.
                CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_theVideoHasBeenSavedToTheAlbum), Gravity.CENTER, 0, 0, Toast.LENGTH_SHORT);
                stopRealPlayRecord();
                break;
            case R.id.linear_screenshot:
                onScreenshot();
                break;
            case R.id.linear_fill_light:
                // The local value and icon change first and then a PUT is sent; if the PUT
                // succeeds, GetLightSwitch reads the value back and replaces the local one.
                if (lightSwitch == 1) {
                    lightSwitch = 0;
                    CustomToast.showCustomToast(mContext, R.layout.toast_layout_type2, getString(R.string.petCamera_text_fillLight_close), Gravity.TOP, 0, 210, Toast.LENGTH_SHORT);
                } else {
                    lightSwitch = 1;
                    CustomToast.showCustomToast(mContext, R.layout.toast_layout_type2, getString(R.string.petCamera_text_fillLight_open), Gravity.TOP, 0, 210, Toast.LENGTH_SHORT);
                }
                Glide.with(mContext).load(lightSwitch == 0 ? R.mipmap.device_detail_147 : R.mipmap.device_detail_148).into(mIvFillLight);
                SetLightSwitch(lightSwitch);
                break;
            case R.id.linear_microphone:
                // The player's sound is not changed here; the GET that follows a successful PUT
                // applies it.
                if (microphoneStatus) {
                    microphoneStatus = false;
                    CustomToast.showCustomToast(mContext, R.layout.toast_layout_type2, getString(R.string.VF20_text_microphone_close), Gravity.TOP, 0, 210, Toast.LENGTH_SHORT);
                } else {
                    microphoneStatus = true;
                    CustomToast.showCustomToast(mContext, R.layout.toast_layout_type2, getString(R.string.VF20_text_microphone_open), Gravity.TOP, 0, 210, Toast.LENGTH_SHORT);
                }
                Glide.with(mContext).load(microphoneStatus ? R.mipmap.device_detail_150 : R.mipmap.device_detail_149).into(mIvMicrophone);


                SetMicCtrl(microphoneStatus);
                break;
            case R.id.tv_articulation:
                showArticulationDialog();
                break;
            case R.id.tv_refresh:
                // startRealPlay stops the current stream first, so refresh always gives a fresh
                // connection.
                startRealPlay();
                break;
            case R.id.constraint_action1:
                // Opens the portion picker; confirming it sends the AutomaticSand action.
                showAddNum();
                break;
            case R.id.constraint_action2:
                // Sends the ManualShovel action at once, without a confirmation dialog.
                SetManualShovel();
                break;
        }
    }

    //选择补砂份数(猫砂盆)
    private void showAddNum() {
        // Bottom-sheet picker for 1 to 3 portions; confirm sends the choice through
        // SetAutomaticSand.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_picker_action_view, null);
        centerDialog.setContentView(view);

        TextView mTv_title_name = view.findViewById(R.id.title_name);
        TextView mTv_cancel_btn = view.findViewById(R.id.cancel_btn);
        TextView mTv_submit_btn = view.findViewById(R.id.submit_btn);

        TextView mNoticeTv = view.findViewById(R.id.notice_tv);
        mNoticeTv.setVisibility(View.VISIBLE);
        mNoticeTv.setText(getString(R.string.catLitterBox_text_addSaidNotice));

        NumberPicker mTextPicker = view.findViewById(R.id.text_picker);
        mTv_cancel_btn.setText(getString(R.string.common_button_cancel));
        mTv_submit_btn.setText(getString(R.string.common_button_confirm));
        mTv_title_name.setText(getString(R.string.catLitterBox_title_pleaseSelectTheNumberOfSandReplenishmentParts));

        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);

        // Blocks focus on the picker's children so the value can't be typed in.
        mTextPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        //设置文字的大小
        mTextPicker.setSelectedTextSize(R.dimen.dp_24);
        mTextPicker.setTextSize(R.dimen.dp_12);
        //隐藏分割线
        mTextPicker.setDividerColor(Color.parseColor("#00000000"));
        //设置选择文字颜色
        mTextPicker.setSelectedTextColor(Color.parseColor("#383231"));
        mTextPicker.setTextColor(Color.parseColor("#666666"));


        //关闭弹框
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        mTv_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel resets the count to 1; the close button doesn't, but each new dialog
                // resets it anyway.
                AutomaticSandNum = 1;
                centerDialog.cancel();
            }
        });

        mTv_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the count chosen in the picker, or 1 if it was never moved.
                SetAutomaticSand(AutomaticSandNum);
                centerDialog.cancel();
            }
        });


        // Index i shows the label (i+1) followed by the localized suffix, so indices 0, 1 and 2
        // show 1, 2 and 3 portions.
        String[] strings = new String[3];
        for (int i = 0; i < 3; i++) {
            strings[i] = (i + 1) + getString(R.string.common_text_xCopies);
        }

        // Reset for each new dialog so the stored count matches the default index 0 chosen below.
        AutomaticSandNum = 1;

        mTextPicker.setMinValue(0);
        mTextPicker.setMaxValue(2);
        mTextPicker.setDisplayedValues(strings);//实际需要显示的值
        mTextPicker.setValue(0);//设置默认选中值

        //添加内容改变的监听
        mTextPicker.setOnValueChangedListener((NumberPicker picker, int oldVal, int newVal) -> {
            // Index to count: for example newVal 2 gives AutomaticSandNum 3.
            AutomaticSandNum = newVal + 1;
        });


        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    //补砂
    private void SetAutomaticSand(int AutomaticSandNum) {
        // These entries form the request headers; ParseJsonUtils.getHeadersStr turns them into the
        // string devicesControl forwards.
        Map<String, Object> param4 = new HashMap<>();
        param4.put("Content-Type", "application/json");
        param4.put("deviceSerial", device_model.getDeviceSerial());
        param4.put("localIndex", 0);
        param4.put("resourceCategory", "global");
        param4.put("domainIdentifier", "customDomain");
        param4.put("actionIdentifier", "AutomaticSand");
        // The body is the bare number as text, for example "2"; the last argument sets which toast
        // appears on success.
        devicesControl(Contacts.deviceOtapAction, "PUT", ParseJsonUtils.getHeadersStr(param4), "" + AutomaticSandNum, "AutomaticSand");
    }

    //手动铲屎
    private void SetManualShovel() {
        Map<String, Object> param4 = new HashMap<>();
        param4.put("Content-Type", "application/json");
        param4.put("deviceSerial", device_model.getDeviceSerial());
        param4.put("localIndex", 0);
        param4.put("resourceCategory", "global");
        param4.put("domainIdentifier", "customDomain");
        param4.put("actionIdentifier", "ManualShovel");
        Map<String, Object> param5 = new HashMap<>();
        param5.put("value", null);
        // The body is built from a map whose only entry is "value" mapped to null.
        devicesControl(Contacts.deviceOtapAction, "PUT", ParseJsonUtils.getHeadersStr(param4), ParseJsonUtils.getParamStr(param5), "ManualShovel");
    }

    //麦克风
    private void GetMicCtrl() {
        // Same header shape as the actions, but with propIdentifier in place of actionIdentifier
        // and sent to deviceOtapProp.
        Map<String, Object> param4 = new HashMap<>();
        param4.put("Content-Type", "application/json");
        param4.put("deviceSerial", device_model.getDeviceSerial());
        param4.put("localIndex", 0);
        param4.put("resourceCategory", "global");
        param4.put("domainIdentifier", "customDomain");
        param4.put("propIdentifier", "MicCtrl");
        Map<String, Object> param5 = new HashMap<>();
        // GET with a body made from an empty map; the response's data.data holds the current
        // MicCtrl value.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(param4), ParseJsonUtils.getParamStr(param5), "MicCtrl");
    }

    private void SetMicCtrl(boolean micCtrl) {
        Map<String, Object> param4 = new HashMap<>();
        param4.put("Content-Type", "application/json");
        param4.put("deviceSerial", device_model.getDeviceSerial());
        param4.put("localIndex", 0);
        param4.put("resourceCategory", "global");
        param4.put("domainIdentifier", "customDomain");
        param4.put("propIdentifier", "MicCtrl");
        Map<String, Object> param5 = new HashMap<>();
        // The body is "true" or "false"; a successful PUT triggers GetMicCtrl to read the value
        // back.
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(param4), "" + micCtrl, "MicCtrl");
    }

    //补光灯开关
    private void GetLightSwitch() {
        Map<String, Object> param4 = new HashMap<>();
        param4.put("Content-Type", "application/json");
        param4.put("deviceSerial", device_model.getDeviceSerial());
        param4.put("localIndex", 0);
        param4.put("resourceCategory", "global");
        param4.put("domainIdentifier", "customDomain");
        param4.put("propIdentifier", "LightSwitch");
        Map<String, Object> param5 = new HashMap<>();
        // The response's data.data holds a number that becomes lightSwitch.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(param4), ParseJsonUtils.getParamStr(param5), "LightSwitch");
    }

    private void SetLightSwitch(int FillLightSwitch) {
        Map<String, Object> param4 = new HashMap<>();
        param4.put("Content-Type", "application/json");
        param4.put("deviceSerial", device_model.getDeviceSerial());
        param4.put("localIndex", 0);
        param4.put("resourceCategory", "global");
        param4.put("domainIdentifier", "customDomain");
        param4.put("propIdentifier", "LightSwitch");
        Map<String, Object> param5 = new HashMap<>();
        // The body is the integer as text, "0" or "1" when it comes from the click handler.
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(param4), "" + FillLightSwitch, "LightSwitch");
    }

    //物模型操作
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        // Every device request goes through here: url, method, headers and body are wrapped into
        // one map and passed through ApiClient.createParam to a single endpoint.
        Map<String, Object> param1 = new HashMap<>();
        param1.put("url", url);
        param1.put("method", method);
        param1.put("headers", headers);
        param1.put("body", body);
        Map<String, Object> param2 = ApiClient.createParam(param1);

        // The request runs on the io scheduler and the result is handled on the main thread, so
        // the views can be changed in onSuccess.
        apiService.devicesControl(param2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        // Only GET subscriptions are kept for disposal; PUT results still arrive
                        // after onDestroy.
                        if (method.equals("GET")) {
                            mDisposables.add(d);
                        }
                    }

                    @Override
                    public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull Map<String, Object> DevicesControl) {
                        try {
                            // The whole response is turned back into JSON only for the logs.
                            String DevicesControlStr = new Gson().toJson(DevicesControl);
                            Log.e("物模型操作", propIdentifier + "--Posts: " + DevicesControlStr);
                            Log.e("物模型操作", "method: " + method);
                            Log.e("物模型操作", "headers: " + headers);
                            Log.e("物模型操作", "body: " + body);

                            // code is compared as the string "200"; if it is missing, the equals
                            // call throws and the catch below swallows the response.
                            if (DevicesControl.get("code").equals("200")) {
                                //200成功
                                Map<String, Object> data = (Map<String, Object>) DevicesControl.get("data");
                                switch (method) {
                                    case "PUT":
                                        Map<String, Object> meta = (Map<String, Object>) data.get("meta");
                                        // A successful PUT of LightSwitch or MicCtrl starts a GET
                                        // that reads the value back; the two actions only show a
                                        // toast.
                                        switch (propIdentifier) {
                                            case "LightSwitch"://补光灯开关
                                                GetLightSwitch();
                                                break;
                                            case "MicCtrl"://麦克风开关
                                                GetMicCtrl();
                                                break;
                                            case "ManualShovel"://铲屎指令
                                                CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_toast_action3), Gravity.CENTER, 0, 0, Toast.LENGTH_SHORT);
                                                break;
                                            case "AutomaticSand"://补砂指令
                                                CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_toast_action1), Gravity.CENTER, 0, 0, Toast.LENGTH_SHORT);
                                                break;
                                        }
                                        break;
                                    case "GET":
                                        // A response without a value returns early and leaves the
                                        // state and icons unchanged.
                                        if (data.get("data") == null) return;
                                        switch (propIdentifier) {
                                            case "LightSwitch"://补光灯开关
                                                // Gson reads the number as a Double. A value of
                                                // another type throws and the catch below leaves
                                                // lightSwitch as it was.
                                                lightSwitch = ((Number) data.get("data")).intValue();
                                                Glide.with(mContext).load(lightSwitch == 0 ? R.mipmap.device_detail_147 : R.mipmap.device_detail_148).into(mIvFillLight);

                                                break;
                                            case "MicCtrl"://麦克风开关
                                                // A non-boolean value throws ClassCastException; the
                                                // catch swallows it and microphoneStatus keeps its
                                                // old value.
                                                microphoneStatus = (boolean) data.get("data");
                                                // The sound is set at once if a player exists, and
                                                // set again by handlePlaySuccess on the next stream.
                                                if (mEZPlayer != null) {
                                                    if (microphoneStatus) {
                                                        mEZPlayer.openSound();
                                                    } else {
                                                        mEZPlayer.closeSound();
                                                    }
                                                }
                                                Glide.with(mContext).load(microphoneStatus ? R.mipmap.device_detail_150 : R.mipmap.device_detail_149).into(mIvMicrophone);
                                                break;
                                        }
                                        break;


                                }

                            } else {
                                //其他
                                CustomToast.showCustomToast(mContext, "" + DevicesControl.get("msg"), Gravity.CENTER, 0, 0, Toast.LENGTH_SHORT);
                                // Non-200 responses show the server's msg and log the headers and
                                // raw response.
                                Common.saveLogToFile("全屏摄像头物模型headers:" + headers);
                                Common.saveLogToFile("全屏摄像头物模型res:" + DevicesControlStr);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        // Every failed request, GET or PUT, shows the same generic network error
                        // toast.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, Toast.LENGTH_SHORT);

                    }

                });
    }

    //==========================callback=====================
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Every message is logged first, including codes with no case below.
        Log.e("播放结果", "---萤石状态码：" + msg.what);
        Common.saveLogToFile("猫砂盆摄像头萤石状态码：" + msg.what);
        switch (msg.what) {
            // 102 leads to handlePlaySuccess, which sets playStatus 3 and hides the overlays.
            case 102:
                Common.saveLogToFile("猫砂盆播放成功：" + msg.what);
                Log.e("播放结果", "---播放成功：" + msg.what);
                handlePlaySuccess();
                break;
            // 103 leads to handlePlayFail, which shows the error view.
            case 103:
                Common.saveLogToFile("---播放失败：" + msg.what);
                Log.e("播放结果", "---播放失败：" + msg.what);
                handlePlayFail();
                break;

            // 105 is sent by setQualityMode after the level change; it updates the label and
            // restarts the stream.
            case 105:
                // 清晰度设置成功
                handleSetVideoModeSuccess();
                break;

            default:
                break;
        }
        // Returning false also lets the Handler's own handleMessage run; mHandler is a plain
        // Handler, so that step adds nothing.
        return false;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Called when the surface first exists or is recreated; only onPause unbinds it, not
        // surfaceDestroyed.
        PlayerManager.getInstance().bindSurface(holder);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

    }
}
