package com.dorrelix.ble.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.dorrelix.ble.model.EZIoTADUnit;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Byte and hex helpers for advertisement parsing, and the adapter lookup.
 */
public class BleUtils {

    /**
     * The device's Bluetooth adapter, or null when it has none.
     */
    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /**
     * Splits a scan record, from offset on, into its AD structures ([length][type][data]) and adds
     * them to units. A zero length (the record's padding) or a structure running past the end
     * stops the parse.
     */
    public static void parseScanRecords(List<EZIoTADUnit> units, int offset, byte[] record) {
        if (record == null) {
            return;
        }
        int i = offset;
        while (i < record.length) {
            int length = record[i] & 0xFF;
            if (length == 0 || i + 1 + length > record.length) {
                return;
            }
            units.add(new EZIoTADUnit(convert16Binary(record[i + 1]), subBytes(record, i + 2, i + 1 + length)));
            i += 1 + length;
        }
    }

    /**
     * Bytes start (inclusive) to end (exclusive). Throws when the range is outside src.
     */
    public static byte[] subBytes(byte[] src, int start, int end) {
        byte[] out = new byte[end - start];
        System.arraycopy(src, start, out, 0, end - start);
        return out;
    }

    /**
     * One byte as two upper-case hex digits, e.g. 0x2b gives "2B".
     */
    public static String convert16Binary(byte b) {
        return String.format("%02X", b & 0xFF);
    }

    /**
     * Bytes as upper-case hex, two digits each, no separator.
     */
    public static String convert16Binarys(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(convert16Binary(b));
        }
        return sb.toString();
    }

    /**
     * Hex text decoded to bytes, read as UTF-8 text.
     */
    public static String hexStr2Str(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * The eight bits of b, lowest first: index i holds bit i.
     */
    public static byte[] getBits(byte b) {
        byte[] bits = new byte[8];
        for (int i = 0; i < 8; i++) {
            bits[i] = (byte) ((b >> i) & 1);
        }
        return bits;
    }

    /**
     * The eight bits of b, highest first: index 0 holds bit 7, so the digits read as binary give
     * the value. In the extend info header this puts the length in the high five bits (indexes
     * 0..4) and the type in the low three (indexes 5..7).
     */
    public static byte[] getBooleanArray(byte b) {
        byte[] bits = new byte[8];
        for (int i = 0; i < 8; i++) {
            bits[i] = (byte) ((b >> (7 - i)) & 1);
        }
        return bits;
    }
}
