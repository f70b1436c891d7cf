/*
 * Shows and edits the settings of one device that arrives in the launching Intent as
 * "device_model". Each onResume fires a batch of requests that run independently of each other:
 * online status, device info, room list and module versions, plus five property reads that all go
 * through devicesControl. devicesControl fills the three switches, the fan-life value and the
 * Wi-Fi name. The user's switch toggles and the reset dialog send PUT writes through the same
 * devicesControl path; name and room edits use their own endpoints and then re-read the device
 * info. The status and isHavePermission fields, set from responses, gate most clicks and switch
 * touches, and EventBus messages received between onStart and onStop update the touch-lock switch
 * live.
 */
package com.brirolio.view.devicedetail.airpurifier;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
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
import com.brirolio.model.RoomListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.PdfActivity;
import com.brirolio.view.device.DeviceManualConnectionActivity;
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

public class DeviceAirPurifierSetActivity extends BaseActivity {
    /**
     * Kept as a field so that anonymous listeners and observers can build toasts, intents and
     * Glide requests without writing DeviceAirPurifierSetActivity.this.
     */
    private Context mContext = this;
    /**
     * Fetched once when the activity is constructed; every request method below goes through this
     * same service instance.
     */
    private ApiService apiService = ApiClient.getApiService();

    /**
     * Replaced as a whole by the response of getList and handed to the room dialog. It stays empty
     * if the dialog is opened before that request succeeds.
     */
    private List<RoomListModel.DataDTO.ListDTO> roomList = new ArrayList<>();
    /**
     * This placeholder is overwritten in initData by the Intent extra. Every request reads the
     * device serial or family id from the object stored here.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * Holds the name last read by devicesInfo or typed into the name dialog. It pre-fills the
     * dialog and is the value devicesUpdateName sends.
     */
    private String DeviceName = "";
    /**
     * Room id of the family entry whose family id matches the device's. It is sent as the source
     * room when moving the device and pre-selects the room dialog; it stays 0 until devicesInfo
     * finds a match.
     */
    private int FamilyRoomId = 0;

