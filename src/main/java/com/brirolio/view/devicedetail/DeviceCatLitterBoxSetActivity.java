/*
 * Shows and edits the settings of one cat litter box. The device record and a permission flag come
 * from the launching intent, and every onResume rebinds the views and fires a batch of server
 * requests; each reply fills its own fields and views. Most device properties go through
 * devicesControl, which wraps a GET or PUT that names the property in its headers and routes the
 * reply by its where tag. Several PUT replies trigger a fresh GET, so the screen ends up showing
 * what the device reports. Socket pushes arrive over EventBus while the activity is started and
 * update the same fields. Dialog settings keep a shown value and a pending Cur value, and switch
 * writes are sent only for touches that passed the permission check.
 */
package com.brirolio.view.devicedetail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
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
import com.brirolio.view.home.HomeActivity;
import com.brirolio.view.update.VersionListActivity;
import com.brirolio.view.usageGuide.DeviceUsageGuideListActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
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
 * Receives ruler selections through onValueSelected, which stores the chosen step in num for the
 * weight tolerance dialog. Nearly all state lives in fields shared by the request callbacks, the
 * socket handler and the dialogs. All of these run on the main thread: the RxJava callbacks
 * observe on it, EventBus delivers on it, and the view listeners are called on it.
 */
public class DeviceCatLitterBoxSetActivity extends BaseActivity implements RulerWeightToleranceView.OnValueSelectedListener {

    @BindView(R.id.center_text)
    TextView mCenterText;

    @BindView(R.id.value_sn)
    TextView mValueSn;

    @BindView(R.id.value_device_name)
    TextView mValueDeviceName;

    @BindView(R.id.value_home)
    TextView mValueHome;

    @BindView(R.id.value_room)
    TextView mValueRoom;

    /**
     * Auto-shovel switch. Any flip it sends also carries the current AutoShovelTime. It is made
     * unclickable whenever a kitten protection reply or push reports protection on.
     */
    @BindView(R.id.action_5_value)
    Switch mAction5Value;

    /**
     * Shown together with mAction5View and mAction6 only while AutoShovelSwitch is true, after a
     * GET reply or a push.
     */
    @BindView(R.id.action_5_des)
    TextView mAction5Des;

    @BindView(R.id.action_5_view)
    View mAction5View;

    /**
     * Row that opens the 1 to 60 minute delay picker; hidden while auto-shovel is off.
     */
    @BindView(R.id.action_6)
    LinearLayout mAction6;

    /**
     * Delay text: 30 and 60 minutes get a mode name in front of the minute text, and every other
     * value shows only the minute text.
     */
    @BindView(R.id.value_6)
    TextView mValue6;

    /**
     * Next-shovel row, visible only when the plan summary from devicesControlCustom reports type
     * 0.
     */
    @BindView(R.id.action_8)
    LinearLayout mAction8;

    /**
     * Sensitivity row for automatic sand adding; visible only while AutomaticSandAddingSwitch is
     * true.
     */
    @BindView(R.id.action_10)
    RelativeLayout mAction10;

    /**
     * Weight tolerance row; hidden together with the help row and its divider when the app
     * language is JP.
     */
    @BindView(R.id.action_18)
    RelativeLayout mAction18;

    /**
     * Plan state text: open for plan type 0, close otherwise.
     */
    @BindView(R.id.value_7)
    TextView mValue7;

    /**
     * Next shovel time: date and time for plan type 0, time only otherwise.
     */
    @BindView(R.id.value_8)
    TextView mValue8;

    /**
     * Sand mode text, automatic or manual, taken from AutomaticSandAddingSwitch.
     */
    @BindView(R.id.value_9)
    TextView mValue9;

    /**
     * Label for ThresholdAddLitterData, written by updateValueView.
     */
    @BindView(R.id.value_10)
    TextView mValue10;

    /**
     * Litter type name. It changes only when devicesCatLitterInfo returns code 200 and a non-empty
     * name; otherwise the layout's text stays.
     */
    @BindView(R.id.value_11)
    TextView mValue11;

    /**
     * Night mode time range, visible only while night mode is on.
     */
    @BindView(R.id.night_model_time)
    TextView mNightModelTime;

    /**
     * Automatic burial switch; only permitted user touches turn its changes into writes.
     */
    @BindView(R.id.value_12)
    Switch mValue12;

    /**
     * Kitten protection switch. Turning it on goes through a confirmation dialog before anything
     * is sent; turning it off is sent at once.
     */
    @BindView(R.id.value_13)
    Switch mValue13;

    /**
     * Child lock switch, written directly on a permitted touch.
     */
    @BindView(R.id.value_14)
    Switch mValue14;

    /**
     * Label for LanguageData, the Language property. updateValueView shows it with the same names
     * as the full-monitoring dialog.
     */
    @BindView(R.id.value_15)
    TextView mValue15;

    /**
     * Label for DeviceModelData, written by showDeviceMode.
     */
    @BindView(R.id.value_16)
    TextView mValue16;

    /**
     * Shown only when devicesInfo reports admin equal to 1.
     */
    @BindView(R.id.delete_btn)
    TextView mDeleteBtn;

    /**
     * Firmware version of the module whose name ends in _1.
     */
    @BindView(R.id.value_version)
    TextView mValueVersion;

    /**
     * Hidden together with viewLine and mAction18 when the language is JP.
     */
    @BindView(R.id.action_use_help)
    LinearLayout actionUseHelp;

    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Weight tolerance in grams, from devicesWeightToleranceInfo or from the last successful
     * update.
     */
    @BindView(R.id.value_tolerance)
    TextView mValueTolerance;

    /**
     * Field initializers run before the constructor body, so this already refers to the activity.
     * It serves as the Context for toasts, dialogs and intents.
     */
    private Context mContext = this;
    /**
     * Obtained once in the constructor and shared by every request method.
     */
    private ApiService apiService;
    /**
     * Loading dialog, recreated by each initUI call. Only SetAutoShovel shows it, and any
     * devicesControl reply or error cancels it, whichever request that reply belongs to.
     */
    private Dialog dialog;

    /**
     * Current app language code read in initUI; only the value JP changes the layout.
     */
    private String language;
    /**
     * Manual link taken from devicesInfo and handed to PdfActivity; it stays empty until that
     * reply arrives.
     */
    private String faqUrl;

    /**
     * Snap helper passed to RulerWeightToleranceView.initRuler each time the tolerance dialog
     * opens.
     */
    private LinearSnapHelper snapHelper;
    /**
     * Rooms of the device's family, offered by the room dialog. Each getList reply replaces the
     * list; it is empty until the first one arrives.
     */
    private List<RoomListModel.DataDTO.ListDTO> roomList;

    /**
     * Empty placeholder until initData replaces it with the intent extra. Its serial and family id
     * are sent by almost every request.
     */
    private DevicesModel.DataDTO.ListDTO device_model;
    /**
     * Online state from devicesStatus. Both isDeviceStatus and getMemberType treat 0 as offline,
     * and it stays 0 until a code 200 reply sets it.
     */
    private int status;

    /**
     * Name shown and sent by devicesUpdateName. It is set from the intent, then from devicesInfo,
     * or from the name dialog just before the rename request.
     */
    private String DeviceName;
    /**
     * Room of this device in the family that matches device_model's family id, found in
     * devicesInfo. It is sent as the old room when moving the device and preselected in the room
     * dialog.
     */
    private int FamilyRoomId;

    /**
     * Auto-shovel on/off state; it and AutoShovelTime are always sent together in one PUT body.
     */
    private boolean AutoShovelSwitch;
    /**
     * Delay in minutes, kept between 1 and 60 by the picker. 30 is the default entry, and the
     * picker index is this value minus 1.
     */
    private int AutoShovelTime;

    /**
     * Plan entries built by ModelUtils.createPlanList from ShovelPlanList and the custom attribute
     * list, then passed to getNextShovelTime.
     */
    private List<PlanListModel> list;
    /**
     * Plan strings from the ShovelPlan GET reply, with null and empty entries removed.
     */
    private List<String> ShovelPlanList;
    /**
     * Result of getNextShovelTime, read for the keys type, dateStr and timeStr.
     */
    private Map<String, Object> nextPlan;

    /**
     * Sand adding mode, where true means automatic. The sand mode dialog writes it as the user
     * picks, and submit sends it.
     */
    private boolean AutomaticSandAddingSwitch;

