/*
 * Places child views left to right and wraps to a new row when the next child would pass the inner
 * width, and scrolls the rows vertically when they overflow the given height. onMeasure fills
 * mChildPos with a box per child, and onLayout places children from it by index.
 * onInterceptTouchEvent claims a gesture after enough vertical movement, and onTouchEvent then
 * scrolls and clamps. showTag rebuilds the children from a room list, and a click on an item named
 * "+" calls addRoom instead of onClick.
 */
package com.brirolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.homerun.petsmart.R;
import com.brirolio.model.RoomListModel;

import java.util.ArrayList;
import java.util.List;

public class KingoitFlowSingerLayout extends ViewGroup {

    /**
     * Holds boxes in child order, rebuilt on every measure.
     */
    private List<ChildPos> mChildPos = new ArrayList<>();
    /**
     * Height from the last height spec, which is the visible window for scrolling.
     */
    private int measuredHeight;
    /**
     * Content height including padding, raised to at least the spec height under EXACTLY.
     */
    private int realHeight;
    private int offsetY;
    private int startY;
    private List<View> selectedViews = new ArrayList<>();
    private boolean scrollable;
    /**
     * Scroll offset carried between gestures; each release adds offsetY to it.
     */
    private int scrolledHeight = 0;
    private boolean pointerDown;
    private int startYY = 0;
    /**
     * Vertical distance in pixels a move must exceed before this view takes the touches.
     */
    private int minDistance = 10;
    private boolean pointerDownY;
    private boolean isInterceptedTouch;

    public KingoitFlowSingerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KingoitFlowSingerLayout(Context context) {
        this(context, null);
    }


