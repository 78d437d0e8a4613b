/*
 * Shows Bluetooth LE scan results as list rows, one per result, each row displaying the scanned
 * device's name.
 */
package link.webview

import android.bluetooth.le.ScanResult
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import io.enode.link.R

class BluetoothDeviceAdapter(context: FragmentActivity) : ArrayAdapter<ScanResult>(context, R.layout.item_base) {
    val layoutId: Int = R.layout.item_base

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // A recycled row passed in as convertView is reused, so the layout is inflated only for
        // new rows.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        }

        val deviceNameTextView: TextView = view!!.findViewById(R.id.deviceName)
        val scanResult = (getItem(position))
        // A result with no device, or a device with no name, shows as "Unknown Device".
        val deviceName = scanResult?.device?.name ?: "Unknown Device"
        deviceNameTextView.text = deviceName

        return view
    }
}
