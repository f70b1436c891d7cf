/*
 * Shows and controls one cat litter box: its live state, the setting toggles, toilet-use figures
 * and charts, a feed of the chosen day's activity, an exception banner and a firmware prompt.
 * Startup reads the intent and asks the server whether the device is online. Only an online reply
 * runs initApi, which reads every device property and loads the feed, exceptions, pets and upgrade
 * info. Each request runs on the io scheduler, delivers on the main thread and is tracked in
 * compositeDisposable. Property reads and writes pass through devicesControl, and EventBus socket
 * messages for the same serial update the same state fields and icons between reads.
 */
package com.brirolio.view.devicedetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.DateUtil;
import com.brirolio.common.LanguageUtils;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.TextUtils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DeviceConfigModel;
import com.brirolio.model.DeviceDataDateModel;
import com.brirolio.model.DeviceDataMonthModel;
import com.brirolio.model.DeviceDataWeekModel;
import com.brirolio.model.DeviceInfoModel;
import com.brirolio.model.DeviceStatusModel;
import com.brirolio.model.DeviceToiletDataDoDataModel;
import com.brirolio.model.DevicesDynamicListModel;
import com.brirolio.model.DevicesExceptionListModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.DevicesUpgradeModulesModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.MemberTypeModel;
import com.brirolio.model.MessageEvent;
import com.brirolio.model.PetInfoListModel;
import com.brirolio.model.UpdateDataEvent;
import com.brirolio.model.WeekModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.CalendarAdapter;
import com.brirolio.view.common.DWebViewActivity;
import com.brirolio.view.common.WeekListAdapter;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.view.pet.AddPetActivity;
import com.brirolio.view.pet.PetSelectAdapter;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.ExceptionTextSwitcher;
import com.brirolio.widget.UpdateVersionDialog;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shawnlin.numberpicker.NumberPicker;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The class implements CalendarAdapter.OperCallBack so that the calendar dialog's adapter can
 * report a tapped day back through selectDate.
 */
public class DeviceCatLitterBoxActivity extends BaseActivity implements CalendarAdapter.OperCallBack {


    /**
     * Serves as the Context for toasts, intents, dialogs, inflaters and Glide. Because it is
     * captured when the activity is constructed, it is the activity itself and not the application
     * context.
     */
    private Context mContext = this;

    /**
     * Fetched once when the activity is constructed. Every request on this page goes through this
     * one service instance.
     */
    private ApiService apiService = ApiClient.getApiService();

    /**
     * The empty instance here is replaced in initData by the "device_model" intent extra. Every
     * request reads its serial or family id, and every socket message is matched against its
     * serial, so the page cannot work until that extra has been read.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_botton_icon)
    ImageView mRightBottonIcon;
    @BindView(R.id.right_botton)
    LinearLayout mRightBotton;
    @BindView(R.id.date_recycler_view)
    RecyclerView mDateRecyclerView;
    @BindView(R.id.sleep_btn)
    ImageView mSleepBtn;
    @BindView(R.id.lock_btn)
    ImageView mLockBtn;
    @BindView(R.id.more_btn)
    ImageView mMoreBtn;
    @BindView(R.id.device_img)
    ImageView mDeviceImg;
    @BindView(R.id.chart_date_1)
    TextView mChartDate1;
    @BindView(R.id.chart_week_1)
    TextView mChartWeek1;
    @BindView(R.id.chart_month_1)
    TextView mChartMonth1;
    @BindView(R.id.chart_tv_1)
    TextView mChartTv1;
    @BindView(R.id.chart_tv_2)
    TextView mChartTv2;
    @BindView(R.id.work_status)
    TextView mWorkStatus;
    @BindView(R.id.work_action)
    TextView mWorkAction;
    @BindView(R.id.chart_view_1)
    BarChart barChart;
    @BindView(R.id.str_1)
    TextView mStr1;
    @BindView(R.id.str_2)
    TextView mStr2;
    @BindView(R.id.str_3)
    TextView mStr3;
    @BindView(R.id.str_4)
    TextView mStr4;
    @BindView(R.id.str_5)
    TextView mStr5;
    @BindView(R.id.notice_tv)
    TextView mNoticeTv;
    @BindView(R.id.is_enough_1)
    TextView mIsEnough1;
    @BindView(R.id.is_enough_2)
    TextView mIsEnough2;
    @BindView(R.id.is_enough_3)
    TextView mIsEnough3;
    @BindView(R.id.surplus_text_1)
    TextView mSurplusText1;
    @BindView(R.id.surplus_text_2)
    TextView mSurplusText2;
    @BindView(R.id.surplus_text_3)
    TextView mSurplusText3;
    @BindView(R.id.loading_gif)
    ImageView mLoadingGif;
    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;
    @BindView(R.id.chart_month_2)
    TextView mChartMonth2;
    @BindView(R.id.chart_week_2)
    TextView mChartWeek2;
    @BindView(R.id.chart_date_2)
    TextView mChartDate2;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.classics_header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.outline_view_1)
    View mOutLineView1;
    @BindView(R.id.outline_view_2)
    View mOutLineView2;
    @BindView(R.id.outline_view_3)
    View mOutLineView3;
    @BindView(R.id.outline_view_4)
    View mOutLineView4;
    @BindView(R.id.outline_view_5)
    View mOutLineView5;
    @BindView(R.id.notice_lv)
    LinearLayout mNoticeLv;
    @BindView(R.id.outline_view_6)
    View mOutLineView6;
    @BindView(R.id.outline_view_7)
    View mOutLineView7;
    @BindView(R.id.unit)
    TextView mUnit;
    @BindView(R.id.up_or_down)
    ImageView mUpOrDown;
    @BindView(R.id.surplus_rl_1)
    RelativeLayout mSurplusRl;
    @BindView(R.id.surplus_rl_2)
    RelativeLayout mSurplusR2;
    @BindView(R.id.close_btn)
    ImageView mCloseBtn;
    @BindView(R.id.exception_view)
    RelativeLayout mExceptionView;
    @BindView(R.id.text_switcher)
    TextSwitcher mTextSwitcher;
    @BindView(R.id.model_btn_1)
    ImageView mModelBtn1;
    @BindView(R.id.model_btn_2)
    ImageView mModelBtn2;
    @BindView(R.id.model_btn_3)
    ImageView mModelBtn3;
    @BindView(R.id.action_1_tv)
    TextView mAction1Tv;
    @BindView(R.id.action_3_tv)
    TextView mAction3Tv;
    @BindView(R.id.action_2)
    LinearLayout mAction2;
    @BindView(R.id.action_recycler_view)
    RecyclerView mActionRecyclerView;

    /**
     * initData replaces this list with the week around doDate, and a calendar submit replaces it
     * again. The adapter receives each new list through setList, and the day-tap handler changes
     * the select flags in place.
     */
    private List<WeekModel> weekModelList = new ArrayList<>();
    private WeekListAdapter weekListAdapter;
    /**
     * Each successful exception-list reply replaces this list wholesale. messageIndex points into
     * it, and both the text switcher and the banner click read the entry at that index.
     */
    private List<DevicesExceptionListModel.DataDTO.ListDTO> devicesExceptionList = new ArrayList<>();
    /**
     * Replaced by each feed reply that has entries. The child-click handler looks entries up in
     * this list by adapter position, so the list must match what the adapter shows.
     */
    private List<DevicesDynamicListModel.DataDTO.ListDTO> devicesDynamicList = new ArrayList<>();
    private DevicesDynamicListAdapter devicesDynamicListAdapter;



    /**
     * Holds the timer returned by createTextSwitcher. clearResources receives it on pause, stop
     * and destroy, and initTextSwitcher replaces it whenever the switcher is rebuilt.
     */
    private Timer timer;
    /**
     * onPause sets this flag, so onResume rebuilds the switcher and refetches exceptions only when
     * a pause came first. The first onResume after onCreate sees false and skips the rebuild,
     * because initUI has already built the switcher.
     */
    private boolean exceptionSwitcherPaused = false;
    /**
     * Every request in this page adds its Disposable to this container during onSubscribe.
     * onDestroy clears the container, which disposes any request still pending, so no callback can
     * touch views after destruction.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * 工作状态
     */
    private int machineTask = 0;
    /**
     * 是否仅选择一只猫
     */
    private boolean singlePet = false;
    /**
     * 猫砂盆童锁
     */
    private boolean ChildLockSwitch = false;
    /**
     * 猫砂盆夜间模式
     */
    private boolean NightSwitch = false;
    /**
     * The night-mode window as last read from the device or a socket message. It stays 0 until one
     * of them arrives. SetNightMode sends both values back unchanged, so tapping the sleep button
     * changes only the switch and keeps the window.
     */
    private int StartTimeInt = 0;
    private int EndTimeInt = 0;
    /**
     * 自动补砂开关
     */
    private boolean AutomaticSandAddingSwitch = false;
    /**
     * 手动补砂份数
     */
    private int AutomaticSandNum = 1;
    /**
     * 自动埋砂开关
     */
    private boolean AutomaticBurialSwitch = false;
    /**
     * 自动铲便开关
     */
    private boolean AutoShovelSwitch = false;
    /**
     * 自动铲便时间
     */
    private int AutoShovelTime = 30;
    /**
     * 猫砂盆幼猫设置
     */
    private boolean KittenProtectionSwitch = false;
    /**
     * 物槽余量状态
     */
    private boolean SandBucket = false;
    /**
     * 滚筒余量状态
     */
    private boolean Drum = false;
    /**
     * 垃圾桶余量状态
     */
    private boolean Dustbin = false;

    /**
     * Locale.US keeps the yyyy-MM-dd text in ASCII digits whatever the device language is. It
     * formats today's date for doDate and for the daily summary request, and the chart code splits
     * such strings on "-".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * The day whose feed is shown and to which pet links are sent. initData sets it to today;
     * after that, only a tap on the week strip or a calendar submit changes it.
     */
    private String doDate = "";
    /**
     * No shown code changes page or limit. Each feed request therefore asks for the first 100
     * entries of doDate, and loading more is turned off in refreshView.
     */
    private int page=1;
    private int limit=100;
    private String isCloseExceptionNotice = "false";
    /**
     * The online flag from devicesStatus, where 0 means offline. It starts at 0, so until the
     * first status reply arrives, isDeviceStatus refuses every gated action and shows the
     * configure-network toast.
     */
    private int status=0;

    private String language;

