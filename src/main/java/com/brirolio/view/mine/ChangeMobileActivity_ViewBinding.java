/*
 * Connects ChangeMobileActivity to its layout. The constructor stores twenty-nine views in the
 * activity's fields: texts, input fields, the mStep containers and the four code boxes. It then
 * attaches a debounced listener that forwards to target.click on each of the nine ids in CLICKS.
 * unbind nulls every field and detaches the listeners, and it can run once per binding.
 */
package com.brirolio.view.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

/** The view binding of ChangeMobileActivity: its @BindView fields and the views of its @OnClick. */
public class ChangeMobileActivity_ViewBinding implements Unbinder {
    /**
     * step_1_btn, step_2_btn, step_3_btn, country_code and get_code_btn are also fields.
     * agree_icon and pwd_on are fields but not listed here, so click receives agree_icon_btn and
     * pwd_button rather than those icons.
     */
    private static final int[] CLICKS = {R.id.agree_icon_btn, R.id.step_1_btn, R.id.step_2_btn, R.id.step_3_btn,
            R.id.forget_pwd, R.id.country_code, R.id.pwd_button, R.id.get_code_btn, R.id.left_botton};

    /**
     * Null after unbind, which uses that to reject a second call.
     */
    private ChangeMobileActivity target;
    /**
     * Slot i holds the view found for CLICKS[i].
     */
    private final View[] clickViews = new View[CLICKS.length];

    @UiThread
    public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target) {
        // The lookups start at the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeMobileActivity_ViewBinding(final ChangeMobileActivity target, View source) {
        this.target = target;
        // Each lookup fails with an IllegalStateException naming the quoted field when the id is
        // missing or the view's class does not fit.
        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.mAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'mAccount'", TextView.class);
        target.mStep1Des = Utils.findRequiredViewAsType(source, R.id.step_1_des, "field 'mStep1Des'", TextView.class);
        target.mStep1Des2 = Utils.findRequiredViewAsType(source, R.id.step_1_des2, "field 'mStep1Des2'", TextView.class);
        // mPwdEt, mMobileEt, mEmailEt and mCode1 to mCode4 must be EditText in the layout. The
        // TextView fields accept an EditText too, since EditText extends TextView.
        target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", EditText.class);
        target.mPwdOn = Utils.findRequiredViewAsType(source, R.id.pwd_on, "field 'mPwdOn'", ImageView.class);
        target.mStep1Btn = Utils.findRequiredViewAsType(source, R.id.step_1_btn, "field 'mStep1Btn'", TextView.class);
        target.mStep1View = Utils.findRequiredViewAsType(source, R.id.step_1_view, "field 'mStep1View'", LinearLayout.class);
        target.mStep2Title = Utils.findRequiredViewAsType(source, R.id.step_2_title, "field 'mStep2Title'", TextView.class);
        target.mStep2Btn = Utils.findRequiredViewAsType(source, R.id.step_2_btn, "field 'mStep2Btn'", TextView.class);
        target.mStep2View = Utils.findRequiredViewAsType(source, R.id.step_2_view, "field 'mStep2View'", LinearLayout.class);
        target.mCountryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'mCountryCode'", TextView.class);
        target.mStep2Des = Utils.findRequiredViewAsType(source, R.id.step_2_des, "field 'mStep2Des'", TextView.class);
        target.mAgreeText = Utils.findRequiredViewAsType(source, R.id.agree_text, "field 'mAgreeText'", TextView.class);
        target.mAgreeIcon = Utils.findRequiredViewAsType(source, R.id.agree_icon, "field 'mAgreeIcon'", ImageView.class);
        target.mStep3View = Utils.findRequiredViewAsType(source, R.id.step_3_view, "field 'mStep3View'", LinearLayout.class);
        target.mCountryName = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'mCountryName'", TextView.class);
        target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
        target.mInputMobileLv = Utils.findRequiredViewAsType(source, R.id.input_mobile_lv, "field 'mInputMobileLv'", LinearLayout.class);
        target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", EditText.class);
        target.mInputEmailLv = Utils.findRequiredViewAsType(source, R.id.input_email_lv, "field 'mInputEmailLv'", LinearLayout.class);
        target.mNewAccountTv = Utils.findRequiredViewAsType(source, R.id.new_account_tv, "field 'mNewAccountTv'", TextView.class);
        target.mStep1Des3 = Utils.findRequiredViewAsType(source, R.id.step_1_des3, "field 'mStep1Des3'", TextView.class);
        target.mStep3Btn = Utils.findRequiredViewAsType(source, R.id.step_3_btn, "field 'mStep3Btn'", TextView.class);
        // The four code boxes are separate fields, and nothing here links them to one another.
        target.mCode1 = Utils.findRequiredViewAsType(source, R.id.code_1, "field 'mCode1'", EditText.class);
        target.mCode2 = Utils.findRequiredViewAsType(source, R.id.code_2, "field 'mCode2'", EditText.class);
        target.mCode3 = Utils.findRequiredViewAsType(source, R.id.code_3, "field 'mCode3'", EditText.class);
        target.mCode4 = Utils.findRequiredViewAsType(source, R.id.code_4, "field 'mCode4'", EditText.class);
        target.mGetCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'mGetCodeBtn'", TextView.class);
        // Listeners are attached only after all fields are set, so a failed lookup above leaves no
        // listener behind.
        for (int i = 0; i < CLICKS.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'click'");
            // A click that arrives before the previous click's posted re-enable has run is
            // dropped, so a double tap calls click once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The listener captured the constructor's target, so it keeps forwarding until
                    // unbind removes it.
                    target.click(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        ChangeMobileActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCenterText = null;
        target.mAccount = null;
        target.mStep1Des = null;
        target.mStep1Des2 = null;
        target.mPwdEt = null;
        target.mPwdOn = null;
        target.mStep1Btn = null;
        target.mStep1View = null;
        target.mStep2Title = null;
        target.mStep2Btn = null;
        target.mStep2View = null;
        target.mCountryCode = null;
        target.mStep2Des = null;
        target.mAgreeText = null;
        target.mAgreeIcon = null;
        target.mStep3View = null;
        target.mCountryName = null;
        target.mMobileEt = null;
        target.mInputMobileLv = null;
        target.mEmailEt = null;
        target.mInputEmailLv = null;
        target.mNewAccountTv = null;
        target.mStep1Des3 = null;
        target.mStep3Btn = null;
        target.mCode1 = null;
        target.mCode2 = null;
        target.mCode3 = null;
        target.mCode4 = null;
        target.mGetCodeBtn = null;
        // CLICKS.length equals clickViews.length, since the array was sized from it.
        for (int i = 0; i < CLICKS.length; i++) {
            // Detaching the listener releases the view's reference to the activity.
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
