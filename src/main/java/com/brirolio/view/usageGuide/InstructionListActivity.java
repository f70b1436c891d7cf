/*
 * Shows two grids for one device category passed in the intent: the current family's own devices
 * of that category, and all device models of that category. onCreate must read the extras before
 * building the UI, because the title uses the product name and both requests use the category. The
 * model request fills devicesModelList, which stays the full set while the search box narrows what
 * the adapter shows, locally and without a new request. Tapping an entry in either grid opens
 * DeviceUsageGuideListActivity with the category, a model id and the product id.
 */
package com.brirolio.view.usageGuide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.brirolio.common.ModelUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.DevicesModelsModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.device.DeviceModelListAdapter;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstructionListActivity extends BaseActivity {
    /**
     * 全局状态变量定义
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();

    /**
     * 本地变量定义
     */
    private List<DevicesModelsModel.DataDTO.ListDTO> devicesModelList = new ArrayList<>();
    private DeviceModelListAdapter deviceModelListAdapter;

    /**
     * Replaced by the whole device list on a successful response; the link grid itself receives
     * only the entries whose category matches.
     */
    private List<DevicesModel.DataDTO.ListDTO> linkDeviceList = new ArrayList<>();
    private DeviceLinkModelListAdapter deviceLinkModelListAdapter;
    /**
     * categ, productName and devicesProductId are filled from intent extras in initData; keyword
     * holds the last submitted search text.
     */
    private String categ = "";
    private String keyword = "";
    private String productName = "";
    private String devicesProductId = "";

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.link_title)
    TextView mLinkTitle;
    @BindView(R.id.link_recycler_view)
    RecyclerView mLinkRecyclerView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_instruction_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        initApi();
    }

    private void initUI(){
        // Binding comes first because every view field used below is null until it runs.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"),0);
        Utils.setAndroidNativeLightStatusBar(this,true);

        mCenterText.setText(ModelUtils.getTextByKey(mContext,"personCenter_title_petDeviceSeries",productName));
        deviceLinkModelListAdapter = new DeviceLinkModelListAdapter(R.layout.item_select_device_product_view,linkDeviceList);
        ((SimpleItemAnimator) mLinkRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // A two-column vertical staggered grid; the model grid below uses the same layout.
        mLinkRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mLinkRecyclerView.setAdapter(deviceLinkModelListAdapter);

        // Turning off change animations stops rows from flashing when items update; the cast
        // relies on the recycler's default animator being a SimpleItemAnimator.
        deviceModelListAdapter = new DeviceModelListAdapter(R.layout.item_select_device_product_view,devicesModelList);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(deviceModelListAdapter);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("ApiService",""+actionId);
                // Reacts either to the keyboard's search action or to a hardware search key; any
                // other action returns false so the editor handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    keyword = v.getText().toString();
                    Utils.closeInputPad(InstructionListActivity.this);
                    mSearchEt.clearFocus();
                    filterList(keyword);
                    return true;
                }
                return false;
            }
        });

        // Listeners are attached only after both adapters exist, since itemClick dereferences
        // them.
        itemClick();
    }

    /**
     * Case-insensitive substring match against the full model list. For example, keyword "PRO"
     * keeps "Feeder Pro" and "pro max". An empty keyword matches every item, so submitting an
     * empty search restores the whole list.
     */
    private void filterList(String keyword) {
        List<DevicesModelsModel.DataDTO.ListDTO> filteredItems = new ArrayList<>();
        for (DevicesModelsModel.DataDTO.ListDTO item : devicesModelList) {
            if (item.getName().toLowerCase().contains(keyword.toLowerCase())) {
                filteredItems.add(item);
            }
        }

        updateList(filteredItems);
    }

    private void updateList(List<DevicesModelsModel.DataDTO.ListDTO> filteredItems) {
        // The adapter takes filteredItems as its data, so devicesModelList stays the unfiltered
        // source for later searches.
        deviceModelListAdapter.setNewInstance(filteredItems);
        deviceModelListAdapter.notifyDataSetChanged();
    }

    private void initApi(){
        // The two requests run independently; either may finish first, and each updates only its
        // own grid.
        getDeviceList();
        devicesModelList();
    }

    @Override
    protected void initData() {
        // An extra missing from the intent leaves its field null rather than empty.
        categ = getIntent().getStringExtra("categ");
        productName = getIntent().getStringExtra("name");
        devicesProductId = getIntent().getStringExtra("devicesProductId");
    }


    private void itemClick(){
        deviceModelListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads from the adapter's current data, which after a search is the filtered
                // list, so the position maps to the row actually shown.
                DevicesModelsModel.DataDTO.ListDTO listDTO = (DevicesModelsModel.DataDTO.ListDTO) adapter.getData().get(position);
                Intent intent = new Intent(mContext,DeviceUsageGuideListActivity.class);
                intent.putExtra("categ",categ);
                intent.putExtra("devicesModelId",""+listDTO.getId());
                intent.putExtra("devicesProductId",devicesProductId);
                startActivity(intent);
            }
        });

        deviceLinkModelListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                DevicesModel.DataDTO.ListDTO listDTO = (DevicesModel.DataDTO.ListDTO) adapter.getData().get(position);
                Intent intent = new Intent(mContext,DeviceUsageGuideListActivity.class);
                intent.putExtra("categ",categ);
                // Linked devices carry their model id in devicesModelId, whereas model entries use
                // their own id; both are sent as strings.
                intent.putExtra("devicesModelId",""+listDTO.getDevicesModelId());
                intent.putExtra("devicesProductId",devicesProductId);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.left_botton})
    void click(View v){
        int id = v.getId();
        if (id == R.id.left_botton) {
            this.finish();
        }
    }

    /**
     * 设备列表
     */
    private void getDeviceList() {
        Map<String, Object> map = new HashMap<>();
        // Requests a single page, page 1 with limit 100; no further page is fetched.
        map.put("familyId", SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId));
        map.put("page", 1);
        map.put("limit", 100);
        Map<String, Object> postParams = ApiClient.createParam(map);
        apiService.devicesList(postParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DevicesModel getDevicesModel) {
                        // Devices whose category differs from categ are left out. If none match,
                        // the title and grid are hidden, just as they are for a non-200 code.
                        if (getDevicesModel.getCode().equals("200")) {
                            linkDeviceList = getDevicesModel.getData().getList();
                            List<DevicesModel.DataDTO.ListDTO> deviceList = new ArrayList<>();
                            for (int k=0;k<linkDeviceList.size();k++){
                                if (linkDeviceList.get(k).getCateg().equals(categ)){
                                    deviceList.add(linkDeviceList.get(k));
                                }
                            }
                            mLinkTitle.setVisibility(deviceList.size()>0?View.VISIBLE:View.GONE);
                            mLinkRecyclerView.setVisibility(deviceList.size()>0?View.VISIBLE:View.GONE);
                            deviceLinkModelListAdapter.setList(deviceList);
                        } else {
                            mLinkTitle.setVisibility(View.GONE);
                            mLinkRecyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 设备型号列表
     */
    private void devicesModelList() {
        Map<String, Object> map = new HashMap<>();
        map.put("categ", categ);
        Map<String, Object> postParams = ApiClient.createParam(map);
        apiService.devicesModelList(postParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesModelsModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DevicesModelsModel getDevicesProductModel) {
                        if (getDevicesProductModel.getCode().equals("200")
                                && getDevicesProductModel.getData().getList().size()>0) {
                            // Results are appended to devicesModelList and the adapter is pointed
                            // at that list; an empty result leaves the grid unchanged.
                            devicesModelList.addAll(getDevicesProductModel.getData().getList());
                            deviceModelListAdapter.setList(devicesModelList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows a network error toast, and the model grid keeps
                        // whatever it already held.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }
}
