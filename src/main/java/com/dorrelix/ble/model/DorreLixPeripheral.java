/*
 * Holds one scan result as a mutable bean: each field keeps its Java default (null, 0 or false)
 * until its setter fills it. No getter or setter copies or checks a value, so the arrays and the
 * unit list are shared with whoever passed them in.
 */
package com.dorrelix.ble.model;

import java.util.List;

/**
 * A device seen in a scan, with what DorreLixInternalBleScanCallback reads from its advertisement.
 */
public class DorreLixPeripheral {

    private String address;
    private String name;
    private int rssi;
    private byte[] rawData;
    /**
     * The kind of list BleUtils.parseScanRecords fills from a scan record, one unit per AD
     * structure, each typed as two upper-case hex digits such as "FF"; it stops at the first zero
     * length.
     */
    private List<EZIoTADUnit> ezIoTADUnits;
    private String cid;
    private String displayName;
    private boolean hasConfigNet;
    private String protocolVersion;
    private String bleVersion;
    private byte encryptType;
    private String mac;
    private String pid;
    /**
     * A serial can come from the extend info. For DEVICE_SERIAL_IPC the advertised name is the
     * serial. For DEVICE_SERIAL_EZ it arrives as hex text, which BleUtils.hexStr2Str turns into
     * UTF-8 text.
     */
    private String deviceSerial;
    /**
     * Extend info of a 2B18 advertisement. Its header, read with BleUtils.getBooleanArray, holds
     * length bits at indexes 0..4 and type bits at 5..7, compared as text with
     * DorreLixExtendInfoType codes, e.g. "001" for PID.
     */
    private byte[] extendInfo;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public List<EZIoTADUnit> getEzIoTADUnits() {
        return ezIoTADUnits;
    }

    public void setEzIoTADUnits(List<EZIoTADUnit> ezIoTADUnits) {
        this.ezIoTADUnits = ezIoTADUnits;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isHasConfigNet() {
        return hasConfigNet;
    }

    public void setHasConfigNet(boolean hasConfigNet) {
        this.hasConfigNet = hasConfigNet;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getBleVersion() {
        return bleVersion;
    }

    public void setBleVersion(String bleVersion) {
        this.bleVersion = bleVersion;
    }

    public byte getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(byte encryptType) {
        this.encryptType = encryptType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public byte[] getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(byte[] extendInfo) {
        this.extendInfo = extendInfo;
    }
}
