/*
 * Connects the litter type setting screen's layout views to its activity. The constructor assigns
 * eleven display fields and attaches listeners to four tap-only views, all of which forward to one
 * click method. Each tapped view is kept in a source field so unbind can detach its listener, and
 * unbind also nulls the activity fields. Binding needs the layout in place, and unbind may run
 * only once.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceCatitterBoxLitterTypeSetActivity_ViewBinding implements Unbinder {

    private DeviceCatitterBoxLitterTypeSetActivity target;

    private View leftBottonSource;
    private View selectCatLitterSource;
    private View toBuySource;
    private View setCurBtnSource;

    /**
     * Takes the decor view as root, so the activity's content view must be set first.
     */
    public DeviceCatitterBoxLitterTypeSetActivity_ViewBinding(DeviceCatitterBoxLitterTypeSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceCatitterBoxLitterTypeSetActivity_ViewBinding(final DeviceCatitterBoxLitterTypeSetActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type. The string names
        // the field in that error.
        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.mCurCatLitter = Utils.findRequiredViewAsType(source, R.id.cur_cat_litter, "field 'mCurCatLitter'", TextView.class);
        target.mValue1 = Utils.findRequiredViewAsType(source, R.id.value_1, "field 'mValue1'", TextView.class);
        target.mValue2 = Utils.findRequiredViewAsType(source, R.id.value_2, "field 'mValue2'", TextView.class);
        target.mNoticeTv1 = Utils.findRequiredViewAsType(source, R.id.notice_tv_1, "field 'mNoticeTv1'", TextView.class);
        target.mNoticeTv2 = Utils.findRequiredViewAsType(source, R.id.notice_tv_2, "field 'mNoticeTv2'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLitterGoodsImg = Utils.findRequiredViewAsType(source, R.id.litter_goods_img, "field 'mLitterGoodsImg'", ImageView.class);
        target.mLitterGoodsName = Utils.findRequiredViewAsType(source, R.id.litter_goods_name, "field 'mLitterGoodsName'", TextView.class);
        target.mLitterGoodsDes = Utils.findRequiredViewAsType(source, R.id.litter_goods_des, "field 'mLitterGoodsDes'", TextView.class);
        target.mSelectIcon = Utils.findRequiredViewAsType(source, R.id.select_icon, "field 'mSelectIcon'", ImageView.class);
        // None of the four tapped views becomes an activity field. The activity sees them only as
        // the View passed to click.
        View view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        leftBottonSource = view;
        // Each debouncing listener forwards to target.click and ignores rapid repeat taps. The
        // activity tells the four views apart by their ids.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Here select_cat_litter is bound only for taps. No activity field is assigned from it.
        view = Utils.findRequiredView(source, R.id.select_cat_litter, "method 'click'");
        selectCatLitterSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_buy, "method 'click'");
        toBuySource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_cur_btn, "method 'click'");
        setCurBtnSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceCatitterBoxLitterTypeSetActivity target = this.target;
        // A second unbind throws here, before it reaches the already-nulled source fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the eleven fields lets the view hierarchy be released even while the activity
        // object lives on.
        target.mCenterText = null;
        target.mCurCatLitter = null;
        target.mValue1 = null;
        target.mValue2 = null;
        target.mNoticeTv1 = null;
        target.mNoticeTv2 = null;
        target.mRecyclerView = null;
        target.mLitterGoodsImg = null;
        target.mLitterGoodsName = null;
        target.mLitterGoodsDes = null;
        target.mSelectIcon = null;

        // The listeners captured the activity, so they are detached before each stored view
        // reference is dropped.
        leftBottonSource.setOnClickListener(null);
        leftBottonSource = null;
        selectCatLitterSource.setOnClickListener(null);
        selectCatLitterSource = null;
        toBuySource.setOnClickListener(null);
        toBuySource = null;
        setCurBtnSource.setOnClickListener(null);
        setCurBtnSource = null;
    }
}
