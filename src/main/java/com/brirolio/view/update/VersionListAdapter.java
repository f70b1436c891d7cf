/*
 * Binds each module row of the version list: device name, module version labelled MCU or WIFI,
 * device picture, and either the upgrade button, the up-to-date marker or a rotating progress
 * icon, depending on the row's isUpdate and isNeedUpgrade values. convert runs each time a row is
 * bound, including onto recycled views, so state left by an earlier row is set again there.
 */
package com.brirolio.view.update;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.DevicesUpgradeModulesModel;

import java.util.List;

public class VersionListAdapter extends BaseQuickAdapter<DevicesUpgradeModulesModel.DataDTO.ListDTO, BaseViewHolder> {
    private ObjectAnimator rotationAnimator;

    public VersionListAdapter(int layoutResId, List<DevicesUpgradeModulesModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DevicesUpgradeModulesModel.DataDTO.ListDTO item) {
        TextView update_btn = holder.getView(R.id.update_btn);
        ImageView update_ing = holder.getView(R.id.update_ing);
        holder.setVisible(R.id.is_new, item.getIsNeedUpgrade() == 0);
        update_ing.setVisibility(item.isUpdate() ? View.VISIBLE : View.GONE);
        // A recycled view may still carry a running animator in its tag from an earlier row; it is
        // cancelled first so a finished row stops spinning.
        if (update_ing.getTag() instanceof ObjectAnimator) {
            ((ObjectAnimator) update_ing.getTag()).cancel();
        }
        if (item.isUpdate()) {
            update_btn.setVisibility(View.GONE);
            // Infinite two-second full turn; the animator is kept in the view's tag so the next
            // bind of this view can cancel it.
            rotationAnimator = ObjectAnimator.ofFloat(update_ing, "rotation", 0f, 360f);
            rotationAnimator.setDuration(2000);
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotationAnimator.start();
            update_ing.setTag(rotationAnimator);
        } else {
            if (item.getIsNeedUpgrade() == 0) {
                update_btn.setVisibility(View.GONE);
            } else if (item.getIsNeedUpgrade() == 1) {
                if (!item.isUpdate()) {
                    update_btn.setVisibility(View.VISIBLE);
                }
            }
        }
        holder.setText(R.id.name, item.getDeviceName());
        ImageView view = holder.getView(R.id.img);
        // Modules whose name ends in "_1" are labelled MCU and all others WIFI, so version "1.0"
        // shows "MCU:1.0".
        if (item.getModule().endsWith("_1")) {
            holder.setText(R.id.version_tv, "MCU:" + item.getVersion());
        } else {
            holder.setText(R.id.version_tv, "WIFI:" + item.getVersion());
        }
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(getContext()).asBitmap().load(item.getPic()).apply(options).into(view);
    }
}
