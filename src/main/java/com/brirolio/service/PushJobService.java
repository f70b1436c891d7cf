/*
 * Runs a periodic, persisted JobScheduler job whose only work is starting PushService, so the push
 * connection is started again on each run and after reboot. scheduleJob registers the job and
 * onStartJob runs on each firing.
 */
package com.brirolio.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.brirolio.common.Common;

public class PushJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        Common.saveLogToFile("启动：PushService");

        Intent startIntent = new Intent(PushJobService.this, PushService.class);
        startService(startIntent);
        // Returning true tells the scheduler the work continues past this call.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the scheduler to reschedule the job if it is stopped early.
        return true;
    }

    /**
     * 注册周期性任务，用于启动 PushService
     */
    public static void scheduleJob(Context context) {

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        Common.saveLogToFile("启动：PushJobService scheduleJob");

        // Job id 1 identifies this job, so scheduling again replaces the earlier schedule rather
        // than adding a second one; the period is 5 × 60 × 1000 = 300000 ms.
        JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(context, PushJobService.class));
        // 设置JobService执行的时间间隔，单位是毫秒
        builder.setPeriodic(1000 * 60 * 5); // 每5分钟执行一次
        builder.setPersisted(true);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
        }
    }
}