    /**
     * These three flags mirror the last known switch states. They are written by GET responses, by
     * the user's toggles and, for the touch lock only, by socket events.
     */
    private boolean TouchKeyLockSwitch = false;//触摸屏锁定
    private boolean DP015_Switch = false;//指示灯开关
    private boolean DP011_Switch = false;//自动待机开关

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.delete_btn)
    TextView mDeleteBtn;

    @BindView(R.id.tv_device_state)
    TextView tvDeviceState; //设备是否在线
    @BindView(R.id.iv_device)
    ImageView ivDevicePic; //设备头像
    @BindView(R.id.tv_device_name)
    TextView mValueDeviceName; //设备名称
    @BindView(R.id.tv_device_id)
    TextView mValueSn;
    @BindView(R.id.tv_room)
    TextView mValueRoom;
    @BindView(R.id.tv_home)
    TextView mValueHome; //房间 家庭
    @BindView(R.id.tv_timer_model)
    TextView mTvTimerModel; //定时模式状态

    /**
     * Receives the fan-life percentage from the DP008 read, coloured by the threshold in
     * devicesControl.
     */
    @BindView(R.id.value_1)
    TextView mValue1;  //风扇寿命

    @BindView(R.id.value_version)
    TextView mValueVersion; //版本

    /**
     * Receives the "ssid" string of the NetStatus read; the text is left unchanged when that field
     * is not a string.
     */
    @BindView(R.id.value_wifi )
    TextView tvValueWifi; //wifi连接状态

    @BindView(R.id.constraint_tvoc)
    ConstraintLayout constraintTVOC; //tvoc ui

    /**
     * 业务开关
     */
    // 触摸屏锁定
    @BindView(R.id.switch_1)
    Switch mSwitch1;

    // 指示灯开关
    @BindView(R.id.switch_3)
    Switch mSwitch3;

    // 自动待机
    @BindView(R.id.switch_4)
    Switch mSwitch4;

    /**
     * Filled by devicesInfo and handed to PdfActivity. If the FAQ row is tapped before that
     * response arrives, an empty string is passed.
     */
    private String faqUrl = ""; //应用内FAQ地址

    /**
     * Stays 0 until devicesStatus succeeds, so any gated click made before then shows the network
     * toast and does nothing.
     */
    private  int status = 0;  //是否在线 0离线 1在线

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData has to run before initUI, because initUI already reads the serial from
        // device_model.
        super.onCreate(savedInstanceState);
        initData();
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs every request each time the screen comes to the foreground, including on return
        // from the child screens opened in click. The displayed values are therefore refreshed
        // after each visit.
        initApi();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_air_purifier_set;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 注销EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void initUI() {
        // Binding must come first, because every line after it touches bound views.
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.catLitterBox_title_setUp));
        // The serial shown here is also the text the copy action places on the clipboard.
        mValueSn.setText(device_model.getDeviceSerial());
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);


        // The touch listener only arms isTouchSwitch and returns false, so the Switch still gets
        // the event and toggles itself. Without permission the flag stays false, so the
        // checked-change listener ignores the toggle and nothing is sent. All three switches share
        // this one flag; a change counts only while its own switch is pressed.
        mSwitch1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!isHavePermissionAction()){
                    return false;
                }
                isTouchSwitch = true;
                return false;
            }
        });
        // 触摸屏锁定
        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean open) {
                // isPressed is false when the switch is changed by setChecked from a GET response
                // or a socket event. Only a real user toggle therefore sends a PUT, and reflecting
                // server state never echoes back to the device.
                if(isTouchSwitch && compoundButton.isPressed()){
                    isTouchSwitch = false;
                    // The field and the switch keep the new value as soon as the user toggles. The
                    // PUT response handling in devicesControl does not change either of them.
                    TouchKeyLockSwitch = open;
                    SetDP020(TouchKeyLockSwitch);
                }
            }
        });

        mSwitch3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!isHavePermissionAction()){
                    return false;
                }
                isTouchSwitch = true;
                return false;
            }
        });
        // 指示灯开关
        mSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean open) {
                if(isTouchSwitch && compoundButton.isPressed()){
                    isTouchSwitch = false;
                    // Same pattern as the touch lock: the flag is consumed once and a PUT to DP015
                    // carries the new position.
                    DP015_Switch = open;
                    SetDP015(DP015_Switch);
                }
            }
        });

        mSwitch4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!isHavePermissionAction()){
                    return false;
                }
                isTouchSwitch = true;
                return false;
            }
        });
        // 自动待机
        mSwitch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean open) {
                if(isTouchSwitch && compoundButton.isPressed()){
                    isTouchSwitch = false;
                    // Same pattern again, writing DP011. The shared isTouchSwitch is reset here so
                    // that a later programmatic change cannot reuse it.
                    DP011_Switch = open;
                    SetDP011(DP011_Switch);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The cast assumes the extra was put as this exact type; every screen opened from here
        // receives the same object back under the same key.
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        // This is only the starting value. getMemberType overwrites it once the status request has
        // answered.
        isHavePermission = getIntent().getBooleanExtra("isHavePermission",false);
    }

    private void initApi() {
        // devicesStatus also chains getMemberType, so the permission result arrives after status
        // has been assigned. That order matters because the touch-lock switch's clickability is
        // computed from both values.
        devicesStatus();
        devicesInfo();
        getList();
        devicesUpgradeModulesInfo();

        // The five property reads that follow are separate pass-through calls, and their responses
        // can come back in any order. Each one updates only its own view, picked by the identifier
        // passed to devicesControl.
        GetNetStatus();
        GetDP008();  //风扇寿命
        GetDP011();  //自动待机
        GetDP015();  //指示灯开关
        GetDP020();  //触摸屏锁定
    }

    @OnClick({R.id.action_1, R.id.linear_timer_mode
            , R.id.tv_copy, R.id.wifi_lv, R.id.action_electron
            , R.id.tv_device_name, R.id.iv_edit, R.id.tv_room, R.id.tv3, R.id.iv_next
            , R.id.left_botton, R.id.action_version, R.id.delete_btn, R.id.action_use_help, R.id.system_reset_ll, R.id.tv_device_id})
    void click(View view) {
        // Drops rapid repeated taps before any check runs, so a double tap cannot open two screens
        // or two dialogs.
        if (Utils.isFastClick()) {
            return;
        }
        // Back, usage help, FAQ, delete and timer mode work without permission and while offline.
        // Every other id needs both checks. Permission is tested first, so a user without
        // permission sees only the permission toast, even when the device is offline.
        if (view.getId() != R.id.left_botton
                && view.getId() != R.id.action_use_help
                && view.getId() != R.id.action_electron
                && view.getId() != R.id.delete_btn
                && view.getId() != R.id.linear_timer_mode
        ) {
            //页面是否有权限
            if (!isHavePermissionAction()) {
                return;
            }
            //设备是否离线
            if (!isDeviceStatus()) {
                return;
            }
        }
        switch (view.getId()) {
            // Tapping the serial itself falls through to the copy action.
            case R.id.tv_device_id :
            case R.id.tv_copy://复制
                String deviceSn = mValueSn.getText().toString();
                if(deviceSn!=null) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if(cm!=null) {
                        // The copied text is the serial currently displayed, taken from the view
                        // rather than from device_model.
                        ClipData mClipData = ClipData.newPlainText("label",deviceSn);
                        cm.setPrimaryClip(mClipData);
                        Toast.makeText(mContext,getString(R.string.GEM_tstinfo_Copied),Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.wifi_lv://wifi
                Intent intent_wifi = new Intent(mContext, DeviceManualConnectionActivity.class);
                // Only the category is passed, so the connection screen does not receive the
                // serial.
                intent_wifi.putExtra("categ",device_model.getCateg());
                startActivity(intent_wifi);
                break;
            case R.id.action_use_help: //使用说明
                Intent intent_help = new Intent(mContext, DeviceUsageGuideListActivity.class);
                intent_help.putExtra("categ",device_model.getCateg());
                // Concatenating with an empty string turns the numeric ids into String extras.
                intent_help.putExtra("devicesModelId",""+device_model.getDevicesModelId());
                intent_help.putExtra("devicesProductId",""+device_model.getDevicesProductId());
                startActivity(intent_help);
                break;

            case R.id.action_electron://应用内FAQ
                Intent intent_eb = new Intent(mContext, PdfActivity.class);
                // The FAQ URL comes from the last devicesInfo response; see faqUrl for the empty
                // case.
                intent_eb.putExtra("url",faqUrl);
                startActivity(intent_eb);
                break;

            case R.id.tv_device_name:
            case R.id.iv_edit:
                if (!isDeviceStatus()) {
                    return;
                }
                // The callback stores the typed name before the request is sent. On a "200" reply
                // devicesInfo re-reads the name, so the field ends up holding the server's value.
                CommonDialog.showNameDialog(this, DeviceName, name -> {
                    DeviceName = name;
                    devicesUpdateName();
                });
                break;
            case R.id.iv_next:
            case R.id.tv_room:
            case R.id.tv3:
                if (!isDeviceStatus()) {
                    return;
                }
                // The current FamilyRoomId pre-selects the dialog. The id picked there becomes the
                // destination room, and FamilyRoomId is sent as the source room.
                CommonDialog.showSelectRoomDialog(this, roomList, FamilyRoomId, id -> familyRoomMoveDevices(id));

                break;
            case R.id.left_botton:
                finish();
                break;
            case R.id.delete_btn:
                // Deletion skips the permission and online checks. The button is only visible when
                // devicesInfo reports admin equal to 1.
                CommonDialog.showConfirmDialog(this, new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        devicesDelete();
                    }
                });
                break;

            case R.id.system_reset_ll: //系统复位
                // Reset passed both gates above, so it is only reachable with permission while the
                // device reports online.
                showReset();
                break;

            case R.id.action_1:  //过滤滤芯

                Intent intent1 = new Intent(mContext, DeviceAirPurifierFilterElementActivity.class);
                // The whole device_model object is forwarded, so the child screen works on the
                // same serial and family.
                intent1.putExtra("device_model", device_model);
                startActivity(intent1);
                break;

            case R.id.linear_timer_mode:   //定时模式
                Intent intent2 = new Intent(mContext, DeviceAirPurifierTimerModelListActivity.class);
                intent2.putExtra("device_model", device_model);
                startActivity(intent2);
                break;


            case R.id.action_version: //版本
                Intent version_intent = new Intent(mContext, VersionListActivity.class);
                version_intent.putExtra("device_model", device_model);
                startActivity(version_intent);
                break;
        }
    }

    /**
     * 系统复位
     */
    private void showReset() {
        // A new dialog is built on each call. Only the submit button sends the reset command;
        // close and cancel simply dismiss it.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View dialogContent = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_notice_common, null);
        centerDialog.setContentView(dialogContent);

        TextView title_name = (TextView) dialogContent.findViewById(R.id.title_name);
        TextView text_str = (TextView) dialogContent.findViewById(R.id.text_str);
        TextView cancel_btn = (TextView) dialogContent.findViewById(R.id.cancel_btn);
        TextView submit_btn = (TextView) dialogContent.findViewById(R.id.submit_btn);


        cancel_btn.setText(getString(R.string.common_button_cancel));
        // The confirm and warning texts come from string resources shared with another device
        // type.
        submit_btn.setText(getString(R.string.petDryer_button_confirmReset));

        title_name.setText(getString(R.string.petDryer_title_doYouNeedToResetTheDevice));
        text_str.setText(getString(R.string.petDryer_text_allDataInTheDeviceIsAboutToBeClearedPleaseBeCautious));

        RelativeLayout close_btn = (RelativeLayout) dialogContent.findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认复位
                SetDP022();
                centerDialog.cancel();
            }
        });

        // Positions the dialog window in the centre; this has to be done before show.
        CommonDialog.setWindow(centerDialog, Gravity.CENTER);

        centerDialog.show();
    }

    private boolean isDeviceStatus() {
        // Only 0 counts as offline; any other status value lets the action through. The toast is a
        // side effect of every false result.
        if (status == 0) {
            CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_title_configureNetwork), Gravity.CENTER, 0, 0, 0);
            return false;
        } else {
            return true;
        }
    }
    /**
     * Read by click and by the three touch listeners. It is set from the Intent and then from
     * getMemberType.
     */
    private boolean isHavePermission = false;
    /**
     * Armed by any of the three touch listeners and consumed by whichever checked-change listener
     * fires next while its switch is pressed.
     */
    private boolean isTouchSwitch = false;//操作为手动触发
    /**
     * Runs for each MotionEvent of a touch, not once per tap, so a user without permission can see
     * the toast several times in one gesture.
     */
    private boolean isHavePermissionAction(){
        if(!isHavePermission){
            CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Delivered on the main thread, so views can be updated directly. Any missing key makes
     * getString or getBoolean throw; the catch below then ignores the whole message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)   //在ui线程执行
    public void onGetMessage(MessageEvent messageEvent) {
        try {
            JSONObject data = messageEvent.getData();
            String action = messageEvent.getAction();
            String deviceSerial = data.getString("deviceSerial");
            Log.e("socketIO deviceSerial", deviceSerial);
            switch (action) {
                case "device":
                    String attribute = data.getString("attribute");
                    JSONObject statusValue = new JSONObject();
                    // Messages for other devices are ignored; only a matching serial with
                    // attribute DP020 changes state here.
                    if (deviceSerial.equals(device_model.getDeviceSerial())) {
                        Log.e("socketIO", attribute);
                        switch (attribute) {
                            case "DP020":  //触摸屏锁定
                                // org.json's getBoolean accepts a JSON boolean as well as the
                                // strings "true" and "false". Any other value throws and is caught
                                // below.
                                Boolean open = data.getBoolean("statusValue");  //true or false
                                TouchKeyLockSwitch = open;
                                // Programmatic setChecked leaves isPressed false, so this update
                                // does not send a PUT back to the device.
                                mSwitch1.setChecked(open);
                                break;


                        }
                    }

                    break;
                case "devicesExceptionStatus":  //设备不在线


                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //设备信息
    private void devicesInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.devicesInfo(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DeviceInfoModel model) {
                        mValueDeviceName.setText(model.getData().getDeviceName());
                        DeviceName = model.getData().getDeviceName();

                        // Glide.with throws for an activity that is finishing or destroyed. The
                        // check lets a late response still fill the texts without crashing on the
                        // image load.
                        if (!isFinishing() && !isDestroyed())
                            Glide.with(mContext).asBitmap().load(model.getData().getPic()).into(ivDevicePic);

                        String familyName = "";
                        String roomName = "";
                        // The family and room names are joined with " / ". For example, families
                        // "A" and "B" with rooms "X" and "Y" give "A / B" and "X / Y". When
                        // several entries match the device's family, the last match sets
                        // FamilyRoomId; when none matches, the previous value stays.
                        for (int i = 0; i < model.getData().getFamilyList().size(); i++) {
                            if (i == model.getData().getFamilyList().size() - 1) {
                                familyName += model.getData().getFamilyList().get(i).getFamilyName();
                                roomName += model.getData().getFamilyList().get(i).getRoomName();
                            } else {
                                familyName += model.getData().getFamilyList().get(i).getFamilyName() + " / ";
                                roomName += model.getData().getFamilyList().get(i).getRoomName() + " / ";
                            }
                            if (model.getData().getFamilyList().get(i).getFamilyId() == device_model.getFamilyId()) {
                                FamilyRoomId = model.getData().getFamilyList().get(i).getRoomId();
                            }
                        }

                        faqUrl = model.getData().getFaqUrl();
                        mValueHome.setText(familyName);
                        mValueRoom.setText(roomName);
                        // Only an admin value of 1 shows the delete button. Any other value hides
                        // it and removes its space.
                        mDeleteBtn.setVisibility(model.getData().getAdmin() == 1 ? View.VISIBLE : View.GONE);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, getString(R.string.ys_net_errcode_100009), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //修改名称
    private void devicesUpdateName() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("name", DeviceName);
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.devicesUpdateName(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel model) {
                        // The server's message is shown whatever the code is. Only "200" triggers
                        // the re-read that refreshes the name.
                        Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_SHORT).show();
                        if (model.getCode().equals("200")) {
                            devicesInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, getString(R.string.ys_net_errcode_100009), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 选择房间
     */
    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", device_model.getFamilyId());
        map.put("page", 1);
        map.put("limit", 100);
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.familyRoomList(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RoomListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(RoomListModel model) {
                        roomList = model.getData().getList();

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, getString(R.string.ys_net_errcode_100009), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends the current room as the source together with the chosen room. On "200" devicesInfo
     * runs again and refreshes FamilyRoomId, so a second move starts from the new room.
     */
    private void familyRoomMoveDevices(int newFamilyRoomId) {
        Map<String, Object> map = new HashMap<>();
        map.put("familyRoomId", FamilyRoomId);
        map.put("newFamilyRoomId", newFamilyRoomId);
        map.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.familyRoomMoveDevices(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel model) {
                        if (model.getCode().equals("200")) {
                            devicesInfo();
                        } else {
                            Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, getString(R.string.ys_net_errcode_100009), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 删除设备
     */
    private void devicesDelete() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("familyId", SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId));
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.devicesDelete(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel model) {
                        Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_SHORT).show();
                        if (model.getCode().equals("200")) {
                            Intent intent = new Intent(mContext, HomeActivity.class);
                            // CLEAR_TOP with SINGLE_TOP removes the activities above an existing
                            // HomeActivity in the task and reuses that instance instead of
                            // creating a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, getString(R.string.ys_net_errcode_100009), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //系统复位
    private void SetDP022(){
        Map<String, Object> map = new HashMap<>();
        //headers标签
        map.put("Content-Type","application/json");
        map.put("deviceSerial",device_model.getDeviceSerial());
        map.put("localIndex",0);
        map.put("resourceCategory","global");//固定写法
        map.put("domainIdentifier","customDomain");//固定写法
        map.put("actionIdentifier","DP022");//对应物模型标识符
        //params标签
        HashMap<String, Object> paramsParam = new HashMap<>();
        // Built from an empty map, so the action carries no parameters.
        String body= ParseJsonUtils.getParamStr(paramsParam);
        String headers= ParseJsonUtils.getHeadersStr(map);
        devicesControl(Contacts.deviceOtapAction,"PUT",headers,body,"DP022");
    }

    /**
     * 获取物模型Wifi连接状态
     */
    private void GetNetStatus(){
        Map<String, Object> map = new HashMap<>();
        //headers标签
        map.put("Content-Type","application/json");
        map.put("deviceSerial",device_model.getDeviceSerial());
        map.put("localIndex",0);
        map.put("resourceCategory","global");//固定写法
        map.put("domainIdentifier","WifiStatus");//固定写法
        map.put("propIdentifier","NetStatus");//对应物模型标识符
        //params标签
        HashMap<String, Object> paramsParam = new HashMap<>();
        String body= ParseJsonUtils.getParamStr(paramsParam);
        String headers= ParseJsonUtils.getHeadersStr(map);
        devicesControl(Contacts.deviceOtapProp,"GET",headers,body,"NetStatus");
    }

    /**
     * 获取物模型 风扇寿命
     */
    private void GetDP008(){
        Map<String, Object> map = new HashMap<>();
        //headers标签
        map.put("Content-Type","application/json");
        map.put("deviceSerial",device_model.getDeviceSerial());
        map.put("localIndex",0);
        map.put("resourceCategory","global");//固定写法
        map.put("domainIdentifier","customDomain");//固定写法
        map.put("propIdentifier","DP008");//对应物模型标识符
        //params标签
        HashMap<String, Object> paramsParam = new HashMap<>();
        String body= ParseJsonUtils.getParamStr(paramsParam);
        String headers= ParseJsonUtils.getHeadersStr(map);
        devicesControl(Contacts.deviceOtapProp,"GET",headers,body,"DP008");
    }

    /**
     * 获取物模型 自动待机
     */
    private void GetDP011(){
        Map<String, Object> map = new HashMap<>();
        //headers标签
        map.put("Content-Type","application/json");
        map.put("deviceSerial",device_model.getDeviceSerial());
        map.put("localIndex",0);
        map.put("resourceCategory","global");//固定写法
        map.put("domainIdentifier","customDomain");//固定写法
        map.put("propIdentifier","DP011");//对应物模型标识符
        //params标签
        HashMap<String, Object> paramsParam = new HashMap<>();
        String body= ParseJsonUtils.getParamStr(paramsParam);
        String headers= ParseJsonUtils.getHeadersStr(map);
        devicesControl(Contacts.deviceOtapProp,"GET",headers,body,"DP011");
    }

    /**
     * 设置物模型 自动待机
     * @param open
     */
    private void SetDP011(boolean open){
        Map<String, Object> map = new HashMap<>();
        //headers标签
        map.put("Content-Type","application/json");
        map.put("deviceSerial",device_model.getDeviceSerial());
        map.put("localIndex",0);
        map.put("resourceCategory","global");//固定写法
        map.put("domainIdentifier","customDomain");//固定写法
        map.put("propIdentifier","DP011");//对应物模型标识符
        //params标签
        HashMap<String, Object> paramsParam = new HashMap<>();
        // For example, open = true gives the body "true".
        String body= "" + open;
        String headers= ParseJsonUtils.getHeadersStr(map);
        devicesControl(Contacts.deviceOtapProp,"PUT",headers,body,"DP011");
    }

    /**
     * 获取物模型 指示灯开关
     */
    private void GetDP015(){
        Map<String, Object> map = new HashMap<>();
        //headers标签
        map.put("Content-Type","application/json");
        map.put("deviceSerial",device_model.getDeviceSerial());
        map.put("localIndex",0);
        map.put("resourceCategory","global");//固定写法
        map.put("domainIdentifier","customDomain");//固定写法
        map.put("propIdentifier","DP015");//对应物模型标识符
        //params标签
        HashMap<String, Object> paramsParam = new HashMap<>();
        String body= ParseJsonUtils.getParamStr(paramsParam);
        String headers= ParseJsonUtils.getHeadersStr(map);
        devicesControl(Contacts.deviceOtapProp,"GET",headers,body,"DP015");
    }

    /**
     * 设置物模型 指示灯开关
     * @param open
     */
    private void SetDP015(boolean open){
        Map<String, Object> map = new HashMap<>();
        //headers标签
        map.put("Content-Type","application/json");
        map.put("deviceSerial",device_model.getDeviceSerial());
        map.put("localIndex",0);
        map.put("resourceCategory","global");//固定写法
        map.put("domainIdentifier","customDomain");//固定写法
        map.put("propIdentifier","DP015");//对应物模型标识符
        //params标签
        HashMap<String, Object> paramsParam = new HashMap<>();
        String body= "" + open;
        String headers= ParseJsonUtils.getHeadersStr(map);
        devicesControl(Contacts.deviceOtapProp,"PUT",headers,body,"DP015");
    }


    /**
     * 获取物模型 触摸屏锁定 true和false  "false": 禁用锁定 "true": 启用锁定
     *
     */
    private void GetDP020(){
        Map<String, Object> map = new HashMap<>();
        //headers标签
        map.put("Content-Type","application/json");
        map.put("deviceSerial",device_model.getDeviceSerial());
        map.put("localIndex",0);
        map.put("resourceCategory","global");//固定写法
        map.put("domainIdentifier","customDomain");//固定写法
        map.put("propIdentifier","DP020");//对应物模型标识符
        //params标签
        HashMap<String, Object> paramsParam = new HashMap<>();
        String body= ParseJsonUtils.getParamStr(paramsParam);
        String headers= ParseJsonUtils.getHeadersStr(map);
        devicesControl(Contacts.deviceOtapProp,"GET",headers,body,"DP020");
    }

    /**
     * 设置物模型 触摸屏锁定
     * @param open
     */
    private void SetDP020(boolean open){
        Map<String, Object> map = new HashMap<>();
        //headers标签
        map.put("Content-Type","application/json");
        map.put("deviceSerial",device_model.getDeviceSerial());
        map.put("localIndex",0);
        map.put("resourceCategory","global");//固定写法
        map.put("domainIdentifier","customDomain");//固定写法
        map.put("propIdentifier","DP020");//对应物模型标识符
        //params标签
        HashMap<String, Object> paramsParam = new HashMap<>();
        String body= "" + open;
        String headers= ParseJsonUtils.getHeadersStr(map);
        devicesControl(Contacts.deviceOtapProp,"PUT",headers,body,"DP020");
    }

    /**
     * 物模型透传请求
     * @param url   物模型接口地址
     * @param method   请求方式
     * @param headers  报文头
     * @param body  请求体
     * @param propIdentifier  物模型标识符
     */
    private void devicesControl(String url,String method,String headers,String body,String propIdentifier) {
        Map<String, Object> map = new HashMap<>();
        map.put("url",url);
        map.put("method",method);
        map.put("headers",headers);
        map.put("body",body);

        Map<String, Object> param = ApiClient.createParam(map);
        apiService.devicesControl(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Map<String, Object> model) {
                        Gson gson = new Gson();
                        String res = gson.toJson(model);
                        // Every response is logged in full together with the request it answered.
                        Log.e("ApiService",propIdentifier+"--"+"Posts: " + res);
                        Log.e("ApiService","method: " + method);
                        Log.e("ApiService","headers: " + headers);
                        Log.e("ApiService","body: " + body);
                        try {
                            // The code must arrive as the string "200". A numeric code would be
                            // parsed by Gson as a Double and take the else branch; a missing code
                            // throws and is caught below.
                            if (model.get("code").equals("200")) {
                                Map<String,Object> data = (Map<String, Object>) model.get("data");
                                switch (method) {
                                    case "GET": {  //获取物模型数据

                                        // A GET whose inner data is missing returns here and
                                        // leaves the views unchanged.
                                        if (data.get("data") == null) {
                                            return;
                                        }

                                        switch (propIdentifier) {
                                            case "NetStatus":
                                                Map wifidata = (Map)data.get("data");

                                                if (wifidata.get("ssid") instanceof String) {
                                                    tvValueWifi.setText((String)wifidata.get("ssid"));
                                                }

                                                break;
                                            case "DP008": //风扇寿命
                                                // Gson parses JSON numbers inside a
                                                // Map<String,Object> as Double. For example, 87.0
                                                // becomes 87 and shows "87%" in the first colour,
                                                // while 15 or lower uses the second colour.
                                                int fanLife = ((Double)data.get("data")).intValue();
                                                mValue1.setText(fanLife + "%");
                                                mValue1.setTextColor(Color.parseColor(fanLife > 15 ? "#383231" : "#FF2742"));
                                                break;
                                            case "DP011": //自动待机
                                                // A value that is not a boolean throws
                                                // ClassCastException, which is caught below, so the
                                                // switch keeps its state.
                                                Boolean autoStandby = (Boolean) data.get("data");
                                                DP011_Switch = autoStandby;
                                                // setChecked here leaves isPressed false, so the
                                                // checked-change listener does not turn this read
                                                // into a write.
                                                mSwitch4.setChecked(autoStandby);
                                                break;
                                            case "DP015": //指示灯开关
                                                Boolean indicatorLight = (Boolean) data.get("data");
                                                DP015_Switch = indicatorLight;
                                                mSwitch3.setChecked(indicatorLight);
                                                break;

                                            case "DP020": //触摸屏锁定
                                                Boolean touchLock = (Boolean) data.get("data");
                                                TouchKeyLockSwitch = touchLock;
                                                mSwitch1.setChecked(touchLock);
                                                break;


                                        }
                                        break;
                                    }
                                    case "PUT": {  //设置物模型
                                        // For a PUT, only the response's "meta" object is read. A
                                        // missing meta makes the loop throw, and the catch below
                                        // handles it.
                                        Map<String,Object> res_meta = (Map<String, Object>) data.get("meta");

                                        // Gson 把数字解析为 Double，这里转成整数
                                        for (Map.Entry<String, Object> entry : res_meta.entrySet()) {
                                            Object value = entry.getValue();
                                            if (value instanceof Double) {
                                                res_meta.put(entry.getKey(), ((Double) value).intValue());
                                            }
                                        }

                                        int res_meta_code = (int) res_meta.get("code");
                                        String res_meta_message = (String) res_meta.get("message");

                                        break;
                                    }
                                }
                            }else{
                                // Any non-"200" response shows the server's msg and writes the
                                // request headers and the full response to the log file.
                                Toast.makeText(mContext, "" + model.get("msg"), Toast.LENGTH_SHORT).show();

                                Common.saveLogToFile("空气净化器物模型headers:"+headers);
                                Common.saveLogToFile("空气净化器物模型res:"+res);

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, getString(R.string.ys_net_errcode_100009), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取设备在线状态
     */
    private void devicesStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.devicesStatus(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceStatusModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DeviceStatusModel model) {
                        getMemberType();
                        if (model.getCode().equals("200")) {
                            status = model.getData().getStatus();
                            // INVISIBLE hides the offline label but keeps its space, so the layout
                            // does not shift when the device comes online.
                            if (status == 0) {
                                tvDeviceState.setVisibility(View.VISIBLE);
                            } else {
                                tvDeviceState.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, getString(R.string.ys_net_errcode_100009), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //获取模块信息
    private void devicesUpgradeModulesInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.devicesUpgradeModulesInfo(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesUpgradeModulesModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DevicesUpgradeModulesModel model) {
                        try{
                            List<DevicesUpgradeModulesModel.DataDTO.ListDTO> array = model.getData().getList();
                            for (int i = 0; i < array.size(); i++) {
                                // Only modules whose name ends in "_1" are shown. For example,
                                // with "x_0" and "x_1" the version of "x_1" is used, and with
                                // several matches the last one wins.
                                if (array.get(i).getModule().endsWith("_1")) {
                                    mValueVersion.setText(array.get(i).getVersion());
                                }

                            }
                        }catch (Exception e){
                            // A null list or null module name lands here and is written to the log
                            // file; the version text is left as it was.
                            Common.saveLogToFile("烘干箱模块升级异常:"+e.getMessage());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, getString(R.string.ys_net_errcode_100009), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    //获取用户编辑权限
    private void getMemberType() {
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", device_model.getFamilyId());
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.memberType(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MemberTypeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(MemberTypeModel model) {
                        if (model.getCode().equals("200")) {
                            // A member type of 2 removes permission; any other value grants it.
                            if (model.getData().getMemberType()==2){
                                isHavePermission = false;
                            }else{
                                isHavePermission = true;
                            }
                            // Only mSwitch1 gets its clickability set here, and it requires both
                            // an online status and permission. mSwitch3 and mSwitch4 rely solely
                            // on the permission check in their touch listeners.
                            if (status != 0 && isHavePermission) {
                                mSwitch1.setClickable(true);
                            } else {
                                mSwitch1.setClickable(false);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, getString(R.string.ys_net_errcode_100009), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void updateUI() {}


}
