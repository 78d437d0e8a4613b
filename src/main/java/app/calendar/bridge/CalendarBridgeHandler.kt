/*
 * Adapts one untyped target object to many unrelated callback, builder and delegate interfaces.
 * Each method casts target, or an argument, to the one type it needs and forwards the call, so an
 * instance works only through the methods that match what target holds, and other calls fail on
 * the cast. The only shared state is target itself. When built from a ClipData, target is a
 * platform content-info builder: setLinkUri, setExtras and setFlags change it, and build then
 * wraps the result in ContentInfoCompat. Other paths send a mock location over a binder, build a
 * calendar insert Intent, copy a stream to a file through a pooled buffer, and flip bitmaps.
 */
package app.calendar.bridge

import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.location.Location
import android.media.Image
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.provider.CalendarContract
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import androidx.core.view.ContentInfoCompat
import app.activityresult.ActivityResultListener
import app.activityresult.FallbackCallback
import app.activityresult.IntentContract
import app.analytics.AnalyticsRuntime
import app.analytics.AnalyticsService
import app.analytics.EventLogger
import app.animated.AnimatedBackend
import app.animated.BackendProvider
import app.animation.AnimStates
import app.animation.AnimVector
import app.animation.DecaySpec
import app.async.Task2
import app.async.TaskCompletion
import app.binder.BinderProxy
import app.buffers.ArrayPool
import app.calendar.contract.CreateEventInput
import app.calendar.format.DateFormats
import app.calendar.mapping.CalendarRecordMapper
import app.camera.capture.ValueCallback2
import app.compat.TypeInfoFactory
import app.compat.TypeResolver
import app.contentcompat.PlatformContentInfo
import app.contentinfo.ContentInfoApi
import app.dispatch2.ScrollStateListener
import app.drawable.AnimatedDrawableHelper
import app.expr.ByteBufferWithOffsetSize
import app.expr.Expression
import app.expr.OffsetExpression
import app.expr.OffsetSource
import app.gms.ServiceClient
import app.imagemanip.BitmapTransformer
import app.imageload.DataEncoder
import app.imageload.LoadOptions
import app.imagepicker.ImagePickerModule
import app.imagepicker.contract.PickerInput
import app.imagepicker.contract.PickerResult
import app.inject.Listener
import app.inject.RemoteOperation
import app.launch.LaunchContext
import app.location.LocationClient
import app.location.LocationServiceProxy
import app.location.ParcelCodec
import app.location.TaskStatusCallback
import app.locationupdates.AvailabilityListener
import app.map2.Lifecycle
import app.map2.PendingAction
import app.mapbox.IndoorSelectorLayout
import app.mapbox.IndoorSelectorPlugin
import app.media.AnimationSource
import app.modules.AnyType
import app.modules.AnyTypeCache
import app.modules.kinds.TypeKind
import app.modules.types.ResolvedType
import app.pager.PagerView
import app.pool.PooledItem
import app.reflect.TypeSpecs
import app.reflection.PropertyHandle
import app.results.ResultHandler
import app.scroll.FlingAnimations
import app.scroll.FlingBehavior
import app.scroll.FlingResult
import app.scroll.ScrollScope
import app.support.ComposePropDelegate
import app.support.ComposePropsHolder
import app.support.IllegalActivityModeException
import app.tasks.DeferredTask
import app.text.NumberParsing
import app.util.FileStreamFactory
import app.view.ViewCommand
import app.views.ModuleDefinitionBuilder
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.google.android.gms.common.Feature
import com.google.android.gms.location.LocationAvailability
import com.mapbox.maps.IndoorManager
import com.mapbox.maps.IndoorState
import expo.modules.calendar.dialogs.CreateEventIntentResult
import expo.modules.imagemanipulator.FlipType
import expo.modules.kotlin.views.ComposeFunctionHolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.ArrayDeque
import java.util.Date
import kotlin.reflect.typeOf

/**
 * target is a mutable field exposed to Java, so assigning a different object changes which of
 * these methods can succeed.
 */
class CalendarBridgeHandler(@JvmField var target: Any?) : DataEncoder, IntentContract, IndoorManager.OnIndoorUpdatedCallback, ActivityResultListener, BackendProvider, ScrollStateListener, ViewCommand, Listener, RemoteOperation, ResultHandler, FallbackCallback, Lifecycle, FlingBehavior, Task2, BitmapTransformer, EventLogger, ContentInfoCompat.BuilderCompat {
  /**
   * With a null target every method that casts target fails, while parseResult, which only casts
   * its input, still works.
   */
  constructor() : this(null)
  
