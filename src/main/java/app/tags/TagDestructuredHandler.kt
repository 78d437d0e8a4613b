package app.tags

import errors.ImageException
import ui.ActivityAction

/**
 * Tag handler taking the tag as the first argument: variant 0 adds it, variant 1 removes it,
 * any other variant reports whether any tag is active.
 */
class TagDestructuredHandler(
    val registryHolder: TagRegistryHolder,
    val variant: Int,
) : Function1<Array<Any?>, Any?> {

    /**
     * args must hold a String at index 0, otherwise indexing or the cast throws.
     */
    override fun invoke(args: Array<Any?>): Any {
        when (variant) {
            1 -> {
                // Remove-tag handler.
                val tag = args[0] as String
                val registry = registryHolder.registry.value as TagRegistry
                registry.removeTag(tag)
                return Unit
            }
            0 -> {
                // Add-tag handler.
                val tag = args[0] as String
                val registry = registryHolder.registry.value as TagRegistry
                val tags = registry.tags
                // Without a host this throws before the tag is added.
                val host = registry.host ?: throw ImageException(7)
                val activity = host.currentActivity()
                // Checked before adding so action 4 is posted only when the set was empty.
                if (tags.isEmpty()) {
                    activity.runOnUiThread(ActivityAction(activity, 4))
                }
                tags.add(tag)
                return Unit
            }
            else -> {
                // Whether any tag is active.
                val registry = registryHolder.registry.value as TagRegistry
                // Only this variant returns a Boolean; add and remove return Unit.
                return !registry.tags.isEmpty()
            }
        }
    }
}
