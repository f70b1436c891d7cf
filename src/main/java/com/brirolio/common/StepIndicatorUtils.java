/*
 * Rebuilds a row of step images in a LinearLayout, using the selected drawable up to the current
 * step and the unselected one after it.
 */
package com.brirolio.common;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.homerun.petsmart.R;

/**
 * 步骤控制工具类
 * */
public class StepIndicatorUtils {

    /**
     * currentStep is 1-based: with stepCount 4 and currentStep 2, indexes 0 and 1 get the selected
     * image and 2 and 3 the unselected one. currentStep 0 or less selects none, and stepCount 0
     * just empties the layout.
     */
    public static void setStepIndicator(Context context, LinearLayout parentLayout, int stepCount, int currentStep) {
        // 清空之前的指示器视图
        parentLayout.removeAllViews();

        // 获取屏幕的密度
        final float scale = context.getResources().getDisplayMetrics().density;

        // 遍历步骤数量，创建相应数量的指示器
        for (int i = 0; i < stepCount; i++) {
            // 创建ImageView对象
            ImageView imageView = new ImageView(context);

            // 根据当前步骤来设置指示器的状态（选中或未选中）
            if ((currentStep - 1) >= i) {
                // 如果当前步骤大于或等于当前遍历到的步骤，则设置为选中状态的图片
                imageView.setImageResource(R.drawable.indicator_step_selected_circle);
            } else {
                // 否则，设置为未选中状态的图片
                imageView.setImageResource(R.drawable.indicator_step_unselected_circle);
            }

            // 创建布局参数对象并设置外边距
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 8 dp is converted by density, e.g. 24 px at density 3.0, and added on the right of
            // every image, the last included.
            layoutParams.setMargins(0, 0, (int) (8 * scale), 0); // 根据需要调整外边距
            imageView.setLayoutParams(layoutParams);

            // 将ImageView添加到父布局中
            parentLayout.addView(imageView);
        }
    }
 }
