/*
 * Lets the user view and change the cat litter type recorded for a litter box device, and shows
 * whether its drum and sand bucket hold enough litter. On create it reads the device from the
 * intent and binds the views. It then fetches the device's current litter name and, only after
 * that arrives, loads the litter goods list and highlights the matching item, or the first item
 * when none matches. A separate generic device-control request reads the LitterMargin property.
 * The user either confirms a goods item from the horizontal list or picks a type in a bottom
 * dialog, which offers an "other" option with a custom name; either way curCatLitter is sent to
 * the server and reloaded on code "200". curCatLitter and curSwitchGoodName are shared state, and
 * the checkbox is checked only while they are equal.
 */
package com.brirolio.view.devicedetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.DataUtils;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.CatDeviceGoodsLitterListModel;
import com.brirolio.model.CommonSelectModel;
import com.brirolio.model.DevicesCatLitterModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.DWebViewActivity;
import com.brirolio.view.device.CatLitterSelectAdapter;
import com.brirolio.widget.CommonDialog;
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

/**
 * Screen state lives in fields that the click handlers and the asynchronous callbacks both read
 * and write; every callback is observed on the main thread, so they never touch the views
 * concurrently.
 */
public class DeviceCatitterBoxLitterTypeSetActivity extends BaseActivity {
    /**
     * The activity itself serves as the context for Glide loads, dialogs, toasts and localized
     * text lookups.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Placeholder only; initData replaces it with the serialized device from the intent, and every
     * request reads its serial.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();

    @BindView(R.id.center_text)
    TextView mCenterText;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Backing data for the horizontal goods list; catDeviceGoodsLitterList reassigns it, and the
     * item click listener reads the field, so it always sees the latest list.
     */
    private List<CatDeviceGoodsLitterListModel.DataDTO.ListDTO> catGoodsLitterList = new ArrayList<>();

    private CatDeviceGoodsLitterListHAdapter catDeviceGoodsLitterListHAdapter;

    @BindView(R.id.litter_goods_img)
    ImageView mLitterGoodsImg;

    @BindView(R.id.litter_goods_name)
    TextView mLitterGoodsName;

    @BindView(R.id.litter_goods_des)
    TextView mLitterGoodsDes;

    @BindView(R.id.cur_cat_litter)
    TextView mCurCatLitter;
    /**
     * Options for the type picker dialog, rebuilt each time that dialog opens and edited again by
     * the custom name dialog.
     */
    private List<CommonSelectModel.DataBean> list = new ArrayList<>();
    /**
     * Recreated on every opening of the picker; showNameDialog refreshes whichever instance was
     * created last.
     */
    private CatLitterSelectAdapter catLitterSelectAdapter;

    /**
     * False until the LitterMargin response arrives.
     */
    private boolean SandBucket = false;

    private boolean Drum = false;

    @BindView(R.id.value_1)
    TextView mValue1;

    @BindView(R.id.value_2)
    TextView mValue2;

    @BindView(R.id.notice_tv_1)
    TextView mNoticeTv1;

    @BindView(R.id.notice_tv_2)
    TextView mNoticeTv2;

    /**
     * Holds the device's litter name as returned by the server, or a pending choice made in the
     * dialogs before it is submitted.
     */
    private String curCatLitter = "";

    /**
     * Remembers the last custom name submitted, so the name dialog opens prefilled with it.
     */
    private String otherCatLitterName = "";

    /**
     * Purchase link of the highlighted goods item; it stays empty until the goods list loads or an
     * item is tapped.
     */
    private String buyUrl = "";
    /**
     * Localized display name of the highlighted goods item, compared with curCatLitter to set the
     * checkbox.
     */
    private String curSwitchGoodName = "";

