/*
 * Shows and edits the settings of one pet dryer: its name, home and room, LED display mode,
 * touch-key lock and power-on behaviour, plus its firmware version. The device record and a
 * starting permission flag come from the launching intent. onCreate then fires several independent
 * requests whose callbacks fill the views in whatever order they return. All reads and writes of
 * the three device properties go through devicesControl as GET or PUT, and a successful PUT
 * triggers a fresh GET. EventBus pushes update the same fields while the screen is started; status
 * and isHavePermission gate most clicks.
 */
package com.brirolio.view.devicedetail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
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
import com.brirolio.common.LanguageUtils;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.CommonSelectModel;
import com.brirolio.model.DeviceInfoModel;
import com.brirolio.model.DeviceStatusModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.DevicesUpgradeModulesModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.MemberTypeModel;
import com.brirolio.model.MessageEvent;
import com.brirolio.model.RoomListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.CommonSelectAdapter;
import com.brirolio.view.common.PdfActivity;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.view.update.VersionListActivity;
import com.brirolio.view.usageGuide.DeviceUsageGuideListActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Holds committed values (NestLedModeValue, PowerSaveValue, TouchKeyLockSwitch) beside pending
 * dialog choices (the cur* fields), so a dialog can be cancelled without touching what is shown or
 * sent.
 */
public class DeviceDryerSetActivity extends BaseActivity {


    /**
     * The view fields below stay null until ButterKnife.bind runs in initUI, so nothing may touch
     * them earlier; mDeleteBtn is later shown only when devicesInfo reports admin == 1.
     */
    @BindView(R.id.delete_btn)
    TextView mDeleteBtn;
    @BindView(R.id.center_text)
    TextView mCenterText;

    @BindView(R.id.value_1)
    TextView mValue1;
    @BindView(R.id.value_2)
    TextView mValue2;
    @BindView(R.id.value_sn)
    TextView mValueSn;
    @BindView(R.id.value_device_name)
    TextView mValueDeviceName;
    @BindView(R.id.value_home)
    TextView mValueHome;
    @BindView(R.id.value_room)
    TextView mValueRoom;
    @BindView(R.id.value_version)
    TextView mValueVersion;
    /**
     * Touch-key lock toggle; a check change sends a PUT only when a touch on it came first, and
     * getMemberType makes it clickable only when the device is online and the user has permission.
     */
    @BindView(R.id.switch_1)
    Switch mSwitch1;
    /**
     * Hidden together with viewLine when the current language is "JP", visible otherwise.
     */
    @BindView(R.id.action_use_help)
    LinearLayout actionUseHelp;
    @BindView(R.id.view_line)
    View viewLine;


    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Replaced as a whole by the getList result and handed to the room dialog; it stays empty if
     * that request has not returned or failed.
     */
    private List<RoomListModel.DataDTO.ListDTO> roomList = new ArrayList<>();
    /**
     * Placeholder replaced in initData by the intent extra; every request reads its serial number
     * or family id from here.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();


    /**
     * Filled from devicesInfo, shown as the default text in the rename dialog, and overwritten
     * with the typed name just before devicesUpdateName sends it.
     */
    private String DeviceName = "";
    /**
     * Room id of the family entry whose familyId matches device_model; sent as the source room
     * when moving the device and left at 0 until devicesInfo finds a match.
     */
    private int FamilyRoomId = 0;
    /**
     * Last known touch-key lock state, set from a GET, a push or the user's toggle.
     */
    private boolean TouchKeyLockSwitch = false;
    /**
     * Committed LED mode, 0 normal, 1 low brightness, 2 timed screen-off, which updateUI shows in
     * mValue1; curNestLedModeValue is the dialog's pending choice and is what SetNestLedMode
     * sends.
     */
    private int NestLedModeValue = 0;
    private int curNestLedModeValue = 0;
    /**
     * Committed power-on behaviour, 1 or 2, which updateUI shows in mValue2; curPowerSaveValue
     * holds the dialog's pending choice, and SetPowerSave sends PowerSaveValue after confirm has
     * copied that choice into it.
     */
    private int PowerSaveValue = 0;
    private int curPowerSaveValue = 0;
    /**
     * Connection state from devicesStatus; 0 is treated as offline by isDeviceStatus and
     * getMemberType, any other value as online.
     */
    private int status = 0;
    /**
     * Manual link opened by the action_electron entry; empty until devicesInfo succeeds.
     */
    private String faqUrl = "";
    /**
     * Set by the touch listener and consumed once by onCheckedChanged, so a programmatic
     * setChecked sends nothing.
     */
    private boolean isTouchSwitch = false;//是否点击了switch开关
    /**
     * Starts from the intent extra and is overwritten by getMemberType when that request returns
     * code "200".
     */
    private boolean isHavePermission = false;//是否有权限

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_dryer_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initUI and initApi both read device_model; initUI binds
        // the views before any request callback can write to them.
        initData();
        initUI();
        initApi();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only while the activity is started, so pushes arriving while it is
        // stopped are not delivered here; the isRegistered check avoids EventBus rejecting a
        // second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initUI() {
        // Binds the @BindView fields and the @OnClick handler; any view access must come after
        // this.
        ButterKnife.bind(this);

