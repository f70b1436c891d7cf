/*
 * Runs the detail screen for one feeding device: online state, battery, next planned meal, a
 * rotating exception banner, a day-filtered event list with pet tagging and playback, a
 * camera/device pager and a chart. Each onResume calls initData, which reads the device from the
 * intent and starts requests, and then initUI, which binds views and rebuilds adapters.
 * devicesStatus gates the rest, because only a reply with a status other than 0 runs initApi,
 * which loads properties, events, exceptions, pets and upgrade info. Every Get/Set property helper
 * goes through devicesControl, whose one handler writes shared fields and views. EventBus messages
 * for this serial re-run those loads.
 */
package com.brirolio.view.devicedetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.ApiUtils;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.DateUtil;
import com.brirolio.common.EZBusinessTool;
import com.brirolio.common.EzUtils;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.MyApplication;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.ActionTypeModel;
import com.brirolio.model.DeviceConfigModel;
import com.brirolio.model.DeviceInfoModel;
import com.brirolio.model.DeviceMessageEvent;
import com.brirolio.model.DeviceStatusModel;
import com.brirolio.model.DevicesDynamicListModel;
import com.brirolio.model.DevicesExceptionListModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.DevicesUpgradeModulesModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.MemberTypeModel;
import com.brirolio.model.MessageEvent;
import com.brirolio.model.PetInfoListModel;
import com.brirolio.model.PlanListModel;
import com.brirolio.model.UpdateDataEvent;
import com.brirolio.model.WeekModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.ActionTypeListAdapter;
import com.brirolio.view.common.ActionTypeTopListAdapter;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.CalendarAdapter;
import com.brirolio.view.common.DWebViewActivity;
import com.brirolio.view.common.WeekListAdapter;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.view.pet.AddPetActivity;
import com.brirolio.view.pet.PetSelectAdapter;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomLineChartFeederRenderer;
import com.brirolio.widget.CustomMarkerView;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.ExceptionTextSwitcher;
import com.brirolio.widget.RulerView;
import com.brirolio.widget.UpdateVersionDialog;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.remoteplayback.RecordCoverFetcherManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

import me.jessyan.autosize.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements CalendarAdapter.OperCallBack so the calendar dialog can report a tapped day through
 * selectDate, and RulerView.OnValueSelectedListener so the feed-count ruler can report through
 * onValueSelected. Both callbacks only store the value until a submit button uses it.
 */
public class DeviceVFFeederActivity extends BaseActivity implements CalendarAdapter.OperCallBack, RulerView.OnValueSelectedListener {

    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Starts as an empty model and is replaced in initData by the serializable "device_model"
     * extra. Every request reads its device serial or family id, and it is forwarded in the extras
     * of the settings, meal plan, desiccant, surplus and outline screens.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    private WeekListAdapter weekListAdapter;
    /**
     * Days of the horizontal date strip, built by DateUtil.getWeekList from doDate. initData
     * builds it for today and the calendar submit rebuilds it around the chosen day, while a tap
     * on the strip only moves the select flag.
     */
    private List<WeekModel> weekModelList = new ArrayList<>();
    /**
     * One list backs both the inline and the sticky action-type adapters, so a select flag set
     * from either row shows in both after each setList.
     */
    private List<ActionTypeModel> actionTypeModelList = new ArrayList<>();
    /**
     * Exception notices for the banner. devicesExceptionStatusList replaces the list wholesale and
     * resets messageIndex, which always indexes into it.
     */
    private List<DevicesExceptionListModel.DataDTO.ListDTO> devicesExceptionList = new ArrayList<>();
    /**
     * Events of doDate filtered by body. Each successful devicesDynamicList reply replaces the
     * reference, and child-click positions are looked up here, so it has to match what the adapter
     * shows.
     */
    private List<DevicesDynamicListModel.DataDTO.ListDTO> devicesDynamicList = new ArrayList<>();
    /**
     * Pets of the device's family from getPetInfoList. Each item's select flag doubles as the
     * checkbox state in the pet relation dialog and is recomputed every time that dialog opens.
     */
    private List<PetInfoListModel.DataDTO.ListDTO> petInfoListList = new ArrayList<>();
    /**
     * Pets already tagged on the event that was tapped last, kept so the dialog can be reopened
     * for the same event after a pet is added.
     */
    private List<DevicesDynamicListModel.DataDTO.ListDTO.PetDTO> devicesDynamicPetList = new ArrayList<>();
    /**
     * list holds the plan models that ModelUtils.createPlanList builds from MealPlanList, the raw
     * plan strings of the MealPlan property. They feed the next-meal lookup.
     */
    private List<PlanListModel> list = new ArrayList<>();
    private List<String> MealPlanList = new ArrayList<>();
    /**
     * Backs the daily highlights adapter and supplies the number handed to the chart marker.
     * testData refills it with "0" to "7".
     */
    private List<String> testList = new ArrayList<>();
    /**
     * Backs the three-column pet feed grid. testData refills it with four empty strings.
     */
    private List<String> testList2 = new ArrayList<>();
    /**
     * Close button of the exception banner. setTextSwitcherView shows it only for notices that
     * ModelUtils.noticeIsCanClose accepts, and tapping it only hides the banner.
     */
    @BindView(R.id.close_btn)
    ImageView mCloseBtn;
    private ActionTypeListAdapter actionTypeListAdapter;
    private ActionTypeTopListAdapter actionTypeTopListAdapter;
    private DevicesDynamicListAdapter devicesDynamicListAdapter;
    private PetSelectAdapter petSelectAdapter;
    private DailyHighlightsAdapter dailyHighlightsAdapter;
    private CustomMarkerView weightMarkerView;
    /**
     * Shared by every feed-count ruler the dialog builds, so reopening the dialog reuses the same
     * snap helper instance.
     */
    private LinearSnapHelper snapHelper = new LinearSnapHelper();
    /**
     * Formats doDate and parses it back into queryDate in the yyyy-MM-dd pattern, using the
     * default locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private MyFragmentAdapter myFragmentAdapter;

    @BindView(R.id.common_title)
    View mCommonTitle;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_botton)
    LinearLayout mRightBotton;
    @BindView(R.id.right_botton_icon)
    ImageView mRightBottonIcon;
    @BindView(R.id.loading_gif)
    ImageView mLoadingGif;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.classics_header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.recycler_highlights)
    RecyclerView recyclerViewHighlights;
    @BindView(R.id.tv_video_date)
    TextView tvVideoDate;
    @BindView(R.id.date_recycler_view)
    RecyclerView mDateRecyclerView;
    /**
     * mOutLineView1, 2, 6 and 7 are shown together when devicesStatus reports status 0 and hidden
     * together otherwise.
     */
    @BindView(R.id.outline_view_1)
    View mOutLineView1;
    @BindView(R.id.no_feed_tv)
    TextView mNoFeedTv;
    /**
     * Offline notice row. Its click skips the online check, so it can open DeviceOutlineActivity
     * while the device is offline.
     */
    @BindView(R.id.notice_lv)
    LinearLayout mNoticeLv;
    @BindView(R.id.outline_view_2)
    View mOutLineView2;
    @BindView(R.id.notice_tv)
    TextView mNoticeTv;
    @BindView(R.id.batter_in)
    ImageView mBatterIn;
    @BindView(R.id.outline_view_6)
    View mOutLineView6;
    @BindView(R.id.outline_view_7)
    View mOutLineView7;
    @BindView(R.id.feed_size)
    TextView mFeedSize;
    @BindView(R.id.next_feed_date)
    TextView mNextFeedDate;
    /**
     * Next-meal cancel switch. Only changes that start with a touch are sent as SetCancelNextMeal,
     * while setChecked from the CancelNextMeal read is ignored by the isTouchSwitch test.
     */
    @BindView(R.id.cancel_next)
    Switch mCancelNext;
    @BindView(R.id.next_feed_time)
    TextView mNextFeedTime;
    @BindView(R.id.recycler_action_type)
    RecyclerView mRecyclerActionType;
    @BindView(R.id.action_recycler_view)
    RecyclerView mActionRecyclerView;
    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;
    /**
     * Copy of the action-type row pinned under the title. The scroll listener in initUI shows it
     * only while the inline row is scrolled out of view.
     */
    @BindView(R.id.sticky_recycler_action_type)
    RecyclerView mRecyclerStickyActionType;
    @BindView(R.id.stickyHeader)
    LinearLayout mStickyHeader;
    /**
     * Shows the online or offline text. devicesStatus makes it visible, and PowerMode/BatterIn
     * replies hide it while the battery views are shown.
     */
    @BindView(R.id.tv_device_state)
    TextView tvDeviceState;
    @BindView(R.id.tv_batter)
    TextView tvBatter;
    @BindView(R.id.tv_grain_barrel_surplus_value)
    TextView tvGrainBarrelSurplusValue;
    @BindView(R.id.tv_desiccant_lifespan_value)
    TextView tvDesiccantLifespanValue;

    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;

    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    @BindView(R.id.tv_camera)
    TextView tvCamera;

    @BindView(R.id.tv_device)
    TextView tvDevice;

