/*
 * Runs a full-screen camera2 screen: the first camera ID feeds a SurfaceView preview and a JPEG
 * ImageReader in one repeating session, and a shutter tap sends a still request whose start
 * timestamp picks the matching frame out of that reader. The chosen frame is rotated by the angle
 * fixed in onCreate, re-encoded, saved to MediaStore on Q and later or to a public Pictures folder
 * before, shown for review, and the session is closed. Each resume rebuilds the UI, requests an
 * OSS token that sets the client, bucket and URL base, and sizes the surface. Submit or a gallery
 * pick then compresses the image and uploads it under a user-and-time key. onCreate must fill
 * characteristics before initUI reads them, and the preview needs both cameraDevice and
 * imageReader.
 */
package com.brirolio.view.pet;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.OSSClient;
import com.bumptech.glide.Glide;
import com.homerun.petsmart.R;
import com.brirolio.common.GlideEngine;
import com.brirolio.common.ImageUtils;
import com.brirolio.common.OssUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.AliOssTokenModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Camera, session and reader are fields shared by the surface callback, the reader listener and
 * the click handler. Each is set to null when released, so later calls can test for null before
 * using it.
 */
public class CustomCameraActivityTest extends BaseActivity {

    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.constraint_bottom)
    ConstraintLayout constraintBottom;
    @BindView(R.id.constraint_top)
    ConstraintLayout constraintTop2;
    @BindView(com.taobao.accs.R.id.top)
    ConstraintLayout constraintTop1;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.iv_frame)
    ImageView ivFrame;
    @BindView(R.id.iv_frame2)
    ImageView ivFrame2;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_film)
    ImageView ivFilm;
    /**
     * Display rotation constant (0 to 3), read once in onCreate and used only to compute
     * orientation.
     */
    private int deviceRotation;
    private SurfaceHolder surfaceHolder;
    private CameraManager cameraManager;
    private CameraDevice cameraDevice;
    private CameraCharacteristics characteristics;
    private ImageReader imageReader; // 图像读取器，用于获取预览帧
    private CameraCaptureSession captureSession;
    private Display display;
    /**
     * Degrees the sensor image is turned from the device's natural orientation, as reported by
     * SENSOR_ORIENTATION.
     */
    private int sensorOrientation;
    private Context mContext = this;
    private DisplayMetrics displayMetrics;
    /**
     * First size listed for SurfaceHolder output on camera "0", or the screen size if that lookup
     * throws. adjustSurfaceViewSize reads it.
     */
    private Size previewSize;
    private ApiService apiService = ApiClient.getApiService();
    private boolean isCapturing = false; // 标记是否正在捕获照片
    /**
     * Start-of-exposure timestamp of the last still request, set in onCaptureStarted and compared
     * with each reader frame's timestamp.
     */
    private long stillTimestamp;
    /**
     * Kept so initUI can remove the previous callback before adding a new one on each resume.
     * Otherwise two callbacks would each open the camera on surfaceCreated.
     */
    private SurfaceHolder.Callback surfaceCallback;
    private int orientation;
    /**
     * Set by commonAliOSSToken on a "200" reply. uploadPic passes oss and bucket to the upload,
     * and ossUrl prefixes the stored key.
     */
    private OSSClient oss;
    private String bucket;
    private String ossUrl = "";
    /**
     * Public URL of the last successful upload: ossUrl, a slash, then the object key.
     */
    private String avatarUrl = "";
    /**
     * Where the reviewed photo was saved: imagePath before Q, imageUri from Q on. Submit reads the
     * one that matches the running version.
     */
    private File imagePath;
    private Uri imageUri;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_custom_camera_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager mWindowManager = getWindowManager();
        display = mWindowManager.getDefaultDisplay();
        deviceRotation = display.getRotation();
        cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            // Any CameraAccessException here aborts startup. The first ID in the list is the same
            // camera that openCamera later opens.
            characteristics = cameraManager.getCameraCharacteristics(cameraManager.getCameraIdList()[0]);
        } catch (CameraAccessException e) {
            throw new RuntimeException(e);
        }
        // Unboxes the Integer from the characteristics map.
        sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // Rotation constants run 0 to 3, so multiplying by 90 gives degrees. For example, sensor
        // 90 with ROTATION_90 (1) gives (90 - 90 + 360) % 360 = 0. This is computed once here, and
        // later rotations do not update it.
        orientation = (sensorOrientation - deviceRotation * 90 + 360) % 360;
    }

    /**
     * Only fetches the OSS token. Because onResume calls it, the client is rebuilt on every
     * resume.
     */
    private void initApi() {
        commonAliOSSToken();
    }

    @Override
    protected void onResume() {
        // Order matters: initUI sets surfaceHolder, previewSize and displayMetrics, which the logs
        // and setFixedSize below all read.
        super.onResume();
        initUI();
        initApi();
        Log.i("TAG", "onResume: " + previewSize.toString());
        Log.i("TAG", "onResume: " + previewSize.getWidth() + "-----" + previewSize.getHeight());
        Log.i("TAG", "onResume: " + displayMetrics.widthPixels + "******" + displayMetrics.heightPixels);
        // Fixes the surface buffer to the screen's pixel size.
        surfaceHolder.setFixedSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    private void initUI() {
        // Runs on every resume, not just once. It binds views, makes the status bar transparent,
        // sizes the SurfaceView, registers the surface callback and attaches the frame listener.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#00FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        // setStatusBarColor exists from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            // These flags let the content draw under the status bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // getPreviewSizeFromCamera also fills displayMetrics, so it must run before
        // adjustSurfaceViewSize.
        surfaceHolder = surfaceView.getHolder();
        previewSize = getPreviewSizeFromCamera();
        adjustSurfaceViewSize();
        if (surfaceCallback != null) surfaceHolder.removeCallback(surfaceCallback);
        surfaceHolder.addCallback(surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The camera opens only once the surface exists, because the preview session needs
                // a valid holder surface as a target.
                openCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releases the device when the surface goes away. A later surfaceCreated opens it
                // again.
                if (cameraDevice != null) {
                    cameraDevice.close();
                    cameraDevice = null;
                }
            }
        });
        // 初始化 ImageReader，第三个参数表示图像格式，这里使用 ImageFormat.JPEG
        if (imageReader == null) {
            // Uses the first JPEG size the map lists. With maxImages 1, each acquired image must
            // be closed before the next can be acquired.
            Size jpegSize = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputSizes(ImageFormat.JPEG)[0];
            imageReader = ImageReader.newInstance(jpegSize.getWidth(), jpegSize.getHeight(), ImageFormat.JPEG, 1);
        }
        // The listener is replaced on every resume, but the reader itself stays. A null handler
        // delivers callbacks on the calling thread's looper, here the main thread.
        imageReader.setOnImageAvailableListener(reader -> {
            // acquireNextImage returns null when no image is pending; the check below skips that
            // case.
            Image image = reader.acquireNextImage();
            if (image != null) {
                // 处理图像数据，可根据需求保存或显示
                long timestamp = image.getTimestamp();
                // A JPEG image keeps its compressed bytes in plane 0. Copying them out lets the
                // image close at once, which frees the single slot for the next frame.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                image.close();
                // The reader is also a repeating preview target, so frames arrive continuously.
                // Only the frame whose timestamp matches the still capture is decoded and saved;
                // all others are copied and dropped.
                if (isCapturing && timestamp == stillTimestamp) {
                    // 解码图片为 Bitmap
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // 在主线程更新 UI
                    runOnUiThread(() -> {
                        ivPicture.setVisibility(View.VISIBLE);
                        // Uses the angle fixed in onCreate, e.g. 0 for sensor 90 with
                        // ROTATION_90.
                        Bitmap rotatedBitmap = rotateBitmap(bitmap, orientation); // 按传感器与屏幕方向旋转

                        // Re-encodes at quality 100. Rotation works on the decoded bitmap, so the
                        // saved file must carry the rotated pixels.
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] jpegData = stream.toByteArray();
                        
                        // 保存图片
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            imageUri = saveImageToMediaStore(jpegData);
                        } else {
                            imagePath = saveImageToExternalStorage(jpegData);
                        }
                        // Shows the rotated bitmap in memory rather than reloading the saved file.
                        Glide.with(this).asBitmap().load(rotatedBitmap).into(ivPicture);
                    });
                    // Stops the repeating preview and closes the session, so the review screen
                    // shows the captured photo instead of live frames. Retake starts a new
                    // session.
                    stopCaptureSession();
                    // Cleared so that no later frame is saved until the next shutter tap sets it
                    // again.
                    isCapturing = false;
                }
            }
        }, null);
    }


    private Size getPreviewSizeFromCamera() {
        // Fills displayMetrics as a side effect; onResume and adjustSurfaceViewSize both read it.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        CameraCharacteristics mCameraCharacteristics;
        Size size;
        try {
            mCameraCharacteristics = cameraManager.getCameraCharacteristics("0");
            StreamConfigurationMap map = mCameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Takes the first listed size, not the largest or one matching the screen. Any
            // exception, such as a null map, falls through to the screen pixel size.
            size = map.getOutputSizes(SurfaceHolder.class)[0];
            Log.i("TAG", "getPreviewSizeFromCamera: " + size.toString());
            return size;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    // 调整 SurfaceView 的宽高，使其与 previewSize 匹配
    private void adjustSurfaceViewSize() {
        // Preview sizes are width over height as reported by the camera. For example, 1920x1080
        // gives 1.778. On a portrait screen the ratio is inverted, so a 1080x2400 screen (0.45)
        // gives width 2400 * 0.5625 = 1350.
        float previewRatio = (float) previewSize.getWidth() / previewSize.getHeight();
        float screenRatio = (float) displayMetrics.widthPixels / displayMetrics.heightPixels;
        if (screenRatio < 1 && previewRatio > 1) previewRatio = 1 / previewRatio;
        // If the screen is relatively wider than the preview, the width is kept and the height
        // grows; otherwise the height is kept and the width grows. Either way one side overflows
        // the screen instead of leaving bars. For example, on a 1080x1800 screen (0.6) with ratio
        // 0.5625, the height becomes 1080 / 0.5625 = 1920.
        if (screenRatio > previewRatio) {
            surfaceView.getLayoutParams().height = (int) (displayMetrics.widthPixels / previewRatio);
        } else {
            surfaceView.getLayoutParams().width = (int) (displayMetrics.heightPixels * previewRatio);
        }
        // Applies the changed layout params.
        surfaceView.requestLayout();
        int rotation = getWindowManager()
                .getDefaultDisplay()
                .getRotation();
        // 创建一个 Matrix 对象
        Matrix matrix = new Matrix();

        // 根据屏幕方向设置旋转角度
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            matrix.setRotate(90);
        } else {
            matrix.setRotate(0);
        }

        // Turns the view a quarter turn when the display is at 90 or 270. Rotation is re-read on
        // each initUI call.
        surfaceView.setRotation(rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270 ? 90 : 0);
    }


    @OnClick({R.id.left_botton, R.id.left_botton2, R.id.tv_photo_album,
            R.id.iv_film, R.id.tv_submit
    })
    void click(View view) {
        // One handler for all five bound buttons, dispatched on view id.
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.left_botton2:
                // Retake: hides the review panels, restores the viewfinder overlays and opens a
                // new preview session, because the old one was closed after saving.
                constraintTop2.setVisibility(View.GONE);
                constraintBottom.setVisibility(View.GONE);
                ivPicture.setVisibility(View.GONE);
                ivFrame.setVisibility(View.VISIBLE);
                ivFrame2.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.VISIBLE);
                ivFilm.setVisibility(View.VISIBLE);
                isCapturing = false;
                startCameraPreview();
                break;
            case R.id.tv_photo_album:
                // Opens the gallery for at most one image. Each returned path goes straight to
                // uploadPic without the review step.
                PictureSelector.create(mContext)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                for (int i = 0; i < result.size(); i++) {
                                    uploadPic(result.get(i).getPath());
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            case R.id.iv_film:
                // The shutter does nothing until the device is open and a preview session is
                // configured. After a photo is saved this also blocks taps, because
                // stopCaptureSession nulls the session.
                if (cameraDevice == null || captureSession == null) break;
                // Set before the request is sent, so the reader listener accepts the matching
                // frame.
                isCapturing = true;
                try {
                    CaptureRequest.Builder stillCaptureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                    // Targets only the reader, so the still frame reaches the listener and not the
                    // preview surface.
                    stillCaptureBuilder.addTarget(imageReader.getSurface());
                    stillCaptureBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
                    // 实现 CameraCaptureSession.CaptureCallback 回调方法
                    CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
                        @Override
                        public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
                            super.onCaptureStarted(session, request, timestamp, frameNumber);
                            // The timestamp reported here matches the timestamp of the Image this
                            // request produces. That match is how the listener tells the still
                            // frame apart from the preview frames arriving on the same reader.
                            stillTimestamp = timestamp;
                        }

                        @Override
                        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                            super.onCaptureCompleted(session, request, result);
                            // 照片捕捉完成后切换到预览确认界面
                            Toast.makeText(mContext, "照片已捕捉", Toast.LENGTH_SHORT).show();
                            // A null handler in capture() delivers this on the main looper, so
                            // views can be changed here directly.
                            constraintTop2.setVisibility(View.VISIBLE);
                            constraintBottom.setVisibility(View.VISIBLE);
                            ivFrame.setVisibility(View.GONE);
                            ivFrame2.setVisibility(View.GONE);
                            tvHint.setVisibility(View.GONE);
                            ivFilm.setVisibility(View.GONE);
                        }
                    };
                    // 发起捕捉请求
                    captureSession.capture(stillCaptureBuilder.build(), captureCallback, null);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_submit:
                // On Q and later, the MediaStore row is mapped back to a file path through its
                // DATA column before uploading. Before Q the saved File is used directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String pathFromUri = getPathFromUri(imageUri);
                    if (pathFromUri != null)
                        uploadPic(pathFromUri);
                } else if (imagePath != null) {
                    uploadPic(imagePath.getAbsolutePath());
                }
                // Finishes right after uploadPic returns, whether or not the upload succeeded.
                finish();
                break;
        }
    }


    private void openCamera() {
        try {
            // Always opens the first camera ID. If CAMERA permission is not already granted,
            // nothing is opened and no preview starts.
            String cameraId = cameraManager.getCameraIdList()[0];
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                    @Override
                    public void onOpened(@NonNull CameraDevice camera) {
                        cameraDevice = camera;
                        // The preview starts as soon as the device opens. It relies on the surface
                        // already existing, which holds because this path begins in
                        // surfaceCreated.
                        startCameraPreview();
                    }

                    @Override
                    public void onDisconnected(@NonNull CameraDevice camera) {
                        camera.close();
                    }

                    @Override
                    public void onError(@NonNull CameraDevice camera, int error) {
                        // Clears the field so the shutter guard and onDestroy skip the failed
                        // device.
                        camera.close();
                        cameraDevice = null;
                    }
                }, null);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void startCameraPreview() {
        // Builds one session with both the holder surface and the reader surface. The repeating
        // preview request targets both, so the reader also receives every preview frame. Requires
        // cameraDevice to be non-null. Retake calls this again after the old session was closed.
        try {
            Surface surface = surfaceHolder.getSurface();
            Surface imageSurface = imageReader.getSurface();
            List<Surface> surfaces = Arrays.asList(surface, imageSurface);
            CaptureRequest.Builder previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(surface);
            previewRequestBuilder.addTarget(imageSurface); // 为图像读取器添加目标表面
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    // The session field is set only once configuration succeeds, so the shutter
                    // stays blocked until then.
                    captureSession = session;
                    try {
                        // Null callback and handler: preview results are not observed.
                        captureSession.setRepeatingRequest(previewRequestBuilder.build(), null, null);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                }
            }, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void stopCaptureSession() {
        // When closing succeeds, the session field is set to null, which keeps the shutter blocked
        // until a new session is configured.
        if (captureSession != null) {
            try {
                captureSession.stopRepeating();
                captureSession.close();
                captureSession = null;
            } catch (CameraAccessException e) {
            }
        }
    }

    // 旋转 Bitmap 的方法
    private Bitmap rotateBitmap(Bitmap source, int angle) {
        // postRotate turns the bitmap clockwise by angle degrees, and filter true smooths the
        // result. For example, 90 turns a 4000x3000 bitmap into 3000x4000.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private Uri saveImageToMediaStore(byte[] jpegData) {
        // Inserts a row under Pictures/MyCameraApp with a millisecond-time name, then writes the
        // bytes through the returned URI. Returns that URI even if the write fails, and returns
        // null when the insert fails.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/MyCameraApp");

        ContentResolver resolver = getContentResolver();
        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        if (imageUri != null) {
            try (OutputStream fos = resolver.openOutputStream(imageUri)) {
                if (fos != null) {
                    fos.write(jpegData);
                    fos.flush();

                }
            } catch (IOException e) {
            }
        }
        return imageUri;
    }

    private String getPathFromUri(Uri uri) {
        // Reads the DATA column of the first row. Returns null when the cursor is null or has no
        // rows, and throws if the column is absent.
        String[] projection = {MediaStore.Images.Media.DATA};
        String result = null;
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                result = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return result;
    }


    private File saveImageToExternalStorage(byte[] jpegData) {
        // Returns null if the folder cannot be created or the write fails, in which case a failure
        // toast is shown. On success it also asks the media scanner to index the file.
        File imageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyCameraApp");
        if (!imageDir.exists() && !imageDir.mkdirs()) {
            return null;
        }
        String imageFileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(imageDir, imageFileName);

        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            fos.write(jpegData);
            fos.flush();
            notifyGallery(imageFile);
            return imageFile;

        } catch (IOException e) {
            Toast.makeText(mContext, R.string.app_common_fail, Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    private void notifyGallery(File file) {
        // Broadcasts a file URI so the gallery lists the new image.
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }


    /**
     * The token request runs on an io thread and its result is handled on the main thread. A code
     * other than "200" sets oss to null. An error only shows a toast and keeps any earlier values.
     */
    private void commonAliOSSToken() {

        Map<String, Object> param = new HashMap<>();
        param = ApiClient.createParam(param);
        Log.e("ApiService", "commonAliOSSToken");
        apiService.commonAliOSSToken(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AliOssTokenModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(AliOssTokenModel aliOssTokenModel) {
                        Log.e("ApiService", "Posts: " + aliOssTokenModel.getCode());
                        if (aliOssTokenModel.getCode().equals("200")) {
                            bucket = aliOssTokenModel.getData().getBucket();
                            ossUrl = aliOssTokenModel.getData().getEndpoint().replace("https://", "https://" + bucket + ".");
                            Log.e("ossUrl", ossUrl);
                            // The client is built from the raw endpoint plus the temporary key,
                            // secret and security token from the reply.
                            oss = OssUtils.init(aliOssTokenModel.getData().getEndpoint(), aliOssTokenModel.getData().getAccessKeyId(), aliOssTokenModel.getData().getAccessKeySecret(), aliOssTokenModel.getData().getSecurityToken());
                        } else oss = null;

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void uploadPic(String path) {
        // The path is parsed as a URI and resolved to a File. Only the pre-Q branch uses this
        // result.
        File file = Utils.getFileFromUri(this, Uri.parse(path));
        // Both branches compress at quality 70 and upload under user/img/<userId>_<millis>.png. On
        // Q and later the path is compressed directly. Before Q the resolved file is used, and a
        // null file shows a not-found toast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File filee = ImageUtils.compress(this, path, 70);
            String userID = SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId);
            Date date = new Date();
            String name = "user/img/" + userID + "_" + date.getTime() + ".png";
            boolean isOk = OssUtils.uploadPic(oss, bucket, name, filee.getAbsolutePath());

            Log.e("上传结果", "" + isOk);
            if (isOk) {
                // On success the public URL is the bucket host, a slash and the object key, and
                // the activity finishes.
                avatarUrl = ossUrl + "/" + name;
                Log.i("TAG", "uploadPic: " + avatarUrl);
                finish();
            }
        } else {
            if (file != null) {
                File filee = ImageUtils.compress(this, file.getPath(), 70);
                String userID = SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId);
                Date date = new Date();
                String name = "user/img/" + userID + "_" + date.getTime() + ".png";
                boolean isOk = OssUtils.uploadPic(oss, bucket, name, filee.getAbsolutePath());

                Log.e("上传结果", "" + isOk);
                if (isOk) {
                    avatarUrl = ossUrl + "/" + name;
                    Log.i("TAG", "uploadPic: " + avatarUrl);
                    finish();
                }
            } else Toast.makeText(mContext, "图片不存在", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the device, then the session, then the reader, setting each to null.
        super.onDestroy();
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }
}
