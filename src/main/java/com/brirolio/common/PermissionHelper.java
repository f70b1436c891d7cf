/*
 * Checks runtime permissions and, when any is missing, requests them under a new code from a
 * static counter, storing the granted and denied runnables under that code. The owning Activity
 * must forward its onRequestPermissionsResult here. Only codes with stored runnables are handled,
 * and each is posted to the main thread once and then removed. The overload without runnables
 * still uses up a code but stores nothing, so its result is ignored here.
 */
package com.brirolio.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Hashtable;
import java.util.Map;

/**
 * 权限帮助类
 */
public class PermissionHelper {

    /**
     * Hashtable makes each single put, get or remove synchronized; both maps share the same
     * request-code keys.
     */
    private static Map<Integer, Runnable> mRunnableOnPermissionGranted = new Hashtable<Integer, Runnable>();
    private static Map<Integer, Runnable> mRunnableOnPermissionDenied = new Hashtable<Integer, Runnable>();
    /**
     * Starts at 0 and grows by one only for requests actually sent; calls made while every
     * permission is already held leave it unchanged.
     */
    private static int mRequestCode = 0;

    /**
     * 判断是否有权限
     *
     * @param context     上下文
     * @param permissions 权限列表
     * @return boolean
     */
    public static boolean isPermissionGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            // An empty permissions list skips the loop and counts as granted.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 有权限时运行参数-runnable，否则调用活动以请求权限，并在权限授予时运行参数runnable。
     *
     * @param context           上下文
     * @param runnableGranted   权限回调
     * @param runnableDenied    拒绝权限回调
     * @param permissions 权限列表
     */
    public static void runOnPermissionGranted(Activity context, Runnable runnableGranted, Runnable runnableDenied, String... permissions) {
        if (isPermissionGranted(context, permissions)) {
            // Posted rather than run directly, so the runnable always runs later on the main
            // thread, even when this is called from there.
            new Handler(Looper.getMainLooper()).post(runnableGranted);
        } else {
            // 缓存回调runnable
            mRunnableOnPermissionGranted.put(mRequestCode, runnableGranted);

            // 回调runnable
            mRunnableOnPermissionDenied.put(mRequestCode, runnableDenied);

            // 请求权限
            ActivityCompat.requestPermissions(context, permissions, mRequestCode);

            // 请求code自增
            mRequestCode++;
        }
    }

    /**
     * 没有权限时请求权限，不注册回调。
     *
     * @param context           上下文
     * @param permissions 权限列表
     */
    public static void runOnPermissionGranted(Activity context, String... permissions) {
        if (!isPermissionGranted(context, permissions)) {
            // 请求权限
            ActivityCompat.requestPermissions(context, permissions, mRequestCode);

            // 请求code自增
            mRequestCode++;
        }
    }



    /**
     * 权限请求回调
     *
     * @param requestCode  请求code
     * @param permissions  权限
     * @param grantResults 请求结果
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 判断是否请求过
        if (mRunnableOnPermissionGranted.containsKey(requestCode)) {
            // 表明请求结果成功
            boolean isSuccess = grantResults.length == 0 ? false : true;

            // 判断授权结果
            for (int grantResult : grantResults) {
                // A single denial fails the whole request; an empty result array also counts as
                // failure.
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    isSuccess = false;
                }
            }

            // 失败请求方法，成功则执行方法
            if (!isSuccess) {
                new Handler(Looper.getMainLooper()).post(mRunnableOnPermissionDenied.get(requestCode));
            } else {
                new Handler(Looper.getMainLooper()).post(mRunnableOnPermissionGranted.get(requestCode));
            }

            // 回调后清空
            mRunnableOnPermissionGranted.remove(requestCode);

            // 回调后清空
            mRunnableOnPermissionDenied.remove(requestCode);
        }
    }
}
