/*
 * Connects ChangePwdActivity to its layout. The constructor looks up nine views by id into the
 * activity's fields and attaches a debouncing click listener to seven buttons, and each of those
 * listeners calls the activity's click method. Each button is kept in its own field so that unbind
 * can later remove its listener. unbind reverses this work once and refuses a second call.
 */
package com.brirolio.view.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value here means the bindings were
     * already released.
     */
    private ChangePwdActivity target;

    /**
     * Each of these seven fields holds one clickable view found in the constructor, kept so unbind
     * can detach its listener.
     */
    private View view7f0904ae;

    private View view7f0904b4;

    private View view7f0903f3;

    private View view7f090291;

    private View view7f090375;

    private View view7f0901dc;

    private View view7f090371;

    @UiThread
    public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
        // With no root view given, the activity's decor view is used, so lookups search the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted field name when the id is absent or the
        // view has another type. A layout change therefore fails at bind time rather than as a
        // null later on.
        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.mPwdOn = Utils.findRequiredViewAsType(source, R.id.pwd_on, "field 'mPwdOn'", ImageView.class);
        target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", EditText.class);
        target.mNewPwdOn = Utils.findRequiredViewAsType(source, R.id.new_pwd_on, "field 'mNewPwdOn'", ImageView.class);
        target.mNewPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'mNewPwdEt'", EditText.class);
        target.mNewConfirmPwdOn = Utils.findRequiredViewAsType(source, R.id.new_confirm_pwd_on, "field 'mNewConfirmPwdOn'", ImageView.class);
        target.mNewConfirmPwdEt = Utils.findRequiredViewAsType(source, R.id.new_confirm_pwd_et, "field 'mNewConfirmPwdEt'", EditText.class);
        target.mStep1View = Utils.findRequiredViewAsType(source, R.id.step_1_view, "field 'mStep1View'", LinearLayout.class);
        target.mStep2View = Utils.findRequiredViewAsType(source, R.id.step_2_view, "field 'mStep2View'", LinearLayout.class);
        // The "method 'click'" text only appears in the exception message if the view is missing.
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        view7f090291 = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a
        // double tap does not run click twice, for example sending two verification requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'click'");
        view7f0901dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pwd_button, "method 'click'");
        view7f0903f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.new_pwd_button, "method 'click'");
        view7f090375 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.new_confirm_pwd_button, "method 'click'");
        view7f090371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.step_1_btn, "method 'click'");
        view7f0904ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.step_2_btn, "method 'click'");
        view7f0904b4 = view;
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
        ChangePwdActivity target = this.target;
        // A second unbind throws instead of running again over fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields releases the views, so the activity must not use them
        // after unbind.
        target.mCenterText = null;
        target.mPwdOn = null;
        target.mPwdEt = null;
        target.mNewPwdOn = null;
        target.mNewPwdEt = null;
        target.mNewConfirmPwdOn = null;
        target.mNewConfirmPwdEt = null;
        target.mStep1View = null;
        target.mStep2View = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // listener objects that call back into the activity.
        view7f090291.setOnClickListener(null);
        view7f090291 = null;
        view7f0901dc.setOnClickListener(null);
        view7f0901dc = null;
        view7f0903f3.setOnClickListener(null);
        view7f0903f3 = null;
        view7f090375.setOnClickListener(null);
        view7f090375 = null;
        view7f090371.setOnClickListener(null);
        view7f090371 = null;
        view7f0904ae.setOnClickListener(null);
        view7f0904ae = null;
        view7f0904b4.setOnClickListener(null);
        view7f0904b4 = null;
    }
}
