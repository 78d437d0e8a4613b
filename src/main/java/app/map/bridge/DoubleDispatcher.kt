/*
 * Routes a double by kind: kind 0 stores it on an AnimatorConstants and passes it to every value
 * listener, while any other kind writes it to an AnimationHolder.
 */
package app.map.bridge

import app.mapbox.options.Mode
import app.mapbox.state.AnimationHolder

class DoubleDispatcher(val target: Any, val kind: Int) {
    fun dispatch(value: Double) {
        when (kind) {
            0 -> {
                val h = target as AnimatorConstants
                h.lastValue = value
                for (it in h.valueListeners) it.dispatch(value)
            }
            else -> {
                val h = target as AnimationHolder
                // Outside Mode.DEFAULT, the holder is neither updated nor refreshed, so the value
                // is dropped.
                if (h.options.mode == Mode.DEFAULT) {
                    h.value = value
                    h.refresh()
                }
            }
        }
    }
}
