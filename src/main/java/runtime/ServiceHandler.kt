/*
 * Routes many unrelated callback interfaces through one class, where [id] picks the role and
 * [target] holds the object that the role casts and drives. Most methods are one-line forwards
 * that cast target to the type their role expects, such as a CountDownLatch, CallbackHolder,
 * TransformState or MeasurementWorker, so calling a method on an instance built for another role
 * fails at the cast. The larger paths are the Sentry exception-chain walk that feeds
 * buildSentryException, the measurement session methods, where checkForegroundSession and
 * endSessionIfExpired mark a session pending and startSession clears it, and the billing result
 * relay.
 */
package runtime

import android.app.ActivityManager
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.q_2
import androidx.fragment.app.a0_2
import bridge.BridgeWrapper
import app.camera.capture.ValueHandler
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bleplx.BlePlxModule
import com.google.android.gms.internal.play_billing.t_2
import delegates.ActivityLifecycle
import disposables.Disposable
import disposalhelpers.SubscriptionUtils
import app.support.Dispatcher
import errors.ErrorListener
import events.BleEvent
import app.dispatch4.HandlerFactory
import flags.ValueBox
import functions.CountOperator
import functions.Preconditions
import app.bridge4.BridgeHandler
import holders.Holder
import io.sentry.SentryStackTraceFactory
import io.sentry.exception.ExceptionMechanismException
import io.sentry.protocol.Mechanism
import io.sentry.protocol.SentryException
import io.sentry.protocol.SentryStackFrame
import io.sentry.protocol.SentryStackTrace
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.channels.FileChannel
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.serialization.descriptors.SerialDescriptor
import layoutconstraints.ConstraintsBox
import listeners.BillingListener
import logging.BleLog
import measurement.AnalyticsService
import measurement.AppMeasurementHost
import measurement.MeasurementWorker
import menus.MenuModel
import menus.PipeHandler
import menus.PipeOutput
import metrics.MetricsSink
import notifications.Listener
import observers.CallbackHolder
import operators.ObservableSubscribeOn
import prefetch.ProviderHolder
import prefetch.ProviderModel
import app.bridge6.ConfigProvider
import reactive.Emitter
import reactive.Observable
import reactive.Scheduler
import reactive.Supplier
import results.ActivityResult
import results.ActivityResultCallback
import schema.SchemaKey
import snapshots.ChangeSetUtils
import app.util.FileTracingHelpers
import support.LazyFactory
import tasks.ImageManipulatorModule
import tasks.TaskDispatcher
import tasks.TaskListener
import transforms.TransformState
import app.viewhost.ViewGroupProvider
import app.viewhost.ViewHostListener

/**
 * Handler serving several roles; [id] selects the role of an instance and [target] holds the state it works on.
 */
