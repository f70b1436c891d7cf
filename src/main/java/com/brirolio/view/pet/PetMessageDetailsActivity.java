/*
 * Shows one pet's detail screen: a profile card, today's average weight, a weight chart and a
 * toilet chart that each switch between day, week and month views, a latest-weight summary with an
 * expandable record list, and a per-day list of activity events that can open video playback.
 * onCreate reads the pet id from the intent and wires the views, then onResume and pull-to-refresh
 * fire independent RxJava requests whose main-thread callbacks fill shared lists and views. Each
 * chart's tap listener reads back the list its request filled, so a list index must equal the x
 * value of the matching chart entry. doDate is the selected day shared by the week strip, the
 * calendar dialog and the activity list request, and num holds the weight picked in the ruler
 * dialog.
 */
package com.brirolio.view.pet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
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
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.DateUtil;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesDynamicListModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.PetInfoInfoModel;
import com.brirolio.model.PetToiletDataModel;
import com.brirolio.model.PetToiletDateListModel;
import com.brirolio.model.PetToiletMonthListModel;
import com.brirolio.model.PetToiletWeekListModel;
import com.brirolio.model.PetWeightDateListModel;
import com.brirolio.model.PetWeightDoDataModel;
import com.brirolio.model.PetWeightMonthListModel;
import com.brirolio.model.PetWeightRecordListModel;
import com.brirolio.model.PetWeightWeekListModel;
import com.brirolio.model.UpdateDataEvent;
import com.brirolio.model.WeekModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.CalendarAdapter;
import com.brirolio.view.common.WeekListAdapter;
import com.brirolio.view.devicedetail.PortraitPlayActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomLineChartRenderer;
import com.brirolio.widget.CustomMarkerView;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.RulerWeightView;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

import org.greenrobot.eventbus.EventBus;

/**
 * Implements CalendarAdapter.OperCallBack so the calendar dialog can report a picked day through
 * selectDate, and RulerWeightView.OnValueSelectedListener so the weight ruler reports its position
 * through onValueSelected.
 */
public class PetMessageDetailsActivity extends BaseActivity implements CalendarAdapter.OperCallBack, RulerWeightView.OnValueSelectedListener {

