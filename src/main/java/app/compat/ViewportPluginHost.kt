/*
 * Labels hosts through toString and fetches a MapView's viewport plugin by id, throwing if absent.
 */
package app.compat

import app.cancel.ViewportPlugin
import com.mapbox.maps.MapView

abstract class ViewportPluginHost {
    abstract val label: String

    override fun toString(): String = label
}

fun MapView.viewportPlugin(): ViewportPlugin =
    getPlugin<ViewportPlugin>("MAPBOX_VIEWPORT_PLUGIN_ID")!!
