/*
 * Routes calls from many callback interfaces to one stored target object. Each override casts
 * target to the type it needs, so an adapter made with a mismatched target fails with
 * ClassCastException on first use. Where one method serves several behaviours (a, run, h,
 * construct, execute), the kind number picks the branch, and unknown kinds fall to the final else
 * branch. The branches cover several jobs: queued Android permission requests answered one at a
 * time, copying React Native breadcrumbs and session data into a scope, logging a discovered
 * Bluetooth GATT tree, opening a breadcrumb file queue, and SQL event-store cleanup and metrics
 * work. Only target and kind are stored, and both are fixed at construction.
 */
package com.jalderix.nitro.nitrogeolocation.background

import ble.DiscoveredServices

import logging.ErrorLogger

import android.app.Activity
import android.app.PendingIntent
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService

import androidx.car.app.OnRequestPermissionsListener
import androidx.car.app.model.z_2
import androidx.car.app.navigation.model.k_2
import androidx.fragment.app.I_2

import callbacks.PermissionResultCallback

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.google.firebase.messaging.t_2
import com.jalderix.nitro.nitrogeolocation.TargetInvoker
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.Func_void_bool
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.AutomotivePermissionRequestTemplate
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.MapTemplate
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.RoutePreviewTemplate
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.TaggedFunction

import connection.GattSession

import construction.InstanceFactory
import construction.ObjectSupplier

import consumers.ValueConsumer

import conversion.DiscardingFunction

import converters.ScopeCacheConverter

import eventstore.SqlEventStorage

import gattnames.GattNames

import io.sentry.L2_2
import io.sentry.O2_2
import io.sentry.Q2_2
import io.sentry.Z
import io.sentry.android.core.H_2
import io.sentry.android.core.L_2
import io.sentry.android.core.N_2
import io.sentry.android.core.T_2
import io.sentry.android.core.W_2
import io.sentry.android.replay.capture.n_2
import io.sentry.d2_2
import io.sentry.k0_2
import io.sentry.u0_2
import io.sentry.v1_2

import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

import lambdas.VoidFunction

import mapping.ResultMapping

import metrics.MetricsUploader

import metricsmodel.DropReason
import metricsmodel.MetricsSnapshot

import peripheral.ConnectionFactory
import peripheral.Notation

import permissions.PermissionRequester

import reflection.ReflectiveCallable

import ri.v_2

import rows.DroppedEventsCollector

import sync.GuardedBlock

import tasks.SuccessListener
import tasks.TaskCompleteListener
import tasks.TaskHandle

import text.StringSlicing

import transform.TransformResult

import transport.TransportTarget

import uploading.EventUploader

/**
 * Implements many callback interfaces at once; [kind] selects which behaviour a callback runs on [target].
 */
