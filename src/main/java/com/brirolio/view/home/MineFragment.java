package com.brirolio.view.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.FamilyListModel;
import com.brirolio.model.PetInfoListModel;
import com.brirolio.model.SelfDevicesModel;
import com.brirolio.model.UserInfoModel;
import com.brirolio.model.VersionInfoModel;
import com.brirolio.service.ApiService;
import com.brirolio.sql.DeviceMsg;
import com.brirolio.sql.InviteMsg;
import com.brirolio.view.common.DWebViewActivity;
import com.brirolio.view.device.SelectDeviceActivity;
import com.brirolio.view.devicedetail.download.DownloadManagerActivity;
import com.brirolio.view.homeshare.HomeListActivity;
import com.brirolio.view.message.MessageListActivity;
import com.brirolio.view.mine.MoreSetActivity;
import com.brirolio.view.mine.UserInfoActivity;
import com.brirolio.view.pet.AddPetActivity;
import com.brirolio.view.pet.PetMessageDetailsActivity;
import com.brirolio.view.update.VersionListActivity;
import com.brirolio.view.usageGuide.InstructionActivity;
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
 * Me tab: user header, the user's own devices and pets, and the entries to profile, messages,
 * homes, guides, settings, app version, downloads and the agreements.
 */
public class MineFragment extends Fragment {
    @BindView(R.id.add_deivce)
    LinearLayout mAddDevice;
    @BindView(R.id.add_pet)
    LinearLayout mAddPet;
    @BindView(R.id.user_img)
    ImageView mUserImg;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.device_list)
    LinearLayout mDeviceList;
    @BindView(R.id.pet_list)
    LinearLayout mPetList;
    @BindView(R.id.device_num)
    TextView mDeviceNum;
    @BindView(R.id.pet_num)
    TextView mPetNum;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.family_num)
    TextView mFamilyNum;
    @BindView(R.id.no_read)
    TextView mNoRead;
    @BindView(R.id.is_can_update)
    TextView mIsCanUpdate;
    @BindView(R.id.recycler_view_pet)
    RecyclerView mRecyclerViewPet;
    @BindView(R.id.action_2)
    LinearLayout activon2;
    @BindView(R.id.view_line)
    View viewLine;

    private HomeActivity mActivity;
    private ApiService apiService = ApiClient.getApiService();
    private MineDeviceAdapter mineDeviceAdapter;
    private MinePetInfoAdapter minePetInfoAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        initUI();
        versionInfo();
        return view;
    }

    /**
     * Runs when the tab is shown and when coming back from the screens it opens.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
        devicesSelf();
        petInfoSelfList();
        getFamilyList();
        getNoReadNum();
    }

    private void initUI() {
        StatusBarUtil.setTranslucentForImageView(mActivity, 0, null);
        StatusBarUtil.setLightMode(mActivity);

        mineDeviceAdapter = new MineDeviceAdapter(R.layout.item_mine_device_view, new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mineDeviceAdapter);
        // Only the trailing "add" item (no id) acts on tap
        mineDeviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mineDeviceAdapter.getData().get(position).getId() == null) {
                startActivity(new Intent(mActivity, SelectDeviceActivity.class));
            }
        });

        minePetInfoAdapter = new MinePetInfoAdapter(R.layout.item_mine_pet_view, new ArrayList<>());
        mRecyclerViewPet.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewPet.setAdapter(minePetInfoAdapter);
        minePetInfoAdapter.setOnItemClickListener((adapter, view, position) -> {
            PetInfoListModel.DataDTO.ListDTO pet = minePetInfoAdapter.getData().get(position);
            if (pet.getId() == null) {
                startActivity(new Intent(mActivity, AddPetActivity.class));
            } else {
                Intent intent = new Intent(mActivity, PetMessageDetailsActivity.class);
                intent.putExtra("PET_ID", (int) pet.getId());
                // selfList holds the user's own pets, so the user may edit them
                intent.putExtra("IS_CREATE", true);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.user_info_view, R.id.notice_btn, R.id.add_deivce, R.id.add_pet, R.id.action_1, R.id.action_2,
            R.id.action_3, R.id.action_4, R.id.action_5, R.id.action_6, R.id.action_download})
    void click(View view) {
        switch (view.getId()) {
            case R.id.user_info_view:
                startActivity(new Intent(mActivity, UserInfoActivity.class));
                break;
            case R.id.notice_btn:
                Intent intent = new Intent(mActivity, MessageListActivity.class);
                // from 1: device, invitation and system messages without the home strip
                intent.putExtra("from", 1);
                startActivity(intent);
                break;
            case R.id.add_deivce:
                startActivity(new Intent(mActivity, SelectDeviceActivity.class));
                break;
            case R.id.add_pet:
                startActivity(new Intent(mActivity, AddPetActivity.class));
                break;
            case R.id.action_1://家庭管理
                startActivity(new Intent(mActivity, HomeListActivity.class));
                break;
            case R.id.action_2://使用指南
                startActivity(new Intent(mActivity, InstructionActivity.class));
                break;
            case R.id.action_3://更多设置
                startActivity(new Intent(mActivity, MoreSetActivity.class));
                break;
            case R.id.action_4://版本 (app mode: no device_model)
                startActivity(new Intent(mActivity, VersionListActivity.class));
                break;
            case R.id.action_5://用户协议
                openWeb(SharedPreferencesUtils.getStringValue(StaticDataUtils.APPUserAgreement));
                break;
            case R.id.action_6://隐私政策
                openWeb(SharedPreferencesUtils.getStringValue(StaticDataUtils.APPPrivacyPolicy));
                break;
            case R.id.action_download:
                startActivity(new Intent(mActivity, DownloadManagerActivity.class));
                break;
        }
    }

    private void openWeb(String url) {
        Intent intent = new Intent(mActivity, DWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void getNoReadNum() {
        String userId = SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId);
        int num = DeviceMsg.getList(userId, "false", 0).size()
                + InviteMsg.getList(userId, "false", "app-invite").size()
                + InviteMsg.getList(userId, "false", "app-system").size();
        mNoRead.setText(String.valueOf(num));
        mNoRead.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    private void getUserInfo() {
        Map<String, Object> param = ApiClient.createParam(new HashMap<>());
        apiService.userInfo(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<UserInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(UserInfoModel userInfoModel) {
                        if (userInfoModel.getCode().equals("200")) {
                            Glide.with(mActivity)
                                    .load(userInfoModel.getData().getAvatarUrl())
                                    .apply(new RequestOptions().centerCrop())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.default_user_img)
                                    .into(mUserImg);
                            mUserName.setText(userInfoModel.getData().getNikename());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * The user's own devices; the list ends with an "add" item when there are any.
     */
    private void devicesSelf() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("limit", 100);
        apiService.devicesSelf(ApiClient.createParam(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SelfDevicesModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SelfDevicesModel model) {
                        if (model.getCode().equals("200")) {
                            List<SelfDevicesModel.DataDTO.ListDTO> list = new ArrayList<>(model.getData().getList());
                            mDeviceNum.setText(String.valueOf(list.size()));
                            mAddDevice.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            mDeviceList.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            list.add(new SelfDevicesModel.DataDTO.ListDTO());
                            mineDeviceAdapter.setList(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * The user's own pets; the list ends with an "add" item when there are any.
     */
    private void petInfoSelfList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("limit", 100);
        apiService.petInfoSelfList(ApiClient.createParam(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetInfoListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(PetInfoListModel model) {
                        if (model.getCode().equals("200")) {
                            List<PetInfoListModel.DataDTO.ListDTO> list = new ArrayList<>(model.getData().getList());
                            mPetNum.setText(String.valueOf(list.size()));
                            mAddPet.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            mPetList.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            list.add(new PetInfoListModel.DataDTO.ListDTO());
                            minePetInfoAdapter.setList(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    private void getFamilyList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("limit", 100);
        apiService.familyList(ApiClient.createParam(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<FamilyListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(FamilyListModel model) {
                        if (model.getCode().equals("200")) {
                            mFamilyNum.setText(String.valueOf(model.getData().getList().size()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Shows the update mark when the server has a newer app version (same test as
     * VersionListActivity).
     */
    private void versionInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("categ", "android");
        params.put("appId", Contacts.appId);
        apiService.versionInfo(ApiClient.createParam(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<VersionInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(VersionInfoModel resp) {
                        try {
                            if (resp.getCode().equals("200")) {
                                String version = resp.getData().getVersion();
                                boolean canUpdate = version != null && Integer.parseInt(version) > Utils.getVersionCode(mActivity);
                                mIsCanUpdate.setVisibility(canUpdate ? View.VISIBLE : View.GONE);
                            }
                        } catch (Exception e) {
                            Common.saveLogToFile("更新:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }
}
