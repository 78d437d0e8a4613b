/*
 * Handles a dialog click in one of three ways chosen by kind: 0 picks a scanned device, 1
 * dismisses with no device, and any other value chooses an image source. The target's type must
 * match kind, since each branch casts it.
 */
package link.webview

import android.bluetooth.le.ScanResult
import android.content.DialogInterface
import io.enode.link.ui.BluetoothDialog
import picker.ImageSource

class DialogClickListener(
    private val target: Any,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val dialog = target as BluetoothDialog
                // The tapped row is read from the adapter before the dialog is dismissed.
                val item = dialog.adapter.getItem(which) as ScanResult?
                dialog.dismiss()
                BluetoothDialog.onDeviceSelected.invoke(item)
            }

            1 -> {
                (target as BluetoothDialog).dismiss()
                // Null is passed in place of a scan result.
                BluetoothDialog.onDeviceSelected.invoke(null)
            }

            else -> {
                // The first option picks the camera, any other the gallery
                @Suppress("UNCHECKED_CAST")
                (target as (ImageSource) -> Unit).invoke(if (which == 0) ImageSource.CAMERA else ImageSource.GALLERY)
            }
        }
    }
}
