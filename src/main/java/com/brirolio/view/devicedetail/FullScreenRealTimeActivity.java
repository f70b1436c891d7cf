/*
 * Shows one device's camera live in full screen and lets the user act on it. It attaches a player
 * shared through PlayerManager to a SurfaceView, starts and stops the stream, and reacts in
 * handleMessage on the main thread to the status codes the player sends. The controls toggle
 * sound, save screenshots, record clips that are later copied into the gallery, run two-way talk
 * with a microphone level waveform, switch resolution and send a manual-feed command. Device
 * properties are read and written through devicesControl, and its GET responses decide whether the
 * stream plays or the camera-off panel covers it. The fields mStatus, status1 and callStatus hold
 * the playing, sound and call state that these paths share, and onResume rebuilds the whole screen
 * from the intent each time it runs.
 */
package com.brirolio.view.devicedetail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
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
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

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
import com.brirolio.common.EzUtils;
import com.brirolio.common.MyApplication;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.PermissionHelper;
import com.brirolio.common.PlayerManager;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.RulerViewType2;
import com.brirolio.widget.TimerUtil;
import com.brirolio.widget.WaveformView;
import com.jaeger.library.StatusBarUtil;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlayer;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;

import net.center.blurview.ShapeBlurView;

/**
 * Implements three callbacks: the feed ruler reports its value through onValueSelected, the
 * surface holder reports a new surface through surfaceCreated, and the handler delivers player
 * status codes through handleMessage. All three change state in the fields below.
 */
