/*
 * Describes one recording download as a Room row in download_tasks, and as a Parcelable that can
 * be passed between Android components. The convenience constructor fills a new pending task from
 * the current user, the clock, and the record file's begin and end times. Download code then
 * updates status, progress, paths and times through setters. The record file is kept both as an
 * object and as a JSON string: the setter keeps the two in step, and the getter rebuilds the
 * object from the JSON.
 */
package com.brirolio.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.brirolio.common.DateUtil;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.view.devicedetail.download.EzRecordFileConverter;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Entity(tableName = "download_tasks")
public class DownloadTaskModel implements Parcelable {
    /**
     * Values for status; this class does not enforce any order of moves between them.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_COMPLETED = 2;
    public static final int STATUS_FAILED = 3;

    /**
     * On insert, Room treats 0 as unset and assigns the next id, so new tasks leave it at 0.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private long eventId;
    private String userId;
    private String date;
    private String deviceSerial;
    private int channelNo;
    /**
     * JSON form of the record file. setDeviceRecordFile writes it, and getDeviceRecordFile reads
     * it back when the object is null.
     */
    private String deviceRecordFileJson;
    /**
     * Room converts this field through EzRecordFileConverter when it maps the column.
     */
    @TypeConverters(EzRecordFileConverter.class)
    private EZDeviceRecordFile deviceRecordFile;
    private String fileName;
    private String filePath;
    private int status;
    private int progress;
    private String error;
    private long duration;
    private long createTime;
    private long startDownTime;
    private long endDownTime;

    // 无参构造函数
    public DownloadTaskModel() {
    }

    @Ignore
    public DownloadTaskModel(String deviceSerial, long eventId, int channelNo, EZDeviceRecordFile deviceRecordFile) {
        this.userId = SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId);
        this.eventId = eventId;
        this.deviceSerial = deviceSerial;
        this.channelNo = channelNo;
        // Goes through the setter so the JSON copy is filled too. deviceRecordFile must not be
        // null, because its begin and end are read below.
        setDeviceRecordFile(deviceRecordFile);
        this.status = STATUS_PENDING;
        this.progress = 0;
        this.createTime = System.currentTimeMillis();
        // The file name is the creation time in milliseconds plus .mp4, so tasks created in the
        // same millisecond get the same name.
        this.fileName = this.createTime + ".mp4";
        // timestampToStr receives seconds, and only the first ten characters of its result are
        // kept as date.
        this.date = DateUtil.timestampToStr(this.createTime / 1000).substring(0, 10);
        this.duration = getDifference(this.deviceRecordFile.getBegin(), this.deviceRecordFile.getEnd());
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; adding or moving a field
     * needs the same change in both places.
     */
    protected DownloadTaskModel(Parcel in) {
        id = in.readLong();
        eventId = in.readLong();
        userId = in.readString();
        date = in.readString();
        deviceSerial = in.readString();
        channelNo = in.readInt();
        deviceRecordFileJson = in.readString();
        // Both the JSON string and the parcelled object are restored, so the getter does not need
        // to rebuild after unparcelling.
        deviceRecordFile = in.readParcelable(EZDeviceRecordFile.class.getClassLoader());
        fileName = in.readString();
        filePath = in.readString();
        status = in.readInt();
        progress = in.readInt();
        error = in.readString();
        duration = in.readLong();
        createTime = in.readLong();
        startDownTime = in.readLong();
        endDownTime = in.readLong();
    }


    /**
     * Parses both times with this pattern in the default locale and time zone, then returns whole
     * seconds between them; integer division drops the remainder. Example: 10:00:00 to 10:01:30 on
     * the same day is 90000 ms, which gives 90. An end before the begin gives a negative value.
     */
    private long getDifference(String beginTime, String endTime) {
        // 创建SimpleDateFormat对象
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            // 解析开始时间
            Date beginDate = formatter.parse(beginTime);
            // 解析结束时间
            Date endDate = formatter.parse(endTime);
            // 计算时间差，单位为毫秒
            long differenceInMillis = endDate.getTime() - beginDate.getTime() ;
            return differenceInMillis / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure yields 40 instead of an exception, so the constructor does not fail
            // on badly formatted times.
            return 40;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    /**
     * Keeps the object and its JSON in step, so changes to the record file should go through here.
     */
    public void setDeviceRecordFile(EZDeviceRecordFile deviceRecordFile) {
        this.deviceRecordFile = deviceRecordFile;
        this.deviceRecordFileJson = EzRecordFileConverter.fromEZDeviceRecordFile(deviceRecordFile);
    }

    public EZDeviceRecordFile getDeviceRecordFile() {
        // Rebuilds the object from JSON only when it is needed and caches it in the field, so
        // later calls return the same instance.
        if (this.deviceRecordFile == null && this.deviceRecordFileJson != null) {
            this.deviceRecordFile = EzRecordFileConverter.toEZDeviceRecordFile(this.deviceRecordFileJson);
        }
        return deviceRecordFile;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getStartDownTime() {
        return startDownTime;
    }

    public void setStartDownTime(long startDownTime) {
        this.startDownTime = startDownTime;
    }

    public long getEndDownTime() {
        return endDownTime;
    }

    public void setEndDownTime(long endDownTime) {
        this.endDownTime = endDownTime;
    }

    public String getDeviceRecordFileJson() {
        return deviceRecordFileJson;
    }

    /**
     * Sets only the JSON and leaves any cached object untouched; getDeviceRecordFile rebuilds only
     * when that object is null.
     */
    public void setDeviceRecordFileJson(String deviceRecordFileJson) {
        this.deviceRecordFileJson = deviceRecordFileJson;
    }

    @Override
    public String toString() {
        return "DownloadTaskModel{" +
                "id=" + id +
                ",eventId=" + eventId +
                ", userId='" + userId + '\'' +
                ", date='" + date + '\'' +
                ", deviceSerial='" + deviceSerial + '\'' +
                ", channelNo=" + channelNo +
                ", deviceRecordFileJson='" + deviceRecordFileJson + '\'' +
                ", deviceRecordFile=" + deviceRecordFile +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", status=" + status +
                ", progress=" + progress +
                ", error='" + error + '\'' +
                ", duration=" + duration +
                ", createTime=" + createTime +
                ", startDownTime=" + startDownTime +
                ", endDownTime=" + endDownTime +
                '}';
    }

    /**
     * Required by Parcelable to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<DownloadTaskModel> CREATOR = new Creator<DownloadTaskModel>() {
        @Override
        public DownloadTaskModel createFromParcel(Parcel in) {
            return new DownloadTaskModel(in);
        }

        @Override
        public DownloadTaskModel[] newArray(int size) {
            return new DownloadTaskModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field.
        dest.writeLong(id);
        dest.writeLong(eventId);
        dest.writeString(userId);
        dest.writeString(date);
        dest.writeString(deviceSerial);
        dest.writeInt(channelNo);
        dest.writeString(deviceRecordFileJson);
        dest.writeParcelable(deviceRecordFile, flags);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeInt(status);
        dest.writeInt(progress);
        dest.writeString(error);
        dest.writeLong(duration);
        dest.writeLong(createTime);
        dest.writeLong(startDownTime);
        dest.writeLong(endDownTime);
    }
}
