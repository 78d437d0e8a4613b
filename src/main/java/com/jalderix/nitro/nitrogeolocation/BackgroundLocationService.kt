/*
 * Runs background tracking as a foreground location service. Each start command reads the options
 * BackgroundStore holds. A stop action or missing options end the service. Otherwise the first
 * command promotes it to the foreground with the notification, and each command requests updates
 * again, or only removes them while paused on stillness, so new options or a stillness change take
 * effect by sending another start. Locations go to BackgroundTracker.onLocation on the main
 * looper. The companion's running flag, set on first start and cleared in onDestroy, tells the
 * tracker and the hybrid object whether the service is up.
 */
package com.jalderix.nitro.nitrogeolocation

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat

/**
 * The foreground service of background tracking: it shows the configured notification (with a stop
 * action) and takes the device's locations, as the stored options ask, for BackgroundTracker.
 */
class BackgroundLocationService : Service() {
  /**
   * One listener instance lives as long as the service, so removeUpdates can cancel what an
   * earlier requestUpdates registered.
   */
  private val listener = LocationListener { BackgroundTracker.onLocation(this, it) }
  private val locationManager get() = getSystemService(LOCATION_SERVICE) as LocationManager

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    val options = BackgroundStore(this).options
    // A missing configuration is handled like the stop action; trackingWanted is cleared so the
    // boot receiver does not start tracking again.
    if (intent?.action == ACTION_STOP || options == null) {
      BackgroundStore(this).trackingWanted = false
      BackgroundTracker.state = BackgroundLocationState.STOPPED
      stopSelf()
      return START_NOT_STICKY
    }
    // startForeground runs only on the first command; later commands, such as ACTION_UPDATE or a
    // reconfiguration, go straight to requestUpdates. From API 29 the location service type is
    // passed.
    if (!running) {
      val type = if (Build.VERSION.SDK_INT >= 29) ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION else 0
      val notification = notification(options.android.foregroundService)
      if (type != 0) startForeground(notificationId(options), notification, type) else startForeground(notificationId(options), notification)
      running = true
    }
    requestUpdates(options)
    // START_STICKY asks the system to recreate the service after its process is killed;
    // onStartCommand then reads the stored options again.
    return START_STICKY
  }

  /** (Re)asks for updates; none while paused on standing still. */
  private fun requestUpdates(options: BackgroundLocationOptions) {
    // Removing first keeps a single registration, whether this call resumes, changes or pauses the
    // updates.
    locationManager.removeUpdates(listener)
    if (BackgroundTracker.pausedOnStill(this)) return
    val precise = options.accuracy.android == AndroidAccuracyPreset.HIGH || options.granularity == AndroidGranularity.FINE
    // High accuracy or fine granularity puts GPS first; otherwise the network provider goes first,
    // and passive is the last resort. For example, with GPS off and network on, both orders pick
    // network.
    val order = if (precise) listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
    else listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
    val provider = (order + LocationManager.PASSIVE_PROVIDER)
      .firstOrNull { it in locationManager.allProviders && locationManager.isProviderEnabled(it) }
    if (provider == null) {
      BackgroundTracker.fail(this, LocationErrorCode.POSITIONUNAVAILABLE, "No location provider available")
      return
    }
    // Significant changes: only moves of some hundred metres are reported.
    val distance = options.distanceFilter
      ?: if (options.trackingMode == BackgroundTrackingMode.SIGNIFICANTCHANGES) SIGNIFICANT_DISTANCE else 0.0
    try {
      // An unset interval gives 10 000 ms; the distance is in metres, and 0 delivers every fix.
      locationManager.requestLocationUpdates(provider, (options.interval ?: DEFAULT_INTERVAL).toLong(), distance.toFloat(), listener, Looper.getMainLooper())
    } catch (e: SecurityException) {
      BackgroundTracker.fail(this, LocationErrorCode.PERMISSIONDENIED, "Location permission not granted")
    }
  }

  private fun notification(options: AndroidForegroundServiceOptions): Notification {
    val channel = options.notificationChannelId ?: DEFAULT_CHANNEL
    if (Build.VERSION.SDK_INT >= 26) {
      (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
        NotificationChannel(channel, options.notificationChannelName ?: "Background location", NotificationManager.IMPORTANCE_LOW)
          .apply { description = options.notificationChannelDescription })
    }
    // The icon name is looked up as a drawable, then as a mipmap (getIdentifier gives 0 when
    // absent), then the app's icon is used, then a system icon.
    val icon = options.notificationIcon?.let { name ->
      listOf("drawable", "mipmap").map { resources.getIdentifier(name, it, packageName) }.firstOrNull { it != 0 }
    } ?: applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_menu_mylocation
    // The notification's stop action sends ACTION_STOP back to this service, where onStartCommand
    // ends tracking.
    val stop = PendingIntent.getService(this, 0, Intent(this, BackgroundLocationService::class.java).setAction(ACTION_STOP),
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    return NotificationCompat.Builder(this, channel)
      .setContentTitle(options.notificationTitle)
      .setContentText(options.notificationText)
      .setSmallIcon(icon)
      .setOngoing(true)
      .apply { options.notificationColor?.let { setColor(Color.parseColor(it)) } }
      .addAction(0, options.stopActionTitle ?: "Stop", stop)
      .build()
  }

  /** The app's task was swiped away: tracking ends there unless the options keep it going. */
  override fun onTaskRemoved(rootIntent: Intent?) {
    // Tracking stops unless stopOnTerminate is explicitly false; missing options also count as
    // stop.
    if (BackgroundStore(this).options?.stopOnTerminate != false) {
      BackgroundStore(this).trackingWanted = false
      BackgroundTracker.state = BackgroundLocationState.STOPPED
      stopSelf()
    }
  }

  override fun onDestroy() {
    locationManager.removeUpdates(listener)
    running = false
    super.onDestroy()
  }

  companion object {
    const val ACTION_STOP = "com.jalderix.nitro.nitrogeolocation.STOP_BACKGROUND_LOCATION"
    const val ACTION_UPDATE = "com.jalderix.nitro.nitrogeolocation.UPDATE_BACKGROUND_LOCATION"
    private const val DEFAULT_CHANNEL = "nitro_background_location"
    private const val DEFAULT_INTERVAL = 10_000.0
    private const val SIGNIFICANT_DISTANCE = 500.0

    @Volatile
    var running = false
      private set

    /**
     * Uses the notificationId from the options, else a fixed default; the same id serves each
     * startForeground call.
     */
    fun notificationId(options: BackgroundLocationOptions) = options.android.foregroundService.notificationId?.toInt() ?: 0x4e42
  }
}
