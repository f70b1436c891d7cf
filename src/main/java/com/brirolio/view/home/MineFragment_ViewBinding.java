/*
 * Wires a MineFragment to its inflated layout. The constructor looks up each required child by
 * resource id and stores it in the fragment's fields. It also gives eleven of these views a
 * debouncing click listener, and each listener forwards to the fragment's single click(View)
 * method. Construction must run on the UI thread after the layout exists. unbind is called once,
 * when the fragment's views are torn down, and it clears the fragment's view fields and detaches
 * every listener.
 */
package com.brirolio.view.home;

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

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private MineFragment target;

  /**
   * Held only so unbind can remove the listener later; each *ClickView field below serves the same
   * purpose.
   */
  private View addDeviceClickView;

  private View addPetClickView;

  private View action2ClickView;

  private View userInfoClickView;

  private View noticeBtnClickView;

  private View action1ClickView;

  private View actionDownloadClickView;

  private View action3ClickView;

  private View action4ClickView;

  private View action5ClickView;

  private View action6ClickView;

  /**
   * The quoted description strings go into the exception Butter Knife throws when an id is missing
   * from source or the view has another class. A layout change that drops or retypes one of these
   * ids therefore fails here, not later as a silent null field.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once as a plain View. castView then
    // checks its type before storing it, so the stored instance is the same one that gets the
    // listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.add_deivce, "field 'mAddDevice' and method 'click'");
    target.mAddDevice = Utils.castView(view, R.id.add_deivce, "field 'mAddDevice'", LinearLayout.class);
    addDeviceClickView = view;
    // Butter Knife's debouncing listener shares one enable flag across all its instances. After
    // one accepted tap, any tap on any bound view is dropped until the main thread runs again, so
    // a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, so one click method serves all eleven views and must
        // tell them apart from its argument.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_pet, "field 'mAddPet' and method 'click'");
    target.mAddPet = Utils.castView(view, R.id.add_pet, "field 'mAddPet'", LinearLayout.class);
    addPetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Display-only views get no listener, so each is looked up and type-checked in a single call.
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'mUserImg'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mDeviceList'", LinearLayout.class);
    target.mPetList = Utils.findRequiredViewAsType(source, R.id.pet_list, "field 'mPetList'", LinearLayout.class);
    target.mDeviceNum = Utils.findRequiredViewAsType(source, R.id.device_num, "field 'mDeviceNum'", TextView.class);
    target.mPetNum = Utils.findRequiredViewAsType(source, R.id.pet_num, "field 'mPetNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFamilyNum = Utils.findRequiredViewAsType(source, R.id.family_num, "field 'mFamilyNum'", TextView.class);
    target.mNoRead = Utils.findRequiredViewAsType(source, R.id.no_read, "field 'mNoRead'", TextView.class);
    target.mIsCanUpdate = Utils.findRequiredViewAsType(source, R.id.is_can_update, "field 'mIsCanUpdate'", TextView.class);
    target.mRecyclerViewPet = Utils.findRequiredViewAsType(source, R.id.recycler_view_pet, "field 'mRecyclerViewPet'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.action_2, "field 'activon2' and method 'click'");
    target.activon2 = Utils.castView(view, R.id.action_2, "field 'activon2'", LinearLayout.class);
    action2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // viewLine is stored as a plain View with no cast, so any widget class under that id is
    // accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // From here on, views carry a click listener but are not stored on the fragment; only this
    // binding holds them.
    view = Utils.findRequiredView(source, R.id.user_info_view, "method 'click'");
    userInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_btn, "method 'click'");
    noticeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_1, "method 'click'");
    action1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_download, "method 'click'");
    actionDownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_3, "method 'click'");
    action3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_4, "method 'click'");
    action4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_5, "method 'click'");
    action5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_6, "method 'click'");
    action6ClickView = view;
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
    MineFragment target = this.target;
    // target is read and nulled before anything else, so a repeated unbind fails fast instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view references lets the old view tree be collected while the
    // fragment instance lives on. Any use of these fields after unbind then shows up as a null.
    target.mAddDevice = null;
    target.mAddPet = null;
    target.mUserImg = null;
    target.mUserName = null;
    target.mDeviceList = null;
    target.mPetList = null;
    target.mDeviceNum = null;
    target.mPetNum = null;
    target.mRecyclerView = null;
    target.mFamilyNum = null;
    target.mNoRead = null;
    target.mIsCanUpdate = null;
    target.mRecyclerViewPet = null;
    target.activon2 = null;
    target.viewLine = null;

    // Each listener captured target when it was created, so setting it to null cuts the path from
    // a view back to the fragment. Nulling the field then drops the binding's own hold on the
    // view.
    addDeviceClickView.setOnClickListener(null);
    addDeviceClickView = null;
    addPetClickView.setOnClickListener(null);
    addPetClickView = null;
    action2ClickView.setOnClickListener(null);
    action2ClickView = null;
    userInfoClickView.setOnClickListener(null);
    userInfoClickView = null;
    noticeBtnClickView.setOnClickListener(null);
    noticeBtnClickView = null;
    action1ClickView.setOnClickListener(null);
    action1ClickView = null;
    actionDownloadClickView.setOnClickListener(null);
    actionDownloadClickView = null;
    action3ClickView.setOnClickListener(null);
    action3ClickView = null;
    action4ClickView.setOnClickListener(null);
    action4ClickView = null;
    action5ClickView.setOnClickListener(null);
    action5ClickView = null;
    action6ClickView.setOnClickListener(null);
    action6ClickView = null;
  }
}
