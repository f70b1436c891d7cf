/*
 * Collects a new pet's profile through bottom-sheet dialogs and child screens, then posts it to
 * the server as one request. The profile covers species, name, avatar, face photo, variety, sex,
 * sterilization, fertility, birth date, weight and colour. onCreate binds the views and sets up
 * the three single-choice lists, then starts two request chains: one fetches object-store
 * credentials that uploadPic needs, the other resolves familyId and then asks existsVF20 whether
 * to show the cat-only row. The handlers for name, species, variety, sex, sterilization,
 * fertility, age and weight store their choice in a field and call verificationState, which
 * enables submit only when the required fields are filled. Int choices use -1 to mean "not chosen
 * yet".
 */
package com.brirolio.view.pet;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.OSSClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.DateUtil;
import com.brirolio.common.GlideEngine;
import com.brirolio.common.ImageUtils;
import com.brirolio.common.OssUtils;
import com.brirolio.common.PermissionHelper;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.AliOssTokenModel;
import com.brirolio.model.DeviceExistsModel;
import com.brirolio.model.FamilyListModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.PetColorModel;
import com.brirolio.model.PetFertilityModel;
import com.brirolio.model.PetSexModel;
import com.brirolio.model.PetSterilizationModel;
import com.brirolio.model.UpdateDataEvent;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.RulerWeightView;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the ruler listener so the weight dialog's RulerWeightView reports each scrolled value
 * into num through onValueSelected.
 */
public class AddPetMsgActivity extends BaseActivity implements RulerWeightView.OnValueSelectedListener {

    @BindView(R.id.center_text)
    TextView mCenterText;

    @BindView(R.id.tv_pet_species)
    TextView tvPetSpecies;

    @BindView(R.id.tv_pet_name)
    TextView tvPetName;

    @BindView(R.id.iv_pet_type)
    ImageView ivPetType;

    @BindView(R.id.view_variety)
    View viewVariety;

    @BindView(R.id.constraint_variety)
    ConstraintLayout constraintVariety;

    @BindView(R.id.tv_pet_variety)
    TextView tvPetVariety;

    @BindView(R.id.tv_hint)
    TextView tvHint;

    @BindView(R.id.iv_pet_face)
    ImageView ivPetFace;

    @BindView(R.id.iv_camera)
    ImageView icCamera;

    @BindView(R.id.card_face)
    CardView cardFace;

    @BindView(R.id.iv_next_1)
    ImageView ivNext;

    @BindView(R.id.recycler_sex)
    RecyclerView mRecyclerSex;

    @BindView(R.id.view_fertility)
    View viewFertility;

    @BindView(R.id.constraint_fertility)
    ConstraintLayout constraintFertility;

    @BindView(R.id.recycler_sterilization)
    RecyclerView mRecyclerSterilization;

    @BindView(R.id.view_cat)
    View viewCat;

    @BindView(R.id.constraint_cat)
    ConstraintLayout constraintCat;

    @BindView(R.id.recycler_fertility)
    RecyclerView mRecyclerFertility;

    @BindView(R.id.tv_pet_age)
    TextView tvPetAge;

    @BindView(R.id.tv_pet_weight)
    TextView tvPetWeight;

    @BindView(R.id.action_1_value)
    Switch mSwitchAction;

    @BindView(R.id.view_dot)
    View viewDot;

