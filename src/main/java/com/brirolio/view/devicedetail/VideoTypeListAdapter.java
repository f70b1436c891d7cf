/*
 * Renders each VideoTypeModel as a title label whose look follows isSelect. A selected item gets
 * the bg_ffffff_16 background with dark text; any other item gets a transparent background with
 * white text.
 */
package com.brirolio.view.devicedetail;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.VideoTypeModel;

import java.util.List;

public class VideoTypeListAdapter  extends BaseQuickAdapter<VideoTypeModel, BaseViewHolder> {
    public VideoTypeListAdapter(int layout, List<VideoTypeModel> data) {
        super(layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoTypeModel item) {
        helper.setText(R.id.name,item.getTitle());
        // Background and text color are both set on every bind, so a reused row never keeps the
        // previous item's selected look.
        helper.setBackgroundResource(R.id.name,item.isSelect()? R.drawable.bg_ffffff_16: R.drawable.bg_transparent);
        helper.setTextColor(R.id.name, Color.parseColor(item.isSelect()?"#383231":"#FFFFFF"));
    }
}
