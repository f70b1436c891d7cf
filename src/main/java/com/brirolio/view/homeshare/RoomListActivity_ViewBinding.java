/*
 * Connects a RoomListActivity to its layout. The constructor looks up each required view by id,
 * casts it to its field's type, stores it in the activity, and gives the right and left buttons
 * debounced click listeners that both call the activity's click method. unbind undoes this by
 * nulling the activity's view fields and detaching both listeners. It may run only once: a second
 * call throws IllegalStateException.
 */
package com.brirolio.view.homeshare;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class RoomListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private RoomListActivity target;

  /**
   * Holds the right button separately so unbind can still detach its listener after clearing the
   * activity's field for it.
   */
  private View view7f09041e;

  /**
   * The left button has no field in the activity, so this is the only reference unbind can use to
   * detach its listener.
   */
  private View view7f090291;

  @UiThread
  public RoomListActivity_ViewBinding(RoomListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomListActivity_ViewBinding(final RoomListActivity target, View source) {
    this.target = target;

    View view;
    // A "required" lookup fails with an exception naming this field if the id is absent or the
    // view is of another type.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // Looked up once and used for both the field and the click binding; the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.right_botton, "field 'mRightBotton' and method 'click'");
    target.mRightBotton = Utils.castView(view, R.id.right_botton, "field 'mRightBotton'", LinearLayout.class);
    view7f09041e = view;
    // The debouncing listener drops rapid repeat taps, so click is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mRightBottonIcon = Utils.findRequiredViewAsType(source, R.id.right_botton_icon, "field 'mRightBottonIcon'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
    // Only a click binding is made here; no activity field receives this view.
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
    RoomListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRightBotton = null;
    target.mRightBottonIcon = null;
    target.smartRefreshLayout = null;
    target.mRecyclerView = null;
    target.classicsHeader = null;
    target.mLoadingGif = null;

    // Listeners are cleared before the references are dropped so the views no longer call into the
    // activity.
    view7f09041e.setOnClickListener(null);
    view7f09041e = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
