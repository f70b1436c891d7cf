/*
 * Loads one pet's stored profile by the PET_ID extra, lets the user change each field through
 * bottom-sheet dialogs, three chip lists and child screens, and sends the whole profile back in
 * one update request. The fields live in activity state (category, sex, neuter, pregnant,
 * birthdate, weight, breed, color and image URLs): getPetInfoInfo fills it from the server, and
 * the dialogs, chip clicks and onActivityResult overwrite it. Image uploads go to Alibaba Cloud
 * OSS through a client that commonAliOSSToken builds, so uploadPic depends on that token reply
 * having arrived. getFamilyList picks a family id and then calls existsVF20, whose answer decides,
 * together with the category, whether the cat-face row is shown. isEidt records that something was
 * touched, and onBackPressed then asks before discarding.
 */
package com.brirolio.view.pet;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.Toast;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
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
import com.google.android.flexbox.JustifyContent;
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
import com.brirolio.model.PetInfoInfoModel;
import com.brirolio.model.PetSexModel;
import com.brirolio.model.PetSterilizationModel;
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

/**
 * Also acts as the weight ruler's listener: onValueSelected stores the ruler's latest value in num
 * while the weight dialog is open.
 */
public class EditPetMsgActivity extends BaseActivity implements RulerWeightView.OnValueSelectedListener {
    /**
     * Permission set requested before the custom camera opens for a cat-face photo from the cat
     * row.
     */
    private static String[] PERMISSIONS_CAMERA = new String[]{
            Manifest.permission.CAMERA,
    };

