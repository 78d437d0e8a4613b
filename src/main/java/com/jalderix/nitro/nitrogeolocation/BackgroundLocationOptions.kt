/*
 * Holds the complete set of background-tracking settings as one immutable value: nested option
 * objects for Android, iOS, geofencing, activity recognition and HTTP sync, plus nullable numeric
 * and flag settings. Instances come either from the constructor or from the static fromCpp
 * factory. Two instances are equal only when all eighteen fields are equal, and hashCode reads the
 * same fields in the same order, so the two methods stay consistent.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * The Keep and DoNotStrip annotations on the class and on every field keep their names through
 * code shrinking, so they can still be found by name at run time.
 */
@DoNotStrip
@Keep
data class BackgroundLocationOptions(
   @DoNotStrip
   @Keep
   val trackingMode: BackgroundTrackingMode,
   @DoNotStrip
   @Keep
   val accuracy: LocationAccuracyOptions,
   @DoNotStrip
   @Keep
   val granularity: AndroidGranularity,
   @DoNotStrip
   @Keep
   val interval: Double?,
   @DoNotStrip
   @Keep
   val fastestInterval: Double?,
   @DoNotStrip
   @Keep
   val distanceFilter: Double?,
   @DoNotStrip
   @Keep
   val maxUpdateDelay: Double?,
   @DoNotStrip
   @Keep
   val waitForAccurateLocation: Boolean?,
   @DoNotStrip
   @Keep
   val persist: Boolean?,
   @DoNotStrip
   @Keep
   val maxStoredLocations: Double?,
   @DoNotStrip
   @Keep
   val maxStoredEvents: Double?,
   @DoNotStrip
   @Keep
   val stopOnTerminate: Boolean?,
   @DoNotStrip
   @Keep
   val startOnBoot: Boolean?,
   @DoNotStrip
   @Keep
   val android: AndroidBackgroundLocationOptions,
   @DoNotStrip
   @Keep
   val ios: IOSBackgroundLocationOptions,
   @DoNotStrip
   @Keep
   val geofencing: GeofencingOptions,
   @DoNotStrip
   @Keep
   val activityRecognition: ActivityRecognitionOptions,
   @DoNotStrip
   @Keep
   val sync: BackgroundHttpSyncOptions
) {
   /**
    * Checks identity first as a shortcut, then the type, then each field in declaration order, and
    * stops at the first mismatch. The nullable Doubles compare as boxed values: null equals only
    * null, NaN equals NaN, and 0.0 differs from -0.0.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is BackgroundLocationOptions) return false
      return java.util.Objects.deepEquals(trackingMode, other.trackingMode) &&
         java.util.Objects.deepEquals(accuracy, other.accuracy) &&
         java.util.Objects.deepEquals(granularity, other.granularity) &&
         java.util.Objects.deepEquals(interval, other.interval) &&
         java.util.Objects.deepEquals(fastestInterval, other.fastestInterval) &&
         java.util.Objects.deepEquals(distanceFilter, other.distanceFilter) &&
         java.util.Objects.deepEquals(maxUpdateDelay, other.maxUpdateDelay) &&
         java.util.Objects.deepEquals(waitForAccurateLocation, other.waitForAccurateLocation) &&
         java.util.Objects.deepEquals(persist, other.persist) &&
         java.util.Objects.deepEquals(maxStoredLocations, other.maxStoredLocations) &&
         java.util.Objects.deepEquals(maxStoredEvents, other.maxStoredEvents) &&
         java.util.Objects.deepEquals(stopOnTerminate, other.stopOnTerminate) &&
         java.util.Objects.deepEquals(startOnBoot, other.startOnBoot) &&
         java.util.Objects.deepEquals(android, other.android) &&
         java.util.Objects.deepEquals(ios, other.ios) &&
         java.util.Objects.deepEquals(geofencing, other.geofencing) &&
         java.util.Objects.deepEquals(activityRecognition, other.activityRecognition) &&
         java.util.Objects.deepEquals(sync, other.sync)
   }

   /**
    * Hashes an array of the fields in the same order that equals compares them, and a null field
    * adds 0. A new field must go into both methods, or equal objects could hash differently.
    */
   override fun hashCode(): Int {
      return java.util.Arrays.deepHashCode(arrayOf<Any?>(
         trackingMode,
         accuracy,
         granularity,
         interval,
         fastestInterval,
         distanceFilter,
         maxUpdateDelay,
         waitForAccurateLocation,
         persist,
         maxStoredLocations,
         maxStoredEvents,
         stopOnTerminate,
         startOnBoot,
         android,
         ios,
         geofencing,
         activityRecognition,
         sync
      ))
   }

   /**
    * Because of JvmStatic, fromCpp compiles to a static method on the outer class, so callers need
    * no companion instance; it keeps its private visibility.
    */
   companion object {
      // Used by the C++ side to construct instances.
      @JvmStatic
      @Keep
      @DoNotStrip
      private fun fromCpp(
         trackingMode: BackgroundTrackingMode,
         accuracy: LocationAccuracyOptions,
         granularity: AndroidGranularity,
         interval: Double?,
         fastestInterval: Double?,
         distanceFilter: Double?,
         maxUpdateDelay: Double?,
         waitForAccurateLocation: Boolean?,
         persist: Boolean?,
         maxStoredLocations: Double?,
         maxStoredEvents: Double?,
         stopOnTerminate: Boolean?,
         startOnBoot: Boolean?,
         android: AndroidBackgroundLocationOptions,
         ios: IOSBackgroundLocationOptions,
         geofencing: GeofencingOptions,
         activityRecognition: ActivityRecognitionOptions,
         sync: BackgroundHttpSyncOptions
      ): BackgroundLocationOptions {
         // The arguments are positional, so their order must match the constructor exactly.
         // Swapping two Double? or Boolean? arguments would still compile but would silently mix
         // up the settings.
         return BackgroundLocationOptions(trackingMode, accuracy, granularity, interval, fastestInterval,
            distanceFilter, maxUpdateDelay, waitForAccurateLocation, persist, maxStoredLocations,
            maxStoredEvents, stopOnTerminate, startOnBoot, android, ios, geofencing, activityRecognition, sync)
      }
   }
}
