package com.brirolio.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Classifies a fling as a left or right swipe. The fling must move farther horizontally than
 * vertically, travel more than 100 px along x, and be faster than 100 px/s along x. Anything else
 * is ignored.
 */
public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final OnSwipeListener onSwipeListener;

    public interface OnSwipeListener {
        void onSwipeLeft();
        void onSwipeRight();
    }

    public SwipeGestureListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returns false when either event is missing, because no distance can be measured.
        if (e1 == null || e2 == null) return false;

        float diffX = e2.getX() - e1.getX();
        float diffY = e2.getY() - e1.getY();

        // 检查是否为水平滑动
        if (Math.abs(diffX) > Math.abs(diffY)) {
            // Example: diffX -150, diffY 30 and velocityX -800 is a left swipe. diffX 80 fails the
            // 100 px distance check, however fast it is.
            if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffX > 0) {
                    onSwipeListener.onSwipeRight();
                } else {
                    onSwipeListener.onSwipeLeft();
                }
                // Returns true only after a callback fires, which is what SwipeDetectLayout uses
                // to decide whether to intercept.
                return true;
            }
        }
        return false;
    }
}
