/*
 * Runs one deferred UI or cleanup step chosen by kind against target, and each branch casts target
 * to the type it expects. The steps include detaching views from their parents, focusing text
 * fields, re-measuring views at their current size, cancelling coroutine scopes, stopping
 * executors and a handler thread, settling a side sheet, forwarding queued requests, reporting
 * selector launch failures and replaying queued keyboard commands. Any kind not matched below
 * requests a layout on target.
 */
package app.ui.dispatch

import android.os.HandlerThread
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import ble.BleConnection
import ble.BleOperation
import com.facebook.react.views.textinput.ReactEditText
import com.facebook.react.views.view.ReactViewGroup
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapView
import coroutine.Coroutines
import deferred.DeferredWork
import endicon.DropdownIconDelegate
import endicon.IconAnimator
import errors.CodedException
import failures.SelectorException
import host.TaskHost
import keyboardcompat.KeyboardControllerHolder
import listview.InitialIndexView
import measure.RemeasuredView
import picker.PickerRequest
import relayout.LayoutScheduler
import relayout.RelayoutView
import requests.RequestQueue
import requests.Requester
import scheduling.ScheduledCallback
import scopes.ScopeHolder
import scopes.ScopedService
import selector.SelectorRequest
import settling.SettlingTracker
import softkeyboard.SoftKeyboardController
import stateful.StateUpdateTask
import stateful.StatefulView
import tasks.SuspendTask
import textinput.InputCommand
import textinput.TextInputHandler
import views.LayoutRequestView
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * Runnable whose work is chosen by [kind] and applied to [target].
 */
