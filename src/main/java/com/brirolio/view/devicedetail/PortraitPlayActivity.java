/*
 * Plays back recorded video of one camera channel in a portrait screen that can rotate into a
 * full-screen layout. onCreate builds a Handler on this activity. initUI binds the views and both
 * seek bars. initApi creates an EZPlayer, attaches the surface and that handler, and starts
 * searchFileList, which finds record files on a worker thread and calls playBackVideo with the
 * chosen file. Player status messages arrive in handleMessage, which switches the loading view and
 * controls and starts, restarts or stops a one-second Timer that advances mRecordSecond and both
 * bars; dragging a bar stops that timer and seeks the player. Screenshots and downloaded clips are
 * copied into the shared gallery, and device-record downloads are checked against a local task
 * repository before starting.
 */
package com.brirolio.view.devicedetail;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.ApiUtils;
import com.brirolio.common.Common;
import com.brirolio.common.DateUtil;
import com.brirolio.common.DpOrPxUtils;
import com.brirolio.common.MyApplication;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.DownloadTaskModel;
import com.brirolio.model.VideoTypeModel;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.devicedetail.download.DownloadRepository;
import com.brirolio.view.devicedetail.download.DownloadUtils;
import com.brirolio.widget.CustomSeekBar;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.stream.EZDeviceStreamDownload;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import me.jessyan.autosize.AutoSize;

/**
 * 竖版回放
 */
