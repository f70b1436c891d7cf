/*
 * Shows and edits the settings of one device passed in the launching Intent. The screen covers a
 * one-page banner with name, room and serial, the camera on/off switch, Wi‑Fi name, time zone,
 * device clock, firmware version and the 24/12-hour display choice. Each onResume rereads the
 * Intent extras, binds the views and starts independent backend requests; their callbacks fill the
 * fields on the main thread in whatever order they finish. Device properties go through
 * devicesControl, which forwards a method, serialized headers and a body to one proxy endpoint and
 * handles the reply by method and property identifier. The fields status and isHavePermission gate
 * most actions, and isTouchSwitch makes sure only user toggles of the switch send a PUT.
 */
package com.brirolio.view.devicedetail.camera;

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
import android.view.ViewGroup;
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
import com.brirolio.view.devicedetail.CameraSetActivity;
import com.brirolio.view.devicedetail.DeviceVFFeederVideoPlanListActivity;
import com.brirolio.view.devicedetail.MonitorSetActivity;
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
 * EventBus delivery is active only between onStart and onStop, so socket pushes that arrive while
 * the screen is stopped are not handled here; the GETs started on the next onResume bring the
 * values up to date instead.
 */
public class DeviceGeneralCameraSetActivity extends BaseActivity {

    @BindView(R.id.center_text)
    TextView mCenterText;
    /**
     * Made visible only when devicesInfo reports admin equal to 1; otherwise it is gone.
     */
    @BindView(R.id.delete_btn)
    TextView mDeleteBtn;
    @BindView(R.id.bannerView)
    ConvenientBanner mBannerView;
    /**
     * Camera switch: its clickability is set in getMemberType and its checked state is written by
     * every VideoCtrl GET reply as well as by the user.
     */
    @BindView(R.id.switch_8)
    Switch mSwitch8;
    @BindView(R.id.value_wifi)
    TextView tvValueWifi;
    @BindView(R.id.value_time_zone)
    TextView tvValueTimeZone;
    @BindView(R.id.value_change_unit)
    TextView tvValueChangeUnit;
    @BindView(R.id.value_version)
    TextView mValueVersion;
    /**
     * Holds one dot per banner page; setupIndicators rebuilds it and updateIndicators recolors it.
     */
    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;
    @BindView(R.id.tv_real_time_value)
    TextView mTvRealTimeValue;
    @BindView(R.id.time_view_notice)
    TextView mTimeViewNotice;
    /**
     * Hidden together with mTimeViewNotice when the RealTime GET returns no data.
     */
    @BindView(R.id.linear_real_time)
    LinearLayout mLinearRealTime;


    private Context mContext = this;
    /**
     * Every request below subscribes on the io scheduler and observes on the main thread, so all
     * callbacks may touch views directly.
     */
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Replaced wholesale by getList's reply and handed to the room dialog; it stays empty until
     * that reply arrives, and keeps its previous contents if the request fails.
     */
    private List<RoomListModel.DataDTO.ListDTO> roomList = new ArrayList<>();
    /**
     * Empty placeholder until initData replaces it with the Intent extra; its serial, family id
     * and category feed nearly every request and the time-format keys.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    private List<PlanListModel> list = new ArrayList<>();
    private List<String> MealPlanList = new ArrayList<>();
    /**
     * Banner data source; devicesInfo clears it and adds exactly one entry, so after each
     * successful load the banner has one page.
     */
    private List<DeviceInfoModel.DataDTO> deviceInfoList = new ArrayList<>();
    /**
     * Name offered in the rename dialog; it takes the typed input before the update request and is
     * restored from deviceInfoList when that request fails on the network.
     */
    private String DeviceName = "";
    /**
     * Room of the device within its family, taken from devicesInfo; it is preselected in the room
     * dialog and sent as the source room when moving the device.
     */
    private int FamilyRoomId = 0;
    /**
     * Last known camera state: set from the user's toggle, then overwritten by the Boolean from
     * each VideoCtrl GET.
     */
    private boolean CameraOnOffSwitch = false;

    private String dateStyle = "";
    private String timeZone = "";
    /**
     * Integer time zone code from the TimeZoneCompose reply, passed on to TimeZoneActivity; it
     * stays 0 until a reply sets it.
     */
    private int tzCode = 0;
    /**
     * 0 means 24-hour and 1 means 12-hour display, the same encoding as the picker indices in
     * showChangeUnit.
     */
    private int timesSystem = 0;
    /**
     * Pending picker choice; it reaches timesSystem only on confirm, while close and cancel reset
     * it.
     */
    private int selectTimeSystem = 0;
    private String ssid = "";
    /**
     * Empty until devicesInfo succeeds; the manual entry opens PdfActivity with this value.
     */
    private String faqUrl = "";
    /**
     * Device status: 0 makes isDeviceStatus block gated actions. It starts from the Intent extra
     * and is refreshed by devicesStatus.
     */
    private int status = 0;
    /**
     * Raised only by a permitted touch and cleared by the first checked change it lets through,
     * and again before each programmatic setChecked from a VideoCtrl GET.
     */
    private boolean isTouchSwitch = false; // 摄像头开关是否由用户触摸触发
    /**
     * Starts from the Intent extra and is recomputed by getMemberType from the member type the
     * server returns.
     */
    private boolean isHavePermission = false;


