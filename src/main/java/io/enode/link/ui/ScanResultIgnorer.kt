/*
 * A scan-result callback that does nothing.
 */
package io.enode.link.ui

import android.bluetooth.le.ScanResult

internal object ScanResultIgnorer : (ScanResult) -> Unit {
  override fun invoke(result: ScanResult) {}
}