  /**
   * Stores a builder from ContentInfoApi as target, which the BuilderCompat setters and build
   * below then require.
   */
  constructor(clip: ClipData, source: Int) : this(ContentInfoApi.newBuilder(clip, source))
  
  /**
   * Sends target as a mock Location to the service held by client. When the service lists the
   * callback feature, it uses transaction 85 with a callback that settles completion. Otherwise it
   * uses transaction 13 and completes the task itself.
   */
  override fun accept(client: Any?, completion: Any?) {
      val taskCompletion = completion as TaskCompletion
      val locationClient: ServiceClient = client as LocationClient
      val location = target as Location
      val features = locationClient.getAvailableFeatures()
      // A null feature list falls through to the plain transaction below.
      if (features != null) {
         var feature: Feature? = null
         // The first feature with the matching name wins, and later duplicates are ignored.
         for (candidate in features) {
            if ("set_mock_location_with_callback" == candidate.name) {
               feature = candidate
               break
            }
         }
         // Services that know the callback variant report completion themselves.
         if (feature != null && feature.version >= 1L) {
            val proxy: BinderProxy = locationClient.getService() as LocationServiceProxy
            // The callback wraps taskCompletion, so this branch returns without setting a result
            // here; a feature at version 0 takes the plain path instead.
            val callback = TaskStatusCallback(null, taskCompletion)
            val parcel: Parcel = proxy.obtainParcel()
            // The location is written before the callback binder, so reordering these writes
            // changes what the service reads.
            ParcelCodec.writeParcelable(parcel, location)
            parcel.writeStrongBinder(callback)
            proxy.transact(parcel, 85)
            return
         }
      }
      // The plain call sends no callback, so the task is completed with null once transact
      // returns; if transact throws, setResult is never reached.
      val proxy: BinderProxy = locationClient.getService() as LocationServiceProxy
      val parcel: Parcel = proxy.obtainParcel()
      ParcelCodec.writeParcelable(parcel, location)
      proxy.transact(parcel, 13)
      taskCompletion.setResult(null)
  }
  
  /**
   * The delivered value is ignored; only target's pending action runs.
   */
  override fun accept(value: Any?) {
      (target as PendingAction).run()
  }
  
  /**
   * This and getTotalCount read the frame position and count from the backend held as target.
   */
  fun getCurrentIndex(): Int {
      return (target as AnimatedBackend).frames.currentIndex()
  }
  
  fun getTotalCount(): Int {
      return (target as AnimatedBackend).frames.totalCount()
  }
  
  /**
   * Registers a property under the handle's name, taking a
   * ComposeFunctionHolder<ComposePropsHolder> and a String in that order, and returns a delegate
   * bound to the same name. Each type comes from AnyTypeCache when present; on a miss a fresh
   * AnyType is built for this call only.
   */
  fun declareProperty(property: PropertyHandle): ComposePropDelegate {
      val builder = target as ModuleDefinitionBuilder
      val name = property.name
      var holderType = AnyTypeCache.types[Pair(ComposeFunctionHolder::class, false)]
      if (holderType == null) {
         // TypeInfoFactory is tried first, and runCatching turns any exception into null so the
         // reified typeOf lookup in TypeResolver is used instead.
         val resolved = runCatching {
            ResolvedType(
               TypeInfoFactory.create(TypeSpecs.ofGeneric(ComposeFunctionHolder::class.java, false, listOf(TypeSpecs.of(ComposePropsHolder::class.java, false, null)))),
               TypeKind.COMPOSE_FUNCTION_HOLDER
            )
         }.getOrNull() ?: TypeResolver.fromType(typeOf<ComposeFunctionHolder<ComposePropsHolder>>())
         holderType = AnyType(resolved, null)
      }
      var stringType = AnyTypeCache.types[Pair(String::class, false)]
      if (stringType == null) {
         val resolved = runCatching {
            ResolvedType(TypeInfoFactory.create(TypeSpecs.string), TypeKind.STRING)
         }.getOrNull() ?: TypeResolver.fromType(typeOf<String>())
         stringType = AnyType(resolved, null)
      }
      // The array order is the declared argument order: holder first, then string.
      builder.registerProperty(name, arrayOf(holderType, stringType))
      return ComposePropDelegate(property.name)
  }
  
