/*
 * Shows and edits the current user's profile: avatar, nickname, sex, birthday, bound phone and
 * bound email. It also links to the password, account deletion and logout flows. Each time the
 * screen resumes, it binds views, loads the profile from the API into both fields and labels, and
 * requests object-storage credentials. Edit dialogs change one field in memory and then send all
 * four editable fields together through updateUserInfo, which reloads the profile on success. A
 * new avatar is taken or picked, compressed, and uploaded with the stored credentials. Its
 * resulting address becomes avatarUrl before the same update call runs.
 */
package com.brirolio.view.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.OSSClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.GlideEngine;
import com.brirolio.common.ImageLoaderUtils;
import com.brirolio.common.ImageUtils;
import com.brirolio.common.MyApplication;
import com.brirolio.common.OssUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.AliOssTokenModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.UserInfoModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomDatePicker;
import com.brirolio.widget.CustomTextView;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The fields mirror the last loaded profile. The dialogs read and write these fields, and the
 * network callbacks, delivered on the main thread, overwrite them on every successful reload.
 */
public class UserInfoActivity extends BaseActivity {
    /**
     * Activity reference used as the context for dialogs, intents, toasts and Glide, so anonymous
     * listeners do not need their own outer reference.
     */
    private Context mContext = this;

    /**
     * Obtained once per activity instance; every profile, binding, logout and token request goes
     * through it.
     */
    private ApiService apiService = ApiClient.getApiService();

