/*
 * Shows a pet feeder's live camera stream inside DeviceVFFeederActivity, with sound, two-way talk,
 * fullscreen and daily feeding counts. On resume it asks the server for the device status. An
 * online device starts a chain: a VideoCtrl property read, then a VideoPlan read, and, when the
 * switch is on and a plan applies, startRealPlay. startRealPlay builds an EZPlayer on a worker
 * thread and hands it to the UI thread. Player events come back through handleMessage, which
 * switches the loading, error and control layers and re-applies the talk state. EventBus events
 * re-trigger the status and count requests, and onDestroy tears down the player, recorder,
 * requests and handler queue.
 */
package com.brirolio.view.devicedetail;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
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
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.ApiUtils;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.DateUtil;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.MyApplication;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.PermissionHelper;
import com.brirolio.common.PlayerManager;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DataFeedModel;
import com.brirolio.model.DeviceMessageEvent;
import com.brirolio.model.DeviceStatusModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.MessageEvent;
import com.brirolio.model.PlanListModel;
import com.brirolio.service.ApiService;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.WaveformMinView;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZPlayer;
import com.videogo.widget.CustomTouchListener;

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
 * Both callback interfaces are implemented. The SurfaceHolder.Callback bodies are empty and are
 * registered in startRealPlay. The Handler.Callback is what mHandler dispatches to, so every
 * message a player posts lands in handleMessage.
 */
public class CameraFragment extends Fragment implements SurfaceHolder.Callback, Handler.Callback {
    private View mView;
    /**
     * Fetched once when the fragment is constructed. It serves the status, property/action control
     * and feed-statistics requests below.
     */
    private ApiService apiService = ApiClient.getApiService();
    @BindView(R.id.realplay_sv)
    SurfaceView surfaceView;
    /**
     * Set in onAttach. OnClick relies on it for the permission gate and showNotice uses it as the
     * dialog context, so both need the fragment to be attached.
     */
    private DeviceVFFeederActivity mActivity;
    /**
     * Starts as an empty instance and is replaced in onCreateView by the serialized "device_model"
     * argument. Every request reads its serial from here.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * 视频播播放
     */
    //视屏窗口
    private SurfaceHolder mRealPlaySh = null;
    //视频对象
    private EZPlayer mEZPlayer = null;
    /**
     * Built in onCreateView on the main thread, so handleMessage runs on the main thread. It is
     * handed to each new player and nulled in onDestroy after its queue is emptied.
     */
    private Handler mHandler = null;
    /**
     * Collects the subscriptions of devicesStatus and devicesControl, so that clear() in onDestroy
     * drops their pending results before they touch the views.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CustomTouchListener mRealPlayTouchListener = null;

    /**
     * UI成员变量
     **/
    @BindView(R.id.stop_play_bg)
    View mStopPlayBg;

    /**
     * Plays the common_loading.json Lottie asset that is assigned in onCreateView. It sits inside
     * mConstraintLoading, which is the layer shown while a stream is being set up.
     */
    @BindView(R.id.loading_img)
    LottieAnimationView loadingImg;

    /**
     * No-plan layer. devicesControl shows it when no video plan applies, and the refresh, plan and
     * success paths hide it.
     */
    @BindView(R.id.constraint_camera)
    ConstraintLayout mConstraintCamera;

    @BindView(R.id.constraint_loading)
    ConstraintLayout mConstraintLoading;

    /**
     * Camera-off layer. It is shown when the VideoCtrl read returns false and hidden when it
     * returns true or when a temporary opening succeeds.
     */
    @BindView(R.id.constraint_camera_open)
    ConstraintLayout mConstraintCameraOpen;

    /**
     * Error layer. The play-failure paths show it together with mStopPlayBg, and startRealPlay and
     * a play success hide it.
     */
    @BindView(R.id.constraint_error)
    ConstraintLayout mConstraintError;

    /**
     * Offline layer, shown only while the last devicesStatus result had status 0.
     */
    @BindView(R.id.constraint_offline)
    ConstraintLayout mConstraintOffline;

    /**
     * The two outline views become VISIBLE when the device is offline and INVISIBLE otherwise, so
     * they keep their layout space.
     */
    @BindView(R.id.outline_view_1)
    View mOutLineView1;

    @BindView(R.id.outline_view_2)
    View mOutLineView2;

    /**
     * Sound, talk and fullscreen controls. They become visible on play success (message 102) and
     * are hidden when no video plan applies.
     */
    @BindView(R.id.linear_control)
    LinearLayout linearControl;

    /**
     * The icon tracks status1: device_detail_129 while sound is on and device_detail_128 while it
     * is off. It is redrawn in onResume and after each toggle.
     */
    @BindView(R.id.iv_sound)
    ImageView ivSound;

