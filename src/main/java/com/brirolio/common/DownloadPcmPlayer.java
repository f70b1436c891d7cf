/*
 * Plays headerless 16-bit mono PCM at 8000 Hz, from either a file path or a raw resource, by
 * streaming it into an AudioTrack on a new background thread. The volatile isPlaying flag is
 * shared between the caller and the worker: stop() clears it and releases the track, and the
 * worker loop checks it on every chunk. Progress, completion and stop events are posted to the
 * main looper through the listener. A play call made while playback is running acts as a toggle:
 * it stops playback and does not start the new clip.
 */
package com.brirolio.common;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadPcmPlayer {

    /**
     * Written by the worker thread and nulled by releaseAudioTrack, which may run on the thread
     * that calls stop(); readers take a local copy before use.
     */
    private AudioTrack audioTrack;
    private static final int SAMPLE_RATE = 8000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Volatile because it is set on the caller's thread, the worker and the main thread, and it is
     * the only signal that ends the write loop early.
     */
    private volatile boolean isPlaying = false;
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private OnPlaybackListener listener;
    /**
     * Derived from the byte count at 16000 bytes per second (8000 samples × 2 bytes). For example,
     * 160000 bytes gives 10000 ms.
     */
    private int totalDurationMs = 0;
    private int currentPositionMs = 0;
    private volatile boolean isInitialized = false;

    public interface OnPlaybackListener {
        void onProgress(int current, int total);
        void onCompletion();
        void onPlaybackStopped();
    }

    public DownloadPcmPlayer(OnPlaybackListener listener) {
        this.listener = listener;
    }

    // 播放 PCM 文件（从文件系统）
    public void playPCM(String pcmFilePath) {
        // A second call while audio is playing stops playback and returns without starting the new
        // file.
        if (isPlaying) {
            stop();
            return;
        }
        // Set before the thread starts so that a quick second call already sees playback as
        // running.
        isPlaying = true;

        new Thread(() -> {
            File file = new File(pcmFilePath);
            if (!file.exists()) {
                Log.e("PCMPlayer", "PCM file does not exist");
                // Returns without calling any listener method, so the UI gets no stop or
                // completion event for a missing file.
                isPlaying = false;
                return;
            }

            try (FileInputStream fis = new FileInputStream(file)) {
                // The minimum size plus 8000*2*50/1000 = 800 bytes is used both as the track
                // buffer and as the read chunk.
                int minBufferSize = AudioTrack.getMinBufferSize(
                        SAMPLE_RATE,
                        CHANNEL_CONFIG,
                        AUDIO_FORMAT
                ) + SAMPLE_RATE * 2 * 50 / 1000; // 每块多 50 ms，盖过每块后的 sleep(50)

                // 计算总时长 (毫秒)
                totalDurationMs = (int) ((file.length() / (SAMPLE_RATE * 2.0)) * 1000);
                currentPositionMs = 0;

                audioTrack = new AudioTrack.Builder()
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build())
                        .setAudioFormat(new AudioFormat.Builder()
                                .setEncoding(AUDIO_FORMAT)
                                .setSampleRate(SAMPLE_RATE)
                                .setChannelMask(CHANNEL_CONFIG)
                                .build())
                        .setBufferSizeInBytes(minBufferSize)
                        .setTransferMode(AudioTrack.MODE_STREAM)
                        .build();

                // 更新初始化标志
                isInitialized = true;

                // In MODE_STREAM, play() can be called before any data is written; the write calls
                // below then feed the track.
                audioTrack.play();

                byte[] buffer = new byte[minBufferSize];
                int bytesRead;
                // Ends on end of stream (read returns -1) or when stop() has cleared isPlaying.
                // The check runs only between chunks, so a chunk in progress is finished first.
                while ((bytesRead = fis.read(buffer)) > 0 && isPlaying) {
                    // The local copy protects against stop() nulling the field between the null
                    // check and the write.
                    AudioTrack track = audioTrack;
                    if (track == null) break;
                    track.write(buffer, 0, bytesRead);

                    // 按已写入的字节数更新进度
                    currentPositionMs += (int) ((bytesRead / (SAMPLE_RATE * 2.0)) * 1000);
                    uiHandler.post(() -> {
                        if (listener != null) {
                            // The field is read when the runnable runs on the main thread, so the
                            // value may already include later chunks.
                            listener.onProgress(currentPositionMs, totalDurationMs);
                        }
                    });

                    // Paces the loop; the extra 50 ms of data in each chunk covers this pause.
                    Thread.sleep(50);
                }

                // 检查是否自然结束（非手动停止）
                if (isPlaying) { // 自然播放结束
                    uiHandler.post(() -> {
                        if (listener != null) {
                            listener.onCompletion();
                        }
                        // Cleared on the main thread after the completion callback; until then a
                        // new play call is treated as a stop.
                        isPlaying = false;
                    });
                }
            } catch (IOException | InterruptedException e) {
                // InterruptedException comes from the sleep; both error kinds report
                // onPlaybackStopped.
                Log.e("PCMPlayer", "Playback error", e);

                uiHandler.post(() -> {
                    if (listener != null) {
                        listener.onPlaybackStopped();
                    }
                    isPlaying = false;
                });
            } finally {
                // Runs on every path, including normal completion, so the track is released even
                // if stop() is never called.
                releaseAudioTrack();
            }
        }).start();
    }

    // 播放 res/raw 中的 PCM 文件
    public void playRawPcm(Context context, int resourceId) {
        if (isPlaying) {
            stop();
            return;
        }
        isPlaying = true;

        new Thread(() -> {
            // 获取原始资源文件流
            try (InputStream inputStream = context.getResources().openRawResource(resourceId)) {
                // 计算总时长 (毫秒)
                totalDurationMs = (int) ((readAllBytes(inputStream).length / (SAMPLE_RATE * 2.0)) * 1000);
                currentPositionMs = 0;

                // 创建新的输入流用于播放
                try (InputStream pcmStream = context.getResources().openRawResource(resourceId)) {

                    // 计算最小缓冲区大小
                    int minBufferSize = AudioTrack.getMinBufferSize(
                            SAMPLE_RATE,
                            CHANNEL_CONFIG,
                            AUDIO_FORMAT
                    ) + SAMPLE_RATE * 2 * 50 / 1000; // 每块多 50 ms，盖过每块后的 sleep(50)

                    // 创建 AudioTrack
                    audioTrack = new AudioTrack(
                            new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .build(),
                            new AudioFormat.Builder()
                                    .setSampleRate(SAMPLE_RATE)
                                    .setEncoding(AUDIO_FORMAT)
                                    .setChannelMask(CHANNEL_CONFIG)
                                    .build(),
                            minBufferSize,
                            AudioTrack.MODE_STREAM,
                            AudioManager.AUDIO_SESSION_ID_GENERATE
                    );

                    audioTrack.play();

                    byte[] buffer = new byte[minBufferSize];
                    int bytesRead;

                    // 读取并播放音频数据
                    while ((bytesRead = pcmStream.read(buffer)) > 0 && isPlaying) {
                        AudioTrack track = audioTrack;
                        if (track == null) break;
                        track.write(buffer, 0, bytesRead);
                        // 更新当前播放位置
                        currentPositionMs += (int) ((bytesRead / (SAMPLE_RATE * 2.0)) * 1000);

                        uiHandler.post(() -> {
                            if (listener != null) {
                                listener.onProgress(currentPositionMs, totalDurationMs);
                            }
                        });

                        Thread.sleep(50);
                    }

                    // 检查是否自然结束（非手动停止）
                    if (isPlaying) {
                        uiHandler.post(() -> {
                            if (listener != null) {
                                listener.onCompletion();
                            }
                            isPlaying = false;
                        });
                    }
                }
            } catch (IOException | InterruptedException e) {
                Log.e("PcmPlayer", "播放失败", e);

                // 确保在停止回调中重置状态
                uiHandler.post(() -> {
                    if (listener != null) {
                        listener.onPlaybackStopped();
                    }
                    isPlaying = false; // 确保状态被重置
                });
            } finally {
                releaseAudioTrack();
            }
        }).start();
    }

    // 读取输入流中的所有字节（用于计算总时长）
    private byte[] readAllBytes(InputStream inputStream) throws IOException {
        // Copies the stream into memory in 4096-byte pieces until read returns -1; the whole
        // resource is held at once.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int nRead;
        byte[] data = new byte[4096];

        while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
            buffer.write(data, 0, nRead);
        }

        return buffer.toByteArray();
    }

    public void stop() {
        // Cleared first so that the worker loop exits at its next check.
        isPlaying = false;
        releaseAudioTrack();
        // Posted even when nothing was playing, so listeners may also receive this alongside an
        // error-path onPlaybackStopped.
        uiHandler.post(() -> {
            if (listener != null) {
                listener.onPlaybackStopped();
            }
        });
    }

    /**
     * Synchronized because both stop() and the worker's finally block call it, possibly at the
     * same time.
     */
    private synchronized void releaseAudioTrack() {
        // stop() and release() are skipped for a track that never initialized; the field is still
        // cleared below.
        if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
            try {
                audioTrack.stop();
                audioTrack.release();
            } catch (IllegalStateException e) {
                Log.e("PCMPlayer", "Error releasing AudioTrack", e);
            }
        }
        audioTrack = null;
        isInitialized = false;
    }
}
