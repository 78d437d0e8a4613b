/*
 * Builds an object on demand depending on type. Type 0 starts a new HandlerThread named after the
 * controller's class and returns a Handler on its looper. Any other type returns the system's BLE
 * scanner.
 */
package ble.gatt

import android.bluetooth.BluetoothManager
import android.os.Handler
import android.os.HandlerThread

import app.ble.BleController

import io.enode.link.SyteRio

class LeScannerSupplier(
    private val context: BleController,
    private val type: Int
) : () -> Any? {

    override fun invoke(): Any? =
        when (type) {
            0 -> {
                // Each call starts a separate thread, and nothing here ever quits it.
                val t = HandlerThread(this.context.javaClass.name + "_Thread");
                t.start();
                Handler(t.looper);
            }

            else -> {
                val bluetoothManager =
                    (context.syteRio as SyteRio).getSystemService(BluetoothManager::class.java)
                // The result is null if the service, the adapter or the scanner is missing;
                // Android also returns no scanner while Bluetooth is off.
                bluetoothManager?.adapter?.bluetoothLeScanner
            }
        }
}
