/*
 * Binds LanguageSetActivity's title text and list view by id and wires a debounced click on the
 * back button to the activity's click method. unbind clears those fields and the listener, and
 * throws if called a second time.
 */
package com.brirolio.view.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class LanguageSetActivity_ViewBinding implements Unbinder {
    private LanguageSetActivity target;

    /**
     * Kept only so unbind can remove the back button's listener.
     */
    private View view7f090291;

    @UiThread
    public LanguageSetActivity_ViewBinding(LanguageSetActivity target) {
        // With no root given, the window's decor view is the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LanguageSetActivity_ViewBinding(final LanguageSetActivity target, View source) {
        this.target = target;

        View view;
        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        view7f090291 = view;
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
        LanguageSetActivity target = this.target;
        // A second unbind throws rather than touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCenterText = null;
        target.mRecyclerView = null;

        view7f090291.setOnClickListener(null);
        view7f090291 = null;
    }
}
