/*
 * Shows three notification switches, loads their values with userGetConfig, and saves all three
 * with userConfig whenever one is toggled. The switches stay disabled until the load succeeds or
 * fails. Three int fields hold the 0/1 values, and each save sends all three together. Per-switch
 * "first" flags swallow the change event caused by applying a loaded value of 1, so loading alone
 * sends no save.
 */
package com.brirolio.view.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.UserGetConfigModel;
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

public class MessageSetActivity extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.action_1_value)
    Switch mAction1Value;
    @BindView(R.id.action_2_value)
    Switch mAction2Value;
    @BindView(R.id.action_3_value)
    Switch mAction3Value;

    private Context mContext = MessageSetActivity.this;

    private ApiService apiService = ApiClient.getApiService();
    /**
     * Holds only the subscription of the config load. userConfig does not add its own.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Each of the three values is 0 or 1. A listener updates only its own value, but userConfig
     * always sends all three, so the others must already hold their current state.
     */
    private int deviceMesSwitch = 0;
    /**
     * While this flag is true, the next checked change on switch 1 is taken to come from the load
     * and is not saved. The same rule applies to the two flags below.
     */
    private boolean isFirstDeviceMesSwitch = true;
    private int familyMsgSwitch = 0;
    private boolean isFirstFamilyMsgSwitch = true;
    private int sysMSgSwitch = 0;
    private boolean isFirstSysMSgSwitch = true;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_message_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI runs first so that the listeners are in place and the switches are disabled
        // before the load starts.
        initUI();
        initApi();
    }

    @Override
    protected void onDestroy() {
        // Disposing the load before super.onDestroy stops a late reply from touching views after
        // the screen is gone.
        mDisposables.dispose();
        super.onDestroy();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText(getString(R.string.personCenter_label_messageSettings));
        // The switches are disabled so the user cannot toggle, and save, values before the
        // server's values are known.
        mAction1Value.setEnabled(false);
        mAction2Value.setEnabled(false);
        mAction3Value.setEnabled(false);

        mAction1Value.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // After a loaded value of 1, the setChecked(true) call in the load arrives here
                // while the flag is still set, so the change clears the flag and is not saved.
                // Every later change is saved.
                if (isFirstDeviceMesSwitch) {
                    isFirstDeviceMesSwitch = false;
                } else {
                    // Maps checked to 1 and unchecked to 0 before sending the full set.
                    deviceMesSwitch = isChecked ? 1 : 0;
                    userConfig();
                }
            }
        });

        mAction2Value.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isFirstFamilyMsgSwitch) {
                    isFirstFamilyMsgSwitch = false;
                } else {
                    familyMsgSwitch = isChecked ? 1 : 0;
                    userConfig();
                }
            }
        });

        mAction3Value.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isFirstSysMSgSwitch) {
                    isFirstSysMSgSwitch = false;
                } else {
                    sysMSgSwitch = isChecked ? 1 : 0;
                    userConfig();
                }
            }
        });

    }

    private void initApi() {
        userGetConfig();
    }

    @OnClick({R.id.left_botton})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
        }
    }

    private void userGetConfig() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> mParam = ApiClient.createParam(params);
        apiService.userGetConfig(mParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<UserGetConfigModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(UserGetConfigModel baseModel) {
                        // All three values are replaced from the server reply before any switch is
                        // updated, so a save triggered from here already sees the loaded values.
                        deviceMesSwitch = baseModel.getData().getDeviceMesSwitch();
                        familyMsgSwitch = baseModel.getData().getFamilyMsgSwitch();
                        sysMSgSwitch = baseModel.getData().getSysMSgSwitch();
                        // A value of 0 clears the flag, because setChecked(false) is not expected
                        // to fire a change that needs swallowing. Only a 1 leaves it armed.
                        if (deviceMesSwitch == 0) {
                            isFirstDeviceMesSwitch = false;
                        }
                        if (familyMsgSwitch == 0) {
                            isFirstFamilyMsgSwitch = false;
                        }
                        if (sysMSgSwitch == 0) {
                            isFirstSysMSgSwitch = false;
                        }
                        // Only a value of exactly 1 checks a switch. Any other number leaves it
                        // unchecked.
                        mAction1Value.setChecked(deviceMesSwitch == 1);
                        mAction2Value.setChecked(familyMsgSwitch == 1);
                        mAction3Value.setChecked(sysMSgSwitch == 1);
                        mAction1Value.setEnabled(true);
                        mAction2Value.setEnabled(true);
                        mAction3Value.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // If the load fails, the flags are cleared and the values stay 0. If the
                        // user then turns on switch 2, the save sends deviceMesSwitch 0,
                        // familyMsgSwitch 1 and sysMSgSwitch 0.
                        isFirstDeviceMesSwitch = false;
                        isFirstFamilyMsgSwitch = false;
                        isFirstSysMSgSwitch = false;
                        mAction1Value.setEnabled(true);
                        mAction2Value.setEnabled(true);
                        mAction3Value.setEnabled(true);
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Sends the full set of three values. A successful reply is ignored, and a failure only shows
     * a toast, so the switch keeps the state the user chose.
     */
    private void userConfig() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceMesSwitch", deviceMesSwitch);
        params.put("familyMsgSwitch", familyMsgSwitch);
        params.put("sysMSgSwitch", sysMSgSwitch);
        Map<String, Object> mParam = ApiClient.createParam(params);
        apiService.userConfig(mParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel baseModel) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

}