    /**
     * Top-right button that opens the edit/remove sheet; it is made visible only when the intent
     * marked this user with IS_CREATE.
     */
    @BindView(R.id.right_botton_icon)
    ImageView ivRight;
    /**
     * Vertical list of the pet's activity events for doDate; getPetDynamicList fills it and
     * itemClick handles its play buttons.
     */
    @BindView(R.id.action_recycler_view)
    RecyclerView mActionRecyclerView;
    /**
     * Shown in place of the activity list when the response reports no items or a code other than
     * "200".
     */
    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;
    /**
     * Horizontal week strip; tapping a day sets doDate and reloads the activity list for that day.
     */
    @BindView(R.id.date_recycler_view)
    RecyclerView mDateRecyclerView;
    @BindView(R.id.tv_pet_weight_range)
    TextView mTvPetWeightRange;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    /**
     * Full list of weight records, shown or hidden by the tv_weight_record toggle through isShow.
     */
    @BindView(R.id.recycler_weight_record)
    RecyclerView recyclerWeightRecord;
    /**
     * Summary block for the newest weight record; it is visible only while the record list is
     * collapsed and at least one record exists.
     */
    @BindView(R.id.constraint_example)
    ConstraintLayout mConstraintExample;
    @BindView(R.id.tv_weight_record)
    TextView tvWeightRecord;
    /**
     * Placeholder shown over the toilet chart when every plotted count is zero.
     */
    @BindView(R.id.constraint_not_toilet_data)
    ConstraintLayout constraintNotToiletData;
    @BindView(R.id.classics_header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Placeholder shown in the weight section when the selected period's response has an empty
     * list.
     */
    @BindView(R.id.constraint_not_weight_data)
    ConstraintLayout constraintNotWeightData;
    /**
     * Weight line chart, fed by the day, week or month request chosen through chartDataType1.
     */
    @BindView(R.id.chart_view_1)
    LineChart lineChart1;
    /**
     * Toilet count line chart, fed by the request chosen through chartDataType2.
     */
    @BindView(R.id.chart_view_2)
    LineChart lineChart2;
    /**
     * The three tabs ending in 1 pick the weight chart period; the three ending in 2 pick the
     * toilet chart period. The selected tab gets the white background.
     */
    @BindView(R.id.chart_date_1)
    TextView tvChartDate1;
    @BindView(R.id.chart_week_1)
    TextView tvChartWeek1;
    @BindView(R.id.chart_month_1)
    TextView tvChartMonth1;
    @BindView(R.id.chart_date_2)
    TextView tvChartDate2;
    @BindView(R.id.chart_week_2)
    TextView tvChartWeek2;
    @BindView(R.id.chart_month_2)
    TextView tvChartMonth2;
    @BindView(R.id.tv_pet_name)
    TextView tvPetName;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.view_dot)
    View viewDot;
    @BindView(R.id.constraint_weight)
    ConstraintLayout mConstraintWeight;
    @BindView(R.id.iv_pet_head)
    ImageView ivPetHead;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.iv_pet_type)
    ImageView ivPetType;
    @BindView(R.id.tv_pet_type)
    TextView tvPetType;
    @BindView(R.id.tv_pet_sterilization)
    TextView tvPetSterilization;
    @BindView(R.id.tv_pet_weight)
    TextView tvPetWeight;
    @BindView(R.id.tv_pet_birthday)
    TextView tvPetBirthday;
    @BindView(R.id.tv_pet_toilet)
    TextView tvPetToilet;
    /**
     * Container whose GradientDrawable background is tinted with a translucent form of the pet's
     * color.
     */
    @BindView(R.id.constraint_color)
    ConstraintLayout constraintColor;
    @BindView(R.id.tv_average_weight)
    TextView tvAverageWeight;
    @BindView(R.id.tv_add_pet_weight)
    TextView tvAddPetWeight;
    @BindView(R.id.tv_pet_weight_first)
    TextView mTvPetWeightFirst;
    @BindView(R.id.tv_toilet_count)
    TextView tvToiletCount;
    @BindView(R.id.tv_toilet_times)
    TextView tvToiletTimes;
    @BindView(R.id.tv_toilet_count_compare)
    TextView tvToiletCountCompare;
    @BindView(R.id.tv_toilet_times_compare)
    TextView tvToiletTimesCompare;
    @BindView(R.id.iv_weight_msg)
    ImageView mIvWeightMsg;
    /**
     * Title in the top bar that appears only once tvPetName has scrolled out of sight.
     */
    @BindView(R.id.center_text)
    TextView mCenterText;
    /**
     * Animated loading image used by pull-to-refresh instead of the hidden classic header.
     */
    @BindView(R.id.loading_gif)
    ImageView mLoadingGif;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * Captions for the two toilet comparison values; each toilet request rewrites them to name
     * yesterday, last week or last month.
     */
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_pet_weight_hint)
    TextView tvPetWeightHint;
    /**
     * Context alias used by dialogs, adapters and toasts; it is the activity itself.
     */
    private Context mContext = this;
    /**
     * Marker views for the two charts; their text and offset are set in the tap listeners just
     * before the chart draws them.
     */
    private CustomMarkerView weightMarkerView;
    private CustomMarkerView toiletMarkerView;
    /**
     * One snap helper reused each time the weight ruler dialog is built.
     */
    private LinearSnapHelper snapHelper = new LinearSnapHelper();
    private WeekListAdapter weekListAdapter;
    private PetWeightDateAdapter petWeightDateAdapter;
    private PetToiletRecordAdapter mPetToiletRecordAdapter;
    /**
     * Picked weight in hundreds of grams: getPetInfoInfo sets it to grams / 100, the ruler changes
     * it, and showUpdateDialog multiplies it by 100 before sending. The starting 150 is what the
     * ruler opens at until pet info arrives with a weight.
     */
    private int num = 150;
    /**
     * Copy of num taken when the weight dialog is confirmed.
     */
    private int submitWeight = 0;
    /**
     * Pet id from the intent extra PET_ID; -1 means the extra was absent.
     */
    private int petId;
    /**
     * From the IS_CREATE extra; gates the more button, adding weight and opening the edit screen.
     */
    private boolean isCreate;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Backing list of the weight record adapter; getPetWeightList clears and refills this same
     * instance.
     */
    private List<PetWeightRecordListModel.DataDTO.ListDTO> petWeightDateRecordList = new ArrayList<>();
    /**
     * The three weight period lists hold one item per chart point in x order, including zero
     * placeholders, so the weight tap listener can index them by entry x.
     */
    private List<PetWeightDateListModel.DataDTO.ListDTO> petWeightDateList = new ArrayList<>();
    private List<PetWeightWeekListModel.DataDTO.ListDTO> petWeightWeekList = new ArrayList<>();
    private List<PetWeightMonthListModel.DataDTO.ListDTO> petWeightMonthList = new ArrayList<>();
    /**
     * The toilet period lists hold the server items in plotted order, so index x in each list is
     * the point at x on the toilet chart.
     */
    private List<PetToiletDateListModel.DataDTO.ListDTO> petToiletDateList = new ArrayList<>();
    private List<PetToiletWeekListModel.DataDTO.ListDTO> petToiletWeekList = new ArrayList<>();
    private List<PetToiletMonthListModel.DataDTO.ListDTO> petToiletMonthList = new ArrayList<>();
    /**
     * Starts as the activity adapter's data; getPetDynamicList later points it at each response's
     * list.
     */
    private List<DevicesDynamicListModel.DataDTO.ListDTO> petDynamicRecordList = new ArrayList<>();
    /**
     * Whether the full weight record list is expanded.
     */
    private boolean isShow = false;
    /**
     * Whether the weight explanation block is expanded; it also picks the arrow image beside the
     * average weight.
     */
    private boolean isShowMsg = false;
    /**
     * Days shown in the week strip, rebuilt by DateUtil.getWeekList around doDate; each item
     * carries a selected flag.
     */
    private List<WeekModel> weekModelList = new ArrayList<>();
    /**
     * Selected day in yyyy-MM-dd form, sent as doDate by getPetDynamicList; it starts as today.
     */
    private String doDate = "";
    /**
     * Day picked in the calendar dialog but not yet confirmed.
     */
    private String calendarDate = "";
    /**
     * Pet info from the last successful getPetInfoInfo; null until then, which keeps the edit and
     * more actions inert.
     */
    private PetInfoInfoModel.DataDTO petDetails;
    /**
     * Day format matching the yyyy-MM-dd strings the week list and requests use.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs before initUI because initUI builds the week adapter from weekModelList
        // and reads isCreate, both set there.
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        initApi();
    }

    /**
     * Has no body; requests start from onResume and the refresh listener instead.
     */
    private void initApi() {

    }

    @Override
    protected void initData() {
        // Today becomes both the selected day and the centre of the initial week strip.
        doDate = sdf.format(new Date());
        weekModelList = DateUtil.getWeekList(mContext, doDate);
        // -1 is the default when PET_ID is missing, and that case closes the screen.
        petId = getIntent().getIntExtra("PET_ID", -1);
        isCreate = getIntent().getBooleanExtra("IS_CREATE", false);
        if (petId == -1) {
            finish();
        }
    }

    @SuppressLint("SetTextI18n")
    private void initUI() {
        // Binding must happen before any bound view field is touched below.
        ButterKnife.bind(this);
        // Paints the status bar light grey with dark icons, then on API 21 and later makes it
        // transparent and lets content draw under it while keeping dark status icons.
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // 宠物动态记录列表
        mActionRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) mActionRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter starts on the shared empty list; rows appear once getPetDynamicList sets
        // real data.
        mPetToiletRecordAdapter = new PetToiletRecordAdapter(R.layout.item_pet_toilet_record_list_view, petDynamicRecordList);
        // Footer inflated without a parent so the adapter can attach it as its own row.
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_view, null);
        mPetToiletRecordAdapter.setFooterView(footerView);
        mActionRecyclerView.setAdapter(mPetToiletRecordAdapter);
        // Hidden until a response decides between the list and the empty view.
        mNoDataView.setVisibility(View.GONE);

        // 日期列表
        mDateRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        ((SimpleItemAnimator) mDateRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The strip adapter is built on weekModelList, so the selected flags on those items drive
        // the highlight.
        weekListAdapter = new WeekListAdapter(R.layout.item_week_list_view, weekModelList);
        mDateRecyclerView.setAdapter(weekListAdapter);
        if (weekListAdapter != null) {
            int itemCount = weekListAdapter.getItemCount();
            // Scrolls to the last day so the end of the strip is in view when it opens.
            if (itemCount > 0) {
                mDateRecyclerView.smoothScrollToPosition(itemCount - 1);
            }
        }
        weekListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the tapped day from the adapter's data, makes it doDate, clears every
                // selected flag, sets the one at the tapped position and hands the list back so
                // the strip redraws, then reloads activity events for that day.
                WeekModel weekModel = (WeekModel) adapter.getData().get(position);
                doDate = weekModel.getDate();
                for (int i = 0; i < weekModelList.size(); i++) {
                    weekModelList.get(i).setSelect(false);
                }
                weekModelList.get(position).setSelect(true);
                weekListAdapter.setList(weekModelList);
                getPetDynamicList();
            }
        });

        // 体重记录列表
        recyclerWeightRecord.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) recyclerWeightRecord.getItemAnimator()).setSupportsChangeAnimations(false);
        // Rows come from petWeightDateRecordList, which is refilled in place so
        // notifyDataSetChanged is enough to redraw.
        petWeightDateAdapter = new PetWeightDateAdapter(R.layout.item_pet_weight_list_view, petWeightDateRecordList);
        recyclerWeightRecord.setAdapter(petWeightDateAdapter);

        // 下拉刷新
        refreshView();

        // 自定义标记视图
        weightMarkerView = new CustomMarkerView(this, R.layout.custom_marker_view);
        lineChart1.setMarker(weightMarkerView);
        lineChart1.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                // entry 是被点击的数据点
                // highlight 是高亮信息
                switch (chartDataType1) {
                    case 0:
                        // setOffset gets the tapped index, the last index and the weight in whole
                        // kilograms: convertGramsToKg returns text, which is parsed to a float and
                        // truncated to int.
                        weightMarkerView.setOffset((int) entry.getX(), petWeightDateList.size() - 1, (int) Float.parseFloat(Utils.convertGramsToKg((int) petWeightDateList.get((int) entry.getX()).getWeight())));
                        // The stored day is yyyy-MM-dd, so splitting on "-" gives year, month and
                        // day, and the label becomes month/day.
                        weightMarkerView.setTvDateContent(petWeightDateList.get((int) entry.getX()).getDoDate().split("-")[1] + "/" + petWeightDateList.get((int) entry.getX()).getDoDate().split("-")[2]);
                        weightMarkerView.setTvMsgContent(String.format(getString(R.string.pet_text_pet_details_petWeight), Utils.convertGramsToKg((int) petWeightDateList.get((int) entry.getX()).getWeight())));
                        break;
                    case 1:
                        weightMarkerView.setOffset((int) entry.getX(), petWeightWeekList.size() - 1, (int) Float.parseFloat(Utils.convertGramsToKg((int) petWeightWeekList.get((int) entry.getX()).getWeight())));
                        // Week items carry only a week number; DateUtil.getWeekAgoDate turns it
                        // into the label text.
                        weightMarkerView.setTvDateContent(DateUtil.getWeekAgoDate(petWeightWeekList.get((int) entry.getX()).getWeeek()));
                        weightMarkerView.setTvMsgContent(String.format(getString(R.string.pet_text_pet_details_petWeight), Utils.convertGramsToKg((int) petWeightWeekList.get((int) entry.getX()).getWeight())));
                        break;
                    case 2:
                        weightMarkerView.setOffset((int) entry.getX(), petWeightMonthList.size() - 1, (int) Float.parseFloat(Utils.convertGramsToKg((int) petWeightMonthList.get((int) entry.getX()).getWeight())));
                        // Month items are yyyy-MM, so part 1 is the month number, followed by the
                        // localized month word.
                        weightMarkerView.setTvDateContent(petWeightMonthList.get((int) entry.getX()).getDoMonth().split("-")[1] + getString(R.string.common_text_month));
                        weightMarkerView.setTvMsgContent(String.format(getString(R.string.pet_text_pet_details_petWeight), Utils.convertGramsToKg((int) petWeightMonthList.get((int) entry.getX()).getWeight())));
                        break;
                }
            }

            @Override
            public void onNothingSelected() {
                // 当没有任何数据点被选中时调用
            }
        });
        // The toilet marker works the same way, but its y value is the raw count and its message
        // shows the count with the average time.
        toiletMarkerView = new CustomMarkerView(this, R.layout.custom_marker_view);
        lineChart2.setMarker(toiletMarkerView);
        lineChart2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                // entry 是被点击的数据点
                // highlight 是高亮信息
                switch (chartDataType2) {
                    case 0:
                        toiletMarkerView.setOffset((int) entry.getX(), petToiletDateList.size() - 1, petToiletDateList.get((int) entry.getX()).getCount());
                        toiletMarkerView.setTvDateContent(petToiletDateList.get((int) entry.getX()).getDoDate().split("-")[1] + "/" + petToiletDateList.get((int) entry.getX()).getDoDate().split("-")[2]);
                        toiletMarkerView.setTvMsgContent(String.format(getString(R.string.pet_text_petToiletTimesAverageSeconds), petToiletDateList.get((int) entry.getX()).getCount(), petToiletDateList.get((int) entry.getX()).getAvgTimes()));
                        break;
                    case 1:
                        toiletMarkerView.setOffset((int) entry.getX(), petToiletWeekList.size() - 1, petToiletWeekList.get((int) entry.getX()).getCount());
                        toiletMarkerView.setTvDateContent(DateUtil.getWeekAgoDate(petToiletWeekList.get((int) entry.getX()).getWeeek()));
                        toiletMarkerView.setTvMsgContent(String.format(getString(R.string.pet_text_petToiletTimesAverageSeconds), petToiletWeekList.get((int) entry.getX()).getCount(), petToiletWeekList.get((int) entry.getX()).getAvgTimes()));
                        break;
                    case 2:
                        toiletMarkerView.setOffset((int) entry.getX(), petToiletMonthList.size() - 1, petToiletMonthList.get((int) entry.getX()).getCount());
                        toiletMarkerView.setTvDateContent(petToiletMonthList.get((int) entry.getX()).getDoMonth().split("-")[1] + getString(R.string.common_text_month));
                        toiletMarkerView.setTvMsgContent(String.format(getString(R.string.pet_text_petToiletTimesAverageSeconds), petToiletMonthList.get((int) entry.getX()).getCount(), petToiletMonthList.get((int) entry.getX()).getAvgTimes()));
                        break;
                }
            }

            @Override
            public void onNothingSelected() {
                // 当没有任何数据点被选中时调用
            }
        });

        // After the first layout pass plus 50 ms, decides whether the top-bar title should show,
        // since the name's position is not known before layout.
        nestedScrollView.post(() -> {
            nestedScrollView.postDelayed(() -> {
                boolean isVisible = isViewVisible(tvPetName);
                mCenterText.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            }, 50); // 添加延迟
        });

        // Every scroll change cancels the pending check and schedules a new one, so the visibility
        // check runs once, SCROLL_DEBOUNCE_DELAY ms after scrolling stops, instead of on every
        // scroll frame.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // 取消之前的延迟任务
                handler.removeCallbacksAndMessages(null);

                // 创建新的延迟任务
                handler.postDelayed(() -> {
                    // 检查View是否可见
                    boolean isVisible = isViewVisible(tvPetName);
                    // 更新UI
                    mCenterText.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                }, SCROLL_DEBOUNCE_DELAY);
            }
        });

        // item按钮点击
        itemClick();

        // Only the user flagged by IS_CREATE sees the more button.
        ivRight.setVisibility(isCreate ? View.VISIBLE : View.GONE);
    }

    /**
     * Field initializers run when the activity is constructed, so this handler and the delay below
     * exist before initUI uses them even though they are declared after it. The no-argument
     * Handler binds to the looper of the thread creating the activity.
     */
    private final Handler handler = new Handler();
    /**
     * Milliseconds to wait after the last scroll event before checking the name's visibility.
     */
    private static final long SCROLL_DEBOUNCE_DELAY = 50; // 根据需要调整延迟时间

    @Override
    protected void onResume() {
        // Every return to the screen, for example from the edit screen, reloads pet info, the
        // toilet summary, the weight record list, today's average weight and both charts for their
        // current periods. These requests run side by side with no set order of completion.
        super.onResume();
        getPetInfoInfo();
        getPetToiletDataDoData(petId);
        getPetWeightList();
        getPetWeightDoData();
        changeChartView1();
        changeChartView2();
    }

    /**
     * Uses the animated image as the refresh indicator and hides the classic header.
     */
    private void refreshView() {
        Glide.with(this)
                .asGif()
                .load(R.mipmap.loading_gif)
                .into(mLoadingGif);
        classicsHeader.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads pet info (which also reloads the activity list), the toilet
                // summary and both charts; the refresh spinner ends when getPetInfoInfo answers.
                mLoadingGif.setVisibility(View.VISIBLE);
                getPetInfoInfo();
                getPetToiletDataDoData(petId);
                changeChartView1();
                changeChartView2();
                getPetDynamicList();
            }
        });
        // Only pull-to-refresh is used; loading more at the bottom is off.
        smartRefreshLayout.setEnableLoadmore(false);
    }

    // item 按钮点击事件
    private void itemClick() {
        // Only the iv_start_pause child in a row reacts: it opens PortraitPlayActivity with that
        // event's device serial, channel, start and end times and event id, all taken from the
        // row's video data.
        mPetToiletRecordAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DevicesDynamicListModel.DataDTO.ListDTO itemInfo = (DevicesDynamicListModel.DataDTO.ListDTO) adapter.getData().get(position);
                if (view.getId() == R.id.iv_start_pause) {
                    Intent intent = new Intent(mContext, PortraitPlayActivity.class);
                    intent.putExtra("deviceSerial", itemInfo.getBody().getData().getVideo().getDeviceSerial());
                    intent.putExtra("eventId", itemInfo.getId());
                    intent.putExtra("channelNo", itemInfo.getBody().getData().getVideo().getChannelNo());
                    intent.putExtra("startPlayTime", itemInfo.getBody().getData().getVideo().getStartTime());
                    intent.putExtra("endPlayTime", itemInfo.getBody().getData().getVideo().getEndTime());
                    startActivity(intent);
                }
            }
        });
    }

    // 判断元素是否可见
    private boolean isViewVisible(View view) {
        // A view that is null or not shown, itself or through a hidden parent, counts as not
        // visible.
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        // getLocalVisibleRect overwrites rect and returns false when no part of the view lies
        // inside the visible area, so the result is true while any part of the name is on screen.
        view.getHitRect(rect);
        return view.getLocalVisibleRect(rect);
    }

    // 获取宠物信息
    @SuppressLint("WrongConstant")
    private void getPetInfoInfo() {
        // Every request in this class puts its arguments in a map and passes it through
        // ApiClient.createParam before calling the ApiService method.
        Map<String, Object> map = new HashMap<>();
        map.put("petId", petId);
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.petInfoInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetInfoInfoModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(@NonNull PetInfoInfoModel petInfoInfoModel) {
                        // Ends pull-to-refresh at once, with no delay; the error path does the
                        // same so the spinner never stays up.
                        smartRefreshLayout.finishRefresh(0);
                        if (petInfoInfoModel != null) {
                            // Kept for the edit and more actions, which need the category and
                            // admin flag.
                            petDetails = petInfoInfoModel.getData();
                            // Only a #RRGGBB value gets the tint: prefixing 1A makes the #AARRGGBB
                            // form Color.parseColor accepts, so the card background becomes a
                            // faint version of the pet's color.
                            if (petInfoInfoModel.getData().getColor().startsWith("#") && petInfoInfoModel.getData().getColor().length() == 7) {
                                String hexColor = "#1A" + petInfoInfoModel.getData().getColor().substring(1);
                                GradientDrawable backgroundGradientDrawable = (GradientDrawable) constraintColor.getBackground();
                                backgroundGradientDrawable.setColor(Color.parseColor(hexColor));
                            }
                            // The dot and the color text use the raw color string, which
                            // Color.parseColor must accept as #RRGGBB or #AARRGGBB.
                            GradientDrawable gradientDrawable = (GradientDrawable) viewDot.getBackground();
                            gradientDrawable.setColor(Color.parseColor(petInfoInfoModel.getData().getColor()));

                            tvColor.setTextColor(Color.parseColor(petInfoInfoModel.getData().getColor()));
                            tvPetName.setText(petInfoInfoModel.getData().getNikename());
                            mCenterText.setText(petInfoInfoModel.getData().getNikename());

                            // 品种
                            if (petInfoInfoModel.getData().getCategory() == 3) {
                                tvPetType.setText(mContext.getString(R.string.pet_text_otherPets));
                            } else {
                                tvPetType.setText(petInfoInfoModel.getData().getVarietyName().isEmpty() ? "-" : petInfoInfoModel.getData().getVarietyName());
                            }

                            // 绝育
                            tvPetSterilization.setText(petInfoInfoModel.getData().getNeuter() == 1 ? mContext.getString(R.string.pet_text_petNeutered) : petInfoInfoModel.getData().getNeuter() == 2 ? mContext.getString(R.string.pet_text_petUnsterilized) : mContext.getString(R.string.pet_text_petUnknown));

                            // 当前体重
                            if (petInfoInfoModel.getData().getWeight() > 0) {
                                tvPetWeight.setText(Utils.convertGramsToKg(petInfoInfoModel.getData().getWeight()) + mContext.getString(R.string.pet_text_petWeightUnit));
                                num = petInfoInfoModel.getData().getWeight() / 100;
                            } else {
                                tvPetWeight.setText("-");
                            }

                            // 生日
                            String input = petInfoInfoModel.getData().getBirthdate();
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                            if (input.isEmpty()) {
                                tvPetBirthday.setText("-");
                            } else {
                                try {
                                    tvPetBirthday.setText(DateUtil.compareDates(inputFormat.parse(input), mContext));
                                } catch (ParseException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                            // 性别
                            if (petInfoInfoModel.getData().getSex() == 0) {
                                ivGender.setVisibility(View.GONE);
                            } else {
                                ivGender.setVisibility(View.VISIBLE);
                                Glide.with(PetMessageDetailsActivity.this)
                                        .asBitmap()
                                        .load(petInfoInfoModel.getData().getSex() == 1 ? R.mipmap.pet_5 : R.mipmap.pet_6)
                                        .into(ivGender);
                            }

                            // 头像
                            if (!TextUtils.isEmpty(petInfoInfoModel.getData().getAvatarUrl())) {
                                Glide.with(PetMessageDetailsActivity.this)
                                        .asBitmap()
                                        .load(petInfoInfoModel.getData().getAvatarUrl())
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .into(ivPetHead);
                            } else {
                                Glide.with(PetMessageDetailsActivity.this)
                                        .asBitmap()
                                        .load(petInfoInfoModel.getData().getCategory() == 1 ? R.mipmap.pet_add_5 : petInfoInfoModel.getData().getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                        .into(ivPetHead);
                            }

                            // 类型
                            Glide.with(PetMessageDetailsActivity.this)
                                    .asBitmap()
                                    .load(petInfoInfoModel.getData().getCategory() == 1 ? R.mipmap.pet_7 : petInfoInfoModel.getData().getCategory() == 2 ? R.mipmap.pet_12 : R.mipmap.pet_13)
                                    .into(ivPetType);

                            // head
                            mPetToiletRecordAdapter.setHeadPath(petInfoInfoModel.getData().getAvatarUrl());
                            mPetToiletRecordAdapter.setNickName(petInfoInfoModel.getData().getNikename());
                            mPetToiletRecordAdapter.setCategory(petInfoInfoModel.getData().getCategory());

                            // 宠物动态记录列表
                            getPetDynamicList();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        smartRefreshLayout.finishRefresh(0);
                    }
                });
    }

    // 如厕数据统计
    @SuppressLint("SetTextI18n")
    private void getPetToiletDataDoData(Integer petId) {
        Map<String, Object> map = new HashMap<>();
        map.put("petId", petId);
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.petToiletDataDoData(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetToiletDataModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull PetToiletDataModel petToiletDataModel) {
                        // With a null data object the field keeps its old text; a count above zero
                        // fills the average text from the count and average duration, and zero
                        // shows "-".
                        if (petToiletDataModel.getData() != null) {
                            if (petToiletDataModel.getData().getNum() > 0) {
                                tvPetToilet.setText(String.format(getResources().getString(R.string.pet_text_petToiletAverage), petToiletDataModel.getData().getNum(), petToiletDataModel.getData().getAvgDuration()));
                            } else {
                                tvPetToilet.setText("-");
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    // 删除宠物
    private void getPetInfoDelete() {
        Map<String, Object> map = new HashMap<>();
        map.put("petId", petId);
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.petInfoDelete(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        // Logs the whole response as JSON under an error-level tag.
                        Log.e("ApiService petToiletDataModel", "Posts: " + new Gson().toJson(httpSuccessModel));
                        // The code is compared as a string; only "200" shows the toast, posts the
                        // DELETE_PET UpdateDataEvent on the default EventBus and closes the
                        // screen. Any other code, or an error, leaves the screen open without
                        // feedback.
                        if (httpSuccessModel.getCode().equals("200")) {
                            CustomToast.showCustomToast(mContext, getString(R.string.pet_text_petDeleteSuccessfully), Gravity.CENTER, 0, 0, 0);
                            EventBus.getDefault().post(new UpdateDataEvent("DELETE_PET"));
                            finish();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    /**
     * ButterKnife routes a tap on any listed view here, dispatched by view id.
     */
    @OnClick({R.id.left_botton, R.id.right_botton_icon, R.id.show_calendar, R.id.tv_weight_record, R.id.tv_add_pet_weight2, R.id.tv_add_pet_weight, R.id.chart_date_1, R.id.chart_week_1, R.id.chart_month_1, R.id.chart_date_2, R.id.chart_week_2, R.id.chart_month_2, R.id.tv_average_weight, R.id.iv_weight_msg, R.id.constraint_pet_details, R.id.chart_tv_1})
    @SuppressLint("NonConstantResourceId")
    void click(View view) {
        // Each period tab sets its chart's type first, because changeChartView1 and
        // changeChartView2 read that field to pick the request and the highlighted tab.
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.chart_date_1:
                // 体重折线图数据
                chartDataType1 = 0;
                changeChartView1();
                break;
            case R.id.chart_week_1:
                // 体重折线图数据
                chartDataType1 = 1;
                changeChartView1();
                break;
            case R.id.chart_month_1:
                // 体重折线图数据
                chartDataType1 = 2;
                changeChartView1();
                break;
            case R.id.chart_date_2:
                // 如厕折线图数据
                chartDataType2 = 0;
                changeChartView2();
                break;
            case R.id.chart_week_2:
                // 如厕折线图数据
                chartDataType2 = 1;
                changeChartView2();
                break;
            case R.id.chart_month_2:
                // 如厕折线图数据
                chartDataType2 = 2;
                changeChartView2();
                break;
            case R.id.iv_weight_msg:
            case R.id.tv_average_weight:
                // Either the arrow image or the average weight text toggles the explanation block,
                // and the arrow swaps between pet_details_2 (collapsed) and pet_details_8
                // (expanded).
                isShowMsg = !isShowMsg;
                mConstraintWeight.setVisibility(isShowMsg ? View.VISIBLE : View.GONE);
                Glide.with(PetMessageDetailsActivity.this)
                        .load(!isShowMsg ? R.mipmap.pet_details_2 : R.mipmap.pet_details_8)
                        .into(mIvWeightMsg);
                break;
            case R.id.show_calendar:
                // 显示日历
                showCalendarDialog(doDate);
                break;
            case R.id.tv_weight_record:
                // Toggles the full record list. With records present, the newest-record block
                // shows only while collapsed and the toggle stays visible; with none, both hide.
                // The icon and text then follow isShow.
                isShow = !isShow;
                recyclerWeightRecord.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (!petWeightDateRecordList.isEmpty()) {
                    mConstraintExample.setVisibility(!isShow ? View.VISIBLE : View.GONE);
                    tvWeightRecord.setVisibility(View.VISIBLE);
                } else {
                    mConstraintExample.setVisibility(View.GONE);
                    tvWeightRecord.setVisibility(View.GONE);
                }
                Drawable tvWeightRecordDrawable = isShow ? ContextCompat.getDrawable(mContext, R.mipmap.pet_details_8) : ContextCompat.getDrawable(mContext, R.mipmap.pet_details_2);
                tvWeightRecord.setCompoundDrawablesWithIntrinsicBounds(null, null, tvWeightRecordDrawable, null);
                tvWeightRecord.setText(getString(isShow ? R.string.pet_text_retract : R.string.pet_text_moreRecord));
                break;
            case R.id.tv_add_pet_weight:
            case R.id.tv_add_pet_weight2:
                // Adding weight is allowed only with IS_CREATE; otherwise a no-permission toast
                // shows.
                if (isCreate) {
                    showUpdateDialog();
                } else {
                    // 权限不足
                    CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission),
                            Gravity.CENTER, 0, 0, 0);
                }
                break;
            case R.id.right_botton_icon:
                showMoreBtn();
                break;
            case R.id.constraint_pet_details:
                if (isCreate) {
                    // Before pet info has loaded there is no category to pass, so the tap is
                    // ignored.
                    if (petDetails == null) {
                        break;
                    }
                    Intent intent = new Intent(mContext, EditPetMsgActivity.class);
                    intent.putExtra("PET_ID", petId);
                    intent.putExtra("PET_TYPE", petDetails.getCategory());
                    startActivity(intent);
                } else {
                    // 权限不足
                    CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission),
                            Gravity.CENTER, 0, 0, 0);
                }
                break;
            case R.id.chart_tv_1:
                showWeightNotice();
                break;
            default:
                break;
        }
    }

    // 体重说明提示
    private void showWeightNotice() {
        // Simple notice dialog explaining today's weight figure, closed by its confirm button.
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_type3, null);
        centerDialog.setContentView(view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvStr = view.findViewById(R.id.text_str);
        tvTitle.setText(getString(R.string.pet_text_petTodayMiddleWeight_title));
        tvStr.setText(getString(R.string.pet_text_petTodayMiddleWeight_des));
        TextView submitBtn = view.findViewById(R.id.submit_btn);
        submitBtn.setText(getString(R.string.common_button_confirm));
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        // CommonDialog.setWindow sets where the dialog window sits; this one is centered.
        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }


    // 体重折线图视图
    private int chartDataType1 = 0;// 0日 1周 2月

    /**
     * Starts the request for the selected period and highlights its tab at once; the chart only
     * redraws when that response arrives.
     */
    private void changeChartView1() {
        switch (chartDataType1) {
            case 0:
                getPetWeightDateList();
                break;
            case 1:
                getPetWeightWeekList();
                break;
            case 2:
                getPetWeightMonthList();
                break;
        }
        tvChartDate1.setBackgroundResource(chartDataType1 == 0 ? R.drawable.bg_ffffff_18 : R.drawable.bg_transparent);
        tvChartWeek1.setBackgroundResource(chartDataType1 == 1 ? R.drawable.bg_ffffff_18 : R.drawable.bg_transparent);
        tvChartMonth1.setBackgroundResource(chartDataType1 == 2 ? R.drawable.bg_ffffff_18 : R.drawable.bg_transparent);
    }

    private int chartDataType2 = 0;// 0日 1周 2月

    /**
     * Same pattern for the toilet chart, driven by chartDataType2.
     */
    private void changeChartView2() {
        switch (chartDataType2) {
            case 0:
                getPetToiletDataDateList();
                break;
            case 1:
                getPetToiletDataWeekList();
                break;
            case 2:
                getPetToiletDataMonthList();
                break;
        }
        tvChartDate2.setBackgroundResource(chartDataType2 == 0 ? R.drawable.bg_ffffff_18 : R.drawable.bg_transparent);
        tvChartWeek2.setBackgroundResource(chartDataType2 == 1 ? R.drawable.bg_ffffff_18 : R.drawable.bg_transparent);
        tvChartMonth2.setBackgroundResource(chartDataType2 == 2 ? R.drawable.bg_ffffff_18 : R.drawable.bg_transparent);
    }

    //获取宠物体重数据 日
    private void getPetWeightDateList() {
        // Requests the daily weight values for the pet; the response's list is matched against the
        // days of the current week.
        Map<String, Object> map = new HashMap<>();
        map.put("petId", petId);
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.petWeightDateList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetWeightDateListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull PetWeightDateListModel petWeightDateListModel) {
                        // Cleared first so the list ends up holding exactly the points this
                        // response plots.
                        petWeightDateList.clear();
                        List<PetWeightDateListModel.DataDTO.ListDTO> list = petWeightDateListModel.getData().getList();

                        List<Entry> entries = new ArrayList<>();
                        List<String> labels = new ArrayList<>();
                        float maxValue = 0; // 初始化最大值

                        // Chart days come from a week list built around today, not around doDate,
                        // so picking another day does not move this chart.
                        List<WeekModel> weekList = DateUtil.getWeekList(mContext, sdf.format(new Date()));

                        // For each day slot the server list is scanned from the end, and the break
                        // keeps only the first match found. A day with no match gets a placeholder
                        // with weight 0 that plots at y 0. So entries, labels and
                        // petWeightDateList all have one item per slot in slot order, which is
                        // what lets the tap listener use entry x as the list index.
                        for (int i = 0; i < weekList.size(); i++) {
                            boolean found = false;
                            for (int j = list.size() - 1; j >= 0; j--) {
                                if (weekList.get(i).getDate().equals(list.get(j).getDoDate())) {
                                    found = true;
                                    PetWeightDateListModel.DataDTO.ListDTO listDTO = list.get(j);
                                    petWeightDateList.add(listDTO);
                                    // 检查并更新最大值
                                    float currentValue = Float.parseFloat(Utils.convertGramsToKg((int) listDTO.getWeight()));
                                    if (maxValue < currentValue) {
                                        maxValue = currentValue;
                                    }
                                    entries.add(new Entry(i, Float.parseFloat(Utils.convertGramsToKg((int) listDTO.getWeight()))));
                                    labels.add(listDTO.getDoDate().split("-")[1] + "/" + listDTO.getDoDate().split("-")[2]);
                                    break;
                                }
                            }
                            if (!found) {
                                PetWeightDateListModel.DataDTO.ListDTO listDTO = new PetWeightDateListModel.DataDTO.ListDTO(weekList.get(i).getDate(), 0.0, 0.0);
                                petWeightDateList.add(listDTO);
                                entries.add(new Entry(i, Float.parseFloat(Utils.convertGramsToKg(0))));
                                labels.add(listDTO.getDoDate().split("-")[1] + "/" + listDTO.getDoDate().split("-")[2]);
                            }
                        }
                        // 所有日期都被处理后，调用图表初始化方法
                        initChartWeight(entries, labels, (int) Math.ceil(maxValue));

                        // Emptiness is judged on the raw server list, not the padded one, so a
                        // week of placeholders alone shows the no-data view and hides the chart,
                        // record toggle, summary and add button.
                        if (list.isEmpty()) {
                            constraintNotWeightData.setVisibility(View.VISIBLE);
                            tvWeightRecord.setVisibility(View.GONE);
                            lineChart1.setVisibility(View.INVISIBLE);
                            mConstraintExample.setVisibility(View.GONE);
                            tvAddPetWeight.setVisibility(View.GONE);
                            tvPetWeightHint.setVisibility(View.GONE);
                            tvAddPetWeight.setVisibility(View.GONE);
                        } else {
                            constraintNotWeightData.setVisibility(View.GONE);
                            tvWeightRecord.setVisibility(View.VISIBLE);
                            lineChart1.setVisibility(View.VISIBLE);

                            // With data present, the newest-record block follows the same rule as
                            // the record toggle: visible only while the record list is collapsed
                            // and records exist.
                            if (!petWeightDateRecordList.isEmpty()) {
                                mConstraintExample.setVisibility(!isShow ? View.VISIBLE : View.GONE);
                                tvWeightRecord.setVisibility(View.VISIBLE);
                            } else {
                                mConstraintExample.setVisibility(View.GONE);
                                tvWeightRecord.setVisibility(View.GONE);
                            }
                            tvPetWeightHint.setVisibility(View.VISIBLE);
                            tvAddPetWeight.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    //获取宠物体重数据 周
    private void getPetWeightWeekList() {
        Map<String, Object> map = new HashMap<>();
        map.put("petId", petId);
        Map<String, Object> param = ApiClient.createParam(map);
        // Requests the weekly weight values for the pet and plots them in eight slots.
        apiService.petWeightWeekList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetWeightWeekListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull PetWeightWeekListModel petWeightWeekListModel) {
                        petWeightWeekList.clear();
                        List<PetWeightWeekListModel.DataDTO.ListDTO> list = petWeightWeekListModel.getData().getList();

                        List<Entry> entries = new ArrayList<>();
                        List<String> labels = new ArrayList<>();
                        float maxValue = 0; // 初始化最大值

                        // 8周
                        int count = 8;
                        for (int i = 0; i < count; i++) {
                            boolean found = false;
                            for (int j = list.size() - 1; j >= 0; j--) {
                                if (i + 1 == list.get(j).getWeeek()) {
                                    found = true;
                                    PetWeightWeekListModel.DataDTO.ListDTO listDTO = list.get(j);
                                    petWeightWeekList.add(listDTO);
                                    // 检查并更新最大值
                                    float currentValue = Float.parseFloat(Utils.convertGramsToKg((int) listDTO.getWeight()));
                                    if (maxValue < currentValue) {
                                        maxValue = currentValue;
                                    }
                                    entries.add(new Entry(i, Float.parseFloat(Utils.convertGramsToKg((int) listDTO.getWeight()))));
                                    labels.add(DateUtil.getWeekAgoDate(listDTO.getWeeek()));
                                }
                            }
                            if (!found) {
                                PetWeightWeekListModel.DataDTO.ListDTO listDTO = new PetWeightWeekListModel.DataDTO.ListDTO(i + 1, 0.0, 0.0);
                                petWeightWeekList.add(listDTO);
                                entries.add(new Entry(i, Float.parseFloat(Utils.convertGramsToKg(0))));
                                labels.add(DateUtil.getWeekAgoDate(listDTO.getWeeek()));
                            }
                        }
                        // 所有周都被处理后，调用图表初始化方法
                        initChartWeight(entries, labels, (int) Math.ceil(maxValue));
                        if (list.isEmpty()) {
                            constraintNotWeightData.setVisibility(View.VISIBLE);
                            tvWeightRecord.setVisibility(View.GONE);
                            lineChart1.setVisibility(View.INVISIBLE);
                            mConstraintExample.setVisibility(View.GONE);
                            tvPetWeightHint.setVisibility(View.GONE);
                            tvAddPetWeight.setVisibility(View.GONE);
                        } else {
                            constraintNotWeightData.setVisibility(View.GONE);
                            tvWeightRecord.setVisibility(View.VISIBLE);
                            lineChart1.setVisibility(View.VISIBLE);
                            if (!petWeightDateRecordList.isEmpty()) {
                                mConstraintExample.setVisibility(!isShow ? View.VISIBLE : View.GONE);
                                tvWeightRecord.setVisibility(View.VISIBLE);
                            } else {
                                mConstraintExample.setVisibility(View.GONE);
                                tvWeightRecord.setVisibility(View.GONE);
                            }
                            tvPetWeightHint.setVisibility(View.VISIBLE);
                            tvAddPetWeight.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The only request here that logs its failure; the chart keeps its
                        // previous data.
                        Log.i("TAG", "onError: " + e.getMessage());
                    }
                });
    }

    //获取宠物体重数据 月
    private void getPetWeightMonthList() {
        Map<String, Object> map = new HashMap<>();
        map.put("petId", petId);
        Map<String, Object> param = ApiClient.createParam(map);
        // Requests the monthly weight values and matches them against the months returned by
        // DateUtil.getSixMonthDate.
        apiService.petWeightMonthList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetWeightMonthListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull PetWeightMonthListModel petWeightMonthListModel) {
                        petWeightMonthList.clear();
                        List<PetWeightMonthListModel.DataDTO.ListDTO> list = petWeightMonthListModel.getData().getList();

                        List<Entry> entries = new ArrayList<>();
                        List<String> labels = new ArrayList<>();
                        float maxValue = 0; // 初始化最大值

                        List<String> dates = DateUtil.getSixMonthDate();
                        // Months are walked from the last string to the first and x is size - 1 -
                        // i, so with six months i = 5 plots at x 0 and i = 0 at x 5.
                        // petWeightMonthList is filled in the same walk, which keeps its index
                        // equal to x.
                        for (int i = dates.size() - 1; i >= 0; i--) {
                            boolean found = false;
                            for (int j = list.size() - 1; j >= 0; j--) {
                                // Months match by exact string equality between the generated
                                // month and the item's doMonth.
                                if (dates.get(i).equals(list.get(j).getDoMonth())) {
                                    found = true;
                                    PetWeightMonthListModel.DataDTO.ListDTO listDTO = list.get(j);
                                    petWeightMonthList.add(listDTO);
                                    // 检查并更新最大值
                                    float currentValue = Float.parseFloat(Utils.convertGramsToKg((int) listDTO.getWeight()));
                                    if (maxValue < currentValue) {
                                        maxValue = currentValue;
                                    }
                                    entries.add(new Entry(dates.size() - 1 - i, Float.parseFloat(Utils.convertGramsToKg((int) listDTO.getWeight()))));
                                    labels.add(listDTO.getDoMonth().split("-")[1] + getString(R.string.common_text_month));
                                }
                            }
                            if (!found) {
                                // A month with no record gets a 0 placeholder so its label and
                                // slot still appear.
                                PetWeightMonthListModel.DataDTO.ListDTO listDTO = new PetWeightMonthListModel.DataDTO.ListDTO(dates.get(i), 0.0, 0.0);
                                petWeightMonthList.add(listDTO);
                                entries.add(new Entry(dates.size() - 1 - i, Float.parseFloat(Utils.convertGramsToKg(0))));
                                labels.add(listDTO.getDoMonth().split("-")[1] + getString(R.string.common_text_month));
                            }
                        }
                        // 所有月份都被处理后，调用图表初始化方法
                        initChartWeight(entries, labels, (int) Math.ceil(maxValue));
                        if (list.isEmpty()) {
                            constraintNotWeightData.setVisibility(View.VISIBLE);
                            tvWeightRecord.setVisibility(View.GONE);
                            lineChart1.setVisibility(View.INVISIBLE);
                            mConstraintExample.setVisibility(View.GONE);
                            tvPetWeightHint.setVisibility(View.GONE);
                            tvAddPetWeight.setVisibility(View.GONE);
                        } else {
                            constraintNotWeightData.setVisibility(View.GONE);
                            tvWeightRecord.setVisibility(View.VISIBLE);
                            lineChart1.setVisibility(View.VISIBLE);
                            if (!petWeightDateRecordList.isEmpty()) {
                                mConstraintExample.setVisibility(!isShow ? View.VISIBLE : View.GONE);
                                tvWeightRecord.setVisibility(View.VISIBLE);
                            } else {
                                mConstraintExample.setVisibility(View.GONE);
                                tvWeightRecord.setVisibility(View.GONE);
                            }
                            tvPetWeightHint.setVisibility(View.VISIBLE);
                            tvAddPetWeight.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    // 宠物体重添加
    private void getPetWeightAdd(Integer weight) {
        // Sends the new weight in grams; on success the weight chart, the record list and today's
        // average reload. A failure is silent, and the profile weight text set by the dialog stays
        // as typed.
        Map<String, Object> map = new HashMap<>();
        map.put("petId", petId);
        map.put("weight", weight);
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.petWeightAdd(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        changeChartView1();
                        getPetWeightList();
                        getPetWeightDoData();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    // 宠物体重列表记录
    private void getPetWeightList() {
        Map<String, Object> map = new HashMap<>();
        map.put("petId", petId);
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.petWeightList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetWeightRecordListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(@NonNull PetWeightRecordListModel petWeightRecordListModel) {
                        // Refilled in place so the record adapter, which holds this same list,
                        // sees the new rows.
                        petWeightDateRecordList.clear();
                        petWeightDateRecordList.addAll(petWeightRecordListModel.getData().getList());
                        petWeightDateAdapter.notifyDataSetChanged();

                        // 刷新头部
                        if (!petWeightDateRecordList.isEmpty()) {
                            // The header uses the record at index 0, the first the server returns.
                            // The range text is the absolute change converted to kilograms, so a
                            // change of -200 g shows the same amount as +200 g; the sign picks the
                            // color and icon.
                            mTvPetWeightFirst.setText(Utils.convertGramsToKg((int) petWeightDateRecordList.get(0).getWeight()) + getString(R.string.pet_text_petWeightUnit));
                            mTvPetWeightRange.setText(Utils.convertGramsToKg(Math.abs((int) petWeightDateRecordList.get(0).getCompare())) + getString(R.string.pet_text_petWeightUnit));
                            mTvDate.setText(petWeightDateRecordList.get(0).getCreateTime());
                            // A positive change uses dark text with pet_details_6, a negative one
                            // uses blue text with pet_details_7, and zero replaces the amount with
                            // the no-change text and removes the icon.
                            if (petWeightDateRecordList.get(0).getCompare() > 0) {
                                mTvPetWeightRange.setTextColor(Color.parseColor("#383231"));
                                Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.pet_details_6);
                                mTvPetWeightRange.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            } else if (petWeightDateRecordList.get(0).getCompare() < 0) {
                                mTvPetWeightRange.setTextColor(Color.parseColor("#76B6FF"));
                                Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.pet_details_7);
                                mTvPetWeightRange.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            } else {
                                mTvPetWeightRange.setText(getString(R.string.pet_text_petToiletCompareJust));
                                mTvPetWeightRange.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    // 宠物获取当天体重数据统计
    private void getPetWeightDoData() {
        // 创建SimpleDateFormat实例来格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Map<String, Object> map = new HashMap<>();
        map.put("petId", petId);
        map.put("doDate", sdf.format(new Date()));
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.petWeightDoData(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetWeightDoDataModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(@NonNull PetWeightDoDataModel petWeightDoDataModel) {
                        // Also ends a refresh, so either this or getPetInfoInfo can close the
                        // spinner on resume.
                        smartRefreshLayout.finishRefresh(0);
                        if (petWeightDoDataModel.getData() != null) {
                            // Zero or less shows "-"; a null data object leaves the text
                            // unchanged.
                            if (petWeightDoDataModel.getData().getWeight() > 0) {
                                tvAverageWeight.setText(Utils.convertGramsToKg(petWeightDoDataModel.getData().getWeight()) + getString(R.string.pet_text_petWeightUnit));
                            } else {
                                tvAverageWeight.setText("-");
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        smartRefreshLayout.finishRefresh(0);
                    }
                });
    }

    // 获取用户宠物如厕统计 日
    @SuppressLint("SetTextI18n")
    private void getPetToiletDataDateList() {
        Map<String, Object> map = new HashMap<>();
        map.put("petId", petId);
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.petToiletDataDateList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetToiletDateListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull PetToiletDateListModel petToiletDateListModel) {
                        // Fills the toilet figures for the daily view: average count, average time
                        // formatted by Utils.setTime, and comparisons captioned against yesterday.
                        petToiletDateList.clear();
                        tvToiletCount.setText(String.format(getString(R.string.pet_text_petToiletCount), petToiletDateListModel.getData().getAvgNum()));
                        tvToiletTimes.setText(getString(R.string.pet_text_avgText) + " " + Utils.setTime(mContext, petToiletDateListModel.getData().getAvgTimes()));
                        tv1.setText(getString(R.string.pet_text_petToiletCountCompareYesterday));
                        tv2.setText(getString(R.string.pet_text_petToiletTimesCompareYesterday));
                        // lastNum is the change in count. Positive shows it with pet_details_6,
                        // zero shows the no-change text with no icon, and negative shows its
                        // absolute value with pet_details_7, so -3 shows 3.
                        if (petToiletDateListModel.getData().getLastNum() > 0) {
                            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.pet_details_6);
                            tvToiletCountCompare.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tvToiletCountCompare.setText(String.format(getString(R.string.pet_text_petToiletCountCompare), petToiletDateListModel.getData().getLastNum()));
                        } else if (petToiletDateListModel.getData().getLastNum() == 0) {
                            tvToiletCountCompare.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            tvToiletCountCompare.setText(getString(R.string.pet_text_petToiletCompareJust));
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.pet_details_7);
                            tvToiletCountCompare.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tvToiletCountCompare.setText(String.format(getString(R.string.pet_text_petToiletCountCompare), Math.abs(petToiletDateListModel.getData().getLastNum())));
                        }
                        // lastTimes follows the same three-way rule for the average time.
                        if (petToiletDateListModel.getData().getLastTimes() > 0) {
                            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.pet_details_6);
                            tvToiletTimesCompare.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tvToiletTimesCompare.setText(String.format(getString(R.string.pet_text_petToiletTimesCompare), petToiletDateListModel.getData().getLastTimes()));
                        } else if (petToiletDateListModel.getData().getLastTimes() == 0) {
                            tvToiletTimesCompare.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            tvToiletTimesCompare.setText(getString(R.string.pet_text_petToiletCompareJust));
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.pet_details_7);
                            tvToiletTimesCompare.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tvToiletTimesCompare.setText(String.format(getString(R.string.pet_text_petToiletTimesCompare), Math.abs(petToiletDateListModel.getData().getLastTimes())));
                        }
                        List<PetToiletDateListModel.DataDTO.ListDTO> list = petToiletDateListModel.getData().getList();

                        List<Entry> entries = new ArrayList<>();
                        List<String> labels = new ArrayList<>();
                        float maxValue = 0; // 初始化最大值

                        // Stays true only if every count is zero, which includes an empty list,
                        // and then the chart is hidden behind the placeholder.
                        boolean nullDate = true;// 全没数据
                        // The list is walked from its end and x is size - 1 - i, so the last
                        // server item plots at x 0. It is also appended first to
                        // petToiletDateList, keeping index equal to x. With seven items, i = 6
                        // gives x 0.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            PetToiletDateListModel.DataDTO.ListDTO listDTO = list.get(i);
                            petToiletDateList.add(listDTO);
                            if (maxValue < listDTO.getCount()) {
                                maxValue = listDTO.getCount();
                            }
                            entries.add(new Entry(list.size() - 1 - i, listDTO.getCount()));
                            labels.add(listDTO.getDoDate().split("-")[1] + "/" + listDTO.getDoDate().split("-")[2]);
                            if (listDTO.getCount() != 0) {
                                nullDate = false;
                            }
                        }
                        // 所有日期都被处理后，调用图表初始化方法
                        initChartToilet(entries, labels, (int) Math.ceil(maxValue));
                        if (nullDate) {
                            constraintNotToiletData.setVisibility(View.VISIBLE);
                            lineChart2.setVisibility(View.INVISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the placeholder's space in the
                            // layout.
                            constraintNotToiletData.setVisibility(View.INVISIBLE);
                            lineChart2.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    // 获取用户宠物如厕统计 周
    @SuppressLint("SetTextI18n")
    private void getPetToiletDataWeekList() {
        Map<String, Object> map = new HashMap<>();
        map.put("petId", petId);
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.petToiletDataWeekList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetToiletWeekListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull PetToiletWeekListModel petToiletWeekListModel) {
                        petToiletWeekList.clear();
                        // Same figures as the daily view, with captions naming last week.
                        tvToiletCount.setText(String.format(getString(R.string.pet_text_petToiletCount), petToiletWeekListModel.getData().getAvgNum()));
                        tvToiletTimes.setText(getString(R.string.pet_text_avgText) + " " + Utils.setTime(mContext, petToiletWeekListModel.getData().getAvgTimes()));
                        tv1.setText(getString(R.string.pet_text_petToiletCountCompareLastWeek));
                        tv2.setText(getString(R.string.pet_text_petToiletTimesCompareLastWeek));
                        if (petToiletWeekListModel.getData().getLastNum() > 0) {
                            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.pet_details_6);
                            tvToiletCountCompare.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tvToiletCountCompare.setText(String.format(getString(R.string.pet_text_petToiletCountCompare), petToiletWeekListModel.getData().getLastNum()));
                        } else if (petToiletWeekListModel.getData().getLastNum() == 0) {
                            tvToiletCountCompare.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            tvToiletCountCompare.setText(getString(R.string.pet_text_petToiletCompareJust));
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.pet_details_7);
                            tvToiletCountCompare.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tvToiletCountCompare.setText(String.format(getString(R.string.pet_text_petToiletCountCompare), Math.abs(petToiletWeekListModel.getData().getLastNum())));
                        }
                        if (petToiletWeekListModel.getData().getLastTimes() > 0) {
                            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.pet_details_6);
                            tvToiletTimesCompare.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tvToiletTimesCompare.setText(String.format(getString(R.string.pet_text_petToiletTimesCompare), petToiletWeekListModel.getData().getLastTimes()));
                        } else if (petToiletWeekListModel.getData().getLastTimes() == 0) {
                            tvToiletTimesCompare.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            tvToiletTimesCompare.setText(getString(R.string.pet_text_petToiletCompareJust));
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.pet_details_7);
                            tvToiletTimesCompare.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tvToiletTimesCompare.setText(String.format(getString(R.string.pet_text_petToiletTimesCompare), Math.abs(petToiletWeekListModel.getData().getLastTimes())));
                        }
                        List<PetToiletWeekListModel.DataDTO.ListDTO> list = petToiletWeekListModel.getData().getList();

                        List<Entry> entries = new ArrayList<>();
                        List<String> labels = new ArrayList<>();
                        float maxValue = 0; // 初始化最大值

                        boolean nullDate = true;// 全没数据
                        // Weekly points are plotted in reverse list order, like the daily ones,
                        // and the week number is turned into the label by DateUtil.getWeekAgoDate.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            PetToiletWeekListModel.DataDTO.ListDTO listDTO = list.get(i);
                            petToiletWeekList.add(listDTO);
                            if (maxValue < listDTO.getCount()) {
                                maxValue = listDTO.getCount();
                            }
                            entries.add(new Entry(list.size() - 1 - i, listDTO.getCount()));
                            labels.add(DateUtil.getWeekAgoDate(listDTO.getWeeek()));
                            if (listDTO.getCount() != 0) {
                                nullDate = false;
                            }
                        }
                        // 所有周都被处理后，调用图表初始化方法
                        initChartToilet(entries, labels, (int) Math.ceil(maxValue));
                        if (nullDate) {
                            constraintNotToiletData.setVisibility(View.VISIBLE);
                            lineChart2.setVisibility(View.INVISIBLE);
                        } else {
                            constraintNotToiletData.setVisibility(View.INVISIBLE);
                            lineChart2.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    // 获取用户宠物如厕统计 月
    @SuppressLint("SetTextI18n")
    private void getPetToiletDataMonthList() {
        Map<String, Object> map = new HashMap<>();
        map.put("petId", petId);
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.petToiletDataMonthList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetToiletMonthListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull PetToiletMonthListModel petToiletMonthListModel) {
                        petToiletMonthList.clear();
                        // Same figures as the daily view, with captions naming last month.
                        tvToiletCount.setText(String.format(getString(R.string.pet_text_petToiletCount), petToiletMonthListModel.getData().getAvgNum()));
                        tvToiletTimes.setText(getString(R.string.pet_text_avgText) + " " + Utils.setTime(mContext, petToiletMonthListModel.getData().getAvgTimes()));
                        tv1.setText(getString(R.string.pet_text_petToiletCountCompareLastMonth));
                        tv2.setText(getString(R.string.pet_text_petToiletTimesCompareLastMonth));
                        if (petToiletMonthListModel.getData().getLastNum() > 0) {
                            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.pet_details_6);
                            tvToiletCountCompare.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tvToiletCountCompare.setText(String.format(getString(R.string.pet_text_petToiletCountCompare), petToiletMonthListModel.getData().getLastNum()));
                        } else if (petToiletMonthListModel.getData().getLastNum() == 0) {
                            tvToiletCountCompare.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            tvToiletCountCompare.setText(getString(R.string.pet_text_petToiletCompareJust));
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.pet_details_7);
                            tvToiletCountCompare.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tvToiletCountCompare.setText(String.format(getString(R.string.pet_text_petToiletCountCompare), Math.abs(petToiletMonthListModel.getData().getLastNum())));
                        }
                        if (petToiletMonthListModel.getData().getLastTimes() > 0) {
                            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.pet_details_6);
                            tvToiletTimesCompare.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tvToiletTimesCompare.setText(String.format(getString(R.string.pet_text_petToiletTimesCompare), petToiletMonthListModel.getData().getLastTimes()));
                        } else if (petToiletMonthListModel.getData().getLastTimes() == 0) {
                            tvToiletTimesCompare.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            tvToiletTimesCompare.setText(getString(R.string.pet_text_petToiletCompareJust));
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.pet_details_7);
                            tvToiletTimesCompare.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            tvToiletTimesCompare.setText(String.format(getString(R.string.pet_text_petToiletTimesCompare), Math.abs(petToiletMonthListModel.getData().getLastTimes())));
                        }
                        List<PetToiletMonthListModel.DataDTO.ListDTO> list = petToiletMonthListModel.getData().getList();

                        List<Entry> entries = new ArrayList<>();
                        List<String> labels = new ArrayList<>();
                        float maxValue = 0; // 初始化最大值

                        boolean nullDate = true;// 全没数据
                        // Monthly points are plotted in reverse list order too; the label is the
                        // month part of doMonth plus the month word.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            PetToiletMonthListModel.DataDTO.ListDTO listDTO = list.get(i);
                            petToiletMonthList.add(listDTO);
                            if (maxValue < listDTO.getCount()) {
                                maxValue = listDTO.getCount();
                            }
                            entries.add(new Entry(list.size() - 1 - i, listDTO.getCount()));
                            labels.add(listDTO.getDoMonth().split("-")[1] + getString(R.string.common_text_month));
                            if (listDTO.getCount() != 0) {
                                nullDate = false;
                            }
                        }
                        // 所有月份都被处理后，调用图表初始化方法
                        initChartToilet(entries, labels, (int) Math.ceil(maxValue));
                        if (nullDate) {
                            constraintNotToiletData.setVisibility(View.VISIBLE);
                            lineChart2.setVisibility(View.INVISIBLE);
                        } else {
                            constraintNotToiletData.setVisibility(View.INVISIBLE);
                            lineChart2.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    // 体重 初始化折线图
    private void initChartWeight(List<Entry> entries, List<String> labels, int maxValue) {
        // Clears any highlight so a marker built for the old data does not stay on screen at an
        // index the new data may not have.
        lineChart1.highlightValue(null); // 移除可能存在的旧高亮
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(Color.parseColor("#FF7A47")); // 设置线条颜色
        dataSet.setLineWidth(1.5f); // 设置线条宽度
        dataSet.setDrawCircles(false); // 不画点
        dataSet.setDrawValues(false); // 不画值
        dataSet.setMode(LineDataSet.Mode.LINEAR); // 折线

        // 关闭高亮点和高亮线
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawVerticalHighlightIndicator(false);

        // 设置填充区域的颜色，考虑到透明度
        Drawable gradientDrawable = getResources().getDrawable(R.drawable.chart_fill_gradient, null);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(gradientDrawable);

        LineData lineData = new LineData(dataSet);
        lineChart1.setData(lineData);

        // 获取X轴对象
        XAxis xAxis = lineChart1.getXAxis();
        // IndexAxisValueFormatter shows labels.get(x) under each point, so labels must be in the
        // same order as the entries.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#999999")); // 设置X轴文字颜色
        xAxis.setAxisLineColor(Color.parseColor("#dddddd")); // 设置X轴下方线的颜色
        // Forces one x label per entry, for example eight labels for the weekly chart.
        xAxis.setLabelCount(entries.size(), true);// 标签数量
        xAxis.setAxisLineWidth(0.5f); // 设置X轴下方线的宽度
        xAxis.setDrawGridLines(false); // 不需要网格线

        // 获取左侧Y轴对象
        YAxis leftAxis = lineChart1.getAxisLeft();
        leftAxis.setAxisMinimum(0);// Y轴最小值
        // The top is rounded up to a multiple of 4: maxValue 6 gives ceil(1.5) = 2, so the top is
        // 8. With five forced labels the step is top / 4, so labels fall at 0, 2, 4, 6 and 8,
        // always whole numbers. A maxValue of 0 gives a top of 0.
        leftAxis.setAxisMaximum(((int) Math.ceil(maxValue / 4f)) * 4);// Y轴最大值
        leftAxis.setDrawLabels(true);// Y轴显示标签
        leftAxis.setDrawGridLines(true); // 显示网格线，虚线
        leftAxis.enableGridDashedLine(10f, 10f, 0f);// 设置网格线为虚线
        leftAxis.setGridColor(Color.parseColor("#dddddd"));// 设置网格线的颜色
        leftAxis.setTextColor(Color.parseColor("#999999")); // 设置Y轴文字颜色
        leftAxis.setGridLineWidth(0.5f);// 设置网格线的宽度
        leftAxis.setDrawAxisLine(false); // Y轴不显示实线
        leftAxis.setGranularity(1f);// 设置Y轴标签的步长或间隔
        leftAxis.setLabelCount(5, true);// 要显示的标签数量
        leftAxis.setGranularityEnabled(true);// 设置Y轴标签的步长或间隔
        // 设置Y轴标签为整数
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("%d", (int) value);
            }
        });

        lineChart1.getAxisRight().setEnabled(false); // 禁用右侧Y轴显示

        // Lets the chart adjust the y range to the visible data when drawing.
        lineChart1.setAutoScaleMinMaxEnabled(true); // Y轴范围自动缩放

        // 取消折线图描述信息
        lineChart1.getDescription().setEnabled(false);
        lineChart1.setHighlightPerTapEnabled(true); // 开启点击时的高亮设置
        // 使用自定义渲染器
        CustomLineChartRenderer customRenderer = new CustomLineChartRenderer(lineChart1, lineChart1.getAnimator(), lineChart1.getViewPortHandler());
        lineChart1.setRenderer(customRenderer);
        lineChart1.getLegend().setEnabled(false);// 关闭图例
        // Zoom and pinch are off, so every point of the period stays on screen.
        lineChart1.setScaleEnabled(false);// 缩放效果
        lineChart1.setPinchZoom(false);// 放大
        lineChart1.invalidate(); // 刷新图表
    }

    // 如厕 初始化折线图
    private void initChartToilet(List<Entry> entries, List<String> labels, int maxValue) {
        // Same setup as the weight chart without the gradient fill; the y axis rounds the highest
        // count up to a multiple of 4 in the same way.
        lineChart2.highlightValue(null); // 移除可能存在的旧高亮
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(Color.parseColor("#FF7A47")); // 设置线条颜色
        dataSet.setLineWidth(1.5f); // 设置线条宽度
        dataSet.setDrawCircles(false); // 不画点
        dataSet.setDrawValues(false); // 不画值
        dataSet.setMode(LineDataSet.Mode.LINEAR); // 折线
        // 关闭高亮点和高亮线
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawVerticalHighlightIndicator(false);

        LineData lineData = new LineData(dataSet);
        lineChart2.setData(lineData);

        // 获取X轴对象
        XAxis xAxis = lineChart2.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#999999")); // 设置X轴文字颜色
        xAxis.setAxisLineColor(Color.parseColor("#dddddd")); // 设置X轴下方线的颜色
        xAxis.setLabelCount(entries.size(), true);// 标签数量
        xAxis.setAxisLineWidth(0.5f); // 设置X轴下方线的宽度
        xAxis.setDrawGridLines(false); // 不需要网格线

        // 获取左侧Y轴对象
        YAxis leftAxis = lineChart2.getAxisLeft();
        leftAxis.setAxisMinimum(0);// Y轴最小值
        leftAxis.setAxisMaximum(((int) Math.ceil(maxValue / 4f)) * 4);// Y轴最大值
        leftAxis.setDrawLabels(true);// Y轴显示标签
        leftAxis.setDrawGridLines(true); // 显示网格线，虚线
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setGridColor(Color.parseColor("#dddddd"));// 设置网格线的颜色
        leftAxis.setTextColor(Color.parseColor("#999999")); // 设置Y轴文字颜色
        leftAxis.setGridLineWidth(0.5f);// 设置网格线的宽度
        leftAxis.setDrawAxisLine(false); // Y轴不显示实线
        leftAxis.setGranularity(1f);// 设置Y轴标签的步长或间隔
        leftAxis.setLabelCount(5, true);// Y轴显示标签数量
        leftAxis.setGranularityEnabled(true);// 设置Y轴标签的步长或间隔
        // 设置Y轴标签为整数
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("%d", (int) value);
            }
        });

        lineChart2.getAxisRight().setEnabled(false); // 禁用右侧Y轴显示
        lineChart2.setAutoScaleMinMaxEnabled(true); // Y轴范围自动缩放
        // 取消折线图描述信息
        lineChart2.getDescription().setEnabled(false);
        lineChart2.setHighlightPerTapEnabled(true); // 开启点击时的高亮设置

        // 使用自定义渲染器
        CustomLineChartRenderer customRenderer = new CustomLineChartRenderer(lineChart2, lineChart2.getAnimator(), lineChart2.getViewPortHandler());
        lineChart2.setRenderer(customRenderer);
        lineChart2.getLegend().setEnabled(false);// 关闭图例
        lineChart2.setScaleEnabled(false);// 缩放效果
        lineChart2.setPinchZoom(false);// 放大
        lineChart2.invalidate(); // 刷新图表
    }

    // 修改时间
    private void showCalendarDialog(String doDate) {
        // Bottom sheet with a month-by-month calendar; the day becomes doDate only through the
        // confirm button.
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_calendar_view, null);
        centerDialog.setContentView(view);
        TextView tvName = view.findViewById(R.id.title_name);
        TextView submitBtn = view.findViewById(R.id.submit_btn);
        tvName.setText(getString(R.string.catLitterBox_text_calendar));
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        CalendarAdapter calendarAdapter = new CalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);
        // The adapter reports taps through selectDate on this activity.
        calendarAdapter.setOperCallBack(this);

        List<Calendar> calendarList = new ArrayList<>();//日历数据
        Calendar currentCalendar = Calendar.getInstance();//当前日期
        // 获取前半年的日历
        for (int i = -6; i <= 0; i++) {
            Calendar calendar = (Calendar) currentCalendar.clone();
            calendar.add(Calendar.MONTH, i);
            calendarList.add(calendar);
        }
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_date_view, null);
        calendarAdapter.setFooterView(footerView);//给日历表盘添加一个footview
        calendarAdapter.setNewData(calendarList);//添加日历表盘数据
        // Scrolls to the end of the list so the current month is in view.
        recyclerView.smoothScrollToPosition(calendarAdapter.getItemCount() - 1);
        // Resets the pending day to the current doDate, so confirming without a tap keeps the same
        // day and a choice from a dialog closed earlier is discarded.
        calendarDate = doDate;
        calendarAdapter.setDefaultSelectedDate(doDate);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The day last passed to selectDate becomes the activity's doDate only here.
                PetMessageDetailsActivity.this.doDate = calendarDate;
                // The week strip is rebuilt around the confirmed day and the activity list reloads
                // for it.
                weekModelList = DateUtil.getWeekList(mContext, PetMessageDetailsActivity.this.doDate);
                weekListAdapter.setList(weekModelList);
                getPetDynamicList();
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    //回调方法，带着时间过来
    @Override
    public void selectDate(String doDate) {
        // Called by the calendar as soon as a day is picked, before confirm. The day is kept aside
        // and becomes doDate only when the confirm button is pressed.
        calendarDate = doDate;
    }

    // 宠物动态列表
    private void getPetDynamicList() {
        // Loads the activity events for petId on doDate.
        Map<String, Object> map = new HashMap<>();
        map.put("petId", petId);
        map.put("doDate", doDate);
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.petDynamicList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesDynamicListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(@NonNull DevicesDynamicListModel devicesDynamicListModel) {
                        // Only code "200" with a total above zero shows the list; any other code
                        // or a zero total shows the empty view.
                        if (devicesDynamicListModel.getCode().equals("200")) {
                            if (devicesDynamicListModel.getData().getTotal() > 0) {
                                mNoDataView.setVisibility(View.GONE);
                                mActionRecyclerView.setVisibility(View.VISIBLE);
                                // The field now points at the response's list, which is handed to
                                // the adapter. The footer is inflated again and the adapter
                                // reattached on each load.
                                petDynamicRecordList = devicesDynamicListModel.getData().getList();
                                mPetToiletRecordAdapter.setList(petDynamicRecordList);
                                View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_view, null);
                                mPetToiletRecordAdapter.setFooterView(footerView);
                                mActionRecyclerView.setAdapter(mPetToiletRecordAdapter);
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

                    }
                });
    }

    // 修改体重
    private void showUpdateDialog() {
        // Bottom sheet with a weight ruler; confirm sends the picked value.
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_pet_weight, null);
        centerDialog.setContentView(view);
        TextView tvName = view.findViewById(R.id.title_name);
        TextView submitBtn = view.findViewById(R.id.submit_btn);
        tvName.setText(getString(R.string.pet_text_petWeight));
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        // 体重
        TextView tvWeight = view.findViewById(R.id.tv_weight);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // The ruler opens at num, spans 0 to 999 in the same hundred-gram steps, updates tvWeight
        // and reports each value back through onValueSelected.
        RulerWeightView.initRuler(mContext, recyclerView, snapHelper, tvWeight, num, 0, 999, this);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // num now holds the last value the ruler reported, or the value it opened at if
                // the ruler was not moved.
                submitWeight = num;
                // 刷新界面
                tvPetWeight.setText(Utils.convertKg(submitWeight) + getString(R.string.pet_text_petWeightUnit));
                // Converts back to grams: num 45 sends 4,500.
                getPetWeightAdd(submitWeight * 100);
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    @Override
    public void onValueSelected(int value) {
        // Stores the ruler position; it remains the starting point the next time the dialog opens.
        num = value;
    }

    // 更多按钮
    private void showMoreBtn() {
        // Needs pet info for the category and the admin flag, so the sheet does not open before it
        // loads.
        if (petDetails == null) {
            return;
        }
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_room_more_action, null);
        centerDialog.setContentView(view);
        TextView tv1 = view.findViewById(R.id.action_1);
        TextView tv2 = view.findViewById(R.id.action_2);
        tv1.setText(getText(R.string.pet_text_editPetFile));
        tv2.setText(getText(R.string.pet_text_removePets));
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditPetMsgActivity.class);
                intent.putExtra("PET_ID", petId);
                intent.putExtra("PET_TYPE", petDetails.getCategory());
                startActivity(intent);
                centerDialog.cancel();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an admin value of 1 may delete and is shown the confirmation; others get
                // the no-permission toast. The sheet closes in both cases.
                if (petDetails.getAdmin() == 1) {
                    showDeleteNotice();
                } else {
                    // 权限不足
                    CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission),
                            Gravity.CENTER, 0, 0, 0);
                }
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    // 删除对话
    private void showDeleteNotice() {
        // Confirmation dialog: the close icon and the keep button only dismiss it, and the delete
        // button sends the delete request and dismisses it.
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_common, null);
        centerDialog.setContentView(view);
        TextView tvTitle = view.findViewById(R.id.title_name);
        TextView tvStr = view.findViewById(R.id.text_str);
        TextView button1 = view.findViewById(R.id.cancel_btn);
        TextView button2 = view.findViewById(R.id.submit_btn);
        button1.setText(getString(R.string.personCenter_button_doNotDelete));
        button2.setText(getString(R.string.common_button_delete));
        tvTitle.setText(getString(R.string.pet_text_areYouSureToDeletePets));
        tvStr.setText(getString(R.string.pet_text_allPetDataWillBeClearedAfterDeletion));
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPetInfoDelete();
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    @Override
    protected int getLayoutResID() {
        // Layout used for this screen, supplied through BaseActivity's getLayoutResID.
        return R.layout.activity_pet_message_details;
    }

    @Override
    protected void onDestroy() {
        // Pauses Glide loads tied to this activity unless it is already marked destroyed.
        if (!isDestroyed()) {
            Glide.with(this).pauseAllRequests();
        }
        // Drops any pending visibility check so no debounced runnable touches the views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
