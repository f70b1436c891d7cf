/*
 * Connects the add-family screen's title, name field and error text to its fields, and sends taps
 * on the back and submit buttons to its click(). The one-argument constructor uses the window's
 * decor view as the root to search. Both button views are kept so unbind can remove their
 * listeners, and it clears the field references. A second unbind throws.
 */
package com.brirolio.view.homeshare;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class HomeAddActivity_ViewBinding implements Unbinder {
    private HomeAddActivity target;

    /**
     * Back button view, kept so unbind can detach its listener.
     */
    private View view7f090291;
    /**
     * Submit button view, kept for the same reason.
     */
    private View view7f0904cc;

    @UiThread
    public HomeAddActivity_ViewBinding(HomeAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeAddActivity_ViewBinding(final HomeAddActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is missing from the layout or is of another type.
        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
        target.mErrorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'mErrorTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        view7f090291 = view;
        // The debouncing listener drops repeated taps that come too close together before
        // forwarding to click().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The submit button goes to the same click(), which tells the two buttons apart by view
        // id.
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
        view7f0904cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeAddActivity target = this.target;
        // A second unbind throws, because the target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCenterText = null;
        target.mNameEt = null;
        target.mErrorTv = null;

        // Removing both listeners drops their references to the activity.
        view7f090291.setOnClickListener(null);
        view7f090291 = null;
        view7f0904cc.setOnClickListener(null);
        view7f0904cc = null;
    }
}
