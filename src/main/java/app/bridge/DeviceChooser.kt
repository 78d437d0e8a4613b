package app.bridge

import android.bluetooth.le.ScanResult
import app.cache.DispatchLambda
import io.enode.link.bridge.ble.model.request.RequestDeviceRequest
import io.enode.link.bridge.ble.model.response.RequestDeviceResponse
import io.enode.link.ui.BluetoothDialog
import io.sentry.android.core.SentryLogcatAdapter

/**
 * Collects the scan results of one requestDevice() call, shows them in a [BluetoothDialog]
 * and answers the request once with the chosen device.
 */
class DeviceChooser(
    val module: WebBluetoothBridge,
    val requestId: String,
    val request: RequestDeviceRequest,
) {
  val devices = mutableSetOf<ScanResult>()
  var responded = false
  // 2131951800 is the string resource of the dialog title.
  val dialog: BluetoothDialog =
      BluetoothDialog.newInstance(
          module.kitContext.activity.getString(2131951800),
          DispatchLambda(this, 1, module),
      )

  fun addScanResult(result: ScanResult) {
    devices.add(result)
    // When magicSelect is set, results are only collected in devices and the dialog list is left
    // unchanged.
    if (request.magicSelect.isNullOrEmpty()) {
      val newAdapterItems: Set<ScanResult> = setOf(result)
      try {
        val adapter = dialog.adapter
        if (adapter != null) {
          adapter.addAll(newAdapterItems)
          adapter.notifyDataSetChanged()
        } else {
          // Before the dialog has an adapter, every result collected so far is kept as the
          // pending set.
          dialog.pendingDevices = devices.toSet()
        }
      } catch (e: Exception) {
        // A failed dialog update is logged and dropped, so scan results keep arriving.
        SentryLogcatAdapter.e("BluetoothDialog", "Failed to update BluetoothDialog items", e)
      }
    }
  }

  fun completeWithDevice(result: ScanResult) {
    // responded makes the request resolve at most once per chooser. Later calls return without
    // doing anything.
    if (responded) return
    responded = true

    val resp = RequestDeviceResponse(result.device.address, result.device.name)
    val s = resp.serialize()
    module.resolvePromise(requestId, s)
  }
}