    /*====================================================
        Function:       onCreate
        Description:    页面被创建回调
        Calls:
        Called By:      系统调用
        Input:          savedInstanceState--上次的状态
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding and loading happen in onResume instead, so only the base setup runs here.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // initData has to run first: initUI switches on device_model's category and initApi reads
        // its serial. The whole sequence reruns on every resume, so returning from a child screen
        // such as TimeZoneActivity reloads all values.
        initData();
        initUI();
        initApi();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //注销订阅者
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /*====================================================
        Function:       initUI
        Description:    初始化uI
        Calls:
        Called By:      onResume
        Input:          无
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void initUI() {
        // Bound on each resume rather than once; the listeners set below are also reattached each
        // time.
        ButterKnife.bind(this);

        //centerText
        mCenterText.setText(getText(R.string.catLitterBox_title_setUp));

        //状态栏背景
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        //时间显示
        timesSystem = SharedPreferencesUtils.getIntValue(StaticDataUtils.timesSystem); // 公共
        switch (device_model.getCateg()) {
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

        // 0 shows the 24-hour label; any other value shows the 12-hour label.
        tvValueChangeUnit.setText((getString(timesSystem == 0 ? R.string.personCenter_label_24 : R.string.personCenter_label_12)));

        //摄像头开关事件
        mSwitch8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!isHavePermissionAction()){
                    return false;
                }
                isTouchSwitch = true;
                return false;
            }
        });
        // Programmatic setChecked calls reach this listener too, and the flag filters them out.
        // Turning on sends the PUT at once, while turning off first asks for confirmation in
        // showNotice.
        mSwitch8.setOnCheckedChangeListener((compoundButton, b) -> {
            if (isTouchSwitch) {
                // Cleared before any request, so a later setChecked from the dialog or from a GET
                // reply cannot send another PUT.
                isTouchSwitch = false;
                CameraOnOffSwitch = b;
                if (CameraOnOffSwitch) {
                    SetVideoCtrl(CameraOnOffSwitch);
                } else {
                    showNotice();
                }
            }
        });

    }

    /*====================================================
        Function:       initData
        Description:    初始化数据的内容
        Calls:
        Called By:      onResume
        Input:          无
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    @Override
    protected void initData() {
        // Later code dereferences device_model without a null check, so the launching Intent has
        // to carry this extra.
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        isHavePermission = getIntent().getBooleanExtra("isHavePermission", false);
        // Defaults to 0 when the extra is absent, which makes isDeviceStatus block gated actions
        // until devicesStatus reports a nonzero status.
        status = getIntent().getIntExtra("status", 0);
    }


    // 设备状态
    private boolean isDeviceStatus() {
        // Only 0 counts as not ready; any nonzero status passes. On failure the toast asks the
        // user to configure the network.
        if (status == 0) {
            CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_title_configureNetwork), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }


    // 用户权限（true：有权限，false：无权限）
    private boolean isHavePermissionAction() {
        // Shows the no-permission toast and returns false; callers return early on false.
        if (!isHavePermission) {
            CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    /*====================================================
        Function:       initApi
        Description:    initApi接口方法
        Calls:
        Called By:      onResume
        Input:          无
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void initApi() {
        // All of these requests start at once and do not wait on each other, so their replies can
        // land in any order; devicesStatus additionally chains getMemberType.
        GetVideoCtrl();// 获取摄像头开关
        devicesStatus(); // 设备状态
        devicesInfo(); // 设备详情
        getList();
        devicesUpgradeModulesInfo(); // 设备版本号
        GetNetStatus(); // wifi name
        GetRealTime(); // 设备实时时间
        GetTimeZoneCompose();// 时区
    }


    /*====================================================
        Function:       showNotice
        Description:    关闭摄像头确认窗口
        Calls:
        Called By:      initUI
        Input:          无
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void showNotice() {
        // Opened when the user turns the switch off. The switch already shows off at that point,
        // so every path that does not confirm puts it back on.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        final View dview = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_type2, null);
        centerDialog.setContentView(dview);
        //取消、确认按钮
        TextView textView_str = dview.findViewById(R.id.text_str);
        TextView cancel_btn = dview.findViewById(R.id.cancel_btn);
        TextView submit_btn = dview.findViewById(R.id.submit_btn);

        textView_str.setText(getString(R.string.petFeeder_text_cameraSettings_content_2));
        cancel_btn.setText(getString(R.string.common_button_cancel));
        submit_btn.setText(getString(R.string.common_button_confirm));
        submit_btn.setTextColor(Color.parseColor("#FF2742"));

        //取消按钮
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                centerDialog.cancel();
                // isTouchSwitch is already false here, so this setChecked only restores the view
                // and sends nothing.
                mSwitch8.setChecked(true);
            }
        });

        //确认按钮
        submit_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The view goes off before the PUT; a successful PUT then triggers a GET that sets
                // the switch from the state the device reports.
                mSwitch8.setChecked(false);
                SetVideoCtrl(false);
                centerDialog.dismiss();
            }
        });

        // Back key or an outside tap restores the on state, as the cancel button does.
        centerDialog.setOnCancelListener(dialog -> mSwitch8.setChecked(true));

        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }


    /*====================================================
        Function:       click
        Description:    View点击事件的方法统一
        Calls:
        Called By:      OnClick
        Input:          view--被点击的view的标识
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    @OnClick({R.id.left_botton, R.id.time_zone_lv, R.id.wifi_lv, R.id.delete_btn, R.id.change_unit_lv, R.id.system_reset_ll, R.id.action_version
            , R.id.action_use_help, R.id.action_electron, R.id.collision_detection_set_ll, R.id.camera_set_ll, R.id.camera_operation_plan_ll})
    void click(View view) {
        // Utils.isFastClick filters rapid repeat taps, so a double tap does not open two screens
        // or send two requests.
        if (Utils.isFastClick()) {
            return;
        }
        // Back, usage guide, manual and delete are open to everyone; each other bound id needs
        // permission and then a nonzero device status. Example: with permission but status 0,
        // tapping time zone shows the configure-network toast and does nothing else.
        if (view.getId() != R.id.left_botton && view.getId() != R.id.action_use_help && view.getId() != R.id.action_electron && view.getId() != R.id.delete_btn) {
            //权限
            if(!isHavePermissionAction()){
                return;
            }
            if (view.getId() != R.id.action_3){
                // 设备状态
                if(!isDeviceStatus()){
                    return;
                }
            }
        }
        switch (view.getId()) {
            case R.id.left_botton: // 返回键
                finish();
                break;
            case R.id.delete_btn: // 删除设备
                // Deletion needs a second confirmation; devicesDelete runs only from the dialog's
                // confirm callback.
                CommonDialog.showConfirmDialog(this, new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        devicesDelete();
                    }
                });
                break;
            case R.id.time_zone_lv: // 设置时区
                Intent deviceTimeZoneintent = new Intent(mContext, TimeZoneActivity.class);
                deviceTimeZoneintent.putExtra("device_model", device_model);
                // Passes the tzCode from the last TimeZoneCompose reply, or 0 if none has arrived
                // yet.
                deviceTimeZoneintent.putExtra("tzCode", tzCode);
                startActivity(deviceTimeZoneintent);
                break;
            case R.id.wifi_lv: // wifi网络设置
                Intent deviceWifiintent = new Intent(mContext, DeviceManualConnectionActivity.class);
                // Only category and series id are passed here, not the whole device model.
                deviceWifiintent.putExtra("categ", device_model.getCateg());
                deviceWifiintent.putExtra("devicesSeriesId", device_model.getDevicesSeriesId());
                startActivity(deviceWifiintent);
                break;
            case R.id.change_unit_lv: // 时间显示
                showChangeUnit();
                break;
            case R.id.system_reset_ll: // 设备恢复弹窗
                showReset();
                break;
            case R.id.action_version: // 固件版本
                Intent versionintent = new Intent(mContext, VersionListActivity.class);
                versionintent.putExtra("device_model", device_model);
                startActivity(versionintent);
                break;
            case R.id.action_use_help: // 使用教程
                Intent useHelpIntent = new Intent(mContext, DeviceUsageGuideListActivity.class);
                useHelpIntent.putExtra("categ", device_model.getCateg());
                // Concatenating with an empty string sends the ids as String extras.
                useHelpIntent.putExtra("devicesModelId", "" + device_model.getDevicesModelId());
                useHelpIntent.putExtra("devicesProductId", "" + device_model.getDevicesProductId());
                startActivity(useHelpIntent);
                break;

            case R.id.action_electron: // 电子版
                Intent faqUrlintent = new Intent(mContext, PdfActivity.class);
                // faqUrl is empty until devicesInfo succeeds, so a tap before that passes an empty
                // url.
                faqUrlintent.putExtra("url", faqUrl);
                startActivity(faqUrlintent);

                break;
            case R.id.collision_detection_set_ll: // 碰撞检测设置
                Intent collisionDeviceSetintent = new Intent(mContext, MonitorSetActivity.class);
                collisionDeviceSetintent.putExtra("device_model", device_model);
                startActivity(collisionDeviceSetintent);
                break;
            case R.id.camera_set_ll: // 摄像头设置
                Intent cameraSetintent = new Intent(mContext, CameraSetActivity.class);
                cameraSetintent.putExtra("device_model", device_model);
                // Passes the permission as currently known, which getMemberType may already have
                // updated from the server.
                cameraSetintent.putExtra("isHavePermission", isHavePermission);
                startActivity(cameraSetintent);
                break;
            case R.id.camera_operation_plan_ll: // 执行时间表
                Intent DeviceVFFeederVideoPlanListintent = new Intent(mContext, DeviceVFFeederVideoPlanListActivity.class);
                DeviceVFFeederVideoPlanListintent.putExtra("device_model", device_model);
                startActivity(DeviceVFFeederVideoPlanListintent);
                break;
        }
    }



    /*====================================================
        Function:       setPageBanner
        Description:    轮播图
        Calls:
        Called By:      devicesInfo
        Input:          无
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void setPageBanner() {
        // Each holder is created with the status current at that moment; setPageBanner reruns on
        // every devicesInfo success, so the holder reflects the status as of the latest load.
        mBannerView.setPages(
                new CBViewHolderCreator<DeviceBannerHolderView>() {
                    @Override
                    public DeviceBannerHolderView createHolder() {
                        DeviceBannerHolderView deviceBannerHolderView = new DeviceBannerHolderView();
                        deviceBannerHolderView.setState(status);
                        deviceBannerHolderView.setOnItemChildClickListener(new DeviceBannerHolderView.OnItemChildClickListener() {
                            @Override
                            public void onChildClick(int position, View childView, DeviceInfoModel.DataDTO dataDTO) {
                                // Rename and room change require a nonzero device status but,
                                // unlike click, no permission check; copying the serial works in
                                // any state.
                                switch (childView.getId()) {
                                    case R.id.tv_device_name:
                                    case R.id.iv_edit:
                                        if(!isDeviceStatus()){
                                            return;
                                        }
                                        // DeviceName takes the input before the request is sent;
                                        // onError in devicesUpdateName restores it from the loaded
                                        // data.
                                        CommonDialog.showNameDialog(mContext, DeviceName, input -> {
                                            DeviceName = input;
                                            devicesUpdateName();
                                        });
                                        break;
                                    case R.id.tv_room:
                                    case R.id.iv_next:
                                        if(!isDeviceStatus()){
                                            return;
                                        }
                                        // The dialog receives the current room for preselection
                                        // and calls back with the chosen room id, which starts the
                                        // move request.
                                        CommonDialog.showSelectRoomDialog(mContext, roomList, FamilyRoomId,
                                                newFamilyRoomId -> familyRoomMoveDevices(newFamilyRoomId));
                                        break;
                                    case R.id.tv_device_id:
                                    case R.id.tv_copy:
                                        // The serial is taken from this page's DeviceInfoModel
                                        // entry rather than device_model. If getSystemService
                                        // returns null, nothing is copied and no toast appears.
                                        String deviceSerial = dataDTO.getDeviceSerial();
                                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        if (cm != null) {
                                            ClipData text = ClipData.newPlainText("label", deviceSerial);
                                            cm.setPrimaryClip(text);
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
                .setCanLoop(false);

        // Example: after devicesInfo the list holds 1 entry, so manual paging stays off.
        mBannerView.setManualPageable(deviceInfoList.size() > 1); //多于一页时才可手动翻页
        mBannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the highlighted dot to the newly selected page.
                updateIndicators(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // 设置指示器
    private void setupIndicators(int count) {
        // Rebuilt from scratch on each call, so repeated devicesInfo replies do not stack dots.
        // With a count of 1 a single dot is added but the row is gone; with 0 no dots are added.
        mLayoutIndicator.removeAllViews();
        if (count > 1) {
            mLayoutIndicator.setVisibility(View.VISIBLE);
        } else {
            mLayoutIndicator.setVisibility(View.GONE);
        }
        // density converts the 3 dp side margin to pixels. Example: at density 2.0 each dot gets 6
        // px on each side.
        float scale = mContext.getResources().getDisplayMetrics().density;

        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(mContext);
            // The first dot starts highlighted because the banner opens on page 0.
            if (i == 0) {
                dot.setImageResource(R.drawable.indicator_selected_circle_device);
            } else {
                dot.setImageResource(R.drawable.indicator_unselected_circle_device);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins((int) (3 * scale), 0, (int) (3 * scale), 0);
            dot.setLayoutParams(params);
            mLayoutIndicator.addView(dot);
        }
    }

    // 选中指示器
    private void updateIndicators(int currentPage) {
        // Assumes the row holds at least as many dots as deviceInfoList has entries; this holds
        // because devicesInfo calls setupIndicators with that size just before setPageBanner.
        int count = deviceInfoList.size();
        for (int i = 0; i < count; i++) {
            ImageView dot = (ImageView) mLayoutIndicator.getChildAt(i);
            if (i == currentPage) {
                dot.setImageResource(R.drawable.indicator_selected_circle_device);
            } else {
                dot.setImageResource(R.drawable.indicator_unselected_circle_device);
            }
        }
    }


    /*====================================================
        Function:       showChangeUnit
        Description:    时间格式（24/12小时制）弹窗
        Calls:
        Called By:      click
        Input:          无
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void showChangeUnit() {
        // Bottom sheet for choosing 24- or 12-hour display; only confirm changes timesSystem and
        // the stored preference.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        final View dview = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_picker_action_view, null);
        centerDialog.setContentView(dview);
        TextView title_name = dview.findViewById(R.id.title_name);
        TextView cancel_btn = dview.findViewById(R.id.cancel_btn);
        TextView submit_btn = dview.findViewById(R.id.submit_btn);
        NumberPicker text_picker = dview.findViewById(R.id.text_picker);

        //view定义与数据赋值
        cancel_btn.setText(getString(R.string.common_button_cancel));
        submit_btn.setText(getString(R.string.common_button_confirm));
        title_name.setText(getString(R.string.petFeeder_label_timeFormat));

        RelativeLayout close_btn = dview.findViewById(R.id.close_btn);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        text_picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        text_picker.setSelectedTextSize(R.dimen.dp_24);
        text_picker.setTextSize(R.dimen.dp_12);
        // A fully transparent color hides the divider lines.
        text_picker.setDividerColor(Color.parseColor("#00000000")); //设置取消分割线
        text_picker.setSelectedTextColor(Color.parseColor("#383231")); //正中间字体颜色
        text_picker.setTextColor(Color.parseColor("#666666")); //其他字体颜色

        //设置点击关闭事件
        close_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Discards the pending choice so that selectTimeSystem again equals the committed
                // value.
                selectTimeSystem = timesSystem;
                centerDialog.cancel();
            }
        });

        //设置点击取消事件
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectTimeSystem = timesSystem;
                centerDialog.cancel();
            }
        });

        //设置点击确认事件
        submit_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Commits the pending choice, then changeTimeFormat updates the label and the
                // stored value.
                timesSystem = selectTimeSystem;
                changeTimeFormat();
                centerDialog.cancel();
            }
        });

        // Index 0 is 24-hour and index 1 is 12-hour, the same encoding as timesSystem, so the
        // picker value is used directly.
        String[] textArray = {(getString(R.string.personCenter_label_24)), (getString(R.string.personCenter_label_12))};

        //设置数据源
        text_picker.setMinValue(0);
        text_picker.setMaxValue(1);
        text_picker.setDisplayedValues(textArray);
        // Example: with timesSystem 1 the picker opens on the 12-hour entry and selectTimeSystem
        // starts at 1, so confirming without scrolling keeps 1.
        text_picker.setValue(timesSystem);
        selectTimeSystem = timesSystem;

        //选中监听事件
        text_picker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // Only records the pending choice; nothing is applied until confirm.
            selectTimeSystem = newVal;
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    private void changeTimeFormat() {
        // Updates the label, then stores the value under the category key that initUI reads back
        // on the next resume. Other categories get only the label change and nothing is written,
        // so the next initUI shows the shared timesSystem value again.
        tvValueChangeUnit.setText((getString(timesSystem == 0 ? R.string.personCenter_label_24 : R.string.personCenter_label_12)));

        switch (device_model.getCateg()) {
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

    /*====================================================
        Function:       showReset
        Description:    恢复设备弹窗
        Calls:
        Called By:      click
        Input:          无
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void showReset() {
        // Confirm sends SystemReset and closes the dialog; close and cancel only dismiss it.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        final View dview = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_common, null);
        centerDialog.setContentView(dview);
        //title、内容、取消、确认按钮
        TextView title_name = dview.findViewById(R.id.title_name);
        TextView text_str = dview.findViewById(R.id.text_str);
        TextView cancel_btn = dview.findViewById(R.id.cancel_btn);
        TextView submit_btn = dview.findViewById(R.id.submit_btn);
        //赋值
        cancel_btn.setText(getString(R.string.common_button_cancel));
        submit_btn.setText(getString(R.string.petDryer_button_confirmReset));
        title_name.setText(getString(R.string.petDryer_title_doYouNeedToResetTheDevice));
        text_str.setText(getString(R.string.petDryer_text_allDataInTheDeviceIsAboutToBeClearedPleaseBeCautious));
        RelativeLayout close_btn = dview.findViewById(R.id.close_btn);
        //设置点击关闭事件
        close_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        //设置点击取消事件
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        //设置点击确认事件
        submit_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The reset is sent before the dialog closes; this screen does not run any
                // follow-up once the reset reply arrives.
                SetSystemReset();
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    //接收订阅消息EventBus，处理事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        // Any JSON error, such as a missing deviceSerial or attribute key, lands in the catch and
        // the event is dropped.
        try {
            JSONObject data = event.getData();
            String action = event.getAction();
            String deviceSerial = data.getString("deviceSerial");
            Log.e("socketIO deviceSerial", deviceSerial);
            switch (action) {
                case "device":
                    String attribute = data.getString("attribute");
                    // Only pushes for this screen's device are acted on; a VideoCtrl attribute
                    // triggers a fresh GET instead of reading the pushed value.
                    if (deviceSerial.equals(device_model.getDeviceSerial())) {
                        Log.e("socketIO", attribute);

                        switch (attribute) {
                            case "VideoCtrl":
                                GetVideoCtrl();
                                break;
                        }
                    }
                    break;
                // This action is recognized but changes nothing on this screen.
                case "devicesExceptionStatus":
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /*====================================================
        Function:       devicesInfo
        Description:    设备详情
        Calls:
        Called By:      initApi
        Input:          无
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void devicesInfo() {
        // Loads the banner data, name, room, manual url and admin flag for this device's serial.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> requestBody = ApiClient.createParam(requestMap);
        apiService.devicesInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DeviceInfoModel response) {
                        DeviceName = response.getData().getDeviceName();
                        // Clearing before adding keeps exactly one entry however many times this
                        // reply arrives.
                        deviceInfoList.clear();
                        deviceInfoList.add(response.getData());
                        // Indicators are rebuilt before the banner pages, so updateIndicators
                        // finds one dot for each page.
                        setupIndicators(deviceInfoList.size());
                        setPageBanner();
                        // Takes the room of the entry whose familyId matches the device's family;
                        // if several match the last one wins, and if none match FamilyRoomId keeps
                        // its previous value.
                        for (int i = 0; i < response.getData().getFamilyList().size(); i++) {
                            if (response.getData().getFamilyList().get(i).getFamilyId() == device_model.getFamilyId()) {
                                FamilyRoomId = response.getData().getFamilyList().get(i).getRoomId();
                            }
                        }

                        faqUrl = response.getData().getFaqUrl();

                        // Only admin equal to 1 shows the delete button; any other value hides it.
                        mDeleteBtn.setVisibility(response.getData().getAdmin() == 1 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /*====================================================
        Function:       devicesUpdateName
        Description:    更新设备名称
        Calls:
        Called By:      setPageBanner
        Input:          无
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void devicesUpdateName() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("deviceSerial", device_model.getDeviceSerial());
        // DeviceName already holds the new name set by the rename dialog's callback.
        requestMap.put("name", DeviceName);
        Map<String, Object> requestBody = ApiClient.createParam(requestMap);
        apiService.devicesUpdateName(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel response) {
                        // The server's message is shown whatever the code; only code 200 reloads
                        // devicesInfo, which refreshes the banner and DeviceName.
                        CustomToast.showCustomToast(mContext, response.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (response.getCode().equals("200")) {
                            devicesInfo();// 更新成功后重新加载接口
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reverts DeviceName to the last loaded name; with no loaded data it keeps
                        // the typed input.
                        if (!deviceInfoList.isEmpty()) DeviceName = deviceInfoList.get(0).getDeviceName();
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }


    /*====================================================
        Function:       getList
        Description:    房间列表
        Calls:
        Called By:      initApi
        Input:          无
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void getList() {
        Map<String, Object> requestMap = new HashMap<>();
        // familyId comes from device_model, so the rooms are those of the device's own family;
        // only the first page of up to 100 rooms is requested.
        requestMap.put("familyId", device_model.getFamilyId());
        requestMap.put("page", 1);
        requestMap.put("limit", 100);
        Map<String, Object> requestBody = ApiClient.createParam(requestMap);
        apiService.familyRoomList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RoomListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(RoomListModel response) {
                        // Replaces the reference; a failed request is silent and leaves the
                        // previous list in place.
                        roomList = response.getData().getList();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /*====================================================
        Function:       familyRoomMoveDevices
        Description:    移动房间
        Calls:
        Called By:      setPageBanner
        Input:          newFamilyRoomId--目标房间id
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void familyRoomMoveDevices(int newFamilyRoomId) {
        Map<String, Object> requestMap = new HashMap<>();
        // Both source and target rooms are sent; the source is FamilyRoomId from the last
        // devicesInfo, and a successful move reloads devicesInfo to update it.
        requestMap.put("familyRoomId", FamilyRoomId);
        requestMap.put("newFamilyRoomId", newFamilyRoomId);
        requestMap.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> requestBody = ApiClient.createParam(requestMap);
        apiService.familyRoomMoveDevices(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel response) {
                        // Success reloads the device data so the banner shows the new room; any
                        // other code shows the server message.
                        if (response.getCode().equals("200")) {
                            devicesInfo();
                        } else {
                            CustomToast.showCustomToast(mContext, response.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    /*====================================================
        Function:       devicesDelete
        Description:    删除设备
        Calls:
        Called By:      click
        Input:          无
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void devicesDelete() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("deviceSerial", device_model.getDeviceSerial());
        // familyId is read from the stored current-family preference, not from device_model.
        requestMap.put("familyId", SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId));
        Map<String, Object> requestBody = ApiClient.createParam(requestMap);
        apiService.devicesDelete(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel response) {
                        // The server's message is shown whether or not the deletion succeeded.
                        CustomToast.showCustomToast(mContext, response.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (response.getCode().equals("200")) {
                            Intent deletedIntent = new Intent(mContext, HomeActivity.class); // 删除成功返回主页
                            // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity forward
                            // and removes the activities above it; finish also closes this screen
                            // if no HomeActivity was on the stack.
                            deletedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(deletedIntent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /*====================================================
        Function:       GetVideoCtrl
        Description:    获取摄像头开关
        Calls:
        Called By:      initApi
        Input:          无
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void GetVideoCtrl() {
        // The headers describe the property to read: the device serial, index 0, the global
        // resource category, the customDomain domain and VideoCtrl as the property. ParseJsonUtils
        // serializes them into the proxy's headers field.
        Map<String, Object> requestHeadersMap = new HashMap<>();
        requestHeadersMap.put("Content-Type", "application/json");
        requestHeadersMap.put("deviceSerial", device_model.getDeviceSerial());
        requestHeadersMap.put("localIndex", 0);
        requestHeadersMap.put("resourceCategory", "global");
        requestHeadersMap.put("domainIdentifier", "customDomain");
        requestHeadersMap.put("propIdentifier", "VideoCtrl");

        Map<String, Object> requestParamBody = new HashMap<>();
        // The last argument routes the reply to the VideoCtrl case in devicesControl's GET branch.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(requestHeadersMap), ParseJsonUtils.getParamStr(requestParamBody), "VideoCtrl");
    }

    /*====================================================
        Function:       SetVideoCtrl
        Description:    设置摄像头开关
        Calls:
        Called By:      initUI
        Input:          VideoCtrl--开关状态
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    public void SetVideoCtrl(boolean VideoCtrl) {
        // Uses the same headers as GetVideoCtrl, so the PUT targets the property that the
        // follow-up GET reads back.
        Map<String, Object> requestHeadersMap = new HashMap<>();
        requestHeadersMap.put("Content-Type", "application/json");
        requestHeadersMap.put("deviceSerial", device_model.getDeviceSerial());
        requestHeadersMap.put("localIndex", 0);
        requestHeadersMap.put("resourceCategory", "global");
        requestHeadersMap.put("domainIdentifier", "customDomain");
        requestHeadersMap.put("propIdentifier", "VideoCtrl");

        // The body is the bare text true or false produced by concatenation, not a serialized map
        // as in the GET requests.
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(requestHeadersMap), VideoCtrl + "", "VideoCtrl");
    }

    /*====================================================
        Function:       GetNetStatus
        Description:    获取网络状态
        Calls:
        Called By:      initApi
        Input:          无
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void GetNetStatus() {
        // Same request shape as GetVideoCtrl but for the NetStatus property in the WifiStatus
        // domain; the reply fills the Wi‑Fi name.
        Map<String, Object> requestHeadersMap = new HashMap<>();
        requestHeadersMap.put("Content-Type", "application/json");
        requestHeadersMap.put("deviceSerial", device_model.getDeviceSerial());
        requestHeadersMap.put("localIndex", 0);
        requestHeadersMap.put("resourceCategory", "global");
        requestHeadersMap.put("domainIdentifier", "WifiStatus");
        requestHeadersMap.put("propIdentifier", "NetStatus");

        Map<String, Object> requestParamBody = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(requestHeadersMap), ParseJsonUtils.getParamStr(requestParamBody), "NetStatus");
    }

    // 获取设备实际时间
    private void GetRealTime() {
        // Reads the RealTime property; its reply either fills the clock text or hides the clock
        // row.
        Map<String, Object> requestHeadersMap = new HashMap<>();
        requestHeadersMap.put("Content-Type", "application/json");
        requestHeadersMap.put("deviceSerial", device_model.getDeviceSerial());
        requestHeadersMap.put("localIndex", 0);
        requestHeadersMap.put("resourceCategory", "global");
        requestHeadersMap.put("domainIdentifier", "customDomain");
        requestHeadersMap.put("propIdentifier", "RealTime");

        Map<String, Object> requestParamBody = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(requestHeadersMap), ParseJsonUtils.getParamStr(requestParamBody), "RealTime");
    }


    /*====================================================
        Function:       SetSystemReset
        Description:    恢复设备
        Calls:
        Called By:      showReset
        Input:          无
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void SetSystemReset() {
        // Resets the device through an action rather than a property; only showReset's confirm
        // button calls it.
        Map<String, Object> requestHeadersMap = new HashMap<>();
        requestHeadersMap.put("Content-Type", "application/json");
        requestHeadersMap.put("deviceSerial", device_model.getDeviceSerial());
        requestHeadersMap.put("localIndex", 0);
        // Domestic environment always uses global. Elsewhere serials for which
        // EzUtils.isSpecialPid returns true also use global, and all others use PetFeederRes.
        if (ApiUtils.isDomesticEnvironment()) {
            requestHeadersMap.put("resourceCategory", "global");
        } else {
            if (EzUtils.isSpecialPid(device_model.getDeviceSerial())) {
                requestHeadersMap.put("resourceCategory", "global");
            } else {
                requestHeadersMap.put("resourceCategory", "PetFeederRes");
            }
        }
        requestHeadersMap.put("domainIdentifier", "SystemMaintenance");
        // An action request uses actionIdentifier and the deviceOtapAction url instead of
        // propIdentifier and deviceOtapProp.
        requestHeadersMap.put("actionIdentifier", "SystemReset");

        Map<String, Object> requestParamMap = new HashMap<>();
        // The body carries a value key set to null; how it is serialized depends on
        // ParseJsonUtils.getParamStr.
        requestParamMap.put("value", null);
        devicesControl(Contacts.deviceOtapAction, "PUT", ParseJsonUtils.getHeadersStr(requestHeadersMap), ParseJsonUtils.getParamStr(requestParamMap), "SystemReset");
    }

    /**
     * Reads the TimeZoneCompose property in the TimeMgr domain, whose reply sets timeZone,
     * dateStyle and tzCode.
     */
    private void GetTimeZoneCompose() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("Content-Type", "application/json");
        requestMap.put("deviceSerial", device_model.getDeviceSerial());
        requestMap.put("localIndex", 0);
        requestMap.put("resourceCategory", "global");
        requestMap.put("domainIdentifier", "TimeMgr");
        requestMap.put("propIdentifier", "TimeZoneCompose");
        // Unlike the other GETs this one sends an empty string as the body instead of a serialized
        // empty map.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(requestMap), "", "TimeZoneCompose");
    }


    /*====================================================
        Function:       devicesControl
        Description:    控制设备
        Calls:
        Called By:      物模型属性获取/设置方法
        Input:          url--接口地址，method--请求方式，headers--请求头，body--请求体，propIdentifier--属性标识
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        // Wraps the target url, HTTP method, serialized headers and body into one request to a
        // single proxy endpoint. The reply is a map whose code and data are read below, and the
        // captured method and propIdentifier pick the handler.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("url", url);
        requestMap.put("method", method);
        requestMap.put("headers", headers);
        requestMap.put("body", body);
        Map<String, Object> requestBody = ApiClient.createParam(requestMap);
        apiService.devicesControl(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Map<String, Object> response) {
                        try {

                            // Logs the full reply together with the request parts for tracing
                            // device operations.
                            String responseStr = new Gson().toJson(response);
                            Log.e("物模型操作", propIdentifier + "--Posts: " + responseStr);
                            Log.e("物模型操作", "method: " + method);
                            Log.e("物模型操作", "headers: " + headers);
                            Log.e("物模型操作", "body: " + body);
                            // The code is compared as an object with the string 200; a missing
                            // code throws inside the try and is logged to file instead of toasted.
                            if (response.get("code").equals("200")) {
                                // Raw casts: if data is not a map, the ClassCastException is
                                // caught below and logged to file.
                                Map<String, Object> dataMap = (Map<String, Object>) response.get("data"); // 最外层
                                switch (method) {
                                    // Only a VideoCtrl PUT has a follow-up, a GET that reads back
                                    // the device's actual state; a SystemReset PUT ends here.
                                    case "PUT": // PUT操作
                                        Map<String, Object> meta = (Map<String, Object>) dataMap.get("meta");

                                        switch (propIdentifier) {
                                            case "VideoCtrl": // 设置成功后重新获取开关
                                                GetVideoCtrl();
                                                break;
                                        }
                                        break;
                                    case "GET":
                                        // A GET with no inner data stops here for every property
                                        // except RealTime, whose case handles null by hiding its
                                        // row.
                                        if (dataMap.get("data") == null && !propIdentifier.equals("RealTime")) {
                                            return;
                                        }
                                        switch (propIdentifier) {
                                            case "VideoCtrl": // 摄像头开关
                                                // A value that is not Boolean leaves
                                                // CameraOnOffSwitch unchanged, and the switch shows
                                                // the previous value. isTouchSwitch is cleared first,
                                                // so this setChecked does not send a PUT.
                                                if (dataMap.get("data") instanceof Boolean) {
                                                    CameraOnOffSwitch = (boolean) dataMap.get("data");
                                                }
                                                isTouchSwitch = false;
                                                mSwitch8.setChecked(CameraOnOffSwitch);
                                                break;
                                            case "NetStatus":
                                                // ssid keeps its previous value when the reply's
                                                // ssid is not a String, and that previous value is
                                                // still written to the label.
                                                if (dataMap.get("data") != null) {
                                                    Map<String, Object> map = (Map<String, Object>) dataMap.get("data");
                                                    if (map.get("ssid") instanceof String) {
                                                        ssid = (String) map.get("ssid");
                                                    }
                                                    tvValueWifi.setText(ssid);
                                                }
                                                break;

                                            case "TimeZoneCompose": // 时区
                                                if (dataMap.get("data") != null) {
                                                    Map<String, Object> map = (Map<String, Object>) dataMap.get("data");
                                                    // Gson parses untyped JSON numbers as Double, so
                                                    // each Double is replaced by its int value before
                                                    // the instanceof Integer check below. Example: a
                                                    // tzCode of 8.0 becomes 8; intValue drops any
                                                    // fraction.
                                                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                                                        if (entry.getValue() instanceof Double) {
                                                            map.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                        }
                                                    }

                                                    if (map.get("dateStyle") instanceof String) {
                                                        dateStyle = (String) map.get("dateStyle");
                                                    }

                                                    if (map.get("timeZone") instanceof String) {
                                                        timeZone = (String) map.get("timeZone");
                                                    }

                                                    if (map.get("tzCode") instanceof Integer) {
                                                        tzCode = (int) map.get("tzCode");
                                                    }


                                                    // Only timeZone is displayed; dateStyle is stored
                                                    // but not shown on this screen.
                                                    tvValueTimeZone.setText(timeZone);
                                                }
                                                break;
                                            case "RealTime": // 设备时间
                                                if (dataMap.get("data") != null) {
                                                    // The cast assumes a String; any other type throws
                                                    // and ends in the catch below.
                                                    String RealTime = (String) dataMap.get("data");
                                                    mTvRealTimeValue.setText(RealTime);
                                                } else {
                                                    // With no device time, both the value row and its
                                                    // notice are hidden.
                                                    mLinearRealTime.setVisibility(View.GONE);
                                                    mTimeViewNotice.setVisibility(View.GONE);
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                }
                            } else {
                                // Concatenation turns the msg object into text for the toast.
                                CustomToast.showCustomToast(mContext, response.get("msg") + "", Gravity.CENTER, 0, 0, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Besides the stack trace, the message is appended to the app's log
                            // file.
                            Common.saveLogToFile("VF20物模型设置异常捕获:" + e.getMessage());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures of any device operation show the same generic error
                        // toast.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }


    /*====================================================
        Function:       devicesStatus
        Description:    设备状态
        Calls:
        Called By:      initApi
        Input:          无
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void devicesStatus() {
        // Refreshes the status that gates actions and, through getMemberType, the switch's
        // clickability.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> requestBody = ApiClient.createParam(requestMap);
        apiService.devicesStatus(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceStatusModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DeviceStatusModel response) {
                        // getMemberType starts before status is assigned, but its reply is
                        // delivered later on the main thread, after this callback returns, so it
                        // reads the updated status. It starts whatever code this reply carries.
                        getMemberType(); // 用户权限
                        if (response.getCode().equals("200")) {
                            status = response.getData().getStatus();
                            // Status 1 clears the cached feeder meal plan string.
                            if (status == 1) {
                                SharedPreferencesUtils.setStringValue(StaticDataUtils.feederMealPlan, ""); // 清除喂食计划缓存
                            }
                        } else {
                            CustomToast.showCustomToast(mContext, response.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /*====================================================
        Function:       devicesUpgradeModulesInfo
        Description:    获取设备版本号
        Calls:
        Called By:      initApi
        Input:          无
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void devicesUpgradeModulesInfo() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> requestBody = ApiClient.createParam(requestMap);
        apiService.devicesUpgradeModulesInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesUpgradeModulesModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DevicesUpgradeModulesModel response) {
                        // Only modules whose name ends in _1 update the label; if several match
                        // the last one in the list is shown, and if none match the label keeps its
                        // layout text.
                        if (response.getCode().equals("200")) {
                            List<DevicesUpgradeModulesModel.DataDTO.ListDTO> list = response.getData().getList();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getModule().endsWith("_1")) {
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


    /*====================================================
        Function:       getMemberType
        Description:    获取用户在该家庭下的身份接口
        Calls:
        Called By:      devicesStatus
        Input:          无
        Output:         无
        Return:         无
        Others:         无
     ====================================================*/
    private void getMemberType() {
        Map<String, Object> requestMap = new HashMap<>();
        // Asks for the user's role in the device's family; the reply sets isHavePermission and the
        // switch's clickability.
        requestMap.put("familyId", device_model.getFamilyId());
        Map<String, Object> requestBody = ApiClient.createParam(requestMap);
        apiService.memberType(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MemberTypeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(MemberTypeModel response) {
                        // Permission comes from the server here and overrides the Intent extra; a
                        // non-200 code leaves both permission and clickability unchanged.
                        if (response.getCode().equals("200")) {
                            if (response.getData().getMemberType() != 2) { // 身份类型不为2时有权限
                                isHavePermission = true;
                            } else {
                                isHavePermission = false;
                            }
                            if (status != 0 && isHavePermission) { // 设备在线并且有权限
                                mSwitch8.setClickable(true);// 设备在线且有权限时开关才可点击
                            } else {
                                // Example: memberType 2 with status 1 ends here, so the switch is
                                // not clickable even though the device is online.
                                mSwitch8.setClickable(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }



    /*====================================================
        Function:       getLayoutResID
        Description:    获取此View的XML布局
        Calls:
        Called By:      BaseActivity.onCreate
        Input:          无
        Output:         无
        Return:         布局资源id
        Others:         无
     ====================================================*/
    @Override
    protected int getLayoutResID() {
        // Every view bound in initUI and every id in the click handler must exist in this layout.
        return R.layout.activity_device_general_camera_set;
    }
}
