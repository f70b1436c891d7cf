/*
 * Connects the litter surplus screen's layout views to its activity: 25 view fields and six
 * tappable views, all of which forward to one click method. The constructor checks each lookup by
 * id and type and keeps each tapped view in a source field. Unbind later uses those fields to
 * remove the listeners. It also nulls every activity field, so after unbind the activity must not
 * touch these views. Binding has to happen after the layout exists, and unbind exactly once after
 * binding.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceCatLitterBoxSurplusActivity_ViewBinding implements Unbinder {

    private DeviceCatLitterBoxSurplusActivity target;

    /**
     * Each source field holds a view that got a listener, so unbind can detach it. Views bound
     * only as fields need no such record.
     */
    private View rightBottonSource;
    private View selectCatLitterSource;
    private View leftBottonSource;
    private View toBuySource;
    private View action5Source;
    private View setCurBtnSource;

    /**
     * Roots the lookups at the window's decor view, so it works only once the activity's content
     * view is in place.
     */
    public DeviceCatLitterBoxSurplusActivity_ViewBinding(DeviceCatLitterBoxSurplusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fields and listeners are set in layout-id order. The first missing or wrongly typed view
     * throws and leaves the rest unassigned.
     */
    public DeviceCatLitterBoxSurplusActivity_ViewBinding(final DeviceCatLitterBoxSurplusActivity target, View source) {
        this.target = target;

        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        // The right button is both a field and a tap target. One findRequiredView result is cast
        // for the field and also receives the listener, so the id is looked up once.
        View view = Utils.findRequiredView(source, R.id.right_botton, "field 'mRightBotton' and method 'click'");
        // castView throws if the view is not a LinearLayout. The description string goes into that
        // error message.
        target.mRightBotton = Utils.castView(view, R.id.right_botton, "field 'mRightBotton'", LinearLayout.class);
        rightBottonSource = view;
        // Every listener here forwards to target.click. The activity must branch on the tapped
        // view's id, and the debouncing base drops quick repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call. It is used for
        // views that are fields only.
        target.mRightBottonIcon = Utils.findRequiredViewAsType(source, R.id.right_botton_icon, "field 'mRightBottonIcon'", ImageView.class);
        target.mTypeLv1 = Utils.findRequiredViewAsType(source, R.id.type_lv_1, "field 'mTypeLv1'", LinearLayout.class);
        target.mTypeLv2 = Utils.findRequiredViewAsType(source, R.id.type_lv_2, "field 'mTypeLv2'", LinearLayout.class);
        target.mTypeLv3 = Utils.findRequiredViewAsType(source, R.id.type_lv_3, "field 'mTypeLv3'", LinearLayout.class);
        target.mTypeImg1 = Utils.findRequiredViewAsType(source, R.id.type_img_1, "field 'mTypeImg1'", ImageView.class);
        target.mTypeImg2 = Utils.findRequiredViewAsType(source, R.id.type_img_2, "field 'mTypeImg2'", ImageView.class);
        target.mTypeImg3 = Utils.findRequiredViewAsType(source, R.id.type_img_3, "field 'mTypeImg3'", ImageView.class);
        target.mTypeTv1 = Utils.findRequiredViewAsType(source, R.id.type_tv_1, "field 'mTypeTv1'", TextView.class);
        target.mTypeTv2 = Utils.findRequiredViewAsType(source, R.id.type_tv_2, "field 'mTypeTv2'", TextView.class);
        target.mTypeTv3 = Utils.findRequiredViewAsType(source, R.id.type_tv_3, "field 'mTypeTv3'", TextView.class);
        target.mCurCatLitter = Utils.findRequiredViewAsType(source, R.id.cur_cat_litter, "field 'mCurCatLitter'", TextView.class);
        // The select-litter view follows the same field-plus-listener pattern as the right button.
        // This reuses the local `view` variable, and the field keeps its own reference.
        view = Utils.findRequiredView(source, R.id.select_cat_litter, "field 'mSelectCatLitter' and method 'click'");
        target.mSelectCatLitter = Utils.castView(view, R.id.select_cat_litter, "field 'mSelectCatLitter'", LinearLayout.class);
        selectCatLitterSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mCatLitter = Utils.findRequiredViewAsType(source, R.id.cat_litter, "field 'mCatLitter'", LinearLayout.class);
        target.mToiletView = Utils.findRequiredViewAsType(source, R.id.toilet_view, "field 'mToiletView'", LinearLayout.class);
        target.mValue5 = Utils.findRequiredViewAsType(source, R.id.value_5, "field 'mValue5'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLitterGoodsImg = Utils.findRequiredViewAsType(source, R.id.litter_goods_img, "field 'mLitterGoodsImg'", ImageView.class);
        target.mLitterGoodsName = Utils.findRequiredViewAsType(source, R.id.litter_goods_name, "field 'mLitterGoodsName'", TextView.class);
        target.mLitterGoodsDes = Utils.findRequiredViewAsType(source, R.id.litter_goods_des, "field 'mLitterGoodsDes'", TextView.class);
        target.mToiletVideo = Utils.findRequiredViewAsType(source, R.id.toilet_video, "field 'mToiletVideo'", VideoView.class);
        target.mSelectIcon = Utils.findRequiredViewAsType(source, R.id.select_icon, "field 'mSelectIcon'", ImageView.class);
        target.mTitle5 = Utils.findRequiredViewAsType(source, R.id.title_5, "field 'mTitle5'", TextView.class);
        target.mCleanTime = Utils.findRequiredViewAsType(source, R.id.clean_time, "field 'mCleanTime'", TextView.class);
        // From here on the views are tap-only. They are stored in source fields, but no activity
        // field refers to them.
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        leftBottonSource = view;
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
        view = Utils.findRequiredView(source, R.id.action_5, "method 'click'");
        action5Source = view;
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
        DeviceCatLitterBoxSurplusActivity target = this.target;
        // Guards against a second unbind, which would otherwise throw a NullPointerException on
        // the already-cleared source fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so this object stops pointing at the activity
        // even though unbind runs to its end.
        this.target = null;

        // Nulling every field, including the video view and recycler view, stops the activity from
        // holding the view tree after unbind.
        target.mCenterText = null;
        target.mRightBotton = null;
        target.mRightBottonIcon = null;
        target.mTypeLv1 = null;
        target.mTypeLv2 = null;
        target.mTypeLv3 = null;
        target.mTypeImg1 = null;
        target.mTypeImg2 = null;
        target.mTypeImg3 = null;
        target.mTypeTv1 = null;
        target.mTypeTv2 = null;
        target.mTypeTv3 = null;
        target.mCurCatLitter = null;
        target.mSelectCatLitter = null;
        target.mCatLitter = null;
        target.mToiletView = null;
        target.mValue5 = null;
        target.mRecyclerView = null;
        target.mLitterGoodsImg = null;
        target.mLitterGoodsName = null;
        target.mLitterGoodsDes = null;
        target.mToiletVideo = null;
        target.mSelectIcon = null;
        target.mTitle5 = null;
        target.mCleanTime = null;

        // Each listener captured the activity, so it is removed before the source reference is
        // dropped. The order is detach first, then null.
        rightBottonSource.setOnClickListener(null);
        rightBottonSource = null;
        selectCatLitterSource.setOnClickListener(null);
        selectCatLitterSource = null;
        leftBottonSource.setOnClickListener(null);
        leftBottonSource = null;
        toBuySource.setOnClickListener(null);
        toBuySource = null;
        action5Source.setOnClickListener(null);
        action5Source = null;
        setCurBtnSource.setOnClickListener(null);
        setCurBtnSource = null;
    }
}
