package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DiscreteScrollView: a horizontal RecyclerView that always settles with one item in
 * the centre (the current item). Side padding of half the free width lets the first and last
 * items reach the centre. Listeners hear the current item when a scroll settles and after each
 * scrollToPosition. Written for this project from its callers.
 */
public class DiscreteScrollView extends RecyclerView {

    /** Told the centred item: when a scroll settles and after each scrollToPosition. */
    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final LinearLayoutManager layoutManager;
    private final List<OnItemChangedListener<?>> itemChangedListeners = new ArrayList<>();
    private SnapHelper snapHelper;
    private DiscreteScrollItemTransformer transformer;
    private int current;
    private int pending = NO_POSITION;
    private boolean sidesSet;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        setSlideOnFling(false);
    }

    /** true: a fling may pass several items; false: one item per swipe. */
    public void setSlideOnFling(boolean slideOnFling) {
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.transformer = transformer;
        transformItems();
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    /** Jumps so the item at position is centred. */
    @Override
    public void scrollToPosition(int position) {
        pending = position;
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) {
            return;
        }
        if (!sidesSet) {
            // With this padding an item laid out at the start edge is centred. Measured once per
            // size from the first item (the items are taken to be the same width).
            sidesSet = true;
            final int side = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
            post(new Runnable() {
                @Override
                public void run() {
                    setPadding(side, getPaddingTop(), side, getPaddingBottom());
                    layoutManager.scrollToPositionWithOffset(pending != NO_POSITION ? pending : current, 0);
                }
            });
            return;
        }
        transformItems();
        if (pending != NO_POSITION) {
            int position = pending;
            pending = NO_POSITION;
            if (position >= 0 && getAdapter() != null && position < getAdapter().getItemCount()) {
                current = position;
                notifyItemChanged();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sidesSet = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformItems();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View centre = snapHelper.findSnapView(layoutManager);
            if (centre != null && getChildAdapterPosition(centre) != NO_POSITION) {
                current = getChildAdapterPosition(centre);
                notifyItemChanged();
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyItemChanged() {
        ViewHolder holder = findViewHolderForAdapterPosition(current);
        for (OnItemChangedListener listener : new ArrayList<>(itemChangedListeners)) {
            listener.onCurrentItemChanged(holder, current);
        }
    }

    private void transformItems() {
        if (transformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = Math.max(1, child.getWidth());
            float position = (child.getLeft() + child.getWidth() / 2f - centre) / width;
            transformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }
}
