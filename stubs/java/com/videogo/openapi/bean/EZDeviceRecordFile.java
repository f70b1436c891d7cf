// Stand-in for the EZVIZ camera SDK (not rebuilt): a recording on a device's storage, written for this project from its callers.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** begin and end are "yyyy-MM-dd'T'HH:mm:ss" times; seq is the caller's index for the file. */
public class EZDeviceRecordFile implements Parcelable {
    private String begin;
    private String end;
    private int seq;

    public EZDeviceRecordFile() {
    }

    protected EZDeviceRecordFile(Parcel in) {
        begin = in.readString();
        end = in.readString();
        seq = in.readInt();
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(begin);
        dest.writeString(end);
        dest.writeInt(seq);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EZDeviceRecordFile> CREATOR = new Creator<EZDeviceRecordFile>() {
        @Override
        public EZDeviceRecordFile createFromParcel(Parcel in) {
            return new EZDeviceRecordFile(in);
        }

        @Override
        public EZDeviceRecordFile[] newArray(int size) {
            return new EZDeviceRecordFile[size];
        }
    };
}
