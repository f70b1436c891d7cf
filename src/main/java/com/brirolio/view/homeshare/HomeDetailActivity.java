/*
 * Shows one home group passed in through the "home_data" intent extra: its name, its device,
 * member and room counts, a vertical device list and a horizontal member strip, with actions that
 * depend on the caller's member type. Each onResume rereads the extra, binds the views and builds
 * the device adapter, then fires the member and device list requests, whose main-thread callbacks
 * fill the lists and end the pull-to-refresh. The fields homeData and homeName are shared by all
 * handlers: homeData supplies the family id for every request and the member type that decides
 * which buttons show and which dialog opens. Renaming, deleting and leaving each go through a
 * dialog that sends one request, and delete and leave close the screen when the server answers
 * "200".
 */
package com.brirolio.view.homeshare;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.FamilyListModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.MemberListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.devicedetail.DeviceCatLitterBoxActivity;
import com.brirolio.view.devicedetail.DeviceDryerActivity;
import com.brirolio.view.devicedetail.DeviceFeederActivity;
import com.brirolio.view.devicedetail.DeviceVFFeederActivity;
import com.brirolio.view.devicedetail.airpurifier.DeviceAirPurifierActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomTextView;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the current home and its displayed name in fields so that the click handlers, dialogs and
 * request callbacks, which all run on the main thread, read and update the same values.
 */
public class HomeDetailActivity extends BaseActivity {
    /**
     * 初始化上下文
     */
    private Context mContext = this;
    /**
     * 初始化Api
     */
    private ApiService apiService = ApiClient.getApiService();
    /**
     * 设备分页列表适配器
     */
    private FamilyDetailDeviceAdapter familyDetailDeviceAdapter;
    /**
     * 标题
     */
    @BindView(R.id.center_text)
    TextView mCenterText;
    /**
     * 家庭名称
     */
    @BindView(R.id.home_name)
    TextView mHomeName;
    /**
     * 修改家庭名称
     */
    @BindView(R.id.update_family_name)
    ImageView mUpdateFamilyName;
    /**
     * 设备 数 量 标 签
     */
    @BindView(R.id.device_num)
    TextView mDeviceNum;
    /**
     * 成 员 数 量 标 签
     */
    @BindView(R.id.member_num)
    TextView mMemberNum;
    /**
     * 房 间 数 量 标 签
     */
    @BindView(R.id.room_num)
    TextView mRoomNum;
    /**
     * 设 备 列 表 中
     * 设 备 数 量
     */
    @BindView(R.id.device_list_num)
    TextView mDeviceListNum;
    /**
     * 设 备 列 表 刷新
     * 视 图 区 域
     */
    @BindView(R.id.device_list)
    RecyclerView mDeviceList;
    /**
     * 设 备 列 表 中
     * 跳 转 按 钮
     */
    @BindView(R.id.device_more)
    ImageView mDeviceMore;
    /**
     * 成 员 列 表 中
     * 成 员 数 量
     */
    @BindView(R.id.member_list_num)
    TextView mMemberListNum;
    /**
     * 成 员 列 表 刷新
     * 视 图 区 域
     */
    @BindView(R.id.member_list)
    RecyclerView mMemberList;