    /**
     * Shown threshold: one of 20, 10, 0, -10, -20, -30, or any other value the device reports.
     */
    private int ThresholdAddLitterData;
    /**
     * Pending threshold. A pick in the dialog sets it and SetThresholdAddLitter sends it. It is
     * reset to ThresholdAddLitterData when the dialog is cancelled or a GET reply arrives.
     */
    private int CurThresholdAddLitterData;
    /**
     * Device state of the burial, kitten protection and child lock switches, updated by GET
     * replies, pushes and user touches.
     */
    private boolean AutomaticBurialSwitch;
    private boolean KittenProtectionSwitch;
    private boolean ChildLockSwitch;
    /**
     * Pet-proximity sensitivity (0 to 3) as shown. Unlike the other pairs, a pick in its dialog
     * writes both this field and CurDeviceModelData.
     */
    private int DeviceModelData;
    /**
     * Value sent by SetDeviceMode.
     */
    private int CurDeviceModelData;
    /**
     * Value of the Language property, offered as 0 to 3 in the full-monitoring dialog and shown in
     * mValue15.
     */
    private int LanguageData;
    /**
     * Pending Language value sent by SetLanguage; reset on dialog cancel and on each GET reply.
     */
    private int CurLanguageData;

    /**
     * Set only by a permitted touch on one of the four switches and cleared by the first checked
     * change made while that switch is pressed. This keeps setChecked calls from GET replies and socket pushes from being
     * sent back to the device as writes.
     */
    private boolean isTouchSwitch;

    /**
     * Starts from the intent extra and is then replaced by the getMemberType reply. It is checked
     * before any switch write or guarded click.
     */
    private boolean isHavePermission;

    /**
     * Ruler step index for the weight tolerance; grams are num times 5, so 4 steps mean 20 g.
     */
    private int num;

    /**
     * Gives every field a default, so views and dialogs have values before the first replies
     * arrive. The shovel delay starts at 30 minutes and status at 0, which counts as offline.
     * Permission starts off, and the lists and strings start empty.
     */
    public DeviceCatLitterBoxSetActivity() {
        super();
        apiService = ApiClient.getApiService();
        snapHelper = new LinearSnapHelper();
        roomList = new ArrayList<>();
        device_model = new DevicesModel.DataDTO.ListDTO();
        DeviceName = "";
        FamilyRoomId = 0;

        AutoShovelSwitch = false;
        AutoShovelTime = 30;

        list = new ArrayList<>();
        ShovelPlanList = new ArrayList<>();
        nextPlan = new HashMap<>();
        AutomaticSandAddingSwitch = false;

        ThresholdAddLitterData = 0;
        CurThresholdAddLitterData = 0;
        AutomaticBurialSwitch = false;
        KittenProtectionSwitch = false;
        ChildLockSwitch = false;
        DeviceModelData = 0;
        CurDeviceModelData = 0;
        LanguageData = 0;
        CurLanguageData = 0;

        isTouchSwitch = false;
        faqUrl = "";
        status = 0;
        isHavePermission = false;
        num = 0;

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_cat_litter_box_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registers for EventBus pushes while the activity is started. The isRegistered check avoids
     * registering the same subscriber twice, which EventBus rejects by throwing. onStop removes
     * the registration, so pushes sent while the screen is stopped are missed, and the GET
     * requests in onResume catch up.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (EventBus.getDefault().isRegistered(this)) {
        } else {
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
     * Runs on every onResume, so the view binding, the switch listeners and the loading dialog are
     * set up again each time. ButterKnife.bind has to come first because every later step uses
     * bound views, and it relies on device_model already being set by initData.
     */
    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.catLitterBox_title_setUp));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        // The serial comes from the device_model that initData has just read; tapping it copies
        // this text.
        mValueSn.setText(device_model.getDeviceSerial());

