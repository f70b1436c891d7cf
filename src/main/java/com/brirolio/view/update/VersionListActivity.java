/*
 * Shows firmware module versions and runs module upgrades, either for the one device passed in the
 * intent extra "device_model" or, when that extra is absent, for every device of the account
 * together with the app's own version. onCreate reads the extra, builds the adapter, then initApi
 * fetches module info into the shared list field, which the adapter renders. Tapping a row that
 * needs an upgrade starts it on the server, then a Timer polls the status of each row flagged as
 * updating every two seconds until the server reports an end state, after which initApi reloads
 * the list. Network calls run on the io scheduler with results on the main thread, and all but the
 * upgrade-start call are held in a CompositeDisposable released in onDestroy.
 */
package com.brirolio.view.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.DevicesUpgradeModel;
import com.brirolio.model.DevicesUpgradeModulesModel;
import com.brirolio.model.DevicesUpgradeModulesStatusModel;
import com.brirolio.model.SelfDevicesModel;
import com.brirolio.model.VersionInfoModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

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
import java.util.TimerTask;

public class VersionListActivity extends BaseActivity {

    private Context mContext = this;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.title_view_1)
    RelativeLayout mTitleView1;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.update_all)
    TextView mUpdateAll;
    private VersionListAdapter versionListAdapter; // 声明适配器对象
    private ApiService apiService = ApiClient.getApiService();
    @BindView(R.id.app_update_lv)
    LinearLayout mAppUpdateLv;
    @BindView(R.id.app_version_tv)
    TextView mAppVersionTv;
    @BindView(R.id.update_btn)
    TextView mUpdateBtn;
    @BindView(R.id.version_content)
    TextView mVersionContent;
    @BindView(R.id.is_new)
    TextView mIsNew;

    /**
     * Caller's device; initData overwrites this default with the intent extra, which is null when
     * none was passed, and that null selects the all-devices mode in initUI and initApi.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * Module rows shown by the adapter and read by position in the click handler and status
     * polling; initApi replaces it with a new list, so the adapter only sees the new list after
     * the next setList.
     */
    private List<DevicesUpgradeModulesModel.DataDTO.ListDTO> list = new ArrayList<>();
    /**
     * Loading dialog, shown while an upgrade runs and cancelled when polling reports an end or an
     * error.
     */
    private Dialog dialog;
    /**
     * Holds the info, status, device-list and app-version subscriptions so onDestroy can drop
     * their pending answers.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_version_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initUI and initApi because both branch on device_model.
        initData();
        initUI();
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(VersionListActivity.this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(VersionListActivity.this, true);
        if (device_model != null) {
            mCenterText.setText(getString(R.string.common_label_firmwareUpDate));
        } else {
            mCenterText.setText(getString(R.string.personCenter_title_versionUpdate));
        }
        // Created here but not shown; devicesUpgradeModules shows it once the server accepts an
        // upgrade.
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_text_updateReload));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter starts with the initial empty list; rows arrive later through setList.
        versionListAdapter = new VersionListAdapter(R.layout.item_version_list_device_view, list);
        mRecyclerView.setAdapter(versionListAdapter);
        itemClick();
    }

    private void initApi() {
        // A fresh list also discards rows from an earlier load when initApi runs again after an
        // upgrade finishes; status answers for the old list are then dropped by the identity check
        // in devicesUpgradeModulesStatus.
        list = new ArrayList<>();
        if (device_model != null) {
            mTitleView1.setVisibility(View.GONE);
            devicesUpgradeModulesInfo(device_model.getDeviceSerial(), device_model.getDeviceName(), device_model.getPic());
        } else {
            mTitleView1.setVisibility(View.VISIBLE);
            // All-devices mode: one module-info request per device plus the app version check, so
            // rows appear in whatever order the per-device answers arrive.
            getDeviceList();
            versionInfo();
        }
    }

    @Override
    protected void initData() {
        // Null when the caller passed no extra.
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
    }

    private void itemClick() {
        versionListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only one upgrade may run at a time: any row already updating blocks taps on
                // every row.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isUpdate()) {
                        return;
                    }
                }
                DevicesUpgradeModulesModel.DataDTO.ListDTO listDTO = (DevicesUpgradeModulesModel.DataDTO.ListDTO) adapter.getData().get(position);
                // Only modules whose isNeedUpgrade is 1 start; the flag is set before the request
                // so the spinner appears at once and the loop above blocks a second tap.
                if (listDTO.getIsNeedUpgrade() == 1 && !listDTO.isUpdate()) {
                    listDTO.setUpdate(true);
                    versionListAdapter.setList(list);
                    devicesUpgradeModules(position);
                }
            }
        });
    }

    @OnClick({R.id.left_botton, R.id.update_all, R.id.update_btn})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.update_btn:
                // Passes the latest stored version data; before versionInfo succeeds this is the
                // empty DataDTO from the field initializer.
                CommonDialog.showVersionUpdateDialog(mContext, versionInfoModel);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops the two-second polling; disposing drops pending answers so
        // their callbacks do not touch the views after destruction.
        if (timer != null) {
            timer.cancel();
        }
        disposables.dispose();
    }

    /**
     * Fetches the module list for one device and adds one row per module, stamping each with the
     * device's serial, name and picture because the adapter and later upgrade calls read them from
     * the row.
     */
    private void devicesUpgradeModulesInfo(String deviceSerial, String Name, String Pic) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("deviceSerial", deviceSerial);
        Map<String, Object> map = ApiClient.createParam(requestParams);
        apiService.devicesUpgradeModulesInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DevicesUpgradeModulesModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(DevicesUpgradeModulesModel devicesUpgradeModulesModel) {
                if (devicesUpgradeModulesModel.getCode().equals("200")) {
                    // In single-device mode the answer replaces the list; in all-devices mode each
                    // device's answer is appended, so devices with three and two modules give five
                    // rows.
                    if (device_model != null) list.clear();
                    List<DevicesUpgradeModulesModel.DataDTO.ListDTO> listDTOS = devicesUpgradeModulesModel.getData().getList();
                    for (int i = 0; i < listDTOS.size(); i++) {
                        listDTOS.get(i).setDeviceSerial(deviceSerial);
                        listDTOS.get(i).setDeviceName(Name);
                        listDTOS.get(i).setPic(Pic);
                        Log.e("测试升级接口", listDTOS.get(i).getLatestVersion());
                    }
                    list.addAll(listDTOS);
                    mUpdateAll.setVisibility(View.GONE);
                    versionListAdapter.setList(list);
                    versionListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ApiService", "Error: " + e.getMessage());
            }
        });
    }

    /**
     * Asks the server to start upgrading the module at position; list must still be the list the
     * row was tapped in.
     */
    private void devicesUpgradeModules(int position) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("deviceSerial", list.get(position).getDeviceSerial());
        requestParams.put("module", list.get(position).getModule());
        Map<String, Object> map = ApiClient.createParam(requestParams);
        apiService.devicesUpgradeModules(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DevicesUpgradeModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Not disposed on destroy: the upgrade the user asked for still reaches the server
                // when they leave; only the screen's part of the answer is skipped.
            }

            @Override
            public void onSuccess(DevicesUpgradeModel devicesUpgradeModel) {
                // This call is not in the disposables, so its callbacks can arrive after
                // destruction and must not touch the views then.
                if (isDestroyed()) return;
                if (devicesUpgradeModel.getCode().equals("200")) {
                    dialog.show();
                    // Timer and task are created once, because a TimerTask can be scheduled only
                    // once and a second schedule would throw IllegalStateException; later upgrades
                    // reuse the running timer, which keeps firing every two seconds and polls only
                    // flagged rows.
                    if (timer == null) {
                        timer = new Timer();
                        timer.schedule(task, 0, 2000); // 立即启动定时器，每两秒执行一次
                    }
                } else {
                    // Rejected start: clearing the flag brings back the row's button and makes the
                    // other rows tappable again.
                    list.get(position).setUpdate(false);
                    versionListAdapter.setList(list);
                    CustomToast.showCustomToast(mContext, devicesUpgradeModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isDestroyed()) return;
                list.get(position).setUpdate(false);
                versionListAdapter.setList(list);
                CustomToast.showCustomToast(mContext, getString(R.string.common_text_updateFail), Gravity.CENTER, 0, 0, 0);
            }
        });
    }


    /**
     * Polls the upgrade state of one module; the timer task calls it for each row flagged as
     * updating.
     */
    private void devicesUpgradeModulesStatus(int position) {
        // The row object is kept so a late answer can be matched against the row that was asked
        // about.
        DevicesUpgradeModulesModel.DataDTO.ListDTO item = list.get(position);
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("deviceSerial", list.get(position).getDeviceSerial());
        requestParams.put("module", list.get(position).getModule());
        Map<String, Object> map = ApiClient.createParam(requestParams);
        apiService.devicesUpgradeModulesStatus(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DevicesUpgradeModulesStatusModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(DevicesUpgradeModulesStatusModel devicesUpgradeModulesStatusModel) {
                // Drops the answer if initApi has since replaced the list or the row at this index
                // changed, so a result is never applied to a different module.
                if (position >= list.size() || list.get(position) != item) return;
                if (devicesUpgradeModulesStatusModel.getCode().equals("200")) {
                    // Process 0 with status 7 or 8 counts as finished: 7 is shown as success,
                    // while 8 starts a fresh module query that decides success or failure from
                    // isNeedUpgrade.
                    if (devicesUpgradeModulesStatusModel.getData().getProcess() == 0 && (devicesUpgradeModulesStatusModel.getData().getStatus() == 7 || devicesUpgradeModulesStatusModel.getData().getStatus() == 8)) {
                        list.get(position).setUpdate(false);
                        versionListAdapter.setList(list);
                        isShowReStart = false;
                        dialog.cancel();
                        switch (devicesUpgradeModulesStatusModel.getData().getStatus()) {
                            case 7:
                                CustomToast.showCustomToast(mContext, getString(R.string.common_text_updateSuccess), Gravity.CENTER, 0, 0, 0);
                                break;
                            case 8:
                                // Runs before initApi below so its index count still sees the list
                                // that holds this row.
                                devicesUpgradeModulesInfo2(list.get(position).getDeviceSerial(), position);
                                break;
                            default:
                                CustomToast.showCustomToast(mContext, devicesUpgradeModulesStatusModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                                break;
                        }
                        // Reloads all module info so versions and upgrade flags reflect the
                        // finished upgrade.
                        initApi();
                    } else if (devicesUpgradeModulesStatusModel.getData().getProcess() == 100 && !isShowReStart) {
                        isShowReStart = true;
                        switch (devicesUpgradeModulesStatusModel.getData().getStatus()) {
                            case 6:
                                dialog.show();
                                break;
                            default:
                                CustomToast.showCustomToast(mContext, devicesUpgradeModulesStatusModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                                break;
                        }
                    } else {
                        // Any other answer stores progress and status on the row and keeps it
                        // flagged so the timer polls it again.
                        list.get(position).setProgress(devicesUpgradeModulesStatusModel.getData().getProcess());
                        list.get(position).setStatus(devicesUpgradeModulesStatusModel.getData().getStatus());
                        list.get(position).setUpdate(true);
                        versionListAdapter.setList(list);
                    }
                } else {
                    // A non-200 answer ends tracking for this row and removes the dialog.
                    list.get(position).setUpdate(false);
                    versionListAdapter.setList(list);
                    CustomToast.showCustomToast(mContext, devicesUpgradeModulesStatusModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                    dialog.cancel();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed poll, if still for the same row, stops tracking it without a message.
                if (position >= list.size() || list.get(position) != item) return;
                list.get(position).setUpdate(false);
                versionListAdapter.setList(list);
                dialog.cancel();
            }
        });
    }

    /**
     * Set when a process-100 answer has been handled and cleared when an upgrade finishes; it is
     * shared by all rows, which holds because only one row can be updating.
     */
    private boolean isShowReStart = false;

    /**
     * Runs on the Timer's background thread, so the work is posted to the UI thread, where list,
     * adapter and dialog are read and changed.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    //需要在主线程执行的代码
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isUpdate()) {
                            devicesUpgradeModulesStatus(i);
                        }
                    }
                }
            });
        }
    };

    /**
     * Stays null until the first accepted upgrade, then runs until onDestroy cancels it.
     */
    private Timer timer = null;

    /**
     * Loads the first page of up to 100 devices and starts one module-info request per device;
     * devices past that page are not requested, and errors are ignored.
     */
    private void getDeviceList() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("page", 1);
        requestParams.put("limit", 100);
        Map<String, Object> stringObjectMap = ApiClient.createParam(requestParams);
        apiService.devicesSelf(stringObjectMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SelfDevicesModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(SelfDevicesModel selfDevicesModel) {

                try {
                    if (selfDevicesModel.getCode().equals("200")) {
                        List<SelfDevicesModel.DataDTO.ListDTO> listDTOS = selfDevicesModel.getData().getList();
                        for (int i = 0; i < listDTOS.size(); i++) {
                            Log.e("获取设备升级信息", i + "");
                            devicesUpgradeModulesInfo(listDTOS.get(i).getDeviceSerial(), listDTOS.get(i).getDeviceName(), listDTOS.get(i).getPic());
                        }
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


    /**
     * Latest app version data for the update dialog; versionInfo replaces it on success.
     */
    private VersionInfoModel.DataDTO versionInfoModel = new VersionInfoModel.DataDTO();

    /**
     * Fetches the newest Android app version for this app id and fills the app section above the
     * module list.
     */
    private void versionInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("categ", "android");
        params.put("appId", Contacts.appId);
        Map<String, Object> map = ApiClient.createParam(params);
        apiService.versionInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<VersionInfoModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(VersionInfoModel resp) {
                try {
                    if (resp.getCode().equals("200")) {
                        mAppUpdateLv.setVisibility(View.VISIBLE);
                        versionInfoModel = resp.getData();
                        mAppVersionTv.setText(versionInfoModel.getShowVersion());
                        mVersionContent.setText(versionInfoModel.getContent());
                        // The server version is an integer string compared with the installed
                        // version code: "35" against 34 shows the update button, "34" shows the
                        // up-to-date label; a non-numeric version throws NumberFormatException,
                        // which is caught below and logged to a file.
                        if (versionInfoModel.getVersion() != null && Integer.parseInt(versionInfoModel.getVersion()) > Utils.getVersionCode(mContext)) {
                            mUpdateBtn.setVisibility(View.VISIBLE);
                            mIsNew.setVisibility(View.GONE);
                        } else {
                            mUpdateBtn.setVisibility(View.GONE);
                            mIsNew.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    Common.saveLogToFile("更新:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }


    /**
     * 重新查询设备模块信息，根据该模块是否仍需升级提示升级成功或失败
     */
    private void devicesUpgradeModulesInfo2(String deviceSerial, int position) {
        // Counts earlier rows of the same device to get this module's position within its device:
        // for rows A, A, B and position 1 with serial A, the count is 1.
        int index = 0;
        for (int j = 0; j < position; j++) {
            if (deviceSerial.equals(list.get(j).getDeviceSerial())) {
                index++;
            }
        }
        final int localIndex = index;
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("deviceSerial", deviceSerial);
        Map<String, Object> map = ApiClient.createParam(requestParams);
        apiService.devicesUpgradeModulesInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DevicesUpgradeModulesModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(DevicesUpgradeModulesModel devicesUpgradeModulesModel) {
                // A non-200 answer or an error shows no toast.
                if (devicesUpgradeModulesModel.getCode().equals("200")) {
                    List<DevicesUpgradeModulesModel.DataDTO.ListDTO> listDTOS = devicesUpgradeModulesModel.getData().getList();
                    for (int i = 0; i < listDTOS.size(); i++) {
                        // localIndex is the module's index among its device's entries in the
                        // activity's list and is used as an index into this fresh response, so it
                        // relies on the server returning modules in the same order. If localIndex
                        // is beyond the response size, no toast is shown.
                        if (localIndex == i) {
                            if (listDTOS.get(localIndex).getIsNeedUpgrade() == 0) {
                                CustomToast.showCustomToast(mContext, getString(R.string.common_text_updateSuccess), Gravity.CENTER, 0, 0, 0);
                            } else {
                                CustomToast.showCustomToast(mContext, getString(R.string.common_text_updateFail), Gravity.CENTER, 0, 0, 0);
                            }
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
