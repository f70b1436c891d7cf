/*
 * Binds each device model in the list to a row. The name goes into device_name, and Glide loads
 * the picture URL as a center-cropped bitmap into device_img. item_bg gets either the selected
 * border or the plain background, depending on linkType, and the last row gets extra bottom space.
 */
package com.brirolio.view.device;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.DevicesModelsModel;

import java.util.List;

public class DeviceModelListAdapter extends BaseQuickAdapter<DevicesModelsModel.DataDTO.ListDTO, BaseViewHolder> {

    /**
     * Read in convert on each bind; rows already bound keep their background after setLinkType
     * until they are bound again.
     */
    private int linkType = 0;

    public DeviceModelListAdapter(int layoutResId, List<DevicesModelsModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    @Override
    protected void convert(BaseViewHolder holder, DevicesModelsModel.DataDTO.ListDTO item) {
        //设置文字
        holder.setText(R.id.device_name, item.getName());
        ImageView deviceImg = holder.getView(R.id.device_img);
        // getPic is passed straight to Glide; centerCrop fills the image view and cuts off
        // whatever overflows it.
        Glide.with(getContext()).asBitmap().load(item.getPic())
                .apply(new RequestOptions().centerCrop()).into(deviceImg);
        // With linkType 0, only items that have an DorreLix peripheral can show the selected border.
        // With any other linkType, only items without one can. All other items get the plain
        // background even when isSelect is true.
        if (linkType == 0) {
            if (item.getDorreLixPeripheral() != null) {
                holder.setBackgroundResource(R.id.item_bg, item.isSelect() ? R.drawable.border_ff7a47_ffffff_16 : R.drawable.bg_ffffff_16);
            } else {
                holder.setBackgroundResource(R.id.item_bg, R.drawable.bg_ffffff_16);
            }
        } else {
            if (item.getDorreLixPeripheral() == null) {
                holder.setBackgroundResource(R.id.item_bg, item.isSelect() ? R.drawable.border_ff7a47_ffffff_16 : R.drawable.bg_ffffff_16);
            } else {
                holder.setBackgroundResource(R.id.item_bg, R.drawable.bg_ffffff_16);
            }
        }

        // Rows are recycled, so the margin is set on every bind. The last row gets 100dp, for
        // example 300 px at density 3.0, and the else branch resets a reused holder to 0.
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) params;
            layoutParams.bottomMargin = (int) (100 * getContext().getResources().getDisplayMetrics().density);
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) params;
            layoutParams.bottomMargin = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }
    }
}
