/*
 * Shows a screen where the user picks cat, dog or bird and types a nickname before moving on to
 * AddPetMsgActivity. Each resume binds the views and wires a text watcher that enables submit only
 * for non-blank text and copies the text into the name label. Taps on the type icons store the
 * choice in selectPetType and redraw the icons, labels and head image through updateView.
 * Submitting passes the type and the untrimmed nickname as extras, then closes this screen.
 */
package com.brirolio.view.pet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CustomTextView;
import com.jaeger.library.StatusBarUtil;

public class AddPetActivity extends BaseActivity {

    /**
     * The activity itself, kept as the Context for building the submit Intent.
     */
    private Context mContext = this;

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.iv_pet_head)
    ImageView ivPetHead;
    @BindView(R.id.tv_pet_name)
    TextView tvPetName;
    @BindView(R.id.iv_cat)
    ImageView ivCat;
    @BindView(R.id.tv_cat)
    TextView tvCat;
    @BindView(R.id.iv_dog)
    ImageView ivDog;
    @BindView(R.id.tv_dog)
    TextView tvDog;
    @BindView(R.id.iv_bird)
    ImageView ivBird;
    @BindView(R.id.tv_bird)
    TextView tvBird;
    @BindView(R.id.et_nickname)
    EditText etNickName;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * 0 means nothing has been chosen yet; click only ever sets 1, 2 or 3.
     */
    private int selectPetType = 0;  //1,cat  2,dog  3,bird

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_add_pet;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UI setup runs here rather than in initViews, so it repeats each time this screen
        // resumes.
        initUI();
    }

    private void initUI() {
        // Binding must happen before the listener below touches etNickName and tvSubmit, because
        // those fields are null until bound.
        ButterKnife.bind(this);
        // Makes the status bar transparent with dark icons; on Lollipop and later the layout flags
        // also let content draw under the bar.
        StatusBarUtil.setColor(this, Color.parseColor("#00FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        CustomTextView.changeEditTextCursor(etNickName);
        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Example: typing "  " trims to an empty string, so submit is dimmed to half alpha and
            // disabled, while the label still shows the two raw spaces.
            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().isEmpty()){
                    tvSubmit.setAlpha(0.5f);
                    tvSubmit.setEnabled(false);
                }else{
                    tvSubmit.setAlpha(1);
                    tvSubmit.setEnabled(true);
                }
                tvPetName.setText(etNickName.getText().toString());
            }
        });
    }

    @OnClick({R.id.left_botton, R.id.iv_cat, R.id.iv_dog, R.id.iv_bird, R.id.tv_submit})
    void click(View view) {
        // Every bound view lands here and is told apart by id: back returns right after finish,
        // while the three icons only record a type and refresh the views.
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                return;
            case R.id.iv_cat:
                selectPetType = 1;
                updateView();
                break;
            case R.id.iv_dog:
                selectPetType = 2;
                updateView();
                break;
            case R.id.iv_bird:
                selectPetType = 3;
                updateView();
                break;
            // The nickname is sent as typed, without the trim used to enable the button, so "Tom "
            // arrives with its trailing space.
            case R.id.tv_submit:
                Intent intent = new Intent(mContext,AddPetMsgActivity.class);
                intent.putExtra("PET_TYPE",selectPetType);
                intent.putExtra("PET_NICKNAME",etNickName.getText().toString());
                startActivity(intent);
                finish();
                break;
            default:
                return;
        }
    }

    /**
     * Derives every selection-dependent view from selectPetType alone, so it can run after any
     * change. Example: selectPetType 2 gives the dog icon pet_add_12 and a bold label, leaves cat
     * and bird on pet_add_8 and pet_add_10, and loads pet_add_6 as the head image.
     */
    private void updateView() {
        ivCat.setBackgroundResource(selectPetType == 1 ? R.mipmap.pet_add_11 : R.mipmap.pet_add_8);
        ivDog.setBackgroundResource(selectPetType == 2 ? R.mipmap.pet_add_12 : R.mipmap.pet_add_9);
        ivBird.setBackgroundResource(selectPetType == 3 ? R.mipmap.pet_add_13 : R.mipmap.pet_add_10);
        tvCat.setTypeface(selectPetType == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tvDog.setTypeface(selectPetType == 2 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tvBird.setTypeface(selectPetType == 3 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // The nickname field is shown once a type is chosen, since updateView runs only after an
        // icon tap.
        etNickName.setVisibility(View.VISIBLE);
        // Glide loads the head image as a bitmap; any value other than 1 or 2 falls through to
        // pet_add_7, which is the bird case, because only 1 to 3 reach here.
        RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap();
        builder
                .load(selectPetType == 1 ? R.mipmap.pet_add_5 :
                        (selectPetType == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                )
                .into(ivPetHead);
        // This check is trimmed, like the watcher, so "  " keeps submit disabled here.
        if(etNickName.getText().toString().trim().isEmpty()){
            // Repeats the watcher's rule here because choosing a type does not change the text, so
            // the watcher would not fire to set the button state.
            tvSubmit.setEnabled(false);
            tvSubmit.setAlpha(0.5f);
        }else{
            tvSubmit.setEnabled(true);
            tvSubmit.setAlpha(1);
        }
    }
}