  /**
   * Clears the item's references before returning it to the deque held as target. The lock is this
   * handler, so recycles through the same instance are serialized.
   */
  @Synchronized
  fun recycle(item: PooledItem) {
      item.data = null
      item.callback = null
      (target as ArrayDeque<PooledItem>).offer(item)
  }
  
  /**
   * The cast throws when target is not an AnimationSource; otherwise the animation is always
   * reported finite.
   */
  override fun isInfinite(): Boolean {
      target as AnimationSource
      return false
  }
  
  override fun deliver(value: Any?) {
      (target as ValueCallback2).invoke(value)
  }
  
  /**
   * Call this after the setters. It builds the platform ContentInfo from the builder and wraps it
   * twice to reach the compat type.
   */
  override fun build(): ContentInfoCompat {
      return ContentInfoCompat(PlatformContentInfo((target as ContentInfo.Builder).build()))
  }
  
  /**
   * This method, getEndVelocity, getValueFromNanos and getVelocityFromNanos forward their
   * arguments unchanged to the same AnimationSource.
   */
  override fun getDurationNanos(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): Long {
      return (target as AnimationSource).getDurationNanos(initialValue, targetValue, initialVelocity)
  }
  
  /**
   * This method, getRowStride and getPixelStride read from the Image.Plane in target, which is
   * valid only while its Image is open.
   */
  override fun getBuffer(): ByteBuffer {
      return (target as Image.Plane).getBuffer()
  }
  
  /**
   * Drops events whose appId is null or empty, since TextUtils.isEmpty treats both alike, and only
   * warns if the service has a runtime. Other events are handed to a worker as a DeferredTask
   * carrying this handler, so logging happens after this method returns.
   */
  override fun logEvent(appId: String?, name: String?, params: Bundle?) {
      val service = target as AnalyticsService
      if (TextUtils.isEmpty(appId)) {
         val runtime = service.runtime
         if (runtime != null) {
            val logger = runtime.logger
            // The runtime is initialized before its logger's warn channel is used.
            AnalyticsRuntime.ensureInitialized(logger)
            logger.warn.log(name, "AppId not known when logging event")
         }
         return
      }
      service.scheduler().runOnWorker(DeferredTask(this, appId, name, params, 11, false))
  }
  
  override suspend fun performFling(scope: ScrollScope, distance: Float, velocity: Float, onRemaining: (Float) -> Unit): FlingResult {
      // The initial state starts at 0 with the given velocity.
      val state = AnimStates.create(28, 0.0F, velocity)
      val magnitude = Math.abs(distance)
      // The target distance takes its sign from velocity and its size from distance: distance -120
      // with velocity 500 gives 120, and velocity 0 gives 0.
      return FlingAnimations.animateDecay(scope, Math.signum(velocity) * magnitude, distance, state, target as DecaySpec, onRemaining)
  }
  
  override fun getEndVelocity(initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector {
      return (target as AnimationSource).getEndVelocity(initialValue, targetValue, initialVelocity)
  }
  
  /**
   * Hands the LocationAvailability stored as target to the given listener.
   */
  override fun notifyListener(listener: Any) {
      (listener as AvailabilityListener).onLocationAvailability(target as LocationAvailability)
  }
  
  /**
   * This setter, setExtras and setFlags change the builder in target, so they only take effect
   * when called before build.
   */
  override fun setLinkUri(uri: Uri?) {
      ContentInfoApi.setLinkUri(target as ContentInfo.Builder, uri)
  }
  
  /**
   * Pairs the picker result with the options from the original request before passing both to the
   * module.
   */
  override fun onResult(input: Serializable, result: Any?) {
      val request = input as PickerInput
      val pickerResult = result as PickerResult
      (target as ImagePickerModule).handleResult(pickerResult, request.options)
  }
  
  /**
   * getStatSize returns -1 when the descriptor is not a plain file. The descriptor is closed
   * before throwing. Otherwise it is wrapped in an auto-closing stream, so closing the returned
   * channel also closes the descriptor.
   */
  override fun openFileChannel(): FileChannel {
      val parcelFileDescriptor = target as ParcelFileDescriptor 
      if (parcelFileDescriptor.getStatSize() == -1L) {
         parcelFileDescriptor.close()
         throw IllegalArgumentException("Not a file: " + parcelFileDescriptor)
      } else {
         val fd = ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor)
         return fd.getChannel()
      }
  }
  
