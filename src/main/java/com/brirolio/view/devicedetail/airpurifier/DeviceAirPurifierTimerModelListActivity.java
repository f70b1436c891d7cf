/*
 * Lists the timer entries of one device, read from the "device_model" intent extra, and lets the
 * user toggle, delete, edit or add them. Every resume rebinds the views, rebuilds the adapter and
 * calls powerOnOffList, which refills list sorted by its time text and switches between the plan
 * view and the empty view. Switch toggles from TimerModelListAdapter arrive through changeSwitch
 * and call powerOnOffUpdate. Deletes confirmed in CommonDialog arrive through onDelete and call
 * powerOnOffDel, which reloads the list on success. Adapter positions are used as indexes into
 * list, so both must stay in the same order.
 */
package com.brirolio.view.devicedetail.airpurifier;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DeviceTimerModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceAirPurifierTimerModelListActivity extends BaseActivity implements TimerModelListAdapter.OpenCallBack, CommonDialog.DeleteDialogListener {

    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.plan_view)
    ConstraintLayout mPlanView;
    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;

    /**
     * Starts as an empty object but is replaced in initData by the intent extra; the caller must
     * supply that extra, since a null here makes powerOnOffList fail when it reads the serial.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    private TimerModelListAdapter mAdapter;
    /**
     * Rows shown by mAdapter; refilled by powerOnOffList and indexed by position in the click,
     * switch and delete handlers.
     */
    private List<DeviceTimerModel.DataDTO.ListDTO> list = new ArrayList<>();
    /**
     * Collects the subscriptions of powerOnOffList requests so onDestroy can drop them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: initData must set device_model before initApi sends its serial, and
        // initUI must create mAdapter before the reply calls notifyDataSetChanged. Because all
        // three run on every resume, returning from the edit screen reloads the list.
        initData();
        initUI();
        initApi();
    }

    private void initUI() {
        // Fills the annotated fields and click handler through
        // DeviceAirPurifierTimerModelListActivity_ViewBinding; this must come before any use of
        // mCenterText or mRecyclerView below.
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.air_purifier_text_timerMode));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
//       取消默认局部刷新动画
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // A new adapter is built around list on each call, and the activity registers as its
        // OpenCallBack to receive switch toggles.
        mAdapter = new TimerModelListAdapter(R.layout.item_timer_model_view, list);
        mAdapter.setOpenCallBack(this);
        mRecyclerView.setAdapter(mAdapter);
        itemClick();

    }

    private void initApi() {
        powerOnOffList();
    }

    @Override
    protected void initData() {
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_air_purifier_timer_model_list;
    }

    private void itemClick() {
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_del:
                        // The row position goes to the dialog, and the dialog hands it back
                        // through onDelete once the user confirms.
                        CommonDialog.showDeleteDialog(mContext, position, getString(R.string.common_button_cancel), getString(R.string.common_button_confirm), getString(R.string.airPurifier_theCurrentTimingMode_content4), getString(R.string.airPurifier_theCurrentTimingMode_content5), DeviceAirPurifierTimerModelListActivity.this);
                        break;
                    case R.id.content_view:

                        Intent intent = new Intent(mContext, DeviceAirPurifierTimerModelActivity.class);
                        intent.putExtra("device_model", device_model);
                        // Passing the chosen entry as "updateTime" opens the editor on an existing
                        // timer, whereas the submit button opens it without this extra.
                        intent.putExtra("updateTime", (Serializable) list.get(position));
                        startActivity(intent);

                        break;
                    default:
                        break;
                }
            }
        });

        mAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.content_view) {
                    CommonDialog.showDeleteDialog(mContext, position, getString(R.string.common_button_cancel), getString(R.string.common_button_confirm), getString(R.string.airPurifier_theCurrentTimingMode_content4), getString(R.string.airPurifier_theCurrentTimingMode_content5), DeviceAirPurifierTimerModelListActivity.this);
                }

                // Returns true only for content_view, marking the long press as consumed there;
                // presses on other views are not consumed.
                return view.getId() == R.id.content_view;
            }
        });


    }

    @OnClick({R.id.left_botton, R.id.submit_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.submit_btn:
                // Add button; powerOnOffList disables it once five or more timers exist.
                Intent intent = new Intent(mContext, DeviceAirPurifierTimerModelActivity.class);
                intent.putExtra("device_model", device_model);
                startActivity(intent);
                break;
            default:
        }
    }

    private void powerOnOffList() {

        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(map);

        // The request runs on the IO scheduler and its callbacks on the main thread, so onSuccess
        // can change views directly.
        apiService.powerOnOffList(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DeviceTimerModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onSuccess(DeviceTimerModel model) {
                // Any code other than "200" is ignored, leaving the previous rows and views
                // unchanged.
                if (model.getCode().equals("200")) {
                    list.clear();
                    list.addAll(model.getData().getList());

                    // Orders entries by characters 1 to 4 of the time text, skipping the first
                    // character, which changeSwitch rewrites as the enable flag. For example,
                    // "10800..." and "00730..." compare as "0800" against "0730", so the second
                    // comes first whatever its flag. Text shorter than five characters compares as
                    // an empty string and sorts ahead of all others.
                    list.sort((o1, o2) -> {
                        String time1 = o1.getTime();
                        String time2 = o2.getTime();
                        String formatTime1 = "";
                        if (time1.length() >= 5) {
                            formatTime1 = time1.substring(1, 5);
                        }
                        String formatTime2 = "";
                        if (time2.length() >= 5) {
                            formatTime2 = time2.substring(1, 5);
                        }

                        return formatTime1.compareTo(formatTime2);
                    });
                    mAdapter.notifyDataSetChanged();

                    if (!list.isEmpty()) {
                        mPlanView.setVisibility(View.VISIBLE);
                        mNoDataView.setVisibility(View.GONE);

                        // Caps the list at five. With five or more rows the add button is dimmed
                        // and disabled, and with fewer rows it is restored.
                        if (list.size() >= 5) {
                            mSubmitBtn.setAlpha(0.5f);
                            mSubmitBtn.setEnabled(false);
                        } else {
                            mSubmitBtn.setAlpha(1);
                            mSubmitBtn.setEnabled(true);

                        }
                    } else {
                        // An empty list shows the no-data view and re-enables adding.
                        mPlanView.setVisibility(View.GONE);
                        mNoDataView.setVisibility(View.VISIBLE);
                        mSubmitBtn.setAlpha(1);
                        mSubmitBtn.setEnabled(true);
                    }
                }
            }

            @Override
            public void onError(Throwable error) {

                CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
            }
        });
    }

    /**
     * Sends the new time text for one timer. On success it only shows the server message and does
     * not reload the list, so the row keeps the state its switch was set to.
     */
    private void powerOnOffUpdate(int id, String time) {

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("deviceSerial", device_model.getDeviceSerial());
        map.put("time", time);
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.powerOnOffUpdate(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(HttpSuccessModel model) {
                CustomToast.showCustomToast(mContext, model.getMsg(), Gravity.CENTER, 0, 0, 0);
            }

            @Override
            public void onError(Throwable error) {

                CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
            }
        });
    }

    /**
     * Deletes a timer by id and, on a "200" reply, reloads the list so the rows and positions
     * match the server again.
     */
    private void powerOnOffDel(int id) {

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.powerOnOffDel(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(HttpSuccessModel model) {
                if (model.getCode().equals("200")) {
                    CustomToast.showCustomToast(mContext, getString(R.string.common_text_deleteSuccess), Gravity.CENTER, 0, 0, 0);
                    powerOnOffList();
                }
            }

            @Override
            public void onError(Throwable error) {

                CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
            }
        });
    }


    @Override
    public void changeSwitch(int position, int status) {
        if (status == 1) {
            // Rebuilds the time text with its first character replaced by the new flag: time
            // "0xxxx" with status 1 is sent as "1xxxx". An empty time would throw at substring(1).
            powerOnOffUpdate(list.get(position).getId(), "1" + list.get(position).getTime().substring(1));
        } else {
            powerOnOffUpdate(list.get(position).getId(), "0" + list.get(position).getTime().substring(1));
        }
    }

    @Override
    public void onDelete(int position) {
        // CommonDialog calls this after confirmation, with the position that itemClick passed to
        // it.
        powerOnOffDel(list.get(position).getId());
    }

    @Override
    protected void onDestroy() {
        // Dropping the subscriptions before the screen is torn down stops a late list reply from
        // updating released views.
        mDisposables.clear();
        super.onDestroy();
    }
}
