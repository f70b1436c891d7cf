/*
 * Lets the user pick rooms to create in a family. It reads the family id and name from the
 * launching intent, fetches room types from the server and shows them as tags in a flow layout.
 * Tag taps toggle selection, and a bottom dialog can insert a custom-named room. roomTypeList is
 * the shared state: the server response replaces it, tag clicks and the dialog change it, and
 * selectNum is recounted after each change to style and gate the submit button. Submitting sends
 * the selected entries as a JSON array string. On code "200" it opens DeviceLinkToRoomActivity for
 * the same family and closes this screen.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.RoomTypeListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomTextView;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.KingoitFlowLayout;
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
import org.json.JSONException;
import org.json.JSONObject;

public class RoomAddActivity extends BaseActivity implements KingoitFlowLayout.ItemClickListener {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.hot_flow_layout)
    KingoitFlowLayout myFlowLayout;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;
    private Context mContext = this;
    private int familyId = 0;
    private String familyName = "";
    private ApiService apiService = ApiClient.getApiService();
    //房间类型列表
    private List<RoomTypeListModel.DataDTO.ListDTO> roomTypeList = new ArrayList<>();
    //已选房间数量
    private int selectNum = 0;
    private TextView mChangeRoomNameErrorTv;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_room_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound first because the room-type response writes into myFlowLayout.
        initUI();
        initData();
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);

        //修改状态栏
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText(getText(R.string.personCenter_title_createRoom));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent. familyName takes whatever getStringExtra
        // returns, replacing the "" default.
        familyId = intent.getIntExtra("familyId", 0);
        familyName = intent.getStringExtra("familyName");
    }

    private void initApi() {
        familyRoomTypeList();
    }

    @OnClick({R.id.left_botton, R.id.submit_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.submit_btn:
                // Taps are ignored while no room is selected.
                if (selectNum > 0) {
                    familyRoomInitCreate();
                }
                break;
        }
    }

    private void familyRoomTypeList() {
        Map<String, Object> map = new HashMap<>();
        // The request map is passed through ApiClient.createParam, and the returned map is what
        // gets sent.
        map = ApiClient.createParam(map);

        // The request runs on the io scheduler. Callbacks come back on the main thread so they can
        // update views.
        apiService.familyRoomTypeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RoomTypeListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(RoomTypeListModel response) {
                        Log.e("ApiService", "Posts: " + new Gson().toJson(response));
                        // A non-"200" code leaves the list and tags unchanged, with no message.
                        if (response.getCode().equals("200")) {
                            // The server's list becomes the shared list that tag clicks and the
                            // add dialog later change.
                            roomTypeList = response.getData().getList();
                            myFlowLayout.showTag(roomTypeList, RoomAddActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "familyRoomTypeList error", e);
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Sends only the selected entries, in list order. For example, two selected types produce list
     * = "[{"roomTypeId":a,"name":x},{"roomTypeId":b,"name":y}]" as one string parameter.
     */
    private void familyRoomInitCreate() {
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", familyId);

        JSONArray mRoomList = new JSONArray();
        for (int i = 0; i < roomTypeList.size(); i++) {
            if (roomTypeList.get(i).isSelect()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("roomTypeId", roomTypeList.get(i).getId());
                    jsonObject.put("name", roomTypeList.get(i).getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mRoomList.put(jsonObject);
            }
        }
        map.put("list", mRoomList.toString());
        map = ApiClient.createParam(map);

        apiService.familyRoomInitCreate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel response) {
                        // On success it opens the device-link screen with the same family extras
                        // and finishes, so going back does not return here. Other codes show the
                        // server message.
                        if (response.getCode().equals("200")) {
                            Intent intent = new Intent(mContext, DeviceLinkToRoomActivity.class);
                            intent.putExtra("familyId", familyId);
                            intent.putExtra("familyName", familyName);
                            startActivity(intent);
                            finish();
                        } else {
                            CustomToast.showCustomToast(mContext, response.getMsg(), Gravity.CENTER, 0, 0, 0);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "familyRoomInitCreate error", e);
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Flow-layout callback: i is the tag index and b its new selected state. All tags are redrawn
     * from the list, then the count is rebuilt.
     */
    @Override
    public void onClick(int i, boolean b) {
        roomTypeList.get(i).setSelect(b);
        myFlowLayout.showTag(roomTypeList, this);
        changeSelectRoomView();
    }

    /**
     * Recounts from scratch on each change instead of adjusting incrementally. At least one
     * selection gives one submit background, and zero gives the other.
     */
    private void changeSelectRoomView() {
        selectNum = 0;
        for (int i = 0; i < roomTypeList.size(); i++) {
            if (roomTypeList.get(i).isSelect()) {
                selectNum++;
            }
        }
        if (selectNum > 0) {
            mSubmitBtn.setBackgroundResource(R.drawable.bg_ff7a47_50);
        } else {
            mSubmitBtn.setBackgroundResource(R.drawable.bg_ffbca3_50);
        }
    }

    /**
     * Flow-layout callback for adding a custom room.
     */
    @Override
    public void addRoom() {
        showAddRoomDialog();
    }

    private void showAddRoomDialog() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View dialogLayoutView = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_name, null);
        centerDialog.setContentView(dialogLayoutView);

        TextView titleNameTv = dialogLayoutView.findViewById(R.id.title_name);
        // Stored in a field, replaced each time the dialog opens.
        mChangeRoomNameErrorTv = dialogLayoutView.findViewById(R.id.error_tv);
        // This local button is the dialog's own submit button, which shadows the activity's
        // mSubmitBtn field.
        TextView mSubmitBtn = dialogLayoutView.findViewById(R.id.submit_btn);
        titleNameTv.setText(getString(R.string.personCenter_title_roomName));

        RelativeLayout mCloseBtn = dialogLayoutView.findViewById(R.id.close_btn);
        EditText mEditText = dialogLayoutView.findViewById(R.id.edit_text);
        mEditText.setHint(getString(R.string.personCenter_text_pleaseEnterTheRoomName));
        // 处理一下光标位置
        CustomTextView.changeEditTextCursor(mEditText);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strRoomName = mEditText.getText().toString();

                // Only an exactly empty string is rejected, so whitespace-only names pass. The
                // dialog stays open showing the error.
                if (strRoomName.equals("")) {
                    mChangeRoomNameErrorTv.setText(getText(R.string.personCenter_text_pleaseEnterTheRoomName));
                    mChangeRoomNameErrorTv.setVisibility(View.VISIBLE);
                    return;
                }

                // The new entry is created already selected, so the recount right after enables
                // submit and it is included in the create request.
                RoomTypeListModel.DataDTO.ListDTO newData = new RoomTypeListModel.DataDTO.ListDTO();
                newData.setSelect(true);
                newData.setId(7);
                newData.setKey("");
                newData.setDes(strRoomName);
                newData.setName(strRoomName);

                // Inserts just before the current last entry so that entry stays at the end. For
                // example, with 6 entries the new room lands at index 5 and the old last entry
                // moves to 6.
                roomTypeList.add(roomTypeList.size() - 1, newData);
                myFlowLayout.showTag(roomTypeList, RoomAddActivity.this);
                changeSelectRoomView();
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }
}
