/*
 * Settings screen for one cat litter box device. It reads the device record from the launching
 * intent, binds its views, and on every resume fires a batch of reads that fill its fields and
 * rows. Most device settings are read and written through devicesControl, which sends a property
 * or action request and then branches on the HTTP method and the property name. Each branch
 * updates the matching field, redraws a view or starts a follow-up read. Dialogs let the user pick
 * new values, usually into a draft field that is sent on confirm. Push messages arriving over
 * EventBus while the screen is started update the same fields, and the status and isHavePermission
 * fields decide which controls react.
 */
package com.brirolio.view.devicedetail.catlitterbox;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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
import com.brirolio.model.DevicesCatLitterModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.DevicesUpgradeModulesModel;
import com.brirolio.model.DevicesWeightToleranceModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.MemberTypeModel;
import com.brirolio.model.MessageEvent;
import com.brirolio.model.PlanListModel;
import com.brirolio.model.RoomListModel;
import com.brirolio.model.devicesControlCustomListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.CommonSelectAdapter;
import com.brirolio.view.common.PdfActivity;
import com.brirolio.view.common.TimeZoneActivity;
import com.brirolio.view.device.DeviceManualConnectionActivity;
import com.brirolio.view.devicedetail.DeviceCatLitterBoxShovelPlanListActivity;
import com.brirolio.view.devicedetail.DeviceCatitterBoxLitterTypeSetActivity;
import com.brirolio.view.devicedetail.DeviceMaintenanceActivity;
import com.brirolio.view.devicedetail.DeviceNightModelActivity;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.view.update.VersionListActivity;
import com.brirolio.view.usageGuide.DeviceUsageGuideListActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.DeviceBannerHolderView;
import com.brirolio.widget.RulerWeightToleranceView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the ruler's value callback so the weight tolerance dialog can report the selected
 * tick index into num. The activity itself is also the Context handed to every dialog, toast and
 * intent built here.
 */
public class DeviceCatLitterBoxSetActivity extends BaseActivity implements RulerWeightToleranceView.OnValueSelectedListener {

