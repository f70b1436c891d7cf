/*
 * Static helper that tints an EditText's cursor with a fixed color on API 29 and above and does
 * nothing on older versions.
 */
package com.brirolio.widget;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.EditText;

public class CustomTextView {
    /** 设置EditText的光标颜色 */
    public static void changeEditTextCursor(EditText editText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // 直接获取光标 Drawable
                Drawable cursorDrawable = editText.getTextCursorDrawable();
                // SRC_IN keeps the cursor's shape and swaps its color, and any exception is
                // printed and then ignored.
                if (cursorDrawable != null) {
                    // 设置光标颜色滤镜
                    //改颜色
                    cursorDrawable.setColorFilter(Color.parseColor("#383231"), PorterDuff.Mode.SRC_IN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
