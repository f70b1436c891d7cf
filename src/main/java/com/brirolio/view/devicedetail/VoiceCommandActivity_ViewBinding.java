/*
 * Binds the voice-command screen's views to the activity's fields and sends taps on the state
 * icon, the play icon and the back button to the activity's onClick. Each lookup throws if its id
 * is missing or has another view type, so the layout must contain all nine ids used here. The
 * three clicked views are kept privately so unbind can remove their listeners. unbind nulls the
 * fields and throws if called twice.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class VoiceCommandActivity_ViewBinding implements Unbinder {
  private VoiceCommandActivity target;

  private View view7f090281;

  private View view7f090272;

  private View view7f090291;

  public VoiceCommandActivity_ViewBinding(VoiceCommandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceCommandActivity_ViewBinding(final VoiceCommandActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mLinear2 = Utils.findRequiredViewAsType(source, R.id.linear2, "field 'mLinear2'", LinearLayout.class);
    // mSwitch1 gets no listener from this binding, so any reaction to its changes has to be
    // attached by the activity itself.
    target.mSwitch1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'mSwitch1'", Switch.class);
    target.mRecyclerViewVoice = Utils.findRequiredViewAsType(source, R.id.recyclerView_voice, "field 'mRecyclerViewVoice'", RecyclerView.class);
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    // iv_state and iv_play are both fields and click targets. Each tap passes the clicked view to
    // onClick, so one method serves all three views.
    view = Utils.findRequiredView(source, R.id.iv_state, "field 'ivState' and method 'onClick'");
    target.ivState = Utils.castView(view, R.id.iv_state, "field 'ivState'", ImageView.class);
    view7f090281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    view7f090272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'onClick'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a repeated unbind fail on the null check.
    VoiceCommandActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCenterText = null;
    target.mLinear2 = null;
    target.mSwitch1 = null;
    target.mRecyclerViewVoice = null;
    target.mIvVoice = null;
    target.mTvHint = null;
    target.ivState = null;
    target.ivPlay = null;

    // Listeners are removed before the references drop because each one captures the activity.
    view7f090281.setOnClickListener(null);
    view7f090281 = null;
    view7f090272.setOnClickListener(null);
    view7f090272 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
