/*
 * Dispatches on marker to one of six unrelated actions, using the int field and untyped callback
 * set at construction and casting the invoked argument to whatever its branch expects. Branch 0
 * caps a map view's frame rate, 1 hands off to TrueSheetModule, 2 inserts into a list, 3
 * prefetches layer items, 4 requests a notification action intent, and any other marker replaces
 * text in a text field. A mismatched callback or argument type throws ClassCastException.
 */
package app.map.bridge2

import android.content.Context
import android.view.WindowManager
import app.solsara.SheetViewHost
import app.util.FloatRange
import changesets.ChangeSets
import com.facebook.react.bridge.Promise
import com.lodev09.truesheet.TrueSheetModule
import com.mapbox.maps.MapView
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationPoster
import layering.LayerList
import text.FontResolver
import textedit.TextEdits
import textfield.TextField

class ActionRouter : Function1<Any?, Any?> {
    @JvmField
    val marker: Int

    /**
     * Read per branch as target frames per second, insertion index, first prefetch position, the
     * int for actionPendingIntent, or cursor offset.
     */
    @JvmField
    val field: Int

    @JvmField
    val callback: Any?

    constructor(field: Int, callback: Any?, marker: Int) {
        this.marker = marker
        this.field = field
        this.callback = callback
    }

    constructor(callback: Any?, field: Int, marker: Int) {
        this.marker = marker
        this.callback = callback
        this.field = field
    }

    override fun invoke(obj: Any?): Any? {
        return when (this.marker) {
            0 -> {
                val host = this.callback as MapViewHost
                val view = obj as MapView
                val display = host.display
                // With no display the rate cannot be scaled, so the request is parked in
                // pendingMaximumFps; otherwise the pending value is cleared first.
                if (display?.refreshRate == null) {
                    host.pendingMaximumFps = this.field
                } else {
                    host.pendingMaximumFps = null
                    // Example: field 30, view display at 90 Hz and default display at 60 Hz give
                    // ceil(30 * 90 / 60) = 45; if the display reads null here, 60 is used in its
                    // place.
                    val refreshRate = host.context.getSystemService(WindowManager::class.java).defaultDisplay.refreshRate
                    val currentDisplay = host.display
                    // Scale the requested rate by the ratio of the view's display rate to the default display rate.
                    view.setMaximumFps(
                        Math.ceil(
                            (this.field * ((if (currentDisplay != null) currentDisplay.refreshRate.toInt() else 60) / refreshRate)).toDouble()
                        ).toFloat().toInt()
                    )
                }
                Unit
            }
            1 -> {
                TrueSheetModule.j(this.field, this.callback as Promise, obj as SheetViewHost)
            }
            // Inserts the callback's elements at index field, which must lie in 0..size; addAll's
            // Boolean is the result.
            2 -> {
                (obj as MutableList<Any?>).addAll(this.field, this.callback as Collection<Any?>)
            }
            3 -> {
                val layers = obj as LayerList
                // The prefetch loop runs in non-observable mode, and the finally block restores
                // the captured snapshot and observer even when a prefetch throws.
                val snapshot = ChangeSets.current()
                val observer = snapshot?.observer()
                val entered = ChangeSets.enterNonObservable(snapshot)
                try {
                    var count = layers.itemCount
                    // -1 means no count was set; fall back to two.
                    if (count == -1) {
                        count = 2
                    }
                    // Prefetches count consecutive positions from field: field 10 with an unset
                    // count prefetches 10 and 11.
                    for (i in 0 until count) {
                        layers.prefetch(this.field + i)
                    }
                } finally {
                    ChangeSets.restore(snapshot, entered, observer)
                }
                Unit
            }
            4 -> {
                LiveNotificationPoster.actionPendingIntent(this.callback as Context, this.field, obj as String)
            }
            else -> {
                val text = this.callback as String
                val target = obj as TextField
                val composition = target.composition
                // Ranges pack start in the high 32 bits and end in the low 32; an active
                // composition is replaced in preference to the selection.
                if (composition != null) {
                    val range = composition.packed
                    TextEdits.replace(target, (range shr 32).toInt(), (range and 0xffffffffL).toInt(), text)
                } else {
                    val selection = target.selection
                    TextEdits.replace(target, (selection shr 32).toInt(), (selection and 0xffffffffL).toInt(), text)
                }
                val selectionStart = (target.selection shr 32).toInt()
                // A positive field counts from the new selection start minus one, otherwise back
                // past the inserted text: start 8 with "abc" gives 9 for field 2 and 4 for field
                // -1; the result is bounded by 0 and the buffer length, then selected as a
                // collapsed range.
                val cursor = FloatRange.clamp(
                    if (this.field > 0) selectionStart + this.field - 1 else selectionStart + this.field - text.length,
                    0,
                    target.buffer.length
                )
                target.select(FontResolver.rangeOf(cursor, cursor))
                Unit
            }
        }
    }
}
