/*
 * Downloads raw RGBA pixel data with OkHttp, saves it to a fixed file path, then reads it back
 * into an ARGB_8888 bitmap and shows it in an ImageView. Both OkHttp callbacks run off the main
 * thread; only the final decode and setImageBitmap are posted to the main looper. The caller's
 * width and height must match the data exactly, since a size mismatch ends with only a log entry
 * and an unchanged view.
 */
package com.brirolio.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RgbaDownloader {

    private static final String TAG = "RgbaDownloader";
    private static final String SAVE_PATH = "/sdcard/Download/image.rgba";

    // 下载并显示图片
    public static void downloadRgbaFile(String url, ImageView imageView, int width, int height) {
        // A new client, with its own connection pool, is built on every call.
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "下载失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status is logged and the response closed without touching the file or
                // the view.
                if (!response.isSuccessful()) {
                    Log.e(TAG, "服务器错误：" + response.code());
                    response.close();
                    return;
                }

                // 保存到 sdcard
                File file = new File(SAVE_PATH);
                // The whole body is read into memory and replaces any earlier file at SAVE_PATH; a
                // write error escapes onResponse as an IOException.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(response.body().bytes());
                }

                Log.d(TAG, "下载成功：" + file.getAbsolutePath());

                // 回到主线程显示到 ImageView
                new Handler(Looper.getMainLooper()).post(() -> {
                    Bitmap bitmap = loadRgbaToBitmap(SAVE_PATH, width, height);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap loadRgbaToBitmap(String path, int width, int height) {
        try {
            File file = new File(path);
            // Four bytes per pixel, so 100 x 50 needs exactly 20000 bytes.
            int expectedSize = width * height * 4; // RGBA = 4 bytes
            int actualSize = (int) file.length();

            if (actualSize != expectedSize) {
                Log.e("RGBA_LOAD", "文件大小错误！期望：" + expectedSize + "，实际：" + actualSize);
                return null;
            }

            byte[] data = new byte[actualSize];
            FileInputStream fis = new FileInputStream(file);
            fis.read(data);
            fis.close();

            // copyPixelsFromBuffer copies the bytes unchanged, so each pixel's byte order in the
            // file must match the bitmap's in-memory layout.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
            return bitmap;

        } catch (IOException e) {
            Log.e("RGBA_LOAD", "解析 RGBA 失败：" + e.getMessage());
            return null;
        }
    }
}
