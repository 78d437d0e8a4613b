/*
 * Runs a bound service that keeps at most one device connection per Bluetooth address, in a map
 * guarded by synchronizing on the map itself. onCreate fetches the adapter; without one, it sends
 * a local BLUETOOTH_UNAVAILABLE broadcast and stops. Clients reach the service through the binder
 * from onBind. When they unbind, every open connection is disconnected and the map is emptied.
 */
package io.enode.link.ble

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ble.gatt.BluetoothBinder
import ble.gatt.DeviceConnection
import ble.gatt.ThreadOwnerI
import io.enode.link.util.EnodeLog

internal class BluetoothService : Service() {
    /**
     * Stays null when onCreate found no adapter, and connectDevice then throws.
     */
    private var bluetoothAdapter : BluetoothAdapter? = null
    private val binder : BluetoothBinder = BluetoothBinder(this)

    private val connections : HashMap<String, DeviceConnection> = hashMapOf()

    @Throws(Exception::class)
    fun connectDevice(deviceAddress: String) {
        bluetoothAdapter.let {
            // Connecting without a Bluetooth adapter is an error.
            if (it == null) {
                val error = Exception("Attempted to connect without Bluetooth Adapter")
                EnodeLog.enqueueError("[BluetoothService] Bluetooth adapter was null", error)
                throw error
            }

            // Attempting to provide an invalid address is an error.
            if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
                val error = Exception("Provided device address is invalid")
                EnodeLog.enqueueError(
                    "[BluetoothService] Attempted to connect to a device using an invalid address",
                    error = null
                )
                throw error
            }

            synchronized (connections) {
                // Don't create an additional connection if one already exists.
                if (connections[deviceAddress] != null) return

                it.getRemoteDevice(deviceAddress).apply {
                    val deviceConnection = ThreadOwnerI(context = this@BluetoothService, device = this)
                    // connect runs before the entry is stored, so if it throws, the address stays
                    // absent and a later call can retry.
                    deviceConnection.connect()
                    connections[deviceAddress] = deviceConnection
                }
            }
        }
    }

    fun disconnectDevice(deviceAddress: String) {
        synchronized (connections) {
            // An unknown address does nothing; remove runs after disconnect so the address can be
            // connected again.
            connections[deviceAddress]?.disconnect()
            connections.remove(deviceAddress)
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter?.let {
            bluetoothAdapter = it
            return
        }
        EnodeLog.enqueueError("[BluetoothService] Bluetooth adapter unavailable, shutting down BluetoothService", null)
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("io.enode.syterio.intent.BLUETOOTH_UNAVAILABLE"))
        stopSelf()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        synchronized (connections) {
            connections.onEach { (_, connection) ->
                connection.disconnect()
            }
            connections.clear()
        }
        // The default Service.onUnbind returns false, so no onRebind call follows a later bind.
        return super.onUnbind(intent)
    }
}
