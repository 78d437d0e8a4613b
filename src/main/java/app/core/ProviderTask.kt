/*
 * Computes the two cached values behind a ServiceHolder. Kind 0 fetches the component graph from
 * the holder's source, and any other kind builds a read-only map from resolution keys to config
 * values. The map pass walks the holder's fallback map and looks up each config key in the
 * registry of the primary graph, so building it resolves the graph first.
 */
package app.core

import collections.MapUtils
import components.ComponentGraph
import config.ConfigEntry
import config.ConfigKey
import config.ConfigValue
import functions.Supplier
import resolution.ResolutionKey

class ProviderTask(val holder: ServiceHolder, val kind: Int) : Supplier<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return holder.source.get() as ComponentGraph
            else -> {
                val map = LinkedHashMap<ResolutionKey, ConfigValue>()
                val target = holder
                // Entries whose key has no registry config are skipped, so the map can be smaller
                // than the fallback map.
                for (entry in (target.fallback.get() as Map<*, *>).entries) {
                    val key = entry.key as ConfigKey
                    val value = entry.value as ResolutionKey
                    val registry = target.resolvePrimary().registry
                    val configEntry = registry.configs.get(key) as ConfigEntry?
                    if (configEntry != null) {
                        val value2 = configEntry.value
                        // Only the entry's value is carried over, wrapped in a new ConfigValue.
                        map[value] = ConfigValue(value2)
                    }
                }
                return MapUtils.toReadOnlyMap(map)
            }
        }
    }
}