    /**
     * Last KeyLockStatus read. The PUT success toast picks its on or off text from this value and
     * then reads the status again.
     */
    private boolean KeyLockStatusSwitch = false;
    /**
     * Night mode state from the NightMode read or socket message. SetNightMode sends these three
     * fields back, with StartTimeInt and EndTimeInt kept as integers after the Double conversion.
     */
    private boolean NightSwitch = false;
    private int StartTimeInt = 0;
    private int EndTimeInt = 0;
    /**
     * True shows the battery icon and percentage and hides the state text. It is set by
     * PowerMode/BatterIn reads and by BatterIn socket messages, and only the reads touch the
     * views.
     */
    private boolean BatterIn = true;
    private int BatteryPercentage = 0;
    /**
     * Device online state from devicesStatus. 0 means offline, which makes isDeviceStatus toast
     * and block actions; getMemberType enables the cancel switch only when the status is exactly
     * 1.
     */
    private int status = 0;
    private boolean LackFood = false;
    private int RemainingDays = 0;
    private String FeedTime = "";
    private int FeedSize = 0;
    private boolean Enable = false;
    private boolean cancelNextMeal = false;
    /**
     * Result of ModelUtils.getVFNextMealTime, read by the keys type, timeStr, dateStr and num.
     * Type 0 makes the size, time and switch visible, and num holds the portion count shown.
     */
    private Map<String, Object> nextMeal = new HashMap<>();
    /**
     * Set by a touch on mCancelNext and cleared by the next checked change, so only toggles the
     * user makes are sent.
     */
    private boolean isTouchSwitch = false;
    /**
     * Portion count for ManualFeed, starting at 1. The ruler passes each pick through
     * onValueSelected, and the dialog reopens at the last value.
     */
    private int FeedSizeNum = 1;
    /**
     * Day whose events are listed, as yyyy-MM-dd. initData resets it to today on every resume, and
     * the date strip and the calendar submit change it.
     */
    private String doDate = "";
    /**
     * Day picked in the calendar dialog but not yet applied. showCalendarDialog seeds it with the
     * current doDate, and selectDate overwrites it on each tap.
     */
    private String calendarDate = "";
    /**
     * Date form of doDate. getPicCoverImage uses it to bound the record search to that day, and a
     * failed parse in the strip tap keeps the previous value.
     */
    private Date queryDate = null;
    /**
     * Event-type filter sent to devicesDynamicList. An empty string means all types, and
     * getActionTypeList marks the type whose body equals it as selected.
     */
    private String body = "";
    /**
     * The event list always asks for page 1 with at most 100 entries.
     */
    private int page = 1;
    private int limit = 100;
    /**
     * Read from preferences, with an empty stored string treated as "false".
     */
    private String isCloseExceptionNotice = "false";
    /**
     * The "from" extra. A value of 1 makes the back button and the left title button open
     * HomeActivity with CLEAR_TOP and SINGLE_TOP before finishing.
     */
    private int from = 0;
    /**
     * False only for member type 2. isHavePermissionAction toasts and blocks when it is false.
     */
    private boolean isHavePermission = false;
    /**
     * Taken from the "memberType" extra, or from preferences when the extra is missing (-1).
     * getMemberType later refreshes the permission from the server.
     */
    private int memberType = 0;
    /**
     * Index of the notice shown in the banner. The switcher callback advances it modulo the list
     * size, and it is reset to 0 when the list is reloaded.
     */
    private int messageIndex = 0;
    private boolean isFrist = true;
    /**
     * Set by the CAT_LITTER_BOX_UPDATE_PET event so the next pet list reply reopens the relation
     * dialog, which clears the flag and scrolls to the last pet.
     */
    private boolean isShowPetDialog = false;
    @BindView(R.id.more_btn)
    ImageView mMoreBtn;
    @BindView(R.id.text_switcher)
    TextSwitcher mTextSwitcher;

    @BindView(R.id.exception_view)
    RelativeLayout mExceptionView;
    @BindView(R.id.recycler_pet)
    RecyclerView recyclerViewPet;
    private PetFeedAdapter petFeedAdapter;
    @BindView(R.id.chart_view)
    LineChart lineChart;

    /**
     * Timer returned by ExceptionTextSwitcher.createTextSwitcher, handed back to clearResources on
     * pause, stop and destroy.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The record cover fetcher is set up only when the SDK is not the global one, for channel
        // 1 of the device serial. onDestroy stops it and getPicCoverImage uses it under the same
        // condition.
        if (!EzvizAPI.getInstance().isUsingGlobalSDK()) {
            // 初始化封面获取工具
            RecordCoverFetcherManager.getInstance().initFetcher(this, device_model.getDeviceSerial(), 1, new RecordCoverFetcherManager.RecordCoverFetcherInitCallBack() {
                @Override
                public void onFetcherInitFailed() {

                }

                @Override
                public void onFetcherInitSuccess() {

                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber is registered twice, and onStart runs again after
        // every onStop, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            //加上判断
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the banner timer and hides the banner while the screen is not visible. initUI
        // creates a new timer on the next resume, and the next exception reply shows the banner
        // again.
        ExceptionTextSwitcher.clearResources(timer, null, mTextSwitcher);
        mExceptionView.setVisibility(View.GONE);
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregistering here pairs with onStart, so socket and update events are handled only
            // while the screen is started.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        ExceptionTextSwitcher.clearResources(timer, null, mTextSwitcher);
        // dailyHighlightsAdapter is created in initUI, so this expects onResume to have run at
        // least once.
        dailyHighlightsAdapter.cancelAllTimers();
        super.onDestroy();
        if (!EzvizAPI.getInstance().isUsingGlobalSDK()) {
            RecordCoverFetcherManager.getInstance().stopFetcher();
        }
    }

    @Override
    protected void onPause() {
        // Clears the banner timer and hides the banner as soon as the screen is paused; onStop
        // repeats the same steps.
        ExceptionTextSwitcher.clearResources(timer, null, mTextSwitcher);
        mExceptionView.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_vf_feeder;
    }

    /**
     * Runs from onResume on every return. It reads the intent extras, derives permission and
     * dates, then starts requests. Only the online reply of devicesStatus runs initApi, while
     * GetMealPlan and GetCancelNextMeal are sent whatever the status.
     */
    @Override
    protected void initData() {
        queryDate = new Date();
        from = getIntent().getIntExtra("from", 0);
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        memberType = getIntent().getIntExtra("memberType", -1);
        // -1 marks a missing extra, and the member type stored in preferences is used instead.
        if (memberType == -1) {
            memberType = SharedPreferencesUtils.getIntValue(StaticDataUtils.curMemberType);
        }

        // Member type 2 is the only type without permission: 0 or 1 give true, 2 gives false.
        if (memberType != 2) {
            isHavePermission = true;
        } else {
            isHavePermission = false;
        }

        doDate = sdf.format(new Date());
        isCloseExceptionNotice = SharedPreferencesUtils.getStringValue(StaticDataUtils.isCloseExceptionNoticeTime).equals("") ? "false" : SharedPreferencesUtils.getStringValue(StaticDataUtils.isCloseExceptionNoticeTime);

        // Builds the strip for today, because doDate was just reset, so a date chosen earlier is
        // not kept across a resume.
        weekModelList = DateUtil.getWeekList(mContext, doDate);
        // Fresh camera and device info objects. The camera info carries the serial and channel 1,
        // and both objects go to EZBusinessTool.isSupportSdCover in getPicCoverImage.
        mCameraInfo = new EZCameraInfo();
        mDeviceInfo = new EZDeviceInfo();
        mCameraInfo.setDeviceSerial(device_model.getDeviceSerial());
        mCameraInfo.setCameraNo(1);
        // Rebuilds the action types with the select flag taken from the current body, so a filter
        // chosen before a resume stays marked.
        getActionTypeList();
        devicesStatus();
        devicesInfo();

        GetMealPlan();
        GetCancelNextMeal();
    }

    /**
     * Called only from the online branch of devicesStatus, so a pull to refresh on an online
     * device re-reads all of these. The upgrade query is skipped while its dialog is showing, so a
     * second dialog is not stacked on top.
     */
    private void initApi() {

        GetMachineTask();

        GetPowerMode();

        GetBatteryPercentage();

        getActionTypeList();
        getActionList();
        devicesExceptionStatusList();
        getPetInfoList();
        if (mUpdateVersionDialog == null || !mUpdateVersionDialog.isShowing()) {
            devicesUpgradeModulesInfo();
        }
    }