    @BindView(R.id.select_icon)
    ImageView mSelectIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the requests read device_model from initData, and their callbacks write
        // to views and the adapter that initUI creates.
        initData();
        initUI();
        initApi();
    }

    private void initUI(){
        // Binds the annotated view fields and the @OnClick handler; none of the view fields may be
        // used before this call.
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.catLitterBox_label_typesOfCatLitter));

        // 设置背景颜色
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        // 猫砂列表
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        catDeviceGoodsLitterListHAdapter = new CatDeviceGoodsLitterListHAdapter(R.layout.item_cat_litter_switch_view,catGoodsLitterList);
        mRecyclerView.setAdapter(catDeviceGoodsLitterListHAdapter);
        itemClick();
    }

    /**
     * Checks the box only when the highlighted goods item's localized name equals curCatLitter
     * exactly. For example, a current litter "A" with the highlighted item shown as "A" gives a
     * checked box, and any other item leaves it unchecked.
     */
    private void catLitterView(){
        if(curCatLitter.equals(curSwitchGoodName)){
            mSelectIcon.setBackgroundResource(R.mipmap.checkbox_check);
        }else{
            mSelectIcon.setBackgroundResource(R.mipmap.checkbox_uncheck);
        }
    }

    /**
     * Tapping a goods item only highlights it and fills the detail area; nothing is sent to the
     * device until the set button is pressed.
     */
    private void itemClick(){
        catDeviceGoodsLitterListHAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag first, so exactly one item ends up selected.
                for(int i = 0; i < catGoodsLitterList.size();i++){
                    catGoodsLitterList.get(i).setSelect(false);
                }

                Glide
                        .with(mContext)
                        .asBitmap()
                        .load(catGoodsLitterList.get(position).getPic())
                        .apply(new RequestOptions().centerCrop())
                        .into(mLitterGoodsImg);
                mLitterGoodsName.setText(ModelUtils.getTextByKey(mContext,catGoodsLitterList.get(position).getName()));
                mLitterGoodsDes.setText(ModelUtils.getTextByKey(mContext,catGoodsLitterList.get(position).getRemark()));

                catGoodsLitterList.get(position).setSelect(true);
                buyUrl = catGoodsLitterList.get(position).getBuyUrl();
                // Stores the localized text, not the raw name key, so the set button later sends
                // the displayed text.
                curSwitchGoodName = ModelUtils.getTextByKey(mContext,catGoodsLitterList.get(position).getName());
                // Hands the list back to the adapter so items redraw with the new selection flags.
                catDeviceGoodsLitterListHAdapter.setList(catGoodsLitterList);
                // Also refreshes the checkbox, because the highlighted item has just changed.
                modelLinearSmoothScroll(position);
            }
        });
    }

    private void initApi(){
        // Both requests run asynchronously and independently, so neither may rely on the other
        // having finished.
        devicesCatLitterInfo(); // 获取当前猫砂
        GetLitterMargin();
    }

    @Override
    protected void initData() {
        // Expects the launching intent to carry the device under the "device_model" extra.
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
    }

    @Override
    protected int getLayoutResID() {
        // Layout id this screen returns through the BaseActivity override.
        return R.layout.activity_device_catitter_box_litter_type_set;
    }


    /**
     * Scrolls the goods list toward the given position and then updates the checkbox. The checkbox
     * update runs even when the adapter has no attached RecyclerView or layout manager.
     */
    private void modelLinearSmoothScroll(int position){
        // This local shadows the bound field; it is null when the adapter is not attached to a
        // RecyclerView, and then no scroll happens.
        RecyclerView mRecyclerView = catDeviceGoodsLitterListHAdapter.getRecyclerView();
        if (mRecyclerView != null) {

            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mRecyclerView.getContext()) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };
                // The scroller instance is used once; each call builds a new one for the new
                // target.
                smoothScroller.setTargetPosition(position);
                layoutManager.startSmoothScroll(smoothScroller);
            }
        }
        catLitterView();

    }


    @OnClick({R.id.left_botton,R.id.select_cat_litter,R.id.to_buy,R.id.set_cur_btn})
    void click(View v){
        switch (v.getId()){
            case R.id.left_botton:
                finish();
                break;
            case R.id.select_cat_litter:
                showSelectCatLitterDialog();
                break;
            // Opens the web view with the highlighted item's link, which may still be empty if the
            // goods list has not loaded.
            case R.id.to_buy:
                // 跳转猫砂购买
                Intent toBuy = new Intent(mContext, DWebViewActivity.class);
                toBuy.putExtra("url", buyUrl);
                startActivity(toBuy);
                break;
            case R.id.set_cur_btn:
                // Adopts the highlighted goods item's localized name as the device's litter before
                // sending it.
                curCatLitter = curSwitchGoodName;
                devicesCatLitter();
                break;
        }
    }


    /**
     * Bottom-sheet picker for the litter type. A tap changes curCatLitter at once; submit sends
     * it, and closing does not restore the earlier value.
     */
    private void showSelectCatLitterDialog(){
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_picker_view_2, null);
        centerDialog.setContentView(view);

        TextView title_name = view.findViewById(R.id.title_name);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        title_name.setText(getString(R.string.catLitterBox_title_selectTheCatLitter));
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // 猫砂选项列表
        list = DataUtils.getCatLitterList(mContext,curCatLitter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        catLitterSelectAdapter = new CatLitterSelectAdapter(R.layout.item_picker_view,list);
        recyclerView.setAdapter(catLitterSelectAdapter);


        catLitterSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The tapped option is read before the flags are reset, and its value name becomes
                // the pending litter.
                CommonSelectModel.DataBean item = (CommonSelectModel.DataBean) adapter.getData().get(position);
                for (int i = 0; i < DeviceCatitterBoxLitterTypeSetActivity.this.list.size(); i++) {
                    DeviceCatitterBoxLitterTypeSetActivity.this.list.get(i).setIs_select(false);
                }
                DeviceCatitterBoxLitterTypeSetActivity.this.list.get(position).setIs_select(true);
                adapter.setList(DeviceCatitterBoxLitterTypeSetActivity.this.list);

                DeviceCatitterBoxLitterTypeSetActivity.this.curCatLitter = item.getValueName();
                // Matched by the localized display text of the "other" option, so that label
                // string must stay identical in DataUtils and in resources.
                if(item.getName().equals(getString(R.string.initialSetup_text_otheCatLitter))){
                    showNameDialog();
                }
            }
        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever curCatLitter holds at this moment, either set by an option tap or
                // by the custom name dialog.
                devicesCatLitter();
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * Asks for a custom litter name for the "other" option; back and close only dismiss it,
     * leaving curCatLitter as the option tap set it.
     */
    private void showNameDialog(){
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_other_litter_name, null);
        centerDialog.setContentView(view);

        ImageView back_icon = view.findViewById(R.id.back_icon);
        TextView error_tv = view.findViewById(R.id.error_tv);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        EditText editText = view.findViewById(R.id.edit_text);

        // Prefills the field with the last submitted custom name, which is empty the first time.
        editText.setText(otherCatLitterName);

        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherCatLitterName = editText.getText().toString();
                // Only the exact empty string is rejected; the dialog then stays open with the
                // error text visible.
                if(otherCatLitterName.equals("")){
                    error_tv.setText(getString(R.string.initialSetup_title_fillInTheNameOfTheCatLitter));
                    error_tv.setVisibility(View.VISIBLE);
                }else{
                    // The custom name becomes the pending litter, and it is sent only when the
                    // picker dialog's submit is pressed.
                    curCatLitter = otherCatLitterName;
                    // Marks only the "other" option selected and stores the custom name as its
                    // value, so choosing it again sends that name.
                    for(int i = 0; i < list.size(); i++){
                        if(list.get(i).getName().equals(getString(R.string.initialSetup_text_otheCatLitter))){
                            list.get(i).setIs_select(true);
                            list.get(i).setValueName(otherCatLitterName);
                        }else{
                            list.get(i).setIs_select(false);
                        }
                    }
                    // Refreshes the picker that opened this dialog, so the stored name and
                    // selection show there at once.
                    catLitterSelectAdapter.setList(list);
                    centerDialog.cancel();
                }
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }


    // 获取设备当前猫砂
    private void devicesCatLitterInfo() {
        // Requests the device's current litter by its serial.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.devicesCatLitterInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesCatLitterModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull DevicesCatLitterModel model) {
                        // The server's name replaces any pending choice, so the screen always ends
                        // up showing the stored value.
                        curCatLitter = model.getData().getName();
                        mCurCatLitter.setText(curCatLitter);

                        // The goods list is requested only after this point because matching needs
                        // curCatLitter; when this request fails, only a toast is shown and the
                        // list is never requested.
                        catDeviceGoodsLitterList();
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    private void catDeviceGoodsLitterList() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.catDeviceGoodsLitterList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<CatDeviceGoodsLitterListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull CatDeviceGoodsLitterListModel model) {
                        // The field is replaced by the server list; the listener reads the field,
                        // so later taps use this list.
                        catGoodsLitterList = model.getData().getList();
                        catDeviceGoodsLitterListHAdapter.setList(catGoodsLitterList);

                        for(int i = 0; i < catGoodsLitterList.size(); i++){
                            // Keys follow list position: the first item gets
                            // "catLitterType_title1", the second "catLitterType_title2", and so
                            // on.
                            catGoodsLitterList.get(i).setTypeKey("catLitterType_title" + (i+1));
                        }


                        // Stays -1 when no item matches; it is used only to decide whether the
                        // first-item fallback below runs.
                        int index = -1; // 初始化index为-1，表示没有找到匹配的元素
                        for (int i = 0; i < catGoodsLitterList.size(); i++) {
                            // An item matches when curCatLitter equals either its raw name or that
                            // name's localized text, since the set button sends the localized
                            // form. The loop does not stop at a match, so each matching item is
                            // flagged selected and the detail area shows the last one.
                            if (catGoodsLitterList.get(i).getName().equals(curCatLitter) || ModelUtils.getTextByKey(mContext,catGoodsLitterList.get(i).getName()).equals(curCatLitter)) {
                                index = i; // 如果找到了相等的元素，将其下标赋值给index
                                catGoodsLitterList.get(i).setSelect(true);
                                Glide.with(mContext).asBitmap().load(catGoodsLitterList.get(i).getPic()).apply(new RequestOptions().centerCrop()).into(mLitterGoodsImg);
                                mLitterGoodsName.setText(ModelUtils.getTextByKey(mContext,catGoodsLitterList.get(i).getName()));
                                mLitterGoodsDes.setText(ModelUtils.getTextByKey(mContext,catGoodsLitterList.get(i).getRemark()));
                                buyUrl = catGoodsLitterList.get(i).getBuyUrl();
                                curSwitchGoodName = ModelUtils.getTextByKey(mContext,catGoodsLitterList.get(i).getName());
                                // Scrolls to the matched item, which also updates the checkbox.
                                modelLinearSmoothScroll(i);
                            }
                        }
                        // Fallback when nothing matched in a non-empty list: the first item is
                        // highlighted without scrolling. An empty list leaves the detail area and
                        // buyUrl unchanged.
                        if (catGoodsLitterList.size() > 0 && index == -1) {
                            catGoodsLitterList.get(0).setSelect(true);
                            Glide.with(mContext).asBitmap().load(catGoodsLitterList.get(0).getPic()).apply(new RequestOptions().centerCrop()).into(mLitterGoodsImg);
                            mLitterGoodsName.setText(ModelUtils.getTextByKey(mContext,catGoodsLitterList.get(0).getName()));
                            mLitterGoodsDes.setText(ModelUtils.getTextByKey(mContext,catGoodsLitterList.get(0).getRemark()));
                            buyUrl = catGoodsLitterList.get(0).getBuyUrl();
                            curSwitchGoodName = ModelUtils.getTextByKey(mContext,catGoodsLitterList.get(0).getName());
                            // Here the checkbox ends up unchecked, because no item's localized
                            // name equalled curCatLitter.
                            catLitterView();
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    // 设置猫砂类型
    private void devicesCatLitter() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", device_model.getDeviceSerial());
        // Sends curCatLitter as the new litter name for this device.
        map.put("name", curCatLitter);
        Map<String, Object> param = ApiClient.createParam(map);
        apiService.devicesCatLitter(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel model) {
                        // The server message is shown for every response that arrives, whether or
                        // not the change succeeded.
                        CustomToast.showCustomToast(mContext, model.getMsg(), Gravity.CENTER, 0, 0, 0);
                        // Success is judged only by the string code "200"; any other code leaves
                        // the screen as it was.
                        if(model.getCode().equals("200")){
                            // Reloads the stored name, which in turn reloads the goods list and
                            // reselects the matching item.
                            devicesCatLitterInfo();
                            // Runs before that reload returns, so the checkbox first reflects the
                            // name that was just sent.
                            catLitterView();
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * 获取猫砂情况
     */
    private void GetLitterMargin(){
        // These entries travel as request headers that identify the property to read: the
        // LitterMargin property in customDomain, at localIndex 0.
        Map<String,Object> map = new HashMap<>();
        map.put("Content-Type","application/json");
        map.put("deviceSerial",device_model.getDeviceSerial());
        map.put("localIndex",0);
        map.put("resourceCategory","global");
        map.put("domainIdentifier","customDomain");
        map.put("propIdentifier","LitterMargin");

        // A GET carries no payload, so the body is built from an empty map.
        Map<String,Object> dataMap = new HashMap<>();

        // The last argument routes the response to the LitterMargin branch in devicesControl.
        devicesControl(Contacts.deviceOtapProp,"GET", ParseJsonUtils.getHeadersStr(map),ParseJsonUtils.getParamStr(dataMap),"LitterMargin");
    }


    /**
     * Sends a generic request through the API's devicesControl endpoint, packing url, method,
     * headers and body into the parameters. The method and propIdentifier then decide how the
     * response is read.
     */
    private void devicesControl(String method_url,final String method,  String headers,  String body,final String propIdentifier) {
        Map<String, Object> map = new HashMap<>();
        map.put("url",method_url);
        map.put("method",method);
        map.put("headers",headers);
        map.put("body",body);

        Map<String, Object> param = ApiClient.createParam(map);
        apiService.devicesControl(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull Map<String, Object> map) {
                        Log.e("ApiService", "Posts: "+new Gson().toJson(map));
                        Log.e("ApiService", "method: "+method);
                        Log.e("ApiService", "headers: "+headers);
                        Log.e("ApiService", "body: "+body);
                        // 处理响应数据
                        Map<String, Object> dataMap = (Map<String, Object>)map.get("data");

                        switch(method){
                            case "GET" :
                                switch(propIdentifier){

                                    case "LitterMargin" :
                                        // The property values sit one level deeper, in a second
                                        // "data" map.
                                        dataMap = (Map<String, Object>)dataMap.get("data");
                                        // Both flags are read as Boolean values, true when the
                                        // supply is enough.
                                        SandBucket = (Boolean) dataMap.get("SandBucket");
                                        Drum = (Boolean) dataMap.get("Drum");

                                        // mValue1 reports the drum and mValue2 the sand bucket;
                                        // enough and not enough each get their own text and color.
                                        mValue1.setText(Drum ? getText(R.string.common_text_enough) : getText(R.string.common_text_notEnough));
                                        mValue2.setText(SandBucket ? getText(R.string.common_text_enough) : getText(R.string.common_text_notEnough));
                                        mValue1.setTextColor(Color.parseColor(Drum ? "#383231" : "#FF2742"));
                                        mValue2.setTextColor(Color.parseColor(SandBucket ? "#383231" : "#FF2742"));

                                        // Each notice is shown only when its supply is not enough.
                                        mNoticeTv1.setVisibility(Drum ? View.GONE: View.VISIBLE);
                                        mNoticeTv2.setVisibility(SandBucket ? View.GONE: View.VISIBLE);

                                        break;

                                }
                                break;
                            case "PUT" :
                                dataMap = (Map<String, Object>)dataMap.get("meta");
                                switch(propIdentifier){

                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }
}
