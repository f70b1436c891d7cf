/*
 * Lists image strings in a grid of cells. An empty-string item is a placeholder cell that shows
 * only the add button; any other item shows the image and the delete button. imgType decides how
 * the string is turned into an image. The constructor registers the delete, add and image views as
 * child-click targets, so one adapter-level child-click listener receives taps on any of them.
 */
package com.brirolio.view.common;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;

import java.io.File;
import java.util.List;

public class PicListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * One value applies to every item. Changing it affects only rows bound afterwards.
     */
    private int imgType = 0; // 0.Uri地址   1.url地址   2.本地Local地址

    public PicListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);

        addChildClickViewIds(R.id.delete_btn, R.id.add_btn, R.id.img_view);
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imgView = (ImageView) helper.getView(R.id.img_view);
        ImageView addBtn = (ImageView) helper.getView(R.id.add_btn);
        ImageView deleteBtn = (ImageView) helper.getView(R.id.delete_btn);

        // Items must be non-null, since equals is called on them.
        if (item.equals("")) {
            imgView.setVisibility(View.GONE);
            addBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
        } else {
            imgView.setVisibility(View.VISIBLE);
            addBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.VISIBLE);

            switch (imgType) {
                case 0:
                    // setImageURI decodes the image on the UI thread while the row is bound.
                    imgView.setImageURI(Uri.parse(item));
                    break;
                case 1:
                    // Glide loads the image asynchronously and center-crops it into the view.
                    Glide.with(getContext())
                            .asBitmap()
                            .load(item)
                            .apply(new RequestOptions().centerCrop())
                            .into(imgView);
                    break;
                // An imgType outside 0 to 2 sets no image, so the view keeps whatever it showed
                // before.
                case 2:
                    File imgFile = new  File(item);
                    // A missing file clears the image.
                    if(imgFile.exists()){
                        imgView.setImageURI(Uri.fromFile(imgFile));
                    } else {
                        imgView.setImageDrawable(null);
                    }
                    break;
            }
        }
    }
}
