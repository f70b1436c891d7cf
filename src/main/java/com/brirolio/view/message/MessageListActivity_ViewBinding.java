/*
 * Connects a MessageListActivity to its inflated layout. The constructor looks up each required
 * view under a root view, stores it in the activity's fields and gives four of the views click
 * listeners. Those listeners all forward to the activity's single click method. unbind reverses
 * this by nulling the fields and detaching the listeners. It may run only once per binding.
 */
package com.brirolio.view.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;
import com.brirolio.widget.SwipeDetectLayout;

/**
 * Holds the activity and the four clickable views, so that unbind can undo exactly what the
 * constructor set up.
 */
public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  /**
   * Views with listeners are kept here because the activity has no field for left_botton, and
   * unbind must still reach every one of them.
   */
  private View view7f0800c2;

  private View view7f0800c1;

  private View view7f080200;

  private View view7f0800f5;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the required lookups fail and throw.
   */
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent or has the wrong type, and the quoted
    // description names the field in that error.
    target.mSwipeDetectLayout = Utils.findRequiredViewAsType(source, R.id.swipe_detect_layout, "field 'mSwipeDetectLayout'", SwipeDetectLayout.class);
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // Finds and casts in two steps because the same view both fills mRightText and receives a
    // listener.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'click'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view7f080200 = view;
    // The debouncing listener suppresses rapid repeat clicks, then calls target.click with the
    // clicked view, so click must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mHomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler_view, "field 'mHomeRecyclerView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_iv_notice, "field 'mHomeIvNotice' and method 'click'");
    target.mHomeIvNotice = Utils.castView(view, R.id.home_iv_notice, "field 'mHomeIvNotice'", RelativeLayout.class);
    view7f0800c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_notice, "field 'mSystemNotice' and method 'click'");
    target.mSystemNotice = Utils.castView(view, R.id.system_notice, "field 'mSystemNotice'", RelativeLayout.class);
    view7f0800f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mMessage1 = Utils.findRequiredViewAsType(source, R.id.message_1, "field 'mMessage1'", TextView.class);
    target.mTime1 = Utils.findRequiredViewAsType(source, R.id.time_1, "field 'mTime1'", TextView.class);
    target.mReadNum1 = Utils.findRequiredViewAsType(source, R.id.read_num_1, "field 'mReadNum1'", TextView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", RelativeLayout.class);
    target.mNoDataImg = Utils.findRequiredViewAsType(source, R.id.no_data_img, "field 'mNoDataImg'", ImageView.class);
    target.mNoDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'mNoDataTv'", TextView.class);
    target.mMessage2 = Utils.findRequiredViewAsType(source, R.id.message_2, "field 'mMessage2'", TextView.class);
    target.mReadNum2 = Utils.findRequiredViewAsType(source, R.id.read_num_2, "field 'mReadNum2'", TextView.class);
    target.mTime2 = Utils.findRequiredViewAsType(source, R.id.time_2, "field 'mTime2'", TextView.class);
    // left_botton is bound only for its click, so view7f0800c1 is the sole reference to it.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f0800c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageListActivity target = this.target;
    // Nulling target right after this check makes a second unbind call throw instead of
    // dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeDetectLayout = null;
    target.mCenterText = null;
    target.mRightText = null;
    target.mHomeRecyclerView = null;
    target.mRecyclerView = null;
    target.mHomeIvNotice = null;
    target.mSystemNotice = null;
    target.mMessage1 = null;
    target.mTime1 = null;
    target.mReadNum1 = null;
    target.mNoDataView = null;
    target.mNoDataImg = null;
    target.mNoDataTv = null;
    target.mMessage2 = null;
    target.mReadNum2 = null;
    target.mTime2 = null;

    // Listeners are removed because each anonymous listener captures the activity, and they would
    // otherwise keep it reachable through the views.
    view7f0800c2.setOnClickListener(null);
    view7f0800c2 = null;
    view7f0800f5.setOnClickListener(null);
    view7f0800f5 = null;
    view7f080200.setOnClickListener(null);
    view7f080200 = null;
    view7f0800c1.setOnClickListener(null);
    view7f0800c1 = null;
  }
}
