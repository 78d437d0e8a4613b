/*
 * Receives broadcasts and sends each one to a handler chosen by the kind fixed at construction.
 * For kind 0, GATT disconnect and characteristic-change intents become serialized events passed to
 * client.f.resolvePromise. For kind 1, Bluetooth adapter states are mapped to AdapterState and
 * given to a listener. For kind 2, measurement actions schedule AsyncCallback work on the host's
 * scheduler. Every branch casts target, so it must match kind. The logger and scheduler pass
 * through AppMeasurementHost.requireInit before each use.
 */
package syterio

import adapter.AdapterState
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import callbacks.AsyncCallback
import com.google.android.gms.internal.measurement.P3_2
import credentials.Credential
import io.enode.link.SyteRio
import io.enode.link.bridge.ble.model.event.CharacteristicDataEvent
import io.enode.link.bridge.ble.model.event.ConnectionEvent
import io.sentry.android.core.SentryLogcatAdapter
import listeners.AdapterStateListener
import logging.ErrorLogger
import measurement.AppMeasurementHost
import measurement.ConfigValues

/**
 * Dispatches on kind: 0 SyteRio GATT events, 1 Bluetooth adapter state, 2 AppMeasurementHost (the
 * secondary constructor), and any other value Credential.
 */
class AppBroadcastReceiver(
    val target: Any,
    val kind: Int,
) : BroadcastReceiver() {
    /**
     * Fixes kind 2 for a host passed on its own.
     */
    constructor(host: AppMeasurementHost) : this(host, 2)

    /**
     * intent is nullable here. Kinds 0 and 1 use intent!!, so a null intent throws
     * NullPointerException there, while kind 2 logs a warning and returns.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        when (kind) {
            // SyteRio
            0 -> {
                val activity = target as SyteRio
                val client = activity.w

                // Any action other than the two below is ignored without logging.
                when (intent!!.action) {
                    "io.enode.syterio.intent.gatt-device-disconnected" -> {
                        val deviceAddress =
                            intent.getStringExtra("io.enode.syterio.intent.data.device-address")

                        // A missing device address skips the whole branch, so neither the drop nor
                        // the event happens.
                        deviceAddress?.let { address ->
                            val gattObject = ConnectionEvent(address)

                            // A null client.e or a failure inside b is only logged, and the
                            // disconnect event below is still resolved.
                            try {
                                val bluetoothService = client.e
                                    ?: throw Exception("Bluetooth Service not initialized")
                                bluetoothService.b(address)
                            } catch (e: Exception) {
                                SentryLogcatAdapter.e("SyteRio", "Failed to drop GATT object", e)
                            }

                            client.f.resolvePromise(
                                "onGATTServerDisconnected",
                                gattObject.serialize(),
                            )
                        }
                    }
                    "io.enode.syterio.intent.gatt-characteristic-changed" -> {
                        val deviceAddress =
                            intent.getStringExtra("io.enode.syterio.intent.data.device-address")

                        // The address, service UUID, characteristic UUID and value must all be
                        // present. If any of them is missing, no event is resolved.
                        deviceAddress?.let { address ->
                            val serviceUUID =
                                intent.getStringExtra("io.enode.syterio.intent.data.service-uuid")

                            serviceUUID?.let { service ->
                                val charUUID =
                                    intent.getStringExtra("io.enode.syterio.intent.data.characteristic-uuid")

                                charUUID?.let { characteristic ->
                                    val value =
                                        intent.getStringExtra("io.enode.syterio.intent.data.characteristic-value")

                                    value?.let { v ->
                                        val charEvent =
                                            CharacteristicDataEvent(address, service, characteristic, v)
                                        client.f.resolvePromise(
                                            "onCharacteristicChanged",
                                            charEvent.serialize(),
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // AdapterState
            1 -> {
                // getIntExtra returns -1 when EXTRA_STATE is missing. That -1, STATE_OFF and any
                // other unlisted value all map to OFF.
                val state =
                    when (intent!!.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                        BluetoothAdapter.STATE_TURNING_ON -> AdapterState.TURNING_ON
                        BluetoothAdapter.STATE_ON -> AdapterState.ON
                        BluetoothAdapter.STATE_TURNING_OFF -> AdapterState.TURNING_OFF
                        else -> AdapterState.OFF
                    }

                ErrorLogger.log("Adapter state changed: %s", state)
                (target as AdapterStateListener).onAdapterState(state)
            }

            2 -> {
                val app = target as AppMeasurementHost
                // A null intent or a null action is logged as a warning and ends the call.
                if (intent == null) {
                    val logger = app.logger
                    AppMeasurementHost.requireInit(logger)
                    logger.warn.log("App receiver called with null intent")
                    return
                }
                val action = intent.action
                if (action == null) {
                    val logger = app.logger
                    AppMeasurementHost.requireInit(logger)
                    logger.warn.log("App receiver called with null action")
                    return
                }
                when (action) {
                    "com.google.android.gms.measurement.TRIGGERS_AVAILABLE" -> {
                        // P3_2.a() runs before the flag check, so it runs even when
                        // triggerReceiverFlag is off.
                        P3_2.a()
                        if (!app.config.isEnabled(null, ConfigValues.triggerReceiverFlag)) {
                            return
                        }
                        val logger = app.logger
                        AppMeasurementHost.requireInit(logger)
                        logger.info.log("App receiver notified triggers are available")
                        val scheduler = app.scheduler
                        AppMeasurementHost.requireInit(scheduler)
                        // For triggers, the AsyncCallback gets the host and 20. For batches, it
                        // gets this receiver and 19.
                        scheduler.schedule(AsyncCallback(app, 20))
                        return
                    }
                    "com.google.android.gms.measurement.BATCHES_AVAILABLE" -> {
                        val logger = app.logger
                        AppMeasurementHost.requireInit(logger)
                        logger.info.log("[sgtm] App Receiver notified batches are available")
                        val scheduler = app.scheduler
                        AppMeasurementHost.requireInit(scheduler)
                        scheduler.schedule(AsyncCallback(this, 19))
                        return
                    }
                }

                // Reached only when the action matched neither case, because both cases return.
                val logger = app.logger
                AppMeasurementHost.requireInit(logger)
                logger.warn.log("App receiver called with unknown action")
            }

            else -> (target as Credential).onBroadcast()
        }
    }
}