class ServiceHandler : Subscription, Emitter, PipeHandler, ErrorListener, Listener, ActivityResultCallback,
  Supplier, ImageManipulatorModule, TaskListener, TaskDispatcher, BillingListener, PipeOutput, MetricsSink {

  /**
   * Fixed at construction. The int-only constructor uses it to choose the initial target, and
   * onNext and get branch on it, on 3 and 6 respectively.
   */
  @JvmField
  val id: Int

  /**
   * After construction, only attachToHost changes it, overwriting it with the host it finds or
   * with null.
   */
  @JvmField
  var target: Any? = null

  /**
   * Stores only the type and leaves target null.
   */
  constructor(type: Int, flag: Boolean) {
    this.id = type
  }

  /**
   * Role 1: target is the service's measurement worker, which the session methods cast it back to.
   */
  constructor(appMeasurementService: AnalyticsService) {
    this.id = 1
    this.target = appMeasurementService.measurementWorker
  }

  /**
   * General form: the caller supplies both the role id and its target object.
   */
  constructor(entry: Any?, type: Int) {
    this.id = type
    this.target = entry
  }

  /**
   * Builds the target each type needs. Type 13 gets a latch of count 1, so the first call to
   * onNext (for an id other than 3), release or onFailure opens it. Type 15 gets the seven
   * single-bit masks from 1 to 64 that describeProperties walks. Any type not listed gets an empty
   * AtomicReference.
   */
  constructor(type: Int) {
    this.id = type
    when (type) {
      13 -> target = CountDownLatch(1)
      15 -> target = intArrayOf(1, 2, 4, 8, 16, 32, 64)
      19 -> target = Handler(Looper.getMainLooper())
      21 -> target = LazyFactory.create(HandlerFactory(this))
      26 -> target = ConcurrentHashMap<Any, Any>(16)
      else -> target = AtomicReference<Any?>(null)
    }
  }

  /**
   * Role 28, with a ValueBox that starts at false.
   */
  constructor(dispatcher: Dispatcher) {
    this.id = 28
    target = ValueBox(false)
  }

  override fun dispose() {
    (target as CallbackHolder).downstream.dispose()
  }

  /**
   * Id 3 relays the value downstream. Every other id ignores the value and counts the latch down,
   * and calls after the count reaches zero have no further effect.
   */
  override fun onNext(t: Any?) {
    when (id) {
      3 -> (target as CallbackHolder).downstream.onNext(t)
      else -> (target as CountDownLatch).countDown()
    }
  }

  /**
   * Hands the upstream disposable to SubscriptionUtils.attach together with the target holder.
   */
  override fun subscribe(p1: Disposable) {
    SubscriptionUtils.attach(target as CallbackHolder, p1)
  }

  /**
   * Passes feature id 108 and the menu to the window callback when one is set. Returns true even
   * when there is no callback.
   */
  override fun onPreparePanel(menu: MenuModel): Boolean {
    val windowCallback = (target as ActivityLifecycle).window.callback
    if (windowCallback != null) {
      windowCallback.onMenuOpened(108, menu)
    }
    return true
  }

  /** Registers the layout with the nearest [ViewHostListener] ancestor and keeps that host, or null if none. */
  fun attachToHost(layout: FrameLayout) {
    // This cast throws unless the layout also implements ViewGroupProvider.
    val provider = layout as ViewGroupProvider
    var parent: ViewParent? = layout.parent
    var host: ViewHostListener?
    var found: ViewHostListener?
    while (true) {
      host = null
      if (parent == null) {
        found = null
        break
      }
      if (parent is ViewHostListener) {
        found = parent
        break
      }
      parent = parent.parent
    }
    if (found != null) {
      found.register(provider)
      host = found
    }
    // Becomes null when no ancestor qualifies, replacing any earlier target.
    target = host
  }

  override fun closeMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
    (target as ActivityLifecycle).closeActionMenu(menu)
  }

  /**
   * Casts the state to a nullable String, so a state that is not a string throws, then passes it
   * to the module with the StateChangeEvent.
   */
  override fun onStateChange(state: Any?) {
    val stateString = state as String?
    BlePlxModule.i(target as BlePlxModule, BleEvent.StateChangeEvent, stateString)
  }

  /**
   * Both arguments are unwrapped with !!, so a null throws. If only p2 is null, pivotFirst has
   * already been written when the exception is thrown.
   */
  override fun setPivot(p1: Float?, p2: Float?) {
    val viewData = target as TransformState
    viewData.pivotFirst = p1!!.toFloat()
    viewData.pivotSecond = p2!!.toFloat()
  }

  /**
   * Id 6 returns target as it is. Any other id fetches a BridgeHandler from the ConfigProvider
   * target on every call and wraps it in a new BridgeWrapper.
   */
  override fun get(): Any? {
    return if (id != 6) {
      val handler = (target as ConfigProvider).get() as BridgeHandler
      BridgeWrapper(handler, 0)
    } else {
      target
    }
  }

  override fun getPosition(): Int {
    return (target as TransformState).position
  }

  override fun release() {
    (target as CountDownLatch).countDown()
  }

  /**
   * Prepends the throwable, its cause chain and, recursively, each one's suppressed exceptions to
   * [exceptions], so a chain A caused by B ends as [B, A]. The set drops duplicates and also ends
   * the walk when a throwable repeats, which stops a cyclic cause chain from looping.
   */
  fun collectExceptions(
    throwable: Throwable?,
    exceptionIdGenerator: AtomicInteger,
    alreadyReportedThrowables: HashSet<Throwable>,
    exceptions: ArrayDeque<SentryException>,
    source: String?
  ) {
    var cause = throwable
    // The caller's label applies only to the first throwable. Later causes are labelled "chained",
    // and the recursive calls label suppressed exceptions "suppressed".
    var mechanismSource = source
    // Holds the id of the entry this call added last, which becomes the parent of the next cause.
    // Suppressed recursions read the generator afresh, so each one gets its parent's id as
    // parentId.
    var thisCallNextMechanismId = exceptionIdGenerator.get()
    while (cause != null && alreadyReportedThrowables.add(cause)) {
      if (mechanismSource == null) {
        mechanismSource = "chained"
      }
      val mechanism: Mechanism
      val exception: Throwable
      val thread: Thread
      val snapshot: Boolean
      // A wrapper supplies its own mechanism, thread and snapshot flag. The wrapped throwable is
      // the one reported, and its cause is the one followed next.
      if (cause is ExceptionMechanismException) {
        mechanism = cause.getExceptionMechanism()
        exception = cause.getThrowable()
        thread = cause.getThread()
        snapshot = cause.isSnapshot()
      } else {
        mechanism = Mechanism()
        exception = cause
        thread = Thread.currentThread()
        snapshot = false
      }
      // Only a mechanism whose isHandled() returns exactly false sets the flag passed to the frame
      // factory.
      val hasGlobalHint = false == mechanism.isHandled()
      val sentryFrames = (target as SentryStackTraceFactory).getStackFrames(exception.stackTrace, hasGlobalHint)
      // The mechanism is stored by reference in the new entry, so the type and ids set below still
      // reach it after it is queued.
      val item = buildSentryException(exception, mechanism, thread.id, sentryFrames, snapshot)
      exceptions.addFirst(item)
      if (mechanism.type == null) {
        mechanism.type = mechanismSource
      }
      // With the generator at 0, the first throwable gets parentId 0 and exceptionId 1, and its
      // cause gets parentId 1 and exceptionId 2. A start of -1 leaves the first parentId unset and
      // gives it exceptionId 0.
      if (exceptionIdGenerator.get() >= 0) {
        mechanism.parentId = thisCallNextMechanismId
      }
      val nextMechanismId = exceptionIdGenerator.incrementAndGet()
      thisCallNextMechanismId = nextMechanismId
      mechanism.exceptionId = nextMechanismId
      val suppressed = exception.suppressed
      if (suppressed != null && suppressed.isNotEmpty()) {
        for (ex in suppressed) {
          collectExceptions(ex, exceptionIdGenerator, alreadyReportedThrowables, exceptions, "suppressed")
        }
      }
      // Continues with the reported throwable's cause and drops the label, so the cause is
      // labelled "chained".
      cause = exception.cause
      mechanismSource = null
    }
  }

  override fun setPosition(p1: Int) {
    (target as TransformState).position = p1
  }

  /**
   * Opens a new stream on the target file through FileTracingHelpers.instrument and returns that
   * stream's channel. A missing file throws FileNotFoundException from the stream constructor.
   */
  @Throws(FileNotFoundException::class)
  override fun openChannel(): FileChannel {
    val file = target as File
    return FileTracingHelpers.instrument(file, FileInputStream(file)).channel
  }

  /**
   * Never consumes a menu item selection.
   */
  override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
    return false
  }

  /**
   * Relays the result of a finished external-link flow through the billing activity's result
   * receiver, then finishes the activity whether or not a receiver exists.
   */
  override fun onActivityResult(result: Any?) {
    val proxy = target as ProxyBillingActivityV2
    val activityResult = result as ActivityResult
    val resultIntent = activityResult.data
    val resultCode = activityResult.resultCode
    var receiverBundle: Bundle? = resultIntent?.extras
    // Any result code other than -1 gets error details added, creating a bundle if the intent
    // carried no extras. With -1, the bundle stays null when there are no extras.
    if (resultCode != -1) {
      if (receiverBundle == null) {
        receiverBundle = Bundle()
      }
      t_2.h("ProxyBillingActivityV2", "Launch external link flow finished with resultCode: $resultCode")
      receiverBundle.putInt("INTERNAL_LOG_ERROR_REASON", 134)
      receiverBundle.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "Launch external link flow finished with error resultCode: $resultCode")
    }
    // The response code is read from the result intent, separately from resultCode.
    val responseCode = t_2.e(resultIntent, "ProxyBillingActivityV2").a
    val resultReceiver = proxy.t0
    // Without a receiver, the result is only logged.
    if (resultReceiver != null) {
      resultReceiver.send(responseCode, receiverBundle)
    } else {
      t_2.h("ProxyBillingActivityV2", "Launch external link flow result receiver is null")
    }
    if (responseCode != 0) {
      t_2.h("ProxyBillingActivityV2", "Launch external link flow finished with billing responseCode: $responseCode")
    }
    proxy.finish()
  }

  /**
   * Two-level lookup: the descriptor selects an inner map and the schema key selects the value. A
   * missing inner map or a missing entry returns null.
   */
  fun findSerializer(key1: SerialDescriptor, key2: SchemaKey): Any? {
    val map = (target as ConcurrentHashMap<*, *>)[key1] as Map<*, *>?
    val value = map?.get(key2)
    if (value == null) {
      return null
    }
    return value
  }

  override fun onError(p1: Throwable) {
    (target as CallbackHolder).downstream.onError(p1)
  }

  override fun onFailure(p1: Exception) {
    (target as CountDownLatch).countDown()
  }

  /**
   * Lists the name of each mask in the type-15 array that is set in [properties], and ignores bits
   * outside the array. For properties = 6, masks 2 and 4 match and the result has the form "[ NAME
   * NAME ]". With no matching bits the result is "[ ]".
   */
  fun describeProperties(properties: Int): String {
    val propertiesList = target as IntArray
    val builder = StringBuilder()
    builder.append("[ ")
    for (property in propertiesList) {
      if ((properties and property) != 0) {
        val propertyStr: String =
          when {
            property == BluetoothGattCharacteristic.PROPERTY_READ -> "READ"
            property == BluetoothGattCharacteristic.PROPERTY_WRITE -> "WRITE"
            property == BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE -> "WRITE_NO_RESPONSE"
            property == BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE -> "SIGNED_WRITE"
            property == BluetoothGattCharacteristic.PROPERTY_INDICATE -> "INDICATE"
            property == BluetoothGattCharacteristic.PROPERTY_BROADCAST -> "BROADCAST"
            property == BluetoothGattCharacteristic.PROPERTY_NOTIFY -> "NOTIFY"
            property == 0 -> ""
            else -> {
              BleLog.log(6, null, "Unknown property specified (%d)", property)
              "UNKNOWN (" + property + " -> check android.bluetooth.BluetoothGattCharacteristic)"
            }
          }
        builder.append(propertyStr)
        builder.append(" ")
      }
    }
    builder.append("]")
    return builder.toString()
  }

  /** Schedules a prefetch for every item reported for [index], reading state without observation. */
  fun prefetchItems(index: Int): ArrayList<Any?> {
    // Holds the handles in item order. The list stays empty when there is no model.
    val handles = ArrayList<Any?>()
    val holder = target as ProviderHolder
    val snapshot = ChangeSetUtils.current()
    val readObserver = snapshot?.readObserver()
    // The reads below bypass observation by the current snapshot. The finally block restores the
    // previous state even if scheduling throws.
    val previous = ChangeSetUtils.enterNonObservable(snapshot)
    try {
      // A fixed holder uses its model directly. Otherwise the lazy model's value is read, and that
      // value may be null.
      val model = if (holder.isFixed) holder.model else holder.lazyModel.value as ProviderModel?
      if (model != null) {
        // A single counter, starting at 1, is shared by every ValueHandler created for this index.
        val counter = Ref.IntRef()
        counter.element = 1
        // Each pair is an item index with its ConstraintsBox, and each pair becomes one prefetch
        // request carrying the packed constraints.
        val items = model.itemsAt.invoke(index) as List<*>
        val size = items.size
        for (i in 0 until size) {
          val pair = items[i] as Pair<*, *>
          val scheduler = holder.prefetcher
          val itemIndex = (pair.first as Number).toInt()
          val packedConstraints = (pair.second as ConstraintsBox).value
          handles.add(scheduler.schedulePrefetch(itemIndex, packedConstraints, false, ValueHandler(null, counter, items, index, model)))
        }
      }
    } finally {
      ChangeSetUtils.restoreNonObservable(snapshot, previous, readObserver)
    }
    return handles
  }

  /**
   * When the toolbar's I0 presenter is null or its m() returns false, every provider in V0.b
   * receives the menu. The d1 callback, if set, is notified in both cases.
   */
  @Suppress("UNCHECKED_CAST")
  override fun notifyMenuPrepared(menu: MenuModel) {
    val toolbar = target as Toolbar
    val presenter = toolbar.w.I0
    if (presenter == null || !presenter.m()) {
      for (provider in toolbar.V0.b as CopyOnWriteArrayList<q_2>) {
        (provider as a0_2).a.t(menu)
      }
    }
    val menuCallback = toolbar.d1
    if (menuCallback != null) {
      menuCallback.notifyMenuPrepared(menu)
    }
  }

  /**
   * Runs the worker's thread check first. On a session that has timed out at the current
   * wall-clock time, it marks a new session pending but starts it only when the process importance
   * is 100, the case the log line treats as foreground. Otherwise the pending flag stays set for
   * endSessionIfExpired to act on.
   */
  fun checkForegroundSession() {
    val worker = target as MeasurementWorker
    worker.checkOnWorkerThread()
    val host = worker.host as AppMeasurementHost
    val sessionState = host.sessionState
    AppMeasurementHost.verifyState(sessionState)
    if (sessionState.isSessionTimedOut(System.currentTimeMillis())) {
      val currentState = host.sessionState
      AppMeasurementHost.verifyState(currentState)
      currentState.sessionPending.set(true)
      val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
      // Fills in the importance of this process.
      ActivityManager.getMyMemoryState(runningAppProcessInfo)
      if (runningAppProcessInfo.importance == 100) {
        val logger = host.logger
        AppMeasurementHost.verifyLogger(logger)
        logger.debug.log("Detected application was in foreground")
        startSession(System.currentTimeMillis())
      }
    }
  }

  override fun setEnabled(p1: Boolean) {
    (target as TransformState).enabled = p1
  }

  /**
   * Returns false when no package manager is available or the lookup throws. Otherwise returns
   * true only for a version code at or above the fixed threshold.
   */
  fun isPlayStoreVersionSupported(): Boolean {
    val host = target as AppMeasurementHost
    val versionCode: Int
    try {
      val packageManager = PackageCompatHelper.from(host.context)
      if (packageManager == null) {
        val logger = host.logger
        AppMeasurementHost.verifyLogger(logger)
        logger.debug.log("Failed to get PackageManager for Install Referrer Play Store compatibility check")
        return false
      }
      versionCode = packageManager.getPackageInfo(128, "com.android.vending").versionCode
    } catch (e: Exception) {
      val logger = host.logger
      AppMeasurementHost.verifyLogger(logger)
      logger.debug.logValue(e, "Failed to retrieve Play Store version for Install Referrer")
      return false
    }
    return versionCode >= 80837300
  }

  /**
   * On a timed-out session, marks a new session pending and resets the lifecycle's session. The
   * event time is then recorded in every case, and any pending session, including one left by
   * checkForegroundSession, is started at [timestamp].
   */
  fun endSessionIfExpired(timestamp: Long) {
    val worker = target as MeasurementWorker
    worker.checkOnWorkerThread()
    worker.checkInitialized()
    val host = worker.host as AppMeasurementHost
    val sessionState = host.sessionState
    AppMeasurementHost.verifyState(sessionState)
    if (sessionState.isSessionTimedOut(timestamp)) {
      AppMeasurementHost.verifyState(sessionState)
      sessionState.sessionPending.set(true)
      host.lifecycle().resetSession()
    }
    AppMeasurementHost.verifyState(sessionState)
    sessionState.lastEventTime.set(timestamp)
    if (sessionState.sessionPending.get()) {
      startSession(timestamp)
    }
  }

  /**
   * Handles nulls the same way as setPivot: if only p2 is null, translationFirst has already been
   * written.
   */
  override fun setTranslation(p1: Float?, p2: Float?) {
    val viewData = target as TransformState
    viewData.translationFirst = p1!!.toFloat()
    viewData.translationSecond = p2!!.toFloat()
  }

  /**
   * Does nothing while the host is disabled, leaving any pending flag set.
   */
  fun startSession(timestamp: Long) {
    val worker = target as MeasurementWorker
    worker.checkOnWorkerThread()
    val host = worker.host as AppMeasurementHost
    if (host.isEnabled()) {
      val sessionState = host.sessionState
      AppMeasurementHost.verifyState(sessionState)
      sessionState.lastEventTime.set(timestamp)
      val elapsedRealtime = SystemClock.elapsedRealtime()
      val logger = host.logger
      AppMeasurementHost.verifyLogger(logger)
      logger.debug.logValue(elapsedRealtime, "Session started, time")
      // The session id is the timestamp in whole seconds, so 12_345_678 ms gives 12_345.
      val sessionId = timestamp / 1000L
      val recorder = host.eventRecorder
      AppMeasurementHost.verifyRecorder(recorder)
      // Stores the id as the auto-origin _sid property, clears the pending flag, then logs the _s
      // event carrying the same id.
      recorder.setProperty(timestamp, sessionId, "auto", "_sid")
      AppMeasurementHost.verifyState(sessionState)
      sessionState.sessionId.set(sessionId)
      sessionState.sessionPending.set(false)
      val bundle = Bundle()
      bundle.putLong("_sid", sessionId)
      AppMeasurementHost.verifyRecorder(recorder)
      recorder.logEvent(timestamp, bundle, "auto", "_s")
      // A non-empty _ffr value adds an _ssr event; TextUtils.isEmpty treats null as empty.
      val ffr = sessionState.ffrValue.read()
      if (!TextUtils.isEmpty(ffr)) {
        val bundle2 = Bundle()
        bundle2.putString("_ffr", ffr)
        AppMeasurementHost.verifyRecorder(recorder)
        recorder.logEvent(timestamp, bundle2, "auto", "_ssr")
      }
    }
  }

  /**
   * Subscribes upstream on the scheduler held in the target Holder and lifts the result through
   * CountOperator(10). The unit and scheduler are null-checked before anything is built.
   */
  override fun observeWithTimeout(upstream: Observable): Observable {
    val unit = TimeUnit.SECONDS
    val scheduler = (target as Holder).value as Scheduler
    Preconditions.requireNonNull(unit, "unit is null")
    Preconditions.requireNonNull(scheduler, "scheduler is null")
    return ObservableSubscribeOn(upstream, scheduler).lift(CountOperator(10))
  }

  companion object {
    @JvmField
    var instance: ServiceHandler? = null

    /**
     * Strips the package prefix from the class name. For example, java.lang.IllegalStateException
     * gives type IllegalStateException and module java.lang, and a.b.Outer$Inner gives
     * Outer$Inner. A class with no package keeps its full name and gets a null module. The stack
     * trace and its snapshot flag are attached only when frames is non-empty.
     */
    @JvmStatic
    fun buildSentryException(
      throwable: Throwable,
      exceptionMechanism: Mechanism?,
      threadId: Long?,
      frames: List<SentryStackFrame>?,
      snapshot: Boolean
    ): SentryException {
      val exceptionPackage = throwable.javaClass.getPackage()
      var fullClassName = throwable.javaClass.name
      val exception = SentryException()
      val exceptionMessage = throwable.message
      if (exceptionPackage != null) {
        fullClassName = fullClassName.replace(exceptionPackage.name + ".", "")
      }
      val exceptionPackageName = exceptionPackage?.name
      if (frames != null && !frames.isEmpty()) {
        val sentryStackTrace = SentryStackTrace(frames)
        if (snapshot) {
          sentryStackTrace.snapshot = true
        }
        exception.stacktrace = sentryStackTrace
      }
      exception.threadId = threadId
      exception.type = fullClassName
      exception.mechanism = exceptionMechanism
      exception.module = exceptionPackageName
      exception.value = exceptionMessage
      return exception
    }
  }
}
