/*
 * Shows each string in the list, here a log file name, in the R.id.name text view of the row
 * layout passed in.
 */
package com.brirolio.view.test;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;

import java.util.List;

public class TestListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TestListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name, item);
    }

}
