/*
 * Shows a list of strings as camera entries. Each position gets either a selected or an unselected
 * item layout: getItemViewType returns the layout id itself as the view type, and
 * onCreateViewHolder inflates that same layout. convert binds nothing, so each row shows only its
 * layout's static content.
 */
package com.brirolio.view.devicedetail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;

import java.util.List;

public class CameraSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public CameraSelectAdapter(int layoutId, List<String> data) {
        super(layoutId, data);

    }
    @Override
    public int getItemViewType(int position) {
        // Only the exact string "1" counts as selected, and any other value, for example "0", gets
        // the unselected layout. A null entry throws NullPointerException here.
        if (getData().get(position).equals("1")){
            return R.layout.item_select_camera_view;
        }else{
            return R.layout.item_unselect_camera_view;
        }
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is compared directly against the layout id set by getItemViewType, so any
        // other type falls through to the unselected layout.
        if (viewType==R.layout.item_select_camera_view){
            return   new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_camera_view, parent, false));
        }else{
            return   new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unselect_camera_view, parent, false));
        }

    }
}
