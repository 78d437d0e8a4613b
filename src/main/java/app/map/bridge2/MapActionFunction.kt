/*
 * Interprets one argument according to mode, reading or updating the element of a shared Ref. Mode
 * 0 writes a center array into a map, and mode 1 collects prefetch states into a list held by the
 * Ref. The higher modes are predicates that reject the item the Ref points to.
 */
package app.map.bridge2

import app.items.Selectable
import app.items.SelectionItem
import app.nodes.TraversalAction
import app.prefetch.PrefetchState
import app.prefetch.PrefetchStateNode
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.mapbox.geojson.Point
import kotlin.jvm.internal.Ref

/**
 * Callback working on a shared [state] reference, selected by [mode].
 */
class MapActionFunction(
  private val state: Ref.ObjectRef<*>,
  private val mode: Int
) : Function1<Any?, Any?> {

  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: Any?): Any? {
    return when (this.mode) {
      0 -> {
        val map = value as WritableMap
        val center: WritableArray = WritableNativeArray()
        // Longitude is pushed before latitude, so the array reads [lon, lat]. The state element
        // must hold a Point, or the cast throws.
        center.pushDouble((state.element as Point).longitude())
        center.pushDouble((state.element as Point).latitude())
        map.putArray("center", center)
        Unit
      }

      1 -> {
        val prefetchState = (value as PrefetchStateNode).prefetchState
        val states = state as Ref.ObjectRef<MutableList<PrefetchState>?>
        var list = states.element
        // A null list is replaced by a new list holding this state, and that list is written back.
        // The caller's Ref therefore accumulates every state passed in.
        if (list != null) {
          list.add(prefetchState)
        } else {
          list = mutableListOf(prefetchState)
        }
        states.element = list
        TraversalAction.SkipSubtreeAndContinueTraversal
      }

      2 -> {
        val item = value as Selectable
        // The comparison is by identity, so an item that is equal but is a different instance
        // still returns true. Mode 2 also requires the item to be active.
        item !== state.element && item.isActive()
      }

      3 -> {
        val item = value as SelectionItem
        item !== state.element
      }

      else -> {
        val item = value as SelectionItem
        item !== state.element
      }
    }
  }
}
