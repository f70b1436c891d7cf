package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for uCrop's (PictureSelector edition) UCropImageEngine: the app's image loader, which
 * the crop screen uses to load the picture. Written for this project from its callers.
 */
public interface UCropImageEngine {

    void loadImage(Context context, String url, ImageView imageView);

    /** Loads url at most maxWidth x maxHeight and hands the bitmap (or null) to call. */
    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
