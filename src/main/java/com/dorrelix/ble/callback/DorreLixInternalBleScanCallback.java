/*
 * Builds a DorreLixPeripheral from each platform scan result and always passes it to the wrapped
 * callback, even when decoding throws. Address, advertised name, RSSI and raw record are copied
 * first. The record is then split into advertisement units, and manufacturer-specific units are
 * decoded into company ID, display name, version flags, MAC, product ID and serial. A per-instance
 * cache keyed by serial lets a result without a display name borrow one seen earlier for the same
 * serial. A fixed table rewrites some scanned product IDs before they are stored.
 */
package com.dorrelix.ble.callback;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.text.TextUtils;

import com.dorrelix.ble.model.EZIoTADUnit;
import com.dorrelix.ble.model.DorreLixExtendInfoType;
import com.dorrelix.ble.model.DorreLixPeripheral;
import com.dorrelix.ble.utils.BleUtils;
import com.dorrelix.ble.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns platform scan results into DorreLixPeripheral objects and hands each one to the wrapped
 * callback, including results whose advertisement could not be parsed.
 */
public class DorreLixInternalBleScanCallback extends ScanCallback {

    private static final String TAG = "DorreLix_BLE_InternalBleScanCal";
    private DorreLixBleScanCallback mDorreLixBleScanCallback;
    /**
     * Lookup table filled in the constructor; getSpecialMapPid swaps a scanned product ID for its
     * mapped value and keeps unmapped ones unchanged.
     */
    private HashMap<String, String> scanPidMap = new HashMap<>();
    /**
     * Serial-to-display-name cache shared by every result this instance sees; entries are added or
     * replaced but never removed here.
     */
    private HashMap<String, String> scanDisplayNameMap = new HashMap<>();
    public DorreLixInternalBleScanCallback(DorreLixBleScanCallback mDorreLixBleScanCallback) {
        this.mDorreLixBleScanCallback = mDorreLixBleScanCallback;
        scanPidMap.put("C434E1B7","GD24EE5E9F0F8576AA7355");
        scanPidMap.put("C0756C78","G0A4C4CB");
        scanPidMap.put("C46AF7C0","GB9925F4");
        scanPidMap.put("C8143CB9","G80949D6");
        scanPidMap.put("C6F7B941","G824DFB2");
        scanPidMap.put("C5FD2E34","GA521C2E");
        scanPidMap.put("CA1D3150","54D77FBC5BBF1E80C44D02");
        scanPidMap.put("CAFD69A9","GD35D3F5");
        scanPidMap.put("CD52CB3E","GAE2A26E");
        scanPidMap.put("CF65B104","GD0CFC22");
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        mDorreLixBleScanCallback.onScanFail(errorCode);
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        DorreLixPeripheral mEzDevice = new DorreLixPeripheral();
        mEzDevice.setAddress(result.getDevice().getAddress());
        mEzDevice.setName(result.getScanRecord().getDeviceName());
        mEzDevice.setRssi(result.getRssi());
        // These four fields are set before parsing so they survive a parse failure.
        mEzDevice.setRawData(result.getScanRecord().getBytes());

        try{
            ArrayList<EZIoTADUnit> ezIoTADUnits = new ArrayList<>();
            // Units are parsed from offset 0 of the whole raw record into the list, which
            // parseBaseInfo then reads back through the peripheral.
            BleUtils.parseScanRecords(ezIoTADUnits,0,result.getScanRecord().getBytes());
            mEzDevice.setEzIoTADUnits(ezIoTADUnits);
            parseBaseInfo(mEzDevice);
            // Only devices that yielded a serial (pid:advertisedName) use the name cache: a fresh
            // display name is stored, and a missing one is filled from the last name stored for
            // the same serial.
            if(!TextUtils.isEmpty(mEzDevice.getDeviceSerial())){
                if(!TextUtils.isEmpty(mEzDevice.getDisplayName())){
                    scanDisplayNameMap.put(mEzDevice.getDeviceSerial(),mEzDevice.getDisplayName());
                }else{
                    String s = scanDisplayNameMap.get(mEzDevice.getDeviceSerial());
                    if(!TextUtils.isEmpty(s)){
                        mEzDevice.setDisplayName(s);
                    }
                }
            }
        }catch (Exception e){
            // Any exception ends decoding early; fields already set stay, and the peripheral is
            // still delivered below.
            LogUtil.d(TAG,"解析失败 序列号 "+result.getScanRecord().getDeviceName()+"   "+e.getMessage());
        }

        mDorreLixBleScanCallback.onScanResult(mEzDevice, callbackType, result);

        if (!TextUtils.isEmpty(mEzDevice.getName())) {
        }
    }

