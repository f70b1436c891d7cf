/*
 * Shows a cat face photo and lets the user keep, delete or replace it, handing the outcome back in
 * the CAT_FACE_PHOTO extra with result code StaticDataUtils.backToCode. Each resume binds the
 * views, loads the picture named by CAT_FACE_URL and requests an OSS token, whose response sets
 * oss, bucket and ossUrl. A replacement comes from CustomCameraActivity, whose result is passed
 * straight through, or from a gallery pick in the photo dialog. uploadPic compresses that pick,
 * uploads it under a dated key and turns it into a URL. Back and submit finish without setting a
 * result.
 */
package com.brirolio.view.pet;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.OSSClient;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.GlideEngine;
import com.brirolio.common.ImageUtils;
import com.brirolio.common.OssUtils;
import com.brirolio.common.PermissionHelper;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.AliOssTokenModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑猫脸
 */
public class EditCatFaceActivity extends BaseActivity {

    @BindView(R.id.constraint_top)
    ConstraintLayout constraintTop2;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.constraint_bottom)
    ConstraintLayout constraintBottom;

    private Dialog dialog;
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Bucket base URL built from the token response; it stays empty until a response with code 200
     * arrives.
     */
    private String ossUrl = "";
    private String avatarUrl = "";
    private String catFaceUrl = ""; // 猫脸图片地址
    //oss
    private OSSClient oss;
    /**
     * Set only by a successful token response; an upload that runs before one has arrived has
     * neither bucket nor client.
     */
    private String bucket ;
    /**
     * Handle for the pending token request, so onPause can cancel it before a late response
     * reaches a paused screen.
     */
    private Disposable tokenDisposable;

    //读写权限
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * tv_again asks only for the camera before opening the camera screen, while the dialog's
     * take-photo button also asks for the storage permissions.
     */
    private static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initApi() {
        commonAliOSSToken();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so coming back to this screen binds
        // again, reloads the picture and fetches a fresh token.
        initUI();
        initApi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The token request is made again on the next resume.
        if (tokenDisposable != null) {
            tokenDisposable.dispose();
            tokenDisposable = null;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_edit_cata_face;
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#000000"), 0);
        getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        Utils.setAndroidNativeLightStatusBar(this, true);
        //内容布局延伸到状态栏下方
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }


        //获取照片
        catFaceUrl = getIntent().getStringExtra("CAT_FACE_URL");
        // With no CAT_FACE_URL extra, catFaceUrl is null and Glide shows just the placeholder.
        // centerCrop fills ivPicture and trims the overflowing edges.
        Glide.with(mContext).load(catFaceUrl).centerCrop().placeholder(R.drawable.ps_image_placeholder).into(ivPicture);

    }

    @OnClick({R.id.left_botton, R.id.tv_del, R.id.tv_again, R.id.tv_submit})
    void click(View view) {
        // Back and submit finish without setting a result, so the caller does not get backToCode
        // from them.
        switch (view.getId()) {
            case R.id.left_botton:
            case R.id.tv_submit: { // 这个事件是直接返回，相当于不用修改或者编辑。
                finish();
                break;
            }
            case R.id.tv_del: {
                // Deletion is signalled by an empty CAT_FACE_PHOTO together with backToCode, which
                // tells it apart from a new URL.
                Intent intent = new Intent();
                intent.putExtra("CAT_FACE_PHOTO", "");
                setResult(StaticDataUtils.backToCode, intent);
                finish();
                break;
            }
            case R.id.tv_again: { // 重新拍摄
                // The camera opens only after the permission is granted; on refusal nothing
                // happens and the user stays here. The new photo comes back through
                // onActivityResult.
                PermissionHelper.runOnPermissionGranted((Activity) mContext, () -> {
                    //拍摄猫脸
                    Intent toPhoto = new Intent(mContext, CustomCameraActivity.class);
                    startActivityForResult(toPhoto, StaticDataUtils.addPetToPhoto);
                }, () -> {
                    //拒绝时不做处理
                }, PERMISSIONS_CAMERA);
            }

            break;
        }
    }


    /**
     * Builds a bottom sheet offering take photo, pick from gallery, or close. Each choice cancels
     * the sheet right after starting its action, so it does not stay open under the permission
     * prompt, camera or gallery.
     */
    private void showPhotoDialog() {
        final Dialog centerDialog = new Dialog(this, R.style.BottomDialog);
        View centerView = LayoutInflater.from(this).inflate(R.layout.dialog_change_user_img, null);
        centerDialog.setContentView(centerView);
        TextView titleTextView = centerView.findViewById(R.id.title_name);
        titleTextView.setText(getString(R.string.personCenter_title_changeAvatar));
        RelativeLayout closeRelativeLayout = centerView.findViewById(R.id.close_btn);
        TextView takePhotoTextView =  centerView.findViewById(R.id.take_photo);
        TextView selectPhotoTextView =  centerView.findViewById(R.id.select_photo);

        //对话框的点击事件 ->拍照
        takePhotoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.runOnPermissionGranted((Activity) mContext, () -> {
                    //拍摄猫脸
                    Intent toPhoto = new Intent(mContext, CustomCameraActivity.class);
                    startActivityForResult(toPhoto, StaticDataUtils.addPetToPhoto);
                }, () -> {
                    //拒绝时不做处理
                }, PERMISSIONS_STORAGE);
                centerDialog.cancel();
            }
        });

        //对话框的点击事件 ->选择照片
        selectPhotoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image gallery with a one-item limit and hands each returned path to
                // uploadPic, which finishes the activity on success.
                PictureSelector.create(mContext)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                for (int i = 0; i < result.size(); i++) {
                                    LocalMedia media = result.get(i);
                                    uploadPic(media.getPath());
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });

                centerDialog.cancel();
            }
        });
        //关闭按钮点击事件
        closeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog,Gravity.BOTTOM);
        centerDialog.show();
    }

    //获取oss的token。上传文件需要用到
    private void commonAliOSSToken() {
        Map<String, Object> map = new HashMap<>();
        map = ApiClient.createParam(map);
        // The request runs on an io thread and the observer on the main thread, so the fields set
        // in onSuccess and the toast in onError are touched on the UI thread.
        apiService.commonAliOSSToken(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AliOssTokenModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        tokenDisposable = d;
                    }

                    @Override
                    public void onSuccess(AliOssTokenModel data) {
                        new Gson().toJson(data);
                        // Any code other than "200" clears oss but keeps bucket and ossUrl from an
                        // earlier response.
                        if (data.getCode().equals("200")) {
                            bucket = data.getData().getBucket();
                            ossUrl = data.getData().getEndpoint().replace("https://", "https://" + bucket + ".");
                            // Uploads use this response's temporary key id, secret and security
                            // token until the next resume fetches new ones.
                            oss = OssUtils.init(data.getData().getEndpoint(), data.getData().getAccessKeyId(), data.getData().getAccessKeySecret(), data.getData().getSecurityToken());
                        } else {
                            oss = null;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the message is shown; oss, bucket and ossUrl keep their
                        // earlier values, which are null, null and empty on the first resume.
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //上传图片到oss
    private void uploadPic(String imageStr) {
        Common.saveLogToFile("准备上传图片, path: " + imageStr);

        // 先检查路径是否为空
        if (TextUtils.isEmpty(imageStr)) {
            Common.saveLogToFile("图片路径为空");
            return;
        }

        // 检查文件是否存在
        File originalFile = new File(imageStr);
        if (!originalFile.exists()) {
            Common.saveLogToFile("文件不存在: " + imageStr);
            return;
        }

        // 压缩图片
        File uploadFile = ImageUtils.compressImageSize(this, originalFile.getPath());

        String userId = SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId);
        LocalDate now = LocalDate.now();
        int year = now.getYear();
        int month = now.getMonthValue();
        String monthStr = "";
        // Months are zero-padded to two digits: month 3 gives "03", month 11 gives "11".
        if(month>9){
            monthStr = String.valueOf(month);
        }else{
            monthStr = "0"+month;
        }
        // The key has the form catFace/<year>/03/<userId>_<millis>.jpg; the millisecond timestamp
        // keeps repeated uploads by one user apart.
        String avatarKey = "catFace/"+year+"/"+monthStr+"/"+userId+"_"+(new Date().getTime())+".jpg";
        Log.e("objectKey",avatarKey);
        // Needs oss and bucket from a successful token response; the boolean result is read right
        // here before anything else happens.
        boolean uploadResult = OssUtils.uploadPic(oss, bucket, avatarKey, uploadFile.getAbsolutePath());
        Log.e("上传结果", uploadResult + "");
        if (uploadResult) { // 上传成功后返回猫脸图片的地址
            avatarUrl = ossUrl + "/" + avatarKey;
            Intent intent = new Intent();
            intent.putExtra("CAT_FACE_PHOTO", avatarUrl);
            setResult(StaticDataUtils.backToCode, intent);
            finish();
        }
        else {
            // On failure the screen stays open with no result set, so the user can try again.
            Common.saveLogToFile("图片上传失败");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a backToCode result for the addPetToPhoto request is handled; any other result
        // leaves this screen open. The camera's photo address is handed on unchanged, so camera
        // shots are never uploaded here.
        if (resultCode == StaticDataUtils.backToCode && requestCode == StaticDataUtils.addPetToPhoto) {
            catFaceUrl = data.getStringExtra("CAT_FACE_PHOTO");
            Intent intent = new Intent();
            intent.putExtra("CAT_FACE_PHOTO", catFaceUrl);
            setResult(StaticDataUtils.backToCode, intent);
            finish();
        }
    }
}
