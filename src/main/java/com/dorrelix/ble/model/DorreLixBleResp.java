package com.dorrelix.ble.model;

/**
 * One frame received from the device, as parsed by IEZIoTBleWorker.parseResponseData: its place
 * in the message (index of count) and its part of the message.
 */
public class DorreLixBleResp {

    private final int frameCount;
    private final int frameIndex;
    private final byte[] data;

    public DorreLixBleResp(int frameCount, int frameIndex, byte[] data) {
        this.frameCount = frameCount;
        this.frameIndex = frameIndex;
        this.data = data;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public byte[] getData() {
        return data;
    }
}