class UiTaskRunnable(
  @JvmField val target: Any?,
  @JvmField val kind: Int,
) : Runnable {
  @Suppress("UNCHECKED_CAST")
  override fun run() {
    when (kind) {
      0 -> {
        // If the view has no parent, or its parent is not a ViewGroup, nothing happens.
        val child = (target as InsetsObserver).view
        val parent = child.parent
        if (parent is ViewGroup) {
          parent.removeView(child)
        }
      }
      1 -> {
        // A null target is allowed here. ReactEditText gets its JS focus request and any other
        // EditText gets a plain requestFocus.
        val textView = target as EditText?
        if (textView is ReactEditText) {
          textView.requestFocusFromJS()
        } else {
          textView?.requestFocus()
        }
      }
      2 -> {
        val scrollView = target as DeferredWork
        scrollView.perform()
      }
      3 -> {
        val child = target as ReactViewGroup?
        if (child != null) {
          val parent = child.parent
          if (parent is ViewGroup) {
            parent.removeView(child)
          }
        }
      }
      4 -> {
        val host = target as BleOperation
        host.execute()
      }
      5 -> {
        val bleDeviceModule = target as BleConnection
        bleDeviceModule.gatt().discoverServices()
      }
      6 -> {
        val holder = target as ScopeHolder
        // Both scope kinds cancel with a null cause.
        Coroutines.cancel(holder.scope, null)
      }
      7 -> {
        val provider = target as ScopedService
        Coroutines.cancel(provider.scope, null)
      }
      8 -> {
        val view = target as RemeasuredView
        // Measuring with EXACTLY at the current width and height and then laying out at the same
        // edges forces a fresh pass without changing size; for example, a 300x120 view stays
        // 300x120.
        view.measure(
          View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY),
        )
        view.layout(view.left, view.top, view.right, view.bottom)
      }
      9 -> {
        val host = target as InitialIndexView
        host.didSetInitialIndex = true
      }
      10 -> {
        // Every executor is told to stop before the first wait, so their shutdowns overlap, and
        // each wait lasts at most one second.
        val executors = target as ArrayList<ExecutorService>
        for (executor in executors) {
          executor.shutdownNow()
        }
        for (executor in executors) {
          executor.awaitTermination(1, TimeUnit.SECONDS)
        }
      }
      11 -> {
        val thread = target as HandlerThread
        thread.quit()
        // quit ends the looper first, then join waits at most 1000 ms for the thread to finish.
        thread.join(1000)
      }
      12 -> {
        val executor = target as ExecutorService
        executor.shutdownNow()
        executor.awaitTermination(1, TimeUnit.SECONDS)
      }
      13 -> {
        val fadeRunnable = target as SettlingTracker
        // The flag is cleared on every run, whichever branch follows, including when neither
        // branch runs.
        fadeRunnable.isPosted = false
        val behavior = fadeRunnable.behavior as SideSheetBehavior<*>
        val dragHelper = behavior.i
        if (dragHelper != null && dragHelper.g()) {
          fadeRunnable.continueSettling(fadeRunnable.targetState)
        } else if (behavior.h == 2) {
          behavior.x(fadeRunnable.targetState)
        }
      }
      14 -> {
        val flattener = target as StatefulView
        flattener.measureAndLayout()
      }
      15 -> {
        val pagerReferenceRunnable = target as StateUpdateTask
        // The update is taken and cleared before the weak reference is checked, so it is dropped,
        // not kept, when the view is gone or has no state wrapper.
        val reference = pagerReferenceRunnable.pendingUpdate
        if (reference != null) {
          pagerReferenceRunnable.pendingUpdate = null
          val pagerView = pagerReferenceRunnable.viewRef.get()
          if (pagerView != null) {
            val stateWrapper = pagerView.getStateWrapper()
            if (stateWrapper != null) {
              reference.invoke(stateWrapper)
            }
          }
        }
      }
      16 -> {
        val resizeObserver = target as LayoutScheduler
        resizeObserver.flush()
      }
      17 -> {
        val view = target as RelayoutView
        view.layoutPending = false
        view.measure(
          View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY),
        )
        view.layout(view.left, view.top, view.right, view.bottom)
      }
      18 -> {
        val inputAdapter = target as IconAnimator
        inputAdapter.animateIcon(true)
      }
      19 -> {
        val adapter = target as DropdownIconDelegate
        // The icon state and popupShowing both follow a single read of the live popup state.
        val isOpen = adapter.autoCompleteView.isPopupShowing
        adapter.setIconChecked(isOpen)
        adapter.popupShowing = isOpen
      }
      20 -> {
        val inputLayout = target as TextInputLayout
        inputLayout.t0.requestLayout()
      }
      21 -> {
        val host = target as TaskHost
        Coroutines.runSuspend(SuspendTask(host, null, 12))
      }
      22 -> {
        // Kinds 22 and 25 report the same launch failure, with code 3, to their own callbacks.
        val module = target as SelectorRequest
        module.callback().onError(
          SelectorException(
            "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.",
            3,
          ),
        )
      }
      23 -> {
        val manager = target as RequestQueue
        // Under the queue's lock, scheduled is cleared and any held request is taken off and
        // submitted, so each run passes on at most one.
        synchronized(manager.lock) {
          manager.scheduled = null
          val pending = manager.pending
          if (pending != null) {
            manager.pending = null
            manager.submit(pending)
          }
        }
      }
      24 -> {
        val requester = target as Requester
        requester.request()
      }
      25 -> {
        val module = target as PickerRequest
        module.callback().onError(
          SelectorException(
            "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.",
            3,
          ),
        )
      }
      26 -> {
        val mapView = target as MapView
        // The style may be null; the property is set only when a style exists and already has the
        // named layer.
        val previousVersion =
          mapView.getMapboxMapDeprecated().getStyleDeprecated()
        if (previousVersion != null &&
          previousVersion.styleLayerExists("mapbox-location-indicator-layer")
        ) {
          previousVersion.setStyleLayerProperty(
            "mapbox-location-indicator-layer",
            "image-pitch-displacement",
            Value(0.0),
          )
        }
      }
      27 -> {
        val registerRunnable = target as ScheduledCallback
        // The flag is already false while the callback runs.
        registerRunnable.scheduled = false
        registerRunnable.callback.invoke()
      }
      28 -> {
        val runnable = target as TextInputHandler
        val bridge = runnable.inputMethodManager
        var startInput: Boolean? = null
        // Cleared on every run, including the early return below.
        runnable.pendingProcessing = null
        val commands = runnable.commands
        val hostView = runnable.view
        // Another focused text editor takes over: drop the queued commands.
        if (!hostView.isFocused) {
          val focused = hostView.rootView.findFocus()
          if (focused != null && focused.onCheckIsTextEditor()) {
            commands.clear()
            return
          }
        }
        val content = commands.content
        val size = commands.size
        var showKeyboard: Boolean? = null
        // Commands fold into two flags. Ordinal 0 sets both to true, ordinal 1 sets both to false,
        // and ordinals 2 and 3 change showKeyboard only while startInput is not false, to true
        // only for ShowKeyboard. For example, ordinal 1 followed by ShowKeyboard leaves both
        // false. Any other ordinal throws code 24 before the queue is cleared.
        for (i in 0 until size) {
          val command = content[i] as InputCommand
          when (command.ordinal) {
            0 -> {
              startInput = true
              showKeyboard = startInput
            }
            1 -> {
              startInput = false
              showKeyboard = startInput
            }
            2, 3 -> {
              if (startInput != false) {
                showKeyboard = command == InputCommand.ShowKeyboard
              }
            }
            else -> throw CodedException(24)
          }
        }
        commands.clear()
        // When input starts, restartInput runs before the keyboard is shown. When input stops, it
        // runs after the keyboard is shown or hidden. With startInput unset, only the keyboard may
        // change.
        if (startInput == true) {
          ((bridge.inputMethodManagerLazy as Lazy<*>).value as InputMethodManager).restartInput(bridge.view as View)
        }
        if (showKeyboard != null) {
          if (showKeyboard) {
            ((bridge.keyboardController as KeyboardControllerHolder).controller as SoftKeyboardController).show()
          } else {
            ((bridge.keyboardController as KeyboardControllerHolder).controller as SoftKeyboardController).hide()
          }
        }
        if (startInput == false) {
          ((bridge.inputMethodManagerLazy as Lazy<*>).value as InputMethodManager).restartInput(bridge.view as View)
        }
      }
      else -> {
        (target as LayoutRequestView).requestLayout()
      }
    }
  }
}
