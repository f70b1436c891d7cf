/*
 * Lists system notices stored locally for the current user and marks them read as they load. On
 * each resume, onResume calls initData to read the messages and then initUI to bind the views and
 * build the list. Tapping a row parses the message body as JSON and opens either
 * MessageDetailActivity or a web view, depending on whether a url is present. Pull to refresh
 * re-runs initData and copies the new list into the adapter.
 */
package com.brirolio.view.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.model.InviteMsgModel;
import com.brirolio.sql.InviteMsg;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.DWebViewActivity;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageSysActivity extends BaseActivity {

    private Context mContext = this;

    private MessageSysListAdapter mAdapter;
    /**
     * initData replaces this reference, so the adapter keeps the list it was built with until a
     * refresh copies data across.
     */
    private List<InviteMsgModel> list = new ArrayList<>();

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.center_text) TextView mCenterText;
    @BindView(R.id.smart_refresh_layout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.classics_header) ClassicsHeader classicsHeader;
    @BindView(R.id.loading_gif) ImageView mLoadingGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on every resume, so it rebinds the views and creates a fresh adapter around the current
     * list each time.
     */
    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText( getText(R.string.common_text_systemNotification) );

        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //item刷新
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAdapter = new MessageSysListAdapter(R.layout.item_message_content_list_view, list);
        mRecyclerView.setAdapter(mAdapter);
        //item监听
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A body that is not valid JSON is caught here, and nothing opens.
                try {
                    InviteMsgModel m = (InviteMsgModel) adapter.getData().get(position);
                    JSONObject msgObject = new JSONObject(m.getBody());
                    String title = msgObject.optString("title", "");
                    String body = msgObject.optString("body", "");
                    String url = msgObject.optString("url", "");
                    // A missing or empty url sends the row to the detail screen; for example,
                    // {"title":"A","body":"B"} opens MessageDetailActivity with title A and
                    // content B.
                    if (url.equals(""))
                    {
                        Intent intent = new Intent(mContext, MessageDetailActivity.class);
                        intent.putExtra("id", m.getId());
                        intent.putExtra("title", title);
                        intent.putExtra("content", body);
                        intent.putExtra("date_time", m.getDateTime());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(mContext, DWebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        refreshView();
    }

    @Override
    protected void initData() {

        // Reads the rows of type "app-system" for the user id stored under curUserId.
        list = InviteMsg.getList(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId), "", "app-system");

        //标记已读
        for (int i=0;i<list.size();i++){
            InviteMsg.updateIsReadSql(list.get(i).getId(), "true");
        }

    }

    private void refreshView() {

        Glide.with(this).asGif().load(R.mipmap.loading_gif).into(mLoadingGif);

        // 下拉刷新
        classicsHeader.setVisibility(View.GONE);
        // The reload is synchronous, so the loading gif is shown and hidden within the same
        // callback, and the refresh indicator is finished before the data reloads.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mLoadingGif.setVisibility(View.VISIBLE);
                smartRefreshLayout.finishRefresh();
                initData();
                // Clears and refills the adapter's own list, because initData assigned a new list
                // to the field rather than updating the one the adapter holds.
                mAdapter.getData().clear();
                mAdapter.getData().addAll(list);
                mAdapter.notifyDataSetChanged();
                mLoadingGif.setVisibility(View.GONE);
            }
        });
        // Load-more is off because initData returns every matching message at once.
        smartRefreshLayout.setEnableLoadmore(false);

    }

    @Override
    protected void onResume() {
        // initData runs before initUI so the new adapter starts with freshly loaded,
        // already-marked messages.
        initData();
        initUI();
        super.onResume();
    }

    @OnClick({R.id.left_botton})
    void click(View v) {
        // Only left_botton is handled, and it closes the screen.
        switch (v.getId()){
            case R.id.left_botton:
                this.finish();
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_message_sys;
    }

}
