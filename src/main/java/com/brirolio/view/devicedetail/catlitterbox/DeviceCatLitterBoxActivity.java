/*
 * Drives the detail screen for one litter-box device. On each resume it reads the device from the
 * launching intent and asks the server for its online status. Only when the device is online does
 * it fetch every property, the activity log for the chosen day, the exception notices and the
 * family's pets. All property reads and writes go through devicesControl, whose reply branches on
 * the HTTP method and property name to refresh fields and icons or to show toasts. EventBus socket
 * messages for the same serial update those fields live. Shared fields such as status,
 * isHavePermission, doDate and the lists gate clicks and feed the dialogs, chart and adapters.
 */
package com.brirolio.view.devicedetail.catlitterbox;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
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
import com.brirolio.model.BindListModel;
import com.brirolio.model.DeviceDataDateModel;
import com.brirolio.model.DeviceDataMonthModel;
import com.brirolio.model.DeviceDataWeekModel;
import com.brirolio.model.DeviceInfoModel;
import com.brirolio.model.DeviceMessageEvent;
import com.brirolio.model.DeviceStatusModel;
import com.brirolio.model.DevicesDynamicListModel;
import com.brirolio.model.DevicesExceptionListModel;
import com.brirolio.model.DevicesModel;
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
import com.brirolio.view.devicedetail.DeviceCatLitterBoxSurplusActivity;
import com.brirolio.view.devicedetail.DeviceOutlineActivity;
import com.brirolio.view.devicedetail.DevicesDynamicListAdapter;
import com.brirolio.view.devicedetail.MyFragmentAdapter;
import com.brirolio.view.devicedetail.camera.DeviceSelectAdapter;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.view.pet.AddPetActivity;
import com.brirolio.view.pet.PetSelectAdapter;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.ExceptionTextSwitcher;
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
import java.util.Objects;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements CalendarAdapter.OperCallBack so the calendar dialog's adapter can report taps through
 * selectDate. The view fields below are filled by ButterKnife.bind inside initUI, which first runs
 * from onResume, so no view may be touched before that.
 */
public class DeviceCatLitterBoxActivity extends BaseActivity implements CalendarAdapter.OperCallBack{
    @BindView(R.id.chart_view_1) BarChart barChart;
    @BindView(R.id.classics_header) ClassicsHeader classicsHeader;
    @BindView(R.id.action_recycler_view) RecyclerView mActionRecyclerView;
    @BindView(R.id.center_text) TextView mCenterText;
    @BindView(R.id.chart_date_1) TextView mChartDate1;
    @BindView(R.id.chart_date_2) TextView mChartDate2;
    @BindView(R.id.chart_month_1) TextView mChartMonth1;
    @BindView(R.id.chart_month_2) TextView mChartMonth2;
    @BindView(R.id.chart_tv_1) TextView mChartTv1;
    @BindView(R.id.chart_tv_2) TextView mChartTv2;
    @BindView(R.id.chart_week_1) TextView mChartWeek1;
    @BindView(R.id.chart_week_2) TextView mChartWeek2;
    @BindView(R.id.close_btn) ImageView mCloseBtn;
    @BindView(R.id.date_recycler_view) RecyclerView mDateRecyclerView;
    @BindView(R.id.tv_device_state) TextView mDeviceStatus;
    @BindView(R.id.exception_view) RelativeLayout mExceptionView;
    @BindView(R.id.is_enough_1) TextView mIsEnough1;
    @BindView(R.id.is_enough_2) TextView mIsEnough2;
    @BindView(R.id.is_enough_3) TextView mIsEnough3;
    @BindView(R.id.layout_indicator) LinearLayout mLayoutIndicator;
    @BindView(R.id.loading_gif) ImageView mLoadingGif;
    @BindView(R.id.model_btn_1) ImageView mModelBtn1;
    @BindView(R.id.model_btn_2) ImageView mModelBtn2;
    @BindView(R.id.model_btn_3) ImageView mModelBtn3;
    @BindView(R.id.more_btn) ImageView mMoreBtn;
    @BindView(R.id.no_data_view) LinearLayout mNoDataView;
    @BindView(R.id.notice_lv) LinearLayout mNoticeLv;
    @BindView(R.id.notice_tv) TextView mNoticeTv;
    @BindView(R.id.outline_view_2) View mOutLineView2;
    @BindView(R.id.outline_view_3) View mOutLineView3;
    @BindView(R.id.outline_view_4) View mOutLineView4;
    @BindView(R.id.outline_view_5) View mOutLineView5;
    @BindView(R.id.outline_view_6) View mOutLineView6;
    @BindView(R.id.outline_view_7) View mOutLineView7;
    @BindView(R.id.right_botton) LinearLayout mRightBotton;
    @BindView(R.id.right_botton2) LinearLayout mRightBotton2;
    @BindView(R.id.right_botton_icon) ImageView mRightBottonIcon;
    @BindView(R.id.right_botton_icon2) ImageView mRightBottonIcon2;
    @BindView(R.id.surplus_rl_2) RelativeLayout mSurplusR2;
    @BindView(R.id.surplus_rl_1) RelativeLayout mSurplusRl;
    @BindView(R.id.surplus_text_1) TextView mSurplusText1;
    @BindView(R.id.surplus_text_2) TextView mSurplusText2;
    @BindView(R.id.surplus_text_3) TextView mSurplusText3;
    @BindView(R.id.text_switcher) TextSwitcher mTextSwitcher;
    @BindView(R.id.smart_refresh_layout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_camera) TextView tvCamera;
    @BindView(R.id.tv_device) TextView tvDevice;
    @BindView(R.id.view_pager) ViewPager2 viewPager;
    private Context mContext = this;
    private MyFragmentAdapter myFragmentAdapter;
    private ApiService apiService = ApiClient.getApiService();
    private DevicesDynamicListAdapter devicesDynamicListAdapter;
    /**
     * Replaced in initData by the serialized device from the intent. Every request reads its
     * serial and family id from here, and initUI reads its camera flag, so it must be set before
     * initUI or any fetch runs.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * Day strip shown in mDateRecyclerView. DateUtil.getWeekList rebuilds it around doDate in
     * initData and on calendar submit, and the select flags of its items mark the day whose log is
     * shown.
     */
    private List<WeekModel> weekModelList = new ArrayList<>();
    /**
     * Exception notices for the rotating banner. devicesExceptionStatusList replaces the whole
     * list on each 200 reply, and messageIndex points into it for both the text switcher and the
     * banner click.
     */
    private List<DevicesExceptionListModel.DataDTO.ListDTO> devicesExceptionList = new ArrayList<>();
    /**
     * Activity records for doDate. Each non-empty devicesDynamicList reply replaces it, and the
     * record click handler reads it by adapter position, so it must stay the same list the adapter
     * shows.
     */
    private List<DevicesDynamicListModel.DataDTO.ListDTO> devicesDynamicList = new ArrayList<>();
    /**
     * Family pets from getPetInfoList, cleared and refilled on each reply. The select flag of each
     * item holds the pet dialog's current choices while that dialog is open.
     */
    private List<PetInfoListModel.DataDTO.ListDTO> petInfoListList = new ArrayList<>();
    /**
     * Pets already linked to the tapped toilet record. They are copied here so the pet dialog can
     * be rebuilt with the same preselection after a new pet is added and the pet list reloads.
     */
    private List<DevicesDynamicListModel.DataDTO.ListDTO.PetDTO> devicesDynamicPetList = new ArrayList<>();
    private WeekListAdapter weekListAdapter;
    /**
     * Current work phase as last read by a GET reply or a socket message; updateWorkView turns 0
     * to 7 into the status line text.
     */
    private int machineTask = 0;
    private PetSelectAdapter petSelectAdapter;
    /**
     * Mirrors the single-pet switch in the pet dialog. Only the switch listener writes it.
     */
    private boolean singlePet = false;
    /**
     * ChildLock, NightMode and KittenProtection mirrors. They are filled from GET replies and
     * socket messages, and the night-mode switch and both time ints always travel together as one
     * object.
     */
    private boolean ChildLockSwitch = false;
    private boolean NightSwitch = false;
    private int StartTimeInt = 0;
    private int EndTimeInt = 0;
    /**
     * Local mirror of the auto sand-adding switch. The model button flips it before sending, and
     * GET or socket replies overwrite it with the device's state.
     */
    private boolean AutomaticSandAddingSwitch = false;
    /**
     * Number of sand portions chosen in showAddNum, kept in the range 1 to 3. It is reset to 1
     * when the picker opens and when it is cancelled.
     */
    private int AutomaticSandNum = 1;
    private boolean AutomaticBurialSwitch = false;
    private boolean AutoShovelSwitch = false;
    /**
     * Time value resent with every AutoShovel PUT. It holds the last value the device reported and
     * stays at 30 until the first report.
     */
    private int AutoShovelTime = 30;
    private boolean KittenProtectionSwitch = false;
    /**
     * Supply flags from the LitterMargin reply. True shows the enough text in dark grey, and false
     * shows the not-enough text in red.
     */
    private boolean SandBucket = false;
    private boolean Drum = false;
    private boolean Dustbin = false;
    /**
     * Formats dates as yyyy-MM-dd with Locale.US, so digits and separators stay ASCII whatever the
     * user's locale. This is the format doDate is sent in and the one the day-chart label split
     * expects.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Day whose activity log is shown. It starts as today in initData and then changes on a week
     * tap or a calendar submit. devicesDynamicList and devicesDynamicPetList both send it.
     */
    private String doDate = "";
    /**
     * The activity request always asks for page 1 with up to 100 records, and nothing in this
     * class changes either value.
     */
    private int page = 1;
    private int limit = 100;
    /**
     * Rotation timer returned by ExceptionTextSwitcher. initTextSwitcher cancels any previous one
     * before making a new one, and pause, stop and destroy release it.
     */
    private Timer timer;
    /**
     * Id of the toilet record whose pets are being edited. It is kept so getPetInfoList can reopen
     * the pet dialog for the same record after a pet is added.
     */
    private Integer devicesDynamicId;
    private String language;
    private String isCloseExceptionNotice = "false";
    /**
     * Online flag from devicesStatus. A value of 0 shows the offline masks and makes
     * isDeviceStatus refuse most actions, and any other value counts as online. It stays 0 until
     * the first status reply.
     */
    private int status = 0;
    /**
     * Chart range read by changeChartView1: 0 is day, 1 is week and 2 is month.
     */
    private int chartDataType1 = 0;
    private int chartDataType2 = 0;
    /**
     * Launch extra. A value of 1 makes the back key and the left button open HomeActivity before
     * this screen finishes.
     */
    private int from = 0;
    /**
     * Gates user actions through isHavePermissionAction. It is false only for member type 2.
     * initData sets it from the intent or preferences, and later getMemberType replies overwrite
     * it.
     */
    private boolean isHavePermission = false;
    /**
     * Member type from the intent, or from preferences when the extra is missing. Only type 0 may
     * start adding a pet from the pet dialog.
     */
    private int memberType = 0;
    /**
     * Index into devicesExceptionList of the notice on screen. Each new list resets it to 0, and
     * the timer tick advances it.
     */
    private int messageIndex = 0;
    /**
     * Holds every request subscription, so onDestroy can dispose them all and no late reply
     * touches views of a finished screen.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Date tapped in the calendar dialog but not yet applied. selectDate writes it, and the
     * dialog's submit button copies it into doDate.
     */
    private String calendarDate = "";
    /**
     * Set by a pet-update event. It makes the next pet-list reply reopen the pet dialog scrolled
     * to the last pet, and that dialog clears it again.
     */
    private boolean isShowPetDialog = false;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Pager page index: 0 is the camera page and 1 is the device page. changeView applies it to
     * both the pager and the two tabs.
     */
    private int currentPosition = 0;
    /**
     * Created once and reused across initUI calls, while the device fragment is created anew on
     * each call.
     */
    private DeviceCatLitterBoxCameraFragment deviceCatLitterBoxCameraFragment;
    /**
     * Setup is left to onResume, which runs initData and initUI each time the screen comes back to
     * the front.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check keeps a second onStart from registering this object again, which
        // EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the notice rotation and hides the banner. After the next resume,
        // devicesExceptionStatusList decides again whether the banner shows.
        ExceptionTextSwitcher.clearResources(timer, null, mTextSwitcher);
        mExceptionView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // initData must run before initUI. It replaces device_model and weekModelList, which
        // initUI hands to the fragments and the week adapter. Request replies are delivered on the
        // main thread, so they only run after this method has returned and the views are bound.
        initData();
        initUI();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the subscriptions first means no pending reply runs against the views after
        // destroy. The notice timer and the EventBus registration are released after that.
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
        // Same cleanup as onStop, so the banner timer never runs while another screen covers this
        // one.
        ExceptionTextSwitcher.clearResources(timer, null, mTextSwitcher);
        mExceptionView.setVisibility(View.GONE);
    }

    /**
     * Binds views and wires the adapters, listeners, pager and pull-to-refresh. It runs on every
     * resume and again after a camera bind, so each run builds new adapters over the current lists
     * and new fragments, except for the reused camera fragment.
     */
    private void initUI(){
        // Binding again on each call points every @BindView field at the views of the current
        // layout.
        ButterKnife.bind(this);
        mRightBottonIcon.setBackgroundResource(R.mipmap.mine_5);
        mRightBotton.setVisibility(View.VISIBLE);
        StatusBarUtil.setTranslucentForImageView(DeviceCatLitterBoxActivity.this, 0, null);
        StatusBarUtil.setLightMode(DeviceCatLitterBoxActivity.this);
        language = LanguageUtils.getCurLanguage().get("language");

        try {
            // Posted so the code runs after the next layout pass, when getHeight returns real
            // sizes instead of 0. The three supply texts all get the tallest height; for example,
            // heights of 40, 56 and 48 px all become 56. Outline masks 2 and 3 take the taller of
            // the two supply panels.
            mSurplusText1.post(new Runnable() {
                @Override
                public void run() {
                    int maxHeight = Math.max(mSurplusText1.getHeight(), Math.max(mSurplusText2.getHeight(), mSurplusText3.getHeight()));
                    mSurplusText1.getLayoutParams().height = maxHeight;
                    mSurplusText2.getLayoutParams().height = maxHeight;
                    mSurplusText3.getLayoutParams().height = maxHeight;
                    mSurplusText1.requestLayout();
                    mSurplusText2.requestLayout();
                    mSurplusText3.requestLayout();

                    int maxHeight2 =  Math.max(mSurplusRl.getHeight(), mSurplusR2.getHeight());
                    mOutLineView2.getLayoutParams().height=maxHeight2;
                    mOutLineView3.getLayoutParams().height=maxHeight2;
                    mOutLineView2.requestLayout();
                    mOutLineView3.requestLayout();
                }
            });
        }catch (Exception e){
            // The try covers only the post call itself; the runnable runs later, outside this
            // block.
            Common.saveLogToFile("计算猫砂盆样式高度异常:"+e.getMessage());
        }


        mDateRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // With change animations off, setList redraws the selected day without a crossfade
        // flicker. The cast assumes the default animator, which is a SimpleItemAnimator.
        Objects.requireNonNull((SimpleItemAnimator) mDateRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        weekListAdapter = new WeekListAdapter(R.layout.item_week_list_view, weekModelList);
        mDateRecyclerView.setAdapter(weekListAdapter);
        // Scrolls to the last day in the strip. It is skipped for an empty list, where position -1
        // would be invalid.
        if (weekListAdapter != null &&weekListAdapter.getItemCount() > 0) {
            mDateRecyclerView.smoothScrollToPosition(weekListAdapter.getItemCount() - 1);
        }
        mActionRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        Objects.requireNonNull((SimpleItemAnimator) mActionRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter shares the devicesDynamicList object that exists at this moment. Later
        // replies pass their new list in through setList.
        devicesDynamicListAdapter = new DevicesDynamicListAdapter(R.layout.item_devices_dynamic_list_view,devicesDynamicList);
        mActionRecyclerView.setAdapter(devicesDynamicListAdapter);
        initTextSwitcher();

        weekListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Day taps need an online device. When offline, isDeviceStatus shows a toast and
                // nothing else changes.
                if (!isDeviceStatus()) {
                    return;
                }
                WeekModel model = (WeekModel) adapter.getData().get(position);
                doDate = model.getDate();
                // Clears every flag and then sets the tapped one, so exactly one day stays
                // selected. The log is then reloaded for the new doDate.
                for (int i = 0; i < weekModelList.size(); i++) {
                    weekModelList.get(i).setSelect(false);
                }
                weekModelList.get(position).setSelect(true);
                weekListAdapter.setList(weekModelList);
                getActionList();
            }

        });

