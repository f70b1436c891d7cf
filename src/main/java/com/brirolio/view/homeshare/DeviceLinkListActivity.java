/*
 * Lists the devices tied to one home and lets the user move, add or remove them between that
 * home's rooms. onCreate reads the home from the intent, sets up two RecyclerViews, then fires
 * three requests: the home's rooms, its family devices and the user's own devices. Tapping a
 * device opens a bottom dialog room picker built from roomList. The chosen room id is stored in
 * newFamilyRoomId, which the move and add requests read when they build their parameters. A move
 * or delete that returns "200", and any add response, reloads both device lists.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.brirolio.model.FamilyListModel;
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
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class DeviceLinkListActivity extends BaseActivity {

    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Holds the subscriptions of the room, family-device and self-device list requests, the three
     * calls that register theirs in onSubscribe; onDestroy clears it so their callbacks stop
     * reaching views that are going away.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @BindView(R.id.center_text)
    TextView mCenterText;

    @BindView(R.id.family_device_recyclerView)
    RecyclerView familyDeviceRecyclerView;

    @BindView(R.id.self_device_recyclerView)
    RecyclerView selfDeviceRecyclerView;

    private FamilyLinkDeviceListAdapter familyLinkDeviceListAdapter;

    private SelfDeviceListAdapter selfDeviceListAdapter;

    /**
     * Placeholder replaced in initData by the "home_data" extra; its id is sent as familyId by
     * every list request and compared with each self device's family entries.
     */
    private FamilyListModel.DataDTO.ListDTO homeData = new FamilyListModel.DataDTO.ListDTO();

    /**
     * These two lists are the adapters' initial backing data; later results arrive through setList
     * rather than by changing them here.
     */
    private List<DevicesModel.DataDTO.ListDTO> familyDeviceList = new ArrayList<>();
    private List<SelfDevicesModel.DataDTO.ListDTO> selfDeviceList = new ArrayList<>();

    @BindView(R.id.family_device_lv)
    LinearLayout mFamilyDeviceLv;

    @BindView(R.id.device_num)
    TextView mDeviceNum;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_link_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        initApi();
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    private void initUI() {
        //绑定黄油刀
        ButterKnife.bind(this);
        //配置状态栏颜色
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        //修改状态栏图标颜色
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText(getString(R.string.personCenter_title_relatedDeviceManagement));

        familyDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) familyDeviceRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        familyLinkDeviceListAdapter = new FamilyLinkDeviceListAdapter(R.layout.item_family_link_device_view, familyDeviceList);
        familyDeviceRecyclerView.setAdapter(familyLinkDeviceListAdapter);

        selfDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) selfDeviceRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        selfDeviceListAdapter = new SelfDeviceListAdapter(R.layout.item_self_link_device_view, selfDeviceList);
        // Reads homeData, so this line depends on initData having already run; the family id
        // reaches the adapter before any rows arrive.
        selfDeviceListAdapter.setFamilyId(homeData.getId());
        selfDeviceRecyclerView.setAdapter(selfDeviceListAdapter);
        itemClick();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The cast assumes the launching intent carries a serializable "home_data" extra of this
        // exact type.
        homeData = (FamilyListModel.DataDTO.ListDTO) intent.getSerializableExtra("home_data");
    }


    /**
     * Family-device taps go straight to the room picker; self-device taps first decide whether the
     * picker should move the device within this home (type 0) or add it to this home (type 1).
     */
    private void itemClick() {
        familyLinkDeviceListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                DevicesModel.DataDTO.ListDTO familyDevicesModel = (DevicesModel.DataDTO.ListDTO) adapter.getData().get(position);
                showSelectRoomDialog(familyDevicesModel);
            }
        });
        selfDeviceListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                SelfDevicesModel.DataDTO.ListDTO selfDevicesModel = (SelfDevicesModel.DataDTO.ListDTO) adapter.getData().get(position);
                // The choice depends on how many family entries the device has. 2 is treated as a
                // move and 0 as an add. With 1, the result depends on that entry: a device whose
                // only familyId equals homeData's id gets type 0, and any other single entry gets
                // type 1. Sizes above 2 match no case, and the tap does nothing.
                switch (selfDevicesModel.getFamilyList().size()) {
                    case 2:
                        showSelectSelfDialog(selfDevicesModel, 0);
                        break;
                    case 1:
                        if (selfDevicesModel.getFamilyList().get(0).getFamilyId().equals(homeData.getId())) {
                            showSelectSelfDialog(selfDevicesModel, 0);
                        } else {
                            showSelectSelfDialog(selfDevicesModel, 1);
                        }
                        break;
                    case 0:
                        showSelectSelfDialog(selfDevicesModel, 1);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.left_botton})
    void click(View v) {
        int i = v.getId();
        if (i == R.id.left_botton) {
            finish();
        }
    }

    /**
     * Rooms of the current home, replaced wholesale when getList succeeds; until then it is the
     * empty initial list, so a picker opened earlier shows no rows.
     */
    private List<RoomListModel.DataDTO.ListDTO> roomList = new ArrayList<>();

    /**
     * Target room shared between the pickers and the requests. familyRoomMoveDevices and
     * familyRoomAddDevices read it when they build their maps instead of taking it as an argument,
     * so it must hold the chosen room before either is called.
     */
    private int newFamilyRoomId = 0;

    /**
     * Picker for a family device: tapping a room moves the device there at once and closes the
     * dialog, while the delete button, shown only when getAdmin() is 1, removes it from its
     * current room.
     */
    private void showSelectRoomDialog(final DevicesModel.DataDTO.ListDTO devicesModel) {
        //dialog overlay start
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        final View centerView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_picker_self_device_view, null);
        centerDialog.setContentView(centerView);

        TextView titleName = centerView.findViewById(R.id.title_name);
        TextView deleteBtnTV = centerView.findViewById(R.id.delete_btn);
        titleName.setText(getString(R.string.personCenter_title_selectTheRoomAssociatedWithTheDevice));
        RelativeLayout closeBtnRL = centerView.findViewById(R.id.close_btn);
        RecyclerView recyclerView = centerView.findViewById(R.id.recycler_view);
        deleteBtnTV.setVisibility(View.VISIBLE);

        // Seeds the selection with the device's current room so the matching row starts checked.
        newFamilyRoomId = devicesModel.getRoomId();
        deleteBtnTV.setVisibility(devicesModel.getAdmin() == 1 ? View.VISIBLE : View.GONE);

        final List<CommonSelectModel.DataBean> data = new ArrayList<>();
        // Each room becomes a picker row named after it and valued by its id, selected only when
        // that id equals newFamilyRoomId; with rooms 5 and 7 and a device in room 7, only the
        // second row starts selected.
        for (int i = 0; i < roomList.size(); i++) {
            CommonSelectModel.DataBean dataBean = new CommonSelectModel.DataBean();
            dataBean.setName(roomList.get(i).getName());
            dataBean.setValue(roomList.get(i).getId());
            if (newFamilyRoomId == roomList.get(i).getId()) {
                dataBean.setIs_select(true);
            } else {
                dataBean.setIs_select(false);
            }
            data.add(dataBean);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        final CommonSelectAdapter commonSelectAdapter = new CommonSelectAdapter(R.layout.item_picker_view, data);
        recyclerView.setAdapter(commonSelectAdapter);
        commonSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CommonSelectModel.DataBean dataBean = ((CommonSelectModel.DataBean) adapter.getData().get(position));
                // Clearing every row and then marking the tapped one gives single selection;
                // setList rebinds the rows with the new flags.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setIs_select(false);
                }
                data.get(position).setIs_select(true);
                adapter.setList(data);
                // The new room must be stored before familyRoomMoveDevices runs, because that
                // method reads newFamilyRoomId as the destination while the device's old roomId is
                // passed as the source.
                newFamilyRoomId = dataBean.getValue();
                familyRoomMoveDevices(devicesModel.getRoomId(), devicesModel.getDeviceSerial());
                centerDialog.cancel();
            }
        });
        //点击事件
        closeBtnRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        deleteBtnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the device from the room it currently sits in, taken from devicesModel
                // rather than from any picker selection.
                familyRoomDeleteDevices(devicesModel.getRoomId(), devicesModel.getDeviceSerial());
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * Picker for the user's own device. Unlike the family picker, tapping a row sends nothing;
     * only the submit button acts. Submit moves the device within this home when type is 0 and
     * adds it to the chosen room otherwise.
     */
    private void showSelectSelfDialog(final SelfDevicesModel.DataDTO.ListDTO devicesModel, final int type) {
        //dialog overlay start
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        final View centerView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_picker_self_device_view, null);
        centerDialog.setContentView(centerView);

        TextView titleName = centerView.findViewById(R.id.title_name);
        TextView submitBtnTV = centerView.findViewById(R.id.submit_btn);
        TextView cancelBtnTV = centerView.findViewById(R.id.cancel_btn);
        titleName.setText(getString(R.string.personCenter_title_selectTheRoomAssociatedWithTheDevice));

        RelativeLayout closeBtnRL = centerView.findViewById(R.id.close_btn);
        TextView deleteBtnTV = centerView.findViewById(R.id.delete_btn);
        LinearLayout actionView = centerView.findViewById(R.id.action_view);
        RecyclerView recyclerView = centerView.findViewById(R.id.recycler_view);

        actionView.setVisibility(View.VISIBLE);
        // Resetting the shared id means no row matches in the loop below (unless a room's id is
        // 0), so nothing starts selected and submit stays disabled and dimmed until a room is
        // tapped.
        newFamilyRoomId = 0;
        if (newFamilyRoomId == 0) {
            submitBtnTV.setEnabled(false);
            submitBtnTV.setAlpha(0.5f);
        }
        final List<CommonSelectModel.DataBean> data = new ArrayList<>();
        for (int i = 0; i < roomList.size(); i++) {
            CommonSelectModel.DataBean dataBean = new CommonSelectModel.DataBean();
            dataBean.setName(roomList.get(i).getName());
            dataBean.setValue(roomList.get(i).getId());
            if (newFamilyRoomId == roomList.get(i).getId()) {
                dataBean.setIs_select(true);
            } else {
                dataBean.setIs_select(false);
            }
            data.add(dataBean);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        final CommonSelectAdapter commonSelectAdapter = new CommonSelectAdapter(R.layout.item_picker_view, data);
        recyclerView.setAdapter(commonSelectAdapter);
        commonSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CommonSelectModel.DataBean dataBean = ((CommonSelectModel.DataBean) adapter.getData().get(position));
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setIs_select(false);
                }
                data.get(position).setIs_select(true);
                adapter.setList(data);
                // Picking a room is what enables submit, so a submit press uses a room id chosen
                // in this dialog.
                newFamilyRoomId = dataBean.getValue();
                submitBtnTV.setEnabled(true);
                submitBtnTV.setAlpha(1.f);

            }
        });
        //点击事件
        cancelBtnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        closeBtnRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        submitBtnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a move, each family entry belonging to this home supplies its roomId as the
                // source room; the destination comes from newFamilyRoomId.
                if (type == 0) {
                    for (int i = 0; i < devicesModel.getFamilyList().size(); i++) {
                        if (devicesModel.getFamilyList().get(i).getFamilyId().equals(homeData.getId())) {
                            familyRoomMoveDevices(devicesModel.getFamilyList().get(i).getRoomId(), devicesModel.getDeviceSerial());
                        }
                    }
                } else {
                    // For an add, only the serial and the chosen room are sent; the device's
                    // existing family entries are not consulted.
                    familyRoomAddDevices(devicesModel.getDeviceSerial());
                }
                centerDialog.cancel();
            }
        });
        deleteBtnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the device from whichever room its entry for this home lists; if no
                // entry matches, no request is sent and the dialog just closes.
                for (int i = 0; i < devicesModel.getFamilyList().size(); i++) {
                    if (devicesModel.getFamilyList().get(i).getFamilyId().equals(homeData.getId())) {
                        familyRoomDeleteDevices(devicesModel.getFamilyList().get(i).getRoomId(), devicesModel.getDeviceSerial());
                    }
                }
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }


    /**
     * The three requests run independently and may finish in any order; each updates only its own
     * list or view.
     */
    private void initApi() {
        getList();
        getDeviceList();
        getSelfDeviceList();
    }

    /**
     * Only the first page of up to 100 rooms is requested, so rooms beyond that never reach
     * roomList.
     */
    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", homeData.getId());
        map.put("page", 1);
        map.put("limit", 100);
        // The map returned by ApiClient.createParam, not the raw one, is what the request
        // receives.
        map = ApiClient.createParam(map);
        apiService.familyRoomList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RoomListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull RoomListModel roomListModel) {
                        // Replaces the reference rather than filling the old list; pickers already
                        // open keep the rows they built.
                        roomList = roomListModel.getData().getList();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures show a fixed network error toast; roomList stays as it was.
                        CustomToast.showCustomToast(
                                mContext,
                                getString(R.string.ys_net_errcode_100009),
                                Gravity.CENTER,
                                Toast.LENGTH_SHORT,
                                0,
                                0);
                    }
                });
    }

    /**
     * Moves one device from familyRoomId to the room held in newFamilyRoomId. Only a response code
     * of "200" reloads both device lists; other codes change nothing on screen.
     */
    private void familyRoomMoveDevices(int familyRoomId, String deviceSerial) {
        Map<String, Object> map = new HashMap<>();
        map.put("familyRoomId", familyRoomId);
        map.put("newFamilyRoomId", newFamilyRoomId);
        map.put("deviceSerial", deviceSerial);
        map = ApiClient.createParam(map);
        apiService.familyRoomMoveDevices(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    // Unlike the list requests, this call is not added to compositeDisposable, so
                    // onDestroy does not cancel it.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel model) {
                        //更新UI
                        if (model.getCode().equals("200")) {
                            getDeviceList();
                            getSelfDeviceList();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        CustomToast.showCustomToast(
                                mContext,
                                getString(R.string.ys_net_errcode_100009),
                                Gravity.CENTER,
                                Toast.LENGTH_SHORT,
                                0,
                                0);
                    }
                });
    }

    /**
     * Removes the device from familyRoomId. The server's message is toasted whatever the code, and
     * both lists reload only on "200".
     */
    private void familyRoomDeleteDevices(int familyRoomId, String deviceSerial) {
        Map<String, Object> map = new HashMap<>();
        map.put("familyRoomId", familyRoomId);
        map.put("deviceSerial", deviceSerial);
        map = ApiClient.createParam(map);
        apiService.familyRoomDeleteDevices(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel model) {
                        //更新UI
                        CustomToast.showCustomToast(
                                mContext,
                                model.getMsg(),
                                Gravity.CENTER,
                                Toast.LENGTH_SHORT,
                                0,
                                0);
                        if (model.getCode().equals("200")) {
                            getDeviceList();
                            getSelfDeviceList();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        CustomToast.showCustomToast(
                                mContext,
                                getString(R.string.ys_net_errcode_100009),
                                Gravity.CENTER,
                                Toast.LENGTH_SHORT,
                                0,
                                0);
                    }
                });
    }


    /**
     * Loads the home's devices for the upper section with isBind fixed at 0, first page of up to
     * 100.
     */
    private void getDeviceList() {
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", homeData.getId());
        map.put("page", 1);
        map.put("limit", 100);
        map.put("isBind", 0);
        map = ApiClient.createParam(map);
        apiService.devicesList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull DevicesModel devicesModel) {
                        // Logs the whole response as JSON under the ApiService tag at error level.
                        Log.e("ApiService", "Posts: " + new Gson().toJson(devicesModel));
                        if (devicesModel.getCode().equals("200")) {
                            // A "200" response with a total above zero fills the list and shows
                            // the section; any other code or a zero total hides it.
                            if (devicesModel.getData().getTotal() > 0) {
                                familyLinkDeviceListAdapter.setList(devicesModel.getData().getList());
                                // The heading is the label followed by " | " and the server's
                                // total, for example label | 3 when total is 3; the total can
                                // exceed the at most 100 rows requested.
                                mDeviceNum.setText(getText(R.string.personCenter_title_currentHouseholdAssociatedDevicesa) + " | " + devicesModel.getData().getTotal());
                                mFamilyDeviceLv.setVisibility(View.VISIBLE);
                            } else {
                                // The adapter keeps its previous rows; only the container is
                                // hidden.
                                mFamilyDeviceLv.setVisibility(View.GONE);
                            }
                        } else {
                            mFamilyDeviceLv.setVisibility(View.GONE);
                        }
                    }

                    // Errors are ignored: the section keeps whatever state the last successful
                    // load left.
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }


    /**
     * Loads the user's own devices for this home, first page of up to 100; each row's family list
     * later drives the type choice in itemClick.
     */
    private void getSelfDeviceList() {
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", homeData.getId());
        map.put("page", 1);
        map.put("limit", 100);
        map = ApiClient.createParam(map);
        apiService.devicesSelf(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SelfDevicesModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull SelfDevicesModel selfDevicesModel) {
                        Log.e("ApiService", "Posts: " + new Gson().toJson(selfDevicesModel));
                        if (selfDevicesModel.getCode().equals("200")) {
                            // Only a "200" response replaces the rows; otherwise the previous list
                            // stays.
                            selfDeviceListAdapter.setList(selfDevicesModel.getData().getList());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    /**
     * Adds one device to the room in newFamilyRoomId. The serial is wrapped in a one-element JSON
     * array and sent as its string form, so serial S goes out as ["S"].
     */
    private void familyRoomAddDevices(String deviceSerial) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(deviceSerial);
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerials", jsonArray.toString());
        map.put("familyRoomId", newFamilyRoomId);
        map = ApiClient.createParam(map);
        apiService.familyRoomAddDevices(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel model) {
                        //更新UI
                        CustomToast.showCustomToast(
                                mContext,
                                model.getMsg(),
                                Gravity.CENTER,
                                Toast.LENGTH_SHORT,
                                0,
                                0);
                        // Unlike move and delete, both lists reload after any successful response,
                        // whatever its code.
                        getDeviceList();
                        getSelfDeviceList();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        CustomToast.showCustomToast(
                                mContext,
                                getString(R.string.ys_net_errcode_100009),
                                Gravity.CENTER,
                                Toast.LENGTH_SHORT,
                                0,
                                0);
                    }
                });
    }

}
