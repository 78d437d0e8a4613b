package com.jalderix.nitro.nitrogeolocation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionResult

/** The device's locations for the geofences, sent by LocationManager to its PendingIntent. */
class GeofenceReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    val location = IntentCompat.getParcelableExtra(intent, LocationManager.KEY_LOCATION_CHANGED, Location::class.java) ?: return
    BackgroundTracker.onGeofenceLocation(context, location)
  }
}

/** Play services' activity recognition results, sent to its PendingIntent. */
class ActivityRecognitionReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    if (!ActivityRecognitionResult.hasResult(intent)) return
    ActivityRecognitionResult.extractResult(intent)?.let { BackgroundTracker.onActivity(context, it) }
  }
}

/**
 * After a reboot the device has forgotten the app's requests: tracking starts again when it was on
 * and the options say startOnBoot, and the geofences and activity updates are asked for again.
 */
class BootReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    if (intent.action != Intent.ACTION_BOOT_COMPLETED && intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return
    val store = BackgroundStore(context)
    if (store.trackingWanted && store.options?.startOnBoot == true) {
      ContextCompat.startForegroundService(context, Intent(context, BackgroundLocationService::class.java))
    }
    if (store.geofences.isNotEmpty()) BackgroundTracker.watchGeofences(context)
    store.activityOptions?.let {
      ActivityRecognition.getClient(context).requestActivityUpdates((it.interval ?: BackgroundTracker.ACTIVITY_INTERVAL).toLong(), BackgroundTracker.activityIntent(context))
    }
  }
}
