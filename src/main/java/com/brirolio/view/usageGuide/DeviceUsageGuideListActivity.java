/*
 * Shows usage guides for one device product, split into category tabs that the user can pick by
 * tapping a tab or by swiping left and right. On create it reads the product and model ids from
 * the launching intent and binds the two lists. It then starts three requests: the category list,
 * the guide list, and the model list used to build the page title. Every category change follows
 * the same steps: clear all selection flags, mark the new tab, copy its id into issueGuideTypeId
 * and call issueGuideList again. Tapping a guide opens its URL in DWebViewActivity.
 */
package com.brirolio.view.usageGuide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModelsModel;
import com.brirolio.model.GuideListModel;
import com.brirolio.model.GuideTypeListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.DWebViewActivity;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.SwipeDetectLayout;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceUsageGuideListActivity extends BaseActivity {

    @BindView(R.id.swipe_detect_layout)
    SwipeDetectLayout mSwipeDetectLayout;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.categ_recycler_view)
    RecyclerView mCategRecyclerView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Holds every request subscription; it is cleared in onDestroy so no callback touches the
     * views after the activity is gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Subscription of the latest guide-list request, kept apart so a new request can cancel the
     * one still in flight.
     */
    private Disposable guideListDisposable;

    private DeviceUsageTypeListAdapter deviceUsageTypeListAdapter;

    private DeviceUsageGuideListAdapter deviceUsageGuideListAdapter;

    /**
     * Backs the guide adapter; issueGuideList points it at each new response list.
     */
    private List<GuideListModel.DataDTO.ListDTO> guideList = new ArrayList<>();

    /**
     * Category tabs in display order; index 0 is the synthetic all entry added when the categories
     * arrive, so indexes here match curPosition and adapter positions.
     */
    private List<GuideTypeListModel.DataDTO.ListDTO> guideTypeList = new ArrayList<>();

    private String categ = "";

    private String devicesProductId = "";

    private String devicesModelId = "";

    /**
     * Id of the selected category as text; "0" means the all tab and drops the filter from the
     * request. It starts empty, which is not "0", so the first guide request sends an empty
     * issueGuideTypeId.
     */
    private String issueGuideTypeId = "";

    /**
     * Sent as isAPP in both guide requests; nothing here changes it from 0.
     */
    private int isAPP = 0;

    /**
     * Index of the selected tab in guideTypeList, moved by swipes and tab taps.
     */
    private int curPosition = 0;

    /**
     * Tab count including the all entry; it stays 0 until the categories load, and while it is 0
     * both swipe handlers return early.
     */
    private int totalSize = 0;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_usage_guide_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first because the requests started in initApi read the ids it sets.
        initData();
        initUI();
        initApi();
    }

    @Override
    protected void onDestroy() {
        // Disposes every tracked request before teardown, so no success or error callback runs on
        // a destroyed activity.
        mDisposables.clear();
        super.onDestroy();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(DeviceUsageGuideListActivity.this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        // Horizontal strip of category tabs; change animations are turned off so rebinding a tab
        // on selection redraws it without a cross-fade.
        mCategRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ((SimpleItemAnimator) mCategRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter is given guideTypeList itself, and each later change to that list is pushed
        // to the adapter through setList.
        deviceUsageTypeListAdapter = new DeviceUsageTypeListAdapter(R.layout.item_room_switch_view, guideTypeList);
        mCategRecyclerView.setAdapter(deviceUsageTypeListAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        deviceUsageGuideListAdapter = new DeviceUsageGuideListAdapter(R.layout.item_instruction_item_view, guideList);
        mRecyclerView.setAdapter(deviceUsageGuideListAdapter);

        // Swipes step through the tabs one at a time. For example, with four tabs (all plus
        // three), a left swipe at index 3 returns because 3 >= 4 - 1, and a right swipe at index 0
        // returns; in every other case the index moves by one and the guides for the new tab are
        // requested.
        mSwipeDetectLayout.setOnSwipeListener(new SwipeDetectLayout.OnSwipeListener() {
            @Override
            public void onSwipeLeft() {
                if (curPosition >= totalSize - 1) return;
                curPosition = curPosition + 1;
                // All flags are cleared first so exactly one tab shows as selected.
                for (int i = 0; i < guideTypeList.size(); i++) {
                    guideTypeList.get(i).setSelect(false);
                }
                // The id is turned into text because issueGuideList compares it with "0" before
                // sending it.
                issueGuideTypeId = guideTypeList.get(curPosition).getId() + "";
                guideTypeList.get(curPosition).setSelect(true);//选中
                deviceUsageTypeListAdapter.setList(guideTypeList);
                issueGuideList();
            }

            @Override
            public void onSwipeRight() {
                if (curPosition == 0) return;
                curPosition = curPosition - 1;
                for (int i = 0; i < guideTypeList.size(); i++) {
                    guideTypeList.get(i).setSelect(false);
                }
                issueGuideTypeId = guideTypeList.get(curPosition).getId() + "";
                guideTypeList.get(curPosition).setSelect(true);//选中
                deviceUsageTypeListAdapter.setList(guideTypeList);
                issueGuideList();
            }
        });

        // Returning false leaves every touch unconsumed, so the list keeps its normal scrolling.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                                             @Override
                                             public boolean onTouch(View v, MotionEvent event) {
                                                 return false;
                                             }
                                         }
        );
        itemClick();
    }

    @Override
    protected void initData() {
        // An extra missing from the intent comes back as null and replaces the empty default.
        categ = getIntent().getStringExtra("categ");
        devicesModelId = getIntent().getStringExtra("devicesModelId");
        devicesProductId = getIntent().getStringExtra("devicesProductId");
    }

    private void initApi() {
        // The three requests run concurrently and may finish in any order; the guide request does
        // not wait for the categories.
        issueGuideTypeList();
        issueGuideList();
        devicesModelList();
    }

    private void itemClick() {
        deviceUsageTypeListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < guideTypeList.size(); i++) {
                    guideTypeList.get(i).setSelect(false);
                }
                issueGuideTypeId = guideTypeList.get(position).getId() + "";
                guideTypeList.get(position).setSelect(true);//选中
                deviceUsageTypeListAdapter.setList(guideTypeList);
                curPosition = position;
                issueGuideList();
            }
        });
        deviceUsageGuideListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is read from the adapter's current data, which is the latest list
                // passed to setList.
                GuideListModel.DataDTO.ListDTO tmp = (GuideListModel.DataDTO.ListDTO) adapter.getData().get(position);
                Intent intent = new Intent(mContext, DWebViewActivity.class);
                intent.putExtra("url", tmp.getUrl());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.left_botton})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton://返回
                finish();
                break;
        }
    }

    private void issueGuideTypeList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("devicesProductId", devicesProductId);
        params.put("isAPP", isAPP);
        Map<String, Object> tmpParams = ApiClient.createParam(params);
        apiService.issueGuideTypeList(tmpParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<GuideTypeListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(GuideTypeListModel model) {
                        // Only a 200 code fills the tabs; any other code leaves the strip empty
                        // and swipes stay disabled.
                        if (model.getCode().equals("200")) {
                            // A synthetic first tab with id 0 stands for all guides and starts
                            // selected, matching curPosition 0.
                            GuideTypeListModel.DataDTO.ListDTO tmp = new GuideTypeListModel.DataDTO.ListDTO();
                            tmp.setId(0);
                            tmp.setName((String) getText(R.string.homePage_title_allRoom));
                            tmp.setSelect(true);
                            guideTypeList.add(tmp);
                            guideTypeList.addAll(model.getData().getList());
                            // totalSize counts the synthetic tab too; for example, three
                            // categories from the server give 4.
                            totalSize = guideTypeList.size();
                            deviceUsageTypeListAdapter.setList(guideTypeList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast and leaves the tab strip as it was.
                        CustomToast.showCustomToast(mContext,
                                getString(R.string.ys_net_errcode_100009),
                                Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    private void issueGuideList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("devicesProductId", devicesProductId);
        // The all tab (id "0") sends no issueGuideTypeId, so the request is not filtered by
        // category.
        if (!issueGuideTypeId.equals("0")) {
            params.put("issueGuideTypeId", issueGuideTypeId);
        }
        params.put("isAPP", isAPP);
        Map<String, Object> tmpParams = ApiClient.createParam(params);
        // CompositeDisposable.remove also disposes the old subscription, so a reply for a tab that
        // is no longer selected is dropped rather than overwriting the newer list.
        if (guideListDisposable != null) {
            mDisposables.remove(guideListDisposable);
        }
        apiService.issueGuideList(tmpParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<GuideListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Remembered so the next call can cancel this request.
                        guideListDisposable = d;
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(GuideListModel model) {
                        if (model.getCode().equals("200")) {
                            guideList = model.getData().getList();
                            deviceUsageGuideListAdapter.setList(guideList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the previous guides stay on screen and a toast is shown.
                        CustomToast.showCustomToast(mContext,
                                getString(R.string.ys_net_errcode_100009),
                                Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Fetches all device models to find the display name that matches devicesModelId and builds
     * the title from it.
     */
    private void devicesModelList() {
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> tmpParams = ApiClient.createParam(params);
        apiService.devicesModelList(tmpParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesModelsModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(DevicesModelsModel model) {
                        if (model.getCode().equals("200")) {
                            // Every model is checked. When several share the id, the last match
                            // sets the title; when none matches, the title is left untouched.
                            for (int i = 0; i < model.getData().getList().size(); i++) {
                                // The devicesModelId string from the intent is parsed as an int
                                // for each comparison.
                                if (model.getData().getList().get(i).getId().intValue() == Integer.parseInt(devicesModelId)) {
                                    // The title is the model name, a dash, then the usage-guide
                                    // label.
                                    mCenterText.setText(model.getData().getList().get(i).getName() + "-" + getText(R.string.addDevice_title_usageGuide));
                                }
                            }
                        } else {
                            // A non-200 code or a failed request falls back to the plain
                            // usage-guide label.
                            mCenterText.setText(getText(R.string.addDevice_title_usageGuide));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mCenterText.setText(getText(R.string.addDevice_title_usageGuide));
                    }
                });
    }
}
