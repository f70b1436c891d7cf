/*
 * Wires InstructionActivity's views for ButterKnife. The constructor looks up the title text and
 * the list in the given root view and stores them on the activity. It then attaches debounced
 * click listeners to five views, and each one forwards the tapped view to the activity's click
 * method. Each listened view is kept in a field so unbind can detach its listener. unbind may run
 * only once, after binding; it nulls the activity's view fields and the listeners so the views no
 * longer point back to the activity.
 */
package com.brirolio.view.usageGuide;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class InstructionActivity_ViewBinding implements Unbinder {
    private InstructionActivity target;

    private View view7f090291;

    private View view7f09003e;

    private View view7f090049;

    private View view7f09004b;

    private View view7f09044f;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's content can
     * be found.
     */
    public InstructionActivity_ViewBinding(InstructionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InstructionActivity_ViewBinding(final InstructionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view has another type, so a layout change fails here rather than later as a null.
        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        view7f090291 = view;
        // The debouncing listener ignores a repeat tap that arrives before the previous one has
        // been handled, so a double tap calls click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_1, "method 'click'");
        view7f09003e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_2, "method 'click'");
        view7f090049 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_3, "method 'click'");
        view7f09004b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_lv, "method 'click'");
        view7f09044f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InstructionActivity target = this.target;
        // A second unbind call throws instead of passing silently, because the first call clears
        // target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCenterText = null;
        target.mRecyclerView = null;

        // Listeners are removed because each anonymous listener holds the activity, and leaving
        // them would keep it reachable from the views.
        view7f090291.setOnClickListener(null);
        view7f090291 = null;
        view7f09003e.setOnClickListener(null);
        view7f09003e = null;
        view7f090049.setOnClickListener(null);
        view7f090049 = null;
        view7f09004b.setOnClickListener(null);
        view7f09004b = null;
        view7f09044f.setOnClickListener(null);
        view7f09044f = null;
    }
}
