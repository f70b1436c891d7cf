/*
 * Lets the user review and edit a camera's recording plans during first setup, then moves on to
 * DeviceCameraFirstSetStepThreeActivity. The plans live on the device as one "VideoPlan" property,
 * a list of strings. devicesControl fetches it with GET and stores the raw strings in
 * VideoPlanList, and ModelUtils turns them into the PlanListModel rows the adapter shows. Each
 * edit (whole-day switch, all-on switch, row toggles, deletes) rewrites VideoPlanList, sends it
 * back as a JSON array with PUT, and a successful PUT fetches again so isAllOpen rebuilds both
 * switches and the rows from the device's reply. The device list is loaded only to find the model
 * handed to step three.
 */
package com.brirolio.view.devicedetail.camera;

import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.StepIndicatorUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.PlanListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.device.VideoPlanListAdapter;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Acts as the adapter's toggle callback (changeSwitch) and as the delete-dialog listener
 * (onDelete), so both row actions land back in this activity.
 */
public class DeviceCameraFirstSetStepTwoActivity extends BaseActivity implements VideoPlanListAdapter.OpenCallBack, CommonDialog.DeleteDialogListener {
    /**
     * One loading dialog shared by every devicesControl call; whichever call finishes first hides
     * it, even if another request is still pending.
     */
    private Dialog dialog;
    private VideoPlanListAdapter mAdapter;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.constraint1)
    ConstraintLayout mConstraint1;
    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.switch_1)
    Switch mSwitch1;
    @BindView(R.id.switch_2)
    Switch mSwitch2;
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    private String deviceSerial = "";
    /**
     * Parsed rows shown by the adapter, rebuilt from VideoPlanList after each GET; row bodies are
     * matched against VideoPlanList strings to find which entry to replace or remove.
     */
    private List<PlanListModel> list = new ArrayList();
    /**
     * Raw plan strings exactly as the device returns and accepts them; this list, not the row
     * list, is what gets serialized and sent.
     */
    private List<String> VideoPlanList = new ArrayList();
    /**
     * Mirrors switch_1; it is true only while the entry "17f00000000global_VideoPlan" is present
     * in VideoPlanList.
     */
    private boolean isWholeDay = false;
    private boolean isOpenAll = true;
    /**
     * Set by a touch on either switch just before its checked-change fires, so the change handlers
     * act only on user input and ignore setChecked calls made from code while the flag is false.
     */
    private boolean isClickChange = false;
    /**
     * Keeps the reset to a whole-day plan to the first resume of this instance, since initUI runs
     * again on every resume.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order matters: initData supplies deviceSerial, which initUI's first upload needs,
        // and initUI creates the loading dialog that devicesControl shows before initApi starts
        // any request.
        initData();
        initUI();
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);
        this.mCenterText.setText(getText(R.string.petFeeder_text_cameraOperationPlan));
        this.mRightText.setVisibility(View.VISIBLE);
        this.mRightText.setText(getString(R.string.addDevice_button_skip));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        // Change animations are disabled so that items updated in place do not flash.
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) this.mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        this.mAdapter = new VideoPlanListAdapter(R.layout.item_video_plan_view, this.list);
        this.mAdapter.setOpenCallBack(this);
        this.mRecyclerView.setAdapter(this.mAdapter);
        // Returning false lets the switch still handle the touch and toggle itself; the listener
        // only marks the coming change as user-made.
        this.mSwitch1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DeviceCameraFirstSetStepTwoActivity.this.isClickChange = true;
                return false;
            }
        });
        this.mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A setChecked call from isAllOpen or the switch_2 handler leaves the flag false,
                // so it falls through here without sending anything.
                if (DeviceCameraFirstSetStepTwoActivity.this.isClickChange) {
                    DeviceCameraFirstSetStepTwoActivity.this.isWholeDay = isChecked;
                    DeviceCameraFirstSetStepTwoActivity.this.isClickChange = false;
                    DeviceCameraFirstSetStepTwoActivity.this.mAdapter.setClickChange(false);
                    // When whole day is turned on, each row's string is rebuilt with type 0 and
                    // swapped into VideoPlanList wherever it matches. Turning it off leaves the
                    // row strings unchanged.
                    for (int i = 0; i < DeviceCameraFirstSetStepTwoActivity.this.list.size(); i++) {
                        Map<String, Object> videoPlanMap = ModelUtils.VideoPlan(DeviceCameraFirstSetStepTwoActivity.this.list.get(i).getBody());
                        String weekEnable = (String) videoPlanMap.get("weekEnable");
                        String startTime = (String) videoPlanMap.get("startTime");
                        String endTime = (String) videoPlanMap.get("endTime");
                        // A time such as "08:30" becomes "0830"; a value with no colon would throw
                        // at index 1 and stop the handler.
                        String startTimeStr = startTime.split(":")[0] + startTime.split(":")[1];
                        String endTimeStr = endTime.split(":")[0] + endTime.split(":")[1];
                        if (DeviceCameraFirstSetStepTwoActivity.this.isWholeDay) {
                            String oldStr = DeviceCameraFirstSetStepTwoActivity.this.list.get(i).getBody();
                            String newStr = ModelUtils.createCameraVideoPlan(0, weekEnable, startTimeStr, endTimeStr);
                            for (int i2 = 0; i2 < DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.size(); i2++) {
                                if (DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.get(i2).equals(oldStr)) {
                                    DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.set(i2, newStr);
                                }
                            }
                        }
                    }
                    // Turning off replaces only the first "17f00000000global_VideoPlan" with
                    // "07f00000000global_VideoPlan".
                    if (!DeviceCameraFirstSetStepTwoActivity.this.isWholeDay) {
                        for (int i3 = 0; i3 < DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.size(); i3++) {
                            if (DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.get(i3).equals("17f00000000global_VideoPlan")) {
                                DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.set(i3, "07f00000000global_VideoPlan");
                                break;
                            }
                        }
                    } else {
                        // Turning on changes every "07f00000000global_VideoPlan" to
                        // "17f00000000global_VideoPlan" and appends one if none was there, so
                        // exactly that entry marks whole day on.
                        boolean found = false;
                        for (int i4 = 0; i4 < DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.size(); i4++) {
                            if (DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.get(i4).equals("07f00000000global_VideoPlan")) {
                                DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.set(i4, "17f00000000global_VideoPlan");
                            }
                            if (DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.get(i4).equals("17f00000000global_VideoPlan")) {
                                found = true;
                            }
                        }
                        if (!found) {
                            DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.add("17f00000000global_VideoPlan");
                        }
                    }
                    // The whole list is sent, not just the changed entries; the PUT success
                    // handler then fetches again to refresh the screen.
                    String s = new JSONArray(DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList).toString();
                    DeviceCameraFirstSetStepTwoActivity.this.SetVideoPlan(s);
                }
            }
        });
        this.mSwitch2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DeviceCameraFirstSetStepTwoActivity.this.isClickChange = true;
                return false;
            }
        });
        this.mSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Rebuilds each row with type 1 when switched on or 0 when off, using
                // processingData, before the whole list is sent.
                if (DeviceCameraFirstSetStepTwoActivity.this.isClickChange) {
                    DeviceCameraFirstSetStepTwoActivity.this.isOpenAll = isChecked;
                    DeviceCameraFirstSetStepTwoActivity.this.isClickChange = false;
                    DeviceCameraFirstSetStepTwoActivity.this.mAdapter.setClickChange(false);
                    for (int i = 0; i < DeviceCameraFirstSetStepTwoActivity.this.list.size(); i++) {
                        Map<String, Object> videoPlanMap = ModelUtils.VideoPlan(DeviceCameraFirstSetStepTwoActivity.this.list.get(i).getBody());
                        String weekEnable = (String) videoPlanMap.get("weekEnable");
                        String startTime = (String) videoPlanMap.get("startTime");
                        String endTime = (String) videoPlanMap.get("endTime");
                        String startTimeStr = startTime.split(":")[0] + startTime.split(":")[1];
                        String endTimeStr = endTime.split(":")[0] + endTime.split(":")[1];
                        DeviceCameraFirstSetStepTwoActivity.this.processingData(i, DeviceCameraFirstSetStepTwoActivity.this.isOpenAll ? 1 : 0, weekEnable, startTimeStr, endTimeStr);
                    }
                    // Switching all plans on also turns whole day off. The setChecked call below
                    // runs with the flag already cleared, so the switch_1 handler does not send a
                    // second request.
                    if (DeviceCameraFirstSetStepTwoActivity.this.isOpenAll) {
                        DeviceCameraFirstSetStepTwoActivity.this.isWholeDay = false;
                        DeviceCameraFirstSetStepTwoActivity.this.mSwitch1.setChecked(DeviceCameraFirstSetStepTwoActivity.this.isWholeDay);
                        for (int i2 = 0; i2 < DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.size(); i2++) {
                            // This search tests with contains rather than equals and stops after
                            // the first hit.
                            if (DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.get(i2).contains("17f00000000global_VideoPlan")) {
                                DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.set(i2, "07f00000000global_VideoPlan");
                                break;
                            }
                        }
                        String s = new JSONArray(DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList).toString();
                        DeviceCameraFirstSetStepTwoActivity.this.SetVideoPlan(s);
                        return;
                    }
                    // When switching off, the rebuilt row strings are sent unchanged.
                    DeviceCameraFirstSetStepTwoActivity.this.createVideoPlan();
                }
            }
        });
        // This must exist before any request, because devicesControl calls show on it immediately.
        this.dialog = CommonDialog.showLoadingDialog(this.mContext, getString(R.string.common_loading));
        itemClick();
        // The first resume replaces whatever plans the device holds with the single whole-day
        // entry. The GET started by initApi runs at the same time, so whichever reply lands last
        // decides what the screen shows until the PUT's follow-up fetch.
        if (this.isFirst) {
            this.isFirst = false;
            createWholeDayVideoPlan();
        }
        StepIndicatorUtils.setStepIndicator(this.mContext, this.mLayoutIndicator, 3, 2);
    }

    private void initApi() {
        // Both requests run independently; neither waits for the other.
        getDeviceList();
        GetVideoPlan();
    }

    @Override
    protected void initData() {
        // Can be null if the starting intent lacks the extra; the value goes straight into request
        // headers and the device-list match.
        this.deviceSerial = getIntent().getStringExtra("deviceSerial");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_fisrt_set_step_five_feeder;
    }

    private void itemClick() {
        // Tapping the row's delete view and long-pressing its content both open the same confirm
        // dialog; confirming calls onDelete on this activity with the row position.
        this.mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_del) {
                    CommonDialog.showDeleteDialog(DeviceCameraFirstSetStepTwoActivity.this.mContext, position, DeviceCameraFirstSetStepTwoActivity.this.getString(R.string.common_button_cancel), DeviceCameraFirstSetStepTwoActivity.this.getString(R.string.common_button_confirm), DeviceCameraFirstSetStepTwoActivity.this.getString(R.string.petFeeder_text_deleteVideoPlan), DeviceCameraFirstSetStepTwoActivity.this.getString(R.string.petFeeder_text_isDeleteVideoPlan), DeviceCameraFirstSetStepTwoActivity.this);
                }
            }
        });
        this.mAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.content_view) {
                    CommonDialog.showDeleteDialog(DeviceCameraFirstSetStepTwoActivity.this.mContext, position, DeviceCameraFirstSetStepTwoActivity.this.getString(R.string.common_button_cancel), DeviceCameraFirstSetStepTwoActivity.this.getString(R.string.common_button_confirm), DeviceCameraFirstSetStepTwoActivity.this.getString(R.string.petFeeder_text_deleteVideoPlan), DeviceCameraFirstSetStepTwoActivity.this.getString(R.string.petFeeder_text_isDeleteVideoPlan), DeviceCameraFirstSetStepTwoActivity.this);
                    // Returning false means the long press is not consumed.
                    return false;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.constraint_add, R.id.left_botton, R.id.add_btn, R.id.submit_btn, R.id.right_text})
    void click(View view) {
        switch (view.getId()) {
            case R.id.add_btn:
            case R.id.constraint_add:
                // At most eight plans: with eight or more rows the add screen is not opened and a
                // toast is shown instead.
                if (this.list.size() >= 8) {
                    CustomToast.showCustomToast(this.mContext, getString(R.string.common_toast_addPlanMaxNum), Gravity.CENTER, 0, 0, 0);
                    return;
                }
                Intent intent = new Intent(this.mContext, DeviceCameraVideoPlanActivity.class);
                intent.putExtra("deviceSerial", this.deviceSerial);
                startActivity(intent);
                return;
            case R.id.left_botton:
                finish();
                return;
            case R.id.right_text:
            case R.id.submit_btn:
                // Skip and submit lead to the same next step; device_model is whatever
                // getDeviceList found, or the empty ListDTO if it has not answered or matched.
                Intent intent2 = new Intent(this.mContext, DeviceCameraFirstSetStepThreeActivity.class);
                intent2.putExtra("device_model", this.device_model);
                intent2.putExtra("deviceSerial", this.deviceSerial); // the camera step three binds
                intent2.putExtra("from", 1);
                startActivity(intent2);
                return;
            default:
                return;
        }
    }

    /**
     * Replaces every VideoPlanList entry equal to row i's current body with a string rebuilt from
     * the given type, week mask and times, so duplicate entries all change. The row itself keeps
     * its old body until the next GET rebuilds list.
     */
    private void processingData(int i, int type, String weekEnable, String startTime, String endTime) {
        String oldStr = this.list.get(i).getBody();
        String newStr = ModelUtils.createCameraVideoPlan(type, weekEnable, startTime, endTime);
        for (int i2 = 0; i2 < this.VideoPlanList.size(); i2++) {
            if (this.VideoPlanList.get(i2).equals(oldStr)) {
                this.VideoPlanList.set(i2, newStr);
            }
        }
    }

    /**
     * Drops all existing entries, so the device ends up with only the whole-day entry.
     */
    private void createWholeDayVideoPlan() {
        this.VideoPlanList.clear();
        this.VideoPlanList.add("17f00000000global_VideoPlan");
        String str = new JSONArray(this.VideoPlanList).toString();
        SetVideoPlan(str);
    }

    /**
     * Sends VideoPlanList as it currently stands; callers edit the list first.
     */
    private void createVideoPlan() {
        String str = new JSONArray(this.VideoPlanList).toString();
        Log.e("处理摄像头运行计划操作", str);
        SetVideoPlan(str);
    }

    /**
     * Derives both switch states from freshly fetched data. Example: three rows with enableStatus
     * 1, 1 and 0 give openCount 2, so isOpenAll is false; with no rows, 0 equals 0 and isOpenAll
     * is true.
     */
    private void isAllOpen() {
        int openCount = 0;
        for (int i = 0; i < this.list.size(); i++) {
            Map<String, Object> videoPlanMap = ModelUtils.VideoPlan(this.list.get(i).getBody());
            // The map from ModelUtils.VideoPlan must hold an Integer here, or the cast throws.
            int enableStatus = ((Integer) videoPlanMap.get("enableStatus")).intValue();
            Log.e("处理摄像头运行计划操作", "enableStatus-" + enableStatus);
            if (enableStatus == 1) {
                openCount++;
            }
        }
        // These setChecked calls normally run with isClickChange false, so the switch handlers do
        // not send anything back.
        this.isOpenAll = openCount == this.list.size();
        this.mSwitch2.setChecked(this.isOpenAll);
        // The plan section is hidden when there are no plans.
        this.mAdapter.setList(this.list);
        if (this.list.size() > 0) {
            this.mConstraint1.setVisibility(View.VISIBLE);
        } else {
            this.mConstraint1.setVisibility(View.GONE);
        }
        // Whole day on takes priority: if the whole-day entry is present, the all-on switch is
        // forced off whatever the row count said.
        boolean found = false;
        Iterator<String> it = this.VideoPlanList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (it.next().equals("17f00000000global_VideoPlan")) {
                found = true;
                break;
            }
        }
        if (!found) {
            this.mSwitch1.setChecked(false);
            this.isWholeDay = false;
            return;
        }
        this.mSwitch1.setChecked(true);
        this.isWholeDay = true;
        this.mSwitch2.setChecked(false);
        this.isOpenAll = false;
    }

    /**
     * Called after each successful GET to rebuild the screen from the new data.
     */
    private void changeListView() {
        isAllOpen();
    }

    /**
     * Confirms deleting the last remaining plan. On confirm it removes that plan's string and
     * makes sure whole day is on, so the device is not left with no schedule.
     */
    private void showEditNotice(final int position) {
        final Dialog centerDialog = new Dialog(this.mContext, R.style.BottomDialog);
        View centerView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_notice_type2, null);
        centerDialog.setContentView(centerView);
        TextView textStr = (TextView) centerView.findViewById(R.id.text_str);
        TextView cancelBtn = (TextView) centerView.findViewById(R.id.cancel_btn);
        TextView submitBtn = (TextView) centerView.findViewById(R.id.submit_btn);
        textStr.setText(getString(R.string.petFeeder_text_cameraOperationPlan_content_9));
        cancelBtn.setText(getString(R.string.common_button_cancel));
        submitBtn.setText(getString(R.string.common_button_confirm));
        submitBtn.setTextColor(Color.parseColor("#FF2742"));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first matching string is removed, even if the same plan appears more
                // than once.
                for (int i = 0; i < DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.size(); i++) {
                    if (DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.get(i).equals(DeviceCameraFirstSetStepTwoActivity.this.list.get(position).getBody())) {
                        DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.remove(i);
                        break;
                    }
                }
                CustomToast.showCustomToast(DeviceCameraFirstSetStepTwoActivity.this.mContext, DeviceCameraFirstSetStepTwoActivity.this.getString(R.string.common_text_deleteSuccess), Gravity.CENTER, 0, 0, 0);
                // The flag is set first so that, if setChecked(true) changes the switch, the
                // switch1 handler treats it as a user change and sends the list with whole-day on.
                // When the switch is already on, no callback fires, so the list is sent directly.
                if (DeviceCameraFirstSetStepTwoActivity.this.mSwitch1.isChecked()) {
                    DeviceCameraFirstSetStepTwoActivity.this.isClickChange = false;
                    DeviceCameraFirstSetStepTwoActivity.this.createVideoPlan();
                } else {
                    DeviceCameraFirstSetStepTwoActivity.this.isClickChange = true;
                    DeviceCameraFirstSetStepTwoActivity.this.mSwitch1.setChecked(true);
                }
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    /**
     * Reads the device's VideoPlan property; the reply is handled in the GET branch of
     * devicesControl.
     */
    private void GetVideoPlan() {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", this.deviceSerial);
        // The same header set identifies the property for both reading and writing, so
        // GetVideoPlan and SetVideoPlan must stay in step.
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "VideoPlan");
        Map<String, Object> paramsMap = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headersMap), ParseJsonUtils.getParamStr(paramsMap), "VideoPlan");
    }

    /**
     * Writes the full plan list; body must already be the JSON array text, and on success the GET
     * branch refreshes the screen.
     */
    private void SetVideoPlan(String body) {
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", this.deviceSerial);
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", "global");
        headersMap.put("domainIdentifier", "customDomain");
        headersMap.put("propIdentifier", "VideoPlan");
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headersMap), body, "VideoPlan");
    }

    /**
     * Sends a device request through the app's generic control endpoint, with the real URL,
     * method, headers and body packed as parameters. The reply is handled on the main thread and
     * branched on method and propIdentifier.
     */
    private void devicesControl(String url, final String method, final String headers, final String body, final String propIdentifier) {
        this.dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("method", method);
        params.put("headers", headers);
        params.put("body", body);
        // ApiClient.createParam prepares the parameter map for the service call.
        Map<String, Object> params2 = ApiClient.createParam(params);
        this.apiService.devicesControl(params2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Map<String, Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Map<String, Object> devicesControlModel) {
                DeviceCameraFirstSetStepTwoActivity.this.dialog.cancel();
                try {
                    Log.e("ApiService", "Posts: " + new Gson().toJson(devicesControlModel));
                    Log.e("ApiService", "method: " + method);
                    Log.e("ApiService", "headers: " + headers);
                    Log.e("ApiService", "body: " + body);
                    // Other methods, or other property names, only close the dialog here.
                    Map<String, Object> dataMap = (Map) devicesControlModel.get("data");
                    // Any method other than GET or PUT does nothing.
                    switch (method) {
                        case "PUT":
                            Map<String, Object> metaMap = (Map) dataMap.get("meta");
                            switch (propIdentifier) {
                                case "VideoPlan":
                                    // Gson reads untyped JSON numbers as Double, so meta values
                                    // are turned into int in place before code is read as an
                                    // Integer.
                                    for (Map.Entry<String, Object> entry : metaMap.entrySet()) {
                                        if (entry.getValue() instanceof Double) {
                                            metaMap.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                        }
                                    }
                                    int code = ((Integer) metaMap.get("code")).intValue();
                                    String message = (String) metaMap.get("message");
                                    // Any code other than 200 shows the server's message and
                                    // leaves VideoPlanList as already edited locally, without
                                    // fetching again.
                                    if (code != 200) {
                                        CustomToast.showCustomToast(DeviceCameraFirstSetStepTwoActivity.this.mContext, message, Gravity.CENTER, 0, 0, 0);
                                        return;
                                    } else {
                                        // Clears both touch flags so the switch changes that
                                        // follow from the refresh are treated as programmatic.
                                        DeviceCameraFirstSetStepTwoActivity.this.isClickChange = false;
                                        DeviceCameraFirstSetStepTwoActivity.this.mAdapter.setClickChange(false);
                                        DeviceCameraFirstSetStepTwoActivity.this.GetVideoPlan();
                                        return;
                                    }
                                default:
                                    return;
                            }
                        case "GET":
                            switch (propIdentifier) {
                                case "VideoPlan":
                                    // The list is replaced rather than filled, so any local edits
                                    // not yet sent are dropped. A missing "data" gives an empty
                                    // list, and null or empty strings are removed before rows are
                                    // built.
                                    DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList = new ArrayList();
                                    if (dataMap.get("data") == null) {
                                        DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList = new ArrayList();
                                    } else {
                                        DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList = (List) dataMap.get("data");
                                        DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList.removeIf(s -> s == null || s.isEmpty());
                                    }
                                    DeviceCameraFirstSetStepTwoActivity.this.list = ModelUtils.createCameraVideoPlanList(DeviceCameraFirstSetStepTwoActivity.this.VideoPlanList);
                                    DeviceCameraFirstSetStepTwoActivity.this.changeListView();
                                    return;
                                default:
                                    return;
                            }
                        default:
                            return;
                    }
                } catch (Exception e) {
                    // Any cast or missing-key failure in the reply ends here and is only printed;
                    // the dialog has already been closed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the screen keeps its current state.
                DeviceCameraFirstSetStepTwoActivity.this.dialog.cancel();
                Log.e("ApiService", "Error: " + e.getMessage());
            }
        });
    }

    /**
     * Fetches the first 100 devices of the current family and keeps the one whose serial matches,
     * for handing to step three. A device outside that page is not found.
     */
    private void getDeviceList() {
        Map<String, Object> params = new HashMap<>();
        params.put("familyId", SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId));
        params.put("page", 1);
        params.put("limit", 100);
        Map<String, Object> params2 = ApiClient.createParam(params);
        this.apiService.devicesList(params2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DevicesModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(DevicesModel devicesModel) {
                // Scans the whole page, so if the serial appeared twice the last match would win.
                for (int i = 0; i < devicesModel.getData().getList().size(); i++) {
                    if (devicesModel.getData().getList().get(i).getDeviceSerial().equals(DeviceCameraFirstSetStepTwoActivity.this.deviceSerial)) {
                        DeviceCameraFirstSetStepTwoActivity.this.device_model = devicesModel.getData().getList().get(i);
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
     * Called by the adapter when a row's toggle changes. It edits VideoPlanList in place and sends
     * nothing itself.
     */
    @Override
    public void changeSwitch(int position, int type) {
        // Enabling a plan (type 1) turns whole day off and swaps the first whole-day entry back to
        // "07f00000000global_VideoPlan". The setChecked call runs while isClickChange may still be
        // true from an earlier touch.
        if (type == 1) {
            this.isWholeDay = false;
            this.mSwitch1.setChecked(false);
            for (int i = 0; i < this.VideoPlanList.size(); i++) {
                if (this.VideoPlanList.get(i).equals("17f00000000global_VideoPlan")) {
                    this.VideoPlanList.set(i, "07f00000000global_VideoPlan");
                    break;
                }
            }
        }
        Map<String, Object> cameraVideoPlanMap = ModelUtils.VideoPlan(this.list.get(position).getBody());
        String weekEnable = (String) cameraVideoPlanMap.get("weekEnable");
        String startTime = (String) cameraVideoPlanMap.get("startTime");
        String endTime = (String) cameraVideoPlanMap.get("endTime");
        String startTimeStr = startTime.split(":")[0] + startTime.split(":")[1];
        String endTimeStr = endTime.split(":")[0] + endTime.split(":")[1];
        // Rebuilds only this row's string with the new type, keeping its week mask and times; for
        // example start "07:00" and end "19:30" pass on as "0700" and "1930".
        processingData(position, type, weekEnable, startTimeStr, endTimeStr);
        this.mAdapter.setClickChange(false);
        this.isClickChange = false;
    }

    @Override
    public void onDelete(int position) {
        // Deleting the only plan goes through a confirmation that also turns whole day on; other
        // deletes happen at once.
        if (this.list.size() == 1) {
            showEditNotice(position);
            return;
        }
        // Removes only the first entry equal to the row's body, then sends the shortened list.
        for (int i = 0; i < this.VideoPlanList.size(); i++) {
            if (this.VideoPlanList.get(i).equals(this.list.get(position).getBody())) {
                this.VideoPlanList.remove(i);
                break;
            }
        }
        createVideoPlan();
        // The success toast appears as soon as the request is sent, before the device replies.
        CustomToast.showCustomToast(this.mContext, getString(R.string.common_text_deleteSuccess), Gravity.CENTER, 0, 0, 0);
    }
}
