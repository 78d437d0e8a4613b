/*
 * Checks that a Bluetooth bond-state broadcast reaches JavaScript. The app is launched through
 * MainActivity, a remote device is built from a fixed address, and an ACTION_BOND_STATE_CHANGED
 * broadcast with BOND_BONDED is sent. Once the main looper has run, the newest event recorded on
 * the ExpoReactHost must be bt_bond_state, carrying the address as deviceId and bonded as
 * eventType.
 */
package com.zalnenex.abrpapp

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import com.facebook.react.bridge.ReadableMap
import expo.modules.ExpoReactHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BluetoothBondTest {
  @Test
  fun bondStateBroadcastSendsTheDeviceAndEvent() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    Robolectric.buildActivity(MainActivity::class.java).setup()
    val device = app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice("00:11:22:33:AA:BB")
    app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
        .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED))
    // Robolectric queues the broadcast on the paused main looper, so idling it delivers the
    // broadcast before the events are read.
    shadowOf(Looper.getMainLooper()).idle()
    // Each event is a name paired with its argument list, and only the newest is checked, so
    // events sent during start-up do not affect the test.
    val (name, args) = (app.reactHost as ExpoReactHost).events.last()
    assertEquals("bt_bond_state", name)
    assertEquals("00:11:22:33:AA:BB", (args[0] as ReadableMap).getString("deviceId"))
    assertEquals("bonded", (args[0] as ReadableMap).getString("eventType"))
  }
}
