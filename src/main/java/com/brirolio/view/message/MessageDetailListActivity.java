/*
 * Lists the locally stored messages of one device, given as a serialized device record in the
 * intent, under a header with the device picture, name and family and room. initData reads the
 * record and queries the local message store, and initUI builds the list from that result, so
 * initData must run first; both run again on every onResume. Tapping a row opens either the
 * message detail screen or a web page. Pull-to-refresh re-queries the local store without a
 * network call.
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
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DeviceMsgModel;
import com.brirolio.model.MessageListModel;
import com.brirolio.service.ApiService;
import com.brirolio.sql.DeviceMsg;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.DWebViewActivity;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailListActivity extends BaseActivity {
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService(); //API接口定义实例化
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.device_img)
    ImageView mDeviceImg;
    @BindView(R.id.device_name)
    TextView mDeviceName;
    @BindView(R.id.family_name)
    TextView mFamilyName;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loading_gif)
    ImageView mLoadingGif;
    @BindView(R.id.classics_header)
    ClassicsHeader classicsHeader;

    /**
     * Overwritten from the intent in initData before initUI reads it.
     */
    private MessageListModel.DataBean deviceMsg = new MessageListModel.DataBean();//当前设备消息
    private MessageDetailListAdapter mAdapter;
    /**
     * Reassigned by each initData call, so the adapter must be given the new instance after every
     * reload.
     */
    private List<DeviceMsgModel> list = new ArrayList<>();  //消息列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup is left to onResume, which runs after onCreate and again each time the screen
        // comes back to the front.
        super.onCreate(savedInstanceState);
    }

    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.common_text_deviceMessage));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"),0);
        Utils.setAndroidNativeLightStatusBar(this,true);

        // The cast relies on the default item animator, a SimpleItemAnimator, still being set;
        // turning off change animations keeps rows from flashing when updated.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // A new adapter is built on every initUI call, and so on every onResume, wrapping the list
        // just queried.
        mAdapter = new MessageDetailListAdapter(R.layout.item_message_content_list_view, list);
        mRecyclerView.setAdapter(mAdapter);
        Glide.with(mContext)
                .asBitmap()
                .load(deviceMsg.getPic())
                .apply(new RequestOptions().centerCrop())
                .into(mDeviceImg);
        mDeviceName.setText(deviceMsg.getDeviceName());
        // For example, family "Home" and room "Kitchen" show as "Home | Kitchen".
        mFamilyName.setText(deviceMsg.getFamilyName() + " | " + deviceMsg.getRoomName());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DeviceMsgModel model = (DeviceMsgModel)adapter.getData().get(position);
                // An empty url means a plain-text message: the detail screen gets its id, the
                // device name as title, the body and the time, matching the extras
                // MessageDetailActivity reads; any other url opens in the web view screen.
                if(model.getUrl().equals("")){
                    Intent intent = new Intent(mContext,MessageDetailActivity.class);
                    intent.putExtra("id",model.getId());
                    intent.putExtra("title",model.getDeviceName());
                    intent.putExtra("content",model.getBody());
                    intent.putExtra("date_time",model.getDateTime());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, DWebViewActivity.class);
                    intent.putExtra("url",model.getUrl());
                    startActivity(intent);
                }
            }
        });

        refreshView();
    }

    @Override
    protected void initData() {
        // The caller must put a MessageListModel.DataBean under "device_msg"; everything below
        // reads from it.
        deviceMsg = (MessageListModel.DataBean)getIntent().getSerializableExtra("device_msg");
        // The shown rows come from the four-argument query with the family id appended as a
        // string; the three-argument query below, without the family id, picks the messages to
        // mark read.
        list = DeviceMsg.getList(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId), deviceMsg.getDeviceSerial(), "","" +deviceMsg.getFamilyId());
        List<DeviceMsgModel> deviceMsgList = DeviceMsg.getList(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId), deviceMsg.getDeviceSerial(), "");
        // Each message is marked read by its own id.
        for(int i = 0;i < deviceMsgList.size();i ++) {
            DeviceMsg.updateIsReadSql(deviceMsgList.get(i).getId(),"true");
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_message_detail_list;
    }

    private void refreshView() {
        Glide.with(this)
                .asGif()
                .load(R.mipmap.loading_gif)
                .into(mLoadingGif);
        // The library header is hidden and the loading gif serves as the refresh indicator
        // instead.
        classicsHeader.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mLoadingGif.setVisibility(View.VISIBLE);
                // The spinner is finished at once because the reload below is a synchronous local
                // query; the gif is shown and hidden within this same call.
                smartRefreshLayout.finishRefresh();
                initData();
                // initData has replaced list with a new instance, so it must be handed to the
                // adapter explicitly.
                mAdapter.setNewData(list);
                mLoadingGif.setVisibility(View.GONE);
            }
        });
        // All rows come from one local query, so there is no paging.
        smartRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected void onResume() {
        // initData runs before initUI, since initUI reads deviceMsg and list.
        initData();
        initUI();
        super.onResume();
    }

    @OnClick({R.id.left_botton})
    void click(View v) {
        if (v.getId() == R.id.left_botton) {
            finish();
        }
    }

}
