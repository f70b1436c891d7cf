/*
 * Shows one status icon per Boolean item: true sets migrate_status_4 as the background of
 * progress_icon, and false sets migrate_status_5. Items must be non-null, because the condition
 * unboxes them.
 */
package com.brirolio.view.common;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;

import java.util.List;

public class ProgressAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {

    public ProgressAdapter(int layoutResId, List<Boolean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Boolean item) {
        helper.setBackgroundResource(R.id.progress_icon, item ? R.mipmap.migrate_status_4 : R.mipmap.migrate_status_5);
    }
}