    /**
     * 成 员 列 表 中
     * 跳 转 按 钮
     */
    @BindView(R.id.member_more)
    ImageView mMemberMore;
    /**
     * 删 除 按 钮
     * 兼 具 退 出 家 庭 集 团 功 能
     */
    @BindView(R.id.delete_btn)
    TextView mDeleteBtn;
    /**
     * 数 据 预 加 载 动 画
     */
    @BindView(R.id.loading_gif)
    ImageView mLoadingGif;
    /**
     * 刷 新 加 载 布 局
     */
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * 刷 新 视 图
     */
    @BindView(R.id.classics_header)
    ClassicsHeader classicsHeader;
    /**
     * 家庭列表数据
     * 当前家庭数据 homeData
     */
    private FamilyListModel.DataDTO.ListDTO homeData = new FamilyListModel.DataDTO.ListDTO();
    /**
     * 设备列表集合
     */
    private List<DevicesModel.DataDTO.ListDTO> deviceList = new ArrayList<>();
    /**
     * 修改家庭名称的错误描述
     */
    private TextView mChangeHomeNameErrorTv;
    /**
     *  成 员 列 表
     *  适 配 器
     */
    private MemberListHorizontalAdapter memberListHorizontalAdapter;
    /**
     * 家庭名称
     */
    private String homeName = "";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_home_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No views are bound here; binding and loading happen in onResume, which Android also
        // calls right after onCreate on first launch.
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs on every return to this screen. State is re-read from the "home_data" extra, views are
     * rebound and both lists are fetched again, so values changed only in fields during the visit
     * give way to the intent's values, except a home name already renamed on this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: initData must fill homeData and homeName before initUI reads them, and
        // initUI must create the device adapter and bind smartRefreshLayout before initApi's
        // callbacks use them.
        initData();
        initUI();
        initApi();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // Binding runs again on every resume, pointing the annotated fields at the same views of
        // this activity.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"),0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText(homeName);
        mHomeName.setText(homeName);
        // Each count comes from homeData's link info and fills the number slot of a format string;
        // if the server object had no link info, these calls would throw.
        String familyDeviceNum = String.format(getString(R.string.personCenter_text_deviceNumber),homeData.getLinkNumInfo().getDeviceNum());
        String familyMemberNum = String.format(getString(R.string.personCenter_text_memberNumber),homeData.getLinkNumInfo().getMemberNum());;
        String familyRoomNum = String.format(getString(R.string.personCenter_text_roomNumber),homeData.getLinkNumInfo().getRoomNum());;
        mDeviceNum.setText(familyDeviceNum);
        mMemberNum.setText(familyMemberNum);
        mRoomNum.setText(familyRoomNum);
        //----------兼具删除家庭和退出家庭的按钮显示及功能修改-----------
        int memberType = homeData.getMemberType();
        // 0 keeps every control and offers delete, 1 offers exit, 2 offers exit and hides the
        // rename and both "more" buttons; any other value leaves the button text from the layout
        // and hides nothing.
        switch (memberType){
            case 0: // 创建者 删除家庭
                mDeleteBtn.setText(getText(R.string.personCenter_button_deleteHome));
                break;
            case 1: // 普通成员 退出家庭
                mDeleteBtn.setText(getText(R.string.personCenter_button_exitHome));
                break;
            case 2: // 访客 退出家庭，不显示成员和设备更多按钮，不显示修改名称按钮
                mDeleteBtn.setText(getText(R.string.personCenter_button_exitHome));
                mMemberMore.setVisibility(View.GONE);
                mDeviceMore.setVisibility(View.GONE);
                mUpdateFamilyName.setVisibility(View.GONE);
                break;
        }
        //-------------设备列表区域-----------------
        mDeviceList.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        ((SimpleItemAnimator) mDeviceList.getItemAnimator()).setSupportsChangeAnimations(false);
        // A fresh adapter over the deviceList field is made on each resume; getDeviceList later
        // replaces its contents through setList.
        familyDetailDeviceAdapter = new FamilyDetailDeviceAdapter(R.layout.item_family_detail_device_view, deviceList);
        mDeviceList.setAdapter(familyDetailDeviceAdapter);
        // Must run after the adapter is created, since the listener is set on this adapter
        // instance.
        itemClick();
        refreshView();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Missing extra gives null here, and the next line would then throw.
        homeData = (FamilyListModel.DataDTO.ListDTO) getIntent().getSerializableExtra("home_data");
        String extraName = homeData.getName();
        // An empty homeName takes the extra's name; a non-empty one is kept. Example: first resume
        // sets "Home" from the extra, a rename on this screen sets "Flat", and later resumes keep
        // "Flat" even though the extra still says "Home".
        homeName = "".equals(homeName) ? extraName : homeName;
    }

    /**
     * 初始化接口
     */
    private void initApi(){
        // Both requests start at once and finish independently; either callback may end the
        // refresh first.
        getList();
        getDeviceList();
    }

    /**
     * 设备列表区域点击问题
     */
    private void itemClick(){
        familyDetailDeviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads from the adapter's current data, so the row matches whatever the last
                // setList delivered.
                DevicesModel.DataDTO.ListDTO deviceItem = (DevicesModel.DataDTO.ListDTO) adapter.getData().get(position);
                Intent intent = null;
                String deviceCateg = deviceItem.getCateg();
                // Switching on a String throws NullPointerException if the category is null;
                // unmatched categories leave intent null.
                switch (deviceCateg) {
                    case "CatLitterBox":
                        intent = new Intent(mContext, DeviceCatLitterBoxActivity.class);
                        break;
                    case "FeedingTrough":
                        // A feeder whose serial contains either substring opens the VF feeder
                        // screen; every other feeder opens the standard feeder screen.
                        boolean serialVF = deviceItem.getDeviceSerial().contains("9015601") || deviceItem.getDeviceSerial().contains("9015650");
                        if(serialVF){
                            intent = new Intent(mContext, DeviceVFFeederActivity.class);
                        }else{
                            intent = new Intent(mContext, DeviceFeederActivity.class);
                        }
                        break;
                    case "PetDryer":
                        intent = new Intent(mContext, DeviceDryerActivity.class);
                        break;
                    case "AirPurifier":
                        intent = new Intent(mContext, DeviceAirPurifierActivity.class);
                        break;
                    default:
                        break;
                }
                // 未知的设备类型没有详情页
                if(intent == null){
                    return;
                }
                // The detail screen gets the device object and the caller's member type, so it can
                // apply the same role rules.
                intent.putExtra("device_model",deviceItem);
                intent.putExtra("memberType",homeData.getMemberType());
                startActivity(intent);
            }
        });
    }

    /**
     * 数据加载动画
     */
    private void refreshView(){
        // Loads the GIF animation into the loading view; the refresh listener below makes this
        // view visible again on each pull.
        Glide.with(this)
                .asGif()
                .load(R.mipmap.loading_gif)
                .into(mLoadingGif);
        // 消除刷新触发判定区域
        classicsHeader.setVisibility(View.GONE);
        // 刷新配置
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 开启数据预加载动画，初始化api
                mLoadingGif.setVisibility(View.VISIBLE);
                initApi();
            }
        });
        // 禁用加载更多触发
        smartRefreshLayout.setEnableLoadmore(false);
    }

    /**
     * 多个视图的事件
     * @param view
     */
    @OnClick({R.id.left_botton,R.id.action_1,R.id.update_name,R.id.to_member_list,R.id.to_device_list,R.id.delete_btn})
    void click(View view){
        // One handler serves every annotated view; the id decides the action, and the role checks
        // below repeat the rules used to hide buttons in initUI.
        switch (view.getId()){
            case R.id.left_botton: // 返回
                finish();
                break;
            case R.id.action_1: // 房间列表
                // The room list gets the whole homeData object, not only its id.
                Intent intent = new Intent(mContext, RoomListActivity.class);
                intent.putExtra("home_data",homeData);
                startActivity(intent);
                break;
            case R.id.update_name: // 修改家庭名称
                // 展示修改名称弹窗，确认后组件更新修改后的名称
                int memberType = homeData.getMemberType();
                // Visitors (type 2) get no rename dialog even if the tap reaches here.
                if(memberType == 0 || memberType == 1){
                    showNameDialog();
                }
                break;
            case R.id.to_member_list: // 成员列表跳转
                int memberPower = homeData.getMemberType();
                // Visitors cannot open the full member list; types 0 and 1 can.
                if(memberPower != 2){
                    Intent toMemberListIntent = new Intent(mContext, MemberListActivity.class);
                    toMemberListIntent.putExtra("home_data",homeData);
                    startActivity(toMemberListIntent);
                }
                break;
            case R.id.to_device_list: // 设备列表跳转
                int devicePower = homeData.getMemberType();
                // Same rule as the member list: type 2 stays on this screen.
                if(devicePower != 2){
                    Intent toDeviceListIntent = new Intent(mContext, DeviceLinkListActivity.class);
                    toDeviceListIntent.putExtra("home_data",homeData);
                    startActivity(toDeviceListIntent);
                }
                break;
            case R.id.delete_btn: // 删除按钮事件
                int delBtnPower = homeData.getMemberType();
                // Creator (0) gets the delete dialog, member or visitor (1 or 2) the leave dialog;
                // any other type does nothing.
                switch (delBtnPower) {
                    case 0:
                        // 删除家庭
                        showDeleteHome();
                        break;
                    case 1: case 2:
                        // 退出家庭
                        showOutHome();
                        break;
                }
                break;
        }
    }

    /**
     * 底部弹出修改名称弹窗
     */
    private void showNameDialog(){
        // A new dialog is built on each tap, and the field below is reassigned to that dialog's
        // error view, so familyUpdate's failure branch writes to the most recently opened dialog.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View centerDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_name, null);
        centerDialog.setContentView(centerDialogView);
        TextView titleName = centerDialogView.findViewById(R.id.title_name);
        mChangeHomeNameErrorTv = centerDialogView.findViewById(R.id.error_tv);
        TextView submitBtn = centerDialogView.findViewById(R.id.submit_btn);
        titleName.setText(getString(R.string.personCenter_title_changeHomeName));
        RelativeLayout relativeLayout = centerDialogView.findViewById(R.id.close_btn);
        EditText editText = centerDialogView.findViewById(R.id.edit_text);
        editText.setHint(getString(R.string.personCenter_text_pleaseEnterTheFamilyName));
        // Prefills the current displayed name, including one already changed on this screen.
        editText.setText(homeName);
        // Caps input at 100 characters, whether typed or pasted.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(100)});
        CustomTextView.changeEditTextCursor(editText);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = editText.getText().toString();
                // Only a completely empty string is rejected with the empty-name message; a name
                // of spaces passes and is sent.
                if(newName.equals("")){
                    mChangeHomeNameErrorTv.setText("家庭名称不能为空");
                    mChangeHomeNameErrorTv.setVisibility(View.VISIBLE);
                }else{
                    // The request is sent and the dialog closes at once, without waiting for the
                    // server's reply.
                    familyUpdate(newName);
                    centerDialog.cancel();
                }
            }
        });
        // Places the rename dialog at the bottom of the screen.
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * 居中删除家庭弹窗
     */
    private void showDeleteHome(){
        // The same notice layout is reused by the leave dialog, with only the texts and the
        // confirm action changed.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View centerDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_common, null);
        centerDialog.setContentView(centerDialogView);
        TextView titleName = centerDialogView.findViewById(R.id.title_name);
        TextView textStr = centerDialogView.findViewById(R.id.text_str);
        TextView cancelBtn = centerDialogView.findViewById(R.id.cancel_btn);
        TextView submitBtn = centerDialogView.findViewById(R.id.submit_btn);
        cancelBtn.setText(getString(R.string.personCenter_button_doNotDelete));
        submitBtn.setText(getString(R.string.personCenter_button_deleteHome));
        titleName.setText(getString(R.string.personCenter_title_areYouSureToDeleteTheFamily));
        textStr.setText(getString(R.string.personCenter_text_afterDeletionAllAssociatedDevicesWillBeAutomaticallyUnlinkedFromTheHomegroup));
        RelativeLayout relativeLayout = centerDialogView.findViewById(R.id.close_btn);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        // 放弃按钮
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and the close icon both just dismiss; no request is sent.
                centerDialog.cancel();
            }
        });
        // 删除按钮
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除家庭接口
                familyDelete();
                centerDialog.cancel();
            }
        });
        // Unlike the rename dialog, this one is centred.
        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    /**
     * 居中退出家庭弹窗
     */
    private void showOutHome(){
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View centerDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_common, null);
        centerDialog.setContentView(centerDialogView);
        TextView titleName = centerDialogView.findViewById(R.id.title_name);
        TextView textStr = centerDialogView.findViewById(R.id.text_str);
        TextView cancelBtn = centerDialogView.findViewById(R.id.cancel_btn);
        TextView submitBtn = centerDialogView.findViewById(R.id.submit_btn);
        // Texts set here turn the shared notice layout into the leave-home confirmation.
        cancelBtn.setText(getString(R.string.personCenter_button_notYetLogOutAccount));
        submitBtn.setText(getString(R.string.personCenter_button_exitHome));
        titleName.setText(getString(R.string.personCenter_title_areYouSureToLeaveTheFamily));
        textStr.setText(getString(R.string.personCenter_text_afterLoggingOutYouWillNoLongerBeAbleToSeeDevicesSharedByOthers));
        RelativeLayout relativeLayout = centerDialogView.findViewById(R.id.close_btn);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        // 稍后退出按钮
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        // 退出按钮
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出家庭接口
                familyExit();
                centerDialog.cancel();
            }
        });
        // Centred like the delete dialog.
        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    /**
     * 成员列表接口
     */
    private void getList(){
        // Asks for page 1 with a limit of 100 and an empty keyword, so the strip holds at most the
        // first 100 members, while the count label shows the server's total.
        Map<String,Object> params = new HashMap<>();
        params.put("familyId",homeData.getId());
        params.put("keyword","");
        params.put("page",1);
        params.put("limit",100);
        Map<String,Object> param = ApiClient.createParam(params);
        // Work is subscribed on the IO scheduler and observed on the Android main thread, so the
        // callbacks can touch views directly.
        apiService.familyMemberList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MemberListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onSuccess(MemberListModel model) {
                        // Only a "200" code fills the list. Any other code leaves it untouched but
                        // still ends the refresh. A null code throws.
                        if(model.getCode().equals("200")){
                            // The layout manager and a new member adapter are set on each
                            // successful reply, replacing the previous strip.
                            mMemberList.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
                            ((SimpleItemAnimator) mMemberList.getItemAnimator()).setSupportsChangeAnimations(false);
                            memberListHorizontalAdapter = new MemberListHorizontalAdapter(R.layout.item_member_list_horizontal_view, model.getData().getList());
                            mMemberList.setAdapter(memberListHorizontalAdapter);
                            // Label, separator and server total, e.g. a total of 3 gives the
                            // member title followed by " | 3".
                            mMemberListNum.setText(getText(R.string.personCenter_title_member) + " | " + model.getData().getTotal());
                            smartRefreshLayout.finishRefresh();
                        }else{
                            smartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends the pull with a zero delay when the request fails.
                        smartRefreshLayout.finishRefresh(0);
                    }
                });
    }

    /**
     * 获取设备分页列表
     */
    private void getDeviceList(){
        // Same paging as the member request: page 1, limit 100, empty keyword.
        Map<String,Object> params = new HashMap<>();
        params.put("familyId",homeData.getId());
        params.put("keyword","");
        params.put("page",1);
        params.put("limit",100);
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.devicesList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onSuccess(DevicesModel model) {
                        if(model.getCode().equals("200")){
                            // Replaces the adapter's data with the returned page, which also
                            // refreshes the rows used by the click handler.
                            familyDetailDeviceAdapter.setList(model.getData().getList());
                            // Shows the server's total, which may exceed the 100 rows fetched,
                            // e.g. a total of 130 still lists only the rows returned.
                            mDeviceListNum.setText(getText(R.string.personCenter_title_associatedDevices) + " | " + model.getData().getTotal());
                            smartRefreshLayout.finishRefresh();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed device request still ends the pull.
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 家庭群组修改名称
     */
    private void familyUpdate(String name){
        // Sends the new name together with the family id taken from homeData.
        Map<String,Object> params = new HashMap<>();
        params.put("name",name);
        params.put("familyId",homeData.getId());
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.familyUpdate(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onSuccess(HttpSuccessModel model) {
                        // A non-200 reply shows the server message in a toast as well as in the
                        // dialog's error view.
                        if(model.getCode().equals("200")){
                            //change success ...
                            CustomToast.showCustomToast(mContext, model.getMsg() , Gravity.CENTER,0,0,0);
                            // 修改成功后需要刷新homeName及相关视图
                            homeName = name;
                            mCenterText.setText(homeName);
                            mHomeName.setText(homeName);
                        }else{
                            // change error ...
                            CustomToast.showCustomToast(mContext, model.getMsg() , Gravity.CENTER,0,0,0);
                            mChangeHomeNameErrorTv.setText(model.getMsg());
                            mChangeHomeNameErrorTv.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the name and views stay unchanged and only a
                        // generic notice is shown.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER,0,0,0);
                    }
                });
    }

    /**
     * 删除家庭群组
     */
    private void familyDelete(){
        Map<String,Object> params = new HashMap<>();
        // Only the family id is sent; the server decides whether the caller may delete.
        params.put("familyId",homeData.getId());
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.familyDelete(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onSuccess(HttpSuccessModel model) {
                        // The server message is shown for every reply, and only "200" closes this
                        // screen. Network errors show a short notice.
                        CustomToast.showCustomToast(mContext, model.getMsg() , Gravity.CENTER,0,0,0);
                        if(model.getCode().equals("200")){
                            //change success ...
                            finish();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER,0,0,0);
                    }
                });
    }

    /**
     * 退出家庭群组
     */
    private void familyExit(){
        Map<String,Object> params = new HashMap<>();
        // Only the family id is sent; leaving needs no other data.
        params.put("familyId",homeData.getId());
        Map<String,Object> param = ApiClient.createParam(params);
        apiService.familyExit(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onSuccess(HttpSuccessModel model) {
                        // The server message is shown for every reply, and only "200" closes this
                        // screen. Network errors show a short notice.
                        CustomToast.showCustomToast(mContext, model.getMsg() , Gravity.CENTER,0,0,0);
                        if(model.getCode().equals("200")){
                            //change success ...
                            finish();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the screen stays open with the same data.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER,0,0,0);
                    }
                });
    }
}
