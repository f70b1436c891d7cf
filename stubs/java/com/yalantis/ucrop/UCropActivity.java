/*
 * Builds the crop screen in code, loads the picture through UCrop.imageEngine and, when the tick
 * is tapped, writes one fixed crop area to the output Uri. Unlike uCrop's real screen, the user
 * cannot move, zoom or rotate the picture or resize the frame, so the area depends only on the
 * picture size and the aspect ratio.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.OutputStream;

/**
 * Stand-in for uCrop's UCropActivity: shows the picture with the crop area marked (the largest
 * centred area of the requested aspect ratio), and on the tick writes that area to the output Uri
 * (PNG if its path ends in .png, otherwise JPEG) and returns RESULT_OK with UCrop's result extras.
 * The cross (or Back) returns RESULT_CANCELED; a failure returns UCrop.RESULT_ERROR with
 * UCrop.EXTRA_ERROR. Built in code, no resources. Written for this project from its callers.
 */
public class UCropActivity extends Activity {

    private static final int MAX_SIZE = 2048;

    private Uri output;
    private float ratio;
    private Bitmap source;
    private ImageView imageView;
    private View overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        Uri input = extras.getParcelable(UCrop.EXTRA_INPUT_URI);
        output = extras.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        float x = extras.getFloat(UCrop.Options.ASPECT_RATIO_X);
        float y = extras.getFloat(UCrop.Options.ASPECT_RATIO_Y);
        ratio = x > 0 && y > 0 ? x / y : 0;
        int widgetColor = extras.getInt(UCrop.Options.TOOLBAR_WIDGET_COLOR, Color.WHITE);
        getWindow().setStatusBarColor(extras.getInt(UCrop.Options.STATUS_BAR_COLOR, Color.BLACK));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setBackgroundColor(extras.getInt(UCrop.Options.TOOLBAR_COLOR, Color.DKGRAY));
        toolbar.addView(button("\u2715", widgetColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }));
        toolbar.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1));
        toolbar.addView(button("\u2713", widgetColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        }));
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));

        FrameLayout stage = new FrameLayout(this);
        stage.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        stage.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        overlay = new CropOverlay(this, extras.getBoolean(UCrop.Options.SHOW_CROP_FRAME, true),
                extras.getBoolean(UCrop.Options.SHOW_CROP_GRID, true),
                extras.getBoolean(UCrop.Options.CIRCLE_DIMMED_LAYER, false));
        stage.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        root.addView(stage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        if (input == null || output == null || UCrop.imageEngine == null) {
            fail(new IllegalArgumentException("crop needs input, output and an image engine"));
            return;
        }
        UCrop.imageEngine.loadImage(this, input, MAX_SIZE, MAX_SIZE, new UCropImageEngine.OnCallbackListener<Bitmap>() {
            @Override
            public void onCall(Bitmap bitmap) {
                // The loader may report null again when it releases the picture; keep the one shown.
                if (bitmap == null || isFinishing() || source != null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                }
                source = bitmap;
                imageView.setImageBitmap(bitmap);
                overlay.invalidate();
            }
        });
    }

    private TextView button(String text, int color, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(dp(56));
        button.setHeight(dp(56));
        button.setOnClickListener(listener);
        return button;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + .5f);
    }

    /** The crop area in picture pixels: the largest centred area of the aspect ratio. */
    private Rect cropRect() {
        // In uCrop the user's gestures decide which part of the picture is cropped; here the area
        // is computed and cannot be changed. For example, a 4000x3000 picture at ratio 1 gives ch
        // 4000, which is more than 3000, so the area becomes 3000x3000 at left 500, top 0. With no
        // ratio set, the whole picture is kept.
        int w = source.getWidth();
        int h = source.getHeight();
        float r = ratio > 0 ? ratio : (float) w / h;
        int cw = w;
        int ch = Math.round(w / r);
        if (ch > h) {
            ch = h;
            cw = Math.round(h * r);
        }
        int left = (w - cw) / 2;
        int top = (h - ch) / 2;
        return new Rect(left, top, left + cw, top + ch);
    }

    private void crop() {
        if (source == null) {
            return;
        }
        Rect rect = cropRect();
        Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
        String path = output.getPath();
        boolean png = path != null && path.toLowerCase().endsWith(".png");
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            if (out == null || !cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new java.io.IOException("cannot write " + output);
            }
        } catch (Exception e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, (float) rect.width() / rect.height())
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, rect.width())
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, rect.height())
                .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_X, rect.left)
                .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_Y, rect.top));
        finish();
    }

    private void fail(Throwable error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }

    /** Dims the picture outside the crop area and draws its frame and grid. */
    private class CropOverlay extends View {

        private final boolean frame;
        private final boolean grid;
        private final boolean circle;
        private final Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF area = new RectF();

        CropOverlay(Context context, boolean frame, boolean grid, boolean circle) {
            super(context);
            this.frame = frame;
            this.grid = grid;
            this.circle = circle;
            dim.setColor(0x99000000);
            line.setColor(Color.WHITE);
            line.setStyle(Paint.Style.STROKE);
            line.setStrokeWidth(dp(1));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (source == null) {
                return;
            }
            area.set(cropRect());
            imageView.getImageMatrix().mapRect(area);
            area.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (circle) {
                path.addOval(area, Path.Direction.CW);
            } else {
                path.addRect(area, Path.Direction.CW);
            }
            canvas.drawPath(path, dim);
            if (grid) {
                for (int i = 1; i < 3; i++) {
                    float gx = area.left + area.width() * i / 3;
                    float gy = area.top + area.height() * i / 3;
                    canvas.drawLine(gx, area.top, gx, area.bottom, line);
                    canvas.drawLine(area.left, gy, area.right, gy, line);
                }
            }
            if (frame) {
                canvas.drawRect(area, line);
            }
        }
    }
}
