/*
 * ItemTouchHelper callback that turns horizontal swipes on list rows into a reveal of a delete
 * button. Each row layout must contain views with ids delete_btn and content_view. onChildDraw
 * slides the content left by at most the button's width and moves the button along with it. A
 * rightward drag, or a release while moving right, hides the button and puts the content back. No
 * item is removed from the adapter here.
 */
package com.brirolio.widget;

import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.homerun.petsmart.R;
import com.brirolio.view.homeshare.MemberListAdapter;

public class SwipeToDeleteCallback extends ItemTouchHelper.Callback {
    private final MemberListAdapter mAdapter;

    public SwipeToDeleteCallback(MemberListAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // 只捕获左滑/右滑事件
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false; // 不支持长按拖拽
    }

    /**
     * Called on every frame while the row is being swiped and while it settles after release.
     */
    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        TextView deleteButton = itemView.findViewById(R.id.delete_btn);
        View contentView = itemView.findViewById(R.id.content_view);
        // 获取删除按钮宽度
        int buttonWidth = deleteButton.getWidth();
        // While the finger is down, a leftward drag is clamped to the button's width. For example,
        // with a 200 px button and dX -350, the content moves to -200 and the button to -400. A
        // rightward drag hides the button and resets the content.
        if (isCurrentlyActive) {
            // 严格限制只能在左滑时显示删除按钮
            if (dX < 0) {
                // 左滑处理，设置滑动限制
                float newDx = dX < -buttonWidth ? -buttonWidth : dX;
                contentView.setTranslationX(newDx);
                deleteButton.setVisibility(View.VISIBLE);
                // 删除按钮跟随内容视图移动
                deleteButton.setTranslationX(newDx - buttonWidth);
                // The clamped dX is passed to the base class, so its own drawing follows the same
                // limit as the content.
                dX = newDx; // 更新dX值
            } else {
                // 右滑时完全重置状态
                deleteButton.setVisibility(View.GONE);
                contentView.setTranslationX(0);
            }
        } else if (dX > 0) {
            // 释放时右滑重置
            deleteButton.setVisibility(View.GONE);
            contentView.setTranslationX(0);
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * Left empty: a completed swipe removes nothing and does not notify the adapter.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    }
}
