// Stand-in for Espressif's BluFi client library (blufi.espressif): the events of BlufiClient,
// written for this project from what BluFiManage needs.
package blufi.espressif;

/**
 * Stand-in for a part of Espressif's BluFi client library: the events of a BlufiClient, written for
 * this project from what BluFiManage needs. All are called on the main thread.
 */
public interface BlufiCallback {

    /** The GATT link's state changes (BluetoothProfile states) with their GATT status. */
    void onConnectionStateChange(int status, int newState);

    /** 0 once the BluFi service is found and its notifications are on; else the failing status. */
    void onGattPrepared(int status);

    /** 0 once every frame of a postCustomData went out; else the failing status. */
    void onPostCustomDataResult(int status, byte[] data);

    /** A complete custom-data message from the device. */
    void onReceiveCustomData(int status, byte[] data);
}
