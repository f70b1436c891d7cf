/*
 * Shows a device's camera settings screen, where four switches and a volume seek bar mirror
 * properties read from the device and send user changes back to it. On each resume, the device
 * model and permission flag are read from the launching intent, the views are bound, the listeners
 * are installed, and then five GET requests start. Every read and write goes through
 * devicesControl, which wraps a property request for Contacts.deviceOtapProp and posts it through
 * ApiService. GET results set the controls on the main thread, and user flips send PUTs. A touch
 * flag together with an isPressed check keeps programmatic setChecked calls from being written
 * back to the device.
 */
package com.brirolio.view.devicedetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CustomSeekBar;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CameraSetActivity  extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.switch_1)
    Switch mSwitch1;
    @BindView(R.id.switch_2)
    Switch mSwitch2;
    @BindView(R.id.switch_3)
    Switch mSwitch3;
    @BindView(R.id.switch_4)
    Switch mSwitch4;
    @BindView(R.id.switch_5)
    Switch mSwitch5;
    @BindView(R.id.seekBar)
    CustomSeekBar seekBar;
    /**
     * Refers to the activity itself and is used as the context for toasts and for the
     * storage-screen intent.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private String resourceCategory = "";
    /**
     * Copied in initData from the launching intent's isHavePermission extra, and false when the
     * extra is absent. While it is false, every change attempt shows a no-permission toast and is
     * reverted.
     */
    private boolean isHavePermission = false;
    /**
     * Set by a touch on a switch and cleared by the next checked-change made while that switch is
     * pressed. It separates user flips,
     * which send a PUT, from setChecked calls made when GET results arrive, which must not be
     * written back to the device.
     */
    private boolean isTouchSwitch = false;
    /**
     * Last known on/off state of each property, set both from GET results and from permitted user
     * flips. The night-mode value counts as on whenever the device's CamIRMode is anything but 2.
     */
    private boolean timestampStatusSwitch = false;     //时间戳开关状态
    private boolean eventStatusSwitch = false;     //事件控制
    private boolean microhoneStatusSwitch = false;     //麦克风控制
    private boolean nightModeStatusSwitch = false;     //夜间模式
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    /**
     * Last volume read from the device, used to restore the seek bar and label when a drag is
     * refused for lack of permission.
     */
    private int volume = 0;
    private boolean isFirstLoad = true;
    /**
     * Replaced in initData by the intent's device_model extra. Its device serial goes into the
     * headers of every request.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_camera_set;
    }

    @Override
    protected void onResume() {
        // The order matters. initData must fill device_model before initUI switches on its
        // category and before initApi reads its serial, and initUI must bind the views before GET
        // results try to set them. Because this runs on every resume, all five values are fetched
        // again when the user returns from another screen, such as the storage screen.
        initData();
        initUI();
        initApi();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending GET requests so their results cannot touch the views of a destroyed
        // activity. PUT subscriptions are never added to mDisposables, so they are not cancelled
        // here.
        mDisposables.dispose();
        super.onDestroy();
    }
    private void initUI(){
        // Binding runs on each resume, as does installing the listeners below. Each set*Listener
        // call replaces the listener installed on the previous resume.
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.petFeeder_text_basicSettings));
        int statusBarColor = Color.parseColor("#f2f2f2");
        StatusBarUtil.setColor(this, statusBarColor, 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        int resId = -1;
        // Maps the device category to an index and then the index to a resource category name. A
        // category not listed leaves resId at -1 and resourceCategory unchanged.
        switch (device_model.getCateg()) {
            case "CatLitterBox": {
                resId = 0;
            }
            break;
            case "PetDryer": {
                resId = 2;
            }
            break;
            case "FeedingTrough": {// 喂食器
                resId = 1;
            }
            break;
        }
        switch (resId) {
            case 0:{
                resourceCategory = "global";
            }
            break;
            case 1:{
                resourceCategory = "PetFeederRes";
            }
            break;
            case 2:{
                resourceCategory = "PetDryerRes";
            }
            break;
        }
        // Each touch listener only raises isTouchSwitch and returns false, so the switch still
        // receives the touch and toggles normally.
        mSwitch1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTouchSwitch = true;
                return false;
            }
        });
        mSwitch2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTouchSwitch = true;
                return false;
            }
        });
        mSwitch3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTouchSwitch = true;
                return false;
            }
        });
        mSwitch4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTouchSwitch = true;
                return false;
            }
        });
        // Acts only on a user change, meaning the touch flag is set and the switch is pressed.
        // Without permission, setChecked(!b) reverts the switch, and that nested callback finds
        // isTouchSwitch already cleared, so nothing is sent. Otherwise the new state is stored and
        // sent by PUT; turning this switch on, for example, sends the body true for
        // VideoTimeStamp.
        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isTouchSwitch && compoundButton.isPressed()) {
                    isTouchSwitch = false;
                    if (!isHavePermissionAction()) {
                        compoundButton.setChecked(!b);
                        return;
                    }
                    timestampStatusSwitch = b;
                    SetVideoTimeStamp(timestampStatusSwitch);
                }
            }
        });
        // Same guard as mSwitch1, but this switch drives FeedPicEventCtrl.
        mSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isTouchSwitch && compoundButton.isPressed()) {
                    isTouchSwitch = false;
                    if (!isHavePermissionAction()) {
                        compoundButton.setChecked(!b);
                        return;
                    }
                    eventStatusSwitch = b;
                    SetFeedPicEventCtrl(eventStatusSwitch);
                }
            }
        });
        // Same guard as mSwitch1, but this switch drives MicCtrl.
        mSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isTouchSwitch && compoundButton.isPressed()) {
                    isTouchSwitch = false;
                    if (!isHavePermissionAction()) {
                        compoundButton.setChecked(!b);
                        return;
                    }
                    microhoneStatusSwitch = b;
                    SetMicCtrl(microhoneStatusSwitch);
                }
            }
        });
        // Same guard as mSwitch1, but this switch drives CamIRMode, sending 0 when turned on and 2
        // when turned off.
        mSwitch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isTouchSwitch && compoundButton.isPressed()) {
                    isTouchSwitch = false;
                    if (!isHavePermissionAction()) {
                        compoundButton.setChecked(!b);
                        return;
                    }
                    nightModeStatusSwitch = b;
                    SetCamIRMode(nightModeStatusSwitch);
                }
            }
        });


        seekBar.setOnProgressChangeListener(new CustomSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(float progress) {
                // Updates the label live while the user drags. The float is truncated, so a
                // progress of 37.8 shows 37.
                tvVolume.setText("" + ((int) (progress)));
            }
            @Override
            public void onStartTrackingTouch() {
            }

            @Override
            public void onStopTrackingTouch(float progress) {
                // Without permission, the drag is undone by restoring the last volume read from
                // the device.
                if (!isHavePermissionAction()) {
                    tvVolume.setText("" + volume);
                    seekBar.setProgress(volume);
                    return;
                }
                tvVolume.setText("" + ((int) (progress)));
                // Only the release sends a PUT, so one drag produces one request carrying the
                // truncated value. After a successful PUT, devicesControl reads the volume again.
                SetVolume((int) (progress));
            }
        });
    }

    @Override
    protected void initData() {
        // device_model supplies the serial used by every request and the category read in initUI.
        // isHavePermission falls back to false when the extra is absent.
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        isHavePermission = getIntent().getBooleanExtra("isHavePermission", false);
    }
    private void initApi(){
            // The five GETs start together and can complete in any order. Each result updates only
            // its own control.
            GetVideoTimeStamp();
            GetMicCtrl();
            GetCamIRMode();
            GetFeedPicEventCtrl();
            GetVolume();
    }

    @OnClick({R.id.left_botton, R.id.action_6})
    public void onClick(View view) {
        // Drops a click that Utils.isFastClick reports as coming too soon after the previous one.
        if (Utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.left_botton: {//返回
                finish();
            }
            break;
            case R.id.action_6: {//内存卡信息
                // Passes the same device model on to LocalStorageChipActivity.
                Intent intent = new Intent(mContext, LocalStorageChipActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
            }
            break;

        }
    }

    //判断是否有权限
    private boolean isHavePermissionAction() {
        // Shows the no-permission toast here, so callers only need to revert their control and
        // return.
        if (!isHavePermission) {
            CustomToast.showCustomToast(mContext, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
            return false;
        } else {
            return true;
        }
    }

    // 获取视频流时间戳开关状态
    private void GetVideoTimeStamp() {
        // All ten Get/Set methods build the same headers and differ only in propIdentifier. The
        // GET body is the empty map as serialized by ParseJsonUtils.getParamStr. The last argument
        // tells devicesControl which control the result belongs to.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "VideoTimeStamp");
        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "VideoTimeStamp");
    }

    // 设置视频流时间戳开关状态
    private void SetVideoTimeStamp(boolean isOpen) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "VideoTimeStamp");
        Map<String, Object> body = new HashMap<>();
        // The PUT body is the raw value as text rather than getParamStr output, so on sends "true"
        // and off sends "false".
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), isOpen + "", "VideoTimeStamp");
    }

    // 获取麦克风控制
    private void GetMicCtrl() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "MicCtrl");
        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "MicCtrl");
    }

    // 设置麦克风控制
    private void SetMicCtrl(boolean isOpen) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "MicCtrl");
        Map<String, Object> body = new HashMap<>();
        // Uses the same text encoding as the timestamp setter, so the body is "true" or "false".
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), isOpen + "", "MicCtrl");
    }

    // 获取全天彩色或夜视状态
    private void GetCamIRMode() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "CamIRMode");
        Map<String, Object> body = new HashMap<>();
        // The device answers with a number, and devicesControl treats any value other than 2 as
        // on.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "CamIRMode");
    }

    // 设置全天彩色或夜视状态：开启传0，关闭传2
    private void SetCamIRMode(boolean isOpen) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "CamIRMode");
        Map<String, Object> body = new HashMap<>();
        // Reading either value back through devicesControl gives the same switch state, because
        // only 2 is treated as off.
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), isOpen ? "0" : "2", "CamIRMode");
    }


    // 获取影像事件抓拍控制
    private void GetFeedPicEventCtrl() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "FeedPicEventCtrl");
        Map<String, Object> body = new HashMap<>();
        // The result of this request sets mSwitch2, not mSwitch4.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "FeedPicEventCtrl");
    }

    // 设置影像事件抓拍控制
    private void SetFeedPicEventCtrl(boolean isOpen) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "FeedPicEventCtrl");
        Map<String, Object> body = new HashMap<>();
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), isOpen + "", "FeedPicEventCtrl");
    }

    // 获取扬声器音量
    private void GetVolume() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "Volume");
        Map<String, Object> body = new HashMap<>();
        // The result of this request sets volume, the label and the seek bar, and turns off the
        // seek bar's auto-hide.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(body), "Volume");
    }

    // 设置扬声器音量
    private void SetVolume(int volumeLevel) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "Volume");
        Map<String, Object> body = new HashMap<>();
        // Sends the level as plain digits, such as "37". A successful reply makes devicesControl
        // call GetVolume, so the bar then shows the value the device stored.
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), volumeLevel + "", "Volume");
    }


    /**
     * Packs the url, method, serialized headers and body into one parameter map for
     * ApiClient.createParam, then posts it. The request runs on the IO scheduler and the callbacks
     * run on the main thread, so they can touch views directly.
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("url", url);
        params.put("method", method);
        params.put("headers", headers);
        params.put("body", body);
        Map<String, Object> postBody = ApiClient.createParam(params);
        apiService.devicesControl(postBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only GET subscriptions are tracked, so onDestroy cancels pending reads
                        // while writes run to completion.
                        if (method.equals("GET")) {
                            mDisposables.add(d);
                        }
                    }

                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        try {
                            // Serialized again only for the log lines and the failure log file.
                            String json = new Gson().toJson(map);
                            Log.e("物模型操作", propIdentifier + "--Posts: " + json);
                            Log.e("物模型操作", "method: " + method);
                            Log.e("物模型操作", "headers: " + headers);
                            Log.e("物模型操作", "body: " + body);
                            // The code field is compared with the string 200. A missing code or
                            // data entry, or a value of an unexpected type, throws an exception
                            // that the catch below handles, leaving the controls unchanged.
                            if (map.get("code").equals("200")) {
                                Map<String, Object> result = (Map) map.get("data");
                                switch (method) {
                                    case "GET": {
                                        // A reply without a value leaves the control as it was.
                                        if (result.get("data") == null) {
                                            return;
                                        }
                                        int resId = -1;
                                        // propIdentifier is matched first to an index and then the
                                        // index to a control. An unknown identifier gives -1 and
                                        // updates nothing.
                                        switch (propIdentifier) {
                                            case "VideoTimeStamp": {
                                                resId = 0;
                                            }
                                            break;
                                            case "CamIRMode": {
                                                resId = 1;
                                            }
                                            break;
                                            case "MicCtrl": {
                                                resId = 2;
                                            }
                                            break;
                                            case "FeedPicEventCtrl": {
                                                resId = 3;
                                            }
                                            break;
                                            case "Volume": {
                                                resId = 4;
                                            }
                                            break;
                                        }
                                        switch (resId) {
                                            case 0: {//VideoTimeStamp 获取视频流时间戳开关状态
                                                // setChecked here fires the checked-change listener,
                                                // but the switch is not pressed, so no PUT is sent
                                                // back.
                                                timestampStatusSwitch = (Boolean) result.get("data");
                                                mSwitch1.setChecked(timestampStatusSwitch);
                                            }
                                            break;
                                            case 1: {//全天彩色或夜视状态
                                                // The numeric value is read as a Double and
                                                // truncated, so 0 or 1 gives on and 2 gives off.
                                                nightModeStatusSwitch = ((Double) result.get("data")).intValue() != 2;
                                                mSwitch4.setChecked(nightModeStatusSwitch);
                                            }
                                            break;
                                            case 2: {//麦克风控制
                                                microhoneStatusSwitch = (Boolean) result.get("data");
                                                mSwitch3.setChecked(microhoneStatusSwitch);
                                            }
                                            break;
                                            case 3: {//影像事件抓拍控制
                                                eventStatusSwitch = (Boolean) result.get("data");
                                                mSwitch2.setChecked(eventStatusSwitch);
                                            }
                                            break;
                                            case 4: {//音量
                                                // Read as a Double and truncated, so 37.0 becomes
                                                // 37. The value is stored so that a refused drag can
                                                // restore it.
                                                volume = ((Double) result.get("data")).intValue();
                                                tvVolume.setText("" + volume);
                                                seekBar.setProgress(volume);
                                                seekBar.setAutoHideEnabled(false);
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                    case "PUT": {
                                        Map<String, Object> meta = (Map) result.get("meta");
                                        int resId = -1;
                                        // Among the PUTs, only Volume triggers a follow-up read. A
                                        // switch PUT leaves the switch where the user put it.
                                        switch (propIdentifier) {
                                            case "Volume": {//音量
                                                resId = 0;
                                            }
                                            break;
                                        }
                                        switch (resId) {
                                            case 0: {//Volume 扬声器音量
                                                GetVolume();
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                }
                            } else {
                                // A non-200 reply shows the server's msg and appends the request
                                // headers and the full reply to the log file.
                                CustomToast.showCustomToast(mContext, "" + map.get("msg"), Gravity.CENTER, 0, 0, 0);
                                Common.saveLogToFile("物模型headers:"+headers);
                                Common.saveLogToFile("物模型res:"+json);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable errorMsg) {
                        // A transport failure, for GET and PUT alike, shows a generic
                        // network-error toast and leaves the controls unchanged, so a switch the
                        // user flipped stays flipped.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }



}