  /**
   * resultCode and intent are ignored. After the input type check, every outcome yields a new
   * empty CreateEventIntentResult.
   */
  override fun parseResult(input: Serializable, resultCode: Int, intent: Intent?): Any {
      input as CreateEventInput
      return CreateEventIntentResult()
  }
  
  /**
   * Copies the stream into file in 65536-byte reads through an array borrowed from the pool in
   * target. It returns true only if the copy and close finish, and false after a logged
   * IOException. The input stream is not closed here.
   */
  override fun writeStreamToFile(data: Any, file: File, options: LoadOptions): Boolean {
      val stream = data as InputStream
      val pool = target as ArrayPool
      val buffer = pool.get(65536, ByteArray::class.java) as ByteArray
      var success = false
      var output: OutputStream? = null
      try {
         output = FileStreamFactory.create(FileOutputStream(file), file)
         while (true) {
            val read = stream.read(buffer)
            // read returns -1 only at end of stream, and with a non-empty buffer it returns at
            // least one byte otherwise, so the loop ends exactly at end of input.
            if (read == -1) {
               break
            }
            output.write(buffer, 0, read)
         }
         output.close()
         success = true
      } catch (e: IOException) {
         // Only IOException is caught. Other exceptions still pass through finally, so the buffer
         // goes back to the pool on every path.
         if (Log.isLoggable("StreamEncoder", 3)) {
            Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
         }
      } finally {
         // A failed second close is swallowed, so it cannot turn a completed copy into a failure.
         if (output != null) {
            try {
               output.close()
            } catch (e: IOException) {
            }
         }
         pool.put(buffer)
      }
      return success
  }
  
  /**
   * Builds an insert Intent for calendar events that carries an extra only for each field that is
   * set, leaving the receiving app's defaults for the rest. A start or end date that cannot be
   * parsed throws IllegalArgumentException, so no Intent is returned.
   */
  override fun buildInsertEventIntent(context: LaunchContext, input: Serializable): Intent {
      val options = input as CreateEventInput
      val mapper = target as CalendarRecordMapper
      val addEventOptions = options.options
      val action = Intent("android.intent.action.INSERT").setData(CalendarContract.Events.CONTENT_URI)
      // A calendar id that does not parse as a number is left out instead of failing, so "7"
      // becomes 7L and "abc" adds nothing.
      val maybeCalendarId = NumberParsing.toNumberOrNull(options.calendarId)
      if (maybeCalendarId != null) {
         action.putExtra("calendar_id", maybeCalendarId.toLong())
      }
      val title = addEventOptions.getTitle()
      if (title != null) {
         action.putExtra("title", title)
      }
      val allDay = addEventOptions.getAllDay()
      if (allDay != null) {
         action.putExtra("allDay", allDay.booleanValue())
      }
      val notes = addEventOptions.getNotes()
      if (notes != null) {
         action.putExtra("description", notes)
      }
      val location = addEventOptions.getLocation()
      if (location != null) {
         action.putExtra("eventLocation", location)
      }
      val startDate = addEventOptions.getStartDate()
      if (startDate != null) {
         action.putExtra("beginTime", parseDateToMillis(startDate))
      }
      val endDate = addEventOptions.getEndDate()
      if (endDate != null) {
         action.putExtra("endTime", parseDateToMillis(endDate))
      }
      val timeZone = addEventOptions.getTimeZone()
      if (timeZone != null) {
         action.putExtra("eventTimezone", timeZone)
      }
      val availability = addEventOptions.getAvailability()
      if (availability != null) {
         // Availability is sent as the mapped value from CalendarRecordMapper, not as the raw
         // option.
         action.putExtra("availability", mapper.toAvailability(availability).value)
      }
      val recurrenceRule = addEventOptions.getRecurrenceRule()
      if (recurrenceRule != null) {
         val recurrenceRecord = mapper.toRecurrence(recurrenceRule).toRuleString()
         // The rule is added only when the mapped recurrence yields a rule string.
         if (recurrenceRecord != null) {
            action.putExtra("rrule", recurrenceRecord)
         }
      }
      val startNewActivityTask = addEventOptions.getStartNewActivityTask()
      if (startNewActivityTask) {
         // The flag is added only when startNewActivityTask is true.
         action.addFlags(268435456)
      }
      return action
  }
  
