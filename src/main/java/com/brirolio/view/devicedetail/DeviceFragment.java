/*
 * Shows one device's detail screen: its picture, today's manual and scheduled feeding counts, and
 * feeding texts dimmed or not by a status value from the server. The device arrives as a
 * Serializable argument from newInstance and is read back in onCreate, where the fragment also
 * registers on the default EventBus. Two requests, devicesStatus and doDataFeed, run on the io
 * scheduler and deliver on the main thread. They fire on resume and again when bus events about
 * this device arrive. Their subscriptions share one CompositeDisposable that is cleared when the
 * view or the fragment is destroyed, and the bus registration is dropped in onDestroy.
 */
package com.brirolio.view.devicedetail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.homerun.petsmart.R;
import com.brirolio.common.MyApplication;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DataFeedModel;
import com.brirolio.model.DeviceMessageEvent;
import com.brirolio.model.DeviceStatusModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.MessageEvent;
import com.brirolio.service.ApiService;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DeviceFragment extends Fragment {
    @BindView(R.id.device_img)
    ImageView mDeviceImg;
    @BindView(R.id.action_1_lv)
    LinearLayout mAction1Lv;
    @BindView(R.id.work_lv)
    LinearLayout mWorkLv;
    @BindView(R.id.work_action)
    TextView mWorkAction;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_manualFeedingNum)
    TextView tvManualFeedingNum;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_planFeedingNum)
    TextView tvPlanFeedingNum;
    private View mView;

    /**
     * Replaced in onCreate by the argument from newInstance; this empty default is kept only when
     * the fragment has no arguments, and its serial is then sent as is in both requests.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Last status read by devicesStatus; only the colour choice in the same callback reads it.
     */
    private int status = 0;
    /**
     * Picture address handed over by a sticky DevicePic event; onCreateView loads it once and then
     * empties it.
     */
    private String pendingImageUrl;
    /**
     * Holds every in-flight request so they can be cancelled together; clear() rather than
     * dispose() keeps it usable for requests made after the view is rebuilt.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stores the device under the key "device_model", so the model must stay Serializable for the
     * bundle.
     */
    public static DeviceFragment newInstance(DevicesModel.DataDTO.ListDTO device_model) {
        DeviceFragment fragment = new DeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_model", device_model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before onCreateView, lets EventBus deliver a pending sticky DevicePic
        // event at registration so pendingImageUrl is set before the picture loads; the check
        // avoids the exception EventBus raises on a second registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            device_model = (DevicesModel.DataDTO.ListDTO) getArguments().getSerializable("device_model");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both refreshes run only while the fragment is shown, so a hidden fragment does not fetch
        // on resume.
        if (isVisible()){
            devicesStatus();
            doDataFeed();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_device, container, false);
        ButterKnife.bind(this, mView);

        // Makes the status bar transparent with dark icons and lets the layout draw beneath it;
        // the version check matters because setStatusBarColor exists only from API 21.
        StatusBarUtil.setColor(getActivity(), Color.parseColor("#00FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(getActivity(), true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        mWorkAction.setSelected(true);
        // Loads whatever address the sticky event left; the field is then emptied so a later
        // rebuild of the view does not load the old address again unless a new DevicePic event
        // arrives.
        Glide.with(this)
                .asBitmap()
                .load(pendingImageUrl)
                .apply(new RequestOptions().centerCrop())
                .into(mDeviceImg);
        pendingImageUrl = "";
        return mView;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent messageEvent) {
        try {
            // getString throws JSONException when a key is missing, so an event without
            // deviceSerial, or a device event without attribute, is dropped by the catch below
            // with no refresh.
            JSONObject data = messageEvent.getData();
            String action = messageEvent.getAction();
            String deviceSerial = data.getString("deviceSerial");
            Log.e("DeviceFragment deviceSerial", deviceSerial);
            switch (action) {
                // Refreshes feed counts on a dynamic event for any device; the serial is only
                // logged here.
                case "devicesDynamic":
                    doDataFeed();
                    break;
                case "device":
                    String attribute = data.getString("attribute");
                    JSONObject attributeVal = new JSONObject();
                    // Attribute updates are acted on only for this fragment's device, and of them
                    // only DeviceStatusMsg does work: it re-reads the status.
                    if (deviceSerial.equals(device_model.getDeviceSerial())) {
                        Log.e("socketIO", attribute);
                        switch (attribute) {
                            case "NextMealInfo":
                                break;
                            case "CancelNextMeal":
                                break;
                            case "KeyLockStatus":
                                break;
                            case "BatterIn":
                                break;
                            case "NightMode":
                                break;
                            case "DeviceStatusMsg":
                                devicesStatus();
                                break;
                            case "OutPutSensorStatus":
                                break;
                            case "BatteryPercentage":
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticky, so the last posted DeviceMessageEvent is also delivered at registration. DevicePic
     * only stores the address for onCreateView and does not reload an already built view;
     * UpdateState re-reads the status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetDeviceMessage(DeviceMessageEvent deviceMessageEvent) {
        String propIdentifier = deviceMessageEvent.getPropIdentifier();
        switch (propIdentifier) {
            case "DevicePic":
                pendingImageUrl = deviceMessageEvent.getData().toString();
                break;
            case "UpdateState":
                devicesStatus();
                break;
            default:  break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tied to this view so their callbacks do not write to released views.
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears again for requests started while no view existed, then unregisters so the bus
        // keeps no reference to the destroyed fragment.
        disposables.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sends this device's serial, wrapped by ApiClient.createParam, and on code "200" stores the
     * status and sets the text colours; on any other code it shows the server message if the
     * fragment is still attached to an activity. Network failures leave the views unchanged.
     */
    private void devicesStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params = ApiClient.createParam(params);
        apiService.devicesStatus(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DeviceStatusModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);

            }

            @Override
            public void onSuccess(@NonNull DeviceStatusModel data_model) {
                // The code is compared as a string, so only an exact "200" counts as success.
                if (data_model.getCode().equals("200")) {
                    status = data_model.getData().getStatus();
                    // status 0 dims the feeding texts
                    tv1.setTextColor(status==0 ? Color.parseColor("#80999999") : Color.parseColor("#999999"));
                    // Each dimmed colour is the normal one with alpha 0x80 in front, for example
                    // #383231 becomes #80383231, about half opacity (128 of 255).
                    tvManualFeedingNum.setTextColor(status==0 ? Color.parseColor("#80383231") : Color.parseColor("#383231"));
                    tv2.setTextColor(status==0 ? Color.parseColor("#80999999") : Color.parseColor("#999999"));
                    tvPlanFeedingNum.setTextColor(status==0 ? Color.parseColor("#80383231") : Color.parseColor("#383231"));
                } else {
                    if (getActivity() != null) {
                        CustomToast.showCustomToast(getActivity(), data_model.getMsg(), Gravity.CENTER, 0, 0, 0);
                    }
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
            }
        });
    }
    /**
     * Fetches today's feeding counts; doDate is the phone's current local date as yyyy-MM-dd, so
     * the day asked for follows the phone's clock and time zone.
     */
    private void doDataFeed() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("doDate", sdf.format(new Date()));
        params = ApiClient.createParam(params);
        apiService.doDataFeed(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DataFeedModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);

            }

            @Override
            public void onSuccess(@NonNull DataFeedModel data_model) {
                if (data_model.getCode().equals("200")) {
                    // The manual format gets one value, the manual count, and the plan format two,
                    // timer count then timer total, so the resource strings must keep that
                    // placeholder order.
                    tvManualFeedingNum.setText(String.format(MyApplication.applicationContext.getString(R.string.petFeeder_text_manualFeedingNum), data_model.getData().getManualNum()));
                    tvPlanFeedingNum.setText(String.format(MyApplication.applicationContext.getString(R.string.petFeeder_text_planFeedingNum), data_model.getData().getTimerNum(), data_model.getData().getTimerTotalNum()));
                }
            }
            @Override
            public void onError(@NonNull Throwable e) {
            }
        });
    }
}