        mCenterText.setText(getText(R.string.catLitterBox_title_setUp));
        // The serial number is known from the intent, so it is shown at once, while the other
        // values appear as their requests return.
        mValueSn.setText(device_model.getDeviceSerial());

        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        // Returns false either way so the switch still receives the touch and toggles itself.
        mSwitch1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without permission this only shows the toast and leaves isTouchSwitch false, so
                // any check change that follows sends nothing.
                if (!isHavePermissionAction()) {
                    return false;
                }
                isTouchSwitch = true;//用户点击了switch开关
                return false;
            }
        });
        // This fires for user toggles and for setChecked alike; the flag is cleared before the PUT
        // so one touch yields at most one request.
        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouchSwitch) {
                    isTouchSwitch = false;
                    TouchKeyLockSwitch = isChecked;
                    SetTouchKeyLock(TouchKeyLockSwitch);
                }
            }
        });

        // Reads the "language" entry of the current-language map; "JP" hides the usage-help row
        // and its divider.
        Map curLanguage = LanguageUtils.getCurLanguage();
        if (((String) curLanguage.get("language")).equals("JP")) {//日本不显示
            actionUseHelp.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            actionUseHelp.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {
        // The device record arrives as a Serializable extra under "device_model"; the permission
        // flag defaults to false when absent.
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        isHavePermission = getIntent().getBooleanExtra("isHavePermission",false);
    }

    private void initApi() {
        // All requests run at once, and their callbacks may arrive in any order; each writes only
        // its own fields. devicesStatus also chains getMemberType once it returns.
        devicesStatus();
        devicesInfo();
        getList();
        GetNestLedMode();
        GetTouchKeyLock();
        GetPowerSave();
        devicesUpgradeModulesInfo();
    }

    //点击事件
    @OnClick({R.id.left_botton, R.id.value_sn, R.id.delete_btn, R.id.device_name_lv, R.id.action_room, R.id.action_use_help, R.id.action_version, R.id.action_other_set, R.id.action_1, R.id.action_2, R.id.action_electron})
    void click(View v) {
        // Quick repeated taps are dropped before any other check.
        if (Utils.isFastClick()) { // 防止重复点击
            return;
        }
        // Back, usage help, the manual and delete skip the permission and online checks; every
        // other entry, including copying the serial number, needs both.
        if (v.getId() != R.id.left_botton
                && v.getId() != R.id.action_use_help
                && v.getId() != R.id.action_electron
                && v.getId() != R.id.delete_btn) {
            // Permission is checked before connection, so an offline user without permission sees
            // only the permission toast.
            if (!isHavePermissionAction()) {
                return;
            }
            if (!isDeviceStatus()) {//离线时不可操作
                return;
            }
        }

        Intent intent;
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.value_sn://复制SN
                String sn = mValueSn.getText().toString();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                if (cm != null) {
                    // Copies the displayed serial number, which is the one from device_model, and
                    // confirms with a toast.
                    cm.setPrimaryClip(ClipData.newPlainText("label", sn));
                    CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_Copied), Gravity.CENTER, 0, 0, 0);
                }
                break;
            case R.id.delete_btn:
                // Nothing is deleted unless the user confirms the dialog.
                CommonDialog.showConfirmDialog(this, new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        devicesDelete();
                    }
                });
                break;
            case R.id.device_name_lv:
                if (!isDeviceStatus()) {
                    return;
                }
                // The typed name replaces DeviceName before the request; the server result decides
                // whether the shown name is refreshed.
                CommonDialog.showNameDialog(this, DeviceName, name -> {
                    DeviceName = name;
                    devicesUpdateName();
                });
                break;
            case R.id.action_room:
                if (!isDeviceStatus()) {
                    return;
                }
                // The dialog lists whatever roomList holds at that moment, marks FamilyRoomId, and
                // hands the chosen id to familyRoomMoveDevices.
                CommonDialog.showSelectRoomDialog(this, roomList, FamilyRoomId, roomId -> familyRoomMoveDevices(roomId));
                break;
            case R.id.action_other_set:
                intent = new Intent(mContext, DeviceOtherSetActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                break;
            case R.id.action_1:
                if (!isDeviceStatus()) {
                    return;
                }
                showSelectLedModelDialog();
                break;
            case R.id.action_2:
                if (!isDeviceStatus()) {
                    return;
                }
                showPowerSaveDialog();
                break;
            case R.id.action_use_help:
                intent = new Intent(mContext, DeviceUsageGuideListActivity.class);
                intent.putExtra("categ", device_model.getCateg());
                // Numeric ids are concatenated with "" so they are passed as string extras.
                intent.putExtra("devicesModelId", device_model.getDevicesModelId() + "");
                intent.putExtra("devicesProductId", device_model.getDevicesProductId() + "");
                startActivity(intent);
                break;
            case R.id.action_version:
                intent = new Intent(mContext, VersionListActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                break;
            case R.id.action_electron:
                intent = new Intent(mContext, PdfActivity.class);
                // faqUrl is still empty if devicesInfo has not succeeded yet.
                intent.putExtra("url", faqUrl);
                startActivity(intent);
                break;
        }
    }

    //设备离线时，点击某些功能也弹这个，如改名
    private boolean isDeviceStatus() {
        // Any nonzero status counts as online; 0 shows the network-setup toast and blocks the
        // action.
        if (status == 0) {
            CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_title_configureNetwork), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }


    private boolean isHavePermissionAction() {
        // Shows the no-permission toast and returns false when the flag is false; otherwise
        // returns true.
        if (isHavePermission==false){//判断权限
            CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
            return false;
        } else {
            return true;
        }
    }

    //刷新界面数据
    private void updateUI() {
        // Values outside 0 to 2 leave mValue1 unchanged.
        switch (NestLedModeValue) {
            case 0://普通亮度
                mValue1.setText(getString(R.string.petDryer_button_normalBrightness));
                break;
            case 1://低亮度
                mValue1.setText(getString(R.string.petDryer_button_lowBrightness));
                break;
            case 2://定时关屏
                mValue1.setText(getString(R.string.petDryer_button_timeoutScreenShutdown));
                break;
        }
        // Only 1 and 2 have labels, so the initial 0 leaves mValue2 unchanged until a real value
        // arrives.
        switch (PowerSaveValue) {
            case 1://保持上电的开/关机状态
                mValue2.setText(getString(R.string.petDryer_button_keepTurnedOnAfterPoweringOn));
                break;
            case 2://上电恒开机状态
                mValue2.setText(getString(R.string.petDryer_button_powerOnIsInTheStartupState));
                break;
        }
    }


    /**
     * 设置省电模型
     */
    private void showPowerSaveDialog() {
        // The pending choice is reset to the committed value, so a choice made in an earlier,
        // cancelled dialog does not carry over.
        curPowerSaveValue = PowerSaveValue;
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_picker_view_2, null);
        centerDialog.setContentView(dialogView);
        TextView mTitle = (TextView) dialogView.findViewById(R.id.title_name);
        TextView mConfirm = (TextView) dialogView.findViewById(R.id.submit_btn);
        mTitle.setText(getString(R.string.petDryer_label_pleaseSelectThePowerOnOffStatus));
        RelativeLayout mCancel = (RelativeLayout) dialogView.findViewById(R.id.close_btn);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view);

        // Two options, values 1 and 2, with the row matching the current value preselected.
        List<CommonSelectModel.DataBean> list = new ArrayList<>();

        CommonSelectModel.DataBean one = new CommonSelectModel.DataBean();
        one.setName(getString(R.string.petDryer_button_keepTurnedOnAfterPoweringOn));
        one.setValue(1);
        one.setIs_select(PowerSaveValue == 1);
        list.add(one);

        CommonSelectModel.DataBean two = new CommonSelectModel.DataBean();
        two.setName(getString(R.string.petDryer_button_powerOnIsInTheStartupState));
        two.setValue(2);
        two.setIs_select(PowerSaveValue == 2);
        list.add(two);


        LinearLayoutManager mgr = new LinearLayoutManager(mContext);
        mgr.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mgr);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CommonSelectAdapter adapter = new CommonSelectAdapter(R.layout.item_picker_view, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only moves the selection mark and records the pending value; nothing is
                // sent until confirm.
                CommonSelectModel.DataBean dataBean = (CommonSelectModel.DataBean) adapter.getData().get(position);
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).setIs_select(false);
                }
                list.get(position).setIs_select(true);
                adapter.setList(list);
                curPowerSaveValue = dataBean.getValue();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel keeps PowerSaveValue and the label as they were.
                centerDialog.cancel();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: current value 1, user taps the second row, so curPowerSaveValue becomes
                // 2; confirm sets PowerSaveValue to 2 and SetPowerSave sends body "2". The label
                // changes only when the follow-up GET calls updateUI.
                PowerSaveValue = curPowerSaveValue;
                SetPowerSave();
                centerDialog.cancel();
            }
        });
        // Anchors the dialog to the bottom of the screen before it is shown.
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }


    /**
     * 设置LED显示模式
     */
    private void showSelectLedModelDialog() {
        // Same pattern as the power dialog, with three options 0, 1 and 2; confirm copies the
        // pending value into NestLedModeValue and SetNestLedMode sends curNestLedModeValue, which
        // then equals it.
        curNestLedModeValue = NestLedModeValue;
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_picker_view_2, null);
        centerDialog.setContentView(dialogView);
        TextView mTitle = (TextView) dialogView.findViewById(R.id.title_name);
        TextView mConfirm = (TextView) dialogView.findViewById(R.id.submit_btn);
        mTitle.setText(getString(R.string.petDryer_label_lEDDisplayMode));
        RelativeLayout mCancel = (RelativeLayout) dialogView.findViewById(R.id.close_btn);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view);

        List<CommonSelectModel.DataBean> list = new ArrayList<>();

        CommonSelectModel.DataBean one = new CommonSelectModel.DataBean();
        one.setName(getString(R.string.petDryer_button_normalBrightness));
        one.setValue(0);
        one.setIs_select(NestLedModeValue == 0);
        list.add(one);

        CommonSelectModel.DataBean two = new CommonSelectModel.DataBean();
        two.setName(getString(R.string.petDryer_button_lowBrightness));
        two.setValue(1);
        two.setIs_select(NestLedModeValue == 1);
        list.add(two);

        CommonSelectModel.DataBean three = new CommonSelectModel.DataBean();
        three.setName(getString(R.string.petDryer_button_timeoutScreenShutdown));
        three.setValue(2);
        three.setIs_select(NestLedModeValue == 2);
        list.add(three);

        LinearLayoutManager mgr = new LinearLayoutManager(mContext);
        mgr.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mgr);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CommonSelectAdapter adapter = new CommonSelectAdapter(R.layout.item_picker_view, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the selection mark and curNestLedModeValue change here; nothing is sent
                // until confirm.
                CommonSelectModel.DataBean dataBean = (CommonSelectModel.DataBean) adapter.getData().get(position);
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).setIs_select(false);
                }
                list.get(position).setIs_select(true);
                adapter.setList(list);
                curNestLedModeValue = dataBean.getValue();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: committed 0, user taps "low brightness", confirm commits 1 and
                // SetNestLedMode sends body "1"; mValue1 updates after the follow-up GET.
                NestLedModeValue = curNestLedModeValue;
                SetNestLedMode();
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }


    //长连接 控制 返回 相应业务
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        // Any missing key or wrong type throws inside this block and is only printed, so that push
        // is ignored.
        try {
            JSONObject jsonObject = event.getData();
            String operate_type = event.getAction();
            // Every event must carry deviceSerial; it is read before the action is looked at.
            String deviceSerial = jsonObject.getString("deviceSerial");
            Log.e("socketIO deviceSerial", deviceSerial);
            switch (operate_type) {
                // No action is taken for exception-status pushes.
                case "devicesExceptionStatus":

                    break;
                case "device":
                    String attribute = jsonObject.getString("attribute");
                    JSONObject attributes = new JSONObject();

                    // Pushes for other devices are ignored; only this device's serial number
                    // updates the screen.
                    if (deviceSerial.equals(device_model.getDeviceSerial())) {
                        Log.e("socketIO", attribute);
                        switch (attribute) {
                            case "NestLedMode"://LED显示模式，0：普通亮度，1：低亮度，2：定时关屏
                                // Push values are read as int here, and the pending value is
                                // synced so a dialog opened next starts from it.
                                NestLedModeValue = jsonObject.getInt("statusValue");
                                curNestLedModeValue = NestLedModeValue;
                                updateUI();
                                break;
                            case "TouchKeyLock":
                                TouchKeyLockSwitch = jsonObject.getBoolean("statusValue");
                                // isTouchSwitch is cleared first, so updating the switch from a
                                // push does not send a PUT.
                                isTouchSwitch = false;
                                mSwitch1.setChecked(TouchKeyLockSwitch);
                                break;
                            case "PowerSave"://1：保持上电的开/关机状态，2：上电恒开机状态
                                // Same handling as the LED mode: committed and pending values both
                                // take the pushed value before the label is redrawn.
                                PowerSaveValue = jsonObject.getInt("statusValue");
                                curPowerSaveValue = PowerSaveValue;
                                updateUI();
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
     * 获取设备详情
     */
    private void devicesInfo() {
        Map<String, Object> hashMap = new HashMap<>();
        // The device is identified only by its serial number.
        hashMap.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(hashMap);
        apiService.devicesInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(DeviceInfoModel deviceInfoModel) {
                        mValueDeviceName.setText(deviceInfoModel.getData().getDeviceName());
                        // Kept for the rename dialog's default text.
                        DeviceName = deviceInfoModel.getData().getDeviceName();


                        String familyName = "";
                        String roomName = "";
                        // Builds "A / B" from families A and B, and "R1 / R2" from their rooms;
                        // the last entry gets no trailing separator, and an empty list leaves both
                        // texts empty.
                        for (int i = 0; i < deviceInfoModel.getData().getFamilyList().size(); i++) {
                            if (i == deviceInfoModel.getData().getFamilyList().size() - 1) {//最后一个
                                familyName = familyName + deviceInfoModel.getData().getFamilyList().get(i).getFamilyName();
                                roomName = roomName + deviceInfoModel.getData().getFamilyList().get(i).getRoomName();
                            } else {
                                familyName = familyName + deviceInfoModel.getData().getFamilyList().get(i).getFamilyName() + " / ";
                                roomName = roomName + deviceInfoModel.getData().getFamilyList().get(i).getRoomName() + " / ";
                            }
                            // Takes the room of the entry whose familyId matches the one in
                            // device_model; with several matches the last wins, and with none
                            // FamilyRoomId keeps its previous value.
                            if (deviceInfoModel.getData().getFamilyList().get(i).getFamilyId() == device_model.getFamilyId()) {
                                FamilyRoomId = deviceInfoModel.getData().getFamilyList().get(i).getRoomId();
                            }
                        }
                        faqUrl = deviceInfoModel.getData().getFaqUrl();

                        mValueHome.setText(familyName);
                        mValueRoom.setText(roomName);

                        int admin = deviceInfoModel.getData().getAdmin(); // 1：是管理员
                        // Only admin == 1 shows the delete button; any other value hides it.
                        mDeleteBtn.setVisibility(admin == 1 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }


    /**
     * 改名
     */
    private void devicesUpdateName() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("deviceSerial", device_model.getDeviceSerial());
        hashMap.put("name", DeviceName);

        Map<String, Object> param = ApiClient.createParam(hashMap);
        apiService.devicesUpdateName(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel model) {
                        // The server message is shown whether or not the rename succeeded.
                        CustomToast.showCustomToast(mContext, model.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (model.getCode().equals("200")) {
                            // On "200" the details are reloaded so the name label shows the new
                            // value.
                            devicesInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }


    /**
     * 获取房间列表
     */
    private void getList() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("familyId", device_model.getFamilyId());
        // Requests one page of at most 100 rooms for the device's family.
        hashMap.put("page", 1);
        hashMap.put("limit", 100);
        Map<String, Object> param = ApiClient.createParam(hashMap);
        apiService.familyRoomList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RoomListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(RoomListModel roomListModel) {
                        // The list is replaced, not merged, so a later call drops the previous
                        // contents.
                        roomList = roomListModel.getData().getList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * 移动设备
     */
    private void familyRoomMoveDevices(int roomId) {
        Map<String, Object> hashMap = new HashMap<>();
        // Moves from the room devicesInfo last found to the chosen one; both ids go in one request
        // with the serial number.
        hashMap.put("familyRoomId", FamilyRoomId);
        hashMap.put("newFamilyRoomId", roomId);
        hashMap.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(hashMap);
        apiService.familyRoomMoveDevices(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel httpSuccessModel) {
                        if (httpSuccessModel.getCode().equals("200")) {
                            // On success devicesInfo runs again, which refreshes the room label
                            // and updates FamilyRoomId for the next move.
                            devicesInfo();
                        } else {
                            CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * 删除设备
     */
    private void devicesDelete() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("deviceSerial", device_model.getDeviceSerial());
        // The family id comes from the stored current family, not from device_model.
        hashMap.put("familyId", SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId));
        Map<String, Object> param = ApiClient.createParam(hashMap);
        apiService.devicesDelete(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel httpSuccessModel) {
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (httpSuccessModel.getCode().equals("200")) {
                            // On success it returns to HomeActivity; CLEAR_TOP with SINGLE_TOP
                            // removes the activities above an existing HomeActivity and reuses
                            // that instance, then this screen finishes.
                            Intent intent = new Intent(mContext, HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();


                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * 获取LED屏幕亮度
     */
    private void GetNestLedMode() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        // The headers address the NestLedMode property in the SystemSettings domain of PetDryerRes
        // at local index 0; the Get and Set pairs below differ only in propIdentifier, method and
        // body.
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "PetDryerRes");
        headers.put("domainIdentifier", "SystemSettings");
        headers.put("propIdentifier", "NestLedMode");
        Map<String, Object> body = new HashMap<>();
        // A GET carries an empty map serialized as its body; the last argument picks the branch in
        // devicesControl that handles the response.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "NestLedMode");
    }

    /**
     * 设置LED屏幕亮度
     */
    private void SetNestLedMode() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "PetDryerRes");
        headers.put("domainIdentifier", "SystemSettings");
        headers.put("propIdentifier", "NestLedMode");
        // The body is the bare value as text, such as "2".
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), curNestLedModeValue + "", "NestLedMode");
    }


    /**
     * 触摸按键开关
     */
    private void GetTouchKeyLock() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "PetDryerRes");
        headers.put("domainIdentifier", "SystemSettings");
        headers.put("propIdentifier", "TouchKeyLock");
        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "TouchKeyLock");
    }

    /**
     * 触摸按键开关
     */
    private void SetTouchKeyLock(boolean isOpen) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "PetDryerRes");
        headers.put("domainIdentifier", "SystemSettings");
        headers.put("propIdentifier", "TouchKeyLock");
        // Boolean concatenation gives the body "true" or "false"; devicesControl has no PUT branch
        // for TouchKeyLock, so a reply produces no toast and no re-read.
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), isOpen + "", "TouchKeyLock");
    }

    /**
     * 省电模式
     */
    private void GetPowerSave() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "PetDryerRes");
        headers.put("domainIdentifier", "SystemSettings");
        headers.put("propIdentifier", "PowerSave");
        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "PowerSave");
    }

    /**
     * 省电模式
     */
    private void SetPowerSave() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "PetDryerRes");
        headers.put("domainIdentifier", "SystemSettings");
        headers.put("propIdentifier", "PowerSave");
        // Sends the committed PowerSaveValue, which confirm has just set from the dialog's choice.
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), PowerSaveValue + "", "PowerSave");
    }


    /**
     * 托管接口控制
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        // The device request is packed as four string fields, method and headers included, into
        // one request to the server.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("url", url);
        hashMap.put("method", method);
        hashMap.put("headers", headers);
        hashMap.put("body", body);

        Map<String, Object> param = ApiClient.createParam(hashMap);
        apiService.devicesControl(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @SuppressLint("Assert")
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Map<String, Object> response) {
                        //{"msg":"success","code":"200","data":{"meta":{"code":200,"message":"success"},"data":"2"},"expire":false}
                        //解析返回结果
                        String res = (new Gson()).toJson(response);
                        Log.e("ApiService", "Posts: " + res);
                        Log.e("ApiService", "method: " + method);
                        Log.e("ApiService", "headers: " + headers);
                        Log.e("ApiService", "body: " + body);

                        try {
                            // Two codes are checked: this outer string "200" is the server's, and
                            // meta.code inside data is checked for PUTs.
                            if (response.get("code").equals("200")) {
                                Map<String, Object> data = (Map<String, Object>) response.get("data");
                                switch (method) {
                                    case "PUT":
                                        Map<String, Object> meta = (Map<String, Object>) data.get("meta");
                                        for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                            // Numbers in the untyped map come as Double, such as
                                            // 200.0, so each is converted to Integer first; the
                                            // (int) cast below would otherwise throw
                                            // ClassCastException.
                                            if (entry.getValue() instanceof Double) {
                                                meta.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                            }
                                        }
                                        int code = (int) meta.get("code");
                                        String message = (String) meta.get("message");
                                        switch (propIdentifier) {
                                            case "NestLedMode":
                                                if (code == 200) {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_ModeSet), Gravity.CENTER, 0, 0, 0);
                                                    // After a successful set, the value is read back
                                                    // from the device, and that GET is what refreshes
                                                    // the label.
                                                    GetNestLedMode();
                                                } else
                                                    CustomToast.showCustomToast(mContext, ModelUtils.getTextByKey(mContext, "GEM_tsterr_ModeSet", message), Gravity.CENTER, 0, 0, 0);

                                                break;
                                            case "PowerSave":
                                                if (code == 200) {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_ModeSet), Gravity.CENTER, 0, 0, 0);
                                                    GetPowerSave();
                                                } else
                                                    CustomToast.showCustomToast(mContext, ModelUtils.getTextByKey(mContext, "GEM_tsterr_ModeSet", message), Gravity.CENTER, 0, 0, 0);
                                                break;
                                        }
                                        break;
                                    case "GET":
                                        // A GET with no inner data leaves the current values and
                                        // views unchanged.
                                        if (data.get("data") == null) {
                                            return;
                                        }
                                        switch (propIdentifier) {
                                            case "NestLedMode":
                                                // The number arrives as a Double and is truncated,
                                                // for example 2.0 becomes 2; the pending value is
                                                // synced before updateUI redraws.
                                                NestLedModeValue = data.get("data") != null ? ((Double) data.get("data")).intValue() : 0;
                                                curNestLedModeValue = NestLedModeValue;
                                                updateUI();
                                                break;
                                            case "TouchKeyLock":
                                                // The value is cast straight to boolean; a
                                                // non-boolean throws and is caught below.
                                                TouchKeyLockSwitch = (boolean) data.get("data");
                                                // isTouchSwitch is cleared first, so this
                                                // setChecked does not send a PUT.
                                                isTouchSwitch = false;
                                                mSwitch1.setChecked(TouchKeyLockSwitch);
                                                break;
                                            case "PowerSave":
                                                // Same conversion as the LED mode, for example 1.0
                                                // becomes 1.
                                                PowerSaveValue = data.get("data") != null ? ((Double) data.get("data")).intValue() : 0;
                                                curPowerSaveValue = PowerSaveValue;
                                                updateUI();
                                                break;
                                        }
                                        break;
                                }
                            } else {
                                // When the outer code is not "200" the server message is shown and
                                // the request headers and raw response are written to the log
                                // file.
                                CustomToast.showCustomToast(mContext, response.get("msg") + "", Gravity.CENTER, 0, 0, 0);
                                Common.saveLogToFile("烘干箱物模型headers:" + headers);
                                Common.saveLogToFile("烘干箱物模型res:" + res);
                            }
                        } catch (Exception e) {
                            // A failed cast or a missing key is only printed, and the screen keeps
                            // its previous values.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }


    /**
     * 设备连接状态
     */
    private void devicesStatus() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(hashMap);
        apiService.devicesStatus(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceStatusModel>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                               }

                               @Override
                               public void onSuccess(DeviceStatusModel model) {
                                   // Runs on any successful response, whatever its code;
                                   // getMemberType's own callback also runs on the main thread
                                   // after this method returns, so it sees status as set on the
                                   // next lines.
                                   getMemberType();
                                   if (model.getCode().equals("200")) {
                                       // Only a "200" response updates status; otherwise status
                                       // keeps its value, 0 at start, and the server message is
                                       // shown.
                                       status = model.getData().getStatus();
                                   } else {
                                       CustomToast.showCustomToast(mContext, model.getMsg(), Gravity.CENTER, 0, 0, 0);
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                               }
                           }
                );
    }


    //获取模块固件版本
    private void devicesUpgradeModulesInfo() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(hashMap);
        apiService.devicesUpgradeModulesInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesUpgradeModulesModel>() {
                               @SuppressLint("SetTextI18n")
                               @Override
                               public void onSubscribe(Disposable d) {
                               }

                               @Override
                               public void onSuccess(DevicesUpgradeModulesModel upgradeModulesModel) {
                                   try {
                                       List<DevicesUpgradeModulesModel.DataDTO.ListDTO> upgradeModuleList = upgradeModulesModel.getData().getList();
                                       for (int i = 0; i < upgradeModuleList.size(); i++) {
                                           // Shows the version of each module whose name ends in
                                           // "_1"; if several match, the last one wins, and if
                                           // none match the field is left as it was.
                                           if (upgradeModuleList.get(i).getModule().endsWith("_1")) {
                                               mValueVersion.setText(upgradeModuleList.get(i).getVersion());
                                           }
                                       }
                                   } catch (Exception e) {
                                       // Any failure while reading the list, such as a null list,
                                       // is written to the log file instead of being shown.
                                       Common.saveLogToFile("烘干箱模块升级异常:" + e.getMessage());
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                               }
                           }
                );
    }


    /**
     * 判断权限
     */
    private void getMemberType() {
        Map<String, Object> hashMap = new HashMap<>();
        // Permission is looked up for the family in device_model.
        hashMap.put("familyId", device_model.getFamilyId());
        Map<String, Object> param = ApiClient.createParam(hashMap);
        apiService.memberType(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MemberTypeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(MemberTypeModel memberTypeModel) {
                        if (memberTypeModel.getCode().equals("200")) {
                            // Every member type except 2 gets permission; 2 is denied.
                            if (memberTypeModel.getData().getMemberType() != 2) {
                                isHavePermission = true;
                            } else {
                                isHavePermission = false;
                            }
                            // The switch is clickable only when the device is online and the user
                            // has permission; a non-"200" reply leaves both the flag and the
                            // switch as they were.
                            if (status != 0 && isHavePermission) {
                                mSwitch1.setClickable(true);
                            } else {
                                mSwitch1.setClickable(false);
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }
}
