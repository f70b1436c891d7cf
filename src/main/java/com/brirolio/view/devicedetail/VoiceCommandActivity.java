/*
 * Lets the user record, name, upload, play and delete custom voice commands for one feeder device,
 * and switch the device between voice modes. A press-and-hold on the mic icon records 16-bit mono
 * PCM at 8000 Hz into an app file, while a full-screen dialog shows a waveform and a 20-second
 * countdown. Submitting uploads the file to object storage, using credentials fetched at start,
 * and then registers its URL with the backend, which triggers a list reload. Device state is read
 * and written through one generic devicesControl request, whose response handler chains
 * follow-ups: a successful PUT of FeedAudioCtrl triggers a GET, and a GET refreshes the switch,
 * the mode icon and the list. mAudioCtrl holds the last mode read from the device and decides
 * whether each play button plays audio on the phone or sends a play action to the device.
 */
package com.brirolio.view.devicedetail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.OSSClient;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.DownloadPcmPlayer;
import com.brirolio.common.OssUtils;
import com.brirolio.common.PCMPlayer;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.PermissionHelper;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.AliOssTokenModel;
import com.brirolio.model.DevicesFeedAudioListModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CircularProgressView;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomTextView;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.WaveformView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceCommandActivity extends BaseActivity implements CommonDialog.DeleteDialogListener, DownloadPcmPlayer.OnPlaybackListener {

    /**
     * Held as a field so the anonymous listeners and Rx callbacks below can use the activity as a
     * Context without qualifying this.
     */
    private Context mContext = VoiceCommandActivity.this;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.switch_1)
    Switch mSwitch1;
    @BindView(R.id.iv_voice)
    ImageView mIvVoice;
    @BindView(R.id.recyclerView_voice)
    RecyclerView mRecyclerViewVoice;
    private VoiceCommandAdapter mVoiceCommandAdapter;
    /**
     * Every backend call in this activity goes through this one service instance; each call is
     * subscribed on the io scheduler and observed on the main thread.
     */
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Client for object storage, built in commonAliOSSToken from temporary credentials; it stays
     * null until that request succeeds, and it is set back to null when the server answers with a
     * non-200 code.
     */
    private OSSClient oss;
    private String bucket;
    /**
     * Public base address of the bucket, derived from the storage endpoint; uploadMP3 joins it
     * with the object key to form audioUrl.
     */
    private String ossUrl = "";
    /**
     * URL of the most recently uploaded recording; devicesFeedAudioAdd sends it to the backend
     * together with audioName.
     */
    private String audioUrl = "";
    @BindView(R.id.linear2)
    LinearLayout mLinear2;
    /**
     * Recording dialog currently or last shown; it is kept as a field because the mic touch
     * handler checks isShowing on ACTION_UP to decide whether a recording is in progress.
     */
    private Dialog centerDialog;
    private TextView title_name;
    private ConstraintLayout constraint1, constraint2;
    private WaveformView mWaveformView;
    private File outputFile;
    /**
     * Path of the latest recording; each press of the mic overwrites it with a new timestamped
     * name, and the dialog's play and submit buttons read it.
     */
    private String recordFilePath;
    /**
     * Last voice mode read from the device: 0 when the switch is off, otherwise 1 or 2. It stays 0
     * until the first FeedAudioCtrl GET succeeds.
     */
    private int mAudioCtrl = 0;
    /**
     * Loading dialog shown while a clip is being downloaded; downloadPcmFile shows it and cancels
     * it on every outcome.
     */
    private Dialog dialog;
    /**
     * The default instance is replaced in initData by the serialized device passed in the intent;
     * its serial number keys every request.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * Backing list of the adapter. It is only refilled in place, so the adapter always sees the
     * same list object.
     */
    private List<DevicesFeedAudioListModel.DataDTO.ListDTO> feedAudioList = new ArrayList<>();
    /**
     * Runs the download-status polling; onDestroy clears all of its pending callbacks.
     */
    private Handler handler = new Handler();
    private boolean isRunning = true;
    /**
     * Set by a touch on the switch and consumed by the next checked change, so that only changes
     * made by the user send a PUT. setChecked calls made by the GET handler leave it false, which
     * stops a PUT, GET, setChecked cycle from repeating.
     */
    private boolean isTouchSwitch = false;


    /**
     * initData runs first so that device_model is set before initApi builds requests. initUI binds
     * the views and creates the adapter that the response callbacks update.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        initApi();
        initPermission();
    }

    @Override
    protected void initData() {
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
    }

    /**
     * The token request and the mode GET run in parallel. The voice list itself is loaded only
     * after the mode GET succeeds, because its handler calls getFeedAudioList.
     */
    private void initApi() {
        commonAliOSSToken();
        GetFeedAudioCtrl();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText(getString(R.string.petFeeder_text_voiceCommand));
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.petFeeder_text_buffering));
        // Change animations are turned off so that the notifyDataSetChanged calls for play state
        // do not make rows flicker.
        mRecyclerViewVoice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        ((SimpleItemAnimator) mRecyclerViewVoice.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter is handed feedAudioList itself; getFeedAudioList relies on this by clearing
        // and refilling that list, not by replacing it.
        mVoiceCommandAdapter = new VoiceCommandAdapter(R.layout.item_voice_command_view, feedAudioList);
        mRecyclerViewVoice.setAdapter(mVoiceCommandAdapter);

        // Returning false lets the switch still handle the touch and toggle; the listener only
        // marks the next checked change as user-made.
        mSwitch1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTouchSwitch = true;
                return false;
            }
        });
        // A user toggle sends 1 when switched on and 0 when switched off. Choosing mode 2 is done
        // from an item's state icon instead.
        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isTouchSwitch) {
                    isTouchSwitch = false;
                    SetFeedAudioCtrl(b ? 1 : 0);
                }
            }
        });

        // Returning true at the end consumes ACTION_DOWN, which the view needs in order to receive
        // the matching ACTION_UP.
        mIvVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // Without microphone permission the press only opens the permission sheet and
                    // no recording or timer starts.
                    case MotionEvent.ACTION_DOWN:
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO)
                                != PackageManager.PERMISSION_GRANTED) {
                            showPlaceDialog();
                            break;
                        }
                        // The press time is stored so that ACTION_UP can reject holds shorter than
                        // one second.
                        currentTime = System.currentTimeMillis();
                        showVoiceDialog();
                        startRecordingPcm();
                        break;
                    // The isShowing check means a release does nothing when no recording dialog
                    // was opened, for example after a denied permission or after the dialog was
                    // closed.
                    case MotionEvent.ACTION_UP:
                        if (centerDialog != null && centerDialog.isShowing()) {
                            pcmPlayer.stop();
                            title_name.setText(getString(R.string.petFeeder_text_customizeVoiceCommands));
                            constraint1.setVisibility(View.GONE);
                            constraint2.setVisibility(View.VISIBLE);
                            mWaveformView.setVisibility(View.GONE);
                            timer.cancel();
                            stopRecordingPcm();
                            long overTime = System.currentTimeMillis();
                            // Example: pressed at 10 000 ms and released at 10 700 ms gives 700,
                            // which is under 1000, so a too-short toast is shown and the dialog is
                            // dismissed without offering the clip.
                            if ((overTime - currentTime) < 1000) {   // 判断按下时间
                                CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_voiceCommand_content_14), Gravity.CENTER, 0, 0, 0);
                                centerDialog.dismiss();
                            }
                        }
                        break;
                }

                // Every event type is consumed, including ACTION_MOVE and any others that the
                // switch above does not handle.
                return true;
            }
        });
        itemClick();
    }

    /**
     * Registers one listener for all child views of a row and dispatches on the clicked view's id,
     * using the position to index feedAudioList.
     */
    private void itemClick() {
        mVoiceCommandAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    // In mode 2 the row's play button asks the device to play; in modes 0 and 1 it
                    // downloads the clip and plays it on the phone.
                    case R.id.iv_play:
                        if (mAudioCtrl == 2) {
                            showNotice();
                        } else {
                            if (downloadPcmPlayer == null) {
                                downloadPcmPlayer = new DownloadPcmPlayer(VoiceCommandActivity.this);
                            }
                            // Every download goes to the same file name in the app's external
                            // files directory, so each play overwrites the previous clip.
                            downloadPcmFile(feedAudioList.get(position).getAudioUrl(), getExternalFilesDir(null).getAbsolutePath() + "/download_voice.pcm");
                        }
                        break;
                    case R.id.iv_edit:
                        showNameDialog(feedAudioList.get(position));
                        break;
                    // The position is passed through the confirm dialog and comes back in
                    // onDelete, which turns it into the item's server id.
                    case R.id.tv_del:
                        CommonDialog.showDeleteDialog(mContext, position,
                                getString(R.string.common_button_cancel), getString(R.string.common_button_confirm),
                                getString(R.string.petFeeder_text_deleteVoiceCommand), getString(R.string.petFeeder_text_isDeleteVoiceCommand),
                                VoiceCommandActivity.this);
                        break;
                    // An item's state icon always requests mode 2, while the header state icon
                    // requests mode 1.
                    case R.id.iv_state:
                        SetFeedAudioCtrl(2);
                        break;
                }
            }
        });
    }

    /**
     * Confirmation sheet shown before asking the device to play its voice command; cancelling only
     * closes it.
     */
    private void showNotice() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_type2, null);
        centerDialog.setContentView(view);
        TextView textStr = view.findViewById(R.id.text_str);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView submitBtn = view.findViewById(R.id.submit_btn);

        textStr.setText(getString(R.string.petFeeder_text_voiceCommand_content_7));
        cancelBtn.setText(getString(R.string.common_button_cancel));
        submitBtn.setText(getString(R.string.common_button_confirm));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the request is sent; the result is reported as a toast
                // by the PUT branch of devicesControl.
                centerDialog.cancel();
                SetPlayFeedAudio();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    /**
     * The header play button mirrors the row logic with the modes swapped: mode 1 asks the device
     * to play, and modes 0 and 2 play a bundled clip on the phone.
     */
    @OnClick({R.id.left_botton, R.id.iv_play, R.id.iv_state})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            // The header state icon requests mode 1; the PUT handler then re-reads the mode, which
            // updates the icon and the list.
            case R.id.iv_state:
                SetFeedAudioCtrl(1);
                break;
            case R.id.iv_play:
                if (mAudioCtrl == 1) {
                    showNotice();
                } else {
                    Log.i("TAG", "onClick: --------------");
                    if (downloadPcmPlayer == null) {
                        downloadPcmPlayer = new DownloadPcmPlayer(this);
                    }
                    Glide.with(this).load(R.mipmap.device_detail_137).into(ivPlay);
                    // This local playback ends in onCompletion or onPlaybackStopped, which put the
                    // header icon back depending on mAudioCtrl.
                    downloadPcmPlayer.playRawPcm(this, R.raw.voice_dingdingding);
                }
                break;
        }
    }

    /**
     * Only opens an explanation sheet when microphone permission is missing; the system prompt is
     * requested later from that sheet's confirm button.
     */
    private void initPermission() {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            showPlaceDialog();
        }
    }

    /**
     * Bottom sheet explaining why the microphone is needed. Only its confirm button requests
     * permissions, for both entries of PERMISSIONS_STORAGE; close and cancel just dismiss it.
     */
    private void showPlaceDialog() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_permission_view, null);
        centerDialog.setContentView(view);

        TextView titleName = view.findViewById(R.id.title_name);
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        ImageView permissionIcon = view.findViewById(R.id.permission_icon);
        TextView permissionTitle = view.findViewById(R.id.permission_title);
        TextView permissionDes = view.findViewById(R.id.permission_des);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView submit = view.findViewById(R.id.submit);
        TextView text = view.findViewById(butterknife.R.id.text);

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
                // Both callbacks are empty, so the grant result changes nothing here; the mic's
                // ACTION_DOWN checks the permission again on every press.
                PermissionHelper.runOnPermissionGranted((Activity) mContext, () -> {
                }, () -> {
                }, PERMISSIONS_STORAGE);
                centerDialog.cancel();
            }
        });


        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * Rename sheet pre-filled with the item's current name; an empty entry shows an error and
     * keeps the sheet open.
     */
    private void showNameDialog(DevicesFeedAudioListModel.DataDTO.ListDTO listDTO) {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_name, null);
        centerDialog.setContentView(view);
        TextView titleName = view.findViewById(R.id.title_name);
        TextView error_tv = view.findViewById(R.id.error_tv);
        TextView submitBtn = view.findViewById(R.id.submit_btn);
        titleName.setText(getString(R.string.personCenter_title_changeNickname));
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        EditText editText = view.findViewById(R.id.edit_text);
        editText.setText(listDTO.getName());
        CustomTextView.changeEditTextCursor(editText);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact empty string is rejected; a name made only of spaces passes and
                // is sent.
                if (editText.getText().toString().equals("")) {
                    error_tv.setText(getText(R.string.personCenter_text_nicknameCannotBeEmpty));
                    error_tv.setVisibility(View.VISIBLE);
                } else {
                    // The shared list item holds the new name only while the request is built,
                    // then gets its old name back. A successful update reloads the list from the
                    // server.
                    String oldName = listDTO.getName();
                    listDTO.setName(editText.getText().toString());
                    devicesFeedAudioUpdate(listDTO);
                    listDTO.setName(oldName);
                    centerDialog.cancel();
                }
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * Name sent with the next upload; the submit button sets it to the field's text, or to a
     * default string when the field is empty.
     */
    private String audioName = "";
    /**
     * Time of the last mic press in milliseconds.
     */
    long currentTime = 0;

    /**
     * Builds the full-screen recording dialog and starts its 20-second timer. The views that the
     * mic's ACTION_UP handler and the timer change are stored in fields. The dialog has two
     * states: constraint1 while recording, and constraint2 for replaying, retrying or submitting
     * the clip.
     */
    private void showVoiceDialog() {
        // Each mic press creates a new dialog and overwrites this field, so the ACTION_UP handler
        // always acts on the latest one.
        centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_hold_voice, null);
        centerDialog.setContentView(view);
        title_name = view.findViewById(R.id.title_name);
        TextView tvTime = view.findViewById(R.id.tv_time);
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        constraint1 = view.findViewById(R.id.constraint1);
        ConstraintLayout constraintPause = view.findViewById(R.id.constraint_pause);
        constraint2 = view.findViewById(R.id.constraint2);
        ImageView ivRestart = view.findViewById(R.id.iv_restart);
        // This local play icon hides the activity field of the same name, so the player callbacks
        // below update the dialog's icon and not the header one.
        ImageView ivPlay = view.findViewById(R.id.iv_play);
        ConstraintLayout constraintSubmit = view.findViewById(R.id.constraint_submit);
        CircularProgressView circularProgressView = view.findViewById(R.id.circularProgressView);
        EditText etVoiceTitle = view.findViewById(R.id.et_voice_title);
        mWaveformView = view.findViewById(R.id.voiceWaveView);
        title_name.setText(getString(R.string.petFeeder_text_theProfessorIsSpeech));

        // A new player is made for each dialog and bound to its waveform view; it plays back the
        // recording that was just made.
        pcmPlayer = new PCMPlayer(mWaveformView, new PCMPlayer.OnPlaybackListener() {
            @Override
            public void onProgress(int position, int duration) {
                // Example: position 1500 and duration 6000 log 25 for the percentage and 1s / 6s
                // for the seconds.
                Log.i("TAG", "onProgress: " + 100 * position / duration);
                int currentSeconds = position / 1000;
                int totalSeconds = duration / 1000;
                Log.i("TAG", "onProgress:123 " + currentSeconds + "s / " + totalSeconds + "s");
            }

            @Override
            public void onCompletion() {
                Glide.with(mContext).load(R.mipmap.device_detail_110).into(ivPlay);
                mWaveformView.setVisibility(View.GONE);
            }

            @Override
            public void onPlaybackStopped() {
                Glide.with(mContext).load(R.mipmap.device_detail_110).into(ivPlay);
                mWaveformView.setVisibility(View.GONE);
            }
        });

        // Closing stops the timer, the recording and any playback before the dialog goes, so that
        // no thread keeps writing to the file.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.cancel();
                stopRecordingPcm();
                pcmPlayer.stop();
                centerDialog.cancel();
            }
        });

        // Tapping pause does the same as releasing the mic: it stops the recording and switches
        // the dialog to its review state.
        constraintPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pcmPlayer.stop();
                title_name.setText(getString(R.string.petFeeder_text_customizeVoiceCommands));
                constraint1.setVisibility(View.GONE);
                constraint2.setVisibility(View.VISIBLE);
                mWaveformView.setVisibility(View.GONE);
                timer.cancel();
                stopRecordingPcm();
            }
        });
        // Retry only dismisses the dialog; a new recording needs another press on the mic, which
        // creates a new file path.
        ivRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.dismiss();
            }
        });
        // Reads the title before the dialog is cancelled, because audioName is sent later, when
        // the upload finishes on its worker thread.
        constraintSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etVoiceTitle.getText().toString().isEmpty()) {
                    audioName = getString(R.string.petFeeder_text_voiceCommand1);
                } else {
                    audioName = etVoiceTitle.getText().toString();
                }

                // The upload starts here before the dialog closes.
                uploadMP3(recordFilePath);

                pcmPlayer.stop();
                centerDialog.cancel();
            }
        });
        // Shows the stop icon and the waveform until the player reports completion or a stop,
        // which both restore the play icon.
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext).load(R.mipmap.device_detail_116).into(ivPlay);
                mWaveformView.setVisibility(View.VISIBLE);
                pcmPlayer.playPCM(recordFilePath);
            }
        });
        // A 20 000 ms limit with a tick every 100 ms; onFinish stops the recording even if the
        // finger is still down.
        timer = new CountDownTimer(20000, 100) {
            @Override
            public void onTick(long l) {
                // Elapsed seconds, rounded to nearest: with 14 600 ms left, (5400 + 500) / 1000
                // shows 5.
                tvTime.setText(((20000 - l + 500) / 1000) + "");
                // Elapsed time scaled to 0 to 100: with 10 000 ms left, 10 000 / 200 gives 50.
                int progress = (int) ((20000 - l) / 200);
                circularProgressView.setProgress(progress);
            }

            @Override
            public void onFinish() {
                circularProgressView.setProgress(100);
                title_name.setText(getString(R.string.petFeeder_text_customizeVoiceCommands));
                constraint1.setVisibility(View.GONE);
                constraint2.setVisibility(View.VISIBLE);
                stopRecordingPcm();
            }
        }.start();

        // Window size is set through the layout params so that the dialog fills the whole screen.
        WindowManager.LayoutParams layoutParams = centerDialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        centerDialog.getWindow().setAttributes(layoutParams);
        centerDialog.getWindow().setGravity(Gravity.BOTTOM);
        centerDialog.show();
    }

    private static final int SAMPLE_RATE = 8000;  // 采样率
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;  // 单声道
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;  // 16位PCM
    /**
     * Smallest buffer size that AudioRecord accepts for this rate, channel layout and encoding; it
     * is computed once, when the class loads.
     */
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);

    /**
     * Used only by startRecording and startWaveUpdate; onDestroy releases it if it was ever
     * created.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Shared with the recording thread and the amplitude poller: setting it to false ends the read
     * loop and stops further waveform updates.
     */
    private boolean isRecording = false;
    /**
     * Schedules the amplitude polling of startWaveUpdate, separate from the handler that does the
     * download-status polling.
     */
    private Handler mHandler = new Handler();

    /**
     * Player of the current recording dialog; it is replaced each time showVoiceDialog runs.
     */
    private PCMPlayer pcmPlayer;

    /**
     * Records AAC in an MPEG-4 container through MediaRecorder, to a timestamped path with an .mp3
     * ending, and starts amplitude polling. Any setup failure is only printed and leaves
     * isRecording true.
     */
    private void startRecording() {
        try {
            isRecording = true;
            recordFilePath = getExternalFilesDir(null).getAbsolutePath() + "/record_" + System.currentTimeMillis() + ".mp3";
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(recordFilePath);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.prepare();
            mediaRecorder.start();

            startWaveUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AudioRecord audioRecord;
    /**
     * Records raw PCM with no header: 16-bit mono at 8000 Hz, written as read, which is 16 000
     * bytes per second. The file path is stored in recordFilePath for playback and upload.
     */
    private void startRecordingPcm() {
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, BUFFER_SIZE);
        recordFilePath = getExternalFilesDir(null).getAbsolutePath() + "/record_" + System.currentTimeMillis() + ".pcm";
        final File file = new File(recordFilePath);
        int bufferSize = BUFFER_SIZE;
        // One buffer is reused for every read; the amplitude is computed from it before the next
        // read overwrites it.
        byte[] audioData = new byte[bufferSize];
        isRecording = true;
        audioRecord.startRecording();

        // 启动线程读取并写入PCM数据
        final AudioRecord recorder = audioRecord;
        // The thread keeps its own reference to the recorder, so when stopRecordingPcm sets the
        // field to null the loop still holds a valid reference until it sees isRecording is false.
        new Thread(() -> {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                while (isRecording) {
                    int read = recorder.read(audioData, 0, audioData.length);
                    // Only positive counts are written, so error codes returned by read, which are
                    // negative, add no bytes to the file.
                    if (read > 0) {
                        fos.write(audioData, 0, read);

                        // 实时振幅，用于波形显示
                        int amplitude = calculateAmplitude(audioData, read);
                        runOnUiThread(() -> {
                            mWaveformView.updateAmplitude(amplitude);
                        });
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 计算振幅最大值
     */
    private int calculateAmplitude(byte[] buffer, int size) {
        // Reads the buffer as 16-bit samples with the low byte first and returns the largest
        // absolute value, from 0 up to 32768.
        int max = 0;
        for (int i = 0; i < size; i += 2) {
            // The low byte is masked to 0..255 and the high byte is shifted with its sign kept, so
            // bytes 0x00 and 0x80 give -32768.
            int sample = (buffer[i] & 0xFF) | (buffer[i + 1] << 8);
            max = Math.max(max, Math.abs(sample));
        }
        return max;
    }

    /**
     * The null check makes repeated calls harmless; the timer's onFinish, a release, pause, close
     * and onDestroy can all reach this for the same recording.
     */
    private void stopRecordingPcm() {
        if (audioRecord != null) {
            isRecording = false;
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * After a first delay of 100 ms, passes MediaRecorder's peak amplitude to the waveform every
     * 50 ms, and stops rescheduling once isRecording is false.
     */
    private void startWaveUpdate() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRecording) {
                    int maxAmplitude = mediaRecorder.getMaxAmplitude();
                    mWaveformView.updateAmplitude(maxAmplitude);
                    mHandler.postDelayed(this, 50);
                }
            }
        }, 100);
    }

    /**
     * 录音和存储权限
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Fetches temporary storage credentials. On code 200 it saves the bucket, builds ossUrl and
     * creates the client; any other code leaves the client null, and a network error only shows a
     * toast.
     */
    private void commonAliOSSToken() {
        Map<String, Object> param = new HashMap<>();
        param = ApiClient.createParam(param);
        Log.e("ApiService", "commonAliOSSToken");
        apiService.commonAliOSSToken(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AliOssTokenModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull AliOssTokenModel aliOssTokenModel) {
                        Log.e("ApiService", "Posts: " + aliOssTokenModel.getCode());
                        // The response code is compared as a string, so a numeric 200 would not
                        // match.
                        if (aliOssTokenModel.getCode().equals("200")) {
                            bucket = aliOssTokenModel.getData().getBucket();
                            ossUrl = aliOssTokenModel.getData().getEndpoint().replace("https://", "https://" + bucket + ".");
                            Log.e("ossUrl", ossUrl);
                            oss = OssUtils.init(aliOssTokenModel.getData().getEndpoint(), aliOssTokenModel.getData().getAccessKeyId(), aliOssTokenModel.getData().getAccessKeySecret(), aliOssTokenModel.getData().getSecurityToken());
                        } else {
                            oss = null;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        CustomToast.showCustomToast(mContext, e.getMessage(), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * 添加语音指令
     */
    private void devicesFeedAudioAdd() {
        // Registers the uploaded clip's URL and name under this device. A 200 answer reloads the
        // list, and the server's message is shown as a toast whatever the code.
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSerial", device_model.getDeviceSerial());
        param.put("audioUrl", audioUrl);
        param.put("name", audioName);
        param = ApiClient.createParam(param);
        apiService.devicesFeedAudioAdd(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (httpSuccessModel.getCode().equals("200")) {
                            getFeedAudioList();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }


    /**
     * 删除语音指令
     */
    private void devicesFeedAudioDelete(Integer id) {
        // Deletes by server id. On success it reloads the list and sends mode 1, whose PUT
        // response triggers a mode GET and a second reload.
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param = ApiClient.createParam(param);
        apiService.devicesFeedAudioDelete(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (httpSuccessModel.getCode().equals("200")) {
                            getFeedAudioList();
                            // Mode 1 is sent after every successful delete, whatever the mode was
                            // before.
                            SetFeedAudioCtrl(1);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * 编辑语音指令
     */
    private void devicesFeedAudioUpdate(DevicesFeedAudioListModel.DataDTO.ListDTO item) {
        // Sends the item's id, name and URL, so the name must already hold the edited value when
        // this is called; showNameDialog sets it just before this call.
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSerial", device_model.getDeviceSerial());
        param.put("id", item.getId());
        param.put("name", item.getName());
        param.put("audioUrl", item.getAudioUrl());
        param = ApiClient.createParam(param);
        apiService.devicesFeedAudioUpdate(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (httpSuccessModel.getCode().equals("200")) {
                            getFeedAudioList();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * 查询语音指令
     */
    private void getFeedAudioList() {
        // Loads the device's voice commands into feedAudioList and refreshes the adapter and which
        // views are visible. Errors are ignored and leave the previous list on screen.
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSerial", device_model.getDeviceSerial());
        param = ApiClient.createParam(param);
        apiService.devicesFeedAudioList(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesFeedAudioListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull DevicesFeedAudioListModel devicesFeedAudioListModel) {
                        if (devicesFeedAudioListModel != null) {
                            // The clear happens only after a response arrives, so a failed request
                            // keeps the old rows.
                            feedAudioList.clear();
                            feedAudioList.addAll(devicesFeedAudioListModel.getData().getList());
                            // The adapter gets the current mode before redrawing, so each row is
                            // drawn for that mode.
                            mVoiceCommandAdapter.setmAudioCtrl(mAudioCtrl);
                            mVoiceCommandAdapter.notifyDataSetChanged();
                            // With no commands, the list hides and the mic icon and hint appear;
                            // as soon as one command exists, the mic icon is hidden.
                            mRecyclerViewVoice.setVisibility(feedAudioList.isEmpty() ? View.GONE : View.VISIBLE);
                            mIvVoice.setVisibility(feedAudioList.isEmpty() ? View.VISIBLE : View.GONE);
                            mTvHint.setVisibility(feedAudioList.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * Uploads the recording under a key made from the device serial and the current time in
     * milliseconds, always ending in .pcm. Only on success does it set audioUrl and register the
     * clip; a failed upload only logs false.
     */
    private void uploadMP3(String path) {
        File file = new File(path);
        Date date = new Date();
        // A fixed folder prefix, then serial, underscore and timestamp, so two uploads from the
        // same device differ only by their millisecond time.
        String filePath = "VF20_Feeder/voice/" + device_model.getDeviceSerial() + "_" + date.getTime() + ".pcm";
        // The boolean is checked right after the call returns, so the upload runs on a worker
        // thread and the result goes back to the main thread.
        new Thread(() -> {
            boolean uploaded = OssUtils.uploadPic(oss, bucket, filePath, file.getAbsolutePath());
            Log.e("上传结果", uploaded + "");
            if (uploaded) {
                runOnUiThread(() -> {
                    audioUrl = ossUrl + "/" + filePath;
                    Log.i("TAG", "uploadPic: " + audioUrl);
                    devicesFeedAudioAdd();
                });
            }
        }).start();
    }

    /**
     * Writes the FeedAudio property. The URL is wrapped in double quotes so that the body is a
     * JSON string; the download-status handler sends the text Null this way.
     */
    private void SetFeedAudio(String url) {
        Map<String, Object> columns = new HashMap<String, Object>();
        columns.put("Content-Type", "application/json");
        columns.put("deviceSerial", device_model.getDeviceSerial());
        columns.put("localIndex", 0);
        columns.put("resourceCategory", "global");
        columns.put("domainIdentifier", "customDomain");
        columns.put("propIdentifier", "FeedAudio");

        Map<String, Object> params = new HashMap<String, Object>();
        // Every device request uses the same header set: JSON content type, serial, local index 0,
        // the global category, the custom domain and one property or action id.
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(columns), "\"" + url + "\"", "FeedAudio");
    }

    /**
     * Reads the AudioDownloadStatus property; the taskRunnable polling calls this every 3000 ms
     * and devicesControl handles the result.
     */
    private void GetAudioDownloadStatus() {
        Map<String, Object> columns = new HashMap<String, Object>();
        columns.put("Content-Type", "application/json");
        columns.put("deviceSerial", device_model.getDeviceSerial());
        columns.put("localIndex", 0);
        columns.put("resourceCategory", "global");
        columns.put("domainIdentifier", "customDomain");
        columns.put("propIdentifier", "AudioDownloadStatus");

        Map<String, Object> params = new HashMap<String, Object>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(columns), ParseJsonUtils.getParamStr(params), "AudioDownloadStatus");
    }

    /**
     * Writes 0 to AudioDownloadStatus as a bare JSON number.
     */
    private void SetAudioDownloadStatus() {
        Map<String, Object> columns = new HashMap<String, Object>();
        columns.put("Content-Type", "application/json");
        columns.put("deviceSerial", device_model.getDeviceSerial());
        columns.put("localIndex", 0);
        columns.put("resourceCategory", "global");
        columns.put("domainIdentifier", "customDomain");
        columns.put("propIdentifier", "AudioDownloadStatus");

        Map<String, Object> params = new HashMap<String, Object>();
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(columns), "0", "AudioDownloadStatus");
    }

    /**
     * Reads the voice mode; the GET handler in devicesControl stores it in mAudioCtrl, updates the
     * switch and icon, and then reloads the list.
     */
    private void GetFeedAudioCtrl() {
        Map<String, Object> columns = new HashMap<String, Object>();
        columns.put("Content-Type", "application/json");
        columns.put("deviceSerial", device_model.getDeviceSerial());
        columns.put("localIndex", 0);
        columns.put("resourceCategory", "global");
        columns.put("domainIdentifier", "customDomain");
        columns.put("propIdentifier", "FeedAudioCtrl");

        Map<String, Object> params = new HashMap<String, Object>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(columns), ParseJsonUtils.getParamStr(params), "FeedAudioCtrl");
    }

    /**
     * Writes the mode as a bare JSON number, 0, 1 or 2; on success, devicesControl reads it back
     * with GetFeedAudioCtrl, which keeps the screen in line with the device.
     */
    private void SetFeedAudioCtrl(int audioCtrl) {
        Map<String, Object> columns = new HashMap<String, Object>();
        columns.put("Content-Type", "application/json");
        columns.put("deviceSerial", device_model.getDeviceSerial());
        columns.put("localIndex", 0);
        columns.put("resourceCategory", "global");
        columns.put("domainIdentifier", "customDomain");
        columns.put("propIdentifier", "FeedAudioCtrl");

        Map<String, Object> params = new HashMap<String, Object>();
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(columns), audioCtrl + "", "FeedAudioCtrl");
    }

    /**
     * Unlike the property calls, this targets the action endpoint and names an actionIdentifier,
     * which makes the device play its voice command.
     */
    private void SetPlayFeedAudio() {
        Map<String, Object> columns = new HashMap<String, Object>();
        columns.put("Content-Type", "application/json");
        columns.put("deviceSerial", device_model.getDeviceSerial());
        columns.put("localIndex", 0);
        columns.put("resourceCategory", "global");
        columns.put("domainIdentifier", "customDomain");
        columns.put("actionIdentifier", "PlayFeedAudio");

        Map<String, Object> params = new HashMap<String, Object>();
        devicesControl(Contacts.deviceOtapAction, "PUT", ParseJsonUtils.getHeadersStr(columns), ParseJsonUtils.getParamStr(params), "PlayFeedAudio");
    }

    /**
     * 物模型操作
     *
     * @param url
     * @param method
     * @param headers
     * @param body
     * @param propIdentifier
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        // Wraps one device request (target URL, method, headers and body) in a backend call.
        // propIdentifier picks how a successful response is handled: PUT answers are judged by
        // data.meta.code, GET answers by data.data. Any exception while parsing is caught and
        // printed, so an unexpected shape changes nothing on screen.
        Map<String, Object> param = new HashMap<>();
        param.put("url", url);
        param.put("method", method);
        param.put("headers", headers);
        param.put("body", body);
        param = ApiClient.createParam(param);
        apiService.devicesControl(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull Map<String, Object> map) {
                        try {
                            String json = new Gson().toJson(map);
                            Log.e("物模型操作", propIdentifier + "--Posts: " + json);
                            Log.e("物模型操作", "method: " + method);
                            Log.e("物模型操作", "headers: " + headers);
                            Log.e("物模型操作", "body: " + body);
                            // The outer code is the backend's; a non-200 value shows its message
                            // and saves the headers and the raw response to the log file.
                            if (map.get("code").equals("200")) {
                                Map<String, Object> data = (Map<String, Object>) map.get("data");

                                switch (method) {
                                    case "PUT":
                                        // Numbers in the parsed map are Doubles, so each one in
                                        // meta is turned into an Integer; only existing keys are
                                        // replaced during the loop, so it does not change the
                                        // map's structure.
                                        Map<String, Object> meta = (Map<String, Object>) data.get("meta");
                                        for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                            if (entry.getValue() instanceof Double) {
                                                meta.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                            }
                                        }
                                        // This cast needs meta.code to be present and numeric;
                                        // otherwise the exception is caught below and nothing is
                                        // shown.
                                        int code = (int) meta.get("code");

                                        // Only PlayFeedAudio and FeedAudioCtrl have follow-ups; a
                                        // PUT of FeedAudio or AudioDownloadStatus is not acted on.
                                        switch (propIdentifier) {
                                            case "PlayFeedAudio":
                                                if (code == 200) {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_voiceCommand_content_12), Gravity.CENTER, 0, 0, 0);
                                                } else {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_voiceCommand_content_13), Gravity.CENTER, 0, 0, 0);
                                                }
                                                break;
                                            case "FeedAudioCtrl":
                                                // Re-reads the mode after every successful write,
                                                // whatever meta.code says, so the switch and icon
                                                // follow the device rather than the request.
                                                GetFeedAudioCtrl();
                                                break;
                                        }
                                        break;
                                    case "GET":
                                        // A missing value stops handling, and for
                                        // AudioDownloadStatus this also means the polling is not
                                        // stopped.
                                        if (data.get("data") == null) {
                                            return;
                                        }
                                        switch (propIdentifier) {
                                            case "FeedAudioCtrl":
                                                // The value arrives as a Double, for example 2.0,
                                                // which becomes 2.
                                                mAudioCtrl = ((Double) data.get("data")).intValue();
                                                // Any nonzero mode shows the switch on; the state
                                                // icon has one image for mode 1 and another for
                                                // modes 0 and 2.
                                                mSwitch1.setChecked(mAudioCtrl != 0);
                                                Glide.with(mContext)
                                                        .load(mAudioCtrl == 1 ? R.mipmap.device_detail_112 : R.mipmap.device_detail_113)
                                                        .into(ivState);
                                                getFeedAudioList();
                                                break;
                                            case "AudioDownloadStatus":
                                                // Status 1 clears FeedAudio and reports success,
                                                // status 2 reports failure, and any other value
                                                // shows nothing; the polling stops after any value
                                                // that is present.
                                                if (((Double) data.get("data")).intValue() == 1) {
                                                    SetFeedAudio("Null");
                                                    CustomToast.showCustomToast(mContext, "下载完成", Gravity.CENTER, 0, 0, 0);
                                                } else if (((Double) data.get("data")).intValue() == 2) {
                                                    CustomToast.showCustomToast(mContext, "下载失败", Gravity.CENTER, 0, 0, 0);
                                                }
                                                stopTask();
                                                break;
                                        }
                                        break;
                                }
                            } else {
                                // A non-200 code shows the message converted to text, which shows
                                // null when the message is missing.
                                CustomToast.showCustomToast(mContext, map.get("msg") + "", Gravity.CENTER, 0, 0, 0);
                                Common.saveLogToFile("物模型headers:" + headers);
                                Common.saveLogToFile("物模型res:" + json);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_voice_command;
    }

    /**
     * The handler cleanup cancels pending status polls, and the timer and recorder are stopped so
     * that nothing writes to views or files after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            timer.cancel();
        }
        // Ends the PCM thread's loop and releases the AudioRecord if a recording is still running.
        stopRecordingPcm();
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        super.onDestroy();

    }

    /**
     * Callback of the delete confirm dialog; the position indexes the list as it is when the user
     * confirms.
     */
    @Override
    public void onDelete(int position) {
        devicesFeedAudioDelete(feedAudioList.get(position).getId());
    }

    /**
     * Countdown of the current recording dialog; it is null until the first mic press, which is
     * why onDestroy checks it.
     */
    private CountDownTimer timer;

    /**
     * 轮询
     */
    private Runnable taskRunnable = new Runnable() {
        @Override
        public void run() {
            // Checking the flag inside the runnable stops a run that is already queued, not only
            // future ones.
            if (!isRunning) return;
            // 执行轮询逻辑
            GetAudioDownloadStatus();
            // 继续下一轮轮询
            handler.postDelayed(this, 3000);
        }
    };

    /**
     * 启动轮询
     */
    public void startTask() {
        // Posts the first poll at once; each run then queues the next one 3000 ms later while
        // isRunning stays true.
        isRunning = true;
        handler.post(taskRunnable);
    }

    /**
     * 停止轮询
     */
    public void stopTask() {
        // Clears the flag and removes any queued run; the GET handler calls this once a download
        // status arrives.
        isRunning = false;
        handler.removeCallbacks(taskRunnable);
    }

    /**
     * Created lazily by whichever play button is pressed first, with this activity as its
     * listener, and then shared by both play paths.
     */
    private DownloadPcmPlayer downloadPcmPlayer;

    /**
     * 通过url下载pcm到本地然后播放
     *
     * @param urlPath
     * @param savePath
     */
    private void downloadPcmFile(String urlPath, String savePath) {
        // The loading dialog is shown on the main thread before the worker starts, and every path
        // of the worker cancels it.
        dialog.show();
        // Network and file work run on a new thread; the adapter, the dialog and the player are
        // only touched through runOnUiThread.
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(urlPath);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.connect();

                // Only an HTTP 200 answer is saved; any other status just closes the loading
                // dialog, with no message shown.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream is = conn.getInputStream();
                         FileOutputStream fos = new FileOutputStream(savePath)) {
                        byte[] buffer = new byte[4096];
                        int bytesRead;
                        while ((bytesRead = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, bytesRead);
                        }
                    }
                    // The adapter's play state is set before playback starts; onCompletion and
                    // onPlaybackStopped set it back.
                    runOnUiThread(() -> {
                        mVoiceCommandAdapter.setPlayState(true);
                        mVoiceCommandAdapter.notifyDataSetChanged();
                        dialog.cancel();
                        downloadPcmPlayer.playPCM(savePath);
                    });
                } else {
                    // A failed status or an exception leaves the previous downloaded file in place
                    // and does not start playback.
                    runOnUiThread(() -> dialog.cancel());
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> dialog.cancel());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }

    /**
     * Progress callback of the shared player; it only logs, for example position 3000 of 12 000
     * gives 25 and 3s / 12s.
     */
    @Override
    public void onProgress(int position, int duration) {
        Log.i("TAG", "onProgress: " + 100 * position / duration);
        int currentSeconds = position / 1000;
        int totalSeconds = duration / 1000;
        Log.i("TAG", "onProgress:456 " + currentSeconds + "s / " + totalSeconds + "s");
    }

    /**
     * The listener cannot tell which button started playback, so the mode decides what to reset.
     * In mode 1 only rows play on the phone, in mode 2 only the header plays, and in mode 0 both
     * can, so both are reset.
     */
    @Override
    public void onCompletion() {
        if (mAudioCtrl == 1) {
            mVoiceCommandAdapter.setPlayState(false);
            mVoiceCommandAdapter.notifyDataSetChanged();
        }else if (mAudioCtrl == 2) {
            Glide.with(this).load(R.mipmap.device_detail_103).into(ivPlay);
        }else {
            mVoiceCommandAdapter.setPlayState(false);
            mVoiceCommandAdapter.notifyDataSetChanged();
            Glide.with(this).load(R.mipmap.device_detail_103).into(ivPlay);
        }
    }

    /**
     * Same reset as onCompletion, for playback that was stopped before it reached the end.
     */
    @Override
    public void onPlaybackStopped() {
        if (mAudioCtrl == 1) {
            mVoiceCommandAdapter.setPlayState(false);
            mVoiceCommandAdapter.notifyDataSetChanged();
        }else if (mAudioCtrl == 2) {
            Glide.with(this).load(R.mipmap.device_detail_103).into(ivPlay);
        }else {
            mVoiceCommandAdapter.setPlayState(false);
            mVoiceCommandAdapter.notifyDataSetChanged();
            Glide.with(this).load(R.mipmap.device_detail_103).into(ivPlay);
        }
    }
}
