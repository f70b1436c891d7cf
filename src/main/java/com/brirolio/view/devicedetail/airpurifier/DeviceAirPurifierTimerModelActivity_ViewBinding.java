/*
 * Connects DeviceAirPurifierTimerModelActivity to its layout in the generated ButterKnife style:
 * the constructor looks up three text views and assigns them to the activity's fields, and gives
 * four clickable views debounced listeners that all call target.click. It keeps each clicked view
 * and the target so unbind can detach listeners and clear the activity's fields, and unbind may be
 * called only once.
 */
package com.brirolio.view.devicedetail.airpurifier;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceAirPurifierTimerModelActivity_ViewBinding implements Unbinder {
	private DeviceAirPurifierTimerModelActivity target;

	private View viewLeftBotton;

	private View viewConstraintStart;

	private View viewConstraintEnd;

	private View viewSubmitBtn;

	public DeviceAirPurifierTimerModelActivity_ViewBinding(DeviceAirPurifierTimerModelActivity target) {
		// Without an explicit root, views are searched from the activity window's decor view, so
		// the layout must already be set.
		this(target, target.getWindow().getDecorView());
	}

	public DeviceAirPurifierTimerModelActivity_ViewBinding(final DeviceAirPurifierTimerModelActivity target, View source) {
		this.target = target;

		View view;
		// Required lookups fail with an exception naming the field when the id is absent or of the
		// wrong type.
		target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
		target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
		target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
		view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
		// The view is kept in a field only so unbind can remove its listener later.
		viewLeftBotton = view;
		// DebouncingOnClickListener drops clicks that arrive too close together before click runs
		// its own fast-click check.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.constraint_start, "method 'click'");
		viewConstraintStart = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.constraint_end, "method 'click'");
		viewConstraintEnd = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
		viewSubmitBtn = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
	}

	@Override
	public void unbind() {
		DeviceAirPurifierTimerModelActivity target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mCenterText = null;
		target.tvStartTime = null;
		target.tvEndTime = null;

		// Listeners are removed so the views no longer hold references back to the activity.
		viewLeftBotton.setOnClickListener(null);
		viewLeftBotton = null;
		viewConstraintStart.setOnClickListener(null);
		viewConstraintStart = null;
		viewConstraintEnd.setOnClickListener(null);
		viewConstraintEnd = null;
		viewSubmitBtn.setOnClickListener(null);
		viewSubmitBtn = null;
	}
}
