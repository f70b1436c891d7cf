/*
 * Shows a device introduction screen built from a serialized device record passed in the launching
 * intent. onCreate reads that record in initData before initUI binds views and sets the title and
 * status bar. The back button closes the screen. The submit button forwards the record's category
 * and series id to DeviceManualConnectionActivity.
 */
package com.brirolio.view.devicedetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.brirolio.model.DevicesModel;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.device.DeviceManualConnectionActivity;
import com.jaeger.library.StatusBarUtil;

/**
 * 设备介绍页
 */
public class DeviceOutlineActivity extends BaseActivity {

    /**
     * initData replaces this field with the intent extra, so the empty instance only lasts from
     * construction until onCreate runs.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    private Context mContext = this;

    @BindView(R.id.center_text)
    TextView mCenterText;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_outline;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before initUI, so device_model is set before the views exist and before
        // any click can reach the submit case.
        initData();
        initUI();
    }

    private void initUI() {
        // Binding has to happen before the next line, because mCenterText stays null until
        // ButterKnife assigns it.
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.catLitterBox_title_configureNetwork));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    protected void initData() {
        // The key "device_model" must match the one the launching screen used with putExtra, or
        // this reads whatever is stored under this key instead.
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
    }

    @OnClick({R.id.left_botton, R.id.submit_btn})
    void click(View view){
        switch (view.getId()){
            case R.id.left_botton:
                finish();
                break;
            case R.id.submit_btn:
                Intent intent = new Intent(mContext, DeviceManualConnectionActivity.class);
                // The next screen receives only these two values, under the keys "categ" and
                // "devicesSeriesId", and not the whole device record.
                intent.putExtra("categ", device_model.getCateg());
                intent.putExtra("devicesSeriesId", device_model.getDevicesSeriesId());
                startActivity(intent);
                break;
        }
    }
}