    /**
     * These views are filled by ButterKnife.bind in initUI and are null until then. Anything
     * touching them must run after onResume has bound them.
     */
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.user_img)
    ImageView mUserImg;
    /**
     * Value labels in screen order: nickname, sex, birthday, account (tap to copy), phone and
     * email.
     */
    @BindView(R.id.value_1)
    TextView mValue1;
    @BindView(R.id.value_2)
    TextView mValue2;
    @BindView(R.id.value_3)
    TextView mValue3;
    @BindView(R.id.value_4)
    TextView mValue4;
    @BindView(R.id.value_5)
    TextView mValue5;
    @BindView(R.id.value_6)
    TextView mValue6;

    /**
     * Nickname as loaded or typed; updateUserInfo sends it under the key "nikename".
     */
    private String nikename = "";
    private String avatarUrl = "";
    /**
     * Confirmed sex code: 0 not set, 1 male, 2 female, matching the labels chosen in getUserInfo.
     */
    private int sex = 0;
    /**
     * Working copy edited by the sex dialog. Submit copies it into sex; close and cancel restore
     * it from sex.
     */
    private int curSelectSex = 0;//当前选中的性别
    /**
     * Birthday as dash-separated year-month-day text. Empty means not set, and the date dialog
     * splits this value on dashes to seed the picker.
     */
    private String birthdate = "";
    private String email = "";
    /**
     * An empty value means nothing is bound. In that case action_5 (phone) or action_6 (email)
     * goes straight to the binding screen instead of the dialog.
     */
    private String mobile = "";
    /**
     * Flag from the profile, forwarded unchanged to ChangePwdActivity.
     */
    private int isPassword = 0;

    /**
     * Client, bucket and public base address are set together by commonAliOSSToken, and uploadPic
     * reads all three.
     */
    private OSSClient oss;
    private String bucket;
    private String ossUrl = "";

    /**
     * Refreshed by initPermission just before each photo action reads them.
     */
    private boolean isCAMERAPermissions = false;
    private boolean isSTORAGEPermissions = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds views and styles the title and status bar. It is called from onResume, so it runs
     * again each time the screen comes back to the front.
     */
    private void initUI() {
        ButterKnife.bind(this);

        mCenterText.setText(getString(R.string.personCenter_tilte_personalCenter));//个人中心

        // Translucent status bar with no offset view, then dark status icons for a light
        // background.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Starts both requests at once. They do not depend on each other, so the profile may arrive
     * before or after the credentials.
     */
    private void initApi() {
        getUserInfo();

        // Supplies the client that uploadPic needs once a picked image is ready.
        commonAliOSSToken();
    }

    /**
     * Loading here rather than in onCreate refreshes the profile after returning from the phone,
     * email, password or deletion screens started from click.
     */
    @Override
    protected void onResume() {
        super.onResume();

        initUI();

        initApi();
    }

    /**
     * One handler for all clickable rows; each id listed here is dispatched by the switch below.
     */
    @OnClick({R.id.user_img, R.id.action_1, R.id.action_2, R.id.action_3,
            R.id.action_5, R.id.action_6, R.id.action_7, R.id.action_8,
            R.id.logout_btn, R.id.value_4, R.id.left_botton
    })
    void click(View view) {
        switch (view.getId()) {
            case R.id.user_img:
                showPhotoDialog();
                break;
            case R.id.action_1:
                showNameDialog();
                break;
            case R.id.action_2:
                showSexDialog();
                break;
            case R.id.action_3:
                showSelectDateDialog();
                break;
            case R.id.action_5:
                // With no phone bound, go directly to the binding screen with an empty account and
                // type 0. Otherwise show the current number with change and unbind choices.
                if (mobile.equals("")) {
                    Intent intent = new Intent(mContext, ChangeMobileActivity.class);
                    intent.putExtra("account", mobile);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else {
                    showPhoneEmailDialog(0);
                }
                break;
            case R.id.action_6:
                // Same flow for email, using type 1.
                if (email.equals("")) {
                    Intent intent = new Intent(mContext, ChangeMobileActivity.class);
                    intent.putExtra("account", email);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    showPhoneEmailDialog(1);
                }
                break;
            case R.id.action_7:
                // Passes the loaded isPassword flag unchanged.
                Intent intent = new Intent(mContext, ChangePwdActivity.class);
                intent.putExtra("isPassword", isPassword);
                startActivity(intent);
                break;
            case R.id.action_8:
                Intent intent1 = new Intent(mContext, LogOffActivity.class);
                startActivity(intent1);
                break;
            case R.id.logout_btn:
                showLogOut();
                break;
            // Copies the displayed account text. The toast appears only when the clipboard service
            // was obtained.
            case R.id.value_4:
                String content = mValue4.getText().toString();
                ClipboardManager systemService = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                if (systemService != null) {
                    systemService.setPrimaryClip(ClipData.newPlainText("label", content));
                    CustomToast.showCustomToast(mContext, getString(R.string.GEM_tstinfo_Copied),
                            Gravity.CENTER, 0, 0, 0);
                }
                break;
            // Title-bar back button closes the screen.
            case R.id.left_botton:
                finish();
                break;
        }
    }

    /**
     * Bottom sheet with take-photo and choose-photo options. Each option re-reads permissions,
     * then either starts the picker directly or first shows an explanation dialog whose confirm
     * callback starts it. The sheet is cancelled in both cases.
     */
    private void showPhotoDialog() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_user_img, null);
        centerDialog.setContentView(view);


        TextView titleName = view.findViewById(R.id.title_name);
        titleName.setText(this.getString(R.string.personCenter_title_changeAvatar));

        TextView takePhoto = view.findViewById(R.id.take_photo);
        TextView selectPhoto = view.findViewById(R.id.select_photo);
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPermission();
                if (isCAMERAPermissions) {
                    takePhoto();
                } else {
                    // The explanation dialog's callback calls takePhoto, so capture starts only
                    // after the user confirms there.
                    CommonDialog.PermissionDialog(mContext, getString(R.string.permission_text_1),
                            getString(R.string.NSCameraUsageDescription), getString(R.string.permission_text_2),
                            getString(R.string.NSCameraUsageDes), R.mipmap.permission_icon_3, view1 -> {
                                takePhoto();
                            });
                }
                // Runs right after starting the picker or showing the explanation, so the sheet
                // does not stay open beneath them.
                centerDialog.cancel();
            }
        });
        selectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the gallery, keyed on the storage permission that
                // initPermission picked for the running Android version.
                initPermission();
                if (isSTORAGEPermissions) {
                    selectPhoto();
                } else {
                    CommonDialog.PermissionDialog(mContext, getString(R.string.permission_text_3),
                            getString(R.string.NSPhotoLibraryUsageDescription), getString(R.string.permission_text_4),
                            getString(R.string.NSPhotoLibraryUsageDes), R.mipmap.permission_icon_4, view1 -> {
                                selectPhoto();
                            });
                }
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * Opens the camera through PictureSelector. Every returned item's real path is uploaded in
     * turn, and cancelling changes nothing.
     */
    private void takePhoto() {
        PictureSelector.create(UserInfoActivity.this)
                .openCamera(SelectMimeType.ofImage())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (int i = 0; i < result.size(); i++) {
                            uploadPic(result.get(i).getRealPath());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Gallery picker limited to one image, with Glide loading the thumbnails. The loop still
     * uploads each path in whatever list comes back.
     */
    private void selectPhoto() {
        PictureSelector.create(UserInfoActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (int i = 0; i < result.size(); i++) {
                            uploadPic(result.get(i).getRealPath());
                        }
                    }
                    @Override
                    public void onCancel() {

                    }
                });
    }
    /**
     * 裁剪界面参数设置
     */
    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(true);//自由裁剪
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setCircleDimmedLayer(true);//圆形
        options.withAspectRatio(1, 1);
        options.isCropDragSmoothToCenter(false);
        options.isForbidSkipMultipleCrop(true);
        options.setMaxScaleMultiplier(100);
        options.setStatusBarColor(ContextCompat.getColor(mContext, R.color.ps_color_grey));
        options.setToolbarColor(ContextCompat.getColor(mContext, R.color.ps_color_grey));
        options.setToolbarWidgetColor(ContextCompat.getColor(mContext, R.color.ps_color_white));
        return options;
    }

    /***
     * 图片裁剪框架
     */
    private class ImageFileCropEngine implements CropFileEngine {
        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = buildOptions();
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    if (!ImageLoaderUtils.assertValidRequest(context)) {
                        return;
                    }
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            if (call != null) {
                                call.onCall(null);
                            }
                        }
                    });
                }
            });
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * Nickname editor prefilled with the current value. An empty entry shows the error text and
     * keeps the dialog open; a non-empty one is sent and the dialog closes.
     */
    private void showNameDialog() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_name, null);
        centerDialog.setContentView(view);

        TextView titleName = view.findViewById(R.id.title_name);
        TextView errorTv = view.findViewById(R.id.error_tv);
        TextView submitBtn = view.findViewById(R.id.submit_btn);

        titleName.setText(this.getString(R.string.personCenter_title_changeNickname));//修改昵称
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        EditText editText = view.findViewById(R.id.edit_text);

        editText.setText(nikename);
        CustomTextView.changeEditTextCursor(editText);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assigned before the empty check, so nikename holds the typed text in both
                // branches, including an empty one, until a valid submit or the next reload.
                nikename = editText.getText().toString();
                if (nikename.equals("")) {
                    //nikename cannot be empty 提示：昵称不能为空
                    errorTv.setText(getText(R.string.personCenter_text_nicknameCannotBeEmpty));
                    errorTv.setVisibility(View.VISIBLE);
                } else {
                    // Sends the new nickname along with the other current fields. The dialog
                    // closes without waiting for the response.
                    updateUserInfo();

                    centerDialog.cancel();
                }
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * Sex picker working on curSelectSex, with icons and bold labels following it through
     * updateSexView. Tapping an option that is already selected clears it back to 0, so the user
     * can return to not set.
     */
    public void showSexDialog() {
        /**逻辑为 0未设置 1男2女*/
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_sex, null);
        centerDialog.setContentView(view);

        TextView titleName = view.findViewById(R.id.title_name);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView submitBtn = view.findViewById(R.id.submit_btn);

        titleName.setText(this.getString(R.string.personCenter_title_chooseSex));//选择性别
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        LinearLayout mSex1 = view.findViewById(R.id.sex_1);
        LinearLayout mSex2 = view.findViewById(R.id.sex_2);
        ImageView mSex1Icon = view.findViewById(R.id.sex_1_icon);
        ImageView mSex2Icon = view.findViewById(R.id.sex_2_icon);
        TextView mSexTv1 = view.findViewById(R.id.sex_tv_1);
        TextView mSexTv2 = view.findViewById(R.id.sex_tv_2);

        updateSexView(mSex1Icon, mSex2Icon, mSexTv1, mSexTv2);
        // The first option stands for code 2, matching the woman icons in updateSexView. For
        // example, curSelectSex 2 becomes 0 on tap, while 1 or 0 becomes 2.
        mSex1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curSelectSex == 2) {
                    curSelectSex = 0;
                } else {
                    curSelectSex = 2;
                }
                updateSexView(mSex1Icon, mSex2Icon, mSexTv1, mSexTv2);
            }
        });
        // The second option stands for code 1, with the same toggle rule.
        mSex2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curSelectSex == 1) {
                    curSelectSex = 0;
                } else {
                    curSelectSex = 1;
                }
                updateSexView(mSex1Icon, mSex2Icon, mSexTv1, mSexTv2);

            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discards the working choice by restoring the confirmed value, so the next
                // opening starts from it.
                curSelectSex = sex;
                centerDialog.cancel();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curSelectSex = sex;
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only submit commits the choice before sending it.
                sex = curSelectSex;
                updateUserInfo();
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * The option equal to curSelectSex gets the selected icon and bold text. With 0, both show
     * unselected icons in normal weight.
     */
    private void updateSexView(ImageView mSex1Icon, ImageView mSex2Icon, TextView mSexTv1, TextView mSexTv2) {
        mSex1Icon.setBackgroundResource(curSelectSex == 2 ? R.mipmap.sex_woman_select : R.mipmap.sex_woman_unselect);
        mSex2Icon.setBackgroundResource(curSelectSex == 1 ? R.mipmap.sex_man_select : R.mipmap.sex_man_unselect);

        mSexTv1.setTypeface(curSelectSex == 2 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mSexTv2.setTypeface(curSelectSex == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * Shows the bound phone (type 0) or email (type 1). The cancel button opens the change screen
     * for that account, and submit removes the binding through the matching delete call.
     */
    private void showPhoneEmailDialog(int type) {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_mail, null);
        centerDialog.setContentView(view);

        TextView mailTv = view.findViewById(R.id.mail_tv);
        TextView titleName = view.findViewById(R.id.title_name);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView submitBtn = view.findViewById(R.id.submit_btn);

        titleName.setText(type == 0 ? this.getString(R.string.personCenter_title_currentlyBoundPhone) : this.getString(R.string.personCenter_title_currentlyBoundEmail));
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);

        mailTv.setText(type == 0 ? mobile : email);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        // This button opens the change screen, passing the current value and the same type.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChangeMobileActivity.class);
                intent.putExtra("account", type == 0 ? mobile : email);
                intent.putExtra("type", type);
                startActivity(intent);
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 unbinds the phone and any other value unbinds the email. Each call
                // reloads the profile when the server answers "200".
                if (type == 0) {
                    userBindPhoneDelete();
                } else {
                    userBindEmailDelete();
                }
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * Centred confirmation dialog for logging out of the account.
     */
    private void showLogOut() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_log_out, null);
        centerDialog.setContentView(view);

        TextView titleName = view.findViewById(R.id.title_name);
        TextView textStr = view.findViewById(R.id.text_str);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView submitBtn = view.findViewById(R.id.submit_btn);

        titleName.setText(this.getString(R.string.personCenter_title_logOutAccount));
        textStr.setText(this.getString(R.string.personCenter_text_logOutOftheCurrentAccountWillNotAffectOperationDevice));
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "true" under isShowAgree before the request. The logout call's result and
                // error both go to one callback, so outLogin runs whether the server call succeeds
                // or fails.
                SharedPreferencesUtils.setStringValue(StaticDataUtils.isShowAgree, "true");

                //log out
                apiService.userLoginOut(ApiClient.createParam(new HashMap<>())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe((r, e) -> MyApplication.getInstance().outLogin(UserInfoActivity.this.getString(R.string.personCenter_title_logOutAccount)));

                centerDialog.cancel();

            }
        });
        // This is the only dialog here placed in the centre rather than at the bottom.
        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    /**
     * Birthday picker. Every picker change is written into birthdate at once and re-seeds the
     * picker. Only submit updates the label and sends the value; close leaves the changed
     * birthdate in memory.
     */
    private void showSelectDateDialog() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_date, null);
        centerDialog.setContentView(view);

        TextView titleName = view.findViewById(R.id.title_name);
        TextView submitBtn = view.findViewById(R.id.submit_btn);

        titleName.setText(this.getString(R.string.personCenter_title_chooseBirthday));//时间选择
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);

        CustomDatePicker mDatePicker = view.findViewById(R.id.date_picker);
        mDatePicker.setOnDateSelectedListener(currentPickerDate -> {
            birthdate = currentPickerDate;
            // The three dash-separated parts are parsed as integers. Text without three numeric
            // parts throws here.
            String[] yearMonthDay = currentPickerDate.split("-");
            mDatePicker.setInitialDate(Integer.parseInt(yearMonthDay[0]), Integer.parseInt(yearMonthDay[1]), Integer.parseInt(yearMonthDay[2]));
        });
        // Seeds the picker from the saved birthday. With none, a fixed default is also written
        // into birthdate, so submitting without scrolling sends that default.
        if (!birthdate.equals("")) {
            String[] yearMonthDay = birthdate.split("-");
            mDatePicker.setInitialDate(Integer.parseInt(yearMonthDay[0]), Integer.parseInt(yearMonthDay[1]), Integer.parseInt(yearMonthDay[2]));
        } else {
            // %04d-%02d-%02d pads each part, so the month literal 06 (value 6) becomes "06".
            birthdate = String.format("%04d-%02d-%02d", 1996, 06, 15);
            mDatePicker.setInitialDate(1996, 06, 15);
        }

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is set before the server confirms; a successful update reloads and
                // overwrites it from the response.
                mValue3.setText(birthdate);

                updateUserInfo();

                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * Compresses a picked image and uploads it to object storage on an IO thread. On success it
     * sets avatarUrl and sends the profile update. Empty paths, missing files and failed uploads
     * are only logged to file.
     */
    private void uploadPic(String imagePath) {
        // 检查路径是否为空或文件不存在
        if (TextUtils.isEmpty(imagePath)) {
            Common.saveLogToFile("图片路径为空");
            return;
        }

        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            Common.saveLogToFile("文件不存在: " + imagePath);
            return;
        }

        // 使用原始路径进行压缩
        File compressedImageFile = ImageUtils.compress(this, imageFile.getPath(), 70);
        // The key combines the stored user id with the current time in milliseconds. For example,
        // user 42 at 1234 ms gives user/img/42_1234.png, so uploads in different milliseconds get
        // distinct keys.
        String objectKey = "user/img/" + SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId) +
                "_" + new Date().getTime() + ".png";
        Log.e("objectKey", objectKey);

        // 上传压缩后的文件
        Single.fromCallable(() -> OssUtils.uploadPic(
                oss,
                bucket,
                objectKey,
                compressedImageFile.getAbsolutePath()
        )).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((uploadResult, e) -> {
                    // Runs on the main thread. On error the result is null, so a null result, an
                    // error or false all reach the failure log.
                    Log.e("上传结果", uploadResult + "");
                    if (uploadResult != null && uploadResult) {
                        // The public address is the bucket-prefixed base from commonAliOSSToken
                        // plus the key. updateUserInfo then saves it as the avatar.
                        avatarUrl = ossUrl + "/" + objectKey;
                        updateUserInfo();
                    } else {
                        Common.saveLogToFile("图片上传失败");
                    }
                });
    }


    /**
     * Checks current grants without requesting any. Storage maps to READ_MEDIA_IMAGES on Android
     * 13 and later, and to READ_EXTERNAL_STORAGE below that.
     */
    private void initPermission() {
        // 判断相机权限
        isCAMERAPermissions = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        // 根据Android版本判断存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+
            isSTORAGEPermissions = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11-12
            isSTORAGEPermissions = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            // Android 10及以下
            isSTORAGEPermissions = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Loads the profile. Only when the code is "200" does it copy each field into state and fill
     * the labels. An exception while reading the response is caught and printed, and filling stops
     * at that point. A failed request shows the network error toast.
     */
    private void getUserInfo() {
        Map<String, Object> mapO = new HashMap<>();
        Map<String, Object> param = ApiClient.createParam(mapO);

        apiService.userInfo(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<UserInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserInfoModel userInfoModel) {
                        try {
                            if (userInfoModel.getCode().equals("200")) {
                                // Avatar is centre-cropped, then circle-cropped; a load failure
                                // shows the default image.
                                avatarUrl = userInfoModel.getData().getAvatarUrl();
                                Glide.with(mContext)
                                        .load(avatarUrl)
                                        .apply(new RequestOptions().centerCrop())
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .error(R.mipmap.default_user_img)
                                        .into(mUserImg);
                                nikename = userInfoModel.getData().getNikename();
                                sex = userInfoModel.getData().getSex();
                                // Reset together with sex so the sex dialog opens on the server
                                // value.
                                curSelectSex = userInfoModel.getData().getSex();
                                birthdate = userInfoModel.getData().getBirthdate();
                                mobile = userInfoModel.getData().getPhone();
                                email = userInfoModel.getData().getEmail();
                                mValue1.setText(nikename);
                                // A code other than 0, 1 or 2 leaves the previous sex label in
                                // place.
                                switch (sex) {
                                    case 1:
                                        mValue2.setText(getString(R.string.personCenter_text_boy));
                                        break;
                                    case 2:
                                        mValue2.setText(getString(R.string.personCenter_text_girl));
                                        break;
                                    case 0:
                                        mValue2.setText(getString(R.string.personCenter_text_notSet));
                                        break;
                                }
                                // An empty birthday or email shows the not-set text, while the
                                // phone label shows the raw value even when empty.
                                mValue3.setText(userInfoModel.getData().getBirthdate().equals("") ? getString(R.string.personCenter_text_notSet) : userInfoModel.getData().getBirthdate());
                                mValue4.setText(userInfoModel.getData().getAccount());
                                mValue5.setText(userInfoModel.getData().getPhone());
                                mValue6.setText(userInfoModel.getData().getEmail().equals("") ? getString(R.string.personCenter_text_notSet) : userInfoModel.getData().getEmail());
                                isPassword = userInfoModel.getData().getIsPassword();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Sends nickname, sex, birthday and avatar together from the current fields, so every edit
     * also resends the others as last loaded or edited. The response message is toasted either
     * way, and a "200" code triggers getUserInfo to redraw from the server.
     */
    private void updateUserInfo() {
        Map<String, Object> mapO = new HashMap<>();
        mapO.put("nikename", nikename);
        mapO.put("sex", sex);
        mapO.put("birthdate", birthdate);
        mapO.put("avatarUrl", avatarUrl);
        Map<String, Object> param = ApiClient.createParam(mapO);

        apiService.userUpdate(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel httpSuccessModel) {
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (httpSuccessModel.getCode().equals("200")) {
                            getUserInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });

    }

    /**
     * Removes the phone binding. The response message is toasted, and on "200" the profile is
     * reloaded.
     */
    private void userBindPhoneDelete() {
        Map<String, Object> mapO = new HashMap<>();
        Map<String, Object> param = ApiClient.createParam(mapO);

        apiService.userBindPhoneDelete(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel httpSuccessModel) {
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (httpSuccessModel.getCode().equals("200")) {
                            getUserInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Email counterpart, with the same response handling.
     */
    private void userBindEmailDelete() {
        Map<String, Object> mapO = new HashMap<>();
        Map<String, Object> param = ApiClient.createParam(mapO);

        apiService.userBindEmailDelete(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel httpSuccessModel) {
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (httpSuccessModel.getCode().equals("200")) {
                            getUserInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Fetches storage credentials for avatar uploads. On "200" it stores the bucket, derives the
     * public base address and builds the client from endpoint, key id, key secret and security
     * token. Any other code sets the client to null. A failed request shows the toast and leaves
     * earlier values in place.
     */
    private void commonAliOSSToken() {
        //阿里云信息定义即对应参数
        Map<String, Object> mapO = new HashMap<>();
        Map<String, Object> param = ApiClient.createParam(mapO);

        apiService.commonAliOSSToken(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AliOssTokenModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(AliOssTokenModel aliOssTokenModel) {
                        if (aliOssTokenModel.getCode().equals("200")) {
                            bucket = aliOssTokenModel.getData().getBucket();
                            ossUrl = aliOssTokenModel.getData().getEndpoint().replace("https://", "https://" + bucket + ".");
                            oss = OssUtils.init(aliOssTokenModel.getData().getEndpoint(), aliOssTokenModel.getData().getAccessKeyId(), aliOssTokenModel.getData().getAccessKeySecret(), aliOssTokenModel.getData().getSecurityToken());
                        } else {
                            oss = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }
}