class TaggedDispatchAdapter(
  @JvmField val target: Any,
  @JvmField val kind: Int,
) :
  SuccessListener,
  TaskCompleteListener,
  OnRequestPermissionsListener,
  k_2,
  z_2,
  ValueConsumer,
  PermissionListener,
  InstanceFactory,
  GuardedBlock,
  ResultMapping,
  DiscardingFunction,
  Q2_2,
  v1_2,
  io.sentry.util.runtime.a_2,
  io.sentry.util.d_2
{

    constructor(receiver: Any, kind: Int, target: Any) : this(target, kind)

    // The target's result is cast to TransformResult, so any other return type throws
    // ClassCastException here.
    override fun apply(input: Any?): TransformResult = (target as TargetInvoker).invoke(input) as TransformResult

    override fun onRequestPermissionsResult(granted: List<String>, rejected: List<String>) {
      AutomotivePermissionRequestTemplate.onPermissionsResult(target as AutomotivePermissionRequestTemplate, granted, rejected)
    }

    override fun applyVoid(input: Any?): Any? = (target as VoidFunction).invoke(input) as Void?

    override fun onRequestPermissionsResult(
      requestCode: Int,
      receivePermissions: Array<String>,
      grantResults: IntArray
    ): Boolean = with(target as PermissionRequester) {
      // Only requests issued with code 13 belong to this requester.
      if (requestCode == 13) {
        // The requester's monitor is held while pendingCallback is swapped and the queue is
        // drained, so these steps happen as one unit.
        synchronized(this) {
          // requireNotNull throws IllegalArgumentException if a code-13 result arrives with no
          // callback waiting.
          requireNotNull(pendingCallback)
            .onResult(buildResult(receivePermissions, grantResults))
          // The callback is cleared before the next request is dequeued, so a new request can take
          // its place.
          pendingCallback = null
          // Queue entries pair a permission array (first) with its callback (second). poll returns
          // null on an empty queue, which ends the chain.
          val request = pendingRequests.poll() as Pair<*, *>?
          if (request != null) {
            val holder = contextHolder
            val currentActivity: Activity? = if (holder != null) holder.reactContext.currentActivity else null
            val reactActivity = currentActivity as? PermissionAwareActivity
            if (reactActivity != null) {
              pendingCallback = request.second as PermissionResultCallback
              // The next request reuses code 13 and passes a new adapter wrapping this requester,
              // so its result comes back into this method and the queue advances one request per
              // result.
              reactActivity.requestPermissions(request.first as Array<String>, 13, TaggedDispatchAdapter(this, 6))
              // false is returned while a follow-up request is still outstanding. true below is
              // returned once the queue is empty or has been drained.
              return@with false
            }
            // No activity to ask: deny the dequeued request and every other queued one.
            val callback = request.second as PermissionResultCallback
            val requestedPermissions = request.first as Array<String>
            // -1 is PackageManager.PERMISSION_DENIED, so a two-permission request is answered with
            // grants [-1, -1].
            callback.onResult(buildResult(requestedPermissions, IntArray(requestedPermissions.size) { -1 }))
            for (activeRequest in pendingRequests) {
              val activeCallback = (activeRequest as Pair<*, *>).second as PermissionResultCallback
              val activeRequestedPermissions = activeRequest.first as Array<String>
              activeCallback.onResult(buildResult(activeRequestedPermissions, IntArray(activeRequestedPermissions.size) { -1 }))
            }
            // The queue is cleared after the loop rather than during it, so the loop never changes
            // the collection it is walking.
            pendingRequests.clear()
          }
          return@with true
        }
      }
      // Results with any other request code are not handled and return false.
      false
    }

    override fun a(scope: Z) {
      when (kind) {
        // Kinds 17 and 23 wrap the target and the scope in a u0_2, with codes 2 and 6, and pass it
        // to scope.Q.
        17 -> scope.Q(u0_2(target as k0_2, 2, scope))
        21 -> with((target as W_2).w) {
          // Zero means not yet recorded. Once w holds a non-zero value, later calls leave it
          // unchanged, so the first session's c().time is kept.
          if (get() == 0L) {
            scope.G()?.let { session ->
              if (session.c() != null) {
                set(session.c().time)
              }
            }
          }
        }
        22 -> {
          (target as AtomicBoolean).also { hasCrashed ->
            scope.G()?.let { session ->
              if (session.c() != null) {
                // The flag is only ever set to true here, never reset.
                hasCrashed.set(true)
              }
            }
          }
        }
        23 -> scope.Q(u0_2(target as io.sentry.android.core.internal.gestures.f_2, 6, scope))
        24 -> with((target as I_2).javaClass) {
          // getCanonicalName returns null for anonymous and local classes, so simpleName is used
          // for those.
          scope.J(canonicalName ?: simpleName)
        }
        25 -> scope.q((target as io.sentry.android.replay.capture.f_2).g())
        26 -> {
          val captureStrategy = target as n_2
          scope.q(captureStrategy.g())
          val screen = scope.y()
          // The screen name is passed both as input and as the third argument. A null screen gives
          // a null section, which is still written to l.
          val classNameSection = if (screen != null) StringSlicing.afterLast('.', screen, screen) else null
          captureStrategy.l.setValue(captureStrategy, io.sentry.android.replay.capture.c_2.q[2], classNameSection)
        }
        else -> with(target as ReadableMap) {
          // Any other kind treats target as a React Native ReadableMap describing a breadcrumb.
          // Each field is copied only when its key is present.
          val breadcrumb = io.sentry.e_2()

          if (hasKey("message")) breadcrumb.z = getString("message")
          if (hasKey("type")) breadcrumb.X = getString("type")
          if (hasKey("category")) breadcrumb.Z = getString("category")
          // origin defaults to "react-native" when the map omits it.
          if (hasKey("origin")) breadcrumb.t0 = getString("origin") else breadcrumb.t0 = "react-native"
          if (hasKey("level")) {
            // The !! throws if "level" is present but null. Unrecognised strings fall back to
            // INFO, and with no "level" key u0 is left as the breadcrumb's default.
            when (getString("level")!!) {
              "debug" -> breadcrumb.u0 = d2_2.DEBUG
              "error" -> breadcrumb.u0 = d2_2.ERROR
              "fatal" -> breadcrumb.u0 = d2_2.FATAL
              "warning" -> breadcrumb.u0 = d2_2.WARNING
              "info" -> breadcrumb.u0 = d2_2.INFO
              else -> {
                breadcrumb.u0 = d2_2.INFO
              }
            }
          }

          if (hasKey("data")) {
            // Null values are skipped, so {"a": 1, "b": null} adds only "a". Note that c takes the
            // value before the key.
            getMap("data")!!.toHashMap().forEach { (key: String, value: Any?) ->
              if (value != null) {
                breadcrumb.c(value, key)
              }
            }
          }

          // The breadcrumb is added before the screen is worked out, so it is recorded even if
          // reading "to" below fails.
          scope.d(breadcrumb)

          val category = if (hasKey("category")) getString("category") else null
          // Only navigation breadcrumbs change the screen. For example, {category: "navigation",
          // data: {to: "Home"}} calls scope.J("Home"), while any other category or a missing "to"
          // leaves the screen unchanged.
          val screen = if (category != null && "navigation" == category) {
            val data = if (hasKey("data")) getMap("data") else null

            // getString can throw when "to" is not a string. The error is swallowed and treated as
            // having no screen.
            try {
              if (data?.hasKey("to") == true) data.getString("to") else null
            } catch (e: Throwable) {
              null
            }
          } else null
          screen?.run { scope.J(screen) }
        }
      }
    }

    // Kinds 18 and 19 pass field w of their target to T_2.a, and any other kind passes field a.
    // The result is returned.
    override fun run(): Any? = when (kind) {
      18 -> T_2.a((target as H_2).w)
      19 -> T_2.a((target as L_2).w)
      else -> T_2.a((target as N_2).a)
    }

    override fun accept(input: Any?) {
      with(target as GattSession) {
        val tree = input as DiscoveredServices
        val logger = connectionFactory as ConnectionFactory
        val device: BluetoothDevice = (gatt as BluetoothGatt).device
        // The whole description is built only when ErrorLogger accepts level 2, so the string work
        // is skipped otherwise.
        if (ErrorLogger.isLoggable(2)) {
          ErrorLogger.log("Preparing services description")
          val logServicesDescription = StringBuilder("--------------- ====== Printing peripheral content ====== ---------------\n")
          logServicesDescription.append(Notation.prettyAddress(device.address))
          logServicesDescription.append("\nPERIPHERAL NAME: ")
          logServicesDescription.append(device.name)
          logServicesDescription.append("\n-------------------------------------------------------------------------")

          for (service in tree.services as List<BluetoothGattService>) {
            logServicesDescription.append("\n\n")
            // BluetoothGattService type 0 is SERVICE_TYPE_PRIMARY, and any other value is printed
            // as a secondary service.
            logServicesDescription.append(if (service.type == 0) "Primary Service" else "Secondary Service")
            logServicesDescription.append(" - ")
            val serviceKey = GattNames.keyOf(service.uuid)
            // Names are looked up in the GattNames tables by the key derived from the UUID. A UUID
            // with no key or no table entry prints a fixed unknown label.
            val serviceName = (if (serviceKey != null) GattNames.services[serviceKey] as String? else null) ?: "Unknown service"
            logServicesDescription.append(serviceName)
            logServicesDescription.append(" (...)\nInstance ID: ")
            Notation.prettyUuid(service.uuid)
            logServicesDescription.append(service.instanceId)
            logServicesDescription.append("\n-> Characteristics:")
            for (characteristic in service.characteristics) {
              logServicesDescription.append("\n\t* ")
              val characteristicKey = GattNames.keyOf(characteristic.uuid)
              val characteristicName = (if (characteristicKey != null) GattNames.characteristics[characteristicKey] as String? else null)
                ?: "Unknown characteristic"
              logServicesDescription.append(characteristicName)
              logServicesDescription.append(" (...)\n\t  Properties: ")
              Notation.prettyUuid(characteristic.uuid)
              // The characteristic's property bit mask is turned into text by the connection
              // factory's propertyFormatter.
              logServicesDescription.append(logger.propertyFormatter.describe(characteristic.properties))
              // The descriptor header is written only for characteristics that have descriptors.
              if (characteristic.descriptors.isNotEmpty()) {
                logServicesDescription.append("\n\t  -> Descriptors: ")
                for (descriptor in characteristic.descriptors) {
                  logServicesDescription.append("\n\t\t* ")
                  val descriptorKey = GattNames.keyOf(descriptor.uuid)
                  val descriptorName = (if (descriptorKey != null) GattNames.descriptors[descriptorKey] as String? else null)
                    ?: "Unknown descriptor"
                  logServicesDescription.append(descriptorName)
                  logServicesDescription.append(" (...)")
                  Notation.prettyUuid(descriptor.uuid)
                }
              }
            }
          }

          ErrorLogger.log(
            logServicesDescription.append("\n--------------- ====== Finished peripheral content ====== ---------------").toString()
          )
        }
      }
    }

    override fun d(index: Int) {
      RoutePreviewTemplate.selectRoute(target as RoutePreviewTemplate, index)
    }

    override fun c(onToggleDelegate: Boolean) {
      MapTemplate.invokeCallback(target as Func_void_bool, onToggleDelegate)
    }

    override fun handleLocation(result: Any?) {
      NitroBackgroundLocationController.deliverLocation(target as LocationResultHandler, result)
    }

    override fun g(span: O2_2) {
      with(target as L2_2) {
        // q is optional. When it is set, it is told about the finished span before any finishing
        // logic runs.
        q?.a(span)

        val finishStatus = f
        val transactionOptions = r

        // With no t0, t is called with f's b and null, but only when f's a flag is true.
        if (transactionOptions.t0 == null) {
          if (finishStatus.a) {
            t(finishStatus.b, null)
          }
        } else {
          // Wait until every child span is finished before finishing the transaction.
          val shouldFinishTransaction = if (transactionOptions.Z) c.all { (it as O2_2).g || it.b != null } else true
          // With Z false, p runs after every finished span. With Z true, a single child that is
          // neither finished (g) nor has a non-null b holds it back.
          if (shouldFinishTransaction) {
            p()
          }
        }
      }
    }

    // Kind 27 returns the serializer held by the target's w. Any other kind builds the breadcrumb
    // queue in the scope cache directory.
    override fun h(): Any? = when (kind) {
      27 -> (target as io.sentry.cache.c_2).w.serializer
      else -> with(target as io.sentry.cache.g_2) {
        val options = a
        val scopeCacheDir = io.sentry.cache.a_2.b(options, ".scope-cache")

        // With no cache directory, a b_2 is returned rather than null.
        if (scopeCacheDir == null) {
          options.logger.l(d2_2.INFO, "Cache dir is not set, cannot store in scope cache")
          io.sentry.cache.tape.b_2()
        } else {
          // Breadcrumbs are kept in breadcrumbs.json in the .scope-cache directory, with capacity
          // options.maxBreadcrumbs.
          val breadcrumbsFile = File(scopeCacheDir, "breadcrumbs.json")

          val tape = try {
            val maxBreadcrumbs = options.maxBreadcrumbs
            val randomAccessFile = io.sentry.cache.tape.g_2.l0(breadcrumbsFile)
            try {
              io.sentry.cache.tape.g_2(breadcrumbsFile, randomAccessFile, maxBreadcrumbs)
            } catch (e: Throwable) {
              // If constructing g_2 fails, the opened file is closed before the error is rethrown,
              // so the handle is not left open.
              randomAccessFile.close()
              throw e
            }
          } catch (e: IOException) {
            // The file may be corrupt: delete it and try once more.
            try {
              // Deleting first means the retry opens a new file, so earlier breadcrumbs in it are
              // lost.
              breadcrumbsFile.delete()
              val maxBreadcrumbs = options.maxBreadcrumbs
              val randomAccessFile = io.sentry.cache.tape.g_2.l0(breadcrumbsFile)
              try {
                io.sentry.cache.tape.g_2(breadcrumbsFile, randomAccessFile, maxBreadcrumbs)
              } catch (e1: Throwable) {
                randomAccessFile.close()
                throw e1
              }
            } catch (e1: IOException) {
              options.logger.i(d2_2.ERROR, "Failed to create breadcrumbs queue", e1)
              // If the retry also fails, a b_2 is returned, the same as in the missing-directory
              // case.
              return io.sentry.cache.tape.b_2()
            }
          }

          // The queue is wrapped together with a ScopeCacheConverter built from this cache with
          // kind 11.
          io.sentry.cache.tape.c_2(tape, ScopeCacheConverter(this, 11))
        }
      }
    }

    override fun construct(): Any? = when (kind) {
      // Kind 7 calls the supplier's create(). Any other kind calls callBy with v_2.w.
      7 -> (target as ObjectSupplier).create()
      else -> (target as ReflectiveCallable).callBy(v_2.w)
    }

    override fun onComplete(task: TaskHandle) {
      NitroBackgroundLocationController.handleRequestComplete(target as PendingIntent, task)
    }

    override fun execute(): Any? = when (kind) {
      10 -> with(target as SqlEventStorage) {
        val metricsBuilder = t_2(14, 0.toByte())
        // The builder's y and X are cleared and z gets a new list before the collector reads any
        // rows.
        metricsBuilder.y = null
        metricsBuilder.z = ArrayList()
        metricsBuilder.X = null
        metricsBuilder.x = ""
        // droppedCounts is filled by the collector as it walks the log_event_dropped rows. The
        // read and the building of the snapshot share one transaction.
        val droppedCounts = HashMap<Any?, Any?>()
        val database = writableDatabase()
        database.beginTransaction()
        try {
          val metrics = SqlEventStorage.withCursor(
            database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", emptyArray()),
            DroppedEventsCollector(this, droppedCounts, metricsBuilder, 16)
          ) as MetricsSnapshot
          // Success is marked only after the snapshot is built, so a collector exception makes
          // endTransaction roll back.
          database.setTransactionSuccessful()
          metrics
        } finally {
          database.endTransaction()
        }
      }

      11 -> with(target as SqlEventStorage) {
        // Events older than eventCleanUpAge expire. For example, with now at 10000 and an age of
        // 3000, rows with timestamp_ms below 7000 are removed.
        val minTimestampToKeep = clock.now() - config.eventCleanUpAge
        val database = writableDatabase()
        database.beginTransaction()
        try {
          val selectionArgs = arrayOf(minTimestampToKeep.toString())
          // Counts are read per transport before deleting, so each transport's expired count is
          // recorded as MESSAGE_TOO_OLD. Both steps share one transaction, so a failure applies
          // neither.
          val cursor = database.rawQuery(
            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
            selectionArgs
          )
          try {
            while (cursor.moveToNext()) {
              val count = cursor.getInt(0)
              val transportName = cursor.getString(1)
              recordDroppedEvents(
                count, DropReason.MESSAGE_TOO_OLD,
                transportName
              )
            }
          } finally {
            cursor.close()
          }
          // The same cutoff argument is reused, so the delete removes the rows counted above. The
          // number of deleted rows is returned.
          val numberOfMessagesDeleted = database.delete("events", "timestamp_ms < ?", selectionArgs)
          database.setTransactionSuccessful()
          numberOfMessagesDeleted
        } finally {
          database.endTransaction()
        }
      }
      // Clearing the dropped-event counters and stamping last_metrics_upload_ms share one
      // transaction, so either both take effect or neither does.
      12 -> with((target as MetricsUploader).metricsStore as SqlEventStorage) {
        val database = writableDatabase()
        database.beginTransaction()
        try {
          database.compileStatement("DELETE FROM log_event_dropped").execute()
          database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + clock.now()).execute()
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
        null
      }
      else -> with(target as t_2) {
        // Targets are collected inside runInTransaction with a kind-11 TaggedFunction. Uploads run
        // after that call returns, one per target, each passing 1 and false.
        for (transportTarget in (y as SqlEventStorage).runInTransaction(TaggedFunction(11)) as Iterable<TransportTarget>) {
          (z as EventUploader).upload(transportTarget, 1, false)
        }
        null
      }
    }
}
