/*
 * Full-screen image viewer with black window bars, whose PhotoView answers a long press with a
 * toast. Views are bound and the listener is set on each resume, after super.onResume(). The back
 * button closes the screen.
 */
package com.brirolio.view.devicedetail;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.homerun.petsmart.R;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

public class PhotoViewActivity extends BaseActivity {

    private Context mContext = this;
    @BindView(R.id.photoView)
    PhotoView mPhotoView;

    @Override
    protected void onResume() {
        super.onResume();

        initUI();
    }

    private void initUI() {
        ButterKnife.bind(this);
        //状态栏透明
        StatusBarUtil.setColor(this, Color.parseColor("#000000"), 0);
        getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        // Called after setColor with alpha 0 and no offset view, so the status bar ends up
        // translucent over the content.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);


        mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CustomToast.showCustomToast(mContext, getString(R.string.petFeeder_text_theScreenshotHasBeenSavedToTheAlbum), Gravity.CENTER, 0, 0, 0);

                // Returning false leaves the long press unconsumed, so the view's default
                // long-press handling still runs.
                return false;
            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_photo_view;
    }

    @OnClick({R.id.left_botton})
    void onClick(View view) {
        if (view.getId() == R.id.left_botton) {
            finish();
        }
    }
}
