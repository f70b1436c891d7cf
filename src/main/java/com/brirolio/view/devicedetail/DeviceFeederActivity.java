/*
 * Shows a pet feeder's detail screen and sends its controls. Each resume reads the device and
 * member type from the intent, then asks the server for online status and device info. A status
 * reply with the device online fans out, through initApi, to queries for key lock, night mode,
 * battery, meal plan, work list, exception notices and upgrades. Every device property read or
 * write goes through devicesControl, which wraps a URL, HTTP method, header string and body into
 * one request and handles the reply by method and property name. While the screen is started,
 * EventBus pushes for the same serial trigger targeted re-queries, and shared fields such as
 * status, isHavePermission and doDate gate clicks and feed later requests.
 */
package com.brirolio.view.devicedetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.ApiUtils;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.DateUtil;
import com.brirolio.common.EzUtils;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DeviceInfoModel;
import com.brirolio.model.DeviceStatusModel;
import com.brirolio.model.DevicesDynamicListModel;
import com.brirolio.model.DevicesExceptionListModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.DevicesUpgradeModulesModel;
import com.brirolio.model.MemberTypeModel;
import com.brirolio.model.MessageEvent;
import com.brirolio.model.PlanListModel;
import com.brirolio.model.WeekModel;
import com.brirolio.model.devicesControlCustomListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.CalendarAdapter;
import com.brirolio.view.common.DWebViewActivity;
import com.brirolio.view.common.WeekListAdapter;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.ExceptionTextSwitcher;
import com.brirolio.widget.RulerView;
import com.brirolio.widget.UpdateVersionDialog;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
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
import java.util.Set;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the calendar dialog's day callback (selectDate) and the portion ruler's value
 * callback (onValueSelected); both only store the picked value in a field until the matching
 * dialog is submitted.
 */
public class DeviceFeederActivity extends BaseActivity implements CalendarAdapter.OperCallBack, RulerView.OnValueSelectedListener {

