/*
 * Attaches DownloadManagerActivity's annotated fields to views found by id under a root view, and
 * sends taps on the title, the right header button and the left header button to the activity's
 * single onClick. Each tap passes through ButterKnife's DebouncingOnClickListener, which drops a
 * second click that arrives before the first has been handled. The three view7f fields keep the
 * clickable views so unbind can detach their listeners. unbind nulls the target and every field,
 * and a second call throws IllegalStateException.
 */
package com.brirolio.view.devicedetail.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DownloadManagerActivity_ViewBinding implements Unbinder {
  private DownloadManagerActivity target;
  
  private View view7f0900cd;
  
  private View view7f09041e;
  
  private View view7f090291;
  
  public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target) {
    // Searches the window's decor view, which holds the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }
  
  public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target, View source) {
    this.target = target;
    // findRequiredView throws when the id is absent, and the description string names the field or
    // method in that error.
    View view = Utils.findRequiredView(source, R.id.center_text, "field 'mCenterText' and method 'onClick'");
    // castView checks the found view against TextView and reports the field in the error if it
    // does not match.
    target.mCenterText = Utils.castView(view, R.id.center_text, "field 'mCenterText'", TextView.class);
    this.view7f0900cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    View view1 = Utils.findRequiredView(source, R.id.right_botton, "field 'mRightBotton' and method 'onClick'");
    target.mRightBotton = Utils.castView(view1, R.id.right_botton, "field 'mRightBotton'", LinearLayout.class);
    this.view7f09041e = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    // Fields without a click handler are looked up and type-checked in one call.
    target.mRightBottonIcon = Utils.findRequiredViewAsType(source, R.id.right_botton_icon, "field 'mRightBottonIcon'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvStorage = Utils.findRequiredViewAsType(source, R.id.tv_storage, "field 'mTvStorage'", TextView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", LinearLayout.class);
    // left_botton has no field; only its click handler is attached.
    View view2 = Utils.findRequiredView(source, R.id.left_botton, "method 'onClick'");
    this.view7f090291 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
  }
  
  @Override
  public void unbind() {
    DownloadManagerActivity downloadManagerActivity = this.target;
    // A null target means unbind already ran, which leads to the exception below.
    if (downloadManagerActivity != null) {
      this.target = null;
      downloadManagerActivity.mCenterText = null;
      downloadManagerActivity.mRightBotton = null;
      downloadManagerActivity.mRightBottonIcon = null;
      downloadManagerActivity.mRecyclerView = null;
      downloadManagerActivity.mTvDate = null;
      downloadManagerActivity.mTvStorage = null;
      downloadManagerActivity.noDataView = null;
      // Removing the listeners stops clicks from reaching an activity whose fields are now null.
      this.view7f0900cd.setOnClickListener(null);
      this.view7f0900cd = null;
      this.view7f09041e.setOnClickListener(null);
      this.view7f09041e = null;
      this.view7f090291.setOnClickListener(null);
      this.view7f090291 = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
