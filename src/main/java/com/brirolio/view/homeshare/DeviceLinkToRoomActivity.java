/*
 * Lets the user attach their own devices to rooms of a family, then moves on to
 * InviteMemberActivity. onCreate reads familyId and familyName from the intent, binds the views
 * and two lists, then fires two independent requests: one fills roomList with the family's rooms,
 * and the other splits the user's devices into already linked ones (bindDeviceList) and ones
 * waiting for a room (waitDeviceList). Each waiting device gets a placeholder room entry with id
 * 0, which a bottom-sheet picker replaces. Submit then sends one add-to-room request per selected
 * device that has a non-zero room.
 */
package com.brirolio.view.homeshare;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.CommonSelectModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.RoomListModel;
import com.brirolio.model.SelfDevicesModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.CommonSelectAdapter;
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

import org.json.JSONArray;

public class DeviceLinkToRoomActivity extends BaseActivity {
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();

    /**
     * Stays 0 when the intent has no familyId extra; it is sent with every request and passed on
     * to InviteMemberActivity.
     */
    private int familyId = 0;
    /**
     * Replaced in initData by the intent extra, which is null when the caller did not supply one.
     */
    private String familyName = "";
    /**
     * Replaced wholesale when the room request succeeds and stays empty until then; each picker
     * builds its rows from whatever list this holds when it opens.
     */
    private List<RoomListModel.DataDTO.ListDTO> roomList = new ArrayList<>();
    /**
     * Devices not yet tied to a room in this family; rows are edited in place and the adapter is
     * refreshed with setList after each change.
     */
    private List<SelfDevicesModel.DataDTO.ListDTO> waitDeviceList = new ArrayList<>();
    /**
     * Devices whose family list has exactly two entries; shown in the second list, which has no
     * click handlers.
     */
    private List<SelfDevicesModel.DataDTO.ListDTO> bindDeviceList = new ArrayList<>();

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.un_link_recyclerView)
    RecyclerView mUnLinkRecyclerView;

    @BindView(R.id.link_recyclerView)
    RecyclerView mLinkRecyclerView;
    @BindView(R.id.device_lv_1)
    LinearLayout mDeviceLv1;
    @BindView(R.id.device_lv_2)
    LinearLayout mDeviceLv2;
    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;

    private WaitLinkDeviceListAdapter waitLinkDeviceListAdapter;
    private SelfDeviceListAdapter selfDeviceListAdapter;

    /**
     * Scratch state for the open picker: reset when the picker opens, set to the device's current
     * room if one matches, updated by row taps, and copied into the device only when Submit is
     * pressed.
     */
    private String selectRoomName = "";
    private int selectRoomId = 0;

    /**
     * Incremented once per waiting device in the submit loop, whether or not a request is sent.
     */
    private int addNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initApi because both requests send familyId, and initUI must
        // run before it so the adapters exist when responses arrive.
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        initApi();
    }

    private void initUI() {
        // Fills the @BindView fields and wires click; every later view access depends on this
        // call.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText(getString(R.string.personCenter_title_associatedDevices));
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getString(R.string.addDevice_button_skip));

        mUnLinkRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mUnLinkRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter is handed waitDeviceList itself; the device response fills that list and
        // then calls setList to redraw.
        waitLinkDeviceListAdapter = new WaitLinkDeviceListAdapter(R.layout.item_self_link_device_view, waitDeviceList);
        mUnLinkRecyclerView.setAdapter(waitLinkDeviceListAdapter);

        mLinkRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mLinkRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        selfDeviceListAdapter = new SelfDeviceListAdapter(R.layout.item_self_link_device_view, bindDeviceList);
        mLinkRecyclerView.setAdapter(selfDeviceListAdapter);

        // Child clicks are registered only on the waiting list.
        itemClick();
    }

    @Override
    protected void initData() {
        familyId = getIntent().getIntExtra("familyId", 0);
        familyName = getIntent().getStringExtra("familyName");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_link_to_room;
    }


    private void itemClick() {
        waitLinkDeviceListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The row object is the same instance held in waitDeviceList, so toggling it
                // changes the list that submit reads.
                SelfDevicesModel.DataDTO.ListDTO entity = (SelfDevicesModel.DataDTO.ListDTO) baseQuickAdapter.getData().get(i);
                switch (view.getId()) {
                    case R.id.device_info_view:
                        showSelectRoomDialog(i);
                        break;
                    case R.id.select_icon_rl:
                        // Flips the row's selection; submit sends only rows that are selected and
                        // have a room.
                        entity.setSelect(!entity.isSelect());
                        waitLinkDeviceListAdapter.setList(waitDeviceList);
                        break;
                }
            }
        });
    }

    /**
     * All three buttons leave this screen; skip and submit both open InviteMemberActivity with the
     * same familyId.
     */
    @OnClick({R.id.left_botton, R.id.right_text, R.id.submit_btn})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.right_text:
                //跳过
                startActivity(new Intent(mContext, InviteMemberActivity.class).putExtra("familyId", familyId));
                finish();
                break;
            case R.id.submit_btn:
                //提交
                for (int i = 0; i < waitDeviceList.size(); i++) {
                    // Counts every row, selected or not, so one submit leaves addNum equal to the
                    // number of waiting devices.
                    addNum += 1;
                    // Example: three rows, the first selected with room 5, the second selected
                    // with no room (id 0), the third unselected with room 7; only the first row is
                    // sent, and addNum ends at 3.
                    if (waitDeviceList.get(i).isSelect()
                            && waitDeviceList.get(i).getWaitAddFamilyInfo().getRoomId() != 0) {
                        // Each call is asynchronous, so the loop fires every request without
                        // waiting for any response.
                        familyRoomAddDevices(waitDeviceList.get(i).getDeviceSerial(), waitDeviceList.get(i).getWaitAddFamilyInfo().getRoomId());
                    }
                }

                // Navigation happens right after the requests are fired, not after they complete.
                Intent intent = new Intent(mContext, InviteMemberActivity.class).putExtra("familyId", familyId);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Shows a bottom sheet listing roomList for the waiting device at position; the choice is
     * written to that device only when Submit is pressed.
     */
    private void showSelectRoomDialog(int position) {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_picker_view, null);
        //将布局设置给Dialog
        centerDialog.setContentView(view);
        TextView mTitleName = view.findViewById(R.id.title_name);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);
        TextView mCancelBtn = view.findViewById(R.id.cancel_btn);
        mTitleName.setText(getString(R.string.personCenter_title_selectTheRoomAssociatedWithTheDevice));
        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);

        // Clearing both values first means that if no room matches, Submit stores an empty name
        // and id 0, and the device stays unassigned.
        selectRoomName = "";
        selectRoomId = 0;

        List<CommonSelectModel.DataBean> list = new ArrayList<>();
        for (int i = 0; i < roomList.size(); i++) {
            CommonSelectModel.DataBean bean = new CommonSelectModel.DataBean();
            bean.setName(roomList.get(i).getName());
            bean.setValue(roomList.get(i).getId());
            // Pre-selects the room the device already has; for a placeholder id 0, nothing is
            // marked unless a room itself has id 0.
            if (waitDeviceList.get(position).getWaitAddFamilyInfo().getRoomId().equals(roomList.get(i).getId())) {
                bean.setIs_select(true);
                selectRoomName = bean.getName();
                selectRoomId = bean.getValue();
            } else {
                bean.setIs_select(false);
            }
            list.add(bean);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CommonSelectAdapter commonSelectAdapter = new CommonSelectAdapter(R.layout.item_picker_view, list);
        mRecyclerView.setAdapter(commonSelectAdapter);

        commonSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                CommonSelectModel.DataBean dataBean = (CommonSelectModel.DataBean) baseQuickAdapter.getData().get(i);
                // Clears every flag before marking the tapped row, so at most one room is shown as
                // selected.
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).setIs_select(false);
                }
                list.get(i).setIs_select(true);
                // Only the scratch fields change here; the device keeps its old room until Submit.
                selectRoomId = dataBean.getValue();
                selectRoomName = dataBean.getName();
                baseQuickAdapter.setList(list);
            }
        });

        // Close and Cancel drop the pick and leave the device's room as it was.
        mCloseBtn.setOnClickListener(view1 -> {
            centerDialog.cancel();
        });
        mCancelBtn.setOnClickListener(view1 -> {
            centerDialog.cancel();
        });
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh room entry instead of editing the old one; if nothing was picked,
                // it stores id 0, which submit treats as no room.
                SelfDevicesModel.DataDTO.ListDTO.FamilyListDTO familyListDTO = new SelfDevicesModel.DataDTO.ListDTO.FamilyListDTO();
                familyListDTO.setFamilyId(familyId);
                familyListDTO.setFamilyName(familyName);
                familyListDTO.setRoomName(selectRoomName);
                familyListDTO.setRoomId(selectRoomId);
                waitDeviceList.get(position).setWaitAddFamilyInfo(familyListDTO);
                waitLinkDeviceListAdapter.setList(waitDeviceList);
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        //显示该Dialog
        centerDialog.show();
    }


    private void initApi() {
        // The two requests are not ordered against each other, so devices may appear before
        // roomList is filled.
        getList();
        getUnLinkDeviceList();
    }

    private void getUnLinkDeviceList() {
        Map<String, Object> params = new HashMap<>();
        params.put("familyId", familyId);
        // Requests a single page of up to 100 devices; any devices beyond that are not loaded.
        params.put("page", 1);
        params.put("limit", 100);
        Map<String, Object> requestBody = ApiClient.createParam(params);
        apiService.devicesSelf(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SelfDevicesModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SelfDevicesModel resultTest) {
                        // 请求成功，处理结果
                        Log.e("ApiService", "Posts: " + new Gson().toJson(resultTest));
                        List<SelfDevicesModel.DataDTO.ListDTO> originList = resultTest.getData().getList();

                        for (int i = 0; i < originList.size(); i++) {
                            // Exactly two family entries marks a device as linked; any other
                            // count, such as 0, 1 or 3, puts it on the waiting list with a
                            // placeholder.
                            if (originList.get(i).getFamilyList().size() == 2) {
                                bindDeviceList.add(originList.get(i));
                            } else {
                                //表示还没有房间，在这里选择房间
                                SelfDevicesModel.DataDTO.ListDTO.FamilyListDTO familyListDTO = new SelfDevicesModel.DataDTO.ListDTO.FamilyListDTO();
                                familyListDTO.setFamilyId(familyId);
                                familyListDTO.setFamilyName(familyName);
                                familyListDTO.setRoomName(getString(R.string.personCenter_text_selectRoom));
                                // Room id 0 is the "no room chosen" marker that submit checks.
                                familyListDTO.setRoomId(0);
                                originList.get(i).setWaitAddFamilyInfo(familyListDTO);
                                waitDeviceList.add(originList.get(i));
                            }
                        }
                        // Both lists are appended to, not cleared, before the adapters are
                        // refreshed.
                        waitLinkDeviceListAdapter.setList(waitDeviceList);
                        selfDeviceListAdapter.setList(bindDeviceList);

                        // Both lists empty shows only the no-data view; linked devices only shows
                        // the linked section and the no-data view; otherwise the waiting section
                        // is shown and the no-data view is hidden.
                        if (waitDeviceList.size() == 0 && bindDeviceList.size() == 0) {
                            mDeviceLv1.setVisibility(View.GONE);
                            mDeviceLv2.setVisibility(View.GONE);
                            mNoDataView.setVisibility(View.VISIBLE);
                        } else if (waitDeviceList.size() == 0 && bindDeviceList.size() > 0) {
                            mDeviceLv1.setVisibility(View.GONE);
                            mDeviceLv2.setVisibility(View.VISIBLE);
                            mNoDataView.setVisibility(View.VISIBLE);
                        } else if (bindDeviceList.size() == 0 && waitDeviceList.size() > 0) {
                            mDeviceLv1.setVisibility(View.VISIBLE);
                            mDeviceLv2.setVisibility(View.GONE);
                            mNoDataView.setVisibility(View.GONE);
                        } else {
                            mDeviceLv1.setVisibility(View.VISIBLE);
                            mDeviceLv2.setVisibility(View.VISIBLE);
                            mNoDataView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }


    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("familyId", familyId);
        params.put("page", 1);
        params.put("limit", 100);
        Map<String, Object> requestBody = ApiClient.createParam(params);
        apiService.familyRoomList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RoomListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull RoomListModel resultTest) {
                        // 请求成功，处理结果
                        Log.e("ApiService1", "Posts: " + new Gson().toJson(resultTest));
                        // Takes the server's list as it is; pickers opened after this build their
                        // rows from it.
                        roomList = resultTest.getData().getList();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 请求失败，处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                        // A failed room request leaves roomList empty, so pickers opened
                        // afterwards show no rooms.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }


    /********
     * 为房间关联设备
     ********/
    private void familyRoomAddDevices(String deviceSerial, int familyRoomId) {
        // Sends the serial as a one-element JSON array string; for example, a serial S1 becomes
        // ["S1"].
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(deviceSerial);
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerials", jsonArray.toString());
        // One request is made per device, each carrying that device's own room id.
        params.put("familyRoomId", familyRoomId);
        Map<String, Object> requestBody = ApiClient.createParam(params);
        apiService.familyRoomAddDevices(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel resultTest) {
                        // 请求成功，处理结果
                        String params = new Gson().toJson(resultTest);
                        Log.e("ApiService devicesAdd", "Posts: " + params);
                        Common.saveLogToFile("首次添加家庭，关联设备:" + params);

                        // Navigates only when addNum equals the waiting count and the screen is
                        // still open; the submit path has already navigated and finished.
                        if (!isFinishing() && addNum == waitDeviceList.size()) {
                            Intent intent = new Intent(mContext, InviteMemberActivity.class).putExtra("familyId", familyId);
                            startActivity(intent);
                            finish();
                        }
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 请求失败，处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }


}
