/*
 * Defers one of eleven small actions chosen by kind, each driven by an int code. They cover
 * relaying a mapped element, a GATT characteristic write result, generation checks for a detached
 * view or a pending promise, activity-result dispatch, batched view operations and React Native
 * helpers. run casts target and payload to what its branch expects. Several branches compare code
 * with a stored generation, so a task made for an older generation does nothing.
 */
package app.camera.capture

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Intent
import android.content.IntentSender
import android.view.View
import attach.AttachState
import binding.BindingStub
import com.facebook.react.jstasks.HeadlessJsTaskConfig
import com.facebook.react.jstasks.HeadlessJsTaskContext
import com.facebook.react.modules.toast.ToastModule
import com.facebook.react.uimanager.IllegalViewOperationException
import com.facebook.react.uimanager.UIManagerHelper
import element.Element
import ble.gatt.GattCharacteristicQueue
import handlers.IndexedHandler
import host.HostResultRegistry
import io.enode.link.util.d_2
import outcome.Outcome
import promise.PendingEntry
import promise.PromiseRejector
import registry.CallbackEntry
import relay.IndexedRelay
import sender.SenderResultDispatcher
import viewop.ViewOperation
import viewop.ViewOperationQueue

/** Runs one of several small tasks, selected by [kind]. */
class TaggedTask : Runnable {
  /**
   * Values 0 to 9 pick fixed branches, and any other value reaches the IndexedHandler branch.
   */
  val kind: Int
  val target: Any?
  val code: Int
  val payload: Any?

  override fun run() {
    when (kind) {
      0 ->
        (target as IndexedRelay).deliver(Mapper.map(payload as Element?), code)
      1 -> {
        val characteristic = target as BluetoothGattCharacteristic
        val queue = payload as GattCharacteristicQueue
        val status = code
        // Status 0 is BluetoothGatt's GATT_SUCCESS and any other code selects the failure message;
        // the queue is processed in both cases.
        if (status == 0) {
          d_2.a.f(
            "[BluetoothRemoteGATTCharacteristic]  Successfully wrote to characteristic ${characteristic.uuid}")
        } else {
          d_2.d(
            "[BluetoothRemoteGATTCharacteristic]  Failed to write to characteristic ${characteristic.uuid}, status code $status")
        }
        queue.processQueue()
      }
      2 -> {
        val fragment = target as AttachState
        val token = payload as View?
        if (fragment.generation == code && !token!!.isAttachedToWindow) {
          // Reached only if no newer generation replaced this one and the view is off the window;
          // with generation 4 and code 3, nothing changes.
          fragment.detached = true
        }
      }
      3 -> {
        val rejector = target as PromiseRejector
        val seq = payload as String?
        val pair = rejector.pending[seq] as PendingEntry?
        if (pair != null && pair.generation == code) {
          // Removing before finish means a second task for the same key finds no entry.
          rejector.pending.remove(seq)
          rejector.finish(seq, pair.value)
        }
      }
      4 -> {
        val dispatcher = target as SenderResultDispatcher
        // Result code 0 is Activity.RESULT_CANCELED, and the exception travels in the Intent extra
        // under the contract's SEND_INTENT_EXCEPTION key.
        val ex = payload as IntentSender.SendIntentException?
        dispatcher.dispatch(code, 0, Intent()
          .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
          .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", ex))
      }
      5 -> {
        val module = target as ViewOperationQueue
        @Suppress("UNCHECKED_CAST")
        val operations = payload as List<ViewOperation>
        // The view is resolved by tag code; if resolving or any block throws
        // IllegalViewOperationException, every operation that has a promise gets it rejected with
        // that exception.
        try {
          val m = UIManagerHelper.getUIManager(module.context, 2)!!
          val targetView = m.resolveView(code)
          for (p in operations) {
            p.block.invoke(targetView)
          }
        } catch (e: IllegalViewOperationException) {
          operations.forEach { it.promise?.reject(e) }
        }
        // Clears the pending entry for this tag after success or the handled failure; any other
        // exception propagates before this line.
        module.pending.remove(code)
      }
      6 -> {
        val launcher = target as HostResultRegistry
        val res = (payload as Outcome).value
        // An unknown request code ends the task with nothing stored.
        val key = launcher.requestKeys.get(code) as String? ?: return
        // With no callback registered, the result goes into parsedResults and is dropped from
        // pendingResults; otherwise it is delivered only if the key was still in launchedKeys, so
        // one launch yields at most one delivery.
        val entry = launcher.callbacks.get(key) as CallbackEntry?
        if (entry?.callback == null) {
          launcher.pendingResults.remove(key)
          launcher.parsedResults.put(key, res)
        } else {
          val callback = entry.callback
          if (launcher.launchedKeys.remove(key)) {
            callback.onResult(res)
          }
        }
      }
      7 -> {
        val launcher = target as HostResultRegistry
        val ex = payload as IntentSender.SendIntentException?
        launcher.dispatchResult(code, 0, Intent()
          .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
          .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", ex))
      }
      8 -> {
        val ctx = target as HeadlessJsTaskContext?
        val config = payload as HeadlessJsTaskConfig?
        HeadlessJsTaskContext.b(ctx, config, code)
      }
      9 -> {
        val module = target as ToastModule?
        val message = payload as String?
        ToastModule.a(module, message, code)
      }
      else -> {
        val stub = target as BindingStub
        val phase = payload
        val handler = stub.handler as IndexedHandler
        handler.handle(code, phase)
      }
    }
  }

  constructor(target: Any?, code: Int, payload: Any?, kind: Int) {
    this.kind = kind
    this.target = target
    this.code = code
    this.payload = payload
  }

  constructor(target: Any?, payload: Any?, code: Int, kind: Int) {
    this.kind = kind
    this.target = target
    this.payload = payload
    this.code = code
  }

  constructor(code: Int, target: BluetoothGattCharacteristic, payload: GattCharacteristicQueue) :
    this(target, code, payload, 1)

  constructor(target: IndexedRelay, mapper: Mapper, payload: Element, code: Int) :
    this(target, code, payload, 0)
}
