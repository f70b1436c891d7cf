/*
 * Looks up views in an activity's layout by resource id, stores them in the activity's fields, and
 * routes clicks from fourteen views to the activity's single click(View) method. The two-argument
 * constructor does every lookup, and the one-argument form only supplies the window's decor view
 * as the search root. Each view that gets a listener is also kept in a private field here, so
 * unbind() can detach those listeners later. unbind() is meant to run once after construction: it
 * nulls the activity's view fields and the stored listeners, and a second call throws
 * IllegalStateException.
 */
package com.brirolio.view.devicedetail.airpurifier;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class DeviceAirPurifierActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled and whose click(View) is called; unbind() sets it to
     * null, and that null is how a repeated unbind() is detected.
     */
    private DeviceAirPurifierActivity target;

    /**
     * Only views that received a click listener are kept here, one field per listener, so unbind()
     * can remove each listener. Views that are only assigned to activity fields, such as
     * outline_view_3, are not stored.
     */
    private View boundRightBotton;
    private View boundNoticeLv;
    private View boundIvOpen;
    private View boundTextSwitcher;
    private View boundCloseBtn;
    private View boundOutlineView2;
    private View boundOutlineView4;
    private View boundOutlineView5;
    private View boundLinearModel4;
    private View boundLeftBotton;
    private View boundConstraint4;
    private View boundLinearModel1;
    private View boundLinearModel2;
    private View boundLinearModel3;

    public DeviceAirPurifierActivity_ViewBinding(DeviceAirPurifierActivity target) {
        // Searches the whole window, so every required id must already be in the activity's
        // content view when this runs; calling it before the layout is set makes the first
        // required lookup fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order, and any missing or mistyped required view raises an exception that
     * names the field or method from the quoted description. In that case the fields assigned
     * before the failure stay set and no binding object is returned to unbind them.
     */
    public DeviceAirPurifierActivity_ViewBinding(final DeviceAirPurifierActivity target, View source) {
        this.target = target;

        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
        target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
        View view;
        // Two steps instead of findRequiredViewAsType because the same view is needed twice:
        // castView checks that it is a LinearLayout for the field, and the raw View keeps the
        // listener and goes into boundRightBotton.
        view = Utils.findRequiredView(source, R.id.right_botton, "field 'mRightBotton' and method 'click'");
        target.mRightBotton = Utils.castView(view, R.id.right_botton, "field 'mRightBotton'", LinearLayout.class);
        boundRightBotton = view;
        // Every listener here calls the same target.click with the clicked view, so click must
        // tell sources apart by v.getId(); the debouncing base class ignores a click that arrives
        // too soon after another debounced click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous listener holds the final target, so the activity stays reachable
                // from this view until unbind() removes the listener.
                target.click(p0);
            }
        });
        target.mRightBottonIcon = Utils.findRequiredViewAsType(source, R.id.right_botton_icon, "field 'mRightBottonIcon'", ImageView.class);
        target.mAction1Tv = Utils.findRequiredViewAsType(source, R.id.action_1_tv, "field 'mAction1Tv'", TextView.class);
        View view2;
        view2 = Utils.findRequiredView(source, R.id.notice_lv, "field 'mNoticeLv' and method 'click'");
        target.mNoticeLv = Utils.castView(view2, R.id.notice_lv, "field 'mNoticeLv'", LinearLayout.class);
        boundNoticeLv = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'mNoticeTv'", TextView.class);
        target.mWorkStatus = Utils.findRequiredViewAsType(source, R.id.work_status, "field 'mWorkStatus'", TextView.class);
        View view3;
        view3 = Utils.findRequiredView(source, R.id.iv_open, "field 'mIvOpen' and method 'click'");
        target.mIvOpen = Utils.castView(view3, R.id.iv_open, "field 'mIvOpen'", ImageView.class);
        boundIvOpen = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mModelSeekbar = Utils.findRequiredViewAsType(source, R.id.model_seekbar, "field 'mModelSeekbar'", SeekBar.class);
        target.mDeviceImg = Utils.findRequiredViewAsType(source, R.id.device_img, "field 'mDeviceImg'", ImageView.class);
        target.mFsImg = Utils.findRequiredViewAsType(source, R.id.fs_img, "field 'mFsImg'", ImageView.class);
        target.mExceptionView = Utils.findRequiredViewAsType(source, R.id.exception_view, "field 'mExceptionView'", LinearLayout.class);
        View view4;
        view4 = Utils.findRequiredView(source, R.id.text_switcher, "field 'mTextSwitcher' and method 'click'");
        target.mTextSwitcher = Utils.castView(view4, R.id.text_switcher, "field 'mTextSwitcher'", TextSwitcher.class);
        boundTextSwitcher = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        View view5;
        view5 = Utils.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'click'");
        target.mCloseBtn = Utils.castView(view5, R.id.close_btn, "field 'mCloseBtn'", TextView.class);
        boundCloseBtn = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mMoreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'mMoreBtn'", TextView.class);
        target.mLockBtn = Utils.findRequiredViewAsType(source, R.id.lock_btn, "field 'mLockBtn'", ImageView.class);
        target.tvLockState = Utils.findRequiredViewAsType(source, R.id.tv_lock_state, "field 'tvLockState'", TextView.class);
        target.linearAction1 = Utils.findRequiredViewAsType(source, R.id.action_1, "field 'linearAction1'", LinearLayout.class);
        target.tvOpenState = Utils.findRequiredViewAsType(source, R.id.tv_open_state, "field 'tvOpenState'", TextView.class);
        target.ivAutomaticMode = Utils.findRequiredViewAsType(source, R.id.iv_automatic_mode, "field 'ivAutomaticMode'", ImageView.class);
        target.ivSleepMode = Utils.findRequiredViewAsType(source, R.id.iv_sleep_mode, "field 'ivSleepMode'", ImageView.class);
        target.ivManualMode = Utils.findRequiredViewAsType(source, R.id.iv_manual_mode, "field 'ivManualMode'", ImageView.class);
        target.ivPetMode = Utils.findRequiredViewAsType(source, R.id.iv_pet_mode, "field 'ivPetMode'", ImageView.class);
        target.tvSleepCountDown = Utils.findRequiredViewAsType(source, R.id.tv_sleep_countdown, "field 'tvSleepCountDown'", TextView.class);
        target.tvCartridgeStatus = Utils.findRequiredViewAsType(source, R.id.tv_cartridge_status, "field 'tvCartridgeStatus'", TextView.class);
        target.tvCartridgeStatusUnit = Utils.findRequiredViewAsType(source, R.id.tv_cartridge_status_unit, "field 'tvCartridgeStatusUnit'", TextView.class);
        target.tvAirQuality = Utils.findRequiredViewAsType(source, R.id.tv_air_quality, "field 'tvAirQuality'", TextView.class);
        target.tvPM25 = Utils.findRequiredViewAsType(source, R.id.tv_PM25, "field 'tvPM25'", TextView.class);
        target.tvTVOC = Utils.findRequiredViewAsType(source, R.id.tv_TVOC, "field 'tvTVOC'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        View view6;
        view6 = Utils.findRequiredView(source, R.id.outline_view_2, "field 'mOutLineView2' and method 'click'");
        // Outline views are assigned as plain View with no castView, so any widget type at this id
        // is accepted.
        target.mOutLineView2 = view6;
        boundOutlineView2 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // This outline view is only stored, with no listener, so it has no bound field and
        // unbind() only nulls the activity field.
        target.mOutLineView3 = Utils.findRequiredView(source, R.id.outline_view_3, "field 'mOutLineView3'");
        View view7;
        view7 = Utils.findRequiredView(source, R.id.outline_view_4, "field 'mOutLineView4' and method 'click'");
        target.mOutLineView4 = view7;
        boundOutlineView4 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        View view8;
        view8 = Utils.findRequiredView(source, R.id.outline_view_5, "field 'mOutLineView5' and method 'click'");
        target.mOutLineView5 = view8;
        boundOutlineView5 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        View view9;
        // Unlike linear_model1 to linear_model3 further down, linear_model4 is both stored in an
        // activity field and given a listener.
        view9 = Utils.findRequiredView(source, R.id.linear_model4, "field 'linearModel4' and method 'click'");
        target.linearModel4 = Utils.castView(view9, R.id.linear_model4, "field 'linearModel4'", LinearLayout.class);
        boundLinearModel4 = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Both containers are only assigned; they receive no listener.
        target.constraintSleepCountdown = Utils.findRequiredViewAsType(source, R.id.constraint_sleep_countdown, "field 'constraintSleepCountdown'", ConstraintLayout.class);
        target.linearTVOC = Utils.findRequiredViewAsType(source, R.id.linear_tvoc, "field 'linearTVOC'", LinearLayout.class);
        View view10;
        // These last five views only get a listener and have no activity field, so their
        // descriptions mention the method only and the bound fields are the sole references kept.
        view10 = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        boundLeftBotton = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        View view11;
        view11 = Utils.findRequiredView(source, R.id.constraint4, "method 'click'");
        boundConstraint4 = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        View view12;
        view12 = Utils.findRequiredView(source, R.id.linear_model1, "method 'click'");
        boundLinearModel1 = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        View view13;
        view13 = Utils.findRequiredView(source, R.id.linear_model2, "method 'click'");
        boundLinearModel2 = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        View view14;
        view14 = Utils.findRequiredView(source, R.id.linear_model3, "method 'click'");
        boundLinearModel3 = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing it, so the nulling below still reaches the
        // activity.
        DeviceAirPurifierActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are released, so a second unbind() call throws at the check
        // above, even if a later step here fails.
        this.target = null;

        // Releases the activity's references to the views; any activity code that runs after this
        // and reads these fields sees null.
        target.mCenterText = null;
        target.smartRefreshLayout = null;
        target.classicsHeader = null;
        target.mLoadingGif = null;
        target.mRightBotton = null;
        target.mRightBottonIcon = null;
        target.mAction1Tv = null;
        target.mNoticeLv = null;
        target.mNoticeTv = null;
        target.mWorkStatus = null;
        target.mIvOpen = null;
        target.mModelSeekbar = null;
        target.mDeviceImg = null;
        target.mFsImg = null;
        target.mExceptionView = null;
        target.mTextSwitcher = null;
        target.mCloseBtn = null;
        target.mMoreBtn = null;
        target.mLockBtn = null;
        target.tvLockState = null;
        target.linearAction1 = null;
        target.tvOpenState = null;
        target.ivAutomaticMode = null;
        target.ivSleepMode = null;
        target.ivManualMode = null;
        target.ivPetMode = null;
        target.tvSleepCountDown = null;
        target.tvCartridgeStatus = null;
        target.tvCartridgeStatusUnit = null;
        target.tvAirQuality = null;
        target.tvPM25 = null;
        target.tvTVOC = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.mOutLineView2 = null;
        target.mOutLineView3 = null;
        target.mOutLineView4 = null;
        target.mOutLineView5 = null;
        target.linearModel4 = null;
        target.constraintSleepCountdown = null;
        target.linearTVOC = null;

        // Each bound view was set in the constructor, so none is null here. Removing the listener
        // drops the view's reference to the target, and nulling the field drops this object's
        // reference to the view; the order of the pairs does not matter.
        boundRightBotton.setOnClickListener(null);
        boundRightBotton = null;
        boundNoticeLv.setOnClickListener(null);
        boundNoticeLv = null;
        boundIvOpen.setOnClickListener(null);
        boundIvOpen = null;
        boundTextSwitcher.setOnClickListener(null);
        boundTextSwitcher = null;
        boundCloseBtn.setOnClickListener(null);
        boundCloseBtn = null;
        boundOutlineView2.setOnClickListener(null);
        boundOutlineView2 = null;
        boundOutlineView4.setOnClickListener(null);
        boundOutlineView4 = null;
        boundOutlineView5.setOnClickListener(null);
        boundOutlineView5 = null;
        boundLinearModel4.setOnClickListener(null);
        boundLinearModel4 = null;
        boundLeftBotton.setOnClickListener(null);
        boundLeftBotton = null;
        boundConstraint4.setOnClickListener(null);
        boundConstraint4 = null;
        boundLinearModel1.setOnClickListener(null);
        boundLinearModel1 = null;
        boundLinearModel2.setOnClickListener(null);
        boundLinearModel2 = null;
        boundLinearModel3.setOnClickListener(null);
        boundLinearModel3 = null;
    }
}