    @BindView(R.id.tv_color)
    TextView tvColor;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * The three adapters and their backing lists are wired together in initUI, and itemClick keeps
     * at most one item checked in each list.
     */
    private PetSexAdapter petSexAdapter;
    private PetSterilizationAdapter petSterilizationAdapter;
    private PetFertilityAdapter petFertilityAdapter;
    /**
     * Items carry a check flag that the adapters render; the type code of the checked item is
     * copied into sex, neuter or pregnant.
     */
    private ArrayList<PetSexModel> petSexList = new ArrayList<>();
    private ArrayList<PetSterilizationModel> petSterilizationList = new ArrayList<>();
    private ArrayList<PetFertilityModel> petFertilityList = new ArrayList<>();
    /**
     * One shared snap helper is handed to every weight ruler opened by showUpdateDialog.
     */
    private LinearSnapHelper snapHelper = new LinearSnapHelper();
    Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Upload client; stays null until commonAliOSSToken succeeds, and is set back to null when the
     * token response code is not "200".
     */
    private OSSClient oss;
    /**
     * Public base URL for uploaded objects, built in commonAliOSSToken by putting the bucket name
     * in front of the endpoint host.
     */
    private String ossUrl = "";
    private String bucket;
    /**
     * URL of the most recent successful upload; uploadPic copies it into petHeadUrl or catFaceUrl
     * according to its type.
     */
    private String avatarUrl = "";
    /**
     * Face photo URL sent as faceUrl; set either by a type 3 upload or by the CustomCameraActivity
     * result in onActivityResult.
     */
    private String catFaceUrl = "";
    private String aiRgbaUrl = "";
    /**
     * Avatar URL sent as avatarUrl; cleared when the species changes, because the avatar image
     * then goes back to the species default.
     */
    private String petHeadUrl = "";
    private String nikename = "";
    private ArrayList<PetColorModel> colorList = new ArrayList<>();
    /**
     * Replaced in initUI by a random entry of colorList, and changed afterwards only by confirming
     * the colour dialog.
     */
    private String color = "#FFBE6B";
    /**
     * Species highlighted inside the open species dialog; it is copied into selectPetType only
     * when that dialog is confirmed.
     */
    private int currentPetType = 0;
    /**
     * Species code: 1 and 2 pick the cat and dog text and images, and any other value picks the
     * other-pets ones. Code 3 also hides the variety row and waives the variety requirement.
     */
    private int selectPetType = 0;
    private String birthdate = "";
    /**
     * Serves both as the ruler's starting value and as the last value the ruler reported. It
     * defaults per species to 30, 100 or 10.
     */
    private int num = 100;
    /**
     * 0 means no weight confirmed yet; petInfoAdd sends it multiplied by 100, so 30 is sent as
     * 3000.
     */
    private int submitWeight = 0;
    /**
     * -1 means no variety picked; verificationState requires one unless selectPetType is 3.
     */
    private int varietyId = -1;
    private int sex = -1;
    private int neuter = -1;
    private int pregnant = -1;
    /**
     * Stays -1 if getFamilyList finds no family whose member type is 0, and is sent as is in that
     * case.
     */
    private int familyId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound in initUI before initApi starts requests whose callbacks touch viewCat
        // and constraintCat.
        super.onCreate(savedInstanceState);
        initUI();
        initApi();
    }

    @Override
    protected void initData() {
        super.initData();
        // List order is display order; sex type 1 is the value that hides the fertility row in
        // itemClick.
        petSexList.add(new PetSexModel(getText(R.string.pet_text_petSexSister).toString(), 2));
        petSexList.add(new PetSexModel(getText(R.string.pet_text_petSexBrother).toString(), 1));
        // Neuter codes are 1, 2 and 0; 0 still counts as a choice, because verificationState only
        // rejects -1.
        petSterilizationList.add(new PetSterilizationModel(getText(R.string.pet_text_petNeutered).toString(), 1));
        petSterilizationList.add(new PetSterilizationModel(getText(R.string.pet_text_petUnsterilized).toString(), 2));
        petSterilizationList.add(new PetSterilizationModel(getText(R.string.pet_text_petUnknown).toString(), 0));

        // Fertility codes are 0, 1 and 2, stored in pregnant; they are only required when sex is
        // 2.
        petFertilityList.add(new PetFertilityModel(getText(R.string.pet_text_petUnpregnancy).toString(), 0));
        petFertilityList.add(new PetFertilityModel(getText(R.string.pet_text_petPregnancy).toString(), 1));
        petFertilityList.add(new PetFertilityModel(getText(R.string.pet_text_petFathered).toString(), 2));
        // initUI draws an index with nextInt(10), so this list must hold at least ten entries for
        // every index to be valid.
        colorList.add(new PetColorModel("#FFBE6B"));
        colorList.add(new PetColorModel("#E9A488"));
        colorList.add(new PetColorModel("#BACBAA"));
        colorList.add(new PetColorModel("#73E5BC"));
        colorList.add(new PetColorModel("#4BCAAB"));
        colorList.add(new PetColorModel("#76B6FF"));
        colorList.add(new PetColorModel("#7AD0FF"));
        colorList.add(new PetColorModel("#F3B0D2"));
        colorList.add(new PetColorModel("#D8B0FF"));
        colorList.add(new PetColorModel("#AE68FF"));
    }

    /**
     * The two requests are independent; uploads only work after the credentials request has
     * succeeded, and getFamilyList chains into existsVF20 itself.
     */
    private void initApi() {
        //Ali初始化
        commonAliOSSToken();
        getFamilyList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The permission flags are snapshots; callers refresh them with initPermission right before
     * reading them.
     */
    boolean isCAMERAPermissions = false;
    boolean isSTORAGEPermissions = false;
    /**
     * Only the camera permission; used by the face-photo click path and by showCameraDialog.
     */
    private static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA
    };
    /**
     * Requested before opening CustomCameraActivity from showPhotoDialog when its type is 1.
     */
    static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Refreshes both flags from the current grant state. On API 33 and up, storage means
     * READ_MEDIA_IMAGES; below that, both branches check READ_EXTERNAL_STORAGE.
     */
    final void initPermission(){
        isCAMERAPermissions = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isSTORAGEPermissions = ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isSTORAGEPermissions =  ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            isSTORAGEPermissions = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 监测权限是否开启
     */
    private void AuthenticationPermission() {
        initPermission();
        if (isCAMERAPermissions && isSTORAGEPermissions) {
            Intent intent = new Intent(mContext, CustomCameraActivity.class);
            startActivityForResult(intent, StaticDataUtils.addPetToPhoto);
        } else if (!isCAMERAPermissions) {
            showCameraDialog();
        } else if (!isSTORAGEPermissions) {
            showStorageDialog();
        }
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#00FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText(getString(R.string.pet_text_addPet));

        // Status-bar colour and system UI flags need API 21; below that only the StatusBarUtil
        // call above applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置透明
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        }
        // A missing PET_TYPE extra gives 0, which takes the else branches: num 10 and the
        // other-pets text and image. The variety row stays visible and required, because only 3
        // hides or waives it.
        selectPetType = getIntent().getIntExtra("PET_TYPE", 0);
        if (selectPetType == 1) {
            num = 30;
        } else if (selectPetType == 2) {
            num = 100;
        } else {
            num = 10;
        }
        // The nickname comes from the calling screen; if it is absent the label stays empty, and
        // verificationState keeps submit disabled until a name is entered.
        nikename = getIntent().getStringExtra("PET_NICKNAME");
        tvPetName.setText(nikename);
        tvPetSpecies.setText(getString(selectPetType == 1 ? R.string.pet_text_cat : selectPetType == 2 ? R.string.pet_text_dog : R.string.pet_text_otherPets));
        Glide.with(mContext).asBitmap().load(selectPetType == 1 ? R.mipmap.pet_add_5 : selectPetType == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7).into(ivPetType);
        viewVariety.setVisibility(selectPetType == 3 ? View.GONE : View.VISIBLE);
        constraintVariety.setVisibility(selectPetType == 3 ? View.GONE : View.VISIBLE);
        //宠物性别适配器
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        //设置主轴排列方式
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        //item在交叉轴上拉伸
        manager.setAlignItems(AlignItems.STRETCH);
        mRecyclerSex.setLayoutManager(manager);
        ((SimpleItemAnimator) mRecyclerSex.getItemAnimator()).setSupportsChangeAnimations(false);
        petSexAdapter =
                new PetSexAdapter(R.layout.item_pet_sex, petSexList);
        mRecyclerSex.setAdapter(petSexAdapter);

        //宠物阉割情况适配器
        FlexboxLayoutManager manager2 = new FlexboxLayoutManager(this);
        //设置主轴排列方式
        manager2.setFlexDirection(FlexDirection.ROW);
        manager2.setFlexWrap(FlexWrap.WRAP);
        //item在交叉轴上拉伸
        manager2.setAlignItems(AlignItems.STRETCH);
        mRecyclerSterilization.setLayoutManager(manager2);
        ((SimpleItemAnimator) mRecyclerSterilization.getItemAnimator()).setSupportsChangeAnimations(false);
        petSterilizationAdapter =
                new PetSterilizationAdapter(R.layout.item_pet_sterilization, petSterilizationList);
        mRecyclerSterilization.setAdapter(petSterilizationAdapter);

        //宠物繁育情况适配器
        FlexboxLayoutManager manager3 = new FlexboxLayoutManager(this);
        //设置主轴排列方式
        manager3.setFlexDirection(FlexDirection.ROW);
        manager3.setFlexWrap(FlexWrap.WRAP);
        //item在交叉轴上拉伸
        manager3.setAlignItems(AlignItems.STRETCH);
        mRecyclerFertility.setLayoutManager(manager3);
        ((SimpleItemAnimator) mRecyclerFertility.getItemAnimator()).setSupportsChangeAnimations(false);
        petFertilityAdapter =
                new PetFertilityAdapter(R.layout.item_pet_sterilization, petFertilityList);
        mRecyclerFertility.setAdapter(petFertilityAdapter);

        // Picks one of the ten preset colours at random (index 0 to 9) and paints the label and
        // the dot with it.
        color = colorList.get(new Random().nextInt(10)).getColor();
        tvColor.setTextColor(Color.parseColor(color));
        // The dot's background must be a GradientDrawable for this cast; setColor changes its fill
        // in place.
        GradientDrawable myGrad = (GradientDrawable) viewDot.getBackground();
        myGrad.setColor(Color.parseColor(color));

        itemClick();
    }

    private void itemClick() {
        // Each list is single-select: clear every flag, check the tapped item, redraw, store its
        // type code, then re-evaluate submit.
        petSexAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                for (int i = 0; i < petSexList.size(); i++) {
                    petSexList.get(i).setCheck(false);
                }
                PetSexModel data = (PetSexModel) adapter.getData().get(position);
                data.setCheck(true);
                petSexAdapter.notifyDataSetChanged();
                sex = data.getType();
                // Sex 1 hides the fertility row and clears any earlier fertility choice, so
                // petInfoAdd omits pregnant.
                if (sex == 1) {
                    pregnant = -1;
                    for (int i = 0; i < petFertilityList.size(); i++) {
                        petFertilityList.get(i).setCheck(false);
                    }
                    petFertilityAdapter.notifyDataSetChanged();
                }
                // Sex 2 shows the fertility row, and verificationState then requires a fertility
                // choice; sex 1 hides the row.
                constraintFertility.setVisibility(data.getType() == 1 ? View.GONE : View.VISIBLE);
                viewFertility.setVisibility(data.getType() == 1 ? View.GONE : View.VISIBLE);
                verificationState();
            }
        });

        // Any sterilization option, including code 0, satisfies the neuter requirement.
        petSterilizationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                for (int i = 0; i < petSterilizationList.size(); i++) {
                    petSterilizationList.get(i).setCheck(false);
                }
                PetSterilizationModel data = (PetSterilizationModel) adapter.getData().get(position);
                data.setCheck(true);
                petSterilizationAdapter.notifyDataSetChanged();
                neuter = data.getType();
                verificationState();
            }
        });

        // Only reachable while the fertility row is visible, that is after sex 2 has been chosen.
        petFertilityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                for (int i = 0; i < petFertilityList.size(); i++) {
                    petFertilityList.get(i).setCheck(false);
                }
                PetFertilityModel data = (PetFertilityModel) adapter.getData().get(position);
                data.setCheck(true);
                petFertilityAdapter.notifyDataSetChanged();
                pregnant = data.getType();
                verificationState();
            }
        });
    }

    @OnClick({R.id.left_botton, R.id.constraint1, R.id.tv_pet_species, R.id.tv_pet_name, R.id.iv_pet_type,
            R.id.constraint_variety, R.id.tv_pet_variety, R.id.tv_hint, R.id.iv_pet_face, R.id.iv_next_1,
            R.id.tv_pet_age, R.id.constraint_age, R.id.constraint_weight, R.id.tv_pet_weight, R.id.constraint_color, R.id.tv_submit})
    void click(View view) {
        // Drops taps that come too close together, so a double tap cannot open two dialogs or send
        // two submits.
        if (Utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.constraint1:
            case R.id.tv_pet_species:
                showPetSpeciesDialog();
                break;
            case R.id.tv_pet_name:
                showNameDialog();
                break;
            case R.id.tv_hint:
            case R.id.iv_pet_face:
            case R.id.iv_next_1:
                // The face-photo camera opens only once the camera permission is granted; the
                // denial callback does nothing.
                PermissionHelper.runOnPermissionGranted((Activity) mContext, () -> {
                    Intent intent = new Intent(mContext, CustomCameraActivity.class);
                    startActivityForResult(intent, StaticDataUtils.addPetToPhoto);
                }, () -> {
                }, PERMISSIONS_CAMERA);
                break;
            case R.id.iv_pet_type:
                // Type 2 is the avatar flow: a camera shot is uploaded as type 1 and a gallery
                // pick as type 2, and both set petHeadUrl.
                showPhotoDialog(2);
                break;
            case R.id.constraint_variety:
            case R.id.tv_pet_variety:
                // Passes the species and any current variety to the list screen; the choice comes
                // back through onActivityResult with addPetToVariety.
                Intent intent = new Intent(mContext, PetVarietyListActivity.class);
                intent.putExtra("PET_TYPE", selectPetType);
                if (varietyId != -1) {
                    intent.putExtra("PET_VARIETY_ID", varietyId);
                }
                startActivityForResult(intent, StaticDataUtils.addPetToVariety);
                break;
            case R.id.constraint_weight:
            case R.id.tv_pet_weight:
                showUpdateDialog();
                break;

            case R.id.constraint_age:
            case R.id.tv_pet_age:
                showSelectDateDialog();
                break;
            case R.id.constraint_color:
                showColorDialog(color);
                break;
            // Only reachable while verificationState has left the button enabled.
            case R.id.tv_submit:
                petInfoAdd();
                break;
        }
    }

    /**
     * Runs the checks in order, and the first unmet one dims submit to half opacity and disables
     * it. Example: a dog with a name, a variety, sex 1, neuter 0, a birth date and weight 100
     * passes every check, because pregnant is only needed for sex 2.
     */
    private void verificationState() {
        if (tvPetName.getText().toString().isEmpty()) {
            tvSubmit.setAlpha(0.5f);
            tvSubmit.setEnabled(false);
            return;
        }
        // Species 3 has no variety row, so a missing variety blocks only the other species.
        if (varietyId == -1 && selectPetType != 3) {
            tvSubmit.setAlpha(0.5f);
            tvSubmit.setEnabled(false);
            return;
        }
        if (sex == -1) {
            tvSubmit.setAlpha(0.5f);
            tvSubmit.setEnabled(false);
            return;
        }
        if (neuter == -1) {
            tvSubmit.setAlpha(0.5f);
            tvSubmit.setEnabled(false);
            return;
        }
        if (pregnant == -1 && sex == 2) {
            tvSubmit.setAlpha(0.5f);
            tvSubmit.setEnabled(false);
            return;
        }
        // Both the stored date and the age label are checked, since scrolling the date wheel sets
        // birthdate even when its dialog is closed without confirming.
        if (TextUtils.isEmpty(birthdate) || tvPetAge.getText().equals(getString(R.string.pet_text_ageUnselected))) {
            tvSubmit.setAlpha(0.5f);
            tvSubmit.setEnabled(false);
            return;
        }
        // Weight stays 0 until the weight dialog is confirmed, and a species change resets it to
        // 0.
        if (submitWeight == 0) {
            tvSubmit.setAlpha(0.5f);
            tvSubmit.setEnabled(false);
            return;
        }
        tvSubmit.setAlpha(1f);
        tvSubmit.setEnabled(true);
    }

    private void showCameraDialog() {
        // Explains the camera permission; on confirm it requests the permission and, once granted,
        // calls AuthenticationPermission again to recheck both flags.
        CommonDialog.PermissionDialog(
                mContext, getString(R.string.permission_text_1), getString(R.string.NSCameraUsageDescription),
                getString(R.string.permission_text_2), getString(R.string.NSCameraUsageDes), R.mipmap.permission_icon_3,
                view -> {
                    if (!isCAMERAPermissions) {
                        PermissionHelper.runOnPermissionGranted((Activity) mContext, () -> {
                            AuthenticationPermission();
                        }, () -> {
                        }, PERMISSIONS_CAMERA);
                    } else if (!isSTORAGEPermissions){
                        // 跳转到定位权限页面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
    }

    private void showStorageDialog() {
        // If storage was granted meanwhile, the flow goes straight back to
        // AuthenticationPermission; otherwise the explanation dialog's confirm does the same
        // recheck.
        if (isSTORAGEPermissions) {
            AuthenticationPermission();
        } else {
            CommonDialog.PermissionDialog(
                    mContext, getString(R.string.permission_text_3),
                    getString(R.string.NSPhotoLibraryUsageDescription),
                    getString(R.string.permission_text_4),
                    getString(R.string.NSPhotoLibraryUsageDes),
                    R.mipmap.permission_icon_4,
                    view -> AuthenticationPermission());
        }
    }

    /**
     * 修改宠物颜色
     *
     * @param color
     */
    private void showColorDialog(String color) {
        // The colour chosen here is committed only on submit. Closing leaves color unchanged; the
        // tapped check flags stay in colorList but are reset from color the next time the dialog
        // opens.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_pet_color, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);
        RecyclerView mRecyclerColor = view.findViewById(R.id.recycler_color);

        mTitleName.setText(getString(R.string.pet_text_petChooseColor));

        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        // Syncs the check flags with the colour passed in, so the current colour appears selected.
        for (int i = 0; i < colorList.size(); i++) {
            if (color.equals(colorList.get(i).getColor())) {
                colorList.get(i).setCheck(true);
            } else {
                colorList.get(i).setCheck(false);
            }
        }

        PetColorAdapter petColorAdapter = new PetColorAdapter(R.layout.item_pet_color, colorList);
        // Five columns, so the ten preset colours fill two rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerColor.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerColor.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerColor.setAdapter(petColorAdapter);

        petColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                for (int i = 0; i < colorList.size(); i++) {
                    colorList.get(i).setCheck(false);
                }
                PetColorModel data = (PetColorModel) adapter.getData().get(position);
                data.setCheck(true);
                petColorAdapter.notifyDataSetChanged();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the checked entry; if none is checked, color keeps its old value and the
                // views are repainted with it.
                for (int i = 0; i < colorList.size(); i++) {
                    if (colorList.get(i).isCheck()) {
                        AddPetMsgActivity.this.color = colorList.get(i).getColor();
                    }
                }
                tvColor.setTextColor(Color.parseColor(AddPetMsgActivity.this.color));
                GradientDrawable myGrad = (GradientDrawable) viewDot.getBackground();
                myGrad.setColor(Color.parseColor(AddPetMsgActivity.this.color));
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * 修改昵称
     */
    private void showNameDialog() {
        // Edits the nickname; empty input shows the error line and keeps the dialog open.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_name, null);
        centerDialog.setContentView(view);
        TextView mTitleName = view.findViewById(R.id.title_name);

        TextView error_tv = view.findViewById(R.id.error_tv);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);
        mTitleName.setText(getString(R.string.personCenter_title_changeNickname));

        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);
        EditText editText = view.findViewById(R.id.edit_text);
        editText.setText(nikename);
        // Limits the field's width in ems; it does not cap the number of characters.
        editText.setMaxEms(50);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is updated only for non-empty input, and verificationState reads the
                // label, not nikename.
                nikename = editText.getText().toString();
                if (nikename.equals("")) {
                    error_tv.setText(getText(R.string.personCenter_text_nicknameCannotBeEmpty));
                    error_tv.setVisibility(View.VISIBLE);
                    return;
                }
                tvPetName.setText(nikename);
                centerDialog.cancel();
                verificationState();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * 修改物种
     */
    public void showPetSpeciesDialog() {
        // Works on a copy in currentPetType so that closing without confirming leaves the species
        // unchanged.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_pet_species, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);
        mTitleName.setText(getString(R.string.pet_text_petType));
        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);
        ImageView mIvCat = view.findViewById(R.id.iv_cat);
        ImageView mIvDog = view.findViewById(R.id.iv_dog);
        ImageView mIvBird = view.findViewById(R.id.iv_bird);
        TextView mTvCat = view.findViewById(R.id.tv_cat);
        TextView mTvDog = view.findViewById(R.id.tv_dog);
        TextView mTvBird = view.findViewById(R.id.tv_bird);

        // Starts the dialog with the current species highlighted.
        currentPetType = selectPetType;
        updateView(mIvCat, mIvDog, mIvBird, mTvCat, mTvDog, mTvBird);

        mIvCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPetType = 1;
                updateView(mIvCat, mIvDog, mIvBird, mTvCat, mTvDog, mTvBird);
            }
        });

        mIvDog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPetType = 2;
                updateView(mIvCat, mIvDog, mIvBird, mTvCat, mTvDog, mTvBird);
            }
        });

        mIvBird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPetType = 3;
                updateView(mIvCat, mIvDog, mIvBird, mTvCat, mTvDog, mTvBird);
            }
        });

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming resets everything that depends on species: the avatar returns to the
                // species image, the variety is cleared, and the weight goes back to unset with
                // the species default for the ruler.
                selectPetType = currentPetType;
                Glide.with(mContext).asBitmap().load(selectPetType == 1 ? R.mipmap.pet_add_5 : selectPetType == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7).into(ivPetType);
                petHeadUrl = "";

                tvPetSpecies.setText(getString(selectPetType == 1 ? R.string.pet_text_cat : selectPetType == 2 ? R.string.pet_text_dog : R.string.pet_text_otherPets));
                varietyId = -1;
                tvPetVariety.setText(getString(R.string.pet_text_selectedVariety));
                viewVariety.setVisibility(selectPetType == 3 ? View.GONE : View.VISIBLE);
                constraintVariety.setVisibility(selectPetType == 3 ? View.GONE : View.VISIBLE);

                // The ruler's starting value per species: cat 30, dog 100, other 10.
                if (selectPetType == 1) {
                    num = 30;
                } else if (selectPetType == 2) {
                    num = 100;
                } else {
                    num = 10;
                }
                submitWeight = 0;
                tvPetWeight.setText(getString(R.string.pet_text_ageUnselected));

                // isExists comes from existsVF20 and starts true, so the cat row appears for a cat
                // even before that response arrives.
                if (selectPetType == 1 && isExists) {
                    viewCat.setVisibility(View.VISIBLE);
                    constraintCat.setVisibility(View.VISIBLE);
                } else {
                    viewCat.setVisibility(View.GONE);
                    constraintCat.setVisibility(View.GONE);
                }
                centerDialog.cancel();
                verificationState();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }


    private void showPhotoDialog(int type) {
        // The type decides the flow: 1 is a face-photo style capture through CustomCameraActivity
        // or a gallery upload as type 3; any other value uploads an avatar as type 1 from the
        // camera or type 2 from the gallery.
        Dialog centerDialog = new Dialog(AddPetMsgActivity.this, R.style.BottomDialog);
        View view = LayoutInflater.from(AddPetMsgActivity.this).inflate(R.layout.dialog_change_user_img, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        mTitleName.setText(getString(R.string.personCenter_title_changeAvatar));

        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);
        TextView mTakePhoto = view.findViewById(R.id.take_photo);
        TextView mSelectPhoto = view.findViewById(R.id.select_photo);

        mTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes the flags before branching on the camera grant.
                initPermission();
                if (isCAMERAPermissions) {
                    if (type == 1) {
                        PermissionHelper.runOnPermissionGranted((Activity) mContext, () -> {
                            Intent intent = new Intent(mContext, CustomCameraActivity.class);
                            startActivityForResult(intent, StaticDataUtils.addPetToPhoto);
                        }, () -> {
                        }, PERMISSIONS_STORAGE);
                    } else {
                        // The PictureSelector camera returns a list of captures, and each one is
                        // uploaded as avatar type 1.
                        PictureSelector.create(AddPetMsgActivity.this)
                                .openCamera(SelectMimeType.ofImage())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        for (int i = 0; i < result.size(); i++) {
                                            uploadPic(result.get(i).getRealPath(), 1);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }
                } else {
                    // Without the camera grant, the explanation dialog is shown first; its confirm
                    // runs the same two branches as the granted case.
                    CommonDialog.PermissionDialog(
                            mContext, getString(R.string.permission_text_1), getString(R.string.NSCameraUsageDescription),
                            getString(R.string.permission_text_2), getString(R.string.NSCameraUsageDes), R.mipmap.permission_icon_3,
                            v -> {
                                if (type == 1) {
                                    PermissionHelper.runOnPermissionGranted((Activity) mContext, () -> {
                                        Intent intent = new Intent(mContext, CustomCameraActivity.class);
                                        startActivityForResult(intent, StaticDataUtils.addPetToPhoto);
                                    }, () -> {
                                    }, PERMISSIONS_STORAGE);
                                } else {
                                    PictureSelector.create(AddPetMsgActivity.this)
                                            .openCamera(SelectMimeType.ofImage())
                                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                @Override
                                                public void onResult(ArrayList<LocalMedia> result) {
                                                    for (int i = 0; i < result.size(); i++) {
                                                        uploadPic(result.get(i).getRealPath(), 1);
                                                    }
                                                }

                                                @Override
                                                public void onCancel() {
                                                }
                                            });
                                }
                            });
                }
                // The sheet closes as soon as a choice is dispatched, whether or not a permission
                // prompt follows.
                centerDialog.cancel();
            }
        });

        mSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPermission();
                Log.i("TAG", "onClick: "+ isSTORAGEPermissions);
                if (isSTORAGEPermissions) {
                    // The gallery is limited to one image, so the loop below normally uploads a
                    // single file.
                    PictureSelector.create(mContext)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setMaxSelectNum(1)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    for (int i = 0; i < result.size(); i++) {
                                        // Gallery picks map type 1 to upload type 3 (face) and
                                        // every other type to upload type 2 (avatar).
                                        if (type == 1) {
                                            uploadPic(result.get(i).getRealPath(), 3);
                                        } else {
                                            uploadPic(result.get(i).getRealPath(), 2);
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                } else {
                    // Without storage access, the explanation dialog's confirm opens the same
                    // one-image gallery.
                    CommonDialog.PermissionDialog(
                            mContext, getString(R.string.permission_text_3),
                            getString(R.string.NSPhotoLibraryUsageDescription),
                            getString(R.string.permission_text_4),
                            getString(R.string.NSPhotoLibraryUsageDes),
                            R.mipmap.permission_icon_4,
                            v -> PictureSelector.create(mContext)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setMaxSelectNum(1)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            for (int i = 0; i < result.size(); i++) {
                                                if (type == 1) {
                                                    uploadPic(result.get(i).getRealPath(), 3);
                                                } else {
                                                    uploadPic(result.get(i).getRealPath(), 2);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    }));
                }
                centerDialog.cancel();
            }
        });

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * Uploads synchronously on the calling thread using the oss client and bucket from
     * commonAliOSSToken. Types 1 and 2 set petHeadUrl and show the image circle-cropped on the
     * species icon; type 3 sets catFaceUrl and shows the face card. An empty path or a missing
     * file ends the method after writing a log line.
     */
    final void uploadPic(String path, int type) {
        Common.saveLogToFile("准备上传图片, path: " + path + ", type: " + type);
        if (TextUtils.isEmpty(path)) {
            Common.saveLogToFile("图片路径为空");
            return;
        }
        // 检查文件是否存在
        File file = new File(path);
        if (!file.exists()) {
            Common.saveLogToFile("文件不存在: " + path);
            return;
        }
        File file1 = ImageUtils.compress(this, file.getPath(), 70);

        // The object key combines the stored user id and the current epoch milliseconds; user 42
        // at millisecond 123456 gives user/img/42_123456.png.
        String objectKey = "user/img/" + SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId) + "_" + new Date().getTime() + ".png";
        Log.e("objectKey", objectKey);
        boolean flag = OssUtils.uploadPic(oss, bucket, objectKey, file1.getAbsolutePath());
        Log.e("上传结果", "" + flag);
        // A failed upload only writes a log line; the previous URLs and images stay as they were.
        if (flag) {//如果上传成功
            //生成url
            avatarUrl = ossUrl + "/" + objectKey;
            if (type == 1 || type == 2) {
                petHeadUrl = avatarUrl;
                Glide.with(this).asBitmap().load(avatarUrl).apply(new RequestOptions().centerCrop()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivPetType);
            } else if (type == 3){
                catFaceUrl = avatarUrl;
                cardFace.setVisibility(View.VISIBLE);
                ivNext.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.GONE);
                Glide.with(this).asBitmap().load(avatarUrl).into(ivPetFace);
            }
        } else {
            Common.saveLogToFile("图片上传失败");
        }
    }

    /**
     * Variant that resolves a content URI string to a file through Utils.getFileFromUri and
     * uploads it under the same key scheme. It only updates avatarUrl and changes no view.
     */
    private void uploadPic(String localPath) {
        File file = Utils.getFileFromUri(this, Uri.parse(localPath));
        if (file != null) {
            File file1 = ImageUtils.compress(this, file.getPath(), 70);

            String objectKey = "user/img/" + SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId) + "_" + new Date().getTime() + ".png";
            Log.e("objectKey", objectKey);
            boolean flag = OssUtils.uploadPic(oss, bucket, objectKey, file1.getAbsolutePath());
            Log.e("上传结果", "" + flag);
            if (flag) {//如果上传成功
                //生成url
                avatarUrl = ossUrl + "/" + objectKey;
            }
        } else {
            Common.saveLogToFile("图片不存在");

        }
    }

    /**
     * Fetches temporary upload credentials and builds the client that uploadPic needs; until this
     * succeeds, oss is null and bucket is unset.
     */
    private void commonAliOSSToken() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap = ApiClient.createParam(reqMap);
        Log.e("ApiService", "commonAliOSSToken");
        apiService.commonAliOSSToken(reqMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AliOssTokenModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(AliOssTokenModel loginModel) {
                        Log.e("ApiService", "Posts: " + loginModel.getCode());
                        if (loginModel.getCode().equals("200")) {
                            bucket = loginModel.getData().getBucket();
                            ossUrl = loginModel.getData().getEndpoint().replace("https://", "https://" + bucket + ".");
                            Log.e("ossUrl", ossUrl);
                            // The client is built from the raw endpoint and temporary credentials,
                            // while public URLs use the bucket-prefixed ossUrl.
                            oss = OssUtils.init(loginModel.getData().getEndpoint(), loginModel.getData().getAccessKeyId(), loginModel.getData().getAccessKeySecret(), loginModel.getData().getSecurityToken());
                        } else {
                            oss = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast shows the raw exception message.
                        CustomToast.showCustomToast(mContext, e.getMessage(), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    private void showSelectDateDialog() {
        // The wheel runs from an offset of -1000 applied to today through DateUtil.dateChange, up
        // to today; future dates cannot be picked.
        Dialog centerDialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_date_2, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);
        mTitleName.setText(getString(R.string.pet_text_petAge));
        RelativeLayout mCloseBtn = view.findViewById(R.id.close_btn);
        DateWheelLayout dateTimeWheel = view.findViewById(R.id.dateTimeWheel);
        dateTimeWheel.setRange(DateEntity.target(DateUtil.dateChange(Calendar.getInstance().getTime(), -1000)), DateEntity.target(Calendar.getInstance()), DateEntity.target(Calendar.getInstance()));

        if (birthdate.isEmpty()) {
            dateTimeWheel.setDefaultValue(DateEntity.target(Calendar.getInstance()));
        } else {
            // A stored birthdate in yyyy-MM-dd form is split on dashes into year, month and day
            // ints, so reopening starts the wheel on the last value.
            dateTimeWheel.setDefaultValue(DateEntity.target(Integer.parseInt(birthdate.split("-")[0]), Integer.parseInt(birthdate.split("-")[1]), Integer.parseInt(birthdate.split("-")[2])));
        }

        dateTimeWheel.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // Updated on every wheel change, before confirming; month and day are zero-padded
                // to keep the yyyy-MM-dd form that the split above and the parser below expect.
                birthdate = String.format("%04d-%02d-%02d", year, month, day);
            }
        });

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the wheel was never moved, birthdate is still empty, so today's date is used.
                if (Objects.equals(birthdate, "")) {
                    Date date = Calendar.getInstance().getTime();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    birthdate = dateFormat.format(date);
                }
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = dateFormat.parse(birthdate);
                    // The label shows an age text that DateUtil.compareDates builds from the birth
                    // date; verificationState compares it against the unselected label.
                    tvPetAge.setText(DateUtil.compareDates(date, mContext));
                } catch (ParseException e) {
                    // A birthdate that does not parse is rethrown unchecked instead of being
                    // ignored.
                    throw new RuntimeException(e);
                }
                centerDialog.cancel();
                verificationState();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * 修改宠物体重
     */
    private void showUpdateDialog() {

        // The ruler starts at num within 0 to 999, and onValueSelected keeps num in step while
        // scrolling. Submit copies num into submitWeight. Closing without submit still leaves num
        // at the scrolled value, so the next opening starts there.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_pet_weight, null);
        centerDialog.setContentView(view);

        TextView mTitleName = view.findViewById(R.id.title_name);
        TextView mSubmitBtn = view.findViewById(R.id.submit_btn);
        mTitleName.setText(getString(R.string.pet_text_petWeight));
        RelativeLayout mClose = view.findViewById(R.id.close_btn);
        TextView tv_weight = view.findViewById(R.id.tv_weight);
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);

        RulerWeightView.initRuler(mContext, mRecyclerView, snapHelper, tv_weight, num, 0, 999, this);

        mClose.setOnClickListener(view1 -> {
            centerDialog.cancel();
        });

        mSubmitBtn.setOnClickListener(view1 -> {
            submitWeight = num;
            // The label shows the value converted by Utils.convertKg with the unit string
            // appended.
            tvPetWeight.setText(Utils.convertKg(submitWeight) + getString(R.string.pet_text_petWeightUnit));
            centerDialog.cancel();
            verificationState();
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    @Override
    public void onValueSelected(int value) {
        this.num = value;
    }

    /**
     * Shows the highlighted image and bold label for currentPetType and the plain ones for the
     * other two species.
     */
    private void updateView(ImageView mIvCat, ImageView mIvDog, ImageView mIvBird, TextView mTvCat, TextView mTvDog, TextView mTvBird) {

        mIvCat.setBackgroundResource(currentPetType == 1 ? R.mipmap.pet_add_11 : R.mipmap.pet_add_8);
        mIvDog.setBackgroundResource(currentPetType == 2 ? R.mipmap.pet_add_12 : R.mipmap.pet_add_9);
        mIvBird.setBackgroundResource(currentPetType == 3 ? R.mipmap.pet_add_13 : R.mipmap.pet_add_10);

        mTvCat.setTypeface(currentPetType == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTvDog.setTypeface(currentPetType == 2 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTvBird.setTypeface(currentPetType == 3 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * Always sends familyId, category, name (taken from the label), both image URLs (empty when
     * none), birthdate, weight times 100 and colour. sex, neuter, pregnant and varietyId are left
     * out while they are -1, so a male pet or species 3 omits pregnant or varietyId.
     */
    private void petInfoAdd() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("familyId", familyId);
        reqMap.put("category", selectPetType);
        reqMap.put("nikename", tvPetName.getText().toString());
        reqMap.put("avatarUrl", petHeadUrl);
        reqMap.put("faceUrl", catFaceUrl);
        if (sex != -1)
            reqMap.put("sex", sex);
        reqMap.put("birthdate", birthdate);
        reqMap.put("weight", submitWeight * 100);
        if (neuter != -1)
            reqMap.put("neuter", neuter);
        if (pregnant != -1)
            reqMap.put("pregnant", pregnant);
        if (varietyId != -1)
            reqMap.put("varietyId", varietyId);
        reqMap.put("color", color);
        // Passed through ApiClient.createParam before sending, the same as every other request in
        // this screen.
        reqMap = ApiClient.createParam(reqMap);
        apiService.petInfoAdd(reqMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel model) {
                        if (model.getCode().equals("200")) {
                            CustomToast.showCustomToast(mContext, getString(R.string.pet_text_petAddedSuccessfully), Gravity.CENTER, 0, 0, 0);
                            // Two update events are posted on success so that other screens
                            // listening for them can reload their pet data before this screen
                            // closes.
                            EventBus.getDefault().post(new UpdateDataEvent("UPDATE_PET"));
                            EventBus.getDefault().post(new UpdateDataEvent("CAT_LITTER_BOX_UPDATE_PET"));
                            finish();
                        } else {
                            // A non-200 code shows the server's message and keeps the form open
                            // for another try.
                            CustomToast.showCustomToast(mContext, model.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Requests one page of up to 100 families. The stored current family wins if it is listed with
     * member type 0; otherwise the first family with member type 0 is used; if there is none,
     * familyId stays -1.
     */
    private void getFamilyList() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", 1);
        reqMap.put("limit", 100);
        reqMap = ApiClient.createParam(reqMap);
        apiService.familyList(reqMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<FamilyListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(FamilyListModel model) {
                        boolean flag = false;
                        for (int i = 0; i < model.getData().getList().size(); i++) {
                            if (SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId) == model.getData().getList().get(i).getId() && model.getData().getList().get(i).getMemberType() == 0) {
                                familyId = SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId);
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            for (int i = 0; i < model.getData().getList().size(); i++) {
                                if (model.getData().getList().get(i).getMemberType() == 0) {
                                    familyId = model.getData().getList().get(i).getId();
                                    break;
                                }
                            }
                        }
                        // existsVF20 is chained here rather than started in initApi because it
                        // needs the familyId resolved above.
                        existsVF20();
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Starts true, so a cat shows the cat-only row until existsVF20 reports otherwise.
     */
    private boolean isExists = true;
    /**
     * Asks whether the resolved family has the device and shows the cat-only row only for species
     * 1 when it does; a non-200 code leaves the current visibility alone.
     */
    private void existsVF20() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("familyId", familyId);
        reqMap = ApiClient.createParam(reqMap);
        apiService.existsVF20(reqMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceExistsModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DeviceExistsModel model) {
                        if (model.getCode().equals("200")) {
                            // Only the value 1 counts as present.
                            isExists = model.getData().getIsExists() == 1;
                            viewCat.setVisibility(selectPetType == 1 && isExists ? View.VISIBLE : View.GONE);
                            constraintCat.setVisibility(selectPetType == 1 && isExists ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both results need the backToCode result code; other codes, such as the back button,
        // leave the form untouched.
        if (resultCode == StaticDataUtils.backToCode && requestCode == StaticDataUtils.addPetToVariety) {
            tvPetVariety.setText(data.getStringExtra("PET_VARIETY"));
            // A result without an id falls back to -1, which keeps submit blocked again for
            // species other than 3.
            varietyId = data.getIntExtra("PET_VARIETY_ID", -1);
            verificationState();
        } else if (resultCode == StaticDataUtils.backToCode && requestCode == StaticDataUtils.addPetToPhoto) {
            // The camera screen returns a ready-made face photo URL, so no upload happens here; it
            // fills the same face card that a type 3 upload fills.
            catFaceUrl = data.getStringExtra("CAT_FACE_PHOTO");
            cardFace.setVisibility(View.VISIBLE);
            ivNext.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.GONE);
            Glide.with(this).asBitmap().load(data.getStringExtra("CAT_FACE_PHOTO")).into(ivPetFace);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_add_pet_msg;
    }
}
