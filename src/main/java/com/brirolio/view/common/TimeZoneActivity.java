/*
 * Shows a list of time zones read from a bundled JSON asset chosen by the current language, with
 * the device's current zone ticked. Tapping a row sends a PUT for the device's TimeZoneCompose
 * property through a generic device-control endpoint. The screen closes when the response's meta
 * code is 200 and shows a failure toast otherwise. onCreate must run initData, then getList, then
 * initUI: the intent extras set the resource category and tzCode, and the adapter is built over
 * the list that getList has just replaced.
 */
package com.brirolio.view.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.LanguageUtils;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.Timezone;
import com.brirolio.service.ApiService;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeZoneActivity extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * An Activity field initializer can use this, because the instance already exists when fields
     * are set.
     */
    private Context mContext = this;
    private TimeZoneListAdapter mAdapter;
    /**
     * Overwritten from the "device_model" intent extra in initData.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * getList replaces this list wholesale; the adapter keeps whichever list is here when initUI
     * runs.
     */
    private List<Timezone> timezones = new ArrayList<>();


    private ApiService apiService = ApiClient.getApiService();
    /**
     * Sent as the resourceCategory header; initData picks it from the device category, and
     * unmatched categories keep "global".
     */
    private String resourceCategory ="global";
    /**
     * The device's current zone code from the intent, defaulting to 0; rows with an equal code get
     * the tick.
     */
    private int tzCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getList must finish before initUI, or the adapter would be built over the empty initial
        // list.
        initData();
        getList();
        initUI();
    }

    private void initUI() {
        // Views are bound here rather than in onCreate, so mCenterText and mRecyclerView are null
        // until this point.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText(getString(R.string.login_title_timezoneSelection));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given the list reference assigned by getList.
        mAdapter = new TimeZoneListAdapter(timezones);
        // Set before the adapter is attached, so the first bind already shows the tick.
        mAdapter.setTzCode(tzCode);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener receives a raw BaseQuickAdapter, so the item must be cast back to
                // Timezone.
                Timezone timezone = (Timezone) adapter.getData().get(position);
                Log.i("TAG", "onItemClick: "+timezone.toString());
                // No local selection update is made; on success the activity simply finishes.
                SetTimeZoneCompose(timezone);
            }
        });
    }

    @Override
    protected void initData() {
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        tzCode = getIntent().getIntExtra("tzCode", 0);

        // Only these three category strings are matched; any other value leaves resourceCategory
        // at "global".
        switch (device_model.getCateg()){
            case  "FeedingTrough":
                resourceCategory ="PetFeederRes";
                break;
            case  "PetDryer":
                resourceCategory ="PetDryerRes";
                break;
            case  "CatLitterBox":
                resourceCategory ="global";
                break;

        }
    }

    @OnClick({R.id.left_botton})
    void click(View view) {
        if (view.getId() == R.id.left_botton) {
            finish();
        }
    }

    private void getList() {
        //判断当前语言
        Map<String, String> languageMap = LanguageUtils.getCurLanguage();
        String language = languageMap.get("language");
        String country = languageMap.get("country");
        String jsonData = null;
        // Only language "zh" with country "CN" loads timezone_simpcn.json. Every other
        // combination, including other "zh" countries, loads timezone_simpcn_en.json.
        switch (language) {
            case "zh":
                if (country.equals("CN")) {
                    //当前语言是中文
                     jsonData = loadJSONFromAsset("timezone_simpcn.json");
                } else {
                    //当前语言是繁体中文
                    jsonData = loadJSONFromAsset("timezone_simpcn_en.json");
                }
                break;
            case "JP":
                //当前语言是日语
                jsonData = loadJSONFromAsset("timezone_simpcn_en.json");
                break;
            default:
                //其他按英语处理
                jsonData = loadJSONFromAsset("timezone_simpcn_en.json");
                break;
        }
        if (jsonData != null) {
            try {
                // 创建自定义的 Gson 对象
                Gson gson = new GsonBuilder().setLenient().create();
                // If parsing fails, timezones keeps its previous value, so the list shows nothing.
                timezones = gson.fromJson(jsonData, new TypeToken<List<Timezone>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                Log.e("JsonError", "JSON syntax error: " + e.getMessage());
            }
        } else {
            // A failed asset read also leaves the empty list in place.
            Log.e("MainActivity", "Failed to load JSON data");
        }
    }

    /**
     * Reads the asset line by line and joins the lines without separators; this is harmless for
     * JSON, where line breaks are only whitespace. Returns null on any IOException.
     */
    private String loadJSONFromAsset(String fileName) {
        StringBuilder builder = new StringBuilder();
        try {
            InputStream inputStream = getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return builder.toString();
    }


    /**
     * 设置设备时区 SetTimeZoneCompose
     */
    private void SetTimeZoneCompose(Timezone timezone) {
        // Builds the request that sets the device's time zone. The headers identify the device and
        // the TimeMgr/TimeZoneCompose property. The body copies the daylight-saving rule fields
        // from the chosen Timezone, while dateStyle and daylightSavingTime are fixed values.
        String method = "PUT";
        String url = Contacts.deviceOtapProp;
        Map<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-Type", "application/json");
        headersMap.put("deviceSerial", device_model.getDeviceSerial());
        // localIndex is always 0 here.
        headersMap.put("localIndex", 0);
        headersMap.put("resourceCategory", resourceCategory);
        headersMap.put("domainIdentifier", "TimeMgr");
        headersMap.put("propIdentifier", "TimeZoneCompose");
        Map<String, Object> bodyMap = new HashMap<>();

        bodyMap.put("dateStyle", "YYYY-MM-DD");
        bodyMap.put("endWeekDay", timezone.getEndWeekDay());
        bodyMap.put("offsetTime", timezone.getOffsetTime());
        bodyMap.put("endWeekIndex", timezone.getEndWeekIndex());
        bodyMap.put("startMonth", timezone.getStartMonth());
        bodyMap.put("timeZone", timezone.getTzValue());
        // Always 1, whatever the chosen zone holds.
        bodyMap.put("daylightSavingTime", 1);
        bodyMap.put("startWeekIndex", timezone.getStartWeekIndex());
        bodyMap.put("tzCode", timezone.getTzCode());
        bodyMap.put("startWeekDay", timezone.getStartWeekDay());
        bodyMap.put("startTime", timezone.getStartTime());
        bodyMap.put("endTime", timezone.getEndTime());
        bodyMap.put("endMonth", timezone.getEndMonth());
        // Headers and body are each turned into strings, then nested as string fields of the outer
        // request in devicesControl.
        String headers = ParseJsonUtils.getHeadersStr(headersMap);
        String body = ParseJsonUtils.getParamStr(bodyMap);
        devicesControl(url, method, headers, body, "TimeZoneCompose");
    }

    /**
     * Wraps the target url, method and already-serialized headers and body into one parameter map
     * via ApiClient.createParam, then posts it. The call runs on the io scheduler and delivers its
     * result on the main thread.
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("method", method);
        params.put("headers", headers);
        params.put("body", body);
        Map<String, Object> bodyMap = ApiClient.createParam(params);
        apiService.devicesControl(bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Map<String, Object> mapOut) {
                        // Skips all handling once the activity is destroyed, so no toast or finish
                        // touches a dead screen.
                        if (isDestroyed()) return;
                        String responseData = new Gson().toJson(mapOut);
                        Log.e("ApiService", propIdentifier + "--Posts: " + responseData);
                        Log.e("ApiService", "method: " + method);
                        Log.e("ApiService", "headers: " + headers);
                        Log.e("ApiService", "--body: " + body);

                        // The response is expected to look like data.meta.code.
                        Map<String, Object> dataMap = (Map<String, Object>) mapOut.get("data");
                        switch (method) {
                            case "PUT":
                                Map<String, Object> metaMap = (Map<String, Object>) dataMap.get("meta");
                                // Gson 将数字解析为 Double，这里转回整数
                                for (Map.Entry<String, Object> entry : metaMap.entrySet()) {
                                    Object value = entry.getValue();
                                    if (value instanceof Double) {
                                        metaMap.put(entry.getKey(), ((Double) value).intValue());
                                    }
                                }
                                // Unboxes the Integer produced by the loop above.
                                int code = (int) metaMap.get("code");
                                switch (propIdentifier) {
                                    case "TimeZoneCompose":
                                        // Any code other than 200 keeps the screen open with a
                                        // failure toast; 200 closes it without setting a result.
                                        if (code != 200) {
                                            CustomToast.showCustomToast(mContext, getString(R.string.app_common_fail), Gravity.CENTER, 0, 0, 0);
                                        } else {
                                            finish();
                                        }
                                        break;
                                }
                                break;
                            // Nothing in this screen issues GET, and the branch does nothing.
                            case "GET":
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request error shows the generic network-error toast and leaves the
                        // screen open.
                        if (isDestroyed()) return;
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }


    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_time_zone;
    }
}
