// Stand-in for the EZVIZ camera SDK (not rebuilt): a recording in the cloud, written for this project from its callers.
package com.videogo.openapi.bean;

/** begin and end are "yyyy-MM-dd'T'HH:mm:ss" times. */
public class EZCloudRecordFile {
    private String begin;
    private String end;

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
}
