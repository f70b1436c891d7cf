/*
 * Shows the devices of one family room and lets the user move a device into another room of the
 * same family. The family and room ids come from the launching intent, then the room list and the
 * room's device list are both requested through ApiService on the io scheduler, with results
 * handled on the main thread. Tapping a device opens a bottom dialog of the other rooms. Picking
 * one stores its id in newFamilyRoomId, and submitting sends the move, reloading the device list
 * when the server answers "200". The two list subscriptions are collected in mDisposables and
 * cleared in onDestroy.
 */
package com.brirolio.view.homeshare;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.CommonSelectModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.RoomListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.CommonSelectAdapter;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceListByRoomActivity extends BaseActivity {

    /**
     * The activity itself, used as the context for layout managers, the dialog, the inflater and
     * toasts.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    private DeviceListByRoomAdapter mAdapter;
    /**
     * Empty list given to the adapter at creation; rows are later replaced through
     * mAdapter.setList when the device request succeeds.
     */
    private List<DevicesModel.DataDTO.ListDTO> deviceList = new ArrayList<>();
    /**
     * Replaced wholesale by getList's response. Until that arrives it stays empty, so the room
     * dialog would list nothing.
     */
    private List<RoomListModel.DataDTO.ListDTO> roomList = new ArrayList<>();
    /**
     * Both ids stay 0 when the intent lacks the matching extra.
     */
    private int familyId = 0;
    private int familyRoomId = 0;
    /**
     * Target room for a move; 0 means no room has been picked yet. The submit button ignores 0,
     * and each dialog opening resets it.
     */
    private int newFamilyRoomId = 0;
    /**
     * Holds the subscriptions of the two list requests so onDestroy can stop their callbacks.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.device_num)
    TextView mDeviceNum;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_list_by_room;
    }

    @Override
    protected void initData() {
        // The intent keys are "familyId" and "roomId", and both default to 0.
        familyId = getIntent().getIntExtra("familyId", 0);
        familyRoomId = getIntent().getIntExtra("roomId", 0);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the ids must be read before the requests use them, and initUI must create
        // mAdapter before getDeviceList's success callback calls setList on it.
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        initApi();
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the tracked requests, so a late response does not update views of a
        // destroyed activity.
        mDisposables.clear();
        super.onDestroy();
    }

    private void initUI() {
        // Must run before any @BindView field is touched, because it assigns them.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText(getString(R.string.personCenter_text_roomList));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new DeviceListByRoomAdapter(R.layout.item_device_by_room_view, deviceList);
        mRecyclerView.setAdapter(mAdapter);

        itemClick();
    }

    private void itemClick() {
        // A tapped row passes its device model to the room dialog; the item is read from the
        // adapter's current data at that position.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
                DevicesModel.DataDTO.ListDTO devicesModel = (DevicesModel.DataDTO.ListDTO) adapter.getData().get(position);
                showSelectRoomDialog(devicesModel);
            }
        });
    }

    // 点击事件
    @OnClick({
            R.id.left_botton,
    })
    void click(View view) {
        // Only the back button is routed here, and it just closes the screen.
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
        }
    }

    /**
     * 调用底部弹出框
     */
    private void showSelectRoomDialog(DevicesModel.DataDTO.ListDTO devicesModel) {

        // Reset so a room chosen in an earlier dialog cannot be submitted for this device.
        newFamilyRoomId = 0;
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_select_picker_view_2, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        mTitleName.setText(getString(R.string.personCenter_title_selectTheRoomAssociatedWithTheDevice));
        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);
        // This local list shadows the activity's field and refers to the dialog's own
        // RecyclerView.
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);

        final List<CommonSelectModel.DataBean> list = new ArrayList<>();
        // Builds the choices from every room except the current one. For example, rooms 3, 5 and 7
        // with familyRoomId 5 give choices 3 and 7.
        for (int i = 0; i < roomList.size(); i++) {
            if (!roomList.get(i).getId().equals(familyRoomId)) {   // 当前房间不添加
                CommonSelectModel.DataBean commonSelectModel = new CommonSelectModel.DataBean();
                commonSelectModel.setName(roomList.get(i).getName());
                commonSelectModel.setValue(roomList.get(i).getId());
                list.add(commonSelectModel);
            }
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The adapter works on the same list object the click handler below mutates, so positions
        // in both match.
        CommonSelectAdapter commonSelectAdapter = new CommonSelectAdapter(R.layout.item_picker_view, list);

        mRecyclerView.setAdapter(commonSelectAdapter);
        commonSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
                CommonSelectModel.DataBean commonSelectModel = (CommonSelectModel.DataBean) adapter.getData().get(position);
                // Keeps a single selection: every flag is cleared and then only the tapped item is
                // set. Its value becomes the pending target room, and setList redraws the marks.
                for (int i = 0; i < list.size(); i++) {
                    CommonSelectModel.DataBean commonSelectModel2 = list.get(i);
                    commonSelectModel2.setIs_select(false);
                }
                CommonSelectModel.DataBean commonSelectModel2 = list.get(position);
                commonSelectModel2.setIs_select(true);
                newFamilyRoomId = commonSelectModel.getValue();
                adapter.setList(list);
            }
        });

        mCloseBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Closing sends no request and leaves the choice unused.
                centerDialog.cancel();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Once a room is chosen the dialog closes at once. The list reloads only when the
                // move returns code "200".
                if (newFamilyRoomId == 0) {
                    return;
                }
                // The move request reads familyRoomId and newFamilyRoomId at call time, so it is
                // built before the dialog closes.
                familyRoomMoveDevices(devicesModel.getDeviceSerial());
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        // The dialog is placed at the bottom of the window before it is shown.
        centerDialog.show();
    }

    private void initApi() {
        // Both requests start together, and their responses may arrive in either order.
        getList();
        getDeviceList();
    }

    /**
     * 获取 房间列表 列表
     */
    private void getList(){
        // Asks for the first page of at most 100 rooms of the family.
        Map<String, Object> maps = new HashMap<>();
        maps.put("familyId", familyId);
        maps.put("page", 1);
        maps.put("limit", 100);
        final Map<String, Object> params = ApiClient.createParam(maps);
        apiService.familyRoomList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RoomListModel>() {
                    public void onSubscribe(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    public void onSuccess(RoomListModel posts) {
                        Log.e("ApiService1", "Posts: " + new Gson().toJson(posts));
                        // Stores the rooms without checking the response code, unlike the device
                        // request.
                        roomList = posts.getData().getList();
                    }

                    public void onError(Throwable throwable) {
                        Log.e("ApiService1", "Error: " + throwable.getMessage());
                        // A failed room request shows the generic network error toast, and
                        // roomList keeps its old contents.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    private void familyRoomMoveDevices(String deviceSerial){
        // The request names the device by serial, along with its current room and the chosen
        // target room.
        Map<String, Object> maps = new HashMap<>();
        maps.put("familyRoomId", familyRoomId);
        maps.put("newFamilyRoomId", newFamilyRoomId);
        maps.put("deviceSerial", deviceSerial);
        final Map<String, Object> params = ApiClient.createParam(maps);
        apiService.familyRoomMoveDevices(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    public void onSubscribe(Disposable disposable) {}

                    public void onSuccess(HttpSuccessModel posts) {
                        Log.e("ApiService", "Posts: " + new Gson().toJson(posts));
                        // Only code "200" reloads the list. Any other code, or an error, is just
                        // logged, and the old rows stay on screen.
                        if (posts.getCode().equals("200")) {
                            getDeviceList();
                        }
                    }

                    public void onError(Throwable throwable) {
                        Log.e("ApiService", "Error: " + throwable.getMessage());
                    }
                });
    }

    /**
     * 获取 设备列表
     */
    private void getDeviceList(){
        // Asks for the first page of at most 100 devices in this family room.
        Map<String, Object> maps = new HashMap<>();
        maps.put("familyId", familyId);
        maps.put("familyRoomId", familyRoomId);
        maps.put("page", 1);
        maps.put("limit", 100);
        final Map<String, Object> params = ApiClient.createParam(maps);
        apiService.devicesList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesModel>() {
                    public void onSubscribe(Disposable disposable) {
                        mDisposables.add(disposable);
                    }

                    public void onSuccess(DevicesModel posts) {
                        Log.e("ApiService", "Posts: " + new Gson().toJson(posts));
                        if (posts.getCode().equals("200")) {
                            // Replaces all rows; a non-"200" answer leaves the current rows and
                            // count unchanged.
                            mAdapter.setList(posts.getData().getList());
                            // 格式化显示 XX台当前房间的设备
                            String formattedSting = String.format(getString(R.string.personCenter_text_currentRoomXDevice), posts.getData().getTotal());
                            mDeviceNum.setText(formattedSting);
                        }
                    }

                    public void onError(Throwable throwable) {
                        Log.e("ApiService", "Error: " + throwable.getMessage());
                        // Failures show the generic network error toast and keep the current rows.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });

    }

}
