/*
 * Runs one of seven state, worklet and view operations, chosen by the index fixed at construction.
 * Every case except 4, which takes a View, expects an Array of arguments, so a caller that packs
 * the wrong shape gets a ClassCastException. Index 6 and any unlisted index share the final
 * branch.
 */
package app.ui.bridge

import android.view.View
import expo.modules.kotlin.jni.worklets.Worklet
import expo.modules.ui.HostView
import expo.modules.ui.state.ObservableState
import expo.modules.ui.state.WorkletCallback

class StateFunctionDispatcher(val index: Int) : Function1<Any?, Any?> {
	override fun invoke(input: Any?): Any? {
		return when (index) {
			0 -> {
				val args = input as Array<*>
				val initial = args[0] as Map<*, *>
				// A map without a "value" key gives null from the lookup, so the new state starts
				// out holding null.
				ObservableState(initial["value"])
			}

			1 -> {
				val args = input as Array<*>
				val state = args[0] as ObservableState
				state.y.value
			}

			2 -> {
				val args = input as Array<*>
				val state = args[0] as ObservableState
				val cb = args[1] as WorkletCallback?
				state.z = cb
				Unit
			}

			3 -> {
				val args = input as Array<*>
				val state = args[0] as ObservableState?
				true
			}

			4 -> {
				val view = input as View
				(view as HostView).onViewDidUpdateProps()
			}

			5 -> {
				val args = input as Array<*>
				val worklet = args[0] as Worklet
				val callback = WorkletCallback()
				callback.y = worklet
				callback
			}

			else -> { // 6
				val args = input as Array<*>
				val callback = args[0] as WorkletCallback?
				true
			}
		}
	}
}
