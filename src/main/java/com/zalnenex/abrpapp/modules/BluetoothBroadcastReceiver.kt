/*
 * Turns bond-state-change broadcasts into "bt_bond_state" events for JavaScript. Each event
 * carries the device's address as deviceId and an eventType string. Broadcasts with any other
 * action, or with no device attached, emit nothing.
 */
package com.zalnenex.abrpapp.modules

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * BluetoothBroadcastReceiver handles bluetooth persistent pairing (bonding) events
 */
 class BluetoothBroadcastReceiver(private val mReactContext: ReactApplicationContext) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return

        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == intent.action) {
            // A missing state extra falls back to ERROR, which is reported as "bond_failed" in the
            // else branch below.
            val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
            // From API 33 the typed overload is used; older releases need the deprecated untyped
            // one.
            val device = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            }

            if (device != null) {
                val map: WritableMap = Arguments.createMap()
                map.putString("deviceId", device.address)

                if (state != BluetoothDevice.ERROR) {
                    // There is no else branch, so a state other than these three leaves eventType
                    // unset and the event carries only deviceId. BOND_NONE covers both a failed
                    // pairing and a removed bond, so both are reported as "bond_failed".
                    when (state) {
                        BluetoothDevice.BOND_BONDING -> map.putString(
                            "eventType",
                            "bonding"
                        )

                        BluetoothDevice.BOND_BONDED -> map.putString(
                            "eventType",
                            "bonded"
                        )

                        BluetoothDevice.BOND_NONE -> map.putString(
                            "eventType",
                            "bond_failed"
                        )
                    }
                } else {
                    map.putString("eventType", "bond_failed")
                }

                // Sent through RCTDeviceEventEmitter, so JavaScript listeners subscribe by the
                // event name "bt_bond_state".
                mReactContext.getJSModule(
                    DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
                ).emit("bt_bond_state", map)
            }
        }
    }
}
