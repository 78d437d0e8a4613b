/*
 * Adapts one object to many unrelated callback, listener and delegate interfaces, keeping an
 * integer `kind` and an untyped `target` set by whichever constructor ran. Each interface method
 * casts `target` to the one type it needs and forwards to it, so a handler only works for the
 * methods that match what it was built around; any other call throws ClassCastException. `kind`
 * changes behaviour only in `onNext` and `toString`; the other methods branch on nothing and rely
 * on the runtime type of `target`. The dedicated constructors fix `kind` at 25, 27, 29 or 2, or
 * choose `target` from `kind`.
 */
package app.bridge4

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.text.Layout
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View

import actions.ActionTask

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.k0_2
import androidx.appcompat.widget.o_2
import androidx.core.view.m0_2
import androidx.drawerlayout.widget.h_2

import binder.BinderProxy
import blefunctions.HandlerMapper
import callbacks.EventCallback
import client.BaseClient
import client.RequestData

import com.android.billingclient.api.ProxyBillingActivityV2
import com.bleplx.BlePlxModule
import com.facebook.react.bridge.Arguments
import com.google.android.gms.internal.play_billing.t_2
import com.zalnenex.abrpapp.MainActivity
import com.rnmapbox.rnmbx.modules.RNMBXLogging

import common.Handler
import compat.RecordIntrospector
import compat31.ScreenInstaller31
import converters.SheetState
import errors.CodedError
import events.BleEvent

import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.UnexpectedException

import functions.Stateful
import futures.ResultCallback
import futures.ValueResult
import gatt.ValuePair

import io.sentry.C1_2
import io.sentry.D2_2
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.android.core.p_2
import io.sentry.android.replay.util.g_2
import io.sentry.b0_2
import io.sentry.d1_2
import io.sentry.d2_2
import io.sentry.transport.q_2

import java.io.File
import java.util.Locale

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

import logging.MapLogger
import metadata.ComposeViewHolder
import metadata.TypeTableMessage
import offsetmodel.OffsetState
import offsets.OffsetControl
import outbox.DirectoryTask
import parcels.ParcelWriter
import app.dispatch4.Promise2
import protobuf.UninitializedException
import records.RecordDescriptor
import remote.RemoteInvocation
import app.bridge5.ResumeCallback
import returns.ReturnType
import runtime.ServiceHandler
import rx.EventStream
import rx.StreamDefaults
import rx.StreamTransformer
import rxfunctions.IndexedFunction
import rxfunctions.Verify
import rxops.BufferedStream
import scanjson.ScanResultWriter
import scanning.ScanListener
import scanresults.ScanResultData
import scopes.PackagePartScope
import state.StateHolder
import status.StatusCodes
import status.StatusValue
import support.CodecBuffer
import support.ScreenInstaller
import support.SheetEventListener
import tasks.FailureListener
import tasks.ResultSource
import tasks.SignalTarget
import tasks.SuccessListener
import telemetry.ServiceProxy
import telemetry.TelemetryClient
import util.Checks
import uuids.UuidFormat
import values.RecordValue
import views.ViewAction

