/*
 * Renders each Calendar item as one month grid of seven columns starting on Sunday, with blank
 * cells before the first day and after the last so the weeks line up. Days after the current
 * moment are gray and cannot be tapped. An earlier day can be tapped to become the single selected
 * day, which redraws every month and reports the date through OperCallBack. The selection lives in
 * three fields shared by all months. Cell size comes from a width measured once after the first
 * layout, with 42dp used until then.
 */
package com.brirolio.view.common;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;

import java.util.Calendar;

public class CalendarAdapter extends BaseQuickAdapter<Calendar, BaseViewHolder> {
    /**
     * -1 in the selected fields means nothing is selected, since no real day, month or year equals
     * it. The month is 0-based, as in Calendar.MONTH.
     */
    private int selectedDay = -1;
    private int selectedMonth = -1;
    private int selectedYear = -1;
    /**
     * Zero until the first grid is measured; after that, every new cell uses this width for both
     * sides so the cells stay square.
     */
    private int cellWidth = 0; // 存储计算出的单元格宽度

    public CalendarAdapter() {
        super(R.layout.item_month_calendar);
    }

    private OperCallBack operCallBack;

    public OperCallBack getOperCallBack() {
        return operCallBack;
    }

    public void setOperCallBack(OperCallBack operCallBack) {
        this.operCallBack = operCallBack;
    }

