/*
 * Builds styled text for TextViews. It offers a clickable span that opens DWebViewActivity and/or
 * shows a toast, and two helpers that colour the first occurrence of a word placed into a format
 * string. It also has a line splitter and a formatter that highlights the first run of digits.
 */
package com.brirolio.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brirolio.view.common.DWebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本工具类
 * */
public class TextUtils {


    /**
     * color must be a string Color.parseColor accepts, such as "#FF5722"; it is parsed on every
     * draw, and an invalid one throws there.
     */
    public static ClickableSpan getClickableSpan(final Context context, final String str, final String message, final String color,final Boolean isLine) {
        return new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // An empty str skips the WebView launch and a null message skips the toast, so
                // either action can be used alone; str itself must not be null.
                if(!str.equals("")){
                    // 启动WebView活动，传入URL
                    Intent intent = new Intent(context, DWebViewActivity.class);
                    intent.putExtra("url", str);
                    context.startActivity(intent);

                }
                if (message != null){
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(color));
                // isLine controls only the underline; the text is bold in every case.
                ds.setUnderlineText(isLine);
                ds.setTypeface(Typeface.DEFAULT_BOLD); // 加粗
            }
        };
    }

    /**
     * 将TextView中的特定字符串修改为指定颜色，并加粗
     *
     * @param textView 需要修改的TextView
     * @param prefix 格式化模板（包含 %s 占位符）
     * @param coloredText 需要修改颜色和加粗的字符串
     * @param color 指定的颜色
     */
    public static void setColoredText(TextView textView, String prefix, String coloredText, int color) {
        // 拼接完整的文本
        String fullText = String.format(prefix, coloredText);

        // 创建SpannableString对象
        SpannableString spannable = new SpannableString(fullText);

        // 查找coloredText在fullText中的位置
        int start = fullText.indexOf(coloredText);
        // indexOf finds the first match, so prefix "Code 12: %s" with coloredText "12" styles the
        // "12" at index 5, not the one inserted at index 9.
        int end = start + coloredText.length();

        // start is -1 when the word is absent, e.g. for a prefix with no %s; end is then
        // meaningless and no span is set.
        if (start >= 0) {
            // 设置前景色（颜色覆盖）
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置加粗
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            spannable.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 设置修改后的文字到TextView
        textView.setText(spannable);
    }

    /**
     * 将TextView中的特定字符串修改为指定颜色,并且指定字体大小，并加粗
     *
     * @param textView 需要修改的TextView
     * @param prefix 格式化模板（包含 %s 占位符）
     * @param coloredText 需要修改颜色和加粗的字符串
     * @param color 指定的颜色
     * @param textSize 字号（sp）
     * @param isLine 是否加粗
     */
    public static void setColoredSizeEdText(TextView textView, String prefix, String coloredText, int color,int textSize,boolean isLine) {
        // 拼接完整的文本
        String fullText = String.format(prefix, coloredText);

        // 创建SpannableString对象
        SpannableString spannable = new SpannableString(fullText);

        // 查找coloredText在fullText中的位置
        int start = fullText.indexOf(coloredText);
        int end = start + coloredText.length();

        if (start >= 0) {
            // 设置前景色（颜色覆盖）
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置字号
            float textSizeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    textSize, textView.getResources().getDisplayMetrics());
            // textSize is read as sp and turned into pixels for this view's display, e.g. 16 sp at
            // a scaled density of 2.0 gives 32 px.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) textSizeInPixels);
            spannable.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Here isLine toggles bold, not underline.
            if (isLine){
                // 设置加粗
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannable.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // 设置修改后的文字到TextView
        textView.setText(spannable);
    }


    /**
     * 将一个包含换行符的字符串转换为List<String>。
     *
     * @param input 包含换行符的字符串
     * @return List<String> 列表，其中每个元素代表一行文本
     */
    public static List<String> extractLines(String input) {
        // 使用正则表达式按换行符分割字符串
        String[] lines = input.split("\r?\n");
        // String.split drops trailing empty strings, so "a\r\nb\n\n" gives [a, b], while an empty
        // input gives one empty line.
        List<String> result = new ArrayList<>();

        // 将分割后的每一行添加到List中
        for (String line : lines) {
            result.add(line);
        }

        return result;
    }

    /**
     * 查找字符串中的数字，并将其设置为指定颜色。
     *
     * @param text 输入的字符串
     * @param color 数字需要设置成的颜色
     * @return 处理后的SpannableString
     */
    public static SpannableString formatText(String text, String color) {
        Pattern pattern = Pattern.compile("\\d+"); // 正则匹配数字
        Matcher matcher = pattern.matcher(text);

        // Only the first run of digits is styled: in "Feed 2 times, 30 g" only "2" (start 5, end
        // 6) turns bold and coloured.
        if (matcher.find()) {
            int start = matcher.start(); // 找到第一个数字的开始位置
            int end = matcher.end(); // 找到第一个数字的结束位置
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0); // 设置加粗
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, 0); // 设置颜色
            return spannable;
        } else {
            return new SpannableString(text); // 如果没有找到数字，返回原始字符串
        }
    }

}
