/*
 * Binds each product list entry to a row: the name goes into a text view, and the picture is
 * loaded with Glide into a center-cropped image view. The last row is given a 100dp bottom margin
 * and every other row a zero margin.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.DevicesProductModel;

import java.util.List;

public class DeviceProductListAdapter extends BaseQuickAdapter<DevicesProductModel.DataDTO.ListDTO, BaseViewHolder> {
    /**
     * 产品下的系列
     * @param layoutResId
     * @param data
     */
    public DeviceProductListAdapter(int layoutResId, @Nullable List<DevicesProductModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicesProductModel.DataDTO.ListDTO item) {
        helper.setText(R.id.device_name,item.getName());

        // Glide decodes the picture as a Bitmap, center-crops it to the view's size and loads it
        // asynchronously into this recycled image view.
        ImageView imageView = (ImageView) helper.getView(R.id.device_img);
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(getContext()).asBitmap().load(item.getPic()).apply(options).into(imageView);

        // Both branches are needed because rows are recycled: a view that once held the last item
        // would otherwise keep its 100dp margin in a middle position.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            // 如果是最后一项，设置底部间距为100dp
            View itemView = helper.itemView;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Converts dp to pixels; for example, density 2.75 gives 100 × 2.75 = 275 px.
            layoutParams.bottomMargin = (int) (100 * getContext().getResources().getDisplayMetrics().density);
            itemView.setLayoutParams(layoutParams);
        } else {
            // 如果不是最后一项，底部不需要间距
            View itemView = helper.itemView;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            itemView.setLayoutParams(layoutParams);
        }

    }
}
