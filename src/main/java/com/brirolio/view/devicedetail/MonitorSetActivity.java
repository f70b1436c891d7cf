/*
 * Shows six on/off switches for the smart-detection settings of one device and keeps five of them
 * in step with device properties, which are read and written through one proxy call,
 * devicesControl. On each resume the device is taken from the launching intent, the views and
 * listeners are bound, and one GET is sent per property. Each reply sets the matching boolean
 * field and switch. A toggle made by the user's touch sends a PUT whose body is "true" or "false",
 * and a PUT that is rejected or fails sets the switch back. Switch 2 only records its state in
 * this screen.
 */
package com.brirolio.view.devicedetail;

import android.content.Context;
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
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/*
    智能设定
 */
public class MonitorSetActivity extends BaseActivity {

    /**
     * Context for the toasts shown from the reply callbacks.
     */
    private Context mContext = this;
    /**
     * Replaced in initData by the intent extra. Its serial goes into the deviceSerial header of
     * every request, so initData has to run before any Get or Set method.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    @BindView(R.id.center_text)
    TextView mCenterText;
    /**
     * Client service through which devicesControl sends every request.
     */
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Holds only GET subscriptions (see onSubscribe in devicesControl). Disposing it in onDestroy
     * stops pending read replies from reaching the views.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private boolean isHavePermission = false;
    /**
     * Any switch's touch listener sets this flag, and the next checked-change callback made while
     * that switch is pressed clears it.
     * The callbacks use it to tell a user toggle from the setChecked calls made when a GET reply
     * arrives. Without it, refreshing the UI would send a PUT back to the device.
     */
    private boolean isTouchSwitch = false;  //触摸开关
    /**
     * Last known state of switch 1, which maps to the CatDetect property. It is set by a user
     * toggle, a GET reply or revertSwitch.
     */
    private boolean petMoveStatusSwitch = false;
    /**
     * State of switch 2. It is only stored here and is sent to no device property.
     */
    private boolean petCloseStatusSwitch = false;
    /**
     * State of switch 3, which maps to the EatDetect property.
     */
    private boolean petFeedStatusSwitch = false;
    /**
     * States of switches 4, 5 and 6, which map to FeedPicEventCtrl, PetExitDetectCtrl and
     * BoundingBox.
     */
    private boolean state4 = false;
    private boolean state5 = false;
    private boolean state6 = false;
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
    @BindView(R.id.switch_6)
    Switch mSwitch6;

    /**
     * Runs initData, initUI and initApi on every resume before super.onResume(). Each return to
     * the screen therefore reads the intent again, rebinds views and listeners, and refreshes all
     * five switches from the device. initApi comes after initData because the requests need
     * device_model's serial.
     */
    @Override
    protected void onResume() {
        initData();
        initUI();
        initApi();
        super.onResume();
    }

