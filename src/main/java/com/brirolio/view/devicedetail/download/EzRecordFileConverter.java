/*
 * Lets Room store an EZDeviceRecordFile column as Gson JSON text and read it back; null passes
 * through unchanged in both directions.
 */
package com.brirolio.view.devicedetail.download;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.videogo.openapi.bean.EZDeviceRecordFile;

public class EzRecordFileConverter {
    private static final Gson gson = new Gson();

    @TypeConverter
    public static String fromEZDeviceRecordFile(EZDeviceRecordFile file) {
        if (file == null) return null;
        return gson.toJson(file);
    }

    @TypeConverter
    public static EZDeviceRecordFile toEZDeviceRecordFile(String json) {
        if (json == null) return null;
        return gson.fromJson(json, EZDeviceRecordFile.class);
    }
}
