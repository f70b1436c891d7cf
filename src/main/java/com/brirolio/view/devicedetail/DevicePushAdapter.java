/*
 * Fills a list of notification toggles. For each row it shows a title and a description looked up
 * by key through ModelUtils, plus a switch that is on only when isPush is 1. Switch changes go to
 * the optional OnSwitchChangeListener with the row position and new state, and the adapter itself
 * never changes the item. The divider line is hidden on the last row only.
 */
package com.brirolio.view.devicedetail;

import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.common.ModelUtils;
import com.brirolio.model.DevicePushModel;

import java.util.List;

/**
 *@ClassDescription-类描述:消息通知管理
 */
public class DevicePushAdapter extends BaseQuickAdapter<DevicePushModel.DataDTO.ListDTO , BaseViewHolder> {

    /**
     * Called for every user toggle, carrying the row's adapter position and the new checked state.
     */
    public interface OnSwitchChangeListener {
        void onSwitchChanged(int position, boolean isChecked);
    }
    private OnSwitchChangeListener listener;

    public void setListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    public DevicePushAdapter(int layoutResId, List<DevicePushModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicePushModel.DataDTO.ListDTO item) {
        helper.setText(R.id.tv_push_title , ModelUtils.getTextByKey(getContext(),item.getSwitchKey()));
        helper.setText(R.id.tv_push_content , ModelUtils.getTextByKey(getContext(),item.getTipKey()));
        Switch  switchPush = helper.getView(R.id.switch_push);
        // Recycled rows still carry the listener of the row they showed before, and setChecked
        // would fire it, reporting a change the user never made.
        switchPush.setOnCheckedChangeListener(null); // 先移除之前的监听器
        // A value of 1 turns the switch on, and any other value, including 0, turns it off.
        switchPush.setChecked(item.getIsPush() == 1);
        switchPush.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) {
                // The position is read when the user toggles, not at bind time, so it is current
                // even after rows shift; it is -1 if the row is no longer in the adapter.
                listener.onSwitchChanged(helper.getAdapterPosition(), isChecked);
            }
        });

        // 设置 view_line 的可见性
        if (helper.getAdapterPosition() == (getData().size() - 1)) {
            // With 3 items, size-1 is 2, so only the row at position 2 loses its divider, and rows
            // 0 and 1 keep theirs.
            helper.setVisible(R.id.view_line, false); // 如果是最后一个则隐藏线
        } else {
            helper.setVisible(R.id.view_line, true);  // 否则显示线
        }
    }
}
