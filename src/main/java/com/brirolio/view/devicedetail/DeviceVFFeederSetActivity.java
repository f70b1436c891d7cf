/*
 * Settings screen for one pet feeder, driven by the device model passed in the launching intent.
 * On every resume it reads the intent extras, binds the views and starts a batch of requests:
 * device info for the banner, online status followed by member type for permission, the family
 * room list, firmware modules, and many device property reads. All property reads and writes go
 * through devicesControl, whose success handler dispatches on the HTTP method and the property
 * name to update the cached fields and their views. Four switches write a property back only after
 * a touch sets isTouchSwitch, and a failed write flips the switch back through revertSwitch. Other
 * rows open sub-screens that receive the device model, and socket messages arrive over EventBus
 * between onStart and onStop.
 */
package com.brirolio.view.devicedetail;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.ApiUtils;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.EzUtils;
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
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.PdfActivity;
import com.brirolio.view.common.TimeZoneActivity;
import com.brirolio.view.device.DeviceManualConnectionActivity;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.view.update.VersionListActivity;
import com.brirolio.view.usageGuide.DeviceUsageGuideListActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.DeviceBannerHolderView;
import com.jaeger.library.StatusBarUtil;
import com.shawnlin.numberpicker.NumberPicker;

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
 * Views are bound by ButterKnife in initUI, and every device request takes its serial from
 * device_model, so nothing here works until onResume has run initData and initUI.
 */
public class DeviceVFFeederSetActivity extends BaseActivity {

    /**
     * Shows one page per entry of deviceInfoList; setPageBanner rebuilds its pages whenever
     * devicesInfo succeeds.
     */
    @BindView(R.id.bannerView)
    ConvenientBanner mBannerView;
    /**
     * Switch-to-property mapping used by the change listeners, the GET handler and revertSwitch:
     * switch_1 is KeyLockStatus, switch_6 BlockSensorSwitch, switch_7 OutputSensorSwitch and
     * switch_8 VideoCtrl.
     */
    @BindView(R.id.switch_1)
    Switch mSwitch1;
    @BindView(R.id.switch_6)
    Switch mSwitch6;
    @BindView(R.id.switch_7)
    Switch mSwitch7;
    @BindView(R.id.switch_8)
    Switch mSwitch8;
    /**
     * Shows the 24-hour label when timesSystem is 0 and the 12-hour label for any other value; set
     * in initUI and changeTimeFormat.
     */
    @BindView(R.id.value_change_unit)
    TextView tvValueChangeUnit;
    @BindView(R.id.value_time_zone)
    TextView tvValueTimeZone;
    @BindView(R.id.value_wifi)
    TextView tvValueWifi;
    @BindView(R.id.value_version)
    TextView mValueVersion;
    /**
     * Filled by devicesControl reads: value_1 from LackFood, value_2 from Desiccant remaining
     * days, value_3 from the next meal worked out of MealPlan, and value_4 from NightMode, which
     * is hidden while night mode is off.
     */
    @BindView(R.id.value_1)
    TextView mValue1;
    @BindView(R.id.value_2)
    TextView mValue2;
    @BindView(R.id.value_3)
    TextView mValue3;
    @BindView(R.id.value_4)
    TextView mValue4;
    @BindView(R.id.center_text)
    TextView mCenterText;
    /**
     * Made visible in devicesInfo only when the device info reports admin equal to 1.
     */
    @BindView(R.id.delete_btn)
    TextView mDeleteBtn;
    /**
     * Holds one dot per banner page, created by setupIndicators and recoloured by
     * updateIndicators.
     */
    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;
    /**
     * Shown together with the notice below only when a RealTime read returns non-null data, and
     * hidden when it returns null.
     */
    @BindView(R.id.linear_real_time)
    LinearLayout mLinearRealTime;
    @BindView(R.id.tv_real_time_value)
    TextView mTvRealTimeValue;
    @BindView(R.id.time_view_notice)
    TextView mTimeViewNotice;

    /**
     * The activity itself, used as the context for dialogs, toasts, intents and the indicator
     * views.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Replaced as a whole by the getList response and handed to the room selection dialog; it
     * stays empty if that request has not yet succeeded or has failed.
     */
    private List<RoomListModel.DataDTO.ListDTO> roomList = new ArrayList<>();
    /**
     * Placeholder until initData replaces it with the serializable "device_model" extra; every
     * request reads the serial, family id or category from it.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();

    /**
     * MealPlanList holds the raw plan strings of the last MealPlan read, with null and empty
     * entries removed; list is the plan model built from them, which feeds the next meal
     * calculation.
     */
    private List<PlanListModel> list = new ArrayList<>();
    private List<String> MealPlanList = new ArrayList<>();

    /**
     * Holds at most one entry: devicesInfo clears it and adds the single data object before
     * rebuilding the banner.
     */
    private List<DeviceInfoModel.DataDTO> deviceInfoList = new ArrayList<>();

    /**
     * Set from device info, overwritten by the rename dialog just before devicesUpdateName sends
     * it, and restored from deviceInfoList if that request fails.
     */
    private String DeviceName = "";
    /**
     * Room id of this device within the family whose id matches device_model; sent as the old room
     * when the device is moved, and 0 until devicesInfo finds a match.
     */
    private int FamilyRoomId = 0;

    /**
     * Cached switch states that mirror the last successful read, the user's last touch or a
     * revert; the camera value decides whether a touch writes at once or first asks for
     * confirmation.
     */
    private boolean KeyLockStatusSwitch = false;
    private boolean OutputSensorSwitch = false;
    private boolean BlockSensorSwitch = false;
    private boolean CameraOnOffSwitch = false;
    /**
     * Night mode window bounds as read from NightMode, passed to Utils.secondsToTimeFormat for
     * display; a start not less than the end is shown as running into the next day.
     */
    private int StartTimeInt = 0;
    private int EndTimeInt = 0;
    private boolean NightModelSwitch = false;
    private boolean LackFood = false;
    /**
     * Days left from the Desiccant read, formatted into the remaining-days text of value_2.
     */
    private int RemainingDays = 0;
    /**
     * Result of ModelUtils.getVFNextMealTime; the code reads the keys type, dateStr, timeStr and
     * num from it.
     */
    private Map<String, Object> nextMeal = new HashMap<>();

    /**
     * Filled from the TimeZoneCompose read; timeZone is shown in the time zone row and tzCode is
     * passed to TimeZoneActivity, staying 0 until a read supplies an integer.
     */
    private String dateStyle = "";
    private String timeZone = "";
    private int tzCode = 0;
    /**
     * Time format index, 0 for 24-hour and 1 for 12-hour; selectTimeSystem holds the picker's
     * choice until the dialog is confirmed, when it is copied into timesSystem.
     */
    private int timesSystem = 0;
    private int selectTimeSystem = 0;
    /**
     * ssid is shown in the Wi-Fi row after a NetStatus read; faqUrl comes from device info and is
     * opened by PdfActivity, so it is empty if that row is tapped before devicesInfo succeeds.
     */
    private String ssid = "";
    private String faqUrl = "";