    /**
     * Selects the range for the toilet chart: 0 for days, 1 for weeks, 2 for months.
     * changeChartView1 reads it both to choose which list to fetch and to decide which tab gets
     * the white highlight.
     */
    private int chartDataType1 = 0;
    private int chartDataType2 = 0;
    /**
     * Rebuilds the bar chart from the entries and labels that the day, week or month reply
     * supplies. Entry x values run from 0 to n-1, and IndexAxisValueFormatter labels each bar by
     * indexing into xAxisLabels, so the two lists must be built in step. The data is set first
     * because getBarData further down returns whatever was just set.
     */
    private void initChartOne(List<BarEntry> barEntries,List<String> xAxisLabels) {

        // 创建数据集
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setColor(Color.parseColor("#FF8252")); // 柱子颜色
        barDataSet.setValueTextColor(Color.parseColor("#999999"));
        barDataSet.setValueTextSize(10f);
        barDataSet.setDrawValues(true); // 显示数值

        // 配置数据集
        BarData barData = new BarData(barDataSet);

        // 数值显示格式
        barDataSet.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                // The value is truncated to an int and followed by the localized times suffix, so
                // a bar of 4.0 is labelled "4" plus that suffix.
                return String.format("%d"+ getString(R.string.common_text_xTimes), (int) value);
            }
        });

        barChart.setData(barData);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabels));
        // 配置X轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // X轴放在底部
        xAxis.setTextColor(Color.parseColor("#999999")); // X轴文字颜色
        xAxis.setAxisLineColor(Color.parseColor("#dddddd")); // X轴线颜色

        // 配置左侧Y轴
        YAxis yAxisLeft = barChart.getAxisLeft();
        yAxisLeft.setAxisMinimum(0f); // Y轴从0开始
        yAxisLeft.setDrawLabels(false); // 不显示Y轴标签
        yAxisLeft.setDrawGridLines(false); // 不显示Y轴网格线
        yAxisLeft.setDrawAxisLine(false); // 不显示Y轴线

        // 禁用右侧Y轴
        YAxis yAxisRight = barChart.getAxisRight();
        yAxisRight.setEnabled(false); // 隐藏右侧Y轴

        // 配置图表整体样式
        barChart.setFitBars(true); // 让柱子自适应图表宽度
        barChart.setAutoScaleMinMaxEnabled(true);
        barChart.getDescription().setEnabled(false); // 去掉描述
        // Bar width is given in x-axis units. With one unit between neighbouring bars, 0.4 leaves
        // a gap of 0.6 between bars.
        barChart.getBarData().setBarWidth(0.4f);
        xAxis.setDrawGridLines(false);
        yAxisLeft.setDrawGridLines(false);
        // 隐藏图例
        barChart.getLegend().setEnabled(false);
        // 禁用缩放和拖动
        barChart.setScaleEnabled(false);   // 禁用缩放
        barChart.setPinchZoom(false);      // 禁用双指缩放

        // invalidate makes the chart redraw with the new data and settings straight away rather
        // than at the next layout pass.
        barChart.invalidate(); // 刷新图表
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs before initUI because it builds weekModelList, which initUI hands to the
        // week adapter, and because it starts the first requests. Replies are posted to the main
        // thread, so they run only after onCreate returns and the views are bound.
        super.onCreate(savedInstanceState);
        initData();
        initUI();
    }

    @Override
    protected int getLayoutResID() {
        // The layout that BaseActivity inflates for this page. Every @BindView id and every
        // @OnClick id must exist in it.
        return R.layout.activity_device_cat_litter_box;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so this check stops a second
        // registration. Unregistering happens only in onDestroy, which means socket events keep
        // arriving while the page is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The switcher is torn down and the banner hidden while the page is not visible. onResume
        // rebuilds both, because onPause, which always runs before onStop, has already set
        // exceptionSwitcherPaused.
        ExceptionTextSwitcher.clearResources(timer, null, mTextSwitcher);
        mExceptionView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before the rebuild so that one pause leads to exactly one rebuild. The
        // exception list is fetched again because onPause hid the banner, and only that reply can
        // show it again.
        if (exceptionSwitcherPaused) {
            exceptionSwitcherPaused = false;
            initTextSwitcher();
            devicesExceptionStatusList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are disposed first, so a late reply cannot write into views that are
        // being torn down. The switcher timer is then released and the EventBus registration
        // removed.
        compositeDisposable.clear();
        ExceptionTextSwitcher.clearResources(timer, null, mTextSwitcher);
        mExceptionView.setVisibility(View.GONE);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer that rotates banner text is stopped and the banner hidden whenever the page
        // loses focus. The flag set next tells onResume to restore both.
        ExceptionTextSwitcher.clearResources(timer, null, mTextSwitcher);
        mExceptionView.setVisibility(View.GONE);
        exceptionSwitcherPaused = true;
    }

    private void initUI() {
        // Binding must come before any view access. Every field marked @BindView and every
        // @OnClick handler in this class depends on it.
        ButterKnife.bind(this);
        mRightBottonIcon.setBackgroundResource(R.mipmap.mine_5);
        mRightBotton.setVisibility(View.VISIBLE);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // Stores the current language code from the map that LanguageUtils returns. No other shown
        // code reads it.
        language = LanguageUtils.getCurLanguage().get("language");
        try {
            // The posted runnable runs after the first layout pass, so getHeight returns measured
            // values. All three surplus texts take the tallest height; for example, heights of 40,
            // 52 and 46 px all become 52. The second and third outline overlays then take the
            // taller of the two surplus rows so that they cover it fully.
            mSurplusText1.post(new Runnable() {
                @Override
                public void run() {
                    // 获取三个 TextView 的高度
                    int height1 = mSurplusText1.getHeight();
                    int height2 = mSurplusText2.getHeight();
                    int height3 = mSurplusText3.getHeight();

                    // 找出最大高度
                    int maxHeight = Math.max(height1, Math.max(height2, height3));

                    // 设置所有 TextView 的固定高度为最大高度
                    mSurplusText1.getLayoutParams().height = maxHeight;
                    mSurplusText2.getLayoutParams().height = maxHeight;
                    mSurplusText3.getLayoutParams().height = maxHeight;

                    mSurplusText1.requestLayout();
                    mSurplusText2.requestLayout();
                    mSurplusText3.requestLayout();
                    int maxHeight2 =Math.max(mSurplusRl.getHeight(), mSurplusR2.getHeight());
                    mOutLineView2.getLayoutParams().height = maxHeight2;
                    mOutLineView3.getLayoutParams().height = maxHeight2;
                    mOutLineView2.requestLayout();
                    mOutLineView3.requestLayout();
                }
            });
        }catch (Exception e){
            Common.saveLogToFile("计算猫砂盆样式高度异常:" + e.getMessage());
        }
        // The week strip scrolls horizontally. The cast a few steps below assumes the RecyclerView
        // keeps its default SimpleItemAnimator; turning off change animations stops a re-bound day
        // from flashing when the selection moves.
        mDateRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ((SimpleItemAnimator) mDateRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        weekListAdapter = new WeekListAdapter(R.layout.item_week_list_view, weekModelList);
        mDateRecyclerView.setAdapter(weekListAdapter);
        // The strip starts scrolled to its last day. weekModelList has already been filled by
        // initData, so the count here is the length of the week list that DateUtil produced.
        if(weekListAdapter != null && weekListAdapter.getItemCount() > 0) {
            mDateRecyclerView.smoothScrollToPosition(weekListAdapter.getItemCount() - 1);
        }
        // The activity feed is a vertical list. The adapter receives devicesDynamicList now, and
        // feed replies swap in new lists later.
        mActionRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mActionRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        devicesDynamicListAdapter = new DevicesDynamicListAdapter(R.layout.item_devices_dynamic_list_view, devicesDynamicList);
        mActionRecyclerView.setAdapter(devicesDynamicListAdapter);
        initTextSwitcher();
        // A day tap while the device is online makes that day doDate, moves the single selection
        // to it and reloads the feed. Every flag is cleared first, so tapping the third day after
        // the first leaves only the third one marked.
        weekListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if(!isDeviceStatus()){
                    return;
                }
                // The tapped model is taken from the adapter's data, but the selection flags are
                // changed in weekModelList at the same position. Both therefore have to hold the
                // same days in the same order.
                WeekModel weekModel = (WeekModel) adapter.getData().get(position);
                doDate = weekModel.getDate();
                for (int i = 0; i < weekModelList.size(); i++) {
                    weekModelList.get(i).setSelect(false);
                }
                weekModelList.get(position).setSelect(true);
                weekListAdapter.setList(weekModelList);
                getActionList();
            }
        });

        // Returning true consumes the long press, so lifting the finger does not also fire the
        // click handler for this button. That handler toggles the child lock.
        mLockBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(mContext, DeviceCatLitterBoxSetActivity.class);
                intent.putExtra("device_model", device_model);
                intent.putExtra("isHavePermission", isHavePermission);
                startActivity(intent);
                return true;
            }
        });

        // Same as the lock button: true keeps the click handler (night mode toggle) from running
        // after the long press.
        mSleepBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(mContext, DeviceNightModelActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                return true;
            }
        });
        // refreshView wires pull-to-refresh, and itemClick wires the feed's child views. The feed
        // adapter must exist before itemClick runs, which is why it is created earlier in this
        // method.
        refreshView();
        itemClick();
    }

    /**
     * The ExceptionTextSwitcher callback hops onto the UI thread before touching views. It moves
     * to the next exception only when there are two or more, wrapping around: with 3 entries,
     * index 2 becomes (2 + 1) % 3 = 0. A single entry keeps the text that setTextSwitcherView(0)
     * already placed.
     */
    private void initTextSwitcher() {
        timer = ExceptionTextSwitcher.createTextSwitcher(this, mTextSwitcher, 14, Gravity.CENTER_VERTICAL, "#2E2A29", 3000,
                () -> runOnUiThread(() -> {
                    if (devicesExceptionList.size() > 1) {
                        if (devicesExceptionList == null || devicesExceptionList.isEmpty()) return;
                        messageIndex = (messageIndex + 1) % devicesExceptionList.size();
                        setTextSwitcherView(messageIndex);
                    }
                }));
    }

    // 显示指定位置的异常通知
    private void setTextSwitcherView(int position) {
        // The caller must pass an index inside devicesExceptionList. The text comes from the
        // entry's top description, and the two buttons are chosen from its url and its closable
        // key.
        mTextSwitcher.setText(devicesExceptionList.get(position).getDetailsTopDes());
        // The more arrow appears only for a notice that has a url and cannot be closed. The close
        // button appears exactly when ModelUtils reports the key as closable, so a closable notice
        // shows close and never the arrow, and a notice with neither shows no button at all.
        mMoreBtn.setVisibility(devicesExceptionList.get(position).getUrl().equals("")
                || ModelUtils.noticeIsCanClose(devicesExceptionList.get(position).getDetailsTopKey()) ? View.GONE : View.VISIBLE);
        mCloseBtn.setVisibility(!ModelUtils.noticeIsCanClose(devicesExceptionList.get(position).getDetailsTopKey()) ? View.GONE : View.VISIBLE);
    }

    private void refreshView(){
        // The refresh GIF is loaded once here and is only made visible when a refresh starts.
        Glide.with(this)
                .asGif()
                .load(R.mipmap.loading_gif)
                .into(mLoadingGif);
        // 隐藏原有的箭头和文本
        classicsHeader.setVisibility(View.GONE);
        // A pull-down makes the GIF visible and reruns the status and info requests. devicesStatus
        // ends the refresh animation on success and on error, and an online reply also reruns
        // initApi, so one pull re-reads every property.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 在刷新时显示GIF动画
                mLoadingGif.setVisibility(View.VISIBLE);
                devicesStatus();
                devicesInfo();
            }
        });
        // 设置只允许下拉刷新，不允许上拉加载
        smartRefreshLayout.setEnableLoadmore(false);

    }

    private void itemClick(){
        // Taps on a feed entry's labels, pet heads or type icon lead to pet linking, but only for
        // entries titled with the toilet-data key and only for users with permission. Every other
        // entry type returns without doing anything.
        devicesDynamicListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                DevicesDynamicListModel.DataDTO.ListDTO item = (DevicesDynamicListModel.DataDTO.ListDTO)adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.notice_tv_2:
                    case R.id.notice_tv_4:
                    case R.id.three_pet_head:
                    case R.id.two_pet_head:
                    case R.id.type_icon:
                        if(!item.getBody().getTitle().equals("catLitterBox_text_ToiletData")){
                            return;
                        }
                        if(!isHavePermissionAction()){
                            return;
                        }
                        // With no pets yet, the add-pet prompt is shown instead of an empty
                        // selection dialog.
                        // The entry id and a copy of its pets are kept in fields so the dialog
                        // can be reopened for this entry after a new pet is added.
                        devicesDynamicId= devicesDynamicList.get(position).getId();
                        devicesDynamicPetList.clear();
                        devicesDynamicPetList.addAll(devicesDynamicList.get(position).getPetList());
                        if(petInfoListList.isEmpty()){
                            showCatLitterBoxAddPetDialog();
                        }else{
                            showCatLitterBoxPetRelationDialog(devicesDynamicId,devicesDynamicPetList);
                        }
                        break;
                }
            }
        });
    }

    /**
     * The status line shows "at work" by default. Task 0 switches it to online and clears the
     * action text, and tasks 1 to 7 each set one action text. Any other value leaves the previous
     * action text in place next to "at work".
     */
    private void updateWorkView(){
        mWorkStatus.setText(getString(R.string.catLitterBox_text_atWork));
        switch (machineTask){
            case 0:
                mWorkStatus.setText(getString(R.string.petDryer_text_onLine));
                mWorkAction.setText("");
                break;
            case 1:
                mWorkAction.setText(getString(R.string.catLitterBox_text_deviceCleaningInProgress));
                break;
            case 2:
                mWorkAction.setText(getString(R.string.catLitterBox_text_duringdeviceSandReplenishment));
                break;
            case 3:
                mWorkAction.setText(getString(R.string.catLitterBox_text_duringdeviceSandCleaning));
                break;
            case 4:
                mWorkAction.setText(getString(R.string.catLitterBox_text_catLitterIsBeingSmoothedOut));
                break;
            case 5:
                mWorkAction.setText(getString(R.string.catLitterBox_text_entranceFacingUpwards));
                break;
            case 6:
                mWorkAction.setText(getString(R.string.catLitterBox_text_resettingInProgress));
                break;
            case 7:
                mWorkAction.setText(getString(R.string.catLitterBox_text_catsUsingTheYoilet));
                break;
        }
    }

    /**
     * The value comes from the "from" intent extra and defaults to 0. When it is 1, the back arrow
     * and the back key both route to HomeActivity instead of just closing the page.
     */
    private int from = 0;
    /**
     * The gate used by isHavePermissionAction. initData sets it from memberType, and every status
     * reply rechecks it through getMemberType.
     */
    private boolean isHavePermission = false;
    /**
     * -1 marks the case where the intent carried no member type, in which case the stored current
     * member type is used instead.
     */
    private int memberType=0;
    @Override
    protected void initData() {
        // Reads the launch extras. The serializable device model must be present, because every
        // request built later reads its serial.
        from = getIntent().getIntExtra("from",0);
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        memberType=getIntent().getIntExtra("memberType",-1);
        if(memberType == -1){
            memberType= SharedPreferencesUtils.getIntValue(StaticDataUtils.curMemberType);
        }
        // Only member type 2 is refused actions; 0, 1 and any other value are allowed. For
        // example, a caller passing memberType 2 can view the page, but each gated button shows
        // the no-permission toast.
        if(memberType != 2){
            isHavePermission = true;
        }else{
            isHavePermission = false;
        }
        // Today becomes the selected day, and the week list is built around it before initUI hands
        // that list to the adapter.
        doDate = sdf.format(new Date());
        weekModelList = DateUtil.getWeekList(mContext, doDate);
        // The status request decides whether initApi runs. The info and daily-chart requests run
        // whatever the device state, so the header and the day chart fill in even while the device
        // is offline.
        devicesStatus();
        devicesInfo();
        devicesToiletDataDateList();
    }

    /**
     * Runs after every online status reply, including replies to pull-to-refresh and socket-driven
     * status checks. Each call re-reads all device properties and reloads the feed, exceptions and
     * pets. The upgrade check is skipped only while an upgrade dialog is on screen, so a visible
     * prompt is not stacked twice.
     */
    private void initApi() {
        GetMachineTask();
        devicesToiletDataDoData();
        GetAutoShovel();
        GetChildLock();
        GetNightMode();
        GetAutomaticSandAddingSwitch();
        GetAutomaticBurial();
        GetKittenProtection();
        GetLitterMargin();
        getActionList();
        devicesExceptionStatusList();
        getPetInfoList();
        if (mUpdateVersionDialog == null || !mUpdateVersionDialog.isShowing()) {
            devicesUpgradeModulesInfo();
        }
    }

    /**
     * The single entry point for reloading the feed for doDate, shared by day taps, calendar
     * submits and the pet-dialog reopen.
     */
    private void getActionList(){
        devicesDynamicList();
    }

    /**
     * 重写返回方法
     */
    @Override
    public void onBackPressed() {
        // Coming from a flow marked 1, going back brings HomeActivity to the top with CLEAR_TOP
        // and SINGLE_TOP, so the activities above it are dropped. It does not open a second copy
        // of it.
        if(from== 1){
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
        super.onBackPressed();
    }
    /**
     * One handler serves every button on the page. The ids listed here must exist in the layout,
     * because ButterKnife.bind looks each one up when binding the click.
     */
    @OnClick({
            R.id.left_botton,
            R.id.right_botton,
            R.id.chart_date_1,
            R.id.chart_week_1,
            R.id.chart_month_1,
            R.id.surplus_btn_1,
            R.id.surplus_btn_2,
            R.id.show_calendar,
            R.id.close_btn,
            R.id.text_switcher,
            R.id.notice_lv,
            R.id.lock_btn,
            R.id.sleep_btn,
            R.id.model_btn_1,
            R.id.model_btn_2,
            R.id.model_btn_3,
            R.id.hand_action_1,
            R.id.hand_action_2,
            R.id.hand_action_3

    })
    void click(View view){
        // Back and settings are always allowed. Every other button first needs permission, and all
        // except the offline notice also need an online device. So an offline user with permission
        // can open the outline help page, but a tap on the lock shows the configure-network toast
        // instead.
        if(view.getId() != R.id.left_botton && view.getId() != R.id.right_botton){
            if(!isHavePermissionAction()){
                return;
            }
            if(view.getId() != R.id.notice_lv){
                if(!isDeviceStatus()){
                    return;
                }
            }
        }
        switch (view.getId()){
            case R.id.notice_lv:
                // The offline notice opens the outline page for this device.
                Intent intent = new Intent(mContext, DeviceOutlineActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                break;
            // The three range tabs only set chartDataType1. changeChartView1 then fetches the
            // matching list and moves the highlight.
            case R.id.chart_date_1:
                chartDataType1 = 0;
                changeChartView1();
                break;
            case R.id.chart_week_1:
                chartDataType1 = 1;
                changeChartView1();
                break;
            case R.id.chart_month_1:
                chartDataType1 = 2;
                changeChartView1();
                break;
            case R.id.left_botton:
                // Same routing as onBackPressed, except that only finish is called here.
                if(from== 1){
                    Intent intent1 = new Intent(mContext, HomeActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent1);
                }
                finish();
                break;
            case R.id.right_botton:
                // Settings receive the device and the current permission flag, so that page can
                // apply the same restriction.
                Intent intent2 = new Intent(mContext, DeviceCatLitterBoxSetActivity.class);
                intent2.putExtra("device_model", device_model);
                intent2.putExtra("isHavePermission", isHavePermission);
                startActivity(intent2);
                break;
            // Both surplus buttons open the same page. The "type" extra picks the view: 0 for the
            // first button and 1 for the second.
            case R.id.surplus_btn_1:
                Intent intent3 = new Intent(mContext, DeviceCatLitterBoxSurplusActivity.class);
                intent3.putExtra("device_model", device_model);
                intent3.putExtra("type", 0);
                startActivity(intent3);
                break;
            case R.id.surplus_btn_2:
                Intent intent4 = new Intent(mContext, DeviceCatLitterBoxSurplusActivity.class);
                intent4.putExtra("device_model", device_model);
                intent4.putExtra("type", 1);
                startActivity(intent4);
                break;
            case R.id.show_calendar:
                // The dialog opens with doDate preselected, and it changes doDate only on submit.
                showCalendarDialog(doDate);
                break;
            case R.id.lock_btn:
                // The flag is flipped before the request because the PUT reply toast reads it to
                // say whether the lock was turned on or off. The icon changes at once; a later
                // read or socket message overwrites both if the device disagrees.
                ChildLockSwitch = !ChildLockSwitch;
                SetChildLock(ChildLockSwitch);
                mLockBtn.setBackgroundResource(ChildLockSwitch ? R.mipmap.device_detail_6 : R.mipmap.device_detail_4);
                break;
            case R.id.sleep_btn:
                // SetNightMode builds its body from the NightSwitch field, so the flip must come
                // before the call.
                NightSwitch = !NightSwitch;
                SetNightMode();
                mSleepBtn.setBackgroundResource(NightSwitch ? R.mipmap.device_detail_7 : R.mipmap.device_detail_5);
                break;
            case R.id.close_btn:
                // Closing hides the banner and saves the current timestamp.
                // devicesExceptionStatusList then keeps the banner hidden until at least 86400
                // timestamp units have passed since this moment.
                mExceptionView.setVisibility(View.GONE);
                SharedPreferencesUtils.setStringValue(StaticDataUtils.isCloseExceptionNoticeTime,DateUtil.getTimestamp()+"");
                break;
            case R.id.text_switcher:
                // A tap on the banner opens the web page for whichever exception is currently
                // shown, using the rotating messageIndex. A notice with an empty url does nothing.
                DevicesExceptionListModel.DataDTO.ListDTO item = devicesExceptionList.get(messageIndex);
                if(!item.getUrl().equals("")){
                    Intent intent5 = new Intent(mContext, DWebViewActivity.class);
                    intent5.putExtra("url",item.getUrl());
                    startActivity(intent5);
                }
                break;
            case R.id.model_btn_1:
                // The sand-adding, burial and shovel toggles follow the lock's pattern: flip the
                // field, send a PUT carrying the new value, and change the icon without waiting
                // for the reply.
                AutomaticSandAddingSwitch = !AutomaticSandAddingSwitch;
                SetAutomaticSandAddingSwitch(AutomaticSandAddingSwitch);
                mModelBtn1.setBackgroundResource(AutomaticSandAddingSwitch ? R.mipmap.device_detail_9 : R.mipmap.device_detail_8);
                break;
            case R.id.model_btn_2:
                AutomaticBurialSwitch = !AutomaticBurialSwitch;
                SetAutomaticBurial(AutomaticBurialSwitch);
                mModelBtn2.setBackgroundResource(AutomaticBurialSwitch ? R.mipmap.device_detail_12 : R.mipmap.device_detail_11);
                break;
            case R.id.model_btn_3:
                AutoShovelSwitch = !AutoShovelSwitch;
                // The shovel write also sends AutoShovelTime, which is 30 until a read or socket
                // message supplies the device's own value.
                SetAutoShovel(AutoShovelSwitch, AutoShovelTime);
                mModelBtn3.setBackgroundResource(AutoShovelSwitch ? R.mipmap.device_detail_13 : R.mipmap.device_detail_10);
                break;
            case R.id.hand_action_1:
                // Manual sand adding first asks for a number of portions. Laying litter and
                // shoveling are sent at once.
                showAddNum();
                break;
            case R.id.hand_action_2:
                SetManualLayingCatLitter();
                break;
            case R.id.hand_action_3:
                SetManualShovel();
                break;
        }
    }

    /**
     * Fetches the list for the current range; its reply redraws the chart and the total. The tab
     * backgrounds are set right away, before that reply arrives.
     */
    private void changeChartView1(){
        switch (chartDataType1){
            case 0:
                devicesToiletDataDateList();
                break;
            case 1:
                devicesToiletDataWeekList();
                break;
            case 2:
                devicesToiletDataMonthList();
                break;
        }
        mChartDate1.setBackgroundResource(chartDataType1 == 0 ? R.drawable.bg_ffffff_18 : R.drawable.bg_transparent);
        mChartWeek1.setBackgroundResource(chartDataType1 == 1 ? R.drawable.bg_ffffff_18 : R.drawable.bg_transparent);
        mChartMonth1.setBackgroundResource(chartDataType1 == 2 ? R.drawable.bg_ffffff_18 : R.drawable.bg_transparent);
    }

    private boolean isDeviceStatus(){
        // Offline blocks the action with a toast and a false result. Because status starts at 0,
        // an early tap counts as offline too.
        if(status == 0){
            CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_title_configureNetwork), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    private boolean isHavePermissionAction(){
        // Shows the no-permission toast and returns false when the current member is not allowed.
        // Callers stop as soon as it returns false.
        if(!isHavePermission){
            CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    /**
     * 日历
     */
    private void showCalendarDialog(String defaultDateStr){
        // A bottom sheet shows a scrolling calendar. A tapped day reaches selectDate through the
        // adapter callback, and only submit copies it into doDate, rebuilds the week strip around
        // it and reloads the feed. Close simply cancels, leaving doDate unchanged.
        Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_calendar_view, null);
        bottomDialog.setContentView(rootView);
        TextView titleName = (TextView) rootView.findViewById(R.id.title_name);
        TextView submitBtn = (TextView) rootView.findViewById(R.id.submit_btn);
        titleName.setText(getString(R.string.catLitterBox_text_calendar));
        RelativeLayout closeBtn = (RelativeLayout) rootView.findViewById(R.id.close_btn);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        CalendarAdapter adapter = new CalendarAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOperCallBack(this);
        List<Calendar> list = new ArrayList<>();
        Calendar currentCalendar = Calendar.getInstance();
        // Offsets -6 through 0 give seven months, oldest first and the current month last. Each
        // entry is a clone, so the add call does not move the shared current calendar.
        for (int i = -6; i <= 0; i++) {
            Calendar calendar = (Calendar) currentCalendar.clone();
            calendar.add(Calendar.MONTH, i);
            list.add(calendar);
        }
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_date_view, null);
        adapter.setFooterView(footerView);
        adapter.setNewData(list);
        // Scrolls to the last item, the current month, so the calendar opens on it.
        recyclerView.scrollToPosition(list.size() - 1);
        // calendarDate starts at the default day. Pressing submit without tapping a day therefore
        // keeps the same doDate but still rebuilds the week strip and reloads the feed.
        calendarDate = defaultDateStr;
        adapter.setDefaultSelectedDate(defaultDateStr);
        // 关闭按钮点击事件
        closeBtn.setOnClickListener(v -> bottomDialog.cancel());
        submitBtn.setOnClickListener(v -> {
            doDate = calendarDate;
            weekModelList = DateUtil.getWeekList(mContext, doDate);
            weekListAdapter.setList(weekModelList);
            getActionList();
            bottomDialog.cancel();
        });
        CommonDialog.setWindow(bottomDialog, Gravity.BOTTOM);
        bottomDialog.show();
    }
    /**
     * 补砂弹窗
     */
    private void showAddNum() {
        // A bottom-sheet picker for how many sand portions to add. Confirm sends the chosen count
        // as an action, and cancel or close sends nothing.
        Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_picker_action_view, null);

        bottomDialog.setContentView(rootView);

        TextView titleName = rootView.findViewById(R.id.title_name);
        TextView cancelBtn = rootView.findViewById(R.id.cancel_btn);
        TextView submitBtn = rootView.findViewById(R.id.submit_btn);
        TextView noticeTv = rootView.findViewById(R.id.notice_tv);
        noticeTv.setVisibility(View.VISIBLE);
        noticeTv.setText(getString(R.string.catLitterBox_text_addSaidNotice));
        NumberPicker textPicker = rootView.findViewById(R.id.text_picker);
        cancelBtn.setText(getString(R.string.common_button_cancel));
        submitBtn.setText(getString(R.string.common_button_confirm));
        titleName.setText(getString(R.string.catLitterBox_title_pleaseSelectTheNumberOfSandReplenishmentParts));
        RelativeLayout closeBtn = (RelativeLayout) rootView.findViewById(R.id.close_btn);
        // 阻止子控件获取焦点
        textPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        textPicker.setSelectedTextSize(R.dimen.dp_24);
        textPicker.setTextSize(R.dimen.dp_12);
        textPicker.setDividerColor(Color.parseColor("#00000000"));  // 设置分割线透明
        textPicker.setSelectedTextColor(Color.parseColor("#383231"));
        textPicker.setTextColor(Color.parseColor("#666666"));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel resets the count to its default of 1. Close leaves the field as it is,
                // but each opening of the dialog resets it to 1 anyway.
                AutomaticSandNum = 1;
                bottomDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetAutomaticSand(AutomaticSandNum);
                bottomDialog.cancel();
            }
        });
        // Builds the three picker labels "1", "2" and "3", each followed by the localized copies
        // suffix.
        String[] val = new String[3]; // 初始化 3 个元素
        for (int i = 0; i < val.length; i++) {
            val[i] = (i + 1)+getString(R.string.common_text_xCopies);
        }
        // The picker holds indexes 0 to 2 with the labels shown over them, so the count is the
        // index plus one: choosing the third label gives newVal 2 and AutomaticSandNum 3. Leaving
        // the picker untouched sends 1.
        AutomaticSandNum = 1;
        textPicker.setMinValue(0);
        textPicker.setMaxValue(val.length-1);
        textPicker.setDisplayedValues(val);
        textPicker.setValue(0);
        textPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            AutomaticSandNum = newVal+1;
        });
        CommonDialog.setWindow(bottomDialog, Gravity.BOTTOM);
        bottomDialog.show();
    }

    /**
     * 猫砂盆，添加宠物弹窗
     */
    private void showCatLitterBoxAddPetDialog() {
        // Shown instead of the pet picker when the family has no pets. Its button closes the sheet
        // and opens AddPetActivity.
        Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_pet_view, null);
        bottomDialog.setContentView(rootView);
        TextView titleName = rootView.findViewById(R.id.title_name);
        TextView addPetBtn = rootView.findViewById(R.id.add_pet_btn);
        titleName.setText(getString(R.string.pet_text_NoPetsHaveBeenAdded));
        RelativeLayout closeBtn = (RelativeLayout) rootView.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
        addPetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
                Intent intent = new Intent(mContext, AddPetActivity.class);
                startActivity(intent);
            }
        });
        CommonDialog.setWindow(bottomDialog, Gravity.BOTTOM);
        bottomDialog.show();
    }

    // 猫砂盆选猫弹框
    private Integer devicesDynamicId;
    /**
     * Rebuilt each time the pet dialog opens, over the shared petInfoListList.
     */
    private PetSelectAdapter petSelectAdapter;
    /**
     * The family's pets, filled by getPetInfoList. clear and addAll keep the same list object, so
     * the pet dialog and its adapter always see the latest contents.
     */
    private List<PetInfoListModel.DataDTO.ListDTO> petInfoListList=new ArrayList<>();
    /**
     * A copy of the tapped feed entry's linked pets. It is kept in a field so the dialog can be
     * reopened with it after a pet is added.
     */
    private List<DevicesDynamicListModel.DataDTO.ListDTO.PetDTO> devicesDynamicPetList=new ArrayList<>();

    /**
     * Shows the family's pets with the entry's current pets ticked, lets the user change the
     * ticks, and on submit sends the chosen ids for the entry and doDate. The selection lives on
     * the shared pet models, so opening the dialog again starts from the entry's links, not from
     * earlier ticks.
     */
    private void showCatLitterBoxPetRelationDialog(Integer devicesDynamicId,List<DevicesDynamicListModel.DataDTO.ListDTO.PetDTO> devicesDynamicPetList) {
        // Each pet is unticked and then ticked if any pet linked to the entry has the same id. For
        // example, family pets 3, 5 and 7 and entry pets 7 and 3 tick the first and last rows.
        for(int i=0;i < petInfoListList.size();i++){
            petInfoListList.get(i).setSelect(false);
            for(int y=0;y < devicesDynamicPetList.size();y++){
                if(petInfoListList.get(i).getId().equals(devicesDynamicPetList.get(y).getPetId())){
                    petInfoListList.get(i).setSelect(true);
                    break;
                }
            }
        }
        Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_pet_view, null);
        bottomDialog.setContentView(rootView);
        TextView titleName = rootView.findViewById(R.id.title_name);
        Switch singleSwitch = rootView.findViewById(R.id.switch_single);
        TextView submitBtn = rootView.findViewById(R.id.submit_btn);
        TextView addPetBtn = rootView.findViewById(R.id.add_pet_btn);
        titleName.setText(getString(R.string.pet_text_pleaseSelectPet));
        RelativeLayout closeBtn = (RelativeLayout) rootView.findViewById(R.id.close_btn);
        ConstraintLayout contBox = (ConstraintLayout) rootView.findViewById(R.id.constraint);
        for(int i=0;i<petInfoListList.size();i++){
            petInfoListList.get(i).isSelect();
        }
        // The single-pet switch appears only when the family has exactly one pet, which is also
        // the only case where getPetInfoList loads singlePet from the server.
        contBox.setVisibility(petInfoListList.size() == 1 ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter works on petInfoListList itself, so a tap that flips a row's flag is what
        // the submit handler later reads.
        petSelectAdapter = new PetSelectAdapter(R.layout.item_pet_picker_view, petInfoListList);
        recyclerView.setAdapter(petSelectAdapter);
        // The list grows with the number of pets but is capped at 30 percent of the screen height.
        setRecyclerViewHeightBasedOnItems(recyclerView,petInfoListList.size());
        // After a pet has been added, the dialog opens scrolled to the last row. The flag is
        // cleared here, so only that one reopen scrolls.
        if(isShowPetDialog){
            isShowPetDialog = false;
            recyclerView.scrollToPosition(petSelectAdapter.getItemCount() - 1);
        }
        petSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                petInfoListList.get(position).setSelect(!petInfoListList.get(position).isSelect());
                adapter.setList(petInfoListList);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
            }
        });
        addPetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.cancel();
                // This check reads memberType, which comes from the intent or stored preferences
                // and which getMemberType never updates. Only type 0 may add a pet, a stricter
                // rule than isHavePermission, which refuses only type 2.
                if(memberType!=0){
                    CustomToast.showCustomToast(mContext,getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
                    return;
                }
                Intent intent = new Intent(mContext, AddPetActivity.class);
                startActivity(intent);
            }
        });
        // The listener is removed before setChecked, so showing the stored value does not fire a
        // config write. A real toggle after this line updates singlePet and saves it through
        // setDevicesConfig.
        singleSwitch.setOnCheckedChangeListener(null);
        singleSwitch.setChecked(singlePet);
        singleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                singlePet = isChecked;
                setDevicesConfig(singlePet);
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen ids are sent as the list's toString text: ids 3 and 7 become "[3,
                // 7]", and no ticks gives "[]", which is still submitted.
                List<Object> petIds=new ArrayList<>();
                for(int i=0;i < petInfoListList.size();i++){
                    if(petInfoListList.get(i).isSelect()){
                        petIds.add(petInfoListList.get(i).getId());
                    }
                }
                devicesDynamicPetList(devicesDynamicId,petIds.toString());
                bottomDialog.cancel();
            }
        });
        CommonDialog.setWindow(bottomDialog, Gravity.BOTTOM);
        bottomDialog.show();
    }

    /**
     * The list height is 74 dp for each item, capped at 30 percent of the screen height. For
     * example, at density 3 each item is 222 px, so five pets need 1110 px; on a 2400 px screen
     * the cap of 720 px applies.
     */
    private void setRecyclerViewHeightBasedOnItems(RecyclerView recyclerView,int itemCount) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int maxHeight = (int) (displayMetrics.heightPixels * 0.3);

        // 计算单个item的高度（将dp转换为px）
        int itemHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                74,
                getResources().getDisplayMetrics()
        );

        int totalHeight = itemHeight * itemCount;

        // 获取RecyclerView的布局参数
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = Math.min(totalHeight, maxHeight);

        recyclerView.setLayoutParams(params);
    }



    /**
     * The exception currently shown in the banner. Each new exception list resets it to 0, and the
     * timer callback advances it.
     */
    private int messageIndex = 0;
    /**
     * Receives socket messages on the main thread. Each message must carry deviceSerial, and only
     * messages for this device's serial take effect. Any JSON error, such as a missing field, is
     * caught at the end and the message is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        try {
            JSONObject jsonObject = event.getData();
            String eventType = event.getAction();
            String deviceSerial = jsonObject.getString("deviceSerial");
            Log.e("socketIO deviceSerial",deviceSerial);
            switch (eventType) {
                case "devicesExceptionStatus":
                    // An exception-status event reloads the whole exception list, which also
                    // decides again whether the banner shows.
                    if(deviceSerial.equals(device_model.getDeviceSerial())){
                        devicesExceptionStatusList();
                    }
                    break;
                case "devicesDynamic":
                    // A new activity event refreshes the feed for doDate, today's summary and
                    // whichever chart range is selected.
                    if(deviceSerial.equals(device_model.getDeviceSerial())){
                        devicesDynamicList();
                        devicesToiletDataDoData();
                        changeChartView1();
                    }
                    break;
                case "device":
                    // The attribute is read before the serial check, so a device message without
                    // one is dropped even when it belongs to another device.
                    String attribute = jsonObject.getString("attribute");
                    JSONObject jsonObject2 = new JSONObject();
                    if(deviceSerial.equals(device_model.getDeviceSerial())){
                        Log.e("socketIO", attribute);
                        switch (attribute) {
                            // These cases mirror the GET branch of devicesControl but take the
                            // values straight from statusValue. Because JSONObject already returns
                            // ints and booleans, no conversion from Double is needed.
                            case "MachineTask":
                                // 工作状态
                                machineTask = jsonObject.getInt("statusValue");
                                updateWorkView();
                                break;
                            case "AutoShovel":
                                // 自动铲便
                                jsonObject2 = jsonObject.getJSONObject("statusValue");
                                AutoShovelSwitch = jsonObject2.getBoolean("Switch");
                                // "time"
                                AutoShovelTime = jsonObject2.getInt("time");
                                mAction3Tv.setText(AutoShovelSwitch ? getString(R.string.catLitterBox_text_automaticCleaning)  : getString(R.string.catLitterBox_text_handCleaning));
                                mModelBtn3.setBackgroundResource(AutoShovelSwitch ? R.mipmap.device_detail_13 : R.mipmap.device_detail_10);
                                break;
                            case "ChildLock":
                                // 猫砂盆童锁
                                ChildLockSwitch = jsonObject.getBoolean("statusValue");
                                mLockBtn.setBackgroundResource(ChildLockSwitch ? R.mipmap.device_detail_6 : R.mipmap.device_detail_4);
                                break;
                            case "NightMode":
                                // 猫砂盆夜间模式
                                jsonObject2 = jsonObject.getJSONObject("statusValue");
                                NightSwitch = jsonObject2.getBoolean("Switch");
                                // "StartTimeInt"
                                StartTimeInt = jsonObject2.getInt("StartTimeInt");
                                // "EndTimeInt"
                                EndTimeInt = jsonObject2.getInt("EndTimeInt");
                                mSleepBtn.setBackgroundResource(NightSwitch ? R.mipmap.device_detail_7 : R.mipmap.device_detail_5);
                                break;
                            case "KittenProtection":
                                // 猫砂盆幼猫设置
                                KittenProtectionSwitch = jsonObject.getBoolean("statusValue");
                                mAction2.setVisibility(KittenProtectionSwitch ? View.VISIBLE : View.GONE);
                                break;
                            case "AutomaticBurial":
                                // 自动埋砂开关
                                AutomaticBurialSwitch = jsonObject.getBoolean("statusValue");
                                mModelBtn2.setBackgroundResource(AutomaticBurialSwitch ? R.mipmap.device_detail_12 : R.mipmap.device_detail_11);
                                break;
                            case "AutomaticSandAddingSwitch":
                                // 自动补砂开关
                                AutomaticSandAddingSwitch = jsonObject.getBoolean("statusValue");
                                mAction1Tv.setText(AutomaticSandAddingSwitch ? getString(R.string.catLitterBox_text_automaticSandReplenishment)  : getString(R.string.catLitterBox_text_ManualSandReplenishment));
                                mModelBtn1.setBackgroundResource(AutomaticSandAddingSwitch ? R.mipmap.device_detail_9 : R.mipmap.device_detail_8);
                                break;
                            case "DeviceStatusMsg":
                                // A status message triggers a fresh status request. If the device
                                // is online, that reruns initApi and re-reads everything.
                                devicesStatus();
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
     * Set by the add-pet event so that the next pet-list reply reopens the pet dialog. The dialog
     * clears it once it has scrolled to the new pet.
     */
    private boolean isShowPetDialog = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UpdateDataEvent myEvent) {
        if (myEvent != null) {
            String eventType = myEvent.getEventType();
            switch (eventType) {
                case "CAT_LITTER_BOX_UPDATE_PET":
                    isShowPetDialog = true;
                    getPetInfoList();
                    break;
            }
        }
    }


    /**
     * 获取猫砂盆工作状态
     */
    private void GetMachineTask() {
        // Every property read builds the same headers, differing only in propIdentifier: this
        // device's serial, local index 0, global category and customDomain. The body is an empty
        // map, and the last argument tells devicesControl's GET branch which field to fill.
        Map<String,Object> headers=new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial",device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory","global");
        headers.put("domainIdentifier","customDomain");
        headers.put("propIdentifier","MachineTask");
        Map<String,Object> body=new HashMap();
        devicesControl(Contacts.deviceOtapProp,"GET", ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(body),"MachineTask");
    }
    /**
     * 自动铲便
     */
    private void GetAutoShovel() {
        Map<String,Object> headers=new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial",device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory","global");
        headers.put("domainIdentifier","customDomain");
        headers.put("propIdentifier","AutoShovel");
        Map<String,Object> body=new HashMap();
        devicesControl(Contacts.deviceOtapProp,"GET", ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(body),"AutoShovel");
    }
    /**
     * Writes the auto-shovel switch together with its time as one object. The reply only shows a
     * toast, so the local field must already hold the new value.
     */
    private void SetAutoShovel(boolean Switch,int time) {
        Map<String,Object> headers=new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial",device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory","global");
        headers.put("domainIdentifier","customDomain");
        headers.put("propIdentifier","AutoShovel");
        Map<String,Object> body=new HashMap();
        body.put("Switch",Switch);
        body.put("time",time);
        devicesControl(Contacts.deviceOtapProp,"PUT", ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(body),"AutoShovel");
    }

    /**
     * 猫砂盆童锁
     */
    private void GetChildLock() {
        Map<String,Object> headers=new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial",device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory","global");
        headers.put("domainIdentifier","customDomain");
        headers.put("propIdentifier","ChildLock");
        Map<String,Object> body=new HashMap();
        devicesControl(Contacts.deviceOtapProp,"GET", ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(body),"ChildLock");
    }
    /**
     * The body is the bare text "true" or "false" rather than a JSON object, because the boolean
     * is appended to an empty string.
     */
    private void SetChildLock(boolean Switch) {
        Map headers=new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial",device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory","global");
        headers.put("domainIdentifier","customDomain");
        headers.put("propIdentifier","ChildLock");
        Object body=Switch;
        devicesControl(Contacts.deviceOtapProp,"PUT", ParseJsonUtils.getHeadersStr(headers),body+"","ChildLock");
    }
    /**
     * 猫砂盆夜间模式
     */
    private void GetNightMode() {
        Map<String,Object> headers=new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial",device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory","global");
        headers.put("domainIdentifier","customDomain");
        headers.put("propIdentifier","NightMode");
        Map<String,Object> body=new HashMap();
        devicesControl(Contacts.deviceOtapProp,"GET", ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(body),"NightMode");
    }
    /**
     * Sends the full night-mode object: the current switch plus the start and end already loaded,
     * so only the switch changes.
     */
    private void SetNightMode() {
        Map<String,Object> headers=new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial",device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory","global");
        headers.put("domainIdentifier","customDomain");
        headers.put("propIdentifier","NightMode");
        Map<String,Object> body=new HashMap();
        body.put("Switch",NightSwitch);
        body.put("StartTimeInt",StartTimeInt);
        body.put("EndTimeInt",EndTimeInt);
        devicesControl(Contacts.deviceOtapProp,"PUT", ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(body),"NightMode");
    }

    /**
     * 自动补砂开关
     */
    private void GetAutomaticSandAddingSwitch() {
        Map<String,Object> headers=new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial",device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory","global");
        headers.put("domainIdentifier","customDomain");
        headers.put("propIdentifier","AutomaticSandAddingSwitch");
        Map<String,Object> body=new HashMap();
        devicesControl(Contacts.deviceOtapProp,"GET", ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(body),"AutomaticSandAddingSwitch");
    }
    /**
     * Like the child lock, the new boolean is sent as plain text.
     */
    private void SetAutomaticSandAddingSwitch(boolean Switch) {
        Map headers=new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial",device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory","global");
        headers.put("domainIdentifier","customDomain");
        headers.put("propIdentifier","AutomaticSandAddingSwitch");
        Object body=Switch;
        devicesControl(Contacts.deviceOtapProp,"PUT", ParseJsonUtils.getHeadersStr(headers),body+"","AutomaticSandAddingSwitch");
    }

    /**
     * 手动补砂
     */
    private void SetAutomaticSand(int value) {
        // Manual sand adding is an action, not a property: it uses actionIdentifier and the action
        // endpoint, and the body is the chosen count as text, "1" to "3".
        Map headers=new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial",device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory","global");
        headers.put("domainIdentifier","customDomain");
        headers.put("actionIdentifier","AutomaticSand");
        Object body=value;
        devicesControl(Contacts.deviceOtapAction,"PUT", ParseJsonUtils.getHeadersStr(headers),body+"","AutomaticSand");
    }

    /**
     * 自动埋砂开关
     */
    private void GetAutomaticBurial() {
        Map<String,Object> headers=new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial",device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory","global");
        headers.put("domainIdentifier","customDomain");
        headers.put("propIdentifier","AutomaticBurial");
        Map<String,Object> body=new HashMap();
        devicesControl(Contacts.deviceOtapProp,"GET", ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(body),"AutomaticBurial");
    }
    private void SetAutomaticBurial(boolean Switch) {
        Map headers=new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial",device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory","global");
        headers.put("domainIdentifier","customDomain");
        headers.put("propIdentifier","AutomaticBurial");
        Object body=Switch;
        devicesControl(Contacts.deviceOtapProp,"PUT", ParseJsonUtils.getHeadersStr(headers),body+"","AutomaticBurial");
    }

    /**
     * 猫砂盆幼猫设置
     */
    private void GetKittenProtection() {
        Map<String,Object> headers=new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial",device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory","global");
        headers.put("domainIdentifier","customDomain");
        headers.put("propIdentifier","KittenProtection");
        Map<String,Object> body=new HashMap();
        devicesControl(Contacts.deviceOtapProp,"GET", ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(body),"KittenProtection");
    }

    /**
     * 物槽垃圾盒物位
     */
    private void GetLitterMargin() {
        // Reads the three level flags that the GET branch shows as enough or not enough.
        Map<String,Object> headers=new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial",device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory","global");
        headers.put("domainIdentifier","customDomain");
        headers.put("propIdentifier","LitterMargin");
        Map<String,Object> body=new HashMap();
        devicesControl(Contacts.deviceOtapProp,"GET", ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(body),"LitterMargin");
    }

    /**
     * 手动铲便
     */
    private void SetManualShovel() {
        // The manual shovel action sends a map with a null "value" entry. The request is then
        // built through getParamStr, like the property reads.
        Map<String,Object> headers=new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial",device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory","global");
        headers.put("domainIdentifier","customDomain");
        headers.put("actionIdentifier","ManualShovel");
        Map<String,Object> body=new HashMap();
        body.put("value",null);
        devicesControl(Contacts.deviceOtapAction,"PUT", ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(body),"ManualShovel");
    }
    /**
     * Laying litter is sent as the action body "1".
     */
    private void SetManualLayingCatLitter() {
        Map<String,Object> headers=new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial",device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory","global");
        headers.put("domainIdentifier","customDomain");
        headers.put("actionIdentifier","ManualLayingCatLitter");
        Object body=1;
        devicesControl(Contacts.deviceOtapAction,"PUT", ParseJsonUtils.getHeadersStr(headers),body+"","ManualLayingCatLitter");
    }

    /**
     * 设备控制方法
     * @param url         url
     * @param method     请求类型
     * @param headers    header
     * @param body         body
     * @param propIdentifier 属性或动作标识
     */
    private void devicesControl(String url,String method,String headers,String body,String propIdentifier) {
        // Packs the target URL, method, headers text and body text into one request wrapped by
        // ApiClient.createParam. The reply is then routed by method and identifier: GET replies
        // fill fields and icons, PUT replies only toast. Any reply whose code is not "200" shows
        // the server message and writes headers and reply to the log file, and errors are only
        // logged.
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("method", method);
        params.put("headers",headers);
        params.put("body",body);
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.devicesControl(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }

                    @Override
                    public void onSuccess(Map<String, Object> response) {
                        Gson gson = new Gson();
                        String json = gson.toJson(response);
                        Log.e("ApiService", "Posts: " + json);
                        Log.e("ApiService", "method: " + method);
                        Log.e("ApiService", "headers: " + headers);
                        Log.e("ApiService", "body: " + body);
                        // The code must be exactly the string "200". Gson decodes numbers inside a
                        // Map as Double, so a numeric code would take the error path too.
                        if(!response.get("code").equals("200")){
                            CustomToast.showCustomToast(mContext, response.get("msg") + "", Gravity.CENTER, 0, 0, 0);
                            Common.saveLogToFile("猫砂盆物模型headers:"+headers);
                            Common.saveLogToFile("猫砂盆物模型res:"+json);
                            return;
                        }
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        switch (method){
                            case "GET":
                                // A GET reply with no inner data returns quietly and keeps the
                                // previous state and icons.
                                Object obj = data.get("data");
                                if(obj == null){
                                    return;
                                }
                                switch (propIdentifier){
                                    case "MachineTask":
                                        // 工作状态
                                        machineTask = (data.get("data") != null) ? ((Double)data.get("data")).intValue() : 0;
                                        updateWorkView();
                                        break;
                                    case "AutoShovel": {
                                        // 自动铲便
                                        Map<String, Object> map = (Map<String, Object>) data.get("data");
                                        // 将浮点转换为整数
                                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                                            if (entry.getValue() instanceof Double) {
                                                map.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                            }
                                        }
                                        AutoShovelSwitch = (boolean) map.get("Switch");
                                        AutoShovelTime = (int) map.get("time");
                                        mAction3Tv.setText(AutoShovelSwitch ? getString(R.string.catLitterBox_text_automaticCleaning)  : getString(R.string.catLitterBox_text_handCleaning));
                                        mModelBtn3.setBackgroundResource(AutoShovelSwitch ? R.mipmap.device_detail_13 : R.mipmap.device_detail_10);
                                        break;
                                    }
                                    case "ChildLock":
                                        // 猫砂盆童锁
                                        ChildLockSwitch = (boolean) data.get("data");
                                        mLockBtn.setBackgroundResource(ChildLockSwitch ? R.mipmap.device_detail_6 : R.mipmap.device_detail_4);
                                        break;
                                    case "NightMode":
                                        // 猫砂盆夜间模式
                                        try {
                                            Map<String, Object> map = (Map<String, Object>) data.get("data");
                                            // 将浮点转换为整数
                                            for (Map.Entry<String, Object> entry : map.entrySet()) {
                                                if (entry.getValue() instanceof Double) {
                                                    map.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                }
                                            }
                                            // The same Double-to-Integer step runs first. A
                                            // missing or wrongly typed field is caught and
                                            // printed, leaving the earlier night-mode values in
                                            // place.
                                            NightSwitch = (boolean) map.get("Switch");
                                            StartTimeInt = (int) map.get("StartTimeInt");
                                            EndTimeInt = (int) map.get("EndTimeInt");
                                            mSleepBtn.setBackgroundResource(NightSwitch ? R.mipmap.device_detail_7 : R.mipmap.device_detail_5);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "KittenProtection":
                                        // 猫砂盆幼猫设置
                                        KittenProtectionSwitch = (boolean) data.get("data");
                                        mAction2.setVisibility(KittenProtectionSwitch ? View.VISIBLE : View.GONE);
                                        break;
                                    case "AutomaticBurial":
                                        // 自动埋砂开关
                                        AutomaticBurialSwitch = (boolean) data.get("data");
                                        mModelBtn2.setBackgroundResource(AutomaticBurialSwitch ? R.mipmap.device_detail_12 : R.mipmap.device_detail_11);
                                        break;
                                    case "AutomaticSandAddingSwitch":
                                        // 自动补砂开关
                                        AutomaticSandAddingSwitch = (boolean) data.get("data");
                                        mAction1Tv.setText(AutomaticSandAddingSwitch ? getString(R.string.catLitterBox_text_automaticSandReplenishment)  : getString(R.string.catLitterBox_text_ManualSandReplenishment));
                                        mModelBtn1.setBackgroundResource(AutomaticSandAddingSwitch ? R.mipmap.device_detail_9 : R.mipmap.device_detail_8);
                                        break;
                                    case "LitterMargin":
                                        // 物槽垃圾盒物位
                                        Map<String, Object> LitterMargin = (Map<String, Object>) data.get("data");
                                        // Each flag is true when there is enough. The first row
                                        // shows Drum, the second SandBucket and the third Dustbin,
                                        // dark text when enough and red when not.
                                        SandBucket = (boolean) LitterMargin.get("SandBucket");
                                        Drum = (boolean) LitterMargin.get("Drum");
                                        Dustbin = (boolean) LitterMargin.get("Dustbin");
                                        mIsEnough1.setText(Drum ? getText(R.string.common_text_enough)  : getText(R.string.common_text_notEnough));
                                        mIsEnough1.setTextColor(Drum ? Color.parseColor("#383231") : Color.parseColor("#FF2742"));
                                        mIsEnough2.setText(SandBucket ? getText(R.string.common_text_enough)  : getText(R.string.common_text_notEnough));
                                        mIsEnough2.setTextColor(SandBucket ? Color.parseColor("#383231") : Color.parseColor("#FF2742"));
                                        mIsEnough3.setText(Dustbin ? getText(R.string.common_text_enough)  : getText(R.string.common_text_notEnough));
                                        mIsEnough3.setTextColor(Dustbin ? Color.parseColor("#383231") : Color.parseColor("#FF2742"));
                                        break;
                                }
                                break;
                            case "PUT":
                                // The PUT toasts read the local fields, which the click handlers
                                // have already flipped, so they report the requested state. The
                                // device's actual state arrives later through a read or a socket
                                // message.
                                Map<String, Object> meta = (Map<String, Object>) data.get("meta");
                                String metaStr = gson.toJson(meta);
                                String message = (String) meta.get("message");
                                switch (propIdentifier){
                                    case "AutoShovel":
                                        CustomToast.showCustomToast(mContext, AutoShovelSwitch ? getString(R.string.CLB_tstinfo_ACMOn) : getString(R.string.CLB_tstinfo_ACMOff), Gravity.CENTER, 0, 0, 0);
                                        break;
                                    case "ChildLock":
                                        CustomToast.showCustomToast(mContext, ChildLockSwitch ? getString(R.string.GEM_tstinfo_ChildLockOn) : getString(R.string.GEM_tstinfo_ChildLockOff), Gravity.CENTER, 0, 0, 0);
                                        break;
                                    case "NightMode":
                                        CustomToast.showCustomToast(mContext, NightSwitch ? getString(R.string.CLB_tstinfo_DNDMOn) : getString(R.string.CLB_tstinfo_DNDMOff), Gravity.CENTER, 0, 0, 0);
                                        break;
                                    case "AutomaticBurial":
                                        CustomToast.showCustomToast(mContext, AutomaticBurialSwitch ? getString(R.string.CLB_tstinfo_ABMOn) : getString(R.string.CLB_tstinfo_ABMOff), Gravity.CENTER, 0, 0, 0);
                                        break;
                                    case "AutomaticSandAddingSwitch":
                                        CustomToast.showCustomToast(mContext, AutomaticSandAddingSwitch ? getString(R.string.CLB_tstinfo_ARMOn) : getString(R.string.CLB_tstinfo_ARMOff), Gravity.CENTER, 0, 0, 0);
                                        break;
                                    case "ManualLayingCatLitter":
                                        CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_toast_action2), Gravity.CENTER, 0, 0, 0);
                                        break;
                                    case "ManualShovel":
                                        CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_toast_action3), Gravity.CENTER, 0, 0, 0);
                                        break;
                                    case "AutomaticSand":
                                        CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_toast_action1), Gravity.CENTER, 0, 0, 0);
                                        break;
                                }
                                break;
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * 猫砂盆上厕信息
     */
    private void devicesToiletDataDoData(){
        // The summary always asks for today, not doDate, so choosing another day changes the feed
        // but never these figures.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial",device_model.getDeviceSerial());
        params.put("doDate",sdf.format(new Date()));
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.devicesToiletDataDoData(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceToiletDataDoDataModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }
                    @Override
                    public void onSuccess(DeviceToiletDataDoDataModel deviceToiletDataDoDataModel) {
                        // A reply without figures (an error code) leaves the last ones shown.
                        if (deviceToiletDataDoDataModel.getData() == null) return;
                        mStr1.setText(deviceToiletDataDoDataModel.getData().getNum()+"");
                        mStr2.setText(String.format(getString(R.string.common_text_time),DateUtil.extractTime(mContext,deviceToiletDataDoDataModel.getData().getDateTime())));
                        // The average arrives as a decimal string of seconds and is truncated to
                        // whole seconds before splitting. For example, 135.7 becomes 2 minutes and
                        // 15 seconds; 45 hides the minute value and its unit and shows 45.
                        int avgDurationTime = (int) Double.parseDouble(deviceToiletDataDoDataModel.getData().getAvgDuration());
                        int avgMinute = avgDurationTime / 60;
                        int avgSecond = avgDurationTime % 60;
                        if(avgMinute > 0){
                            mStr5.setText(avgMinute+"");
                            mStr5.setVisibility(View.VISIBLE);
                            mUnit.setVisibility(View.VISIBLE);
                            mStr3.setText(avgSecond+"");
                        }else{
                            mStr5.setVisibility(View.GONE);
                            mUnit.setVisibility(View.GONE);
                            mStr3.setText(avgSecond+"");
                        }
                        // An average of zero shows a dash and no arrow, so the difference from the
                        // comparison value is not computed.
                        if(Double.parseDouble(deviceToiletDataDoDataModel.getData().getAvgDuration()) == 0){
                            mStr4.setText("-");
                            mUpOrDown.setVisibility(View.GONE);
                        }else{
                            // The difference uses both values rounded. For example, 90.6 against
                            // 80.2 gives 91 minus 80 = 11, an up arrow and "11"; a negative result
                            // shows the down arrow and its absolute value.
                            int str4Val = (int) Math.round(Double.parseDouble(deviceToiletDataDoDataModel.getData().getAvgDuration())) - (int) Math.round(Double.parseDouble(deviceToiletDataDoDataModel.getData().getAvgDuration2()));
                            if(str4Val > 0){
                                mUpOrDown.setVisibility(View.VISIBLE);
                                mUpOrDown.setBackgroundResource(R.mipmap.common_up_icon_1);
                            }else if(str4Val == 0) {
                                mUpOrDown.setVisibility(View.GONE);
                            }else if(str4Val < 0){
                                mUpOrDown.setVisibility(View.VISIBLE);
                                mUpOrDown.setBackgroundResource(R.mipmap.common_down_icon_4);
                            }
                            mStr4.setText(Math.abs(str4Val)+"");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e("devicesToiletDataDoData", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * 猫砂盆上厕数据日数据列表
     */

    private void devicesToiletDataDateList(){
        // Fetches the day totals and draws one bar per day. The sum of the counts becomes the
        // total shown above the chart.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial",device_model.getDeviceSerial());
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.devicesToiletDataDateList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceDataDateModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }
                    @Override
                    public void onSuccess(DeviceDataDateModel deviceDataDateModel) {
                        // 创建多个柱子的数据条目

                        List<DeviceDataDateModel.DataDTO.ListDTO> list = deviceDataDateModel.getData().getList();
                        List<BarEntry> barEntries = new ArrayList<>();
                        List<String> xAxisLabels=new ArrayList<>();
                        int countSum=0;
                        // The list is walked backwards, so its last element becomes bar 0. With 3
                        // entries, index 2 goes to x 0 and index 0 to x 2, which draws the list's
                        // first entry rightmost.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            DeviceDataDateModel.DataDTO.ListDTO listDTO = list.get(i);
                            barEntries.add(new BarEntry(list.size() - 1 - i, listDTO.getCount().intValue()));
                            // The label drops the year from the yyyy-MM-dd string and keeps
                            // "MM-dd". A date without two dashes would throw here.
                            xAxisLabels.add(listDTO.getDoDate().split("-")[1] + "-" + listDTO.getDoDate().split("-")[2]);
                            countSum += listDTO.getCount().intValue();
                        }
                        TextUtils.setColoredText(mChartTv1,getString(R.string.catLitterBox_text_catsUsingTheToilet),String.valueOf(countSum),Color.parseColor("#383231"));
                        initChartOne(barEntries,xAxisLabels);
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Same as the day chart, but labelled with each entry's week value.
     */
    private void devicesToiletDataWeekList(){
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial",device_model.getDeviceSerial());
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.devicesToiletDataWeekList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceDataWeekModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }
                    @Override
                    public void onSuccess(DeviceDataWeekModel deviceDataWeekModel) {
                        Gson gson = new Gson();
                        String json = gson.toJson(deviceDataWeekModel);
                        Log.e("ApiService devicesToiletDataWeekList", "Posts: " + json);
                        // 创建多个柱子的数据条目

                        List<DeviceDataWeekModel.DataDTO.ListDTO> list = deviceDataWeekModel.getData().getList();
                        List<BarEntry> barEntries = new ArrayList<>();
                        List<String> xAxisLabels=new ArrayList<>();
                        int countSum=0;
                        for (int i = list.size() - 1; i >= 0; i--) {
                            DeviceDataWeekModel.DataDTO.ListDTO listDTO = list.get(i);
                            barEntries.add(new BarEntry(list.size() - 1 - i, listDTO.getCount().intValue()));
                            xAxisLabels.add(listDTO.getWeeek()+"");
                            countSum += listDTO.getCount().intValue();
                        }
                        TextUtils.setColoredText(mChartTv1,getString(R.string.catLitterBox_text_catsUsingTheToilet),String.valueOf(countSum),Color.parseColor("#383231"));
                        initChartOne(barEntries,xAxisLabels);
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Same as the day chart, but labelled with each entry's month value.
     */
    private void devicesToiletDataMonthList(){
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial",device_model.getDeviceSerial());
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.devicesToiletDataMonthList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceDataMonthModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }
                    @Override
                    public void onSuccess(DeviceDataMonthModel deviceDataMonthModel) {
                        // 创建数据条目
                        List<DeviceDataMonthModel.DataDTO.ListDTO> list = deviceDataMonthModel.getData().getList();
                        List<BarEntry> barEntries = new ArrayList<>();
                        List<String> xAxisLabels=new ArrayList<>();
                        int countSum=0;
                        for (int i = list.size() - 1; i >= 0; i--) {
                            DeviceDataMonthModel.DataDTO.ListDTO listDTO = list.get(i);
                            barEntries.add(new BarEntry(list.size() - 1 - i, listDTO.getCount().intValue()));
                            xAxisLabels.add(listDTO.getDoMonth()+"");
                            countSum += listDTO.getCount().intValue();
                        }
                        TextUtils.setColoredText(mChartTv1,getString(R.string.catLitterBox_text_catsUsingTheToilet),String.valueOf(countSum),Color.parseColor("#383231"));
                        initChartOne(barEntries,xAxisLabels);
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Loads the feed for doDate. When entries exist, the field list is replaced, the adapter gets
     * the new list with a footer, and it is set on the RecyclerView again. Zero entries or a code
     * other than "200" shows the empty view, and a failed request changes nothing.
     */
    private void devicesDynamicList() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("doDate",doDate);
        params.put("page",page);
        params.put("limit",limit);
        Log.e("ApiService devicesDynamicList", "doDate: " + doDate);
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.devicesDynamicList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesDynamicListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }
                    @Override
                    public void onSuccess(DevicesDynamicListModel devicesDynamicListModel) {
                        if (devicesDynamicListModel.getCode().equals("200")) {
                            if (devicesDynamicListModel.getData().getTotal() > 0) {
                                mNoDataView.setVisibility(View.GONE);
                                mActionRecyclerView.setVisibility(View.VISIBLE);
                                devicesDynamicList = devicesDynamicListModel.getData().getList();
                                devicesDynamicListAdapter.setList(devicesDynamicList);
                                View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_view, null);
                                devicesDynamicListAdapter.setFooterView(footerView);
                                mActionRecyclerView.setAdapter(devicesDynamicListAdapter);
                                devicesDynamicListAdapter.notifyDataSetChanged();
                            } else {
                                mNoDataView.setVisibility(View.VISIBLE);
                                mActionRecyclerView.setVisibility(View.GONE);
                            }
                        }else{
                            mNoDataView.setVisibility(View.VISIBLE);
                            mActionRecyclerView.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * 猫砂盆异常状态列表
     */
    private void devicesExceptionStatusList() {
        // Loads the open exceptions for this device. A non-empty list shows the banner unless it
        // was closed less than a day ago, and an empty list hides it. Any code other than "200"
        // leaves the banner as it was.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.devicesExceptionStatusList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesExceptionListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }
                    @Override
                    public void onSuccess(DevicesExceptionListModel devicesExceptionListModel) {
                        if (devicesExceptionListModel.getCode().equals("200")) {
                            // The index goes back to 0 because the new list may be shorter, and
                            // the timer callback indexes into this list.
                            devicesExceptionList = devicesExceptionListModel.getData().getList();
                            messageIndex = 0;
                            if (devicesExceptionList.size() > 0) {
                                String isCloseExceptionNoticeTime = SharedPreferencesUtils.getStringValue(StaticDataUtils.isCloseExceptionNoticeTime);
                                Long curTime = DateUtil.getTimestamp();
                                // No saved close time means the banner was never closed, so it
                                // shows with the first exception.
                                if(isCloseExceptionNoticeTime == null || isCloseExceptionNoticeTime.isEmpty()){
                                    mExceptionView.setVisibility(View.VISIBLE);
                                    setTextSwitcherView(0);
                                }else{
                                    // A stored value that is not a number leaves the banner
                                    // hidden. This method hides the banner only for an empty
                                    // list; other hiding happens in the close button and the
                                    // pause/stop/destroy hooks.
                                    try {
                                        // 将字符串转换为Long类型的时间戳
                                        Long closeTime = Long.parseLong(isCloseExceptionNoticeTime);
                                        // 计算时间差
                                        Long timeDifference = curTime - closeTime;
                                        // 判断时间差是否超过24小时（86400秒）
                                        boolean isMoreThan24Hours = timeDifference >= 24 * 60 * 60;
                                        // The banner comes back once a day has passed since it was
                                        // closed. For example, with a close time of 1000 it stays
                                        // hidden until the current timestamp reaches 87400.
                                        if (isMoreThan24Hours){
                                            mExceptionView.setVisibility(View.VISIBLE);
                                            setTextSwitcherView(0);
                                        }
                                    } catch (NumberFormatException e) {
                                        // 处理字符串无法转换为Long类型的异常
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                mExceptionView.setVisibility(View.GONE);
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
     * 设备详情
     */
    private void devicesInfo() {
        // Fills the title with the device name and loads its picture with a centre crop. Any
        // exception while doing so is printed, and the header keeps what it had.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.devicesInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }
                    @Override
                    public void onSuccess(DeviceInfoModel deviceInfoModel) {
                        try {
                            mCenterText.setText(deviceInfoModel.getData().getDeviceName());
                            Glide.with(mContext).asBitmap().load(deviceInfoModel.getData().getPic()).apply(new RequestOptions().centerCrop()).into(mDeviceImg);
                        }catch (Exception e){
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
     * 猫砂盆状态
     */
    private void devicesStatus() {
        // Asks whether the device is online. An online reply hides the offline overlays and runs
        // initApi, while an offline reply shows the notice, the overlays and the offline icons.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.devicesStatus(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceStatusModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }

                    @Override
                    public void onSuccess(DeviceStatusModel deviceStatusModel) {
                        // The refresh animation stops first, whatever the reply holds. It also
                        // stops in onError, so a pull can never spin forever.
                        smartRefreshLayout.finishRefresh();
                        // Every status reply also rechecks the member's permission, so a role
                        // change takes effect after the next refresh.
                        getMemberType();
                        if (deviceStatusModel.getCode().equals("200")) {
                            status = deviceStatusModel.getData().getStatus();
                            if(status ==0){
                                // Offline shows the notice row and all seven overlays and greys
                                // the lock and sleep icons. No properties are read, so the other
                                // displayed values stay as they were.
                                mNoticeLv.setVisibility(View.VISIBLE);
                                mNoticeTv.setText(getString(R.string.petDryer_text_theDeviceIsOfflinePleaseCheckTheNetwork));
                                mOutLineView1.setVisibility(View.VISIBLE);
                                mOutLineView2.setVisibility(View.VISIBLE);
                                mOutLineView3.setVisibility(View.VISIBLE);
                                mOutLineView4.setVisibility(View.VISIBLE);
                                mOutLineView5.setVisibility(View.VISIBLE);
                                mOutLineView6.setVisibility(View.VISIBLE);
                                mOutLineView7.setVisibility(View.VISIBLE);
                                mLockBtn.setBackgroundResource(R.mipmap.device_detail_53);
                                mSleepBtn.setBackgroundResource(R.mipmap.device_detail_54);
                                mWorkStatus.setText(getString(R.string.common_text_offline));
                            }else{
                                mOutLineView1.setVisibility(View.GONE);
                                mOutLineView2.setVisibility(View.GONE);
                                mOutLineView3.setVisibility(View.GONE);
                                mOutLineView4.setVisibility(View.GONE);
                                mOutLineView5.setVisibility(View.GONE);
                                mOutLineView6.setVisibility(View.GONE);
                                mOutLineView7.setVisibility(View.GONE);
                                initApi();
                            }
                        }else{
                            CustomToast.showCustomToast(mContext, deviceStatusModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Sets isHavePermission from the member type of this device's family, where only 2 is refused.
     * The memberType field stays unchanged, and failures leave the flag as it was.
     */
    private void getMemberType(){
        Map<String, Object> params = new HashMap<>();
        params.put("familyId", device_model.getFamilyId());
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.memberType(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MemberTypeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }

                    @Override
                    public void onSuccess(MemberTypeModel memberTypeModel) {
                        if (memberTypeModel.getCode().equals("200")) {
                            if(memberTypeModel.getData().getMemberType() != 2){
                                isHavePermission = true;
                            }else{
                                isHavePermission = false;
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Refills the family's pet list. Exactly one pet also loads the single-pet setting, and the
     * feed adapter is told whether a single pet applies. When isShowPetDialog is set, the feed is
     * reloaded and the pet dialog reopens for the saved entry.
     */
    private void getPetInfoList(){
        Map<String, Object> params = new HashMap<>();
        params.put("familyId",device_model.getFamilyId());
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.petInfoList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetInfoListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }
                    @Override
                    public void onSuccess(PetInfoListModel petInfoListModel) {
                        if(petInfoListModel.getCode().equals("200")){
                            petInfoListList.clear();
                            petInfoListList.addAll(petInfoListModel.getData().getList());
                            if(petInfoListList.size() == 1){
                                getDevicesConfig();
                                devicesDynamicListAdapter.setSinglePet(true);
                                devicesDynamicListAdapter.notifyDataSetChanged();
                            }else{
                                devicesDynamicListAdapter.setSinglePet(false);
                                devicesDynamicListAdapter.notifyDataSetChanged();
                            }

                            if(isShowPetDialog){
                                getActionList();
                                showCatLitterBoxPetRelationDialog(devicesDynamicId,devicesDynamicPetList);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Links the chosen pet ids to a feed entry for doDate. The server message is shown and the
     * feed reloaded, whatever the reply code. Failures show nothing.
     */
    private void devicesDynamicPetList(Integer id,String petIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("devicesDynamicId", id);
        params.put("petIds",petIds);
        params.put("doDate",doDate);
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.devicesDynamicPetList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }
                    @Override
                    public void onSuccess(HttpSuccessModel httpSuccessModel) {
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        devicesDynamicList();
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Reads whether only one pet should be assumed. A value of 1 means yes; the pet dialog's
     * switch shows this value the next time it opens.
     */
    private void getDevicesConfig(){
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("familyId",device_model.getFamilyId());
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.getDevicesConfig(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceConfigModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }
                    @Override
                    public void onSuccess(DeviceConfigModel model) {
                        singlePet = model.getData().getPetOneSwitch()==1;
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Saves the single-pet switch as 1 or 0 and shows the server message. The local singlePet
     * field was already changed by the switch listener.
     */
    private void setDevicesConfig(boolean isCheck){
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("familyId",device_model.getFamilyId());
        params.put("petOneSwitch",isCheck?1:0);
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.setDevicesConfig(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel httpSuccessModel) {
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    /**
     * The calendar day picked but not yet submitted. showCalendarDialog seeds it with doDate.
     */
    private String calendarDate = "";

    @Override
    public void selectDate(String time) {
        // Called by the calendar as soon as a day is tapped. The day is kept aside and becomes
        // doDate only when the submit button is pressed.
        calendarDate = time;
    }

    /**
     * The upgrade prompt last shown. initApi and the reply handler both check whether it is still
     * on screen, so a second prompt is not stacked on top of it.
     */
    private UpdateVersionDialog mUpdateVersionDialog;
    /**
     * Checks the modules of this device for one of type 2 that needs an upgrade, and shows an
     * upgrade dialog for the first one found. A prompt already on screen stops the search, and
     * other module types are ignored.
     */
    private void devicesUpgradeModulesInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.devicesUpgradeModulesInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesUpgradeModulesModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }
                    @Override
                    public void onSuccess(@NonNull DevicesUpgradeModulesModel devicesUpgradeModulesModel) {
                        if (devicesUpgradeModulesModel.getCode().equals("200")) {
                            for(int i=0;i<devicesUpgradeModulesModel.getData().getList().size();i++){
                                if(devicesUpgradeModulesModel.getData().getList().get(i).getType() == 2 &&
                                        devicesUpgradeModulesModel.getData().getList().get(i).getIsNeedUpgrade() ==1){
                                    if (mUpdateVersionDialog != null && mUpdateVersionDialog.isShowing()) return;
                                    mUpdateVersionDialog = new UpdateVersionDialog(mContext, devicesUpgradeModulesModel.getData().getList().get(i),device_model.getDeviceSerial());
                                    mUpdateVersionDialog.show();
                                    break;
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }
}
