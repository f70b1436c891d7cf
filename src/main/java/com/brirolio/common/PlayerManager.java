/*
 * Holds one app-wide EZPlayer and the surface it draws to, in a lazily created singleton. Binding
 * a surface is posted to the main thread, while unbinding and release run on the caller's thread.
 */
package com.brirolio.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import com.videogo.openapi.EZPlayer;

import java.lang.ref.WeakReference;

public class PlayerManager {
    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile PlayerManager instance;
    private EZPlayer ezPlayer;
    private WeakReference<SurfaceHolder> currentSurfaceHolder;

    private PlayerManager() {}

    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager();
                }
            }
        }
        return instance;
    }

    public void initPlayer(EZPlayer player, SurfaceHolder holder) {
        // Passing the player already held keeps it and only rebinds the surface.
        if (ezPlayer != null && ezPlayer != player) {
            releasePlayer();
        }
        ezPlayer = player;
        bindSurface(holder);
    }

    public void bindSurface(SurfaceHolder holder) {
        if (ezPlayer == null) return;

        // 确保在主线程执行
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // 解绑旧Surface
                if (currentSurfaceHolder != null) {
                    ezPlayer.setSurfaceHold(null);
                }

                // 绑定新Surface
                ezPlayer.setSurfaceHold(holder);
                // Kept weakly; it only records that a surface was bound, so the next bind clears
                // the old one first.
                currentSurfaceHolder = new WeakReference<>(holder);
            } catch (Exception e) {
                Log.e("PlayerManager", "bindSurface error", e);
            }
        });
    }

    public void unbindSurface() {
        if (ezPlayer != null) {
            ezPlayer.setSurfaceHold(null);
        }
        currentSurfaceHolder = null;
    }

    public EZPlayer getPlayer() {
        return ezPlayer;
    }

    public void releasePlayer() {
        if (ezPlayer != null) {
            unbindSurface();
            ezPlayer.stopRealPlay();
            ezPlayer.release();
            ezPlayer = null;
        }
    }

    public boolean isPlaying() {
        return false;
    }
}
