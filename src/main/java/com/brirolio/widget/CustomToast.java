package com.brirolio.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.homerun.petsmart.R;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;

/** 自定义吐司 */
public class CustomToast {

    /**
     * 显示自定义吐司。
     *
     * @param context  上下文
     * @param message  吐司内容，不能为空
     * @param gravity  吐司位置(Gravity.BOTTOM...)
     * @param xOffset  位置X轴偏移量(>0为右, <0为左)
     * @param yOffset  位置Y轴偏移量(>0为下, <0为上)
     * @param duration 吐司显示时间
     */
    public static void showCustomToast(Context context, String message, int gravity, int xOffset, int yOffset, int duration) {
        // Shows a toast with a custom layout. Message must be non-null, since it is compared with
        // equals.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        // 设置自定义吐司的内容
        TextView text = layout.findViewById(R.id.toast_message);
        text.setText(message);
        Toast toast = new Toast(context);
        // 显示的时间
        toast.setDuration(duration);
        toast.setView(layout);
        // 设置位置
        toast.setGravity(gravity, xOffset, yOffset);
        // 已退出登录时，未登录的toast弹窗不显示
        String isLogout = SharedPreferencesUtils.getStringValue(StaticDataUtils.isLogout);
        // The toast is suppressed only when the message is that error string and the logout flag
        // is "true". Either condition alone still shows it.
        if (!message.equals(context.getString(R.string.ys_net_errcode_100009)) || !isLogout.equals("true")) {
            toast.show();
        }
    }

    /**
     * 重载方法，用于自定义吐司的布局。
     *
     * @param context  上下文
     * @param layoutId 吐司布局
     * @param message  吐司内容，不能为空
     * @param gravity  吐司位置(Gravity.BOTTOM...)
     * @param xOffset  位置X轴偏移量(>0为右, <0为左)
     * @param yOffset  位置Y轴偏移量(>0为下, <0为上)
     * @param duration 吐司显示时间
     */
    public static void showCustomToast(Context context, int layoutId, String message, int gravity, int xOffset, int yOffset, int duration) {
        // The given layout must contain a TextView with id toast_message, or setText cannot be
        // called on it.
        View layout = LayoutInflater.from(context).inflate(layoutId, null);
        // 设置自定义吐司的内容
        TextView text = layout.findViewById(R.id.toast_message);
        text.setText(message);
        Toast toast = new Toast(context);
        // 显示的时间
        toast.setDuration(duration);
        toast.setView(layout);
        // 设置位置
        toast.setGravity(gravity, xOffset, yOffset);
        // 已退出登录时，未登录的toast弹窗不显示
        String isLogout = SharedPreferencesUtils.getStringValue(StaticDataUtils.isLogout);
        // Same suppression rule as the other overload: that error string and logout flag "true"
        // together.
        if (!message.equals(context.getString(R.string.ys_net_errcode_100009)) || !isLogout.equals("true")) {
            toast.show();
        }
    }
}