class BridgeHandler :
	FailureListener, SuccessListener, o_2, ViewAction, OffsetControl, ActivityResultCallback<ActivityResult>,
	StreamTransformer, EventCallback, Stateful, ScanListener, C1_2, g_2, k0_2,
	MapLogger, Handler, ResultCallback, RemoteInvocation, SheetState {

	/**
	 * Read only by `onNext` and `toString`; every other method ignores it.
	 */
	val kind: Int
	/**
	 * Shared by all methods and never reassigned; a method called with the wrong `target` type
	 * fails at its cast.
	 */
	val target: Any?

	constructor(target: Any?, kind: Int) {
		this.kind = kind
		this.target = target
	}

	/**
	 * When bit 0 of `bitField` is set, each type at index `firstNullable` or later is rebuilt with
	 * bit 2 set and `nullable` true, and earlier ones are kept as they are. For example, with four
	 * types and `firstNullable` 2, only indices 2 and 3 are rebuilt. The resulting list becomes
	 * `target` and is read back through `get`.
	 */
	constructor(typeTable: TypeTableMessage) {
		kind = 25
		var types: List<ComposeViewHolder> = typeTable.typeList
		if (typeTable.bitField and 1 == 1) {
			val firstNullable = typeTable.firstNullable
			types = types.mapIndexed { i, type ->
				if (i >= firstNullable) {
					// Types from the first nullable index on are rebuilt as nullable
					val builder = ComposeViewHolder.newBuilder(type)
					builder.bitField = builder.bitField or 2
					builder.nullable = true
					val built = builder.buildPartial()
					// `buildPartial` returns without checking completeness, so this check throws
					// UninitializedException for an incomplete rebuilt message.
					if (!built.isInitialized()) {
						throw UninitializedException()
					}
					built
				} else {
					type
				}
			}
		}
		this.target = types
	}

	/**
	 * Uses ScreenInstaller31 on API level 31 and above and the base installer below that, and runs
	 * `install` before the handler is returned.
	 */
	constructor(activity: MainActivity) {
		kind = 27
		val installer: ScreenInstaller = if (Build.VERSION.SDK_INT >= 31)
				ScreenInstaller31(activity) else ScreenInstaller(activity)
		installer.install()
		this.target = installer
	}

	/**
	 * Kind 20 gets a new q_2; every other kind gets StateHolder(21), including kinds other methods
	 * expect to carry a different target.
	 */
	constructor(kind: Int) {
		this.kind = kind
		this.target = when (kind) {
			20 -> q_2()
			else -> StateHolder(21)
		}
	}

	/**
	 * Kind 29 pairs with `transform`, which reads `target` as this descriptor.
	 */
	constructor(data: RecordDescriptor) : this(data, 29)

	override fun cancel() {
		(target as Promise2).submit(ActionTask(19))
	}

	/**
	 * Kind 1 forwards the value to a ResumeCallback, and kind 13 discards it and signals. Every
	 * other kind treats it as a CodecBuffer to stamp and mark ready.
	 */
	override fun onNext(t: Any?) {
		when (kind) {
			1 -> {
				(target as ResumeCallback).invoke(t)
			}
			13 -> {
				(t as Void?)
				(target as SignalTarget).signal()
			}
			else -> {
				val buffer = t as CodecBuffer
				val encoder = target as SheetEventListener
				// The timestamp is written before the terminated check, so a buffer that is
				// already submitted or canceled is stamped and then rejected with
				// IllegalStateException.
				buffer.setTimestamp(encoder.clock.now())
				if (buffer.terminated.get()) {
					throw IllegalStateException("The buffer is submitted or canceled.")
				}
				buffer.timestampSet = true
				buffer.markReady()
				// `m0_2(this, 17)` is registered on the future returned by `ValueResult.shielded`
				// and runs on the encoder's executor, not on the caller's thread.
				ValueResult.addCallback(
					ValueResult.shielded(buffer.readyFuture),
					m0_2(this, 17), encoder.executor
				)
			}
		}
	}

	override fun onError(e: Throwable) {
		(target as SheetEventListener).reportError(0, "Unable to acquire InputBuffer.", e)
	}

	/**
	 * These members read the wrapped Layout directly, taking `p1` as a line index.
	 */
	override fun u(p1: Int): Int {
		return (target as Layout).getLineBottom(p1)
	}
	override fun p(p1: Int): Int {
		return (target as Layout).getLineVisibleEnd(p1)
	}
	/**
	 * `p1` is ignored; `p2` is the text offset whose primary horizontal position is returned.
	 */
	override fun f(p1: Int, p2: Int): Float {
		return (target as Layout).getPrimaryHorizontal(p2)
	}
	/**
	 * Returns the colour of the longest ForegroundColorSpan. Spans whose start or end is -1 are
	 * skipped, and because the comparison is strict the first span found wins a tie. For example,
	 * a 3-character red span and a 5-character blue span give blue. The result is null if the text
	 * is not Spanned or no span qualifies.
	 */
	override fun n(): Int? {
		val target = target as Layout
		if (target.text !is Spanned)
			return null
		val spans = (target.text as Spanned)
			.getSpans(0, target.text.length, ForegroundColorSpan::class.java)
		var maxSpanSize = Int.MIN_VALUE
		var maxSpanColor: Int? = null
		for (span in spans) {
			val start = (target.text as Spanned).getSpanStart(span)
			val end = (target.text as Spanned).getSpanEnd(span)
			if (start != -1 && end != -1) {
				val spanSize = end - start
				if (spanSize > maxSpanSize) {
					maxSpanSize = spanSize
					maxSpanColor = span.foregroundColor
				}
			}
		}
		// OR-ing 0xff000000 sets alpha to 255 without touching RGB; for example, 0x00112233
		// becomes 0xFF112233.
		if (maxSpanColor != null) {
			// Force the color to be fully opaque
			return maxSpanColor or 0xff000000.toInt()
		}
		return null
	}

	override fun l(): Int {
		return (target as Layout).lineCount
	}
	override fun q(p1: Int): Int {
		return (target as Layout).getEllipsisCount(p1)
	}
	override fun k(p1: Int): Int {
		return (target as Layout).getLineStart(p1)
	}
	override fun a(p1: Int): Int {
		return (target as Layout).getLineTop(p1)
	}

	/**
	 * `BlePlxModule.e` runs before the event is built. The event payload is a two-slot array: the
	 * scan result written as a string, then null.
	 */
	override fun emitScanResult(deviceResult: ScanResultData) {
		val dr = target as BlePlxModule
		BlePlxModule.e(dr)
		val params = Arguments.createArray()
		params.pushString(ScanResultWriter.write(deviceResult))
		params.pushNull()
		BlePlxModule.i(dr, BleEvent.ScanEvent, params)
	}

	/**
	 * Each log method writes to logcat first and then forwards the same text to RNMBXLogging with
	 * a level string. The two overloads without a tag use fixed tags, and `logDebug` goes through
	 * `Log.d` instead of the Sentry adapter.
	 */
	override fun logWarning(message: String, throwable: Throwable) {
		SentryLogcatAdapter.w("RNMBXSource", message, throwable)
		(target as RNMBXLogging).onLog("warning","RNMBXSource",message,throwable)
	}
	override fun logWarning(tag: String, message: String) {
		SentryLogcatAdapter.w(tag, message)
		(target as RNMBXLogging).onLog("warning",tag,message,null)
	}
	override fun logError(tag: String, message: String) {
		SentryLogcatAdapter.e(tag, message)
		(target as RNMBXLogging).onLog("error",tag, message,null)
	}
	override fun logDebug(tag: String, message: String) {
		Log.d(tag, message)
		(target as RNMBXLogging).onLog("debug",tag, message,null)
	}
	override fun logException(message: String, exception: Exception) {
		SentryLogcatAdapter.e("RNMBXMapView", message, exception)
		(target as RNMBXLogging).onLog("error","RNMBXMapView", message, exception)
	}

	/**
	 * Constant: this handler reports MAP as its return type.
	 */
	override fun getReturnType(): ReturnType {
		return ReturnType.MAP
	}
	/**
	 * Position, enabled flag and offsets are stored straight on the OffsetState; start and end are
	 * each set as an x/y pair.
	 */
	override fun getPosition(): Int {
		return (target as OffsetState).position
	}
	override fun setPosition(p1: Int) {
		(target as OffsetState).position = p1
	}
	override fun setEnabled(p1: Boolean) {
		(target as OffsetState).enabled = p1
	}
	override fun setStartOffsets(p1: Float, p2: Float) {
		(target as OffsetState).run {
			startX = p1;
			startY = p2
		}
	}
	override fun setEndOffsets(p1: Float, p2: Float) {
		(target as OffsetState).run {
			endX = p1;
			endY = p2
		}
	}
	
	/**
	 * Only kind 23 has a custom text: the scope followed by the key set of its `parts` map.
	 */
	override fun toString(): String {
		return when (kind) {
			23 -> {
				val scope = target as PackagePartScope
				"$scope: ${scope.parts.keys}"
			}
			else -> super.toString()
		}
	}

	/**
	 * The interface token must be written before the request data, since the parcel is read in
	 * that order. `transact` uses code 1, flag 1 and no reply parcel. The `finally` block recycles
	 * the parcel even if `transact` throws, and in that case `setResult` is not reached.
	 */
	override fun accept(t1: Any?, t2: Any?) {
		val client: BaseClient = t1 as TelemetryClient
		val completion = t2 as ResultSource
		val service: BinderProxy = client.getService() as ServiceProxy
		val data = target as RequestData
		val parcel = Parcel.obtain()
		parcel.writeInterfaceToken(service.descriptor)
		ParcelWriter.write(parcel, data)
		try {
			service.remote.transact(1, parcel, null, 1)
		} finally {
			parcel.recycle()
		}
		completion.setResult(null)
	}

	/**
	 * Returns true only when the drawer was open, its lock mode is not 2, and `closeDrawer` was
	 * called; otherwise the drawer is left alone.
	 */
	override fun closeDrawerIfOpen(
		view: View
	): Boolean {
		val drawerLayout = (target as h_2)
		if (drawerLayout.isDrawerOpen(view) &&
			drawerLayout.getDrawerLockMode(view) != 2) {
			drawerLayout.closeDrawer(view)
			return true
		}
		return false
	}

	/**
	 * CodedException is passed through unchanged, CodedError is rewrapped keeping its code,
	 * message and cause, and anything else becomes UnexpectedException. A continuation may be
	 * resumed only once, so only one of `onFailure` or `onSuccess` should run for a given target.
	 */
	override fun onFailure(e: Exception) {
		(target as CancellableContinuation<Unit>)
			.resumeWith(Result.failure(when (e) {
				is CodedException -> e
				is CodedError -> CodedException(e.code(), e.message, e.cause)
				else -> UnexpectedException(e)
			}))
	}

	override fun onSuccess() =
		(target as CancellableContinuation<Unit>).resume(Unit)

	/**
	 * Reports both property sets as text from `describeProperties` and as their raw ints. For
	 * example, characteristic properties 2 and requested properties 8 produce "... (2) ..." and
	 * "... (8)".
	 */
	fun describeCharacteristic(
		characteristic: BluetoothGattCharacteristic,
		properties: Int
	): String {
		val locale = Locale.getDefault()
		UuidFormat.format(characteristic.uuid)
		val handler = target as ServiceHandler
		return String.format(
			locale, "Characteristic %s supports properties: %s (%d) " +
				"does not have any property matching %s (%d)",
			"...",
			handler.describeProperties(characteristic.properties),
			characteristic.properties,
			handler.describeProperties(properties),
			properties
		)
	}

	/**
	 * Indexes the type list built by the type-table constructor; an index outside it throws
	 * IndexOutOfBoundsException.
	 */
	operator fun get(index: Int): ComposeViewHolder =
		(target as List<*>)[index] as ComposeViewHolder

	/**
	 * Both arguments are null-checked before `target` is read. A DirectoryTask is returned only
	 * when an outbox path exists and `C1_2.z` accepts it; otherwise the same error line is logged
	 * and null is returned, even when a path is set.
	 */
	override fun t(scopes: b0_2, options: D2_2): DirectoryTask? {
		Checks.requireNonNull(scopes, "Scopes are required")
		Checks.requireNonNull(options, "SentryOptions is required")
		val outboxPath = (target as p_2).w.outboxPath
		if (outboxPath != null && C1_2.z(options.logger, outboxPath)) {
			val sender = d1_2(
				scopes, options.envelopeReader, options.serializer, options.logger,
				options.flushTimeoutMillis, options.maxQueueSize
			)
			val logger = options.logger
			val file = File(outboxPath)
			return DirectoryTask(logger, outboxPath, sender, file, 6)
		}
		options.logger.l(d2_2.ERROR, "No outbox dir path is defined in options.")
		return null
	}

	/**
	 * A null input yields null without touching `target`; any other value must be a RecordValue.
	 */
	override fun transform(p1: Any?): Any? = p1?.run {
		RecordIntrospector.introspect(this as RecordValue, target as RecordDescriptor)
	}

	/**
	 * True only when the pair's first element equals the target descriptor under `equals`.
	 */
	override fun test(p1: Any?): Boolean =
		((p1 as ValuePair).first as BluetoothGattDescriptor) == (target as BluetoothGattDescriptor)

	/**
	 * The default buffer size is checked to be positive before use. Each buffered group is then
	 * flat-mapped through HandlerMapper(this, 4) with concurrency `Int.MAX_VALUE`, so inner
	 * streams are not limited in number.
	 */
	override fun withBuffer(stream: EventStream): EventStream {
		val keySelector = IndexedFunction(8)
		val bufferSize = StreamDefaults.BUFFER_SIZE
		Verify.positive(bufferSize, "bufferSize")
		return BufferedStream(stream, keySelector, bufferSize, 0).flatMap(HandlerMapper(this, 4), Int.MAX_VALUE)
	}

	/**
	 * Any resultCode other than -1 makes sure a bundle exists and adds the internal error reason
	 * and details to it. The billing response code from `t_2.e` is then sent to the receiver if
	 * there is one. A missing receiver and a nonzero response code are each logged, and the
	 * activity is finished in every case.
	 */
	override fun onActivityResult(result: ActivityResult) {
		val activity = target as ProxyBillingActivityV2
		val data = result.data
		val resultCode = result.resultCode
		var bundle: Bundle? = data?.extras
		if (resultCode != -1) {
			if (bundle == null) {
				bundle = Bundle()
			}
			t_2.h("ProxyBillingActivityV2", "External offer flow finished with resultCode: $resultCode")
			bundle.putInt("INTERNAL_LOG_ERROR_REASON", 134)
			bundle.putString(
				"INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
				"External offer flow finished with error resultCode: $resultCode"
			)
		}
		val responseCode = t_2.e(data, "ProxyBillingActivityV2").a
		val receiver = activity.Z
		if (receiver != null) {
			receiver.send(responseCode, bundle)
		} else {
			t_2.h("ProxyBillingActivityV2", "External offer flow result receiver is null")
		}
		if (responseCode != 0) {
			t_2.h(
				"ProxyBillingActivityV2",
				"External offer flow finished with billing responseCode: $responseCode"
			)
		}
		activity.finish()
	}

	companion object {
		@JvmStatic
		fun fromCode(code: String?): BridgeHandler {
			// Only a code of exactly one character is looked up with `StatusCodes.fromChar`. Null,
			// empty or longer codes such as "AB" give UNINITIALIZED, and the result is wrapped
			// with kind 2.
			val state = if (!TextUtils.isEmpty(code) && code!!.length <= 1)
				StatusCodes.fromChar(code[0]) else StatusValue.UNINITIALIZED
			return BridgeHandler(state, 2)
		}
	}
}
