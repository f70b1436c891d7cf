package com.brirolio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks pictures before they are uploaded. The results are JPEG files in the cache directory;
 * when a picture cannot be decoded the original file is returned.
 */
public class ImageUtils {

    /** Longest side, in pixels, of a picture after compressImageSize. */
    private static final int MAX_SIDE = 1280;

    /** Re-encodes the picture as JPEG with the given quality (0-100). */
    public static File compress(Context context, String path, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? new File(path) : save(context, bitmap, quality, path);
    }

    /** Scales the picture down so its longest side is at most 1280 pixels, then re-encodes it. */
    public static File compressImageSize(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = (float) MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        return save(context, bitmap, 80, path);
    }

    private static File save(Context context, Bitmap bitmap, int quality, String path) {
        File out = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            return out;
        } catch (IOException e) {
            Common.saveLogToFile("image compress failed: " + e.getMessage());
            return new File(path);
        } finally {
            bitmap.recycle();
        }
    }
}
