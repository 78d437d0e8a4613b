/*
 * Builds a non-cancelable list dialog of Bluetooth LE scan results, titled from its "title"
 * argument. Tapping an entry passes that ScanResult to the shared onSelect callback, and Close
 * dismisses the dialog. Devices placed in pendingDevices before creation are loaded into the
 * adapter once.
 */
package io.enode.link.ui

import android.app.Dialog
import android.bluetooth.le.ScanResult
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import d5.y_2
import k.d_2
import link.webview.BluetoothDeviceAdapter
import link.webview.ScanResultNoOp

internal class BluetoothDialog : DialogFragment() {
  private lateinit var adapter: BluetoothDeviceAdapter
  /**
   * Consumed by onCreateDialog. When it is non-null, its entries are added and it is replaced by
   * an empty set, so a later creation adds nothing. When it is null, the builder is given a layout
   * resource instead.
   */
  var pendingDevices: Set<ScanResult?>? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val title = arguments?.getString("title") ?: ""
    adapter = BluetoothDeviceAdapter(requireActivity())
    isCancelable = false
    val builder = y_2(requireActivity())
    val params = builder.y as d_2
    params.d = title
    params.p = adapter
    params.q = DialogInterface.OnClickListener { _, which -> onSelect(adapter.getItem(which)) }
    params.g = "Close"
    params.h = DialogInterface.OnClickListener { _, _ -> dismiss() }
    val dialog: Dialog?
    val devices = pendingDevices
    if (devices != null) {
      adapter.addAll(devices)
      adapter.notifyDataSetChanged()
      pendingDevices = emptySet()
      dialog = builder.l()
    } else {
      dialog = null
    }
    // Without pending devices the dialog is built with its own layout
    if (dialog == null) {
      params.r = 2131558568
      return builder.l()
    }
    return dialog
  }

  @Keep
  companion object {
    /**
     * Lives in the companion, so every instance shares it. Each newInstance call overwrites it,
     * and the click listener reads it at click time, so the latest callback serves all open
     * dialogs.
     */
    var onSelect: (ScanResult) -> Unit = ScanResultNoOp.instance

    fun newInstance(title: String, onSelect: (ScanResult) -> Unit = ScanResultIgnorer): BluetoothDialog {
      Companion.onSelect = onSelect
      return BluetoothDialog()
          .apply { arguments = Bundle().apply { putString("title", title) } }
    }
  }
}
