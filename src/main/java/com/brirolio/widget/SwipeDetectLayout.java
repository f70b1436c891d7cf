/*
 * LinearLayout that passes every touch through a GestureDetector driven by SwipeGestureListener
 * and forwards its left and right flings to a listener set with setOnSwipeListener. Until a
 * listener is set, detected swipes are dropped. dispatchTouchEvent feeds the detector before
 * children see the event. onInterceptTouchEvent takes over the gesture once the detector reports a
 * fling it handled.
 */
package com.brirolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

// 添加一个包装类来处理滑动手势
public class SwipeDetectLayout extends LinearLayout {
    private final GestureDetector gestureDetector;
    private OnSwipeListener swipeListener;
    
    public interface OnSwipeListener {
        void onSwipeLeft();
        void onSwipeRight();
    }
    
    public SwipeDetectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // The inner callback reads the swipeListener field each time a swipe fires, so
        // setOnSwipeListener can be called or replaced at any point after construction.
        gestureDetector = new GestureDetector(context, 
            new SwipeGestureListener(new SwipeGestureListener.OnSwipeListener() {
                @Override
                public void onSwipeLeft() {
                    if (swipeListener != null) {
                        swipeListener.onSwipeLeft();
                    }
                }
                
                @Override
                public void onSwipeRight() {
                    if (swipeListener != null) {
                        swipeListener.onSwipeRight();
                    }
                }
            }));
    }
    
    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }
    
    /**
     * Touch handling still proceeds normally after the detector, and the return value comes from
     * the standard dispatch, not from the detector.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 优先处理手势
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 检测到手势则拦截事件
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