    /**
     * Every field annotated with BindView stays null until ButterKnife.bind runs in initUI.
     * Nothing that touches these views can therefore run before the first onResume, and request
     * callbacks rely on that order.
     */
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.bannerView)
    ConvenientBanner mBannerView;

    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;

    @BindView(R.id.action_use_help)
    LinearLayout actionUseHelp;
    @BindView(R.id.linear_real_time)
    LinearLayout mLinearRealTime;
    @BindView(R.id.tv_real_time_value)
    TextView mTvRealTimeValue;

    /**
     * Auto shovel switch. Its touch and checked listeners send SetAutoShovel, while AutoShovel
     * read replies and pushes set its checked state without sending anything back.
     */
    @BindView(R.id.action_5_value)
    Switch mAction5Value;
    @BindView(R.id.action_5_des)
    TextView mAction5Des;
    @BindView(R.id.action_5_view)
    View mAction5View;
    /**
     * Shows the auto shovel delay. The mode names are added for 30 and 60 minutes, and any other
     * minute count shows the plain minute text.
     */
    @BindView(R.id.value_6)
    TextView mValue6;
    @BindView(R.id.action_6)
    LinearLayout mAction6;
    @BindView(R.id.action_8)
    LinearLayout mAction8;
    @BindView(R.id.action_10)
    RelativeLayout mAction10;
    @BindView(R.id.action_18)
    RelativeLayout mAction18;
    @BindView(R.id.night_model_time)
    TextView mNightModelTime;

    @BindView(R.id.value_version)
    TextView mValueVersion;
    /**
     * Date and time of the next scheduled shovel run, written by devicesControlCustom from the
     * nextPlan map.
     */
    @BindView(R.id.value_8)
    TextView mValue8;
    /**
     * Open or close label for the shovel plan, chosen by the plan type that devicesControlCustom
     * reads from nextPlan.
     */
    @BindView(R.id.value_7)
    TextView mValue7;
    /**
     * Sand replenishment mode label, automatic or manual, drawn from AutomaticSandAddingSwitch by
     * the GET reply and by pushes.
     */
    @BindView(R.id.value_9)
    TextView mValue9;
    /**
     * Sand replenishment sensitivity label, rendered by updateValueView from
     * ThresholdAddLitterData.
     */
    @BindView(R.id.value_10)
    TextView mValue10;
    /**
     * Litter name from devicesCatLitterInfo. It keeps its previous text when the reply carries an
     * empty name or a code other than 200.
     */
    @BindView(R.id.value_11)
    TextView mValue11;
    /**
     * Automatic burial switch, mirrored in AutomaticBurialSwitch.
     */
    @BindView(R.id.value_12)
    Switch mValue12;
    /**
     * Kitten protection switch. Turning it on goes through a confirmation dialog before anything
     * is sent, while turning it off is sent at once.
     */
    @BindView(R.id.value_13)
    Switch mValue13;
    /**
     * Child lock switch, mirrored in ChildLockSwitch.
     */
    @BindView(R.id.value_14)
    Switch mValue14;
    /**
     * Label for LanguageData, which is the value edited in the full box monitoring dialog.
     */
    @BindView(R.id.value_15)
    TextView mValue15;
    /**
     * Label for DeviceModelData, the pet proximity level, written by showDeviceMode.
     */
    @BindView(R.id.value_16)
    TextView mValue16;
    /**
     * Delete button, made visible only when devicesInfo reports admin equal to 1.
     */
    @BindView(R.id.delete_btn)
    TextView mDeleteBtn;
    @BindView(R.id.tv_camera1)
    TextView mTvCamera1;
    @BindView(R.id.linear_camera1)
    LinearLayout mLinearCamera1;
    /**
     * Weight tolerance in grams, set by the info reply and by a successful update.
     */
    @BindView(R.id.value_tolerance)
    TextView mValueTolerance;
    @BindView(R.id.time_view_notice)
    TextView mTimeViewNotice;

    @BindView(R.id.value_wifi)
    TextView tvValueWifi;

    @BindView(R.id.value_change_unit)
    TextView tvValueChangeUnit;
    @BindView(R.id.value_time_zone)
    TextView tvValueTimeZone;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * The activity itself, used as the Context for dialogs, toasts, intents and the clipboard
     * service.
     */
    private Context mContext = this;
    /**
     * One service instance serves every request on this screen. Each request subscribes on the io
     * scheduler and observes on the main thread, so every callback below may touch views directly.
     */
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Shared snap helper, handed to RulerWeightToleranceView.initRuler each time the weight dialog
     * opens.
     */
    private LinearSnapHelper snapHelper = new LinearSnapHelper();
    /**
     * Rooms of the device's family, replaced by getList and offered in the room picker. Until that
     * reply arrives, the picker receives the initial empty list.
     */
    private List<RoomListModel.DataDTO.ListDTO> roomList = new ArrayList<>();
    /**
     * Replaced in initData by the serializable intent extra. Every request reads the serial, the
     * family id or the category from it, so it must be set before initApi runs.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();

    /**
     * Banner pages. Index 0 is the device itself, and index 1, when present, is a page built from
     * the first bound camera; the dots and paging follow this size.
     */
    private List<DeviceInfoModel.DataDTO> deviceInfoList = new ArrayList<>();
    /**
     * Cameras listed in the unbind dialog. That dialog's adapter toggles the select flag on these
     * same objects, so selections persist until devicesInfo replaces the list.
     */
    private List<DeviceInfoModel.DataDTO.CameraListDTO> cameraList = new ArrayList<>();

    /**
     * Name sent by devicesUpdateName. The rename dialog writes the typed name here before the
     * request is built, and devicesInfo overwrites it with the server's name.
     */
    private String DeviceName = "";
    /**
     * Room of the device within its family, taken from devicesInfo and sent as the old room when
     * the device is moved.
     */
    private int FamilyRoomId = 0;

    // 猫沙盆
    private boolean AutoShovelSwitch = false;
    /**
     * Delay in minutes that goes with AutoShovelSwitch in every SetAutoShovel call. The picker
     * offers 1 to 60, and the field starts at 30 until the first read replaces it.
     */
    private int AutoShovelTime = 30;

    /**
     * Shovel plans built by ModelUtils.createPlanList from the device plan strings and the
     * server's custom list.
     */
    private List<PlanListModel> list = new ArrayList<>();
    /**
     * Plan strings read from the device, with null and empty entries removed before they are
     * merged.
     */
    private List<String> ShovelPlanList = new ArrayList<>();
    /**
     * Result of ModelUtils.getNextShovelTime. devicesControlCustom reads its type, dateStr and
     * timeStr keys.
     */
    private Map<String, Object> nextPlan = new HashMap<>();

    private boolean AutomaticSandAddingSwitch = false; // 自动补沙开关
    /**
     * Device value last read or confirmed. updateValueView names 20, 10, 0, -10, -20 and -30, and
     * prints any other value as a number.
     */
    private int ThresholdAddLitterData = 0; // 加沙灵敏度初始值
    /**
     * Value sent by SetThresholdAddLitter. It mirrors ThresholdAddLitterData after each read or
     * confirmed selection.
     */
    private int CurThresholdAddLitterData = 0; // 加沙灵敏度选择值

    /**
     * These three mirror the device. They are updated by GET replies, by pushes and by the user's
     * own switch toggles before the write is sent.
     */
    private boolean AutomaticBurialSwitch = false; // 自动掩埋
    private boolean KittenProtectionSwitch = false; // 幼猫保护
    private boolean ChildLockSwitch = false; // 儿童锁

    /**
     * Unlike the other pairs, a tap in the proximity dialog writes both this field and
     * CurDeviceModelData. An abandoned choice is therefore not rolled back when that dialog is
     * closed.
     */
    private int DeviceModelData = 0; // 起初值
    private int CurDeviceModelData = 0; // 选择值

    /**
     * Holds the full box monitoring level, 0 to 3, which is read and written under the property
     * name Language. CurLanguageData is its draft while the dialog is open.
     */
    private int LanguageData = 0; // 起初值
    private int CurLanguageData = 0; // 选择值

    /**
     * Set by a permitted touch and cleared by the next checked change made while that switch is
     * pressed. It separates user toggles
     * from programmatic ones.
     */
    private boolean isTouchSwitch = false;
    /**
     * Manual link from devicesInfo, handed to PdfActivity as the url extra.
     */
    private String faqUrl = "";

    /**
     * Online state from devicesStatus, where 0 is treated as offline. It stays 0 until the first
     * status reply, so guarded clicks are refused with the network toast until then.
     */
    private int status = 0;
    /**
     * Starts from the intent extra on each resume and is then overwritten by getMemberType once
     * the family membership is known.
     */
    private boolean isHavePermission = false;

    /**
     * Tick index of the weight ruler. The sent weight is num times 5 grams, so 7 ticks send 35.
     */
    private int num = 0;
    /**
     * Loading dialog created in initUI. SetAutoShovel shows it, and every devicesControl reply or
     * error cancels it.
     */
    private Dialog dialog;
    /**
     * Current app language code. JP hides the usage help row, its divider and the weight tolerance
     * row.
     */
    private String language;

    // 设备时区与时间格式
    private String dateStyle = "";
    /**
     * Time zone fields parsed from the TimeZoneCompose reply. tzCode is passed on to
     * TimeZoneActivity, and timeZone is shown as text.
     */
    private String timeZone = "";
    private int tzCode = 0;
    /**
     * Last Wi-Fi name read from NetStatus. A reply without a string ssid leaves the previous value
     * on screen.
     */
    private String ssid = "";
    private int timesSystem = 0; // 0: 24小时制, 1: 12小时制
    /**
     * Draft of the time format while its picker is open. It is committed to timesSystem only on
     * confirm and reset to timesSystem on close or cancel.
     */
    private int selectTimeSystem = 0; // 临时选择的时间系统


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_cat_litter_box_camera_set;
    }

    @Override
    protected void initData() {
        // initData runs from onResume, so the device record and the permission flag are reloaded
        // from the intent every time the screen resumes. The extra must be present, because its
        // name is read straight away.
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        isHavePermission = getIntent().getBooleanExtra("isHavePermission", false);
        DeviceName = device_model.getDeviceName();
    }

    /**
     * Gate for actions that need the device online. It shows the configure network toast and
     * returns false when status is 0.
     */
    private boolean isDeviceStatus() {
        if (status == 0) {
            CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_title_configureNetwork), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    /**
     * Gate for actions that need family permission. It toasts and returns false when the flag is
     * off.
     */
    private boolean isHavePermissionAction() {
        if (!isHavePermission) {
            CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    /**
     * Redraws the two numeric labels from LanguageData and ThresholdAddLitterData. It runs after
     * either GET and after every PUT reply. For example, a threshold of 15 matches no case and is
     * printed as 15.
     */
    private void updateValueView() {
        switch (LanguageData) {
            case 0:
                // 低分值
                mValue15.setText(getString(R.string.catLitterBox_text_less));
                break;
            case 1:
                // 默认
                mValue15.setText(getString(R.string.common_text_default));
                break;
            case 2:
                // 高分值2
                mValue15.setText(getString(R.string.catLitterBox_text_highEndTwo));
                break;
            case 3:
                // 高分值3
                mValue15.setText(getString(R.string.catLitterBox_text_highEndThree));
                break;
            default:
                mValue15.setText("" + LanguageData);
                break;
        }
        // Uses the same scheme as the sensitivity dialog: 20, 10, 0, -10, -20 and -30 have names.
        switch (ThresholdAddLitterData) {
            case 20:
                // 高
                mValue10.setText(getString(R.string.catLitterBox_text_high));
                break;
            case 10:
                // 较高
                mValue10.setText(getString(R.string.initialSetup_text_higher));
                break;
            case 0:
                // 默认
                mValue10.setText(getString(R.string.common_text_default));
                break;
            case -10:
                // 较低
                mValue10.setText(getString(R.string.common_text_lower));
                break;
            case -20:
                // 低
                mValue10.setText(getString(R.string.common_text_low));
                break;
            case -30:
                // 最低
                mValue10.setText(getString(R.string.common_text_maxlow));
                break;
            default:
                // 自定义
                mValue10.setText("" + ThresholdAddLitterData);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is guarded because onStart can run repeatedly. Pushes are received only
        // between onStart and onStop; changes made while the screen is stopped are picked up by
        // the reads fired on the next resume.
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

    /**
     * Runs on every resume, so the views are rebound and the listeners and loading dialog are
     * created again each time.
     */
    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.catLitterBox_title_setUp));
        mRightText.setText(getText(R.string.catLitterBox_text_unbind));

        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);

        Utils.setAndroidNativeLightStatusBar(this, true);

        // Each touch listener returns false, so the switch still processes the touch itself and
        // the listener only decides whether isTouchSwitch is raised. While kitten protection is
        // on, the auto shovel switch refuses with its own toast before the permission check runs.
        mAction5Value.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (KittenProtectionSwitch) {
                    CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_text_disabledWhileInKittenMode), Gravity.CENTER, 0, 0, 0);
                    return false;
                } else if (!isHavePermissionAction()) {
                    return false;
                }
                isTouchSwitch = true;
                return false;
            }
        });
        mValue12.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isHavePermissionAction()) {
                    return false;
                }
                isTouchSwitch = true;
                return false;
            }
        });

        mValue13.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isHavePermissionAction()) {
                    return false;
                }
                isTouchSwitch = true;
                return false;
            }
        });

        mValue14.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isHavePermissionAction()) {
                    return false;
                }
                isTouchSwitch = true;
                return false;
            }
        });

        // Both conditions are required so that setChecked calls from read replies and pushes,
        // where the button is not pressed, never send a write back to the device. The flag is
        // cleared before sending, so one touch yields one write.
        mAction5Value.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouchSwitch && buttonView.isPressed()) {
                    AutoShovelSwitch = isChecked;
                    isTouchSwitch = false;
                    SetAutoShovel(AutoShovelSwitch, AutoShovelTime);
                }
            }
        });

        mValue12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouchSwitch && buttonView.isPressed()) {
                    AutomaticBurialSwitch = isChecked;
                    isTouchSwitch = false;
                    SetAutomaticBurial(AutomaticBurialSwitch);
                }
            }
        });

        // Turning kitten protection on is not sent here; the confirmation dialog either sends it
        // or resets the switch. Turning it off updates the field and is sent immediately.
        mValue13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouchSwitch && buttonView.isPressed()) {
                    isTouchSwitch = false;
                    if (isChecked) {
                        showKittenProtectionActionNoticeView();
                    } else {
                        KittenProtectionSwitch = false;
                        SetKittenProtection(false);
                    }
                }
            }
        });
        mValue14.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouchSwitch && buttonView.isPressed()) {
                    isTouchSwitch = false;
                    ChildLockSwitch = isChecked;
                    SetChildLock(ChildLockSwitch);
                }
            }
        });
        // 加载对话框
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));

        // The language check runs on each resume, so a change of app language takes effect the
        // next time the screen is shown.
        language = LanguageUtils.getCurLanguage().get("language");
        if (language.equals("JP")) {
            actionUseHelp.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            mAction18.setVisibility(View.GONE);
        } else {
            actionUseHelp.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            mAction18.setVisibility(View.VISIBLE);
        }

        // 读取保存的时间系统设置并更新UI
        timesSystem = SharedPreferencesUtils.getIntValue(StaticDataUtils.timesCatLitterBox);
        // The value is read from the litter box preference key. 0 shows the 24-hour label, and any
        // other stored value shows the 12-hour label.
        tvValueChangeUnit.setText(timesSystem == 0 ? getString(R.string.personCenter_label_24) : getString(R.string.personCenter_label_12));

    }

    /** Shows DeviceModelData, the pet-proximity sensitivity, with labels for 0 to 3 and the raw number otherwise. */
    private void showDeviceMode() {
        switch (DeviceModelData) {
            case 0:
                mValue16.setText(getString(R.string.catLitterBox_text_close));
                break;
            case 1:
                mValue16.setText(getString(R.string.catLitterBox_text_lowEnd));
                break;
            case 2:
                mValue16.setText(getString(R.string.common_text_default));
                break;
            case 3:
                mValue16.setText(getString(R.string.catLitterBox_text_highGrade));
                break;
            default:
                mValue16.setText("" + DeviceModelData);
                break;
        }
    }

    /**
     * The requests are fired together with no ordering between them, and their replies arrive in
     * any order on the main thread. Two chains exist: the status reply starts getMemberType, and
     * the ShovelPlan reply starts devicesControlCustom.
     */
    private void initApi() {
        devicesStatus();
        getList();
        devicesCatLitterInfo();
        GetAutoShovel();
        GetShovelPlan();
        GetAutomaticBurial();
        GetKittenProtection();
        GetAutomaticSandAddingSwitch();
        GetThresholdAddLitter();
        GetChildLock();
        GetDeviceMode();
        GetLanguage();
        GetNightMode();
        devicesInfo();
        devicesUpgradeModulesInfo();
        devicesWeightToleranceInfo();
        GetNetStatus();
        GetRealTime();
        GetTimeZoneCompose();
    }

    @Override
    protected void onResume() {
        // The order matters, because initApi reads device_model set by initData and uses the views
        // and loading dialog set up by initUI. Since this runs on every resume, returning from the
        // plan, night mode, time zone, litter or version screens reloads every value shown here.
        initData();
        initUI();
        initApi();
        super.onResume();
    }


    // 选择要解绑的摄像头
    private void showUnbindDialog() {
        // Camera picker for unbinding. The rows are cameraList, a tap marks one item selected, and
        // submit opens the confirmation dialog. The request that confirmation sends carries the
        // device serial and the family id.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_unbind_device_view, null);
        centerDialog.setContentView(view);
        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);
        TextView mCancelBtn = view.findViewById(R.id.cancel_btn);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);

        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // A new adapter is built over the current cameraList each time the dialog opens, so it
        // reflects the last devicesInfo reply.
        deviceUnbindAdapter = new DeviceUnbindAdapter(R.layout.item_device_unbind_view, cameraList);
        mRecyclerView.setAdapter(deviceUnbindAdapter);

        // 设置RecyclerView的高度
        setRecyclerViewHeightBasedOnItems(mRecyclerView, cameraList.size());

        deviceUnbindAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every flag is cleared before the tapped row is set, then the
                // whole list is redrawn.
                for (int i = 0; i < cameraList.size(); i++) {
                    cameraList.get(i).setSelect(false);
                }
                cameraList.get(position).setSelect(true);
                deviceUnbindAdapter.notifyDataSetChanged();
            }
        });

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker closes first, and then the confirmation dialog opens.
                centerDialog.cancel();
                showUnbindDevice();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    // 解绑设备
    private void showUnbindDevice() {
        // Confirmation for unbinding. Only the submit button calls bindCancel, and a successful
        // reply reloads devicesInfo.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_common, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        TextView mTextStr = view.findViewById(R.id.text_str);
        TextView mCancelBtn = view.findViewById(R.id.cancel_btn);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);

        mCancelBtn.setText(getString(R.string.catLitterBox_text_unboundForTheTimeBeing));
        mSubmitBtn.setText(getString(R.string.catLitterBox_text_confirmUnbinding));
        mTitleName.setText(getString(R.string.petCamera_text_bind_content3));
        mTextStr.setText(getString(R.string.petCamera_text_bind_content4));
        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindCancel();
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();

    }


    // 解绑列表
    private DeviceUnbindAdapter deviceUnbindAdapter;

    // 设置RecyclerView的高度
    private void setRecyclerViewHeightBasedOnItems(RecyclerView recyclerView, int itemCount) {
        // Sizes the list to fit its rows, capped at 53 percent of the screen height. Example: a
        // screen 2000 px high at density 3 gives rows of 246 px, so 3 rows need 738 px and get
        // 738, while 5 rows need 1230 px and are capped at 1060. With no rows the height is 0.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int maxRecyclerViewHeight = (int) (screenHeight * 0.53); // RecyclerView最大高度为屏幕高度的53%
        int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82, getResources().getDisplayMetrics());
        int totalHeight = itemHeight * itemCount;
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // 取RecyclerView总高度和最大高度中的较小值
        layoutParams.height = Math.min(totalHeight, maxRecyclerViewHeight);
        recyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Picker for how long after the cat leaves the shovel runs. Index 0 to 59 stands for 1 to 60
     * minutes, and confirm sends the current switch state with AutoShovelTime.
     */
    private void showCatsToCleanNum() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_picker_action_view_one, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);

        NumberPicker textPicker = view.findViewById(R.id.text_picker);
        hideNumberPickerDivider(textPicker);

        mSubmitBtn.setText(getString(R.string.common_button_confirm));
        mTitleName.setText(getString(R.string.catLitterBox_title_howLongDoesItTakeForCatsToClean));
        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetAutoShovel(AutoShovelSwitch, AutoShovelTime);
                centerDialog.cancel();
            }
        });

        // 设置值范围从1到60
        String[] values = new String[60];
        // Index i is labelled with minute i + 1, and 30 and 60 also carry the default and soft
        // stool mode names.
        for (int i = 0; i < 60; i++) {
            int value = i + 1;
            if (value == 30) {
                values[i] = getString(R.string.common_text_defaultMode) + "（" + value + getString(R.string.common_text_Minute) + ")";
            } else if (value == 60) {
                values[i] = getString(R.string.common_text_softStoolModel) + "（" + value + getString(R.string.common_text_Minute) + ")";
            } else {
                values[i] = value + getString(R.string.common_text_Minute);
            }
        }

        textPicker.setMinValue(0);
        textPicker.setMaxValue(values.length - 1);
        textPicker.setDisplayedValues(values);

        // 设置默认值
        textPicker.setValue(AutoShovelTime - 1); // 减1是因为数组索引从0开始

        // 监听选中项的变化
        textPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // Extracts every digit of the label to get the minute, so the labels must carry no
            // digits besides the minute count. Example: index 44 is labelled 45 plus the minute
            // unit, which gives 45. The field changes as the wheel moves, so closing without
            // confirm keeps the scrolled value until the next AutoShovel read.
            AutoShovelTime = Integer.parseInt(values[newVal].replaceAll("[^0-9]", ""));
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    // 隐藏 NumberPicker 的分割线
    private void hideNumberPickerDivider(NumberPicker picker) {
        try {
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if ("mSelectionDivider".equals(pf.getName())) {
                    pf.setAccessible(true);
                    pf.set(picker, null);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every listed view id is routed here by ButterKnife once bind has run.
     */
    @OnClick({R.id.left_botton, R.id.right_text, R.id.action_6, R.id.action_7, R.id.action_9, R.id.action_10, R.id.action_11,
            R.id.action_13, R.id.action_15, R.id.action_16, R.id.action_17, R.id.baby_cat_protection_notice, R.id.action_version,
            R.id.delete_btn, R.id.action_electron, R.id.action_18, R.id.time_zone_lv, R.id.change_unit_lv, R.id.wifi_lv,
            R.id.action_use_help, R.id.system_reset_ll})
    void click(View view) {
        // Repeated taps within the fast click window are dropped before any other check.
        if (Utils.isFastClick())
            return;
        // Back, usage help, manual and delete work offline and without permission. All other ids
        // need both permission and an online status, checked in that order, so a user without
        // permission sees the permission toast even when the device is offline.
        if (view.getId() != R.id.left_botton && view.getId() != R.id.action_use_help && view.getId() != R.id.action_electron && view.getId() != R.id.delete_btn) {
            if (!isHavePermissionAction()) {
                return;
            }
            if (!isDeviceStatus()) {
                return;
            }
        }
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.right_text:
                showUnbindDialog();
                break;
            case R.id.delete_btn:
                CommonDialog.showConfirmDialog(this, new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Deleting runs only after the shared confirmation dialog's confirm.
                        devicesDelete();
                    }
                });
                break;
            case R.id.action_electron:
                // Opens the manual using faqUrl from the last devicesInfo reply.
                Intent intent2 = new Intent(mContext, PdfActivity.class);
                intent2.putExtra("url", faqUrl);
                startActivity(intent2);
                break;
            case R.id.action_use_help:
                Intent intent1 = new Intent(mContext, DeviceUsageGuideListActivity.class);
                intent1.putExtra("categ", device_model.getCateg());
                intent1.putExtra("devicesModelId", "" + device_model.getDevicesModelId());
                intent1.putExtra("devicesProductId", "" + device_model.getDevicesProductId());
                startActivity(intent1);
                break;
            case R.id.baby_cat_protection_notice:  // 幼猫保护
                showKittenProtectionNoticeView();
                break;
            case R.id.action_6: // 猫离开后多久铲沙
                showCatsToCleanNum();
                break;
            case R.id.action_7:  // 定时铲沙计划
                // The plan screen is blocked while kitten protection is on, matching the auto
                // shovel switch guard.
                if (KittenProtectionSwitch) {
                    CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_text_disabledWhileInKittenMode), Gravity.CENTER, 0, 0, 0);
                    return;
                }
                Intent intent6 = new Intent(mContext, DeviceCatLitterBoxShovelPlanListActivity.class);
                intent6.putExtra("device_model", device_model);
                startActivity(intent6);
                break;
            case R.id.action_9: // 补沙模式
                showSandReplenishmentModeDialog();
                break;
            case R.id.action_10: // 补沙灵敏度
                showSensitivityDialog();
                break;
            case R.id.action_11: // 猫砂信息设置
                Intent intent11 = new Intent(mContext, DeviceCatitterBoxLitterTypeSetActivity.class);
                intent11.putExtra("device_model", device_model);
                startActivity(intent11);
                break;
            case R.id.wifi_lv:  // 手动设置 WiFi

                Intent intent = new Intent(mContext, DeviceManualConnectionActivity.class);
                intent.putExtra("categ", device_model.getCateg());
                intent.putExtra("devicesSeriesId", device_model.getDevicesSeriesId());
                startActivity(intent);
                break;
            case R.id.time_zone_lv: // Timezone设置
                Intent intent5 = new Intent(mContext, TimeZoneActivity.class);
                intent5.putExtra("device_model", device_model);
                // tzCode from the last TimeZoneCompose read is passed on with the device record.
                intent5.putExtra("tzCode", tzCode);
                startActivity(intent5);
                break;
            case R.id.change_unit_lv: // 时间格式设置
                // The time format is kept on the phone; nothing is sent to the device.
                showChangeUnit();
                break;
            case R.id.action_13: // 夜间模式
                Intent intent3 = new Intent(mContext, DeviceNightModelActivity.class);
                intent3.putExtra("device_model", device_model);
                startActivity(intent3);
                break;
            case R.id.action_15: // 满箱监测设置
                showToiletBoxFullMonitoringSettingDialog();
                break;
            case R.id.action_16: // 宠物接近检测灵敏度设置
                showSensitivitySettingForPetProximityDetectionDialog();
                break;
            case R.id.action_17: // 设备维护

                Intent intent7 = new Intent(mContext, DeviceMaintenanceActivity.class);
                intent7.putExtra("device_model", device_model);
                startActivity(intent7);
                break;
            case R.id.action_18: // 重量识别误差
                showUpdateDialog();
                break;
            case R.id.action_version: // 版本列表

                Intent intent8 = new Intent(mContext, VersionListActivity.class);
                intent8.putExtra("device_model", device_model);
                startActivity(intent8);
                break;
            case R.id.system_reset_ll: // 系统重置
                showReset();
                break;
        }
    }

    // 设备与摄像头轮播
    private void setPageBanner() {
        // Each holder takes status when it is created, so the banner shows the status known when
        // devicesInfo last rebuilt it rather than any later value.
        mBannerView.setPages(new CBViewHolderCreator<DeviceBannerHolderView>() {
            @Override
            public DeviceBannerHolderView createHolder() {
                DeviceBannerHolderView view = new DeviceBannerHolderView();
                view.setState(status);
                view.setOnItemChildClickListener(new DeviceBannerHolderView.OnItemChildClickListener() {
                    @Override
                    public void onChildClick(int positon, View view, DeviceInfoModel.DataDTO item) {
                        switch (view.getId()) {
                            // The edit icon falls through to the name label, so both open the
                            // rename dialog.
                            case R.id.iv_edit:
                                // 修改名称
                            case R.id.tv_device_name:
                                if (!isDeviceStatus()) {
                                    return;
                                }
                                // The name is stored before the request so devicesUpdateName sends
                                // it. The serial comes from the tapped page, so on the camera page
                                // it renames the camera rather than the litter box.
                                CommonDialog.showNameDialog(mContext, deviceInfoList.get(positon).getDeviceName(), name -> {
                                    DeviceName = name;
                                    devicesUpdateName(deviceInfoList.get(positon).getDeviceSerial());
                                });
                                break;
                            // The arrow and the room label both open the room picker with the
                            // current room preselected.
                            case R.id.iv_next:
                                // 点击房间
                            case R.id.tv_room:
                                if (!isDeviceStatus()) {
                                    return;
                                }
                                CommonDialog.showSelectRoomDialog(mContext, roomList, FamilyRoomId, roomId -> familyRoomMoveDevices(roomId));
                                break;
                            // The copy icon and the serial label both copy the tapped page's
                            // serial.
                            case R.id.tv_copy:
                                // 复制
                            case R.id.tv_device_id:
                                // 复制SN
                                String copyText = item.getDeviceSerial();
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                if (clipboard != null) {
                                    ClipData clipData = ClipData.newPlainText("label", copyText);
                                    clipboard.setPrimaryClip(clipData);
                                    CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_Copied), Gravity.CENTER, 0, 0, 0);
                                }
                                break;
                        }
                    }
                });
                return view;
            }
        }, deviceInfoList)
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                    }
                }).setCanLoop(false);
        // Looping is off, and swiping is enabled only with two or more pages, matching the
        // indicator visibility.
        mBannerView.setManualPageable(deviceInfoList.size() > 1);

        // 添加页面切换监听器
        mBannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 设置指示器
    private void setupIndicators(int count) {
        // Rebuilds one dot per page with the first one selected. With one page or none the row is
        // hidden. The margin is 3 dp converted to pixels and truncated, so density 2.75 gives 8
        // px.
        mLayoutIndicator.removeAllViews();
        if (count > 1) {
            mLayoutIndicator.setVisibility(View.VISIBLE);
        } else {
            mLayoutIndicator.setVisibility(View.GONE);
        }
        float scale = mContext.getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(mContext);
            if (i == 0) {
                imageView.setImageResource(R.drawable.indicator_selected_circle_device);
            } else {
                imageView.setImageResource(R.drawable.indicator_unselected_circle_device);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            int marginInDp = (int) (3 * scale);  // 增加边距
            layoutParams.setMargins(marginInDp, 0, marginInDp, 0);
            imageView.setLayoutParams(layoutParams);

            mLayoutIndicator.addView(imageView);
        }
    }

    // 更新指示器
    private void updateIndicators(int selectedPosition) {
        // Expects one dot per page, which holds because setupIndicators is called with the same
        // list size just before setPageBanner.
        for (int i = 0; i < deviceInfoList.size(); i++) {
            ImageView imageView = (ImageView) mLayoutIndicator.getChildAt(i);
            if (i == selectedPosition) {
                imageView.setImageResource(R.drawable.indicator_selected_circle_device);
            } else {
                imageView.setImageResource(R.drawable.indicator_unselected_circle_device);
            }
        }
    }


    // 显示时间格式设置弹窗
    private void showChangeUnit() {
        // Time format picker with two rows, 24-hour at index 0 and 12-hour at index 1. The index
        // equals the stored timesSystem value, so no mapping is needed.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_picker_action_view, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        TextView mCancelBtn = view.findViewById(R.id.cancel_btn);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);
        com.shawnlin.numberpicker.NumberPicker textPicker = view.findViewById(R.id.text_picker);
        mCancelBtn.setText(getString(R.string.common_button_cancel));
        mSubmitBtn.setText(getString(R.string.common_button_confirm));
        mTitleName.setText(getString(R.string.petFeeder_label_timeFormat));
        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);

        textPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        textPicker.setSelectedTextSize(R.dimen.dp_24);
        textPicker.setTextSize(R.dimen.dp_12);
        textPicker.setDividerColor(Color.parseColor("#00000000"));
        textPicker.setSelectedTextColor(Color.parseColor("#383231"));
        textPicker.setTextColor(Color.parseColor("#666666"));
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close and cancel drop the draft by resetting it to the committed value.
                selectTimeSystem = timesSystem;
                centerDialog.cancel();
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTimeSystem = timesSystem;
                centerDialog.cancel();
            }
        });
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存当前选择的时间系统
                timesSystem = selectTimeSystem;

                // 更新设置
                changeTimeFormat();
                centerDialog.cancel();
            }
        });

        // 两个选项：24小时制和12小时制
        String[] values = {getString(R.string.personCenter_label_24), getString(R.string.personCenter_label_12)};

        textPicker.setMinValue(0);
        textPicker.setMaxValue(values.length - 1);
        textPicker.setDisplayedValues(values);

        // 设置默认值
        textPicker.setValue(timesSystem);
        // The draft starts at the committed value, so confirming without moving the wheel keeps
        // the current format.
        selectTimeSystem = timesSystem;

        // 监听选中项的变化
        textPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // 更新临时选择的时间系统
            selectTimeSystem = newVal;
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * 更新时间格式设置
     */
    private void changeTimeFormat() {
        // 根据时间系统设置更新UI显示
        tvValueChangeUnit.setText(timesSystem == 0 ? getString(R.string.personCenter_label_24) : getString(R.string.personCenter_label_12));

        // 保存用户选择的时间格式到SharedPreferences
        switch (device_model.getCateg()) {
            // The preference key depends on the device category. For categories other than these
            // three the label still changes, but nothing is stored.
            case "CatLitterBox":
                SharedPreferencesUtils.setIntValue(StaticDataUtils.timesCatLitterBox, timesSystem);
                break;
            case "PetDryer":
                SharedPreferencesUtils.setIntValue(StaticDataUtils.timesPetDryer, timesSystem);
                break;
            case "FeedingTrough":
                SharedPreferencesUtils.setIntValue(StaticDataUtils.timesFeedingTrough, timesSystem);
                break;
        }
    }

    // 系统重置
    private void showReset() {
        // Reset confirmation. Only confirm sends the SystemReset action, and its reply shows a
        // success or failure toast.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_common, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        TextView mTextStr = view.findViewById(R.id.text_str);
        TextView mCancelBtn = view.findViewById(R.id.cancel_btn);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);

        mCancelBtn.setText(getString(R.string.common_button_cancel));
        mSubmitBtn.setText(getString(R.string.petDryer_button_confirmReset));
        mTitleName.setText(getString(R.string.petDryer_title_doYouNeedToResetTheDevice));
        mTextStr.setText(getString(R.string.petDryer_text_allDataInTheDeviceIsAboutToBeClearedPleaseBeCautious));
        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetSystemReset();
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    // 弹出补沙模式弹窗
    private void showSandReplenishmentModeDialog() {
        // Option taps change AutomaticSandAddingSwitch directly and redraw the two cards, and
        // submit sends the field. After the PUT reply the setting is read again, which replaces
        // the field with the device's value.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_sandreplenishmentmode_type, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);
        mTitleName.setText(getString(R.string.catLitterBox_label_sandReplenishmentMode));
        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);
        RelativeLayout mSelectType1 = view.findViewById(R.id.select_type_1);
        RelativeLayout mSelectType2 = view.findViewById(R.id.select_type_2);
        RelativeLayout mSelectRl1 = view.findViewById(R.id.select_rl_1);
        RelativeLayout mSelectRl2 = view.findViewById(R.id.select_rl_2);
        TextView mTypeTv1 = view.findViewById(R.id.type_tv_1);
        TextView mTypeTv2 = view.findViewById(R.id.type_tv_2);

        // Draws the cards from the current field before any tap.
        updateAutomaticSandAddingSwitchView(mSelectType1, mSelectType2, mSelectRl1, mSelectRl2, mTypeTv1, mTypeTv2);

        mSelectType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutomaticSandAddingSwitch = true;
                updateAutomaticSandAddingSwitchView(mSelectType1, mSelectType2, mSelectRl1, mSelectRl2, mTypeTv1, mTypeTv2);
            }
        });

        mSelectType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutomaticSandAddingSwitch = false;
                updateAutomaticSandAddingSwitchView(mSelectType1, mSelectType2, mSelectRl1, mSelectRl2, mTypeTv1, mTypeTv2);
            }
        });

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetAutomaticSandAddingSwitch(AutomaticSandAddingSwitch);
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * True highlights the first card with its border, visible check mark and bold text; false
     * highlights the second card the same way.
     */
    private void updateAutomaticSandAddingSwitchView(RelativeLayout mSelectType1, RelativeLayout mSelectType2,
                                                     RelativeLayout mSelectRl1, RelativeLayout mSelectRl2,
                                                     TextView mTypeTv1, TextView mTypeTv2) {
        mSelectType1.setBackgroundResource(AutomaticSandAddingSwitch ? R.drawable.border_ff7a47_ffffff_16 : R.drawable.bg_f2f2f2_16);
        mSelectType2.setBackgroundResource(AutomaticSandAddingSwitch ? R.drawable.bg_f2f2f2_16 : R.drawable.border_ff7a47_ffffff_16);
        mSelectRl1.setVisibility(AutomaticSandAddingSwitch ? View.VISIBLE : View.INVISIBLE);
        mSelectRl2.setVisibility(AutomaticSandAddingSwitch ? View.INVISIBLE : View.VISIBLE);
        mTypeTv1.setTypeface(AutomaticSandAddingSwitch ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTypeTv2.setTypeface(AutomaticSandAddingSwitch ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
    }

    // 补沙灵敏度设置
    private void showSensitivityDialog() {
        // Offers the six fixed levels from 20 down to -30 in steps of 10. A stored value outside
        // that set is added as a seventh row showing the number, preselected. Example: a value of
        // 5 yields the six levels plus a selected row labelled 5.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_picker_view_2, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);
        mTitleName.setText(getString(R.string.initialSetup_title_selectAutomaticSandReplenishmentSensitivity));
        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);

        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        TextView mNoticeTv = view.findViewById(R.id.notice_tv);
        mNoticeTv.setVisibility(View.VISIBLE);
        mNoticeTv.setText(getString(R.string.catLitterBox_text_sensitivitySettingForPetProximityDetectionDes));

        List<CommonSelectModel.DataBean> beanList = new ArrayList();
        CommonSelectModel.DataBean dataBean0 = new CommonSelectModel.DataBean();
        dataBean0.setName(getString(R.string.catLitterBox_text_high));
        dataBean0.setValue(20);
        dataBean0.setIs_select(ThresholdAddLitterData == 20);
        beanList.add(dataBean0);

        CommonSelectModel.DataBean dataBean1 = new CommonSelectModel.DataBean();
        dataBean1.setName(getString(R.string.initialSetup_text_higher));
        dataBean1.setValue(10);
        dataBean1.setIs_select(ThresholdAddLitterData == 10);
        beanList.add(dataBean1);

        CommonSelectModel.DataBean dataBean2 = new CommonSelectModel.DataBean();
        dataBean2.setName(getString(R.string.common_text_default));
        dataBean2.setValue(0);
        dataBean2.setIs_select(ThresholdAddLitterData == 0);
        beanList.add(dataBean2);

        CommonSelectModel.DataBean dataBean3 = new CommonSelectModel.DataBean();
        dataBean3.setName(getString(R.string.common_text_lower));
        dataBean3.setValue(-10);
        dataBean3.setIs_select(ThresholdAddLitterData == -10);
        beanList.add(dataBean3);

        CommonSelectModel.DataBean dataBean4 = new CommonSelectModel.DataBean();
        dataBean4.setName(getString(R.string.common_text_low));
        dataBean4.setValue(-20);
        dataBean4.setIs_select(ThresholdAddLitterData == -20);
        beanList.add(dataBean4);

        CommonSelectModel.DataBean dataBean5 = new CommonSelectModel.DataBean();
        dataBean5.setName(getString(R.string.common_text_maxlow));
        dataBean5.setValue(-30);
        dataBean5.setIs_select(ThresholdAddLitterData == -30);
        beanList.add(dataBean5);
        // The extra row is added only when the current value matches none of the six levels.
        if (!(ThresholdAddLitterData == 20 || ThresholdAddLitterData == 10 || ThresholdAddLitterData == 0
                || ThresholdAddLitterData == -10 || ThresholdAddLitterData == -20 || ThresholdAddLitterData == -30)) {
            CommonSelectModel.DataBean dataBean = new CommonSelectModel.DataBean();
            dataBean.setName("" + ThresholdAddLitterData);
            dataBean.setValue(ThresholdAddLitterData);
            dataBean.setIs_select(true);
            beanList.add(dataBean);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CommonSelectAdapter adapter2 = new CommonSelectAdapter(R.layout.item_picker_view, beanList);
        mRecyclerView.setAdapter(adapter2);

        adapter2.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
                // Selection is single choice. The tapped value is copied into the sent field; the
                // displayed field follows on confirm.
                CommonSelectModel.DataBean dataBean = (CommonSelectModel.DataBean) adapter.getData().get(postion);

                for (int i = 0; i < beanList.size(); i++) {
                    beanList.get(i).setIs_select(false);
                }
                // Rows hold their own selection flag, so the list is reset with the updated beans
                // after the flags change.
                beanList.get(postion).setIs_select(true);
                adapter.setList(beanList);
                CurThresholdAddLitterData = dataBean.getValue();
            }
        });

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm copies the draft into the shown value before sending it, so
                // updateValueView after the reply draws the new level.
                ThresholdAddLitterData = CurThresholdAddLitterData;
                SetThresholdAddLitter();
                centerDialog.cancel();
            }
        });
        // Closing, cancelling and the cancel that follows confirm all run this listener. After
        // confirm both fields are already equal, so it only rolls back an abandoned choice.
        centerDialog.setOnCancelListener(d -> CurThresholdAddLitterData = ThresholdAddLitterData);

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }


    // 宠物接近检测灵敏度设置
    private void showSensitivitySettingForPetProximityDetectionDialog() {
        // Four proximity levels, 0 to 3, plus a raw row for any other stored value. A tap writes
        // both fields at once, and confirm sends CurDeviceModelData.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_picker_view_2, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);
        mTitleName.setText(getString(R.string.catLitterBox_label_sensitivitySettingForPetProximityDetection));
        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);

        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);

        List<CommonSelectModel.DataBean> beanList = new ArrayList();
        CommonSelectModel.DataBean dataBean0 = new CommonSelectModel.DataBean();
        dataBean0.setName(getString(R.string.catLitterBox_text_close));
        dataBean0.setValue(0);
        dataBean0.setIs_select(DeviceModelData == 0);
        beanList.add(dataBean0);

        CommonSelectModel.DataBean dataBean1 = new CommonSelectModel.DataBean();
        dataBean1.setName(getString(R.string.catLitterBox_text_lowEnd));
        dataBean1.setValue(1);
        dataBean1.setIs_select(DeviceModelData == 1);
        beanList.add(dataBean1);

        CommonSelectModel.DataBean dataBean2 = new CommonSelectModel.DataBean();
        dataBean2.setName(getString(R.string.common_text_default));
        dataBean2.setValue(2);
        dataBean2.setIs_select(DeviceModelData == 2);
        beanList.add(dataBean2);

        CommonSelectModel.DataBean dataBean3 = new CommonSelectModel.DataBean();
        dataBean3.setName(getString(R.string.catLitterBox_text_highGrade));
        dataBean3.setValue(3);
        dataBean3.setIs_select(DeviceModelData == 3);
        beanList.add(dataBean3);
        if (!(DeviceModelData == 0 || DeviceModelData == 1 || DeviceModelData == 2 || DeviceModelData == 3)) {
            CommonSelectModel.DataBean dataBean = new CommonSelectModel.DataBean();
            dataBean.setName("" + DeviceModelData);
            dataBean.setValue(DeviceModelData);
            dataBean.setIs_select(true);
            beanList.add(dataBean);
        }

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager2);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CommonSelectAdapter adapter2 = new CommonSelectAdapter(R.layout.item_picker_view, beanList);
        mRecyclerView.setAdapter(adapter2);

        adapter2.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
                CommonSelectModel.DataBean dataBean = (CommonSelectModel.DataBean) adapter.getData().get(postion);

                for (int i = 0; i < beanList.size(); i++) {
                    beanList.get(i).setIs_select(false);
                }
                beanList.get(postion).setIs_select(true);
                adapter.setList(beanList);
                CurDeviceModelData = dataBean.getValue();
                // Because both fields are set, closing without confirm does not restore the
                // earlier level. The label is redrawn only by showDeviceMode after the next read
                // or push.
                DeviceModelData = CurDeviceModelData;
            }
        });

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PUT reply toasts success or failure and then reads DeviceMode again.
                SetDeviceMode();
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    // 满箱监测设置
    private void showToiletBoxFullMonitoringSettingDialog() {
        // Full box monitoring levels 0 to 3, held in LanguageData and sent under the Language
        // property. The draft and rollback work as in the sensitivity dialog.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_picker_view_2, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);
        mTitleName.setText(getString(R.string.catLitterBox_title_toiletBoxFullMonitoringSetting));
        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);
        TextView mNoticeTv = view.findViewById(R.id.notice_tv);
        mNoticeTv.setVisibility(View.VISIBLE);
        mNoticeTv.setText(getString(R.string.catLitterBox_text_setToMultipleTheLoadingCapacityWillIncrease));


        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);

        List<CommonSelectModel.DataBean> beanList = new ArrayList();
        CommonSelectModel.DataBean dataBean0 = new CommonSelectModel.DataBean();
        dataBean0.setName(getString(R.string.catLitterBox_text_less));
        dataBean0.setValue(0);
        dataBean0.setIs_select(LanguageData == 0);
        beanList.add(dataBean0);

        CommonSelectModel.DataBean dataBean1 = new CommonSelectModel.DataBean();
        dataBean1.setName(getString(R.string.common_text_default));
        dataBean1.setValue(1);
        dataBean1.setIs_select(LanguageData == 1);
        beanList.add(dataBean1);

        CommonSelectModel.DataBean dataBean2 = new CommonSelectModel.DataBean();
        dataBean2.setName(getString(R.string.catLitterBox_text_highEndTwo));
        dataBean2.setValue(2);
        dataBean2.setIs_select(LanguageData == 2);
        beanList.add(dataBean2);

        CommonSelectModel.DataBean dataBean3 = new CommonSelectModel.DataBean();
        dataBean3.setName(getString(R.string.catLitterBox_text_highEndThree));
        dataBean3.setValue(3);
        dataBean3.setIs_select(LanguageData == 3);
        beanList.add(dataBean3);
        if (!(LanguageData == 0 || LanguageData == 1 || LanguageData == 2 || LanguageData == 3)) {
            CommonSelectModel.DataBean dataBean = new CommonSelectModel.DataBean();
            dataBean.setName("" + LanguageData);
            dataBean.setValue(LanguageData);
            dataBean.setIs_select(true);
            beanList.add(dataBean);
        }

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager2);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CommonSelectAdapter adapter2 = new CommonSelectAdapter(R.layout.item_picker_view, beanList);
        mRecyclerView.setAdapter(adapter2);

        adapter2.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
                CommonSelectModel.DataBean dataBean = (CommonSelectModel.DataBean) adapter.getData().get(postion);

                for (int i = 0; i < beanList.size(); i++) {
                    beanList.get(i).setIs_select(false);
                }
                beanList.get(postion).setIs_select(true);
                adapter.setList(beanList);
                CurLanguageData = dataBean.getValue();
            }
        });

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits before sending. SetLanguage sends CurLanguageData, which now equals the
                // shown value.
                LanguageData = CurLanguageData;
                SetLanguage();
                centerDialog.cancel();
            }
        });
        // Rolls back an abandoned choice when the dialog is closed.
        centerDialog.setOnCancelListener(d -> CurLanguageData = LanguageData);

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    // 为何启用幼猫保护模式
    private void showKittenProtectionNoticeView() {
        // Explains kitten protection. Confirm leads into the activation dialog only when
        // protection is currently off.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_kitten_protection_notice_view, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        TextView mCancelBtn = view.findViewById(R.id.cancel_btn);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);
        mTitleName.setText(getString(R.string.catLitterBox_title_whyActivateKittenProtection));
        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!KittenProtectionSwitch) {
                    showKittenProtectionActionNoticeView();
                }
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    // 是否启用幼猫保护模式
    private void showKittenProtectionActionNoticeView() {
        // Final step for turning kitten protection on, reached from the switch or from the
        // explanation dialog.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_kitten_protection_action_notice, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        TextView mCancelBtn = view.findViewById(R.id.cancel_btn);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);
        mTitleName.setText(getString(R.string.catLitterBox_title_whyActivateKittenProtection));
        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the switch. Because the switch is not pressed at this point, the checked
                // listener sends nothing.
                mValue13.setChecked(false);
                centerDialog.cancel();
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mValue13.setChecked(false);
                centerDialog.cancel();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is set before sending, so the auto shovel touch guard and the plan
                // button react at once. The PUT reply then reads the real value back.
                KittenProtectionSwitch = true;
                SetKittenProtection(true);
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }


    // region 重量识别误差
    private void showUpdateDialog() {
        // Weight tolerance ruler, starting at tick num. The dialog cannot be dismissed by back or
        // by an outside touch, only by its close and submit buttons.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_weight_tolerance, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);
        mTitleName.setText(getString(R.string.tolerance_for_error_in_weight_recognition));
        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);
        TextView mTvWeight = view.findViewById(R.id.tv_weight);

        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);

        // 初始化重量误差刻度尺，每格 5g
        RulerWeightToleranceView.initRuler(mContext, mRecyclerView, snapHelper, mTvWeight, num, 0, 100, this);

        mCloseBtn.setOnClickListener(v -> {
            centerDialog.cancel();
        });

        mSubmitBtn.setOnClickListener(v -> {
            // Ticks are sent as grams, at 5 grams per tick.
            devicesWeightToleranceUpdate(num * 5);
            centerDialog.cancel();
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.setCancelable(false);
        centerDialog.show();
    }

    @Override
    public void onValueSelected(int value) {
        // The ruler reports ticks through this callback, which writes num directly. Closing
        // without submit therefore keeps the moved tick until devicesWeightToleranceInfo runs
        // again.
        this.num = value;
    }
    // endregion


    // region 物模型
    private void GetNetStatus() {
        // Read requests share one shape: a header map naming the device, local index 0, the global
        // resource, a domain and a property, serialised by ParseJsonUtils. The body is an empty
        // parameter map, and the last argument selects the reply branch in devicesControl.
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "WifiStatus");
        headersMap.put("propIdentifier", "NetStatus");
        // 创建参数的 JSON 对象
        HashMap<String, Object> paramMap = new HashMap<>();
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = ParseJsonUtils.getParamStr(paramMap);
        devicesControl(Contacts.deviceOtapProp, "GET", headers, body, "NetStatus");
    }

    /**
     * RealTime lives in customDomain, and its reply text is shown as the device's current time.
     */
    private void GetRealTime() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "RealTime");
        // 创建参数的 JSON 对象
        HashMap<String, Object> paramMap = new HashMap<>();
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = ParseJsonUtils.getParamStr(paramMap);
        devicesControl(Contacts.deviceOtapProp, "GET", headers, body, "RealTime");
    }

    /**
     * This is an action, not a property. It uses the action URL with PUT and a body whose value
     * entry is null.
     */
    private void SetSystemReset() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "SystemMaintenance");
        headersMap.put("actionIdentifier", "SystemReset");
        // 创建参数的 JSON 对象
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("value", null);
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = ParseJsonUtils.getParamStr(paramMap);
        devicesControl(Contacts.deviceOtapAction, "PUT", headers, body, "SystemReset");
    }

    /**
     * TimeZoneCompose lives in the TimeMgr domain and is read with an empty body string.
     */
    private void GetTimeZoneCompose() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "TimeMgr");
        headersMap.put("propIdentifier", "TimeZoneCompose");
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = "";
        devicesControl(Contacts.deviceOtapProp, "GET", headers, body, "TimeZoneCompose");
    }

    // endregion

    // region 设备
    // 获取设备信息
    private void devicesInfo() {
        // Success rebuilds the banner from scratch, then sets the room, the manual link and the
        // delete button from the same reply. Any exception is printed, and the views already
        // updated by that point stay as they are.
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSerial", device_model.getDeviceSerial());
        param = ApiClient.createParam(param);
        apiService.devicesInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DeviceInfoModel model) {
                        try {
                            DeviceName = model.getData().getDeviceName();
                            // The list is cleared first, so repeated reloads after a rename, move
                            // or unbind do not stack pages.
                            deviceInfoList.clear();
                            deviceInfoList.add(model.getData());
                            // Camera rows are hidden only when the device reports no camera
                            // binding and an empty camera list. Otherwise the first camera becomes
                            // the second banner page.
                            if (model.getData().getIsBindCamera() != 1 && model.getData().getCameraList().isEmpty()) {
                                mRightText.setVisibility(View.GONE);
                                mTvCamera1.setVisibility(View.GONE);
                                mLinearCamera1.setVisibility(View.GONE);
                            } else {
                                // 第一个摄像头作为轮播的第二页
                                DeviceInfoModel.DataDTO.CameraListDTO camera = model.getData().getCameraList().get(0);
                                deviceInfoList.add(new DeviceInfoModel.DataDTO(camera.getDeviceSerial(), camera.getChannelName(),
                                        camera.getStatus(), camera.getPicUrl(), model.getData().getFamilyList(), ""));
                                mRightText.setVisibility(View.VISIBLE);
                                mTvCamera1.setVisibility(View.VISIBLE);
                                mLinearCamera1.setVisibility(View.VISIBLE);
                                // Replaces the list object, so the unbind adapter sees the new
                                // cameras the next time it is created.
                                cameraList = model.getData().getCameraList();
                            }
                            // Dots are built before the banner so that page change callbacks find
                            // one dot per page.
                            setupIndicators(deviceInfoList.size());
                            setPageBanner();
                            // The room comes from the family entry whose id matches the device
                            // record's family; if several match, the last one wins.
                            for (int i = 0; i < model.getData().getFamilyList().size(); i++) {
                                DeviceInfoModel.DataDTO.FamilyListDTO family = model.getData().getFamilyList().get(i);
                                if (family.getFamilyId().intValue() == device_model.getFamilyId()) {
                                    FamilyRoomId = family.getRoomId();
                                }
                            }
                            faqUrl = model.getData().getFaqUrl();
                            mDeleteBtn.setVisibility(model.getData().getAdmin() == 1 ? View.VISIBLE : View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * mValue11 is updated only on code 200 with a non-empty name; otherwise it keeps its text.
     */
    private void devicesCatLitterInfo() {
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSerial", device_model.getDeviceSerial());
        param = ApiClient.createParam(param);
        apiService.devicesCatLitterInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesCatLitterModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DevicesCatLitterModel model) {
                        if (model.getCode().equals("200")) {
                            if (!model.getData().getName().equals("")) {
                                mValue11.setText(model.getData().getName());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * The server message is shown for every reply. On code 200, devicesInfo reloads the banner
     * with the new name.
     */
    private void devicesUpdateName(String deviceSerial) {
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSerial", deviceSerial);
        param.put("name", DeviceName);
        param = ApiClient.createParam(param);
        apiService.devicesUpdateName(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel model) {
                        CustomToast.showCustomToast(mContext, model.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (model.getCode().equals("200")) {
                            devicesInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    // 获取家庭所有房间
    private void getList() {
        // Only the first page of up to 100 rooms is fetched.
        Map<String, Object> param = new HashMap<>();
        param.put("familyId", device_model.getFamilyId());
        param.put("page", 1);
        param.put("limit", 100);
        param = ApiClient.createParam(param);
        apiService.familyRoomList(param)
                .subscribeOn(Schedulers.io())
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
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    // 移动房间
    private void familyRoomMoveDevices(int roomId) {
        // Sends the current room and the chosen one. On success devicesInfo refreshes
        // FamilyRoomId; otherwise the server message is shown.
        Map<String, Object> param = new HashMap<>();
        param.put("familyRoomId", FamilyRoomId);
        param.put("newFamilyRoomId", roomId);
        param.put("deviceSerial", device_model.getDeviceSerial());
        param = ApiClient.createParam(param);
        apiService.familyRoomMoveDevices(param)
                .subscribeOn(Schedulers.io())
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
                            CustomToast.showCustomToast(mContext, model.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * AutoShovel holds the switch and the delay together as one object.
     */
    private void GetAutoShovel() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "AutoShovel");
        // 创建参数的 JSON 对象
        HashMap<String, Object> paramMap = new HashMap<>();
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = ParseJsonUtils.getParamStr(paramMap);
        devicesControl(Contacts.deviceOtapProp, "GET", headers, body, "AutoShovel");
    }

    /**
     * The only write that shows the loading dialog. The body is a JSON object with Switch and
     * time, and the PUT reply triggers GetAutoShovel to redraw from the device.
     */
    private void SetAutoShovel(boolean Switch, int time) {
        dialog.show();
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "AutoShovel");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("Switch", Switch);
        paramMap.put("time", time);
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = ParseJsonUtils.getParamStr(paramMap);
        devicesControl(Contacts.deviceOtapProp, "PUT", headers, body, "AutoShovel");
    }

    private void GetShovelPlan() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "ShovelPlan");
        // 创建参数的 JSON 对象
        HashMap<String, Object> paramMap = new HashMap<>();
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = ParseJsonUtils.getParamStr(paramMap);
        devicesControl(Contacts.deviceOtapProp, "GET", headers, body, "ShovelPlan");
    }

    private void GetAutomaticBurial() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "AutomaticBurial");
        // 创建参数的 JSON 对象
        HashMap<String, Object> paramMap = new HashMap<>();
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = ParseJsonUtils.getParamStr(paramMap);
        devicesControl(Contacts.deviceOtapProp, "GET", headers, body, "AutomaticBurial");
    }

    /**
     * The body is the boolean as plain text, true or false, not a JSON object. The PUT reply has
     * no AutomaticBurial branch, so no read follows.
     */
    private void SetAutomaticBurial(boolean Switch) {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "AutomaticBurial");
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = Switch + "";
        devicesControl(Contacts.deviceOtapProp, "PUT", headers, body, "AutomaticBurial");
    }

    private void GetKittenProtection() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "KittenProtection");
        // 创建参数的 JSON 对象
        HashMap<String, Object> paramMap = new HashMap<>();
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = ParseJsonUtils.getParamStr(paramMap);
        devicesControl(Contacts.deviceOtapProp, "GET", headers, body, "KittenProtection");
    }

    /**
     * Its PUT reply toasts the outcome and reads the flag again.
     */
    private void SetKittenProtection(boolean Switch) {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "KittenProtection");
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = Switch + "";
        devicesControl(Contacts.deviceOtapProp, "PUT", headers, body, "KittenProtection");
    }

    private void GetAutomaticSandAddingSwitch() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "AutomaticSandAddingSwitch");
        // 创建参数的 JSON 对象
        HashMap<String, Object> paramMap = new HashMap<>();
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = ParseJsonUtils.getParamStr(paramMap);
        devicesControl(Contacts.deviceOtapProp, "GET", headers, body, "AutomaticSandAddingSwitch");
    }

    /**
     * Its PUT reply toasts the outcome and reads the mode again.
     */
    private void SetAutomaticSandAddingSwitch(boolean Switch) {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "AutomaticSandAddingSwitch");
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = Switch + "";
        devicesControl(Contacts.deviceOtapProp, "PUT", headers, body, "AutomaticSandAddingSwitch");
    }

    private void GetThresholdAddLitter() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "ThresholdAddLitter");
        // 创建参数的 JSON 对象
        HashMap<String, Object> paramMap = new HashMap<>();
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = ParseJsonUtils.getParamStr(paramMap);
        devicesControl(Contacts.deviceOtapProp, "GET", headers, body, "ThresholdAddLitter");
    }

    /**
     * Sends the draft as plain number text, for example -20.
     */
    private void SetThresholdAddLitter() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "ThresholdAddLitter");
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = CurThresholdAddLitterData + "";
        devicesControl(Contacts.deviceOtapProp, "PUT", headers, body, "ThresholdAddLitter");
    }

    private void GetChildLock() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "ChildLock");
        // 创建参数的 JSON 对象
        HashMap<String, Object> paramMap = new HashMap<>();
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = ParseJsonUtils.getParamStr(paramMap);
        devicesControl(Contacts.deviceOtapProp, "GET", headers, body, "ChildLock");
    }

    /**
     * Sends plain boolean text, and no read follows its reply.
     */
    private void SetChildLock(boolean Switch) {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "ChildLock");
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = Switch + "";
        devicesControl(Contacts.deviceOtapProp, "PUT", headers, body, "ChildLock");
    }

    private void GetDeviceMode() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "DeviceMode");
        // 创建参数的 JSON 对象
        HashMap<String, Object> paramMap = new HashMap<>();
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = ParseJsonUtils.getParamStr(paramMap);
        devicesControl(Contacts.deviceOtapProp, "GET", headers, body, "DeviceMode");
    }

    /**
     * Sends the proximity draft as plain number text.
     */
    private void SetDeviceMode() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "DeviceMode");
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = CurDeviceModelData + "";
        devicesControl(Contacts.deviceOtapProp, "PUT", headers, body, "DeviceMode");
    }

    private void GetLanguage() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "Language");
        // 创建参数的 JSON 对象
        HashMap<String, Object> paramMap = new HashMap<>();
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = ParseJsonUtils.getParamStr(paramMap);
        devicesControl(Contacts.deviceOtapProp, "GET", headers, body, "Language");
    }

    /**
     * Sends the full box monitoring draft as plain number text.
     */
    private void SetLanguage() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "Language");
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = CurLanguageData + "";
        devicesControl(Contacts.deviceOtapProp, "PUT", headers, body, "Language");
    }

    /**
     * NightMode is only read here; the reply fills the night time row.
     */
    private void GetNightMode() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "NightMode");
        // 创建参数的 JSON 对象
        HashMap<String, Object> paramMap = new HashMap<>();
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = ParseJsonUtils.getParamStr(paramMap);
        devicesControl(Contacts.deviceOtapProp, "GET", headers, body, "NightMode");
    }


    /**
     * Wraps the target URL, method, header string and body into one request for the server's
     * control endpoint. The reply is a loose map and is handled per method and per property name.
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        Map<String, Object> param = new HashMap<>();
        param.put("url", url);
        param.put("method", method);
        param.put("headers", headers);
        param.put("body", body);
        param = ApiClient.createParam(param);
        apiService.devicesControl(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Map<String, Object> response) {
                        // Every reply cancels the loading dialog, including replies to GETs that
                        // never showed it.
                        dialog.cancel();
                        Gson gson = new Gson();
                        // 将响应对象转换为 JSON 字符串
                        String jsonResponse = gson.toJson(response);
                        // 打印 JSON 字符串
                        Log.e("物模型操作", "Posts: " + jsonResponse);
                        Log.e("物模型操作", "method: " + method);
                        Log.e("物模型操作", "body: " + body);
                        // The code is compared as a string. Any other code goes to the toast and
                        // log branch.
                        if (response.get("code").equals("200")) {
                            Map<String, Object> data = (Map<String, Object>) response.get("data");
                            switch (method) {
                                case "GET":
                                    // A GET reply without inner data changes nothing.
                                    if (data.get("data") != null) {
                                        try {
                                            switch (propIdentifier) {
                                                case "NetStatus":
                                                    if (data.get("data") != null) {
                                                        Map<String, Object> data1 = (Map<String, Object>) data.get("data");

                                                        // Keeps the previous ssid when the value is not a
                                                        // string.
                                                        if (data1.get("ssid") instanceof String) {
                                                            ssid = (String) data1.get("ssid");
                                                        }
                                                        tvValueWifi.setText(ssid);
                                                    }
                                                    break;
                                                case "RealTime":
                                                    if (data.get("data") != null) {
                                                        String realTime = (String) data.get("data");
                                                        // 设置实时时间到TextView
                                                        mTvRealTimeValue.setText(realTime);
                                                    } else {
                                                        mLinearRealTime.setVisibility(View.GONE);
                                                        mTimeViewNotice.setVisibility(View.GONE);
                                                    }
                                                    break;
                                                case "AutoShovel": // 自动铲沙开关和时间

                                                    // Numbers in this map can arrive as Double, so each
                                                    // one is turned into an int before the Integer cast
                                                    // below. For example, 45.0 becomes 45.
                                                    Map<String, Object> autoShovelData = (Map<String, Object>) data.get("data");

                                                    // 处理可能为 Double 值的整数字段
                                                    for (Map.Entry<String, Object> entry : autoShovelData.entrySet()) {
                                                        if (entry.getValue() instanceof Double) {
                                                            autoShovelData.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                        }
                                                    }

                                                    AutoShovelSwitch = (Boolean) autoShovelData.get("Switch");
                                                    AutoShovelTime = (Integer) autoShovelData.get("time");

                                                    String message = String.format(getString(R.string.common_text_xMinute), AutoShovelTime);

                                                    // 30 minutes gets the default mode name and 60 gets
                                                    // the soft stool name, while 45 shows only the
                                                    // minute text.
                                                    if (AutoShovelTime == 30) {
                                                        mValue6.setText(getString(R.string.common_text_defaultMode) + "（" + message + ")");
                                                    } else if (AutoShovelTime == 60) {
                                                        mValue6.setText(getString(R.string.common_text_softStoolModel) + "（" + message + ")");
                                                    } else {
                                                        mValue6.setText(message);
                                                    }

                                                    // The switch is not pressed here, so the checked
                                                    // listener does not send the value back.
                                                    mAction5Value.setChecked(AutoShovelSwitch);
                                                    mAction5Des.setVisibility(AutoShovelSwitch ? View.VISIBLE : View.GONE);
                                                    mAction5View.setVisibility(AutoShovelSwitch ? View.VISIBLE : View.GONE);
                                                    mAction6.setVisibility(AutoShovelSwitch ? View.VISIBLE : View.GONE);
                                                    break;
                                                case "ShovelPlan":
                                                    // 定时铲沙计划
                                                    ShovelPlanList = new ArrayList<>();
                                                    // A null plan becomes an empty list; otherwise null
                                                    // and empty strings are dropped.
                                                    if (data.get("data") == null) {
                                                        ShovelPlanList = new ArrayList<>();
                                                    } else {
                                                        ShovelPlanList = (List<String>) data.get("data");
                                                        ShovelPlanList.removeIf(item -> item == null || item.isEmpty());
                                                    }
                                                    // The plan strings must be set before this call,
                                                    // which merges them with the server's custom list.
                                                    devicesControlCustom();
                                                    break;
                                                case "AutomaticBurial":  // 自动掩埋
                                                    AutomaticBurialSwitch = (Boolean) data.get("data");
                                                    mValue12.setChecked(AutomaticBurialSwitch);
                                                    break;
                                                case "KittenProtection": // 幼猫保护
                                                    KittenProtectionSwitch = (Boolean) data.get("data");
                                                    mValue13.setChecked(KittenProtectionSwitch);
                                                    // The auto shovel switch stays unclickable while
                                                    // protection is on or while the user lacks
                                                    // permission.
                                                    mAction5Value.setClickable((KittenProtectionSwitch || !isHavePermission) ? false : true);
                                                    break;
                                                case "ChildLock": // 儿童锁
                                                    ChildLockSwitch = (Boolean) data.get("data");
                                                    mValue14.setChecked(ChildLockSwitch);
                                                    break;
                                                case "Language": // 满箱监测设置
                                                    // Numeric replies arrive as Double, and a missing
                                                    // value counts as 0. The draft is reset to match.
                                                    LanguageData = data.get("data") != null ? ((Double) data.get("data")).intValue() : 0;
                                                    CurLanguageData = LanguageData;
                                                    updateValueView();
                                                    break;
                                                case "DeviceMode": // 宠物接近检测灵敏度
                                                    DeviceModelData = data.get("data") != null ? ((Double) data.get("data")).intValue() : 0;
                                                    CurDeviceModelData = DeviceModelData;
                                                    // 0关闭 1低分值 2数值默认为 2（代表默认） 3代表-高端
                                                    showDeviceMode();
                                                    break;
                                                case "AutomaticSandAddingSwitch": // 自动补沙开关
                                                    AutomaticSandAddingSwitch = (Boolean) data.get("data");
                                                    mValue9.setText(AutomaticSandAddingSwitch ? getString(R.string.catLitterBox_text_automaticSandReplenishment) : getString(R.string.catLitterBox_text_ManualSandReplenishment));
                                                    mAction10.setVisibility(AutomaticSandAddingSwitch ? View.VISIBLE : View.GONE);
                                                    break;
                                                case "ThresholdAddLitter": // 加沙阈值
                                                    // 初始值 double
                                                    ThresholdAddLitterData = data.get("data") != null ? ((Double) data.get("data")).intValue() : 0;
                                                    // 选中值 int
                                                    CurThresholdAddLitterData = ThresholdAddLitterData;
                                                    updateValueView();
                                                    break;
                                                // tzCode is taken only after the Double to int step,
                                                // since the instanceof Integer check would otherwise
                                                // fail.
                                                case "TimeZoneCompose":
                                                    if (data.get("data") != null) {
                                                        Map<String, Object> timeZoneComposeData = (Map<String, Object>) data.get("data");
                                                        // 处理可能为 Double 值的整数字段
                                                        for (Map.Entry<String, Object> entry : timeZoneComposeData.entrySet()) {
                                                            if (entry.getValue() instanceof Double) {
                                                                timeZoneComposeData.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                            }
                                                        }
                                                        if (timeZoneComposeData.get("dateStyle") instanceof String) {
                                                            dateStyle = (String) timeZoneComposeData.get("dateStyle");
                                                        }
                                                        if (timeZoneComposeData.get("timeZone") instanceof String) {
                                                            timeZone = (String) timeZoneComposeData.get("timeZone");
                                                        }
                                                        if (timeZoneComposeData.get("tzCode") instanceof Integer) {
                                                            tzCode = (Integer) timeZoneComposeData.get("tzCode");
                                                        }
                                                        tvValueTimeZone.setText(timeZone);
                                                    }
                                                    break;
                                                case "NightMode":
                                                    Map<String, Object> nightModeData = (Map<String, Object>) data.get("data");
                                                    // 处理可能为 Double 值的整数字段
                                                    for (Map.Entry<String, Object> entry : nightModeData.entrySet()) {
                                                        if (entry.getValue() instanceof Double) {
                                                            nightModeData.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                        }
                                                    }
                                                    // StartTimeInt and EndTimeInt are seconds after
                                                    // midnight, made int by the loop above.
                                                    boolean Switch = (boolean) nightModeData.get("Switch");
                                                    int StartTimeInt = (int) nightModeData.get("StartTimeInt");
                                                    int EndTimeInt = (int) nightModeData.get("EndTimeInt");
                                                    // 使用工具方法将 秒 转换为 "HH:mm" 格式的时间字符串
                                                    String weeklyStartTime = Utils.secondsToTimeFormat(StartTimeInt);
                                                    String weeklyEndTime = Utils.secondsToTimeFormat(EndTimeInt);

                                                    // 设置夜间模式开关
                                                    mNightModelTime.setVisibility(Switch ? View.VISIBLE : View.GONE);
                                                    // An end at or before the start is shown on the next
                                                    // day. Example: a start of 79200 seconds and an end
                                                    // of 25200 seconds give 22:00, then the next day
                                                    // text and 07:00.
                                                    if (StartTimeInt >= EndTimeInt) {
                                                        mNightModelTime.setText(weeklyStartTime + "-" + getString(R.string.common_text_theNextDay) + weeklyEndTime);
                                                    } else {
                                                        mNightModelTime.setText(weeklyStartTime + "-" + weeklyEndTime);
                                                    }
                                                    break;
                                            }
                                        } catch (Exception e) {
                                            // A failed cast in one branch is printed and ignored,
                                            // and that branch keeps whatever it had already
                                            // assigned.
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                case "PUT":
                                    // PUT replies carry a meta object whose code, once made int,
                                    // reports the device result.
                                    Map<String, Object> response2 = data;
                                    // 获取 meta 部分的数据
                                    Map<String, Object> meta = (Map<String, Object>) response2.get("meta");
                                    // 处理可能为 Double 值的整数字段
                                    for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                        if (entry.getValue() instanceof Double) {
                                            meta.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                        }
                                    }
                                    int code = (int) meta.get("code");

                                    switch (propIdentifier) {
                                        // AutoShovel is read again without a toast.
                                        case "AutoShovel": // 自动铲沙
                                            GetAutoShovel();
                                            break;
                                        case "KittenProtection": // 幼猫保护
                                            if (code != 200) {
                                                CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SetFailed), Gravity.CENTER, 0, 0, 0);
                                            } else {
                                                CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_ModeSet), Gravity.CENTER, 0, 0, 0);
                                            }
                                            GetKittenProtection();
                                            break;
                                        case "DeviceMode": // 宠物接近检测灵敏度
                                            if (code != 200) {
                                                CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SetFailed), Gravity.CENTER, 0, 0, 0);
                                            } else {
                                                CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_ModeSet), Gravity.CENTER, 0, 0, 0);
                                            }
                                            GetDeviceMode();
                                            break;
                                        case "AutomaticSandAddingSwitch": // 自动补沙开关
                                            if (code != 200) {
                                                CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SetFailed), Gravity.CENTER, 0, 0, 0);
                                            } else {
                                                CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_ModeSet), Gravity.CENTER, 0, 0, 0);
                                            }
                                            GetAutomaticSandAddingSwitch();
                                            break;
                                        // Reset only reports the outcome.
                                        case "SystemReset":
                                            if (code != 200) {
                                                CustomToast.showCustomToast(mContext, getString(R.string.app_common_fail), Gravity.CENTER, 0, 0, 0);
                                            } else {
                                                CustomToast.showCustomToast(mContext, getString(R.string.app_common_success), Gravity.CENTER, 0, 0, 0);
                                            }
                                            break;
                                    }
                                    // Runs after every PUT and redraws the threshold and full box
                                    // labels from the values committed on confirm. Properties
                                    // without a branch above get only this.
                                    updateValueView();
                                    break;
                            }
                        } else {
                            // The server message is shown, and the headers and raw response are
                            // appended to the local log.
                            CustomToast.showCustomToast(mContext, response.get("msg") + "", Gravity.CENTER, 0, 0, 0);
                            //保存数据到本地
                            Common.saveLogToFile("猫砂盆物模型headers:" + headers);
                            Common.saveLogToFile("猫砂盆物模型res:" + jsonResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures cancel the loading dialog and show a generic toast.
                        dialog.cancel();
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Called after ShovelPlan is read. It fetches the server's custom plan list, merges it with
     * ShovelPlanList and shows the next run; failures are ignored.
     */
    private void devicesControlCustom() {
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSerial", device_model.getDeviceSerial());
        param.put("attribute", "ShovelPlan");
        param.put("domainId", "customDomain");
        param = ApiClient.createParam(param);
        apiService.devicesControlCustom(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<devicesControlCustomListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(devicesControlCustomListModel model) {
                        if (model.getCode().equals("200")) {
                            list = ModelUtils.createPlanList(ShovelPlanList, model.getData().getList());
                            nextPlan = ModelUtils.getNextShovelTime(mContext, list);

                            // Type 0 means a plan with a date: the date and time are shown, the
                            // label reads open and the plan row is visible. Any other type shows
                            // only the time, reads close and hides the row.
                            int type = (int) nextPlan.get("type");
                            if (type == 0) {
                                mValue8.setText((String) nextPlan.get("dateStr") + " " + (String) nextPlan.get("timeStr"));
                            } else {
                                // 只显示时间
                                mValue8.setText((String) nextPlan.get("timeStr"));
                            }
                            mValue7.setText(getString(type == 0 ? R.string.common_text_open : R.string.catLitterBox_text_close));
                            mAction8.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Any successful reply starts getMemberType.
     */
    private void devicesStatus() {
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSerial", device_model.getDeviceSerial());
        param = ApiClient.createParam(param);
        apiService.devicesStatus(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceStatusModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DeviceStatusModel model) {
                        // The member reply is handled after this callback has finished, so a
                        // status from this reply is already set when that reply checks it.
                        getMemberType();
                        if (model.getCode().equals("200")) {
                            status = model.getData().getStatus();
                        } else {
                            // On a code other than 200, status keeps its previous value.
                            CustomToast.showCustomToast(mContext, model.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    // 删除设备
    private void devicesDelete() {
        // Uses the stored current family id rather than the device record's. On code 200 it
        // returns to the home screen, clearing the screens above it, and closes this one.
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSerial", device_model.getDeviceSerial());
        param.put("familyId", SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId));
        param = ApiClient.createParam(param);
        apiService.devicesDelete(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel model) {
                        // 调用成功时的操作
                        CustomToast.showCustomToast(mContext, model.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (model.getCode().equals("200")) {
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

    // 获取设备模块版本
    private void devicesUpgradeModulesInfo() {
        // Shows the version of the module whose name ends in _1. If several match, the last one
        // wins.
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSerial", device_model.getDeviceSerial());
        param = ApiClient.createParam(param);
        apiService.devicesUpgradeModulesInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesUpgradeModulesModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DevicesUpgradeModulesModel model) {
                        if (model.getCode().equals("200")) {
                            List<DevicesUpgradeModulesModel.DataDTO.ListDTO> modulesList = model.getData().getList();
                            for (int i = 0; i < modulesList.size(); i++) {
                                // 显示以 "_1" 结尾的模块版本
                                if (modulesList.get(i).getModule().endsWith("_1")) {
                                    mValueVersion.setText(modulesList.get(i).getVersion());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    // 判断家庭组权限
    private void getMemberType() {
        // Member type 2 means no permission. When the device is offline or the user lacks
        // permission, the four switches are made unclickable; otherwise they are enabled, except
        // auto shovel while kitten protection is on.
        Map<String, Object> param = new HashMap<>();
        param.put("familyId", device_model.getFamilyId());
        param = ApiClient.createParam(param);
        apiService.memberType(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MemberTypeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(MemberTypeModel model) {
                        if (model.getCode().equals("200")) {
                            // 成员类型 2 无操作权限
                            if (model.getData().getMemberType() != 2) {
                                isHavePermission = true;
                            } else {
                                isHavePermission = false;
                            }
                            if (status == 0 || !isHavePermission) { // 为 0 表示为离线
                                mAction5Value.setClickable(false);
                                mValue12.setClickable(false);
                                mValue13.setClickable(false);
                                mValue14.setClickable(false);
                            } else {
                                mAction5Value.setClickable((KittenProtectionSwitch || !isHavePermission) ? false : true);
                                mValue12.setClickable(true);
                                mValue13.setClickable(true);
                                mValue14.setClickable(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    // 获取参数
    private void devicesWeightToleranceInfo() {
        // The weight arrives in grams, and num is the weight divided by 5 in integer arithmetic.
        // Example: 37 g sets num to 7 and the label to 37g. A missing weight sets num to 0.
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSerial", device_model.getDeviceSerial());
        param = ApiClient.createParam(param);
        apiService.devicesWeightToleranceInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesWeightToleranceModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DevicesWeightToleranceModel model) {
                        if (model.getCode().equals("200")) {
                            if (model.getData() == null || model.getData().getWeight() == null) {
                                num = 0;
                                mValueTolerance.setText("0g");
                                return;
                            }
                            num = model.getData().getWeight() / 5 == 0 ? 0 : model.getData().getWeight() / 5;
                            mValueTolerance.setText(model.getData().getWeight() + "g");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    // 更新参数
    private void devicesWeightToleranceUpdate(int weight) {
        // The label and the toast change only on code 200. Other codes and errors leave the old
        // label.
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSerial", device_model.getDeviceSerial());
        param.put("weight", weight);
        param = ApiClient.createParam(param);
        apiService.devicesWeightToleranceUpdate(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesWeightToleranceModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DevicesWeightToleranceModel model) {
                        if (model.getCode().equals("200")) {
                            mValueTolerance.setText(weight + "g");
                            CustomToast.showCustomToast(mContext, model.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    // 解绑
    private void bindCancel() {
        // On code 200 devicesInfo reloads, which drops the camera page and hides the camera rows
        // when no camera remains.
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSerial", device_model.getDeviceSerial());
        param.put("familyId", device_model.getFamilyId());
        param = ApiClient.createParam(param);
        apiService.bindCancel(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel model) {
                        CustomToast.showCustomToast(mContext, model.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (model.getCode().equals("200")) {
                            devicesInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    // endregion


    // region 监听设备上传的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        // Handles only device actions for this device's serial. Unknown attributes are ignored,
        // and any JSON error is printed and dropped.
        try {
            JSONObject objectInfo = event.getData();
            String type = event.getAction();
            String devicesSerial = objectInfo.getString("deviceSerial");
            Log.e("socketIO deviceSerial", devicesSerial);
            switch (type) {
                case "device":
                    String attribute = objectInfo.getString("attribute");
                    if (devicesSerial.equals(device_model.getDeviceSerial())) {
                        Log.e("socketIO", attribute);
                        switch (attribute) {
                            case "DeviceMode": // 宠物接近检测灵敏度
                                // Sets the shown value and the draft together.
                                CurDeviceModelData = DeviceModelData = objectInfo.getInt("statusValue");
                                showDeviceMode();
                                break;
                            case "AutoShovel": // 自动铲沙开关和时间，时间单位为分钟
                                // AutoShovel pushes an object with Switch and time in minutes, and
                                // it is drawn as in the GET reply.
                                JSONObject obj1 = objectInfo.getJSONObject("statusValue");
                                boolean switch1 = obj1.getBoolean("Switch");
                                int time = obj1.getInt("time");

                                AutoShovelSwitch = switch1;
                                AutoShovelTime = time;

                                String message = String.format(getString(R.string.common_text_xMinute), AutoShovelTime);

                                if (AutoShovelTime == 30) {
                                    mValue6.setText(getString(R.string.common_text_defaultMode) + "（" + message + ")");
                                } else if (AutoShovelTime == 60) {
                                    mValue6.setText(getString(R.string.common_text_softStoolModel) + "（" + message + ")");
                                } else {
                                    mValue6.setText(message);
                                }

                                mAction5Value.setChecked(AutoShovelSwitch);
                                mAction5Des.setVisibility(AutoShovelSwitch ? View.VISIBLE : View.GONE);
                                mAction5View.setVisibility(AutoShovelSwitch ? View.VISIBLE : View.GONE);
                                mAction6.setVisibility(AutoShovelSwitch ? View.VISIBLE : View.GONE);
                                break;
                            case "ChildLock": // 儿童锁,false关，true开
                                ChildLockSwitch = objectInfo.getBoolean("statusValue");

                                mValue14.setChecked(ChildLockSwitch);
                                break;
                            case "KittenProtection": // 幼猫保护,false关，true开
                                KittenProtectionSwitch = objectInfo.getBoolean("statusValue");

                                mValue13.setChecked(KittenProtectionSwitch);
                                // Here clickability follows only the kitten flag.
                                mAction5Value.setClickable(KittenProtectionSwitch ? false : true);
                                break;
                            case "AutomaticBurial": // 自动掩埋,false关，true开
                                AutomaticBurialSwitch = objectInfo.getBoolean("statusValue");
                                mValue12.setChecked(AutomaticBurialSwitch);
                                break;
                            // Plan pushes do not carry the plan itself, so the plan is read again.
                            case "ShovelPlan":
                                // 定时铲沙计划
                                GetShovelPlan();
                                break;
                            case "AutomaticSandAddingSwitch": // 自动补沙开关
                                AutomaticSandAddingSwitch = objectInfo.getBoolean("statusValue");
                                mValue9.setText(AutomaticSandAddingSwitch ? getString(R.string.catLitterBox_text_automaticSandReplenishment) : getString(R.string.catLitterBox_text_ManualSandReplenishment));
                                mAction10.setVisibility(AutomaticSandAddingSwitch ? View.VISIBLE : View.GONE);
                                break;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // endregion

}
