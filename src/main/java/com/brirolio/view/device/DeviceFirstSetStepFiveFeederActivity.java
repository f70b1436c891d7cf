/*
 * Drives the last setup step for a feeder: it shows the camera run plans stored on the device and
 * lets the user add, delete, enable, disable and switch to whole-day mode. The raw plan strings
 * live in VideoPlanList and are parsed into list for the adapter. Each edit changes VideoPlanList,
 * uploads it as a JSON array with a PUT through devicesControl, and a successful PUT triggers a
 * GET that rebuilds both lists and resets the two switches in isAllOpen. The isClickChange flag
 * separates switch changes the user made from ones the code makes with setChecked.
 */
package com.brirolio.view.device;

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
import com.brirolio.common.StepIndicatorUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.PlanListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.devicedetail.DeviceVFFeederActivity;
import com.brirolio.view.devicedetail.DeviceVFFeederVideoPlanActivity;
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
import java.util.Set;

import org.json.JSONArray;

/**
 * Serves as the adapter's per-item switch callback (changeSwitch) and as the delete-dialog
 * listener (onDelete).
 */
public class DeviceFirstSetStepFiveFeederActivity extends BaseActivity implements VideoPlanListAdapter.OpenCallBack, CommonDialog.DeleteDialogListener {

    /**
     * Holds this activity, so helper calls get an activity context rather than the application.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Starts empty and is replaced from the launching intent in initData before any request reads
     * its serial.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    private VideoPlanListAdapter mAdapter;
    /**
     * Parsed plans shown by the adapter, rebuilt from VideoPlanList after every GET.
     */
    private List<PlanListModel> list = new ArrayList<>();
    /**
     * Raw plan strings exactly as the device returns and accepts them; plans are matched against
     * it by string equality with a parsed plan's body.
     */
    private List<String> VideoPlanList = new ArrayList<>();
    private Dialog dialog;
    /**
     * Mirrors switch 1; true while the literal 17f00000000_VP is present in VideoPlanList.
     */
    private boolean isWholeDay = false;
    private boolean isOpenAll = true;
    /**
     * Set by a touch on either switch and cleared once the listener has acted, so setChecked calls
     * made by the code leave the device untouched.
     */
    private boolean isClickChange = false;
    /**
     * Lets the whole-day PUT in initUI run only once per activity instance, even though onResume
     * repeats.
     */
    private boolean isFirst = true;
    /**
     * Holds every request subscription so onDestroy can cancel callbacks that would touch views
     * after destruction.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        mDisposables.dispose();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_fisrt_set_step_five_feeder;
    }

    /**
     * Re-runs setup on each resume, so a plan added in the editor activity shows up on return. The
     * order matters: initData supplies device_model and initUI creates the loading dialog, and the
     * requests in initApi need both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
        initUI();
        initApi();
    }

    @Override
    protected void initData() {
        device_model = (DevicesModel.DataDTO.ListDTO)getIntent().getSerializableExtra("device_model");
    }

    /**
     * Rebinds views, builds a fresh adapter and re-attaches all listeners on every resume.
     */
    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.petFeeder_text_cameraOperationPlan));
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getString(R.string.addDevice_button_skip));
        StatusBarUtil.setColor(DeviceFirstSetStepFiveFeederActivity.this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this,true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new VideoPlanListAdapter(R.layout.item_video_plan_view, list);
        mAdapter.setOpenCallBack(this);
        mRecyclerView.setAdapter(mAdapter);

        // Returning false lets the switch still handle the touch and toggle; the flag only marks
        // the coming change as user-made.
        mSwitch1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isClickChange = true;
                return false;
            }
        });
        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Log.i("TAG", "onCheckedChanged: ---------------------");

                // Programmatic setChecked calls reach here with the flag false and are ignored.
                if (isClickChange) {
                    isWholeDay = isChecked;
                    isClickChange = false;
                    mAdapter.setClickChange(isClickChange);
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> videoPlanMap = ModelUtils.VideoPlan(list.get(i).getBody());

                        String weekEnable = (String) videoPlanMap.get("weekEnable");
                        String startTime = (String) videoPlanMap.get("startTime");
                        String endTime = (String) videoPlanMap.get("endTime");

                        // startTime must contain a colon; for example "08:30" becomes "0830".
                        String startTimeStr = startTime.split(":")[0] + startTime.split(":")[1];
                        String endTimeStr = endTime.split(":")[0] + endTime.split(":")[1];

                        // Entering whole-day mode rebuilds each listed plan with enableStatus 0,
                        // so every single plan is disabled.
                        if (isWholeDay) {
                            String oldVideoPlan = list.get(i).getBody();
                            String newVideoPlan = ModelUtils.createVideoPlan(0, weekEnable, startTimeStr, endTimeStr);

                                // Replaces every entry equal to the old body, so duplicate plans
                                // all change together.
                                for (int j = 0; j < VideoPlanList.size(); j++) {
                                    if (VideoPlanList.get(j).equals(oldVideoPlan)) {
                                        VideoPlanList.set(j, newVideoPlan);
                                    }
                                }
                        }
                    }
                    // Leaving whole-day mode swaps only the first 17f00000000_VP for
                    // 07f00000000_VP.
                    if (!isWholeDay) {
                        for (int i = 0; i < VideoPlanList.size(); i++) {
                            if (VideoPlanList.get(i).equals("17f00000000_VP")){
                                VideoPlanList.set(i, "07f00000000_VP");
                                break;
                            }
                        }
                    } else {
                        // This local shadows the field and only records whether a whole-day entry
                        // already exists. A 07f00000000_VP entry is switched back on; if neither
                        // form exists, 17f00000000_VP is appended.
                        boolean isWholeDay = false;
                        for (int i = 0; i < VideoPlanList.size(); i++) {
                            if (VideoPlanList.get(i).equals("07f00000000_VP")) {
                                VideoPlanList.set(i, "17f00000000_VP");
                                isWholeDay = true;
                            } else if (VideoPlanList.get(i).equals("17f00000000_VP")){
                                isWholeDay = true;
                            }
                        }
                        if (!isWholeDay) {
                            VideoPlanList.add("17f00000000_VP");
                        }
                    }
                    // Uploads the whole edited list. The switches are reset from the device's
                    // answer, because a successful PUT leads to a GET.
                    JSONArray json = new JSONArray(VideoPlanList);
                    String newVideoPlan = json.toString();
                    SetVideoPlan(newVideoPlan);
                }
            }
        });

        mSwitch2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isClickChange = true;
                return false;
            }
        });
        mSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isClickChange) {
                    isOpenAll = isChecked;
                    isClickChange = false;
                    mAdapter.setClickChange(isClickChange);
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> videoPlanMap = ModelUtils.VideoPlan(list.get(i).getBody());

                        String weekEnable = (String) videoPlanMap.get("weekEnable");
                        String startTime = (String) videoPlanMap.get("startTime");
                        String endTime = (String) videoPlanMap.get("endTime");

                        String startTimeStr = startTime.split(":")[0] + startTime.split(":")[1];
                        String endTimeStr = endTime.split(":")[0] + endTime.split(":")[1];

                        // Sets every plan's enableStatus to 1 or 0 to match the switch.
                        processingData(i, isOpenAll? 1 : 0, weekEnable, startTimeStr, endTimeStr);
                    }
                    // Turning all plans on ends whole-day mode. setChecked runs with the flag
                    // already cleared, so the switch 1 listener ignores it.
                    if (isOpenAll) {
                        isWholeDay = false;
                        mSwitch1.setChecked(isWholeDay);
                        for (int i = 0; i < VideoPlanList.size(); i++) {
                            if (VideoPlanList.get(i).equals("17f00000000_VP")){
                                VideoPlanList.set(i, "07f00000000_VP");
                                break;
                            }
                        }
                        JSONArray json = new JSONArray(VideoPlanList);
                        String newVideoPlan = json.toString();
                        SetVideoPlan(newVideoPlan);
                    } else {
                        // Turning all off only uploads the list with every plan disabled;
                        // whole-day mode is left as it is.
                        createVideoPlan();
                    }

                }
            }
        });

        // Cancels the dialog from an earlier resume before a new one replaces it; devicesControl
        // shows and hides whichever dialog is current.
        if (dialog != null) {
            dialog.cancel();
        }
        dialog= CommonDialog.showLoadingDialog(mContext,getString(R.string.common_loading));

        itemClick();

        // On the first resume this PUT and the GET from initApi are both issued. The PUT resets
        // the device to the single whole-day entry, and its success fetches the plans again.
        if (isFirst) {
            isFirst = false;
            createWholeDayVideoPlan();
        }

        StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 5, 5);
    }

    private void initApi() {
        GetVideoPlan();
    }

    private void itemClick() {
        // A delete tap and a long press on the row both open the same confirm dialog, which
        // reports back through onDelete with the row position.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_del) {
                    CommonDialog.showDeleteDialog(mContext, position, getString(R.string.common_button_cancel), getString(R.string.common_button_confirm), getString(R.string.petFeeder_text_deleteVideoPlan), getString(R.string.petFeeder_text_isDeleteVideoPlan), DeviceFirstSetStepFiveFeederActivity.this);
                }
            }
        });
        mAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning false marks the long click as unhandled.
                if (view.getId() == R.id.content_view) {
                    CommonDialog.showDeleteDialog(mContext, position, getString(R.string.common_button_cancel), getString(R.string.common_button_confirm), getString(R.string.petFeeder_text_deleteVideoPlan), getString(R.string.petFeeder_text_isDeleteVideoPlan), DeviceFirstSetStepFiveFeederActivity.this);
                }
                return false;
            }
        });
    }

    @OnClick({R.id.add_btn, R.id.left_botton, R.id.right_text, R.id.submit_btn, R.id.constraint_add})
    void click(View view) {
        switch (view.getId()) {
            case R.id.add_btn:
            case R.id.constraint_add:
                // At most 8 plans: with 8 already listed, the toast is shown instead of the
                // editor.
                if (list.size() < 8) {
                    Intent intent = new Intent(mContext, DeviceVFFeederVideoPlanActivity.class);
                    intent.putExtra("deviceSerial",device_model.getDeviceSerial());
                    startActivity(intent);
                } else {
                    CustomToast.showCustomToast(mContext, getString(R.string.common_toast_addPlanMaxNum), Gravity.CENTER, 0, 0, 0);
                }
                break;
            case R.id.left_botton:
                finish();
                break;
            // Skip and submit behave the same. Both bring the device page to the top with
            // CLEAR_TOP|SINGLE_TOP, passing the device and from = 1.
            case R.id.right_text:
                Intent intent = new Intent(mContext, DeviceVFFeederActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("device_model",device_model);
                intent.putExtra("from",1);
                startActivity(intent);
                break;
            case R.id.submit_btn:
                Intent intent2 = new Intent(mContext, DeviceVFFeederActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent2.putExtra("device_model",device_model);
                intent2.putExtra("from",1);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Only edits VideoPlanList in memory. Callers upload it afterwards, or it is replaced by the
     * next GET.
     */
    private void processingData(int index, int enableStatus, String weekEnable, String startTimeStr, String endTimeStr) {
            String oldVideoPlan = list.get(index).getBody();
            String newVideoPlan = ModelUtils.createVideoPlan(enableStatus, weekEnable, startTimeStr, endTimeStr);

            for (int i = 0; i < VideoPlanList.size(); i++) {
                if (VideoPlanList.get(i).equals(oldVideoPlan)) {
                    VideoPlanList.set(i, newVideoPlan);
                }
            }
    }

    /**
     * Discards every plan and uploads a list holding only the whole-day entry.
     */
    private void createWholeDayVideoPlan() {
        VideoPlanList.clear();
        VideoPlanList.add("17f00000000_VP");
        JSONArray json = new JSONArray(VideoPlanList);
        String newVideoPlan = json.toString();
        SetVideoPlan(newVideoPlan);
    }

    /**
     * Uploads VideoPlanList as it stands.
     */
    private void createVideoPlan() {
        JSONArray json = new JSONArray(VideoPlanList);
        String newVideoPlan = json.toString();
        Log.e("处理摄像头运行计划操作", newVideoPlan);
        SetVideoPlan(newVideoPlan);
    }

    /**
     * Derives both switches from the freshly fetched lists and refreshes the adapter. Every
     * setChecked here runs while isClickChange is false, so no PUT follows.
     */
    private void isAllOpen() {
        int enableWeekCount = 0;
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> videoPlanMap = ModelUtils.VideoPlan(list.get(i).getBody());
            int enableStatus = (Integer) videoPlanMap.get("enableStatus");
            Log.e("处理摄像头运行计划操作", "enableStatus-" + enableStatus);
            if (enableStatus == 1) {
                enableWeekCount++;
            }
        }
        // An empty list gives 0 == 0, so the open-all switch shows on when there are no plans.
        isOpenAll = enableWeekCount == list.size();
        mSwitch2.setChecked(isOpenAll);
        mAdapter.setList(list);
        // The plan section is hidden when there are no plans.
        if (list.size() > 0) {
            mConstraint1.setVisibility(View.VISIBLE);
        } else {
            mConstraint1.setVisibility(View.GONE);
        }

        // Local flag that shadows the field, set when 17f00000000_VP is present.
        boolean isWholeDay = false;
        for (String videoPlan : VideoPlanList) {
            if (videoPlan.equals("17f00000000_VP")) {
                isWholeDay = true;
                break;
            }
        }
        if (!isWholeDay) {
            mSwitch1.setChecked(false);
            this.isWholeDay = false;
        } else {
            mSwitch1.setChecked(true);
            this.isWholeDay = true;
            mSwitch2.setChecked(false);
            this.isOpenAll = false;
        }
    }

    private void changeListView() {
        isAllOpen();
    }

    /**
     * Confirms deleting the last remaining plan. Confirming removes it and then puts the device
     * into whole-day mode.
     */
    private void showEditNotice(int index) {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_type2, null);
        centerDialog.setContentView(contentView);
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
                centerDialog.cancel();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only the first entry equal to the plan's body.
                for (int i = 0; i < VideoPlanList.size(); i++) {
                    if (VideoPlanList.get(i).equals(list.get(index).getBody())){
                        VideoPlanList.remove(i);
                        break;
                    }
                }
                // The toast appears before the upload below has been answered.
                CustomToast.showCustomToast(mContext, getString(R.string.common_text_deleteSuccess),  Gravity.CENTER, 0, 0,0);
                // Forcing the switch off first guarantees the next setChecked(true) is a real
                // change, because CompoundButton only notifies on a change. With the flag then
                // true, the switch 1 listener runs its whole-day path and uploads.
                isClickChange = false;
                mSwitch1.setChecked(false);
                isClickChange = true;
                mSwitch1.setChecked(true);
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    /**
     * Reads the VideoPlan property for this device. The headers name the property, and the body is
     * an empty map.
     */
    private void GetVideoPlan() {
        Map<String,Object> hearderMap = new HashMap<>();
        hearderMap.put("Content-Type","application/json");
        hearderMap.put("deviceSerial",device_model.getDeviceSerial());
        hearderMap.put("localIndex",0);
        hearderMap.put("resourceCategory","global");
        hearderMap.put("domainIdentifier","customDomain");
        hearderMap.put("propIdentifier","VideoPlan");

        HashMap<String, Object> bodyMap = new HashMap<>();

        devicesControl(
                Contacts.deviceOtapProp,
                "GET",
                ParseJsonUtils.getHeadersStr(hearderMap),
                ParseJsonUtils.getParamStr(bodyMap),"VideoPlan");
    }

    /**
     * Writes the VideoPlan property; the body is the JSON array string built by the caller.
     */
    private void SetVideoPlan(String videoPlan) {
        Map<String,Object> hearderMap = new HashMap<>();
        hearderMap.put("Content-Type","application/json");
        hearderMap.put("deviceSerial",device_model.getDeviceSerial());
        hearderMap.put("localIndex",0);
        hearderMap.put("resourceCategory","global");
        hearderMap.put("domainIdentifier","customDomain");
        hearderMap.put("propIdentifier","VideoPlan");

        devicesControl(
                Contacts.deviceOtapProp,
                "PUT",
                ParseJsonUtils.getHeadersStr(hearderMap),
                videoPlan,"VideoPlan");
    }
    
    /**
     * Sends one property request through the backend's device-control endpoint and handles the
     * reply. A successful PUT leads to a fresh GET. A GET replaces VideoPlanList and list, then
     * updates the view.
     */
    private void devicesControl(String url,String method,String headers,String body,String propIdentifier){
        // Needs the dialog that initUI creates, so it must run after initUI.
        dialog.show();
        Map<String,Object> hashMap= new HashMap<>();
        hashMap.put("url",url);
        hashMap.put("method",method);
        hashMap.put("headers",headers);
        hashMap.put("body",body);
        // The url, method, headers and body are wrapped by ApiClient.createParam into the actual
        // request parameters.
        Map<String,Object> map=ApiClient.createParam(hashMap);
        //获取订阅
        apiService.devicesControl(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        dialog.cancel();
                        try {
                            Gson gson = new Gson();
                            String strObj = gson.toJson(data);
                            Log.e("ApiService", "Posts: " + strObj);
                            Log.e("ApiService", "method: " + method);
                            Log.e("ApiService", "headers: " + headers);
                            Log.e("ApiService", "body: " + body);

                            // The response's "data" map holds the PUT result under "meta" and the
                            // GET payload under its own "data".
                            Map<String,Object> map =(Map<String,Object>)data.get("data");

                            switch (method) {
                                case "PUT":
                                    Map<String, Object> meta = (Map<String, Object>) map.get("meta");

                                    switch (propIdentifier) {
                                        case "VideoPlan":
                                            // Gson reads every JSON number in a plain map as
                                            // Double, so the meta values are turned into Integer
                                            // for the int cast below, e.g. 200.0 becomes 200. Each
                                            // put reuses an existing key.
                                            Set<Map.Entry<String, Object>> metaSet = meta.entrySet();

                                            for (Map.Entry<String, Object> entry : metaSet) {
                                                if (entry.getValue() instanceof Double) {
                                                    meta.put(entry.getKey(), ((Double) entry.getValue()).intValue());
                                                }
                                            }

                                            int PutCode = (int) meta.get("code");
                                            String PutMessage = (String) meta.get("message");

                                            // On success the device state is read back rather than
                                            // trusted locally; any other code shows the server's
                                            // message.
                                            if (PutCode == 200) {
                                                isClickChange = false;
                                                mAdapter.setClickChange(isClickChange);
                                                GetVideoPlan();
                                            } else {
                                                CustomToast.showCustomToast(mContext, PutMessage,  Gravity.CENTER, 0, 0,0);
                                            }
                                            break;
                                    }
                                    break;
                                case "GET":
                                    //更新返回内容
                                    switch (propIdentifier) {
                                        case "VideoPlan":
                                            // A missing payload leaves an empty list, so isAllOpen
                                            // then hides the plan section.
                                            VideoPlanList = new ArrayList<>();
                                            if (map.get("data") == null) {
                                                VideoPlanList = new ArrayList<>();
                                            } else {
                                                VideoPlanList = (List<String>) map.get("data");
                                                // Null and empty strings are dropped, so they never
                                                // reach the parser or the adapter.
                                                VideoPlanList.removeIf(item -> item == null || item.isEmpty());
                                            }
                                            list = ModelUtils.createVideoPlanList(VideoPlanList);
                                            changeListView();
                                            break;
                                    }
                                    break;
                            }

                        } catch (Exception e) {
                            // Any parse or cast failure is only printed. The dialog is already
                            // closed and the view stays as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure only closes the dialog and logs; local lists stay as
                        // edited.
                        dialog.cancel();
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Handles one plan's switch. Enabling a plan also ends whole-day mode by swapping the first
     * 17f00000000_VP for 07f00000000_VP. No request is sent here; the change is uploaded only when
     * a later PUT serialises VideoPlanList, and a GET before that replaces it.
     */
    @Override
    public void changeSwitch(int index, int enableStatus) {
        if (enableStatus == 1) {
            isWholeDay = false;
            mSwitch1.setChecked(false);
            for (int i = 0; i < VideoPlanList.size(); i++) {
                if (VideoPlanList.get(i).equals("17f00000000_VP")){
                    VideoPlanList.set(i, "07f00000000_VP");
                    break;
                }
            }
        }
        // The plan at index is found by its original body, so the replacement reaches every equal
        // entry.
        Map<String, Object> videoPlanMap = ModelUtils.VideoPlan(list.get(index).getBody());
        String weekEnable = (String) videoPlanMap.get("weekEnable");
        String startTime = (String) videoPlanMap.get("startTime");
        String endTime = (String) videoPlanMap.get("endTime");
        processingData(index, enableStatus, weekEnable, startTime, endTime);

        mAdapter.setClickChange(false);
        isClickChange = false;
    }

    /**
     * Deleting the only plan goes through an extra confirm that switches to whole-day mode.
     * Otherwise the first matching entry is removed and the list is uploaded at once.
     */
    @Override
    public void onDelete(int index) {
        if (list.size() == 1) {
            showEditNotice(index);
        } else {
            for (int i = 0; i < VideoPlanList.size(); i++) {
                if (VideoPlanList.get(i).equals(list.get(index).getBody())){
                    VideoPlanList.remove(i);
                    break;
                }
            }
            createVideoPlan();
            // The success toast is shown before the device answers.
            CustomToast.showCustomToast(mContext, getString(R.string.common_text_deleteSuccess),  Gravity.CENTER, 0, 0,0);
        }
    }

    /**
     * These views are bound by ButterKnife.bind in initUI and are null before it runs.
     */
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.switch_1)
    Switch mSwitch1;
    @BindView(R.id.switch_2)
    Switch mSwitch2;
    @BindView(R.id.constraint1)
    ConstraintLayout mConstraint1;
}
