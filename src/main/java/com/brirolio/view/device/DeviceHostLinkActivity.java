/*
 * Screen that asks the user to join the device's own Wi-Fi hotspot by hand and moves on once they
 * have. initData reads name, category and series id from the intent. initUI shows a notice and an
 * illustration chosen by app language, category and, for feeders, series id. Submit opens the
 * system Wi-Fi settings. When the user comes back, onResume reads the current SSID: if it contains
 * either of the two accepted name spellings, it opens WifiListActivity with the same extras and
 * finishes; otherwise it shows a failure toast. isFirstResume keeps that check from running on the
 * resume that follows onCreate.
 */
package com.brirolio.view.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.LanguageUtils;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

public class DeviceHostLinkActivity extends BaseActivity {
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.host_list)
    ImageView mHostList;
    @BindView(R.id.link_notice)
    TextView mLinkNotice;
    @BindView(R.id.link_host_tv)
    TextView mLinkHostTv;
    @BindView(R.id.link_host_view)
    LinearLayout mLinkHostView;

    /**
     * Passed through unchanged to WifiListActivity.
     */
    private String name = "";
    private String categ = "";
    /**
     * Stays -1 when the intent has no value. For feeders, 8 selects the VF hotspot text and image,
     * and any other value selects the PF ones.
     */
    private int devicesSeriesId = -1;

    /**
     * True until the first onResume after creation, which only clears it; every later resume runs
     * the SSID check.
     */
    private boolean isFirstResume = true;

    private static final int WIFI_SETTINGS_REQUEST = 1;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_host_link;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here so that a recreated activity also skips its first check.
        isFirstResume = true;
        initData();
        initUI();
    }


    private void initUI() {
        ButterKnife.bind(this);
        //设置沉溺式状态栏
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        //设置android原生状态栏字体颜色
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText(getText(R.string.addDevice_title_connectedDevice));

        // A missing language value is treated as an empty string, which falls to the default
        // branch.
        String language = LanguageUtils.getCurLanguage().get("language");
        // Chinese uses the gn illustrations and every other language uses the hw ones. The notice
        // text is built the same way in both branches, from one text key plus the hotspot name
        // pattern for the category.
        switch (language == null ? "" : language) {
            case "zh":
                // categ must not be null, since a switch on a null String throws
                // NullPointerException. Unknown categories get an empty notice and keep the
                // layout's default image.
                switch (categ) {
                    case "FeedingTrough":
                        if (devicesSeriesId == 8) {
                            mLinkNotice.setText(ModelUtils.getTextByKey(mContext, "addDevice_text_pleaseManuallyConnectMobileWifiToDeviceHotspotAndReturnThisPage", "HOMERUN_VF_XXXX"));
                            mHostList.setBackgroundResource(R.mipmap.host_link_gn_vf);
                        } else {
                            mLinkNotice.setText(ModelUtils.getTextByKey(mContext, "addDevice_text_pleaseManuallyConnectMobileWifiToDeviceHotspotAndReturnThisPage", "HOMERUN_PF_XXXX"));
                            mHostList.setBackgroundResource(R.mipmap.host_link_gn_pf);
                        }
                        break;
                    case "PetDryer":
                        mLinkNotice.setText(ModelUtils.getTextByKey(mContext, "addDevice_text_pleaseManuallyConnectMobileWifiToDeviceHotspotAndReturnThisPage", "HOMERUN_PD_XXXX"));
                        mHostList.setBackgroundResource(R.mipmap.host_link_gn_pd);
                        break;
                    case "AirPurifier":
                        mLinkNotice.setText(ModelUtils.getTextByKey(mContext, "addDevice_text_pleaseManuallyConnectMobileWifiToDeviceHotspotAndReturnThisPage", "HOMERUN_AP_XXXX"));
                        mHostList.setBackgroundResource(R.mipmap.host_link_gn_ap);
                        break;
                    case "CatLitterBox":
                        mLinkNotice.setText(ModelUtils.getTextByKey(mContext, "addDevice_text_pleaseManuallyConnectMobileWifiToDeviceHotspotAndReturnThisPage", "HOMERUN_PC_XXXX"));
                        mHostList.setBackgroundResource(R.mipmap.host_link_gn_pc);
                        break;
                    default:
                        mLinkNotice.setText("");
                        break;
                }
                break;
            default:
                switch (categ) {
                    case "FeedingTrough"://投食器
                        if (devicesSeriesId == 8) {
                            mLinkNotice.setText(ModelUtils.getTextByKey(mContext, "addDevice_text_pleaseManuallyConnectMobileWifiToDeviceHotspotAndReturnThisPage", "HOMERUN_VF_XXXX"));
                            mHostList.setBackgroundResource(R.mipmap.host_link_hw_vf);
                        } else {
                            mLinkNotice.setText(ModelUtils.getTextByKey(mContext, "addDevice_text_pleaseManuallyConnectMobileWifiToDeviceHotspotAndReturnThisPage", "HOMERUN_PF_XXXX"));
                            mHostList.setBackgroundResource(R.mipmap.host_link_hw_pf);
                        }
                        break;
                    case "PetDryer"://宠物烘干机
                        mLinkNotice.setText(ModelUtils.getTextByKey(mContext, "addDevice_text_pleaseManuallyConnectMobileWifiToDeviceHotspotAndReturnThisPage", "HOMERUN_PD_XXXX"));
                        mHostList.setBackgroundResource(R.mipmap.host_link_hw_pd);
                        break;
                    case "AirPurifier"://空气净化器
                        mLinkNotice.setText(ModelUtils.getTextByKey(mContext, "addDevice_text_pleaseManuallyConnectMobileWifiToDeviceHotspotAndReturnThisPage", "HOMERUN_AP_XXXX"));
                        mHostList.setBackgroundResource(R.mipmap.host_link_hw_ap);
                        break;
                    case "CatLitterBox":
                        mLinkNotice.setText(ModelUtils.getTextByKey(mContext, "addDevice_text_pleaseManuallyConnectMobileWifiToDeviceHotspotAndReturnThisPage", "HOMERUN_PC_XXXX"));
                        mHostList.setBackgroundResource(R.mipmap.host_link_hw_pc);
                        break;
                    default:
                        mLinkNotice.setText("");
                        break;
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // The string extras have no defaults, so absent extras give null; devicesSeriesId falls
        // back to -1.
        name = getIntent().getStringExtra("name");
        categ = getIntent().getStringExtra("categ");
        devicesSeriesId = getIntent().getIntExtra("devicesSeriesId", -1);
    }

    @OnClick({R.id.left_botton, R.id.submit_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.submit_btn:
                // 启动系统Wi-Fi设置界面
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isFirstResume) {
            isFirstResume = false;
        } else {
            // The platform returns UTF-8 SSIDs wrapped in double quotes. Example: "ABC_XXXX" is
            // displayed as ABC_XXXX after the regex strips one leading and one trailing quote. The
            // match below runs on the unstripped value, which contains does not mind.
            String currentWifi = getCurrentWifiName();
            mLinkHostView.setVisibility(View.VISIBLE);
            mLinkHostTv.setText(currentWifi.replaceAll("^\"|\"$", ""));
            // Only these two spellings match, so an all-lowercase name fails and shows the toast.
            // On a match, the extras are forwarded with an empty address and from 0, and this
            // screen finishes so that back does not return to it.
            if (currentWifi.contains("HOMERUN") || currentWifi.contains("Homerun")) {
                Intent intent = new Intent(mContext, WifiListActivity.class);
                intent.putExtra("from", 0);
                intent.putExtra("name", name);
                intent.putExtra("categ", categ);
                intent.putExtra("devicesSeriesId", devicesSeriesId);
                intent.putExtra("address", "");
                startActivity(intent);
                finish();
            } else {
                // On failure, the label shown just above is hidden again and the user stays here
                // to retry.
                mLinkHostView.setVisibility(View.GONE);
                CustomToast.showCustomToast(mContext, getString(R.string.addDevice_text_pleaseManuallyConnectMobileWifiToDeviceHotspotFail), Gravity.CENTER, 0, 0, 0);
            }
        }
    }

    // 获取当前连接的Wi-Fi名称
    private String getCurrentWifiName() {
        // Gets the Wi-Fi manager from the application context and returns the SSID of the current
        // connection as the platform reports it.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getSSID();
    }
}
