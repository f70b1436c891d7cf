/*
 * Shows a help screen with a horizontal strip of guide categories above a vertical list of guides
 * for the selected category. On create it binds the views, sets up both adapters and swipe
 * handling, then sends the category request and the guide request at the same time. Choosing a
 * category, by tapping it or by swiping the list area, updates the shared selection state
 * (curPosition, issueGuideTypeId and each entry's select flag) and then requests the guide list
 * again. Tapping a guide opens its URL in a web view activity. All network subscriptions are
 * collected in one composite, which is disposed when the activity is destroyed.
 */
package com.brirolio.view.usageGuide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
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

public class AppProblemListActivity extends BaseActivity {

    @BindView(R.id.swipe_detect_layout)
    SwipeDetectLayout mSwipeDetectLayout;
    @BindView(R.id.center_text)
    TextView mCenterText;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.categ_recycler_view)
    RecyclerView mCategRecyclerView;

    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    private DeviceUsageGuideListAdapter deviceUsageGuideListAdapter;
    private DeviceUsageTypeListAdapter deviceUsageTypeListAdapter;
    private List<GuideListModel.DataDTO.ListDTO> guideList = new ArrayList<>();
    /**
     * Index 0 holds a locally built "all" entry with id 0, so positions in this list match adapter
     * positions and curPosition.
     */
    private List<GuideTypeListModel.DataDTO.ListDTO> guideTypeList = new ArrayList<>();

    /**
     * Sent as the isAPP parameter with both requests.
     */
    private int isAPP = 1;
    /**
     * Selected category id as a string; "0" is the "all" entry, and the value is empty until a
     * category is chosen.
     */
    private String issueGuideTypeId = "";
    /**
     * Index into guideTypeList of the highlighted category; swipes move it by one.
     */
    private int curPosition = 0;
    /**
     * Stays 0 until the category request succeeds, which keeps swipe-left from moving before the
     * strip has loaded.
     */
    private int totalSize = 0;

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Latest guide-list subscription, so that a newer request can cancel the one still in flight.
     */
    private Disposable guideListDisposable;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_app_problem_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initApi();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super so that pending responses are dropped rather than delivered to a
        // destroyed screen.
        mDisposables.dispose();
        super.onDestroy();
    }

    private void initUI(){
        // Must run first, because every view field used below is null until it is bound.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this,true);

        mCenterText.setText(getText(R.string.personCenter_label_appOperationIssues));

        // Change animations are turned off so that re-setting the list to move the highlight does
        // not crossfade the items.
        mCategRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        ((SimpleItemAnimator) mCategRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        deviceUsageTypeListAdapter = new DeviceUsageTypeListAdapter(R.layout.item_room_switch_view, guideTypeList);
        mCategRecyclerView.setAdapter(deviceUsageTypeListAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        deviceUsageGuideListAdapter = new DeviceUsageGuideListAdapter(R.layout.item_instruction_item_view, guideList);
        mRecyclerView.setAdapter(deviceUsageGuideListAdapter);

        mSwipeDetectLayout.setOnSwipeListener(new SwipeDetectLayout.OnSwipeListener() {
            @Override
            public void onSwipeLeft() {
                // also stops here while the type list is still empty
                if (curPosition >= totalSize - 1) {
                    return;
                }
                // Example: with "all" plus 3 categories, totalSize is 4; from position 2 this
                // moves to 3, and at 3 the check above returns.
                curPosition++;

                // Clears every flag first so that only the new position ends up highlighted.
                for (int i = 0; i< (guideTypeList).size(); ++i) {
                    guideTypeList.get(i).setSelect(false);
                }
                issueGuideTypeId = guideTypeList.get(curPosition).getId()+"";
                guideTypeList.get(curPosition).setSelect(true);
                // Passes the same list back to the adapter so that the changed select flags are
                // redrawn.
                deviceUsageTypeListAdapter.setList(guideTypeList);
                issueGuideList();
            }

            @Override
            public void onSwipeRight() {
                // Lower bound of the strip; this also covers an empty strip, where curPosition is
                // still 0.
                if (curPosition == 0) {
                    return;
                }
                curPosition--;

                for (int i = 0; i< (guideTypeList).size(); ++i) {
                    guideTypeList.get(i).setSelect(false);
                }
                issueGuideTypeId = guideTypeList.get(curPosition).getId()+"";
                guideTypeList.get(curPosition).setSelect(true);
                deviceUsageTypeListAdapter.setList(guideTypeList);
                issueGuideList();
            }
        });

        itemClick();
    }

    private void initApi(){
        issueGuideTypeList();
        issueGuideList();
    }

    private void itemClick(){
        deviceUsageTypeListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Same steps as a swipe, and curPosition is also set to the tapped index so that
                // later swipes continue from there.
                for (int j = 0; j< (guideTypeList).size(); ++j) {
                    guideTypeList.get(j).setSelect(false);
                }
                issueGuideTypeId = guideTypeList.get(i).getId()+"";
                guideTypeList.get(i).setSelect(true);
                deviceUsageTypeListAdapter.setList(guideTypeList);
                curPosition = i;
                issueGuideList();
            }
        });

        deviceUsageGuideListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Reads from the adapter's current data, which each successful guide response
                // replaces.
                GuideListModel.DataDTO.ListDTO item = (GuideListModel.DataDTO.ListDTO) adapter.getData().get(i);
                Intent intent = new Intent(mContext, DWebViewActivity.class);
                // Passes the guide's URL to the web view activity under the key "url".
                intent.putExtra("url", item.getUrl());
                startActivity(intent);
            }
        });
    }

    // click
    @OnClick({R.id.left_botton})
    void click(View view){
        // Only the back button is bound here, and it closes the screen.
        switch (view.getId()){
            case R.id.left_botton:
                finish();
                break;
        }
    }

    private void issueGuideTypeList(){
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("isAPP",isAPP);

        Map<String, Object> param = ApiClient.createParam(props);

        apiService.issueGuideTypeList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<GuideTypeListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }
                    @Override
                    public void onSuccess(GuideTypeListModel data) {
                        // Builds the "all" entry locally with id 0, marked selected, so that it
                        // matches the starting curPosition of 0.
                        GuideTypeListModel.DataDTO.ListDTO allRoom = new GuideTypeListModel.DataDTO.ListDTO();
                        allRoom.setId(0);
                        allRoom.setName((String) getText(R.string.homePage_title_allRoom));
                        allRoom.setSelect(true);
                        guideTypeList.add(allRoom);
                        guideTypeList.addAll(data.getData().getList());

                        // Example: if the server returns 3 categories, the list becomes [all, c1,
                        // c2, c3], and totalSize is 4, so swipes stay within positions 0 to 3.
                        totalSize = guideTypeList.size();
                        deviceUsageTypeListAdapter.setList(guideTypeList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the strip stays empty and totalSize stays 0, so swipes have
                        // no effect.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    private void issueGuideList(){
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("isAPP",isAPP);
        // The category filter is left out only for the "all" entry's "0", which requests guides of
        // every category.
        if(!issueGuideTypeId.equals("0"))
            props.put("issueGuideTypeId",issueGuideTypeId);

        Map<String, Object> param = ApiClient.createParam(props);

        apiService.issueGuideList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<GuideListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Removing the old subscription from the composite also disposes it, so a
                        // late response for the previous category cannot overwrite the list for
                        // the new one.
                        if (guideListDisposable != null) {
                            mDisposables.remove(guideListDisposable);
                        }
                        guideListDisposable = d;
                        mDisposables.add(d);
                    }
                    @Override
                    public void onSuccess(GuideListModel data) {
                        // Replaces the list reference with the server's list and hands it to the
                        // adapter.
                        guideList = data.getData().getList();
                        deviceUsageGuideListAdapter.setList(guideList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the guides already shown stay on screen.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }
}
