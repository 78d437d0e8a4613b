package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import A0.h_2
import B0.i_2
import android.location.Location
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import androidx.car.app.CarContext
import androidx.car.app.hardware.ProjectedCarHardwareManager
import androidx.car.app.hardware.common.CarValue
import androidx.car.app.hardware.info.CarHardwareLocation
import io.sentry.android.core.SentryLogcatAdapter
import java.util.concurrent.Executor

/**
 * Process-wide observer of the car's own GPS (`CarHardwareLocation`), read through
 * `ProjectedCarHardwareManager`. There is **no phone GPS fallback**.
 *
 * The observer is bound to one [CarContext] at a time: [start] registers the listener,
 * [stop] removes it.
 */
object CarHardwareLocationObserver {
  private const val TAG = "CarHardwareLocation"

  private var carContext: CarContext? = null

  /** Last status emitted, carried across the [stop] inside [start] so it is not emitted twice. */
  @Volatile private var lastStatus: CarLocationStatus? = null

  // Background thread for car sensor callbacks, created on first use
  private val handler: Handler by lazy {
    val handlerThread = HandlerThread("CarHardwareLocationThread")
    handlerThread.start()
    val looper = handlerThread.looper
    Handler(looper)
  }
  /**
   * Every callback is posted to that one thread, so callbacks never overlap each other.
   */
  private val executor = Executor { runnable -> handler.post(runnable) }

  private val listener = h_2<CarHardwareLocation> { carLocation ->
    val value: CarValue<Location> = carLocation.location

    val location: Location? = value.value
    // A failed read or a missing fix emits only a status, and emitStatus drops repeats.
    if (value.status != CarValue.STATUS_SUCCESS || location == null) {
      emitStatus(statusOf(value.status))
      return@h_2
    }

    // A good fix clears the status, so a later failure is reported even if it matches the earlier
    // one.
    lastStatus = null
    HybridAutoPlay.emitCarLocation(toCarLocation(location, value.timestampMillis))
  }

  private fun statusOf(status: Int): CarLocationStatus =
    when (status) {
      CarValue.STATUS_UNIMPLEMENTED -> CarLocationStatus.UNIMPLEMENTED
      CarValue.STATUS_UNAVAILABLE -> CarLocationStatus.UNAVAILABLE
      else -> CarLocationStatus.UNKNOWN
    }

  /** Emits [status] unless it equals the last one; returns whether it was emitted. */
  private fun emitStatus(status: CarLocationStatus): Boolean {
    if (status == lastStatus) return false
    lastStatus = status
    HybridAutoPlay.emitCarLocation(statusOnly(status))
    return true
  }

  private fun statusOnly(status: CarLocationStatus) =
    CarLocation(
      status = status,
      latitude = null,
      longitude = null,
      accuracy = null,
      altitude = null,
      speed = null,
      heading = null,
      timestamp = null,
      fixAgeMs = null,
      carValueAgeMs = null,
    )

  private fun toCarLocation(
    location: Location,
    carValueTimestampMillis: Long,
  ): CarLocation {
    // Both ages use the elapsed-realtime clock. A fix stamped 5_000_000_000 ns, read at 5_300 ms,
    // gives fixAgeMs 300. Stamps of zero or less give null.
    val nowElapsedMs = SystemClock.elapsedRealtime()
    return CarLocation(
      status = CarLocationStatus.SUCCESS,
      latitude = location.latitude,
      longitude = location.longitude,
      accuracy = if (location.hasAccuracy()) location.accuracy.toDouble() else null,
      altitude = if (location.hasAltitude()) location.altitude else null,
      speed = if (location.hasSpeed()) location.speed.toDouble() else null,
      heading = if (location.hasBearing()) location.bearing.toDouble() else null,
      timestamp = location.time.toDouble(),
      fixAgeMs = if (location.elapsedRealtimeNanos > 0L) (nowElapsedMs - (location.elapsedRealtimeNanos / 1_000_000L)).toDouble() else null,
      carValueAgeMs = if (carValueTimestampMillis > 0L) (nowElapsedMs - carValueTimestampMillis).toDouble() else null,
    )
  }

  /** Replay the cached last status; no-op if none yet. */
  fun replayStatus(rebroadcast: (CarLocation) -> Unit) {
    lastStatus?.let { rebroadcast(statusOnly(it)) }
  }

  /**
   * Register the car GPS listener for [context]. A no-op for the context that is already
   * registered. Returns whether a status was emitted.
   */
  @Synchronized
  fun start(context: CarContext): Boolean {
    // Identity check, so a different CarContext always re-registers.
    if (carContext === context) return false
    // Keep the last status across stop() so the same status is not emitted again.
    val carryStatus = lastStatus
    // stop() clears lastStatus, so the carried value is restored right after it.
    stop()
    lastStatus = carryStatus

    // carContext stays null here, so a later start tries again.
    if (context.carAppApiLevel < 3) {
      return emitStatus(CarLocationStatus.UNSUPPORTEDAPILEVEL)
    }
    try {
      val carSensors = context.getCarService(ProjectedCarHardwareManager::class.java).carSensors
      (carSensors as i_2).a(executor, listener)
      carContext = context // Registered, commit it
      // The first failure after registering is always emitted, even if it repeats the status seen
      // before.
      lastStatus = null
      return false
    } catch (e: SecurityException) {
      return emitStatus(CarLocationStatus.PERMISSIONDENIED)
    } catch (e: Exception) {
      SentryLogcatAdapter.w(TAG, "addCarHardwareLocationListener failed", e)
      return emitStatus(CarLocationStatus.ERROR)
    }
  }

  @Synchronized
  fun stop() {
    lastStatus = null
    val ctx = carContext ?: return
    // This is cleared before removal, so a failed removal still leaves the observer unbound.
    carContext = null
    try {
      val carSensors = ctx.getCarService(ProjectedCarHardwareManager::class.java).carSensors
      (carSensors as i_2).b(listener)
    } catch (e: Exception) {
      SentryLogcatAdapter.w(TAG, "removeCarHardwareLocationListener failed", e)
    }
  }
}
