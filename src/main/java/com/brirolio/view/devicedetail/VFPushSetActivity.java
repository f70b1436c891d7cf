/*
 * Shows the push-notification switches of one device and sends each switch change to the server.
 * The device arrives as a serialized intent extra, and its serial keys both requests. Every
 * onResume re-reads the extra, sets up the list and fetches the switch list, which refills
 * devicePushList in place and refreshes the adapter. Toggling a row posts that row's switchKey
 * with 1 or 0. After success or error the list is fetched again, so the switches show the server's
 * state.
 */
package com.brirolio.view.devicedetail;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicePushModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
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

//推送通知设置界面
public class VFPushSetActivity extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private DevicePushAdapter devicePushAdapter;

    private Context mContext = VFPushSetActivity.this;
    private ApiService apiService = ApiClient.getApiService();
    private boolean isTouchSwitch = false;
    private boolean pushStatusSwitch1 = false;
    private boolean pushStatusSwitch2 = false;
    private boolean pushStatusSwitch3 = false;

    private boolean pushStatusSwitch4 = false;

    /**
     * Overwritten from the intent extra every time initData runs; this fresh instance only serves
     * until then.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();

    /**
     * Shared by reference with the adapter. Responses therefore refill it with clear and addAll
     * rather than assigning a new list, which the adapter would not see.
     */
    private List<DevicePushModel.DataDTO.ListDTO> devicePushList = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_vf_push_set;
    }

    @Override
    protected void initData() {
        // The extra under the key device_model must hold a serialized
        // DevicesModel.DataDTO.ListDTO; its getDeviceSerial value feeds both API requests.
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");

    }


    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.petFeeder_text_pushSettings));

        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        devicePushAdapter = new DevicePushAdapter(R.layout.item_device_push_view, devicePushList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(devicePushAdapter);
        // The adapter reports only a row position. The switchKey is read from devicePushList at
        // that position, so the list and the adapter rows must stay in the same order.
        devicePushAdapter.setListener(new DevicePushAdapter.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(int position, boolean isChecked) {
                devicesPushConfig(devicePushList.get(position).getSwitchKey(), isChecked);
            }
        });

    }


    private void initApi() {
        getDevicesPushConfig();
    }


    /**
     * initData must run before initApi because the fetch reads device_model. super.onResume is
     * called last, after the request has been started.
     */
    @Override
    protected void onResume() {
        initData();
        initUI();
        initApi();
        super.onResume();
    }

    @OnClick({R.id.left_botton, R.id.submit_btn})
    public void onClick(View v) {
        // Utils.isFastClick filters taps that come too soon after a previous one, on top of the
        // binding's own debouncing.
        if (Utils.isFastClick()) return;

        // Both buttons only close the screen. Switch changes are sent as soon as they happen, so
        // there is nothing left to submit.
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;

            case R.id.submit_btn:
                finish();
                break;
        }
    }

    //获取设备开关列表
    private void getDevicesPushConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> createParam = ApiClient.createParam(map);
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // onSuccess can change the list and adapter directly.
        apiService.getDevicesPushConfig(createParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DevicePushModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(DevicePushModel devicePushModel) {
                // Only the code "200" replaces the rows. Any other code keeps the current rows and
                // shows the server message, and onError leaves the list unchanged.
                if (devicePushModel.getCode().equals("200")) {
                    devicePushList.clear();
                    devicePushList.addAll(devicePushModel.getData().getList());
                    devicePushAdapter.notifyDataSetChanged();
                } else {
                    CustomToast.showCustomToast(mContext, devicePushModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }


    //设备开关设置
    private void devicesPushConfig(String switchKey, boolean isPush) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("switchKey", switchKey);
        // The switch state travels as an integer: a checked switch sends 1, an unchecked one sends
        // 0.
        map.put("isPush", isPush ? 1 : 0);
        Map<String, Object> createParam = ApiClient.createParam(map);
        apiService.devicesPushConfig(createParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(HttpSuccessModel model) {
                CustomToast.showCustomToast(mContext, model.getMsg(), Gravity.CENTER, 0, 0, 0);
                // Refetching after both success and error reloads the rows from the server, so a
                // toggle the server did not apply goes back to its stored state.
                getDevicesPushConfig();
            }

            @Override
            public void onError(Throwable e) {
                getDevicesPushConfig();
            }
        });
    }


}