    @BindView(R.id.close_btn)
    ImageView mCloseBtn;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.classics_header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.loading_gif)
    ImageView mLoadingGif;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_botton_icon)
    ImageView mRightBottonIcon;
    @BindView(R.id.right_botton)
    LinearLayout mRightBotton;
    @BindView(R.id.device_img)
    ImageView mDeviceImg;
    @BindView(R.id.next_feed_date)
    TextView mNextFeedDate;
    @BindView(R.id.next_feed_time)
    TextView mNextFeedTime;
    @BindView(R.id.no_feed_tv)
    TextView mNoFeedTv;
    @BindView(R.id.outline_view_6)
    View mOutLineView6;
    @BindView(R.id.outline_view_7)
    View mOutLineView7;
    @BindView(R.id.feed_size)
    TextView mFeedSize;
    @BindView(R.id.cancel_next)
    Switch mCancelNext;
    @BindView(R.id.lock_btn)
    ImageView mLockBtn;
    @BindView(R.id.sleep_btn)
    ImageView mSleepBtn;
    @BindView(R.id.batter_in)
    ImageView mBatterIn;
    @BindView(R.id.text_switcher)
    TextSwitcher mTextSwitcher;
    /**
     * Created by initTextSwitcher on each resume and handed to
     * ExceptionTextSwitcher.clearResources on pause, stop and destroy; the next resume replaces it
     * with a new one.
     */
    private Timer timer;
    /**
     * Position in devicesExceptionList of the notice on screen; the rotation advances it, a tap on
     * the switcher reads it to pick the notice to open, and each newly loaded exception list
     * resets it to 0.
     */
    private int messageIndex = 0;
    @BindView(R.id.more_btn)
    ImageView mMoreBtn;
    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;
    @BindView(R.id.exception_view)
    RelativeLayout mExceptionView;
    @BindView(R.id.notice_lv)
    LinearLayout mNoticeLv;
    @BindView(R.id.notice_tv)
    TextView mNoticeTv;
    @BindView(R.id.work_lv)
    LinearLayout mWorkLv;
    @BindView(R.id.work_action)
    TextView mWorkAction;
    @BindView(R.id.action_recycler_view)
    RecyclerView mActionRecyclerView;
    @BindView(R.id.linear_batter_in)
    LinearLayout mLinearBatterIn;
    @BindView(R.id.date_recycler_view)
    RecyclerView mDateRecyclerView;
    @BindView(R.id.action_1_lv)
    LinearLayout mAction1Lv;
    @BindView(R.id.action_1_tv)
    TextView mAction1Tv;
    @BindView(R.id.tv_batter)
    TextView mTvBatterIn;
    /**
     * Kept so that a repeated upgrade check, from initApi or from the reply itself, never opens a
     * second dialog while one is still showing.
     */
    private UpdateVersionDialog mUpdateVersionDialog;

    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Starts as an empty object and is replaced in initData by the "device_model" intent extra.
     * Its serial is sent with every device request and compared with each pushed message;
     * getMemberType uses its family id instead.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    private WeekListAdapter weekListAdapter;
    /**
     * Rebuilt by DateUtil.getWeekList around today in initData and around the picked day on
     * calendar submit; the strip's adapter receives each rebuilt list through setList.
     */
    private List<WeekModel> weekModelList = new ArrayList<>();
    private List<DevicesExceptionListModel.DataDTO.ListDTO> devicesExceptionList = new ArrayList<>();
    private List<DevicesDynamicListModel.DataDTO.ListDTO> devicesDynamicList = new ArrayList<>();
    private DevicesDynamicListAdapter devicesDynamicListAdapter;
    /**
     * Plan entries built by ModelUtils.createPlanList from MealPlanList and the custom-attribute
     * reply; the next meal shown at the top is chosen from it.
     */
    private List<PlanListModel> list = new ArrayList<>();
    /**
     * Raw meal plan strings from the MealPlan query with null and empty entries removed;
     * devicesControlCustom reads it, so it must be filled before that call runs.
     */
    private List<String> MealPlanList = new ArrayList<>();
    /**
     * One snap helper shared by the ruler of every portion dialog that is opened.
     */
    private LinearSnapHelper snapHelper = new LinearSnapHelper();

    /**
     * Local copies of the lock and night switches. The lock and sleep buttons flip them before the
     * server answers, and each successful PUT triggers a fresh GET whose reply overwrites them
     * with the device's values.
     */
    private boolean KeyLockStatusSwitch = false;
    private boolean NightSwitch = false;
    /**
     * Night window from the last NightMode query. SetNightMode sends it back unchanged with the
     * switch, so toggling night mode keeps the window; until a query answers, both are 0.
     */
    private int StartTimeInt = 0;
    private int EndTimeInt = 0;
    /**
     * Mirrors the device's BatterIn property; true shows the battery row and the BatterIn mode
     * text and hides the action row, false does the reverse.
     */
    private boolean BatterIn = true;
    private int BatteryPercentage = 0;
    /**
     * Online status from devicesStatus; 0 means offline and makes isDeviceStatus refuse actions.
     * Because it starts at 0, checked actions are refused until the first status reply arrives.
     */
    private int status = 0;
    private String FeedTime = "";
    private int FeedSize = 0;
    private boolean Enable = false;
    private boolean cancelNextMeal = false;
    private Map<String, Object> nextMeal = new HashMap<>();
    /**
     * Set by a real touch on the cancel-next switch and consumed by its change listener, so only
     * user toggles send a PUT; programmatic setChecked calls from the CancelNextMeal reply find it
     * false.
     */
    private boolean isTouchSwitch = false;
    /**
     * Portions for a manual feed, set by the ruler within 1 to 20. It starts at 1 and keeps the
     * last ruler value between dialogs, even when a dialog is closed without submitting.
     */
    private int FeedSizeNum = 1;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Day the work list is loaded for, in yyyy-MM-dd; set to today in initData and changed by a
     * week strip tap or a calendar submit.
     */
    private String doDate = "";
    /**
     * Day picked in the open calendar dialog, seeded with doDate when the dialog opens, so
     * submitting without a pick keeps the same day.
     */
    private String calendarDate = "";
    /**
     * Work list paging: every request asks for page 1 with at most 100 entries; neither value
     * changes after start.
     */
    private int page = 1;
    private int limit = 100;
    /**
     * Launch extra "from"; 1 makes the back key and the left title button reopen HomeActivity with
     * the activities above it cleared before this screen finishes.
     */
    private int from = 0;
    /**
     * Whether the user may act on the device. Member type 2 denies it and any other type grants
     * it; initData sets it from the launch data and getMemberType overwrites it from the server on
     * each status reply.
     */
    private boolean isHavePermission = false;
    private int memberType = 0;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_feeder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * EventBus delivery is limited to the started period: onStop unregisters, so pushes while
     * stopped are not seen, and the next resume reloads everything instead. The isRegistered check
     * avoids registering twice.
     */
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
        // Releases the notice rotation and hides the banner when leaving; after the next resume
        // devicesExceptionStatusList decides again whether the banner shows.
        ExceptionTextSwitcher.clearResources(timer, null, mTextSwitcher);
        mExceptionView.setVisibility(View.GONE);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExceptionTextSwitcher.clearResources(timer, null, mTextSwitcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing does the same as stopping for the banner, so it is hidden whenever another
        // screen or dialog activity covers this one.
        ExceptionTextSwitcher.clearResources(timer, null, mTextSwitcher);
        mExceptionView.setVisibility(View.GONE);
    }

    /**
     * initData runs before initUI because the title and the long-press intents need device_model.
     * The requests initData starts deliver on the main thread after onResume returns, so their
     * callbacks find the views already set up. Both run on every resume, so returning from a
     * settings screen reloads the device state.
     */
    @Override
    protected void onResume() {
        initData();
        initUI();
        super.onResume();
    }

    /**
     * Sets up views and listeners on every resume, so each resume builds new adapters from the
     * current lists, a new notice timer and new listeners.
     */
    private void initUI() {
        //加载子视图
        ButterKnife.bind(this);
        //设置标题名字
        mCenterText.setText(device_model.getDeviceName());
        //显示右边图标
        mRightBotton.setVisibility(View.VISIBLE);
        //更改图标
        mRightBottonIcon.setBackgroundResource(R.mipmap.mine_5);
        mWorkAction.setSelected(true);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        //设置禁用开关点击事件
        mCancelNext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the switch still handle the touch and toggle itself; the
                // flag only marks the coming change as user-made.
                isTouchSwitch = true;
                return false;
            }
        });
        mCancelNext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is cleared before the permission and online checks, so a refused toggle
                // leaves no pending mark that a later programmatic setChecked could turn into a
                // PUT.
                if (isTouchSwitch) {
                    isTouchSwitch = false;
                    //检查是否有操作权限
                    if (!isHavePermissionAction()) {
                        return;
                    }
                    // 是否在线
                    if (!isDeviceStatus()) {
                        return;
                    }
                    // The new state is sent to the device as the string "true" or "false".
                    cancelNextMeal = isChecked;
                    //请求接口
                    SetCancelNextMeal(cancelNextMeal);
                }
            }
        });
        //日期初始化
        mDateRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext, RecyclerView.HORIZONTAL, false));
        ((SimpleItemAnimator) mDateRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The strip adapter wraps weekModelList as it is at this point; later rebuilt lists are
        // pushed in with setList rather than by assigning the field alone.
        weekListAdapter = new WeekListAdapter(R.layout.item_week_list_view, weekModelList);
        mDateRecyclerView.setAdapter(weekListAdapter);
        // Scrolls the week strip to its last day once it has items; an empty strip is left as it
        // is.
        if (weekListAdapter != null && weekListAdapter.getItemCount() > 0) {
            mDateRecyclerView.smoothScrollToPosition(weekListAdapter.getItemCount() - 1);
        }

        //工作初始化
        mActionRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) mActionRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // devicesDynamicList later swaps this adapter's data, re-adds a footer and attaches the
        // adapter again after each successful load.
        devicesDynamicListAdapter = new DevicesDynamicListAdapter(R.layout.item_devices_dynamic_list_view, devicesDynamicList);
        mActionRecyclerView.setAdapter(devicesDynamicListAdapter);

        //公告初始化
        initTextSwitcher();
        //设置日期点击事件
        weekListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection: every day is cleared, only the tapped one is marked,
                // the list is set again and the work list reloads for the tapped day, which is now
                // doDate.
                WeekModel item = (WeekModel) adapter.getData().get(position);
                doDate = item.getDate();
                for (int i = 0; i < weekModelList.size(); i++) {
                    weekModelList.get(i).setSelect(false);
                }
                weekModelList.get(position).setSelect(true);
                weekListAdapter.setList(weekModelList);
                getActionList();
            }
        });
        //锁定长按事件
        mLockBtn.setOnLongClickListener(new View.OnLongClickListener() {
            // A long press opens the feeder settings screen after the same permission and online
            // checks as a tap. Returning true consumes the press, so the tap handler does not also
            // toggle the lock.
            @Override
            public boolean onLongClick(View v) {
                //检查是否有操作权限
                if (!isHavePermissionAction()) {
                    return false;
                }
                //检查是否在线
                if (!isDeviceStatus()) {
                    return false;
                }
                //跳转
                Intent intent = new Intent(mContext, DeviceFeederSetActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                return true;
            }
        });
        //夜间模式长按事件
        mSleepBtn.setOnLongClickListener(new View.OnLongClickListener() {
            // Same checks as the lock long press, but opens the night mode screen; returning true
            // likewise keeps the tap handler from also toggling night mode.
            @Override
            public boolean onLongClick(View v) {
                //检查是否有操作权限
                if (!isHavePermissionAction()) {
                    return false;
                }
                //检查是否在线
                if (!isDeviceStatus()) {
                    return false;
                }
                //跳转
                Intent intent = new Intent(mContext, DeviceNightModelActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                return true;
            }
        });
        //刷新默认视图
        refreshView();
    }

    /**
     * Builds the rotating notice with 14sp text, vertically centred, and a tick every 3000 ms. The
     * tick's work is wrapped in runOnUiThread so the view change runs on the main thread, and it
     * only advances when more than one notice exists; with 3 notices the index goes 0, 1, 2, 0.
     */
    private void initTextSwitcher() {
        timer = ExceptionTextSwitcher.createTextSwitcher(this, mTextSwitcher, 14f, Gravity.CENTER_VERTICAL,
                "#2E2A29", 3000L, () -> {
                    this.runOnUiThread(() -> {
                        if (devicesExceptionList.size() > 1 && devicesExceptionList != null && !devicesExceptionList.isEmpty()) {
                            messageIndex = (messageIndex + 1) % devicesExceptionList.size();
                            setTextSwitcherView(messageIndex);
                        }
                    });

                });
    }

    /**
     * Shows the notice at index. The close button appears only for notices
     * ModelUtils.noticeIsCanClose accepts, and the more button only for other notices with a
     * nonempty URL, so the two are never visible together.
     */
    private void setTextSwitcherView(int index) {
        mTextSwitcher.setText(devicesExceptionList.get(index).getDetailsTopDes());
        int more_tag = (!devicesExceptionList.get(index).getUrl().equals("") && !ModelUtils.noticeIsCanClose(devicesExceptionList.get(index).getDetailsTopKey())) ? View.VISIBLE : View.GONE;
        mMoreBtn.setVisibility(more_tag);
        int close_tag = ModelUtils.noticeIsCanClose(devicesExceptionList.get(index).getDetailsTopKey()) ? View.VISIBLE : View.GONE;
        mCloseBtn.setVisibility(close_tag);
    }

    /**
     * Replaces the pull header with a looping loading GIF. A pull re-queries status and device
     * info, and devicesStatus ends the refresh on both success and error. Pull-up loading is
     * switched off.
     */
    private void refreshView() {
        //初始化
        Glide.with(this)
                .asGif()
                .load(R.mipmap.loading_gif)
                .into(mLoadingGif);
        //隐藏刷新头
        classicsHeader.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mLoadingGif.setVisibility(View.VISIBLE);
                devicesStatus();
                devicesInfo();
            }
        });
        //禁用上拉加载更多
        smartRefreshLayout.setEnableLoadmore(false);
    }

    /**
     * Reads the launch extras, works out permission, then starts the requests that do not wait for
     * the online check: status, device info, meal plan and the cancel-next flag.
     */
    @Override
    protected void initData() {
        from = getIntent().getIntExtra("from", 0);
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        //获取用户权限
        memberType = getIntent().getIntExtra("memberType", -1);
        // -1 means the caller sent no member type, so the stored current member type is used
        // instead; getMemberType later replaces the resulting permission with the server's answer.
        if (memberType == -1) {
            memberType = SharedPreferencesUtils.getIntValue(StaticDataUtils.curMemberType);
        }
        if (memberType == 2) {
            isHavePermission = false;
        } else {
            isHavePermission = true;
        }
        //实例化日期
        String currentDate = sdf.format(new Date());
        // Today, formatted as yyyy-MM-dd in the default locale, is both the work list day and the
        // day DateUtil.getWeekList builds the strip around.
        doDate = currentDate;
        weekModelList = DateUtil.getWeekList(mContext, currentDate);
        devicesStatus();
        devicesInfo();
        GetMealPlan();
        GetCancelNextMeal();
    }

    /**
     * Called only from a status reply with code 200 and the device online, so these queries are
     * skipped while it is offline. The upgrade check is skipped while an upgrade dialog is already
     * showing.
     */
    private void initApi() {
        GetMachineTask();
        GetKeyLockStatus();
        GetNightMode();
        GetBatterIn();
        GetBatteryPercentage();
        getActionList();
        devicesExceptionStatusList();
        if (mUpdateVersionDialog == null || !mUpdateVersionDialog.isShowing()) {
            devicesUpgradeModulesInfo();
        }
    }

    /**
     * Forwards to devicesDynamicList, the request that loads the work list for doDate.
     */
    private void getActionList() {
        devicesDynamicList();
    }

    /**
     * Picks a battery icon by range: 75 to 100, 50 to 74, 25 to 49, and below 25. For example 60
     * gives batter_in_2 and 24 gives batter_in_5; a value above 100 matches no branch and keeps
     * the previous icon, while the text shows it as is.
     */
    private void updateBatterView() {
        mTvBatterIn.setText(BatteryPercentage + "%");
        int batterLevel = BatteryPercentage;
        if (batterLevel >= 75 && batterLevel <= 100) {
            mBatterIn.setBackgroundResource(R.mipmap.batter_in_1);  // 高电量
        } else if (batterLevel >= 50 && batterLevel < 75) {
            mBatterIn.setBackgroundResource(R.mipmap.batter_in_2);  // 中高电量
        } else if (batterLevel >= 25 && batterLevel < 50) {
            mBatterIn.setBackgroundResource(R.mipmap.batter_in_3);  // 中低电量
        } else if (batterLevel < 25) {
            mBatterIn.setBackgroundResource(R.mipmap.batter_in_5);  // 低电量
        }
    }

    /**
     * When opened with from == 1, the home screen is brought back with the activities above it
     * cleared, then this screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (from == 1) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
        super.onBackPressed();
    }

    /**
     * The two title bar buttons skip the checks. Every other button needs permission, and all but
     * the offline notice and the meal plan entry also need the device online; each refusal shows
     * its own toast and stops here.
     */
    @OnClick({R.id.left_botton, R.id.right_botton, R.id.sleep_btn, R.id.lock_btn, R.id.notice_lv,
            R.id.hand_action_1, R.id.hand_action_2, R.id.text_switcher, R.id.show_calendar, R.id.close_btn})
    void click(View view) {
        boolean isBottonView = (view.getId() == R.id.left_botton || view.getId() == R.id.right_botton);
        if (!isBottonView) {
            //检查是否有操作权限
            if (!isHavePermissionAction()) {
                return;
            }
            //离线提示和喂食计划页面不检查在线状态
            if (view.getId() != R.id.notice_lv && view.getId() != R.id.hand_action_1) {
                // 是否在线
                if (!isDeviceStatus()) {
                    return;
                }
            }
        }
        switch (view.getId()) {
            case R.id.close_btn:
                mExceptionView.setVisibility(View.GONE);
                // Stores when the banner was closed; devicesExceptionStatusList keeps it hidden
                // until 86400 units of DateUtil.getTimestamp have passed since then.
                SharedPreferencesUtils.setStringValue(StaticDataUtils.isCloseExceptionNoticeTime, DateUtil.getTimestamp() + "");
                break;
            case R.id.left_botton:
                if (from == 1) {
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.right_botton:
                //跳转
                Intent set_intent = new Intent(mContext, DeviceFeederSetActivity.class);
                // The settings screen receives the permission flag with the device, since this
                // button skips the permission check.
                set_intent.putExtra("device_model", device_model);
                set_intent.putExtra("isHavePermission", isHavePermission);
                startActivity(set_intent);
                break;
            case R.id.lock_btn:
                // The flag and icon flip at once and SetKeyLockStatus sends the new value; a
                // successful reply triggers GetKeyLockStatus, which sets both again from the
                // device.
                KeyLockStatusSwitch = !KeyLockStatusSwitch;
                SetKeyLockStatus(KeyLockStatusSwitch);
                mLockBtn.setBackgroundResource(KeyLockStatusSwitch ? R.mipmap.device_detail_6 : R.mipmap.device_detail_4);
                break;
            case R.id.sleep_btn:
                // Flips the night switch and sends it together with the stored window; the icon
                // changes before the reply, and on success GetNightMode re-reads switch and
                // window.
                NightSwitch = !NightSwitch;
                SetNightMode();
                mSleepBtn.setBackgroundResource(NightSwitch ? R.mipmap.device_detail_7 : R.mipmap.device_detail_5);
                break;
            case R.id.notice_lv:
                //跳转
                Intent out_intent = new Intent(mContext, DeviceOutlineActivity.class);
                out_intent.putExtra("device_model", device_model);
                startActivity(out_intent);
                break;
            case R.id.text_switcher:
                // The notice opened is the one the rotation currently shows. The desiccant key
                // opens the desiccant screen; otherwise a nonempty URL opens in the web view, and
                // an empty URL does nothing.
                DevicesExceptionListModel.DataDTO.ListDTO devicesException = devicesExceptionList.get(messageIndex);
                if (devicesException.getDetailsTopKey().equals("petFeeder_text_dryingHasExpired")) {
                    //跳转
                    Intent desiccantActivity = new Intent(mContext, DeviceFeederDesiccantActivity.class);
                    desiccantActivity.putExtra("device_model", device_model);
                    startActivity(desiccantActivity);
                } else if (!devicesException.getUrl().equals("")) {
                    //跳转
                    Intent webViewActivity = new Intent(mContext, DWebViewActivity.class);
                    webViewActivity.putExtra("url", devicesException.getUrl());
                    startActivity(webViewActivity);
                }
                break;
            case R.id.hand_action_1:
                //跳转
                Intent plan_intent = new Intent(mContext, DeviceFeederMealPlanListActivity.class);
                plan_intent.putExtra("device_model", device_model);
                // This entry skips the online check and hands the current status to the meal plan
                // list screen.
                plan_intent.putExtra("status", status);
                startActivity(plan_intent);
                break;
            case R.id.hand_action_2:
                // 显示底部弹出框
                showFeederNumDialog();
                break;
            case R.id.show_calendar:
                // 显示底部弹出框
                showCalendarDialog(doDate);
                break;
        }
    }

    private boolean isDeviceStatus() {
        // Status 0, which is also the value before any status reply, counts as offline and shows
        // the configure-network toast.
        if (status == 0) {
            CustomToast.showCustomToast(mContext, getString(R.string.catLitterBox_title_configureNetwork), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    /**
     * Shows the no-permission toast and returns false whenever isHavePermission is off.
     */
    private boolean isHavePermissionAction() {
        if (!isHavePermission) {
            CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
            return false;
        }
        return true;
    }

    /**
     * Opens a bottom calendar dialog whose callbacks go to selectDate; only submit changes doDate,
     * rebuilds the strip and reloads the work list.
     */
    private void showCalendarDialog(String doDate) {
        final Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_calendar_view, null);
        dialog.setContentView(contentView);
        final TextView titleName = ((TextView) contentView.findViewById(R.id.title_name));
        final TextView submitBtn = ((TextView) contentView.findViewById(R.id.submit_btn));
        titleName.setText(getString(R.string.catLitterBox_text_calendar));
        RelativeLayout close_btn = contentView.findViewById(R.id.close_btn);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        CalendarAdapter calendarAdapter = new CalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);
        // 设置天 回调
        calendarAdapter.setOperCallBack(this);
        List<Calendar> calendars = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        // Seven months, from six before the current month up to the current month, each a clone of
        // now shifted by i months; i = -6 gives the earliest month and i = 0 the current one.
        for (int i = -6; i <= 0; i++) {
            Calendar calendar = (Calendar) now.clone();
            calendar.add(Calendar.MONTH, i);
            calendars.add(calendar);
        }
        // The footer is set before the data, and the scroll to the last month keeps the current
        // month in view when the dialog opens.
        calendarAdapter.setFooterView(LayoutInflater.from(mContext).inflate(R.layout.footer_date_view, null));
        calendarAdapter.setNewData(calendars);
        //移动到指定位置
        recyclerView.scrollToPosition(calendars.size() - 1);
        calendarDate = doDate;
        calendarAdapter.setDefaultSelectedDate(doDate);
        close_btn.setOnClickListener(v -> {
            dialog.cancel();
        });
        //确认按钮监听
        submitBtn.setOnClickListener(v -> {
            // The day last passed to selectDate becomes this.doDate only here. Submit rebuilds the
            // week strip around it and reloads the work list; closing the dialog keeps the old day.
            this.doDate = calendarDate;
            weekModelList = DateUtil.getWeekList(mContext, this.doDate);
            weekListAdapter.setList(weekModelList);
            getActionList();
            dialog.cancel();
        });
        CommonDialog.setWindow(dialog, Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Bottom dialog with a ruler from 1 to 20 starting at FeedSizeNum. onValueSelected writes
     * FeedSizeNum while the ruler moves, so only submit sends a feed, but a value chosen before
     * closing becomes the next dialog's start.
     */
    private void showFeederNumDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_feeder_num_view, null);
        dialog.setContentView(contentView);
        final TextView titleName = ((TextView) contentView.findViewById(R.id.title_name));
        final TextView submitBtn = ((TextView) contentView.findViewById(R.id.submit_btn));
        titleName.setText(getString(R.string.initialSetup_text_foodNumber));
        final TextView feedSize = (TextView) contentView.findViewById(R.id.feed_size);
        RelativeLayout close_btn = contentView.findViewById(R.id.close_btn);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        //初始化尺子
        RulerView.initRuler(mContext, recyclerView, snapHelper, feedSize, FeedSizeNum, 1, 20, this);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        //确认按钮监听
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetManualFeed();
                dialog.cancel();
            }
        });
        CommonDialog.setWindow(dialog, Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent message) {
        // Runs on the main thread for each pushed message while registered. A missing or mistyped
        // JSON field throws and is caught, so that message is ignored; only messages whose serial
        // matches this device change anything.
        try {
            JSONObject data = message.getData();
            String action = message.getAction();
            String deviceSerial = data.getString("deviceSerial");
            Log.e("喂食器长链接", deviceSerial);
            switch (action) {
                case "device":
                    String attribute = data.getString("attribute");
                    JSONObject jsonStrObj = new JSONObject();
                    if (deviceSerial.equals(device_model.getDeviceSerial())) {
                        Log.e("socketIO", attribute);
                        switch (attribute) {
                            // Updates the same views as the BatterIn query reply, so pushes and
                            // queries leave the screen in the same state.
                            case "BatterIn":
                                BatterIn = data.getBoolean("BatterIn");
                                mAction1Tv.setText(BatterIn ? getString(R.string.petFeeder_text_BatterInMode) : getString(R.string.petFeeder_text_intelligentMode));
                                mLinearBatterIn.setVisibility(BatterIn ? View.VISIBLE : View.INVISIBLE);
                                mAction1Lv.setVisibility(BatterIn ? View.GONE : View.VISIBLE);
                                break;
                            case "BatteryPercentage":
                                // The push carries the charge level as an int in statusValue,
                                // unlike the query reply, which holds a Double.
                                BatteryPercentage = data.getInt("statusValue");
                                updateBatterView();
                                break;
                            case "OutPutSensorStatus": // 满落检测
                                break;
                            case "KeyLockStatus": // 键控锁定状态
                                break;
                            case "NightMode": // 夜间操作
                                jsonStrObj = data.getJSONObject("statusValue");
                                // Only the switch is taken from the push; StartTimeInt and
                                // EndTimeInt keep the values from the last query.
                                NightSwitch = jsonStrObj.getBoolean("Switch");
                                mSleepBtn.setBackgroundResource(NightSwitch ? R.mipmap.device_detail_7 : R.mipmap.device_detail_5);
                                break;
                            case "DeviceStatusMsg": // 设备状态
                                // Re-reads the status; if the device is online, devicesStatus runs
                                // initApi again and refreshes every property.
                                devicesStatus();
                                break;
                            case "NextMealInfo": // 下一餐信息
                            case "CancelNextMeal": // 忽略下一餐信息
                                // Both next-meal and cancel-next pushes re-read the cancel flag
                                // and the meal plan; the meal plan reply then recomputes the next
                                // meal through devicesControlCustom.
                                GetCancelNextMeal();
                                GetMealPlan();
                                break;
                        }
                    }
                    break;
                // A new exception refreshes notices, the work list and the meal plan; a work push
                // below refreshes only the work list and the meal plan.
                case "devicesExceptionStatus": // 异常状态
                    if (deviceSerial.equals(device_model.getDeviceSerial())) {
                        devicesExceptionStatusList();
                        devicesDynamicList();
                        GetMealPlan();
                    }
                    break;
                case "devicesDynamic": // 工作状态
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
     * 设备控制
     */
    //设备物模型查询
    private void GetMachineTask() {
        // Every device query follows this pattern: target fields go into a header string through
        // ParseJsonUtils.getHeadersStr, an empty map becomes the body through getParamStr, and
        // devicesControl is told which property the reply belongs to. This one uses the global
        // category with customDomain, while the feeder properties use PetFeederRes with global.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("Content-Type", "application/json");
        params1.put("deviceSerial", device_model.getDeviceSerial());
        params1.put("localIndex", 0);
        params1.put("resourceCategory", "global");
        params1.put("domainIdentifier", "customDomain");
        params1.put("propIdentifier", "MachineTask");
        Map<String, Object> json = new HashMap<>();
        String paramStr = ParseJsonUtils.getParamStr(json);
        String headersStr = ParseJsonUtils.getHeadersStr(params1);
        devicesControl(Contacts.deviceOtapProp, "GET", headersStr, paramStr, "MachineTask");
    }

    //键控锁定状态查询
    private void GetKeyLockStatus() {
        // Reads the key lock flag; the reply is a boolean that sets KeyLockStatusSwitch and the
        // lock icon.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("Content-Type", "application/json");
        params1.put("deviceSerial", device_model.getDeviceSerial());
        params1.put("localIndex", 0);
        params1.put("resourceCategory", "PetFeederRes");
        params1.put("domainIdentifier", "global");
        params1.put("propIdentifier", "KeyLockStatus");
        Map<String, Object> json = new HashMap<>();
        String paramStr = ParseJsonUtils.getParamStr(json);
        String headersStr = ParseJsonUtils.getHeadersStr(params1);
        devicesControl(Contacts.deviceOtapProp, "GET", headersStr, paramStr, "KeyLockStatus");
    }

    //设置键控锁定状态
    private void SetKeyLockStatus(boolean KeyLockStatusSwitch) {
        // A property PUT sends the bare value as the body, here "true" or "false", instead of a
        // JSON object built by getParamStr.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("Content-Type", "application/json");
        params1.put("deviceSerial", device_model.getDeviceSerial());
        params1.put("localIndex", 0);
        params1.put("resourceCategory", "PetFeederRes");
        params1.put("domainIdentifier", "global");
        params1.put("propIdentifier", "KeyLockStatus");
        String headersStr = ParseJsonUtils.getHeadersStr(params1);
        devicesControl(Contacts.deviceOtapProp, "PUT", headersStr, KeyLockStatusSwitch + "", "KeyLockStatus");
    }

    //夜间操作查询
    private void GetNightMode() {
        Map<String, Object> params1 = new HashMap<>();
        params1.put("Content-Type", "application/json");
        params1.put("deviceSerial", device_model.getDeviceSerial());
        params1.put("localIndex", 0);
        params1.put("resourceCategory", "PetFeederRes");
        params1.put("domainIdentifier", "global");
        params1.put("propIdentifier", "NightMode");
        Map<String, Object> json = new HashMap<>();
        String paramStr = ParseJsonUtils.getParamStr(json);
        String headersStr = ParseJsonUtils.getHeadersStr(params1);
        devicesControl(Contacts.deviceOtapProp, "GET", headersStr, paramStr, "NightMode");
    }

    //夜间操作设置
    private void SetNightMode() {
        // Sends the switch together with the window read earlier as one JSON body; the window
        // values are the ints converted from the GET reply.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("Content-Type", "application/json");
        params1.put("deviceSerial", device_model.getDeviceSerial());
        params1.put("localIndex", 0);
        params1.put("resourceCategory", "PetFeederRes");
        params1.put("domainIdentifier", "global");
        params1.put("propIdentifier", "NightMode");
        Map<String, Object> json = new HashMap<>();
        json.put("Switch", NightSwitch);
        json.put("StartTimeInt", StartTimeInt);
        json.put("EndTimeInt", EndTimeInt);
        String paramStr = ParseJsonUtils.getParamStr(json);
        String headersStr = ParseJsonUtils.getHeadersStr(params1);
        devicesControl(Contacts.deviceOtapProp, "PUT", headersStr, paramStr, "NightMode");
    }

    //空运行模式查询
    private void GetBatterIn() {
        // Reads whether the feeder runs in BatterIn mode; the reply switches between the battery
        // row and the action row.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("Content-Type", "application/json");
        params1.put("deviceSerial", device_model.getDeviceSerial());
        params1.put("localIndex", 0);
        params1.put("resourceCategory", "PetFeederRes");
        params1.put("domainIdentifier", "global");
        params1.put("propIdentifier", "BatterIn");
        Map<String, Object> json = new HashMap<>();
        String paramStr = ParseJsonUtils.getParamStr(json);
        String headersStr = ParseJsonUtils.getHeadersStr(params1);
        devicesControl(Contacts.deviceOtapProp, "GET", headersStr, paramStr, "BatterIn");
    }

    /**
     * Reads the charge level; devicesControl turns the Double in the reply into an int before
     * updating the battery view.
     */
    private void GetBatteryPercentage() {
        Map<String, Object> params1 = new HashMap<>();
        params1.put("Content-Type", "application/json");
        params1.put("deviceSerial", device_model.getDeviceSerial());
        params1.put("localIndex", 0);
        params1.put("resourceCategory", "PetFeederRes");
        params1.put("domainIdentifier", "global");
        params1.put("propIdentifier", "BatteryPercentage");
        Map<String, Object> json = new HashMap<>();
        String paramStr = ParseJsonUtils.getParamStr(json);
        String headersStr = ParseJsonUtils.getHeadersStr(params1);
        devicesControl(Contacts.deviceOtapProp, "GET", headersStr, paramStr, "BatteryPercentage");
    }

    //手动喂食设置
    private void SetManualFeed() {
        // Manual feed is an action, not a property: it goes to deviceOtapAction with
        // actionIdentifier, and the body is the portion count as text, for example "3".
        Map<String, Object> params1 = new HashMap<>();
        params1.put("Content-Type", "application/json");
        params1.put("deviceSerial", device_model.getDeviceSerial());
        params1.put("localIndex", 0);
        // 服务器名称校验
        if (ApiUtils.isDomesticEnvironment()) {
            params1.put("resourceCategory", "PetFeederRes");//国内服
        } else {
            // Outside the domestic environment, serials EzUtils.isSpecialPid accepts use the
            // global category; all other cases use PetFeederRes.
            if (EzUtils.isSpecialPid(device_model.getDeviceSerial())) {
                params1.put("resourceCategory", "global");//国外服
            } else {
                params1.put("resourceCategory", "PetFeederRes");//国外服
            }
        }
        params1.put("domainIdentifier", "global");
        params1.put("actionIdentifier", "ManualFeed");
        String headersStr = ParseJsonUtils.getHeadersStr(params1);
        devicesControl(Contacts.deviceOtapAction, "PUT", headersStr, FeedSizeNum + "", "ManualFeed");
    }

    //禁用下一餐查询
    private void GetCancelNextMeal() {
        // Reads the cancel-next flag; the reply sets the switch without sending a PUT, since
        // isTouchSwitch is false then.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("Content-Type", "application/json");
        params1.put("deviceSerial", device_model.getDeviceSerial());
        params1.put("localIndex", 0);
        params1.put("resourceCategory", "PetFeederRes");
        params1.put("domainIdentifier", "global");
        params1.put("propIdentifier", "CancelNextMeal");
        Map<String, Object> json = new HashMap<>();
        String paramStr = ParseJsonUtils.getParamStr(json);
        String headersStr = ParseJsonUtils.getHeadersStr(params1);
        devicesControl(Contacts.deviceOtapProp, "GET", headersStr, paramStr, "CancelNextMeal");
    }

    //禁用下一餐设置
    private void SetCancelNextMeal(boolean cancelNextMeal) {
        Map<String, Object> params1 = new HashMap<>();
        params1.put("Content-Type", "application/json");
        params1.put("deviceSerial", device_model.getDeviceSerial());
        params1.put("localIndex", 0);
        params1.put("resourceCategory", "PetFeederRes");
        params1.put("domainIdentifier", "global");
        params1.put("propIdentifier", "CancelNextMeal");
        String headersStr = ParseJsonUtils.getHeadersStr(params1);
        // The body is the switch's new state as text; the reply has no PUT case for
        // CancelNextMeal, so no toast appears and the switch keeps the user's position.
        devicesControl(Contacts.deviceOtapProp, "PUT", headersStr, cancelNextMeal + "", "CancelNextMeal");
    }

    //喂食计划查询
    private void GetMealPlan() {
        // Its reply fills MealPlanList and calls devicesControlCustom, so the next meal display is
        // recalculated after each meal plan read.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("Content-Type", "application/json");
        params1.put("deviceSerial", device_model.getDeviceSerial());
        params1.put("localIndex", 0);
        params1.put("resourceCategory", "PetFeederRes");
        params1.put("domainIdentifier", "global");
        params1.put("propIdentifier", "MealPlan");
        Map<String, Object> json = new HashMap<>();
        String paramStr = ParseJsonUtils.getParamStr(json);
        String headersStr = ParseJsonUtils.getHeadersStr(params1);
        devicesControl(Contacts.deviceOtapProp, "GET", headersStr, paramStr, "MealPlan");
    }

    /**
     * 设备控制
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        // Wraps url, method, headers and body through ApiClient.createParam and sends them as one
        // request. The reply is read on the main thread; method and propIdentifier, captured by
        // the observer, choose what to update: GET replies by property, PUT replies by the code in
        // their meta block.
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("method", method);
        params.put("headers", headers);
        params.put("body", body);
        Map<String, Object> request = ApiClient.createParam(params);
        apiService.devicesControl(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Map<String, Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Map<String, Object> posts) {
                // Logs the reply and the request before any check, so failed replies also reach
                // the log.
                String resStr = new Gson().toJson(posts);
                Log.e("ApiService", "Posts: " + resStr);
                Log.e("ApiService", "method: " + method);
                Log.e("ApiService", "headers: " + headers);
                Log.e("ApiService", "body: " + body);

                // The outer code is compared as the string "200"; any other code shows the
                // server's msg and writes the headers and the reply to the log file.
                if (posts.get("code").equals("200")) {
                    Map data = (Map) posts.get("data");
                    switch (method) {
                        case "GET":
                            // A GET whose inner data is null changes nothing on screen.
                            if (data.get("data") == null) return;
                            switch (propIdentifier) {
                                case "KeyLockStatus": // 键控锁定状态
                                    // The inner data is cast straight to boolean; a value of
                                    // another type throws here and the reply is not handled
                                    // further.
                                    KeyLockStatusSwitch = (boolean) data.get("data");
                                    mLockBtn.setBackgroundResource(KeyLockStatusSwitch ? R.mipmap.device_detail_6 : R.mipmap.device_detail_4);
                                    break;
                                case "NightMode": // 夜间操作
                                    Map nightMode = (Map) data.get("data");
                                    // Double 转 Int
                                    for (Map.Entry entry : (Set<Map.Entry>) nightMode.entrySet()) {
                                        // Numbers arrive as Double in this untyped map, so each is
                                        // replaced by its int value before the int casts below;
                                        // for example 8.0 becomes 8.
                                        if (entry.getValue() instanceof Double) {
                                            nightMode.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                        }
                                    }
                                    NightSwitch = (boolean) nightMode.get("Switch");
                                    StartTimeInt = (int) nightMode.get("StartTimeInt");
                                    EndTimeInt = (int) nightMode.get("EndTimeInt");
                                    mSleepBtn.setBackgroundResource(NightSwitch ? R.mipmap.device_detail_7 : R.mipmap.device_detail_5);
                                    break;
                                case "BatterIn": // 空运行
                                    BatterIn = (boolean) data.get("data");
                                    mAction1Tv.setText(BatterIn ? getString(R.string.petFeeder_text_BatterInMode) : getString(R.string.petFeeder_text_intelligentMode));
                                    mLinearBatterIn.setVisibility(BatterIn ? View.VISIBLE : View.INVISIBLE);
                                    mAction1Lv.setVisibility(BatterIn ? View.GONE : View.VISIBLE);
                                    break;
                                case "BatteryPercentage": // 电量
                                    // The level is a Double, for example 87.0, which becomes 87
                                    // and selects the highest icon; a missing level would count as
                                    // 0.
                                    BatteryPercentage = data.get("data") != null ? ((Double) data.get("data")).intValue() : 0;
                                    updateBatterView();
                                    break;
                                case "MealPlan": // 餐信息
                                    MealPlanList = new ArrayList<>();
                                    if (data.get("data") == null) {
                                        MealPlanList = new ArrayList<>();
                                    } else {
                                        MealPlanList = (List<String>) data.get("data");
                                        // Drops null and empty strings so only real plan entries
                                        // reach ModelUtils.createPlanList.
                                        MealPlanList.removeIf(item -> item == null || item.isEmpty());
                                    }
                                    devicesControlCustom();
                                    break;
                                case "CancelNextMeal": // 禁用下一餐
                                    cancelNextMeal = (boolean) data.get("data");
                                    // setChecked fires the change listener, but isTouchSwitch is
                                    // false at this point, so the device's value is not sent back
                                    // as a PUT.
                                    mCancelNext.setChecked(cancelNextMeal);
                                    break;
                            }
                            break;
                        case "PUT":
                            // PUT replies carry the device's own result in data.meta; its code,
                            // converted from Double to int like the night mode values, decides the
                            // toast.
                            Map meta = (Map) data.get("meta");
                            // Double 转 Int
                            for (Map.Entry entry : (Set<Map.Entry>) meta.entrySet()) {
                                if (entry.getValue() instanceof Double) {
                                    meta.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                }
                            }
                            int code = (int) meta.get("code");
                            String message = (String) meta.get("message");
                            switch (propIdentifier) {
                                case "KeyLockStatus": //键控锁定状态
                                    // On success a fresh query replaces the optimistically flipped
                                    // flag with the device's value; on failure only the set-failed
                                    // toast shows.
                                    if (code == 200) {
                                        CustomToast.showCustomToast(mContext, KeyLockStatusSwitch ? getString(R.string.GEM_tstinfo_ChildLockOn) : getString(R.string.GEM_tstinfo_ChildLockOff), Gravity.CENTER, 0, 0, 0);
                                        //获取键控锁定状态
                                        GetKeyLockStatus();
                                    } else {
                                        CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SetFailed), Gravity.CENTER, 0, 0, 0);
                                    }
                                    break;
                                case "NightMode": //夜间操作
                                    // The toast reflects the switch as sent; GetNightMode then
                                    // re-reads switch and window from the device.
                                    if (code == 200) {
                                        CustomToast.showCustomToast(mContext, NightSwitch ? getString(R.string.CLB_tstinfo_DNDMOn) : getString(R.string.CLB_tstinfo_DNDMOff), Gravity.CENTER, 0, 0, 0);
                                        //获取夜间操作状态
                                        GetNightMode();
                                    } else {
                                        CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SetFailed), Gravity.CENTER, 0, 0, 0);
                                    }
                                    break;
                                case "ManualFeed": //手动喂食设置
                                    // Manual feed only reports the outcome as a toast; nothing is
                                    // re-read afterwards.
                                    if (code == 200) {
                                        CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_sendMealSuccess), Gravity.CENTER, 0, 0, 0);
                                    } else {
                                        CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_sendMealFail), Gravity.CENTER, 0, 0, 0);
                                    }
                                    break;
                            }
                            break;
                    }
                } else {
                    CustomToast.showCustomToast(mContext, posts.get("msg") + "", Gravity.CENTER, 0, 0, 0);
                    Common.saveLogToFile("喂食器物模型headers:" + headers);
                    Common.saveLogToFile("喂食器物模型res:" + resStr);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures are only logged; the screen keeps its previous state.
                Log.e("ApiService", "Error: " + e.getMessage());
            }
        });
    }


    /**
     * 设备控制 - 自定义属性
     */
    private void devicesControlCustom() {
        // Fetches the custom MealPlan attribute and merges it with MealPlanList; it must run after
        // MealPlanList is set, and the MealPlan reply is the only caller.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("attribute", "MealPlan");
        params.put("domainId", "global");
        Map<String, Object> request = ApiClient.createParam(params);
        apiService.devicesControlCustom(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<devicesControlCustomListModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(devicesControlCustomListModel posts) {
                try {
                    list = ModelUtils.createPlanList(MealPlanList, posts.getData().getList());
                    nextMeal = ModelUtils.getNextMealTime(mContext, list);
                    // Type 0 means a next meal exists: its time, portion count and the cancel
                    // switch are shown. Any other type hides them and shows timeStr in the no-feed
                    // text instead; dateStr is shown in both cases.
                    int type = (int) nextMeal.get("type");
                    FeedTime = (String) nextMeal.get("timeStr");
                    mNextFeedDate.setText((String) nextMeal.get("dateStr"));
                    mFeedSize.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
                    mCancelNext.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
                    mNextFeedTime.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
                    mNoFeedTv.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
                    if (type == 0) {
                        // The portion count comes from the map as an int; for example 2 shows as
                        // "2" followed by the copies string.
                        FeedSize = (int) nextMeal.get("num");
                        mFeedSize.setText(FeedSize + getString(R.string.common_text_xCopies));
                        mNextFeedTime.setText(FeedTime);
                    } else {
                        mNoFeedTv.setText(FeedTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 工作
     */
    private void devicesDynamicList() {
        // Loads the work entries for doDate; a week tap, a calendar submit, a work push or an
        // exception push reloads it.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("doDate", doDate);
        params.put("page", page);
        params.put("limit", limit);
        Map<String, Object> request = ApiClient.createParam(params);
        apiService.devicesDynamicList(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DevicesDynamicListModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(DevicesDynamicListModel posts) {
                try {
                    if (posts.getCode().equals("200")) {
                        int total = posts.getData().getTotal();
                        // A zero total or a non-200 code shows the empty view; otherwise the new
                        // list replaces the adapter data, a fresh footer is added and the adapter
                        // is attached again.
                        if (total > 0) {
                            mNoDataView.setVisibility(View.GONE);
                            mActionRecyclerView.setVisibility(View.VISIBLE);
                            devicesDynamicList = posts.getData().getList();
                            devicesDynamicListAdapter.setList(devicesDynamicList);
                            View loadMoreView = LayoutInflater.from(mContext)
                                    .inflate(R.layout.footer_view, null);
                            devicesDynamicListAdapter.setFooterView(loadMoreView);
                            mActionRecyclerView.setAdapter(devicesDynamicListAdapter);
                        } else {
                            mNoDataView.setVisibility(View.VISIBLE);
                            mActionRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        mNoDataView.setVisibility(View.VISIBLE);
                        mActionRecyclerView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 异常信息
     */
    private void devicesExceptionStatusList() {
        // Reads this device's exception notices; an empty list leaves the banner's visibility
        // unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> request = ApiClient.createParam(params);
        apiService.devicesExceptionStatusList(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DevicesExceptionListModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(DevicesExceptionListModel posts) {
                try {
                    if (posts.getCode().equals("200")) {
                        devicesExceptionList = posts.getData().getList();
                        // Reset because the new list may be shorter than the old index; the banner
                        // starts at the first notice.
                        messageIndex = 0;
                        if (devicesExceptionList.size() > 0) {
                            String closeTimeStr = SharedPreferencesUtils.getStringValue(StaticDataUtils.isCloseExceptionNoticeTime);
                            Long currentTime = DateUtil.getTimestamp();
                            // The banner shows when it was never closed, or when the stored close
                            // time is at least 60*60*24 = 86400 units old; a stored value that is
                            // not a number leaves the banner as it was.
                            if (closeTimeStr == null
                                    || closeTimeStr.isEmpty()) {
                                mExceptionView.setVisibility(View.VISIBLE);
                                setTextSwitcherView(0);
                            } else {
                                try {
                                    Long oldTime = Long.parseLong(closeTimeStr);
                                    if (Long.valueOf(currentTime - oldTime) >= 60 * 60 * 24) {
                                        mExceptionView.setVisibility(View.VISIBLE);
                                        setTextSwitcherView(0);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 设备状态
     */
    private void devicesStatus() {
        // Reads the online status. Every reply ends the pull refresh and re-reads the member type
        // before the status is handled.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> request = ApiClient.createParam(params);
        apiService.devicesStatus(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DeviceStatusModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(DeviceStatusModel posts) {
                try {
                    smartRefreshLayout.finishRefresh();
                    //获取用户类型
                    getMemberType();
                    if (posts.getCode().equals("200")) {
                        status = posts.getData().getStatus();
                        // Offline: shows the offline notice, swaps in the offline lock and sleep
                        // icons and shows both overlay views; initApi is not run, so the other
                        // properties keep their earlier values.
                        if (status == 0) {
                            mNoticeLv.setVisibility(View.VISIBLE);
                            mNoticeTv.setText(getString(R.string.petDryer_text_theDeviceIsOfflinePleaseCheckTheNetwork));
                            mLockBtn.setBackgroundResource(R.mipmap.device_detail_53);
                            mSleepBtn.setBackgroundResource(R.mipmap.device_detail_54);
                            mOutLineView6.setVisibility(View.VISIBLE);
                            mOutLineView7.setVisibility(View.VISIBLE);
                            mLockBtn.setBackgroundResource(R.mipmap.device_detail_53);
                            mSleepBtn.setBackgroundResource(R.mipmap.device_detail_54);
                        } else {
                            mNoticeLv.setVisibility(View.GONE);
                            mOutLineView6.setVisibility(View.GONE);
                            mOutLineView7.setVisibility(View.GONE);
                            // Online: clears the stored feederMealPlan value and runs initApi for
                            // the full set of device queries.
                            SharedPreferencesUtils.setStringValue(StaticDataUtils.feederMealPlan, "");
                            initApi();
                        }
                    } else {
                        // A non-200 code shows the server message and leaves status unchanged.
                        CustomToast.showCustomToast(mContext, posts.getMsg(), Gravity.CENTER, 0, 0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 设备信息
     */
    private void devicesInfo() {
        // Replaces the title taken from the launch data with the server's device name and loads
        // the device picture, centre-cropped.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> request = ApiClient.createParam(params);
        apiService.devicesInfo(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DeviceInfoModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(DeviceInfoModel posts) {
                try {
                    mCenterText.setText(posts.getData().getDeviceName());
                    Glide.with(mContext)
                            .asBitmap()
                            .load(posts.getData().getPic())
                            .apply(new RequestOptions().centerCrop())
                            .into(mDeviceImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Looks up the member type for the device's family and updates permission from it; it runs on
     * every status reply.
     */
    private void getMemberType() {
        Map<String, Object> params = new HashMap<>();
        params.put("familyId", device_model.getFamilyId());
        Map<String, Object> request = ApiClient.createParam(params);
        apiService.memberType(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<MemberTypeModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(MemberTypeModel posts) {
                try {
                    if (posts.getCode().equals("200")) {
                        if (posts.getData().getMemberType() != 2) {
                            isHavePermission = true;
                        } else {
                            isHavePermission = false;
                        }
                        // The cancel-next switch is clickable only when status is exactly 1 and
                        // permission is granted; any other status or member type 2 makes it
                        // unclickable.
                        if (status != 1 || !isHavePermission) {
                            mCancelNext.setClickable(false);
                        } else {
                            mCancelNext.setClickable(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    // 设置天 回调
    @Override
    public void selectDate(String date) {
        // Called by CalendarAdapter for each pick, before the user confirms; submit applies it.
        calendarDate = date;
    }

    //数字刻度尺选择
    @Override
    public void onValueSelected(int value) {
        // Called while the ruler moves; the value is sent only when the portion dialog is
        // submitted.
        FeedSizeNum = value;
    }

    /**
     * Checks for module upgrades. The first module with type 2 and isNeedUpgrade 1 opens an
     * UpdateVersionDialog unless one is already showing, and the loop stops at that module, so at
     * most one dialog opens per reply.
     */
    private void devicesUpgradeModulesInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> request = ApiClient.createParam(params);
        apiService.devicesUpgradeModulesInfo(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DevicesUpgradeModulesModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(DevicesUpgradeModulesModel posts) {
                if (posts.getCode().equals("200")) {
                    for (int i = 0; i < posts.getData().getList().size(); i++) {
                        if (posts.getData().getList().get(i).getType() == 2 &&
                                posts.getData().getList().get(i).getIsNeedUpgrade() == 1) {
                            //添加升级判断
                            if (mUpdateVersionDialog == null || !mUpdateVersionDialog.isShowing()) {
                                mUpdateVersionDialog = new UpdateVersionDialog(mContext, posts.getData().getList().get(i), device_model.getDeviceSerial());
                                mUpdateVersionDialog.show();
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ApiService", "Error: " + e.getMessage());
            }
        });
    }
}