    /**
     * Walks every advertisement unit, decoding only type FF units with company ID 2B19 or 2B18; a
     * later unit can overwrite fields set by an earlier one.
     */
    private void parseBaseInfo(DorreLixPeripheral mEzDevice){
        List<EZIoTADUnit> ezIoTADUnits = mEzDevice.getEzIoTADUnits();
        if(ezIoTADUnits == null)
            return;
        for (EZIoTADUnit unit : ezIoTADUnits) {
            if(unit.getType().equals("FF")){
                byte[] values = unit.getValues();
                String cid = "";
                int length = values.length;
                if(values.length >= 2){
                    // The first two bytes are joined second-first, so a company ID stored low byte
                    // first reads high byte first: bytes 19 2B give 2B19 when each byte renders as
                    // two hex digits.
                    cid = BleUtils.convert16Binary(values[1]) + BleUtils.convert16Binary(values[0]);
                    mEzDevice.setCid(cid);
                }
                // With fewer than two bytes cid stays empty and matches neither branch.
                if(cid.equals("2B19")){
                    // At least five bytes are needed: two for the company ID, a tag, a length byte
                    // and one or more name bytes.
                    if(values.length <= 4)
                        continue;
                    if(values[2] == 1){
                        byte tlvLen = values[3];
                        // When the tag byte is 1, the name is every byte from offset 4 to the end
                        // of the unit, decoded with the platform default charset.
                        String displayName = new String(BleUtils.subBytes(values, 4, length));
                        mEzDevice.setDisplayName(displayName);
                    }
                }else if(cid.equals("2B18")){
                    //CID 2B18：第3字节为版本信息，随后6字节为MAC地址，其余为扩展信息
                    if(length >= 3){
                        //版本信息
                        byte[] versionInfoArray = BleUtils.getBits(values[2]);
                        //bit0-bit2 协议版本号
                        //bit5      是否有配网服务 1有 0没有
                        //bit6      加密类型
                        String protocolVersion = versionInfoArray[0] + "" + Byte.toString(versionInfoArray[1]) + versionInfoArray[2];
                        //bit3-bit4 蓝牙版本号
                        String bleVersion = versionInfoArray[3] + "" + Byte.toString(versionInfoArray[4]);
                        boolean hasConfigNet = versionInfoArray[5] == 1 ? true : false;
                        byte encryptType = versionInfoArray[6];

                        mEzDevice.setHasConfigNet(hasConfigNet);
                        mEzDevice.setProtocolVersion(protocolVersion);
                        mEzDevice.setBleVersion(bleVersion);
                        mEzDevice.setEncryptType(encryptType);
                    }

                    //读取MAC地址
                    //6个字节
                    if(length >= 9){
                        // Bytes 3 through 8 of the unit.
                        mEzDevice.setMac(BleUtils.convert16Binarys(BleUtils.subBytes(values, 3, 9)));
                    }

                    //扩展信息：首字节高3位为类型，低5位为长度
                    if(length > 9){
                        // Extend info starts at byte 9; its first byte is a header and the payload
                        // follows from mExtendInfo offset 1.
                        byte[] mExtendInfo = BleUtils.subBytes(values, 9, length);
                        byte[] extendsArray = BleUtils.getBooleanArray(values[9]);
                        // Elements 5 to 7 of the bit array, concatenated, give the type compared
                        // against DorreLixExtendInfoType below.
                        String extendType = String.valueOf(extendsArray[5]) + String.valueOf(extendsArray[6]) + String.valueOf(extendsArray[7]);
                        StringBuilder lengthBits = new StringBuilder();
                        for(int i = 0;i<5;i++){
                            lengthBits.append(extendsArray[i]);
                        }
                        // Elements 0 to 4 form a binary number: for example 0,0,1,1,0 gives
                        // "00110" = 6, so the payload taken is mExtendInfo bytes 1 to 6.
                        int extendLength = Integer.parseInt(lengthBits.toString(),2);
                        if(extendType.equals(DorreLixExtendInfoType.PID.getType())){
                            String pid = getSpecialMapPid(BleUtils.convert16Binarys(BleUtils.subBytes(mExtendInfo, 1, extendLength + 1)));
                            mEzDevice.setPid(pid);
                            mEzDevice.setDeviceSerial(pid + ":" + mEzDevice.getName());
                        }
                        if(extendType.equals(DorreLixExtendInfoType.DEVICE_SERIAL_EZ.getType())){
                            // This payload is a hex rendering of text: hexStr2Str turns it back
                            // into a string, and CS is prefixed before the table lookup.
                            String pid = getSpecialMapPid("CS" + BleUtils.hexStr2Str(BleUtils.convert16Binarys(BleUtils.subBytes(mExtendInfo, 1, extendLength + 1))));
                            mEzDevice.setPid(pid);
                            mEzDevice.setDeviceSerial(pid + ":" +  mEzDevice.getName());
                        }
                        // For both IPC types the advertised name itself is the serial and the
                        // product ID is fixed.
                        if(extendType.equals(DorreLixExtendInfoType.DEVICE_SERIAL_IPC.getType())){
                            mEzDevice.setDeviceSerial(mEzDevice.getName());
                            mEzDevice.setPid("EZVIZ");
                        }
                        if(extendType.equals(DorreLixExtendInfoType.DEVICE_SERIAL_IPC_SPECIAL.getType())){
                            mEzDevice.setDeviceSerial(mEzDevice.getName());
                            mEzDevice.setPid("EZVIZ");
                        }
                        // Stored for every extend type, including one that none of the checks
                        // above matched.
                        mEzDevice.setExtendInfo(mExtendInfo);
                    }
                }
            }else if(unit.getType().equals("09")){
                new String(unit.getValues());
            }
        }
    }

    /**
     * An empty or missing mapping falls back to the scanned value.
     */
    private String getSpecialMapPid(String scanPid){
        String retPid = scanPidMap.get(scanPid);
        if(TextUtils.isEmpty(retPid)){
            return scanPid;
        }
        return retPid;
    }
}