    public KingoitFlowSingerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.KingoitFlowLayout).recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int cCount = getChildCount();
        int cWidth = 0;
        int cHeight = 0;
        mChildPos.clear();
        int tWidth = 0;
        int tHeight = 0;
        int lHeight = 0;
        int lWidth = 0;
        for (int i = 0; i < cCount; i++) {
            View view = getChildAt(i);
            // measureChild removes this view's padding from the specs before sizing the child.
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            LayoutParams layoutParams = view.getLayoutParams();
            // Every child must have MarginLayoutParams or this cast fails; views inflated with
            // this layout as parent get them from generateLayoutParams.
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            cWidth = view.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            cHeight = view.getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            // Wraps when the row would pass the inner width: 250 px used plus an 80 px child
            // exceeds 300 px available, so that child opens a new row.
            if (lWidth + cWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                tWidth = Math.max(tWidth, lWidth);
                tHeight += lHeight;
                mChildPos.add(new ChildPos(getPaddingLeft() + marginLayoutParams.leftMargin,
                        getPaddingTop() + tHeight + marginLayoutParams.topMargin,
                        getPaddingLeft() + cWidth - marginLayoutParams.rightMargin,
                        getPaddingTop() + tHeight + cHeight - marginLayoutParams.bottomMargin));
                lWidth = cWidth;
                lHeight = cHeight;
            } else {
                mChildPos.add(new ChildPos(getPaddingLeft() + lWidth + marginLayoutParams.leftMargin,
                        getPaddingTop() + tHeight + marginLayoutParams.topMargin,
                        getPaddingLeft() + lWidth + cWidth - marginLayoutParams.rightMargin,
                        getPaddingTop() + tHeight + cHeight - marginLayoutParams.bottomMargin));
                lWidth += cWidth;
                lHeight = Math.max(lHeight, cHeight);
            }
            // The final row's height is added here, because no later wrap will add it.
            if (i == cCount - 1) {
                tWidth = Math.max(lWidth, tWidth);
                tHeight += lHeight;
            }
        }
        // Under AT_MOST the size wraps the content; other modes use the spec size.
        int realWidth = (modeWidth == MeasureSpec.AT_MOST ? tWidth + getPaddingLeft() + getPaddingRight() : sizeWidth);
        int realHeight = (modeHeight == MeasureSpec.AT_MOST ? tHeight + getPaddingTop() + getPaddingBottom() : sizeHeight);
        this.realHeight = tHeight + getPaddingTop() + getPaddingBottom();
        this.measuredHeight = sizeHeight;
        if (modeHeight == MeasureSpec.EXACTLY) {
            this.realHeight = Math.max(sizeHeight, this.realHeight);
        }
        // Scrolling is enabled only when the content is taller than the spec height.
        scrollable = this.realHeight > measuredHeight;
        setMeasuredDimension(realWidth, realHeight);

    }


    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View view = getChildAt(i);
            // Relies on the same child count as the last measure.
            ChildPos structPos = mChildPos.get(i);
            view.layout(structPos.left, structPos.top, structPos.right, structPos.bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Ignored unless the content overflows and the intercept step took this gesture.
        if (scrollable && isInterceptedTouch) {
            int y = (int) event.getY();
            switch (event.getAction()) {
                // Adds the drag to scrolledHeight and clamps it to the range 0 to realHeight minus
                // measuredHeight: with 900 and 600, a total of 320 snaps back to 300, and -20
                // snaps back to 0.
                case MotionEvent.ACTION_UP:
                    scrolledHeight += offsetY;
                    offsetY = 0;
                    if (scrolledHeight < 0) {
                        scrollTo(0, 0);
                        scrolledHeight = 0;
                    } else if (scrolledHeight + measuredHeight > realHeight) {
                        scrollTo(0, realHeight - measuredHeight);
                        scrolledHeight = realHeight - measuredHeight;
                    }
                    pointerDown = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The first move seen here sets the anchor. Each later move scrolls to the
                    // stored offset plus the drag, where the drag is the anchor minus the current
                    // y.
                    if (!pointerDown) {
                        startY = y;
                        pointerDown = true;
                    } else {
                        offsetY = startY - y;
                        scrollTo(0, offsetY + scrolledHeight);
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        boolean intercepted = false;
        int offset;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pointerDownY = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move after ACTION_DOWN records the anchor. Later moves measure from
                // it, so 8 px stays below the threshold while 12 px intercepts.
                if (pointerDownY) {
                    startYY = y;
                    offset = 0;
                } else {
                    offset = y - startYY;
                }
                pointerDownY = false;
                if (Math.abs(offset) > minDistance) {
                    intercepted = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // After a true result the framework stops calling this for the gesture, so the flag holds
        // until the next ACTION_DOWN clears it.
        isInterceptedTouch = intercepted;
        return intercepted;

    }


    public void showTag(List<RoomListModel.DataDTO.ListDTO> tags, final ItemClickListener itemClickListener) {
        // Clears the old tag views, so only the given list is shown.
        removeAllViews();
        selectedViews.clear();
        for (int i = 0; i < tags.size(); i++) {
            addItemView(LayoutInflater.from(getContext()), itemClickListener, tags.get(i), i, tags.get(i).getName());
        }
    }

    public void addItemView(final LayoutInflater layoutInflater, final ItemClickListener itemClickListener, final RoomListModel.DataDTO.ListDTO tag, final int position, String nameStr) {
        // Inflating with this view as parent but not attached supplies the MarginLayoutParams that
        // onMeasure casts to.
        View view = layoutInflater.inflate(R.layout.kingoit_flow_layout, this, false);
        TextView textView = (TextView) view.findViewById(R.id.value);
        textView.setText(nameStr);
        // The background reflects the selection at build time only; a click does not change it.
        if (tag.isSelect()) {
            textView.setBackgroundResource(R.drawable.border_ff7a47_ffffff_16);
        } else {
            textView.setBackgroundResource(R.drawable.bg_ffffff_16);
        }

        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tag whose name is "+" opens addRoom, and any other tag reports its position;
                // getName must not be null.
                if (tag.getName().equals("+")) {
                    itemClickListener.addRoom();
                } else {
                    itemClickListener.onClick(position);
                }
            }
        });
        addView(view);
    }


    /**
     * 子控件的坐标位置
     *
     */
    private class ChildPos {
        int left;
        int top;
        int right;
        int bottom;

        public ChildPos(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }


    /**
     * position is the index in the list given to showTag.
     */
    public interface ItemClickListener {
        void onClick(int position);

        void addRoom();
    }

}
