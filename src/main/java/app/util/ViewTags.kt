/*
 * Stores ViewTagData on views under one tag key and finds it again by walking up parents, plus a
 * debug log for hints of the wrong class.
 */
package app.util

import android.view.View
import io.sentry.ILogger
import io.sentry.SentryLevel
import tags.ViewTagData

object ViewTags {

    @JvmStatic
    fun findParentTag(view: View): ViewTagData? {
        var v: View? = view
        // Checks the view itself first, then each ancestor from ViewHierarchy.parentOf, ending
        // with null once a parent is not a View.
        while (v != null) {
            val tag = v.getTag(R.id.sentry_view_tag) as? ViewTagData
            tag?.let { return it }
            val parent = ViewHierarchy.parentOf(v)
            v = if (parent is View) parent else null
        }
        return null
    }

    @JvmStatic
    fun logClassMismatch(expectedClass: Class<*>, hint: Any?, logger: ILogger) {
        // Logs "Hint" in place of a class name when hint is null.
        logger.log(
            SentryLevel.DEBUG,
            "%s is not %s",
            if (hint != null) hint.javaClass.canonicalName else "Hint",
            expectedClass.canonicalName
        )
    }

    @JvmStatic
    fun setViewTag(view: View, tag: ViewTagData?) {
        // Same key findParentTag reads; passing null clears it.
        view.setTag(R.id.sentry_view_tag, tag)
    }
}