    /**
     * Permission set requested in showPhotoDialog when its type is 1, before the custom camera
     * opens.
     */
    private static String[] PERMISSIONS_STORAGE = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_sex)
    RecyclerView mRecyclerSex;
    @BindView(R.id.recycler_sterilization)
    RecyclerView mRecyclerSterilization;
    @BindView(R.id.recycler_fertility)
    RecyclerView mRecyclerFertility;
    @BindView(R.id.action_1_value)
    Switch mSwitchAction;
    @BindView(R.id.tv_pet_name)
    TextView tvPetName;
    @BindView(R.id.tv_pet_variety)
    TextView tvPetVariety;
    @BindView(R.id.tv_pet_species)
    TextView tvPetSpecies;
    /**
     * Its background must be a GradientDrawable, because both the color dialog and getPetInfoInfo
     * cast it and set its fill color.
     */
    @BindView(R.id.view_dot)
    View viewDot;
    @BindView(R.id.tv_pet_age)
    TextView tvPetAge;
    @BindView(R.id.tv_pet_weight)
    TextView tvPetWeight;
    /**
     * Hidden together with constraintVariety when the category is 3, where no breed is needed.
     */
    @BindView(R.id.view_variety)
    View viewVariety;
    /**
     * Hidden together with constraintFertility whenever sex is 1.
     */
    @BindView(R.id.view_fertility)
    View viewFertility;
    @BindView(R.id.constraint_variety)
    ConstraintLayout constraintVariety;
    @BindView(R.id.constraint_fertility)
    ConstraintLayout constraintFertility;
    @BindView(R.id.card_face)
    CardView cardFace;
    /**
     * Visible only when the category is 1 and isExists is true; getPetInfoInfo, the species dialog
     * and existsVF20 each apply this rule.
     */
    @BindView(R.id.constraint_cat)
    ConstraintLayout constraintCat;
    @BindView(R.id.iv_pet_head)
    ImageView ivPetHead;
    /**
     * Shows the cat-face photo; the card around it and ivNext are shown, and tvHint hidden, once
     * catFaceUrl is non-empty.
     */
    @BindView(R.id.iv_pet_face)
    ImageView ivPetFace;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_next_3)
    ImageView ivNext;
    /**
     * Chip data for the three selectors, filled in initData and handed to the adapters in initUI.
     * The click handlers and getPetInfoInfo change the check flags on these same objects and then
     * refresh the adapters.
     */
    private ArrayList<PetSexModel> petSexList = new ArrayList<>();
    private ArrayList<PetSterilizationModel> petSterilizationList = new ArrayList<>();
    private ArrayList<PetFertilityModel> petFertilityList = new ArrayList<>();
    private PetSexAdapter petSexAdapter;
    private PetSterilizationAdapter petSterilizationAdapter;
    private PetFertilityAdapter petFertilityAdapter;
    /**
     * One snap helper, reused every time the weight dialog builds its ruler.
     */
    private LinearSnapHelper snapHelper = new LinearSnapHelper();
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Null until commonAliOSSToken succeeds, and set back to null when the token reply carries a
     * non-200 code.
     */
    private OSSClient oss;
    /**
     * Public base address of uploaded objects, built from the OSS endpoint with the bucket name
     * inserted; an uploaded object's URL is this, a slash and the object key.
     */
    private String ossUrl = "";
    private String bucket;
    /**
     * URL of the latest successful upload; uploadPic then copies it into petHeadUrl or catFaceUrl
     * depending on the upload type.
     */
    private String avatarUrl = "";
    /**
     * Empty means no cat-face photo yet, so tapping the cat row opens the camera rather than the
     * editor; it is sent as faceUrl only when the category is 1.
     */
    private String catFaceUrl = "";
    private String petHeadUrl = "";
    /**
     * Text the name dialog starts from; the name actually submitted is read from tvPetName.
     */
    private String nikename = "";
    private String color = "";
    private int petId;
    /**
     * Category highlighted inside the species dialog; it becomes selectPetType only when that
     * dialog is confirmed, so closing the dialog drops the choice.
     */
    private int currentPetType = 0;
    /**
     * Committed category: 1 and 2 pick the cat and dog labels and any other value the other-pets
     * label; 3 hides the breed row and lets submit pass without a breed.
     */
    private int selectPetType = 0;
    /**
     * yyyy-MM-dd text, or empty when no birthdate is known; the date dialog and the age label both
     * parse it in that pattern.
     */
    private String birthdate = "";
    private boolean isSelectBirthdate = false;
    /**
     * Scrolling the ruler changes it at once, while submitWeight changes only when the weight
     * dialog is confirmed, so the next opening of the dialog starts from the last scrolled value.
     */
    private int num = 0;  // 当前选择的宠物体重
    /**
     * Weight in the ruler's units: getPetInfoInfo sets it to the stored weight divided by 100 and
     * petInfoUpdate sends it times 100, so a stored 4550 becomes 45 here and is sent as 4500. Zero
     * blocks submit.
     */
    private int submitWeight = 0;
    /**
     * -1 means no breed chosen; confirming the species dialog resets it to -1.
     */
    private int varietyId = -1;
    /**
     * Holds the chip type of the chosen sex; getPetInfoInfo overwrites the initial 0 with the
     * stored value.
     */
    private int sex = 0;
    /**
     * -1 means not chosen and blocks submit; otherwise it holds the type of the checked
     * sterilization chip.
     */
    private int neuter = -1;
    /**
     * -1 means not chosen and blocks submit; choosing sex 1 forces it to 0.
     */
    private int pregnant = -1;
    /**
     * Once true, the back button and the back arrow ask for confirmation before leaving without
     * saving.
     */
    private boolean isEidt = false;
    /**
     * Stays -1 when getFamilyList finds no family in which the user's memberType is 0; existsVF20
     * sends it either way.
     */
    private int familyId = -1;
    /**
     * Starts true, so a category-1 pet shows the cat row in getPetInfoInfo until existsVF20 has
     * answered otherwise.
     */
    private boolean isExists = true;  // 是否存在猫眼的设备


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_edit_pet_msg;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI binds the views and builds adapters over the chip lists, and initApi starts the
        // token, profile and family requests; the profile request sends petId, so initData must
        // already have read the extras and filled the lists by then.
        initUI();
        initApi();
    }


    @Override
    protected void initData() {
        super.initData();
        // Chip types are the server's sex values: 2 for the first chip and 1 for the second.
        // getPetInfoInfo pre-checks the chip whose type equals the stored sex.
        petSexList.add(new PetSexModel(getText(R.string.pet_text_petSexSister).toString(), 2));
        petSexList.add(new PetSexModel(getText(R.string.pet_text_petSexBrother).toString(), 1));

        // Sterilization chips carry types 1, 2 and 0, which are sent unchanged as neuter.
        petSterilizationList.add(new PetSterilizationModel(getText(R.string.pet_text_petNeutered).toString(), 1));
        petSterilizationList.add(new PetSterilizationModel(getText(R.string.pet_text_petUnsterilized).toString(), 2));
        petSterilizationList.add(new PetSterilizationModel(getText(R.string.pet_text_petUnknown).toString(), 0));

        // Fertility chips carry types 0, 1 and 2; type 0 is the one forced on when sex 1 is
        // chosen.
        petFertilityList.add(new PetFertilityModel(getText(R.string.pet_text_petUnpregnancy).toString(), 0));
        petFertilityList.add(new PetFertilityModel(getText(R.string.pet_text_petPregnancy).toString(), 1));
        petFertilityList.add(new PetFertilityModel(getText(R.string.pet_text_petFathered).toString(), 2));

        // Without the extra the value is -1 and the screen closes.
        petId = getIntent().getIntExtra("PET_ID", -1);
        // Starting category only; getPetInfoInfo replaces it with the stored category.
        selectPetType = getIntent().getIntExtra("PET_TYPE", -1);

        if (petId == -1) {
            finish();
        }


    }


    private void initApi() {
        // The three requests run side by side and their replies may arrive in any order; the one
        // shared effect is the cat row's visibility, which getPetInfoInfo and existsVF20 both set.
        commonAliOSSToken();  // 请求阿里云OSS上传的权限
        getPetInfoInfo();
        getFamilyList();
    }


    private void initUI() {
        ButterKnife.bind(this);
        // Transparent status bar with light mode on, so dark status icons show over the layout
        // drawn beneath.
        StatusBarUtil.setColor(this, Color.parseColor("#00FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText(getString(R.string.pet_text_editPetFile));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            // Layout extends behind the status bar while the flags keep its icons dark.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        // 顯示性別的列表
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        // 设置主轴排列方式
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//是否换行
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);//정렬
        // Wrapping flexbox rows let the chips flow onto a new line when they do not fit.
        mRecyclerSex.setLayoutManager(flexboxLayoutManager);
        ((SimpleItemAnimator) mRecyclerSex.getItemAnimator()).setSupportsChangeAnimations(false); // 关闭刷新动画
        // The adapter holds the same list that the click handler clears and re-checks.
        petSexAdapter = new PetSexAdapter(R.layout.item_pet_sex, petSexList);
        mRecyclerSex.setAdapter(petSexAdapter);

        // 顯示絕育與否列表
        FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(this);
        // 设置主轴排列方式
        flexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager2.setFlexWrap(FlexWrap.WRAP);//是否换行
        flexboxLayoutManager2.setAlignItems(AlignItems.STRETCH);//정렬
        // Sterilization and fertility chips are packed toward the end of each row, unlike the sex
        // chips.
        flexboxLayoutManager2.setJustifyContent(JustifyContent.FLEX_END);//미배정재량의 정렬
        mRecyclerSterilization.setLayoutManager(flexboxLayoutManager2);
        ((SimpleItemAnimator) mRecyclerSterilization.getItemAnimator()).setSupportsChangeAnimations(false); // 关闭刷新动画
        petSterilizationAdapter = new PetSterilizationAdapter(R.layout.item_pet_sterilization, petSterilizationList);
        mRecyclerSterilization.setAdapter(petSterilizationAdapter);

        // 顯示生產狀態與否列表
        FlexboxLayoutManager flexboxLayoutManager3 = new FlexboxLayoutManager(this);
        // 设置主轴排列方式
        flexboxLayoutManager3.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager3.setFlexWrap(FlexWrap.WRAP);//是否换行
        flexboxLayoutManager3.setAlignItems(AlignItems.STRETCH);//정렬
        flexboxLayoutManager3.setJustifyContent(JustifyContent.FLEX_END);//미배정재량의 정렬
        mRecyclerFertility.setLayoutManager(flexboxLayoutManager3);
        ((SimpleItemAnimator) mRecyclerFertility.getItemAnimator()).setSupportsChangeAnimations(false); // 关闭刷新动画
        petFertilityAdapter = new PetFertilityAdapter(R.layout.item_pet_sterilization, petFertilityList);
        mRecyclerFertility.setAdapter(petFertilityAdapter);

        // Listeners are attached after all three adapters exist, since itemClick reaches each of
        // them.
        itemClick();
    }


    /**
     * Each of the three handlers makes a single choice: it clears every flag in its list, checks
     * the tapped item, copies its type into sex, neuter or pregnant, redraws the list and marks
     * the screen edited.
     */
    private void itemClick() {
        petSexAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                for (int j = 0; j < petSexList.size(); j++) {
                    petSexList.get(j).setCheck(false);
                }
                // The item is taken from the adapter's data, which is the same list cleared just
                // above, so exactly one flag ends up set.
                PetSexModel petSexModel = (PetSexModel) baseQuickAdapter.getData().get(i);
                petSexModel.setCheck(true);
                sex = petSexModel.getType();

                // A full refresh redraws both the old and the new selection; change animations
                // were switched off in initUI so items redraw without animating.
                petSexAdapter.notifyDataSetChanged();
                // Sex 1 hides the fertility row and resets an earlier fertility choice to 0 (not
                // pregnant), since pregnant is always sent on submit.
                if (sex == 1) {
                    pregnant = 0;
                    for (int j = 0; j < petFertilityList.size(); j++) {
                        petFertilityList.get(j).setCheck(petFertilityList.get(j).getType() == 0);
                    }
                    petFertilityAdapter.notifyDataSetChanged();
                }
                // Any other sex shows the fertility row again but leaves the current fertility
                // choice as it is.
                constraintFertility.setVisibility(petSexModel.getType() == 1 ? View.GONE : View.VISIBLE);
                viewFertility.setVisibility(petSexModel.getType() == 1 ? View.GONE : View.VISIBLE);
                isEidt = true;
            }
        });

        petSterilizationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                for (int j = 0; j < petSterilizationList.size(); j++) {
                    petSterilizationList.get(j).setCheck(false);
                }
                PetSterilizationModel information = (PetSterilizationModel) baseQuickAdapter.getData().get(i);
                information.setCheck(true);
                // Copied straight into the value sent as neuter; tapping the checked chip again
                // keeps the same value.
                neuter = information.getType();
                petSterilizationAdapter.notifyDataSetChanged();
                isEidt = true;
            }
        });

        petFertilityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                for (int j = 0; j < petFertilityList.size(); j++) {
                    petFertilityList.get(j).setCheck(false);
                }
                PetFertilityModel information = (PetFertilityModel) baseQuickAdapter.getData().get(i);
                information.setCheck(true);
                // Copied straight into the value sent as pregnant.
                pregnant = information.getType();
                petFertilityAdapter.notifyDataSetChanged();
                isEidt = true;
            }
        });


    }

    /**
     * Handles every tappable row of the form; where a row and its inner view both have ids, both
     * lead to the same action.
     */
    @OnClick({R.id.left_botton,
            R.id.constraint_pet_head, R.id.iv_pet_head, R.id.constraint_pet_name, R.id.tv_pet_name,
            R.id.constraint_variety, R.id.tv_pet_variety, R.id.constraint_pet_species, R.id.tv_pet_species,
            R.id.constraint_dot, R.id.view_dot, R.id.iv_next_2, R.id.constraint_pet_age, R.id.tv_pet_age,
            R.id.constraint_pet_weight, R.id.tv_pet_weight, R.id.tv_submit, R.id.card_face, R.id.constraint_cat,
            R.id.tv_hint})
    void click(View view) {
        switch (view.getId()) {
            case R.id.constraint_pet_head:
            case R.id.iv_pet_head:
                showPhotoDialog(2);
                break;
            case R.id.constraint_pet_name:
            case R.id.tv_pet_name:
                showNameDialog();
                break;
            case R.id.constraint_variety:
            case R.id.tv_pet_variety:
                Intent intent2 = new Intent(mContext, PetVarietyListActivity.class);
                // The breed list gets the current category and, when one is set, the current breed
                // id; its answer comes back in onActivityResult under addPetToVariety.
                intent2.putExtra("PET_TYPE", selectPetType);

                if (varietyId != -1) {
                    intent2.putExtra("PET_VARIETY_ID", varietyId);
                }
                startActivityForResult(intent2, StaticDataUtils.addPetToVariety);
                break;
            case R.id.constraint_pet_species:
            case R.id.tv_pet_species:
                showPetSpeciesDialog();
                break;
            case R.id.constraint_dot:
            case R.id.view_dot:
            case R.id.iv_next_2:
                showColorDialog(color);
                break;
            case R.id.constraint_pet_age:
            case R.id.tv_pet_age:
                showSelectDateDialog();
                break;
            case R.id.constraint_pet_weight:
            case R.id.tv_pet_weight:
                showUpdateDialog();
                break;

            case R.id.card_face:
            case R.id.tv_hint:
            case R.id.constraint_cat:
                // Without a face photo, the custom camera opens once the camera permission is
                // granted, and a denied permission does nothing; with a photo, the editor opens on
                // its URL. Both answer through addPetToPhoto.
                if (catFaceUrl.isEmpty()) {
                    PermissionHelper.runOnPermissionGranted((Activity) mContext, () -> {
                        // 有權限的時候要做的事
                        Intent intent = new Intent(mContext, CustomCameraActivity.class);
                        startActivityForResult(intent, StaticDataUtils.addPetToPhoto);
                    }, () -> {

                    }, PERMISSIONS_CAMERA);
                } else {
                    Intent intent = new Intent(mContext, EditCatFaceActivity.class);
                    intent.putExtra("CAT_FACE_URL", catFaceUrl);
                    startActivityForResult(intent, StaticDataUtils.addPetToPhoto);
                }
                break;


            case R.id.tv_submit:
                // 提交宠物信息
                if (tvPetName.getText().toString().isEmpty()) {
                    CustomToast.showCustomToast(mContext, getString(R.string.pet_text_petNicknameCannotBeEmpty), Gravity.CENTER, 0, 0, 0);
                    return;
                }

                // Category 3 needs no breed, matching the breed row that is hidden for it.
                if (varietyId == -1 && selectPetType != 3) {
                    CustomToast.showCustomToast(mContext, getString(R.string.pet_text_pleaseSelectPetBreed), Gravity.CENTER, 0, 0, 0);
                    return;
                }

                if (sex == -1) {
                    CustomToast.showCustomToast(mContext, getString(R.string.pet_text_pleaseSelectPetGender), Gravity.CENTER, 0, 0, 0);
                    return;
                }

                if (neuter == -1) {
                    CustomToast.showCustomToast(mContext, getString(R.string.pet_text_pleaseChooseWhetherYourPetIsSpayedOrNot), Gravity.CENTER, 0, 0, 0);
                    return;
                }

                if (pregnant == -1) {
                    CustomToast.showCustomToast(mContext, getString(R.string.pet_text_pleaseSelectThePetBirthStatus), Gravity.CENTER, 0, 0, 0);
                    return;
                }

                // Zero here means no weight was loaded or confirmed.
                if (submitWeight == 0) {
                    CustomToast.showCustomToast(mContext, getString(R.string.pet_text_pleaseSelectPetWeight), Gravity.CENTER, 0, 0, 0);
                    return;
                }

                // petInfoUpdate closes the screen only when the server answers with code 200.
                petInfoUpdate();
                break;
            case R.id.left_botton:
                // Once this returns, the break still leads to the flag assignment below.
                onBackPressed();
                break;

        }

        // Reached by every case that does not return early, so merely opening a dialog or the
        // breed list counts as an edit and later brings up the discard prompt.
        isEidt = true;


    }

    @Override
    public void onBackPressed() {
        // When nothing was touched, back closes at once; otherwise showEditNotice asks first.
        if (isEidt) {
            showEditNotice();
        } else {
            super.onBackPressed();
        }

    }

    private void showEditNotice() {
        // Confirm closes the dialog and then the activity without saving anything; Cancel only
        // closes the dialog and leaves the edits in place.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_type2, null);
        centerDialog.setContentView(view);

        TextView textStr = view.findViewById(R.id.text_str);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView submitBtn = view.findViewById(R.id.submit_btn);
        textStr.setText(getString(R.string.pet_text_definiteWaiverOfModification));
        cancelBtn.setText(getString(R.string.common_button_cancel));
        submitBtn.setText(getString(R.string.common_button_confirm));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
                finish();
            }
        });


        CommonDialog.setWindow(centerDialog, Gravity.CENTER); //设置弹窗内容
        centerDialog.show(); // 弹出
    }


    // 當前顏色的list
    private void showColorDialog(String color) {
        // Builds a bottom sheet of color swatches with the given color pre-checked; only its
        // submit button writes the chosen color into the activity and onto viewDot.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_pet_color, null);
        centerDialog.setContentView(view);

        TextView titleName = (TextView) view.findViewById(R.id.title_name);
        TextView submitBtn = view.findViewById(R.id.submit_btn);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_color);

        titleName.setText(getString(R.string.pet_text_petChooseColor));
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });


        // Ten fixed color strings. The incoming color is pre-checked only when it equals one of
        // them exactly, letter case included, so any other stored value opens with nothing
        // checked.
        ArrayList<PetColorModel> list = new ArrayList<>();
        list.add(new PetColorModel("#FFBE6B"));
        list.add(new PetColorModel("#E9A488"));
        list.add(new PetColorModel("#BACBAA"));
        list.add(new PetColorModel("#73E5BC"));
        list.add(new PetColorModel("#4BCAAB"));
        list.add(new PetColorModel("#76B6FF"));
        list.add(new PetColorModel("#7AD0FF"));
        list.add(new PetColorModel("#F3B0D2"));
        list.add(new PetColorModel("#D8B0FF"));
        list.add(new PetColorModel("#AE68FF"));

        for (int i = 0; i < list.size(); i++) {
            if (color.equals(list.get(i).getColor())) {
                list.get(i).setCheck(true);
            } else {
                list.get(i).setCheck(false);
            }
        }

        PetColorAdapter petColorAdapter = new PetColorAdapter(R.layout.item_pet_color, list);
        // Five columns, so the ten swatches fill two rows.
        RecyclerView.LayoutManager flexboxLayoutManager = new StaggeredGridLayoutManager(5, OrientationHelper.VERTICAL);


        recyclerView.setLayoutManager(flexboxLayoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false); // 该列表变化的时候去除动画
        recyclerView.setAdapter(petColorAdapter);

        petColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Taps only move the check inside this dialog; the activity's color changes only
                // through the submit button.
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).setCheck(false);
                }

                PetColorModel petColorModel = (PetColorModel) baseQuickAdapter.getData().get(i);
                petColorModel.setCheck(true);
                petColorAdapter.notifyDataSetChanged();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the checked entry; with none checked, color keeps its previous value and
                // that value is painted again.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        EditPetMsgActivity.this.color = list.get(i).getColor();
                    }
                }
                // Repaints the dot's own GradientDrawable background rather than replacing it.
                GradientDrawable drawable = (GradientDrawable) viewDot.getBackground();
                drawable.setColor(Color.parseColor(EditPetMsgActivity.this.color));
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM); //设置弹窗内容
        centerDialog.show(); // 弹出

    }


    /**
     * The edit field starts from nikename; submit rejects an exactly empty entry with an inline
     * error, otherwise writes the text into tvPetName, which is what petInfoUpdate sends.
     */
    private void showNameDialog() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_name, null);
        centerDialog.setContentView(view);

        TextView titleName = (TextView) view.findViewById(R.id.title_name);
        TextView error_tv = (TextView) view.findViewById(R.id.error_tv);
        TextView submitBtn = view.findViewById(R.id.submit_btn);
        titleName.setText(getString(R.string.personCenter_title_changeNickname));
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        EditText editText = view.findViewById(R.id.edit_text);
        editText.setText(nikename);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // nikename is overwritten before the check, so a rejected empty entry still
                // replaces it, and the next opening of the dialog starts empty.
                nikename = editText.getText().toString();
                // Only the empty string is rejected; text made only of spaces passes.
                if (nikename.equals("")) {
                    error_tv.setText(getText(R.string.personCenter_text_nicknameCannotBeEmpty));
                    error_tv.setVisibility(View.VISIBLE);
                    return;
                }
                tvPetName.setText(nikename);
                centerDialog.cancel();
            }
        });


        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM); //设置弹窗内容
        centerDialog.show(); // 弹出
    }


    /**
     * Bottom sheet for choosing cat, dog or other. The choice is kept in currentPetType while the
     * sheet is open, and submit commits it and rebuilds the rows that depend on the category.
     */
    public void showPetSpeciesDialog() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_pet_species, null);
        centerDialog.setContentView(view);

        TextView titleName = (TextView) view.findViewById(R.id.title_name);
        TextView submitBtn = view.findViewById(R.id.submit_btn);
        titleName.setText(getString(R.string.pet_text_petType));
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);

        ImageView mIvCat = view.findViewById(R.id.iv_cat);
        ImageView mIvDog = view.findViewById(R.id.iv_dog);
        ImageView mIvBird = view.findViewById(R.id.iv_bird);

        TextView mTvCat = view.findViewById(R.id.tv_cat);
        TextView mTvDog = view.findViewById(R.id.tv_dog);
        TextView mTvBird = view.findViewById(R.id.tv_bird);

        // The sheet starts from the committed category, and updateView highlights it before any
        // tap.
        currentPetType = selectPetType;
        updateView(mIvCat, mIvDog, mIvBird, mTvCat, mTvDog, mTvBird);


        mIvCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPetType = 1;
                updateView(mIvCat, mIvDog, mIvBird, mTvCat, mTvDog, mTvBird);
            }
        });

        mIvDog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPetType = 2;
                updateView(mIvCat, mIvDog, mIvBird, mTvCat, mTvDog, mTvBird);
            }
        });

        mIvBird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPetType = 3;
                updateView(mIvCat, mIvDog, mIvBird, mTvCat, mTvDog, mTvBird);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPetType = currentPetType;
                tvPetSpecies.setText(selectPetType == 1 ? getString(R.string.pet_text_cat) : selectPetType == 2 ? getString(R.string.pet_text_dog) : getString(R.string.pet_text_otherPets));
                // Breed resets to -1 with the placeholder text on every confirm, the same category
                // included, so submit asks for a breed again unless the category is 3.
                varietyId = -1;
                tvPetVariety.setText(getString(R.string.pet_text_selectedVariety));
                viewVariety.setVisibility(selectPetType == 3 ? View.GONE : View.VISIBLE);
                constraintVariety.setVisibility(selectPetType == 3 ? View.GONE : View.VISIBLE);

                // Same rule as in getPetInfoInfo and existsVF20: the cat row shows only for
                // category 1 while a device is known to exist.
                if (selectPetType == 1 && isExists) {
                    constraintCat.setVisibility(View.VISIBLE);
                } else {
                    constraintCat.setVisibility(View.GONE);
                }

                centerDialog.cancel();
            }
        });


        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM); //设置弹窗内容
        centerDialog.show(); // 弹出


    }

    /**
     * With type 1, the camera path uses the custom camera after the storage permissions and the
     * gallery uploads as type 3, a cat face. Any other type uses the picker's camera, uploading as
     * type 1, and the gallery as type 2; both replace the pet head. click passes 2.
     */
    private void showPhotoDialog(int type) {
        Dialog centerDialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_user_img, null);
        centerDialog.setContentView(view);


        ((TextView) view.findViewById(R.id.title_name)).setText(this.getString(R.string.personCenter_title_changeAvatar));
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        TextView takePhoto = view.findViewById(R.id.take_photo);
        TextView selectPhoto = view.findViewById(R.id.select_photo);

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 检查并请求写存储权限
                if (type == 1) {
                    PermissionHelper.runOnPermissionGranted((Activity) mContext, () -> {
                        Intent intent = new Intent(mContext, CustomCameraActivity.class);
                        startActivityForResult(intent, StaticDataUtils.addPetToPhoto);
                    }, () -> {

                    }, PERMISSIONS_STORAGE);
                } else {
                    // Each captured result is uploaded on its own; types 1 and 2 both end in
                    // petHeadUrl.
                    PictureSelector.create(EditPetMsgActivity.this)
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
                // The sheet closes right away; picker results arrive later through their
                // callbacks.
                centerDialog.cancel();
            }
        });

        selectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setMaxSelectNum(1) caps the selection, so the loop below runs once per pick.
                PictureSelector.create(mContext)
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
                        });

                centerDialog.cancel();
            }
        });


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });


        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM); //设置弹窗内容
        centerDialog.show(); // 弹出
    }


    /**
     * Logs the request, checks that the path is non-empty and the file exists, compresses it
     * through ImageUtils at 70, uploads it under a key built from the current user id and the
     * millisecond time, and on success points the head or cat-face image at the new URL. It needs
     * oss and bucket from commonAliOSSToken; a failed upload only logs and leaves every URL field
     * unchanged.
     */
    private void uploadPic(String path, int type) {
        Common.saveLogToFile("准备上传图片, path: " + path + ", type: " + type);
        if (TextUtils.isEmpty(path)) {
            Common.saveLogToFile("图片路径为空");
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            Common.saveLogToFile("文件不存在: " + path);
            return;  // 提前检查文件存在性
        }


        // 压缩图片
        File file2 = ImageUtils.compress(this, file.getPath(), 70);
        // 自定义文件名
        String objectKey = "user/img/" + SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId) + "_" + new Date().getTime() + ".png";
        Log.e("objectKey", objectKey);

        // The boolean outcome is read directly below, so the view updates follow the upload
        // result.
        boolean uploadResult = OssUtils.uploadPic(oss, bucket, objectKey, file2.getAbsolutePath());

        Log.e("上传结果", uploadResult + "");

        if (uploadResult) {
            // The public URL is ossUrl, a slash and the key, as built in commonAliOSSToken.
            avatarUrl = ossUrl + "/" + objectKey;
            // Types 1 and 2 replace the head picture; type 3 replaces the cat face; any other type
            // only updates avatarUrl.
            if (type == 1 || type == 2) {
                petHeadUrl = avatarUrl;
                Glide.with(this).asBitmap().load(avatarUrl).apply(new RequestOptions().centerCrop()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivPetHead);
            } else if (type == 3) {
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
     * Gives the selected category the highlighted icon and a bold label and the other two the
     * plain ones; it reads currentPetType, so callers set that first.
     */
    private void updateView(ImageView mIvCat, ImageView mIvDog, ImageView mIvBird, TextView mTvCat, TextView mTvDog, TextView mTvBird) {
        mIvCat.setBackgroundResource(currentPetType == 1 ? R.mipmap.pet_add_11 : R.mipmap.pet_add_8);
        mIvDog.setBackgroundResource(currentPetType == 2 ? R.mipmap.pet_add_12 : R.mipmap.pet_add_9);
        mIvBird.setBackgroundResource(currentPetType == 3 ? R.mipmap.pet_add_13 : R.mipmap.pet_add_10);

        mTvCat.setTypeface(currentPetType == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTvDog.setTypeface(currentPetType == 2 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTvBird.setTypeface(currentPetType == 3 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }


    // 通过宠物id获取宠物信息
    private void getPetInfoInfo() {
        // Requests the stored profile for petId and, on the main thread, copies every field into
        // activity state, pre-checks the three chip lists and fills the labels and images.
        Map<String, Object> param = new HashMap<>();
        param.put("petId", petId);
        Map<String, Object> baseParam = ApiClient.createParam(param);

        // 发送请求
        apiService.petInfoInfo(baseParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<PetInfoInfoModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(PetInfoInfoModel petInfoInfoModel) {
                // A null reply is skipped without a message; getData() is then read with no null
                // check.
                if (petInfoInfoModel != null) {

                    petHeadUrl = petInfoInfoModel.getData().getAvatarUrl();
                    varietyId = petInfoInfoModel.getData().getVarietyId();
                    sex = petInfoInfoModel.getData().getSex();
                    // Same rule as the sex click handler: sex 1 hides the fertility row.
                    constraintFertility.setVisibility(sex == 1 ? View.GONE : View.VISIBLE);
                    viewFertility.setVisibility(sex == 1 ? View.GONE : View.VISIBLE);
                    selectPetType = petInfoInfoModel.getData().getCategory();
                    birthdate = petInfoInfoModel.getData().getBirthdate();
                    // Integer division drops the last two digits, e.g. 4550 gives 45, which
                    // becomes both the committed and the ruler value.
                    submitWeight = petInfoInfoModel.getData().getWeight() / 100;
                    num = petInfoInfoModel.getData().getWeight() / 100;
                    neuter = petInfoInfoModel.getData().getNeuter();
                    pregnant = petInfoInfoModel.getData().getPregnant();
                    color = petInfoInfoModel.getData().getColor();
                    nikename = petInfoInfoModel.getData().getNikename();

                    GradientDrawable drawable = (GradientDrawable) viewDot.getBackground();
                    // The stored color must be a string that Color.parseColor accepts.
                    drawable.setColor(Color.parseColor(petInfoInfoModel.getData().getColor()));
                    tvPetName.setText(petInfoInfoModel.getData().getNikename());
                    if (TextUtils.isEmpty(petInfoInfoModel.getData().getVarietyName())) {
                        tvPetVariety.setText(getString(R.string.pet_text_selectedVariety));
                    } else {
                        tvPetVariety.setText(petInfoInfoModel.getData().getVarietyName());
                    }
                    tvPetSpecies.setText(selectPetType == 1 ? getString(R.string.pet_text_cat) : selectPetType == 2 ? getString(R.string.pet_text_dog) : getString(R.string.pet_text_otherPets));

                    // Whether faceUrl is taken over depends on isExists at this moment, which is
                    // still true if existsVF20 has not answered yet.
                    if (selectPetType == 1 && isExists) {
                        catFaceUrl = petInfoInfoModel.getData().getFaceUrl();
                        constraintCat.setVisibility(View.VISIBLE);

                        // faceUrl must be non-null here, since isEmpty is called on it directly.
                        if (!petInfoInfoModel.getData().getFaceUrl().isEmpty()) {
                            cardFace.setVisibility(View.VISIBLE);
                            ivNext.setVisibility(View.VISIBLE);
                            tvHint.setVisibility(View.GONE);

                            Glide.with(mContext).asBitmap().load(petInfoInfoModel.getData().getFaceUrl()).into(ivPetFace);
                        }
                    } else {
                        constraintCat.setVisibility(View.GONE);
                    }

                    viewVariety.setVisibility(selectPetType == 3 ? View.GONE : View.VISIBLE);
                    constraintVariety.setVisibility(selectPetType == 3 ? View.GONE : View.VISIBLE);

                    // Pre-checks the chip whose type equals the stored value; a value that matches
                    // no chip leaves every chip unchecked.
                    for (int i = 0; i < petSexList.size(); i++) {
                        petSexList.get(i).setCheck(petSexList.get(i).getType() == petInfoInfoModel.getData().getSex());
                    }

                    petSexAdapter.notifyDataSetChanged();

                    // The label comes from Utils.convertGramsToKg on the raw stored weight,
                    // whereas the weight dialog later labels the divided value through
                    // Utils.convertKg.
                    tvPetWeight.setText(com.brirolio.common.Utils.convertGramsToKg(petInfoInfoModel.getData().getWeight()) + mContext.getString(R.string.pet_text_petWeightUnit));
                    // 设置宠物年纪

                    try {
                        if (!birthdate.isEmpty()) {
                            // Age text comes from DateUtil.compareDates on the parsed birthdate; a
                            // birthdate that does not parse as yyyy-MM-dd is rethrown as a
                            // RuntimeException.
                            tvPetAge.setText(DateUtil.compareDates(new SimpleDateFormat("yyyy-MM-dd").parse(birthdate), mContext));
                        } else {
                            tvPetAge.setText(getString(R.string.pet_text_ageUnselected));
                        }

                    } catch (ParseException e) {
                        throw new RuntimeException(e);
                    }

                    for (int i = 0; i < petSterilizationList.size(); i++) {
                        petSterilizationList.get(i).setCheck(petSterilizationList.get(i).getType() == petInfoInfoModel.getData().getNeuter());
                    }

                    petSterilizationAdapter.notifyDataSetChanged();


                    for (int i = 0; i < petFertilityList.size(); i++) {
                        petFertilityList.get(i).setCheck(petFertilityList.get(i).getType() == petInfoInfoModel.getData().getPregnant());
                    }

                    petFertilityAdapter.notifyDataSetChanged();


                    if (!TextUtils.isEmpty(petInfoInfoModel.getData().getAvatarUrl())) {
                        Glide.with(mContext).asBitmap().load(petInfoInfoModel.getData().getAvatarUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivPetHead);
                    } else {
                        // Without an avatar URL, a bundled picture is loaded by category: one for
                        // 1, one for 2 and one for any other value.
                        Glide.with(mContext).asBitmap().load(petInfoInfoModel.getData().getCategory() == 1 ? R.mipmap.pet_add_5 : petInfoInfoModel.getData().getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7).into(ivPetHead);
                    }

                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed request only shows a toast; every field keeps its initial value.
                CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
            }
        });
    }


    private void petInfoUpdate() {
        // Sends every field in one request, whether or not it was changed: faceUrl is "" unless
        // the category is 1, and weight is submitWeight times 100. Code 200 shows a success toast
        // and closes; any other code shows the server's message and stays open.
        Map<String, Object> param = new HashMap<>();
        param.put("petId", petId);
        param.put("category", selectPetType);
        param.put("nikename", tvPetName.getText().toString());
        param.put("avatarUrl", petHeadUrl);
        param.put("faceUrl", selectPetType == 1 ? catFaceUrl : "");
        param.put("sex", sex);
        param.put("birthdate", birthdate);
        // Reverses the division in getPetInfoInfo, e.g. a ruler value of 45 is sent as 4500.
        param.put("weight", submitWeight * 100);
        param.put("neuter", neuter);
        param.put("pregnant", pregnant);
        param.put("varietyId", varietyId);
        param.put("color", color);

        Map<String, Object> baseParam = ApiClient.createParam(param);

        // 发送请求
        apiService.petInfoUpdate(baseParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(HttpSuccessModel httpSuccessModel) {
                if (httpSuccessModel.getCode().equals("200")) {
                    CustomToast.showCustomToast(mContext, getString(R.string.pet_text_petModificationSuccessfully), Gravity.CENTER, 0, 0, 0);
                    finish();
                } else {
                    CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
            }
        });


    }

    // 用户所在的家庭
    private void getFamilyList() {
        // Asks for the first page with up to 100 families; families beyond that are not
        // considered.
        Map<String, Object> param = new HashMap<>();
        param.put("page", 1);
        param.put("limit", 100);
        Map<String, Object> baseParam = ApiClient.createParam(param);

        // 发送请求
        apiService.familyList(baseParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<FamilyListModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onSuccess(FamilyListModel familyListModel) {
                boolean ifHaveCurFamilyId = false;
                // The saved current family wins, but only when the user's memberType in it is 0.
                for (int i = 0; i < familyListModel.getData().getList().size(); i++) {
                    if (SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId) == familyListModel.getData().getList().get(i).getId() && familyListModel.getData().getList().get(i).getMemberType() == 0) {
                        familyId = SharedPreferencesUtils.getIntValue(StaticDataUtils.curFamilyId);
                        ifHaveCurFamilyId = true;
                        break;
                    }
                }

                // Otherwise the first family with memberType 0 is taken; when there is none,
                // familyId stays -1.
                if (!ifHaveCurFamilyId) {// 首先获取主家庭
                    for (int i = 0; i < familyListModel.getData().getList().size(); i++) {
                        if (familyListModel.getData().getList().get(i).getMemberType() == 0) {
                            familyId = familyListModel.getData().getList().get(i).getId();
                            break;
                        }
                    }
                }

                // Runs only after familyId is settled, since the device check sends it.
                existsVF20();

            }

            @Override
            public void onError(Throwable e) {
                CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
            }
        });
    }


    // 猫眼 is exists or not
    private void existsVF20() {
        Map<String, Object> param = new HashMap<>();
        param.put("familyId", familyId);
        Map<String, Object> baseParam = ApiClient.createParam(param);

        // 发送请求
        apiService.existsVF20(baseParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DeviceExistsModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(DeviceExistsModel deviceExistsModel) {
                // A non-200 reply leaves isExists and the cat row as they were; an isExists value
                // of 1 counts as present.
                if (deviceExistsModel.getCode().equals("200")) {
                    isExists = deviceExistsModel.getData().getIsExists() == 1;
                    // Uses the category held when the reply arrives, so it agrees with
                    // getPetInfoInfo if that reply came first.
                    constraintCat.setVisibility(selectPetType == 1 && isExists ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
            }
        });
    }


    // 获取阿里云OSS上传凭证
    private void commonAliOSSToken() {
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> baseParam = ApiClient.createParam(param);
        Log.e("ApiService", "commonAliOSSToken");

        apiService.commonAliOSSToken(baseParam).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<AliOssTokenModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onSuccess(AliOssTokenModel aliOssTokenModel) {
                if (aliOssTokenModel.getCode().equals("200")) {
                    bucket = aliOssTokenModel.getData().getBucket();
                    ossUrl = aliOssTokenModel.getData().getEndpoint().replace("https://", "https://" + bucket + ".");

                    Log.e("ossUrl", ossUrl);


                    // The client is built from the returned temporary credentials; uploads
                    // attempted before this reply arrives see oss as null.
                    oss = OssUtils.init(aliOssTokenModel.getData().getEndpoint(), aliOssTokenModel.getData().getAccessKeyId(), aliOssTokenModel.getData().getAccessKeySecret(), aliOssTokenModel.getData().getSecurityToken());

                } else {
                    oss = null;
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Token failure shows the exception message; oss stays null, so later uploads have
                // no client.
                Toast.makeText(mContext, e.getMessage(), android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }


    /*********************************************以下是日期选择的内容****************************/


    private void showSelectDateDialog() {
        // Bottom sheet with a date wheel. Scrolling writes birthdate at once, and confirming fills
        // in today when birthdate is empty and refreshes the age label from birthdate.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_date_2, null);
        centerDialog.setContentView(view);


        TextView titleName = (TextView) view.findViewById(R.id.title_name);
        TextView submitBtn = view.findViewById(R.id.submit_btn);
        titleName.setText(getString(R.string.pet_text_petAge));
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);

        DateWheelLayout dateWheelLayout = view.findViewById(R.id.dateTimeWheel);
        // The lower bound comes from DateUtil.dateChange applied to now with -1000, and the upper
        // bound is today, so no future date can be picked.
        dateWheelLayout.setRange(DateEntity.target(DateUtil.dateChange(Calendar.getInstance().getTime(), -1000)), DateEntity.target(Calendar.getInstance()), DateEntity.target(Calendar.getInstance()));
        if (birthdate.isEmpty()) {
            dateWheelLayout.setDefaultValue(DateEntity.target(Calendar.getInstance()));
        } else {
            // The stored birthdate is split on "-" into year, month and day, so it must hold three
            // numeric parts.
            dateWheelLayout.setDefaultValue(DateEntity.target(Integer.parseInt(birthdate.split("-")[0]), Integer.parseInt(birthdate.split("-")[1]), Integer.parseInt(birthdate.split("-")[2])));
        }

        dateWheelLayout.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@IntRange(from = 1000, to = 99999) int year, @IntRange(from = 1, to = 12) int month, @IntRange(from = 1, to = 31) int day) {
                isSelectBirthdate = true;
                // Zero-padded to four, two and two digits, so month 3 and day 7 become "03" and
                // "07", matching the yyyy-MM-dd pattern parsed elsewhere.
                birthdate = String.format("%04d-%02d-%02d", year, month, day);
            }
        });


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming without scrolling the wheel keeps the current birthdate, or writes
                // today's date when none is set. Only the wheel listener sets isSelectBirthdate.
                if (Objects.equals(birthdate, "")) {
                    Date currentDate = Calendar.getInstance().getTime();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    birthdate = dateFormat.format(currentDate);
                }
                // Cleared before the next opening of the dialog.
                isSelectBirthdate = false;
                // 存储日期
                try {
                    // The label is recomputed from whatever birthdate holds, which scrolling may
                    // already have changed even though only confirm reaches this line.
                    tvPetAge.setText(DateUtil.compareDates(new SimpleDateFormat("yyyy-MM-dd").parse(birthdate), mContext));
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }

                centerDialog.cancel();
            }
        });


        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM); //设置弹窗内容
        centerDialog.show(); // 弹出
    }


    // 宠物体重
    private void showUpdateDialog() {
        // Bottom sheet with a horizontal weight ruler from 0 to 999 that starts at num; scrolling
        // updates num through onValueSelected, and confirming copies num into submitWeight and the
        // label.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_pet_weight, null);
        centerDialog.setContentView(view);
        TextView titleName = (TextView) view.findViewById(R.id.title_name);
        TextView submitBtn = view.findViewById(R.id.submit_btn);

        titleName.setText(getString(R.string.pet_text_petWeight));

        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);

        TextView textView = view.findViewById(R.id.tv_weight);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        // This activity is passed as the ruler's listener, which is how the selected value reaches
        // num.
        RulerWeightView.initRuler(mContext, recyclerView, snapHelper, textView, num, 0, 999, this);

        // Closing keeps submitWeight, but num keeps the scrolled value, so the next opening starts
        // from it.
        closeBtn.setOnClickListener(v -> centerDialog.cancel());
        submitBtn.setOnClickListener(v -> {
            submitWeight = num;
            // The label comes from Utils.convertKg on the ruler value.
            tvPetWeight.setText(Utils.convertKg(submitWeight) + getString(R.string.pet_text_petWeightUnit));
            centerDialog.cancel();
        });


        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM); //设置弹窗内容
        centerDialog.show(); // 弹出
    }

    @Override
    public void onValueSelected(int value) {
        // Only num changes here; nothing is committed until the weight dialog's confirm button.
        num = value;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying backToCode are handled; any other result code leaves the form as
        // it is.
        if (resultCode == StaticDataUtils.backToCode) {
            if (requestCode == StaticDataUtils.addPetToVariety) {
                // data is used without a null check; a missing breed id becomes -1, which blocks
                // submit unless the category is 3.
                tvPetVariety.setText(data.getStringExtra("PET_VARIETY"));
                varietyId = data.getIntExtra("PET_VARIETY_ID", -1);
            } else if (requestCode == StaticDataUtils.addPetToPhoto) {
                // A missing photo extra leaves everything unchanged, while an empty string hides
                // the card and arrow and shows the hint again.
                if (data.getStringExtra("CAT_FACE_PHOTO") == null) {
                    return;
                }
                catFaceUrl = data.getStringExtra("CAT_FACE_PHOTO");


                cardFace.setVisibility(catFaceUrl.isEmpty() ? View.GONE : View.VISIBLE);
                ivNext.setVisibility(catFaceUrl.isEmpty() ? View.GONE : View.VISIBLE);
                tvHint.setVisibility(catFaceUrl.isEmpty() ? View.VISIBLE : View.GONE);
                Glide.with(this).asBitmap().load(catFaceUrl).into(ivPetFace);
            }
        }
    }


}