    private void itemClick() {
        // Selecting a type clears every select flag, marks the tapped one, pushes the shared list
        // to both rows and reloads events with that type's body. For example, tapping index 2 sets
        // body to "petFeeder_text_FoodoutVideoEvent".
        actionTypeListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ActionTypeModel actionTypeModel = (ActionTypeModel) adapter.getData().get(position);
                for (int i = 0; i < actionTypeModelList.size(); i++) {
                    actionTypeModelList.get(i).setSelect(false);
                }
                actionTypeModelList.get(position).setSelect(true);
                actionTypeListAdapter.setList(actionTypeModelList);
                actionTypeTopListAdapter.setList(actionTypeModelList);
                body = actionTypeModel.getBody();
                devicesDynamicList();
            }
        });
        // Same handling for the sticky copy of the row, so both rows stay in step whichever one is
        // tapped.
        actionTypeTopListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ActionTypeModel actionTypeModel = (ActionTypeModel) adapter.getData().get(position);
                for (int i = 0; i < actionTypeModelList.size(); i++) {
                    actionTypeModelList.get(i).setSelect(false);
                }
                actionTypeModelList.get(position).setSelect(true);
                actionTypeListAdapter.setList(actionTypeModelList);
                actionTypeTopListAdapter.setList(actionTypeModelList);
                body = actionTypeModel.getBody();
                devicesDynamicList();
            }
        });

        devicesDynamicListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                DevicesDynamicListModel.DataDTO.ListDTO listDTO = (DevicesDynamicListModel.DataDTO.ListDTO) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.notice_tv_2:
                    case R.id.notice_tv_4:
                    case R.id.two_pet_head:
                    case R.id.three_pet_head:
                    case R.id.type_icon:

                        // Only pet-show and eat-food events accept pet tagging. Taps on these
                        // views for any other title return without a dialog.
                        if (listDTO.getBody().getTitle().equals("petFeeder_text_PetShowEvent") || listDTO.getBody().getTitle().equals("petFeeder_text_PetEatFoodEvent")) {

                        } else {
                            return;
                        }

                        // After the title check comes the permission check, and then an empty pet
                        // list opens the add-pet dialog instead of the relation dialog.
                        if (!isHavePermissionAction()) {
                            return;
                        }

                        if (petInfoListList.isEmpty()) {
                            showCatLitterBoxAddPetDialog();
                            return;
                        }
                        // The event's id and current pets are kept in fields so getPetInfoList can
                        // reopen the dialog for this event after a pet is added.
                        devicesDynamicId = devicesDynamicList.get(position).getId();
                        devicesDynamicPetList.clear();
                        devicesDynamicPetList.addAll(devicesDynamicList.get(position).getPetList());
                        showCatLitterBoxPetRelationDialog(devicesDynamicId, devicesDynamicPetList);

                        break;
                    //消息播放图标
                    case R.id.iv_play_back:
                    case R.id.iv_start_pause:

                        // An event whose video starts after it ends is not played.
                        if (listDTO.getBody().getData().getVideo().getStartTime() > listDTO.getBody().getData().getVideo().getEndTime()) {
                            return;
                        }

                        // Hands playback the camera serial, channel, time window and the event id
                        // converted to a long.
                        Intent playBack = new Intent(mContext, PortraitPlayActivity.class);
                        playBack.putExtra("deviceSerial", listDTO.getBody().getData().getVideo().getDeviceSerial());
                        playBack.putExtra("eventId", Long.parseLong(listDTO.getId().toString()));
                        playBack.putExtra("channelNo", listDTO.getBody().getData().getVideo().getChannelNo());
                        playBack.putExtra("startPlayTime", listDTO.getBody().getData().getVideo().getStartTime());
                        playBack.putExtra("endPlayTime", listDTO.getBody().getData().getVideo().getEndTime());
                        startActivity(playBack);
                        break;
                }
            }
        });
    }

    /**
     * Shows in tvVideoDate the index of the first fully visible highlight, e.g. "2" once the third
     * card is fully in view. While no card is fully visible the result is NO_POSITION and the text
     * is left unchanged.
     */
    RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 获取 LinearLayoutManager
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewHighlights.getLayoutManager();

            // 获取完全可见的第一个项的位置
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

            Log.d("RecyclerView", "First Visible Position: " + firstVisibleItemPosition);

            if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                tvVideoDate.setText("" + firstVisibleItemPosition);
            }
        }
    };

    private void getActionList() {
        devicesDynamicList();
    }

    /**
     * Rebuilds the three filter types (all, pet, food out) in place, so both adapters holding this
     * list see the change. Exactly one is selected when body is "", "petFeeder_text_PetShowEvent"
     * or "petFeeder_text_FoodoutVideoEvent", and none for any other body.
     */
    private void getActionTypeList() {
        actionTypeModelList.clear();
        actionTypeModelList.add(new ActionTypeModel(getString(R.string.homePage_title_allRoom), "", body.isEmpty()));
        actionTypeModelList.add(new ActionTypeModel(getString(R.string.common_button_Pet), "petFeeder_text_PetShowEvent", body.equals("petFeeder_text_PetShowEvent")));
        actionTypeModelList.add(new ActionTypeModel(getString(R.string.petFeeder_common_outFeed), "petFeeder_text_FoodoutVideoEvent", body.equals("petFeeder_text_FoodoutVideoEvent")));
    }

    /**
     * Bottom dialog shown when an event is tapped for tagging but the family has no pets. Its
     * button closes the dialog and opens AddPetActivity.
     */
    private void showCatLitterBoxAddPetDialog() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_pet_view, null);
        centerDialog.setContentView(root);

        TextView titleName = root.findViewById(R.id.title_name);
        TextView addPetBtn = (TextView) root.findViewById(R.id.add_pet_btn);

        titleName.setText(getString(R.string.pet_text_NoPetsHaveBeenAdded));

        RelativeLayout imageView = root.findViewById(R.id.close_btn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });

        addPetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
                Intent add = new Intent(mContext, AddPetActivity.class);
                startActivity(add);
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    private void showCatLitterBoxPetRelationDialog(Integer devicesDynamicId, List<DevicesDynamicListModel.DataDTO.ListDTO.PetDTO> devicesDynamicPetList) {

        // Marks each pet as selected when its id matches a petId of the tapped event and clears
        // all others, so the dialog opens with the event's current tags. For example, pets 3, 5
        // and 7 against event pets [5] leave only 5 checked.
        for (int i = 0; i < petInfoListList.size(); i++) {
            petInfoListList.get(i).setSelect(false);
            for (int j = 0; j < devicesDynamicPetList.size(); j++) {
                if (petInfoListList.get(i).getId().equals(devicesDynamicPetList.get(j).getPetId())) {
                    petInfoListList.get(i).setSelect(true);
                    break;
                }
            }
        }

        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_pet_view, null);
        centerDialog.setContentView(root);

        TextView titleName = root.findViewById(R.id.title_name);
        Switch switch_single = (Switch) root.findViewById(R.id.switch_single);
        TextView submitBtn = (TextView) root.findViewById(R.id.submit_btn);
        TextView addPetBtn = (TextView) root.findViewById(R.id.add_pet_btn);
        titleName.setText(getString(R.string.pet_text_pleaseSelectPet));
        RelativeLayout imageView = root.findViewById(R.id.close_btn);
        ConstraintLayout constraint = root.findViewById(R.id.constraint);
        // The single-pet switch block is shown only when the family has exactly one pet.
        constraint.setVisibility(petInfoListList.size() == 1 ? View.VISIBLE : View.GONE);

        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // A new PetSelectAdapter is built over the shared pet list on every open, so its clicks
        // edit petInfoListList directly.
        petSelectAdapter = new PetSelectAdapter(R.layout.item_pet_picker_view, petInfoListList);
        recyclerView.setAdapter(petSelectAdapter);