public class FullScreenRealTimeActivity extends BaseActivity implements RulerViewType2.OnValueSelectedListener, SurfaceHolder.Callback, Handler.Callback {
    @BindView(R.id.realplay_sv)
    SurfaceView surfaceView;
    @BindView(R.id.constraint_right)
    ConstraintLayout constraintRight;
    @BindView(R.id.constraint_top)
    ConstraintLayout constraintTop;
    @BindView(R.id.constraint_bottom)
    ConstraintLayout constraintBottom;
    @BindView(R.id.tv_articulation)
    TextView tvArticulation;
    @BindView(R.id.loading_img)
    LottieAnimationView loadingImg;
    /**
     * The error, loading and camera-off panels are switched by startRealPlay, the play success and
     * fail handlers, the camera buttons and the property responses in devicesControl.
     */
    @BindView(R.id.constraint_error)
    ConstraintLayout mConstraintError;
    @BindView(R.id.constraint_loading)
    ConstraintLayout mConstraintLoading;
    @BindView(R.id.constraint_camera)
    ConstraintLayout mConstraintCamera;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    /**
     * Hang-up bar that replaces the top, right and bottom control bars while a voice call is
     * active.
     */
    @BindView(R.id.linear_hang_up)
    LinearLayout linearHangUp;
    @BindView(R.id.iv_sound_state)
    ImageView ivSoundState;
    /**
     * Besides ending a recording, the visibility of this button is what onDestroy checks to decide
     * that the record timer is still running.
     */
    @BindView(R.id.iv_stop_recording)
    ImageView ivStopRecord;
    @BindView(R.id.constraint_timer)
    ConstraintLayout constraintTimer;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.blurview)
    ShapeBlurView blurView;
    /**
     * Visible only between the talk-started code 113 and the talk-stopped code 115. While it is
     * visible the audio recording thread feeds it one level per buffer read.
     */
    @BindView(R.id.voiceWaveView)
    WaveformView waveformView;
    /**
     * Capture format for the level meter is 8000 Hz, mono, 16-bit PCM. Each sample is therefore
     * two bytes, and calculateAmplitude reads the buffer in byte pairs on that assumption.
     */
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int SAMPLE_RATE = 8000;
    /**
     * audioRecord and recordingThread are created together in startAudioRecording and torn down
     * together in stopAudioRecording. Neither is touched anywhere else.
     */
    private AudioRecord audioRecord;
    private Thread recordingThread;
    /**
     * Requested as a pair from the permission dialog. The microphone is needed for talk, and
     * storage for writes to the public picture and movie folders below Android 10.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private Context mContext = FullScreenRealTimeActivity.this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Holds only the subscriptions of GET property requests (see onSubscribe in devicesControl).
     * onDestroy clears it.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Replaced by the intent extra in initData, so the default instance lasts only until the first
     * resume.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    private SurfaceHolder mRealPlaySh = null;
    /**
     * Taken from PlayerManager rather than created here. This screen only attaches its surface and
     * handler to the player and starts or stops it.
     */
    private EZPlayer mEZPlayer = null;
    /**
     * Created in initUI with this activity as its callback. Player messages, the delayed restart
     * and the quality result therefore all arrive in handleMessage on the main thread.
     */
    private Handler mHandler = null;
    private CustomTouchListener mRealPlayTouchListener = null;
    /**
     * Last requested video level. It is HD until setQualityMode changes it and falls back to
     * FLUNET when a change throws. It drives both the highlight in the resolution dialog and the
     * articulation label.
     */
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;


    public static final int MSG_PLAY_UI_UPDATE = 200;
    public static final int MSG_CLOSE_PTZ_PROMPT = 203;
    public static final int MSG_HIDE_PTZ_ANGLE = 204;
    /**
     * Has a case in handleMessage. The other player codes handled there are written as bare
     * numbers.
     */
    public static final int MSG_REMOTELIST_CONNECTION_EXCEPTION = 4012;
    // 2 = stopped, 3 = playing
    public int mStatus = 2;
    // whether the live sound is on
    public boolean status1 = false;
    private String deviceSerial = "";
    /**
     * Channel number passed to setVideoLevel by setQualityMode.
     */
    private int channelNo = 1;
    /**
     * Set after startLocalRecordWithFile succeeds and cleared by stopRealPlayRecord. It keeps a
     * recording from being stopped twice.
     */
    private boolean isRecording = false;
    /**
     * Set true whenever an overlay, a call or a recording hides the control bars, and false when
     * the bars come back.
     */
    private boolean isAction = false;
    private boolean isOperationVisible = true;
    /**
     * A single snap helper, reused every time the feed dialog builds its ruler.
     */
    private LinearSnapHelper snapHelper = new LinearSnapHelper();
    /**
     * Portion count for manual feeding. It starts at 1, follows the ruler through onValueSelected,
     * keeps its value between dialog openings, and becomes the ManualFeed body.
     */
    private int FeedSizeNum = 1;
    /**
     * True while a voice call is active. It is also the loop condition of the audio recording
     * thread, so clearing it anywhere stops level sampling after the current read.
     */
    private boolean callStatus = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // AutoSize is stopped before super.onCreate runs. onPause restarts it and onResume stops
        // it again, so scaling stays off only while this screen is in front.
        AutoSizeConfig.getInstance().stop(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_full_screen_real_time;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AutoSizeConfig.getInstance().stop(this);
        // The whole setup runs on every resume, not just the first. The intent is read again, the
        // views are bound again, the surface callback is added again, and the permission dialog
        // appears again while the microphone is not granted.
        initData();
        initUI();
        initApi();
        initPermission();
    }

    @SuppressLint("SetTextI18n")
    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(FullScreenRealTimeActivity.this);
        // The full-screen window flag and the immersive sticky system UI flags together hide the
        // status and navigation bars. The SDK check only excludes devices older than KitKat.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // Loads the named Lottie asset and starts it for the loading panel.
        loadingImg.setAnimation("common_loading.json");
        loadingImg.playAnimation();
        // Handler(Callback) binds to the looper of the current thread, which is the main thread
        // here. It has to exist before startRealPlay hands it to the player.
        mHandler = new Handler(FullScreenRealTimeActivity.this);
        mRealPlaySh = surfaceView.getHolder();
        mRealPlaySh.addCallback(this);
        // If a valid surface already exists, for example on returning from pause, it is bound now.
        // Otherwise surfaceCreated binds it once the system creates one.
        if (mRealPlaySh.getSurface() != null && mRealPlaySh.getSurface().isValid()) {
            PlayerManager.getInstance().bindSurface(mRealPlaySh);
        }
        initEzPlay();
        tvDeviceName.setText(device_model != null ? device_model.getDeviceName() : "");
        // A call passed in through the intent shows the hang-up bar at once. The talk itself is
        // restarted only when code 102 reports the stream playing.
        if (callStatus) {
            linearHangUp.setVisibility(View.VISIBLE);
            constraintTop.setVisibility(View.GONE);
            constraintRight.setVisibility(View.GONE);
            constraintBottom.setVisibility(View.GONE);
            isAction = true;
        }
        // Icon 91 stands for sound on and 90 for sound off. The click handler and the MicCtrl
        // response use the same mapping.
        Glide.with(mContext)
                .load(status1 ? R.mipmap.device_detail_91 : R.mipmap.device_detail_90)
                .into(ivSoundState);
    }

    @Override
    protected void initData() {
         // Requires the device_model extra, because getDeviceSerial on the next line throws when
         // it is missing.
         device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
       deviceSerial = device_model.getDeviceSerial();
        // The caller's call and sound state arrive as extras. Both default to false when absent.
        callStatus = getIntent().getBooleanExtra("callStatus", false);
        status1 = getIntent().getBooleanExtra("status1", false);
        // Reuses whatever player instance PlayerManager holds at this moment.
        mEZPlayer = PlayerManager.getInstance().getPlayer();
    }

    protected void initApi() {
    }

    /**
     * Restarts the live stream on the surface.
     */
    private void startRealPlay() {
        // Stopping first detaches the surface and sets mStatus to 2, so every start begins from a
        // stopped player. mStatus returns to 3 when code 102 reaches handlePlaySuccess.
        stopRealPlay();
        // runOnUiThread runs the block at once when the caller is already on the UI thread. The
        // block shows the loading panel and hides the error and camera-off panels.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConstraintLoading.setVisibility(View.VISIBLE);
                mConstraintError.setVisibility(View.GONE);
                mConstraintCamera.setVisibility(View.GONE);
            }
        });

        try {
            // The holder is fetched again and the callback added again before each start. Surface
            // and handler are then handed to the player, so its status codes reach handleMessage.
            mRealPlaySh = surfaceView.getHolder();
            mRealPlaySh.addCallback(this);
            mEZPlayer.setSurfaceHold(mRealPlaySh);
            mEZPlayer.setHandler(mHandler);
            mEZPlayer.startRealPlay();
        } catch (Exception e) {
            e.printStackTrace();
            Common.saveLogToFile(e.getMessage());
        }
    }

    /**
     * Stops the live stream.
     */
    private void stopRealPlay() {
        // Does nothing without a player, and in that case mStatus keeps its current value.
        if (mEZPlayer != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mConstraintLoading.setVisibility(View.GONE);
                }
            });
            // The surface is detached before the stop call is made.
            mEZPlayer.setSurfaceHold(null);
            mEZPlayer.stopRealPlay();
            mStatus = 2;
        }
    }

    private void initEzPlay() {
        // Touch handling for the video surface. Pinch zoom is allowed only while playing (mStatus
        // 3), dragging is always refused, and a double tap is passed to changeZoomStatus.
        mRealPlayTouchListener = new CustomTouchListener() {
            @Override
            public boolean canZoom(float scale) {
                return mStatus == 3;
            }

            @Override
            public boolean canDrag(int direction) {
                return false;
            }

            @Override
            public void onZoom(View view, float scale) {
            }

            @Override
            public void onZoomChange(View view, float mPrevSpanX, CustomRect mPrevSpanRectX, CustomRect mCurSpanRectX) {
            }


            @Override
            public void onEnd(View view, int mode) {
            }

            @Override
            public void onDrag(int direction, float distanceX, float distanceY) {
            }

            @Override
            public void onSingleClick() {
            }

            @Override
            public void onDoubleClick(View view, MotionEvent e) {
                changeZoomStatus(view, e);
            }

            private boolean hasZoomIn;

            private void changeZoomStatus(final View mSoundView, MotionEvent e) {
            }
        };
        surfaceView.setOnTouchListener(mRealPlayTouchListener);
    }

    /**
     * A single handler for every control on the screen. Each case switches which overlay is
     * visible and then starts or stops the stream, recording, talk or sound.
     */
    @OnClick({R.id.left_botton, R.id.left_botton_2, R.id.tv_open_camera, R.id.tv_refresh, R.id.iv_video, R.id.iv_picture, R.id.iv_small_screen, R.id.linear_talk, R.id.iv_sound_state, R.id.iv_stop_recording, R.id.linear_hang_up, R.id.iv_camera_state, R.id.tv_articulation, R.id.linear_out_grain})
    void click(View view) {
        switch (view.getId()) {
            // Camera off: the blur and the camera-off panel cover the video, the bars hide and the
            // stream stops. tv_open_camera undoes each of these steps and starts the stream again.
            case R.id.iv_camera_state:
                blurView.setVisibility(View.VISIBLE);
                mConstraintCamera.setVisibility(View.VISIBLE);
                constraintTop.setVisibility(View.GONE);
                constraintRight.setVisibility(View.GONE);
                constraintBottom.setVisibility(View.GONE);
                isAction = true;
                stopRealPlay();
                break;
            // Both back buttons return the sound flag under MicCtrl together with the call flag,
            // so the calling screen can restore that state. iv_small_screen finishes without
            // setting a result.
            case R.id.left_botton:
            case R.id.left_botton_2:
                Intent intent = new Intent();
                intent.putExtra("MicCtrl", status1);
                intent.putExtra("callStatus", callStatus);
                setResult(StaticDataUtils.backToCode, intent);
                finish();
                break;
            case R.id.tv_open_camera:
                blurView.setVisibility(View.GONE);
                mConstraintCamera.setVisibility(View.GONE);
                constraintTop.setVisibility(View.VISIBLE);
                constraintRight.setVisibility(View.VISIBLE);
                constraintBottom.setVisibility(View.VISIBLE);
                isAction = false;
                startRealPlay();
                break;
            case R.id.tv_refresh:
                startRealPlay();
                break;
            // The saved toast appears as soon as the stop is requested. The actual copy into the
            // gallery happens later, in the stream-download callback registered by
            // onPictureRecording.
            case R.id.iv_stop_recording:
                constraintTimer.setVisibility(View.GONE);
                ivStopRecord.setVisibility(View.GONE);
                constraintTop.setVisibility(View.VISIBLE);
                constraintRight.setVisibility(View.VISIBLE);
                constraintBottom.setVisibility(View.VISIBLE);
                TimerUtil.stopTimer();
                CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_theVideoHasBeenSavedToTheAlbum), Gravity.CENTER, 0, 0, 0);
                isAction = false;
                stopRealPlayRecord();
                break;
            // The recording UI and timer start before the recorder does. If the recorder fails to
            // start, handleRecordFail shows a toast and stops recording only when isRecording is
            // set.
            case R.id.iv_video:
                constraintTimer.setVisibility(View.VISIBLE);
                ivStopRecord.setVisibility(View.VISIBLE);
                constraintTop.setVisibility(View.GONE);
                constraintRight.setVisibility(View.GONE);
                constraintBottom.setVisibility(View.GONE);
                TimerUtil.startTimer(tvTimer);
                isAction = true;
                onPictureRecording();
                break;
            case R.id.iv_picture:
                onScreenshot();
                break;
            case R.id.iv_small_screen:
                finish();
                break;
            // Without microphone permission only the explanation dialog appears. The call UI and
            // the talk start only when the permission is already granted.
            case R.id.linear_talk:
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    showPlaceDialog();
                    return;
                }
                linearHangUp.setVisibility(View.VISIBLE);
                constraintTop.setVisibility(View.GONE);
                constraintRight.setVisibility(View.GONE);
                constraintBottom.setVisibility(View.GONE);
                isAction = true;
                // callStatus is set before the player confirms the call. Code 113 then starts the
                // level meter, and code 114 clears the flag again.
                callStatus = true;
                startVoiceTalk(true);
                break;
            case R.id.linear_out_grain:
                showFeederNumDialog();
                break;
            // Hanging up restores the bars and clears callStatus at once, which also ends the
            // level-meter loop. stopVoiceTalk then asks the player to end the call, and the player
            // confirms with code 115.
            case R.id.linear_hang_up:
                linearHangUp.setVisibility(View.GONE);
                constraintTop.setVisibility(View.VISIBLE);
                constraintRight.setVisibility(View.VISIBLE);
                constraintBottom.setVisibility(View.VISIBLE);
                isAction = false;
                callStatus = false;
                stopVoiceTalk();
                break;

            // Optimistic toggle: the flag flips first and flips back if the SDK call returns
            // false. Example: sound is off, so the flag becomes true; openSound returns false, so
            // the flag is false again and the icon stays 90. With no player the flag simply flips.
            case R.id.iv_sound_state:
                status1 = !status1;
                if (mEZPlayer != null) {
                    if (status1) {
                        if (!mEZPlayer.openSound()) {
                            status1 = !status1;
                        }
                    } else {
                        if (!mEZPlayer.closeSound()) {
                            status1 = !status1;
                        }
                    }
                }
                Glide.with(mContext)
                        .load(status1 ? R.mipmap.device_detail_91 : R.mipmap.device_detail_90)
                        .into(ivSoundState);
                break;
            case R.id.tv_articulation:
                showArticulationDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Called on every resume, so the explanation dialog keeps reappearing until the microphone is
     * granted.
     */
    private void initPermission() {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            showPlaceDialog();
        }
    }

    private void showPlaceDialog() {
        // Bottom sheet explaining why the microphone is needed. Close and cancel only dismiss it;
        // submit is the only button that requests permissions.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        @SuppressLint("InflateParams")
        View centerView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_permission_view, null);
        centerDialog.setContentView(centerView);
        TextView titleName = centerDialog.findViewById(R.id.title_name);
        RelativeLayout closeBtn = centerDialog.findViewById(R.id.close_btn);
        ImageView permissionIcon = centerDialog.findViewById(R.id.permission_icon);
        TextView permissionTitle = centerDialog.findViewById(R.id.permission_title);
        TextView permissionDes = centerDialog.findViewById(R.id.permission_des);
        TextView cancel = centerDialog.findViewById(R.id.cancel);
        TextView submit = centerDialog.findViewById(R.id.submit);
        TextView text = centerDialog.findViewById(R.id.text);
        titleName.setText(getString(R.string.permission_text_5));
        text.setText(getString(R.string.permission_text_microphone_1));
        permissionTitle.setText(getString(R.string.permission_text_6));
        permissionDes.setText(getString(R.string.permission_text_microphone_2));
        permissionIcon.setBackgroundResource(R.mipmap.permission_icon_1);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests microphone and storage together. The granted and denied callbacks are
                // both empty, so nothing here reacts to the answer; the next initPermission check
                // on resume sees the result.
                PermissionHelper.runOnPermissionGranted(FullScreenRealTimeActivity.this, () -> {

                }, () -> {

                }, PERMISSIONS_STORAGE);
                centerDialog.cancel();
            }
        });

        // CommonDialog applies the bottom placement to the dialog window before it is shown.
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);

        centerDialog.show();
    }

    /**
     * The bars are hidden while the dialog is open. Cancel also triggers dismiss, so the dismiss
     * listener below restores the bars on every close path.
     */
    private void showArticulationDialog() {
        constraintTop.setVisibility(View.GONE);
        constraintRight.setVisibility(View.GONE);
        constraintBottom.setVisibility(View.GONE);
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        @SuppressLint("InflateParams")
        View centerView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_switching_resolution_view, null);
        centerDialog.setContentView(centerView);
        TextView tv_resolution_1 = centerDialog.findViewById(R.id.tv_resolution_1);
        TextView tv_resolution_2 = centerDialog.findViewById(R.id.tv_resolution_2);
        TextView title_name = centerDialog.findViewById(R.id.title_name);
        title_name.setText(getString(R.string.petFeeder_text_switchingResolution));
        RelativeLayout closeBtn = centerDialog.findViewById(R.id.close_btn);
        // The current level is shown in the accent colour. For BALANCED or SUPERCLEAR neither
        // branch runs, and both entries keep the colours from the layout.
        if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
            tv_resolution_1.setTextColor(Color.parseColor("#FF7A47"));
            tv_resolution_2.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
            tv_resolution_1.setTextColor(Color.parseColor("#FFFFFF"));
            tv_resolution_2.setTextColor(Color.parseColor("#FF7A47"));
        }
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        tv_resolution_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setQualityMode applies the level on a worker thread. On success, code 105
                // refreshes the label and restarts the stream.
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
        // Right-hand panel at full screen height. It uses the same immersive flags as the
        // activity, so the system bars stay hidden while it is open.
        Window window = centerDialog.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setGravity(Gravity.RIGHT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            centerDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        centerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                constraintTop.setVisibility(View.VISIBLE);
                constraintRight.setVisibility(View.VISIBLE);
                constraintBottom.setVisibility(View.VISIBLE);
            }
        });
        centerDialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void showFeederNumDialog() {
        constraintTop.setVisibility(View.GONE);
        constraintRight.setVisibility(View.GONE);
        constraintBottom.setVisibility(View.GONE);
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        @SuppressLint("InflateParams")
        View centerView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_feeder_num_view_type_2, null);
        centerDialog.setContentView(centerView);
        TextView title_name = centerDialog.findViewById(R.id.title_name);
        TextView title_name_sub = centerDialog.findViewById(R.id.title_name_sub);
        TextView submit_btn = centerDialog.findViewById(R.id.submit_btn);
        title_name.setText(getString(R.string.initialSetup_text_foodNumber));

        TextView feed_size = centerDialog.findViewById(R.id.feed_size);
        RelativeLayout closeBtn = centerDialog.findViewById(R.id.close_btn);
        RecyclerView recyclerView = centerDialog.findViewById(R.id.recycler_view);
        // The ruler starts at the current FeedSizeNum and reports each change to onValueSelected
        // on this activity. The values 1 and 20 are passed to RulerViewType2 as they stand.
        RulerViewType2.initRuler(mContext, recyclerView, snapHelper, feed_size, title_name_sub, FeedSizeNum, 1, 20, this);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        // Submit sends whatever FeedSizeNum holds at that moment. Closing without submitting still
        // keeps the last value the ruler reported for the next opening.
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetManualFeed();
                centerDialog.cancel();
            }
        });
        Window window = centerDialog.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setGravity(Gravity.RIGHT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            centerDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        centerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                constraintTop.setVisibility(View.VISIBLE);
                constraintRight.setVisibility(View.VISIBLE);
                constraintBottom.setVisibility(View.VISIBLE);
            }
        });
        centerDialog.show();
    }

    // Records microphone input while talking and feeds the level to the waveform view
    private void startAudioRecording() {
        // Any earlier recorder and thread are stopped first, so at most one sampling loop runs at
        // a time.
        stopAudioRecording();
        // Smallest buffer the platform accepts for this format. Each read fills at most this many
        // bytes.
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, minBufferSize);
        // The flag must be true before the thread starts. Otherwise the loop condition fails at
        // once and the thread exits without sampling.
        callStatus = true;
        audioRecord.startRecording();
        recordingThread = new Thread(() -> {
            byte[] buffer = new byte[minBufferSize];
            while (callStatus) {
                // Blocking read. A zero or negative result, meaning no data or an error code,
                // skips the update.
                int bytesRead = audioRecord.read(buffer, 0, minBufferSize);
                if (bytesRead > 0) {
                    final float amplitude = calculateAmplitude(buffer, bytesRead);
                    // The amplitude is computed on the recording thread, and only the view update
                    // is posted to the UI thread.
                    runOnUiThread(() -> waveformView.updateAmplitude(amplitude));
                }
            }
        }, "AudioRecorder Thread");

        recordingThread.start();
    }

    // Peak absolute value of the 16-bit little-endian PCM samples
    private int calculateAmplitude(byte[] buffer, int length) {
        // max starts at 0, so a silent buffer gives 0.
        int max = 0;
        for (int i = 0; i < length; i += 2) {
            // The low byte is masked to 0..255 while the high byte stays signed, so the shift
            // sign-extends and intVal is the signed 16-bit sample. Example: bytes 0x10 and 0xFF
            // give 0x10 | 0xFFFFFF00 = -240, so the amplitude is 240. Results range from 0 to
            // 32768.
            int intVal = (buffer[i] & 0xFF) | (buffer[i + 1] << 8);
            int amplitude = Math.abs(intVal);
            if (amplitude > max) {
                max = amplitude;
            }
        }
        return max;
    }

    private void stopAudioRecording() {
        // The flag is cleared first so the loop exits after its current read. join then waits for
        // the thread, and only after that is the recorder stopped and released, so the thread
        // never reads from a released recorder.
        callStatus = false;
        if (recordingThread != null) {
            try {
                recordingThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status for the caller. The recorder is still stopped and
                // released below.
                Thread.currentThread().interrupt();
            }
            recordingThread = null;
        }
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * Sends an action call rather than a property write. The body is the bare portion count:
     * FeedSizeNum 3 sends "3".
     */
    private void SetManualFeed() {
        String url;
        String method;
        String body;
        String actionIdentifier;
        Map<String, Object> headersParams = new HashMap<>();
        headersParams.put("Content-Type", "application/json");
        headersParams.put("deviceSerial", device_model.getDeviceSerial());
        headersParams.put("localIndex", 0);
        // resourceCategory is global in the domestic environment. Elsewhere it is global for
        // serials that EzUtils.isSpecialPid accepts and PetFeederRes for all others.
        if (ApiUtils.isDomesticEnvironment()) {
            headersParams.put("resourceCategory", "global");
        } else {
            if (EzUtils.isSpecialPid(device_model.getDeviceSerial())) {
                headersParams.put("resourceCategory", "global");
            } else {
                headersParams.put("resourceCategory", "PetFeederRes");
            }
        }
        headersParams.put("domainIdentifier", "customDomain");
        headersParams.put("actionIdentifier", "ManualFeed");
        url = Contacts.deviceOtapAction;
        method = "PUT";
        body = "" + FeedSizeNum;
        actionIdentifier = "ManualFeed";
        // ParseJsonUtils turns the headers into a string, and devicesControl packs them with url,
        // method and body. The result is shown as a success or failure toast.
        devicesControl(url, method, ParseJsonUtils.getHeadersStr(headersParams), body, actionIdentifier);
    }

    @Override
    public void onValueSelected(int value) {
        // Called by the ruler as the selection changes.
        FeedSizeNum = value;
    }


    @Override
    public void onPause() {
        // The surface is released from the shared player on leaving. On return, surfaceCreated or
        // initUI binds it again.
        PlayerManager.getInstance().unbindSurface();
        // Restarting AutoSize gives scaling back to other screens while this one is not in front.
        AutoSizeConfig.getInstance().restart();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AutoSizeConfig.getInstance().restart();
        // A visible stop button means a recording is still running, so the timer started by the
        // iv_video case is stopped here.
        if (ivStopRecord != null && ivStopRecord.getVisibility() == View.VISIBLE) {
            TimerUtil.stopTimer();
        }
        // The recording stops before the stream does. stopRealPlayRecord does nothing when no
        // recording is active.
        stopRealPlayRecord();
        stopRealPlay();
        // Disposes pending GET property requests. PUT subscriptions were never added to the
        // container, so they are not disposed here.
        mDisposables.clear();
        super.onDestroy();
        // Ends the level-meter thread and releases the recorder if a call was active. This runs
        // after super.onDestroy.
        stopAudioRecording();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every code is written to logcat and to the log file before it is dispatched.
        Log.e("\u64ad\u653e\u7ed3\u679c", "" + msg.what);
        Common.saveLogToFile("" + msg.what);
        switch (msg.what) {
            // Beyond restoring panels and sound, a successful start also decides whether an
            // earlier call is resumed.
            case 102: // playback started
                handlePlaySuccess();
                // A call that was active before, whether from the intent or from earlier on this
                // screen, is resumed once the stream plays, and the call UI is shown again.
                if (callStatus) {
                    linearHangUp.setVisibility(View.VISIBLE);
                    constraintTop.setVisibility(View.GONE);
                    constraintRight.setVisibility(View.GONE);
                    constraintBottom.setVisibility(View.GONE);
                    isAction = true;
                    startVoiceTalk(true);
                }
                break;
            case 103: // playback failed
                handlePlayFail();
                break;
            case 105: // video level changed
                handleSetVedioModeSuccess();
                break;
            case 113: // voice talk started
                // The player has confirmed the talk, so the waveform is shown and microphone
                // sampling starts.
                callStatus = true;
                waveformView.setVisibility(View.VISIBLE);
                startAudioRecording();
                Log.e("\u64ad\u653e\u7ed3\u679c", msg.what + "\uff1a\u5bf9\u8bb2\u6210\u529f");
                break;
            // startVoiceTalk closed the live sound, so it is reopened here when the stream is
            // still playing.
            case 115: // voice talk stopped
                callStatus = false;
                waveformView.setVisibility(View.GONE);
                stopAudioRecording();
                if (mStatus == 3 && mEZPlayer != null) {
                    mEZPlayer.openSound();
                }
                break;
            case 114: // voice talk failed
                callStatus = false;
                // For this code msg.obj is cast to ErrorInfo. Its error code is only logged.
                ErrorInfo demoErrorInfo_Voice = (ErrorInfo) msg.obj;
                Log.e("\u64ad\u653e\u7ed3\u679c2", msg.what + "\uff1a\u5bf9\u8bb2\u5931\u8d25" + demoErrorInfo_Voice.errorCode);
                break;

            case 134: // video size as "width:height"
                try {
                    String inputMessage = (String) msg.obj;
                    String[] parts = inputMessage.split(":");
                    // Example: "1280:720" gives width 1280 and height 720. The values are only
                    // logged, and a string without a colon or with non-digits is caught below.
                    Integer mVideoWidth = Integer.parseInt(parts[0]);
                    Integer mVideoHeight = Integer.parseInt(parts[1]);
                    Log.i("TAG", "handleMessage: mVideoWidth:" + mVideoWidth + "-------mVideoHeight:" + mVideoHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Error 380061 is also written to the log file. There is no break, so control falls
            // into default, which only breaks.
            case MSG_REMOTELIST_CONNECTION_EXCEPTION:
                if (msg.arg1 == 380061) {
                    Common.saveLogToFile("\u64ad\u653e\u5931\u8d25" + msg.arg1);
                }
            default:
                break;
        }
        // Returning false lets Handler.handleMessage run as well, and for a plain Handler that
        // does nothing.
        return false;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Binds every new surface to the shared player, for example after the app returns from the
        // background.
        PlayerManager.getInstance().bindSurface(holder);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

    }

    /**
     * setVideoLevel is a blocking SDK call that can throw BaseException, so it runs on a new
     * thread. The result comes back to the main thread as code 105 on success or 106 on failure.
     */
    private void setQualityMode(EZConstants.EZVideoLevel qulityMode) {
        if (mEZPlayer != null) {
            new Thread(() -> {
                try {
                    // Picks the domestic or the global SDK instance with the same environment test
                    // that SetManualFeed uses.
                    if (ApiUtils.isDomesticEnvironment()) {
                        Common.saveLogToFile("\u56fd\u5185\u73af\u5883");
                        MyApplication.getOpenSDK().setVideoLevel(device_model.getDeviceSerial(), channelNo, qulityMode.getVideoLevel());
                    } else {
                        Common.saveLogToFile("\u56fd\u5916\u73af\u5883");
                        MyApplication.getGlobalSDK().setVideoLevel(device_model.getDeviceSerial(), channelNo, qulityMode.getVideoLevel());
                    }
                    // The field is written on the worker thread before the message is sent, so
                    // handleMessage sees the new level when it handles 105.
                    mCurrentQulityMode = qulityMode;
                    Message msg = Message.obtain();
                    msg.what = 105;
                    mHandler.sendMessage(msg);
                    Log.e("replay", "setQualityMode success");
                } catch (BaseException e) {
                    e.printStackTrace();
                    // On failure the stored level falls back to FLUNET. Code 106 has no case in
                    // handleMessage, so it is only logged there.
                    mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET;
                    Message msg = Message.obtain();
                    msg.what = 106;
                    mHandler.sendMessage(msg);
                    Log.e("replay", "setQualityMode fail");
                }
            }).start();
        }
    }


    private void handlePlaySuccess() {
        // Marks the stream as playing and applies the stored sound flag, so a restart keeps the
        // user's sound choice.
        mStatus = 3;
        if (status1) {
            mEZPlayer.openSound();
        } else {
            mEZPlayer.closeSound();
        }
        // Hides both the loading and the error panel once frames are playing.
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

    private void handlePlayFail() {
        // Marks the stream as stopped and shows the error panel, whose refresh button calls
        // startRealPlay again.
        mStatus = 2;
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

    /**
     * Applies the new video level and restarts the stream.
     */
    private void handleSetVedioModeSuccess() {
        // The label is updated first, then the stream is stopped and restarted at the new level.
        setVideoLevel();
        stopRealPlay();
        // The restart is posted to run 500 ms after the stop.
        mHandler.postDelayed(() -> {
            // The restart is skipped if the activity starts finishing during the 500 ms wait.
            if (isFinishing()) {
                return;
            }
            startRealPlay();
            mEZPlayer.openSound();
        }, 500);
    }

    private void handleRecordSuccess(String filePath) {
        Common.saveLogToFile("\u5f55\u50cf\u5f55\u5236\u542f\u52a8\u6210\u529f\uff1a" + filePath);
    }

    private void handleRecordFail() {
        // Called from the recording thread, so the toast and cleanup are posted to the UI thread.
        // The recording is stopped only if isRecording was set.
        runOnUiThread(() -> {
            CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_videoRecordingFailedToStart), Gravity.CENTER, 0, 0, 0);
            Common.saveLogToFile("\u5f55\u50cf\u5f55\u5236\u542f\u52a8\u5931\u8d25");
            if (isRecording) {
                stopRealPlayRecord();
            }
        });

    }

    /**
     * Shows the current video level on the articulation label.
     */
    private void setVideoLevel() {
        if (mEZPlayer == null) {
            return;
        }
        // Maps the stored level to label text. Any level not listed falls through to "unknown".
        Log.i("TAG", "setVideoLevel: " + mCurrentQulityMode.getVideoLevel());
        if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
            tvArticulation.setText(getString(R.string.petFeeder_text_articulation_fluency));
        } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
            tvArticulation.setText("\u6807\u6e05");
        } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
            tvArticulation.setText(getString(R.string.petFeeder_text_articulation_highDefinition));
        } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR.getVideoLevel()) {
            tvArticulation.setText("\u8d85\u6e05");
        } else {
            tvArticulation.setText("unknown");
        }
    }

    /**
     * Captures a frame and saves it to the picture album.
     */
    private void onScreenshot() {
        // Without a player the failure toast is shown and no thread is started.
        if (mEZPlayer == null) {
            CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_finished_message_1), Gravity.CENTER, 0, 0, 0);
            return;
        }

        // Capturing and writing run on a new thread, and every toast is posted back to the UI
        // thread.
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = mEZPlayer.capturePicture();
                if (bitmap != null) {
                    try {
                        // The name is screenshot_ followed by the current milliseconds, so two
                        // captures collide only when taken in the same millisecond.
                        String fileName = "screenshot_" + System.currentTimeMillis() + ".jpg";

                        // Picks the storage route by API level. Both routes save under a PETVIEW
                        // folder in the pictures area.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Android 10 and later: write through MediaStore
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/PETVIEW");

                            // A null uri means no entry was created, and that case throws the
                            // IOException below.
                            Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            if (uri != null) {
                                boolean saved = false;
                                try (OutputStream outputStream = mContext.getContentResolver().openOutputStream(uri)) {
                                    if (outputStream != null) {
                                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                    }
                                } finally {
                                    // An entry that was created but not fully written is deleted,
                                    // so the album never keeps an empty image. The IOException
                                    // thrown afterwards leads to the failure toast.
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
                            // Older versions: write to the public pictures directory
                            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            // Pictures/PETVIEW is created on first use.
                            File albumDir = new File(picturesDir, "PETVIEW");
                            if (!albumDir.exists()) {
                                albumDir.mkdirs();
                            }
                            File file = new File(albumDir, fileName);
                            FileOutputStream out = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                            out.close();
                            // Scanning registers the new file so it shows up in gallery apps.
                            MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, null);
                        }

                        runOnUiThread(() ->
                                CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_theScreenshotHasBeenSavedToTheAlbum), Gravity.CENTER, 0, 0, 0)
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(() ->
                                CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_finished_message_2), Gravity.CENTER, 0, 0, 0)
                        );
                    } finally {
                        // The bitmap is recycled after either a successful save or a failure.
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_finished_message_2), Gravity.CENTER, 0, 0, 0);

                        }
                    });
                }

                // Thread.run with no Runnable target does nothing, so this call has no effect.
                super.run();
            }
        }.start();
    }

    /**
     * Starts local recording of the live stream.
     */
    private void onPictureRecording() {
        if (mEZPlayer != null) {
            // The recording is first written to the app's private files directory as <millis>.mp4.
            // saveVideoToGallery makes the gallery copy once the SDK reports success.
            String recordFilePath = getFilesDir().getPath() + "/" + System.currentTimeMillis() + ".mp4";
            Log.e("replay", "\u5f55\u5236\u8def\u5f84: " + recordFilePath);
            new Thread() {
                @Override
                public void run() {
                    // The callback is registered before recording starts, so the completion report
                    // cannot arrive unheard.
                    mEZPlayer.setStreamDownloadCallback(new EZOpenSDKListener.EZStreamDownloadCallback() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSuccess(String s) {
                            // The SDK callback only starts a thread and returns. The path s it
                            // receives is the file to copy.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("replay", "\u5f55\u5236\u6210\u529f: " + s);
                                    Common.saveLogToFile("\u5f55\u5236\u6210\u529f" + s);
                                    // The whole file is copied here, off the UI thread.
                                    saveVideoToGallery(s);
                                }
                            }).start();

                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onError(EZOpenSDKListener.EZStreamDownloadError error) {
                            Log.e("replay", "\u5f55\u5236\u5931\u8d25: " + error.name());
                            Common.saveLogToFile("\u5f55\u5236\u5931\u8d25" + error.name());
                        }
                    });
                    // The boolean result picks the path: true sets isRecording and logs the file
                    // path, false reports the failure through handleRecordFail.
                    if (mEZPlayer.startLocalRecordWithFile(recordFilePath)) {
                        isRecording = true;

                        handleRecordSuccess(recordFilePath);
                    } else {
                        handleRecordFail();
                    }
                }
            }.start();
        }
    }

    private void saveVideoToGallery(String videoPath) {
        File videoFile = new File(videoPath);
        // A missing source file is logged and the method returns without adding anything to the
        // gallery.
        if (!videoFile.exists()) {
            Log.e("saveVideo", "\u6587\u4ef6\u4e0d\u5b58\u5728: " + videoPath);
            Common.saveLogToFile("\u6587\u4ef6\u4e0d\u5b58\u5728" + videoPath);
            return;
        }

        // The gallery copy is named video_ followed by the current milliseconds, whatever the
        // source file is called.
        String fileName = "video_" + System.currentTimeMillis() + ".mp4";

        // Both routes give the copy the same name and put it under PETVIEW_VIDEO in the movies
        // area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 and later: write through MediaStore
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/PETVIEW_VIDEO");

            // If insert returns null, nothing is written and nothing is logged.
            Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream outputStream = getContentResolver().openOutputStream(uri);
                     FileInputStream inputStream = new FileInputStream(videoFile)) {
                    // Copies in 1 KB chunks until read returns -1. Try-with-resources closes both
                    // streams on every path.
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    outputStream.flush();

                    Log.e("saveVideo", "\u89c6\u9891\u5df2\u4fdd\u5b58: " + uri.toString());
                    Common.saveLogToFile("\u89c6\u9891\u5df2\u4fdd\u5b58" + uri.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any IOException during the copy deletes the partial entry, so no broken
                    // video is left in the gallery.
                    getContentResolver().delete(uri, null, null);
                }
            }
        } else {
            // Older versions: copy into the public movies directory
            File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            // Movies/PETVIEW_VIDEO is created on first use.
            File albumDir = new File(moviesDir, "PETVIEW_VIDEO");
            if (!albumDir.exists()) {
                albumDir.mkdirs();
            }
            File destFile = new File(albumDir, fileName);
            try (FileInputStream inputStream = new FileInputStream(videoFile);
                 FileOutputStream outputStream = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();

                // Scanning makes the copied file visible to gallery apps on these older versions.
                MediaScannerConnection.scanFile(this, new String[]{destFile.getAbsolutePath()}, null, null);

                Log.e("saveVideo", "\u89c6\u9891\u5df2\u4fdd\u5b58\u5230\u76f8\u518c: " + destFile.getAbsolutePath());
                Common.saveLogToFile("\u89c6\u9891\u5df2\u4fdd\u5b58\u5230\u76f8\u518c: " + destFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopRealPlayRecord() {
        // Does nothing without a player or without an active recording, so both the stop button
        // and onDestroy can call it.
        if (mEZPlayer == null || !isRecording) {
            return;
        }
        isRecording = false;
        mEZPlayer.stopLocalRecord();
    }

    private void startVoiceTalk(boolean openSound) {
        if (mEZPlayer == null) {
            return;
        }
        if (mEZPlayer != null) {
            // The live sound is closed before talking. Code 115 reopens it when the stream is
            // playing.
            mEZPlayer.closeSound();
        }
        // The argument is passed straight to the SDK. The click handler and the code 102 path both
        // pass true.
        mEZPlayer.startVoiceTalk(openSound);
    }

    private void stopVoiceTalk() {
        if (mEZPlayer == null) {
            return;
        }
        // The player reports the end of the call with code 115, which hides the waveform and stops
        // sampling.
        mEZPlayer.stopVoiceTalk();
    }

    /**
     * Queries the VideoPlan property.
     */
    private void GetVideoPlan() {
        String url;
        String method;
        String propIdentifier;
        // The headers name the property to read. resourceCategory is fixed to global here, unlike
        // in SetManualFeed, and the body is an empty map serialised by ParseJsonUtils.
        Map<String, Object> headersParams = new HashMap<>();
        headersParams.put("Content-Type", "application/json");
        headersParams.put("deviceSerial", device_model.getDeviceSerial());
        headersParams.put("localIndex", 0);
        headersParams.put("resourceCategory", "global");
        headersParams.put("domainIdentifier", "customDomain");
        headersParams.put("propIdentifier", "VideoPlan");
        url = Contacts.deviceOtapProp;
        method = "GET";
        Map<String, Object> contentParams = new HashMap<>();
        propIdentifier = "VideoPlan";
        // The response is handled in devicesControl, which uses the plan entries to choose between
        // playing and showing the camera-off panel.
        devicesControl(url, method, ParseJsonUtils.getHeadersStr(headersParams), ParseJsonUtils.getParamStr(contentParams), propIdentifier);
    }

    /**
     * Queries the VideoCtrl property.
     */
    private void GetVideoCtrl() {
        String url;
        String method;
        String propIdentifier;
        Map<String, Object> headersParams = new HashMap<>();
        headersParams.put("Content-Type", "application/json");
        headersParams.put("deviceSerial", device_model.getDeviceSerial());
        headersParams.put("localIndex", 0);
        headersParams.put("resourceCategory", "global");
        headersParams.put("domainIdentifier", "customDomain");
        headersParams.put("propIdentifier", "VideoCtrl");
        url = Contacts.deviceOtapProp;
        method = "GET";
        Map<String, Object> contentParams = new HashMap<>();
        propIdentifier = "VideoCtrl";
        // In the response, true starts the stream and false stops it behind the camera-off panel.
        devicesControl(url, method, ParseJsonUtils.getHeadersStr(headersParams), ParseJsonUtils.getParamStr(contentParams), propIdentifier);
    }

    /**
     * Sets the VideoCtrl property.
     *
     * @param data new value
     */
    private void SetVideoCtrl(boolean data) {
        String url;
        String method;
        String body;
        String propIdentifier;
        Map<String, Object> headersParams = new HashMap<>();
        headersParams.put("Content-Type", "application/json");
        headersParams.put("deviceSerial", device_model.getDeviceSerial());
        headersParams.put("localIndex", 0);
        headersParams.put("resourceCategory", "global");
        headersParams.put("domainIdentifier", "customDomain");
        headersParams.put("propIdentifier", "VideoCtrl");
        url = Contacts.deviceOtapProp;
        method = "PUT";
        Map<String, Object> contentParams = new HashMap<>();
        // The body is the boolean as text, "true" or "false". After a successful PUT,
        // devicesControl calls GetVideoCtrl to read the state back.
        body = data + "";
        propIdentifier = "VideoCtrl";
        devicesControl(url, method, ParseJsonUtils.getHeadersStr(headersParams), body, propIdentifier);
    }

    /**
     * Queries the MicCtrl property.
     */
    private void GetMicCtrl() {
        String url;
        String method;
        String propIdentifier;
        Map<String, Object> headersParams = new HashMap<>();
        headersParams.put("Content-Type", "application/json");
        headersParams.put("deviceSerial", device_model.getDeviceSerial());
        headersParams.put("localIndex", 0);
        headersParams.put("resourceCategory", "global");
        headersParams.put("domainIdentifier", "customDomain");
        headersParams.put("propIdentifier", "MicCtrl");
        url = Contacts.deviceOtapProp;
        method = "GET";
        Map<String, Object> contentParams = new HashMap<>();
        propIdentifier = "MicCtrl";
        // The response sets status1 and opens or closes the live sound to match, then updates the
        // icon.
        devicesControl(url, method, ParseJsonUtils.getHeadersStr(headersParams), ParseJsonUtils.getParamStr(contentParams), propIdentifier);
    }

    /**
     * Sets the MicCtrl property.
     *
     * @param data new value
     */
    private void SetMicCtrl(boolean data) {
        String url;
        String method;
        String body;
        String propIdentifier;
        Map<String, Object> headersParams = new HashMap<>();
        headersParams.put("Content-Type", "application/json");
        headersParams.put("deviceSerial", device_model.getDeviceSerial());
        headersParams.put("localIndex", 0);
        headersParams.put("resourceCategory", "global");
        headersParams.put("domainIdentifier", "customDomain");
        headersParams.put("propIdentifier", "MicCtrl");
        url = Contacts.deviceOtapProp;
        method = "PUT";
        Map<String, Object> contentParams = new HashMap<>();
        // Uses the same text body. A successful write is followed by GetMicCtrl, which brings the
        // icon and sound in line with the device.
        body = data + "";
        propIdentifier = "MicCtrl";
        devicesControl(url, method, ParseJsonUtils.getHeadersStr(headersParams), body, propIdentifier);
    }

    /**
     * Generic device call. The real url, method, headers and body are packed into one map and sent
     * through apiService, and propIdentifier only selects how the response is handled.
     */
    private void devicesControl(String url, String method, String headersParams, String contentParams, String propIdentifier) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("method", method);
        params.put("headers", headersParams);
        params.put("body", contentParams);
        Map<String, Object> map = ApiClient.createParam(params);
        // The request runs on the IO scheduler and the result is delivered on the main thread, so
        // the view changes below run on the UI thread.
        apiService.devicesControl(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only GET subscriptions are tracked. Clearing the container in onDestroy
                        // therefore cancels pending reads, while PUTs are never disposed through
                        // it.
                        if (method.equals("GET")) {
                            mDisposables.add(d);
                        }
                    }

                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        try {
                            String json = new Gson().toJson(data);
                            Log.e("\u7269\u6a21\u578b\u64cd\u4f5c", propIdentifier + "--Posts: " + json);
                            Log.e("\u7269\u6a21\u578b\u64cd\u4f5c", "method: " + method);
                            Log.e("\u7269\u6a21\u578b\u64cd\u4f5c", "headers: " + headersParams);
                            Log.e("\u7269\u6a21\u578b\u64cd\u4f5c", "body: " + contentParams);
                            // Success requires the code field to equal the string "200". Anything
                            // else shows msg as a toast and logs the headers and the response.
                            if (data.get("code").equals("200")) {
                                Map responseData = (Map) data.get("data");
                                switch (method) {
                                    case "PUT":
                                        // A PUT response carries a meta map, and its code decides
                                        // which feed toast appears.
                                        Map<String, Object> metaMap = (Map<String, Object>) responseData.get("meta");
                                        for (Map.Entry<String, Object> entry : metaMap.entrySet()) {
                                            if (entry.getValue() instanceof Double) {
                                                // JSON numbers arrive as Double; store them as Integer
                                                Double value = (Double) entry.getValue();
                                                Integer intValue = value.intValue();
                                                metaMap.put(entry.getKey(), intValue);
                                            }
                                        }
                                        // The conversion above lets this cast succeed: a meta code
                                        // of 200.0 becomes Integer 200. Only ManualFeed looks at
                                        // the status; VideoCtrl and MicCtrl read the property back
                                        // whatever it is.
                                        int Status = (int) metaMap.get("code");
                                        switch (propIdentifier) {
                                            case "ManualFeed":
                                                if (Status != 200) {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_sendMealFail), Gravity.CENTER, 0, 0, 0);
                                                } else {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_sendMealSuccess), Gravity.CENTER, 0, 0, 0);
                                                }
                                                break;
                                            case "VideoCtrl":
                                                GetVideoCtrl();
                                                break;
                                            case "MicCtrl":
                                                GetMicCtrl();
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case "GET":
                                        // A GET response without a data field changes nothing on
                                        // screen.
                                        if (responseData.get("data") == null) {
                                            return;
                                        }
                                        switch (propIdentifier) {
                                            case "VideoPlan":
                                                List<String> videoPlan = new ArrayList<>();
                                                if (responseData.get("data") == null) {
                                                    videoPlan = new ArrayList<>();
                                                } else {
                                                    videoPlan = (List<String>) responseData.get("data");
                                                    // Entries that are null, empty or start with "0" are
                                                    // removed before any check. An empty list after
                                                    // filtering leads to the camera-off path.
                                                    videoPlan.removeIf(item -> item == null || item.isEmpty() || item.startsWith("0"));
                                                }
                                                boolean isAllDay = false;
                                                for (String Data : videoPlan) {
                                                    // "17f00000000_VP" is treated as an always-active plan
                                                    if (Data.equals("17f00000000_VP")) {
                                                        isAllDay = true;
                                                        break;
                                                    }
                                                }
                                                // If the plan is active all day, or the current time
                                                // falls in any entry according to
                                                // DateUtil.isInPlanTime, the stream starts and the
                                                // video is uncovered. Otherwise the stream stops
                                                // behind the blur and the camera-off panel.
                                                if (isAllDay) {
                                                    mStatus = 3;
                                                    startRealPlay();
                                                    blurView.setVisibility(View.GONE);
                                                    mConstraintCamera.setVisibility(View.GONE);
                                                    constraintTop.setVisibility(View.VISIBLE);
                                                    constraintRight.setVisibility(View.VISIBLE);
                                                    constraintBottom.setVisibility(View.VISIBLE);
                                                    isAction = false;
                                                } else {
                                                    boolean play = false;
                                                    for (String Data : videoPlan) {
                                                        boolean isInPlanTime = DateUtil.isInPlanTime(Data);
                                                        if (isInPlanTime) {
                                                            play = true;
                                                            break;
                                                        }
                                                    }
                                                    if (play) {
                                                        mStatus = 3;
                                                        startRealPlay();
                                                        blurView.setVisibility(View.GONE);
                                                        mConstraintCamera.setVisibility(View.GONE);
                                                        constraintTop.setVisibility(View.VISIBLE);
                                                        constraintRight.setVisibility(View.VISIBLE);
                                                        constraintBottom.setVisibility(View.VISIBLE);
                                                        isAction = false;
                                                        // Returns here, so the line that hides the hang-up
                                                        // bar after the branches is skipped on this path
                                                        // alone.
                                                        return;
                                                    } else {
                                                        stopRealPlay();
                                                        mStatus = 2;
                                                        blurView.setVisibility(View.VISIBLE);
                                                        mConstraintCamera.setVisibility(View.VISIBLE);
                                                        constraintTop.setVisibility(View.GONE);
                                                        constraintRight.setVisibility(View.GONE);
                                                        constraintBottom.setVisibility(View.GONE);
                                                        isAction = true;
                                                    }
                                                }
                                                // Hides the hang-up bar at the end of the all-day
                                                // and camera-off paths.
                                                linearHangUp.setVisibility(View.GONE);
                                                break;
                                            case "VideoCtrl":
                                                linearHangUp.setVisibility(View.GONE);
                                                // data must be a Boolean. Any other type throws, and
                                                // the catch at the end of onSuccess swallows it.
                                                mStatus = (boolean) responseData.get("data") ? 3 : 2;
                                                if ((boolean) responseData.get("data")) {
                                                    startRealPlay();
                                                    blurView.setVisibility(View.GONE);
                                                    mConstraintCamera.setVisibility(View.GONE);
                                                    constraintTop.setVisibility(View.VISIBLE);
                                                    constraintRight.setVisibility(View.VISIBLE);
                                                    constraintBottom.setVisibility(View.VISIBLE);
                                                    isAction = false;
                                                } else {
                                                    stopRealPlay();
                                                    blurView.setVisibility(View.VISIBLE);
                                                    mConstraintCamera.setVisibility(View.VISIBLE);
                                                    constraintTop.setVisibility(View.GONE);
                                                    constraintRight.setVisibility(View.GONE);
                                                    constraintBottom.setVisibility(View.GONE);
                                                    isAction = true;
                                                }
                                                break;
                                            case "MicCtrl":
                                                // The device's microphone setting becomes the local
                                                // sound flag, and the player and icon follow it.
                                                status1 = (boolean) responseData.get("data");
                                                if (mEZPlayer != null) {
                                                    if (status1) {
                                                        mEZPlayer.openSound();
                                                    } else {
                                                        mEZPlayer.closeSound();
                                                    }
                                                }
                                                Glide.with(mContext)
                                                        .load(status1 ? R.mipmap.device_detail_91 : R.mipmap.device_detail_90)
                                                        .into(ivSoundState);
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                }
                            } else {
                                // msg from the server is shown as it is, even when it is null.
                                CustomToast.showCustomToast(mContext, data.get("msg") + "", Gravity.CENTER, 0, 0, 0);
                                Common.saveLogToFile("\u7269\u6a21\u578bheaders:" + headersParams);
                                Common.saveLogToFile("\u7269\u6a21\u578bres:" + json);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport failure shows the generic network error toast, for GET and
                        // PUT alike.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }
}
