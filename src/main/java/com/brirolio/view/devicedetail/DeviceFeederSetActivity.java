/*
 * Shows one feeder device's settings and readings and lets the user change some of them: name,
 * room, three on/off switches, and links to detail screens. Each time the activity resumes,
 * initData reads the device and permission flag from the launching intent, initUI binds the views
 * and listeners, and initApi starts all server requests at once. Each callback updates its own
 * view when its response arrives. Property reads and writes share devicesControl, which picks the
 * view or rollback to apply from the method and property name. The status and isHavePermission
 * fields gate clicks and toggles, and isTouchSwitch separates user toggles from programmatic ones.
 */
package com.brirolio.view.devicedetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.brirolio.model.DeviceInfoModel;
import com.brirolio.model.DeviceStatusModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.DevicesUpgradeModulesModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.MemberTypeModel;
import com.brirolio.model.MessageEvent;
import com.brirolio.model.PlanListModel;
import com.brirolio.model.RoomListModel;
import com.brirolio.model.devicesControlCustomListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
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
 * The launching intent must carry a serializable "device_model" extra. Every request reads its
 * serial or family id, so a missing extra makes the first of those calls throw.
 */
public class DeviceFeederSetActivity extends BaseActivity {
    /**
     * Kept as a field so that toasts and intents created inside the anonymous observers and
     * listeners get the activity rather than the inner object.
     */
    private Context mContext = this;
    /**
     * Fetched once when the activity is constructed, and shared by every request below.
     */
    private ApiService apiService= ApiClient.getApiService();
    /**
     * All bound views stay null until ButterKnife.bind runs in initUI, which onResume calls after
     * initData and before initApi.
     */
    @BindView(R.id.center_text) TextView mCenterText;
    @BindView(R.id.value_device_name) TextView mValueDeviceName;
    @BindView(R.id.value_home) TextView mValueHome;
    @BindView(R.id.value_room) TextView mValueRoom;
    @BindView(R.id.value_sn) TextView mValueSn;
    @BindView(R.id.value_1) TextView mValue1;
    @BindView(R.id.value_2) TextView mValue2;
    @BindView(R.id.value_3) TextView mValue3;
    @BindView(R.id.value_4) TextView mValue4;
    @BindView(R.id.delete_btn) TextView mDeleteBtn;
    /**
     * mSwitch1 drives the KeyLockStatus property, mSwitch6 drives BlockSensorSwitch and mSwitch7
     * drives OutputSensorSwitch. See the Set and Get methods and revertSwitch.
     */
    @BindView(R.id.switch_1) Switch mSwitch1;
    @BindView(R.id.switch_6) Switch mSwitch6;
    @BindView(R.id.switch_7) Switch mSwitch7;
    @BindView(R.id.value_version) TextView mValueVersion;
    @BindView(R.id.action_use_help) LinearLayout actionUseHelp;
    @BindView(R.id.view_line) View viewLine;

    /**
     * Replaced by the getList response and passed to the room dialog. It stays empty if that
     * request has not answered or failed.
     */
    private List<RoomListModel.DataDTO.ListDTO> roomList = new ArrayList<>();

    /**
     * The default instance only lives until initData replaces it with the intent extra.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * Plans built by devicesControlCustom from MealPlanList and the custom attribute list; they
     * feed the next-meal calculation.
     */
    private List<PlanListModel> list = new ArrayList<>();
    /**
     * Meal plan strings from the last MealPlan read, with null and empty entries removed before
     * devicesControlCustom uses them.
     */
    private List<String> MealPlanList = new ArrayList<>();

    /**
     * Holds the server name after devicesInfo, or the pending new name while devicesUpdateName
     * runs.
     */
    private String DeviceName = "";
    /**
     * Room id of this device within the family whose id matches device_model's familyId. It stays
     * 0 until devicesInfo finds a match and is sent as the current room when moving the device.
     */
    private int FamilyRoomId = 0;
    /**
     * The three switch fields mirror the last value read from the device, or the value the user
     * just toggled to.
     */
    private boolean KeyLockStatusSwitch = false;
    private boolean OutputSensorSwitch = false;
    private boolean BlockSensorSwitch = false;
    /**
     * Night mode start and end in seconds after the 28800 offset is added, so they can exceed
     * 86400.
     */
    private int StartTimeInt = 0;
    private int EndTimeInt = 0;
    private boolean NightModelSwitch = false;
    private boolean LackFood = false;
    private int RemainingDays = 0;

    /**
     * Result of ModelUtils.getNextMealTime; the code reads the keys type, dateStr, timeStr and
     * num.
     */
    private Map<String, Object> nextMeal = new HashMap<>();

