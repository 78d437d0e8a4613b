/*
 * Filters incoming BLE scan results against the request and passes the survivors to the device
 * chooser. Single and batch callbacks both go through handleResult. A result is first checked
 * against the request's filters. If the device name is on the magicSelect list, scanning stops and
 * the chooser completes with that device. Otherwise each new device address is reported to the
 * chooser once. The results set is shared by all callbacks and is only touched under its own lock.
 */
package ble.gatt

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.os.ParcelUuid

import app.bridge.DeviceChooser
import Gh.RequestDeviceFilter

import io.enode.link.bridge.ble.model.request.RequestDeviceRequest
import io.enode.link.util.LinkLog

class BleScanCallback(
    val scanner: BluetoothLeScanner?,
    val request: RequestDeviceRequest,
    val listener: DeviceChooser
) : ScanCallback() {

    /**
     * Used only to remove duplicates by device address, so a device seen again with fresher data
     * keeps its first stored result and is not reported twice.
     */
    private val results = mutableSetOf<ScanResult>()

    private fun handleResult(result: ScanResult) {
        // Apply filters
        val filters = request.filters
        // A null or empty filter list accepts every result; otherwise one matching filter is
        // enough.
        if (!filters.isNullOrEmpty()) {
            // Falls back to the advertised name in the scan record when the device object has
            // none.
            val deviceName = result.device.name ?: result.scanRecord?.deviceName
            val serviceIds = result.scanRecord?.serviceUuids?.toSet() ?: emptySet<ParcelUuid>()
            if (!filters.any { filterMatches(it, deviceName, serviceIds) }) {
                return
            }
        }

        // This runs after filtering, so a device excluded by the filters is never auto-selected.
        // Only the device object's name is checked here, not the scan-record name.
        if (
            request.magicSelect != null
            && request.magicSelect.isNotEmpty()
            && request.magicSelect.contains(result.device.name)
        ) {
            // magic auto-select request
            scanner?.stopScan(this@BleScanCallback)
            listener.completeWithDevice(result)
            return
        }

        synchronized(results) {
            if (!results.any { it.device.address == result.device.address }) {
                results.add(result)
                listener.addScanResult(result)
            }
        }
    }

    /**
     * All fields of one filter must match, and a null field passes. With namePrefix "Sen", the
     * name "Sensor1" passes and a null name fails.
     */
    private fun filterMatches(
        filter: RequestDeviceFilter,
        deviceName: String?,
        serviceIds: Set<ParcelUuid>
    ): Boolean {
        val nameOk = filter.name?.equals(deviceName) ?: true
        val namePrefixOk = filter.namePrefix
            ?.let { deviceName != null && deviceName.startsWith(it) }
            ?: true
        val serviceIdsOk = filter.services
            ?.takeIf { it.isNotEmpty() }
            ?.let { services ->
                services.all {
                    // A malformed UUID makes all() false, so the whole filter fails instead of the
                    // error escaping the scan callback.
                    try {
                        serviceIds.contains(ParcelUuid.fromString(it))
                    } catch (e: IllegalArgumentException) {
                        LinkLog.instance.enqueueError(
                            "[BLEScanner]  Malformed service UUID in filter: $it", e
                        )
                        false
                    }
                }
            } ?: true
        return nameOk && namePrefixOk && serviceIdsOk
    }

    override fun onScanResult(callbackType: Int, result: ScanResult) {
        super.onScanResult(callbackType, result)

        handleResult(result)
    }

    override fun onBatchScanResults(results: MutableList<ScanResult>) {
        super.onBatchScanResults(results)

        results.forEach(::handleResult)
    }
}
