/*
 * Shows one cat litter box device: its picture, its status, three switch properties and today's
 * toilet statistics, plus a horizontal action list that triggers three device actions. Every
 * property read and action goes through devicesControl, which wraps url, method, headers and body
 * into one parameter map and, on a "200" reply, routes the result by method and property name to a
 * label, a visibility change or a toast. The same refresh set (status, AutoShovel,
 * KittenProtection, AutomaticSandAddingSwitch, toilet data) runs in onResume while visible, on a
 * socket "DeviceStatusMsg" for this device's serial, and on a "CatLitterBox_UpdateState" device
 * event. The switch flags are written both by GET replies and by EventBus pushes, and every
 * request's Disposable is collected so onDestroy can clear them.
 */
package com.brirolio.view.devicedetail.catlitterbox;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.DataUtils;
import com.brirolio.common.DateUtil;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.CatLitterActionModel;
import com.brirolio.model.DeviceMessageEvent;
import com.brirolio.model.DeviceStatusModel;
import com.brirolio.model.DeviceToiletDataDoDataModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.MessageEvent;
import com.brirolio.service.ApiService;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;
import com.shawnlin.numberpicker.NumberPicker;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class DeviceCatLitterBoxFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; the bound view fields below stay null until
     * ButterKnife.bind runs there.
     */
    private View mView;

    /**
     * mAction1Tv, mAction2 and mAction3Tv mirror the sand-adding, kitten-protection and
     * auto-shovel states; mStr1 to mStr4 show toilet count, last use time, average duration and
     * its change.
     */
    @BindView(R.id.device_img)
    ImageView mDeviceImg;
    @BindView(R.id.str_1)
    TextView mStr1;
    @BindView(R.id.str_2)
    TextView mStr2;
    @BindView(R.id.str_3)
    TextView mStr3;
    @BindView(R.id.str_4)
    TextView mStr4;
    @BindView(R.id.action_1_tv)
    TextView mAction1Tv;
    @BindView(R.id.action_2)
    LinearLayout mAction2;
    @BindView(R.id.action_3_tv)
    TextView mAction3Tv;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Non-null placeholder until onCreate reads the "device_model" argument; its serial keys every
     * request and filters socket messages.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    private ApiService apiService = ApiClient.getApiService();
    // Requests still open when the fragment is destroyed are disposed, so no reply reaches it.
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private DeviceCatLitterBoxActionAdapter deviceCatLitterBoxActionAdapter;
    /**
     * Device switch states, written by GET replies in devicesControl and by socket pushes in
     * onGetMessage, so whichever arrives last decides the label.
     */
    private boolean KittenProtectionSwitch = false;
    private boolean AutomaticSandAddingSwitch = false;
    private boolean AutoShovelSwitch = false;

    /**
     * Replaced in onCreateView by the list handed to the adapter, so click positions index the
     * same items the RecyclerView shows.
     */
    private List<CatLitterActionModel.DataBean> actionList = new ArrayList<>();

    /**
     * Sand portions to send, always picker index + 1, so 1 to 3; reset to 1 each time the picker
     * dialog opens.
     */
    private int AutomaticSandNum = 1;
    /**
     * Latest status value from the devicesStatus reply; only a "200" reply updates it.
     */
    private int status = 0;

    public DeviceCatLitterBoxFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the device in the arguments Bundle, which the framework keeps across fragment
     * re-creation; onCreate reads it back under the same "device_model" key.
     */
    public static DeviceCatLitterBoxFragment newInstance(DevicesModel.DataDTO.ListDTO device_model) {

        DeviceCatLitterBoxFragment fragment = new DeviceCatLitterBoxFragment();
        Bundle args = new Bundle();
        args.putSerializable("device_model", device_model);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second register call from reaching EventBus, which
        // rejects registering the same subscriber twice; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (getArguments() != null) {
            device_model = (DevicesModel.DataDTO.ListDTO) getArguments().getSerializable("device_model");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is false while the fragment is hidden or detached, so no requests go out then;
        // each pass re-reads all five values from the server.
        if (isVisible()) {
            devicesStatus();
            GetAutoShovel();
            GetKittenProtection();
            GetAutomaticSandAddingSwitch();
            devicesToiletDataDoData();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_device_cat_litter_box, container, false);
        ButterKnife.bind(this, mView);

        // The colour's alpha is zero, so the status bar is transparent; light-bar mode then asks
        // for dark status bar icons over the image.
        StatusBarUtil.setColor(getActivity(), Color.parseColor("#00FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(getActivity(), true);
        setStatusBarFullTransparent();

        //            加载图片
        Glide.with(this).asBitmap().load(device_model.getPic()).apply(new RequestOptions().centerCrop()).into(mDeviceImg);

        // Must run before the adapter is built so adapter and itemClick share this one list
        // instance.
        actionList = DataUtils.getCatLitterBoxActionList(getActivity());

        deviceCatLitterBoxActionAdapter = new DeviceCatLitterBoxActionAdapter(R.layout.item_device_cat_litter_box_action_view, actionList);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(deviceCatLitterBoxActionAdapter);
        itemClick();
        return mView;
    }

    /**
     * On API 21+ clears the status bar colour and lets the layout extend beneath it; LAYOUT_STABLE
     * keeps the insets fixed when the bar's visibility changes.
     */
    private void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //要设置状态栏颜色->Status bar color change
            Window window = getActivity().getWindow();
            //对状态栏设置透明,否则不能实现沉浸式状态栏效果
            window.setStatusBarColor(Color.TRANSPARENT);
            // 该属性的设置可以使状态栏背景图浸透到状态栏,该设置需排除在Android 5.0以下的版本运行
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }

    private void itemClick() {
        // Picks the action by the clicked item's identifier; identifiers other than the three
        // cases do nothing.
        deviceCatLitterBoxActionAdapter.setOnItemClickListener((adapter, view, position) -> {
            String pageType = actionList.get(position).getIdentifier();
            switch (pageType) {
                case "AutomaticSand":
                    showAddNum();
                    break;
                case "ManualLayingCatLitter":
                    SetManualLayingCatLitter();
                    break;
                case "ManualShovel":
                    SetManualShovel();
                    break;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        // Any missing key or wrong type throws a JSONException from the getters, which the catch
        // below only prints, so a malformed message leaves the UI unchanged.
        try {
            JSONObject dataJson = event.getData();
            String deviceUpdate = event.getAction();
            // Read before the action switch, so every message, whatever its action, must carry
            // "deviceSerial".
            String deviceSerial = dataJson.getString("deviceSerial");
            Log.e("DeviceFragment deviceSerial", deviceSerial);
            switch (deviceUpdate) {
                case "device":
                    String type = dataJson.getString("attribute");

                    JSONObject data = new JSONObject();
                    // Messages for other devices are dropped; only a serial equal to this
                    // fragment's device updates the view.
                    if (deviceSerial.equals(device_model.getDeviceSerial())) {
                        Log.e("socketIO", type);
                        switch (type) {
                            case "KittenProtection":
                                // Here "statusValue" is a plain boolean; the kitten-protection row
                                // is shown only while the switch is on.
                                KittenProtectionSwitch = dataJson.getBoolean("statusValue");
                                mAction2.setVisibility(KittenProtectionSwitch ? View.VISIBLE : View.GONE);

                                break;
                            case "AutoShovel":
                                // For AutoShovel "statusValue" is an object whose "Switch" field
                                // holds the state, the same shape the GET reply has in
                                // devicesControl.
                                data = dataJson.getJSONObject("statusValue");
                                AutoShovelSwitch = data.getBoolean("Switch");

                                mAction3Tv.setText(AutoShovelSwitch ? getString(R.string.catLitterBox_text_automaticCleaning) : getString(R.string.catLitterBox_text_handCleaning));
                                break;
                            case "AutomaticSandAddingSwitch":
                                AutomaticSandAddingSwitch = dataJson.getBoolean("statusValue");

                                mAction1Tv.setText(AutomaticSandAddingSwitch ? getString(R.string.catLitterBox_text_automaticSandReplenishment) : getString(R.string.catLitterBox_text_ManualSandReplenishment));
                                break;

                            // A general status message triggers the full re-read rather than
                            // patching one field.
                            case "DeviceStatusMsg":
                                devicesStatus();
                                GetAutoShovel();
                                GetKittenProtection();
                                GetAutomaticSandAddingSwitch();

                                devicesToiletDataDoData();
                                break;
                        }
                    }

                    break;

                // Accepted but deliberately without effect.
                case "devicesExceptionStatus":

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Being sticky, an event posted before this fragment registers is delivered to it on
     * registration in onCreate as well as later posts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetDeviceMessage(DeviceMessageEvent event) {
        String type = event.getPropIdentifier();
        switch (type) {
            case "CatLitterBox_UpdateState":
//                        更新状态
                devicesStatus();
                GetAutoShovel();
                GetKittenProtection();
                GetAutomaticSandAddingSwitch();

                devicesToiletDataDoData();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every pending request so no reply touches the destroyed views, and keeps
        // the container usable; unregistering then stops further events.
        compositeDisposable.clear();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    //    添加猫砂数量
    private void showAddNum() {
        // Builds a bottom dialog whose picker offers 1 to 3 portions; confirm sends the picked
        // count through SetAutomaticSand, cancel resets it to 1.
        Dialog centerDialog = new Dialog(getActivity(), R.style.BottomDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_device_picker_action_view, null);
        centerDialog.setContentView(view);

        TextView title = view.findViewById(R.id.title_name);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView confirmBtn = view.findViewById(R.id.submit_btn);
        TextView notice = view.findViewById(R.id.notice_tv);
        notice.setVisibility(View.VISIBLE);
        notice.setText(getString(R.string.catLitterBox_text_addSaidNotice));

        NumberPicker picker = view.findViewById(R.id.text_picker);

        cancelBtn.setText(getString(R.string.common_button_cancel));
        confirmBtn.setText(getString(R.string.common_button_confirm));
        title.setText(getString(R.string.catLitterBox_title_pleaseSelectTheNumberOfSandReplenishmentParts));


        RelativeLayout close = view.findViewById(R.id.close_btn);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so taps
        // scroll the values instead of opening a keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setSelectedTextSize(R.dimen.dp_24);
        picker.setTextSize(R.dimen.dp_12);
        // Alpha zero makes the divider lines invisible.
        picker.setDividerColor(Color.parseColor("#00000000"));
        picker.setSelectedTextColor(Color.parseColor("#383231"));
        picker.setTextColor(Color.parseColor("#666666"));


        // The close button only dismisses; the count is reset anyway the next time this dialog
        // opens.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                centerDialog.cancel();
            }
        });


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutomaticSandNum = 1;
                centerDialog.cancel();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SetAutomaticSand(AutomaticSandNum);
                centerDialog.cancel();
            }
        });

        // Three entries, labelled as the number 1 to 3 followed by the localized "copies" suffix.
        String[] array = new String[3];

        for (int i = 0; i < array.length; i++) {
            array[i] = ((i + 1) + getString(R.string.common_text_xCopies));
        }


        // Reset together with picker.setValue(0) so value and shown entry agree when the dialog
        // opens.
        AutomaticSandNum = 1;
        picker.setMinValue(0);
        picker.setMaxValue(array.length - 1);
        picker.setDisplayedValues(array);
        picker.setValue(0);
        // Maps index to portions; for example scrolling to the third entry gives newVal 2, so
        // AutomaticSandNum becomes 3 and confirm sends "3".
        picker.setOnValueChangedListener((picker1, oldVal, newVal) -> AutomaticSandNum = newVal + 1);

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);

        centerDialog.show();
    }

    //    自动加砂设置
    private void SetAutomaticSand(int num) {
        // An action request: the "actionIdentifier" header names the action, and the body is the
        // bare count as text, such as "2", not a JSON map.
        Map<String, Object> headersObjectMap = new HashMap();

        headersObjectMap.put("Content-Type", "application/json");
        headersObjectMap.put("deviceSerial", device_model.getDeviceSerial());
        headersObjectMap.put("localIndex", 0);
        headersObjectMap.put("resourceCategory", "global");
        headersObjectMap.put("domainIdentifier", "customDomain");
        headersObjectMap.put("actionIdentifier", "AutomaticSand");

        // The last argument routes the reply to the "AutomaticSand" toast branch in
        // devicesControl.
        devicesControl(Contacts.deviceOtapAction, "PUT", ParseJsonUtils.getHeadersStr(headersObjectMap), num + "", "AutomaticSand");
    }

    //   获取自动铲屎状态
    private void GetAutoShovel() {
        // A property read: "propIdentifier" names the property, the body is an empty map, and the
        // reply lands in the AutoShovel branch of devicesControl.
        Map<String, Object> headersObjectMap = new HashMap();

        headersObjectMap.put("Content-Type", "application/json");
        headersObjectMap.put("deviceSerial", device_model.getDeviceSerial());
        headersObjectMap.put("localIndex", 0);
        headersObjectMap.put("resourceCategory", "global");
        headersObjectMap.put("domainIdentifier", "customDomain");
        headersObjectMap.put("propIdentifier", "AutoShovel");

        Map<String, Object> body = new HashMap();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headersObjectMap), ParseJsonUtils.getParamStr(body), "AutoShovel");
    }

    //    获取小猫防护模式状态
    private void GetKittenProtection() {
        // Same request shape as GetAutoShovel for the KittenProtection property, whose reply is a
        // plain boolean.
        Map<String, Object> headersObjectMap = new HashMap();

        headersObjectMap.put("Content-Type", "application/json");
        headersObjectMap.put("deviceSerial", device_model.getDeviceSerial());
        headersObjectMap.put("localIndex", 0);
        headersObjectMap.put("resourceCategory", "global");
        headersObjectMap.put("domainIdentifier", "customDomain");
        headersObjectMap.put("propIdentifier", "KittenProtection");

        Map<String, Object> body = new HashMap();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headersObjectMap), ParseJsonUtils.getParamStr(body), "KittenProtection");
    }

    //    获取自动加砂状态
    private void GetAutomaticSandAddingSwitch() {
        // Same request shape for AutomaticSandAddingSwitch, whose boolean reply sets the
        // sand-adding label.
        Map<String, Object> headersObjectMap = new HashMap();

        headersObjectMap.put("Content-Type", "application/json");
        headersObjectMap.put("deviceSerial", device_model.getDeviceSerial());
        headersObjectMap.put("localIndex", 0);
        headersObjectMap.put("resourceCategory", "global");
        headersObjectMap.put("domainIdentifier", "customDomain");
        headersObjectMap.put("propIdentifier", "AutomaticSandAddingSwitch");

        Map<String, Object> body = new HashMap();
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headersObjectMap), ParseJsonUtils.getParamStr(body), "AutomaticSandAddingSwitch");
    }

    //    手动铺砂
    private void SetManualLayingCatLitter() {
        // Sends the action with the fixed body "1".
        Map<String, Object> headersObjectMap = new HashMap();

        headersObjectMap.put("Content-Type", "application/json");
        headersObjectMap.put("deviceSerial", device_model.getDeviceSerial());
        headersObjectMap.put("localIndex", 0);
        headersObjectMap.put("resourceCategory", "global");
        headersObjectMap.put("domainIdentifier", "customDomain");
        headersObjectMap.put("actionIdentifier", "ManualLayingCatLitter");

        devicesControl(Contacts.deviceOtapAction, "PUT", ParseJsonUtils.getHeadersStr(headersObjectMap), 1 + "", "ManualLayingCatLitter");
    }

    // 手动铲屎
    private void SetManualShovel() {
        // Unlike the other two actions, the body is a map with a "value" key set to null, passed
        // through getParamStr.
        Map<String, Object> headersObjectMap = new HashMap();

        headersObjectMap.put("Content-Type", "application/json");
        headersObjectMap.put("deviceSerial", device_model.getDeviceSerial());
        headersObjectMap.put("localIndex", 0);
        headersObjectMap.put("resourceCategory", "global");
        headersObjectMap.put("domainIdentifier", "customDomain");
        headersObjectMap.put("actionIdentifier", "ManualShovel");

        Map<String, Object> body = new HashMap();
        body.put("value", null);

        devicesControl(Contacts.deviceOtapAction, "PUT", ParseJsonUtils.getHeadersStr(headersObjectMap), ParseJsonUtils.getParamStr(body), "ManualShovel");

    }

    // 控制猫砂盆
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {

        // url, method, headers and body travel as fields of one parameter map; the real HTTP
        // method only steers reply handling here.
        Map<String, Object> params1 = new HashMap<>(); // 创建一个空的 HashMap 来存储查询参数

        // 添加查询参数
        params1.put("url", url);
        params1.put("method", method);
        params1.put("headers", headers);
        params1.put("body", body);

        Map<String, Object> params = ApiClient.createParam(params1);


        // The request runs on the io scheduler and its result is observed on the main thread, so
        // onSuccess can update views directly.
        apiService.devicesControl(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Registering the Disposable lets onDestroy cancel the request.
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(@NonNull Map<String, Object> result) {
                        Gson gson = new Gson();
                        String res = gson.toJson(result);

                        Log.e("ApiService", "Posts: " + res);

                        Log.e("ApiService", "method: " + method);
                        Log.e("ApiService", "headers: " + headers);
                        Log.e("ApiService", "body: " + body);

                        // The code is compared as the string "200"; anything else goes to the
                        // toast and file log below.
                        if (result.get("code").equals("200")) {
                            // For GET the property value sits under "data" in this map; for PUT
                            // the reply details sit under "meta".
                            Map<String, Object> openResult = (Map<String, Object>) result.get("data");
                            switch (method) {
                                case "GET":
                                    // A missing value ends handling and leaves the label as it
                                    // was.
                                    if (openResult.get("data") == null) {
                                        return;
                                    }
                                    switch (propIdentifier) {
                                        case "AutomaticSandAddingSwitch":
                                            // The cast needs the reply value to be a JSON boolean,
                                            // which Gson maps to Boolean.
                                            AutomaticSandAddingSwitch = (boolean) openResult.get("data");

                                            mAction1Tv.setText(AutomaticSandAddingSwitch ? getString(R.string.catLitterBox_text_automaticSandReplenishment) : getString(R.string.catLitterBox_text_ManualSandReplenishment));
                                            break;
                                        case "KittenProtection":
                                            KittenProtectionSwitch = (boolean) openResult.get("data");

                                            mAction2.setVisibility(KittenProtectionSwitch ? View.VISIBLE : View.GONE);

                                            break;
                                        case "AutoShovel":
                                            // AutoShovel's value is itself a map, like the
                                            // "statusValue" object of the socket message.
                                            Map<String, Object> jsonObject = (Map<String, Object>) openResult.get("data");

                                            // Gson 把数字解析为 Double，这里转回整数
                                            Set<Map.Entry<String, Object>> entries = jsonObject.entrySet();
                                            // Each Double in that map is replaced by its truncated
                                            // int, e.g. 30.0 becomes 30; the boolean "Switch"
                                            // entry is untouched.
                                            for (Map.Entry<String, Object> entry : entries) {
                                                String key = entry.getKey();
                                                Object value = entry.getValue();
                                                if (value instanceof Double) {
                                                    double doubleValue = (double) value;
                                                    int intValue = (int) doubleValue;
                                                    jsonObject.put(key, intValue);
                                                }
                                            }

                                            AutoShovelSwitch = (boolean) jsonObject.get("Switch");
                                            mAction3Tv.setText(AutoShovelSwitch ? getString(R.string.catLitterBox_text_automaticCleaning) : getString(R.string.catLitterBox_text_handCleaning));

                                            break;
                                    }

                                    break;
                                case "PUT":
                                    Map<String, Object> metaData = (Map<String, Object>) openResult.get("meta");
                                    String meta = gson.toJson(metaData);
                                    String message = (String) metaData.get("message");
                                    // The toast shown depends only on which action was sent.
                                    switch (propIdentifier) {
                                        case "AutomaticSand":
                                            CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.catLitterBox_toast_action1), Gravity.CENTER, 0, 0, 0);
                                            break;
                                        case "ManualLayingCatLitter":
                                            CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.catLitterBox_toast_action2), Gravity.CENTER, 0, 0, 0);
                                            break;
                                        case "ManualShovel":
                                            CustomToast.showCustomToast(getActivity(), getActivity().getString(R.string.catLitterBox_toast_action3), Gravity.CENTER, 0, 0, 0);
                                            break;
                                    }

                                    break;
                            }
                        } else {
                            // Shows the server's "msg" and appends the request headers and raw
                            // reply to the log file for later inspection.
                            CustomToast.showCustomToast(getActivity(), result.get("msg") + "", Gravity.CENTER, 0, 0, 0);


                            Common.saveLogToFile("猫砂盆物模型headers:"+ headers);
                            Common.saveLogToFile("猫砂盆物模型res:"+ res);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures are only logged; flags and labels keep their previous values.
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });

    }

    //    获取设备状态
    private void devicesStatus() {
        Map<String, Object> model = new HashMap<>(); // 创建一个空的 HashMap 来存储查询参数
        // Only the serial is sent; the reply's status is stored in the status field.
        model.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> params = ApiClient.createParam(model);

        apiService.devicesStatus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceStatusModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(DeviceStatusModel result) {
                        // A failed request ends in the empty onError, so it changes nothing and
                        // shows nothing.
                        if (result.getCode().equals("200")) {
                            status = result.getData().getStatus();

                        } else {
                            CustomToast.showCustomToast(getActivity(), result.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    //    获得所有上厕所数据
    private void devicesToiletDataDoData() {
        // Asks for today's figures: doDate is the current date in year-month-day form under the
        // device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Map<String, Object> model = new HashMap<>(); // 创建一个空的 HashMap 来存储查询参数
        model.put("deviceSerial", device_model.getDeviceSerial());
        model.put("doDate", sdf.format(new Date()));

        Map<String, Object> params1 = ApiClient.createParam(model);
        apiService.devicesToiletDataDoData(params1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceToiletDataDoDataModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(@NonNull DeviceToiletDataDoDataModel result) {
                        // A reply without figures (an error code) leaves the last ones shown.
                        if (result.getData() == null) return;

//                        上厕所次数
                        mStr1.setText(String.format(getString(R.string.pet_text_petToiletCountCompare), result.getData().getNum()));
//                        最后使用时间
                        String data = DateUtil.extractTime(getActivity(), result.getData().getDateTime());

                        String formatData = String.format(getString(R.string.common_text_time), data);
                        mStr2.setText(formatData);
//                        平均时间
                        int num = (int) Double.parseDouble(result.getData().getAvgDuration());
                        int minute = num / 60;
                        int second = num % 60;
                        if (minute > 0) {
                            mStr3.setText(minute + "′" + second + "″");
                        } else {
                            mStr3.setText(second + "″");
                        }

                        // A zero average shows "-" and skips the comparison.
                        if (Double.parseDouble(result.getData().getAvgDuration()) == 0) {
                            mStr4.setText("-");
                        } else {
                            // Both averages are rounded, unlike the truncation above; e.g. 125.7
                            // and 118.2 give 126 − 118 = 8, an up icon and "8″".
                            int avgDuration = (int) Math.round(Double.parseDouble(result.getData().getAvgDuration()));
                            int avgDuration2 = (int) Math.round(Double.parseDouble(result.getData().getAvgDuration2()));
                            int diff = avgDuration - avgDuration2;

                            Drawable drawable = null;
                            // A zero difference leaves drawable null, so no arrow is shown and the
                            // text reads "0″".
                            if (diff > 0) {
                                drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.common_up_icon_1);
                            } else if (diff < 0) {
                                drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.common_down_icon_4);
                            }

                            // Setting the left drawable every time also removes an arrow left from
                            // an earlier refresh.
                            mStr4.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            // The sign is carried by the arrow, so only the absolute difference is
                            // printed; e.g. 110 versus 118 gives a down icon and "8″".
                            mStr4.setText(Math.abs(diff) + "″");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        Log.e("devicesToiletDataDoData", "Error: " + e.getMessage());
                    }
                });

    }

}
