/*
 * Shows a bottom-anchored dialog that offers a firmware upgrade for one device module and then
 * tracks it to completion. Tapping update sends the upgrade request; when it succeeds, a Timer
 * polls the status endpoint every 2 seconds, with work hopped to the UI thread, and moves a
 * progress bar and countdown text. Polling stops on a success or failure status, on a non-200
 * reply, or after 150 ticks. The module list is then fetched again, which either offers the next
 * module still needing an upgrade or dismisses the dialog. The timer, task, tick count, loading
 * dialog and current module are shared between these callbacks, and the context must be an
 * Activity because it is cast to one.
 */
package com.brirolio.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesUpgradeModel;
import com.brirolio.model.DevicesUpgradeModulesModel;
import com.brirolio.model.DevicesUpgradeModulesStatusModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.home.HomeActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateVersionDialog extends Dialog {

    @BindView(R.id.tv_explain)
    TextView mTvExplain;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.seekBar)
    CustomSeekBar mSeekBar;
    @BindView(R.id.linear_hint)
    LinearLayout mLinearHint;
    @BindView(R.id.tv_update)
    TextView mTvUpdate;
    @BindView(R.id.view_dot_1)
    View viewDot1;
    @BindView(R.id.tv1)
    TextView tv1;
    /**
     * Cast to Activity both in the back handler and inside the timer task, so any other Context
     * type fails with a ClassCastException.
     */
    private Context mContext;
    /**
     * The module currently on offer; devicesUpgradeModulesInfo replaces it when another module
     * still needs an upgrade, so the next tap upgrades that module instead.
     */
    private DevicesUpgradeModulesModel.DataDTO.ListDTO devicesUpgradeModules;
    /**
     * Loading dialog built in onCreate; polling shows it for statuses 3 to 6 and cancels it
     * whenever polling stops.
     */
    private Dialog dialog;
    /**
     * A non-null timer also acts as the "polling is running" flag: a successful upgrade reply
     * starts a timer only when this is null, and cancelTimer nulls it again.
     */
    private Timer downTimer;
    private TimerTask task;
    private ApiService apiService = ApiClient.getApiService();
    private String deviceSerial = "";
    /**
     * Counts polling ticks; stopping at 150 ticks with a 2-second period gives a timeout of about
     * five minutes.
     */
    private int count = 0;


    /**
     * Only stores its arguments; views are inflated and bound later, in onCreate.
     */
    public UpdateVersionDialog(Context context, DevicesUpgradeModulesModel.DataDTO.ListDTO devicesUpgradeModules, String deviceSerial) {
        super(context, R.style.BottomDialog);
        this.mContext = context;
        this.devicesUpgradeModules = devicesUpgradeModules;
        this.deviceSerial = deviceSerial;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_version_view, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // A module name ending in "_1" is labelled MCU and any other is labelled WIFI; the same
        // choice is repeated in the error handler and in the info reload.
        if(devicesUpgradeModules.getModule().endsWith("_1")){
            mTvExplain.setText(String.format(mContext.getString(R.string.petFeeder_text_updateVersion),"MCU",devicesUpgradeModules.getLatestVersion()));
        }else{
            mTvExplain.setText(String.format(mContext.getString(R.string.petFeeder_text_updateVersion),"WIFI",devicesUpgradeModules.getLatestVersion()));
        }

        // Hides the bullet and notes row when the module has no release text, so no empty line is
        // shown.
        if (TextUtils.isEmpty(devicesUpgradeModules.getContent())) {
            viewDot1.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
        } else {
            viewDot1.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.VISIBLE);
            tv1.setText(devicesUpgradeModules.getContent());
        }

        // Built once here and kept for the polling phase; later ticks show or cancel this same
        // instance.
        dialog = CommonDialog.showLoadingDialog(mContext, mContext.getString(R.string.common_text_updateReload));

        // Stretches the dialog to full width and pins it to the bottom; the window can be null, so
        // the layout is applied only when it exists.
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        }
        // Both outside touches and the system back key are ignored, so the dialog closes only
        // through the back arrow or through the upgrade flow.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @OnClick({R.id.iv_back, R.id.tv_update})
    public void onClick(View view) {
        switch (view.getId()) {
            // Stops polling, closes the dialog (dismiss cancels the timer again), then opens
            // HomeActivity and finishes the host activity.
            case R.id.iv_back: //返回键
                if (downTimer != null) downTimer.cancel();
                this.dismiss();
                Intent i = new Intent(mContext, HomeActivity.class);
                ((Activity) mContext).startActivity(i);
                ((Activity) mContext).finish();
                break;
            case R.id.tv_update: //现在更新
                // Switches to progress mode. The starting "5" matches the largest value the status
                // poll computes, ceil(5 × (1 − 0/100)) = 5.
                mTvUpdate.setVisibility(View.GONE);
                mLinearHint.setVisibility(View.GONE);
                mSeekBar.setVisibility(View.VISIBLE);
                mTvProgress.setVisibility(View.VISIBLE);
                mTvExplain.setText(mContext.getString(R.string.petFeeder_text_updateVersion_content4));
                mTvProgress.setText("0% " + String.format(mContext.getString(R.string.petFeeder_text_updateVersion_content3), "5"));
                mSeekBar.setProgress(0f);
                devicesUpgradeModules(deviceSerial, devicesUpgradeModules.getModule());
                break;
        }
    }

    /**
     * Can be called any number of times. Nulling both fields is what lets the null check in the
     * upgrade reply start a new timer for a later module.
     */
    private void cancelTimer() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (downTimer != null) {
            downTimer.cancel();
            downTimer.purge();
            downTimer = null;
        }
    }

    /**
     * Every way of closing the dialog, including the dismiss from the info reload, goes through
     * here, so no timer keeps polling after the dialog is gone.
     */
    @Override
    public void dismiss() {
        cancelTimer();
        super.dismiss();
    }

    /**
     * Sends one upgrade request with parameters signed by ApiClient.createParam. The request runs
     * on the io scheduler and its result is delivered on the main thread, so the callbacks can
     * touch views directly.
     */
    private void devicesUpgradeModules(String deviceSerial, String modules) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", deviceSerial);
        params.put("module", modules);
        Map<String, Object> signedParams = ApiClient.createParam(params);
        apiService.devicesUpgradeModules(signedParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesUpgradeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DevicesUpgradeModel entity) {
                        // The reply code is compared as the string "200". Any other code shows the
                        // server message and reloads the module list without starting a poll.
                        if (entity.getCode().equals("200")) {
                            if (downTimer == null) {
                                cancelTimer();
                                downTimer = new Timer();
                                count = 0;
                                // The task runs on the Timer's own thread, so it posts each tick
                                // to the UI thread; count and the status request are only touched
                                // there.
                                task = new TimerTask() {
                                    @Override
                                    public void run() {
                                        ((Activity) mContext).runOnUiThread(() -> {
                                            count++;
                                            // The first tick runs at once and then every 2000 ms,
                                            // so count reaches 150 about 298 seconds in. Polling
                                            // then stops, the loading dialog closes and the module
                                            // list is reloaded.
                                            if (count >= 150) {
                                                cancelTimer();
                                                dialog.cancel();
                                                devicesUpgradeModulesInfo();
                                            } else {
                                                devicesUpgradeModulesStatus(deviceSerial, devicesUpgradeModules.getModule());
                                            }
                                        });
                                    }
                                };
                                // A delay of 0 makes the first status request go out right away
                                // instead of 2 seconds later.
                                downTimer.schedule(task, 0, 2 * 1000);
                            }
                        } else {
                            CustomToast.showCustomToast(mContext, entity.getMsg(), Gravity.CENTER, 0, 0, 0);
                            devicesUpgradeModulesInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Restores the initial offer layout and text so the user can tap update
                        // again.
                        CustomToast.showCustomToast(mContext, mContext.getString(R.string.common_text_updateFail), Gravity.CENTER, 0, 0, 0);
                        mTvUpdate.setVisibility(View.VISIBLE);
                        mLinearHint.setVisibility(View.VISIBLE);
                        mSeekBar.setVisibility(View.GONE);
                        mTvProgress.setVisibility(View.GONE);
                        if(devicesUpgradeModules.getModule().endsWith("_1")){
                            mTvExplain.setText(String.format(mContext.getString(R.string.petFeeder_text_updateVersion),"MCU",devicesUpgradeModules.getLatestVersion()));
                        }else{
                            mTvExplain.setText(String.format(mContext.getString(R.string.petFeeder_text_updateVersion),"WIFI",devicesUpgradeModules.getLatestVersion()));
                        }
                    }
                });
    }
    /**
     * Runs once per timer tick. The reply either updates the progress display or ends polling,
     * depending on the status value.
     */
    private void devicesUpgradeModulesStatus(String deviceSerial, String modules) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", deviceSerial);
        params.put("module", modules);
        Map<String, Object> signedParams = ApiClient.createParam(params);
        apiService.devicesUpgradeModulesStatus(signedParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesUpgradeModulesStatusModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DevicesUpgradeModulesStatusModel entity) {
                        Integer progress;
                        if (entity.getCode().equals("200")) {
                            // A status outside 1 to 8 matches no case, so nothing changes and the
                            // next tick simply polls again.
                            switch (entity.getData().getStatus()) {
                                case 1://更新中
                                case 2://升级校验中
                                    // The display is capped at 90%, with 1 left. Below that the
                                    // remaining count is ceil(5 × (1 − process/100)): for example
                                    // 40 gives ceil(3.0) = 3, 81 gives ceil(0.95) = 1, and 0 gives
                                    // 5.
                                    if (entity.getData().getProcess() >= 90) {
                                        progress = 1;
                                        mTvProgress.setText("90% " + String.format(mContext.getString(R.string.petFeeder_text_updateVersion_content3), progress + ""));
                                        mSeekBar.setProgress(90f);
                                    } else {
                                        progress = (int) Math.ceil(5 * (1 - (entity.getData().getProcess() / 100f)));
                                        mTvProgress.setText(entity.getData().getProcess() + "% " + String.format(mContext.getString(R.string.petFeeder_text_updateVersion_content3), progress + ""));
                                        mSeekBar.setProgress(entity.getData().getProcess());
                                    }
                                    break;
                                // Uses the same progress display as above, but also shows the
                                // loading dialog. This is repeated on every tick that returns one
                                // of these statuses.
                                case 3://下载完成
                                case 4://下载失败
                                case 5://等待升级
                                case 6://升级开始
                                    if (entity.getData().getProcess() >= 90) {
                                        progress = 1;
                                        mTvProgress.setText("90% " + String.format(mContext.getString(R.string.petFeeder_text_updateVersion_content3), progress + ""));
                                        mSeekBar.setProgress(90f);

                                    } else {
                                        progress = (int) Math.ceil(5 * (1 - (entity.getData().getProcess() / 100f)));
                                        mTvProgress.setText(entity.getData().getProcess() + "% " + String.format(mContext.getString(R.string.petFeeder_text_updateVersion_content3), progress + ""));
                                        mSeekBar.setProgress(entity.getData().getProcess());
                                    }
                                    dialog.show();
                                    break;
                                case 7://升级成功
                                    // Resets the count, stops the timer and closes the loading
                                    // dialog before reloading the module list, which may offer the
                                    // next module.
                                    count = 0;
                                    cancelTimer();
                                    dialog.cancel();
                                    CustomToast.showCustomToast(mContext, mContext.getString(R.string.common_text_updateSuccess), Gravity.CENTER, 0, 0, 0);
                                    devicesUpgradeModulesInfo();
                                    break;
                                case 8://升级失败
                                    count = 0;
                                    cancelTimer();
                                    dialog.cancel();
                                    CustomToast.showCustomToast(mContext, mContext.getString(R.string.common_text_updateFail), Gravity.CENTER, 0, 0, 0);
                                    devicesUpgradeModulesInfo();
                                    break;
                            }
                        } else {
                            // A non-200 status reply ends polling the same way as a final status,
                            // but shows the server's message.
                            count = 0;
                            cancelTimer();
                            dialog.cancel();
                            CustomToast.showCustomToast(mContext, entity.getMsg(), Gravity.CENTER, 0, 0, 0);
                            devicesUpgradeModulesInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error only closes the loading dialog. The timer keeps running,
                        // so the next tick retries the status request.
                        dialog.cancel();
                    }
                });
    }

    /**
     * Asks for all modules of the device; unlike the other two requests, no module parameter is
     * sent.
     */
    private void devicesUpgradeModulesInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", deviceSerial);
        Map<String, Object> signedParams = ApiClient.createParam(params);
        apiService.devicesUpgradeModulesInfo(signedParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesUpgradeModulesModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DevicesUpgradeModulesModel content) {
                        // A non-200 code is ignored, so the dialog stays in whatever layout it was
                        // in.
                        if (content.getCode().equals("200")) {
                            boolean isFindUpdateVersion = false;
                            // Picks the first entry with type 2 and needs-upgrade 1, adopts it as
                            // the current module and restores the offer layout. If no entry
                            // matches, the dialog is dismissed.
                            for (int i = 0; i < content.getData().getList().size(); i++) {
                                if (content.getData().getList().get(i).getType() == 2) {
                                    if (content.getData().getList().get(i).getIsNeedUpgrade() == 1) {
                                        isFindUpdateVersion = true;
                                        mTvUpdate.setVisibility(View.VISIBLE);
                                        mLinearHint.setVisibility(View.VISIBLE);
                                        mSeekBar.setVisibility(View.GONE);
                                        mTvProgress.setVisibility(View.GONE);
                                        devicesUpgradeModules = content.getData().getList().get(i);
                                        if(devicesUpgradeModules.getModule().endsWith("_1")){
                                            mTvExplain.setText(String.format(mContext.getString(R.string.petFeeder_text_updateVersion),"MCU",devicesUpgradeModules.getLatestVersion()));
                                        }else{
                                            mTvExplain.setText(String.format(mContext.getString(R.string.petFeeder_text_updateVersion),"WIFI",devicesUpgradeModules.getLatestVersion()));
                                        }
                                        break;
                                    }
                                }
                            }
                            if (!isFindUpdateVersion) {
                                dismiss();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure is only logged; the dialog is neither dismissed nor reset.
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }
}
