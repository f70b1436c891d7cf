/*
 * Shows the device series a user can pick for manual connection, as a two-column staggered grid.
 * onCreate sets up the views and the adapter first, then requests the series list. On a "200"
 * reply the list is filtered by environment and handed to the adapter. Tapping a series opens
 * DeviceManualConnectionActivity with that series' name, category and id. The series request's
 * subscription is kept so onDestroy can dispose it.
 */
package com.brirolio.view.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.ApiUtils;
import com.brirolio.common.LanguageUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesProductModel;
import com.brirolio.model.DevicesSeriesModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectDeviceManualActivity extends BaseActivity {
    private String language = "";
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.total_recycler_view)
    RecyclerView mTotalRecyclerView;

    private Context mContext;

    private ApiService apiService;
    private List<DevicesProductModel.DataDTO.ListDTO> productList = new ArrayList<>();
    /**
     * Starts empty so the adapter has a list before the request returns; on success it is replaced
     * by the list from the response.
     */
    private List<DevicesSeriesModel.DataDTO.ListDTO> seriesList = new ArrayList<>();

    private DeviceSeriesListAdapter deviceSeriesListAdapter;

    /**
     * Set in onSubscribe of the series request. Disposing it in onDestroy stops the success
     * callback from touching the adapter after the activity is gone.
     */
    private Disposable seriesDisposable;

    /**
     * Runs before onCreate, so mContext is simply the activity itself. It is usable later for
     * startActivity, but no views exist at this point.
     */
    public SelectDeviceManualActivity() {
        this.mContext = this;
        this.apiService =  ApiClient.getApiService();
    }

    /**
     * Bound through the view binding to left_botton, and closes the screen.
     */
    @OnClick(R.id.left_botton)
    void click(View view){
        if (view.getId() == R.id.left_botton) {
            finish();
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_select_device_manual;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run before initApi, because the request's success handler calls setList on
        // deviceSeriesListAdapter, which initUI creates.
        initUI();
        initApi();
    }

    private void initUI() {
        // Binding must come first: mCenterText and mTotalRecyclerView stay null until this call
        // fills them.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this,true);

        mCenterText.setText(getString(R.string.addDevice_title_connectedDevice));
        deviceSeriesListAdapter = new DeviceSeriesListAdapter(R.layout.item_select_device_series_view,seriesList);

        ((SimpleItemAnimator)mTotalRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // With change animations turned off just above, refreshing an item redraws it in place
        // instead of cross-fading. Two spans in a vertical staggered grid let cards of different
        // heights pack into two columns.
        mTotalRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mTotalRecyclerView.setAdapter(deviceSeriesListAdapter);

        itemClick();

        language = LanguageUtils.getCurLanguage().get("language");
    }

    private void initApi() {
        devicesSeriesList();
    }

    private void itemClick() {
        // The clicked series is read from the adapter's own data at the clicked position, so it
        // matches what the grid currently shows.
        deviceSeriesListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @org.jetbrains.annotations.NotNull View view, int position) {
                DevicesSeriesModel.DataDTO.ListDTO model = (DevicesSeriesModel.DataDTO.ListDTO) adapter.getData().get(position);
                Intent intent = new Intent(mContext, DeviceManualConnectionActivity.class);
                intent.putExtra("name", model.getName());
                intent.putExtra("categ", model.getCateg());
                intent.putExtra("devicesSeriesId", model.getId());
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The guard covers the case where no subscription was ever made.
        if (seriesDisposable != null) {
            seriesDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void devicesProductList() {
        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> signature = ApiClient.createParam(maps);
        apiService.devicesProductList(signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesProductModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onSuccess(DevicesProductModel response) {
                        if (response.getCode().equals("200")) {
                            productList = response.getData().getList();
                            if (!ApiUtils.isDomesticEnvironment()) {
                                for (Iterator<DevicesProductModel.DataDTO.ListDTO> iterator = productList.iterator(); iterator.hasNext();) {
                                    DevicesProductModel.DataDTO.ListDTO item = iterator.next();
                                    if (item.getCateg().equals("PetDryerRes")) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    private void devicesSeriesList() {
        Map<String, Object> maps = new HashMap<>();
        // The empty parameter map goes through ApiClient.createParam, and its result is what the
        // request sends. subscribeOn moves the network call to the io pool, and observeOn brings
        // the callbacks back to the main thread, where the adapter may be touched.
        Map<String, Object> signature = ApiClient.createParam(maps);
        apiService.devicesSeriesList(signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesSeriesModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        seriesDisposable = d;
                    }

                    @Override
                    public void onSuccess(DevicesSeriesModel response) {
                        // Any code other than "200" leaves the current list and the adapter
                        // unchanged. Errors only go to the log, and nothing is shown to the user.
                        if (response.getCode().equals("200")) {
                            seriesList = response.getData().getList();
                            // Outside the domestic environment, entries whose category is
                            // "PetDryerRes" are removed in place through the iterator, which
                            // avoids a ConcurrentModificationException. For example, categories
                            // ["A", "PetDryerRes", "B"] become ["A", "B"]. Inside the domestic
                            // environment the list is shown unfiltered.
                            if (!ApiUtils.isDomesticEnvironment()) {
                                for (Iterator<DevicesSeriesModel.DataDTO.ListDTO> iterator = seriesList.iterator(); iterator.hasNext();) {
                                    DevicesSeriesModel.DataDTO.ListDTO item = iterator.next();
                                    if (item.getCateg().equals("PetDryerRes")) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // setList replaces the adapter's data and refreshes the grid, so later
                            // item clicks read from the filtered list.
                            deviceSeriesListAdapter.setList(seriesList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }
}