// 调用方法设置高度
        setRecyclerViewHeightBasedOnItems(recyclerView, petInfoListList.size());

        // After a pet was added (isShowPetDialog), the list is scrolled to its last row and the
        // flag is cleared, so later opens do not scroll.
        if (isShowPetDialog) {
            isShowPetDialog = false;
            // 设置RecyclerView滚动到最后一条
            recyclerView.scrollToPosition(petSelectAdapter.getItemCount() - 1);
        }

        petSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Toggles the tapped pet, so several pets can be selected at once.
                petInfoListList.get(position).setSelect(!petInfoListList.get(position).isSelect());
                adapter.setList(petInfoListList);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });

        addPetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
                // Only member type 0 may add pets from here. Others get the no-permission toast
                // after the dialog closes.
                if (memberType != 0) {
                    CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
                } else {
                    Intent add = new Intent(mContext, AddPetActivity.class);
                    startActivity(add);
                }
            }
        });
        // The listener is removed before setChecked so that applying the stored singlePet value
        // does not fire setDevicesConfig. Only a later user change sends it.
        switch_single.setOnCheckedChangeListener(null);
        switch_single.setChecked(singlePet);
        switch_single.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                singlePet = isChecked;
                setDevicesConfig(singlePet);
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the ids of the checked pets in list order and sends them as
                // ArrayList.toString text. For example, ids 3 and 7 give "[3, 7]" and no selection
                // gives "[]".
                ArrayList list1 = new ArrayList();
                // 收集选中的宠物id
                for (int i2 = 0; i2 < petInfoListList.size(); i2++) {
                    if (petInfoListList.get(i2).isSelect()) {
                        list1.add(petInfoListList.get(i2).getId());
                    }
                }

                devicesDynamicPetList(devicesDynamicId, list1.toString());
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    // 设置RecyclerView的动态高度
    private void setRecyclerViewHeightBasedOnItems(RecyclerView recyclerView, int itemCount) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Caps the list at 30% of the screen height; at 2400 px the cap is 720 px.
        int maxHeight = (int) (displayMetrics.heightPixels * 0.3);

        // 将每项的高度转换为像素（例如，从dp转换）
        int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, getResources().getDisplayMetrics());

        // 计算总高度
        int totalHeight = itemHeight * itemCount;
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Each row counts as 74 dp, which is 222 px at density 3. Three pets need 666 px and fit,
        // while five pets need 1110 px, are clamped to the cap and scroll.
        layoutParams.height = Math.min(totalHeight, maxHeight);
        recyclerView.setLayoutParams(layoutParams);
    }

    @Override
    public void onBackPressed() {
        Log.e("onSwipeBack", "onSwipeBack");
        // When launched with from == 1, the home screen is brought forward, reusing an existing
        // instance and clearing what sits above it, before this screen finishes.
        if (from == 1) {
            Intent i = new Intent(mContext, HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }
        finish();
        super.onBackPressed();
    }

    @OnClick({R.id.left_botton, R.id.right_botton, R.id.show_calendar, R.id.hand_action_1, R.id.linear_hand_action_1, R.id.hand_action_2,
            R.id.linear_hand_action_2, R.id.data_view_1, R.id.text_switcher, R.id.close_btn, R.id.tv_desiccant_lifespan,
            R.id.tv_grain_barrel_surplus, R.id.notice_lv, R.id.chart_date_1, R.id.chart_week_1, R.id.chart_month_1, R.id.tv_highlights, R.id.add_btn, R.id.tv_camera, R.id.tv_device})
    void click(View view) {

        // The title back and settings buttons and the two tab labels work without checks. Every
        // other button needs permission, and all of those except the offline notice also need the
        // device online.
        if (view.getId() != R.id.left_botton
                && view.getId() != R.id.right_botton
                && view.getId() != R.id.tv_camera
                && view.getId() != R.id.tv_device) {
            if (!isHavePermissionAction()) {
                return;
            }
            if (view.getId() != R.id.notice_lv) {
                if (!isDeviceStatus()) {
                    return;
                }
            }

        }
        switch (view.getId()) {
            case R.id.left_botton:
                if (from == 1) {
                    Intent i = new Intent(mContext, HomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                }
                finish();
                break;
            case R.id.right_botton:
                // The settings screen receives the device, its status and the permission flag.
                Intent vFFeederSet = new Intent(mContext, DeviceVFFeederSetActivity.class);
                vFFeederSet.putExtra("device_model", device_model);
                vFFeederSet.putExtra("status", status);
                vFFeederSet.putExtra("isHavePermission", isHavePermission);
                startActivity(vFFeederSet);
                break;
            case R.id.show_calendar:
                showCalendarDialog(doDate);
                break;
            case R.id.hand_action_1:
            case R.id.linear_hand_action_1:
            case R.id.data_view_1:
                Intent mealPlanList = new Intent(mContext, DeviceVFFeederMealPlanListActivity.class);
                mealPlanList.putExtra("device_model", device_model);
                mealPlanList.putExtra("status", status);
                startActivity(mealPlanList);
                break;
            case R.id.hand_action_2:
            case R.id.linear_hand_action_2:
                showFeederNumDialog();
                break;
            case R.id.text_switcher:
                // Opens the link of the notice currently shown in the banner, chosen by
                // messageIndex. Notices with an empty url do nothing.
                DevicesExceptionListModel.DataDTO.ListDTO devicesException = devicesExceptionList.get(messageIndex);
                if (!devicesException.getUrl().equals("")) {
                    Intent intent = new Intent(mContext, DWebViewActivity.class);
                    intent.putExtra("url", devicesException.getUrl());
                    startActivity(intent);
                }
                break;
            case R.id.tv_desiccant_lifespan:
                Intent feederDesiccant = new Intent(mContext, DeviceFeederDesiccantActivity.class);
                feederDesiccant.putExtra("device_model", device_model);
                startActivity(feederDesiccant);
                break;
            case R.id.tv_grain_barrel_surplus:
                Intent feederSurplus = new Intent(mContext, DeviceFeederSurplusActivity.class);
                feederSurplus.putExtra("device_model", device_model);
                startActivity(feederSurplus);
                break;
            case R.id.close_btn:
                // Hiding is local to this screen until the next exception reply shows the banner
                // again.
                mExceptionView.setVisibility(View.GONE);
                break;
            case R.id.chart_date_1:
                // chartDataType selects the day, week or month tab. All three redraw the chart
                // through testData, and only the highlighted tab differs.
                chartDataType = 0;
                changeChartView();
                break;
            case R.id.chart_week_1:
                chartDataType = 1;
                changeChartView();
                break;
            case R.id.chart_month_1:
                chartDataType = 2;
                changeChartView();
                break;
            case R.id.tv_highlights:
                Intent dailyHighlights = new Intent(mContext, DailyHighlightsActivity.class);
                startActivity(dailyHighlights);
                break;
            case R.id.notice_lv:
                Intent deviceOutline = new Intent(mContext, DeviceOutlineActivity.class);
                deviceOutline.putExtra("device_model", device_model);
                startActivity(deviceOutline);
                break;
            case R.id.add_btn:
                // add_btn sends the RemoteReboot action.
                SetRemoteReboot();
                break;
            case R.id.tv_camera:
                // The tab labels set currentPosition and page the ViewPager2; swiping takes the
                // same path through the page callback.
                currentPosition = 0;
                changeView();
                break;
            case R.id.tv_device:
                currentPosition = 1;
                changeView();
                break;
        }
    }

    private int chartDataType = 0;

    /**
     * Every chart type regenerates data through testData, and then only the selected tab gets the
     * bg_ffffff_18 background.
     */
    private void changeChartView() {
        switch (chartDataType) {
            case 0:

                testData();

                break;
            case 1:
                testData();
                break;
            case 2:
                testData();
                break;
        }
        tvChartDate1.setBackgroundResource(chartDataType == 0 ? R.drawable.bg_ffffff_18 : R.drawable.bg_transparent);
        tvChartWeek1.setBackgroundResource(chartDataType == 1 ? R.drawable.bg_ffffff_18 : R.drawable.bg_transparent);
        tvChartMonth1.setBackgroundResource(chartDataType == 2 ? R.drawable.bg_ffffff_18 : R.drawable.bg_transparent);
    }


    /**
     * initData and initUI both run on every resume, so dates reset to today, adapters are rebuilt
     * and all requests are sent again whenever the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
        initUI();
    }

    private void initUI() {
        // Views are bound here on each resume, so anything that touches bound views has to run
        // after the first onResume.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        // 透明状态栏，内容延伸到状态栏下方，状态栏使用深色图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Makes the status bar transparent, lays the content out beneath it and uses dark
            // status icons.
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mCenterText.setText(device_model.getDeviceName());

        mRightBotton.setVisibility(View.VISIBLE);
        mRightBottonIcon.setBackgroundResource(R.mipmap.mine_5);

        // The camera fragment is created once and reused on later resumes, while the device
        // fragment is recreated each time. The list is cleared first so it always holds exactly
        // these two pages.
        if (cameraFragment == null) {
            cameraFragment = CameraFragment.newInstance(device_model);
        }

        fragments.clear();
        fragments.add(cameraFragment);
        fragments.add(DeviceFragment.newInstance(device_model));

        myFragmentAdapter = new MyFragmentAdapter(this, fragments);
        viewPager.setAdapter(myFragmentAdapter);
        setupIndicators(fragments.size());

        // The previous page callback is removed before a new one is registered, since initUI runs
        // on every resume and would otherwise stack callbacks.
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                currentPosition = position;
                changeView();

                updateIndicators(position);
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // Returning false lets the Switch still process the touch; the flag only marks that the
        // coming checked change comes from the user.
        mCancelNext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTouchSwitch = true;
                return false;
            }
        });

        // cancelNextMeal is stored before sending, so the field follows the user's choice before
        // any reply arrives.
        mCancelNext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isTouchSwitch) {
                    isTouchSwitch = false;
                    if (!isHavePermissionAction()) {
                        return;
                    }
                    if (!isDeviceStatus()) {
                        return;
                    }
                    cancelNextMeal = isChecked;
                    SetCancelNextMeal(cancelNextMeal);
                }
            }
        });

        recyclerViewHighlights.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        ((SimpleItemAnimator) recyclerViewHighlights.getItemAnimator()).setSupportsChangeAnimations(false);
        dailyHighlightsAdapter = new DailyHighlightsAdapter(R.layout.item_daily_highlights, testList);
        recyclerViewHighlights.setAdapter(dailyHighlightsAdapter);

        // Removing the listener before adding it keeps a single copy on the highlights list across
        // repeated initUI calls.
        recyclerViewHighlights.removeOnScrollListener(listener);
        recyclerViewHighlights.addOnScrollListener(listener);

        mDateRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        ((SimpleItemAnimator) mDateRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        weekListAdapter = new WeekListAdapter(R.layout.item_week_list_view, weekModelList);
        mDateRecyclerView.setAdapter(weekListAdapter);

        // The strip is scrolled to its last entry. getItemCount is checked first so an empty week
        // does not scroll to -1.
        if (weekListAdapter != null && weekListAdapter.getItemCount() > 0) {
            mDateRecyclerView.smoothScrollToPosition((weekListAdapter.getItemCount() - 1));
        }

        mRecyclerActionType.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        ((SimpleItemAnimator) mRecyclerActionType.getItemAnimator()).setSupportsChangeAnimations(false);
        actionTypeListAdapter = new ActionTypeListAdapter(R.layout.item_action_type_list_view, actionTypeModelList);
        mRecyclerActionType.setAdapter(actionTypeListAdapter);

        mRecyclerStickyActionType.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        ((SimpleItemAnimator) mRecyclerStickyActionType.getItemAnimator()).setSupportsChangeAnimations(false);
        actionTypeTopListAdapter = new ActionTypeTopListAdapter(R.layout.item_action_type_top_list_view, actionTypeModelList);
        mRecyclerStickyActionType.setAdapter(actionTypeTopListAdapter);

        mActionRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) mActionRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        devicesDynamicListAdapter = new DevicesDynamicListAdapter(R.layout.item_devices_dynamic_list_view, devicesDynamicList);
        mActionRecyclerView.setAdapter(devicesDynamicListAdapter);

        // 初始化 TextSwitcher
        initTextSwitcher();

        petFeedAdapter = new PetFeedAdapter(R.layout.item_pet_feed_message, testList2);
        // Pet feed cards are laid out in three columns of a staggered grid.
        recyclerViewPet.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        ((SimpleItemAnimator) recyclerViewPet.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerViewPet.setAdapter(petFeedAdapter);

        weekListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Date taps are ignored while offline. Otherwise doDate and queryDate move to the
                // tapped day, the selection moves and the events reload. A date that fails to
                // parse leaves queryDate as it was while doDate still changes.
                if (!isDeviceStatus()) {
                    return;
                }
                WeekModel weekModel = (WeekModel) adapter.getData().get(position);
                doDate = weekModel.getDate();
                try {
                    queryDate = sdf.parse(doDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                for (int j = 0; j < weekModelList.size(); j++) {
                    weekModelList.get(j).setSelect(false);
                }
                weekModelList.get(position).setSelect(true);
                weekListAdapter.setList(weekModelList);
                getActionList();
            }
        });
        dailyHighlightsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                view.getId();
            }
        });
        weightMarkerView = new CustomMarkerView(this, R.layout.custom_marker_view);
        lineChart.setMarker(weightMarkerView);
        // 设置 MarkerView 的 OnChartValueSelectedListener 监听器
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The marker gets the tapped index, the last index and the value from testList.
                // For example, tapping x = 3 with eight entries calls setOffset(3, 7, 3).
                weightMarkerView.setOffset((int) e.getX(), (testList.size() - 1), Integer.parseInt(testList.get((int) e.getX())));
            }

            @Override
            public void onNothingSelected() {
            }
        });

        // Waits for the first layout and then removes itself, so the scroll listener below is
        // installed once per initUI.
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mCommonTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int commonTitleHeight = mCommonTitle.getHeight();
                final int statusBarHeight = ScreenUtils.getStatusBarHeight();
                nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    Rect scrollBounds = new Rect();
                    nestedScrollView.getHitRect(scrollBounds);
                    // getLocalVisibleRect returns false once the inline action-type row is
                    // entirely out of view. The sticky copy then appears and the title turns
                    // white, and scrolling back reverses both.
                    if (!mRecyclerActionType.getLocalVisibleRect(scrollBounds)) {
                        mStickyHeader.setVisibility(View.VISIBLE);
                        mCommonTitle.setBackgroundResource(R.drawable.bg_ffffff);
                    } else {
                        mStickyHeader.setVisibility(View.GONE);
                        mCommonTitle.setBackgroundResource(R.drawable.bg_transparent);
                    }
                });
            }
        };
        mCommonTitle.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        //下拉刷新
        refreshView();
        //item点击监听处理
        itemClick();
    }

    /**
     * 初始化文本切换器
     */
    private void initTextSwitcher() {
        // Creates the banner TextSwitcher with 14f text, vertical centering, colour #2E2A29 and
        // 3000L, and keeps the returned timer for clearResources.
        this.timer = ExceptionTextSwitcher.createTextSwitcher(
                this,
                mTextSwitcher,
                14f,
                Gravity.CENTER_VERTICAL,
                "#2E2A29",
                3000L,
                () -> runOnUiThread(() -> {
                    // Rotates only with two or more notices; with 3 notices the index goes 0, 1,
                    // 2, 0. Each tick is posted to the UI thread because it changes views.
                    if (devicesExceptionList.size() > 1 && !devicesExceptionList.isEmpty()) {
                        messageIndex = (messageIndex + 1) % devicesExceptionList.size();
                        setTextSwitcherView(messageIndex);
                    }
                })
        );

    }

    /**
     * Shows the notice text and at most one action: the close button for notices that
     * noticeIsCanClose accepts, otherwise the more button when the notice has a url. A
     * non-closable notice without a url shows neither.
     */
    private void setTextSwitcherView(int index) {
        mTextSwitcher.setText(devicesExceptionList.get(index).getDetailsTopDes());
        mMoreBtn.setVisibility((devicesExceptionList.get(index).getUrl().equals("") == false) && !ModelUtils.noticeIsCanClose(devicesExceptionList.get(index).getDetailsTopKey()) ? View.VISIBLE : View.GONE);
        mCloseBtn.setVisibility(ModelUtils.noticeIsCanClose(devicesExceptionList.get(index).getDetailsTopKey()) ? View.VISIBLE : View.GONE);
    }

    private void refreshView() {

        // The classic header is hidden and a looping GIF is loaded instead; onRefresh makes the
        // GIF visible.
        Glide.with(this).asGif().load(R.mipmap.loading_gif).into(mLoadingGif);
        classicsHeader.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull re-reads status and name. The status reply ends the refresh and, when the
                // device is online, reloads the rest through initApi.
                mLoadingGif.setVisibility(View.VISIBLE);
                devicesStatus();
                devicesInfo();
                // postSticky keeps the event, so a subscriber that registers afterwards still
                // receives it.
                EventBus.getDefault().postSticky(new DeviceMessageEvent("UpdateState", ""));
            }
        });
        // Only pull-down refresh is enabled; there is no load-more.
        smartRefreshLayout.setEnableLoadmore(false);
    }


    /**
     * Refills testList with the labels "0" to "7" and testList2 with four empty entries. It then
     * builds four series of eight points with y in [0, 4) from Random.nextFloat() * 4, draws them
     * and notifies the two adapters backed by those lists.
     */
    private void testData() {
        // 示例数据，x轴标签和数据集
        List<List<Entry>> values = new ArrayList<>();

        List<String> xValues = new ArrayList<>();
        testList.clear();
        testList2.clear();

        // i runs from 0 to 7 inclusive, giving eight x labels and eight marker values.
        for (int i = 0; i <= 7; i++) {
            xValues.add(i + "");
            testList.add(i + "");
        }
        for (int j = 0; j <= 3; j++) {
            List<Entry> values1 = new ArrayList<>();
            testList2.add("" + "");
            for (int i = 0; i <= 7; i++) {
                // x is the index, so entry i lines up with label xValues[i].
                values1.add(new Entry(i, new Random().nextFloat() * 4));
            }
            values.add(values1);
        }

        initChart(values, xValues);

        // The lists were changed in place, so the adapters must be told to redraw.
        petFeedAdapter.notifyDataSetChanged();
        dailyHighlightsAdapter.notifyDataSetChanged();
    }

    private void initChart(List<List<Entry>> values, List<String> formattedDates) {
        // Clears any highlight so no marker stays on from the previous data.
        lineChart.highlightValue(null);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            LineDataSet dataSet = new LineDataSet(values.get(i), "数据集" + 2);
            // Series alternate colours by index: with four series, 0 and 2 are #FF6F61 and 1 and 3
            // are #76B6FF.
            if (i % 2 == 0) {
                dataSet.setColor(Color.parseColor("#FF6F61"));
            } else {
                dataSet.setColor(Color.parseColor("#76B6FF"));

            }
            dataSet.setLineWidth(1.5f);
            dataSet.setDrawCircles(false);// 不绘制圆圈
            dataSet.setDrawValues(false);// 不绘制数值
            // 设置线条为直线模式
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setDrawHorizontalHighlightIndicator(false);
            dataSet.setDrawVerticalHighlightIndicator(false);
            dataSets.add(dataSet);
        }

        // 创建 LineData 对象
        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);

        // 获取 X 轴
        XAxis xAxis = lineChart.getXAxis();

        // 设置 X 轴的标签格式为自定义的 IndexAxisValueFormatter
        xAxis.setValueFormatter(new IndexAxisValueFormatter(formattedDates));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 将X轴放置在图表底部
        xAxis.setTextColor(Color.parseColor("#999999")); // 设置X轴标签文本的颜色
        xAxis.setAxisLineColor(Color.parseColor("#dddddd")); // 设置X轴轴线的颜色
        // The forced label count is the number of series, not the number of points. With four
        // series over x 0..7, four labels are spread across that range.
        xAxis.setLabelCount(values.size(), true); // 设置轴标签的数量，参数为标签数量和是否强制
        xAxis.setAxisLineWidth(0.5f); // 设置X轴轴线的宽度
        xAxis.setDrawGridLines(false); // 取消绘制 X 轴的网格线

        // 获取左侧 Y 轴
        YAxis leftAxis = lineChart.getAxisLeft();

        // The y axis starts at 0, steps by at least 1 and shows up to four labels. The formatter
        // truncates, so 2.7 is labelled "2".
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawLabels(true); // 显示 Y 轴标签
        leftAxis.setDrawGridLines(true);  // 绘制 Y 轴的网格线
        leftAxis.enableGridDashedLine(10f, 10f, 0f);// 设置虚线样式：线段长度，间隔长度，相位
        leftAxis.setGridColor(Color.parseColor("#dddddd")); // 设置Y轴网格线的颜色
        leftAxis.setTextColor(Color.parseColor("#999999")); // 设置Y轴标签文本的颜色
        leftAxis.setGridLineWidth(0.5f); // 设置Y轴网格线的宽度
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGranularity(1.0f); // 设置Y轴刻度间隔为1
        leftAxis.setLabelCount(4, false); // 设置轴标签的数量，参数为标签数量和是否强制显示。false表示不强制显示，即标签数量可以小于等于 count
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("%d", (int) value);
            }
        });

        // 获取右侧 Y 轴并禁用
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        // 根据可见数据自动调整Y轴最小最大值
        lineChart.setAutoScaleMinMaxEnabled(true);

        lineChart.getDescription().setEnabled(false);
        lineChart.setHighlightPerTapEnabled(true);

        // The custom renderer replaces the default line renderer before the chart is invalidated.
        CustomLineChartFeederRenderer customLineChartFeederRenderer = new CustomLineChartFeederRenderer(lineChart, lineChart.getAnimator(), lineChart.getViewPortHandler());
        lineChart.setRenderer(customLineChartFeederRenderer);

        lineChart.getLegend().setEnabled(false);

        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false); // 禁用双指缩放

        // 刷新图表
        lineChart.invalidate();

    }

    /**
     * Toasts and returns false when status is 0 (offline); any other status passes.
     */
    private boolean isDeviceStatus() {
        if (status == 0) {
            CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_title_configureNetwork), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    /**
     * Toasts and returns false when the member lacks permission; otherwise returns true with no
     * toast.
     */
    public boolean isHavePermissionAction() {
        if (!isHavePermission) {
            CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    /**
     * Bottom dialog showing the current month and the six before it, scrolled to the current
     * month. Taps only reach calendarDate through selectDate.
     */
    private void showCalendarDialog(String date) {
        Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_calendar_view, null);
        bottomDialog.setContentView(root);

        TextView titleName = root.findViewById(R.id.title_name);
        TextView submitBtn = (TextView) root.findViewById(R.id.submit_btn);
        titleName.setText(getString(R.string.catLitterBox_text_calendar));
        RelativeLayout imageView = root.findViewById(R.id.close_btn);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        CalendarAdapter adapter = new CalendarAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOperCallBack(this);
        List<Calendar> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // i runs from -6 to 0; each step clones today and shifts the month, giving seven months
        // oldest first, so the last position is the current month.
        for (int i = -6; i <= 0; i++) {
            Calendar item = (Calendar) calendar.clone();
            item.add(Calendar.MONTH, i);
            list.add(item);
        }
        adapter.setFooterView(LayoutInflater.from(mContext).inflate(R.layout.footer_date_view, null));
        adapter.setNewData(list);
        recyclerView.scrollToPosition(list.size() - 1);
        calendarDate = date;
        // The dialog opens with the passed doDate marked, and calendarDate is seeded with it, so
        // submitting without a tap keeps the same day.
        adapter.setDefaultSelectedDate(date);

        imageView.setOnClickListener(view -> bottomDialog.cancel());

        // selectDate keeps the tapped day aside. Submit stores it in doDate and queryDate, rebuilds
        // the week strip around it and reloads that day's events.
        submitBtn.setOnClickListener(view -> {
            doDate = calendarDate;
            try {
                queryDate = sdf.parse(doDate);
            } catch (ParseException e) {
                // A date that cannot be parsed is rethrown as an unchecked exception.
                throw new RuntimeException(e);
            }
            weekModelList = DateUtil.getWeekList(mContext, doDate);
            weekListAdapter.setList(weekModelList);
            getActionList();
            bottomDialog.cancel();
        });

        CommonDialog.setWindow(bottomDialog, Gravity.BOTTOM);
        bottomDialog.show();
    }

    private void setupIndicators(int count) {
        mLayoutIndicator.removeAllViews();
        // The dot row is hidden when there is one page or none, and dot 0 starts as selected.
        if (count > 1) {
            mLayoutIndicator.setVisibility(View.VISIBLE);
        } else {
            mLayoutIndicator.setVisibility(View.GONE);
        }
        float scale = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(this);
            if (i == 0) {
                indicator.setImageResource(R.drawable.indicator_selected_circle);
            } else {
                indicator.setImageResource(R.drawable.indicator_unselected_circle_50);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 3 dp side margins in pixels; at density 2.75 this gives (int) 8.25 = 8 px.
            int margin = (int) (3 * scale);
            layoutParams.setMargins(margin, 0, margin, 0);
            indicator.setLayoutParams(layoutParams);
            mLayoutIndicator.addView(indicator);
        }
    }

    private void updateIndicators(int position) {
        // Walks the first two dots, matching the two pages initUI adds, and marks the dot at
        // position as selected.
        for (int i = 0; i < 2; i++) {
            ImageView indicator = (ImageView) mLayoutIndicator.getChildAt(i);
            if (i == position) {
                indicator.setImageResource(R.drawable.indicator_selected_circle);
            } else {
                indicator.setImageResource(R.drawable.indicator_unselected_circle_50);
            }
        }
    }

    /**
     * Maps a percentage to the battery icon: 75–100 uses device_detail_134, 25–74 uses
     * device_detail_135 and below 25 uses device_detail_136, so 60 gives 135. A value above 100
     * leaves the icon unchanged.
     */
    public void updateBatterView(int BatterInt) {
        if (BatterInt >= 75 && BatterInt <= 100) {
            mBatterIn.setBackgroundResource(R.mipmap.device_detail_134);
        } else if (BatterInt >= 50 && BatterInt < 75) {
            mBatterIn.setBackgroundResource(R.mipmap.device_detail_135);
        } else if (BatterInt >= 25 && BatterInt < 50) {
            mBatterIn.setBackgroundResource(R.mipmap.device_detail_135);
        } else if (BatterInt < 25) {
            mBatterIn.setBackgroundResource(R.mipmap.device_detail_136);
        }
    }

    private void showFeederNumDialog() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_feeder_num_view, null);
        centerDialog.setContentView(root);

        TextView titleName = root.findViewById(R.id.title_name);
        TextView submitBtn = (TextView) root.findViewById(R.id.submit_btn);
        titleName.setText(getString(R.string.initialSetup_text_foodNumber));
        TextView feedSize = root.findViewById(R.id.feed_size);
        RelativeLayout imageView = root.findViewById(R.id.close_btn);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        // The ruler starts at FeedSizeNum, with bounds 1 and 20 passed in. It shows the value in
        // feed_size and reports each pick to onValueSelected. Submit sends ManualFeed with the
        // last pick, and closing keeps the pick for the next open.
        RulerView.initRuler(mContext, recyclerView, snapHelper, feedSize, FeedSizeNum, 1, 20, this);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetManualFeed();
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }


    /**
     * 0 is the camera page and 1 the device page; the tab labels and the pager callback set it.
     */
    private int currentPosition = 0;
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * Pages the pager and highlights the matching tab. Any other value leaves the pager as it is
     * and highlights neither tab.
     */
    private void changeView() {
        switch (currentPosition) {
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                break;

        }
        tvCamera.setBackgroundResource(currentPosition == 0 ? R.drawable.bg_ffffff_18 : R.drawable.bg_transparent);
        tvDevice.setBackgroundResource(currentPosition == 1 ? R.drawable.bg_ffffff_18 : R.drawable.bg_transparent);
    }

    /**
     * Matches the day's recordings on the device to events and loads a cover frame into each
     * matched event. It runs only when not on the global SDK, the same condition under which
     * onCreate set up the cover fetcher.
     */
    private void getPicCoverImage(List<DevicesDynamicListModel.DataDTO.ListDTO> list) {
        Log.i("TAG", "getPic: ----------" + EZBusinessTool.isSupportSdCover(mDeviceInfo, mCameraInfo));
        if (!EzvizAPI.getInstance().isUsingGlobalSDK()) {

            List<EZDeviceRecordFile> files = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (null != list.get(i).getBody().getData().getVideo()) {
                    // Only events with a video window whose start and end are both positive become
                    // entries in files, with seq set to the event's index.
                    if (list.get(i).getBody().getData().getVideo().getStartTime() > 0
                            && list.get(i).getBody().getData().getVideo().getEndTime() > 0) {
                        EZDeviceRecordFile file = new EZDeviceRecordFile();
                        file.setBegin(DateUtil.timestampToString(list.get(i).getBody().getData().getVideo().getStartTime()));
                        file.setEnd(DateUtil.timestampToString(list.get(i).getBody().getData().getVideo().getEndTime()));
                        file.setSeq(i);
                        files.add(file);
                    }

                }
            }
            // The search window spans queryDate from 00:00:00 to 23:59:59.
            Calendar startTime = Calendar.getInstance();
            Calendar endTime = Calendar.getInstance();
            startTime.setTime(queryDate);
            startTime.set(Calendar.HOUR_OF_DAY, 0);
            startTime.set(Calendar.MINUTE, 0);
            startTime.set(Calendar.SECOND, 0);

            endTime.setTime(queryDate);
            endTime.set(Calendar.HOUR_OF_DAY, 23);
            endTime.set(Calendar.MINUTE, 59);
            endTime.set(Calendar.SECOND, 59);
            //搜索时间段内的录像文件
            Thread thread = new Thread() {
                @Override
                public void run() {

                    try {
                        List<EZDeviceRecordFile> ezDeviceRecordFiles;
                        // The record search runs on a separate thread and looks at channel 1 of
                        // this device.
                        ezDeviceRecordFiles = MyApplication.getOpenSDK().searchRecordFileFromDevice(device_model.getDeviceSerial(), 1, startTime, endTime);

                        Gson gson = new Gson();

                        Log.e("测试回放", gson.toJson(ezDeviceRecordFiles));
                        for (int i = 0; i < ezDeviceRecordFiles.size(); i++) {
                            EZDeviceRecordFile recordFile = ezDeviceRecordFiles.get(i);
                            boolean isHaveData = false;
                            for (int j1 = 0; j1 < list.size(); j1++) {
                                // Each recording takes the index of the first event whose video
                                // window contains its begin time, start inclusive and end
                                // exclusive; a file starting at 10:05 falls into an event from
                                // 10:00 to 10:10. Unmatched files get seq -1.
                                if (DateUtil.stringToTimestamp(recordFile.getBegin()) >= list.get(j1).getBody().getData().getVideo().getStartTime()
                                        && DateUtil.stringToTimestamp(recordFile.getBegin()) < list.get(j1).getBody().getData().getVideo().getEndTime()) {
                                    recordFile.setSeq(j1);
                                    isHaveData = true;
                                    break;
                                }
                            }
                            if (!isHaveData) {
                                recordFile.setSeq(-1);
                            }
                        }
                        Log.e("测试回放123", gson.toJson(files));
                        //添加到封面获取列表
                        RecordCoverFetcherManager.getInstance().requestRecordCover(ezDeviceRecordFiles, new RecordCoverFetcherManager.RecordCoverFetcherCallBack() {
                            @Override
                            public void onGetCoverSuccess(int seq, byte[] bytes) {
                                Log.i("TAG", "onGetCoverSuccess: 获取首帧成功" + seq + "     bytes:" + bytes.length);

                                // Covers with a seq beyond the list or equal to -1 are dropped.
                                // The rest are decoded and stored on their event, and that row is
                                // redrawn.
                                if (seq > list.size() - 1) {
                                    return;
                                }
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                if (seq == -1) {
                                    return;
                                }
                                list.get(seq).setBitmap(bitmap);
                                devicesDynamicListAdapter.notifyItemChanged(seq);
                            }

                            @Override
                            public void onGetCoverFailed(int seq) {
                                Log.i("TAG", "onGetCoverFailed: " + seq);
                            }
                        });


                    } catch (BaseException e) {
                        e.printStackTrace();
                        // A failed search is logged to file and no covers are requested.
                        Common.saveLogToFile("封面图获取失败-" + e.getMessage());
                    }
                }
            };
            thread.start();
        }
    }


    /**
     * Handles socket messages on the main thread. Reading deviceSerial throws for a message
     * without one, and the catch drops such messages. Messages for other devices are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent messageEvent) {
        try {
            JSONObject jsonObject = messageEvent.getData();
            String type = messageEvent.getAction();
            String deviceSerial = jsonObject.getString("deviceSerial");
            Log.e("socketIO deviceSerial", deviceSerial);
            switch (type) {
                case "device":
                    String attribute = jsonObject.getString("attribute");
                    JSONObject data2 = new JSONObject();

                    if (deviceSerial.equals(device_model.getDeviceSerial())) {

                        Log.e("socketIO", attribute);
                        switch (attribute) {
                            case "KeyLockStatus":
                                break;

                            case "NightMode":
                                // Night mode messages only update NightSwitch and change no views.
                                NightSwitch = jsonObject.getJSONObject("statusValue").getBoolean("Switch");
                                break;
                            case "NextMealInfo":
                            // A next-meal or cancel change re-reads the whole meal plan, which
                            // recomputes the next meal row.
                            case "CancelNextMeal":
                                GetMealPlan();

                                break;
                            case "BatterIn":
                                // BatterIn messages update the flag only; the battery views change
                                // on the next PowerMode read.
                                BatterIn = jsonObject.getBoolean("BatterIn");
                                break;
                            case "BatteryPercentage":
                                break;
                            case "OutPutSensorStatus":
                                break;
                            case "DeviceStatusMsg":
                                // A status message re-runs devicesStatus, which reloads all data
                                // when the device is online.
                                devicesStatus();
                                break;
                        }
                    }
                    break;
                // A new exception state reloads the banner, the event list and the meal plan.
                case "devicesExceptionStatus":
                    if (deviceSerial.equals(device_model.getDeviceSerial())) {
                        devicesExceptionStatusList();
                        devicesDynamicList();
                        GetMealPlan();
                    }
                    break;
                // A new device event reloads the list and the meal plan.
                case "devicesDynamic":
                    if (deviceSerial.equals(device_model.getDeviceSerial())) {
                        devicesDynamicList();
                        GetMealPlan();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only CAT_LITTER_BOX_UPDATE_PET is handled. It reloads the pets and sets isShowPetDialog so
     * the reply reopens the relation dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UpdateDataEvent updateDataEvent) {
        if (updateDataEvent != null) {
            switch (updateDataEvent.getEventType()) {
                case "CAT_LITTER_BOX_UPDATE_PET":
                    isShowPetDialog = true;
                    getPetInfoList();
                    break;
            }
        }
    }

    /**
     * Each property helper builds the same headers (serial, localIndex 0, global resource
     * category, customDomain) with one propIdentifier. It passes that identifier again to
     * devicesControl so the reply is routed to the matching case. Reads pass an empty map through
     * ParseJsonUtils.getParamStr as the body.
     */
    private void GetPowerMode() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "PowerMode");

        Map<String, Object> body = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "PowerMode");
    }

    /**
     * devicesControl has no GET case for MachineTask, so its reply is only logged.
     */
    private void GetMachineTask() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "MachineTask");

        Map<String, Object> body = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "MachineTask");
    }

    /**
     * Also re-read after a successful KeyLockStatus PUT.
     */
    private void GetKeyLockStatus() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "KeyLockStatus");

        Map<String, Object> body = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "KeyLockStatus");
    }

    /**
     * Sends the boolean as the raw body text "true" or "false", and the reply goes to the
     * KeyLockStatus PUT case.
     */
    private void SetKeyLockStatus(boolean status) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "KeyLockStatus");

        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), status + "", "KeyLockStatus");
    }

    private void GetNightMode() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "NightMode");

        Map<String, Object> body = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "NightMode");
    }

    /**
     * Sends NightSwitch, StartTimeInt and EndTimeInt as a JSON body. On success the toast reflects
     * NightSwitch and the mode is read back.
     */
    private void SetNightMode() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "NightMode");

        Map<String, Object> body = new HashMap<>();
        body.put("Switch", NightSwitch);
        body.put("StartTimeInt", StartTimeInt);
        body.put("EndTimeInt", EndTimeInt);

        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "NightMode");
    }

    private void GetBatterIn() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "BatterIn");

        Map<String, Object> body = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "BatterIn");
    }

    /**
     * Read only while online, through initApi; the reply sets the percentage text and the icon.
     */
    private void GetBatteryPercentage() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "BatteryPercentage");

        Map<String, Object> body = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "BatteryPercentage");
    }

    /**
     * Manual feeding is an action, not a property, so it goes to deviceOtapAction with an
     * actionIdentifier.
     */
    private void SetManualFeed() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        // The resource category is global in the domestic environment. Elsewhere it is global only
        // for serials that EzUtils.isSpecialPid accepts, and PetFeederRes otherwise.
        if (ApiUtils.isDomesticEnvironment()) {
            headers.put("resourceCategory", "global");
        } else {
            if (EzUtils.isSpecialPid(device_model.getDeviceSerial())) {
                headers.put("resourceCategory", "global");
            } else {
                headers.put("resourceCategory", "PetFeederRes");
            }
        }
        headers.put("domainIdentifier", "customDomain");
        headers.put("actionIdentifier", "ManualFeed");

        // The body is the portion count as plain text, so 3 portions send "3".
        devicesControl(Contacts.deviceOtapAction, "PUT", ParseJsonUtils.getHeadersStr(headers), FeedSizeNum + "", "ManualFeed");
    }

    private void GetCancelNextMeal() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "CancelNextMeal");

        Map<String, Object> body = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "CancelNextMeal");
    }

    /**
     * Sends "true" or "false". The PUT handler has no CancelNextMeal case, so the switch keeps the
     * user's position until the next CancelNextMeal read.
     */
    private void SetCancelNextMeal(boolean status) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "CancelNextMeal");

        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), status + "", "CancelNextMeal");
    }

    /**
     * Its reply sets the grain barrel text to not enough or enough.
     */
    private void GetLackFood() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "LackFood");

        Map<String, Object> body = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "LackFood");
    }

    /**
     * Its reply sets the remaining desiccant days.
     */
    private void GetDesiccant() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "Desiccant");

        Map<String, Object> body = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "Desiccant");
    }

    private void GetMealPlan() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "MealPlan");

        Map<String, Object> body = new HashMap<>();

        // MealPlan is read with an empty string as the body, not the serialized map.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), "", "MealPlan");
    }

    /**
     * MicCtrl replies are only logged by devicesControl.
     */
    private void GetMicCtrl() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "MicCtrl");

        Map<String, Object> body = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "MicCtrl");
    }

    private void SetMicCtrl(boolean status) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "MicCtrl");

        Map<String, Object> body = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), status + "", "MicCtrl");
    }

    /**
     * Reboot is an action too. The PUT handler has no RemoteReboot case, so only a non-200 reply
     * shows a toast.
     */
    private void SetRemoteReboot() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("actionIdentifier", "RemoteReboot");

        Map<String, Object> body = new HashMap<>();

        devicesControl(Contacts.deviceOtapAction, "PUT", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "RemoteReboot");
    }

    /**
     * Central request for property and action calls. It wraps url, method, headers and body with
     * ApiClient.createParam, runs on the IO scheduler and handles the reply on the main thread. A
     * reply is handled only when code is the string "200"; otherwise its msg is toasted. GET
     * replies are routed by propIdentifier, PUT replies by their meta code, and any exception
     * while handling is logged to file.
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("method", method);
        map.put("headers", headers);
        map.put("body", body);
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.devicesControl(param)
                // 将请求提交到IO线程
                .subscribeOn(Schedulers.io())
                // 将结果回调到主线程UI处理
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull Map<String, Object> response) {
                        try {
                            Gson gson = new Gson();
                            String json = gson.toJson(response);
                            Log.e("ApiService", propIdentifier + "--Posts: " + json);
                            Log.e("ApiService", "method: " + method);
                            Log.e("ApiService", "headers: " + headers);
                            Log.e("ApiService", "body: " + body);
                            if (response.get("code").equals("200")) {
                                Map<String, Object> result = (Map) response.get("data");
                                switch (method) {
                                    case "GET":
                                        // A GET reply with no data changes nothing.
                                        if (result.get("data") == null) {
                                            return;
                                        }
                                        switch (propIdentifier) {
                                            case "KeyLockStatus":
                                                if (result.get("data") instanceof Boolean) {
                                                    KeyLockStatusSwitch = (boolean) result.get("data");
                                                }
                                                break;
                                            case "NightMode":
                                                Map<String, Object> map = (Map) result.get("data");
                                                for (Map.Entry<String, Object> entry : map.entrySet()) {
                                                    String key = entry.getKey();
                                                    Object value = entry.getValue();
                                                    // Numbers in the parsed map arrive as Double, as the
                                                    // BatteryPercentage cast also assumes. They are
                                                    // turned into Integer so the instanceof Integer
                                                    // checks pass; 7.0 becomes 7.
                                                    if (value instanceof Double) {
                                                        Double doubleValue = (Double) value;
                                                        Integer intValue = doubleValue.intValue(); // 转换为Integer
                                                        map.put(key, intValue); // 更新Map中的值
                                                    }
                                                }
                                                // Each field is taken only when its value has the
                                                // expected type, so a missing key keeps the old
                                                // value.
                                                if (map.get("Switch") instanceof Boolean) {
                                                    NightSwitch = (boolean) map.get("Switch");
                                                }
                                                if (map.get("StartTimeInt") instanceof Integer) {
                                                    StartTimeInt = (int) map.get("StartTimeInt");
                                                }
                                                if (map.get("EndTimeInt") instanceof Integer) {
                                                    EndTimeInt = (int) map.get("EndTimeInt");
                                                }
                                                break;
                                            case "BatterIn":
                                            case "PowerMode":
                                                // Both BatterIn and PowerMode replies are cast to
                                                // boolean; a non-boolean value throws and is logged
                                                // by the catch below.
                                                BatterIn = (boolean) result.get("data");
                                                mBatterIn.setVisibility(BatterIn ? View.VISIBLE : View.INVISIBLE);
                                                tvBatter.setVisibility(BatterIn ? View.VISIBLE : View.INVISIBLE);
                                                tvDeviceState.setVisibility(BatterIn ? View.INVISIBLE : View.VISIBLE);
                                                break;
                                            case "BatteryPercentage":
                                                // For example, 87.0 becomes 87, shown as "87%" with
                                                // the 75–100 icon.
                                                BatteryPercentage = result.get("data") != null ? ((Double) result.get("data")).intValue() : 0;
                                                tvBatter.setText(BatteryPercentage + "%");
                                                updateBatterView(BatteryPercentage);
                                                break;
                                            case "Desiccant":
                                                Map<String, Object> map2 = (Map) result.get("data");
                                                for (Map.Entry<String, Object> entry : map2.entrySet()) {
                                                    String key = entry.getKey();
                                                    Object value = entry.getValue();
                                                    if (value instanceof Double) {
                                                        Double doubleValue = (Double) value;
                                                        Integer intValue = doubleValue.intValue(); // 转换为Integer
                                                        map2.put(key, intValue); // 更新Map中的值
                                                    }
                                                }
                                                if (map2.get("RemainingDays") instanceof Integer) {
                                                    RemainingDays = (int) map2.get("RemainingDays");
                                                }
                                                // Days are formatted with common_text_xDays; a reply
                                                // without an integer RemainingDays shows the
                                                // previous value.
                                                String remainingDays = String.format(getString(R.string.common_text_xDays), RemainingDays);
                                                tvDesiccantLifespanValue.setText(remainingDays);
                                                break;
                                            case "LackFood":
                                                if (result.get("data") instanceof Boolean) {
                                                    LackFood = (boolean) result.get("data");
                                                }
                                                tvGrainBarrelSurplusValue.setText(LackFood ? getText(R.string.common_text_notEnough) : getText(R.string.common_text_enough));
                                                break;
                                            case "CancelNextMeal":
                                                if (result.get("data") instanceof Boolean) {
                                                    cancelNextMeal = (boolean) result.get("data");
                                                }
                                                mCancelNext.setChecked(cancelNextMeal);
                                                break;
                                            case "MealPlan":
                                                // Null or empty plan strings are dropped before
                                                // ModelUtils builds the plan models, and a non-list
                                                // reply leaves the plan empty.
                                                MealPlanList = new ArrayList<>();
                                                if (result.get("data") == null) {
                                                    MealPlanList = new ArrayList<>();
                                                } else {
                                                    if (result.get("data") instanceof List) {
                                                        MealPlanList = (List) result.get("data");
                                                        MealPlanList.removeIf(item -> item == null || item.isEmpty());
                                                    }
                                                }
                                                list = ModelUtils.createPlanList(MealPlanList, new ArrayList<>());
                                                nextMeal = ModelUtils.getVFNextMealTime(mContext, list);
                                                // Type 0 shows the size, time and cancel switch and
                                                // hides the no-feed text. Any other type hides them
                                                // and puts timeStr in the no-feed text.
                                                int nextMealType = (int) nextMeal.get("type");
                                                FeedTime = (String) nextMeal.get("timeStr");
                                                mNextFeedDate.setText((String) nextMeal.get("dateStr"));
                                                mFeedSize.setVisibility(nextMealType == 0 ? View.VISIBLE : View.GONE);
                                                mCancelNext.setVisibility(nextMealType == 0 ? View.VISIBLE : View.GONE);
                                                mNextFeedTime.setVisibility(nextMealType == 0 ? View.VISIBLE : View.GONE);
                                                mNoFeedTv.setVisibility(nextMealType == 0 ? View.GONE : View.VISIBLE);

                                                if (nextMealType == 0) {
                                                    FeedSize = (int) nextMeal.get("num");
                                                    mFeedSize.setText(FeedSize + getString(R.string.common_text_xCopies));
                                                    mNextFeedTime.setText(FeedTime);
                                                } else {
                                                    mNoFeedTv.setText(FeedTime);
                                                }

                                                break;
                                            case "VideoCtrl":
                                                Log.e("ApiService", "Posts:123123 " + json);
                                                break;
                                            case "MicCtrl":
                                                Log.e("ApiService", "Posts:456456 " + json);
                                                break;
                                        }
                                        break;
                                    case "PUT":
                                        // PUT replies carry meta with a numeric code and message.
                                        // The code is converted to int and compared with 200,
                                        // separately from the outer code.
                                        Map<String, Object> meta = (Map) result.get("meta");
                                        for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                            String key = entry.getKey();
                                            Object value = entry.getValue();
                                            if (value instanceof Double) {
                                                Double doubleValue = (Double) value;
                                                Integer intValue = doubleValue.intValue(); // 转换为Integer
                                                meta.put(key, intValue); // 更新Map中的值
                                            }
                                        }
                                        int code = (int) meta.get("code");
                                        String message = (String) meta.get("message");
                                        switch (propIdentifier) {

                                            case "ManualFeed":

                                                if (code != 200) {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_sendMealFail), Gravity.CENTER, 0, 0, 0);
                                                } else {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_sendMealSuccess), Gravity.CENTER, 0, 0, 0);
                                                }

                                                break;
                                            case "KeyLockStatus":

                                                if (code != 200) {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SetFailed), Gravity.CENTER, 0, 0, 0);
                                                } else {
                                                    // The toast uses KeyLockStatusSwitch as last read,
                                                    // and then the status is read again.
                                                    CustomToast.showCustomToast(mContext, KeyLockStatusSwitch ? getString(R.string.GEM_tstinfo_ChildLockOn) : getString(R.string.GEM_tstinfo_ChildLockOff), Gravity.CENTER, 0, 0, 0);
                                                    GetKeyLockStatus();
                                                }
                                                break;
                                            case "NightMode":
                                                if (code != 200) {
                                                    CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SetFailed), Gravity.CENTER, 0, 0, 0);
                                                } else {
                                                    CustomToast.showCustomToast(mContext, NightSwitch ? getString(R.string.CLB_tstinfo_DNDMOn) : getString(R.string.CLB_tstinfo_DNDMOff), Gravity.CENTER, 0, 0, 0);
                                                    GetNightMode();
                                                }
                                                break;
                                        }
                                        break;
                                }
                            } else {
                                // A non-200 reply shows its msg and records the headers and the
                                // response in the log file.
                                CustomToast.showCustomToast(mContext, "" + response.get("msg"), Gravity.CENTER, 0, 0, 0);
                                Common.saveLogToFile("喂食器物模型headers:" + headers);
                                Common.saveLogToFile("喂食器物模型res:" + json);
                            }
                        } catch (Exception e) {
                            Common.saveLogToFile("VF20物模型异常捕获:" + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Loads the events of doDate filtered by body. With events, the list replaces
     * devicesDynamicList, gets a footer and the adapter is set again. A zero total, an empty list
     * or a non-200 code shows the empty view, and errors are only logged, leaving the last list
     * shown.
     */
    private void devicesDynamicList() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("doDate", doDate);
        map.put("body", body);
        map.put("page", page);
        map.put("limit", limit);
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.devicesDynamicList(param)
                // 将请求提交到IO线程
                .subscribeOn(Schedulers.io())
                // 将结果回调到主线程UI处理
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesDynamicListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull DevicesDynamicListModel response) {
                        if (response.getCode().equals("200")) {
                            if (response.getData().getTotal() > 0) {
                                mNoDataView.setVisibility(View.GONE);
                                mActionRecyclerView.setVisibility(View.VISIBLE);
                                devicesDynamicList = response.getData().getList();
                                if (devicesDynamicList.size() > 0) {
                                    devicesDynamicListAdapter.setList(devicesDynamicList);
                                    View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_view, null);
                                    devicesDynamicListAdapter.setFooterView(footerView);
                                    mActionRecyclerView.setAdapter(devicesDynamicListAdapter);
                                } else {
                                    mNoDataView.setVisibility(View.VISIBLE);
                                    mActionRecyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                mNoDataView.setVisibility(View.VISIBLE);
                                mActionRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            mNoDataView.setVisibility(View.VISIBLE);
                            mActionRecyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Replaces the notice list and restarts the banner at index 0. A non-empty list makes the
     * banner visible with the first notice, while an empty one leaves the banner as it was.
     */
    private void devicesExceptionStatusList() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.devicesExceptionStatusList(param)
                // 将请求提交到IO线程
                .subscribeOn(Schedulers.io())
                // 将结果回调到主线程UI处理
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesExceptionListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull DevicesExceptionListModel response) {
                        if (response.getCode().equals("200")) {
                            devicesExceptionList = response.getData().getList();
                            messageIndex = 0;
                            if (devicesExceptionList.size() > 0) {
                                mExceptionView.setVisibility(View.VISIBLE);
                                setTextSwitcherView(0);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    private void devicesStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.devicesStatus(param)
                // 将请求提交到IO线程
                .subscribeOn(Schedulers.io())
                // 将结果回调到主线程UI处理
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceStatusModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull DeviceStatusModel response) {
                        // Every reply redraws the chart with fresh testData values, ends the pull
                        // to refresh and refreshes permission through getMemberType, whatever the
                        // code.
                        testData();
                        smartRefreshLayout.finishRefresh();

                        getMemberType();

                        if (response.getCode().equals("200")) {
                            status = response.getData().getStatus();
                            // Offline shows the notice row and the four outline views and skips
                            // initApi; online hides them and loads everything through initApi.
                            if (status == 0) {
                                mNoticeLv.setVisibility(View.VISIBLE);
                                mNoticeTv.setText(getString(R.string.petDryer_text_theDeviceIsOfflinePleaseCheckTheNetwork));
                                mOutLineView1.setVisibility(View.VISIBLE);
                                mOutLineView2.setVisibility(View.VISIBLE);
                                mOutLineView6.setVisibility(View.VISIBLE);
                                mOutLineView7.setVisibility(View.VISIBLE);
                            } else {
                                mOutLineView1.setVisibility(View.GONE);
                                mOutLineView2.setVisibility(View.GONE);
                                mOutLineView6.setVisibility(View.GONE);
                                mOutLineView7.setVisibility(View.GONE);
                                initApi();
                            }
                            tvDeviceState.setVisibility(View.VISIBLE);
                            tvDeviceState.setText(status == 0 ? getString(R.string.common_text_offline) : getString(R.string.petDryer_text_onLine));
                        } else {
                            CustomToast.showCustomToast(mContext, response.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }

                    // A failed request only ends the refresh, and status keeps its old value.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 处理错误
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    private void devicesInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.devicesInfo(param)
                // 将请求提交到IO线程
                .subscribeOn(Schedulers.io())
                // 将结果回调到主线程UI处理
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceInfoModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull DeviceInfoModel response) {
                        try {
                            DeviceInfoModel deviceInfoModel = response;
                            mCenterText.setText(deviceInfoModel.getData().getDeviceName());
                            // The title takes the server's device name, and the picture is posted
                            // as a sticky DevicePic event. A malformed reply is caught.
                            EventBus.getDefault().postSticky(new DeviceMessageEvent("DevicePic", deviceInfoModel.getData().getPic()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * Re-derives the permission from the member type returned for the family; type 2 loses it.
     */
    private void getMemberType() {
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", device_model.getFamilyId());
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.memberType(param)
                // 将请求提交到IO线程
                .subscribeOn(Schedulers.io())
                // 将结果回调到主线程UI处理
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MemberTypeModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull MemberTypeModel response) {
                        if (response.getCode().equals("200")) {
                            if (response.getData().getMemberType() != 2) {
                                isHavePermission = true;
                            } else {
                                isHavePermission = false;
                            }
                            // The cancel switch is clickable only for an online device (status 1)
                            // with permission; any other status disables it.
                            if (status == 1 && isHavePermission) {
                                mCancelNext.setClickable(true);
                            } else {
                                mCancelNext.setClickable(false);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * Id of the event last tapped for pet tagging, reused when the dialog is reopened after a pet
     * is added.
     */
    private Integer devicesDynamicId;

    private void getPetInfoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", device_model.getFamilyId());
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.petInfoList(param)
                // 将请求提交到IO线程
                .subscribeOn(Schedulers.io())
                // 将结果回调到主线程UI处理
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetInfoListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull PetInfoListModel response) {
                        if (response.getCode().equals("200")) {
                            petInfoListList.clear();
                            petInfoListList.addAll(response.getData().getList());
                            // With exactly one pet, the single-pet config is fetched and the event
                            // adapter switches to single-pet mode; otherwise that mode is turned
                            // off.
                            if (petInfoListList.size() == 1) {
                                getDevicesConfig();
                                devicesDynamicListAdapter.setSinglePet(true);
                                devicesDynamicListAdapter.notifyDataSetChanged();
                            } else {
                                devicesDynamicListAdapter.setSinglePet(false);
                                devicesDynamicListAdapter.notifyDataSetChanged();
                            }
                            // After an add-pet event, the events reload and the relation dialog
                            // reopens for the event tapped before.
                            if (isShowPetDialog) {
                                getActionList();
                                showCatLitterBoxPetRelationDialog(devicesDynamicId, devicesDynamicPetList);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * Saves the chosen pet ids for an event on doDate. The reply message is toasted and the events
     * reload so the new tags show.
     */
    private void devicesDynamicPetList(Integer itemId, String petIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("devicesDynamicId", itemId);
        map.put("petIds", petIds);
        map.put("doDate", doDate);
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.devicesDynamicPetList(param)
                // 将请求提交到IO线程
                .subscribeOn(Schedulers.io())
                // 将结果回调到主线程UI处理
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel response) {
                        CustomToast.showCustomToast(mContext, response.getMsg(), Gravity.CENTER, 0, 0, 0);
                        devicesDynamicList();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * Single-pet switch state, set from petOneSwitch == 1 and sent back as 1 or 0 when the dialog
     * switch changes.
     */
    private boolean singlePet = false;

    /**
     * Reads the family's device config; only petOneSwitch is used, with 1 meaning on.
     */
    private void getDevicesConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("familyId", device_model.getFamilyId());
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.getDevicesConfig(param)
                // 将请求提交到IO线程
                .subscribeOn(Schedulers.io())
                // 将结果回调到主线程UI处理
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceConfigModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull DeviceConfigModel response) {
                        singlePet = response.getData().getPetOneSwitch() == 1;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    private void setDevicesConfig(boolean switch1) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("familyId", device_model.getFamilyId());
        // true sends 1 and false sends 0.
        map.put("petOneSwitch", switch1 ? 1 : 0);
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.setDevicesConfig(param)
                // 将请求提交到IO线程
                .subscribeOn(Schedulers.io())
                // 将结果回调到主线程UI处理
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel response) {
                        CustomToast.showCustomToast(mContext, response.getMsg(), Gravity.CENTER, 0, 0, 0);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * Kept so initApi and the reply can avoid opening a second upgrade dialog while one is
     * showing.
     */
    private UpdateVersionDialog mUpdateVersionDialog;

    private void devicesUpgradeModulesInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.devicesUpgradeModulesInfo(param)
                // 将请求提交到IO线程
                .subscribeOn(Schedulers.io())
                // 将结果回调到主线程UI处理
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesUpgradeModulesModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull DevicesUpgradeModulesModel response) {
                        if (response.getCode().equals("200")) {
                            for (int i = 0; i < response.getData().getList().size(); i++) {
                                // Opens a dialog for the first module of type 2 with isNeedUpgrade
                                // 1 and ignores the other modules. Nothing opens while a dialog is
                                // already showing.
                                if (response.getData().getList().get(i).getType() == 2 && response.getData().getList().get(i).getIsNeedUpgrade() == 1) {
                                    if (mUpdateVersionDialog != null && mUpdateVersionDialog.isShowing()) {
                                        return;
                                    }
                                    mUpdateVersionDialog = new UpdateVersionDialog(mContext, response.getData().getList().get(i), device_model.getDeviceSerial());
                                    mUpdateVersionDialog.show();
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * A calendar tap is only stored; it is applied when submit is pressed.
     */
    @Override
    public void selectDate(String dateText) {
        calendarDate = dateText;
    }

    /**
     * A ruler pick is stored as the portion count that ManualFeed will send.
     */
    @Override
    public void onValueSelected(int value) {
        FeedSizeNum = value;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isShowReStart = false;
    /**
     * Created fresh in initData; getPicCoverImage passes both to EZBusinessTool.isSupportSdCover
     * for its log output.
     */
    private EZDeviceInfo mDeviceInfo = null;
    private EZCameraInfo mCameraInfo = null;
    /**
     * Created once in initUI and reused across resumes.
     */
    private CameraFragment cameraFragment;
    /**
     * Day, week and month tabs of the chart; changeChartView gives the selected one the white
     * background.
     */
    @BindView(R.id.chart_date_1)
    TextView tvChartDate1;

    @BindView(R.id.chart_month_1)
    TextView tvChartMonth1;

    @BindView(R.id.chart_week_1)
    TextView tvChartWeek1;
}
