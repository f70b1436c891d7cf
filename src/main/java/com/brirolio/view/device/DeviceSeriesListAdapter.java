/*
 * Binds each series entry to a row: the name goes into a text view, and the picture is loaded with
 * Glide as a center-cropped bitmap.
 */
package com.brirolio.view.device;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.DevicesSeriesModel;

import java.util.List;

public class DeviceSeriesListAdapter extends BaseQuickAdapter<DevicesSeriesModel.DataDTO.ListDTO, BaseViewHolder> {

    public DeviceSeriesListAdapter(int layoutResId, @Nullable List<DevicesSeriesModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicesSeriesModel.DataDTO.ListDTO item) {
        helper.setText(R.id.device_name,item.getName());
        ImageView imageView = (ImageView) helper.getView(R.id.device_img);
        RequestOptions options = new RequestOptions().centerCrop();
        // Glide loads the picture asynchronously; a recycled row gets the new request for this
        // image view.
        Glide.with(getContext()).asBitmap().load(item.getPic()).apply(options).into(imageView);
    }
}
