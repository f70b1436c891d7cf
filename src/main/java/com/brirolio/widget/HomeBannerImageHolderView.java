/*
 * Supplies banner pages for ConvenientBanner. createView makes one ImageView stretched to fill its
 * bounds and keeps it in a field, and UpdateUI fills that same view for each banner item.
 */
package com.brirolio.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.homerun.petsmart.R;

public class HomeBannerImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        //设置图片铺满控件
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int i, String data) {
        // RoundedCorners takes its radius in pixels, so the corners are 10 px at any density.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
        // An empty string shows a local fallback image as background; data must not be null.
        if (data.equals("")) {
            imageView.setBackgroundResource(R.mipmap.home_banner_1);
        } else {
            Glide.with(context).load(data).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        }
    }
}