    /**
     * The icon changes only through player messages: device_detail_131 when talk starts (113) and
     * device_detail_130 when it ends (115).
     */
    @BindView(R.id.iv_call)
    ImageView ivCall;

    @BindView(R.id.iv_full_screen)
    ImageView ivFullScreen;

    /**
     * The two count labels are filled by doDataFeed from today's statistics.
     */
    @BindView(R.id.tv_planFeedingNum)
    TextView tvPlanFeedingNum;

    @BindView(R.id.tv_manualFeedingNum)
    TextView tvManualFeedingNum;

    //视频的播放状态 2为未播放，3为播放
    public int mStatus = 2;

    //控制状态
    private boolean videoStatus = false;

    //声音按钮 false:关闭声音 true:开启声音
    public boolean status1 = false;

    //通话按钮 false:关闭 true:开启
    public boolean callStatus = false;

    public boolean status2 = false;

    /**
     * The device travels as a Serializable under "device_model", and onCreateView reads it back
     * under the same key. Intents to other screens reuse that key.
     */
    public static CameraFragment newInstance(DevicesModel.DataDTO.ListDTO deviceModel) {
        CameraFragment fragment = new CameraFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_model", deviceModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Casting here lets a wrong host fail at attach time instead of later in OnClick or
     * showNotice, which call DeviceVFFeederActivity members through mActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DeviceVFFeederActivity) {
            mActivity = (DeviceVFFeederActivity) context;
        } else {
            throw new IllegalStateException("Host context must be an instance of DeviceVFFeederActivity");
        }

    }

    /**
     * EventBus throws if the same subscriber is registered twice, so the check guards a repeated
     * onCreate. The matching unregister is in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * ButterKnife.bind must run before any bound view is touched. deviceSerial is copied out of
     * the arguments for createPlayer, and the loading layer starts visible until a status or play
     * result changes it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_camera, container, false);
        ButterKnife.bind(this, mView);
        if (getArguments() != null) {
            device_model = (DevicesModel.DataDTO.ListDTO) getArguments().getSerializable("device_model");
            deviceSerial = device_model.getDeviceSerial();
        }
        loadingImg.setAnimation("common_loading.json");
        loadingImg.playAnimation();
        mHandler = new Handler(this);
        mConstraintLoading.setVisibility(View.VISIBLE);
        return mView;
    }

    /**
     * Status and counts are refreshed only when isVisible() holds. Each resume adds a layout
     * listener that removes itself after its first call, so the surface size is logged once per
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            devicesStatus();
            doDataFeed();
            surfaceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 获取控件的高度和宽度
                    int height = surfaceView.getHeight();
                    int width = surfaceView.getWidth();
                    surfaceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // 打印控件的高度和宽度
                    Log.d("ViewSize", "Height: " + height + ", Width: " + width);
                }
            });
            // The sound icon is redrawn because onActivityResult may have changed status1 while
            // the fullscreen screen was open.
            Glide.with(getActivity()).load(status1 ? R.mipmap.device_detail_129 : R.mipmap.device_detail_128).into(ivSound);
        }
    }

    /**
     * Entry point used by devicesStatus once the device reports a non-zero status. It starts the
     * VideoCtrl → VideoPlan → play chain in devicesControl.
     */
    private void initApi() {
        GetVideoCtrl();
    }

    /**
     * Builds a bottom dialog listing two fixed entries, "1" and "2", through CameraSelectAdapter.
     * Both the close and the submit button only cancel the dialog.
     */
    private void showToggleCameraDialog() {
        Dialog centerDialog = new Dialog(getActivity(), R.style.BottomDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_picker_view_2, null);
        centerDialog.setContentView(view);
        TextView titleName= (TextView) view.findViewById(R.id.title_name);
        TextView submitBtn = (TextView) view.findViewById(R.id.submit_btn);
        titleName.setText(getString(R.string.petFeeder_text_selectCamera));
        RelativeLayout closeBtn = (RelativeLayout) view.findViewById(R.id.close_btn);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        List<String> list =new ArrayList<>();
        list.add("1");
        list.add("2");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CameraSelectAdapter adapter = new CameraSelectAdapter(R.layout.item_picker_view, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * 开始预览
     */
    private void startRealPlay() {
        // Order matters here: the current stream is stopped, the loading layer is shown on the UI
        // thread, the surface callback is registered, and only then does a worker thread create
        // and start the new player.
        Log.i("TAG", "startRealPlay: ");
        // Stops any running stream and resets mStatus to 2 before a new player exists. With no
        // player yet, the call returns at once.
        stopRealPlay(false);
        PictureThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mStopPlayBg.setVisibility(View.GONE);
                mConstraintLoading.setVisibility(View.VISIBLE);
                mConstraintError.setVisibility(View.GONE);
                mConstraintCamera.setVisibility(View.GONE);
                mConstraintCameraOpen.setVisibility(View.GONE);
            }
        });
        try {
            //获取预览的句柄
            mRealPlaySh = surfaceView.getHolder();
            //注册surface回调
            mRealPlaySh.addCallback(this);
            //防止阻塞主线程
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final EZPlayer player;
                        // In the domestic branch the player is also registered with PlayerManager
                        // against the surface holder, which onPause later unbinds. The global
                        // branch only creates the player.
                        if (ApiUtils.isDomesticEnvironment()) {
                            //国内环境请求
                            Common.saveLogToFile("国内环境");
                            player = MyApplication.getOpenSDK().createPlayer(deviceSerial, channelNo);
                            PlayerManager.getInstance().initPlayer(player, surfaceView.getHolder());
                        } else {
                            //国外环境请求
                            Common.saveLogToFile("国外环境");
                            player = MyApplication.getGlobalSDK().createPlayer(deviceSerial, channelNo);
                        }
                        // Surface and handler are set on the UI thread before play starts; any
                        // earlier player is released there.
                        final CountDownLatch attached = new CountDownLatch(1);
                        PictureThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The identity check keeps the player from being released when the
                                // same instance is handed back. Any other previous player is
                                // stopped and released before it is replaced.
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
                        attached.await();
                        player.startRealPlay();
                        // Sound is opened unconditionally here. handlePlaySuccess then applies
                        // status1 once message 102 arrives, so a muted user ends up muted again.
                        player.openSound();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Common.saveLogToFile(e.getMessage());
                        PictureThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mStatus = 2;
                                mStopPlayBg.setVisibility(View.VISIBLE);
                                mConstraintError.setVisibility(View.VISIBLE);
                                mConstraintLoading.setVisibility(View.GONE);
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

    /**
     * 停止预览
     */
    private void stopRealPlay(boolean isError) {
        // The player is only stopped and detached, not released. startRealPlay reuses or replaces
        // it later. isError picks the background: false shows mStopPlayBg and true hides it. Every
        // caller in this class passes false.
        if (null == mEZPlayer) {
            return;
        }
        PictureThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isError) {
                    mStopPlayBg.setVisibility(View.GONE);
                } else {
                    mStopPlayBg.setVisibility(View.VISIBLE);
                }
                mConstraintLoading.setVisibility(View.GONE);
            }
        });
        // The surface is detached before the stop, so the stopped player no longer draws into
        // surfaceView.
        mEZPlayer.setSurfaceHold(null);
        mEZPlayer.stopRealPlay();
        mStatus = 2;
    }

    /**
     * ButterKnife routes the clicks of all seven views to this one method, which dispatches on the
     * view id.
     */
    @OnClick({R.id.iv_call, R.id.iv_sound, R.id.tv_camera_on, R.id.iv_full_screen, R.id.tv_refresh, R.id.tv_camera_open, R.id.tv_help})
    public void OnClick(View view) {
        // Every button here except help is ignored unless mActivity.isHavePermissionAction()
        // returns true.
        if (view.getId() != R.id.tv_help && !mActivity.isHavePermissionAction()) {
            return;
        }
        switch (view.getId()) {
            // Opens a dialog offering either the video plan list or a temporary opening through
            // SetGeneralCmd.
            case R.id.tv_camera_on:
                showNotice();
                break;
            case R.id.tv_help:
                Intent intent6 = new Intent(getActivity(), DeviceOutlineActivity.class);
                intent6.putExtra("device_model", device_model);
                startActivity(intent6);
                break;
            // Opens the feeder settings screen with isHavePermission set to true, since the gate
            // above has already passed.
            case R.id.tv_camera_open:
                Intent intent5 = new Intent(getActivity(), DeviceVFFeederSetActivity.class);
                intent5.putExtra("device_model", device_model);
                intent5.putExtra("isHavePermission", true);
                startActivity(intent5);
                break;
            // Retries the stream directly, without re-reading VideoCtrl or the plans, and hides
            // the no-plan layer.
            case R.id.tv_refresh:
                startRealPlay();
                mConstraintCamera.setVisibility(View.GONE);
                break;
            // Fullscreen needs RECORD_AUDIO because talk can continue there. The playing flag, the
            // talk state and the sound state are passed along, and onActivityResult reads back
            // what the fullscreen screen returns.
            case R.id.iv_full_screen:
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    showPlaceDialog();
                    return;
                }
                Intent intent3 = new Intent(getActivity(), FullScreenRealTimeActivity.class);
                intent3.putExtra("device_model", device_model);
                intent3.putExtra("is_playing", mStatus == 3);
                intent3.putExtra("callStatus", callStatus);
                intent3.putExtra("status1", status1);
                startActivityForResult(intent3, StaticDataUtils.jumpFullScreen);
                break;
            case R.id.iv_sound:
                // The flag flips first and flips back if the SDK call reports failure. For
                // example, status1 false becomes true, openSound returns false, and status1 goes
                // back to false, so the icon stays device_detail_128. Without a player only the
                // flag and the icon change, and handlePlaySuccess applies the flag later.
                status1 = !status1;
                if (null != mEZPlayer) {
                    boolean result = status1 ? mEZPlayer.openSound() : mEZPlayer.closeSound();
                    if (!result) {
                        status1 = !status1;
                    }
                }

                Glide.with(getActivity()).load(status1 ? R.mipmap.device_detail_129 : R.mipmap.device_detail_128).into(ivSound);
                break;
            case R.id.iv_call:
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    showPlaceDialog();
                    return;
                }

                // Starting a call closes the stream sound, starts SDK talk, shows the waveform and
                // starts the local microphone recorder. The local recording is used here only to
                // compute amplitudes for waveformView. ivCall itself changes only when messages
                // 113 and 115 arrive.
                if (!callStatus) {
                    callStatus = true;
                    startVoiceTalk(true);
                    waveformView.setVisibility(View.VISIBLE);
                    startAudioRecording();
                } else {
                    callStatus = false;
                    stopVoiceTalk();
                    waveformView.setVisibility(View.GONE);
                    stopAudioRecording();
                }
                break;
        }
    }

    /**
     * Centered dialog with three choices. The plan list opens DeviceVFFeederVideoPlanListActivity,
     * and the temporary option calls SetGeneralCmd, whose successful PUT starts playback in
     * devicesControl.
     */
    private void showNotice() {
        //显示弹窗
        Dialog centerDialog = new Dialog(mActivity, R.style.BottomDialog);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_vf_feeder_video_plan, null);
        centerDialog.setContentView(view);
        TextView tvVideoPlan = (TextView) view.findViewById(R.id.tv_video_plan);
        TextView tvTemporary = (TextView) view.findViewById(R.id.tv_temporary);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        cancelBtn.setText(getString(R.string.common_button_cancel));
        tvVideoPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, DeviceVFFeederVideoPlanListActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                centerDialog.cancel();
            }
        });
        tvTemporary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * Closes the stream sound before starting talk, and leaves status1 unchanged. isSound is
     * passed straight through to the SDK.
     */
    private void startVoiceTalk(boolean isSound) {
        if (null == mEZPlayer) {
            return;
        }
        if (mEZPlayer != null) {
            mEZPlayer.closeSound();
        }
        mEZPlayer.startVoiceTalk(isSound);
    }

    /**
     * Does nothing without a player. Stream sound is not reopened here; handlePlaySuccess restores
     * it on the next successful play.
     */
    private void stopVoiceTalk() {
        if (null == mEZPlayer) {
            return;
        }
        mEZPlayer.stopVoiceTalk();
    }

    @BindView(R.id.voiceWaveView)
    WaveformMinView waveformView;

    /**
     * The recorder state is shared between the UI thread and recordingThread. startAudioRecording
     * and stopAudioRecording create and tear it down as a pair.
     */
    private AudioRecord audioRecord;
    private Thread recordingThread;
    private boolean isRecording = false;
    /**
     * 8000 Hz mono 16-bit PCM, so every sample is two bytes. calculateAmplitude depends on that
     * layout.
     */
    private static final int SAMPLE_RATE = 8000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Stopping first means repeated starts, from a tap or from message 102, leave only one
     * recorder and one reader thread. The buffer size is the platform minimum for this format.
     */
    private void startAudioRecording() {
        stopAudioRecording();
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize);
        isRecording = true;

        audioRecord.startRecording();

        // Loops until isRecording is cleared. Each positive read is reduced to one peak value,
        // which is posted to the UI thread for the waveform.
        recordingThread = new Thread(() -> {
            byte[] audioData = new byte[bufferSize];
            while (isRecording) {
                int read = audioRecord.read(audioData, 0, audioData.length);
                if (read > 0) {
                    final float amplitude = calculateAmplitude(audioData, read);
                    PictureThreadUtils.runOnUiThread(() -> waveformView.updateAmplitude(amplitude));
                }
            }
        }, "AudioRecorder Thread");
        recordingThread.start();
    }

    /**
     * Takes the peak absolute value of little-endian signed 16-bit samples. The low byte is masked
     * to unsigned and the high byte keeps its sign through the shift. Example: bytes 0x10, 0xFF
     * give 0xFFFFFF10 = -240, so the amplitude is 240. The result ranges from 0 for silence to
     * 32768 for 0x00, 0x80.
     */
    private int calculateAmplitude(byte[] audioData, int length) {
        int max = 0;
        for (int i = 0; i < length; i += 2) {
            int amplitude = (audioData[i] & 0xFF) | (audioData[i + 1] << 8);
            max = Math.max(max, Math.abs(amplitude));
        }
        return max;
    }

    /**
     * The thread is joined before the recorder is stopped, so no read runs against a released
     * AudioRecord. The join blocks the caller until the current read returns. An interrupt is
     * re-asserted on the calling thread. With nothing started, both fields are null and the call
     * only clears the flag.
     */
    private void stopAudioRecording() {
        isRecording = false;
        if (recordingThread != null) {
            try {
                recordingThread.join();
            } catch (InterruptedException e) {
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
     * Bottom dialog explaining the microphone permission. Submit requests PERMISSIONS_STORAGE
     * through PermissionHelper with empty callbacks and closes. The blocked action is not retried,
     * so the user taps again after granting.
     */
    private void showPlaceDialog() {
        Dialog centerDialog = new Dialog(getActivity(), R.style.BottomDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_permission_view, null);
        centerDialog.setContentView(view);

        TextView titleName = (TextView) view.findViewById(R.id.title_name);
        RelativeLayout closeBtn = (RelativeLayout) view.findViewById(R.id.close_btn);
        ImageView permissionIcon = (ImageView) view.findViewById(R.id.permission_icon);
        TextView permissionTitle = (TextView) view.findViewById(R.id.permission_title);
        TextView permissionDes = (TextView) view.findViewById(R.id.permission_des);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel);
        TextView submitBtn = (TextView) view.findViewById(R.id.submit);
        TextView text = (TextView) view.findViewById(butterknife.R.id.text);
        titleName.setText(getString(R.string.permission_text_5));
        text.setText(getString(R.string.permission_text_microphone_1));
        permissionTitle.setText(getString(R.string.permission_text_6));
        permissionDes.setText(getString(R.string.permission_text_microphone_2));
        permissionIcon.setBackgroundResource(R.mipmap.permission_icon_1);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 申请权限
                PermissionHelper.runOnPermissionGranted(getActivity(), () -> {

                }, () -> {
                }, PERMISSIONS_STORAGE);
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * Delivered on the main thread. deviceSerial is read for every action, so an event without
     * that key throws and is swallowed before any branch runs. "device" events act only for this
     * fragment's serial. "devicesDynamic" refreshes the counts whatever serial it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent messageEvent) {
        try {
            JSONObject jsonObject = messageEvent.getData();
            String type = messageEvent.getAction();
            String deviceSerial = jsonObject.getString("deviceSerial");
            Log.e("CameraFragment deviceSerial", deviceSerial);
            switch (type) {
                case "device":
                    String attribute = jsonObject.getString("attribute");
                    JSONObject data = new JSONObject();
                    if (deviceSerial.equals(device_model.getDeviceSerial())) {
                        Log.e("socketIO", attribute);
                        switch (attribute) {
                            case "VideoCtrl":
                                break;
                            case "MicCtrl":
                                GetMicCtrl();
                                break;
                            case "DeviceStatusMsg":
                                devicesStatus();
                                break;
                        }
                    }
                    break;
                case "devicesExceptionStatus":
                    break;
                case "devicesDynamic":
                    doDataFeed();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticky delivery means the last posted DeviceMessageEvent is handed over at registration in
     * onCreate, so an "UpdateState" posted earlier still triggers a status refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetDeviceMessage(DeviceMessageEvent deviceMessageEvent) {
        String identifier = deviceMessageEvent.getPropIdentifier();
        switch (identifier) {
            case "UpdateState":
                devicesStatus();
                break;
        }
    }

    /**
     * Every message is logged with its obj. The cast sits in its own try because obj is not always
     * an ErrorInfo. Returning false lets Handler.handleMessage run as well, per the
     * Handler.Callback contract.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Log.e("播放结果", "萤石状态码：" + msg.what);
        Common.saveLogToFile("萤石状态码：" + msg.what);
        try {
            ErrorInfo errorInfo = (ErrorInfo) msg.obj;
            Log.e("TAG", "萤石状态码---: " + errorInfo);
            Common.saveLogToFile("预览结果：" + errorInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (msg.what) {
            //播放成功
            case 102:
                Common.saveLogToFile("播放成功：" + msg.what);
                // After every successful start, the talk side is re-applied from callStatus. A
                // value carried back from fullscreen restarts SDK talk and the recorder, and
                // otherwise both are stopped.
                handlePlaySuccess();
                if (callStatus) {
                    startVoiceTalk(true);
                    waveformView.setVisibility(View.VISIBLE);
                    startAudioRecording();
                } else {
                    stopVoiceTalk();
                    waveformView.setVisibility(View.GONE);
                    stopAudioRecording();
                }
                break;
            //播放失败
            case 103:
                Common.saveLogToFile("播放失败：" + msg.what);
                handlePlayFail();
                break;
            //对讲开始
            case 113:
                callStatus = true;
                Glide.with(getActivity()).load(R.mipmap.device_detail_131).into(ivCall);
                waveformView.setVisibility(View.VISIBLE);
                break;
            //对讲结束
            case 115:
                callStatus = false;
                waveformView.setVisibility(View.GONE);
                Glide.with(getActivity()).load(R.mipmap.device_detail_130).into(ivCall);
                break;
            // Only hides the waveform, leaving callStatus and the call icon unchanged.
            case 114:
                waveformView.setVisibility(View.GONE);
                break;
            // Logs only when arg1 equals 380061. No view or state changes.
            case MSG_REMOTELIST_CONNECTION_EXCEPTION:
                if (msg.arg1 == 380061) {
                    Common.saveLogToFile("播放失败" + msg.arg1);
                }
                break;
            case 134:
                try {
                    String tiltPercent = (String) msg.obj;
                    String[] percent = tiltPercent.split(":");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Releases only the PlayerManager binding made in the domestic branch of startRealPlay.
     * mEZPlayer is kept until onDestroy or the next startRealPlay.
     */
    @Override
    public void onPause() {
        super.onPause();
        PlayerManager.getInstance().unbindSurface();
    }

    @Override
    public void onDestroy() {
        // The player is stopped and released, the microphone recording of a call is stopped, the
        // status and control requests are dropped, and mHandler's queue is emptied, so queued
        // player messages are dropped after destroy.
        super.onDestroy();
        compositeDisposable.clear();
        // Nulling the field makes later stopRealPlay, startVoiceTalk and stopVoiceTalk calls
        // return early.
        if (null != mEZPlayer) {
            mEZPlayer.stopRealPlay();
            mEZPlayer.release();
            mEZPlayer = null;
        }
        stopAudioRecording();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    //播放成功
    private void handlePlaySuccess() {
        // Marks the stream as playing, then applies status1 to undo the unconditional openSound in
        // startRealPlay. With status1 false, for example, closeSound runs and the icon stays
        // device_detail_128. The controls become visible only here.
        mStatus = 3;
        if (status1) {
            mEZPlayer.openSound();
        } else {
            mEZPlayer.closeSound();
        }
        if (null != mEZPlayer) {
            PictureThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mConstraintLoading.setVisibility(View.GONE);
                    mConstraintError.setVisibility(View.GONE);
                    linearControl.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    //播放失败
    private void handlePlayFail() {
        // Resets mStatus to 2. The error layer is shown only while a player exists.
        mStatus = 2;
        if (null != mEZPlayer) {
            PictureThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mStopPlayBg.setVisibility(View.VISIBLE);
                    mConstraintError.setVisibility(View.VISIBLE);
                    mConstraintLoading.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The three surface callbacks do nothing. The holder is attached to the player in
     * startRealPlay and detached in stopRealPlay.
     */
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

    }


    public static final int MSG_PLAY_UI_UPDATE = 200;
    /**
     * Compared against msg.what in handleMessage.
     */
    public static final int MSG_REMOTELIST_CONNECTION_EXCEPTION = 4012;
    public static final int MSG_CLOSE_PTZ_PROMPT = 203;
    public static final int MSG_HIDE_PTZ_ANGLE = 204;
    /**
     * Last status code from devicesStatus. 0 selects the offline layer, and any other value starts
     * initApi.
     */
    private int status = 0;

    /**
     * 获取设备状态接口
     */
    private void devicesStatus() {
        // Sends this device's serial through ApiClient.createParam, with the result observed on
        // the main thread. A "200" code with status 0 shows only the offline layer. A non-zero
        // status hides it and starts the VideoCtrl chain. Any other code shows the server's
        // message, and network errors are ignored.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> stringMap = ApiClient.createParam(params);
        apiService.devicesStatus(stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceStatusModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull DeviceStatusModel model) {
                        if (model.getCode().equals("200")) {
                            status = model.getData().getStatus();
                            if (status == 0) {
                                mOutLineView1.setVisibility(View.VISIBLE);
                                mOutLineView2.setVisibility(View.VISIBLE);
                                mConstraintLoading.setVisibility(View.GONE);
                                mConstraintCamera.setVisibility(View.GONE);
                                mConstraintCameraOpen.setVisibility(View.GONE);
                                mConstraintError.setVisibility(View.GONE);
                                mConstraintOffline.setVisibility(View.VISIBLE);
                            } else {
                                mOutLineView1.setVisibility(View.INVISIBLE);
                                mOutLineView2.setVisibility(View.INVISIBLE);
                                mConstraintOffline.setVisibility(View.GONE);
                                initApi();
                            }
                        } else {
                            CustomToast.showCustomToast(getActivity(), model.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }


    /**
     * Copied from device_model in onCreateView and passed to createPlayer together with the fixed
     * channel 1.
     */
    private String deviceSerial = "";
    private int channelNo = 1;


    private int flowPattern = 2;

    private int isSound = 1;
    /**
     * Built by ModelUtils.createVideoPlanList from the filtered plan strings each time the
     * VideoPlan read succeeds.
     */
    private List<PlanListModel> list = new ArrayList<>();

    /**
     * Filtered plan strings from the last VideoPlan read. An empty list leads to the no-plan
     * layer.
     */
    private List<String> VideoPlanList = new ArrayList<>();

    /**
     * 获取视频计划
     */
    private void GetVideoPlan() {
        // Shares the header layout of the other property calls, with propIdentifier VideoPlan and
        // an empty body. The response is handled in the "VideoPlan" GET branch of devicesControl.
        Map<String, Object> headers0 = new HashMap<>();
        headers0.put("Content-Type", "application/json");
        headers0.put("deviceSerial", device_model.getDeviceSerial());
        headers0.put("localIndex", 0);
        headers0.put("resourceCategory", "global");
        headers0.put("domainIdentifier", "customDomain");
        headers0.put("propIdentifier", "VideoPlan");
        Map<String, Object> map1 = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers0), ParseJsonUtils.getParamStr(map1), "VideoPlan");
    }

    /**
     * 获取视频开关状态
     */
    private void GetVideoCtrl() {
        // Reads the camera switch. The "VideoCtrl" GET branch either goes on to GetVideoPlan or
        // shows the camera-off layer and stops the stream.
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
        header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "VideoCtrl");
        Map<String, Object> map = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(header), ParseJsonUtils.getParamStr(map), "VideoCtrl");
    }

    /**
     * 设置视频开关状态
     */
    public void SetVideoCtrl(boolean videoCtrl) {
        // The body is the boolean as text, "true" or "false". A successful PUT for VideoCtrl
        // triggers nothing further here.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "VideoCtrl");

        Map<String, Object> map3 = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), videoCtrl + "", "VideoCtrl");
    }

    /**
     * 发送通用指令（临时开启视频）
     */
    public void SetGeneralCmd() {
        // An action call rather than a property call: deviceOtapAction, actionIdentifier
        // GeneralCmd and body "1". Its success branch in devicesControl starts playback.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("actionIdentifier", "GeneralCmd");

        Map<String, Object> map3 = new HashMap<>();
        devicesControl(Contacts.deviceOtapAction, "PUT", ParseJsonUtils.getHeadersStr(headers), 1 + "", "GeneralCmd");
    }

    /**
     * Reads the MicCtrl property after a socket event. The "MicCtrl" GET branch in devicesControl
     * takes no action.
     */
    private void GetMicCtrl() {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
        header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "MicCtrl");
        Map<String, Object> map = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(header), ParseJsonUtils.getParamStr(map), "MicCtrl");
    }

    /**
     * 物模型操作
     */
    private void devicesControl(String url, String method, String headers, String body, String type) {
        // Wraps url, method, headers and body into one request through createParam. The success
        // handler dispatches first on method and then on type, so type must be one of the strings
        // handled there for the response to do anything.
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("url", url);
        stringMap.put("method", method);
        stringMap.put("headers", headers);
        stringMap.put("body", body);
        Map<String, Object> stringMap2 = ApiClient.createParam(stringMap);
        apiService.devicesControl(stringMap2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull Map<String, Object> response) {
                        try {
                            Gson gson = new Gson();
                            String json = gson.toJson(response);
                            Log.e("物模型操作", type + "--Posts: " + json);
                            Log.e("物模型操作", "method: " + method);
                            Log.e("物模型操作", "headers: " + headers);
                            Log.e("物模型操作", "body: " + body);
                            // Any code other than "200" toasts the server message and logs the
                            // headers and raw response to file.
                            if (response.get("code").equals("200")) {
                                Map<String, Object> data = (Map<String, Object>) response.get("data");
                                switch (method) {
                                    case "PUT":
                                        Map<String, Object> meta = (Map<String, Object>) data.get("meta");
                                        switch (type) {
                                            case "VideoCtrl":
                                                break;
                                            case "MicCtrl":
                                                GetMicCtrl();
                                                break;
                                            // mStatus is set to 3 here, but startRealPlay's
                                            // stopRealPlay sets it back to 2 when a player already
                                            // exists, until message 102 sets 3 again.
                                            case "GeneralCmd":
                                                mStatus = 3;
                                                mConstraintCameraOpen.setVisibility(View.GONE);
                                                mConstraintLoading.setVisibility(View.VISIBLE);
                                                startRealPlay();
                                                break;
                                        }
                                        break;
                                    case "GET":
                                        // GET responses without an inner "data" value return here
                                        // and leave the layers as they are.
                                        if (data.get("data") == null) {
                                            return;
                                        }
                                        switch (type) {
                                            case "VideoCtrl":
                                                // The inner value is cast to Boolean. true moves on
                                                // to the plan read, and false shows the camera-off
                                                // layer and stops the stream.
                                                videoStatus = (Boolean) data.get("data");
                                                if (videoStatus) {
                                                    GetVideoPlan();
                                                    mConstraintCameraOpen.setVisibility(View.GONE);
                                                } else {
                                                    mConstraintCameraOpen.setVisibility(View.VISIBLE);
                                                    mConstraintLoading.setVisibility(View.GONE);
                                                    stopRealPlay(false);
                                                }
                                                break;
                                            case "MicCtrl":
                                                break;
                                            case "VideoPlan":
                                                // Null, empty and "0"-prefixed entries are dropped.
                                                // For example, ["0ab", "", "X"] becomes ["X"].
                                                VideoPlanList = new ArrayList<>();
                                                if (data.get("data") == null) {
                                                    VideoPlanList = new ArrayList<>();
                                                } else {
                                                    List<String> originalList = new ArrayList<>();
                                                    originalList = (List<String>) data.get("data");
                                                    originalList.removeIf(s -> s == null || s.isEmpty() || s.startsWith("0"));
                                                    VideoPlanList = originalList;
                                                }

                                                list = ModelUtils.createVideoPlanList(VideoPlanList);
                                                // 检查列表中是否包含固定的VideoPlan
                                                boolean containsHardcodedVideoPlan = VideoPlanList.stream()
                                                        .anyMatch(videoPlan -> videoPlan.equals("17f00000000_VP"));

                                                if (containsHardcodedVideoPlan) {
                                                    mStatus = 3;
                                                    startRealPlay();
                                                    mConstraintCamera.setVisibility(View.GONE);
                                                    break;
                                                }
                                                // Otherwise, play starts if DateUtil.isInPlanTime
                                                // accepts at least one entry, and the loop stops at
                                                // the first match. An empty list always falls to the
                                                // no-plan branch.
                                                boolean hasValidPlan = false;
                                                for (String videoPlan : VideoPlanList) {
                                                    if (DateUtil.isInPlanTime(videoPlan)) {
                                                        hasValidPlan = true;
                                                        break;
                                                    }
                                                }

                                                if (hasValidPlan) {
                                                    mStatus = 3;
                                                    startRealPlay();
                                                    mConstraintCamera.setVisibility(View.GONE);
                                                } else {
                                                    // No applicable plan: show the no-plan layer, hide
                                                    // the loading layer and the controls, and stop the
                                                    // stream.
                                                    mStatus = 2;
                                                    mConstraintCamera.setVisibility(View.VISIBLE);
                                                    mConstraintLoading.setVisibility(View.GONE);
                                                    stopRealPlay(false);
                                                    linearControl.setVisibility(View.GONE);
                                                }
                                                break;
                                        }
                                        break;
                                }
                            } else {
                                CustomToast.showCustomToast(getActivity(), "" + response.get("msg"), Gravity.CENTER, 0, 0, 0);
                                Common.saveLogToFile("物模型headers:" + headers);
                                Common.saveLogToFile("物模型res:" + json);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network or parse failures of the request show a fixed error string
                        // instead of the server message.
                        CustomToast.showCustomToast(getActivity(), getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * 获取统计数据
     */
    private void doDataFeed() {
        // Requests today's counts using the yyyy-MM-dd pattern in the default locale. The labels
        // are set only when a Context is available. The manual text takes one value, and the plan
        // text takes timerNum and timerTotalNum.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("doDate", sdf.format(new Date()));
        Map<String, Object> stringMap = ApiClient.createParam(params);
        apiService.doDataFeed(stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DataFeedModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull DataFeedModel model) {
                        if (model.getCode().equals("200")) {
                            Context context = getContext();
                            if (context == null) {
                                context = getActivity();
                            }
                            if (context != null) {
                                tvManualFeedingNum.setText(String.format(context.getString(R.string.petFeeder_text_manualFeedingNum), model.getData().getManualNum()));
                                tvPlanFeedingNum.setText(String.format(context.getString(R.string.petFeeder_text_planFeedingNum), model.getData().getTimerNum(), model.getData().getTimerTotalNum()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * Only a backToCode result from the jumpFullScreen request is read. "MicCtrl" goes into
     * status1 and "callStatus" into callStatus, both defaulting to false. onResume redraws the
     * sound icon, and the next message 102 applies the call state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == StaticDataUtils.backToCode) {
            if (requestCode == StaticDataUtils.jumpFullScreen) {
                if (data != null) {
                    status1 = data.getBooleanExtra("MicCtrl", false);
                    callStatus = data.getBooleanExtra("callStatus", false);
                }
            }
        }
    }

    /**
     * The permission set requested by the submit button of showPlaceDialog: microphone and
     * external storage together.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

}
