/*
 * Runs the first setup step after a device is added: the user picks a family room for the device,
 * or creates one, and the choice is sent to the server before moving on. onCreate reads the
 * category and serial from the intent, sets the title and step indicator, then loads the family's
 * rooms into a flow layout with the first room preselected and a trailing "+" entry. Tapping a
 * room updates familyRoomId, and the add path opens a dialog whose submit creates a room and
 * reloads the list. Submit or skip posts the device with familyRoomId, and on a "200" code the
 * next screen is chosen by category.
 */
package com.brirolio.view.device;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.StepIndicatorUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.RoomListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.devicedetail.DeviceDryerActivity;
import com.brirolio.view.devicedetail.airpurifier.DeviceAirPurifierActivity;
import com.brirolio.view.devicedetail.camera.DeviceCameraFirstSetStepTwoActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomTextView;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.KingoitFlowSingerLayout;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the flow layout's listener: onClick receives the index of the tapped room, and addRoom
 * handles the layout's add request.
 */
public class DeviceFirstSetActivity extends BaseActivity implements KingoitFlowSingerLayout.ItemClickListener {
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Read from shared preferences in initData, and sent as familyId when listing and creating
     * rooms.
     */
    private int familyId=0;
    private String categ = "";
    private String deviceSerial = "";
    /**
     * Id of the selected room. It stays 0 until a room list with at least one room loads or the
     * user taps a room. Submit is ignored while it is 0, but skip sends it as is.
     */
    private int familyRoomId=0;
    /**
     * Rooms shown in the flow layout. Each successful load replaces the list, and the "+" entry is
     * then appended at the end. onClick indexes into this list directly.
     */
    private List<RoomListModel.DataDTO.ListDTO> roomList=new ArrayList<>();
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.hot_flow_layout)
    KingoitFlowSingerLayout myFlowLayout;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;
    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;
    /**
     * Error label of the most recently opened add-room dialog, reassigned each time
     * showAddRoomDialog runs.
     */
    private TextView mChangeRoomNameErrorTv;


    /**
     * Starts as an empty model and is replaced in getDeviceList by the device whose serial matches
     * deviceSerial.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_first_set;
    }

    /**
     * initData must run before initUI, because initUI switches on categ and deviceSerial from the
     * intent. initApi then starts the room request once the views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        initApi();
    }


    private void initUI() {
        // Binding must come before anything below, since the annotated view fields are null until
        // it runs.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText(getText(R.string.addDevice_title_FirstTimeUseSettings));
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getString(R.string.addDevice_button_skip));
        // Only the camera, litter box and trough categories configure the step indicator. PetDryer
        // relabels the submit button instead. Any other category, such as AirPurifier, keeps the
        // layout as inflated.
        switch (categ) {
            case "C01_Camera":
                StepIndicatorUtils.setStepIndicator(mContext,mLayoutIndicator,3,1);
                break;
            case "CatLitterBox":
                StepIndicatorUtils.setStepIndicator(mContext,mLayoutIndicator,6,1);
                break;
            case "FeedingTrough":
                // Both branches make the same indicator call; only the listed serials also force
                // the indicator layout visible.
                if (deviceSerial.contains("9015601") || deviceSerial.contains("9015650")) {
                    mLayoutIndicator.setVisibility(View.VISIBLE);
                    StepIndicatorUtils.setStepIndicator(mContext,mLayoutIndicator,5,1);
                } else {
                    StepIndicatorUtils.setStepIndicator(mContext,mLayoutIndicator,5,1);
                }
                break;
            case "PetDryer":
                mSubmitBtn.setText(getString(R.string.initialSetup_button_completeSettings));
                break;
        }

    }

    @Override
    protected void initData() {
        // The family id comes from stored preferences, while categ and deviceSerial come from the
        // launching intent's extras.
        familyId = SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId);
        Intent intent = getIntent();
        categ = intent.getStringExtra("categ");
        deviceSerial = intent.getStringExtra("deviceSerial");
        Common.saveLogToFile("DeviceFirstSetActivity设备配网步骤：" + "categ:" + categ + "  deviceSerial:" + deviceSerial);

    }

    private void initApi() {
        familyRoomList();

    }

    /**
     * Back closes the screen. Skip and submit both post the device-room link. Submit first
     * requires a selected room (familyRoomId non-zero), whereas skip posts whatever familyRoomId
     * holds, including 0.
     */
    @OnClick({R.id.left_botton, R.id.submit_btn,R.id.right_text})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.right_text:
                devicesAddRoom();
                break;
            case R.id.submit_btn:
                if (familyRoomId==0)return;
                devicesAddRoom();

                break;
        }
    }

    private void familyRoomList() {
        // Asks for page 1 with a limit of 100, so at most 100 rooms of the current family are
        // shown.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("familyId", familyId);
        paramsMap.put("page", 1);
        paramsMap.put("limit", 100);

        Map<String, Object> signMap = ApiClient.createParam(paramsMap);
        // The request runs on the io scheduler and the observer on the main thread, so the
        // callbacks can update views directly.
        apiService.familyRoomList(signMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RoomListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(RoomListModel response) {
                        // Only a "200" code updates the list. Other codes and errors leave the
                        // previous rooms and selection as they were.
                        if (response.getCode().equals("200")) {
                            roomList=response.getData().getList();
                            // The first room is preselected and becomes familyRoomId, so submit
                            // works without a tap. With no rooms, familyRoomId keeps its previous
                            // value.
                            if (roomList.size()>0){
                                roomList.get(0).setSelect(true);
                                familyRoomId=roomList.get(0).getId();
                            }

                            // The "+" entry is appended after the preselection step, so it is
                            // never the preselected item; this code sets no id on it.
                            RoomListModel.DataDTO.ListDTO listDTO=new RoomListModel.DataDTO.ListDTO();
                            listDTO.setName("+");
                            listDTO.setSelect(false);
                            roomList.add(listDTO);
                            myFlowLayout.showTag(roomList, DeviceFirstSetActivity.this);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Creates a room with the user's name in the current family, sending roomTypeId 7, then
     * reloads the room list.
     */
    private void familyRoomCreate(String name) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("familyId", familyId);
        paramsMap.put("roomTypeId", 7);
        paramsMap.put("name", name);

        Map<String, Object> signMap = ApiClient.createParam(paramsMap);
        apiService.familyRoomCreate(signMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel response) {
                        // Shows the server message whatever its code, then reloads. The reload
                        // preselects the first room again, which replaces any room the user tapped
                        // earlier.
                        CustomToast.showCustomToast(mContext, response.getMsg(), Gravity.CENTER, 0, 0, 0);
                        familyRoomList();

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }
    /**
     * Links deviceSerial to familyRoomId on the server. The server message is shown for any
     * response, but navigation happens only on code "200".
     */
    private void devicesAddRoom(){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceSerial", deviceSerial);
        paramsMap.put("familyRoomId", familyRoomId);
        Map<String, Object> signMap = ApiClient.createParam(paramsMap);
        apiService.devicesAddRoom(signMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onSuccess(HttpSuccessModel model) {
                        CustomToast.showCustomToast(mContext, model.getMsg(),
                                Gravity.CENTER, 0, 0, 0);
                        if (model.getCode().equals("200")) {
                            // FeedingTrough and CatLitterBox go on to
                            // DeviceFirstSetStepTwoActivity, and the camera goes to its own
                            // step-two screen; each receives room id, category and serial, and
                            // this screen stays on the back stack. PetDryer and AirPurifier look
                            // up the full device record first. Any other category stays on this
                            // screen.
                            switch (categ) {
                                case "FeedingTrough":
                                case "CatLitterBox":
                                    Intent intent = new Intent(mContext, DeviceFirstSetStepTwoActivity.class);
                                    intent.putExtra("familyRoomId", familyRoomId);
                                    intent.putExtra("categ", categ);
                                    intent.putExtra("deviceSerial", deviceSerial);
                                    startActivity(intent);
                                    break;
                                case "C01_Camera":
                                    Intent intent3 = new Intent(mContext, DeviceCameraFirstSetStepTwoActivity.class);
                                    intent3.putExtra("familyRoomId", familyRoomId);
                                    intent3.putExtra("categ", categ);
                                    intent3.putExtra("deviceSerial", deviceSerial);
                                    startActivity(intent3);
                                    break;
                                case "PetDryer":
                                    getDeviceList();
                                    break;

                                case "AirPurifier":
                                    getDeviceList();
                                    break;

                            }


                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009),
                                Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Clears every selection flag, marks the tapped entry and redraws the layout, so only one room
     * appears selected; familyRoomId then takes that room's id. Example: with rooms A (id 4), B
     * (id 9) and "+", tapping index 1 leaves only B selected and sets familyRoomId to 9.
     */
    @Override
    public void onClick(int position) {
        for (int i=0;i<roomList.size();i++){
            roomList.get(i).setSelect(false);
        }
        roomList.get(position).setSelect(true);
        myFlowLayout.showTag(roomList,DeviceFirstSetActivity.this);
        familyRoomId=roomList.get(position).getId();
    }

    @Override
    public void addRoom() {
        // Returns early when Utils.isFastClick reports a repeat tap, so a quick double tap does
        // not open two dialogs.
        if (Utils.isFastClick())return;
        showAddRoomDialog();

    }

    /**
     * Builds the add-room dialog from the shared change-name layout with room texts, and shows it
     * at the bottom of the window.
     */
    private void showAddRoomDialog(){
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_name, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        mChangeRoomNameErrorTv = view.findViewById(R.id.error_tv);
        TextView submitBtn = view.findViewById(R.id.submit_btn);
        mTitleName.setText(getString(R.string.personCenter_title_roomName));
        RelativeLayout cancelBtn = view.findViewById(R.id.close_btn);
        EditText mText=view.findViewById(R.id.edit_text);
        mText.setHint(getString(R.string.personCenter_text_pleaseEnterTheRoomName));
        // Input is capped at 100 characters.
        mText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        CustomTextView.changeEditTextCursor(mText);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name=mText.getText().toString();
                // An empty name shows the error label and keeps the dialog open. Any other text,
                // even spaces only, goes to familyRoomCreate, and the dialog closes at once
                // without waiting for the response.
                if (name.equals("")){
                    mChangeRoomNameErrorTv.setText(getText(R.string.personCenter_text_pleaseEnterTheRoomName));
                    mChangeRoomNameErrorTv.setVisibility(View.VISIBLE);
                    return;
                }
                familyRoomCreate(name);
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }


    /**
     * 查询已绑定的设备列表
     */
    private void getDeviceList() {

        // Asks for page 1 with a limit of 100 devices. The family id is read again from
        // preferences rather than taken from familyId.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("familyId", SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId));
        paramsMap.put("page", 1);
        paramsMap.put("limit", 100);
        Map<String, Object> signMap = ApiClient.createParam(paramsMap);
        Common.saveLogToFile("查询已绑定的设备列表");

        apiService.devicesList(signMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DevicesModel response) {
                        Common.saveLogToFile("查询已绑定的设备列表:" + new Gson().toJson(response));
                        // Scans every device and keeps the last one whose serial equals
                        // deviceSerial. With no match, device_model stays the empty model created
                        // with the activity.
                        for (int i = 0; i < response.getData().getList().size(); i++) {
                            if (response.getData().getList().get(i).getDeviceSerial().equals(deviceSerial)) {
                                device_model = response.getData().getList().get(i);
                            }
                        }
                        // An AirPurifier record opens the purifier screen and every other category
                        // opens the dryer screen; both get the record and from set to 1.
                        if (device_model.getCateg().equals("AirPurifier")) {
                            Intent intent = new Intent(mContext, DeviceAirPurifierActivity.class);
                            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target
                            // screen and removes the activities above it, instead of stacking
                            // another copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("device_model", device_model);
                            intent.putExtra("from",1);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, DeviceDryerActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("device_model", device_model);
                            intent.putExtra("from",1);
                            startActivity(intent);
                        }
                        // Finishing after the start means back does not return to room selection.
                        finish();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error nothing navigates, so the user stays here even though the room
                        // link was already accepted.
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }
}
