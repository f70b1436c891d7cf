package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoView library's PhotoView: an ImageView that pinches to zoom (1x to 4x,
 * about its centre) and, when zoomed, drags to pan. Clicks and long clicks work as on any view.
 * Written for this project from its callers.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    private boolean wasOneFinger;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                panBy(0, 0);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures are read in the parent's coordinates: the view's own move with its zoom.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(getMatrix());
        scaleDetector.onTouchEvent(parentEvent);
        float x = parentEvent.getX();
        float y = parentEvent.getY();
        int action = event.getActionMasked();
        boolean oneFinger = action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1;
        if (oneFinger && wasOneFinger && !scaleDetector.isInProgress() && getScaleX() > 1f) {
            panBy(x - lastX, y - lastY);
            cancelLongPress();
        }
        wasOneFinger = oneFinger || action == MotionEvent.ACTION_DOWN;
        lastX = x;
        lastY = y;
        parentEvent.recycle();
        super.onTouchEvent(event);
        return true;
    }

    /** Moves the zoomed image, keeping its edges at or beyond the view's own bounds. */
    private void panBy(float dx, float dy) {
        float maxX = (getScaleX() - 1f) * getWidth() / 2f;
        float maxY = (getScaleY() - 1f) * getHeight() / 2f;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
    }
}
