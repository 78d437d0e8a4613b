/*
 * Holds the providers for a component graph and for a derived key-to-config map. Both are computed
 * on first use through ProviderTask and cached in lazy values, and resolveAll reads the map, which
 * in turn resolves the graph.
 */
package app.core

import components.ComponentGraph
import config.ConfigValue
import factories.LazyUtils
import lazyvalues.LazyValue
import resolution.ResolutionKey
import session.Settings
import session.SheetEventListener

class ServiceHolder(val source: DelegatingProvider, val settings: Settings, val options: SheetEventListener, val fallback: DelegatingProvider) {
    /**
     * Kind 0: on first read, the graph is fetched from source.
     */
    val primary: LazyValue = LazyUtils.lazyOf(ProviderTask(this, 0))
    /**
     * Kind 1: built from fallback and the primary graph's registry.
     */
    val mapping: LazyValue = LazyUtils.lazyOf(ProviderTask(this, 1))

    fun resolvePrimary(): ComponentGraph = primary.value as ComponentGraph

    /**
     * Results follow the order of the list; keys without a mapping are skipped, and an empty list
     * gives an empty set.
     */
    fun resolveAll(list: List<*>): LinkedHashSet<ConfigValue> {
        val set = LinkedHashSet<ConfigValue>()
        for (key in list as List<ResolutionKey>) {
            val configValue = (mapping.value as Map<*, *>)[key] as ConfigValue?
            if (configValue != null) {
                val value = configValue.value
                set.add(ConfigValue(value))
            }
        }
        return set
    }
}
