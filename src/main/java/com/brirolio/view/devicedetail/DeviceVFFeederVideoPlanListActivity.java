/*
 * Shows a device's camera operation plans as a list and lets the user turn each plan on or off,
 * switch all plans on or off, turn a whole-day mode on or off, delete plans, or open a screen to
 * add one. Each resume reads the device from the intent, rebuilds the views and fetches the plan
 * property with a GET through devicesControl. The raw plan strings go into VideoPlanList, are
 * parsed into list for the adapter, and isAllOpen derives both switch states from them. Every edit
 * rewrites strings in VideoPlanList and PUTs the whole array as JSON, and a reply with code 200
 * triggers a fresh GET. Entries in list are matched back to VideoPlanList by exact string
 * equality.
 */
package com.brirolio.view.devicedetail;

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
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Receives per-item toggles from the adapter through changeSwitch and confirmed deletions from the
 * delete dialog through onDelete.
 */
public class DeviceVFFeederVideoPlanListActivity extends BaseActivity implements VideoPlanListAdapter.OpenCallBack, CommonDialog.DeleteDialogListener {

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.switch_1)
    Switch mSwitch1;
    @BindView(R.id.switch_2)
    Switch mSwitch2;
    @BindView(R.id.constraint1)
    ConstraintLayout mConstraint1;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Context mContext = this;
    /**
     * The service is taken when the activity object is built, before onCreate runs.
     */
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Starts as an empty instance and is replaced in initData; its serial goes into every request
     * header and into the add-plan intent.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * Parsed plans shown by the adapter; replaced wholesale after each GET and passed back to the
     * adapter in isAllOpen.
     */
    private List<PlanListModel> list = new ArrayList<>();
    private VideoPlanListAdapter mAdapter;
    /**
     * Loading dialog created in initUI, shown at the start of each request and cancelled when the
     * request succeeds or fails.
     */
    private Dialog dialog;
    /**
     * Plan strings exactly as the device returned them; a PUT sends this whole list serialized as
     * a JSON array, so every edit must keep entries in that string format.
     */
    private List<String> VideoPlanList = new ArrayList<>();
    /**
     * Mirrors mSwitch1 (whole day); isOpenAll mirrors mSwitch2 (all plans on).
     */
    private boolean isWholeDay = false;
    private boolean isOpenAll = true;
    /**
     * True while the next check change of a switch should be treated as a user edit and sent to
     * the device; setChecked calls made while it is false only update the switch.
     */
    private boolean isClickChange = false;
    /**
     * Collects request subscriptions so onDestroy can cancel any that are still pending.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_vf_feeder_video_plan_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Disposing first stops late responses from touching the dialog and views after teardown;
        // dismissing releases the dialog's window.
        disposables.dispose();
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All setup runs on every resume, so coming back from the add screen fetches the plans
        // again and shows the new one. initData must run before initApi because the request
        // headers need the device serial, and initUI must run before it because devicesControl
        // shows the dialog created there.
        initData();
        initUI();
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.petFeeder_text_cameraOperationPlan));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//观频率闪烁
        // The adapter gets the current list and this activity as its toggle callback, which routes
        // to changeSwitch.
        mAdapter = new VideoPlanListAdapter(R.layout.item_video_plan_view, list);
        mAdapter.setOpenCallBack(this);
        mRecyclerView.setAdapter(mAdapter);

        mSwitch1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Setting the flag here, before the switch handles the touch, marks the next check
                // change as coming from the user. Returning false lets the switch toggle as usual.
                // When the touch ends the flag is cleared after the switch's own click has run, so
                // programmatic setChecked calls leave it false and their change events send
                // nothing to the device.
                isClickChange = true;
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.post(() -> v.post(() -> isClickChange = false));
                }
                return false;
            }
        });

        // Whole-day switch. On a user change it sets every plan's enable flag to 0 when turned on,
        // swaps the whole-day entry, and sends the full list.
        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.i("TAG", "onCheckedChanged: ---------------------");
                if (isClickChange) {
                    isWholeDay = b;
                    isClickChange = false;
                    mAdapter.setClickChange(isClickChange);

                    // Times are parsed as "HH:mm" and the colon is dropped, e.g. a startTime of
                    // "08:30" splits into "08" and "30" and gives s = "0830".
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> maps = ModelUtils.VideoPlan(list.get(i).getBody());
                        String weekEnable = (String) maps.get("weekEnable");
                        String startTime = (String) maps.get("startTime");
                        String endTime = (String) maps.get("endTime");

                        String s = startTime.split(":")[0] + startTime.split(":")[1];
                        String e = endTime.split(":")[0] + endTime.split(":")[1];

                        // Only turning whole day on rewrites plans, each to disabled while keeping
                        // its week mask and times; turning it off leaves every plan as it is.
                        if (isWholeDay) {
                            String planBody = list.get(i).getBody();

                            String newPlan = ModelUtils.createVideoPlan(0, weekEnable, s, e);

                            // Every exact match is replaced, so identical duplicate bodies all
                            // change together.
                            for (int j = 0; j < VideoPlanList.size(); j++) {
                                if (VideoPlanList.get(j).equals(planBody)) {
                                    VideoPlanList.set(j, newPlan);
                                }
                            }
                        }
                    }
                    // Turning off replaces only the first "17f00000000_VP" with "07f00000000_VP"
                    // and stops there.
                    if (!isWholeDay) {
                        for (int j = 0; j < VideoPlanList.size(); j++) {
                            if (VideoPlanList.get(j).equals("17f00000000_VP")) {
                                VideoPlanList.set(j, "07f00000000_VP");
                                break;
                            }
                        }
                    } else {
                        // Turning on converts every "07f00000000_VP" and appends "17f00000000_VP"
                        // when neither string exists, so the list holds at least one
                        // "17f00000000_VP" afterwards.
                        boolean hasWholeDayEntry = false;
                        for (int j = 0; j < VideoPlanList.size(); j++) {
                            if (VideoPlanList.get(j).equals("07f00000000_VP")) {
                                VideoPlanList.set(j, "17f00000000_VP");
                                hasWholeDayEntry = true;
                            } else if (VideoPlanList.get(j).equals("17f00000000_VP")) {
                                hasWholeDayEntry = true;
                            }
                        }
                        if (!hasWholeDayEntry) {
                            VideoPlanList.add("17f00000000_VP");
                        }
                    }
                    // The response handler in devicesControl reloads the plans on success, which
                    // then resets both switches from the device state.
                    String result = new JSONArray(VideoPlanList).toString();
                    SetVideoPlan(result);
                }

            }
        });

        mSwitch2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                isClickChange = true;
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.post(() -> v.post(() -> isClickChange = false));
                }
                return false;
            }
        });
        // All-plans switch. A user change sets every plan's enable flag to 1 or 0 while keeping
        // its week mask and times.
        mSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickChange) {
                    isOpenAll = isChecked;
                    isClickChange = false;
                    mAdapter.setClickChange(isClickChange);

                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> maps = ModelUtils.VideoPlan(list.get(i).getBody());
                        String weekEnable = (String) maps.get("weekEnable");
                        String startTime = (String) maps.get("startTime");
                        String endTime = (String) maps.get("endTime");

                        // Same colon removal as in the whole-day listener, e.g. "21:05" becomes
                        // "2105".
                        String s = startTime.split(":")[0] + startTime.split(":")[1];
                        String e = endTime.split(":")[0] + endTime.split(":")[1];


                        String planBody = list.get(i).getBody();
                        String newPlan = ModelUtils.createVideoPlan(isOpenAll ? 1 : 0, weekEnable, s, e);
                        for (int j = 0; j < VideoPlanList.size(); j++) {
                            if (VideoPlanList.get(j).equals(planBody)) {
                                VideoPlanList.set(j, newPlan);
                            }
                        }
                    }

                    // Turning everything on also turns whole day off. isClickChange is already
                    // false at this point, so mSwitch1's listener ignores this setChecked call and
                    // only the single PUT below is sent.
                    if (isOpenAll) {
                        isWholeDay = false;
                        mSwitch1.setChecked(isWholeDay);
                        for (int j = 0; j < VideoPlanList.size(); j++) {
                            if (VideoPlanList.get(j).equals("17f00000000_VP")) {
                                VideoPlanList.set(j, "07f00000000_VP");
                                break;
                            }
                        }
                    }
                    String result = new JSONArray(VideoPlanList).toString();
                    SetVideoPlan(result);
                }
            }
        });

        // A new loading dialog is made on every resume and replaces the field's reference.
        dialog = CommonDialog.showLoadingDialog(mContext, mContext.getString(R.string.common_loading));

        itemClick();
    }

    private void initApi() {
        GetVideoPlan();
    }

    /**
     * Reads the device passed as the serializable "device_model" extra; it runs on every resume
     * because onResume calls it.
     */
    @Override
    protected void initData() {
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
    }

    /**
     * Tapping the delete view and long-pressing the row content open the same confirmation dialog
     * with the row position, and a confirmation comes back through onDelete.
     */
    private void itemClick() {
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_del) {
                    CommonDialog.showDeleteDialog(mContext,
                            position,
                            getString(R.string.common_button_cancel),
                            getString(R.string.common_button_confirm),
                            getString(R.string.petFeeder_text_deleteVideoPlan),
                            getString(R.string.petFeeder_text_isDeleteVideoPlan),
                            DeviceVFFeederVideoPlanListActivity.this);
                }
            }
        });
        mAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.content_view) {
                    CommonDialog.showDeleteDialog(mContext,
                            position,
                            getString(R.string.common_button_cancel),
                            getString(R.string.common_button_confirm),
                            getString(R.string.petFeeder_text_deleteVideoPlan),
                            getString(R.string.petFeeder_text_isDeleteVideoPlan),
                            DeviceVFFeederVideoPlanListActivity.this);
                }
                return false;
            }
        });
    }

    /**
     * Both the add row and the submit button open the add screen; the back button closes this one.
     */
    @OnClick({R.id.constraint_add, R.id.left_botton, R.id.submit_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.constraint_add:
            case R.id.submit_btn:

                // At most 8 plans are allowed: with 8 already listed the toast is shown and
                // nothing opens.
                if (list.size() >= 8) {
                    CustomToast.showCustomToast(mContext, getString(R.string.common_toast_addPlanMaxNum), Gravity.CENTER,0,0,0);
                    return;
                }

                Intent intent = new Intent(mContext, DeviceVFFeederVideoPlanActivity.class);
                // Only the serial is passed; the new plan appears through the GET that onResume
                // makes on return.
                intent.putExtra("deviceSerial", device_model.getDeviceSerial());
                startActivity(intent);
                break;
            case R.id.left_botton:
                finish();
                break;

        }
    }

    /**
     * Called by the adapter when a single plan's switch is toggled, with isOpen 1 for on and 0 for
     * off.
     */
    @Override
    public void changeSwitch(int position, int isOpen) {

        // Enabling any plan turns whole day off, using the same swap as the whole-day switch. No
        // touch on mSwitch1 is involved, so its listener leaves this setChecked call unsent and
        // the single PUT comes from processingData.
        if(isOpen==1) {
            isWholeDay = false;
            mSwitch1.setChecked(false);
            for (int j = 0; j < VideoPlanList.size(); j++) {
                if (VideoPlanList.get(j).equals("17f00000000_VP")) {
                    VideoPlanList.set(j, "07f00000000_VP");
                    break;
                }
            }
        }

        // The plan's own week mask and times are kept, and only the enable flag changes.
        Map<String, Object> maps =  ModelUtils.VideoPlan(list.get(position).getBody());
        String weekEnable = (String) maps.get("weekEnable");
        String startTime = (String) maps.get("startTime");
        String endTime = (String) maps.get("endTime");


        processingData(position,isOpen,weekEnable,startTime,endTime);
        // Both flags are cleared after the request has been issued.
        mAdapter.setClickChange(false);
        isClickChange = false;
    }

    /**
     * Confirmed deletion from the dialog. The last remaining plan goes through the extra notice in
     * showEditNotice; otherwise the first string equal to the plan's body is removed and the list
     * is sent.
     */
    @Override
    public void onDelete(int position) {
        if(list.size()==1) {
            showEditNotice(position);
            return;
        }
        for(int j = 0; j < VideoPlanList.size(); j++) {
            if(VideoPlanList.get(j).equals(list.get(position).getBody())){
                VideoPlanList.remove(j);
                break;
            }
        }
        createVideoPlan();
        CustomToast.showCustomToast(mContext, getString(R.string.common_text_deleteSuccess),Gravity.CENTER,0,0,0);
    }


    /**
     * Rebuilds the plan at position with the new enable flag, replaces every exact match of its
     * old body in VideoPlanList, and sends the whole list.
     */
    private void processingData(int position,int isOpen,String weekEnable,String startTime,String endTime){
        String planBody = list.get(position).getBody();
        String newPlan = ModelUtils.createVideoPlan(isOpen, weekEnable, startTime, endTime);
        for(int j = 0; j < VideoPlanList.size(); j++) {
            if(VideoPlanList.get(j).equals(planBody)){
                VideoPlanList.set(j, newPlan);
            }
        }
        createVideoPlan();

    }

    /**
     * Sends the complete plan list; unlike ModelUtils.createVideoPlan, which builds one plan
     * string, this serializes and PUTs them all.
     */
    private void createVideoPlan(){
        String result = new JSONArray(VideoPlanList).toString();
        Log.e("处理摄像头运行计划操作", result);
        SetVideoPlan(result);
    }

    /**
     * Derives both switch states from freshly loaded data. Its setChecked calls are meant to run
     * while isClickChange is false, so the switch listeners only mirror the state and send
     * nothing.
     */
    private void isAllOpen(){
        int result = 0;
        for(int i=0;i<list.size();i++){
            Map<String, Object> maps = ModelUtils.VideoPlan(list.get(i).getBody());
            int enableStatus = (int)maps.get("enableStatus");
            if(enableStatus==1)
                result++;
        }
        // All-on holds only when every plan is enabled, e.g. 3 plans with 2 enabled gives result 2
        // and false; an empty list gives 0 == 0 and true.
        isOpenAll = result == list.size()?true:false;
        mSwitch2.setChecked(isOpenAll);

        mAdapter.setList(list);

        // The row holding the two switches is shown only when at least one plan exists.
        if(list.size()>0)
            mConstraint1.setVisibility(View.VISIBLE);
        else
            mConstraint1.setVisibility(View.GONE);

        // A stored "17f00000000_VP" entry wins over the count: whole day shows on and all-on is
        // forced off.
        boolean isHas = false;
        for (String plan : VideoPlanList) {
            if (plan.equals("17f00000000_VP")) {
                isHas = true;
                break;
            }
        }

        if (!isHas) {
            mSwitch1.setChecked(false);
            isWholeDay = false;
        } else {
            mSwitch1.setChecked(true);
            isWholeDay = true;
            mSwitch2.setChecked(false);
            isOpenAll = false;
        }

    }

    /**
     * Called after each GET to refresh the switches and the list.
     */
    private void changeListView(){
        isAllOpen();
    }

    /**
     * Extra confirmation shown when the last remaining plan is being deleted.
     */
    private void showEditNotice(int position) {
        final Dialog dialog1 = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_type2, null);
        dialog1.setContentView(contentView);
        TextView text_str = contentView.findViewById(R.id.text_str);
        TextView cancel_btn = contentView.findViewById(R.id.cancel_btn);
        TextView submit_btn = contentView.findViewById(R.id.submit_btn);

        text_str.setText(getString(R.string.petFeeder_text_cameraOperationPlan_content_9));
        cancel_btn.setText(getString(R.string.common_button_cancel));
        submit_btn.setText(getString(R.string.common_button_confirm));
        submit_btn.setTextColor(Color.parseColor("#FF2742"));

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.cancel();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes only the first string equal to the chosen plan's body before the request
                // is sent.
                for(int j = 0; j < VideoPlanList.size(); j++) {
                    if(VideoPlanList.get(j).equals(list.get(position).getBody())){
                        VideoPlanList.remove(j);
                        break;
                    }
                }
                CustomToast.showCustomToast(mContext, getString(R.string.common_text_deleteSuccess),Gravity.CENTER,0,0,0);
                // If whole day is already on, the list is sent directly. Otherwise the flag is
                // raised and mSwitch1 is checked, so the whole-day listener builds the request with
                // "17f00000000_VP" present. The removed body is no longer in VideoPlanList, so
                // that listener's loop over list skips it.
                if (mSwitch1.isChecked()) {
                    createVideoPlan();
                } else {
                    isClickChange = true;
                    mSwitch1.setChecked(true);
                }

                dialog1.cancel();
            }
        });

        // Centers the dialog before it is shown.
        CommonDialog.setWindow(dialog1, Gravity.CENTER);
        dialog1.show();
    }



    /**
     * 获取摄像头运行计划信息
     * */
    private void GetVideoPlan() {
        // These headers select the "VideoPlan" property of the device; the GET sends empty params
        // and its reply is handled in the GET branch of devicesControl.
        Map<String, Object> Headers = new HashMap<>();
        Headers.put("Content-Type", "application/json");
        Headers.put("deviceSerial", device_model.getDeviceSerial());
        Headers.put("localIndex", 0);
        Headers.put("resourceCategory", "global");
        Headers.put("domainIdentifier", "customDomain");
        Headers.put("propIdentifier", "VideoPlan");

        HashMap<String, Object> params = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET",
                ParseJsonUtils.getHeadersStr(Headers), ParseJsonUtils.getParamStr(params), "VideoPlan");
    }

    /**
     * 设置摄像头运行计划信息
     * */
    private void SetVideoPlan(String result) {
        // Same property headers as the GET; the body is the JSON array of plan strings built by
        // the callers.
        Map<String, Object> Headers = new HashMap<>();
        Headers.put("Content-Type", "application/json");
        Headers.put("deviceSerial", device_model.getDeviceSerial());
        Headers.put("localIndex", 0);
        Headers.put("resourceCategory", "global");
        Headers.put("domainIdentifier", "customDomain");
        Headers.put("propIdentifier", "VideoPlan");

        devicesControl(Contacts.deviceOtapProp, "PUT",
                ParseJsonUtils.getHeadersStr(Headers), result, "VideoPlan");
    }

    /**
     * 设备开关接口
     *
     * @param url           //接口地址
     * @param method        //请求方法
     * @param headers       //请求内容
     * @param body          //请求参数
     * @param propIdentifier//属性标识符
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {

        // Shows the loading dialog, wraps url, method, headers and body into one control map, and
        // sends it. The response is handled on the main thread, where a GET reloads the list and a
        // PUT with code 200 triggers a new GET.
        dialog.show();

        Map<String, Object> control = new HashMap<>();
        control.put("url", url);
        control.put("method", method);
        control.put("headers", headers);
        control.put("body", body);

        Map<String, Object> param = ApiClient.createParam(control);

        apiService.devicesControl(param)
                .subscribeOn(Schedulers.io()) // 在IO线程中执行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中处理结果
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering each subscription lets onDestroy cancel it.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(Map<String, Object> post) {
                        // The dialog is closed before parsing, so a failed parse still hides it.
                        // Any exception below is caught and printed, leaving the screen unchanged.
                        dialog.cancel();
                        try {
                            Log.e("ApiService", "Posts: " + new Gson().toJson(post));
                            Log.e("ApiService", "method: " + method);
                            Log.e("ApiService", "headers: " + headers);
                            Log.e("ApiService", "body: " + body);

                            // The useful payload sits in a nested "data" map inside the response.
                            Map<String, Object> data = (Map<String, Object>) post.get("data");

                            switch (method) {
                                case "GET":
                                    switch (propIdentifier) {
                                        case "VideoPlan":
                                            // A null list becomes empty; otherwise the received
                                            // list is kept, with null and empty strings removed,
                                            // and list is rebuilt from it.
                                            VideoPlanList = new ArrayList<>();
                                            if (data.get("data") == null) {
                                                VideoPlanList = new ArrayList<>();
                                            } else {
                                                VideoPlanList = (List<String>) data.get("data");
                                                VideoPlanList.removeIf(item -> item == null || item.isEmpty());
                                            }
                                            list = ModelUtils.createVideoPlanList(VideoPlanList);
                                            changeListView();
                                            break;
                                    }
                                    break;
                                case "PUT":
                                    // Numeric meta values that arrive as Double are turned into
                                    // int so the int cast on "code" succeeds, e.g. 200.0 becomes
                                    // 200.
                                    Map<String, Object> meta = (Map<String, Object>) data.get("meta");
                                    switch (propIdentifier) {
                                        case "VideoPlan":
                                            for (Map.Entry<String, Object> entry : meta.entrySet()) {
                                                if (entry.getValue() instanceof Double) {
                                                    int intValue = ((Double) entry.getValue()).intValue();
                                                    meta.put(entry.getKey(), intValue);
                                                }
                                            }
                                            int code = (int) meta.get("code");
                                            String message = (String) meta.get("message");

                                            // Any code other than 200 only shows the server
                                            // message, and no reload happens.
                                            if (code != 200) {
                                                CustomToast.showCustomToast(mContext, message,Gravity.CENTER,0,0,0);
                                            } else {
                                                //获取设备属性
                                                isClickChange = false;
                                                mAdapter.setClickChange(isClickChange);
                                                // On success the plans are read back from the
                                                // device, so the list and switches show what was
                                                // stored.
                                                GetVideoPlan();
                                            }
                                            break;
                                    }

                                    break;
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is closed and the error is only logged.
                        dialog.cancel();
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }
}