  override fun onIndoorUpdated(indoorState: IndoorState) {
      val plugin = target as IndoorSelectorPlugin
      // While the plugin is disabled, updates are dropped entirely, so its stored floors stay as
      // they were at the last enabled update.
      if (!plugin.settings.enabled) {
         return
      }
      val floors = indoorState.getFloors()
      val selectedFloorId = indoorState.getSelectedFloorId()
      // The plugin stores floors and selection before the selector view is updated and refresh
      // runs.
      plugin.floors = floors
      plugin.selectedFloorId = selectedFloorId
      val selectorView = plugin.indoorSelectorView
      (selectorView as IndoorSelectorLayout).update(selectedFloorId, floors)
      plugin.refresh()
  }
  
  override fun createAnimatedDrawable(result: AnimationSource, bounds: Rect): AnimatedBackend {
      val animatedDrawableFactory = target as AnimatedFactoryV2Impl 
      // The helper is created on first use and stored on the factory, so every backend created
      // later shares it.
      if (animatedDrawableFactory.g == null) {
         animatedDrawableFactory.g = AnimatedDrawableHelper(9)
      }
      val g = animatedDrawableFactory.g
      val d = animatedDrawableFactory.d
      return AnimatedBackend(g, result, bounds, d)
  }
  
  override fun perform(view: View): Boolean {
      val pager = view as PagerView
      val owner = target as com.google.firebase.messaging.t_2
      // The next index comes from the pager passed in, but it is applied to the pager obtained
      // from the owner.
      val next = pager.getCurrentItem() + 1
      val ownerPager = owner.X as PagerView
      // When user input is disabled the page does not change, yet true is still returned, so the
      // command counts as handled.
      if (ownerPager.userInputEnabled) {
         ownerPager.setCurrentItem(next, true)
      }
      return true
  }
  
  override fun setExtras(bundle: Bundle?) {
      ContentInfoApi.setExtras(target as ContentInfo.Builder, bundle)
  }
  
  override fun getValueFromNanos(playTimeNanos: Long, initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector {
      return (target as AnimationSource).getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
  }
  
  override fun getRowStride(): Int {
      return (target as Image.Plane).getRowStride()
  }
  
  override fun flipBitmap(bitmap: Bitmap): Bitmap {
      val width = bitmap.getWidth()
      val height = bitmap.getHeight()
      val matrix = Matrix()
      // A vertical flip scales y by -1 and a horizontal flip scales x by -1. Any other FlipType
      // throws IllegalActivityModeException.
      when (target as FlipType) {
         FlipType.VERTICAL -> matrix.postScale(1.0F, -1.0F)
         FlipType.HORIZONTAL -> matrix.postScale(-1.0F, 1.0F)
         else -> throw IllegalActivityModeException(24)
      }
      // The result is a new filtered bitmap of the same size, such as 100x50 in and 100x50 out,
      // and the source bitmap is left untouched.
      val bitmapNew = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
      return bitmapNew
  }
  
  override fun setFlags(flags: Int) {
      ContentInfoApi.setFlags(target as ContentInfo.Builder, flags)
  }
  
  override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: AnimVector, targetValue: AnimVector, initialVelocity: AnimVector): AnimVector {
      return (target as AnimationSource).getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
  }
  
  override fun getPixelStride(): Int {
      return (target as Image.Plane).getPixelStride()
  }
  
  fun wrapWithAlpha(colorFilter: Expression): Expression {
      // ByteBufferWithOffsetSize inputs pass through without reading target. Any other expression
      // is shifted by the negated offset, so an offset of 16 wraps it with -16.
      return if (colorFilter is ByteBufferWithOffsetSize) colorFilter else OffsetExpression(-(target as OffsetSource).offset(), colorFilter)
  }
  
  companion object {
      @JvmStatic
      fun parseDateToMillis(date: String): Long {
         val group: Date? = DateFormats.iso.parse(date)
         return group?.time ?: throw IllegalArgumentException("Invalid date format")
      }
  }
  
}
