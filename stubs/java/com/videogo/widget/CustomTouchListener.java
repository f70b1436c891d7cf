// Stand-in for the EZVIZ camera SDK (not rebuilt): turns touches on the video view into clicks, zoom and drag, written for this project from its callers.
package com.videogo.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * A tap gives onSingleClick, a double tap onDoubleClick. A pinch changes the zoom scale (1 to
 * {@link #MAX_SCALE}) when canZoom allows the new scale, and reports the visible part of the
 * picture before and after. A one-finger move gives onDrag in its main direction when canDrag
 * allows it. Lifting the finger after a zoom or drag gives onEnd with that mode.
 */
public abstract class CustomTouchListener implements View.OnTouchListener {
    public static final int MODE_NONE = 0;
    public static final int MODE_DRAG = 1;
    public static final int MODE_ZOOM = 2;
    public static final int DRAG_LEFT = 0;
    public static final int DRAG_RIGHT = 1;
    public static final int DRAG_UP = 2;
    public static final int DRAG_DOWN = 3;
    public static final float MAX_SCALE = 4f;

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private View mView;
    private float mScale = 1f;
    private int mMode = MODE_NONE;

    public abstract boolean canZoom(float scale);

    public abstract boolean canDrag(int direction);

    public abstract void onSingleClick();

    public abstract void onDoubleClick(View view, MotionEvent event);

    public abstract void onZoom(View view, float scale);

    public abstract void onZoomChange(View view, float scale, CustomRect oldRect, CustomRect newRect);

    public abstract void onDrag(int direction, float distanceX, float distanceY);

    public abstract void onEnd(View view, int mode);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mView = v;
        if (mGestureDetector == null) {
            createDetectors(v.getContext());
        }
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mMode != MODE_NONE) {
                onEnd(v, mMode);
            }
            mMode = MODE_NONE;
        }
        return true;
    }

    /** The part of the view shown at the given scale, centred. */
    private CustomRect visibleRect(float scale) {
        float w = mView.getWidth();
        float h = mView.getHeight();
        float dx = (w - w / scale) / 2f;
        float dy = (h - h / scale) / 2f;
        return new CustomRect(dx, dy, w - dx, h - dy);
    }

    private void createDetectors(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onSingleClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleClick(mView, e);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX / distanceY are last minus current position, so positive means left / up.
                int direction = Math.abs(distanceX) >= Math.abs(distanceY)
                        ? (distanceX > 0 ? DRAG_LEFT : DRAG_RIGHT)
                        : (distanceY > 0 ? DRAG_UP : DRAG_DOWN);
                if (canDrag(direction)) {
                    mMode = MODE_DRAG;
                    onDrag(direction, distanceX, distanceY);
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                if (next != mScale && canZoom(next)) {
                    CustomRect oldRect = visibleRect(mScale);
                    mScale = next;
                    mMode = MODE_ZOOM;
                    onZoomChange(mView, next, oldRect, visibleRect(next));
                    onZoom(mView, next);
                }
                return true;
            }
        });
    }
}
