/*
 * Sets up a litter box during first-time setup. The user chooses whether automatic litter adding
 * is on and, if it is, picks one of six sensitivity levels. onCreate reads deviceSerial from the
 * intent, binds and paints the views, then fetches the family's device list to find the entry
 * whose serial matches. The sensitivity is sent to the device when its dialog is confirmed. The
 * switch is sent on submit, which then opens the time zone step with the found device model. Both
 * writes go through devicesControl, which packs the target url, method, headers and body into one
 * request.
 */
package com.brirolio.view.device;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.StepIndicatorUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.CommonSelectModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.CommonSelectAdapter;
import com.brirolio.widget.CommonDialog;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceFirstSetStepSevenCatLitterBoxActivity extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.status_1_rl)
    RelativeLayout mStatus1Rl;
    @BindView(R.id.status_2_rl)
    RelativeLayout mStatus2Rl;
    @BindView(R.id.status_1_tv)
    TextView mStatus1Tv;
    @BindView(R.id.status_2_tv)
    TextView mStatus2Tv;
    @BindView(R.id.status_1_lv)
    LinearLayout mStatus1Lv;
    @BindView(R.id.threshold_add_litter)
    TextView mThresholdAddLitter;
    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Starts as an empty object and is replaced only by a matching list entry; if none matches,
     * this empty object is what the next screen receives.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * Becomes true only in getDeviceList's success callback and gates the submit branch of click.
     */
    private boolean deviceListLoaded = false;
    /**
     * Compared with each listed device's serial and sent as the deviceSerial header of every
     * property write.
     */
    private String deviceSerial = "";
    /**
     * true means automatic adding is on; it drives changeStatusView and becomes the "true"/"false"
     * body sent on submit.
     */
    private boolean AutomaticSandAddingSwitch = true;
    /**
     * Expected to be one of 20, 10, 0, -10, -20 or -30; updateThresholdAddLitter leaves the label
     * unchanged for any other value.
     */
    private int ThresholdAddLitterData = 0;
    /**
     * The value that SetThresholdAddLitter sends; an item click in the dialog sets it and
     * ThresholdAddLitterData to the same number.
     */
    private int CurThresholdAddLitterData = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first so deviceSerial is filled before getDeviceList's callback compares
        // serials against it.
        initData();
        initUI();
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.addDevice_title_FirstTimeUseSettings));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        // With the defaults, option 1 is highlighted, the sensitivity row is visible and the label
        // reads the value for 0.
        changeStatusView();
        updateThresholdAddLitter();
        StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 6, 5);
    }

    private void initApi() {
        getDeviceList();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_first_set_step_seven_cat_litter;
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent; the serial match in getDeviceList
        // then finds nothing.
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        Common.saveLogToFile("DeviceFirstSetStepSevenCatLitterBoxActivity设备配网步骤：deviceSerial:" + deviceSerial);
    }

    @OnClick({R.id.left_botton, R.id.status_1_rl, R.id.status_2_rl, R.id.status_1_lv, R.id.submit_btn})
    void click(View view) {

        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.status_1_rl:
                // Only local state and the views change here; nothing reaches the device until
                // submit.
                AutomaticSandAddingSwitch = true;
                changeStatusView();
                break;
            case R.id.status_2_rl:
                AutomaticSandAddingSwitch = false;
                changeStatusView();
                break;
            case R.id.status_1_lv:
                // The sensitivity row is reachable only while it is visible, that is, while
                // automatic adding is on.
                showSensitivityDialog();
                break;
            case R.id.submit_btn:
                // Until getDeviceList has succeeded, submit requests the list again and stays here.
                // The PUT is not awaited. The next screen receives device_model as it stands.
                if (!deviceListLoaded) {
                    getDeviceList();
                    break;
                }
                // The switch PUT is sent once per successful submit tap.
                SetAutomaticSandAddingSwitch(AutomaticSandAddingSwitch);
                Intent intent = new Intent(mContext, DeviceFirstSetStepTimeZoneActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The chosen option gets the bordered background and bold text, and the other gets the plain
     * background. For example, false borders status_2_rl, bolds mStatus2Tv and hides the
     * sensitivity row with GONE, so it takes no space.
     */
    private void changeStatusView() {
        mStatus1Rl.setBackgroundResource(AutomaticSandAddingSwitch ? R.drawable.border_ff7a47_ffffff_16 : R.drawable.bg_ffffff_16);
        mStatus2Rl.setBackgroundResource(AutomaticSandAddingSwitch ? R.drawable.bg_ffffff_16 : R.drawable.border_ff7a47_ffffff_16);
        mStatus1Tv.setTypeface(AutomaticSandAddingSwitch ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mStatus2Tv.setTypeface(AutomaticSandAddingSwitch ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        mStatus1Lv.setVisibility(AutomaticSandAddingSwitch ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps the stored level to its label; for example, -10 shows common_text_lower and 20 shows
     * catLitterBox_text_high.
     */
    private void updateThresholdAddLitter() {
        switch (ThresholdAddLitterData) {
            case 20:
                mThresholdAddLitter.setText(getString(R.string.catLitterBox_text_high));
                break;
            case 10:
                mThresholdAddLitter.setText(getString(R.string.initialSetup_text_higher));
                break;
            case 0:
                mThresholdAddLitter.setText(getString(R.string.catLitterBox_text_normal));
                break;
            case -10:
                mThresholdAddLitter.setText(getString(R.string.common_text_lower));
                break;
            case -20:
                mThresholdAddLitter.setText(getString(R.string.common_text_low));
                break;
            case -30:
                mThresholdAddLitter.setText(getString(R.string.common_text_maxlow));
                break;
            default:
                break;
        }
    }

    /**
     * Builds a bottom sheet listing the six levels from 20 down to -30 in steps of 10, with the
     * current level marked. Tapping a row stores the new level in both fields at once. Confirming
     * sends it and refreshes the label. Closing leaves the stored level changed but unsent, and
     * leaves the label as it was.
     */
    private void showSensitivityDialog() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View centerView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_picker_view_2, null);
        centerDialog.setContentView(centerView);
        TextView title_name = centerView.findViewById(R.id.title_name);
        TextView submit_btn = centerView.findViewById(R.id.submit_btn);
        title_name.setText(getString(R.string.initialSetup_title_selectAutomaticSandReplenishmentSensitivity));
        RelativeLayout close_btn = centerView.findViewById(R.id.close_btn);
        RecyclerView recyclerView = centerView.findViewById(R.id.recycler_view);
        TextView notice_tv = centerView.findViewById(R.id.notice_tv);
        notice_tv.setVisibility(View.VISIBLE);
        notice_tv.setText(getString(R.string.catLitterBox_text_sensitivitySettingForPetProximityDetectionDes));
        // The order of the rows matters because the item click handler uses the adapter position
        // as an index into this same list.
        List<CommonSelectModel.DataBean> list = new ArrayList<>();
        CommonSelectModel.DataBean dataBean = new CommonSelectModel.DataBean();
        dataBean.setName(getString(R.string.catLitterBox_text_high));
        dataBean.setValue(20);
        dataBean.setIs_select(ThresholdAddLitterData == 20);
        list.add(dataBean);
        dataBean = new CommonSelectModel.DataBean();
        dataBean.setName(getString(R.string.initialSetup_text_higher));
        dataBean.setValue(10);
        dataBean.setIs_select(ThresholdAddLitterData == 10);
        list.add(dataBean);
        dataBean = new CommonSelectModel.DataBean();
        dataBean.setName(getString(R.string.common_text_default));
        dataBean.setValue(0);
        dataBean.setIs_select(ThresholdAddLitterData == 0);
        list.add(dataBean);
        dataBean = new CommonSelectModel.DataBean();
        dataBean.setName(getString(R.string.common_text_lower));
        dataBean.setValue(-10);
        dataBean.setIs_select(ThresholdAddLitterData == -10);
        list.add(dataBean);
        dataBean = new CommonSelectModel.DataBean();
        dataBean.setName(getString(R.string.common_text_low));
        dataBean.setValue(-20);
        dataBean.setIs_select(ThresholdAddLitterData == -20);
        list.add(dataBean);
        dataBean = new CommonSelectModel.DataBean();
        dataBean.setName(getString(R.string.common_text_maxlow));
        dataBean.setValue(-30);
        dataBean.setIs_select(ThresholdAddLitterData == -30);
        list.add(dataBean);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CommonSelectAdapter mAdapter = new CommonSelectAdapter(R.layout.item_picker_view, list);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonSelectModel.DataBean bean = (CommonSelectModel.DataBean) adapter.getData().get(position);
                // Clearing every row before marking one keeps exactly one row selected.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIs_select(false);
                }
                list.get(position).setIs_select(true);
                // Re-supplies the list so the adapter redraws the new selection marks.
                adapter.setList(list);
                CurThresholdAddLitterData = bean.getValue();
                // Written here rather than on confirm, so the choice stays stored even if the
                // sheet is closed with close_btn.
                ThresholdAddLitterData = CurThresholdAddLitterData;
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without sending anything or updating mThresholdAddLitter.
                centerDialog.cancel();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the level, then repaints the label from ThresholdAddLitterData, then
                // closes; the label changes even before the device replies.
                SetThresholdAddLitter();
                updateThresholdAddLitter();
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    //  获取设备列表
    private void getDeviceList() {
        // Asks for page 1 with a limit of 100 for the family id saved in shared preferences, so a
        // device beyond the first 100 entries is not found.
        Map<String, Object> data = new HashMap<>();
        data.put("familyId", SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId));
        data.put("page", 1);
        data.put("limit", 100);
        Map<String, Object> mapParam = ApiClient.createParam(data);
        // 执行API请求
        apiService.devicesList(mapParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull DevicesModel posts) {
                        Log.e("ApiService", "Posts: " + new Gson().toJson(posts));
                        // Scans every entry; if several share the serial, the last one wins.
                        for (int i = 0; i < posts.getData().getList().size(); i++) {
                            if (posts.getData().getList().get(i).getDeviceSerial().equals(deviceSerial)) {
                                device_model = posts.getData().getList().get(i);
                            }
                        }
                        // Set even when no entry matched, so submit can proceed with the empty
                        // model.
                        deviceListLoaded = true;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // deviceListLoaded stays false on failure, so the next submit tap fetches
                        // the list again.
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    // 设置自动补充猫砂开关
    private void SetAutomaticSandAddingSwitch(boolean data) {
        // The headers name the property to write on the device; the body is data + "", the string
        // "true" or "false".
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "AutomaticSandAddingSwitch");
        String head_str = ParseJsonUtils.getHeadersStr(headers);
        // Sent as a PUT to the Contacts.deviceOtapProp url through devicesControl.
        devicesControl(Contacts.deviceOtapProp, "PUT", head_str, data + "", "AutomaticSandAddingSwitch");
    }

    // 设置自动补充猫砂灵敏度
    private void SetThresholdAddLitter() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", deviceSerial);
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "ThresholdAddLitter");
        String head_str = ParseJsonUtils.getHeadersStr(headers);
        // The body is the number as text; for example, a level of -20 is sent as "-20".
        devicesControl(Contacts.deviceOtapProp, "PUT", head_str, CurThresholdAddLitterData + "", "ThresholdAddLitter");
    }

    //  设备控制
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        // The real target url, method, headers and body travel as fields of one map built by
        // ApiClient.createParam and posted through apiService.devicesControl.
        Map<String, Object> data = new HashMap<>();
        data.put("url", url);
        data.put("method", method);
        data.put("headers", headers);
        data.put("body", body);
        Map<String, Object> mapParam = ApiClient.createParam(data);
        // 执行API请求
        apiService.devicesControl(mapParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull Map<String, Object> posts) {
                        Log.e("ApiService", "Posts: " + new Gson().toJson(posts));
                        Log.e("ApiService", "method: " + method);
                        Log.e("ApiService", "headers: " + headers);
                        Log.e("ApiService", "body: " + body);

                        // The interesting part of the reply is under its "data" key; the branches
                        // below choose by the method and property of this call.
                        Map<String, Object> data = (Map<String, Object>) posts.get("data");
                        switch (method) {
                            case "GET":
                                switch (propIdentifier) {
                                    case "AutomaticSandAddingSwitch":
                                        AutomaticSandAddingSwitch = (boolean) data.get("data");
                                        changeStatusView();
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case "PUT":
                                Map<String, Object> meta = (Map<String, Object>) data.get("meta");
                                switch (propIdentifier) {
                                    case "AutomaticSandAddingSwitch":
                                        break;
                                    default:
                                        break;
                                }

                                break;
                            default:
                                break;

                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures are only logged, and the local state and label keep the values
                        // the user chose.
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }
}
