/*
 * Lists selectable dryer modes, showing each item's name and an icon chosen by its selection flag.
 */
package com.brirolio.view.devicedetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.CommonSelectModel;

import java.util.List;

public class DeviceDryerModelListAdapter extends BaseQuickAdapter<CommonSelectModel.DataBean, BaseViewHolder> {

    public DeviceDryerModelListAdapter(int layoutResId, List<CommonSelectModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonSelectModel.DataBean item) {
        helper.setText(R.id.model_name, item.getName());
        helper.setBackgroundResource(R.id.model_action, item.isIs_select() ? item.getSelectIcon() : item.getIcon());
    }
}
