/*
 * Third step of the camera first-time setup. It fetches the devices that the camera entered
 * earlier can be bound to and shows them in a two-column grid for single selection. From there the
 * user either submits the chosen binding or skips. Both paths end in getDeviceList, which searches
 * the family's device list for the bound device (after submit) or for the camera itself (after
 * skip), opens that device's detail screen by category and closes this one. State moves through
 * fields: deviceSerial and familyId from initData, bindList filled by bindList and shown by
 * mAdapter, selectDevice from a grid click, and bindDeviceSerial from a successful bind.
 */
package com.brirolio.view.devicedetail.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.StepIndicatorUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.BindListModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.devicedetail.catlitterbox.DeviceCatLitterBoxActivity;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceCameraFirstSetStepThreeActivity extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;
    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;

    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    private int familyId = 0;
    private String categ = "";
    private String deviceSerial = "";     //前面录入的摄像头序列号
    private String bindDeviceSerial = "";   //被绑定的设备的序列号
    /**
     * Starts as an empty object so the category checks in getDeviceList have a model to read even
     * when no entry matches; a matching device replaces it.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();//绑定的设备model

    private DeviceSelectBindAdapter mAdapter;
    private List<BindListModel.DataDTO.ListDTO> bindList = new ArrayList<BindListModel.DataDTO.ListDTO>();
    /**
     * Stays null until a grid item is clicked; submit reads its serial.
     */
    private BindListModel.DataDTO.ListDTO selectDevice = null;  //被选中监测绑定的设备对象


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_camera_first_set_step_three;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData runs first so deviceSerial and familyId hold their values before initApi sends
        // them, and initUI creates mAdapter before the list request can call notifyDataSetChanged
        // on it.
        initData();
        initUI();
        initApi();
    }

    private void initUI() {
        // Binds the annotated view fields and the click method; every view access below depends on
        // it.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText(getText(R.string.addDevice_title_FirstTimeUseSettings));
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getString(R.string.addDevice_button_skip));   //跳过

        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter is built over bindList, and later updates change that list in place and then
        // call notifyDataSetChanged.
        mAdapter = new DeviceSelectBindAdapter(R.layout.item_device_bind_view, bindList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Single selection: every flag is cleared, then only the clicked item is set.
                // Example: with four items and item 1 selected, clicking item 3 leaves only item 3
                // selected and stores it in selectDevice.
                for (int i = 0; i < bindList.size(); i++) {
                    bindList.get(i).setSelect(false);
                }
                bindList.get(position).setSelect(true);
                selectDevice = bindList.get(position);
                // Full opacity and the enabled state mark submit as usable once something is
                // picked.
                mSubmitBtn.setAlpha(1.0f);
                mSubmitBtn.setEnabled(true);
                mAdapter.notifyDataSetChanged();
            }
        });

        //设置引导栏
        StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 3, 3);

    }

    @Override
    protected void initData() {
        familyId = SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId);
        // getStringExtra gives null if the extra is absent; the value is sent as-is in both the
        // list and bind requests.
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        Common.saveLogToFile("DeviceCameraFirstSetStepThreeActivity设备配网步骤：categ:" + categ + "  deviceSerial:" + deviceSerial);
    }

    private void initApi() {
        bindList();
    }

    //绑定的设备列表
    private void bindList() {
        // Asks for the devices this camera can be bound to within the current family; the reply is
        // handled on the main thread.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("deviceSerial", deviceSerial);

        dataMap.put("familyId", familyId);

        Map<String, Object> param = ApiClient.createParam(dataMap);

        // 使用ApiService发送请求
        apiService.bindList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BindListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BindListModel responseBody) {
                        // Only code "200" replaces the list contents; any other code leaves the
                        // grid unchanged, and failures are only logged.
                        if (responseBody.getCode().equals("200")) {
                            bindList.clear();
                            bindList.addAll(responseBody.getData().getList());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    //提交选择
    private void bindDevice(final String needDeviceSerial) {
        Map<String, Object> dataMap = new HashMap<>();
        // deviceSerial is the camera; needDeviceSerial is the device picked in the grid.
        dataMap.put("deviceSerial", deviceSerial);
        dataMap.put("needDeviceSerial", needDeviceSerial);
        dataMap.put("familyId", familyId);
        Map<String, Object> param = ApiClient.createParam(dataMap);

        // 使用ApiService发送请求
        apiService.bindDevice(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel responseBody) {
                        // The server message is shown for every reply, whatever its code.
                        CustomToast.showCustomToast(mContext, responseBody.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (responseBody.getCode().equals("200")) {
                            // Stored before the lookup so getDeviceList(false) can match the newly
                            // bound device by serial.
                            bindDeviceSerial = needDeviceSerial;
                            getDeviceList(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    //查询已绑定的设备列表
    private void getDeviceList(final boolean isSkip) {
        Map<String, Object> dataMap = new HashMap<>();
        // Reads the family id from preferences again rather than from familyId; only the first
        // page of up to 100 devices is searched.
        dataMap.put("familyId", SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId));
        dataMap.put("page", 1);
        dataMap.put("limit", 100);
        Map<String, Object> param = ApiClient.createParam(dataMap);
        Common.saveLogToFile("查询已绑定的设备列表");
        // 使用ApiService发送请求
        apiService.devicesList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DevicesModel responseBody) {
                        // isSkip picks the serial to look for: the camera's own after skip, or the
                        // bound device's after submit. When several entries match, the last one
                        // wins; with no match, device_model keeps its earlier value.
                        for (int i = 0; i < responseBody.getData().getList().size(); i++) {
                            if (isSkip) {
                                if (responseBody.getData().getList().get(i).getDeviceSerial().equals(deviceSerial)) {
                                    device_model = responseBody.getData().getList().get(i);
                                }
                            } else {
                                if (responseBody.getData().getList().get(i).getDeviceSerial().equals(bindDeviceSerial)) {
                                    device_model = responseBody.getData().getList().get(i);
                                }
                            }
                        }

                        // Only the categories "CatLitterBox" and "C01_Camera" open a detail
                        // screen; any other or missing category opens nothing.
                        if (device_model.getCateg() != null && device_model.getCateg().equals("CatLitterBox")) {
                            //跳转猫砂盆
                            Intent intent = new Intent(mContext, DeviceCatLitterBoxActivity.class);
                            // With these flags, an existing instance of the target screen in the
                            // back stack is reused and the screens above it are removed, instead
                            // of a new copy being stacked.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("device_model", device_model);
                            intent.putExtra("from", 1);    //1表示从配网流程过来
                            startActivity(intent);
                        } else if (device_model.getCateg() != null && device_model.getCateg().equals("C01_Camera")) {
                            //跳转摄像机页面
                            Intent intent = new Intent(mContext, DeviceGeneralCameraActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("device_model", device_model);
                            intent.putExtra("from", 1);    //1表示从配网流程过来
                            startActivity(intent);
                        }
                        // Runs in every success case, so a lookup that matched no category still
                        // closes the screen without opening another.
                        finish();
                    }

                    // On failure the error is logged and shown, and the screen stays open.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                        Common.saveLogToFile("查询已绑定的设备列表失败：" + e);
                        CustomToast.showCustomToast(mContext, e.toString(), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    @OnClick({R.id.left_botton, R.id.right_text, R.id.submit_btn})
    void click(View button) {
        // left_botton closes the step, right_text (skip) looks up the camera itself, and
        // submit_btn binds the selected device; selectDevice is set only by a grid click.
        switch (button.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.right_text:
                getDeviceList(true);
                break;
            case R.id.submit_btn:
                bindDevice(selectDevice.getDeviceSerial());
                break;
        }
    }
}
