/*
 * Pull-to-refresh container: dispatchTouchEvent decides per gesture whether a downward drag moves
 * the content and header (by half the finger's travel) or an upward drag asks for more items.
 * finishRefresh and finishLoadmore clear the flags that block a second request. The refresh state
 * lives in refreshing, loading and offset, which animateTo and setOffset keep in step.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout (1.0 API): wraps one content child and an optional
 * ClassicsHeader child. Pulling down while nothing under the finger can scroll up moves the
 * content down; released past the header height (60dp without a visible header) it holds there
 * and calls onRefresh until finishRefresh. Dragging up while nothing under the finger can scroll
 * further down calls onLoadmore once, until finishRefresh, finishLoadmore or setEnableLoadmore. Written for this
 * project from its callers.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private final int defaultTrigger;
    private View header;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean dragging;
    private float downX;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTrigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        loading = false;
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0);
    }

    /** Ends the refresh (and any load-more) after delayed milliseconds. */
    @Override
    public void finishRefresh(int delayed) {
        // Also clears loading, so a pending load-more ends here too; in the library, finishRefresh
        // ends only the refresh.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (refreshing) {
                    refreshing = false;
                    setHeaderText("Refresh completed");
                    animateTo(0);
                }
            }
        }, Math.max(0, delayed));
    }

    public void finishLoadmore() {
        finishLoadmore(0);
    }

    /** Ends a load-more after delayed milliseconds. */
    public void finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        }, Math.max(0, delayed));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        header = null;
        content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader && header == null) {
                header = child;
                // Sits just above the top edge and comes into view with the content.
                child.layout(child.getLeft(), -child.getMeasuredHeight(), child.getRight(), 0);
            } else if (content == null) {
                content = child;
            }
        }
        setOffset(offset);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                boolean vertical = Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx);
                if (!dragging && vertical && dy > 0 && !refreshing && refreshListener != null
                        && !canScroll(content, downX - content.getLeft(), downY - content.getTop(), -1)) {
                    dragging = true;
                    downY = ev.getY();
                    if (animator != null) {
                        animator.cancel();
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    setOffset(Math.max(0, (ev.getY() - downY) / 2));
                    setHeaderText(offset >= trigger() ? "Release to refresh" : "Pull down to refresh");
                    return true;
                }
                // Load-more fires at once during the upward drag, with no footer and no wait for
                // release; the library instead shows a footer and, with its default auto-load,
                // also loads when the list scrolls to its end.
                if (vertical && dy < 0 && enableLoadmore && !loading && !refreshing && loadmoreListener != null
                        && !canScroll(content, downX - content.getLeft(), downY - content.getTop(), 1)) {
                    loading = true;
                    loadmoreListener.onLoadmore(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= trigger()) {
                        refreshing = true;
                        setHeaderText("Refreshing...");
                        animateTo(trigger());
                        refreshListener.onRefresh(this);
                    } else {
                        animateTo(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Whether v, or a view of it under (x, y) in v's coordinates, can scroll in direction. */
    private static boolean canScroll(View v, float x, float y, int direction) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            float gx = x + group.getScrollX();
            float gy = y + group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && gx >= child.getLeft() && gx < child.getRight()
                        && gy >= child.getTop() && gy < child.getBottom()) {
                    return canScroll(child, gx - child.getLeft(), gy - child.getTop(), direction);
                }
            }
        }
        return false;
    }

    private int trigger() {
        return header != null && header.getVisibility() == VISIBLE && header.getHeight() > 0
                ? header.getHeight() : defaultTrigger;
    }

    private void setHeaderText(String text) {
        if (header instanceof TextView) {
            ((TextView) header).setText(text);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        if (content != null) {
            content.setTranslationY(value);
        }
        if (header != null) {
            header.setTranslationY(value);
        }
    }
}
