/*
 * Shows one family's members in two lists, joined members and pending invitations, and lets the
 * user remove a member, withdraw an invitation, change a member's type or open a member search.
 * The family record comes in as the "home_data" intent extra and is read in initData before initUI
 * builds the views, because the manage bar and the members adapter depend on its member type. Each
 * onResume and each pull to refresh calls initApi, which fires both list requests; their responses
 * replace adapter data on the main thread. Row buttons open dialogs whose confirm buttons send
 * change requests, and each change response reloads one list.
 */
package com.brirolio.view.homeshare;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.FamilyListModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.MemberListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberListActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife in initUI; they stay null until ButterKnife.bind runs, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.manage_view)
    LinearLayout mManageView;
    @BindView(R.id.iv_notice)
    TextView mIvNotice;
    @BindView(R.id.iv_num)
    TextView mIvNum;
    @BindView(R.id.iv_recycler_view)
    RecyclerView mIvRecyclerView;
    @BindView(R.id.smart_refresh_layout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.classics_header) ClassicsHeader classicsHeader;
    @BindView(R.id.loading_gif)
    ImageView mLoadingGif;
    @BindView(R.id.member_list_num)
    TextView mMemberListNum;
    /**
     * The activity itself, used for layout managers, dialog creation, inflation, toasts and the
     * search intent.
     */
    private Context mContext = this;
    private MemberListAdapter memberListAdapter;

    /**
     * Fetched once when the activity is constructed; all five requests go through this instance.
     */
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Placeholder that initData replaces with the intent extra; its id is sent as familyId by both
     * list requests and by the search intent, and its member type sets up the manage bar and the
     * members adapter.
     */
    private FamilyListModel.DataDTO.ListDTO homeData = new FamilyListModel.DataDTO.ListDTO();

    /**
     * Backing list of the members adapter; setList in getList replaces the shown rows after each
     * load.
     */
    private List<MemberListModel.DataDTO.ListDTO> memberList = new ArrayList<>();
    /**
     * Backing list of the pending-invitation adapter, refilled by getWaitInList.
     */
    private List<MemberListModel.DataDTO.ListDTO> memberIvList = new ArrayList<>();
    private MemberIvListAdapter memberListIvAdapter;

    /**
     * Type picked in the type dialog and shared with its listeners: showSelectMemberTypeDialog
     * resets it to the member's current type on each open, the option taps overwrite it with 2 or
     * 1, and confirm sends it.
     */
    private int changeMemberType = 1;

    /**
     * Collects the subscriptions of the two list requests so onDestroy can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before initUI, which reads homeData's member type while building the
        // manage bar and the members adapter.
        initData();
        initUI();
    }

    @Override
    protected int getLayoutResID() {
        // Layout handed to BaseActivity through its hook; every id bound by ButterKnife must exist
        // in it.
        return R.layout.activity_member_list;
    }

    private void initUI(){
        // Must come before any use of the bound fields; it also wires click() to the back button,
        // search field and submit button.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"),0);
        Utils.setAndroidNativeLightStatusBar(this,true);

        mCenterText.setText(getString(R.string.personCenter_title_memberOfHome));

        // Any member type other than 2 makes the manage bar visible; with 2 it keeps the
        // visibility set in the layout.
        if (homeData.getMemberType() != 2){
            mManageView.setVisibility(View.VISIBLE);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        memberListAdapter = new MemberListAdapter(R.layout.item_member_list_view,memberList);
        // The viewer's own member type from homeData is handed to the adapter for its rows.
        memberListAdapter.setMemberType(homeData.getMemberType());
        mRecyclerView.setAdapter(memberListAdapter);

        mIvRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator)mIvRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        memberListIvAdapter = new MemberIvListAdapter(R.layout.item_member_iv_list_view,memberIvList);
        mIvRecyclerView.setAdapter(memberListIvAdapter);

        itemClick();
        refreshView();
    }

    @Override
    protected void initData() {
        homeData = (FamilyListModel.DataDTO.ListDTO) getIntent().getSerializableExtra("home_data");
    }

    private void itemClick(){
        memberListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // The row is read from the adapter's current data at the clicked position, so it
                // matches the latest setList.
                MemberListModel.DataDTO.ListDTO listDTO = (MemberListModel.DataDTO.ListDTO) baseQuickAdapter.getData().get(i);
                switch (view.getId()){
                    case R.id.delete_btn:
                        // Delete and type change use the family-member record id from getId, not
                        // the user id.
                        showDeleteView(listDTO.getId());
                        break;
                    case R.id.role_btn:
                        // The type dialog opens only for other people's rows: the row's user id is
                        // compared with the current user id kept in shared preferences, and a
                        // match does nothing.
                        String userId = SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId);
                        if (!listDTO.getUserId().equals(userId)){
                            showSelectMemberTypeDialog(listDTO.getId(),listDTO.getMemberType());
                        }
                        break;
                }
            }
        });
        memberListIvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                MemberListModel.DataDTO.ListDTO listDTO = (MemberListModel.DataDTO.ListDTO) baseQuickAdapter.getData().get(i);
                switch (view.getId()){
                    // Only the cancel button of a pending row is handled; any other child id falls
                    // through the switch.
                    case R.id.cancel_btn:
                        showCancelView(listDTO.getId());
                        break;
                }
            }
        });
    }

    private void refreshView(){
        // The animated loading image is loaded once here; onRefresh makes it visible when a pull
        // starts.
        Glide.with(this).asGif().load(R.mipmap.loading_gif).into(mLoadingGif);

        // The library's classic header is hidden; onRefresh shows the gif instead.
        classicsHeader.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mLoadingGif.setVisibility(View.VISIBLE);
                // Reloads both lists; each response calls finishRefresh, so the refresh ends when
                // the first of the two requests answers.
                initApi();
            }
        });
        // Only pull-down refresh is used, since both requests fetch a single page.
        smartRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected void onDestroy() {
        // Disposing the list subscriptions first keeps their callbacks from updating views of a
        // destroyed activity.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Runs right after onCreate on first start and again on every return to this screen, so
        // both lists are reloaded each time it comes back into view.
        initApi();
        super.onResume();
    }

    private void initApi(){
        // The two requests run side by side; neither waits for the other.
        getList();
        getWaitInList();
    }

    @OnClick({R.id.left_botton, R.id.search_et, R.id.submit_btn})
    void click(View v){
        switch (v.getId()){
            case R.id.left_botton:
                finish();
                break;
            case R.id.search_et:
            // The search field and the submit button both open the member search for this family,
            // passing its id as "familyId".
            case R.id.submit_btn:
                Intent intent = new Intent(mContext,SearchMemberActivity.class);
                intent.putExtra("familyId",homeData.getId());
                startActivity(intent);
                break;
        }
    }
    /*
    * 取消邀请
    * */
    private void showCancelView(int familyMemberId){
        // A fresh dialog is built on each tap from the shared notice layout; only the texts and
        // the confirm action differ from showDeleteView.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice, null);
        centerDialog.setContentView(dialogView);
        // 标题
        TextView titleName = dialogView.findViewById(R.id.title_name);
        // 文字内容
        TextView textStr = dialogView.findViewById(R.id.text_str);
        // 取消按钮
        TextView cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        // 提交按钮
        TextView submitBtn = dialogView.findViewById(R.id.submit_btn);
        // 关闭按钮
        RelativeLayout closeBtn = dialogView.findViewById(R.id.close_btn);


        cancelBtn.setText(getString(R.string.personCenter_button_notWithdrawnTemporarily));
        submitBtn.setText(getString(R.string.personCenter_text_withdrawInvitation));
        titleName.setText(getString(R.string.personCenter_text_withdrawInvitation));
        textStr.setText(getString(R.string.personCenter_text_withdrawInvitationCopy));


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is asynchronous, so the dialog closes at once; getWaitInList reloads
                // the pending list when the server answers.
                familyMemberCancelInvite(familyMemberId);
                centerDialog.cancel();
            }
        });

        // The dialog and a centred gravity go to the CommonDialog helper before showing.
        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    /*
     * 删除
     * */
    private void showDeleteView(int familyMemberId){
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice, null);
        centerDialog.setContentView(dialogView);
        // 标题
        TextView titleName = dialogView.findViewById(R.id.title_name);
        // 文字内容
        TextView textStr = dialogView.findViewById(R.id.text_str);
        // 取消按钮
        TextView cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        // 提交按钮
        TextView submitBtn = dialogView.findViewById(R.id.submit_btn);
        // 关闭按钮
        RelativeLayout closeBtn = dialogView.findViewById(R.id.close_btn);


        cancelBtn.setText(getString(R.string.common_button_cancel));
        submitBtn.setText(getString(R.string.common_button_confirm));
        titleName.setText("移除成员");
        textStr.setText("是否移除成员");


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes at once; when the server answers with code "200", getList
                // reloads the members.
                familyMemberDelete(familyMemberId);
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    /*
    * 选择成员权限
    * */
    private void showSelectMemberTypeDialog(int familyMemberId, int changeMemberType){
        // Built from its own layout and placed at the bottom, unlike the two centred notice
        // dialogs.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_member_type, null);
        centerDialog.setContentView(dialogView);
        // 标题
        TextView titleName = dialogView.findViewById(R.id.title_name);
        // 提交按钮
        TextView submitBtn = dialogView.findViewById(R.id.submit_btn);
        // 取消按钮
        TextView cancelBtn = dialogView.findViewById(R.id.cancel_btn);

        titleName.setText(getString(R.string.personCenter_title_pleaseSelectMemberPermissions));
        // 关闭按钮
        RelativeLayout closeBtn = dialogView.findViewById(R.id.close_btn);
        // Option rows: tapping the first selects type 2, tapping the second selects type 1.
        RelativeLayout selectType1 = dialogView.findViewById(R.id.select_type_1);
        RelativeLayout selectType2 = dialogView.findViewById(R.id.select_type_2);
        // 选中
        RelativeLayout selectRl1 = dialogView.findViewById(R.id.select_rl_1);
        // 选中
        RelativeLayout selectRl2 = dialogView.findViewById(R.id.select_rl_2);
        TextView typeTv1 = dialogView.findViewById(R.id.type_tv_1);
        TextView typeTv2 = dialogView.findViewById(R.id.type_tv_2);

        submitBtn.setText(getString(R.string.common_button_confirm));

        // Seeds the shared field with the member's current type so the dialog opens with that
        // option highlighted; without it the previous dialog's choice would carry over.
        this.changeMemberType = changeMemberType;
        updateMemberTypeView(this.changeMemberType,selectType1, selectType2, selectRl1, selectRl2, typeTv1, typeTv2);

        selectType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The qualified name is needed because the parameter changeMemberType shadows the
                // field inside this method and its anonymous listeners.
                MemberListActivity.this.changeMemberType = 2;
                updateMemberTypeView(MemberListActivity.this.changeMemberType,selectType1, selectType2, selectRl1, selectRl2, typeTv1, typeTv2);
            }
        });
        selectType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberListActivity.this.changeMemberType = 1;
                updateMemberTypeView(MemberListActivity.this.changeMemberType,selectType1, selectType2, selectRl1, selectRl2, typeTv1, typeTv2);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whichever type is highlighted at confirm, even if it equals the member's
                // current type.
                familyMemberUpdateType(familyMemberId,MemberListActivity.this.changeMemberType);
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * Highlights one option from the value: 2 marks the first row, 1 the second. For example, with
     * 1 the second row gets the bordered background, its check view shown and its label bold,
     * while the first row gets the grey background, a hidden check and a normal label; any other
     * value highlights neither. INVISIBLE keeps the hidden check's space so the rows do not shift.
     */
    private void updateMemberTypeView(int changeMemberType, RelativeLayout selectType1, RelativeLayout selectType2, RelativeLayout selectRl1, RelativeLayout selectRl2, TextView typeTv1, TextView typeTv2){
        selectType1.setBackgroundResource(changeMemberType == 2 ? R.drawable.border_ff7a47_ffffff_16 : R.drawable.bg_f2f2f2_16);
        selectType2.setBackgroundResource(changeMemberType == 1 ? R.drawable.border_ff7a47_ffffff_16 : R.drawable.bg_f2f2f2_16);
        selectRl1.setVisibility(changeMemberType == 2 ? View.VISIBLE : View.INVISIBLE);
        selectRl2.setVisibility(changeMemberType == 1 ? View.VISIBLE : View.INVISIBLE);
        typeTv1.setTypeface(changeMemberType == 2 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        typeTv2.setTypeface(changeMemberType == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /*
    * 获取成员列表
    * */
    private void getList(){
        // Page 1 with limit 100 means at most the first 100 rows are shown, while the total in the
        // response drives the count label; unlike getWaitInList, no memberStatus is sent.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("familyId",homeData.getId());
        paramMap.put("keyword","");
        paramMap.put("page",1);
        paramMap.put("limit",100);

        Map<String,Object> params = ApiClient.createParam(paramMap);

        apiService.familyMemberList(params)
                .subscribeOn(Schedulers.io()) // 在IO线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程处理结果
                .subscribe(new SingleObserver<MemberListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registered so onDestroy can dispose it.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull MemberListModel memberListModel) {
                        // Ends the pull-to-refresh before the code check, so it stops even when
                        // the code is not "200".
                        smartRefreshLayout.finishRefresh();
                        // The code is compared as a string; any other code leaves the list and the
                        // count as they were.
                        if (memberListModel.getCode().equals("200")){
                            memberListAdapter.setList(memberListModel.getData().getList());
                            // Label reads the member title, " | ", then the server's total; a
                            // total of 3 ends in "| 3".
                            mMemberListNum.setText(getText(R.string.personCenter_title_member) + " | " +memberListModel.getData().getTotal());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /*
     * 获取待加入成员列表
     * */
    private void getWaitInList(){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("familyId",homeData.getId());
        paramMap.put("keyword","");
        paramMap.put("page",1);
        paramMap.put("limit",100);
        paramMap.put("memberStatus",0); //memberStatus : 0 待加入

        Map<String,Object> params = ApiClient.createParam(paramMap);

        apiService.familyMemberList(params)
                .subscribeOn(Schedulers.io()) // 在IO线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程处理结果
                .subscribe(new SingleObserver<MemberListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull MemberListModel memberListModel) {
                        Log.e("ApiService", "Posts: " + new Gson().toJson(memberListModel));
                        if (memberListModel.getCode().equals("200")){
                            memberListIvAdapter.setList(memberListModel.getData().getList());
                            // The total fills the placeholder of the notice string resource, so a
                            // total of 2 shows the notice with 2 in it.
                            String textStr = String.format(getString(R.string.personCenter_text_memberHasBeenInvitedPleaseNotifyThemQuickly),memberListModel.getData().getTotal());
                            mIvNotice.setText(textStr);
                            mIvNum.setText(getText(R.string.personCenter_title_invited) + " | " +memberListModel.getData().getTotal());

                            // A total of 0 hides both the notice and the count with GONE, freeing
                            // their space; any other total shows them.
                            mIvNotice.setVisibility(memberListModel.getData().getTotal() == 0 ? View.GONE : View.VISIBLE);
                            mIvNum.setVisibility(memberListModel.getData().getTotal() == 0 ? View.GONE : View.VISIBLE);
                        }
                        // Called after the views are updated here, while getList ends the refresh
                        // first; either way the first response to arrive ends it.
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /*
    * 成员删除
    * */
    private void familyMemberDelete(int id){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("familyMemberId",id);

        Map<String,Object> params = ApiClient.createParam(paramMap);

        apiService.familyMemberDelete(params)
                .subscribeOn(Schedulers.io()) // 在IO线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程处理结果
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        // The server's message is shown for every response, success or not; only
                        // code "200" reloads the member list.
                        CustomToast.showCustomToast(mContext,httpSuccessModel.getMsg(),Gravity.CENTER,0,0,0);
                        if (httpSuccessModel.getCode().equals("200")){
                            getList();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /*
    * 取消邀请接口
    * */
    private void familyMemberCancelInvite(int id){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("familyMemberId",id);

        Map<String,Object> params = ApiClient.createParam(paramMap);

        apiService.familyMemberCancelInvite(params)
                .subscribeOn(Schedulers.io()) // 在IO线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程处理结果
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        // Reloads the pending list for any response, without checking its code.
                        getWaitInList();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /*
    * 更新权限
    * */
    private void familyMemberUpdateType(int id, int type){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("familyMemberId",id);
        // memberType carries the 1 or 2 picked in the type dialog.
        paramMap.put("memberType",type);

        Map<String,Object> params = ApiClient.createParam(paramMap);

        apiService.familyMemberUpdateType(params)
                .subscribeOn(Schedulers.io()) // 在IO线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程处理结果
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        // Reloads the member list for any response, without checking its code.
                        getList();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }
}