    /**
     * Online status, first taken from the intent and then replaced by devicesStatus; while it is
     * 0, isDeviceStatus blocks most actions and getMemberType makes the switches unclickable.
     */
    private int status = 0;
    /**
     * Set only from a touch on one of the four switches and cleared by the first change callback
     * that sees it, or just before a switch is set in code. This lets switch updates made in code
     * by the status reads pass without sending
     * a write back to the device.
     */
    private boolean isTouchSwitch = false;
    /**
     * Starts from the intent extra and is replaced by getMemberType: any member type except 2
     * grants permission.
     */
    private boolean isHavePermission = false;

    /**
     * Nothing is set up here; data, views and requests are all prepared in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from a sub-screen rereads the intent, rebinds the
        // views and fetches everything again. initData must come first, because initUI reads the
        // category and initApi reads the serial from device_model.
        initData();
        initUI();
        initApi();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check prevents a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here limits socket messages to the time the screen is started, matching
        // the register in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.catLitterBox_title_setUp));

        // The status bar colour is set to match the screen background, with dark status bar icons
        // requested through Utils.
        int color = Color.parseColor("#f2f2f2");
        StatusBarUtil.setColor(this, color, 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        // Starts from the global time format key and is replaced by the per-category key for the
        // three listed categories; for example a FeedingTrough device reads timesFeedingTrough,
        // while any other category keeps the global value.
        timesSystem = SharedPreferencesUtils.getIntValue(StaticDataUtils.timesSystem);

        switch (device_model.getCateg()){
            case "CatLitterBox":
                timesSystem = SharedPreferencesUtils.getIntValue(StaticDataUtils.timesCatLitterBox);
                break;
            case "FeedingTrough":
                timesSystem = SharedPreferencesUtils.getIntValue(StaticDataUtils.timesFeedingTrough);
                break;
            case "PetDryer":
                timesSystem = SharedPreferencesUtils.getIntValue(StaticDataUtils.timesPetDryer);
                break;
        }

        tvValueChangeUnit.setText(getString(timesSystem == 0 ? R.string.personCenter_label_24 : R.string.personCenter_label_12));

        // Each touch event checks permission; without it a toast is shown and the flag stays
        // clear, so the following change callback sends nothing. Returning false in both cases
        // lets the Switch still handle the touch itself.
        mSwitch1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean is = isHavePermissionAction();
                if (!is) {
                    return false;
                }
                isTouchSwitch = true;
                return false;
            }
        });

        mSwitch6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean is = isHavePermissionAction();
                if (!is) {
                    return false;
                }
                isTouchSwitch = true;
                return false;
            }
        });

        mSwitch7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean is = isHavePermissionAction();
                if (!is) {
                    return false;
                }
                isTouchSwitch = true;
                return false;
            }
        });

        mSwitch8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean is = isHavePermissionAction();
                if (!is) {
                    return false;
                }
                isTouchSwitch = true;
                return false;
            }
        });

        // The write happens only when the change follows a touch; the flag is cleared first so a
        // later change made in code, such as a revert, is not sent as well.
        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouchSwitch) {
                    isTouchSwitch = false;
                    KeyLockStatusSwitch = isChecked;
                    SetKeyLockStatus(KeyLockStatusSwitch);
                }
            }
        });
        mSwitch6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouchSwitch) {
                    isTouchSwitch = false;
                    BlockSensorSwitch = isChecked;
                    SetBlockSensorSwitch(BlockSensorSwitch);
                }
            }
        });
        mSwitch7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouchSwitch) {
                    isTouchSwitch = false;
                    OutputSensorSwitch = isChecked;
                    SetOutputSensorSwitch(OutputSensorSwitch);
                }
            }
        });
        // Turning the camera on writes at once, while turning it off opens showNotice and the
        // write waits for the user to confirm.
        mSwitch8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouchSwitch) {
                    isTouchSwitch = false;
                    CameraOnOffSwitch = isChecked;
                    if (CameraOnOffSwitch) {
                        SetVideoCtrl(CameraOnOffSwitch);
                    } else {
                        showNotice();
                    }
                }
            }
        });
    }

    /**
     * Reads the three extras; a missing permission flag defaults to false and a missing status to
     * 0, which blocks most actions until devicesStatus and getMemberType answer.
     */
    @Override
    protected void initData() {
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        isHavePermission = getIntent().getBooleanExtra("isHavePermission", false);
        status = getIntent().getIntExtra("status", 0);
    }

    /**
     * Returns false and shows the configure-network toast only when status is 0; any other status
     * value passes.
     */
    private boolean isDeviceStatus() {
        boolean is = true;
        if (status == 0) {
            is = false;
            CustomToast.showCustomToast(mContext, this.getString(R.string.catLitterBox_title_configureNetwork), Gravity.CENTER, 0, 0, 0);
            return is;
        }
        return is;
    }

