/*
 * Plays a raw 16-bit mono 8000 Hz PCM file through a streaming AudioTrack on a worker thread. As
 * it plays, it posts each chunk's peak amplitude to the WaveformView and the running position to
 * the listener on the main thread. A call to playPCM during playback stops it instead of starting.
 * The volatile isPlaying flag is the only stop signal the worker sees, and the track is guarded by
 * this object's monitor, which both the worker and releaseAudioTrack take.
 */
package com.brirolio.common;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brirolio.widget.WaveformView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PCMPlayer {
    /**
     * Every callback is posted through uiHandler, so it runs on the main thread; none is sent when
     * the file is missing.
     */
    public interface OnPlaybackListener {
        void onProgress(int currentTime, int totalTime); // 毫秒
        void onCompletion();
        void onPlaybackStopped();
    }

    private AudioTrack audioTrack;
    private volatile boolean isPlaying = false;
    private WaveformView waveformView;
    private OnPlaybackListener listener;
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    private static final int SAMPLE_RATE = 8000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private int totalDurationMs = 0;
    private int currentPositionMs = 0;
    private volatile boolean isInitialized = false;

    public PCMPlayer(WaveformView waveformView, OnPlaybackListener listener) {
        this.waveformView = waveformView;
        this.listener = listener;
    }

    public void playPCM(String filePath) {
        if (isPlaying) {
            stop();
            return;
        }

        // Set before the thread starts, so a second call made right away already takes the stop
        // branch.
        isPlaying = true;
        new Thread(() -> {
            File pcmFile = new File(filePath);
            if (!pcmFile.exists()) {
                Log.e("PCMPlayer", "PCM file does not exist");
                isPlaying = false;
                return;
            }

            try (FileInputStream fis = new FileInputStream(pcmFile)) {
                // Each chunk (and the track) is the platform minimum buffer size plus 50 ms, so a
                // chunk outlasts the 50 ms pause after it. Duration uses 2 bytes × 8000 Hz
                // = 16000 bytes per second, so a 160000-byte file gives 10000 ms.
                int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT)
                        + SAMPLE_RATE * 2 * 50 / 1000;
                // 计算总时长（PCM 16bit, 单声道，采样率已知）
                // 每帧字节数 = 2 (16bit) * 1 (单声道) = 2
                totalDurationMs = (int) (pcmFile.length() / 2.0 / SAMPLE_RATE * 1000.0);
                currentPositionMs = 0;

                // 初始化 AudioTrack
                AudioTrack track = new AudioTrack.Builder()
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build())
                        .setAudioFormat(new AudioFormat.Builder()
                                .setEncoding(AUDIO_FORMAT)
                                .setSampleRate(SAMPLE_RATE)
                                .setChannelMask(CHANNEL_CONFIG)
                                .build())
                        .setBufferSizeInBytes(bufferSize)
                        .setTransferMode(AudioTrack.MODE_STREAM)
                        .build();
                // The track is published and started under the same monitor releaseAudioTrack
                // holds, so a release sees either no track or a started one.
                synchronized (PCMPlayer.this) {
                    audioTrack = track;
                    isInitialized = true;
                    track.play();
                }

                byte[] buffer = new byte[bufferSize];
                int bytesRead;
                // The loop ends at end of file or once stop() clears isPlaying; the flag is
                // checked after the read, so after a stop one more chunk is read but not written.
                while ((bytesRead = fis.read(buffer)) > 0 && isPlaying) {
                    track.write(buffer, 0, bytesRead);
                    // A 1000-byte chunk advances the position below by 1000/2/8000 s = 62.5 ms,
                    // cast down to 62; the fraction dropped on each chunk is not carried forward.
                    int amplitude = calculateAmplitude(buffer, bytesRead);
                    // 更新当前播放进度（根据读取的字节数，16bit=2字节）
                    currentPositionMs = (int) (currentPositionMs + bytesRead / 2.0 / SAMPLE_RATE * 1000.0);
                    // 通知进度
                    uiHandler.post(() -> {
                        // Runs later and reads currentPositionMs at that moment, so it may show
                        // the position of a later chunk than the amplitude it carries.
                        waveformView.updateAmplitude(amplitude);
                        if (listener != null) {
                            listener.onProgress(currentPositionMs, totalDurationMs);
                        }
                    });

                    // An interrupt here throws InterruptedException, which the catch handles like
                    // an I/O error and reports as onPlaybackStopped.
                    Thread.sleep(50);
                }

                // This is still true only when the file ran out; after stop() the flag is false
                // and stop() has already posted onPlaybackStopped, so no completion is sent.
                if (isPlaying) {
                    isPlaying = false;
                    uiHandler.post(() -> {
                        if (listener != null) listener.onCompletion();
                    });
                }
            } catch (IOException | InterruptedException e) {
                Log.e("PCMPlayer", "Playback error", e);
                isPlaying = false;
                uiHandler.post(() -> {
                    if (listener != null) listener.onPlaybackStopped();
                });
            } finally {
                // Runs on every exit path; if stop() already released the track, audioTrack is
                // null and only the fields are reset.
                releaseAudioTrack();
            }
        }).start();
    }

    public void stop() {
        isPlaying = false;
        releaseAudioTrack();

        uiHandler.post(() -> {
            if (listener != null) {
                listener.onPlaybackStopped();
            }
        });
    }

    private synchronized void releaseAudioTrack() {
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

    private int calculateAmplitude(byte[] buffer, int length) {
        int max = 0;
        for (int i = 0; i < length; i += 2) {
            // Little-endian: the low byte is masked to unsigned and the high byte kept signed,
            // giving -32768..32767; bytes 0x00,0x80 give -32768, whose absolute value 32768 is the
            // largest result.
            int sample = (buffer[i] & 0xFF) | (buffer[i + 1] << 8);
            max = Math.max(max, Math.abs(sample));
        }
        return max;
    }

}