public class PortraitPlayActivity extends BaseActivity implements
        CustomSeekBar.OnProgressChangeListener, SurfaceHolder.Callback, Handler.Callback {

    /**
     * Alias of this activity used for toasts, Glide and resources, including from worker-thread
     * code that posts its UI work back with runOnUiThread.
     */
    private Context mContext = this;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.loading_img)
    LottieAnimationView loadingImg;
    @BindView(R.id.constraint_loading)
    ConstraintLayout mConstraintLoading;
    @BindView(R.id.realplay_sv)
    SurfaceView surfaceView;

    /**
     * Holder of surfaceView; handed to the player in initApi and again before every playback start
     * or seek, so frames always go to the current surface.
     */
    private SurfaceHolder mRealPlaySh = null;
    /**
     * Created once in initApi for deviceSerial and channelNo; if creation throws, the activity
     * finishes. Stopped, released and set to null in onDestroy.
     */
    private EZPlayer mEZPlayer = null;
    private CustomTouchListener mRealPlayTouchListener = null;
    /**
     * Filled with two entries in initApi, the first one selected; itemClick keeps exactly one
     * entry selected.
     */
    private List<VideoTypeModel> videoTypeList = new ArrayList<>();
    /**
     * Index of the last tapped tab, written only by itemClick.
     */
    private int curPosition = 0;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private VideoTypeListAdapter videoTypeListAdapter;
    @BindView(R.id.iv_start_pause)
    ImageView ivStartPause;
    /**
     * True while a clip is loaded and playable; set false when playback ends, fails or a bar
     * reaches 100. While false, the full-screen play button runs a fresh searchFileList instead of
     * pause or resume.
     */
    private boolean isPlay = true;
    @BindView(R.id.iv_sound_state)
    ImageView ivSoundState;
    // 0是设备录像，1是云录像
    private int cameraPlayType = 0;
    /**
     * Result of the cloud search; each cloud search makes its first entry the current
     * cloudRecordFile.
     */
    private List<EZCloudRecordFile> mCloudFileList = null;
    private EZCloudRecordFile cloudRecordFile = null;
    /**
     * Result of the device search in searchFileList, replaced on every device search.
     */
    private List<EZDeviceRecordFile> mEZDeviceFileList = null;
    /**
     * First device file found by the first successful search; kept across later searches, so
     * retries replay the same file. Also the file passed to DownloadUtils.
     */
    private EZDeviceRecordFile deviceRecordFile = null;
    @BindView(R.id.tv_current_duration)
    TextView mTvCurrentDuration;
    @BindView(R.id.seekBar)
    CustomSeekBar mSeekBar;
    @BindView(R.id.tv_total_duration)
    TextView mTvTotalDuration;
    @BindView(R.id.tv_current_duration_full_screen)
    TextView mTvCurrentDurationFullScreen;
    @BindView(R.id.seekBar_full_screen)
    CustomSeekBar mSeekBarFullScreen;
    @BindView(R.id.tv_total_duration_full_screen)
    TextView mTvTotalDurationFullScreen;
    /**
     * One-second progress timer. It is replaced rather than rescheduled, since a cancelled
     * java.util.Timer cannot accept new tasks.
     */
    Timer mUpdateTimer = null;
    private boolean isTimerRunning = false; // Timer运行状态标志
    private long pausedTime = 0; // 记录暂停时的系统时间
    /**
     * Stored as long but copied back into the int mRecordSecond when the timer restarts after a
     * pause.
     */
    private long mRecordSecondWhenPaused = 0; // 记录暂停时的播放进度
    private boolean isRecording = false;
    /**
     * Gate for timer ticks: a tick does nothing until handleRePlaySuccess sets this to true.
     */
    private boolean isPlayBacking = false;
    private boolean isChangeSeek = false;
    /**
     * Set while the user drags a bar; cleared on release and by the first timer tick that updates
     * the bars.
     */
    private boolean isDrag = false;
    private boolean isLoadRecordFile = false;
    /**
     * Last OSD time read from the player on the timer thread; a tick advances progress only when
     * this is non-null.
     */
    private Calendar OSDTime = null;
    /**
     * Start of the search window, replaced in initData from startPlayTime; also the base time for
     * seeks, where a drag seeks to this time plus the dragged seconds.
     */
    private Calendar startTime = Calendar.getInstance();
    private Calendar endTime = Calendar.getInstance();
    private String deviceSerial = "";
    private int channelNo = 1;
    /**
     * Set to 2 on every pause. stopPlayVideo, the single-tap pause and canZoom act only when it is
     * 3.
     */
    public int mStatus = 2;  // 播放状态标志(3：播放视频)
    @BindView(R.id.iv_play_full_screen)
    ImageView mIvPlayFullScreen;
    @BindView(R.id.iv_sound_state_full_sceen)
    ImageView mIvSoundStateFullScreen;
    /**
     * True only after a pause from a tap, the start button or the full-screen button; the resume
     * paths check it so resume is sent only to a paused player.
     */
    private boolean isPause = false;
    /**
     * Toggle state for setRealPlaySound: 1 means the next call opens sound, 0 means it closes it.
     * handleRePlaySuccess resets it to 1 first, so every successful start plays with sound.
     */
    private int isSound = 1;
    /**
     * Clip length in seconds from setDuration and the divisor for the progress percent; for
     * example, 45 of 180 seconds gives 25.
     */
    private int mTargetTime = 0; // 目标时间
    /**
     * Number of timer ticks counted since the clip start; zeroed by stopUpdateTimer and set from
     * the bar position when a drag ends.
     */
    private int mRecordSecond = 0; // 当前进度
    @BindView(R.id.constraint_top_full_screen)
    ConstraintLayout mConstraintTopFullScreen;
    @BindView(R.id.constraint_bottom_full_screen)
    ConstraintLayout mConstraintBottomFullScreen;
    /**
     * Written by onConfigurationChanged from the new orientation. It decides whether a tap toggles
     * overlays or pauses, and whether back rotates or leaves.
     */
    private boolean isFullscreen = false; // 全屏
    @BindView(R.id.constraint_right)
    ConstraintLayout mConstraintRight;
    @BindView(R.id.constraint_bottom)
    ConstraintLayout mConstraintBottom;
    @BindView(R.id.constraint_body)
    ConstraintLayout mConstraintBody;
    @BindView(R.id.iv_screenshot_full_screen)
    ImageView mIvScreenshotFullScreen;
    @BindView(R.id.constraint_top)
    ConstraintLayout mConstraintTop;
    /**
     * Local download-task store, queried off the main thread by the download button.
     */
    private DownloadRepository repository;
    /**
     * Intent extra defaulting to 1; together with the current user id, it is the key for finding
     * an existing download task.
     */
    private long eventId;
    /**
     * Intent timestamps; setDuration treats their difference as the clip length in seconds, and
     * DateUtil turns them into the search window.
     */
    private long startPlayTime;
    private long endPlayTime;

    /**
     * Created on the main thread in onCreate with this activity as callback, so player messages
     * are handled by handleMessage on the UI thread.
     */
    private Handler mHandler = null;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Must exist before initApi, which hands it to the player.
        mHandler = new Handler(this);
        // initUI binds the views, so it has to run before initApi touches surfaceView and the
        // loading view.
        initUI();
        initApi();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped whenever the activity leaves the foreground; onResume does not
        // restart it, so the user restarts it with the start button.
        if (mEZPlayer != null) {
            mEZPlayer.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before the player is released, so no further ticks post progress
        // updates for a finished activity.
        stopUpdateTimer();
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
            mEZPlayer.release();
            mEZPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only requests portrait; onConfigurationChanged then restores the
        // portrait layout, and a second back leaves the screen.
        if (!isFullscreen) {
            super.onBackPressed();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 取消 AutoSize 的适配，布局调整完后再重新适配
        AutoSize.cancelAdapt(this);
        // Layout params of the video body; they are rewritten for the new orientation and applied
        // at the end of this method.
        ViewGroup.LayoutParams params = mConstraintBody.getLayoutParams();
        // Landscape: the body fills the window and loses its top constraint and margin, so it
        // starts at the very top. Portrait-only views are hidden, the full-screen overlays and
        // screenshot button are shown, and the window goes full screen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullscreen = true;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (params instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) params).topToBottom = ConstraintLayout.LayoutParams.UNSET;
                ((ConstraintLayout.LayoutParams) params).topMargin = 0;
            }
            traverseAllViews(getWindow().getDecorView(), true);
            mConstraintTopFullScreen.setVisibility(View.VISIBLE);
            mConstraintBottomFullScreen.setVisibility(View.VISIBLE);
            mIvScreenshotFullScreen.setVisibility(View.VISIBLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Portrait: the body returns to a height of 211 dp, placed 131 dp below
            // constraint_top, with the full-screen overlays hidden and the full-screen window flag
            // cleared.
            isFullscreen = false;
            params.height = DpOrPxUtils.dip2px(mContext, 211);
            if (params instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) params).topToBottom = R.id.constraint_top;
                ((ConstraintLayout.LayoutParams) params).topMargin = DpOrPxUtils.dip2px(mContext, 131);
            }
            traverseAllViews(getWindow().getDecorView(), false);
            mConstraintTopFullScreen.setVisibility(View.GONE);
            mConstraintBottomFullScreen.setVisibility(View.GONE);
            mIvScreenshotFullScreen.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Applying the params and requesting a layout makes the new size take effect at once.
        mConstraintBody.setLayoutParams(params);
        mConstraintBody.requestLayout();
        // AutoSize is re-enabled with a 375-wide design base only after the params are set,
        // undoing the cancel at the start of this method.
        AutoSize.autoConvertDensity(this, 375, true);
    }

    /**
     * Breadth-first walk over the whole view tree with a queue instead of recursion; each view
     * tagged "portrait_only" is hidden in landscape and shown in portrait, at any depth.
     */
    private void traverseAllViews(View rootView, boolean isLandscape) {
        Queue<View> queue = new LinkedList<>();
        queue.add(rootView);
        while (!queue.isEmpty()) {
            View currentView = queue.poll();
            // The tag is compared with equals, so only a tag equal to that exact string matches;
            // views without a tag are skipped.
            if (currentView.getTag() != null && currentView.getTag().equals("portrait_only")) {
                currentView.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
            }
            if (currentView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) currentView;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    queue.add(viewGroup.getChildAt(i));
                }
            }
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_portrait_play;
    }

    @Override
    protected void initData() {
        // Missing extras fall back to channelNo 1, eventId 1 and both times 0; zero times give a
        // zero-length clip, and then the bars never move.
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        channelNo = getIntent().getIntExtra("channelNo", 1);
        eventId = getIntent().getLongExtra("eventId", 1);
        startPlayTime = getIntent().getLongExtra("startPlayTime", 0);
        endPlayTime = getIntent().getLongExtra("endPlayTime", 0);
        // DateUtil converts the timestamps into the Calendar search window used by searchFileList
        // and by seeks.
        startTime = DateUtil.timestampToCalendar(startPlayTime);
        endTime = DateUtil.timestampToCalendar(endPlayTime);
        Log.i("TAG", "initData: ----deviceSerial:" + deviceSerial + "----startPlayTimeStr" + startTime.getTime().toString() + "----endPlayTimeStr" + endTime.getTime());
    }

    private void initUI() {
        // Binding must come first, because every later line here uses the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#000000"), 0);
        getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The cast expects the default item animator; turning off change animations stops the row
        // cross-fade when itemClick resets the whole list.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        videoTypeListAdapter = new VideoTypeListAdapter(R.layout.item_video_switch_view, videoTypeList);
        recyclerView.setAdapter(videoTypeListAdapter);
        // The loading animation starts now; its container is shown or hidden later by the search
        // and by the message handlers.
        loadingImg.setAnimation("common_loading.json");
        loadingImg.playAnimation();
        // Both bars report to this activity, so dragging either one goes through the same
        // onStartTrackingTouch and onStopTrackingTouch logic.
        mSeekBar.setOnProgressChangeListener(this);
        mSeekBar.setAutoHideEnabled(true);
        mSeekBarFullScreen.setOnProgressChangeListener(this);
        mSeekBarFullScreen.setAutoHideEnabled(true);
        // Reads startPlayTime and endPlayTime, so initData must already have filled them when
        // initUI runs.
        setDuration(startPlayTime, endPlayTime);
        initEzPlay();
        itemClick();
        repository = new DownloadRepository(getApplication());
    }

    private void initEzPlay() {
        // Touch handling on the video surface: single taps are handled, the zoom and drag
        // callbacks are empty, and canDrag returns false.
        mRealPlayTouchListener = new CustomTouchListener() {
            private boolean hasZoomIn;

            @Override
            public void onSingleClick() {
                // In full screen a tap shows or hides the top bar, bottom bar and screenshot
                // button together, keyed on the bottom bar's current visibility.
                if (isFullscreen) {
                    if (mConstraintBottomFullScreen.getVisibility() == View.VISIBLE) {
                        mConstraintBottomFullScreen.setVisibility(View.GONE);
                        mConstraintTopFullScreen.setVisibility(View.GONE);
                        mIvScreenshotFullScreen.setVisibility(View.GONE);
                    } else {
                        mConstraintBottomFullScreen.setVisibility(View.VISIBLE);
                        mConstraintTopFullScreen.setVisibility(View.VISIBLE);
                        mIvScreenshotFullScreen.setVisibility(View.VISIBLE);
                    }
                } else {
                    // In portrait a tap pauses while playing (status 3) and resumes while paused.
                    // In any other state, such as loading or ended, it does nothing.
                    if (mStatus == 3) {
                        isPause = true;
                        mStatus = 2;
                        mEZPlayer.pausePlayback();
                        ivStartPause.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .asBitmap()
                                .load(R.mipmap.device_detail_101)
                                .into(mIvPlayFullScreen);
                        // Pausing keeps the timer object but freezes counting; see
                        // pauseUpdateTimer.
                        pauseUpdateTimer();
                    } else if (isPause) {
                        isPause = false;
                        mStatus = 3;
                        mEZPlayer.resumePlayback();
                        ivStartPause.setVisibility(View.GONE);
                        Glide.with(mContext)
                                .asBitmap()
                                .load(R.mipmap.device_detail_102)
                                .into(mIvPlayFullScreen);
                        resumeUpdateTimer();
                    }
                }
            }

            @Override
            public void onDoubleClick(View view, MotionEvent event) {
                changeZoomStatus(view, event);
            }

            @Override
            public void onZoom(View view, float zoom) {
            }

            @Override
            public void onZoomChange(View view, float curZoom, CustomRect oldRect, CustomRect curRect) {
            }

            private void changeZoomStatus(View view, MotionEvent event) {
            }

            @Override
            public void onEnd(View view, int orientation) {
            }

            @Override
            public boolean canZoom(float zoom) {
                // Pinch zoom is accepted only while playing.
                return mStatus == 3;
            }

            @Override
            public boolean canDrag(int orientation) {
                return false;
            }

            @Override
            public void onDrag(int orientation, float distanceX, float distanceY) {
            }
        };
        surfaceView.setOnTouchListener(mRealPlayTouchListener);
    }

    private void itemClick() {
        // Single selection: every entry is cleared, the tapped one is marked, the index is stored
        // and the list is reset on the adapter.
        videoTypeListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                curPosition = i;
                for (int j = 0; j < videoTypeList.size(); j++) {
                    videoTypeList.get(j).setSelect(false);
                }
                videoTypeList.get(i).setSelect(true);
                videoTypeListAdapter.setList(videoTypeList);
            }
        });
    }

    private void initApi() {
        // Clearing first means a repeated call does not duplicate the two entries.
        videoTypeList.clear();
        videoTypeList.add(new VideoTypeModel(getString(R.string.petFeeder_text_dynamicVideo), true));
        videoTypeList.add(new VideoTypeModel(getString(R.string.petFeeder_text_completeVideo), false));
        // Player setup; any exception here shows a toast and finishes the activity, returning
        // before a search is started.
        try {
            mRealPlaySh = surfaceView.getHolder();
            mRealPlaySh.addCallback(this);
            // 根据国内外环境判断，获取不同的 EZOpenSDK 实例
            if (ApiUtils.isDomesticEnvironment()) {
                // 国内环境
                Common.saveLogToFile("国内环境");
                // The environment check only picks which SDK instance creates the player for this
                // serial and channel.
                mEZPlayer = MyApplication.getOpenSDK().createPlayer(deviceSerial, channelNo);
            } else {
                // 国外环境
                Common.saveLogToFile("国外环境");
                mEZPlayer = MyApplication.getGlobalSDK().createPlayer(deviceSerial, channelNo);
            }
            // Surface and handler are attached before any playback, so frames draw into
            // surfaceView and status messages reach handleMessage.
            mEZPlayer.setSurfaceHold(mRealPlaySh);
            mEZPlayer.setHandler(mHandler);
        } catch (Exception e) {
            Log.e("BaseException", e.getMessage());
            e.printStackTrace();
            CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_finished_message_1), Gravity.CENTER, 0, 0, 0);
            finish();
            return;
        }
        // Starts the first search and playback; the loading view stays up until a status message
        // or an empty or failed search hides it.
        searchFileList();
        mConstraintLoading.setVisibility(View.VISIBLE);
        ivStartPause.setVisibility(View.GONE);
        ivPicture.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_screenshot_full_screen, R.id.left_botton, R.id.tv_toggle_camera, R.id.linear_download,
            R.id.linear_back, R.id.iv_start_pause, R.id.iv_play_full_screen, R.id.linear_screenshot,
            R.id.iv_sound_state_full_sceen, R.id.linear_sound})
    public void onClick(View view) {
        // ButterKnife routes these ids here; the two screenshot buttons share one branch, as do
        // the two sound buttons.
        switch (view.getId()) {
            case R.id.iv_screenshot_full_screen:
            case R.id.linear_screenshot:
                onScreenshot();
                break;
            case R.id.left_botton:
                finish();
                break;
            // Only requests the other orientation; onConfigurationChanged then does the layout
            // work.
            case R.id.tv_toggle_camera:
                if (isFullscreen) {
                    if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.linear_download:
                // Download is offered only for device records. The task lookup runs on a
                // single-thread executor, and the toast and download start are posted back to the
                // UI thread.
                if (cameraPlayType == 0) {
                    // 开启异步线程操作数据库
                    Executors.newSingleThreadExecutor().execute(() -> {
                        List<DownloadTaskModel> tasks = repository.getTasksByEventAndUser(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId), eventId);
                        // 切换到主线程展示UI
                        runOnUiThread(() -> {
                            // No task yet for this event and user: a toast is shown and
                            // deviceRecordFile starts downloading.
                            if (tasks.isEmpty()) {
                                CustomToast.showCustomToast(mContext, getString(R.string.Download_tips_taskHadInserted), Gravity.CENTER, 0, 0, 0);
                                DownloadUtils.startDownload(mContext, deviceRecordFile, deviceSerial, eventId, channelNo);
                            } else {
                                // A task already exists: the first match's status picks the toast,
                                // with 0 and 3 sharing the waiting message and any other status
                                // showing nothing; no second download is started.
                                DownloadTaskModel existingTask = tasks.get(0);
                                switch (existingTask.getStatus()) {
                                    case 0:
                                        CustomToast.showCustomToast(mContext, getString(R.string.Download_tips_taskWaitting), Gravity.CENTER, 0, 0, 0);
                                        break;
                                    case 1:
                                        CustomToast.showCustomToast(mContext, getString(R.string.Download_tips_downloading), Gravity.CENTER, 0, 0, 0);
                                        break;
                                    case 2:
                                        CustomToast.showCustomToast(mContext, getString(R.string.Download_tips_hadBeenDownload), Gravity.CENTER, 0, 0, 0);
                                        break;
                                    case 3:
                                        CustomToast.showCustomToast(mContext, getString(R.string.Download_tips_taskWaitting), Gravity.CENTER, 0, 0, 0);
                                        break;
                                }
                            }
                        });
                    });
                }
                break;
            case R.id.linear_back:
                // The back arrow only rotates a landscape screen back to portrait.
                if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.iv_start_pause:
                // The start button resumes a paused clip. Otherwise it runs a new search, which
                // replays deviceRecordFile if one was already chosen.
                if (isPause) {
                    isPause = false;
                    mStatus = 3;
                    mEZPlayer.resumePlayback();
                    resumeUpdateTimer();
                } else {
                    searchFileList();
                    mConstraintLoading.setVisibility(View.VISIBLE);
                    ivPicture.setVisibility(View.GONE);
                }
                // Both paths end with the pause icon on the full-screen button and the big start
                // button hidden.
                Glide.with(mContext)
                        .asBitmap()
                        .load(R.mipmap.device_detail_102)
                        .into(mIvPlayFullScreen);
                ivStartPause.setVisibility(View.GONE);
                break;
            case R.id.iv_play_full_screen:
                // While isPlay is true this button toggles pause and resume; after the clip ended
                // or failed it restarts from a new search.
                if (isPlay) {
                    if (isPause) {
                        isPause = false;
                        mStatus = 3;
                        mEZPlayer.resumePlayback();
                        Glide.with(mContext)
                                .asBitmap()
                                .load(R.mipmap.device_detail_102)
                                .into(mIvPlayFullScreen);
                        ivStartPause.setVisibility(View.GONE);
                        resumeUpdateTimer();
                    } else {
                        isPause = true;
                        mStatus = 2;
                        mEZPlayer.pausePlayback();
                        Glide.with(mContext)
                                .asBitmap()
                                .load(R.mipmap.device_detail_101)
                                .into(mIvPlayFullScreen);
                        ivStartPause.setVisibility(View.VISIBLE);
                        pauseUpdateTimer();
                    }
                } else {
                    Glide.with(mContext)
                            .asBitmap()
                            .load(R.mipmap.device_detail_102)
                            .into(mIvPlayFullScreen);
                    searchFileList();
                    mConstraintLoading.setVisibility(View.VISIBLE);
                    ivStartPause.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_sound_state_full_sceen:
            case R.id.linear_sound:
                setRealPlaySound();
                break;
        }
    }

    private void stopPlayVideo() {
        // Only a playing player (status 3) is stopped; in other states this does nothing.
        if (mStatus == 3) {
            mEZPlayer.stopPlayback();
        }
    }

    /**
     * Restarts from the window start: stop playback, recompute the total length, then seek to
     * startTime.
     */
    private void seekPlayback() {
        stopPlayVideo();
        setDuration(startPlayTime, endPlayTime);
        playBackVideoByDate();
    }

    /**
     * Record search runs on a new thread; every UI change from it is posted with runOnUiThread,
     * and playback starts only when files are found.
     */
    private void searchFileList() {
        // A playing stream is stopped before the new search, so a new playback is not started on
        // top of it.
        stopPlayVideo();
        new Thread() {
            public void run() {
                try {
                    if (cameraPlayType == 0) {
                        // Device records are searched over the startTime to endTime window.
                        mEZDeviceFileList = MyApplication.getOpenSDK().searchRecordFileFromDevice(deviceSerial, channelNo, startTime, endTime);
                        Log.i("TAG", "deviceSerial: " + deviceSerial + "   channelNo:" + channelNo + "   startTime:" + startTime.getTime() + "   endTime:" + endTime.getTime());
                        Log.e("测试回放", new Gson().toJson(mEZDeviceFileList));
                        if (mEZDeviceFileList.size() > 0) {
                            // Only the first successful search picks the device file; later
                            // searches keep that choice even if the list changed.
                            if (deviceRecordFile == null) {
                                deviceRecordFile = mEZDeviceFileList.get(0);
                            }
                            playBackVideo();
                        } else {
                            // No records: the loading view is hidden and the start button shown,
                            // so the user can retry.
                            runOnUiThread(() -> {
                                CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_PetEatFoodEvent_content_2), Gravity.CENTER, 0, 0, 0);
                                mConstraintLoading.setVisibility(View.GONE);
                                ivStartPause.setVisibility(View.VISIBLE);
                            });
                        }
                    } else {
                        mCloudFileList = MyApplication.getOpenSDK().searchRecordFileFromCloud(deviceSerial, channelNo, startTime, endTime);
                        Log.e("测试回放", new Gson().toJson(mCloudFileList));
                        if (mCloudFileList.size() > 0) {
                            // For cloud records the first file is taken on every search.
                            cloudRecordFile = mCloudFileList.get(0);
                            playBackVideo();
                        } else {
                            runOnUiThread(() -> {
                                CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_PetEatFoodEvent_content_2), Gravity.CENTER, 0, 0, 0);
                                mConstraintLoading.setVisibility(View.GONE);
                                ivStartPause.setVisibility(View.VISIBLE);
                            });
                        }
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        Toast.makeText(mContext, "当前设备不在线", Toast.LENGTH_SHORT).show();
                        mConstraintLoading.setVisibility(View.GONE);
                        ivStartPause.setVisibility(View.VISIBLE);
                    });
                }
            }
        }.start();
    }

    /**
     * Seeks to startTime rather than starting a file; the result is only logged, and the outcome
     * arrives later through handleMessage.
     */
    private void playBackVideoByDate() {
        // P2P is enabled before each seek, as it is in playBackVideo.
        MyApplication.getOpenSDK().enableP2P(true);
        Log.e("测试回放", "执行播放回放");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Surface and handler are re-attached on the UI thread, then the seek runs on
                    // a separate thread.
                    mRealPlaySh = surfaceView.getHolder();
                    mEZPlayer.setSurfaceHold(mRealPlaySh);
                    mEZPlayer.setHandler(mHandler);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mConstraintLoading.setVisibility(View.GONE);
                            isPlay = true;
                            startTime.add(Calendar.SECOND, 0);
                            Log.i("TAG", "测试回放: " + mEZPlayer.seekPlayback(startTime));
                        }
                    }).start();
                } catch (Exception e) {
                    Toast.makeText(mContext, "当前设备不在线", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts the file chosen by searchFileList. Called from the search thread, so holder work is
     * posted to the UI thread and startPlayback runs on yet another thread; with no chosen file
     * nothing starts and the loading view stays up.
     */
    private void playBackVideo() {
        MyApplication.getOpenSDK().enableP2P(true);
        Log.e("测试回放", "执行播放回放");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mRealPlaySh = surfaceView.getHolder();
                    mEZPlayer.setSurfaceHold(mRealPlaySh);
                    mEZPlayer.setHandler(mHandler);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // cameraPlayType decides whether the device file or the cloud file is
                            // played.
                            if (cameraPlayType == 0) {
                                if (deviceRecordFile != null) {
                                    mEZPlayer.startPlayback(deviceRecordFile);
                                }
                            } else {
                                if (cloudRecordFile != null) {
                                    mEZPlayer.startPlayback(cloudRecordFile);
                                }
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    Toast.makeText(mContext, "当前设备不在线", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts a repeating one-second tick that advances mRecordSecond and both bars while playback
     * runs.
     */
    private void startUpdateTimer() {
        // A running timer is left alone, so repeated calls do not stack timers.
        if (mUpdateTimer != null && isTimerRunning) {
            return;
        }
        // After a pause, progress continues from the second saved by pauseUpdateTimer.
        if (pausedTime > 0) {
            mRecordSecond = (int) mRecordSecondWhenPaused;
        }
        mUpdateTimer = new Timer();
        isTimerRunning = true;
        mUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A tick does nothing while paused or before the first success. The OSD time is
                // read on the timer thread; only the counter and the bars are changed on the UI
                // thread.
                if (isPlayBacking && isTimerRunning) {
                    if (mEZPlayer != null) {
                        OSDTime = mEZPlayer.getOSDTime();
                    }
                    if (OSDTime != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRecordSecond++;
                                // Bars move only up to mTargetTime; for example, 30 of 120 gives
                                // 25. With mTargetTime 0 the check fails from the first tick, so
                                // the bars stay still.
                                if (mRecordSecond <= mTargetTime) {
                                    // 更新进度条
                                    mSeekBar.setProgress((mRecordSecond * 1.0f / mTargetTime) * 100);
                                    mSeekBarFullScreen.setProgress((mRecordSecond * 1.0f / mTargetTime) * 100);
                                }
                                // The first tick after a drag clears the drag flag.
                                if (isDrag) {
                                    isDrag = false;
                                }
                            }
                        });
                    }
                }
            }
        }, pausedTime > 0 ? 1000 - (System.currentTimeMillis() - pausedTime) % 1000 : 0, 1000); // 精确到秒的更新间隔
        // Cleared so the next fresh start is not treated as a resume.
        pausedTime = 0;
    }

    /**
     * A pause does not cancel the timer; it saves the time and progress and clears isTimerRunning,
     * which turns every later tick into a no-op.
     */
    private void pauseUpdateTimer() {
        if (mUpdateTimer != null && isTimerRunning) {
            pausedTime = System.currentTimeMillis();
            mRecordSecondWhenPaused = mRecordSecond;
            isTimerRunning = false;
        }
    }

    private void resumeUpdateTimer() {
        // Only a paused timer is resumed: it is cancelled and replaced through startUpdateTimer,
        // which restores the saved progress and aligns the first tick.
        if (mUpdateTimer != null && !isTimerRunning) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
            startUpdateTimer();
        }
    }

    /**
     * A full stop resets the counter to 0 and discards the timer. With no timer this does nothing,
     * so mRecordSecond keeps its value.
     */
    private void stopUpdateTimer() {
        if (mUpdateTimer != null) {
            mRecordSecond = 0;
            mUpdateTimer.cancel();
            mUpdateTimer = null;
            isTimerRunning = false;
            pausedTime = 0;
        }
    }

    /**
     * Runs for the success message: marks the player as playing, turns sound on, then arms the
     * progress timer.
     */
    private void handleRePlaySuccess(Message msg) {
        if (isChangeSeek) {
            isChangeSeek = false;
            isDrag = true;
            Log.e("测试回放", "播放时间校准");
            isPlayBacking = false;
        }
        mStatus = 3;
        // Setting 1 before the toggle guarantees that the toggle opens sound.
        isSound = 1;
        setRealPlaySound();
        if (mEZPlayer != null) {
            // Because handleMessage already runs on the main looper, runOnUiThread runs this at
            // once: ticks are enabled and the timer started.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isPlayBacking = true;
                    startUpdateTimer();
                }
            });
        }
    }

    /**
     * Each call flips sound and updates the portrait and full-screen icons together, so they
     * always match.
     */
    private void setRealPlaySound() {
        if (isSound == 1) {
            mEZPlayer.openSound();
            isSound = 0;
            Glide.with(this)
                    .load(R.mipmap.device_detail_91)
                    .into(ivSoundState);
            Glide.with(this)
                    .load(R.mipmap.device_detail_91)
                    .into(mIvSoundStateFullScreen);
        } else {
            mEZPlayer.closeSound();
            isSound = 1;
            Glide.with(this)
                    .load(R.mipmap.device_detail_90)
                    .into(ivSoundState);
            Glide.with(this)
                    .load(R.mipmap.device_detail_90)
                    .into(mIvSoundStateFullScreen);
        }
    }

    /**
     * Length is end minus start, cast to int, shown as mm:ss on both labels; for example, 1000 and
     * 1095 give 95, shown as "01:35". Minutes are not capped, so 3700 shows "61:40".
     */
    private void setDuration(long startSeconds, long endSeconds) {
        mTargetTime = (int) (endSeconds - startSeconds);
        long minutes = mTargetTime / 60;
        long seconds = mTargetTime % 60;
        mTvTotalDuration.setText(String.format("%02d:%02d", minutes, seconds));
        mTvTotalDurationFullScreen.setText(String.format("%02d:%02d", minutes, seconds));
    }

    /**
     * Same output from two ISO local date-time strings: whole seconds between them, so a 90-second
     * gap shows "01:30". Unparseable text throws DateTimeParseException, and an end before the
     * start gives a negative length.
     */
    private void setDuration(String startTimeText, String endTimeText) {
        // 将输入的日期字符串解析为 LocalDateTime 对象
        LocalDateTime startTime = LocalDateTime.parse(startTimeText);
        LocalDateTime endTime = LocalDateTime.parse(endTimeText);
        // 计算两个时间之间的时长
        Duration duration = Duration.between(startTime, endTime);
        // 获取时长的秒数
        long seconds = duration.getSeconds();
        mTargetTime = (int) seconds;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        mTvTotalDuration.setText(String.format("%02d:%02d", minutes, seconds));
        mTvTotalDurationFullScreen.setText(String.format("%02d:%02d", minutes, seconds));
    }

    /**
     * Captures the current frame on a worker thread, writes it as a JPEG at quality 100 into a
     * sub-folder of the shared Pictures folder, then toasts on the UI thread.
     */
    private void onScreenshot() {
        // Without a player, only the failure toast is shown.
        if (mEZPlayer == null) {
            CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_finished_message_1), Gravity.CENTER, 0, 0, 0);
            return;
        }
        new Thread() {
            public void run() {
                Bitmap bitmap = mEZPlayer.capturePicture();
                if (bitmap != null) {
                    try {
                        // The name comes from the current milliseconds, so each screenshot gets
                        // its own file.
                        String fileName = "screenshot_" + System.currentTimeMillis() + ".jpg";
                        // 适配 Android 10 及以上版本
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Android 10 and above go through MediaStore with a relative path, so
                            // no file path or media scan is needed.
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/HOMERUN");
                            Uri imageUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            if (imageUri != null) {
                                OutputStream outputStream = mContext.getContentResolver().openOutputStream(imageUri);
                                if (outputStream != null) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                    outputStream.close();
                                } else {
                                    // A missing stream or row is thrown as IOException, so the
                                    // catch shows the failure toast.
                                    throw new IOException("Output stream unavailable");
                                }
                            } else {
                                throw new IOException("Image entry not created");
                            }
                        }
                        // 适配 Android 9 及以下版本
                        else {
                            // Older versions write straight into the public Pictures folder,
                            // create the sub-folder if needed, then scan the file so the gallery
                            // lists it.
                            File screenShotDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "HOMERUN");
                            if (!screenShotDir.exists()) {
                                screenShotDir.mkdirs();
                            }
                            File imageFile = new File(screenShotDir, fileName);
                            FileOutputStream fos = new FileOutputStream(imageFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                            // 通知媒体库更新
                            MediaScannerConnection.scanFile(mContext, new String[]{imageFile.getAbsolutePath()}, null, null);
                        }
                        // 截图成功提示
                        runOnUiThread(() -> {
                            Toast.makeText(mContext, getString(R.string.petFeeder_text_theScreenshotHasBeenSavedToTheAlbum), Toast.LENGTH_SHORT).show();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(() -> {
                            CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_finished_message_2), Gravity.CENTER, 0, 0, 0);
                        });
                    } finally {
                        // The bitmap is recycled after success or failure; it is not used after
                        // this point.
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }
                } else {
                    // 设备截图失败的业务处理
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_finished_message_2), Gravity.CENTER, 0, 0, 0);
                        }
                    });
                }
                super.run();
            }
        }.start();
    }

    /**
     * 开始下载设备录像
     */
    private void startDownloadDeviceVideo(EZDeviceRecordFile recordFile) {
        // With no record file it only logs and returns; nothing is downloaded.
        if (recordFile == null) {
            Log.i("TAG", "startDownloadDeviceVideo: ------------------");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 回放下载的视频存放的本地地址
                String strRecordFilePath = getFilesDir().getPath() + "/" + System.currentTimeMillis() + ".mp4";
                // Temporary file in the app's private files folder, named by the current
                // milliseconds; on success the callback copies it into the gallery.
                File file = new File(strRecordFilePath);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // 开始下载
                EZDeviceStreamDownload mStreamDownload = new EZDeviceStreamDownload(strRecordFilePath,
                        deviceSerial, channelNo, recordFile);
                if (!EzvizAPI.getInstance().isUsingGlobalSDK() && EZOpenSDK.isEnableSDKWithTKToken()) {
                    mStreamDownload.setStreamToken("");
                }
                // Each callback posts its UI work with runOnUiThread.
                mStreamDownload.setStreamDownloadCallback(new EZOpenSDKListener.EZStreamDownloadCallbackEx() {
                    @Override
                    public void onSuccess(String currFile) {
                        // After a finished download, the private file is copied into the shared
                        // Movies folder.
                        runOnUiThread(() -> saveVideoToGallery(strRecordFilePath));
                    }

                    @Override
                    public void onError(EZOpenSDKListener.EZStreamDownloadError error) {
                        runOnUiThread(() -> {
                            Log.e("TAG", "onError: " + error.toString());
                            Common.saveLogToFile("回放下载萤石状态：" + "onError---" + error.toString());
                            CustomToast.showCustomToast(MyApplication.applicationContext, getString(R.string.download_toast_notice4), Gravity.CENTER, 0, 0, 0);
                        });
                    }

                    @Override
                    public void onErrorCode(int errorCode) {
                        runOnUiThread(() -> {
                            Log.e("TAG", "onErrorCode: " + errorCode);
                            Common.saveLogToFile("回放下载萤石状态：" + "onErrorCode---" + errorCode);
                        });
                        super.onErrorCode(errorCode);
                    }
                });
                mStreamDownload.setSecretKey("");
                mStreamDownload.start();
            }
        }).start();
    }

    /**
     * 保存视频到相册
     */
    private void saveVideoToGallery(String sourceFilePath) {
        // Copies a finished download into a sub-folder of the shared Movies folder; it runs on the
        // UI thread, posted from the download callback.
        File sourceFile = new File(sourceFilePath);
        // A missing source file is logged and nothing is written.
        if (!sourceFile.exists()) {
            Log.e("saveVideo", "文件不存在: " + sourceFilePath);
            Common.saveLogToFile("文件不存在" + sourceFilePath);
            return;
        }
        String fileName = "video_" + System.currentTimeMillis() + ".mp4";
        // 适配 Android 10 及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/HOMERUN_VIDEO");
            // If MediaStore returns no uri, nothing is written and no toast is shown.
            Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream outputStream = getContentResolver().openOutputStream(uri);
                     FileInputStream inputStream = new FileInputStream(sourceFile)) {
                    // Copies in 1 KB chunks until read returns -1; try-with-resources closes both
                    // streams even when the copy fails.
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    outputStream.flush();
                    Log.e("saveVideo", "视频已保存: " + uri.toString());
                    Common.saveLogToFile("视频已保存" + uri.toString());
                    CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_theVideoHasBeenSavedToTheAlbum), Gravity.CENTER, 0, 0, 0);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a copy failure the newly inserted row is deleted, so no broken gallery
                    // entry is left behind.
                    getContentResolver().delete(uri, null, null);
                }
            }
        }
        // 适配 Android 9 及以下版本
        else {
            // Older versions copy the file directly and then scan it; a failure is only printed.
            File movieDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "HOMERUN_VIDEO");
            if (!movieDir.exists()) {
                movieDir.mkdirs();
            }
            File destinationFile = new File(movieDir, fileName);
            try (FileInputStream inputStream = new FileInputStream(sourceFile);
                 FileOutputStream outputStream = new FileOutputStream(destinationFile)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();
                // 通知媒体库更新
                MediaScannerConnection.scanFile(this, new String[]{destinationFile.getAbsolutePath()}, null, null);
                Log.e("saveVideo", "视频已保存到相册: " + destinationFile.getAbsolutePath());
                Common.saveLogToFile("视频已保存到相册: " + destinationFile.getAbsolutePath());
                CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_theVideoHasBeenSavedToTheAlbum), Gravity.CENTER, 0, 0, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drag start stops the player and the timer, so ticks do not move the bar under the finger.
     * stopUpdateTimer zeroes mRecordSecond, and onStopTrackingTouch later sets it from the drop
     * position.
     */
    @Override
    public void onStartTrackingTouch() {
        // 拖动开始：停止播放和计时
        stopPlayVideo();
        // Marks the drag in progress until release or the next tick.
        isDrag = true;
        stopUpdateTimer();
    }

    /**
     * Runs on every reported progress; while isPlay is true, the labels show mRecordSecond as
     * mm:ss, e.g. 125 shows "02:05".
     */
    @Override
    public void onProgressChanged(float progress) {
        Log.i("TAG", "onProgressChanged: " + progress);
        long minutes = mRecordSecond / 60;
        long seconds = mRecordSecond % 60;
        if (isPlay) {
            mTvCurrentDuration.setText(String.format("%02d:%02d", minutes, seconds));
            mTvCurrentDurationFullScreen.setText(String.format("%02d:%02d", minutes, seconds));
        }
        // Reaching 100 ends the clip: play icon and start button shown, labels set to the full
        // length, timer stopped and the player paused.
        if (progress >= 100 && mEZPlayer != null) {
            isPlay = false;
            // 更改播放按钮状态
            Glide.with(mContext)
                    .asBitmap()
                    .load(R.mipmap.device_detail_101)
                    .into(mIvPlayFullScreen);
            ivStartPause.setVisibility(View.VISIBLE);
            // 更新文本
            mTvCurrentDuration.setText(String.format("%02d:%02d", mTargetTime / 60, mTargetTime % 60));
            mTvCurrentDurationFullScreen.setText(String.format("%02d:%02d", mTargetTime / 60, mTargetTime % 60));
            // 停止更新定时器
            stopUpdateTimer();
            // 暂停播放
            mEZPlayer.pausePlayback();
        }
    }

    /**
     * Release: at 100 the clip is ended as in onProgressChanged; otherwise the player seeks to the
     * dropped position.
     */
    @Override
    public void onStopTrackingTouch(float progress) {
        isDrag = false;
        if (progress >= 100 && mEZPlayer != null) {
            isPlay = false;
            // 更改播放按钮状态
            Glide.with(mContext)
                    .asBitmap()
                    .load(R.mipmap.device_detail_101)
                    .into(mIvPlayFullScreen);
            ivStartPause.setVisibility(View.VISIBLE);
            // 更新文本
            mTvCurrentDuration.setText(String.format("%02d:%02d", mTargetTime / 60, mTargetTime % 60));
            mTvCurrentDurationFullScreen.setText(String.format("%02d:%02d", mTargetTime / 60, mTargetTime % 60));
            // 停止更新定时器
            stopUpdateTimer();
            // 暂停播放
            mEZPlayer.pausePlayback();
        } else if (mEZPlayer != null) {
            // 根据进度计算当前秒数
            mRecordSecond = (int) ((progress / 100) * mTargetTime);
            // The seconds come from the drop position, truncated; for example, 40 percent of 150
            // gives 60.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startTime.getTime());
            // The seek time is startTime plus those seconds only for a device record with a chosen
            // file; otherwise it seeks to startTime itself. The loading view stays up until a
            // status message hides it.
            if (cameraPlayType == 0 && deviceRecordFile != null) {
                calendar.add(Calendar.SECOND, mRecordSecond);
            }
            // 拖动进度
            mConstraintLoading.setVisibility(View.VISIBLE);
            mEZPlayer.seekPlayback(calendar);
            ivStartPause.setVisibility(View.GONE);
            Glide.with(mContext)
                    .asBitmap()
                    .load(R.mipmap.device_detail_102)
                    .into(mIvPlayFullScreen);
        }
    }

    /**
     * The surface callbacks are empty; the holder is handed to the player directly instead.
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

    /**
     * Player status messages on the main looper. Every code is logged to the file first, and codes
     * not listed are ignored. Returning false lets the Handler's own handleMessage run too, which
     * for a plain Handler does nothing.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        Log.e("播放结果", "萤石状态码：" + msg.what);
        Common.saveLogToFile("回放结果萤石状态码：" + msg.what);
        switch (msg.what) {
            // Code 201 is handled as a stop: not playing, play icon and start button shown, timer
            // stopped with the counter reset.
            case 201:
                isPlay = false;
                // 更改播放按钮状态
                Glide.with(mContext)
                        .asBitmap()
                        .load(R.mipmap.device_detail_101)
                        .into(mIvPlayFullScreen);
                ivStartPause.setVisibility(View.VISIBLE);
                stopUpdateTimer();
                break;
            // Code 205 hides loading, marks the clip playable, shows the controls for the current
            // mode, then runs handleRePlaySuccess.
            case 205:
                // 回放成功
                mConstraintLoading.setVisibility(View.GONE);
                isPlay = true;
                // Full screen shows the bottom overlay and screenshot button; portrait shows the
                // right and bottom control bars.
                if (isFullscreen) {
                    mConstraintBottomFullScreen.setVisibility(View.VISIBLE);
                    mIvScreenshotFullScreen.setVisibility(View.VISIBLE);
                } else {
                    mConstraintRight.setVisibility(View.VISIBLE);
                    mConstraintBottom.setVisibility(View.VISIBLE);
                }
                handleRePlaySuccess(msg);
                break;
            // msg.obj is cast to ErrorInfo; one error code gets its own toast. Every 206 hides
            // loading, marks the clip not playable, shows the start button and stops the timer.
            case 206: {
                // 回放失败
                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                if (errorInfo.errorCode == 395416) {
                    CustomToast.showCustomToast(mContext, mContext.getString(R.string.video_play_error_395416), Gravity.CENTER, 0, 0, 0);
                }
                Common.saveLogToFile("回放结果萤石状态码：" + msg.what + "---录像回放失败");
                Common.saveLogToFile("回放结果萤石状态码：" + errorInfo.toString() + "---录像回放失败");
                Log.i("TAG", "回放结果萤石状态码: " + errorInfo);
                mConstraintLoading.setVisibility(View.GONE);
                isPlay = false;
                ivPicture.setVisibility(View.GONE);
                ivStartPause.setVisibility(View.VISIBLE);
                stopUpdateTimer();
                break;
            }
            // Code 217 marks the clip playable, hides loading and restarts the timer without
            // losing progress.
            case 217:
                isPlay = true;
                // 重置计时器但保留当前进度
                if (mUpdateTimer != null) {
                    // The timer is cancelled by hand because stopUpdateTimer would zero
                    // mRecordSecond; the counter then continues from its current value.
                    mUpdateTimer.cancel();
                    mUpdateTimer = null;
                    isTimerRunning = false;
                    pausedTime = 0;
                }
                mConstraintLoading.setVisibility(View.GONE);
                startUpdateTimer();
                break;
            // Code 221 only stops the timer and resets the counter; the buttons are left as they
            // are.
            case 221:
                stopUpdateTimer();
                break;
            default:
                break;
        }
        // Always false, so the message is never reported as fully handled by this callback.
        return false;
    }
}
