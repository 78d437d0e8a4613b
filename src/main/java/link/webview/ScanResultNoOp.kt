/*
 * A scan-result handler that ignores every result it receives.
 */
package link.webview

import android.bluetooth.le.ScanResult

object ScanResultNoOp : (ScanResult?) -> Unit {
    override fun invoke(result: ScanResult?) {
        // no-op
    }
}