    /**
     * Returns false and shows the no-permission toast when isHavePermission is false, otherwise
     * true; used by the touch listeners, the click handler and nothing else.
     */
    private boolean isHavePermissionAction() {
        boolean is = true;
        if (!isHavePermission) {
            is = false;
            CustomToast.showCustomToast(mContext, this.getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
            return is;
        }
        return is;
    }

    /**
     * Starts every request without waiting for any other; responses arrive on the main thread in
     * no fixed order and each updates only its own fields and views. getMemberType is not started
     * here but after devicesStatus succeeds, so that it sees the fetched status.
     */
    private void initApi() {
        GetVideoCtrl();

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
        GetNetStatus();
        GetRealTime();


        GetTimeZoneCompose();
    }

    /**
     * Confirmation before the camera is turned off. The change callback has already cleared
     * isTouchSwitch, so both buttons can set the switch in code without triggering another write.
     */
    private void showNotice() {
        final Dialog dialogDelDevice = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_type2, null);
        dialogDelDevice.setContentView(contentView);

        TextView textStr = (TextView) contentView.findViewById(R.id.text_str);
        TextView cancel_btn = (TextView) contentView.findViewById(R.id.cancel_btn);
        TextView submit_btn = (TextView) contentView.findViewById(R.id.submit_btn);
        textStr.setText(getString(R.string.petFeeder_text_cameraSettings_content_2));
        cancel_btn.setText(getString(R.string.common_button_cancel));
        submit_btn.setText(getString(R.string.common_button_confirm));
        submit_btn.setTextColor(Color.parseColor("#FF2742"));

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDelDevice.cancel();
                // Puts the switch back on without a request, because the touch flag was consumed
                // when the user turned it off.
                mSwitch8.setChecked(true);
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwitch8.setChecked(false);
                // Sends the off value; on success the PUT handler reads VideoCtrl again, and on
                // failure revertSwitch turns the switch back on.
                SetVideoCtrl(false);
                dialogDelDevice.dismiss();
            }
        });
        // Back key or an outside tap restores the on state, as the cancel button does.
        dialogDelDevice.setOnCancelListener(dialog -> mSwitch8.setChecked(true));
        CommonDialog.setWindow(dialogDelDevice, Gravity.CENTER);
        dialogDelDevice.show();
    }

    /**
     * Handles every row and button of the screen. After the fast-click guard, ids outside the four
     * exempt ones need permission and, apart from action_3, an online device. For example tapping
     * wifi_lv with permission but status 0 shows the network toast and opens nothing.
     */
    @OnClick({R.id.left_botton, R.id.action_version, R.id.action_use_help, R.id.action_1, R.id.action_2,
            R.id.action_electron, R.id.action_3, R.id.action_4, R.id.action_5, R.id.camera_set_ll,
            R.id.camera_operation_plan_ll, R.id.push_set_ll, R.id.change_unit_lv, R.id.delete_btn,
            R.id.wifi_lv, R.id.time_zone_lv, R.id.system_reset_ll, R.id.voice_command_ll,
            R.id.collision_detection_set_ll})
    void click(View view) {
        if (Utils.isFastClick()) return;
        //等于这些Id 不需要标记是否拥有权限
        if (view.getId() != R.id.left_botton
                && view.getId() != R.id.action_use_help
                && view.getId() != R.id.action_electron
                && view.getId() != R.id.delete_btn
        ) {
            boolean is = isHavePermissionAction();
            if (!is) {
                return;
            }
            //等于这些Id 不需要标记是否联网
            if (view.getId() != R.id.action_3) {
                boolean isS = isDeviceStatus();
                if (!isS) return;
            }
        }

        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.action_1:
                Intent intent = new Intent(mContext, DeviceFeederSurplusActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                break;
            case R.id.action_2:
                //干燥剂更换提醒
                Intent intent2 = new Intent(mContext, DeviceFeederDesiccantActivity.class);
                intent2.putExtra("device_model", device_model);
                startActivity(intent2);
                break;
            case R.id.action_3:
                //计划列表
                Intent intent3 = new Intent(mContext, DeviceVFFeederMealPlanListActivity.class);
                intent3.putExtra("device_model", device_model);
                // The meal plan list is reachable even while offline, so it receives the current
                // status to handle that case itself.
                intent3.putExtra("status", status);
                startActivity(intent3);
                break;
            case R.id.action_4:
                //夜间模式
                Intent intent4 = new Intent(mContext, DeviceVFFeederNightModelActivity.class);
                intent4.putExtra("device_model", device_model);
                startActivity(intent4);
                break;
            case R.id.action_5:
                //设备维护
                Intent intent5 = new Intent(mContext, DeviceMaintenanceActivity.class);
                intent5.putExtra("device_model", device_model);
                startActivity(intent5);
                break;
            case R.id.action_version:
                Intent intent6 = new Intent(mContext, VersionListActivity.class);
                intent6.putExtra("device_model", device_model);
                startActivity(intent6);
                break;
            case R.id.camera_set_ll:
                Intent intentCamera = new Intent(mContext, CameraSetActivity.class);
                intentCamera.putExtra("device_model", device_model);
                // The camera settings screen gets the current permission flag, which may already
                // have been updated by getMemberType.
                intentCamera.putExtra("isHavePermission", isHavePermission);
                startActivity(intentCamera);
                break;
            case R.id.camera_operation_plan_ll:
                Intent intentVideo = new Intent(mContext, DeviceVFFeederVideoPlanListActivity.class);
                intentVideo.putExtra("device_model", device_model);
                startActivity(intentVideo);
                break;
            case R.id.push_set_ll:
                Intent pushSet = new Intent(mContext, VFPushSetActivity.class);
                pushSet.putExtra("device_model", device_model);
                startActivity(pushSet);
                break;
            case R.id.voice_command_ll:
                Intent voiceCommand = new Intent(mContext, VoiceCommandActivity.class);
                voiceCommand.putExtra("device_model", device_model);
                startActivity(voiceCommand);
                break;
            case R.id.collision_detection_set_ll:
                Intent collisionDetectionSet = new Intent(mContext, MonitorSetActivity.class);
                collisionDetectionSet.putExtra("device_model", device_model);
                startActivity(collisionDetectionSet);
                break;
            case R.id.action_use_help:
                //使用帮助
                Intent intent7 = new Intent(mContext, DeviceUsageGuideListActivity.class);
                intent7.putExtra("categ", device_model.getCateg());
                // The model and product ids are passed as strings by concatenating them with an
                // empty string.
                intent7.putExtra("devicesModelId", "" + device_model.getDevicesModelId());
                intent7.putExtra("devicesProductId", "" + device_model.getDevicesProductId());
                startActivity(intent7);
                break;
            case R.id.action_electron:
                //电子说明书
                Intent intent8 = new Intent(mContext, PdfActivity.class);
                // faqUrl is whatever the last devicesInfo response supplied.
                intent8.putExtra("url", faqUrl);
                startActivity(intent8);
                break;
            case R.id.wifi_lv:
                //wifi
                Intent intent9 = new Intent(mContext, DeviceManualConnectionActivity.class);
                intent9.putExtra("categ", device_model.getCateg());
                intent9.putExtra("devicesSeriesId", device_model.getDevicesSeriesId());
                startActivity(intent9);
                break;
            case R.id.time_zone_lv:
                //时区
                Intent intent10 = new Intent(mContext, TimeZoneActivity.class);
                intent10.putExtra("device_model", device_model);
                // Passes the tzCode from the last TimeZoneCompose read, or 0 if none has arrived.
                intent10.putExtra("tzCode", tzCode);
                startActivity(intent10);
                break;
            case R.id.system_reset_ll:
                showReset();
                break;
            case R.id.change_unit_lv:
                showChangeUnit();
                break;
            case R.id.delete_btn:
                //删除设备
                CommonDialog.showConfirmDialog(this, new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        devicesDelete();
                    }
                });
                break;
        }
    }

    /**
     * Rebuilds the banner pages from deviceInfoList with looping turned off. Each page holder
     * receives the current status and routes taps on its name, room and serial views back into
     * this activity.
     */
    private void setPageBanner() {
        // 设置分页指示器的对齐方式
        mBannerView.setPages(
                new CBViewHolderCreator<DeviceBannerHolderView>() {
                    @Override
                    public DeviceBannerHolderView createHolder() {
                        DeviceBannerHolderView deviceBannerHolderView = new DeviceBannerHolderView();
                        // The status is copied into each holder when it is created, so a later
                        // status change shows only after the banner is rebuilt.
                        deviceBannerHolderView.setState(status);
                        deviceBannerHolderView.setOnItemChildClickListener(new DeviceBannerHolderView.OnItemChildClickListener() {
                            @Override
                            public void onChildClick(int position, View view, DeviceInfoModel.DataDTO model) {
                                switch (view.getId()) {
                                    case R.id.iv_edit:
                                    case R.id.tv_device_name:
                                        boolean is = isDeviceStatus();
                                        if (!is) return;
                                        // The name dialog receives the current name; the callback
                                        // stores the new one before devicesUpdateName sends it,
                                        // because that request reads the field.
                                        CommonDialog.showNameDialog(mContext, DeviceName, name -> {
                                            DeviceName = name;
                                            devicesUpdateName();
                                        });
                                        break;
                                    case R.id.iv_next:
                                    case R.id.tv_room:
                                        boolean isR = isDeviceStatus();
                                        if (!isR) return;
                                        // The room dialog receives the loaded rooms and the
                                        // current room id, and a chosen room is sent as the new
                                        // room.
                                        CommonDialog.showSelectRoomDialog(mContext, roomList, FamilyRoomId,
                                                roomId -> familyRoomMoveDevices(roomId));
                                        break;
                                    case R.id.tv_device_id:
                                    case R.id.tv_copy:
                                        // Copies the serial of the tapped page's model as plain
                                        // text, and shows the copied toast only when the clipboard
                                        // service is available.
                                        String textToCopy = model.getDeviceSerial();
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        if (clipboard != null) {
                                            ClipData clip = ClipData.newPlainText("label", textToCopy);
                                            clipboard.setPrimaryClip(clip);
                                            CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_Copied), Gravity.CENTER, 0, 0, 0);
                                        }
                                        break;
                                }
                            }
                        });
                        return deviceBannerHolderView;
                    }
                }, deviceInfoList)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    }
                })
                .setCanLoop(false); // 设置是否启用无限循环

        // 仅在数量大于1时启用ViewPager滑动功能
        mBannerView.setManualPageable(deviceInfoList.size() > 1);

        // Keeps the indicator dots in step with the page the user swipes to.
        mBannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                updateIndicators(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Clears and recreates one dot per page, with the first selected, and shows the row only when
     * there is more than one page. Each dot gets a horizontal margin of 3 dp converted to pixels.
     */
    private void setupIndicators(int count) {
        mLayoutIndicator.removeAllViews();
        if (count > 1) {
            mLayoutIndicator.setVisibility(View.VISIBLE);
        } else {
            mLayoutIndicator.setVisibility(View.GONE);
        }

        // 获取设备的像素密度
        float density = mContext.getResources().getDisplayMetrics().density;

        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(mContext);
            if (i == 0) {
                indicator.setImageResource(R.drawable.indicator_selected_circle_device);
            } else {
                indicator.setImageResource(R.drawable.indicator_unselected_circle_device);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Converts 3 dp to whole pixels by truncation; at density 2.75 this is 8.25, which
            // becomes 8.
            int marginFixed = (int) (3 * density);

            params.setMargins(marginFixed, 0, marginFixed, 0);
            indicator.setLayoutParams(params);
            mLayoutIndicator.addView(indicator);
        }
    }

    /**
     * Relies on the indicator row having at least as many children as deviceInfoList has entries,
     * which holds because devicesInfo calls setupIndicators with that list's size.
     */
    private void updateIndicators(int position) {
        int count = deviceInfoList.size();
        for (int i = 0; i < count; i++) {
            ImageView indicator = (ImageView) mLayoutIndicator.getChildAt(i);
            if (i == position) {
                indicator.setImageResource(R.drawable.indicator_selected_circle_device);
            } else {
                indicator.setImageResource(R.drawable.indicator_unselected_circle_device);
            }
        }
    }

    /**
     * Bottom dialog with a two-entry picker whose index is the time format. Closing or cancelling
     * discards the picked value, while confirming commits it to timesSystem and stores it through
     * changeTimeFormat.
     */
    private void showChangeUnit() {

        final Dialog dialogTimeUnit = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_picker_action_view, null);
        dialogTimeUnit.setContentView(contentView);

        TextView title_name = (TextView) contentView.findViewById(R.id.title_name);
        TextView cancel_btn = (TextView) contentView.findViewById(R.id.cancel_btn);
        TextView submit_btn = (TextView) contentView.findViewById(R.id.submit_btn);
        NumberPicker mNumberUnit = (NumberPicker) contentView.findViewById(R.id.text_picker);
        cancel_btn.setText(getString(R.string.common_button_cancel));
        submit_btn.setText(getString(R.string.common_button_confirm));
        title_name.setText(getString(R.string.petFeeder_label_timeFormat));

        RelativeLayout close_btn = (RelativeLayout) contentView.findViewById(R.id.close_btn);


        mNumberUnit.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumberUnit.setSelectedTextSize(R.dimen.dp_24);
        mNumberUnit.setTextSize(R.dimen.dp_12);
        mNumberUnit.setDividerColor(Color.parseColor("#00000000"));
        mNumberUnit.setSelectedTextColor(Color.parseColor("#383231"));//选中字体颜色
        mNumberUnit.setTextColor(Color.parseColor("#666666"));//未选中字体颜色

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting selectTimeSystem here discards any scroll the user made before
                // closing.
                selectTimeSystem = timesSystem;
                dialogTimeUnit.cancel();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTimeSystem = timesSystem;
                dialogTimeUnit.cancel();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked index becomes the active format before changeTimeFormat updates the
                // label and stores it.
                timesSystem = selectTimeSystem;
                changeTimeFormat();
                dialogTimeUnit.cancel();
            }
        });

        String[] display = new String[]{getString(R.string.personCenter_label_24), getString(R.string.personCenter_label_12)};
        mNumberUnit.setMinValue(0);
        mNumberUnit.setMaxValue(display.length - 1);
        mNumberUnit.setDisplayedValues(display);
        // The picker opens at the current format, index 0 for 24-hour or 1 for 12-hour.
        mNumberUnit.setValue(timesSystem);
        // 未滑动直接确认时保持当前制式
        selectTimeSystem = timesSystem;

        // 选中下标即为时间制式：0 为 24 小时制，1 为 12 小时制
        mNumberUnit.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectTimeSystem = newVal;
        });

        CommonDialog.setWindow(dialogTimeUnit, Gravity.BOTTOM);
        dialogTimeUnit.show();
    }

    /**
     * Updates the label and stores the format under the key of the device category. For a category
     * other than the three listed nothing is stored, so the next onResume, which rereads
     * preferences in initUI, shows the global value again.
     */
    private void changeTimeFormat() {
        tvValueChangeUnit.setText(getString(timesSystem == 0 ? R.string.personCenter_label_24 : R.string.personCenter_label_12));

        switch (device_model.getCateg()){
            case "CatLitterBox":
                SharedPreferencesUtils.setIntValue(StaticDataUtils.timesCatLitterBox, timesSystem);
                break;
            case "FeedingTrough":
                SharedPreferencesUtils.setIntValue(StaticDataUtils.timesFeedingTrough, timesSystem);
                break;
            case "PetDryer":
                SharedPreferencesUtils.setIntValue(StaticDataUtils.timesPetDryer, timesSystem);
                break;
        }
    }

    /**
     * Confirmation dialog for a device reset; only the confirm button sends the SystemReset
     * action, and every button closes the dialog.
     */
    private void showReset() {
        final Dialog dialogDelDevice = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_common, null);
        dialogDelDevice.setContentView(contentView);

        TextView title_name = (TextView) contentView.findViewById(R.id.title_name);
        TextView textStr = (TextView) contentView.findViewById(R.id.text_str);
        TextView cancel_btn = (TextView) contentView.findViewById(R.id.cancel_btn);
        TextView submit_btn = (TextView) contentView.findViewById(R.id.submit_btn);
        cancel_btn.setText(getString(R.string.common_button_cancel));
        submit_btn.setText(getString(R.string.petDryer_button_confirmReset));
        title_name.setText(getString(R.string.petDryer_title_doYouNeedToResetTheDevice));
        textStr.setText(getString(R.string.petDryer_text_allDataInTheDeviceIsAboutToBeClearedPleaseBeCautious));

        RelativeLayout close_btn = (RelativeLayout) contentView.findViewById(R.id.close_btn);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDelDevice.cancel();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDelDevice.cancel();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetSystemReset();
                dialogDelDevice.cancel();
            }
        });
        CommonDialog.setWindow(dialogDelDevice, Gravity.CENTER);
        dialogDelDevice.show();
    }

    /**
     * Runs on the main thread for each socket message. Any missing key or JSON error is caught and
     * printed, so a malformed message never reaches the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        try {
            JSONObject data = event.getData();
            String action = event.getAction();
            // org.json getString throws when the key is absent, which sends the message to the
            // catch below.
            String deviceSerial = data.getString("deviceSerial");
            Log.e("socketIO deviceSerial", deviceSerial);
            switch (action) {
                case "devicesExceptionStatus":
                    break;
                case "device":
                    String attribute = data.getString("attribute");
                    JSONObject value = new JSONObject();
                    // Only messages for this device's serial are considered. VideoCtrl starts a
                    // fresh camera read, and the other listed attributes end in the shared break
                    // without doing anything.
                    if (deviceSerial.equals(device_model.getDeviceSerial())) {
                        Log.e("socketIO", attribute);
                        switch (attribute) {
                            case "VideoCtrl":
                                GetVideoCtrl();
                            case "OutputSensorSwitch":
                            case "BlockSensorSwitch":
                            case "OutPutSensorStatus":
                            case "BatteryPercentage":
                            case "CancelNextMeal":
                            case "KeyLockStatus":
                            case "DeviceJamStatus":
                            case "LackFood":
                            case "BatterIn":
                            case "Desiccant":
                            case "NightMode":
                            case "NextMealInfo":
                            case "MealPlan":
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
     * Fetches the device details, replaces deviceInfoList with the single result, then rebuilds
     * the indicators and the banner so they reflect the new name, room and status. It also finds
     * the current room id and sets the FAQ link and the visibility of the delete button.
     */
    private void devicesInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        //创建参数列表
        Map<String, Object> params = ApiClient.createParam(map);
        // 发起请求
        apiService.devicesInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 请求开始
                    }

                    @Override
                    public void onSuccess(DeviceInfoModel response) {
                        DeviceName = response.getData().getDeviceName();
                        deviceInfoList.clear();
                        deviceInfoList.add(response.getData());
                        setupIndicators(deviceInfoList.size());

                        setPageBanner();
                        String room = "";
                        String family = "";
                        for (int i = 0; i < response.getData().getFamilyList().size(); i++) {
                            if (i == response.getData().getFamilyList().size() - 1) {
                                family = family + response.getData().getFamilyList().get(i).getFamilyName();
                                room = room + response.getData().getFamilyList().get(i).getRoomName();
                            } else {
                                family = family + response.getData().getFamilyList().get(i).getFamilyName() + " / ";
                                room = room + response.getData().getFamilyList().get(i).getRoomName() + " / ";
                            }
                            // When several family entries share the device's family id the last
                            // one wins; when none match, FamilyRoomId keeps its previous value.
                            if (response.getData().getFamilyList().get(i).getFamilyId() == device_model.getFamilyId()) {
                                FamilyRoomId = response.getData().getFamilyList().get(i).getRoomId();
                            }
                        }
                        faqUrl = response.getData().getFaqUrl();
                        mDeleteBtn.setVisibility(response.getData().getAdmin() == 1 ? View.VISIBLE : View.GONE);
                        // 处理成功响应
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理请求失败
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Sends the name already stored in DeviceName. The server message is shown either way, and a
     * code of "200" triggers devicesInfo so that the banner shows the new name.
     */
    private void devicesUpdateName() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("name", DeviceName);
        //创建参数列表
        Map<String, Object> params = ApiClient.createParam(map);
        // 发起请求
        apiService.devicesUpdateName(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 请求开始
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel response) {
                        CustomToast.showCustomToast(mContext, response.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (response.getCode().equals("200")) {
                            devicesInfo();
                        }
                        // 处理成功响应
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the name goes back to the one from the last device
                        // info, if any was loaded.
                        if (!deviceInfoList.isEmpty()) DeviceName = deviceInfoList.get(0).getDeviceName();
                        CustomToast.showCustomToast(mContext, mContext.getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Requests only the first page of at most 100 rooms for the device's family; on failure
     * roomList keeps its previous contents.
     */
    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", device_model.getFamilyId());
        map.put("page", 1);
        map.put("limit", 100);
        //创建参数列表
        Map<String, Object> params = ApiClient.createParam(map);
        // 发起请求
        apiService.familyRoomList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RoomListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 请求开始
                    }

                    @Override
                    public void onSuccess(RoomListModel response) {
                        roomList = response.getData().getList();
                        // 处理成功响应
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    //切换房间
    private void familyRoomMoveDevices(int roomId) {
        Map<String, Object> map = new HashMap<>();
        map.put("familyRoomId", FamilyRoomId);
        map.put("newFamilyRoomId", roomId);
        map.put("deviceSerial", device_model.getDeviceSerial());
        //创建参数列表
        Map<String, Object> params = ApiClient.createParam(map);
        // 发起请求
        apiService.familyRoomMoveDevices(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 请求开始
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel response) {
                        if (response.getCode().equals("200")) {
                            devicesInfo();
                        } else {
                            CustomToast.showCustomToast(mContext, response.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                        // 处理成功响应
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, mContext.getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    //删除设备
    private void devicesDelete() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("familyId", SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId));
        //创建参数列表
        Map<String, Object> params = ApiClient.createParam(map);
        // 发起请求
        apiService.devicesDelete(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 请求开始
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel response) {
                        CustomToast.showCustomToast(mContext, response.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (response.getCode().equals("200")) {
                            Intent mainIntent = new Intent(mContext, HomeActivity.class);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(mainIntent);
                            finish();
                        }
                        // 处理成功响应
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, mContext.getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    //获取 摄像头开关
    private void GetVideoCtrl() {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
        header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "VideoCtrl");

        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(header), ParseJsonUtils.getParamStr(body), "VideoCtrl");
    }

    //设置 摄像头开关
    public void SetVideoCtrl(boolean param) {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());

        header.put("localIndex", 0);
            header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "VideoCtrl");

        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(header), param + "", "VideoCtrl");
    }

    /**
     * Reads from the WifiStatus domain instead of customDomain; the reply fills ssid and the Wi-Fi
     * row.
     */
    private void GetNetStatus() {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());

        header.put("localIndex", 0);
            header.put("resourceCategory", "global");
        header.put("domainIdentifier", "WifiStatus");
        header.put("propIdentifier", "NetStatus");

        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(header), ParseJsonUtils.getParamStr(body), "NetStatus");
    }

    /**
     * The only read whose null data still reaches its case, so that the real-time row can be
     * hidden.
     */
    private void GetRealTime() {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
            header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "RealTime");

        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(header), ParseJsonUtils.getParamStr(body), "RealTime");
    }


    //设置系统复位
    private void SetSystemReset() {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());

        header.put("localIndex", 0);
        if (ApiUtils.isDomesticEnvironment()) {
            header.put("resourceCategory", "global");
        } else {
            if (EzUtils.isSpecialPid(device_model.getDeviceSerial())) {
                header.put("resourceCategory", "global");
            } else {
                header.put("resourceCategory", "PetFeederRes");
            }
        }
        header.put("domainIdentifier", "SystemMaintenance");
        header.put("actionIdentifier", "SystemReset");

        Map<String, Object> body = new HashMap<>();
        body.put("value", null);
        devicesControl(Contacts.deviceOtapAction, "PUT", ParseJsonUtils.getHeadersStr(header), ParseJsonUtils.getParamStr(body), "SystemReset");
    }

    /**
     * Sends an empty string as the body, as GetMealPlan does, instead of a serialised empty map.
     */
    private void GetTimeZoneCompose() {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
            header.put("resourceCategory", "global");
        header.put("domainIdentifier", "TimeMgr");
        header.put("propIdentifier", "TimeZoneCompose");

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(header), "", "TimeZoneCompose");
    }

    //获取 童锁开关
    private void GetKeyLockStatus() {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
            header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "KeyLockStatus");

        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(header), ParseJsonUtils.getParamStr(body), "KeyLockStatus");
    }

    //设置 童锁开关
    private void SetKeyLockStatus(boolean param) {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());

        header.put("localIndex", 0);
            header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "KeyLockStatus");

        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(header), param + "", "KeyLockStatus");
    }

    /**
     * The reply sets OutputSensorSwitch and switch_7.
     */
    private void GetOutputSensorSwitch() {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());

        header.put("localIndex", 0);
            header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "OutputSensorSwitch");

        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(header), ParseJsonUtils.getParamStr(body), "OutputSensorSwitch");
    }

    /**
     * Called only from switch_7's change listener after a touch; the body is "true" or "false".
     */
    private void SetOutputSensorSwitch(boolean param) {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());

        header.put("localIndex", 0);
            header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "OutputSensorSwitch");

        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(header), param + "", "OutputSensorSwitch");
    }

    /**
     * The reply sets BlockSensorSwitch and switch_6.
     */
    private void GetBlockSensorSwitch() {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
            header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "BlockSensorSwitch");

        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(header), ParseJsonUtils.getParamStr(body), "BlockSensorSwitch");
    }

    /**
     * Called only from switch_6's change listener after a touch; the body is "true" or "false".
     */
    private void SetBlockSensorSwitch(boolean param) {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());

        header.put("localIndex", 0);
            header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "BlockSensorSwitch");

        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(header), param + "", "BlockSensorSwitch");
    }

    //获取 夜晚模式
    private void GetNightMode() {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
            header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "NightMode");

        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(header), ParseJsonUtils.getParamStr(body), "NightMode");
    }

    //获取 缺少食物
    private void GetLackFood() {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
            header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "LackFood");

        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(header), ParseJsonUtils.getParamStr(body), "LackFood");
    }

    //获取 干燥剂
    private void GetDesiccant() {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
            header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "Desiccant");

        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(header), ParseJsonUtils.getParamStr(body), "Desiccant");
    }

    //获取 喂食计划
    private void GetMealPlan() {
        Map<String, Object> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("deviceSerial", device_model.getDeviceSerial());
        header.put("localIndex", 0);
            header.put("resourceCategory", "global");
        header.put("domainIdentifier", "customDomain");
        header.put("propIdentifier", "MealPlan");

        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(header), "", "MealPlan");
    }


    /**
     * Wraps the target url, method, header string and body string into one request for the generic
     * control endpoint. propIdentifier is never sent; it only selects which case of the reply
     * handler updates the state.
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("method", method);
        map.put("headers", headers);
        map.put("body", body);
        //创建参数列表
        Map<String, Object> params = ApiClient.createParam(map);
        // 发起请求
        apiService.devicesControl(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 请求开始
                    }

                    @Override
                    public void onSuccess(Map<String, Object> response) {
                        try {
                            // The whole reply is serialised again so that it can be logged and
                            // written to the log file when the code is not "200".
                            Gson gson = new Gson();
                            String jsonString = gson.toJson(response);
                            Log.e("物模型操作", propIdentifier + "--Posts: " + jsonString);
                            Log.e("物模型操作", "method: " + method);
                            Log.e("物模型操作", "headers: " + headers);
                            Log.e("物模型操作", "body: " + body);
                            // The code must be the string "200"; if the key is absent, the
                            // exception is caught below and only logged.
                            if (response.get("code").equals("200")) {
                                Map<String, Object> dataObj = (Map<String, Object>) response.get("data");
                                switch (method) {
                                    case "GET":
                                        // A GET with null data returns without changing anything,
                                        // so earlier values and views stay as they were; RealTime
                                        // is let through so that its row can be hidden.
                                        if (dataObj.get("data") != null || propIdentifier.equals("RealTime")) {
                                            switch (propIdentifier) {
                                                case "VideoCtrl":
                                                    // A non-boolean value keeps the cached state. The
                                                    // flag is cleared before setChecked so the change
                                                    // callback does not write the value back.
                                                    if (dataObj.get("data") instanceof Boolean) {
                                                        CameraOnOffSwitch = (Boolean) dataObj.get("data");
                                                    }
                                                    isTouchSwitch = false;
                                                    mSwitch8.setChecked(CameraOnOffSwitch);
                                                    break;
                                                case "KeyLockStatus":
                                                    if (dataObj.get("data") instanceof Boolean) {
                                                        KeyLockStatusSwitch = (Boolean) dataObj.get("data");
                                                    }
                                                    isTouchSwitch = false;
                                                    mSwitch1.setChecked(KeyLockStatusSwitch);
                                                    break;
                                                case "NightMode":
                                                    // Numbers in these maps arrive as Double, so each
                                                    // Double value is truncated to an int in place
                                                    // before the Integer checks; for example 79200.0
                                                    // becomes 79200.
                                                    Map<String, Object> data6 = (Map<String, Object>) dataObj.get("data");
                                                    for (Map.Entry<String, Object> entry : data6.entrySet()) {
                                                        if (entry.getValue() instanceof Double) {
                                                            // Double 值转换为 Integer
                                                            data6.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                        }
                                                    }
                                                    if (data6.get("StartTimeInt") instanceof Integer) {
                                                        StartTimeInt = (Integer) data6.get("StartTimeInt");
                                                    }
                                                    if (data6.get("EndTimeInt") instanceof Integer) {
                                                        EndTimeInt = (Integer) data6.get("EndTimeInt");
                                                    }
                                                    if (data6.get("Switch") instanceof Boolean) {
                                                        NightModelSwitch = (Boolean) data6.get("Switch");
                                                    }
                                                    Log.e("StartTimeInt", "" + StartTimeInt);
                                                    Log.e("EndTimeInt", "" + EndTimeInt);
                                                    mValue4.setVisibility(NightModelSwitch ? View.VISIBLE : View.GONE);

                                                    String star = Utils.secondsToTimeFormat(StartTimeInt);
                                                    String end = Utils.secondsToTimeFormat(EndTimeInt);
                                                    // A start of 79200 and an end of 25200 give a start
                                                    // greater than the end, so the next-day text is
                                                    // placed before the end time; equal values are
                                                    // treated the same way.
                                                    if (StartTimeInt >= EndTimeInt) {
                                                        mValue4.setText(star + "-" + getString(R.string.common_text_theNextDay) + end);
                                                    } else {
                                                        mValue4.setText(star + "-" + end);
                                                    }
                                                    break;
                                                case "LackFood":
                                                    if ( dataObj.get("data") instanceof Boolean) {
                                                        LackFood = (Boolean) dataObj.get("data");
                                                    }
                                                    mValue1.setText(LackFood ? getText(R.string.common_text_notEnough) : getText(R.string.common_text_enough));
                                                    break;
                                                case "Desiccant":
                                                    Map<String, Object> data3 = (Map<String, Object>) dataObj.get("data");
                                                    for (Map.Entry<String, Object> entry : data3.entrySet()) {
                                                        if (entry.getValue() instanceof Double) {
                                                            // Double 值转换为 Integer
                                                            data3.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                        }
                                                    }
                                                    // The value was already converted to Integer by the
                                                    // loop above, and is then formatted into the
                                                    // remaining-days pattern.
                                                    RemainingDays = (Integer) data3.get("RemainingDays");
                                                    String remain = String.format(getString(R.string.common_text_xDays), RemainingDays);
                                                    mValue2.setText(remain);
                                                    break;
                                                case "MealPlan":
                                                    // Null or non-list data gives an empty plan list; a
                                                    // list has its null and empty strings removed before
                                                    // it is turned into plan models.
                                                    MealPlanList = new ArrayList<>();
                                                    if (dataObj.get("data") == null) {
                                                        MealPlanList = new ArrayList<>();
                                                    } else if (dataObj.get("data") instanceof List) {
                                                        MealPlanList = (List<String>) dataObj.get("data");
                                                        MealPlanList.removeIf(s -> {
                                                            return s == null || s.isEmpty();
                                                        });
                                                    }
                                                    list = ModelUtils.createPlanList(MealPlanList, new ArrayList<>());
                                                    nextMeal = ModelUtils.getVFNextMealTime(mContext, list);
                                                    // A type of 0 gives the full line of label, date,
                                                    // time and portion count, for example num 2 followed
                                                    // by the copies text. Any other type shows timeStr
                                                    // alone.
                                                    if ((Integer) nextMeal.get("type") == 0) {
                                                        String str = getString(R.string.petFeeder_VF20_nextFeed);
                                                        String result = str + " " + (String) nextMeal.get("dateStr") + " " + (String) nextMeal.get("timeStr") + " " + ((Integer) nextMeal.get("num")).intValue() + getString(R.string.common_text_xCopies);
                                                        mValue3.setText(result);
                                                    } else {
                                                        mValue3.setText((String) nextMeal.get("timeStr"));
                                                    }
                                                    break;
                                                case "OutputSensorSwitch":
                                                    if (dataObj.get("data") instanceof Boolean) {
                                                        OutputSensorSwitch = (Boolean) dataObj.get("data");
                                                    }
                                                    isTouchSwitch = false;
                                                    mSwitch7.setChecked(OutputSensorSwitch);
                                                    break;
                                                case "BlockSensorSwitch":
                                                    if (dataObj.get("data") instanceof Boolean) {
                                                        BlockSensorSwitch = (Boolean) dataObj.get("data");
                                                    }
                                                    isTouchSwitch = false;
                                                    mSwitch6.setChecked(BlockSensorSwitch);
                                                    break;
                                                case "NetStatus":
                                                    if (dataObj.get("data") != null) {
                                                        Map<String, Object> data1 = (Map<String, Object>) dataObj.get("data");
                                                        // A non-string ssid leaves the previous value, which
                                                        // is shown again.
                                                        if (data1.get("ssid") instanceof String) {
                                                            ssid = (String) data1.get("ssid");
                                                        }
                                                        tvValueWifi.setText(ssid);
                                                    }
                                                    break;
                                                case "TimeZoneCompose":
                                                    if (dataObj.get("data") != null) {
                                                        Map<String, Object> data2 = (Map<String, Object>) dataObj.get("data");
                                                        for (Map.Entry<String, Object> entry : data2.entrySet()) {
                                                            if (entry.getValue() instanceof Double) {
                                                                // Double 值转换为 Integer
                                                                data2.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                            }
                                                        }
                                                        if (data2.get("dateStyle") instanceof String) {
                                                            dateStyle = (String) data2.get("dateStyle");
                                                        }
                                                        if (data2.get("timeZone") instanceof String) {
                                                            timeZone = (String) data2.get("timeZone");
                                                        }
                                                        // After the conversion above tzCode is an Integer,
                                                        // so this check passes for any numeric tzCode.
                                                        if (data2.get("tzCode") instanceof Integer) {
                                                            tzCode = (int) data2.get("tzCode");
                                                        }
                                                        tvValueTimeZone.setText(timeZone);
                                                    }
                                                    break;
                                                case "RealTime":
                                                    if (dataObj.get("data") != null) {
                                                        // The RealTime data is shown as text, and both the
                                                        // row and its notice become visible.
                                                        String data7 = (String) dataObj.get("data");
                                                        mTvRealTimeValue.setText(data7);
                                                        mLinearRealTime.setVisibility(View.VISIBLE);
                                                        mTimeViewNotice.setVisibility(View.VISIBLE);
                                                    } else {
                                                        mLinearRealTime.setVisibility(View.GONE);
                                                        mTimeViewNotice.setVisibility(View.GONE);
                                                    }
                                                    break;
                                            }
                                        } else {
                                            return;
                                        }
                                        break;
                                    // Only a camera write is confirmed by reading VideoCtrl again;
                                    // the other switches keep the state the user set once the
                                    // write succeeds.
                                    case "PUT":
                                        Map<String, Object> meta = (Map<String, Object>) dataObj.get("meta");
                                        switch (propIdentifier) {
                                            case "VideoCtrl":
                                                GetVideoCtrl();
                                                break;
                                        }
                                        break;
                                }
                            } else {
                                // A non-200 reply shows the server message and logs the headers
                                // and reply to the log file; a failed write also restores the
                                // switch.
                                CustomToast.showCustomToast(mContext, response.get("msg") + "", Gravity.CENTER, 0, 0, 0);
                                Common.saveLogToFile("喂食器物模型headers:" + headers);
                                Common.saveLogToFile("喂食器物模型res:" + jsonString);
                                if (method.equals("PUT")) {
                                    revertSwitch(propIdentifier, body);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Common.saveLogToFile("VF20物模型设置异常捕获:" + e.getMessage());
                        }

                        // 处理成功响应
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理请求失败
                        CustomToast.showCustomToast(mContext, mContext.getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                        // On a network failure a write restores its switch, while a failed read
                        // leaves the current values unchanged.
                        if (method.equals("PUT")) {
                            revertSwitch(propIdentifier, body);
                        }
                    }
                });
    }

    /**
     * The body sent by the Set methods is "true" or "false", so negating its parsed value gives
     * the state before the touch. For example turning the key lock on sends "true", and on failure
     * switch_1 is set back to false. The flag is cleared first so the change causes no write, and
     * identifiers with no case, such as SystemReset, change nothing else.
     */
    private void revertSwitch(String propIdentifier, String body) {
        boolean previous = !Boolean.parseBoolean(body);
        isTouchSwitch = false;
        switch (propIdentifier) {
            case "VideoCtrl":
                CameraOnOffSwitch = previous;
                mSwitch8.setChecked(previous);
                break;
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

    /**
     * Fetches the online status and then starts getMemberType on any successful reply, even one
     * with a non-200 code. A status of 1 clears the stored feeder meal plan preference.
     */
    private void devicesStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        //创建参数列表
        Map<String, Object> params = ApiClient.createParam(map);
        // 发起请求
        apiService.devicesStatus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceStatusModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 请求开始
                    }

                    @Override
                    public void onSuccess(DeviceStatusModel response) {
                        getMemberType();
                        if (response.getCode().equals("200")) {
                            status = response.getData().getStatus();
                            if (status == 1) {
                                SharedPreferencesUtils.setStringValue(StaticDataUtils.feederMealPlan, "");
                            }
                        } else {
                            CustomToast.showCustomToast(mContext, response.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                        // 处理成功响应
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理请求失败
                        CustomToast.showCustomToast(mContext, mContext.getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Shows the version of any module whose name ends with "_1"; if several match, the last one
     * wins, and if none match the text stays as it was.
     */
    private void devicesUpgradeModulesInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        //创建参数列表
        Map<String, Object> params = ApiClient.createParam(map);
        // 发起请求
        apiService.devicesUpgradeModulesInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesUpgradeModulesModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 请求开始
                    }

                    @Override
                    public void onSuccess(DevicesUpgradeModulesModel response) {
                        if (response.getCode().equals("200")) {
                            List<DevicesUpgradeModulesModel.DataDTO.ListDTO> list = response.getData().getList();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getModule().endsWith("_1")) {
                                    mValueVersion.setText(list.get(i).getVersion());
                                }
                            }
                        }
                        // 处理成功响应
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理请求失败
                        CustomToast.showCustomToast(mContext, mContext.getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Member type 2 removes permission and any other type grants it. The four switches become
     * clickable only when the device is online and permission is held, which blocks touches on
     * them otherwise.
     */
    private void getMemberType() {
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", device_model.getFamilyId());
        //创建参数列表
        Map<String, Object> params = ApiClient.createParam(map);
        // 发起请求
        apiService.memberType(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MemberTypeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 请求开始
                    }

                    @Override
                    public void onSuccess(MemberTypeModel response) {
                        if (response.getCode().equals("200")) {

                            if (response.getData().getMemberType() != 2) {
                                isHavePermission = true;
                            } else {
                                isHavePermission = false;
                            }
                            if (status != 0 && isHavePermission) {
                                mSwitch1.setClickable(true);
                                mSwitch6.setClickable(true);
                                mSwitch7.setClickable(true);
                                mSwitch8.setClickable(true);
                            } else {
                                mSwitch1.setClickable(false);
                                mSwitch6.setClickable(false);
                                mSwitch7.setClickable(false);
                                mSwitch8.setClickable(false);
                            }
                            // 处理成功响应
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理请求失败
                        CustomToast.showCustomToast(mContext, mContext.getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Layout resource handed to BaseActivity through this override; the ButterKnife bindings in
     * initUI look up their views in it.
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_vf_feeder_set;
    }
}