    // 设置默认选中的日期，格式为 yyyy-MM-dd
    public void setDefaultSelectedDate(String dateStr) {
        if (dateStr != null && !dateStr.isEmpty()) {
            String[] parts = dateStr.split("-");
            if (parts.length == 3) {
                selectedYear = Integer.parseInt(parts[0]);
                selectedMonth = Integer.parseInt(parts[1]) - 1;
                selectedDay = Integer.parseInt(parts[2]);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Calendar item) {
        GridLayout gridLayout = holder.getView(R.id.calendar_grid);
        // The holder may be reused for another month, so the old cells are removed before the grid
        // is rebuilt.
        gridLayout.removeAllViews(); // 清空现有的视图

        int maxDayOfMonth = item.getActualMaximum(Calendar.DAY_OF_MONTH);
        int year = item.get(Calendar.YEAR);
        int month = item.get(Calendar.MONTH);

        holder.setText(R.id.year_month, year + "-" + String.format("%02d", month + 1));

        Calendar tempCalendar = (Calendar) item.clone();
        tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts Sunday as 1, so a month starting on Wednesday (4) needs three leading
        // blanks.
        int firstDayOfWeek = tempCalendar.get(Calendar.DAY_OF_WEEK);
        int offset = firstDayOfWeek - 1;

        // 先添加空白格子占位
        for (int i = 1; i < firstDayOfWeek; i++) {
            addEmptyDay(gridLayout);
        }

        // 添加当前月份的日期
        for (int day = 1; day <= maxDayOfMonth; day++) {
            addDay(gridLayout, day, month, year);
        }

        // 计算最后一行需要补充的空白格子数
        int totalCells = offset + maxDayOfMonth;
        // Example: an offset of 3 and 31 days give 34 cells, and 34 % 7 = 6, so one blank fills
        // the last row. When the cells already fill whole rows the result is 7, and the check
        // below skips it.
        int remainingCells = 7 - (totalCells % 7);


        if (remainingCells < 7) { // 如果不是整行结束，则添加剩余部分空白格子
            for (int i = 0; i < remainingCells; i++) {
                addEmptyDay(gridLayout);
            }
        }

        // 等待布局测量完成后计算并设置每个单元格的宽度
        if (cellWidth == 0) {
            // Posting waits until the grid has been laid out, so getWidth returns the real width.
            // The result is then applied to the cells already added, which were given 42dp.
            gridLayout.post(() -> {
                // Integer division: a 700 px grid gives 100 px cells, and any remainder pixels are
                // left unused.
                cellWidth = gridLayout.getWidth() / 7; // 每列均分
                for (int i = 0; i < gridLayout.getChildCount(); i++) {
                    View child = gridLayout.getChildAt(i);
                    GridLayout.LayoutParams params = (GridLayout.LayoutParams) child.getLayoutParams();
                    params.width = cellWidth;
                    params.height = cellWidth; // 设置高度等于宽度
                    params.setMargins(0, 0, 0, 0); // 不设置外边距
                    params.setGravity(Gravity.CENTER);
                    child.setLayoutParams(params);
                }
            });
        }
    }

    private void addDay(GridLayout gridLayout, int day, int month, int year) {
        View dayView = LayoutInflater.from(getContext()).inflate(R.layout.item_day_calendar, gridLayout, false);
        TextView dayTextView = dayView.findViewById(R.id.day_tv);
        dayTextView.setText(String.valueOf(day));
        dayTextView.setGravity(Gravity.CENTER); // 居中显示数字

        // 获取今天的日期
        Calendar today = Calendar.getInstance();
        // The clone keeps the current time of day, so after year, month and day are set the
        // comparison below is by date only: today is equal rather than after, and stays tappable.
        Calendar currentDate = (Calendar) today.clone();
        currentDate.set(year, month, day);

        // Future days get no click listener and keep their default background.
        if (currentDate.after(today)) {
            // 如果是未来的日期，则设置为灰色并禁用点击事件
            dayTextView.setClickable(false);
            dayTextView.setTextColor(Color.parseColor("#999999")); // 未来日期文字颜色为灰色
        } else {
            // 非未来的日期，恢复正常背景和可点击性
            dayTextView.setClickable(true);
            dayTextView.setBackgroundColor(Color.TRANSPARENT);
            dayTextView.setTextColor(Color.parseColor("#383231")); // 设置默认文字颜色

            // 检查是否为今天
            if (currentDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                    currentDate.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                    currentDate.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
                // 如果是今天，则设置不同样式，但确保不会覆盖选中样式
                if (!(day == selectedDay && month == selectedMonth && year == selectedYear)) {
                    // Today's highlight is skipped when today is selected, because the selected
                    // style set below takes over.
                    dayTextView.setTextColor(Color.parseColor("#FF7A47")); // 高亮显示今天的日期
                }
            }

            // 点击事件监听器
            dayTextView.setOnClickListener(v -> {
                // Storing the selection and calling notifyDataSetChanged rebinds every month,
                // which clears the old selected style wherever it was. operCallBack must be set
                // before a day is tapped.
                selectedDay = day;
                selectedMonth = month;
                selectedYear = year;
                notifyDataSetChanged();
                // The date is reported zero-padded with the month converted back to 1-based, so
                // month 2 and day 5 end in -03-05.
                operCallBack.selectDate(year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day));
            });
        }

        // 确保选中状态下总是显示选中的样式
        if (day == selectedDay && month == selectedMonth && year == selectedYear) {
            // Applied last, so a selected day shows this style even over the today color or the
            // future gray.
            dayTextView.setBackgroundResource(R.drawable.bg_ff7a47_50);
            dayTextView.setTextColor(Color.WHITE); // 选中日期文字颜色
        }

        // 设置默认的布局参数，适应初始状态
        // 默认宽度和高度，单位是dp
        int defaultDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, getContext().getResources().getDisplayMetrics());
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED));
        if (cellWidth > 0) {
            params.width = cellWidth;
            params.height = cellWidth;
        } else {
            params.width = defaultDimension;
            params.height = defaultDimension;
        }
        params.setMargins(0, 0, 0, 0); // 不设置外边距
        params.setGravity(Gravity.CENTER); // 设置对齐方式为居中

        dayView.setLayoutParams(params); // 应用布局参数
        gridLayout.addView(dayView); // 添加到网格中
    }

    private void addEmptyDay(GridLayout gridLayout) {
        // Blank cells get the same size as day cells so the seven columns stay aligned.
        View emptyView = new View(getContext());
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED));
        // 默认宽度和高度，单位是dp
        int defaultDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, getContext().getResources().getDisplayMetrics());
        if (cellWidth > 0) {
            params.width = cellWidth;
            params.height = cellWidth;
        } else {
            params.width = defaultDimension;
            params.height = defaultDimension;
        }
        params.setMargins(0, 0, 0, 0); // 不设置外边距
        params.setGravity(Gravity.CENTER); // 设置对齐方式为居中

        emptyView.setLayoutParams(params); // 应用布局参数
        gridLayout.addView(emptyView); // 添加空白视图到网格中
    }

    /**
     * Receives the tapped date as year-MM-dd text.
     */
    public interface OperCallBack {
        // 选择之后要执行的操作
        void selectDate(String txt);
    }

}
