/*
 * Builds the home screen: the current family's name, a horizontal strip of rooms and a two-column
 * grid of devices, plus entry points to device detail, device adding, messages and family
 * management. Loading is a chain. getFamilyList finds the family flagged current and stores its id
 * and member type in shared preferences, then fetches that family's rooms and devices. When no
 * family is flagged, it asks the server to switch to the first one and reloads. The fields
 * familyId, familyRoomId and memberType are the shared state each request reads, and room id 0
 * means every room.
 */
package com.brirolio.view.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DeviceMsgModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.FamilyListModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.MessageEvent;
import com.brirolio.model.RoomListModel;
import com.brirolio.model.SwitchingFamilyEvent;
import com.brirolio.service.ApiService;
import com.brirolio.sql.DeviceMsg;
import com.brirolio.view.device.SelectDeviceActivity;
import com.brirolio.view.devicedetail.DeviceCatLitterBoxActivity;
import com.brirolio.view.devicedetail.DeviceDryerActivity;
import com.brirolio.view.devicedetail.DeviceFeederActivity;
import com.brirolio.view.devicedetail.DeviceVFFeederActivity;
import com.brirolio.view.devicedetail.airpurifier.DeviceAirPurifierActivity;
import com.brirolio.view.devicedetail.camera.DeviceGeneralCameraActivity;
import com.brirolio.view.homeshare.HomeListActivity;
import com.brirolio.view.message.MessageListActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.HomeBannerImageHolderView;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends Fragment {

    /**
     * Views are injected by ButterKnife in onCreateView, so none of them may be touched before
     * that bind call.
     */
    @BindView(R.id.home_name)
    TextView mHomeName;
    @BindView(R.id.no_read)
    TextView mNoRead;
    @BindView(R.id.no_device_view)
    LinearLayout mNoDeviceView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.place_recycler_view)
    RecyclerView mPlaceRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.classics_header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.banner_view)
    ConvenientBanner mBannerView;
    @BindView(R.id.add_device)
    ImageView mAddDevice;
    @BindView(R.id.link_device)
    TextView mLinkDevice;
    /**
     * Animated indicator shown when a pull-to-refresh starts; its GIF is loaded in refreshView.
     */
    @BindView(R.id.loading_gif)
    ImageView mLoadingGif;
    /**
     * This icon and the next one are toggled against each other by device count in getDeviceList,
     * so exactly one of them is visible after a successful load.
     */
    @BindView(R.id.bottom_icon_1)
    ImageView mBottomIcon1;
    @BindView(R.id.bottom_icon_2)
    ImageView mBottomIcon2;

    private View mView;
    /**
     * Host activity captured in onAttach and used as the Context for intents, dialogs, layout
     * managers and the status bar calls.
     */
    private HomeActivity mActivity;
    private HomePlaceAdapter homePlaceAdapter;
    private HomeDeviceAdapter homeDeviceAdapter;
    /**
     * Replaced wholesale by each successful family response, so a dialog adapter built earlier
     * keeps pointing at the older list.
     */
    private List<FamilyListModel.DataDTO.ListDTO> familyList = new ArrayList<>();
    /**
     * Shared with homePlaceAdapter, which was built on this same list; getRoomList clears and
     * refills it in place rather than reassigning it.
     */
    private List<RoomListModel.DataDTO.ListDTO> roomList = new ArrayList<>();
    /**
     * Starts as the adapter's backing list, but getDeviceList reassigns it to each response list
     * and hands that to the adapter with setNewInstance.
     */
    private List<DevicesModel.DataDTO.ListDTO> devicesList = new ArrayList<>();
    private ApiService apiService = ApiClient.getApiService();

    /**
     * The Chinese notes here read family id and room id; a room id of 0 means no room filter is
     * sent, so the whole family's devices are listed.
     */
    private int familyId = 0;//家庭id
    private int familyRoomId = 0;//房间id
    /**
     * Member type of the current family; a value of 2 hides the add-device and link-device
     * controls in getFamilyList.
     */
    private int memberType = 0;
    /**
     * Page and limit never change and load-more is disabled, so only the first 30 devices of the
     * family or room are ever requested.
     */
    private int page = 1;
    private int limit = 30;
    /**
     * onCreateView already fetches families and unread state, so the first onResume after it skips
     * a duplicate fetch.
     */
    private boolean isFirstLoad = true;


    @Override
    public void onAttach(@NonNull Context context) {
        // Every screen launch and dialog here uses mActivity as its Context, so any other host is
        // rejected at once with an exception.
        super.onAttach(context);
        if (context instanceof HomeActivity) {
            mActivity = (HomeActivity) context;
        } else {
            throw new IllegalStateException("Host context must be an instance of HomeActivity");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered guard matters because EventBus throws if the same subscriber is
        // registered twice, for example when onCreate runs again on a retained instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);

        // Binding must come before initUI, because initUI and the network callbacks touch the
        // injected views.
        ButterKnife.bind(this, mView);

        // Adapters and listeners are set up before the first requests go out, so their responses
        // always find an adapter to fill.
        initUI();
        // 首先获取家庭信息
        getFamilyList();
        // 获取未读消息
        getNoReadNum();

        return mView;
    }

    @Override
    public void onResume() {
        // On every resume after the first, families are reloaded and the unread badge recomputed,
        // which picks up changes made in screens opened from here.
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            getFamilyList();
            getNoReadNum();
        }

    }

    private void initUI() {
        // 透明状态栏，深字体
        StatusBarUtil.setTranslucentForImageView(mActivity, 0, null);
        StatusBarUtil.setLightMode(mActivity);

        // Change animations are turned off so that re-setting the room list on a tap redraws the
        // selection without a crossfade flicker.
        mPlaceRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        ((SimpleItemAnimator) mPlaceRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        homePlaceAdapter = new HomePlaceAdapter(R.layout.item_room_switch_view, roomList);
        mPlaceRecyclerView.setAdapter(homePlaceAdapter);

        //创建并设置Adapter
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Both adapters wrap the fragment's own lists, which is why later code mutates or replaces
        // those lists and then notifies the adapter.
        homeDeviceAdapter = new HomeDeviceAdapter(R.layout.item_home_device_card_view, devicesList);

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Keeps up to 20 off-screen device cards cached so that scrolling back does not rebind
        // them.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setAdapter(homeDeviceAdapter);

        itemClick();
        refreshView();
        // The banner gets a one-element list, so it shows a single page through
        // HomeBannerImageHolderView.
        List<String> bannerList = new ArrayList<>();
        bannerList.add("");
        setPageBanner(bannerList);
    }

    private void itemClick() {
        homePlaceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Deselects every room, then marks only the tapped one, so exactly one entry is
                // selected after a tap.
                for (int i = 0; i < roomList.size(); i++) {
                    roomList.get(i).setSelect(false);
                }
                // Storing the tapped room id before getDeviceList makes the next query filter by
                // that room; tapping the synthetic first entry sets 0 and lists the whole family
                // again.
                familyRoomId = roomList.get(position).getId();
                roomList.get(position).setSelect(true);
                homePlaceAdapter.setList(roomList);
                getDeviceList();
            }
        });


        homeDeviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = null;
                // Reads from the adapter's own data, which getDeviceList replaces with
                // setNewInstance, so the position always indexes the list currently shown.
                DevicesModel.DataDTO.ListDTO model = (DevicesModel.DataDTO.ListDTO) adapter.getData().get(position);
                Common.saveLogToFile("HomeFragment ：model:" + model.toString());
                // Entries with id 0 open nothing.
                if (model.getId() == 0)
                    return;

                // Category picks the detail screen. For example, a FeedingTrough whose serial
                // contains either of the two fixed substrings opens DeviceVFFeederActivity, and
                // any other feeder opens DeviceFeederActivity. Categories not listed leave intent
                // null.
                switch (model.getCateg()) {
                    case "PetDryer":
                        intent = new Intent(mActivity, DeviceDryerActivity.class);
                        break;
                    case "FeedingTrough":
                        if (model.getDeviceSerial().contains("9015601") || model.getDeviceSerial().contains("9015650")) {
                            intent = new Intent(mActivity, DeviceVFFeederActivity.class);
                        } else {
                            intent = new Intent(mActivity, DeviceFeederActivity.class);
                        }
                        break;
                    case "C01_Camera":
                        intent = new Intent(mActivity, DeviceGeneralCameraActivity.class);
                        break;
                    case "AirPurifier":
                        intent = new Intent(mActivity, DeviceAirPurifierActivity.class);
                        break;
                    case "CatLitterBox":
                        intent = new Intent(mActivity, DeviceCatLitterBoxActivity.class);
                        break;
                }
                // 不支持的设备类型没有详情页
                if (intent == null)
                    return;
                // The whole list item is passed to the detail screen under the key device_model.
                intent.putExtra("device_model", model);
                startActivity(intent);
            }
        });
    }


    private void refreshView() {
        Glide.with(this).asGif().load(R.mipmap.loading_gif).into(mLoadingGif);
        // The stock refresh header is hidden; refresh progress is shown by mLoadingGif instead.
        classicsHeader.setVisibility(View.GONE);
        // Pull-to-refresh restarts the whole chain from getFamilyList, whose callbacks call
        // finishRefresh to end the gesture.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mLoadingGif.setVisibility(View.VISIBLE);
                getFamilyList();
            }
        });
        // 不允许加载更多
        smartRefreshLayout.setEnableLoadmore(false);
    }

    private void setPageBanner(List<String> bannerList) {
        // Pages are built by HomeBannerImageHolderView, indicators are aligned right, taps do
        // nothing, and auto-turning waits 60000 milliseconds (one minute) between pages.
        mBannerView.setPages(new CBViewHolderCreator<HomeBannerImageHolderView>() {
            @Override
            public HomeBannerImageHolderView createHolder() {
                return new HomeBannerImageHolderView();
            }
        }, bannerList)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                }).startTurning(60000);
    }

    private void getNoReadNum() {
        // The badge reads locally stored messages for the user id kept in shared preferences. It
        // is shown when the query returns at least one entry and hidden when it returns none.
        List<DeviceMsgModel> deviceMsgModels = DeviceMsg.getList(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId), "false", 0);
        mNoRead.setVisibility(deviceMsgModels.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on the main thread so the reloads it triggers may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        try {
            JSONObject dataJsonObject = event.getData();
            String action = event.getAction();
            Log.e("socketIO action", action);
            // Three device actions reload everything. A device action reloads only when its
            // attribute is DevicesOnoffline, and other attributes are ignored.
            switch (action) {
                case "devicesDynamic":
                case "devicesExceptionStatus":
                case "devicesBindRefresh":
                    getFamilyList();
                    break;
                case "device":
                    //设备变化情况分类 :设备上下线，设备信息改变，设备升级
                    String attribute = dataJsonObject.getString("attribute"); // 设备上下线、设备升级
                    JSONObject valueJsonObject = new JSONObject(); //设备上下线、设备升级、设备信息改变状态attribute
                    Log.e("socketIO123 attribute", attribute);
                    switch (attribute) {
                        case "DevicesOnoffline":
                            getFamilyList();
                            break;
                    }


                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The add-device icon and the link-device text lead to the same screen, and message list is
     * opened with from set to 0.
     */
    @OnClick({R.id.add_device, R.id.link_device, R.id.message, R.id.select_home})
    void click(View view) {
        switch (view.getId()) {
            case R.id.add_device:
            case R.id.link_device:
                startActivity(new Intent(mActivity, SelectDeviceActivity.class));
                break;
            case R.id.message:
                Intent intent = new Intent(mActivity, MessageListActivity.class);
                intent.putExtra("from", 0);
                startActivity(intent);
                break;
            case R.id.select_home:
                showFamilySelectDialog();
                break;
        }
    }

    private void showFamilySelectDialog() {
        // The dialog is rebuilt on every open from the fragment's current familyList.
        final Dialog centerDialog = new Dialog(mActivity, R.style.BottomDialog);
        View centerView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_family_view, null);
        centerDialog.setContentView(centerView);

        RecyclerView recyclerView = centerView.findViewById(R.id.recycler_view);
        LinearLayout familyManage = centerView.findViewById(R.id.family_manage);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The adapter wraps whatever familyList holds right now; later family responses do not
        // reach a dialog that is already open.
        FamilySelectAdapter familySelectAdapter = new FamilySelectAdapter(R.layout.item_picker_family_view, familyList);
        recyclerView.setAdapter(familySelectAdapter);
        familySelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                FamilyListModel.DataDTO.ListDTO modelEach = (FamilyListModel.DataDTO.ListDTO) adapter.getData().get(position);
                // The picked id and member type are written to memory and preferences before the
                // server confirms the switch. familyChange's error path rewrites both from the
                // family still flagged current.
                familyId = modelEach.getId();
                memberType = modelEach.getMemberType();

                SharedPreferencesUtils.setIntValue(StaticDataUtils.curFamilyId, familyId);
                SharedPreferencesUtils.setIntValue(StaticDataUtils.curMemberType, memberType);

                // familyChange runs first, then the dialog is cancelled without waiting for the
                // request.
                familyChange();
                centerDialog.cancel();
            }
        });


        familyManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Family management opens in a separate screen. This fragment picks up any changes
                // there when onResume reloads the family list.
                Intent intent = new Intent(mActivity, HomeListActivity.class);
                startActivity(intent);
                centerDialog.cancel();
            }
        });

        // Places the dialog at the top left, with offsets of 20 and 54 handed to CommonDialog.
        CommonDialog.setWindowWarp(centerDialog, Gravity.TOP | Gravity.LEFT, mActivity, 20, 54);
        centerDialog.show();
    }


    //家庭信息获取
    private void getFamilyList() {
        // Requests the first 100 families in one page, so a user with more than 100 families sees
        // only those.
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("limit", 100);
        Map<String, Object> data = ApiClient.createParam(map);
        apiService.familyList(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<FamilyListModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(FamilyListModel dataDTO) {
                try {
                    // The refresh gesture is finished as soon as any response arrives, whatever
                    // its code.
                    smartRefreshLayout.finishRefresh(0);

                    familyList = dataDTO.getData().getList();

                    // Only code 200 updates state; any other code leaves the previous family,
                    // rooms and devices on screen.
                    if (dataDTO.getCode().equals("200")) {
                        boolean isCurrentHome = false;
                        for (int i = 0; i < familyList.size(); i++) {
                            // Each family flagged current resets the room filter to 0, updates the
                            // header and controls, and starts both room and device requests. With
                            // one flagged family, this happens once.
                            if (familyList.get(i).getCurrent() == 1) {
                                familyId = familyList.get(i).getId();
                                memberType = familyList.get(i).getMemberType();
                                isCurrentHome = true;
                                familyRoomId = 0;
                                SharedPreferencesUtils.setIntValue(StaticDataUtils.curFamilyId, familyId);
                                SharedPreferencesUtils.setIntValue(StaticDataUtils.curMemberType, memberType);

                                mHomeName.setText(familyList.get(i).getName());
                                // Member type 2 hides both ways of adding a device.
                                mAddDevice.setVisibility(memberType == 2 ? View.GONE : View.VISIBLE);
                                mLinkDevice.setVisibility(memberType == 2 ? View.GONE : View.VISIBLE);
                                getRoomList();
                                getDeviceList();
                            }
                        }

                        // No family flagged current while the list is non-empty: the first one is
                        // chosen and switched to on the server. The reload after that switch
                        // normally finds it flagged. An empty list changes nothing.
                        if (!isCurrentHome) {
                            if (familyList.size() > 0) {
                                familyId = familyList.get(0).getId();
                                familyChange();
                            }
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable e) {
                // Only the refresh gesture is ended on failure; the views keep their last content.
                smartRefreshLayout.finishRefresh(0);
            }
        });
    }


    //房间信息获取
    private void getRoomList() {
        Map<String, Object> map = new HashMap<>();
        // memberStatus 1 is sent with every room query along with the current familyId, so this
        // must run after familyId is set.
        map.put("familyId", familyId);
        map.put("page", 1);
        map.put("limit", 100);
        map.put("memberStatus", 1);
        Map<String, Object> data = ApiClient.createParam(map);
        apiService.familyRoomList(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<RoomListModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(RoomListModel dataDTO) {
                try {
                    // Rebuilds the list in place, because the place adapter wraps this same list
                    // object.
                    roomList.clear();
                    // A synthetic first entry with id 0, preselected, stands for all rooms. This
                    // matches getFamilyList resetting familyRoomId to 0 before this call.
                    RoomListModel.DataDTO.ListDTO allDeviceModel = new RoomListModel.DataDTO.ListDTO();
                    allDeviceModel.setId(0);
                    allDeviceModel.setName((String) getText(R.string.homePage_title_allRoom));
                    allDeviceModel.setSelect(true);

                    roomList.add(allDeviceModel);
                    // A response with no data throws here and is caught, leaving the list with
                    // only the synthetic all-rooms entry.
                    roomList.addAll(dataDTO.getData().getList());
                    homePlaceAdapter.setList(roomList);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }


    private void familyChange() {
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", familyId);
        Map<String, Object> data = ApiClient.createParam(map);
        apiService.familyChange(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(HttpSuccessModel dataDTO) {
                // Other subscribers learn of the switch. This fragment also subscribes, so
                // switchingFamily starts another getFamilyList besides the direct call below.
                EventBus.getDefault().post(new SwitchingFamilyEvent("SWITCH_FAMILY"));
                getFamilyList();
            }

            @Override
            public void onError(Throwable e) {
                // The switch failed, so the family still current on the server is restored.
                for (int i = 0; i < familyList.size(); i++) {
                    // Uses the list from the last family response, in which the server's current
                    // family still has current equal to 1.
                    if (familyList.get(i).getCurrent() == 1) {
                        familyId = familyList.get(i).getId();
                        memberType = familyList.get(i).getMemberType();
                        SharedPreferencesUtils.setIntValue(StaticDataUtils.curFamilyId, familyId);
                        SharedPreferencesUtils.setIntValue(StaticDataUtils.curMemberType, memberType);
                    }
                }
            }
        });
    }


    //设备信息获取
    private void getDeviceList() {
        Map<String, Object> map = new HashMap<>();
        // Requests run in order of the fields at call time, so familyId and familyRoomId must be
        // set before this is invoked.
        map.put("familyId", familyId);

        // Leaving familyRoomId out of the request makes the server return devices from every room
        // of the family.
        if (familyRoomId != 0) {
            map.put("familyRoomId", familyRoomId);
        }
        map.put("page", page);
        map.put("limit", limit);
        Map<String, Object> data = ApiClient.createParam(map);
        apiService.devicesList(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DevicesModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(DevicesModel dataDTO) {
                Gson gson = new Gson();
                if (dataDTO.getCode().equals("200")) {
                    // Reassigns the field rather than filling it, and setNewInstance below makes
                    // the adapter adopt this new list.
                    devicesList = dataDTO.getData().getList();
                    // 房间ID为0时，缓存全屋所有设备，否则不缓存（切换房间后，获取到的不是一个家的所有设备）
                    if (familyRoomId == 0) {
                        // Serialized with Gson into preferences under devicesList, replacing any
                        // earlier cache.
                        String listJson = gson.toJson(devicesList);
                        SharedPreferencesUtils.setStringValue(StaticDataUtils.devicesList, listJson);
                        Log.i("TAG", "onSuccess: " + listJson);
                    }

                    // Fewer than 3 devices shows the first bottom icon, and 3 or more shows the
                    // second. For example, 2 devices shows icon 1 and 5 devices shows icon 2.
                    mBottomIcon1.setVisibility(devicesList.size() < 3 ? View.VISIBLE : View.GONE);
                    mBottomIcon2.setVisibility(devicesList.size() < 3 ? View.GONE : View.VISIBLE);
                    homeDeviceAdapter.setNewInstance(devicesList);

                    // An empty result swaps the grid for the no-device view.
                    mRecyclerView.setVisibility(devicesList.size() == 0 ? View.GONE : View.VISIBLE);
                    mNoDeviceView.setVisibility(devicesList.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    mNoDeviceView.setVisibility(View.VISIBLE);
                    // A non-200 code clears the cached device list as well as showing the empty
                    // view, even when a room filter was active.
                    SharedPreferencesUtils.setStringValue(StaticDataUtils.devicesList, "");
                }

            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchingFamily(SwitchingFamilyEvent event) {
        // Only the SWITCH_FAMILY action reloads; any other action on this event type is ignored.
        if (event.getAction().equals("SWITCH_FAMILY")) {
            getFamilyList();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate. Events can still arrive
        // between onDestroyView and onDestroy.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