        // Switch changes are only sent to the device when they come from a user touch
        mAction5Value.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Kitten protection blocks the auto-shovel switch: a toast explains why, and the
                // flag stays unset so no write follows. Every touch listener here returns false,
                // so the Switch still handles the touch itself. Whether it actually toggles
                // depends on the clickable state set by getMemberType and by the kitten replies.
                if (KittenProtectionSwitch) {
                    CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_text_disabledWhileInKittenMode), Gravity.CENTER, 0, 0, 0);
                    return false;
                }
                // Without permission a toast is shown and the flag stays false, so any toggle that
                // still happens is not sent.
                if (!isHavePermissionAction()) {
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

        mAction5Value.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // isPressed is checked as well, so a setChecked from a reply or push that arrives
                // while isTouchSwitch is still set does not turn into a write.
                if (isTouchSwitch && compoundButton.isPressed()) {
                    AutoShovelSwitch = isChecked;
                    isTouchSwitch = false;
                    // Sends the new switch state together with the current delay, so the delay on
                    // the device is kept.
                    SetAutoShovel(AutoShovelSwitch, AutoShovelTime);
                }
            }
        });

        mValue12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isTouchSwitch && compoundButton.isPressed()) {
                    AutomaticBurialSwitch = isChecked;
                    isTouchSwitch = false;
                    SetAutomaticBurial(AutomaticBurialSwitch);
                }
            }
        });

        mValue13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isTouchSwitch && compoundButton.isPressed()) {
                    isTouchSwitch = false;
                    // Turning protection on only opens the confirmation dialog. The field and the
                    // write wait for its submit, and its cancel buttons uncheck the switch again.
                    if (isChecked) {
                        showKittenProtectionActionNoticeView();
                    } else {
                        // Turning protection off needs no confirmation and is written at once.
                        KittenProtectionSwitch = false;
                        SetKittenProtection(KittenProtectionSwitch);
                    }
                }
            }
        });

        mValue14.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isTouchSwitch && compoundButton.isPressed()) {
                    isTouchSwitch = false;
                    ChildLockSwitch = isChecked;
                    SetChildLock(ChildLockSwitch);
                }
            }
        });

        // Created here but not shown; SetAutoShovel shows it and devicesControl replies cancel it.
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));

        language = LanguageUtils.getCurLanguage().get("language");
        // For JP the help entry, its divider and the weight tolerance row are hidden; every other
        // language shows all three.
        if (language.equals("JP")) {
            actionUseHelp.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            mAction18.setVisibility(View.GONE);
        } else {
            actionUseHelp.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            mAction18.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs at the start of every onResume and rereads the extras each time. isHavePermission
     * therefore goes back to the intent value until getMemberType replies again, and DeviceName
     * goes back to the intent name until devicesInfo replies.
     */
    @Override
    protected void initData() {
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        isHavePermission = getIntent().getBooleanExtra("isHavePermission", false);
        DeviceName = device_model.getDeviceName();
    }

    /**
     * Shows a toast and returns false when the device is not online.
     */
    private boolean isDeviceStatus(){
        // status is set only by a code 200 devicesStatus reply, so clicks made before that reply
        // are refused as offline.
        if (status == 0) {
            CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_title_configureNetwork), Gravity.CENTER, 0, 0, 0);
            return false;
        }

        return true;
    }

    /**
     * Shows a toast and returns false when the user may not change settings.
     */
    private boolean isHavePermissionAction() {
        // Read at click or touch time, so it reflects whichever of the intent extra or the
        // getMemberType reply wrote last.
        if (!isHavePermission) {
            CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    /**
     * Maps the two stored numbers to labels. LanguageData 0 to 3 and ThresholdAddLitterData from
     * 20 down to -30 in steps of 10 use the same names as their dialogs; any other value is
     * printed raw, so a threshold of 15 shows as 15. It runs after the Language and
     * ThresholdAddLitter GET replies and after every PUT reply, whatever property was written.
     */
    private void updateValueView() {
        switch (LanguageData) {
            case 0:
                mValue15.setText(getString(R.string.catLitterBox_text_less));
                break;
            case 1:
                mValue15.setText(getString(R.string.common_text_default));
                break;
            case 2:
                mValue15.setText(getString(R.string.catLitterBox_text_highEndTwo));
                break;
            case 3:
                mValue15.setText(getString(R.string.catLitterBox_text_highEndThree));
                break;
            default:
                mValue15.setText("" + LanguageData);
                break;
        }

        switch (ThresholdAddLitterData) {
            case -30:
                mValue10.setText(getString(R.string.common_text_maxlow));
                break;
            case -20:
                mValue10.setText(getString(R.string.common_text_low));
                break;
            case -10:
                mValue10.setText(getString(R.string.common_text_lower));
                break;
            case 0:
                mValue10.setText(getString(R.string.common_text_default));
                break;
            case 10:
                mValue10.setText(getString(R.string.initialSetup_text_higher));
                break;
            case 20:
                mValue10.setText(getString(R.string.catLitterBox_text_high));
                break;
            default:
                mValue10.setText("" + ThresholdAddLitterData);
                break;
        }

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
     * Starts all reads at once. Each request updates only its own fields, so the replies may come
     * back in any order. Two replies start follow-ups: devicesStatus calls getMemberType, which
     * needs status to set the switches' clickability, and the ShovelPlan reply calls
     * devicesControlCustom to build the next-shovel summary.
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

    }

    /**
     * Calls initData, initUI and initApi in that order because the views use device_model and
     * every request needs its serial. Since this runs on each return from a child screen, settings
     * changed there are read again here.
     */
    @Override
    protected void onResume() {
        initData();
        initUI();
        initApi();
        super.onResume();
    }

    /**
     * One handler for every row. Utils.isFastClick drops rapid repeat taps before anything else
     * runs, and the rest dispatches by view id. Screens that edit the device receive device_model
     * as an extra.
     */
    @OnClick({R.id.left_botton, R.id.action_room, R.id.action_other_set,
            R.id.action_version, R.id.device_name_lv,
            R.id.action_6, R.id.action_7, R.id.action_9, R.id.action_10, R.id.action_11, R.id.action_13,
            R.id.action_15, R.id.action_18, R.id.action_17, R.id.action_use_help, R.id.baby_cat_protection_notice, R.id.action_electron,
            R.id.action_16, R.id.delete_btn, R.id.value_sn
    })
    void click(View view) {
        if (Utils.isFastClick()) return;

        // Everything except back, help, manual and delete needs permission and an online device
        if (view.getId() != R.id.left_botton
                && view.getId() != R.id.action_use_help
                && view.getId() != R.id.action_electron
                && view.getId() != R.id.delete_btn) {
            // Permission is checked before the online state, so a user without permission sees
            // only the permission toast.
            if (!isHavePermissionAction()){
                return;
            }

            if (!isDeviceStatus()){
                return;
            }

        }

        Intent intent;
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;

            case R.id.action_room:
                // The dialog preselects the current room and calls familyRoomMoveDevices with the
                // chosen room id.
                CommonDialog.showSelectRoomDialog(this, roomList, FamilyRoomId, familyRoomId -> familyRoomMoveDevices(familyRoomId));
                break;

            case R.id.action_other_set:
                intent = new Intent(mContext, DeviceOtherSetActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                break;

            case R.id.action_version:
                intent = new Intent(mContext, VersionListActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                break;

            case R.id.device_name_lv:
                // The new name is stored before the request is sent, because devicesUpdateName
                // reads DeviceName.
                CommonDialog.showNameDialog(this, DeviceName, mName -> {
                    DeviceName = mName;
                    devicesUpdateName();
                });
                break;

            case R.id.action_6:
                showCatsToCleanNum();
                break;

            case R.id.action_7:
                // The plan list cannot be opened while kitten protection is on.
                if (KittenProtectionSwitch) {
                    CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_text_disabledWhileInKittenMode), Gravity.CENTER, 0, 0, 0);
                    return;
                }
                intent = new Intent(mContext, DeviceCatLitterBoxShovelPlanListActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                break;

            case R.id.action_9:
                showSandReplenishmentModeDialog();
                break;

            case R.id.action_10:
                showSensitivityDialog();
                break;

            case R.id.action_11:
                intent = new Intent(mContext, DeviceCatitterBoxLitterTypeSetActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                break;

            case R.id.action_13:
                intent = new Intent(mContext, DeviceNightModelActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                break;

            case R.id.action_15:
                showToiletBoxFullMonitoringSettingDialog();
                break;

            case R.id.action_16:
                showSensitivitySettingForPetProximityDetectionDialog();
                break;

            case R.id.baby_cat_protection_notice:
                showKittenProtectionNoticeView();
                break;

            case R.id.action_18:
                showUpdateDialog();
                break;

            case R.id.action_17:
                intent = new Intent(mContext, DeviceMaintenanceActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                break;

            case R.id.action_use_help:
                intent = new Intent(mContext, DeviceUsageGuideListActivity.class);
                // The model and product ids are passed as strings built by concatenation.
                intent.putExtra("categ", device_model.getCateg());
                intent.putExtra("devicesModelId", "" + device_model.getDevicesModelId());
                intent.putExtra("devicesProductId", "" + device_model.getDevicesProductId());
                startActivity(intent);
                break;

            case R.id.action_electron:
                intent = new Intent(mContext, PdfActivity.class);
                // faqUrl is still empty if devicesInfo has not replied yet.
                intent.putExtra("url", faqUrl);
                startActivity(intent);
                break;

            case R.id.delete_btn:
                // Deletion runs only after the confirm dialog, and the delete button itself is
                // visible only to admins.
                CommonDialog.showConfirmDialog(this, new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        devicesDelete();
                    }
                });
                break;

            case R.id.value_sn:
                // Copies the shown serial as plain text and confirms with a toast; nothing happens
                // if no clipboard service is returned.
                String sn = mValueSn.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("label", sn);
                    clipboard.setPrimaryClip(clip);
                    CustomToast.showCustomToast(DeviceCatLitterBoxSetActivity.this, getString(R.string.GEM_tstinfo_Copied), Gravity.CENTER, 0, 0, 0);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Bottom sheet with a 60-entry minute picker. Scrolling writes AutoShovelTime right away, and
     * submit sends it with the current switch state. The PUT reply then calls GetAutoShovel, which
     * reloads both values from the device.
     */
    private void showCatsToCleanNum() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_device_picker_action_view_one, null);
        centerDialog.setContentView(view);

        TextView tittleText = view.findViewById(R.id.title_name);
        TextView submit_btn = view.findViewById(R.id.submit_btn);

        NumberPicker timePicker = view.findViewById(R.id.text_picker);
        // Removes the picker's selection divider before the sheet is shown.
        hideNumberPickerDivider(timePicker);
        submit_btn.setText(getString(R.string.common_button_confirm));
        tittleText.setText(getString(R.string.catLitterBox_title_howLongDoesItTakeForCatsToClean));

        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetAutoShovel(AutoShovelSwitch, AutoShovelTime);
                centerDialog.cancel();
            }
        });

        // Entries for 1 to 60 minutes
        String[] minuteArray = new String[60];
        // Index i shows minute i + 1, so index 0 is 1 minute and index 59 is 60 minutes. Entries
        // 30 and 60 get the default and soft-stool mode names in front of the number.
        for (int i = 0; i < 60; i++) {
            int minutes = i + 1;
            if (minutes == 30){
                minuteArray[i] = getString(R.string.common_text_defaultMode) + "\uff08" + minutes + getString(R.string.common_text_Minute) + ")";
            } else if (minutes == 60){
                minuteArray[i] = getString(R.string.common_text_softStoolModel) + "\uff08" + minutes + getString(R.string.common_text_Minute) + ")";
            } else {
                minuteArray[i] = minutes + getString(R.string.common_text_Minute);
            }
        }

        timePicker.setMinValue(0);
        timePicker.setMaxValue(minuteArray.length - 1);
        timePicker.setDisplayedValues(minuteArray);
        // Converts minutes to an index, so a stored 30 selects index 29.
        timePicker.setValue(AutoShovelTime - 1);
        timePicker.setOnValueChangedListener((picker, oldValue, newValue) -> {
            String selectTime = minuteArray[newValue];
            // Keep only the digits of the displayed entry
            selectTime = selectTime.replaceAll("[^0-9]", "");
            AutoShovelTime = Integer.parseInt(selectTime);
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);

        centerDialog.show();
    }

    /**
     * Looks up NumberPicker's private mSelectionDivider field by name and sets it to null on this
     * picker, so no divider is drawn. If the field is missing or access is refused, the exception
     * is printed and the picker keeps its divider.
     */
    private void hideNumberPickerDivider(NumberPicker timePicker) {
        try {
            Field[] fields = NumberPicker.class.getDeclaredFields();
            for (Field f : fields) {
                if ("mSelectionDivider".equals(f.getName())) {
                    f.setAccessible(true);
                    f.set(timePicker, null);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom sheet that chooses automatic (type 1) or manual (type 2) sand adding. A choice writes
     * AutomaticSandAddingSwitch at once and redraws both cards, but only submit sends it. The PUT
     * reply toasts the result and calls GetAutomaticSandAddingSwitch, which puts the device's
     * value back into the field and the row.
     */
    private void showSandReplenishmentModeDialog() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_select_sandreplenishmentmode_type, null);
        centerDialog.setContentView(view);

        TextView tittleText = view.findViewById(R.id.title_name);
        TextView submit_btn = view.findViewById(R.id.submit_btn);

        tittleText.setText(getString(R.string.catLitterBox_label_sandReplenishmentMode));

        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        RelativeLayout select_type_1 = view.findViewById(R.id.select_type_1);
        RelativeLayout select_type_2 = view.findViewById(R.id.select_type_2);
        RelativeLayout select_rl_1 = view.findViewById(R.id.select_rl_1);
        RelativeLayout select_rl_2 = view.findViewById(R.id.select_rl_2);
        TextView type_tv_1 = view.findViewById(R.id.type_tv_1);
        TextView type_tv_2 = view.findViewById(R.id.type_tv_2);

        // Draws the current choice before any tap.
        updateAutomaticSandAddingSwitchView(select_type_1, select_type_2, select_rl_1, select_rl_2, type_tv_1, type_tv_2);

        select_type_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutomaticSandAddingSwitch = true;
                updateAutomaticSandAddingSwitchView(select_type_1, select_type_2, select_rl_1, select_rl_2, type_tv_1, type_tv_2);
            }
        });

        select_type_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutomaticSandAddingSwitch = false;
                updateAutomaticSandAddingSwitchView(select_type_1, select_type_2, select_rl_1, select_rl_2, type_tv_1, type_tv_2);
            }
        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetAutomaticSandAddingSwitch(AutomaticSandAddingSwitch);
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);

        centerDialog.show();
    }

    /**
     * Highlights card 1 when the switch is true and card 2 when it is false. The selected card
     * gets the bordered background, a visible check mark and a bold label; the other card gets the
     * opposite. INVISIBLE rather than GONE keeps the hidden mark's space, so the cards do not
     * change size.
     */
    private void updateAutomaticSandAddingSwitchView(RelativeLayout select_type_1, RelativeLayout select_type_2, RelativeLayout select_rl_1, RelativeLayout select_rl_2, TextView type_tv_1, TextView type_tv_2) {
        select_type_1.setBackgroundResource(AutomaticSandAddingSwitch ? R.drawable.border_ff7a47_ffffff_16 : R.drawable.bg_f2f2f2_16);
        select_type_2.setBackgroundResource(AutomaticSandAddingSwitch ? R.drawable.bg_f2f2f2_16 : R.drawable.border_ff7a47_ffffff_16);

        select_rl_1.setVisibility(AutomaticSandAddingSwitch ? View.VISIBLE : View.INVISIBLE);
        select_rl_2.setVisibility(AutomaticSandAddingSwitch ? View.INVISIBLE : View.VISIBLE);

        type_tv_1.setTypeface(AutomaticSandAddingSwitch ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        type_tv_2.setTypeface(AutomaticSandAddingSwitch ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
    }

    /**
     * Bottom sheet for the automatic sand adding threshold. Entries run from high (20) down to
     * lowest (-30) in steps of 10, with the current value marked. A pick writes only
     * CurThresholdAddLitterData; submit copies it into ThresholdAddLitterData and sends it, and
     * cancelling restores the pending value from the shown one.
     */
    private void showSensitivityDialog() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_select_picker_view_2, null);
        centerDialog.setContentView(view);

        TextView tittleText = view.findViewById(R.id.title_name);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        tittleText.setText(getString(R.string.initialSetup_title_selectAutomaticSandReplenishmentSensitivity));
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        RecyclerView recycler_view = view.findViewById(R.id.recycler_view);

        TextView notice_tv = view.findViewById(R.id.notice_tv);
        notice_tv.setVisibility(View.VISIBLE);
        notice_tv.setText(getString(R.string.catLitterBox_text_sensitivitySettingForPetProximityDetectionDes));

        List<CommonSelectModel.DataBean> list = new ArrayList<>();

        CommonSelectModel.DataBean dataBean2 = new CommonSelectModel.DataBean();
        dataBean2.setName(getString(R.string.catLitterBox_text_high));
        dataBean2.setValue(20);
        dataBean2.setIs_select(ThresholdAddLitterData == 20);
        list.add(dataBean2);

        CommonSelectModel.DataBean dataBean3 = new CommonSelectModel.DataBean();
        dataBean3.setName(getString(R.string.initialSetup_text_higher));
        dataBean3.setValue(10);
        dataBean3.setIs_select(ThresholdAddLitterData == 10);
        list.add(dataBean3);

        CommonSelectModel.DataBean dataBean4 = new CommonSelectModel.DataBean();
        dataBean4.setName(getString(R.string.common_text_default));
        dataBean4.setValue(0);
        dataBean4.setIs_select(ThresholdAddLitterData == 0);
        list.add(dataBean4);

        CommonSelectModel.DataBean dataBean5 = new CommonSelectModel.DataBean();
        dataBean5.setName(getString(R.string.common_text_lower));
        dataBean5.setValue(-10);
        dataBean5.setIs_select(ThresholdAddLitterData == -10);
        list.add(dataBean5);

        CommonSelectModel.DataBean dataBean6 = new CommonSelectModel.DataBean();
        dataBean6.setName(getString(R.string.common_text_low));
        dataBean6.setValue(-20);
        dataBean6.setIs_select(ThresholdAddLitterData == -20);
        list.add(dataBean6);

        CommonSelectModel.DataBean dataBean7 = new CommonSelectModel.DataBean();
        dataBean7.setName(getString(R.string.common_text_maxlow));
        dataBean7.setValue(-30);
        dataBean7.setIs_select(ThresholdAddLitterData == -30);
        list.add(dataBean7);

        // An unknown value reported by the device gets its own selected entry
        switch (ThresholdAddLitterData) {
            // Known values already have an entry. Any other value, such as 5, is appended as a
            // seventh entry named 5 and marked selected, so the current value stays visible.
            case 20:
            case 10:
            case 0:
            case -10:
            case -20:
            case -30:
                break;
            default:
                CommonSelectModel.DataBean dataBean = new CommonSelectModel.DataBean();
                dataBean.setName("" + ThresholdAddLitterData);
                dataBean.setValue(ThresholdAddLitterData);
                dataBean.setIs_select(true);
                list.add(dataBean);
                break;
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayout.VERTICAL);
        recycler_view.setLayoutManager(manager);
        ((SimpleItemAnimator) recycler_view.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off so that redrawing the whole list after each pick does
        // not animate every row.
        @SuppressLint("RestrictedApi") CommonSelectAdapter itemListAdapter = new CommonSelectAdapter(R.layout.item_picker_view, list);
        recycler_view.setAdapter(itemListAdapter);
        itemListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonSelectModel.DataBean item = (CommonSelectModel.DataBean) adapter.getData().get(position);
                // Clears every mark and then marks the tapped row, so exactly one entry is
                // selected before setList redraws.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIs_select(false);
                }
                list.get(position).setIs_select(true);
                // A pick writes only the sent field; SetThresholdAddLitter sends
                // CurThresholdAddLitterData, and the shown value follows on confirm.
                adapter.setList(list);
                CurThresholdAddLitterData = item.getValue();
            }
        });


        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copy comes first so that updateValueView, which runs after the PUT reply,
                // shows the new label.
                ThresholdAddLitterData = CurThresholdAddLitterData;
                SetThresholdAddLitter();
                centerDialog.cancel();
            }
        });
        // cancel() also runs after submit, when the two values already match, so this only has an
        // effect when the sheet is closed without submitting.
        centerDialog.setOnCancelListener(d -> CurThresholdAddLitterData = ThresholdAddLitterData);

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);

        centerDialog.show();
    }

    /**
     * Bottom sheet for pet-proximity sensitivity, with entries 0 to 3 plus any unknown device
     * value. A pick writes both CurDeviceModelData and DeviceModelData, and submit sends the pick.
     * The PUT reply toasts the result and calls GetDeviceMode, which sets both fields and the
     * label from the device.
     */
    private void showSensitivitySettingForPetProximityDetectionDialog() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_select_picker_view_2, null);
        centerDialog.setContentView(view);

        TextView tittleText = view.findViewById(R.id.title_name);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        tittleText.setText(getString(R.string.catLitterBox_label_sensitivitySettingForPetProximityDetection));
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        RecyclerView recycler_view = view.findViewById(R.id.recycler_view);

        List<CommonSelectModel.DataBean> list = new ArrayList<>();

        CommonSelectModel.DataBean dataBean2 = new CommonSelectModel.DataBean();
        dataBean2.setName(getString(R.string.catLitterBox_text_close));
        dataBean2.setValue(0);
        dataBean2.setIs_select(DeviceModelData == 0);
        list.add(dataBean2);

        CommonSelectModel.DataBean dataBean3 = new CommonSelectModel.DataBean();
        dataBean3.setName(getString(R.string.catLitterBox_text_lowEnd));
        dataBean3.setValue(1);
        dataBean3.setIs_select(DeviceModelData == 1);
        list.add(dataBean3);

        CommonSelectModel.DataBean dataBean4 = new CommonSelectModel.DataBean();
        dataBean4.setName(getString(R.string.common_text_default));
        dataBean4.setValue(2);
        dataBean4.setIs_select(DeviceModelData == 2);
        list.add(dataBean4);

        CommonSelectModel.DataBean dataBean5 = new CommonSelectModel.DataBean();
        dataBean5.setName(getString(R.string.catLitterBox_text_highGrade));
        dataBean5.setValue(3);
        dataBean5.setIs_select(DeviceModelData == 3);
        list.add(dataBean5);

        switch (DeviceModelData) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            default:
                CommonSelectModel.DataBean dataBean = new CommonSelectModel.DataBean();
                dataBean.setName("" + DeviceModelData);
                dataBean.setValue(DeviceModelData);
                dataBean.setIs_select(true);
                list.add(dataBean);
                break;
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayout.VERTICAL);
        recycler_view.setLayoutManager(manager);
        ((SimpleItemAnimator) recycler_view.getItemAnimator()).setSupportsChangeAnimations(false);
        @SuppressLint("RestrictedApi") CommonSelectAdapter itemListAdapter = new CommonSelectAdapter(R.layout.item_picker_view, list);
        recycler_view.setAdapter(itemListAdapter);
        itemListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonSelectModel.DataBean item = (CommonSelectModel.DataBean) adapter.getData().get(position);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIs_select(false);
                }
                list.get(position).setIs_select(true);
                adapter.setList(list);
                CurDeviceModelData = item.getValue();
                DeviceModelData = CurDeviceModelData;
            }
        });


        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SetDeviceMode reads CurDeviceModelData, set by the last pick or the last GET
                // reply.
                SetDeviceMode();
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);

        centerDialog.show();
    }

    /**
     * Bottom sheet for the full-monitoring level, stored in LanguageData and sent as the Language
     * property. Entries are 0 to 3 plus any unknown device value. Picks go only to
     * CurLanguageData; submit copies and sends the value, and cancel restores the pending value.
     */
    private void showToiletBoxFullMonitoringSettingDialog() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_select_picker_view_2, null);
        centerDialog.setContentView(view);

        TextView tittleText = view.findViewById(R.id.title_name);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        tittleText.setText(getString(R.string.catLitterBox_title_toiletBoxFullMonitoringSetting));
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        TextView notice_tv = view.findViewById(R.id.notice_tv);
        notice_tv.setVisibility(View.VISIBLE);
        notice_tv.setText(getString(R.string.catLitterBox_text_setToMultipleTheLoadingCapacityWillIncrease));
        RecyclerView recycler_view = view.findViewById(R.id.recycler_view);

        List<CommonSelectModel.DataBean> list = new ArrayList<>();

        CommonSelectModel.DataBean dataBean2 = new CommonSelectModel.DataBean();
        dataBean2.setName(getString(R.string.catLitterBox_text_less));
        dataBean2.setValue(0);
        dataBean2.setIs_select(LanguageData == 0);
        list.add(dataBean2);

        CommonSelectModel.DataBean dataBean3 = new CommonSelectModel.DataBean();
        dataBean3.setName(getString(R.string.common_text_default));
        dataBean3.setValue(1);
        dataBean3.setIs_select(LanguageData == 1);
        list.add(dataBean3);

        CommonSelectModel.DataBean dataBean4 = new CommonSelectModel.DataBean();
        dataBean4.setName(getString(R.string.catLitterBox_text_highEndTwo));
        dataBean4.setValue(2);
        dataBean4.setIs_select(LanguageData == 2);
        list.add(dataBean4);

        CommonSelectModel.DataBean dataBean5 = new CommonSelectModel.DataBean();
        dataBean5.setName(getString(R.string.catLitterBox_text_highEndThree));
        dataBean5.setValue(3);
        dataBean5.setIs_select(LanguageData == 3);
        list.add(dataBean5);

        // Same rule as the threshold list: a value outside 0 to 3 is appended as a selected entry
        // showing the raw number.
        switch (LanguageData) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            default:
                CommonSelectModel.DataBean dataBean = new CommonSelectModel.DataBean();
                dataBean.setName("" + LanguageData);
                dataBean.setValue(LanguageData);
                dataBean.setIs_select(true);
                list.add(dataBean);
                break;
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayout.VERTICAL);
        recycler_view.setLayoutManager(manager);
        ((SimpleItemAnimator) recycler_view.getItemAnimator()).setSupportsChangeAnimations(false);
        @SuppressLint("RestrictedApi") CommonSelectAdapter itemListAdapter = new CommonSelectAdapter(R.layout.item_picker_view, list);
        recycler_view.setAdapter(itemListAdapter);
        itemListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonSelectModel.DataBean item = (CommonSelectModel.DataBean) adapter.getData().get(position);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIs_select(false);
                }
                list.get(position).setIs_select(true);
                // The pick is kept aside; SetLanguage sends CurLanguageData, and the shown value
                // follows on confirm.
                adapter.setList(list);
                CurLanguageData = item.getValue();
            }
        });


        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copied before the request so that updateValueView in the PUT reply shows the new
                // label; no GET follows this write.
                LanguageData = CurLanguageData;
                SetLanguage();
                centerDialog.cancel();
            }
        });
        centerDialog.setOnCancelListener(d -> CurLanguageData = LanguageData);

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);

        centerDialog.show();
    }

    /**
     * Explains kitten protection. Confirm leads to the enabling dialog only while protection is
     * off; close and cancel just dismiss.
     */
    private void showKittenProtectionNoticeView() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_kitten_protection_notice_view, null);
        centerDialog.setContentView(view);

        TextView tittleText = view.findViewById(R.id.title_name);
        TextView cancel_btn = view.findViewById(R.id.cancel_btn);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        tittleText.setText(getString(R.string.catLitterBox_title_whyActivateKittenProtection));

        RelativeLayout close_btn = view.findViewById(R.id.close_btn);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!KittenProtectionSwitch) {
                    showKittenProtectionActionNoticeView();
                }
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);

        centerDialog.show();
    }

    /**
     * Confirmation for turning kitten protection on, reached from the switch or from the
     * explanation dialog. Confirm sets the field and sends true. The PUT reply toasts the result
     * and calls GetKittenProtection, which sets the switch and the auto-shovel clickability from
     * the device.
     */
    private void showKittenProtectionActionNoticeView() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_kitten_protection_action_notice, null);
        centerDialog.setContentView(view);

        TextView tittleText = view.findViewById(R.id.title_name);
        TextView cancel_btn = view.findViewById(R.id.cancel_btn);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        tittleText.setText(getString(R.string.catLitterBox_title_whyActivateKittenProtection));

        RelativeLayout close_btn = view.findViewById(R.id.close_btn);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the switch back to off. This setChecked comes without a press and with
                // isTouchSwitch already cleared, so nothing is sent.
                mValue13.setChecked(false);
                centerDialog.cancel();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mValue13.setChecked(false);
                centerDialog.cancel();
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KittenProtectionSwitch = true;
                SetKittenProtection(KittenProtectionSwitch);
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.CENTER);

        centerDialog.show();
    }

    /**
     * Bottom sheet with the weight tolerance ruler. RulerWeightToleranceView.initRuler gets num,
     * the numbers 0 and 100, and this activity as listener, and each selection lands in num
     * through onValueSelected. Submit sends num times 5, so step 6 sends 30 g. Back and outside
     * taps cannot dismiss the sheet; only its buttons close it. This local dialog hides the
     * loading dialog field of the same name.
     */
    private void showUpdateDialog() {
        Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_update_weight_tolerance, null);
        dialog.setContentView(view);

        TextView tittleText = view.findViewById(R.id.title_name);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        tittleText.setText(getString(R.string.tolerance_for_error_in_weight_recognition));

        RelativeLayout close_btn = view.findViewById(R.id.close_btn);

        TextView tv_weight = view.findViewById(R.id.tv_weight);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        RulerWeightToleranceView.initRuler(mContext, recyclerView, snapHelper, tv_weight, num, 0, 100, this);

        close_btn.setOnClickListener(v -> dialog.cancel());

        // Each ruler step is 5 g
        submit_btn.setOnClickListener(v -> {
            devicesWeightToleranceUpdate(num * 5);
            dialog.cancel();
        });

        CommonDialog.setWindow(dialog, Gravity.BOTTOM);
        dialog.setCancelable(false);
        dialog.show();

    }


    // Device state pushed over socket.io
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent msg) {
        // Handles socket pushes on the main thread. Only device events for this activity's serial
        // are applied, and each attribute updates the same fields and views as its GET reply. A
        // missing key or wrong type throws a JSON exception, which is printed and ends the
        // handling of that message.
        try {
            JSONObject data = msg.getData();
            String event = msg.getAction();
            String sn = data.getString("deviceSerial");
            Log.e("socketIO deviceSerial", sn);
            switch (event) {

                case "device": {
                    String attribute = data.getString("attribute");

                    JSONObject statusValueData = new JSONObject();

                    // Pushes for other devices are ignored.
                    if (sn.equals(device_model.getDeviceSerial())) {
                        Log.e("socketIO", attribute);
                        switch (attribute) {
                            case "AutoShovel":
                                // AutoShovel carries an object with Switch and time, while the
                                // other switch attributes carry a bare boolean.
                                statusValueData = data.getJSONObject("statusValue");
                                AutoShovelSwitch = statusValueData.getBoolean("Switch");
                                AutoShovelTime = statusValueData.getInt("time");

                                String timeText = String.format(getString(R.string.common_text_xMinute), AutoShovelTime);
                                if (AutoShovelTime == 30){
                                    mValue6.setText(getString(R.string.common_text_defaultMode) + "\uff08" + timeText + ")");
                                } else if (AutoShovelTime == 60){
                                    mValue6.setText(getString(R.string.common_text_softStoolModel) + "\uff08" + timeText + ")");
                                } else {
                                    mValue6.setText(timeText);
                                }

                                mAction5Value.setChecked(AutoShovelSwitch);
                                mAction5Des.setVisibility(AutoShovelSwitch ? View.VISIBLE : View.GONE);
                                mAction5View.setVisibility(AutoShovelSwitch? View.VISIBLE : View.GONE);
                                mAction6.setVisibility(AutoShovelSwitch? View.VISIBLE : View.GONE);
                                break;
                            case "AutomaticBurial":
                                AutomaticBurialSwitch = data.getBoolean("statusValue");
                                mValue12.setChecked(AutomaticBurialSwitch);
                                break;
                            case "KittenProtection":
                                KittenProtectionSwitch = data.getBoolean("statusValue");
                                mValue13.setChecked(KittenProtectionSwitch);
                                // The auto-shovel switch is made unclickable while protection is
                                // on.
                                mAction5Value.setClickable(!KittenProtectionSwitch);
                                break;
                            case "ChildLock":
                                ChildLockSwitch = data.getBoolean("statusValue");
                                mValue14.setChecked(ChildLockSwitch);
                                break;
                            case "ShovelPlan":
                                // A plan push only triggers a fresh GET, whose reply rebuilds the
                                // summary.
                                GetShovelPlan();
                                break;
                            case "AutomaticSandAddingSwitch":
                                AutomaticSandAddingSwitch = data.getBoolean("statusValue");
                                mValue9.setText(AutomaticSandAddingSwitch ? getString(R.string.catLitterBox_text_automaticSandReplenishment) : getString(R.string.catLitterBox_text_ManualSandReplenishment));
                                mAction10.setVisibility(AutomaticSandAddingSwitch ? View.VISIBLE : View.GONE);
                                break;
                            case "DeviceMode":
                                // Both copies follow the push, so the next SetDeviceMode sends
                                // this value unless the user picks again.
                                CurDeviceModelData = data.getInt("statusValue");
                                DeviceModelData = CurDeviceModelData;
                                showDeviceMode();
                                break;
                            default:
                                break;
                        }
                    }

                    break;
                }

                case "devicesExceptionStatus": {
                    // This event is accepted and ignored.
                    break;
                }

                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the name, families, rooms, manual link and admin flag. Family and room names are
     * joined with " / " in list order, so families A and B give "A / B". Errors are only logged,
     * and the previous texts stay.
     */
    private void devicesInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> requestBody = ApiClient.createParam(params);
        apiService.devicesInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DeviceInfoModel model) {
                        // Also refreshes DeviceName, so the name dialog starts from the server's
                        // name.
                        mValueDeviceName.setText(model.getData().getDeviceName());
                        DeviceName = model.getData().getDeviceName();

                        String familyName = "";
                        String roomName = "";
                        for (int i = 0; i < model.getData().getFamilyList().size(); i++) {
                            if (i == model.getData().getFamilyList().size() - 1) {
                                familyName += model.getData().getFamilyList().get(i).getFamilyName();
                                roomName += model.getData().getFamilyList().get(i).getRoomName();
                            } else {
                                familyName += model.getData().getFamilyList().get(i).getFamilyName() + " / ";
                                roomName += model.getData().getFamilyList().get(i).getRoomName() + " / ";
                            }

                            // Only the family that matches device_model's family id sets
                            // FamilyRoomId; if none matches, the previous value stays.
                            if (model.getData().getFamilyList().get(i).getFamilyId().intValue() == device_model.getFamilyId()) {
                                FamilyRoomId = model.getData().getFamilyList().get(i).getRoomId();
                            }
                        }
                        faqUrl = model.getData().getFaqUrl();
                        mValueHome.setText(familyName);
                        mValueRoom.setText(roomName);
                        // Delete is offered only when admin equals 1.
                        mDeleteBtn.setVisibility(model.getData().getAdmin() == 1 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Fetches the litter type name for mValue11; errors are only logged.
     */
    private void devicesCatLitterInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> requestBody = ApiClient.createParam(params);
        apiService.devicesCatLitterInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesCatLitterModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DevicesCatLitterModel model) {
                        if (model.getCode().equals("200")) {
                            // An empty name leaves the current text in place.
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
     * Sends DeviceName as the new name. The server message is toasted whatever the code; on 200,
     * devicesInfo reloads so the shown name comes from the server.
     */
    private void devicesUpdateName() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("name", DeviceName);
        Map<String, Object> requestBody = ApiClient.createParam(params);
        apiService.devicesUpdateName(requestBody)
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

    /**
     * Loads the first page of at most 100 rooms in the device's family for the room dialog. A
     * failure is only logged, and roomList keeps its previous contents.
     */
    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("familyId", device_model.getFamilyId());
        params.put("page", 1);
        params.put("limit", 100);
        Map<String, Object> requestBody = ApiClient.createParam(params);
        apiService.familyRoomList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RoomListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(RoomListModel model) {
                        // Replaces the whole list; a room dialog opened before this reply sees the
                        // old or empty list.
                        roomList = model.getData().getList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Moves the device from FamilyRoomId to the chosen room. On 200, devicesInfo reloads the room
     * texts and FamilyRoomId; any other code has its server message toasted.
     */
    private void familyRoomMoveDevices(int familyRoomId) {
        Map<String, Object> params = new HashMap<>();
        params.put("familyRoomId", FamilyRoomId);
        params.put("newFamilyRoomId", familyRoomId);
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> requestBody = ApiClient.createParam(params);
        apiService.familyRoomMoveDevices(requestBody)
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
     * Reads the AutoShovel property. Every property call here builds the same headers: the serial,
     * local index 0, category global, domain customDomain and the property name, serialized by
     * ParseJsonUtils.getHeadersStr. Reads send an empty map as the body. The last argument of
     * devicesControl selects which reply branch handles the result.
     */
    private void GetAutoShovel() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "AutoShovel");

        Map<String, Object> body = new HashMap<>();
        String bodyStr = ParseJsonUtils.getParamStr(body);

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "GET", headersStr, bodyStr, "AutoShovel");
    }

    /**
     * Writes AutoShovel as an object holding Switch and time; it is the only write whose body is a
     * map. It is also the only call that shows the loading dialog, which the reply cancels. The
     * reply triggers GetAutoShovel to reload both values.
     */
    private void SetAutoShovel(boolean Switch, int time) {
        dialog.show();

        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "AutoShovel");

        Map<String, Object> body = new HashMap<>();
        body.put("Switch", Switch);
        body.put("time", time);
        String bodyStr = ParseJsonUtils.getParamStr(body);

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "PUT", headersStr, bodyStr, "AutoShovel");
    }

    /**
     * Reads the list of plan strings; its reply starts devicesControlCustom.
     */
    private void GetShovelPlan() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "ShovelPlan");

        Map<String, Object> body = new HashMap<>();
        String bodyStr = ParseJsonUtils.getParamStr(body);

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "GET", headersStr, bodyStr, "ShovelPlan");
    }

    /**
     * Reads the automatic burial flag into mValue12.
     */
    private void GetAutomaticBurial() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "AutomaticBurial");

        Map<String, Object> body = new HashMap<>();
        String bodyStr = ParseJsonUtils.getParamStr(body);

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "GET", headersStr, bodyStr, "AutomaticBurial");
    }

    /**
     * Writes automatic burial. The reply brings no toast and no re-read, so the switch keeps the
     * state the user set.
     */
    private void SetAutomaticBurial(boolean Switch) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "AutomaticBurial");

        // The body is the bare text true or false, not a JSON object.
        String bodyStr = "" + Switch;

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "PUT", headersStr, bodyStr, "AutomaticBurial");
    }

    /**
     * Reads kitten protection; its reply also sets whether the auto-shovel switch is clickable.
     */
    private void GetKittenProtection() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "KittenProtection");

        Map<String, Object> body = new HashMap<>();
        String bodyStr = ParseJsonUtils.getParamStr(body);

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "GET", headersStr, bodyStr, "KittenProtection");
    }

    /**
     * Writes kitten protection as a bare boolean. The reply toasts success or failure and reads
     * the value back.
     */
    private void SetKittenProtection(boolean Switch) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "KittenProtection");

        String bodyStr = "" + Switch;

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "PUT", headersStr, bodyStr, "KittenProtection");
    }

    /**
     * Reads the sand adding mode, which sets mValue9 and whether the sensitivity row is visible.
     */
    private void GetAutomaticSandAddingSwitch() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "AutomaticSandAddingSwitch");

        Map<String, Object> body = new HashMap<>();
        String bodyStr = ParseJsonUtils.getParamStr(body);

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "GET", headersStr, bodyStr, "AutomaticSandAddingSwitch");
    }

    /**
     * Writes the sand mode as a bare boolean. The reply toasts the result and reads the value
     * back.
     */
    private void SetAutomaticSandAddingSwitch(boolean Switch) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "AutomaticSandAddingSwitch");

        String bodyStr = "" + Switch;

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "PUT", headersStr, bodyStr, "AutomaticSandAddingSwitch");
    }

    /**
     * Reads the threshold into both ThresholdAddLitterData and its pending copy.
     */
    private void GetThresholdAddLitter() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "ThresholdAddLitter");

        Map<String, Object> body = new HashMap<>();
        String bodyStr = ParseJsonUtils.getParamStr(body);

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "GET", headersStr, bodyStr, "ThresholdAddLitter");
    }

    /**
     * Sends the pending threshold as bare number text, for example -10. The reply only refreshes
     * labels.
     */
    private void SetThresholdAddLitter() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "ThresholdAddLitter");

        String bodyStr = "" + CurThresholdAddLitterData;

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "PUT", headersStr, bodyStr, "ThresholdAddLitter");
    }

    /**
     * Reads the child lock flag into mValue14.
     */
    private void GetChildLock() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "ChildLock");

        Map<String, Object> body = new HashMap<>();
        String bodyStr = ParseJsonUtils.getParamStr(body);

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "GET", headersStr, bodyStr, "ChildLock");
    }

    /**
     * Writes child lock. As with automatic burial, no toast and no re-read follow.
     */
    private void SetChildLock(boolean Switch) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "ChildLock");

        String bodyStr = "" + Switch;

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "PUT", headersStr, bodyStr, "ChildLock");
    }

    /**
     * Reads pet-proximity sensitivity into both copies and its label.
     */
    private void GetDeviceMode() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "DeviceMode");

        Map<String, Object> body = new HashMap<>();
        String bodyStr = ParseJsonUtils.getParamStr(body);

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "GET", headersStr, bodyStr, "DeviceMode");
    }

    /**
     * Sends CurDeviceModelData as bare number text, for example 2. The reply toasts the result and
     * calls GetDeviceMode.
     */
    private void SetDeviceMode() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "DeviceMode");

        String bodyStr = "" + CurDeviceModelData;

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "PUT", headersStr, bodyStr, "DeviceMode");
    }

    /**
     * Reads the Language property, the value shown as the full-monitoring level.
     */
    private void GetLanguage() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "Language");

        Map<String, Object> body = new HashMap<>();
        String bodyStr = ParseJsonUtils.getParamStr(body);

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "GET", headersStr, bodyStr, "Language");
    }

    /**
     * Sends CurLanguageData as bare number text; the reply only refreshes labels.
     */
    private void SetLanguage() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "Language");

        String bodyStr = "" + CurLanguageData;

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "PUT", headersStr, bodyStr, "Language");
    }

    /**
     * Reads night mode for display. This screen has no write for it; the night mode row opens
     * DeviceNightModelActivity.
     */
    private void GetNightMode() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "NightMode");

        Map<String, Object> body = new HashMap<>();
        String bodyStr = ParseJsonUtils.getParamStr(body);

        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        String url = Contacts.deviceOtapProp;

        devicesControl(url, "GET", headersStr, bodyStr, "NightMode");
    }

    // Reads (GET) or writes (PUT) a device property and updates the matching views
    private void devicesControl(String url, String method, String headersStr, String bodyStr, String where) {
        // Sends the url, method, headers and body as one request and handles the reply on the main
        // thread. GET replies are routed by where into fields and views. PUT replies read
        // meta.code, toast and re-read for some properties, and then refresh the labels. A reply
        // whose outer code is not 200 gets its server message toasted and its headers and response
        // appended to the log file.
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("method", method);
        params.put("headers", headersStr);
        params.put("body", bodyStr);
        Map<String, Object> requestBody = ApiClient.createParam(params);
        apiService.devicesControl(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Map<String, Object> posts) {
                        // Cancelled for every reply, even when this request did not show the
                        // dialog.
                        dialog.cancel();
                        String json = new Gson().toJson(posts);
                        Log.e("\u7269\u6a21\u578b\u64cd\u4f5c", "Posts: " + json);
                        Log.e("\u7269\u6a21\u578b\u64cd\u4f5c", "method: " + method);
                        Log.e("\u7269\u6a21\u578b\u64cd\u4f5c", "body: " + bodyStr);

                        // The outer code is expected as the string 200.
                        if (posts.get("code").equals("200")) {
                            // For GET the property value sits under data.data; for PUT the
                            // device's answer sits under data.meta.
                            Map<String, Object> objectMap = (Map<String, Object>) posts.get("data");
                            switch (method) {
                                case "GET":
                                    // A GET with no data leaves every field and view as it was.
                                    if (objectMap.get("data") == null){
                                        return;
                                    }
                                    // Cast failures caused by unexpected data types are printed
                                    // and skip the rest of this GET branch.
                                    try {
                                        Map<String, Object> dataMap;
                                        boolean Switch;
                                        switch (where) {
                                            case "DeviceMode":
                                                // The number arrives as a Double, so 2.0 becomes 2.
                                                DeviceModelData = objectMap.get("data") != null ? ((Double) objectMap.get("data")).intValue() : 0;
                                                CurDeviceModelData = DeviceModelData;
                                                showDeviceMode();
                                                break;

                                            case "NightMode":
                                                dataMap = (Map<String, Object>) objectMap.get("data");
                                                // Gson parses numbers as Double; convert them to Integer
                                                for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
                                                    if (entry.getValue() instanceof Double) {
                                                        dataMap.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                    }
                                                }
                                                // After the conversion above, Switch is a Boolean
                                                // and the two times are Integers, so these casts
                                                // unbox directly.
                                                Switch = (boolean) dataMap.get("Switch");
                                                int startTime = (int) dataMap.get("StartTimeInt");
                                                int endTime = (int) dataMap.get("EndTimeInt");

                                                String startTimeStr = Utils.secondsToTimeFormat(startTime);
                                                String endTimeStr = Utils.secondsToTimeFormat(endTime);

                                                mNightModelTime.setVisibility(Switch ? View.VISIBLE : View.GONE);
                                                // When the end is not after the start, the range
                                                // crosses midnight and the end gets the next-day
                                                // prefix. Start 80 with end 20 shows the start, then
                                                // the next-day text, then the end; start 20 with end
                                                // 80 shows a plain range. Equal times are also
                                                // treated as crossing midnight.
                                                if (startTime >= endTime) {
                                                    mNightModelTime.setText(startTimeStr + "-" + getString(R.string.common_text_theNextDay) + endTimeStr);
                                                } else {
                                                    mNightModelTime.setText(startTimeStr + "-" + endTimeStr);
                                                }
                                                break;

                                            case "Language":
                                                LanguageData = objectMap.get("data") != null ? ((Double) objectMap.get("data")).intValue() : 0;
                                                CurLanguageData = LanguageData;

                                                updateValueView();
                                                break;

                                            case "ShovelPlan":
                                                try {
                                                    // The list is rebuilt from each reply, and null and
                                                    // empty strings are dropped.
                                                    ShovelPlanList = new ArrayList<>();
                                                    if (objectMap.get("data") == null) {
                                                        ShovelPlanList = new ArrayList<>();
                                                    } else {
                                                        ShovelPlanList = (List<String>) objectMap.get("data");
                                                        // removeIf edits the list parsed from the reply in
                                                        // place.
                                                        ShovelPlanList.removeIf(item -> item == null || item.isEmpty());
                                                    }


                                                    // Must run after ShovelPlanList is set, because the
                                                    // summary is built from it.
                                                    devicesControlCustom();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                break;

                                            case "AutomaticBurial":
                                                // Replies carry a bare boolean. setChecked here is
                                                // not a press, so no write follows.
                                                AutomaticBurialSwitch = (boolean) objectMap.get("data");
                                                mValue12.setChecked(AutomaticBurialSwitch);
                                                break;

                                            case "KittenProtection":
                                                KittenProtectionSwitch = (boolean) objectMap.get("data");
                                                mValue13.setChecked(KittenProtectionSwitch);
                                                // The auto-shovel switch is clickable only while
                                                // protection is off and the user has permission.
                                                mAction5Value.setClickable(!KittenProtectionSwitch && isHavePermission);
                                                break;

                                            case "AutomaticSandAddingSwitch":
                                                AutomaticSandAddingSwitch = (boolean) objectMap.get("data");
                                                mValue9.setText(AutomaticSandAddingSwitch ? getString(R.string.catLitterBox_text_automaticSandReplenishment) : getString(R.string.catLitterBox_text_ManualSandReplenishment));
                                                mAction10.setVisibility(AutomaticSandAddingSwitch ? View.VISIBLE : View.GONE);
                                                break;

                                            case "ThresholdAddLitter":
                                                // Both copies take the device's value, so a later
                                                // submit starts from it.
                                                ThresholdAddLitterData = objectMap.get("data") != null ? ((Double) objectMap.get("data")).intValue() : 0;
                                                CurThresholdAddLitterData = ThresholdAddLitterData;
                                                updateValueView();
                                                break;

                                            case "ChildLock":
                                                ChildLockSwitch = (boolean) objectMap.get("data");
                                                mValue14.setChecked(ChildLockSwitch);
                                                break;

                                            case "AutoShovel":
                                                dataMap = (Map<String, Object>) objectMap.get("data");
                                                // Gson parses numbers as Double; convert them to Integer
                                                for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
                                                    if (entry.getValue() instanceof Double) {
                                                        dataMap.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                    }
                                                }
                                                AutoShovelSwitch = (boolean) dataMap.get("Switch");
                                                AutoShovelTime = (int) dataMap.get("time");

                                                // Same labelling as the AutoShovel push: mode names
                                                // for 30 and 60 minutes, plain minute text
                                                // otherwise.
                                                String timeText = String.format(getString(R.string.common_text_xMinute), AutoShovelTime);
                                                if (AutoShovelTime == 30){
                                                    mValue6.setText(getString(R.string.common_text_defaultMode) + "\uff08" + timeText + ")");
                                                } else if (AutoShovelTime == 60){
                                                    mValue6.setText(getString(R.string.common_text_softStoolModel) + "\uff08" + timeText + ")");
                                                } else {
                                                    mValue6.setText(timeText);
                                                }

                                                mAction5Value.setChecked(AutoShovelSwitch);

                                                mAction5Des.setVisibility(AutoShovelSwitch ? View.VISIBLE : View.GONE);
                                                mAction5View.setVisibility(AutoShovelSwitch? View.VISIBLE : View.GONE);
                                                mAction6.setVisibility(AutoShovelSwitch? View.VISIBLE : View.GONE);

                                                break;

                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case "PUT":
                                    // A PUT reply carries the device's answer in meta, whose code
                                    // Gson parsed as a Double.
                                    Map<String, Object> metaMap = (Map<String, Object>) objectMap.get("meta");
                                    // Gson parses numbers as Double; convert them to Integer
                                    for (Map.Entry<String, Object> entry : metaMap.entrySet()) {
                                        if (entry.getValue() instanceof Double) {
                                            metaMap.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                        }
                                    }
                                    // Only the three branches below look at this code; 200 means
                                    // the device accepted the write.
                                    int code = (int) metaMap.get("code");

                                    switch (where) {
                                        // Mode, kitten protection and sand mode writes toast
                                        // success or failure from meta.code and then read the
                                        // property back. The screen therefore shows the device's
                                        // value even after a failed write.
                                        case "DeviceMode":
                                            if (code != 200) {
                                                CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SetFailed), Gravity.CENTER, 0, 0, 0);
                                            } else {
                                                CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_ModeSet), Gravity.CENTER, 0, 0, 0);
                                            }
                                            GetDeviceMode();
                                            break;

                                        case "AutoShovel":
                                            // AutoShovel gets no toast; the re-read alone
                                            // refreshes the switch, the delay text and the rows.
                                            GetAutoShovel();
                                            break;

                                        case "KittenProtection":
                                            if (code != 200) {
                                                CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SetFailed), Gravity.CENTER, 0, 0, 0);
                                            } else {
                                                CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_ModeSet), Gravity.CENTER, 0, 0, 0);
                                            }
                                            GetKittenProtection();
                                            break;

                                        case "AutomaticSandAddingSwitch":
                                            if (code != 200) {
                                                CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SetFailed), Gravity.CENTER, 0, 0, 0);
                                            } else {
                                                CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_ModeSet), Gravity.CENTER, 0, 0, 0);
                                            }
                                            GetAutomaticSandAddingSwitch();
                                            break;
                                    }

                                    // Runs after every PUT, including the burial, child lock,
                                    // threshold and Language writes, which are not re-read. The
                                    // threshold and Language labels show the values copied before
                                    // sending.
                                    updateValueView();
                                    break;

                            }
                        } else {
                            // The server message is shown as text, even when it is null, and the
                            // failing exchange is saved with Common.saveLogToFile.
                            CustomToast.showCustomToast(mContext, "" + posts.get("msg"), Gravity.CENTER, 0, 0, 0);
                            Common.saveLogToFile("\u732b\u7802\u76c6\u7269\u6a21\u578bheaders:" + headersStr);
                            Common.saveLogToFile("\u732b\u7802\u76c6\u7269\u6a21\u578bres:" + json);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error cancels the loading dialog and shows the network error
                        // toast; nothing is written to the log file.
                        dialog.cancel();
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Fetches the custom ShovelPlan data and combines it with ShovelPlanList through ModelUtils to
     * find the next shovel. Plan type 0 shows open, the date and time, and the next-shovel row.
     * Any other type shows close and the time only, and hides that row. Errors are ignored.
     */
    private void devicesControlCustom() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("attribute", "ShovelPlan");
        params.put("domainId", "customDomain");
        Map<String, Object> requestBody = ApiClient.createParam(params);
        apiService.devicesControlCustom(requestBody)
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
                            int type = (int) nextPlan.get("type");
                            if (type == 0) {
                                mValue8.setText((String) nextPlan.get("dateStr") + " " + (String) nextPlan.get("timeStr"));
                            } else {
                                mValue8.setText((String) nextPlan.get("timeStr"));
                            }
                            mValue7.setText(getString((type == 0 ? R.string.common_text_open : R.string.catLitterBox_text_close)));
                            mAction8.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Reads the online state. getMemberType runs on every successful response, even a non-200 one,
     * so switch clickability is set from whatever status holds at that point. On a non-200 code,
     * status keeps its old value and the server message is toasted.
     */
    private void devicesStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> requestBody = ApiClient.createParam(params);
        apiService.devicesStatus(requestBody)
                .subscribeOn(Schedulers.io())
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
                        } else {
                            CustomToast.showCustomToast(mContext, model.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Deletes the device from the family saved as current in SharedPreferences, not from
     * device_model's family. The server message is always toasted; on 200 the app returns to
     * HomeActivity. Errors are ignored.
     */
    private void devicesDelete() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("familyId", SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId));
        Map<String, Object> requestBody = ApiClient.createParam(params);
        apiService.devicesDelete(requestBody)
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
                            Intent intent = new Intent(mContext, HomeActivity.class);
                            // CLEAR_TOP with SINGLE_TOP reuses a running HomeActivity and finishes
                            // the activities above it; finish also closes this one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Shows the version of the module whose name ends in _1. If several match, the last one in the
     * list wins; if none matches, the text is left as it was.
     */
    private void devicesUpgradeModulesInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> requestBody = ApiClient.createParam(params);
        apiService.devicesUpgradeModulesInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesUpgradeModulesModel>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(DevicesUpgradeModulesModel model) {
                        if (model.getCode().equals("200")) {
                            List<DevicesUpgradeModulesModel.DataDTO.ListDTO> list = model.getData().getList();
                            for (int i = 0; i < list.size(); i++) {
                                String module = list.get(i).getModule();
                                if (module.endsWith("_1")) {
                                    mValueVersion.setText(list.get(i).getVersion());
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Reads the user's member type for the device's family and sets the permission flag and switch
     * clickability from it.
     */
    private void getMemberType() {
        Map<String, Object> params = new HashMap<>();
        params.put("familyId", device_model.getFamilyId());
        Map<String, Object> requestBody = ApiClient.createParam(params);
        apiService.memberType(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MemberTypeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(MemberTypeModel model) {
                        if (model.getCode().equals("200")) {
                            int memberType = model.getData().getMemberType();
                            // Member type 2 has no permission to change settings
                            if (memberType == 2) {
                                isHavePermission = false;
                            } else {
                                isHavePermission = true;
                            }

                            // When the device is offline or the user lacks permission, all four
                            // switches are unclickable. Otherwise auto-shovel also needs kitten
                            // protection to be off.
                            if (status == 0 || !isHavePermission) {
                                mAction5Value.setClickable(false);
                                mValue12.setClickable(false);
                                mValue13.setClickable(false);
                                mValue14.setClickable(false);
                            } else {
                                mAction5Value.setClickable(!KittenProtectionSwitch && isHavePermission);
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

    /**
     * Loads the saved tolerance in grams. num becomes weight / 5 with integer division, so 23 g
     * gives step 4 while the label shows 23g. If the data or the weight is missing, both reset to
     * 0.
     */
    private void devicesWeightToleranceInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> requestBody = ApiClient.createParam(params);
        apiService.devicesWeightToleranceInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesWeightToleranceModel>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(DevicesWeightToleranceModel model) {
                        if (model.getCode().equals("200")) {
                            DevicesWeightToleranceModel.DataDTO data = model.getData();
                            if (data != null && model.getData().getWeight() != null) {
                                num = model.getData().getWeight() / 5 != 0 ? model.getData().getWeight() / 5 : 0;
                                mValueTolerance.setText(model.getData().getWeight() + "g");
                            } else {
                                num = 0;
                                mValueTolerance.setText("0g");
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
     * Sends the tolerance in grams. On 200 the label shows the sent value and the server message
     * is toasted; failures are only logged.
     */
    private void devicesWeightToleranceUpdate(int weight) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("weight", weight);
        Map<String, Object> requestBody = ApiClient.createParam(params);
        apiService.devicesWeightToleranceUpdate(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesWeightToleranceModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint("SetTextI18n")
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

    /**
     * Ruler callback: stores the selected step, which submit later multiplies by 5.
     */
    @Override
    public void onValueSelected(int value) {
        this.num = value;
    }
}
