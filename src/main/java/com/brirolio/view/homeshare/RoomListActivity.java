/*
 * Shows the rooms of one home as a paged, pull-to-refresh list and lets members of type 0 or 1
 * add, rename and delete rooms through bottom and center dialogs. Each resume reads the home from
 * the intent, rebuilds the list views and loads page 1. getList fetches one page of rooms,
 * queryDeviceForAll sends one device request per room and zips the answers back onto the rooms by
 * position, and queryLinkNumAndDevices merges the result into the list behind the adapter. A
 * single page counter is shared by refresh, load-more and each mutation; create, rename and delete
 * reset it to 1 and reload when the server answers "200".
 */
package com.brirolio.view.homeshare;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.FamilyListModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.RoomListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomTextView;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomListActivity extends BaseActivity {

    @BindView(R.id.loading_gif)
    ImageView mLoadingGif;

    @BindView(R.id.center_text)
    TextView mCenterText;

    @BindView(R.id.right_botton)
    LinearLayout mRightBotton;

    @BindView(R.id.right_botton_icon)
    ImageView mRightBottonIcon;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Error line of the most recently opened name dialog; the add and rename dialogs each point it
     * at their own view, and a failed rename later writes the server message into it.
     */
    private TextView mChangeRoomNameErrorTv;

    /**
     * Rebuilt by initUI on every resume, always over the same list field.
     */
    private RoomListAdapter mAdapter;

    @BindView(R.id.classics_header)
    ClassicsHeader classicsHeader;

    private Context mContext = this;

    private ApiService apiService = ApiClient.getApiService();

    /**
     * Home whose rooms are shown; initData replaces this default with the "home_data" extra, and
     * its id and member type feed every request and the permission checks below.
     */
    private FamilyListModel.DataDTO.ListDTO homeData = new FamilyListModel.DataDTO.ListDTO();

    /**
     * Backing list handed to the adapter. A page 1 result replaces its contents and later pages
     * are appended; its size also decides whether the delete action is offered.
     */
    private List<RoomListModel.DataDTO.ListDTO> list = new ArrayList<RoomListModel.DataDTO.ListDTO>();

    /**
     * Page number sent with each room request. Refresh and each successful create, rename or
     * delete set it to 1, load-more adds one, and a failed request steps it back down, but never
     * below 1.
     */
    private int page = 1;

    /**
     * Page size for room requests and also the threshold for load-more: a page shorter than this,
     * say 7 rooms with a limit of 10, turns load-more off.
     */
    private int limit = 10;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_room_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * initData has to run before initUI because initUI reads the member type from homeData. Both
     * run on every resume, so coming back from the device screen rebinds the views, builds a new
     * adapter and reloads the rooms.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
        initUI();
        // Resetting to 1 before loading makes queryLinkNumAndDevices replace the list instead of
        // appending to whatever was loaded before the screen was left.
        page = 1;
        getList();
    }

    private void initUI() {
        // Fills the @BindView fields; every view access below depends on this having run first.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        // Tints the status bar light gray and switches it to dark icons so they stay visible on
        // the light color.
        Utils.setAndroidNativeLightStatusBar(RoomListActivity.this, true);


        mCenterText.setText(getString(R.string.personCenter_text_roomList));

        /**
         * 新增按钮操作
         */
        int memberType = homeData.getMemberType();
        // Only member types 0 and 1 get the add button; for any other type it keeps the visibility
        // set in the layout.
        if (memberType == 0 || memberType == 1) {
            mRightBotton.setVisibility(View.VISIBLE);
            mRightBottonIcon.setBackgroundResource(R.mipmap.common_add_icon_2);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new RoomListAdapter(R.layout.item_room_list_view, list);
        mAdapter.setMemberType(homeData.getMemberType());
        mRecyclerView.setAdapter(mAdapter);
        refreshView();

        itemClick();
    }


    @Override
    protected void initData() {
        // Reads the home chosen on the previous screen; the cast assumes the extra holds a
        // FamilyListModel.DataDTO.ListDTO.
        homeData = (FamilyListModel.DataDTO.ListDTO) getIntent().getSerializableExtra("home_data");
    }

    private void refreshView() {

        // The loading animation is loaded as a GIF into its view; a pull-to-refresh makes that
        // view visible.
        Glide.with(this).asGif().load(R.mipmap.loading_gif).into(mLoadingGif);
        //经典刷新头
        classicsHeader.setVisibility(View.GONE);
        //刷新回调
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 等同于刷新列表
                mLoadingGif.setVisibility(View.VISIBLE);
                // Refresh reloads from page 1, and because page is 1 when the result arrives, the
                // list is cleared before the new rooms are added.
                page = 1;
                getList();
            }
        });
        //加载更多
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // 等同于加载更多列表
                page++;
                getList();
            }
        });
    }

    private void itemClick() {
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Log.e("apiService", "" + view.getId());

                // The row model is taken from the adapter's data at the tapped position.
                RoomListModel.DataDTO.ListDTO itemModel = (RoomListModel.DataDTO.ListDTO) adapter.getData().get(position);


                /**
                 * 设置按钮
                 */
                if (view.getId() == R.id.more_btn) {
                    if(homeData.getMemberType() == 2){//普通成员
                        return;
                    }
                    // Reached only for the more button and only for member types other than 2.
                    showRoomMoreBtn(itemModel);
                }

            }
        });
    }


    @OnClick({R.id.right_botton, R.id.left_botton})
    void click(View view) {
        // The left button closes the screen; the right button, shown only to member types 0 and 1,
        // opens the add-room dialog.
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.right_botton:
                showAddRoomDialog();
                break;
        }
    }

    private void showRoomMoreBtn(RoomListModel.DataDTO.ListDTO model) {
        // Every dialog on this screen uses the BottomDialog style; CommonDialog.setWindow then
        // places each one at the bottom or the center.
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        //加载弹窗布局
        View centerView = LayoutInflater.from(mContext).inflate(R.layout.dialog_room_more_action, null);
        centerDialog.setContentView(centerView);

        TextView action1Tv = centerView.findViewById(R.id.action_1);
        TextView action2Tv = centerView.findViewById(R.id.action_2);

        // With one room or none in the list, the delete action is hidden, so the last room cannot
        // be removed from this menu.
        if (list.size() <= 1) {
            action2Tv.setVisibility(View.GONE);
        }


        //修改房间名称
        action1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog(model);
                centerDialog.cancel();
            }
        });
        //删除房间
        action2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断房间是否绑定设备
                List<DevicesModel.DataDTO.ListDTO> devices = model.getDevicesDataDTO();
                if (devices.size() > 0) {
                    showDeleteRoomHaveDeviceNotice(model);
                } else {
                    showDeleteNotice(model);
                }


                // The menu closes after the rename dialog or a delete notice has been opened, so
                // only the new dialog remains on screen.
                centerDialog.cancel();
            }
        });


        //调整位置
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        //显示弹出窗口
        centerDialog.show();
    }

    private void showDeleteRoomHaveDeviceNotice(RoomListModel.DataDTO.ListDTO model) {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        //加载弹窗布局
        View centerView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_one, null);
        centerDialog.setContentView(centerView);


        TextView titleTv = centerView.findViewById(R.id.title_name);
        TextView submitTv = centerView.findViewById(R.id.submit_btn);
        TextView textTv = centerView.findViewById(R.id.text_str);
        RelativeLayout closeLayout = centerView.findViewById(R.id.close_btn);

        titleTv.setText(getString(R.string.personCenter_title_remind));
        textTv.setText(getString(R.string.personCenter_text_pleaseFirstReselectTheAssociatedRoomForThedeviceInTheRoom));

        //关闭弹出窗口
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        //提交
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the device list of this room with the family and room ids; the room is not
                // deleted on this path, and coming back triggers onResume, which reloads the
                // rooms.
                Intent intent = new Intent(mContext, DeviceListByRoomActivity.class );
                intent.putExtra( "familyId", homeData.getId() );
                intent.putExtra( "roomId", model.getId() );
                startActivity(intent);
                centerDialog.cancel();
            }
        });


        //调整位置
        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        //显示弹出窗口
        centerDialog.show();
    }

    private void showDeleteNotice(RoomListModel.DataDTO.ListDTO model) {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        //加载弹窗布局
        View centerView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice, null);
        centerDialog.setContentView(centerView);


        TextView titleTv = centerView.findViewById(R.id.title_name);
        TextView textTv = centerView.findViewById(R.id.text_str);
        TextView cancelTv = centerView.findViewById(R.id.cancel_btn);
        TextView submitTv = centerView.findViewById(R.id.submit_btn);

        titleTv.setText(getString(R.string.personCenter_title_remind));
        textTv.setText(getString(R.string.RoomList_Dialog_IsDeleteRoom));


        RelativeLayout closeLayout = centerView.findViewById(R.id.close_btn);

        cancelTv.setText(getString(R.string.common_button_cancel));
        submitTv.setText(getString(R.string.common_button_delete));

        //关闭弹出窗口
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        //取消弹出窗口
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        //提交
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The delete request is sent only after this confirmation; the dialog closes
                // without waiting, and the list reloads from page 1 only if the server answers
                // "200".
                familyRoomDelete(model.getId());

                centerDialog.cancel();
            }
        });


        //调整位置
        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        //显示弹出窗口
        centerDialog.show();
    }


    private void showAddRoomDialog() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        //加载弹窗布局
        View centerView = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_name, null);
        centerDialog.setContentView(centerView);


        TextView titleTv = centerView.findViewById(R.id.title_name);
        // Points the shared error field at this dialog's error line so later validation writes
        // here.
        mChangeRoomNameErrorTv = centerView.findViewById(R.id.error_tv);
        TextView submitTv = centerView.findViewById(R.id.submit_btn);

        titleTv.setText(getString(R.string.personCenter_title_roomName));


        RelativeLayout closeLayout = centerView.findViewById(R.id.close_btn);
        EditText editText = centerView.findViewById(R.id.edit_text);

        editText.setHint(getString(R.string.personCenter_text_pleaseEnterTheRoomName));


        // Caps a new room name at 100 characters; the rename dialog sets no filter of its own.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(100)
        });

        //改变输入框的光标
        CustomTextView.changeEditTextCursor(editText);

        //关闭弹出窗口
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        //提交
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String familyRoomName = editText.getText().toString();

                // Only an exactly empty string is rejected, and the dialog then stays open with
                // the error shown. Any other text, spaces included, is sent and the dialog closes
                // before the server answers.
                if (familyRoomName.equals("")) {
                    mChangeRoomNameErrorTv.setText(getText(R.string.personCenter_text_pleaseEnterTheRoomName));
                    mChangeRoomNameErrorTv.setVisibility(View.VISIBLE);
                    return;
                }

                familyRoomCreate(familyRoomName);

                centerDialog.cancel();
            }
        });


        //调整位置
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        //显示弹出窗口
        centerDialog.show();
    }

    private void showNameDialog(RoomListModel.DataDTO.ListDTO model) {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        //加载弹窗布局
        View centerView = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_name, null);
        centerDialog.setContentView(centerView);


        TextView titleTv = centerView.findViewById(R.id.title_name);
        mChangeRoomNameErrorTv = centerView.findViewById(R.id.error_tv);
        TextView submitTv = centerView.findViewById(R.id.submit_btn);

        titleTv.setText(getString(R.string.personCenter_title_roomName));


        RelativeLayout closeLayout = centerView.findViewById(R.id.close_btn);
        EditText editText = centerView.findViewById(R.id.edit_text);

        editText.setHint(getString(R.string.personCenter_text_pleaseEnterTheRoomName));

        // The field starts with the current name, so submitting it unchanged still sends a rename
        // request.
        editText.setText(model.getName());


        //改变输入框的光标
        CustomTextView.changeEditTextCursor(editText);

        //关闭弹出窗口
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        //提交
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String RoomName = editText.getText().toString();

                if (RoomName.equals("")) {
                    mChangeRoomNameErrorTv.setText(getText(R.string.personCenter_text_pleaseEnterTheRoomName));
                    mChangeRoomNameErrorTv.setVisibility(View.VISIBLE);
                    return;
                }

                // The dialog is cancelled without waiting for the answer; familyRoomUpdate reports
                // the result with toasts and a reload.
                familyRoomUpdate(model.getId(), RoomName);

                centerDialog.cancel();
            }
        });


        //调整位置
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        //显示弹出窗口
        centerDialog.show();
    }


    //获取房间信息
    private void getList() {

        Map<String, Object> params = new HashMap<>();
        // familyId limits the rooms to the current home, while page and limit come straight from
        // the shared counters.
        params.put("familyId", homeData.getId());
        params.put("page", page);
        params.put("limit", limit);

        Map<String, Object> requestBody = ApiClient.createParam(params);

        Single<RoomListModel> postsObservable = apiService.familyRoomList(requestBody);
        postsObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RoomListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull RoomListModel postsModel) {
                        Log.e("ApiService1", "Posts: " + new Gson().toJson(postsModel));
                        List<RoomListModel.DataDTO.ListDTO> list = postsModel.getData().getList();

                        // An empty page ends here: the indicators close, and neither the list nor
                        // page is touched. An empty first page therefore leaves the rooms shown
                        // before on screen, and after an empty load-more page the counter keeps
                        // its incremented value, so page 3 coming back empty makes the next
                        // load-more ask for page 4.
                        if (list.isEmpty()) {
                            //设置没有数据了
                            smartRefreshLayout.finishRefresh(0);
                            smartRefreshLayout.finishLoadmore(0);
                            return;
                        }

                        // Rooms appear only after the device request of every room on this page
                        // has answered.
                        queryLinkNumAndDevices(list);

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                        // A failed request closes the refresh and load-more indicators and steps
                        // back a page; the shown list is kept.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh(0);
                        smartRefreshLayout.finishLoadmore(0);
                    }


                });
    }


    private void queryLinkNumAndDevices(List<RoomListModel.DataDTO.ListDTO> newList) {

        // Never called with an empty list, because getList returns early on an empty page; the
        // parameter name is reused by onNext for the zipped result, which is the same list.
        queryDeviceForAll(newList).subscribe(new DisposableObserver<List<RoomListModel.DataDTO.ListDTO>>() {
            @Override
            public void onNext(@NonNull List<RoomListModel.DataDTO.ListDTO> newList) {
                //是否是刷新操作
                if (page == 1) {
                    // Clearing only for page 1 means that refresh and reloads after a mutation
                    // never show a room twice.
                    list.clear();
                }
                list.addAll(newList);
                mAdapter.setList(list);
                mAdapter.notifyDataSetChanged();
                //判断是否允许加载下一页
                if (newList.size() < limit) {
                    //设置没有数据了
                    smartRefreshLayout.setEnableLoadmore(false);
                } else {
                    smartRefreshLayout.setEnableLoadmore(true);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e("ApiService", "Error: " + e.getMessage());
                // Same rollback as in getList. Because zip fails as soon as any one source fails,
                // a single failed device lookup drops the whole page.
                if (page > 1) {
                    page--;
                }
                smartRefreshLayout.finishRefresh(0);
                smartRefreshLayout.finishLoadmore(0);
            }

            @Override
            public void onComplete() {
                // The refresh and load-more indicators are closed once the zipped request has
                // emitted its merged page.
                smartRefreshLayout.finishRefresh(0);
                smartRefreshLayout.finishLoadmore(0);
            }
        });

    }

    private Observable<List<RoomListModel.DataDTO.ListDTO>> queryDeviceForAll(List<RoomListModel.DataDTO.ListDTO> newList) {
        // One device request per room, added in the same order as newList so the zipped answers
        // can be matched back by index.
        List<Observable<DevicesModel>> observables = new ArrayList<>();
        for (RoomListModel.DataDTO.ListDTO item : newList) {

            Map<String, Object> params = new HashMap<>();
            params.put("familyId", homeData.getId());
            params.put("familyRoomId", item.getId());
            params.put("page", 1);
            // Only the first page of up to 100 devices is fetched for each room.
            params.put("limit", 100);

            Map<String, Object> requestBody = ApiClient.createParam(params);

            // Each Single becomes an Observable that emits once and completes, so zip produces
            // exactly one combined item.
            Observable<DevicesModel> observable = apiService.devicesList(requestBody).toObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            observables.add(observable);
        }

        // zip waits for one answer from every request and then calls apply once with them in the
        // order of the observables list; with rooms A, B and C, responses[1] holds B's devices.
        return Observable.zip(observables, new Function<Object[], List<RoomListModel.DataDTO.ListDTO>>() {
            @Override
            public List<RoomListModel.DataDTO.ListDTO> apply(@NonNull Object[] responses) {
                for (int i = 0; i < responses.length; i++) {
                    DevicesModel response = (DevicesModel) responses[i];
                    List<DevicesModel.DataDTO.ListDTO> res = response.getData().getList();
                    // The device lists are stored on the room objects themselves, and the same
                    // list instance is passed on to onNext.
                    newList.get(i).setDevicesDataDTO(res);
                }
                return newList;
            }
        });
    }


    private void familyRoomCreate(String familyRoomName) {


        Map<String, Object> params = new HashMap<>();
        params.put("familyId", homeData.getId());
        // Rooms created here are always sent with roomTypeId 7.
        params.put("roomTypeId", 7);
        params.put("name", familyRoomName);

        Map<String, Object> requestBody = ApiClient.createParam(params);

        Single<HttpSuccessModel> postsObservable = apiService.familyRoomCreate(requestBody);
        postsObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        // The server message is shown whatever the code; only "200" resets to page
                        // 1 and reloads the list.
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (httpSuccessModel.getCode().equals("200")) {
                            page = 1;
                            getList();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Request failures show a fixed network error string instead of a server
                        // message.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }


                });

    }


    private void familyRoomUpdate(int familyRoomId, String name) {


        Map<String, Object> params = new HashMap<>();
        // A rename sends only the room id and the new name; the home id is not part of this
        // request.
        params.put("name", name);
        params.put("familyRoomId", familyRoomId);

        Map<String, Object> requestBody = ApiClient.createParam(params);

        Single<HttpSuccessModel> postsObservable = apiService.familyRoomUpdate(requestBody);
        postsObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        // Unlike create and delete, the list is reloaded only on success. Any other
                        // code shows the server message in a toast and in the name error view.
                        if (httpSuccessModel.getCode().equals("200")) {
                            CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                            page = 1;
                            getList();
                        } else {
                            mChangeRoomNameErrorTv.setText(httpSuccessModel.getMsg());
                            mChangeRoomNameErrorTv.setVisibility(View.VISIBLE);
                            CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }


                });

    }

    private void familyRoomDelete(int familyRoomId) {


        Map<String, Object> params = new HashMap<>();
        // A delete identifies the room by its id alone.
        params.put("familyRoomId", familyRoomId);

        Map<String, Object> requestBody = ApiClient.createParam(params);

        Single<HttpSuccessModel> postsObservable = apiService.familyRoomDelete(requestBody);
        postsObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        // As with create, the server message is always shown, and only a "200"
                        // answer reloads the list from page 1.
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (httpSuccessModel.getCode().equals("200")) {
                            page = 1;
                            getList();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }


                });

    }


}
