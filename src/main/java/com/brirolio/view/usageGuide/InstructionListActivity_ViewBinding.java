/*
 * Wires InstructionListActivity's views for ButterKnife. The constructor finds the title, the link
 * title, both recycler views and the search box in the given root and assigns them to the
 * activity's fields. It also attaches a debounced listener to the back button that forwards to the
 * activity's click method. The activity's ButterKnife.bind call in initUI creates this binding
 * before any of those fields are used. unbind, allowed once, nulls the fields and detaches the
 * listener so the views stop referencing the activity.
 */
package com.brirolio.view.usageGuide;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class InstructionListActivity_ViewBinding implements Unbinder {
    private InstructionListActivity target;

    private View view7f090291;

    public InstructionListActivity_ViewBinding(InstructionListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InstructionListActivity_ViewBinding(final InstructionListActivity target, View source) {
        this.target = target;

        View view;
        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.mLinkTitle = Utils.findRequiredViewAsType(source, R.id.link_title, "field 'mLinkTitle'", TextView.class);
        target.mLinkRecyclerView = Utils.findRequiredViewAsType(source, R.id.link_recycler_view, "field 'mLinkRecyclerView'", RecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        // Only the back button gets a listener here; the search box's editor listener is set by
        // the activity itself.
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
    public void unbind() {
        InstructionListActivity target = this.target;
        // Throws on a second call because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCenterText = null;
        target.mLinkTitle = null;
        target.mLinkRecyclerView = null;
        target.mRecyclerView = null;
        target.mSearchEt = null;

        view7f090291.setOnClickListener(null);
        view7f090291 = null;
    }
}
