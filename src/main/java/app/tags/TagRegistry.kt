package app.tags

import app.dispatch4.AppContext
import errors.ImageException
import ui.ActivityAction

/**
 * Set of active tags for the host's activity. An activity action is posted when the set
 * becomes non-empty (action 4, done by the add handlers) and when its last tag is removed (action 3).
 */
class TagRegistry(val host: AppContext?) {

    /** Active tags. */
    val tags = LinkedHashSet<String>()

    /**
     * Removes [tag]. If it is the only active tag, action 3 is posted on the UI thread first.
     * Throws [ImageException] when there is no [host].
     */
    fun removeTag(tag: String) {
        // A missing host throws even when the tag is not present.
        val host = this.host ?: throw ImageException(7)
        val activity = host.currentActivity()
        // Action 3 is posted before removal and only when this tag is the sole one; other removals
        // post nothing.
        if (tags.size == 1 && tags.contains(tag)) {
            activity.runOnUiThread(ActivityAction(activity, 3))
        }
        tags.remove(tag)
    }
}
