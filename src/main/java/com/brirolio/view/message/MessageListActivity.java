/*
 * Message center screen with two modes chosen by the "from" intent extra. With from 0 it shows a
 * horizontal family selector, whose first entry has id 0 and means all rooms, and a list of stored
 * device messages grouped into one row per device for the selected family; taps and horizontal
 * swipes move the selection and rebuild that list. Otherwise it shows summary rows for family
 * invitations and system messages with unread badges. Each onResume reads the mode, rebinds the
 * views, recreates the adapters and reloads everything; every network callback ends by rebuilding
 * the device list, so the final screen state comes from whichever callback arrives last.
 */
package com.brirolio.view.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DeviceMsgModel;
import com.brirolio.model.FamilyListModel;
import com.brirolio.model.InviteListModel;
import com.brirolio.model.InviteMsgModel;
import com.brirolio.model.MessageListModel;
import com.brirolio.service.ApiService;
import com.brirolio.sql.DeviceMsg;
import com.brirolio.sql.InviteMsg;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.SwipeDetectLayout;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessageListActivity extends BaseActivity {
  @BindView(R.id.center_text)
  TextView mCenterText;

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.home_recycler_view)
  RecyclerView mHomeRecyclerView;

  @BindView(R.id.right_text)
  TextView mRightText;

  @BindView(R.id.home_iv_notice)
  RelativeLayout mHomeIvNotice;
  @BindView(R.id.read_num_1)
  TextView mReadNum1;
  @BindView(R.id.message_1)
  TextView mMessage1;

  @BindView(R.id.time_1)
  TextView mTime1;

  @BindView(R.id.system_notice)
  RelativeLayout mSystemNotice;
  @BindView(R.id.read_num_2)
  TextView mReadNum2;
  @BindView(R.id.message_2)
  TextView mMessage2;

  @BindView(R.id.time_2)
  TextView mTime2;

  @BindView(R.id.no_data_view)
  RelativeLayout mNoDataView;
  @BindView(R.id.no_data_tv)
  TextView mNoDataTv;
  @BindView(R.id.no_data_img)
  ImageView mNoDataImg;

  @BindView(R.id.swipe_detect_layout)
  SwipeDetectLayout mSwipeDetectLayout;

  private Context mContext = this;
  private ApiService apiService = ApiClient.getApiService();
  private MessageHomeListAdapter messageHomeListAdapter;
  private List<FamilyListModel.DataDTO.ListDTO> familyList = new ArrayList<>();

  private MessageListAdapter mAdapter;
  /**
   * Raw stored device messages from the last rebuild; the adapter shows the grouped rows, not this
   * list.
   */
  private List<DeviceMsgModel> list = new ArrayList<>();
  private List<InviteMsgModel> inviteMsgModelsList = new ArrayList<>();
  private List<InviteListModel.DataDTO.ListDTO> inviteListModelList = new ArrayList<>();//邀请列表
  private List<MessageListModel.DataBean> messageList = new ArrayList<>();
  private List<InviteMsgModel> sysMsgModelsList1 = new ArrayList<>();
  private List<InviteMsgModel> sysMsgModelsList2 = new ArrayList<>();
  /**
   * page and limit are never changed, so only the first 20 invitations are requested.
   */
  private int page = 1;
  private int limit = 20;
  private int from = 0;
  /**
   * Family filter passed to the stored-message query; 0 matches the synthetic first selector
   * entry.
   */
  private int familyId = 0;
  /**
   * Index of the selected entry in familyList, kept in step with familyId by taps, swipes and
   * reloads.
   */
  private int curPosition = 0;

  /**
   * Size of familyList after it loads. Before that it is 0, so on a left swipe curPosition 0 >= -1
   * and the swipe does nothing.
   */
  private int totalSize = 0;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The order matters: initUI reads from, which initData sets, to decide whether to attach the
    // swipe listener, and initApi's callbacks use adapters that initUI creates. Running on every
    // resume also refreshes counts after returning from a detail screen.
    initData();
    initUI();
    initApi();
  }

  @Override
  protected int getLayoutResID() {
    return R.layout.activity_message_list;
  }

  private void initUI() {
    ButterKnife.bind(this);

    mCenterText.setText(getText(R.string.personCenter_title_messageCenter));
    mRightText.setVisibility(View.VISIBLE);
    mRightText.setText(getString(R.string.homePage_button_allRead));
    StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
    Utils.setAndroidNativeLightStatusBar(this, true);
    mNoDataTv.setText(getString(R.string.common_text_currentlyNoMessage));
    mHomeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));
    ((SimpleItemAnimator) mHomeRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false); //修改动画样式
    messageHomeListAdapter = new MessageHomeListAdapter(R.layout.item_room_switch_view, familyList);
    mHomeRecyclerView.setAdapter(messageHomeListAdapter);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false); //修改动画样式
    mAdapter = new MessageListAdapter(R.layout.item_message_list_view, messageList);
    mRecyclerView.setAdapter(mAdapter);

    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is one grouped device entry; the detail screen receives it under the
        // "device_msg" key.
        MessageListModel.DataBean deviceMsgModel = (MessageListModel.DataBean) adapter.getData().get(position);
        Intent intent = new Intent(mContext, MessageDetailListActivity.class);
        intent.putExtra("device_msg",deviceMsgModel);
        startActivity(intent);
      }
    });

    // Family switching by swipe exists only in from-0 mode, where the selector is shown.
    if (from == 0) {
      mSwipeDetectLayout.setOnSwipeListener(new SwipeDetectLayout.OnSwipeListener() {
        @Override
        public void onSwipeLeft() {
          // The guard stops at the last entry. For example, with the synthetic entry plus two
          // families totalSize is 3, so a left swipe at curPosition 2 returns.
          if (curPosition >= totalSize - 1)
            return;
          curPosition++;
          // All flags are cleared before one is set, so exactly one selector entry is marked as
          // selected.
          for (int i = 0; i < familyList.size(); i++) {
            familyList.get(i).setSelect(false);
          }
          familyId = familyList.get(curPosition).getId();
          familyList.get(curPosition).setSelect(true);
          messageHomeListAdapter.setList(familyList);
          initDeviceData();
        }

        @Override
        public void onSwipeRight() {
          // Position 0 is the synthetic all-rooms entry, so right swipes stop there.
          if (curPosition == 0) {
            return;
          }
          curPosition--;
          for (int i = 0; i < familyList.size(); i++) {
            familyList.get(i).setSelect(false);
          }
          familyId = familyList.get(curPosition).getId();
          familyList.get(curPosition).setSelect(true);
          messageHomeListAdapter.setList(familyList);
          initDeviceData();
        }
      });
    }
    // Returning false leaves every touch to the list's own scrolling and to the swipe layout.
    mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return false;
      }
    });
    itemClick();
  }


  private void itemClick(){
    messageHomeListAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        // Storing the tapped index makes later swipes continue from the tapped entry.
        curPosition = i;
        for (int k = 0; k < familyList.size(); k++) {
          familyList.get(k).setSelect(false);
        }
        familyId = familyList.get(i).getId();
        familyList.get(i).setSelect(true);
        messageHomeListAdapter.setList(familyList);
        initDeviceData();
      }
    });
  }
  @Override
  protected void initData() {
    from = getIntent().getIntExtra("from", 0);
  }

  private void initApi() {
    // Outside from-0 mode familyId stays 0, and the device list is built only from the invite
    // callback.
    if (from == 0) {
      getFamilyList();
    }
    initInviteData();
    initSysData();
  }

  private void initDeviceData() {
    // Reloads stored device messages for the current user and selected family; the whole grouping
    // is rebuilt each time, so nothing from an earlier selection remains.
    list = DeviceMsg.getList(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId), "",familyId);
    List<MessageListModel.DataBean> list1 = new ArrayList<>();
    // Groups messages into one row per device serial with a linear search over the rows built so
    // far. Each unread message adds 1 to the row's count, and a message later than the row's
    // dateTime replaces its display fields. Example: three messages from one device at 09:00,
    // 10:05 and 10:00, two of them unread, give one row with count 2 showing the 10:05 body.
    for (DeviceMsgModel deviceMsgModel : list) {
      boolean isHas = false;
      for (MessageListModel.DataBean messageListModel : list1) {
        if (messageListModel.getDeviceSerial().equals(deviceMsgModel.getDeviceSerial())) {
          if (deviceMsgModel.getIsRead().equals("false")) {
            messageListModel.setNoReadNum(messageListModel.getNoReadNum() + 1);
          }
          if (deviceMsgModel.getDateTime().compareTo(messageListModel.getDateTime()) > 0) {
            messageListModel.setDeviceName(deviceMsgModel.getDeviceName());
            messageListModel.setPic(deviceMsgModel.getPic());
            messageListModel.setUrl(deviceMsgModel.getUrl());
            messageListModel.setRoomName(deviceMsgModel.getRoomName());
            messageListModel.setFamilyName(deviceMsgModel.getFamilyName());
            messageListModel.setRoomId(deviceMsgModel.getRoomId());
            messageListModel.setFamilyId(deviceMsgModel.getFamilyId());
            messageListModel.setBody(deviceMsgModel.getBody());
            messageListModel.setDateTime(deviceMsgModel.getDateTime());
          }
          isHas = true;
          break;
        }
      }
      // The first message seen for a device starts its row with an unread count of 1 or 0.
      if (!isHas) {
        MessageListModel.DataBean messageListModel = new MessageListModel.DataBean();
        messageListModel.setDeviceName(deviceMsgModel.getDeviceName());
        messageListModel.setDeviceSerial(deviceMsgModel.getDeviceSerial());
        messageListModel.setPic(deviceMsgModel.getPic());
        messageListModel.setUrl(deviceMsgModel.getUrl());
        messageListModel.setRoomName(deviceMsgModel.getRoomName());
        messageListModel.setFamilyName(deviceMsgModel.getFamilyName());
        messageListModel.setRoomId(deviceMsgModel.getRoomId());
        messageListModel.setFamilyId(deviceMsgModel.getFamilyId());
        messageListModel.setBody(deviceMsgModel.getBody());
        messageListModel.setDateTime(deviceMsgModel.getDateTime());
        if (deviceMsgModel.getIsRead().equals("false")) {
          messageListModel.setNoReadNum(1);
        } else {
          messageListModel.setNoReadNum(0);
        }
        list1.add(messageListModel);
      }
    }
    Log.e("ApiService MessageListActivity", "Message list size: " + list1.size());
    mAdapter.setList(list1);
    // Visibility depends on this grouped list as well as the invite and system lists already
    // loaded.
    isHaveData(list1);
  }

  private void initInviteData() {
    // Only unread "app-invite" messages are counted for the badge; the server invite list is
    // fetched afterwards to fill the summary row.
    inviteMsgModelsList = InviteMsg.getList(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId), "false", "app-invite");
    mReadNum1.setVisibility(inviteMsgModelsList.size() > 0 ? View.VISIBLE : View.GONE);
    // The count is concatenated into a String because setText with an int would be read as a
    // resource id.
    mReadNum1.setText("" + inviteMsgModelsList.size());
    familyMemberInviteList();
  }

  private void initSysData() {
    // The first list holds all system messages and decides whether the row shows and what it
    // previews; the second holds only unread ones and feeds the badge.
    sysMsgModelsList1 = InviteMsg.getList(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId), "", "app-system");
    sysMsgModelsList2 = InviteMsg.getList(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId), "false", "app-system");
    mReadNum2.setVisibility(sysMsgModelsList2.size() > 0 ? View.VISIBLE : View.GONE);
    mReadNum2.setText("" + sysMsgModelsList2.size());
  }

  private void readAll() {
    // Marks every unread device message of the user with family id 0, whatever family is selected.
    List<DeviceMsgModel> list = DeviceMsg.getList(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId), "false", 0);
    for (int i = 0; i < list.size(); i++) {
      DeviceMsg.updateIsReadSql(list.get(i).getId(), "true");
    }
    // Stored invitations are marked read only when from is 1; system messages are not marked, and
    // the badges keep their numbers until they are recounted on the next resume.
    if (from == 1) {
      for (int i = 0; i < inviteMsgModelsList.size(); i++) {
        InviteMsg.updateIsReadSql(inviteMsgModelsList.get(i).getId(), "true");
      }
    }
    initDeviceData();
  }

  private void isHaveData(List<MessageListModel.DataBean> deviceMsgModelList) {
    try {
      mHomeRecyclerView.setVisibility(from == 0 ? View.VISIBLE : View.GONE);
      mRecyclerView.setVisibility(deviceMsgModelList.size() > 0 ? View.VISIBLE : View.GONE);
      if (from == 0) {
        mNoDataView.setVisibility(deviceMsgModelList.size() > 0 ? View.GONE : View.VISIBLE);
        mHomeIvNotice.setVisibility(View.GONE);
        mSystemNotice.setVisibility(View.GONE);
      } else {
        mHomeIvNotice.setVisibility(inviteListModelList.size() > 0 ? View.VISIBLE : View.GONE);
        mSystemNotice.setVisibility(sysMsgModelsList1.size() > 0 ? View.VISIBLE : View.GONE);
        // The empty view appears only when the device, invitation and system lists are all empty.
        mNoDataView.setVisibility(deviceMsgModelList.size() > 0 || inviteListModelList.size() > 0 || sysMsgModelsList1.size() > 0 ? View.GONE : View.VISIBLE);
        if (inviteListModelList.size() > 0) {
          // The last element of each list is the one previewed.
          String inviteText = ModelUtils.getTextByKey(mContext, "personCenter_text_invitingYouToJoinHisFamily", inviteListModelList.get(inviteListModelList.size() - 1).getNikename());
          mMessage1.setText(inviteText);
          mTime1.setText(inviteListModelList.get(inviteListModelList.size() - 1).getInviteTime());
        }
        if (sysMsgModelsList1.size() > 0) {
          // The message body is parsed as JSON for its title; a body that fails to parse throws
          // into the catch below, leaving the visibility already set but the preview texts
          // unchanged.
          JSONObject jsonObject = new JSONObject(sysMsgModelsList1.get(sysMsgModelsList1.size() - 1).getBody());
          String title = jsonObject.optString("title", "");
          mMessage2.setText(title);
          mTime2.setText(sysMsgModelsList1.get(sysMsgModelsList1.size() - 1).getDateTime());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnClick({R.id.left_botton, R.id.right_text, R.id.home_iv_notice, R.id.system_notice})
  void click(View view) {
    // Each id here also has to appear in the OnClick annotation above, or its taps never reach
    // this method.
    switch (view.getId()) {
      case R.id.left_botton:
        finish();
        break;
      case R.id.right_text:
        readAll();
        break;
      case R.id.home_iv_notice:
        startActivity(new Intent(mContext, MessageIvListActivity.class));
        break;
      case R.id.system_notice:
        startActivity(new Intent(mContext, MessageSysActivity.class));
        break;
    }
  }

  //家庭列表
  private void getFamilyList() {
    Map<String, Object> params = new HashMap<>();
    params.put("page", 1);
    // Asks for up to 100 families in a single page; more are not fetched.
    params.put("limit", 100);
    Map<String, Object> maps = ApiClient.createParam(params);
    // The request runs on the io scheduler and its result arrives on the main thread, where views
    // can be changed.
    apiService.familyList(maps)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<FamilyListModel>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onSuccess(FamilyListModel model) {
            Log.e("ApiService FamilyListModel", "Posts: " + new Gson().toJson(model));
            familyList.clear();
            // Synthetic first entry with id 0 for all rooms. It starts selected, and familyId,
            // curPosition and the device list go back to it.
            FamilyListModel.DataDTO.ListDTO dto = new FamilyListModel.DataDTO.ListDTO();
            dto.setId(0);
            dto.setName((String) getText(R.string.homePage_title_allRoom));
            dto.setSelect(true);
            familyList.add(dto);
            // Server families follow the synthetic entry, so their selector indexes are one higher
            // than in the response, and totalSize counts the extra entry.
            familyList.addAll(model.getData().getList());
            totalSize = familyList.size();
            messageHomeListAdapter.setList(familyList);
            // Every reload, including those on resume, resets the selection to the all-rooms
            // entry.
            familyId = 0;
            curPosition = 0;
            initDeviceData();
          }

          @Override
          public void onError(Throwable e) {
          }
        });
  }

  //邀请列表
  private void familyMemberInviteList() {
    // Requests the first page of family invitations with the fixed page and limit fields.
    Map<String, Object> params = new HashMap<>();
    params.put("page", page);
    params.put("limit", limit);
    Map<String, Object> maps = ApiClient.createParam(params);
    apiService.familyMemberInviteList(maps)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<InviteListModel>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onSuccess(InviteListModel model) {
            // The result code is compared as the string "200"; any other code keeps the earlier
            // invitation list.
            if (model.getCode().equals("200")) {
              inviteListModelList = model.getData().getList();
            }
            // Rebuilding here lets isHaveData see the new invitation list. In from-0 mode the
            // family callback also rebuilds, with whatever familyId is current at that moment.
            initDeviceData();
          }

          @Override
          public void onError(Throwable e) {
            // The stored device messages are shown without the invite row.
            initDeviceData();
          }
        });
  }
}