    /**
     * Set by devicesInfo and handed to PdfActivity. It is still empty if that request has not
     * answered.
     */
    private String faqUrl = "";

    /**
     * Device connection status from devicesStatus; isDeviceStatus treats 0 as offline and any
     * other value as online.
     */
    private int status = 0;
    /**
     * Set by a permitted touch on a switch and cleared by the next check change made while that
     * switch is pressed.
     */
    private boolean isTouchSwitch = false;
    /**
     * Starts from the intent extra and is overwritten by getMemberType once the family member type
     * arrives.
     */
    private boolean isHavePermission = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_feeder_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nothing is set up here. View binding and data loading happen in onResume, so they repeat
        // on every return to this screen.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData must come first because both initUI and initApi read device_model. Running all
        // three on each resume re-reads every value after a child screen may have changed it.
        initData();
        initUI();
        initApi();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so the check guards repeated
        // onStart calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering only when registered keeps onStop from failing if registration never
        // happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initUI() {
        // Called on every resume, so the same views are rebound and every listener below is
        // replaced each time.
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.catLitterBox_title_setUp));
        // The serial comes from the intent's model, not from a server response, so it shows right
        // away.
        mValueSn.setText(device_model.getDeviceSerial());
        StatusBarUtil.setColor(this,Color.parseColor("#f2f2f2"),0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        // Only a touch by a permitted user marks the following check change as user-initiated
        mSwitch1.setOnTouchListener(new View.OnTouchListener() {
            // Returning false passes the event on to the switch so it toggles as usual.
            public boolean onTouch(View v, MotionEvent event) {
                if(!isHavePermissionAction()) return false;
                isTouchSwitch = true;
                return false;
            }
        });

        mSwitch6.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so a user without permission cannot toggle
                // this switch. The check and its toast run for each motion event of the gesture.
                if(!isHavePermissionAction()) return true;
                isTouchSwitch = true;
                return false;
            }
        });

        mSwitch7.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(!isHavePermissionAction()) return true;
                isTouchSwitch = true;
                return false;
            }
        });

        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // setChecked calls in devicesControl also fire this listener. Only a change made
                // while this switch is pressed after a permitted touch sends a PUT, so a read never
                // writes its own value back to the device. The flag is cleared here.
                if(isTouchSwitch && compoundButton.isPressed()) {
                    isTouchSwitch = false;
                    // The field takes the new value before the PUT so that revertSwitch can
                    // restore its opposite if the write fails.
                    KeyLockStatusSwitch = b;
                    SetKeyLockStatus(KeyLockStatusSwitch);
                }
            }
        });

        mSwitch6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(isTouchSwitch && compoundButton.isPressed()) {
                    isTouchSwitch = false;
                    // The body sent is the boolean as text, "true" or "false".
                    BlockSensorSwitch = b;
                    SetBlockSensorSwitch(BlockSensorSwitch);
                }
            }
        });

        mSwitch7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(isTouchSwitch && compoundButton.isPressed()) {
                    isTouchSwitch = false;
                    // The flow matches the other two switches: the field is updated, then a PUT is
                    // sent with the new boolean.
                    OutputSensorSwitch = b;
                    SetOutputSensorSwitch(OutputSensorSwitch);
                }
            }
        });

        // The usage guide entry is hidden for Japanese
        String language = LanguageUtils.getCurLanguage().get("language");
        // The language code is compared exactly with "JP"; any other value shows the guide entry
        // and its divider.
        if(language.equals("JP")) {
            actionUseHelp.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            actionUseHelp.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        // The cast assumes the extra holds a DevicesModel.DataDTO.ListDTO; a different
        // serializable type would throw ClassCastException here.
        device_model = (DevicesModel.DataDTO.ListDTO)intent.getSerializableExtra("device_model");
        // Defaults to false when the extra is absent, so every permission-gated action is refused
        // until getMemberType answers.
        isHavePermission = intent.getBooleanExtra("isHavePermission",false);
    }

    /**
     * Returns false and shows a toast when the device is offline.
     */
    private boolean isDeviceStatus() {
        // Status starts at 0 and only devicesStatus changes it, so every online check fails until
        // that response arrives.
        if(status == 0) {
            CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_title_configureNetwork), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    /**
     * Returns false and shows a toast when the user has no permission.
     */
    private boolean isHavePermissionAction() {
        // Called both by click and by the switch touch listeners, so each refused attempt shows
        // the no-permission toast.
        if(!isHavePermission) {
            CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    private void initApi() {
        // The requests do not wait for each other, and responses can arrive in any order.
        // devicesStatus chains getMemberType, and the MealPlan read chains devicesControlCustom.
        devicesStatus();
        devicesInfo();
        getList();
        GetKeyLockStatus();
        GetNightMode();
        GetLackFood();
        GetDesiccant();
        GetMealPlan();
        GetBlockSensorSwitch();
        GetOutputSensorSwitch();
        devicesUpgradeModulesInfo();
    }

    @OnClick({R.id.action_room, R.id.left_botton, R.id.action_use_help, R.id.delete_btn, R.id.action_1
            , R.id.action_2, R.id.action_3, R.id.action_4,R.id.action_5
            , R.id.value_sn, R.id.action_other_set, R.id.device_name_lv,R.id.action_electron,R.id.action_version
            })
    void click(View view) {
        // Rapid repeat clicks are dropped before any check or toast runs.
        if(Utils.isFastClick()) {
            return;
        }
        // Back, usage guide, PDF manual and delete run without the permission and online checks.
        if(view.getId() == R.id.left_botton || view.getId() == R.id.action_use_help || view.getId() == R.id.action_electron
                || view.getId() == R.id.delete_btn){
            // these need neither permission nor an online device
        } else {
            if(!isHavePermissionAction()) return;
            // The meal plan list needs permission but opens even while the device is offline, and
            // it receives status so it can handle that case itself.
            if(view.getId() != R.id.action_3) {
                if(!isDeviceStatus()) return;
            }
        }
        switch (view.getId()) {
            case R.id.action_room:
                // The dialog gets roomList and the current FamilyRoomId. The value its callback
                // returns is sent as newFamilyRoomId.
                CommonDialog.showSelectRoomDialog(this, roomList, FamilyRoomId, position -> {
                    familyRoomMoveDevices(position);
                });
                break;
            case R.id.left_botton:
                finish();
                break;
            case R.id.value_sn:
                // Copies the serial as shown in the label, which initUI filled from device_model.
                String Sn = mValueSn.getText().toString();
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    ClipData clipData = ClipData.newPlainText("label", Sn);
                    cmb.setPrimaryClip(clipData);
                    CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_Copied), Gravity.CENTER, 0, 0, 0);
                }
                break;
            case R.id.device_name_lv:
                // DeviceName takes the new name before the request; devicesUpdateName puts the old
                // one back from the label if the request fails.
                CommonDialog.showNameDialog(this, DeviceName, name -> {
                    DeviceName = name;
                    devicesUpdateName();
                });
                break;
            case R.id.action_use_help:
                Intent intentUseHelp = new Intent(mContext, DeviceUsageGuideListActivity.class);
                intentUseHelp.putExtra("categ",device_model.getCateg());
                // The model and product ids are passed as strings through concatenation with an
                // empty string.
                intentUseHelp.putExtra("devicesModelId",""+device_model.getDevicesModelId());
                intentUseHelp.putExtra("devicesProductId",""+device_model.getDevicesProductId());
                startActivity(intentUseHelp);
                break;
            case R.id.action_1:
                Intent intent = new Intent(mContext,DeviceFeederSurplusActivity.class);
                intent.putExtra("device_model",device_model);
                startActivity(intent);
                break;

            case R.id.action_2:
                Intent intent2 = new Intent(mContext, DeviceFeederDesiccantActivity.class);
                intent2.putExtra("device_model",device_model);
                startActivity(intent2);
                break;

            case R.id.action_3:
                Intent intent3 = new Intent(mContext, DeviceFeederMealPlanListActivity.class);
                intent3.putExtra("device_model",device_model);
                // The offline state is passed along because this entry skipped the online check
                // above.
                intent3.putExtra("status",status);
                startActivity(intent3);
                break;

            case R.id.action_4:
                Intent intent4 = new Intent(mContext, DeviceNightModelActivity.class);
                intent4.putExtra("device_model",device_model);
                startActivity(intent4);
                break;

            case R.id.action_5:
                Intent intent5 = new Intent(mContext, DeviceMaintenanceActivity.class);
                intent5.putExtra("device_model",device_model);
                startActivity(intent5);
                break;
            case R.id.delete_btn:
                // The delete request is sent only after the user confirms in the dialog.
                CommonDialog.showConfirmDialog(this, new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        devicesDelete();
                    }
                });
                break;
            case R.id.action_other_set:
                Intent intent6 = new Intent(mContext, DeviceOtherSetActivity.class);
                intent6.putExtra("device_model",device_model);
                startActivity(intent6);
                break;

            case R.id.action_electron:
                Intent intentPdf = new Intent(mContext, PdfActivity.class);
                // If devicesInfo has not answered yet, an empty url is passed.
                intentPdf.putExtra("url",faqUrl);
                startActivity(intentPdf);
                break;
            case R.id.action_version:
                Intent intent7 = new Intent(mContext, VersionListActivity.class);
                intent7.putExtra("device_model",device_model);
                startActivity(intent7);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        // Any JSONException, such as a missing deviceSerial or attribute key, is caught and
        // printed, so a malformed event does not crash the activity.
        try{
            JSONObject data = event.getData();
            String action = event.getAction();
            // Every action is expected to carry deviceSerial; it is read before the action is
            // examined.
            String deviceSerial = data.getString("deviceSerial");
            Log.e("socketIO deviceSerial",deviceSerial);
            switch (action) {
                case "device":
                    String attribute = data.getString("attribute");
                    JSONObject properties = new JSONObject();
                    // Events whose serial differs from this device's are skipped.
                    if(deviceSerial.equals(device_model.getDeviceSerial())) {
                        Log.e("socketIO",attribute);
                        switch (attribute) {
                            case "DeviceJamStatus":
                                break;
                            case "BatterIn":
                                break;
                            case "BatteryPercentage":
                                break;
                            case "KeyLockStatus":
                                break;
                            case "OutputSensorSwitch":
                                break;
                            case "OutPutSensorStatus":
                                break;
                            case "BlockSensorSwitch":
                                break;
                            case "NightMode":
                                break;
                            case "LackFood":
                                break;
                            case "Desiccant":
                                break;
                            case "MealPlan":
                                break;
                            case "CancelNextMeal":
                                break;
                            case "NextMealInfo":
                                break;
                        }
                    }
                    break;
                case "devicesExceptionStatus":
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void devicesInfo() {
        Map<String, Object> params = new HashMap<>();
        // Only the serial is sent; createParam returns the map that is actually submitted.
        params.put("deviceSerial", device_model.getDeviceSerial());
        params = ApiClient.createParam(params);
        apiService.devicesInfo(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(DeviceInfoModel posts) {
                        Log.e("ApiService","Posts: " + new Gson().toJson(posts));
                        mValueDeviceName.setText(posts.getData().getDeviceName());
                        DeviceName = posts.getData().getDeviceName();
                        String familyStr = "";
                        String roomStr = "";
                        // Joins the family and room names with " / " and puts no separator after
                        // the last one. For example, families A and B with rooms R1 and R2 give "A
                        // / B" and "R1 / R2".
                        for(int i = 0;i < posts.getData().getFamilyList().size();i++) {
                            if(i == posts.getData().getFamilyList().size()-1) {
                                familyStr = familyStr + posts.getData().getFamilyList().get(i).getFamilyName();
                                roomStr = roomStr + posts.getData().getFamilyList().get(i).getRoomName();
                            } else {
                                familyStr = familyStr + posts.getData().getFamilyList().get(i).getFamilyName() + " / ";
                                roomStr = roomStr + posts.getData().getFamilyList().get(i).getRoomName() + " / ";
                            }

                            // If no family matches device_model's familyId, FamilyRoomId keeps its
                            // earlier value, which is 0 on first load.
                            if(posts.getData().getFamilyList().get(i).getFamilyId()==device_model.getFamilyId()) {
                                FamilyRoomId = posts.getData().getFamilyList().get(i).getRoomId();
                            }
                        }

                        faqUrl = posts.getData().getFaqUrl();
                        mValueHome.setText(familyStr);
                        mValueRoom.setText(roomStr);
                        // The delete button shows only when the admin field equals 1 and is hidden
                        // for any other value.
                        mDeleteBtn.setVisibility(posts.getData().getAdmin()==1?View.VISIBLE:View.GONE);
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService","Error: " + e.getMessage());
                    }
                });
    }

    private void devicesUpdateName() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("name", DeviceName);
        params = ApiClient.createParam(params);
        apiService.devicesUpdateName(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(HttpSuccessModel posts) {
                        // The server message is shown whatever the code is.
                        CustomToast.showCustomToast(mContext, posts.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if(posts.getCode().equals("200")) {
                            // Reloading refreshes both the label and DeviceName from the server.
                            devicesInfo();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The label still holds the last server name, so this puts DeviceName back
                        // after a failed request.
                        DeviceName = mValueDeviceName.getText().toString();
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        // Only the first page of at most 100 rooms is requested, so the room dialog lists no more
        // than 100 rooms.
        params.put("familyId", device_model.getFamilyId());
        params.put("page", 1);
        params.put("limit", 100);
        params = ApiClient.createParam(params);
        apiService.familyRoomList(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RoomListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(RoomListModel posts) {
                        // Errors are ignored below, so a failed request leaves the previous
                        // roomList in place.
                        roomList=posts.getData().getList();
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void familyRoomMoveDevices(int newFamilyRoomId) {
        Map<String, Object> params = new HashMap<>();
        // The server gets both the device's current room and the chosen one.
        params.put("familyRoomId", FamilyRoomId);
        params.put("newFamilyRoomId", newFamilyRoomId);
        params.put("deviceSerial", device_model.getDeviceSerial());
        params = ApiClient.createParam(params);
        apiService.familyRoomMoveDevices(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(HttpSuccessModel posts) {
                        if(posts.getCode().equals("200")) {
                            // Reloading device info also refreshes FamilyRoomId, so a later move
                            // sends the new room as the current one.
                            devicesInfo();
                        } else {
                            CustomToast.showCustomToast(mContext, posts.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void devicesDelete() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        // The family id comes from the stored current family, not from device_model.
        params.put("familyId", SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId));
        params = ApiClient.createParam(params);
        apiService.devicesDelete(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(HttpSuccessModel posts) {
                        CustomToast.showCustomToast(mContext, posts.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if(posts.getCode().equals("200")) {
                            Intent intent = new Intent(mContext, HomeActivity.class);
                            // Returns to the home screen; CLEAR_TOP finishes any activities above
                            // an existing home instance, and SINGLE_TOP reuses that instance.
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

    private void GetKeyLockStatus() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type","application/json");
        headersMap.put("deviceSerial",device_model.getDeviceSerial());
        // Each property request sends the same six header keys and only changes propIdentifier.
        // getHeadersStr turns the map into the string passed as the "headers" parameter.
        headersMap.put("localIndex",0);
        headersMap.put("resourceCategory","PetFeederRes");
        headersMap.put("domainIdentifier","global");
        headersMap.put("propIdentifier","KeyLockStatus");
        String method = "GET";
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        // A GET sends an empty map serialized as the body. The last argument tells devicesControl
        // which field and view to update from the reply.
        devicesControl(Contacts.deviceOtapProp,method, ParseJsonUtils.getHeadersStr(headersMap),ParseJsonUtils.getParamStr(bodyMap),"KeyLockStatus");
    }

    private void SetKeyLockStatus(boolean KeyLockStatus) {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type","application/json");
        headersMap.put("deviceSerial",device_model.getDeviceSerial());
        headersMap.put("localIndex",0);
        headersMap.put("resourceCategory","PetFeederRes");
        headersMap.put("domainIdentifier","global");
        headersMap.put("propIdentifier","KeyLockStatus");
        String method = "PUT";
        // The PUT body is the boolean as plain text, which revertSwitch parses back if the write
        // fails.
        devicesControl(Contacts.deviceOtapProp,method, ParseJsonUtils.getHeadersStr(headersMap),KeyLockStatus+"","KeyLockStatus");
    }

    private void GetOutputSensorSwitch() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type","application/json");
        headersMap.put("deviceSerial",device_model.getDeviceSerial());
        headersMap.put("localIndex",0);
        headersMap.put("resourceCategory","PetFeederRes");
        headersMap.put("domainIdentifier","global");
        headersMap.put("propIdentifier","OutputSensorSwitch");
        String method = "GET";
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        // Updates OutputSensorSwitch and mSwitch7 on success.
        devicesControl(Contacts.deviceOtapProp,method, ParseJsonUtils.getHeadersStr(headersMap),ParseJsonUtils.getParamStr(bodyMap),"OutputSensorSwitch");
    }

    private void SetOutputSensorSwitch(boolean OutputSensor) {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type","application/json");
        headersMap.put("deviceSerial",device_model.getDeviceSerial());
        headersMap.put("localIndex",0);
        headersMap.put("resourceCategory","PetFeederRes");
        headersMap.put("domainIdentifier","global");
        headersMap.put("propIdentifier","OutputSensorSwitch");
        String method = "PUT";
        // Sent only from mSwitch7's checked-change listener.
        devicesControl(Contacts.deviceOtapProp,method, ParseJsonUtils.getHeadersStr(headersMap),OutputSensor+"","OutputSensorSwitch");
    }

    private void GetBlockSensorSwitch() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type","application/json");
        headersMap.put("deviceSerial",device_model.getDeviceSerial());
        headersMap.put("localIndex",0);
        headersMap.put("resourceCategory","PetFeederRes");
        headersMap.put("domainIdentifier","global");
        headersMap.put("propIdentifier","BlockSensorSwitch");
        String method = "GET";
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        // Updates BlockSensorSwitch and mSwitch6 on success.
        devicesControl(Contacts.deviceOtapProp,method, ParseJsonUtils.getHeadersStr(headersMap),ParseJsonUtils.getParamStr(bodyMap),"BlockSensorSwitch");
    }

    private void SetBlockSensorSwitch(boolean BlockSensorSwitch) {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type","application/json");
        headersMap.put("deviceSerial",device_model.getDeviceSerial());
        headersMap.put("localIndex",0);
        headersMap.put("resourceCategory","PetFeederRes");
        headersMap.put("domainIdentifier","global");
        headersMap.put("propIdentifier","BlockSensorSwitch");
        String method = "PUT";
        // Sent only from mSwitch6's checked-change listener.
        devicesControl(Contacts.deviceOtapProp,method, ParseJsonUtils.getHeadersStr(headersMap),BlockSensorSwitch+"","BlockSensorSwitch");
    }

    private void GetNightMode() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type","application/json");
        headersMap.put("deviceSerial",device_model.getDeviceSerial());
        headersMap.put("localIndex",0);
        headersMap.put("resourceCategory","PetFeederRes");
        headersMap.put("domainIdentifier","global");
        headersMap.put("propIdentifier","NightMode");
        String method = "GET";
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        // The reply's data is an object carrying StartTimeInt, EndTimeInt and Switch.
        devicesControl(Contacts.deviceOtapProp,method, ParseJsonUtils.getHeadersStr(headersMap),ParseJsonUtils.getParamStr(bodyMap),"NightMode");
    }

    private void GetLackFood() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type","application/json");
        headersMap.put("deviceSerial",device_model.getDeviceSerial());
        headersMap.put("localIndex",0);
        headersMap.put("resourceCategory","PetFeederRes");
        headersMap.put("domainIdentifier","global");
        headersMap.put("propIdentifier","LackFood");
        String method = "GET";
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        // The reply's data is read as a boolean.
        devicesControl(Contacts.deviceOtapProp,method, ParseJsonUtils.getHeadersStr(headersMap),ParseJsonUtils.getParamStr(bodyMap),"LackFood");
    }

    private void GetDesiccant() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type","application/json");
        headersMap.put("deviceSerial",device_model.getDeviceSerial());
        headersMap.put("localIndex",0);
        headersMap.put("resourceCategory","PetFeederRes");
        headersMap.put("domainIdentifier","global");
        headersMap.put("propIdentifier","Desiccant");
        String method = "GET";
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        // The reply's data is an object carrying RemainingDays.
        devicesControl(Contacts.deviceOtapProp,method, ParseJsonUtils.getHeadersStr(headersMap),ParseJsonUtils.getParamStr(bodyMap),"Desiccant");
    }

    private void GetMealPlan() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type","application/json");
        headersMap.put("deviceSerial",device_model.getDeviceSerial());
        headersMap.put("localIndex",0);
        headersMap.put("resourceCategory","PetFeederRes");
        headersMap.put("domainIdentifier","global");
        headersMap.put("propIdentifier","MealPlan");
        String method = "GET";
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        // A successful read chains devicesControlCustom to compute the next meal.
        devicesControl(Contacts.deviceOtapProp,method, ParseJsonUtils.getHeadersStr(headersMap),ParseJsonUtils.getParamStr(bodyMap),"MealPlan");
    }

    /**
     * Reads (GET) or writes (PUT) a device property and updates the matching view on a read.
     */
    private void devicesControl(String url,String method,String headersStr,String bodyStr,String propIdentifier) {
        // All four values are sent as plain parameters, and the server relays them to the device
        // endpoint named by url.
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("method", method);
        params.put("headers", headersStr);
        params.put("body", bodyStr);
        params = ApiClient.createParam(params);
        apiService.devicesControl(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(Map<String, Object> posts) {
                        // The reply is an untyped map, so every field below is cast by hand.
                        String json = new Gson().toJson(posts);
                        Log.e("\u7269\u6a21\u578b\u64cd\u4f5c","Posts: " + json);
                        Log.e("\u7269\u6a21\u578b\u64cd\u4f5c","method: " + method);
                        Log.e("\u7269\u6a21\u578b\u64cd\u4f5c","headers: " + headersStr);
                        Log.e("\u7269\u6a21\u578b\u64cd\u4f5c","body: " + bodyStr);
                        // The code is compared as the string "200"; any other value, including a
                        // numeric one, takes the failure path.
                        if(posts.get("code").equals("200")) {
                            Map<String, Object> dataMap = (Map<String, Object>) posts.get("data");
                            switch (method) {
                                case "GET":
                                    Map<String, Object> dataMap2;
                                    // A null payload ends handling, so the matching view keeps its
                                    // earlier text or state.
                                    if(dataMap.get("data") == null) return;
                                    switch (propIdentifier) {
                                        case "KeyLockStatus":
                                            // Gson yields a Boolean for a JSON boolean, and the
                                            // cast unboxes it. The setChecked below fires the
                                            // listener, but the switch is not pressed and
                                            // isTouchSwitch is false, so no PUT follows.
                                            KeyLockStatusSwitch = (boolean) dataMap.get("data");
                                            mSwitch1.setChecked(KeyLockStatusSwitch);
                                            break;
                                        case "OutputSensorSwitch":
                                            OutputSensorSwitch = (boolean) dataMap.get("data");
                                            mSwitch7.setChecked(OutputSensorSwitch);
                                            break;
                                        case "BlockSensorSwitch":
                                            BlockSensorSwitch = (boolean) dataMap.get("data");
                                            mSwitch6.setChecked(BlockSensorSwitch);
                                            break;
                                        case "NightMode":
                                            dataMap2 = (Map<String, Object>) dataMap.get("data");
                                            // Gson parses numbers as Double
                                            for (Map.Entry<String, Object> entry : dataMap2.entrySet()) {
                                                if (entry.getValue() instanceof Double) {
                                                    dataMap2.put(entry.getKey(), ((Double)entry.getValue()).intValue());
                                                }
                                            }
                                            // add an 8-hour offset (28800 s)
                                            StartTimeInt = (int)dataMap2.get("StartTimeInt")+28800;
                                            // Sums can pass one day. For example, a raw 72000
                                            // becomes 100800, which the modulo check below treats
                                            // as 14400.
                                            EndTimeInt = (int)dataMap2.get("EndTimeInt")+28800;
                                            NightModelSwitch = (boolean)dataMap2.get("Switch");
                                            if(NightModelSwitch) {
                                                String startTimeStr = Utils.secondsToTimeFormat(StartTimeInt);
                                                String endTimeStr = Utils.secondsToTimeFormat(EndTimeInt);
                                                // A start that is not before the end, both taken
                                                // within one day, means the range
                                                // crosses midnight. For example, start 79200 (22 h)
                                                // and end 25200 (7 h) shows the end with the
                                                // next-day label. Equal values also take this
                                                // branch.
                                                if(StartTimeInt % 86400 >= EndTimeInt % 86400) {
                                                    mValue4.setText(startTimeStr+"-"+getString(R.string.common_text_theNextDay)+endTimeStr);
                                                } else {
                                                    mValue4.setText(startTimeStr+"-"+endTimeStr);
                                                }
                                            } else {
                                                // When night mode is off, the close text is shown
                                                // and the times are ignored.
                                                mValue4.setText(getString(R.string.catLitterBox_text_close));
                                            }
                                            break;
                                        case "LackFood":
                                            LackFood = (boolean) dataMap.get("data");
                                            // A false LackFood shows the enough text, and a true
                                            // one shows the not-enough text.
                                            mValue1.setText(!LackFood?getText(R.string.common_text_enough):getText(R.string.common_text_notEnough));
                                            break;
                                        case "Desiccant":
                                            dataMap2 = (Map<String, Object>) dataMap.get("data");
                                            // Gson parses numbers as Double
                                            for (Map.Entry<String, Object> entry : dataMap2.entrySet()) {
                                                if (entry.getValue() instanceof Double) {
                                                    dataMap2.put(entry.getKey(), ((Double)entry.getValue()).intValue());
                                                }
                                            }
                                            RemainingDays = (int)dataMap2.get("RemainingDays");
                                            // RemainingDays is inserted into the days format
                                            // string through String.format.
                                            mValue2.setText(String.format(getString(R.string.common_text_xDays), RemainingDays));
                                            break;
                                        case "MealPlan":
                                            MealPlanList = new ArrayList<>();
                                            if(dataMap.get("data") == null) {
                                                MealPlanList = new ArrayList<>();
                                            } else {
                                                MealPlanList = (List<String>) dataMap.get("data");
                                                // Entries that are null or empty are dropped. For
                                                // example, a list with one valid entry, one empty
                                                // string and one null keeps only the valid entry.
                                                MealPlanList.removeIf(s -> s==null || s.isEmpty());
                                            }
                                            // Runs after MealPlanList is assigned, because
                                            // devicesControlCustom builds the plans from it.
                                            devicesControlCustom();
                                            break;
                                    }
                                    break;
                                case "PUT":
                                    // A successful write changes nothing else, because the switch
                                    // and its field already hold the user's value.
                                    Map<String, Object> metaMap = (Map<String, Object>) dataMap.get("meta");
                                    break;
                            }
                        } else {
                            // A non-200 reply shows the server message and writes the headers and
                            // full response to the log file.
                            CustomToast.showCustomToast(mContext, posts.get("msg")+"", Gravity.CENTER, 0, 0, 0);
                            Common.saveLogToFile("\u5582\u98df\u5668\u7269\u6a21\u578bheaders:"+headersStr);
                            Common.saveLogToFile("\u5582\u98df\u5668\u7269\u6a21\u578bres:"+json);
                            if(method.equals("PUT")) {
                                // Only a failed write rolls the switch back; a failed read leaves
                                // the view unchanged.
                                revertSwitch(propIdentifier, bodyStr);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                        // Network failures roll back writes the same way as non-200 replies.
                        if(method.equals("PUT")) {
                            revertSwitch(propIdentifier, bodyStr);
                        }
                    }
                });
    }

    private void revertSwitch(String propIdentifier, String bodyStr) {
        // The previous value is the opposite of what was sent. For example, body "true" restores
        // false.
        boolean previous = !Boolean.parseBoolean(bodyStr);
        // Clearing the flag means the setChecked calls below cannot pass the listener gate and
        // send another PUT.
        isTouchSwitch = false;
        // Only the three switch properties roll back; any other property name does nothing here.
        switch (propIdentifier) {
            case "KeyLockStatus":
                KeyLockStatusSwitch = previous;
                mSwitch1.setChecked(previous);
                break;
            case "OutputSensorSwitch":
                OutputSensorSwitch = previous;
                mSwitch7.setChecked(previous);
                break;
            case "BlockSensorSwitch":
                BlockSensorSwitch = previous;
                mSwitch6.setChecked(previous);
                break;
        }
    }

    private void devicesControlCustom() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        // Asks for the custom MealPlan attribute of this device in the global domain.
        params.put("attribute","MealPlan");
        params.put("domainId","global");
        params = ApiClient.createParam(params);
        apiService.devicesControlCustom(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<devicesControlCustomListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(devicesControlCustomListModel posts) {
                        if(posts.getCode().equals("200")) {
                            // Combines the plan strings from the device with the custom list, then
                            // derives the next meal from the result. A non-200 code leaves mValue3
                            // unchanged.
                            list = ModelUtils.createPlanList(MealPlanList, posts.getData().getList());
                            nextMeal = ModelUtils.getNextMealTime(mContext, list);
                            // Type 0 shows a full line with the next-feed label, date, time and
                            // portion count followed by the copies text. Any other type shows
                            // timeStr alone.
                            if((int)nextMeal.get("type") == 0) {
                                mValue3.setText(getString(R.string.petFeeder_VF20_nextFeed)+" "+(String)nextMeal.get("dateStr")+" "+(String)nextMeal.get("timeStr")+" "+ (int)nextMeal.get("num") +getString(R.string.common_text_xCopies));
                            } else {
                                mValue3.setText((String)nextMeal.get("timeStr"));
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    private void devicesStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params = ApiClient.createParam(params);
        apiService.devicesStatus(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceStatusModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(DeviceStatusModel posts) {
                        // Called before status is assigned below, but its callback runs on the
                        // main thread after this one returns, so it sees the new status. It is
                        // also called when the code is not 200.
                        getMemberType();
                        if(posts.getCode().equals("200")) {
                            status = posts.getData().getStatus();
                            if(status==1) {
                                // When status is 1, the stored feeder meal plan preference is set
                                // to an empty string.
                                SharedPreferencesUtils.setStringValue(StaticDataUtils.feederMealPlan, "");
                            }
                        } else {
                            CustomToast.showCustomToast(mContext, posts.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    private void devicesUpgradeModulesInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params = ApiClient.createParam(params);
        apiService.devicesUpgradeModulesInfo(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesUpgradeModulesModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(DevicesUpgradeModulesModel posts) {
                        if(posts.getCode().equals("200")) {
                            List<DevicesUpgradeModulesModel.DataDTO.ListDTO> list = posts.getData().getList();
                            for(int i = 0;i < list.size();i++) {
                                // Only modules whose name ends in "_1" are used; if several match,
                                // the last one's version stays in the label.
                                if(list.get(i).getModule().endsWith("_1")) {
                                    mValueVersion.setText(list.get(i).getVersion());
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    private void getMemberType() {
        Map<String, Object> params = new HashMap<>();
        params.put("familyId", device_model.getFamilyId());
        params = ApiClient.createParam(params);
        apiService.memberType(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MemberTypeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(MemberTypeModel posts) {
                        if(posts.getCode().equals("200")) {
                            // member type 2 has no permission
                            if(posts.getData().getMemberType()!=2) {
                                isHavePermission = true;
                            } else {
                                isHavePermission = false;
                            }
                            // Only mSwitch1's clickability changes here; mSwitch6 and mSwitch7
                            // rely on their touch listeners to refuse users without permission.
                            if(status == 0 || !isHavePermission) {
                                mSwitch1.setClickable(false);
                            } else {
                                mSwitch1.setClickable(true);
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