    private void initUI() {
        // Binding here, rather than once, assigns the view fields again on every resume.
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.petFeeder_text_intelligentFraudDetection));

        // Sets a light grey status bar and asks the helper for dark status-bar icons.
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        // Each touch listener only raises isTouchSwitch and returns false, so the switch still
        // gets the event and toggles as usual.
        mSwitch1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouchSwitch = true;
                return false;
            }
        });
        mSwitch2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouchSwitch = true;
                return false;
            }
        });
        mSwitch3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouchSwitch = true;
                return false;
            }
        });

        mSwitch4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouchSwitch = true;
                return false;
            }
        });
        mSwitch5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouchSwitch = true;
                return false;
            }
        });
        mSwitch6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouchSwitch = true;
                return false;
            }
        });

        // A checked change counts as a user toggle only when the flag is set and the switch is
        // pressed at that moment. The flag is cleared before the request, so one touch gives at
        // most one PUT. Example: a GET reply that calls setChecked(true) finds isPressed() false
        // and sends nothing.
        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isTouchSwitch && compoundButton.isPressed()) {
                    isTouchSwitch = false;
                    petMoveStatusSwitch = b;
                    SetCatDetect(petMoveStatusSwitch);
                }
            }
        });
        // Switch 2 passes the same guard but only stores the new state. No request is made, and
        // revertSwitch has no case for it.
        mSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isTouchSwitch && compoundButton.isPressed()) {
                    isTouchSwitch = false;
                    petCloseStatusSwitch = b;
                }
            }
        });
        // Switch 3 writes EatDetect. Switches 4 to 6 below follow the same pattern for their own
        // properties.
        mSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isTouchSwitch && compoundButton.isPressed()) {
                    isTouchSwitch = false;
                    petFeedStatusSwitch = b;
                    SetEatDetect(petFeedStatusSwitch);
                }
            }
        });


        mSwitch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isTouchSwitch && compoundButton.isPressed()) {
                    isTouchSwitch = false;
                    state4 = b;
                    SetFeedPicEventCtrl(state4);
                }
            }
        });
        mSwitch5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isTouchSwitch && compoundButton.isPressed()) {
                    isTouchSwitch = false;
                    state5 = b;
                    SetPetExitDetectCtrl(state5);
                }
            }
        });
        mSwitch6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isTouchSwitch && compoundButton.isPressed()) {
                    isTouchSwitch = false;
                    state6 = b;
                    SetBoundingBox(state6);
                }
            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_monitor_set;
    }

    @Override
    protected void onDestroy() {
        mDisposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // The launching intent must carry a "device_model" extra. Without it device_model becomes
        // null, and the first request builder throws on getDeviceSerial().
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
    }

    /**
     * Fires the five GETs without waiting for any reply. Replies may arrive in any order, and each
     * one updates only its own switch.
     */
    private void initApi() {
        GetCatDetect();   //猫有没有动
        GetEatDetect();   //猫有没有吃东西
        GetFeedPicEventCtrl();   //状态 4
        GetPetExitDetectCtrl();  //状态 5
        GetBoundingBox();        //状态 6

    }

    @OnClick({R.id.left_botton})
    public void onClick(View view) {
        // Ignores the tap when Utils.isFastClick() returns true.
        if (Utils.isFastClick())
            return;

        if (view.getId() == R.id.left_botton) {
            finish();
        }
    }

    //查询张猫有没有移动
    private void GetCatDetect() {
        // Every Get and Set method builds this same header set. Only propIdentifier differs, and
        // for Set also the method and body. The headers travel as one string from
        // ParseJsonUtils.getHeadersStr inside the request parameters.
        Map<String, Object> headerMap = new HashMap<String, Object>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("deviceSerial", device_model.getDeviceSerial());
        headerMap.put("localIndex", 0);
        headerMap.put("resourceCategory", "global");//global
        headerMap.put("domainIdentifier", "customDomain");
        headerMap.put("propIdentifier", "CatDetect");

        Map<String, Object> bodyMap = new HashMap<String, Object>();

        // The GET body is the string that getParamStr makes from an empty map. propIdentifier is
        // passed again so the reply handler knows which switch to update.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headerMap), ParseJsonUtils.getParamStr(bodyMap), "CatDetect");
    }

    //设置张猫有没有移动
    private void SetCatDetect(boolean value) {
        Map<String, Object> headerMap = new HashMap<String, Object>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("deviceSerial", device_model.getDeviceSerial());
        headerMap.put("localIndex", 0);
        headerMap.put("resourceCategory", "global");//global
        headerMap.put("domainIdentifier", "customDomain");
        headerMap.put("propIdentifier", "CatDetect");

        Map<String, Object> bodyMap = new HashMap<String, Object>();


        // The body is the bare string "true" or "false". Error handling later recovers the sent
        // value with Boolean.parseBoolean(body) to set the switch back.
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headerMap), value + "", "CatDetect");
    }

    //查询猫咪有没有吃东西   (智能喂养＞宠物摄食检测)
    private void GetEatDetect() {
        Map<String, Object> headerMap = new HashMap<String, Object>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("deviceSerial", device_model.getDeviceSerial());
        headerMap.put("localIndex", 0);
        headerMap.put("resourceCategory", "global");//global
        headerMap.put("domainIdentifier", "customDomain");
        headerMap.put("propIdentifier", "EatDetect");

        Map<String, Object> bodyMap = new HashMap<String, Object>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headerMap), ParseJsonUtils.getParamStr(bodyMap), "EatDetect");
    }

    //设置猫咪有没有吃东西   (智能喂养＞宠物摄食检测)
    private void SetEatDetect(boolean value) {
        Map<String, Object> headerMap = new HashMap<String, Object>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("deviceSerial", device_model.getDeviceSerial());
        headerMap.put("localIndex", 0);
        headerMap.put("resourceCategory", "global");//global
        headerMap.put("domainIdentifier", "customDomain");
        headerMap.put("propIdentifier", "EatDetect");

        Map<String, Object> bodyMap = new HashMap<String, Object>();
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headerMap), value + "", "EatDetect");
    }

    //吃东西拍照检测   (智能喂养＞吃东西拍照检测)
    private void GetFeedPicEventCtrl() {
        Map<String, Object> headerMap = new HashMap<String, Object>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("deviceSerial", device_model.getDeviceSerial());
        headerMap.put("localIndex", 0);
        headerMap.put("resourceCategory", "global");//global
        headerMap.put("domainIdentifier", "customDomain");
        headerMap.put("propIdentifier", "FeedPicEventCtrl");

        Map<String, Object> bodyMap = new HashMap<String, Object>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headerMap), ParseJsonUtils.getParamStr(bodyMap), "FeedPicEventCtrl");
    }

    //开启和关闭吃东西拍照检测   (智能喂养＞吃东西拍照检测)
    private void SetFeedPicEventCtrl(boolean value) {
        Map<String, Object> headerMap = new HashMap<String, Object>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("deviceSerial", device_model.getDeviceSerial());
        headerMap.put("localIndex", 0);
        headerMap.put("resourceCategory", "global");//global
        headerMap.put("domainIdentifier", "customDomain");
        headerMap.put("propIdentifier", "FeedPicEventCtrl");

        Map<String, Object> bodyMap = new HashMap<String, Object>();

        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headerMap), value + "", "FeedPicEventCtrl");
    }

    //查询宠物移出检测   (智能喂养＞宠物移出检测)
    private void GetPetExitDetectCtrl() {
        Map<String, Object> headerMap = new HashMap<String, Object>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("deviceSerial", device_model.getDeviceSerial());
        headerMap.put("localIndex", 0);
        headerMap.put("resourceCategory", "global");//global
        headerMap.put("domainIdentifier", "customDomain");
        headerMap.put("propIdentifier", "PetExitDetectCtrl");

        Map<String, Object> bodyMap = new HashMap<String, Object>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headerMap), ParseJsonUtils.getParamStr(bodyMap), "PetExitDetectCtrl");
    }

    //设置宠物移出检测   (智能喂养＞宠物移出检测)
    private void SetPetExitDetectCtrl(boolean value) {
        Map<String, Object> headerMap = new HashMap<String, Object>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("deviceSerial", device_model.getDeviceSerial());
        headerMap.put("localIndex", 0);
        headerMap.put("resourceCategory", "global");//global
        headerMap.put("domainIdentifier", "customDomain");
        headerMap.put("propIdentifier", "PetExitDetectCtrl");
        Map<String, Object> bodyMap = new HashMap<String, Object>();

        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headerMap), value + "", "PetExitDetectCtrl");
    }

    //查看BoundingBox
    private void GetBoundingBox() {
        Map<String, Object> headerMap = new HashMap<String, Object>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("deviceSerial", device_model.getDeviceSerial());
        headerMap.put("localIndex", 0);
        headerMap.put("resourceCategory", "global");//global
        headerMap.put("domainIdentifier", "customDomain");
        headerMap.put("propIdentifier", "BoundingBox");

        Map<String, Object> bodyMap = new HashMap<String, Object>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headerMap), ParseJsonUtils.getParamStr(bodyMap), "BoundingBox");
    }

    //设置BoundingBox
    private void SetBoundingBox(boolean value) {
        Map<String, Object> headerMap = new HashMap<String, Object>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("deviceSerial", device_model.getDeviceSerial());
        headerMap.put("localIndex", 0);
        headerMap.put("resourceCategory", "global");//global
        headerMap.put("domainIdentifier", "customDomain");
        headerMap.put("propIdentifier", "BoundingBox");
        Map<String, Object> bodyMap = new HashMap<String, Object>();

        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headerMap), value + "", "BoundingBox");
    }

    /**
     * Sets a switch and its field to the value they had before a failed PUT. isTouchSwitch is
     * cleared first so that this setChecked call cannot pass for a user toggle. An identifier with
     * no case changes only the flag.
     */
    private void revertSwitch(String propIdentifier, boolean value) {
        isTouchSwitch = false;
        switch (propIdentifier) {
            case "CatDetect":
                petMoveStatusSwitch = value;
                mSwitch1.setChecked(value);
                break;
            case "EatDetect":
                petFeedStatusSwitch = value;
                mSwitch3.setChecked(value);
                break;
            case "FeedPicEventCtrl":
                state4 = value;
                mSwitch4.setChecked(value);
                break;
            case "PetExitDetectCtrl":
                state5 = value;
                mSwitch5.setChecked(value);
                break;
            case "BoundingBox":
                state6 = value;
                mSwitch6.setChecked(value);
                break;
        }
    }

    //物模型发送指令到设备
    private void devicesControl(String url, String method,
                                String headers, String body, final String propIdentifier) {
        // Packs the target url, method, header string and body into one map, which
        // ApiClient.createParam turns into the parameters of apiService.devicesControl.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("url", url);
        paramMap.put("method", method);
        paramMap.put("headers", headers);
        paramMap.put("body", body);
        Map<String, Object> params = ApiClient.createParam(paramMap);
        // The request runs on the io scheduler and the reply is observed on the main thread, so
        // the callbacks can call setChecked and show toasts directly.
        apiService.devicesControl(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only GET subscriptions join mDisposables, so onDestroy cancels pending
                        // reads but not pending writes.
                        if ("GET".equals(method)) {
                            mDisposables.add(d);
                        }
                    }

                    @Override
                    public void onSuccess(Map<String, Object> devicesControlModel) {
                        try {
                            Gson gson = new Gson();
                            // The whole reply is serialized back to JSON for the logs and for
                            // saveLogToFile below.
                            String res = gson.toJson(devicesControlModel);
                            Log.e("物模型操作", propIdentifier + "--Posts: " + res);
                            Log.e("物模型操作", "method: " + method);
                            Log.e("物模型操作", "headers: " + headers);
                            Log.e("物模型操作", "body: " + body);

                            // A reply counts as success only when its "code" entry equals the
                            // string "200". A missing code throws inside the try and is only
                            // printed. Any other code takes the error branch below.
                            if (devicesControlModel.get("code").equals("200")) {

                                // The payload sits under "data", and a GET's property value sits
                                // under a nested "data" inside it.
                                Map<String, Object> dataMap = (Map<String, Object>) devicesControlModel.get("data");
                                switch (method) {
                                    case "GET":
                                        // A null value leaves the switch and its field as they
                                        // are.
                                        if (dataMap.get("data") == null) {
                                            break;
                                        }
                                        switch (propIdentifier) {
                                            case "CatDetect":
                                                // The value must be a Boolean. Any other type throws
                                                // ClassCastException, which the catch below prints,
                                                // and the switch stays as it was. This setChecked
                                                // sends no PUT because the switch is not pressed.
                                                petMoveStatusSwitch = (boolean) dataMap.get("data");
                                                mSwitch1.setChecked(petMoveStatusSwitch);
                                                break;
                                            case "EatDetect":   // 智能喂养＞宠物摄食检测
                                                petFeedStatusSwitch = (boolean) dataMap.get("data");
                                                mSwitch3.setChecked(petFeedStatusSwitch);

                                                break;
                                            case "FeedPicEventCtrl":  //吃东西拍照检测
                                                //    state4
                                                state4 = (boolean) dataMap.get("data");
                                                mSwitch4.setChecked(state4);
                                                break;
                                            case "PetExitDetectCtrl":  //宠物移出检测
                                                //    state5
                                                state5 = (boolean) dataMap.get("data");
                                                mSwitch5.setChecked(state5);
                                                break;
                                            case "BoundingBox":       //boundingbox
                                                //    state6
                                                state6 = (boolean) dataMap.get("data");
                                                mSwitch6.setChecked(state6);
                                                break;
                                        }
                                        break;
                                    // A successful PUT leaves the switch where the user put it,
                                    // and nothing from the reply is applied.
                                    case "PUT":
                                        Map<String, Object> dataMap1 = (Map<String, Object>) dataMap.get("meta");
                                        switch (propIdentifier) {
                                            case "CatDetect":

                                                break;
                                            case "EatDetect":   // 智能喂养＞宠物摄食检测

                                                break;
                                        }
                                        break;
                                }

                            } else {
                                // The server's msg is shown, and the headers and raw reply go to
                                // the log file. For a PUT the switch is set to the opposite of the
                                // sent body. Example: turning switch 4 on sends "true", so a reply
                                // with code "500" calls revertSwitch("FeedPicEventCtrl", false),
                                // which unchecks switch 4 and sets state4 back to false.
                                CustomToast.showCustomToast(mContext, devicesControlModel.get("msg") + "", Gravity.CENTER, 0, 0, 0);
                                Common.saveLogToFile("物模型headers:" + headers);
                                Common.saveLogToFile("物模型res:" + res);
                                if ("PUT".equals(method)) revertSwitch(propIdentifier, !Boolean.parseBoolean(body));
                            }
                        } catch (Exception e) {
                            // An exception in parsing or casting is only printed. No toast is
                            // shown and no switch is set back.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure shows a toast. A switch the user just toggled
                        // is set back to its previous position.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                        if ("PUT".equals(method)) revertSwitch(propIdentifier, !Boolean.parseBoolean(body));
                    }
                });
    }
}
