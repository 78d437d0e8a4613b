// Stand-in for Google Play services' activity recognition (play-services-location's
// ActivityRecognition, ActivityRecognitionClient, ActivityRecognitionResult, DetectedActivity).
// The served client hands requests to the Play services app, which is not on this JVM. Here the
// client keeps the PendingIntents that asked for updates, and what the device's motion sensors
// detect (detect(), which a test calls in the sensors' place) is sent to them with the result in
// the intent, as Play services does.
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object ActivityRecognition {
  private val requests = LinkedHashMap<PendingIntent, Long>()

  @JvmStatic
  fun getClient(@Suppress("UNUSED_PARAMETER") context: Context) = ActivityRecognitionClient()

  /** The PendingIntents that get activity updates, with their intervals in ms. */
  @JvmStatic
  val updateRequests: Map<PendingIntent, Long> get() = synchronized(requests) { LinkedHashMap(requests) }

  /** The device's sensors detected [activities]: each registered PendingIntent gets the result. */
  @JvmStatic
  fun detect(context: Context, time: Long, vararg activities: DetectedActivity) {
    val result = ActivityRecognitionResult(activities.toList(), time)
    for (intent in updateRequests.keys) {
      intent.send(context, 0, Intent().putExtra(ActivityRecognitionResult.EXTRA, result.encode()))
    }
  }

  internal fun request(intervalMillis: Long, intent: PendingIntent) = synchronized(requests) { requests[intent] = intervalMillis }

  internal fun remove(intent: PendingIntent) = synchronized(requests) { requests.remove(intent) }
}

class ActivityRecognitionClient internal constructor() {
  fun requestActivityUpdates(detectionIntervalMillis: Long, callbackIntent: PendingIntent): Task<Void> {
    ActivityRecognition.request(detectionIntervalMillis, callbackIntent)
    return Tasks.forResult(null)
  }

  fun removeActivityUpdates(callbackIntent: PendingIntent): Task<Void> {
    ActivityRecognition.remove(callbackIntent)
    return Tasks.forResult(null)
  }
}

class DetectedActivity(val type: Int, val confidence: Int) {
  companion object {
    const val IN_VEHICLE = 0
    const val ON_BICYCLE = 1
    const val ON_FOOT = 2
    const val STILL = 3
    const val UNKNOWN = 4
    const val TILTING = 5
    const val WALKING = 7
    const val RUNNING = 8
  }
}

class ActivityRecognitionResult(val probableActivities: List<DetectedActivity>, val time: Long) {
  val mostProbableActivity: DetectedActivity
    get() = probableActivities.maxByOrNull { it.confidence } ?: DetectedActivity(DetectedActivity.UNKNOWN, 100)

  internal fun encode() = LongArray(1 + 2 * probableActivities.size).also { data ->
    data[0] = time
    probableActivities.forEachIndexed { i, a -> data[1 + 2 * i] = a.type.toLong(); data[2 + 2 * i] = a.confidence.toLong() }
  }

  companion object {
    internal const val EXTRA = "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT"

    @JvmStatic
    fun hasResult(intent: Intent?) = intent?.hasExtra(EXTRA) == true

    @JvmStatic
    fun extractResult(intent: Intent): ActivityRecognitionResult? {
      val data = intent.getLongArrayExtra(EXTRA) ?: return null
      val activities = (1 until data.size step 2).map { DetectedActivity(data[it].toInt(), data[it + 1].toInt()) }
      return ActivityRecognitionResult(activities, data[0])
    }
  }
}
