/*
 * Shows family invitations fetched page by page from the server and lets the user accept or
 * decline each one. onCreate marks the locally stored invite messages read, builds the list and
 * refresh handlers, then requests page 1. Pull-to-refresh resets to page 1 and load-more advances
 * the page; both go through familyMemberInviteList, which replaces or appends rows and turns
 * load-more on or off. Accepting or declining posts the family id with a status and reloads the
 * list on success.
 */
package com.brirolio.view.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.InviteListModel;
import com.brirolio.model.InviteMsgModel;
import com.brirolio.service.ApiService;
import com.brirolio.sql.InviteMsg;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageIvListActivity extends BaseActivity {
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService(); //API接口定义实例化
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loading_gif)
    ImageView mLoadingGif;
    @BindView(R.id.classics_header)
    ClassicsHeader classicsHeader;

    private MessageIvListAdapter mAdapter;
    /**
     * Rows the adapter shows; rebuilt when page 1 arrives and appended to for later pages.
     */
    private List<InviteListModel.DataDTO.ListDTO> inviteListModelList = new ArrayList<>();
    /**
     * Used only to mark local invite messages read; the rows shown come from the server.
     */
    private List<InviteMsgModel> list = new ArrayList<>();  //消息列表
    /**
     * One-based page number shared by refresh, load-more and the request; onError steps it back.
     */
    private int page = 1;
    /**
     * Page size; a page with fewer rows than this ends paging.
     */
    private  int limit = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must come before initApi, because the request's callback uses mAdapter and
        // smartRefreshLayout, which initUI sets up.
        initData();
        initUI();
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.personCenter_title_familyInvitationMessage));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"),0);
        Utils.setAndroidNativeLightStatusBar(this,true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter starts with the empty list; rows appear once the first request succeeds.
        mAdapter = new MessageIvListAdapter(R.layout.item_member_iv_action_list_view, inviteListModelList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InviteListModel.DataDTO.ListDTO cur = (InviteListModel.DataDTO.ListDTO)adapter.getData().get(position);
                // Both buttons act on the row's family id: submit sends status 1 and cancel sends
                // status 2; other child ids are ignored.
                switch (view.getId()){
                    case R.id.submit_btn:
                        familyMemberPolicyInvite(cur.getFamilyId(),1);
                        break;
                    case R.id.cancel_btn:
                        familyMemberPolicyInvite(cur.getFamilyId(),2);
                        break;
                }
            }
        });

        refreshView();
    }

    private void refreshView() {
        Glide.with(this)
                .asGif()
                .load(R.mipmap.loading_gif)
                .into(mLoadingGif);
        classicsHeader.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mLoadingGif.setVisibility(View.VISIBLE);
                // Refresh always restarts from page 1 so the response replaces the rows.
                page = 1;
                familyMemberInviteList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is raised before the request; if it fails, onError lowers it again so
                // the next load-more asks for the same page.
                page ++;
                familyMemberInviteList();
            }
        });
    }

    @Override
    protected void initData() {
        // Queries the local store for the current user with type "app-invite", then marks each
        // result read by its id.
        list = InviteMsg.getList(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId), "", "app-invite");
        for(int i = 0;i < list.size();i ++) {
            InviteMsg.updateIsReadSql(list.get(i).getId(),"true");
        }
    }

    private void initApi() {
        familyMemberInviteList();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_message_iv_list;
    }

     @OnClick({R.id.left_botton})
    void click(View v) {
        if (v.getId() == R.id.left_botton) {
            finish();
        }
    }

    private void familyMemberInviteList() {
        Map<String, Object> map = new HashMap<>();
        // The paging pair is wrapped by ApiClient.createParam before the call.
        map.put("page", page);
        map.put("limit", limit);
        Map<String, Object> map1 = ApiClient.createParam(map);
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks may touch views.
        apiService.familyMemberInviteList(map1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<InviteListModel>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull InviteListModel inviteListModel) {
                        // The code is compared as the string "200"; any other code leaves the rows
                        // unchanged and disables load-more.
                        if(inviteListModel.getCode().equals("200")){
                            // A fresh list on page 1 drops the old rows; from page 2 on, the new
                            // rows are added after those shown.
                            if(page == 1) inviteListModelList = new ArrayList<>();
                            List<InviteListModel.DataDTO.ListDTO> data = inviteListModel.getData().getList();

                            inviteListModelList.addAll(data);
                            mAdapter.setList(inviteListModelList);

                            // Example: with limit 10, a page of 7 rows disables load-more, while a
                            // page of 10 keeps it on even if the next page turns out empty.
                            if(data.size() < limit){
                                smartRefreshLayout.setEnableLoadmore(false);
                            }else{
                                smartRefreshLayout.setEnableLoadmore(true);
                            }
                        }else{
                            smartRefreshLayout.setEnableLoadmore(false);
                        }
                        // The refresh and load-more spinners are stopped whichever code came back.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        // Example: a failed load of page 3 sets page back to 2, so the next
                        // load-more requests 3 again; page 1 stays 1.
                        if(page > 1) page --;
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                        // The shown rows and the load-more setting stay as they were.
                        CustomToast.showCustomToast(mContext,getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Sends the invitation decision for one family; member_status is 1 from the submit button and
     * 2 from the cancel button.
     */
    private void familyMemberPolicyInvite(int family_id,int member_status) {
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", family_id);
        map.put("memberStatus", member_status);
        Map<String, Object> map1 = ApiClient.createParam(map);
        apiService.familyMemberPolicyInvite(map1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull HttpSuccessModel httpSuccessModel) {
                        // The server's message is shown whatever code comes back.
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if(httpSuccessModel.getCode().equals("200")){
                            // Reloads with the current page value, which is not reset here.
                            familyMemberInviteList();
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        // There is no reload on failure, so the row stays until the next refresh.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });

    }

}
