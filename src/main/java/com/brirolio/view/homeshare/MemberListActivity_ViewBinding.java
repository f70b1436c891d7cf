/*
 * Connects MemberListActivity's bound fields and its click method to views found under a root
 * view. Each lookup is required, so a missing view or a view of the wrong type raises an error
 * naming the field or method. Three views forward their clicks through a debouncing listener to
 * click(View), and their references are kept so unbind can remove those listeners. unbind undoes
 * the constructor and may run only once.
 */
package com.brirolio.view.homeshare;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MemberListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private MemberListActivity target;

  /**
   * These three fields hold left_botton, search_et and submit_btn in that order, kept only for
   * unbind.
   */
  private View view7f090291;

  private View view7f09044d;

  private View view7f0904cc;

  @UiThread
  public MemberListActivity_ViewBinding(MemberListActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberListActivity_ViewBinding(final MemberListActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mManageView = Utils.findRequiredViewAsType(source, R.id.manage_view, "field 'mManageView'", LinearLayout.class);
    target.mIvNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'mIvNotice'", TextView.class);
    target.mIvNum = Utils.findRequiredViewAsType(source, R.id.iv_num, "field 'mIvNum'", TextView.class);
    target.mIvRecyclerView = Utils.findRequiredViewAsType(source, R.id.iv_recycler_view, "field 'mIvRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
    target.mMemberListNum = Utils.findRequiredViewAsType(source, R.id.member_list_num, "field 'mMemberListNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    // DebouncingOnClickListener drops clicks that follow in quick succession, so a double tap
    // opens one search screen or calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_et, "method 'click'");
    view7f09044d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Only submit_btn in the activity's own view tree is bound; the dialogs inflate their own
    // submit_btn in separate windows, which this lookup does not reach.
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
  public void unbind() {
    MemberListActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.mManageView = null;
    target.mIvNotice = null;
    target.mIvNum = null;
    target.mIvRecyclerView = null;
    target.smartRefreshLayout = null;
    target.classicsHeader = null;
    target.mLoadingGif = null;
    target.mMemberListNum = null;

    // Removing the listeners drops their references to the activity along with the stored views.
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f09044d.setOnClickListener(null);
    view7f09044d = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
  }
}
