/*
 * Runs a screen where the user takes a photo with the back camera or picks one image from the
 * gallery, shows it for review, uploads it, and hands its URL back to the caller. Each resume
 * rebinds the views, requests temporary storage credentials from the API and rebinds the camera,
 * so oss, bucket and ossUrl are filled in only after that request succeeds. An upload compresses
 * the file, puts it into the bucket, then sends the resulting URL to the petImagesCrop endpoint.
 * On a 200 code there, the activity finishes with that URL as a result extra. The loading dialog
 * created in onCreate stays up across both network steps.
 */
package com.brirolio.view.pet;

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
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.OSSClient;
import com.bumptech.glide.Glide;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.GlideEngine;
import com.brirolio.common.ImageUtils;
import com.brirolio.common.OssUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.AliOssTokenModel;
import com.brirolio.model.PetImagesCropModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The layout switches between two modes by visibility alone. Camera mode shows the frame, hint and
 * shutter and hides the picture and the two bars. Review mode is the reverse.
 */
public class CustomCameraActivity extends BaseActivity {
    @BindView(R.id.preview_view)
    PreviewView previewView;
    @BindView(R.id.iv_film)
    ImageView ivFilm;
    @BindView(R.id.iv_frame)
    ImageView ivFrame;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.constraint_bottom)
    ConstraintLayout constraintBottom;
    @BindView(R.id.constraint_top)
    ConstraintLayout constraintTop2;
    @BindView(com.taobao.accs.R.id.top)
    ConstraintLayout constraintTop1;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Stays null until the posted block in startCamera has bound the camera; takePhoto ignores
     * taps until then.
     */
    private ImageCapture imageCapture;
    /**
     * Only the latest capture; tv_submit uploads whatever this points to.
     */
    private File photoFile;
    private ExecutorService cameraExecutor;
    private Context mContext = this;

    private ApiService apiService = ApiClient.getApiService();
    private OSSClient oss;
    private String bucket;
    private String ossUrl = "";
    /**
     * URL of the last successful upload, sent back to the caller by petImagesCrop.
     */
    private String avatarUrl = "";
    /**
     * Built once here and reused, so uploadPic and petImagesCrop can show and cancel the same
     * dialog.
     */
    private Dialog mDialog;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_custom_camera;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraExecutor = Executors.newSingleThreadExecutor();

        showPhotoCatFaceTip();

        // Created before any upload can start, because uploadPic calls show on it without a null
        // check.
        mDialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.pet_text_beUploading));
    }

    private void initApi() {
        commonAliOSSToken();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // initUI binds the annotated views, which must happen before startCamera reaches
        // previewView.
        initUI();
        initApi();
        // Runs on every resume; startCamera unbinds all use cases before binding, so repeated
        // resumes do not stack bindings.
        startCamera();
    }

    private void initUI(){
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#00FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
    }

    /**
     * Gets the camera provider asynchronously and wires a preview plus an image capture use case
     * to the back camera, tied to this activity's lifecycle.
     */
    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        // The listener runs on the main executor, so it may touch previewView directly.
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();

                Preview preview = new Preview.Builder().build();
                // Deferred with post so the view is attached and getDisplay is not null; the
                // capture's target rotation then matches the current screen rotation.
                previewView.post(() -> {
                    int rotation = previewView.getDisplay().getRotation();
                    imageCapture = new ImageCapture.Builder()
                            .setTargetRotation(rotation)
                            .build();

                    cameraProvider.unbindAll();
                    cameraProvider.bindToLifecycle(CustomCameraActivity.this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture);
                });

                // Set right away, while binding happens in the posted block; the surface provider
                // is in place by the time the preview is bound.
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
            } catch (Exception e) {
                // Any failure, including one from get on the future, is only logged; imageCapture
                // then stays null and the shutter does nothing.
                Log.e("CameraActivity", "启动相机失败", e);
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Shows a centered hint dialog once per creation; both the close control and the submit button
     * just cancel it.
     */
    private void showPhotoCatFaceTip() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_photo_cat_face_tip, null);
        centerDialog.setContentView(contentView);

        TextView submitBtn = contentView.findViewById(R.id.submit_btn);
        ConstraintLayout closeBtn = contentView.findViewById(R.id.close_btn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    /**
     * Dispatches taps for back, shutter, retake, gallery and submit by view id.
     */
    @OnClick({R.id.left_botton, R.id.iv_film, R.id.left_botton2, R.id.tv_photo_album, R.id.tv_submit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton: {
                finish();
                break;
            }
            case R.id.iv_film: {
                takePhoto();
                break;
            }
            // Retake: returns to camera mode without deleting photoFile.
            case R.id.left_botton2:{
                constraintTop2.setVisibility(View.GONE);
                constraintBottom.setVisibility(View.GONE);
                ivPicture.setVisibility(View.GONE);
                ivFrame.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.VISIBLE);
                ivFilm.setVisibility(View.VISIBLE);
                break;
            }
            // Gallery picks are limited to one image; each returned item switches to review mode,
            // loads the image and starts its upload at once, so no submit tap is needed on this
            // path.
            case R.id.tv_photo_album:{
                PictureSelector.create(mContext)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                for (int i = 0; i < result.size(); i++) {
                                    ivPicture.setVisibility(View.VISIBLE);
                                    constraintTop2.setVisibility(View.VISIBLE);
                                    constraintBottom.setVisibility(View.VISIBLE);
                                    ivFrame.setVisibility(View.GONE);
                                    tvHint.setVisibility(View.GONE);
                                    ivFilm.setVisibility(View.GONE);
                                    Glide.with(mContext)
                                            .asBitmap()
                                            .load(result.get(i).getRealPath())
                                            .into(ivPicture);
                                    uploadPic(result.get(i).getRealPath());
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            }
            // Last case of the switch, so the missing break has no effect.
            case R.id.tv_submit:{
                if (photoFile != null){
                    uploadPic(photoFile.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Captures a JPEG to a new timestamped file in the app's external files directory; the name
     * changes on every tap, so older captures are not overwritten.
     */
    private void takePhoto() {
        if (imageCapture == null) return;

        photoFile = new File(getExternalFilesDir(null), System.currentTimeMillis() + ".jpg");

        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(photoFile).build();

        // Callbacks run on the main executor, which lets onImageSaved switch views and load the
        // file into ivPicture.
        imageCapture.takePicture(
                outputFileOptions,
                ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                        Log.d("CameraActivity", "照片已保存: " + photoFile.getAbsolutePath());
                        ivPicture.setVisibility(View.VISIBLE);
                        constraintTop2.setVisibility(View.VISIBLE);
                        constraintBottom.setVisibility(View.VISIBLE);
                        ivFrame.setVisibility(View.GONE);
                        tvHint.setVisibility(View.GONE);
                        ivFilm.setVisibility(View.GONE);
                        Glide.with(mContext)
                                .asBitmap()
                                .load(photoFile)
                                .into(ivPicture);
                    }

                    @Override
                    public void onError(ImageCaptureException exception) {
                        // A failed capture is only logged; the screen stays in camera mode.
                        Log.e("CameraActivity", "拍照失败: " + exception.getMessage(), exception);
                    }
                }
        );
    }

    /**
     * Requests temporary storage credentials; on success it derives bucket and ossUrl and builds
     * the client, on a non-200 code it clears oss.
     */
    private void commonAliOSSToken(){
        Map<String, Object> myPostBodyMap = new HashMap<>();
        // createParam may return a different map, so its result replaces the local one.
        myPostBodyMap = ApiClient.createParam(myPostBodyMap);

        Log.e("ApiService", "commonAliOSSToken");
        apiService.commonAliOSSToken(myPostBodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AliOssTokenModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull AliOssTokenModel objectResponse) {
                        // The response carries OSS credentials, so only the code is logged
                        Log.e("ApiService", "Posts: " + objectResponse.getCode());
                        // The code is compared as a string, so a numeric 200 in another form would
                        // fall to the else branch.
                        if (objectResponse.getCode().equals("200")) {
                            bucket = objectResponse.getData().getBucket();
                            // Only an https endpoint gets the bucket inserted; an http endpoint
                            // would be left unchanged.
                            ossUrl = objectResponse.getData().getEndpoint().replace("https://", "https://" + bucket + ".");
                            Log.e("ossUrl", ossUrl);
                            oss = OssUtils.init(objectResponse.getData().getEndpoint(), objectResponse.getData().getAccessKeyId(), objectResponse.getData().getAccessKeySecret(), objectResponse.getData().getSecurityToken());
                        } else {
                            oss = null;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A network error only shows a toast; oss, bucket and ossUrl keep their
                        // previous values.
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Uploads one local image and, on success, hands its public URL to petImagesCrop; each early
     * exit closes the dialog it just opened.
     */
    private void uploadPic(String filePath){
        mDialog.show();
        Common.saveLogToFile("准备上传图片, path: " + filePath);

        if (TextUtils.isEmpty(filePath)) {
            mDialog.cancel();
            Common.saveLogToFile("图片路径为空");
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            mDialog.cancel();
            Common.saveLogToFile("文件不存在: " + filePath);
            return;
        }

        String userId = SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId);
        LocalDate date = LocalDate.now();
        int year = date.getYear();
        int month = date.getMonthValue();
        // Two-digit month: 3 becomes "03", 11 stays "11".
        String monthFormat = month > 9 ? String.valueOf(month) : "0" + month;
        // Object key layout: catFace/yyyy/MM/<userId>_<timestamp>.jpg
        String objectKey = "catFace/" + year + "/" + monthFormat + "/" + userId + "_" + new Date().getTime() + ".jpg";
        Log.e("objectKey", objectKey);
        // The compression and the upload block until done, so they run off the main thread; the
        // compressed file is uploaded, not the picked or captured original. The dialog stays up
        // until the result comes back here.
        Single.fromCallable(() -> OssUtils.uploadPic(oss, bucket, objectKey, ImageUtils.compressImageSize(this, file.getPath()).getAbsolutePath()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((success, e) -> {
                    // success can be null when the upload threw, since the callable's error comes
                    // through e instead.
                    Log.e("上传结果", success + "");
                    if (success != null && success) {
                        avatarUrl = ossUrl + "/" + objectKey;
                        petImagesCrop(avatarUrl);
                    } else {
                        mDialog.cancel();
                        Common.saveLogToFile("图片上传失败");
                    }
                });
    }

    /**
     * Sends the uploaded URL with category 1 to the crop endpoint; a 200 code returns the URL to
     * the caller, any other code shows the server message and returns to camera mode.
     */
    private void petImagesCrop(String imageUrl){
        mDialog.show();
        Map<String, Object> myPostBodyMap = new HashMap<>();
        myPostBodyMap.put("imageUrl", imageUrl);
        myPostBodyMap.put("category", 1);
        myPostBodyMap = ApiClient.createParam(myPostBodyMap);

        apiService.petImagesCrop(myPostBodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetImagesCropModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull PetImagesCropModel petImagesCropModel) {
                        mDialog.cancel();
                        if(petImagesCropModel.getCode().equals("200")){
                            Intent intent = new Intent();
                            // The caller reads the URL from the "CAT_FACE_PHOTO" extra.
                            intent.putExtra("CAT_FACE_PHOTO", avatarUrl);
                            // backToCode is passed as the result code, not RESULT_OK, so the
                            // caller must check for that value.
                            setResult(StaticDataUtils.backToCode, intent);
                            finish();
                        } else {
                            CustomToast.showCustomToast(mContext, petImagesCropModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                            ivPicture.setVisibility(View.GONE);
                            constraintTop2.setVisibility(View.GONE);
                            constraintBottom.setVisibility(View.GONE);
                            ivFrame.setVisibility(View.VISIBLE);
                            tvHint.setVisibility(View.VISIBLE);
                            ivFilm.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On a network error only the dialog closes; the screen stays in review
                        // mode, so the user can tap submit again.
                        mDialog.cancel();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the executor created in onCreate.
        cameraExecutor.shutdown();
    }
}
