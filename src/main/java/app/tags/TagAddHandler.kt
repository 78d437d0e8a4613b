package app.tags

import app.dispatch4.Promise2
import errors.ImageException
import ui.ActivityAction

/**
 * Tag handler called with the call arguments and a promise; variant 0 adds the tag,
 * any other variant removes it through [TagRegistry.removeTag].
 */
class TagAddHandler(
    val registryHolder: TagRegistryHolder,
    val variant: Int,
) : Function2<Array<Any?>, Promise2, Unit> {

    override fun invoke(args: Array<Any?>, promise: Promise2) {
        when (variant) {
            0 -> {
                // Add-tag handler.
                val tag = args[0] as String
                // The tag comes from the call arguments and must be a String.
                val registry = registryHolder.registry.value as TagRegistry
                val set = registry.tags
                // Without a host this throws before the tag is added, leaving the set unchanged.
                val host = registry.host ?: throw ImageException(7)
                val activity = host.currentActivity()
                // Emptiness is checked before adding, so action 4 is posted only on the
                // empty-to-non-empty change, never for a duplicate or a second tag.
                if (set.isEmpty()) {
                    activity.runOnUiThread(ActivityAction(activity, 4))
                }
                set.add(tag)
            }
            else -> {
                // Remove-tag handler.
                val tag = args[0] as String
                val registry = registryHolder.registry.value as TagRegistry
                registry.removeTag(tag)
            }
        }
    }
}
