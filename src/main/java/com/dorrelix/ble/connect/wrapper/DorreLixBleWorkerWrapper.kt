/*
 * Routes device communication to one of two workers built on the same device and context: a GATT
 * worker made by connect and a classic worker made by connectClassicBle. Reads and writes go to
 * the classic worker whenever it reports connected, and otherwise go to the GATT worker. Most
 * other calls, such as MTU, services, descriptors, version, auth and caps, reach only the GATT
 * worker. Until the matching connect method has run, forwarded calls do nothing and getters return
 * -1 or false.
 */
package com.dorrelix.ble.connect.wrapper

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService
import android.content.Context

import com.dorrelix.ble.callback.DorreLixInternalBleConCallback
import com.dorrelix.ble.connect.worker.DorreLixBleWorker
import com.dorrelix.ble.connect.worker.DorreLixClassicBleWorker
import com.dorrelix.ble.connect.worker.IEZIoTBleWorker
import com.dorrelix.ble.listener.DorreLixCharacteristicChangedListener
import com.dorrelix.ble.listener.DorreLixDiscoverServiceListener
import com.dorrelix.ble.listener.DorreLixReadCharacterListener
import com.dorrelix.ble.listener.DorreLixReplyListener
import com.dorrelix.ble.listener.DorreLixRequestConnectListener
import com.dorrelix.ble.listener.DorreLixRequestMtuListener
import com.dorrelix.ble.listener.DorreLixWriteCharacterListener
import com.dorrelix.ble.listener.DorreLixWriteDescriptorListener
import com.dorrelix.ble.model.DorreLixBleResp

import java.util.UUID

/**
 *
 * description：代理类，用于分发Ble & ClassicBle通信请求
 *
 */
