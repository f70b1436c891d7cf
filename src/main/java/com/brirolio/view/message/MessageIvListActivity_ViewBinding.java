/*
 * Binds the message-invite activity's text, list, refresh, header and loading-image fields to
 * views found by id, and routes taps on the back button to the activity's click method through a
 * debouncing listener. unbind reverses this by clearing the fields and the click listener, and it
 * may run only once per binding.
 */
package com.brirolio.view.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MessageIvListActivity_ViewBinding implements Unbinder {
  private MessageIvListActivity target;

  /**
   * Keeps the back button so unbind can detach the click listener it was given.
   */
  private View view5c4;

  public MessageIvListActivity_ViewBinding(MessageIvListActivity target) {
    // Searches the whole window's decor view, so this constructor only works after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MessageIvListActivity_ViewBinding(final MessageIvListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, so a layout
    // change fails here and not later on first use.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view5c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MessageIvListActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
    target.classicsHeader = null;
    target.mLoadingGif = null;

    // Clearing the listener stops the button from keeping a reference to the activity after
    // unbinding.
    view5c4.setOnClickListener(null);
    view5c4 = null;
  }
}
