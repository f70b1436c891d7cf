/*
 * Drives the rows of the daily highlights list: a tap on a row's iv_dynamic_state starts an
 * endless spin on iv_refresh, reveals the label and the blur overlay, and starts a ten second
 * countdown for that row. The countdowns are held in timers and the seconds left in timeLeft, both
 * keyed by adapter position. Every tick stores the seconds and calls notifyItemChanged, so convert
 * runs again and writes the stored value into the label. At the end the spin stops and the overlay
 * views are hidden.
 */
package com.brirolio.view.devicedetail;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;

import java.util.List;

public class DailyHighlightsDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private SparseArray<CountDownTimer> timers = new SparseArray<>(); // 用于存储每个item的倒数计时器
    private SparseArray<Integer> timeLeft = new SparseArray<>();

    public DailyHighlightsDetailAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        // These are the ids whose taps the library forwards to the activity's item child click
        // listener.
        addChildClickViewIds(R.id.iv_generate, R.id.iv_dynamic_state); // 设置item内部子控件点击事件
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView damicSatateImg = helper.getView(R.id.iv_dynamic_state);
        ImageView generateImg = helper.getView(R.id.iv_refresh);
        // Rotates 0 to 360 degrees every 2000 ms, so one full turn every two seconds.
        // A tap starts its own row's animator, and the countdown it starts ends that same animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(generateImg, "rotation", 0.f, 360.0f);
        animator.setDuration(2000); // 旋转周期
        animator.setRepeatCount(ValueAnimator.INFINITE); // 设置无限循环

        helper.getView(R.id.iv_dynamic_state).setOnClickListener(v -> {
            animator.start(); // 启动动画
            helper.setVisible(R.id.iv_refresh, true);
            helper.setVisible(R.id.tv_be_making, true);
            helper.setVisible(R.id.blurview, true);
            startTimer(helper, animator); // 启动倒计时
        });

        // 恢复时间显示
        int position = helper.getAdapterPosition();
        // Read on every bind, so a rebind from notifyItemChanged shows the latest seconds; rows
        // with no entry get no setText call here.
        if (timeLeft.get(position) != null) {
            helper.setText(R.id.tv_be_making, "剩余时间: " + timeLeft.get(position) + "秒");
        }
    }

    private void startTimer(BaseViewHolder helper, ObjectAnimator animator) {
        int position = helper.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return; // 如果 position 无效，直接返回
        }

        // At most one countdown runs per position: a repeat tap cancels the running one and starts
        // again from ten seconds.
        if (timers.get(position) != null) {
            timers.get(position).cancel(); // 取消已存在的计时器
        }

        CountDownTimer timer = new CountDownTimer(10000, 1000) { // 总时间 10 秒，每秒更新
            @Override
            public void onTick(long millisUntilFinished) {
                // Truncating division: 9850 ms until finish is stored as 9.
                int secondsLeft = (int) (millisUntilFinished / 1000);
                timeLeft.put(position, secondsLeft);
                // 更新 UI
                notifyItemChanged(position);
            }

            @Override
            public void onFinish() {
                // 计时器结束后恢复初始状态
                timeLeft.put(position, 0);
                // This rebind shows the 0 stored just above; the overlay views are then hidden
                // through the helper captured when the tap happened.
                notifyItemChanged(position);
                if (animator != null) {
                    animator.end();
                    helper.setVisible(R.id.iv_refresh, false);
                    helper.setVisible(R.id.tv_be_making, false);
                    helper.setVisible(R.id.blurview, false);
                    helper.setVisible(R.id.iv_generate, true);
                }
            }
        };

        timers.put(position, timer); // 将计时器存储在 SparseArray 中
        timer.start();
    }

    public void cancelAllTimers() {
        // 取消所有倒计时器
        for (int i = 0; i < timers.size(); i++) {
            CountDownTimer timer = timers.valueAt(i);
            timer.cancel();
        }
        // Clearing both maps after cancelling means later binds put no countdown text back.
        timers.clear(); // 清空 SparseArray
        timeLeft.clear(); // 清空时间数据
    }

}
