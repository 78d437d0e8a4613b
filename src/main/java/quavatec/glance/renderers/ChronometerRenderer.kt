/*
 * Renders a chronometer element as a RemoteViews-backed Glance view. RenderChronometer resolves
 * the modifier and style from the element's props and the render context, then picks the direction
 * with resolveIsCountDown. If ChronometerExpiry.countdownExpired is set for a countdown, it shows
 * the completed text; otherwise it starts the chronometer from a base computed by
 * resolveBaseRealtime, using a format from resolveFormat. For a countdown that is still running,
 * it stores the remaining milliseconds in ChronometerExpiry.pendingExpiryMs. Text templates are
 * read from a JSON string prop using the shared Gson instance.
 */
package quavatec.glance.renderers

import android.util.TypedValue
import android.widget.RemoteViews
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.appwidget.AndroidRemoteViews
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import quavatec.R
import quavatec.glance.LocalQuavatecRenderContext
import quavatec.glance.applyClickableIfNeeded
import quavatec.glance.resolveAndApplyStyle
import quavatec.models.QuavatecElement
import quavatec.styling.CompositeStyle
import quavatec.styling.TextStyle

private val gson = Gson()

@Composable
fun RenderChronometer(element: QuavatecElement, modifier: GlanceModifier? = null, style: CompositeStyle? = null) {
    val context = LocalQuavatecRenderContext.current
    // A passed-in modifier takes precedence over the style-derived one, and the click handling is
    // applied in both cases.
    val finalModifier = (modifier
        ?: resolveAndApplyStyle(
            element.p,
            context.sharedStyles
        ).modifier).applyClickableIfNeeded(
            element.p,
            element.i,
            context.widgetId,
            element.t,
            element.hashCode()
        )
    val resolvedStyle = style
        ?: resolveAndApplyStyle(element.p, context.sharedStyles).compositeStyle
    val textStyle = resolvedStyle?.text ?: TextStyle.default

    val ctx = LocalContext.current
    val remoteViews = RemoteViews(ctx.packageName, R.layout.quavatec_chronometer)

    val isCountDown = resolveIsCountDown(element.p)

    if (isCountDown && ChronometerExpiry.countdownExpired) {
        // Show completed text instead of the chronometer
        val completedText = resolveCompletedText(element.p)
        // Setting the base to now and stopping the chronometer freezes it at zero; if a completed
        // template exists, its text then replaces what is displayed.
        remoteViews.setChronometer(android.R.id.text1, android.os.SystemClock.elapsedRealtime(), null, false)
        if (completedText != null) {
            remoteViews.setTextViewText(android.R.id.text1, completedText)
        }
    } else {
        val baseRealtime = resolveBaseRealtime(element.p, isCountDown)
        val format = resolveFormat(element.p)
        remoteViews.setChronometer(android.R.id.text1, baseRealtime, format, true)
        remoteViews.setChronometerCountDown(android.R.id.text1, isCountDown)

        // Record the remaining countdown time
        if (isCountDown) {
            // The remaining time is the base minus now, and it is recorded only while positive, so
            // a countdown that is already at zero leaves pendingExpiryMs unchanged.
            val countdownMs = baseRealtime - android.os.SystemClock.elapsedRealtime()
            if (countdownMs > 0) {
                ChronometerExpiry.pendingExpiryMs = countdownMs
            }
        }
    }

    textStyle.color?.let { color ->
        remoteViews.setTextColor(android.R.id.text1, color.toArgb())
    }
    // SP values are passed through as-is
    val fontSizeSp = textStyle.fontSize.value
    // An unspecified font size has a NaN value, so no size is set in that case.
    if (!fontSizeSp.isNaN() && fontSizeSp > 0) {
        remoteViews.setTextViewTextSize(android.R.id.text1, TypedValue.COMPLEX_UNIT_SP, fontSizeSp)
    }

    AndroidRemoteViews(remoteViews, finalModifier)
}

private fun resolveIsCountDown(props: Map<String, Any?>?): Boolean {
    // Keys are checked in order: countDown, then cd, then direction or dir. Any direction other
    // than "up", including a missing one, counts down.
    if (props == null) return true // default: countdown
    val rawCountDown = props["countDown"]
    if (rawCountDown is Boolean) return rawCountDown
    val rawCd = props["cd"]
    if (rawCd is Boolean) return rawCd
    val direction = (props["direction"] as? String) ?: (props["dir"] as? String)
    return direction != "up"
}

/**
 * Converts wall-clock props into an elapsedRealtime base. For example, a countdown with endAtMs
 * 30000 ms after now gives elapsedRealtime + 30000, and a count-up with startAtMs 5000 ms ago
 * gives elapsedRealtime - 5000.
 */
private fun resolveBaseRealtime(props: Map<String, Any?>?, isCountDown: Boolean): Long {
    val elapsedRealtime = android.os.SystemClock.elapsedRealtime()
    val systemNow = System.currentTimeMillis()

    val durationMs = (props?.get("durationMs") as? Number)?.toLong()
        ?: (props?.get("dur") as? Number)?.toLong()
    val startAtMs = (props?.get("startAtMs") as? Number)?.toLong()
        ?: (props?.get("start") as? Number)?.toLong()
    val endAtMs = (props?.get("endAtMs") as? Number)?.toLong()
        ?: (props?.get("end") as? Number)?.toLong()

    return if (isCountDown) {
        // Priority: endAtMs > durationMs > startAtMs
        val remainingMs = when {
            endAtMs != null -> (endAtMs - systemNow).coerceAtLeast(0)
            durationMs != null -> durationMs.coerceAtLeast(0)
            startAtMs != null -> (startAtMs - systemNow).coerceAtLeast(0)
            else -> 0L
        }
        elapsedRealtime + remainingMs
    } else {
        // Count-up: time since startAtMs, else durationMs, else from now (0)
        val elapsedMs = when {
            startAtMs != null -> (systemNow - startAtMs).coerceAtLeast(0)
            durationMs != null -> durationMs.coerceAtLeast(0)
            else -> 0L
        }
        elapsedRealtime - elapsedMs
    }
}

/**
 * The "running" template is used, with {time} becoming %s. For example, "Ends in {time}" becomes
 * "Ends in %s", while "50% left" has no placeholder and becomes "50%% left %s", with the time
 * appended.
 */
private fun resolveFormat(props: Map<String, Any?>?): String {
    val textTemplatesJson = (props?.get("textTemplates") as? String)
        ?: (props?.get("tt") as? String)
        ?: return "%s"
    val format = try {
        gson.fromJson(textTemplatesJson, Map::class.java)
            ?.let { it as? Map<*, *> }
            ?.get("running") as? String
    } catch (_: JsonSyntaxException) {
        null
    } ?: return "%s"
    // Escape literal % characters so Chronometer's String.format doesn't misinterpret them.
    // "{time}" → "%s" is the only valid format specifier Chronometer passes an argument to.
    return format.replace("%", "%%").replace("{time}", "%s")
        .let { if (it == format.replace("%", "%%")) "$it %s" else it }
}

/**
 * Returns null when the templates prop is missing, the JSON is malformed, or "completed" is not a
 * string.
 */
private fun resolveCompletedText(props: Map<String, Any?>?): String? {
    val textTemplatesJson = (props?.get("textTemplates") as? String)
        ?: (props?.get("tt") as? String)
        ?: return null
    return try {
        (gson.fromJson(textTemplatesJson, Map::class.java) as? Map<*, *>)
            ?.get("completed") as? String
    } catch (_: JsonSyntaxException) {
        null
    }
}
