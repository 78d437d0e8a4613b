// Stand-in under the renamed name registry.MapViewFactoryRegistry: the map library's registry of
// map-view factories (npm map bridge, not in the build). A map view asked for with an impl id is
// made by the factory registered under the longest prefix of that id, in the parent given.
package registry

import android.view.ViewGroup
import com.mapbox.maps.MapView

object MapViewFactoryRegistry {
  private val factories = mutableMapOf<String, (String, ViewGroup) -> MapView>()

  fun register(prefix: String, factory: (String, ViewGroup) -> MapView) {
    factories[prefix] = factory
  }

  /** Null when no factory's prefix matches: the library then makes its own map view. */
  fun create(impl: String, parent: ViewGroup): MapView? =
    factories.filterKeys { impl.startsWith(it) }.maxByOrNull { it.key.length }?.value?.invoke(impl, parent)
}