class DorreLixBleWorkerWrapper(
    val device: BluetoothDevice,
    val context: Context,
    val dorreLixReplyListener: DorreLixReplyListener
) :
    IEZIoTBleWorker(device, context) {
    /**
     * GATT worker. Every connect call replaces it with a new instance; it stays null until the
     * first call.
     */
    var mDorreLixBleWorker: IEZIoTBleWorker? = null
    /**
     * Classic worker. While it reports connected, it takes priority for reads and writes.
     */
    private var mDorreLixClassicBleWorker: IEZIoTBleWorker? = null

    /**
     * Builds a fresh DorreLixBleWorker on each call and returns whatever that worker's connect
     * returns.
     */
    override fun connect(dorreLixRequestConnectListener: DorreLixRequestConnectListener?): Boolean {
        mDorreLixBleWorker = DorreLixBleWorker(device, context)
        return mDorreLixBleWorker!!.connect(dorreLixRequestConnectListener)
    }

    override fun connectClassicBle(
        device: BluetoothDevice,
        uuid: UUID,
        dorreLixInternalBleConCallback: DorreLixInternalBleConCallback?
    ) {
        // Any earlier classic worker is closed before the new one replaces it, so the wrapper
        // holds at most one.
        mDorreLixClassicBleWorker?.close()
        mDorreLixClassicBleWorker = DorreLixClassicBleWorker(device, context)
        // The field was assigned on the line above, so the non-null assertion holds here.
        mDorreLixClassicBleWorker!!.connectClassicBle(
            device,
            uuid,
            dorreLixInternalBleConCallback
        )
    }

    override fun getServiceList(): MutableList<BluetoothGattService>? {
        return mDorreLixBleWorker?.getServiceList()
    }

    override fun requestMtu(mtu: Int, dorreLixMtuListener: DorreLixRequestMtuListener?) {
        mDorreLixBleWorker?.requestMtu(mtu, dorreLixMtuListener)
    }

    override fun disconnectDevice(code: Int) {
        mDorreLixBleWorker?.disconnectDevice(code)
    }

    override fun discoverServices(dorreLixDiscoverServiceListener: DorreLixDiscoverServiceListener?) {
        mDorreLixBleWorker?.discoverServices(dorreLixDiscoverServiceListener)
    }

    override fun writeDescriptor(
        service: UUID?,
        character: UUID?,
        descriptor: UUID?,
        data: ByteArray?,
        dorreLixWriteDescriptorListener: DorreLixWriteDescriptorListener?
    ) {
        mDorreLixBleWorker?.writeDescriptor(
            service,
            character,
            descriptor,
            data,
            dorreLixWriteDescriptorListener
        )
    }

    override fun setCharacteristicNotification(
        service: UUID?,
        character: UUID?,
        enable: Boolean
    ): Boolean {
        // Returns false when no GATT worker exists yet.
        return mDorreLixBleWorker?.setCharacteristicNotification(service, character, enable) ?: false
    }

    @Throws(Exception::class)
    override fun parseResponseData(bytes: ByteArray?): DorreLixBleResp? {
        // Returns null when no GATT worker exists; otherwise any exception from the worker's
        // parser propagates to the caller.
        return mDorreLixBleWorker?.parseResponseData(bytes)
    }

    /**
     * Closes both workers but leaves the fields set, so later calls still reach the closed
     * instances.
     */
    override fun close() {
        mDorreLixBleWorker?.close()
        mDorreLixClassicBleWorker?.close()
    }

    override fun getSoftVersion(): Int {
        // -1 means no GATT worker exists. The same holds for auth mode, caps and MTU, so getMtu
        // returns -1 before connect.
        return mDorreLixBleWorker?.getSoftVersion() ?: -1
    }

    override fun setSoftVersion(softVersion: Int) {
        mDorreLixBleWorker?.setSoftVersion(softVersion)
    }

    override fun setAuthMode(authMode: Int) {
        mDorreLixBleWorker?.setAuthMode(authMode)
    }

    override fun getAuthMode(): Int {
        return mDorreLixBleWorker?.getAuthMode() ?: -1
    }

    override fun setDeviceCaps(caps: Int) {
        mDorreLixBleWorker?.setDeviceCaps(caps)
    }

    override fun getDeviceCaps(): Int {
        return mDorreLixBleWorker?.getDeviceCaps() ?: -1
    }

    override fun getMtu(): Int {
        return mDorreLixBleWorker?.getMtu() ?: -1
    }

    override fun releaseWriteLock() {
        mDorreLixBleWorker?.releaseWriteLock()
        mDorreLixClassicBleWorker?.releaseWriteLock()
    }

    override fun setAuthSession(session: String?) {
        // The session goes to the base implementation as well as the GATT worker. The classic
        // worker does not receive it here.
        super.setAuthSession(session)
        mDorreLixBleWorker?.setAuthSession(session)
    }

    override fun readCharacteristic(
        service: UUID?,
        characteristic: UUID?,
        dorreLixReadCharacterListener: DorreLixReadCharacterListener?
    ): Boolean {
        // Comparing with true treats a null classic worker as not connected. For example, if
        // connectClassicBle never ran, null == true is false and the read falls through to the
        // GATT worker.
        if (mDorreLixClassicBleWorker?.isConnected() == true) {
            return mDorreLixClassicBleWorker?.readCharacteristic(
                service,
                characteristic,
                dorreLixReadCharacterListener
            )
                ?: false
        }
        // Returns false when neither path can handle the read because no GATT worker exists.
        return mDorreLixBleWorker?.readCharacteristic(
            service,
            characteristic,
            dorreLixReadCharacterListener
        ) ?: false
    }

    override fun writeCharacteristic(
        service: UUID?,
        character: UUID?,
        value: ByteArray?,
        dorreLixWriteCharacterListener: DorreLixWriteCharacterListener?
    ) {
        // Uses the same priority as reads. Nothing is returned, so if neither worker exists the
        // write is dropped and the wrapper never invokes the listener.
        if (mDorreLixClassicBleWorker?.isConnected() == true) {
            mDorreLixClassicBleWorker?.writeCharacteristic(
                service,
                character,
                value,
                dorreLixWriteCharacterListener
            )
        } else {
            mDorreLixBleWorker?.writeCharacteristic(
                service,
                character,
                value,
                dorreLixWriteCharacterListener
            )
        }
    }

    override fun writeCharacteristicWithNoRsp(
        service: UUID?,
        character: UUID?,
        value: ByteArray?,
        dorreLixWriteCharacterListener: DorreLixWriteCharacterListener?
    ) {
        // Uses the same routing for writes that expect no response.
        if (mDorreLixClassicBleWorker?.isConnected() == true) {
            mDorreLixClassicBleWorker?.writeCharacteristicWithNoRsp(
                service,
                character,
                value,
                dorreLixWriteCharacterListener
            )
        } else {
            mDorreLixBleWorker?.writeCharacteristicWithNoRsp(
                service,
                character,
                value,
                dorreLixWriteCharacterListener
            )
        }
    }

    /**
     * The listener is registered on both workers so that changes from either transport reach it.
     * Only workers that exist at the time of this call receive it, so a classic worker created
     * later lacks the listener until it is registered again.
     */
    override fun registerCharacterChangeListener(dorreLixCharacteristicChangedListener: DorreLixCharacteristicChangedListener?) {
        mDorreLixBleWorker?.registerCharacterChangeListener(dorreLixCharacteristicChangedListener)
        mDorreLixClassicBleWorker?.registerCharacterChangeListener(
            dorreLixCharacteristicChangedListener
        )
    }

    /**
     * Removes the listener from whichever workers currently exist.
     */
    override fun removeCharacterChangeListener(dorreLixCharacteristicChangedListener: DorreLixCharacteristicChangedListener?) {
        mDorreLixBleWorker?.removeCharacterChangeListener(dorreLixCharacteristicChangedListener)
        mDorreLixClassicBleWorker?.removeCharacterChangeListener(
            dorreLixCharacteristicChangedListener
        )
    }

    /**
     * Reflects only the GATT worker. A connected classic worker on its own still yields false.
     */
    override fun isConnected(): Boolean {
        return mDorreLixBleWorker?.isConnected() ?: false
    }

}