        if(deviceCatLitterBoxCameraFragment == null){
            deviceCatLitterBoxCameraFragment = DeviceCatLitterBoxCameraFragment.newInstance(device_model);
        }
        // Clearing first keeps the list at exactly two pages, camera then device, however often
        // initUI runs. updateIndicators relies on there being two.
        fragments.clear();
        fragments.add(deviceCatLitterBoxCameraFragment);
        fragments.add(DeviceCatLitterBoxFragment.newInstance(device_model));
        myFragmentAdapter = new MyFragmentAdapter(this, fragments);
        viewPager.setAdapter(myFragmentAdapter);
        // 初始化指示点
        setupIndicators(fragments.size());
        // Swipes keep currentPosition, the tab highlight and the dots in step with the pager.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // 更新指示点的状态
                currentPosition = position;
                changeView();
                updateIndicators(currentPosition);
            }
        });
        // Opens on the camera page when the device reports a bound camera (flag 1), and on the
        // device page otherwise.
        if (device_model.getIsBindCamera() == 1)
            currentPosition = 0;
        else
            currentPosition = 1;
        changeView();
        refreshView();
        itemClick();
    }

    /**
     * Rebuilds one dot per page with the first one marked selected; the row is hidden when there
     * is only one page. Each dot gets a 3 dp margin on each side; for example, at density 2.75
     * that is (int) 8.25 = 8 px.
     */
    private void setupIndicators(int count) {
        mLayoutIndicator.removeAllViews();
        if (count > 1) {
            mLayoutIndicator.setVisibility(View.VISIBLE);
        } else {
            mLayoutIndicator.setVisibility(View.GONE);
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(this);
            if (i == 0) {
                indicator.setImageResource(R.drawable.indicator_selected_circle);
            } else {
                indicator.setImageResource(R.drawable.indicator_unselected_circle_50);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            int margin = (int) (3 * density);
            params.setMargins(margin, 0, margin, 0);
            indicator.setLayoutParams(params);
            mLayoutIndicator.addView(indicator);
        }
    }

    /**
     * Marks the dot at position as selected and dims the others. It walks the first two children,
     * which matches the two pages initUI adds.
     */
    private void updateIndicators(int position) {
        for (int i = 0; i < 2; i++) {
            ImageView indicator = (ImageView)mLayoutIndicator.getChildAt(i);
            if (i == position) {
                indicator.setImageResource(R.drawable.indicator_selected_circle);
            } else {
                indicator.setImageResource(R.drawable.indicator_unselected_circle_50);
            }
        }
    }

    /**
     * Moves the pager to currentPosition and gives the white background to the matching tab. When
     * called from the page callback, setCurrentItem targets the page already shown.
     */
    private void changeView(){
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
     * Starts the notice rotation. Any earlier timer is cancelled first, so two timers never
     * advance the same switcher.
     */
    private void initTextSwitcher() {
        // 创建TextSwitcher并设置动画
        if (timer != null) {
            timer.cancel();
        }
         // A java.util.Timer fires on its own background thread, so the tick hops to the UI thread
         // before it touches the switcher or messageIndex.
         timer = ExceptionTextSwitcher.createTextSwitcher(
                this,
                mTextSwitcher,
                14.0f,
                16,
                "#2E2A29",
                3000,
                () -> runOnUiThread(() -> {
                    if (devicesExceptionList.size() > 1 && devicesExceptionList != null && !devicesExceptionList.isEmpty()) {
                        // The index wraps with modulo, so with 3 notices it goes 0, 1, 2, 0. A
                        // single notice never rotates.
                        messageIndex = (messageIndex + 1) % devicesExceptionList.size();
                        setTextSwitcherView(messageIndex);
                    }
                })
        );
    }

    /**
     * Shows notice i and sets its buttons. The close button appears only for notices ModelUtils
     * marks as closable, and the more button only for non-closable notices with a non-empty url,
     * so the two never show together.
     */
    private void setTextSwitcherView(int i) {
        mTextSwitcher.setText(devicesExceptionList.get(i).getDetailsTopDes());
        mMoreBtn.setVisibility(devicesExceptionList.get(i).getUrl().equals("") || ModelUtils.noticeIsCanClose(devicesExceptionList.get(i).getDetailsTopKey()) ? View.GONE : View.VISIBLE);
        mCloseBtn.setVisibility(ModelUtils.noticeIsCanClose(devicesExceptionList.get(i).getDetailsTopKey()) ? View.VISIBLE : View.GONE);
    }

    private void refreshView(){
        // The looping GIF stands in for the hidden classic refresh header.
        Glide.with(this).asGif().load(R.mipmap.loading_gif).into(mLoadingGif);
        classicsHeader.setVisibility(View.GONE);
        // A pull refetches status and device info and posts a sticky update event. EventBus keeps
        // a sticky event for subscribers that register later, such as fragments created after the
        // pull.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Made visible here. devicesStatus calls finishRefresh when its reply or error
                // arrives.
                mLoadingGif.setVisibility(View.VISIBLE);
                devicesStatus();
                devicesInfo();
                EventBus.getDefault().postSticky(new DeviceMessageEvent("CatLitterBox_UpdateState", ""));
            }
        });
        // Only pull-down refresh is used here, because the activity list is loaded in a single
        // page.
        smartRefreshLayout.setEnableLoadmore(false);
    }

    private void itemClick(){
        // Taps on the pet or icon views inside a record open the pet-link flow. Taps elsewhere in
        // the row are not handled.
        devicesDynamicListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                DevicesDynamicListModel.DataDTO.ListDTO model = (DevicesDynamicListModel.DataDTO.ListDTO) adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.notice_tv_2:
                    case R.id.notice_tv_4:
                    case R.id.two_pet_head:
                    case R.id.three_pet_head:
                    case R.id.type_icon:
                        // Only toilet-usage records, whose title key matches this string, can be
                        // linked to pets; taps on other record types do nothing.
                        if (model.getBody().getTitle().equals("catLitterBox_text_ToiletData")) {
                            if (!isHavePermissionAction()) {
                                return;
                            }
                            // Reads the field list at the same position, which devicesDynamicList
                            // keeps identical to the adapter's data.
                            devicesDynamicId = devicesDynamicList.get(position).getId();
                            devicesDynamicPetList.clear();
                            devicesDynamicPetList.addAll(devicesDynamicList.get(position).getPetList());
                            // With no pets in the family there is nothing to pick, so the add-pet
                            // prompt opens instead of the pet picker.
                            if (petInfoListList.isEmpty()) {
                                showCatLitterBoxAddPetDialog();
                            } else {
                                showCatLitterBoxPetRelationDialog(devicesDynamicId, devicesDynamicPetList);
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Rewrites the status line from machineTask. A value of 0 shows plain online, 1 to 7 add a
     * phase text after a bar, and any other value leaves the at-work text set on the first line.
     */
    private void updateWorkView(){
        mDeviceStatus.setText(getString(R.string.catLitterBox_text_atWork));
        switch (machineTask){
            case 1:
                mDeviceStatus.setText(getString(R.string.petDryer_text_onLine) +"|"+ getString(R.string.catLitterBox_text_deviceCleaningInProgress));
                break;
            case 2:
                mDeviceStatus.setText(getString(R.string.petDryer_text_onLine) +"|"+ getString(R.string.catLitterBox_text_duringdeviceSandReplenishment));
                break;
            case 3:
                mDeviceStatus.setText(getString(R.string.petDryer_text_onLine) +"|"+ getString(R.string.catLitterBox_text_duringdeviceSandCleaning));
                break;
            case 4:
                mDeviceStatus.setText(getString(R.string.petDryer_text_onLine) +"|"+ getString(R.string.catLitterBox_text_catLitterIsBeingSmoothedOut));
                break;
            case 5:
                mDeviceStatus.setText(getString(R.string.petDryer_text_onLine) +"|"+ getString(R.string.catLitterBox_text_entranceFacingUpwards));
                break;
            case 6:
                mDeviceStatus.setText(getString(R.string.petDryer_text_onLine) +"|"+ getString(R.string.catLitterBox_text_resettingInProgress));
                break;
            case 7:
                mDeviceStatus.setText(getString(R.string.petDryer_text_onLine) +"|"+ getString(R.string.catLitterBox_text_catsUsingTheYoilet));
                break;
            case 0:
                mDeviceStatus.setText(getString(R.string.petDryer_text_onLine));
                break;
        }

    };

    @Override
    protected void initData() {
        // Reads the launch extras, decides permission and starts the first three requests.
        from = getIntent().getIntExtra("from",0);
        // The serialized device from the intent replaces the field's default value, and every
        // request below reads its serial.
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        memberType = getIntent().getIntExtra("memberType",-1);
        // A value of -1 marks a missing extra, and then the member type saved in preferences is
        // used.
        if(-1==memberType){
            memberType = SharedPreferencesUtils.getIntValue(StaticDataUtils.curMemberType);
        }
        // Member type 2 is the only type without permission; for example, 0 or 1 give true.
        if(memberType!= 2){
            isHavePermission = true;
        }else{
            isHavePermission = false;
        }
        // 获取当前日期
         doDate = sdf.format(new Date());

        weekModelList = DateUtil.getWeekList(mContext,doDate);
        // Status goes first, and its reply calls initApi only for an online device. Device info
        // and the daily chart load whether or not the device is online.
        devicesStatus();
        devicesInfo();
        devicesToiletDataDateList();

    }

    /**
     * Draws one bar per entry, with x labels taken from dateList by index; for example, the bar at
     * x 2 gets dateList.get(2). The y axis starts at 0 with no labels, grid or line, and the right
     * axis, legend, description and zoom are all turned off.
     */
    private void initChartOne(List<BarEntry> entries,List<String> dateList) {
        // 创建柱状图数据集
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(Color.parseColor("#FF8252"));
        dataSet.setValueTextColor(Color.parseColor("#999999"));
        dataSet.setValueTextSize(10f); // 设置值文本大小
        dataSet.setDrawValues(true); // 显示柱状图上方的值
        // 创建BarData对象
        BarData barData = new BarData(dataSet);
        // 创建ValueFormatter子类来自定义值的显示格式
        ValueFormatter valueFormatter = new ValueFormatter() {
            // Bar values are truncated to int and given the times suffix; for example, 3.0 shows
            // as 3 followed by the suffix text.
            @SuppressLint("DefaultLocale")
            @Override
            public String getFormattedValue(float value) {
                // 将小数转换为整数并添加“次”后缀
                return String.format("%d" + getString(R.string.common_text_xTimes), (int) value);
            }
        };
        // 将ValueFormatter设置到BarDataSet
        dataSet.setValueFormatter(valueFormatter);

        // Setting new data replaces what the previous range drew, so switching day, week or month
        // reuses the same chart.
        barChart.setData(barData);
        XAxis xAxis = barChart.getXAxis();
        // IndexAxisValueFormatter maps each whole x position to the label at that index in
        // dateList.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(dateList));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setAxisLineColor(Color.parseColor("#dddddd"));

        // 设置Y轴不显示值
        YAxis leftAxis = barChart.getAxisLeft();
        // A floor at 0 makes every bar grow from the baseline, even when all counts are equal.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawLabels(false); // 不显示Y轴的值
        leftAxis.setDrawGridLines(false); // 不显示网格线
        leftAxis.setDrawAxisLine(false); // 不显示Y轴线

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);
        // 启用适应内容大小的柱状图
        barChart.setFitBars(true);
        // 启用自动缩放以确保所有数据都适合
        barChart.setAutoScaleMinMaxEnabled(true);
        // 设置图表的描述为空
        barChart.getDescription().setEnabled(false);
        // 添加更多样式，如柱子宽度等
        barChart.getBarData().setBarWidth(0.4f); // 可根据需要调整柱子宽度
        // 移除 X 轴处的竖线
        xAxis.setDrawGridLines(false);
        // 移除 Y 轴处的横线（网格线）
        leftAxis.setDrawGridLines(false);
        // 隐藏图例
        barChart.getLegend().setEnabled(false);
        // 禁用缩放功能
        barChart.setScaleEnabled(false); // 禁止两个轴的缩放
        // With pinch and scale zoom off, touches cannot stretch the chart away from the fitted
        // bars.
        barChart.setPinchZoom(false); // 禁止 pinch zoom

        // invalidate redraws the chart with the new data and settings.
        barChart.invalidate(); // 刷新图表
    }

    /**
     * Runs only after devicesStatus reports the device online. It reads every property the screen
     * shows and then loads the log, notices and pets. The requests run in parallel and their
     * replies may arrive in any order, but each reply writes only its own fields.
     */
    private void initApi(){
        GetMachineTask();
        GetAutoShovel();
        GetAutomaticSandAddingSwitch();
        GetChildLock();
        GetNightMode();
        GetKittenProtection();
        GetAutomaticBurial();
        GetLitterMargin();
        getActionList();
        devicesExceptionStatusList();
        getPetInfoList();
    }

    /**
     * Single entry point for reloading the activity log for doDate, used by day taps and calendar
     * submit.
     */
    private void getActionList(){
        devicesDynamicList();
    }
    @Override
    public void onBackPressed() {
        // A value of 1 means the screen was opened outside the home flow. CLEAR_TOP with
        // SINGLE_TOP brings an existing home instance to the front and removes what sits above it.
        if(from==1){
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // finish runs before super; the default back handling would also end the activity.
        finish();
        super.onBackPressed();
    }

    @OnClick({R.id.left_botton,R.id.right_botton,R.id.right_botton2,R.id.show_calendar,R.id.surplus_btn_1,R.id.surplus_btn_2,R.id.close_btn,
            R.id.chart_date_1, R.id.chart_week_1, R.id.chart_month_1, R.id.model_btn_1, R.id.model_btn_2, R.id.model_btn_3, R.id.text_switcher,R.id.notice_lv
            ,R.id.tv_camera,R.id.tv_device
    })
    void click(View v) {
        // The back, settings and bind buttons skip both checks. Every other button needs
        // permission first.
        if (v.getId() != R.id.left_botton && v.getId() !=  R.id.right_botton && v.getId() !=  R.id.right_botton2) {
            if (!isHavePermissionAction()) {
                return;
            }
            // notice_lv skips only the online check, so the offline outline page can open while
            // the device is offline.
            if (v.getId() !=  R.id.notice_lv && !isDeviceStatus()) {
                return;
            }
        }
        switch (v.getId()) {
            case R.id.left_botton:
                if(from==1){
                    Intent intentHome = new Intent(mContext, HomeActivity.class);
                    intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentHome);
                }
                finish();
                break;
            case R.id.close_btn:
                mExceptionView.setVisibility(View.GONE);
                // Hides the banner and stores the current timestamp. devicesExceptionStatusList
                // keeps the banner hidden until the gap from this stored value reaches 86400 in
                // the units DateUtil.getTimestamp returns.
                SharedPreferencesUtils.setStringValue(StaticDataUtils.isCloseExceptionNoticeTime,DateUtil.getTimestamp()+"");
                break;
            case R.id.notice_lv:
                Intent intent = new Intent(mContext, DeviceOutlineActivity.class);
                intent.putExtra("device_model",device_model);
                startActivity(intent);
                break;
            // The day, week and month tabs set range 0, 1 and 2, and changeChartView1 reloads the
            // chart and moves the highlight.
            case R.id.chart_date_1:
                chartDataType1 = 0;
                changeChartView1();
                break;
            case R.id.chart_month_1:
                chartDataType1 = 2;
                changeChartView1();
                break;
            case R.id.chart_week_1:
                chartDataType1 = 1;
                changeChartView1();
                break;
            // Loads the devices that can be bound and opens the picker when the reply returns.
            case R.id.right_botton2:
                bindList();
                break;
            // The settings page receives the device and the current permission, since it cannot
            // reach this screen's fields.
            case R.id.right_botton:
                Intent intent4 = new Intent(mContext, DeviceCatLitterBoxSetActivity.class);
                intent4.putExtra("device_model",device_model);
                intent4.putExtra("isHavePermission",isHavePermission);
                startActivity(intent4);
                break;
            // Flips the switch locally, sends the new value and changes the icon at once. A later
            // GET reply or socket message overwrites both with the device's state.
            case R.id.model_btn_1:
                AutomaticSandAddingSwitch = !AutomaticSandAddingSwitch;
                SetAutomaticSandAddingSwitch(AutomaticSandAddingSwitch);
                mModelBtn1.setBackgroundResource(AutomaticSandAddingSwitch?R.mipmap.device_detail_9:R.mipmap.device_detail_8);
                break;
            // Same toggle pattern for auto-burial: local flip, PUT with the new value, then the
            // icon.
            case R.id.model_btn_2:
                AutomaticBurialSwitch = !AutomaticBurialSwitch;
                SetAutomaticBurial(AutomaticBurialSwitch);
                mModelBtn2.setBackgroundResource(AutomaticBurialSwitch?R.mipmap.device_detail_12:R.mipmap.device_detail_11);
                break;
            // AutoShovel takes the switch and the time together, so the last known time is resent
            // unchanged.
            case R.id.model_btn_3:
                AutoShovelSwitch = !AutoShovelSwitch;
                SetAutoShovel(AutoShovelSwitch,AutoShovelTime);
                mModelBtn3.setBackgroundResource(AutoShovelSwitch?R.mipmap.device_detail_13:R.mipmap.device_detail_10);
                break;
            case R.id.text_switcher:
                // Opens the notice now shown at messageIndex in a web page, but only when that
                // notice has a url.
                DevicesExceptionListModel.DataDTO.ListDTO exceptionModel = devicesExceptionList.get(messageIndex);
                if (!exceptionModel.getUrl().equals("")){
                    Intent intent1 = new Intent(mContext, DWebViewActivity.class);
                    intent1.putExtra("url",exceptionModel.getUrl());
                    startActivity(intent1);
                }
                break;
            // The calendar opens with the current doDate preselected.
            case R.id.show_calendar:
                showCalendarDialog(doDate);
                break;
            // Both supply buttons open the same page with the device, and the type extra, 0 or 1,
            // picks which supply it shows.
            case R.id.surplus_btn_1:
                Intent intentDrum = new Intent(mContext, DeviceCatLitterBoxSurplusActivity.class);
                intentDrum.putExtra("device_model",device_model);
                intentDrum.putExtra("type",0);
                startActivity(intentDrum);
                break;
            case R.id.surplus_btn_2:
                Intent intentSandBucket = new Intent(mContext, DeviceCatLitterBoxSurplusActivity.class);
                intentSandBucket.putExtra("device_model",device_model);
                intentSandBucket.putExtra("type",1);
                startActivity(intentSandBucket);
                break;
            // The tab taps set currentPosition directly, and changeView moves the pager and the
            // highlight.
            case R.id.tv_camera:
                currentPosition  = 0;
                changeView();
                break;
            case R.id.tv_device:
                currentPosition  = 1;
                changeView();
                break;
        }
    }

    /**
     * 绑定猫砂盆摄像头弹框
     */
    private void showDeviceDialog(List<BindListModel.DataDTO.ListDTO> list){
        // Bottom sheet listing the devices that can be bound. The title's format string receives
        // list.size().
        Dialog dialog = new Dialog(mContext,R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_device_view,null);
        dialog.setContentView(contentView);
        TextView content = (TextView) contentView.findViewById(R.id.title_name);
        content.setText(String.format(getString(R.string.petCamera_text_youHaveDevicesThatCanBeBound), list.size()));
        RelativeLayout closeBtn = (RelativeLayout) contentView.findViewById(R.id.close_btn);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        Objects.requireNonNull((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        DeviceSelectAdapter deviceSelectAdapter = new DeviceSelectAdapter(R.layout.item_device_select_view,list);
        recyclerView.setAdapter(deviceSelectAdapter);
        // Caps the list height, so a long list scrolls inside the sheet instead of growing it.
        setRecyclerViewHeightBasedOnItems(recyclerView,list.size());
        deviceSelectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                switch (view.getId()){
                    case R.id.tv_device_bind:
                        // The sheet closes before the bind request starts. A successful bind then
                        // reloads the screen from bindDevice.
                        dialog.cancel();
                        bindDevice(list.get(i).getDeviceSerial());
                        break;
                }
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        /**
         * 获取窗口对象及参数对象，修改对话框的布局设置大小
         */
        CommonDialog.setWindow(dialog,Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Bottom sheet that plays the Lottie loading animation; its close button is the only control
     * wired here.
     */
    private void showBindDeviceDialog(){
        Dialog dialog = new Dialog(mContext,R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bind_device_view,null);
        dialog.setContentView(contentView);
        RelativeLayout closeBtn = (RelativeLayout) contentView.findViewById(R.id.close_btn);
        ImageView iv_device_1 = (ImageView) contentView.findViewById(R.id.iv_device_1);
        ImageView iv_device_2 = (ImageView) contentView.findViewById(R.id.iv_device_2);
        LottieAnimationView loadingImg = (LottieAnimationView) contentView.findViewById(R.id.loading_img);
        loadingImg.playAnimation();

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        /**
         * 获取窗口对象及参数对象，修改对话框的布局设置大小
         */
        CommonDialog.setWindow(dialog,Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Sizes the list to 82 dp per item, capped at 53% of the screen height. For example, at
     * density 3, 3 items need 3 × 246 = 738 px; on a 2000 px screen the cap is 1060, so 738 is
     * used, while 6 items (1476 px) are cut to 1060.
     */
    private void setRecyclerViewHeightBasedOnItems(RecyclerView recyclerView, int numItemsToShow) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the display's pixel height, which is the base of the 53% cap.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // 计算屏幕高度的 53% 作为 RecyclerView 的最大高度限制
        int maxListHeight = (int) (displayMetrics.heightPixels * 0.53);
        int singleItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82, getResources().getDisplayMetrics());
        int totalItemsHeight = singleItemHeight * numItemsToShow;
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // 使用 Math.min 来限制 RecyclerView 的高度不超过最大高度
        layoutParams.height = Math.min(totalItemsHeight, maxListHeight);
        recyclerView.setLayoutParams(layoutParams);
    }

    //切换统计图1的数据类型（日/周/月）
    private void changeChartView1() {
        // Starts the request for the chosen range and moves the white highlight to its tab at
        // once. The chart itself redraws when the reply arrives.
        switch (chartDataType1) {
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
        mChartDate1.setBackgroundResource(
                chartDataType1 == 0 ? R.drawable.bg_ffffff_18 : R.drawable.bg_transparent);
        mChartWeek1.setBackgroundResource(
                chartDataType1 == 1 ? R.drawable.bg_ffffff_18 : R.drawable.bg_transparent);
        mChartMonth1.setBackgroundResource(
                chartDataType1 == 2 ? R.drawable.bg_ffffff_18 : R.drawable.bg_transparent);
    }

    /**
     * Returns whether the device is online, showing the configure-network toast when it is not. It
     * reads the status field last set by devicesStatus, which is 0 until the first reply.
     */
    private boolean isDeviceStatus(){
        if (status == 0) {
            CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_title_configureNetwork), Gravity.CENTER, 0, 0, 0);
            return false;
        }else{
            return true;
        }
    }

    /**
     * Returns the permission flag, showing the no-permission toast when it is false.
     */
    private boolean isHavePermissionAction(){
        if (!isHavePermission) {
            CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
            return false;
        }else{
            return true;
        }
    }

    /**
     * 日历弹框
     * @param selectDate
     */
    private void showCalendarDialog(String selectDate){
        // Opens the calendar on selectDate, showing the current month and the six months before
        // it.
        Dialog dialog = new Dialog(mContext,R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_calendar_view,null);
        dialog.setContentView(contentView);
        TextView titleName = (TextView) contentView.findViewById(R.id.title_name);
        TextView submitBtn = (TextView) contentView.findViewById(R.id.submit_btn);
        titleName.setText(getString(R.string.catLitterBox_text_calendar));
        RelativeLayout closeBtn = (RelativeLayout) contentView.findViewById(R.id.close_btn);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // This activity is the adapter's callback, so day taps arrive in selectDate.
        @SuppressLint("NotifyDataSetChanged") CalendarAdapter itemsListAdapter = new CalendarAdapter();
        recyclerView.setAdapter(itemsListAdapter);
        itemsListAdapter.setOperCallBack(this);

        List<Calendar> dataList = new ArrayList<>();
        // 获取当前日期的 Calendar 实例
        Calendar calendar = Calendar.getInstance();
        // i runs from -6 to 0, giving seven months with the oldest first. Each month is a clone,
        // so adding months never moves the shared calendar.
        for (int i = -6; i <= 0; i++) {
            Calendar tempCalendar = (Calendar) calendar.clone(); // 克隆当前日期
            tempCalendar.add(Calendar.MONTH, i); // 调整月份
            dataList.add(tempCalendar); // 将该月份的 Calendar 实例添加到列表中
        }
        // The footer is added before the data, so it sits after the last month.
        itemsListAdapter.setFooterView(LayoutInflater.from(mContext).inflate(R.layout.footer_date_view, null));
        itemsListAdapter.setNewData(dataList);
        // Scrolls to index 6, the current month, which is at the end of the list.
        recyclerView.scrollToPosition(dataList.size() - 1);
        // Starts the pending date at the preselected day, so a submit without any tap keeps doDate
        // as it was.
        calendarDate = selectDate;
        itemsListAdapter.setDefaultSelectedDate(selectDate);

        closeBtn.setOnClickListener(v -> dialog.cancel());

        // selectDate keeps the chosen day aside. Submit makes it doDate, rebuilds the week around
        // it and reloads that day's activity.
        submitBtn.setOnClickListener(v -> {
            doDate = calendarDate;
            weekModelList = DateUtil.getWeekList(mContext,doDate);
            weekListAdapter.setList(weekModelList);
            getActionList();
            dialog.cancel();
        });

        /**
         * 获取窗口对象及参数对象，修改对话框的布局设置大小
         */
        CommonDialog.setWindow(dialog,Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 补砂份数选择弹框
     */
    private void showAddNum(){
        // Picker for 1 to 3 sand portions. Confirm sends the AutomaticSand action with the chosen
        // count.
        Dialog dialog = new Dialog(mContext,R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_picker_action_view,null);
        dialog.setContentView(contentView);
        TextView titleName = (TextView) contentView.findViewById(R.id.title_name);
        TextView cancelBtn = (TextView) contentView.findViewById(R.id.cancel_btn);
        TextView submitBtn = (TextView) contentView.findViewById(R.id.submit_btn);
        TextView noticeTv = (TextView) contentView.findViewById(R.id.notice_tv);
        noticeTv.setVisibility(View.VISIBLE);
        noticeTv.setText(getString(R.string.catLitterBox_text_addSaidNotice));
        NumberPicker picker = (NumberPicker) contentView.findViewById(R.id.text_picker);
        cancelBtn.setText(getString(R.string.common_button_cancel));
        submitBtn.setText(getString(R.string.common_button_confirm));
        titleName.setText(getString(R.string.catLitterBox_title_pleaseSelectTheNumberOfSandReplenishmentParts));
        RelativeLayout closeBtn = (RelativeLayout) contentView.findViewById(R.id.close_btn);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setSelectedTextSize(R.dimen.dp_24);
        picker.setTextSize(R.dimen.dp_12);
        // Alpha 00 makes the divider fully transparent, so no lines show around the selected
        // value.
        picker.setDividerColor(Color.parseColor("#00000000"));
        picker.setSelectedTextColor(Color.parseColor("#383231"));
        picker.setTextColor(Color.parseColor("#666666"));

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel resets the count to 1; the close button leaves it, but the next opening
                // resets it anyway.
                AutomaticSandNum = 1;
                dialog.cancel();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetAutomaticSand(AutomaticSandNum);
                dialog.cancel();
            }
        });


        // Picker values run from 0 to 2 while the labels read 1 to 3 copies. The listener adds 1,
        // so index 2 gives AutomaticSandNum 3. The count is reset to 1 here to match the picker's
        // start at 0.
        String[] displayedValues = new String[3];
        for (int i = 0; i < 3; i++) {
            displayedValues[i] = (i + 1) + getString(R.string.common_text_xCopies);
        }
        AutomaticSandNum = 1;
        picker.setMinValue(0);
        picker.setMaxValue(displayedValues.length - 1);
        picker.setDisplayedValues(displayedValues);
        picker.setValue(0);
        picker.setOnValueChangedListener((picker1, oldVal, newVal) -> AutomaticSandNum = newVal+1);
        /**
         * 获取窗口对象及参数对象，修改对话框的布局设置大小
         */
        CommonDialog.setWindow(dialog,Gravity.BOTTOM);
        dialog.show();
    }


    /**
     * Shown when the family has no pets. The add button closes it and opens AddPetActivity.
     */
    private void showCatLitterBoxAddPetDialog(){
        Dialog dialog = new Dialog(mContext,R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_pet_view,null);
        dialog.setContentView(contentView);
        TextView titleName = (TextView) contentView.findViewById(R.id.title_name);
        TextView addPetBtn = (TextView) contentView.findViewById(R.id.add_pet_btn);
        titleName.setText(getString(R.string.pet_text_NoPetsHaveBeenAdded));
        RelativeLayout closeBtn = (RelativeLayout) contentView.findViewById(R.id.close_btn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        addPetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent intent = new Intent(mContext, AddPetActivity.class);
                startActivity(intent);
            }
        });

        /**
         * 获取窗口对象及参数对象，修改对话框的布局设置大小
         */
        CommonDialog.setWindow(dialog, Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Lets the user pick which family pets belong to one toilet record. Submit sends the picked
     * ids for dynamicId and doDate.
     */
    private void showCatLitterBoxPetRelationDialog(Integer dynamicId, List<DevicesDynamicListModel.DataDTO.ListDTO.PetDTO> petlist){
        // Preselects each family pet whose id matches any pet already linked to the record, and
        // clears every other flag, so choices from an earlier dialog do not carry over.
        for (int j = 0; j < petInfoListList.size(); j++) {
            petInfoListList.get(j).setSelect(false);
            for (int k = 0; k < petlist.size(); k++) {
                if(petInfoListList.get(j).getId().equals(petlist.get(k).getPetId())){
                    petInfoListList.get(j).setSelect(true);
                    break;
                }
            }
        }

        Dialog dialog = new Dialog(mContext,R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_pet_view,null);
        dialog.setContentView(contentView);
        TextView titleName = (TextView) contentView.findViewById(R.id.title_name);
        Switch switchSingle = (Switch) contentView.findViewById(R.id.switch_single);
        TextView submitBtn = (TextView) contentView.findViewById(R.id.submit_btn);
        TextView addPetBtn = (TextView) contentView.findViewById(R.id.add_pet_btn);
        titleName.setText(getString(R.string.pet_text_pleaseSelectPet));
        RelativeLayout closeBtn = (RelativeLayout) contentView.findViewById(R.id.close_btn);
        ConstraintLayout constraint = (ConstraintLayout) contentView.findViewById(R.id.constraint);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Objects.requireNonNull((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter works on the shared pet list, so item toggles change the flags that submit
        // reads.
        petSelectAdapter = new PetSelectAdapter(R.layout.item_pet_picker_view, petInfoListList);
        recyclerView.setAdapter(petSelectAdapter);
        // After a pet has been added, the list scrolls to its last item. The flag is cleared so
        // the next opening starts at the top.
        if(isShowPetDialog){
            isShowPetDialog = false;
            int lastItemPosition = petSelectAdapter.getItemCount() - 1;
            recyclerView.scrollToPosition(lastItemPosition);
        }

        petSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Each tap toggles one pet, so any number of pets can be selected.
                petInfoListList.get(i).setSelect(!petInfoListList.get(i).isSelect());
                baseQuickAdapter.setList(petInfoListList);
            }
        });


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        addPetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // Only member type 0 may add pets. Others get the no-permission toast after the
                // sheet closes.
                if (memberType != 0) {
                    CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
                }else{
                    Intent intent = new Intent(mContext, AddPetActivity.class);
                    startActivity(intent);
                }
            }
        });
        
        switchSingle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                singlePet = isChecked;
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the ids of the selected pets in list order and sends them as
                // ArrayList.toString text; for example, ids 4 and 9 become [4, 9], and no
                // selection sends [].
                List<Object> petList = new ArrayList<>();
                for (int i = 0; i < petInfoListList.size(); i++) {
                    if (petInfoListList.get(i).isSelect()) {
                        petList.add(petInfoListList.get(i).getId());
                    }
                }
                devicesDynamicPetList(dynamicId,petList.toString());
                dialog.cancel();
            }
        });

        /**
         * 获取窗口对象及参数对象，修改对话框的布局设置大小
         */
        CommonDialog.setWindow(dialog, Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Handles socket messages relayed through EventBus on the main thread. Messages for this
     * device update the local mirrors or trigger refetches.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        try {
            JSONObject data = event.getData();
            String dType = event.getAction();
            // Every message must carry deviceSerial; a missing key throws a JSONException, and the
            // catch below drops the whole message.
            String ds = data.getString("deviceSerial");
            Log.e("socketIO deviceSerial", ds);
            switch (dType){
                case "device":
                    String attribute = data.getString("attribute");
                    JSONObject statusValue =new JSONObject();
                    // Device messages for other serials are ignored.
                    if (ds.equals(device_model.getDeviceSerial())) {
                        Log.e("socketIO",attribute);
                        switch (attribute){
                            case "MachineTask":
                                // MachineTask arrives as a plain int, unlike the object-valued
                                // properties.
                                machineTask = data.getInt("statusValue");
                                updateWorkView();
                                break;
                            case "AutoShovel":
                                // AutoShovel arrives as an object with Switch and time, and both
                                // mirrors are replaced together.
                                statusValue = data.getJSONObject("statusValue");
                                AutoShovelSwitch = statusValue.getBoolean("Switch");
                                AutoShovelTime = statusValue.getInt("time");
                                mModelBtn3.setBackgroundResource(AutoShovelSwitch?R.mipmap.device_detail_13:R.mipmap.device_detail_10);
                                break;
                            case "ChildLock":
                                ChildLockSwitch = data.getBoolean("statusValue");
                                break;
                            // Night mode arrives as one object, and all three fields are replaced
                            // from it.
                            case "NightMode":
                                statusValue = data.getJSONObject("statusValue");
                                NightSwitch = statusValue.getBoolean("Switch");
                                StartTimeInt = statusValue.getInt("StartTimeInt");
                                EndTimeInt = statusValue.getInt("EndTimeInt");
                                break;
                            case "KittenProtection":
                                KittenProtectionSwitch = data.getBoolean("statusValue");
                                break;
                            case "AutomaticBurial":
                                AutomaticBurialSwitch = data.getBoolean("statusValue");
                                mModelBtn2.setBackgroundResource(AutomaticBurialSwitch?R.mipmap.device_detail_12:R.mipmap.device_detail_11);
                                break;
                            case "AutomaticSandAddingSwitch":
                                AutomaticSandAddingSwitch = data.getBoolean("statusValue");
                                mModelBtn1.setBackgroundResource(AutomaticSandAddingSwitch?R.mipmap.device_detail_9:R.mipmap.device_detail_8);
                                break;
                            // Status changes are not parsed here; the full status request is
                            // repeated, and it may call initApi again.
                            case "DeviceStatusMsg":
                                devicesStatus();
                                break;
                        }
                    }
                    break;
                // A notice change for this device reloads the banner list.
                case "devicesExceptionStatus":
                    if (ds.equals(device_model.getDeviceSerial())) {
                        devicesExceptionStatusList();
                    }
                    break;
                // A new activity record reloads the log for doDate and the chart for the current
                // range.
                case "devicesDynamic":
                    if (ds.equals(device_model.getDeviceSerial())) {
                        devicesDynamicList();
                        changeChartView1();
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reacts to app-wide update events. Only the pet-update type is handled, and it reloads the
     * pets with the reopen flag set.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UpdateDataEvent event) {
        if (event != null) {
            switch (event.getEventType()) {
                case "CAT_LITTER_BOX_UPDATE_PET":
                    isShowPetDialog = true;
                    getPetInfoList();
                    break;
            }
        }
    }

    /**
     * Each Get and Set below builds the same headers: content type, the device serial, localIndex
     * 0, resourceCategory global, domainIdentifier customDomain and a propIdentifier naming the
     * property. A GET sends an empty params map as its body. The last devicesControl argument is
     * the key the reply branches on.
     */
    private void GetMachineTask(){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "MachineTask");
        Map<String, Object> params = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp,"GET", ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(params),"MachineTask");
    }
    /**
     * Reads the AutoShovel object; the GET reply sets both the switch and the time.
     */
    private void GetAutoShovel(){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "AutoShovel");
        Map<String, Object> params = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp,"GET",ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(params),"AutoShovel");
    }

    /**
     * Sends Switch and time as one JSON object body.
     */
    private void SetAutoShovel(boolean power,int minute){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "AutoShovel");
        Map<String, Object> params = new HashMap<>();
        params.put("Switch",power);
        params.put("time",minute);
        devicesControl(Contacts.deviceOtapProp,"PUT",ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(params),"AutoShovel");
    }

    /**
     * Reads the child-lock flag into ChildLockSwitch.
     */
    private void GetChildLock(){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "ChildLock");
        Map<String, Object> params = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp,"GET",ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(params),"ChildLock");
    }

    /**
     * The body is the bare boolean text, true or false, not a JSON object.
     */
    private void SetChildLock(boolean power){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "ChildLock");
        devicesControl(Contacts.deviceOtapProp,"PUT",ParseJsonUtils.getHeadersStr(headers),""+power,"ChildLock");
    }

    /**
     * Reads the night-mode object with its switch and both time ints.
     */
    private void GetNightMode(){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "NightMode");
        Map<String, Object> params = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp,"GET",ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(params),"NightMode");
    }
    /**
     * Sends the three night-mode fields as they stand, so set the fields before calling.
     */
    private void SetNightMode(){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "NightMode");
        Map<String, Object> params = new HashMap<>();
        params.put("Switch",NightSwitch);
        params.put("StartTimeInt",StartTimeInt);
        params.put("EndTimeInt",EndTimeInt);
        devicesControl(Contacts.deviceOtapProp,"PUT",ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(params),"NightMode");
    }

    /**
     * Reads the auto sand-adding switch; the reply also updates the first model button.
     */
    private void GetAutomaticSandAddingSwitch(){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "AutomaticSandAddingSwitch");
        Map<String, Object> params = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp,"GET",ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(params),"AutomaticSandAddingSwitch");
    }
    /**
     * The body is the bare boolean text, as in SetChildLock.
     */
    private void SetAutomaticSandAddingSwitch(boolean power){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "AutomaticSandAddingSwitch");
        devicesControl(Contacts.deviceOtapProp,"PUT",ParseJsonUtils.getHeadersStr(headers),"" + power,"AutomaticSandAddingSwitch");
    }

    /**
     * An action rather than a property: it uses the action URL and actionIdentifier, with the
     * portion count as the body, for example 2.
     */
    private void SetAutomaticSand(int number){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("actionIdentifier", "AutomaticSand");
        devicesControl(Contacts.deviceOtapAction,"PUT",ParseJsonUtils.getHeadersStr(headers),""+number,"AutomaticSand");
    }

    /**
     * Reads the auto-burial switch; the reply also updates the second model button.
     */
    private void GetAutomaticBurial(){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "AutomaticBurial");
        Map<String, Object> params = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp,"GET",ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(params),"AutomaticBurial");
    }
    /**
     * Sends the auto-burial switch as bare boolean text.
     */
    private void SetAutomaticBurial(boolean power){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "AutomaticBurial");
        devicesControl(Contacts.deviceOtapProp,"PUT",ParseJsonUtils.getHeadersStr(headers),""+power,"AutomaticBurial");
    }

    /**
     * Reads the kitten-protection flag; nothing on this screen shows it.
     */
    private void GetKittenProtection(){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "KittenProtection");
        Map<String, Object> params = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp,"GET",ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(params),"KittenProtection");
    }
    /**
     * Reads the three supply flags that set the three enough texts.
     */
    private void GetLitterMargin(){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "LitterMargin");
        Map<String, Object> params = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp,"GET",ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(params),"LitterMargin");
    }

    /**
     * Manual shovel action with a params map holding a single value key set to null.
     */
    private void SetManualShovel(){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("actionIdentifier", "ManualShovel");
        Map<String, Object> params = new HashMap<>();
        params.put("value", null);
        devicesControl(Contacts.deviceOtapAction,"PUT",ParseJsonUtils.getHeadersStr(headers),ParseJsonUtils.getParamStr(params),"ManualShovel");
    }

    /**
     * Manual litter-laying action with body 1.
     */
    private void SetManualLayingCatLitter(){
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("actionIdentifier", "ManualLayingCatLitter");
        devicesControl(Contacts.deviceOtapAction,"PUT",ParseJsonUtils.getHeadersStr(headers),""+1,"ManualLayingCatLitter");
    }


    /**
     * Wraps one device call as url, method, headers and body strings and posts them through
     * apiService.devicesControl. The reply is handled on the main thread. A code other than 200
     * shows the server's msg and writes the headers and reply to the log file, while a transport
     * error is only logged.
     */
    private void devicesControl(String url,String method,String headers,String body,String propIdentifier){
        Map<String, Object> params = new HashMap<>();
        params.put("url",url);
        params.put("method",method);
        params.put("headers",headers);
        params.put("body",body);

        // ApiClient.createParam turns the four strings into the request parameters the service
        // expects.
        Map<String, Object> param = ApiClient.createParam(params);
        apiService.devicesControl(param)
                .subscribeOn(Schedulers.io())  // 在IO线程中执行
                .observeOn(AndroidSchedulers.mainThread())  // 在主线程中执行回调
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        // 在订阅时调用的方法
                    }

                    @Override
                    public void onSuccess(Map<String, Object> response) {
                        // 处理获取到的数据
                        Gson gson = new Gson();// 创建 Gson 实例
                        String jsonString = gson.toJson(response);// 将 Map 转换为 JSON 字符串
                        Log.e("ApiService", "Posts: " + jsonString);
                        Log.e("ApiService", "method: " + method);
                        Log.e("ApiService", "headers: " + headers);
                        Log.e("ApiService", "body: " + body);
                        // The code is compared as the string 200; only then is the nested data map
                        // read.
                        if(response.get("code").equals("200")){
                            Map<String, Object> data = (Map<String, Object>) response.get("data");
                            switch (method){
                                case "GET":
                                    // A GET with no data value returns without touching any field,
                                    // so the previous values stay in place.
                                    if(data.get("data")==null){
                                        return;
                                    }
                                    switch (propIdentifier){
                                        case "MachineTask":
                                            // Numbers in this untyped map are read as Double and
                                            // truncated; for example, 3.0 becomes task 3.
                                            machineTask = data.get("data")!=null ? ((Double) data.get("data")).intValue() : 0;
                                            updateWorkView();
                                            break;
                                        case "AutoShovel":
                                            Map<String, Object> stringObjectMap = (Map<String, Object>) data.get("data");
                                            // Doubles are swapped for ints in place, so the later
                                            // int cast on time works. Each put replaces the value
                                            // of an existing key, so the loop continues over the
                                            // same entries.
                                            for (Map.Entry<String, Object> entry : stringObjectMap.entrySet()) {
                                                if (entry.getValue() instanceof Double) {
                                                    stringObjectMap.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                }
                                            }
                                            AutoShovelSwitch = (boolean) stringObjectMap.get("Switch");
                                            AutoShovelTime = (int) stringObjectMap.get("time");
                                            mModelBtn3.setBackgroundResource(AutoShovelSwitch?R.mipmap.device_detail_13:R.mipmap.device_detail_10);
                                            break;
                                        case "ChildLock":
                                            ChildLockSwitch = (boolean) data.get("data");
                                            break;
                                        case "NightMode":
                                            // A missing or mistyped night-mode field stops parsing
                                            // at that field and is only printed, leaving the
                                            // earlier fields set.
                                            try {
                                                Map<String, Object> nightModeMap = (Map<String, Object>) data.get("data");
                                                for (Map.Entry<String, Object> entry : nightModeMap.entrySet()) {
                                                    if (entry.getValue() instanceof Double) {
                                                        nightModeMap.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                    }
                                                }
                                                NightSwitch = (boolean) nightModeMap.get("Switch");
                                                StartTimeInt = (int) nightModeMap.get("StartTimeInt");
                                                EndTimeInt = (int) nightModeMap.get("EndTimeInt");
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            break;
                                        case "KittenProtection":
                                            KittenProtectionSwitch = (boolean) data.get("data");
                                            break;
                                        case "AutomaticBurial":
                                            AutomaticBurialSwitch = (boolean) data.get("data");
                                            mModelBtn2.setBackgroundResource(AutomaticBurialSwitch?R.mipmap.device_detail_12:R.mipmap.device_detail_11);
                                            break;
                                        case "AutomaticSandAddingSwitch":
                                            AutomaticSandAddingSwitch = (boolean) data.get("data");
                                            mModelBtn1.setBackgroundResource(AutomaticSandAddingSwitch?R.mipmap.device_detail_9:R.mipmap.device_detail_8);
                                            break;
                                        case "LitterMargin":
                                            Map<String, Object> stringObjectMap1 = (Map<String, Object>) data.get("data");
                                            // Drum sets the first text, SandBucket the second and
                                            // Dustbin the third.
                                            SandBucket = (boolean) stringObjectMap1.get("SandBucket");
                                            Drum = (boolean) stringObjectMap1.get("Drum");
                                            Dustbin = (boolean) stringObjectMap1.get("Dustbin");
                                            mIsEnough1.setText(Drum?getText(R.string.common_text_enough):getText(R.string.common_text_notEnough));
                                            mIsEnough1.setTextColor(Drum?Color.parseColor("#383231"):Color.parseColor("#FF2742"));
                                            mIsEnough2.setText(SandBucket?getText(R.string.common_text_enough):getText(R.string.common_text_notEnough));
                                            mIsEnough2.setTextColor(SandBucket?Color.parseColor("#383231"):Color.parseColor("#FF2742"));
                                            mIsEnough3.setText(Dustbin?getText(R.string.common_text_enough):getText(R.string.common_text_notEnough));
                                            mIsEnough3.setTextColor(Dustbin?Color.parseColor("#383231"):Color.parseColor("#FF2742"));
                                            break;
                                    }
                                    break;
                                // PUT replies only confirm. The toast text comes from the field
                                // value flipped before the request; for example, after auto-burial
                                // is turned on, the on message shows.
                                case "PUT":
                                    Map<String, Object> metaObj = (Map<String, Object>) data.get("meta");
                                    Gson gson1 = new Gson();
                                    String meta = gson1.toJson(metaObj);
                                    String message = (String) metaObj.get("message");
                                    switch (propIdentifier){
                                        case "AutomaticSand":
                                            CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_toast_action1), Gravity.CENTER, 0, 0, 0);
                                            break;
                                        case "ManualLayingCatLitter":
                                            CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_toast_action2), Gravity.CENTER, 0, 0, 0);
                                            break;
                                        case "ManualShovel":
                                            CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_toast_action3), Gravity.CENTER, 0, 0, 0);
                                            break;
                                        case "ChildLock":
                                            CustomToast.showCustomToast(mContext, ChildLockSwitch?getString(R.string.GEM_tstinfo_ChildLockOn):getString(R.string.GEM_tstinfo_ChildLockOff), Gravity.CENTER, 0, 0, 0);
                                            break;
                                        case "NightMode":
                                            CustomToast.showCustomToast(mContext, NightSwitch?getString(R.string.CLB_tstinfo_DNDMOn):getString(R.string.CLB_tstinfo_DNDMOff), Gravity.CENTER, 0, 0, 0);
                                            break;
                                        case "AutomaticSandAddingSwitch":
                                            CustomToast.showCustomToast(mContext, AutomaticSandAddingSwitch?getString(R.string.CLB_tstinfo_ARMOn):getString(R.string.CLB_tstinfo_ARMOff), Gravity.CENTER, 0, 0, 0);
                                            break;
                                        case "AutomaticBurial":
                                            CustomToast.showCustomToast(mContext, AutomaticBurialSwitch?getString(R.string.CLB_tstinfo_ABMOn):getString(R.string.CLB_tstinfo_ABMOff), Gravity.CENTER, 0, 0, 0);
                                            break;
                                        case "AutoShovel":
                                            CustomToast.showCustomToast(mContext, AutoShovelSwitch?getString(R.string.CLB_tstinfo_ACMOn):getString(R.string.CLB_tstinfo_ACMOff), Gravity.CENTER, 0, 0, 0);
                                            break;
                                    }
                                    break;
                            }
                        }else{
                            // A failed call shows the server message and keeps the headers and
                            // full reply in the log file for later inspection.
                            CustomToast.showCustomToast(mContext, ""+response.get("msg"), Gravity.CENTER, 0, 0, 0);
                            Common.saveLogToFile("猫砂盆物模型headers:"+headers);
                            Common.saveLogToFile("猫砂盆物模型res:"+jsonString);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Loads per-day toilet counts, puts their sum in the header text and draws the bars.
     */
    private void devicesToiletDataDateList() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(params);
        apiService.devicesToiletDataDateList(param)
                .subscribeOn(Schedulers.io())  // 在IO线程中执行
                .observeOn(AndroidSchedulers.mainThread())  // 在主线程中执行回调
                .subscribe(new SingleObserver<DeviceDataDateModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        // 在订阅时调用的方法
                    }

                    @Override
                    public void onSuccess(@NonNull DeviceDataDateModel deviceDataDateModel) {
                        List<DeviceDataDateModel.DataDTO.ListDTO> dataList = deviceDataDateModel.getData().getList();
                        List<BarEntry> entries = new ArrayList<>();
                        List<String> dateList = new ArrayList<>();
                        int totalCount = 0;
                        // Walks the list backwards, so the last item lands at x 0. With 3 items,
                        // index 2 goes to x 0, index 1 to x 1 and index 0 to x 2.
                        for (int i = dataList.size() - 1; i >= 0; i--) {
                            DeviceDataDateModel.DataDTO.ListDTO data = dataList.get(i);
                            entries.add(new BarEntry(dataList.size() - 1 - i, data.getCount()));
                            // Keeps the month and day parts of a yyyy-MM-dd value; for example, a
                            // value shaped YYYY-MM-DD becomes MM-DD.
                            dateList.add(data.getDoDate().split("-")[1] + "-" + data.getDoDate().split("-")[2]);
                            totalCount += data.getCount();
                        }
                        // The header shows the sum of all counts; for example, counts of 2, 0 and
                        // 5 show 7.
                        TextUtils.setColoredText(mChartTv1, getString(R.string.catLitterBox_text_catsUsingTheToilet), totalCount + "", Color.parseColor("#383231"));

                        // 初始化图表并显示数据
                        initChartOne(entries, dateList);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Same flow as the day chart, but with week values as labels.
     */
    private void devicesToiletDataWeekList() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(params);
        apiService.devicesToiletDataWeekList(param)
                .subscribeOn(Schedulers.io())  // 在IO线程中执行
                .observeOn(AndroidSchedulers.mainThread())  // 在主线程中执行回调
                .subscribe(new SingleObserver<DeviceDataWeekModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        // 在订阅时调用的方法
                    }

                    @Override
                    public void onSuccess(@NonNull DeviceDataWeekModel deviceDataWeekModel) {
                        // 处理从服务器获取的数据
                        Gson gson = new Gson();// 创建 Gson 实例
                        String jsonString = gson.toJson(deviceDataWeekModel);// 将数据转换为 JSON 字符串
                        Log.e("ApiService devicesToiletDataWeekList", "Posts: " + jsonString);

                        List<DeviceDataWeekModel.DataDTO.ListDTO> dataList = deviceDataWeekModel.getData().getList();
                        List<BarEntry> entries = new ArrayList<>();
                        List<String> weekList = new ArrayList<>();
                        int totalCount = 0;
                        // Same reversed walk as the day chart, so index and x run in opposite
                        // directions.
                        for (int i = dataList.size() - 1; i >= 0; i--) {
                            DeviceDataWeekModel.DataDTO.ListDTO data = dataList.get(i);
                            entries.add(new BarEntry(dataList.size() - 1 - i, data.getCount()));
                            weekList.add(data.getWeeek() + "");
                            totalCount += data.getCount();
                        }

                        TextUtils.setColoredText(mChartTv1, getString(R.string.catLitterBox_text_catsUsingTheToilet), totalCount + "", Color.parseColor("#383231"));

                        // 初始化图表并显示数据
                        initChartOne(entries, weekList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Same flow as the day chart, but with month values as labels.
     */
    private void devicesToiletDataMonthList() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(params);
        apiService.devicesToiletDataMonthList(param)
                .subscribeOn(Schedulers.io())  // 在IO线程中执行
                .observeOn(AndroidSchedulers.mainThread())  // 在主线程中执行回调
                .subscribe(new SingleObserver<DeviceDataMonthModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        // 在订阅时调用的方法
                    }

                    @Override
                    public void onSuccess(@NonNull DeviceDataMonthModel deviceDataMonthModel) {
                        List<DeviceDataMonthModel.DataDTO.ListDTO> dataList = deviceDataMonthModel.getData().getList();
                        List<BarEntry> entries = new ArrayList<>();
                        List<String> monthList = new ArrayList<>();

                        int totalCount = 0;
                        // Same reversed walk; each month value is turned into its label text.
                        for (int i = dataList.size() - 1; i >= 0; i--) {
                            DeviceDataMonthModel.DataDTO.ListDTO data = dataList.get(i);
                            entries.add(new BarEntry(dataList.size() - 1 - i, data.getCount()));
                            monthList.add(data.getDoMonth() + "");
                            totalCount += data.getCount();
                        }

                        TextUtils.setColoredText(mChartTv1, getString(R.string.catLitterBox_text_catsUsingTheToilet), totalCount + "", Color.parseColor("#383231"));

                        // 初始化图表并显示数据
                        initChartOne(entries, monthList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Loads up to 100 activity records for doDate and switches between the list and the empty
     * view.
     */
    private void devicesDynamicList() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial",device_model.getDeviceSerial());
        params.put("doDate",doDate);
        params.put("page", page);
        params.put("limit", limit);
        Log.e("ApiService devicesDynamicList", "doDate: " + doDate);
        Map<String, Object> param = ApiClient.createParam(params);
        apiService.devicesDynamicList(param)
                .subscribeOn(Schedulers.io())  // 在IO线程中执行
                .observeOn(AndroidSchedulers.mainThread())  // 在主线程中执行回调
                .subscribe(new SingleObserver<DevicesDynamicListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        // 在订阅时调用的方法
                    }

                    @Override
                    public void onSuccess(@NonNull DevicesDynamicListModel devicesDynamicListModel) {
                        // 处理从服务器获取的数据
                        if(devicesDynamicListModel.getCode().equals("200")){
                            // Only a positive total shows the list; zero records or a non-200 code
                            // show the empty view instead.
                            if(devicesDynamicListModel.getData().getTotal()>0){
                                mNoDataView.setVisibility(View.GONE);
                                mActionRecyclerView.setVisibility(View.VISIBLE);
                                // The field is replaced by the reply's list, so click positions
                                // map to the same records the adapter shows.
                                devicesDynamicList = devicesDynamicListModel.getData().getList();
                                devicesDynamicListAdapter.setList(devicesDynamicList);
                                // A fresh footer and a re-set adapter on each load keep the list
                                // ending with the footer.
                                View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_view, null);
                                devicesDynamicListAdapter.setFooterView(footerView);
                                mActionRecyclerView.setAdapter(devicesDynamicListAdapter);
                                devicesDynamicListAdapter.notifyDataSetChanged();
                            }else {
                                // The previous records stay in the adapter but are hidden behind
                                // the empty view.
                                mNoDataView.setVisibility(View.VISIBLE);
                                mActionRecyclerView.setVisibility(View.GONE);
                            }
                        }else {
                            mNoDataView.setVisibility(View.VISIBLE);
                            mActionRecyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Loads the exception notices and decides whether the banner may show.
     */
    private void devicesExceptionStatusList() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(params);
        apiService.devicesExceptionStatusList(param)
                .subscribeOn(Schedulers.io())  // 在IO线程中执行
                .observeOn(AndroidSchedulers.mainThread())  // 在主线程中执行回调
                .subscribe(new SingleObserver<DevicesExceptionListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        // 在订阅时调用的方法
                    }

                    @Override
                    public void onSuccess(@NonNull DevicesExceptionListModel devicesExceptionListModel) {
                        // 处理从服务器获取的数据
                        if(devicesExceptionListModel.getCode().equals("200")){
                            // The field list is replaced on every successful reply. An empty list
                            // hides the banner.
                            devicesExceptionList = devicesExceptionListModel.getData().getList();
                            // The index restarts with each new list, so rotation never points past
                            // a shorter list.
                            messageIndex = 0;
                            if(devicesExceptionList.size()>0){
                                /**
                                 * 判断是否首次展示或关闭已超过一天
                                 */
                                String closeTime = SharedPreferencesUtils.getStringValue(StaticDataUtils.isCloseExceptionNoticeTime);
                                Long nowTime = DateUtil.getTimestamp();
                                if(closeTime==null || closeTime.isEmpty()){
                                    mExceptionView.setVisibility(View.VISIBLE);
                                    setTextSwitcherView(0);
                                }else {
                                    try {
                                        Long savedTime = Long.parseLong(closeTime);
                                        if(nowTime-savedTime>=86400){
                                            mExceptionView.setVisibility(View.VISIBLE);
                                            setTextSwitcherView(0);
                                        }
                                    } catch (NumberFormatException e) {
                                        // An unparsable stored time leaves the banner as it is.
                                        e.printStackTrace();
                                    }
                                }
                            }else{
                                // An empty list hides the banner, but the rotation timer keeps
                                // ticking with nothing to rotate.
                                mExceptionView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Loads the device name for the title and decides whether the bind button shows.
     */
    private void devicesInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(params);
        apiService.devicesInfo(param)
                .subscribeOn(Schedulers.io())  // 在IO线程中执行
                .observeOn(AndroidSchedulers.mainThread())  // 在主线程中执行回调
                .subscribe(new SingleObserver<DeviceInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        // 在订阅时调用的方法
                    }

                    @Override
                    public void onSuccess(@NonNull DeviceInfoModel deviceInfoModel) {
                        // 处理从服务器获取的数据
                        try {
                            mCenterText.setText(deviceInfoModel.getData().getDeviceName());
                            // The bind button shows only when the device has no bound camera flag
                            // and an empty camera list.
                            if(deviceInfoModel.getData().getIsBindCamera() == 0 && deviceInfoModel.getData().getCameraList().isEmpty())
                                mRightBotton2.setVisibility(View.VISIBLE);
                            else
                                mRightBotton2.setVisibility(View.GONE);
                        }catch (Exception e){
                            // Nulls in the reply are caught here, so a partial reply only skips
                            // the rest of this block.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Loads the online status and decides between offline masks and the full property load.
     */
    private void devicesStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(params);
        apiService.devicesStatus(param)
                .subscribeOn(Schedulers.io())  // 在IO线程中执行
                .observeOn(AndroidSchedulers.mainThread())  // 在主线程中执行回调
                .subscribe(new SingleObserver<DeviceStatusModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        // 在订阅时调用的方法
                    }

                    @Override
                    public void onSuccess(@NonNull DeviceStatusModel deviceStatusModel) {
                        // 处理从服务器获取的数据
                        smartRefreshLayout.finishRefresh();
                        // Member type is refetched on every status reply, whatever its code, so
                        // permission follows server-side role changes.
                        getMemberType();
                        if(deviceStatusModel.getCode().equals("200")){
                            status = deviceStatusModel.getData().getStatus();
                            // Offline shows the notice row and all six outline masks, and sets the
                            // status line to offline.
                            if(status ==0){
                                mNoticeLv.setVisibility(View.VISIBLE);
                                mNoticeTv.setText(getString(R.string.petDryer_text_theDeviceIsOfflinePleaseCheckTheNetwork));
                                mOutLineView2.setVisibility(View.VISIBLE);
                                mOutLineView3.setVisibility(View.VISIBLE);
                                mOutLineView4.setVisibility(View.VISIBLE);
                                mOutLineView5.setVisibility(View.VISIBLE);
                                mOutLineView6.setVisibility(View.VISIBLE);
                                mOutLineView7.setVisibility(View.VISIBLE);
                                mDeviceStatus.setText(getString(R.string.common_text_offline));

                            }else{
                                mOutLineView2.setVisibility(View.GONE);
                                mOutLineView3.setVisibility(View.GONE);
                                mOutLineView4.setVisibility(View.GONE);
                                mOutLineView5.setVisibility(View.GONE);
                                mOutLineView6.setVisibility(View.GONE);
                                mOutLineView7.setVisibility(View.GONE);
                                // Online hides the masks and starts every property and list
                                // request.
                                initApi();
                            }
                        }else{
                            // A non-200 reply only shows its message, leaving status at its
                            // previous value.
                            CustomToast.showCustomToast(mContext, deviceStatusModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理错误
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Refreshes isHavePermission from the server using the same type 2 rule as initData. The
     * memberType field is left unchanged, so the add-pet check still uses the launch value. Errors
     * leave the flag as it was.
     */
    private void getMemberType() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("familyId", device_model.getFamilyId());
        Map<String, Object> params = ApiClient.createParam(dataMap);
        apiService.memberType(params)
                .subscribeOn(Schedulers.io())  // 在IO线程中执行
                .observeOn(AndroidSchedulers.mainThread())  // 在主线程中执行回调
                .subscribe(new SingleObserver<MemberTypeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        // 在订阅时调用的方法
                    }

                    @Override
                    public void onSuccess(@NonNull MemberTypeModel memberTypeModel) {
                        // 处理从服务器获取的数据
                        if(memberTypeModel.getCode().equals("200")){
                            if(memberTypeModel.getData().getMemberType()!= 2){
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
    };

    /**
     * Reloads the family pets. The reply replaces the shared list and, only after a pet-update
     * event, reopens the pet dialog for the remembered record.
     */
    private void getPetInfoList(){
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("familyId", device_model.getFamilyId());
        Map<String, Object> params = ApiClient.createParam(dataMap);
        apiService.petInfoList(params)
                .subscribeOn(Schedulers.io())  // 在IO线程中执行
                .observeOn(AndroidSchedulers.mainThread())  // 在主线程中执行回调
                .subscribe(new SingleObserver<PetInfoListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        // 在订阅时调用的方法
                    }

                    @Override
                    public void onSuccess(@NonNull PetInfoListModel petInfoListModel) {
                        // 处理从服务器获取的数据
                        petInfoListList.clear();
                        // The shared list is refilled in place, so the open pet adapter and later
                        // dialogs see the new pets.
                        petInfoListList.addAll(petInfoListModel.getData().getList());
                        if(isShowPetDialog)
                            showCatLitterBoxPetRelationDialog(devicesDynamicId,devicesDynamicPetList);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Links the chosen pets to one record for doDate, shows the server message and reloads the log
     * whatever the reply code.
     */
    private void devicesDynamicPetList(Integer id,String petIds){
        Map<String, Object> params = new HashMap<>();
        params.put("devicesDynamicId", id);
        params.put("petIds", petIds);
        params.put("doDate", doDate);
        Map<String, Object> param = ApiClient.createParam(params);
        apiService.devicesDynamicPetList(param)
                .subscribeOn(Schedulers.io())  // 在IO线程中执行
                .observeOn(AndroidSchedulers.mainThread())  // 在主线程中执行回调
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        // 在订阅时调用的方法
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        // 处理从服务器获取的数据
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        devicesDynamicList();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Asks for up to 100 devices of the family that can be bound to this one. A 200 reply opens
     * the picker, even when the list is empty.
     */
    private void bindList() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("familyId", device_model.getFamilyId());
        params.put("page", 1);
        params.put("limit", 100);
        Map<String, Object> param = ApiClient.createParam(params);
        apiService.bindList(param)
                .subscribeOn(Schedulers.io())  // 在IO线程中执行
                .observeOn(AndroidSchedulers.mainThread())  // 在主线程中执行回调
                .subscribe(new SingleObserver<BindListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        // 在订阅时调用的方法
                    }

                    @Override
                    public void onSuccess(@NonNull BindListModel bindListModel) {
                        // 处理从服务器获取的数据
                        if(bindListModel.getCode().equals("200")){
                            showDeviceDialog(bindListModel.getData().getList());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }
    /**
     * Binds needDeviceSerial to this device. On a 200 reply it repeats the start-up requests and
     * initUI, so the pages and bind button reflect the new link.
     */
    private void bindDevice(String deviceSerial){
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("needDeviceSerial", deviceSerial);
        params.put("familyId", device_model.getFamilyId());
        Map<String, Object> param = ApiClient.createParam(params);
        apiService.bindDevice(param)
                .subscribeOn(Schedulers.io())  // 在IO线程中执行
                .observeOn(AndroidSchedulers.mainThread())  // 在主线程中执行回调
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                        // 在订阅时调用的方法
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        // 处理从服务器获取的数据
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if(httpSuccessModel.getCode().equals("200")){
                            devicesStatus();
                            devicesInfo();
                            devicesToiletDataDateList();
                            // initUI rebuilds the pager and reads the camera flag again to choose
                            // the opening page.
                            initUI();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Called by CalendarAdapter on each day tap. It only stores the pending date, and the dialog's
     * submit applies it.
     */
    @Override
    public void selectDate(String date) {
        calendarDate = date;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_cat_litter_box_camera;
    }
}
