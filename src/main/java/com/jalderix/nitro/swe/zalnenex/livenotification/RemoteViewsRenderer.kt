/*
 * Turns a flat array of layout nodes, each naming its parent by index, into nested RemoteViews for
 * a live notification. render validates the order of the array, builds per-parent child lists, and
 * then renderNode recurses from the root. At each node it picks a layout variant with layoutFor,
 * applies padding, background and click intent, then fills in kind-specific content. The content
 * width shrinks by each node's horizontal padding on the way down and sizes the progress bitmaps.
 * Every counting-down chronometer rendered also lowers nextCountdownEndMs, and that value carries
 * across render calls on the same instance.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import android.app.PendingIntent
import android.content.Context
import android.graphics.Typeface
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews

/**
 * Renders a flat list of layout nodes (each pointing to its parent by index)
 * into nested `RemoteViews`, choosing a fill, flex or wrap layout variant per
 * node.
 */
internal class RemoteViewsRenderer(
    private val context: Context,
    private val actionIntent: (id: String) -> PendingIntent?,
) {
    /** Earliest end (epoch ms) of the counting-down chronometers rendered so far. */
    var nextCountdownEndMs: Long? = null
        /**
         * Only applyChronometer writes this value, and it can only go down, because it takes the
         * minimum of the old value and the new anchor.
         */
        private set

    private val density = context.resources.displayMetrics.density
    /**
     * setViewPadding takes absolute left and right sides, so this flag maps the node's start and
     * end padding onto them.
     */
    private val isRtl = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    /**
     * rootLayout must contain a view with id lnt_root; the whole rendered tree becomes its single
     * child.
     */
    fun render(
        nodes: Array<LiveNotificationNode>,
        rootLayout: Int,
    ): RemoteViews {
        // A negative parent marks the root, and only a column or row can hold children.
        require(nodes.firstOrNull()?.let { it.parent < 0 && it.kind.isContainer() } == true) {
            "The first node must be the root column or row"
        }
        // Each node's parent must come earlier in the array, which rules out cycles and keeps
        // siblings in array order. For example, parents [-1, 0, 0, 2] give children[0] = [1, 2]
        // and children[2] = [3].
        val children = Array(nodes.size) { mutableListOf<Int>() }
        for (i in nodes.indices) {
            if (i == 0) continue
            val parent = nodes[i].parent.toInt()
            require(parent in 0 until i) { "Node $i has invalid parent $parent" }
            children[parent].add(i)
        }

        // Width available to progress bitmaps: screen width minus the notification inset.
        val availableWidthPx = context.resources.displayMetrics.widthPixels - dp(NOTIFICATION_INSET_DP)
        return RemoteViews(context.packageName, rootLayout).apply {
            // Clears anything the layout itself inflates into lnt_root, so the rendered tree is
            // the only content.
            removeAllViews(R.id.lnt_root)
            addView(
                R.id.lnt_root,
                renderNode(nodes, children, 0, null, availableWidthPx),
            )
        }
    }

    private fun renderNode(
        nodes: Array<LiveNotificationNode>,
        children: Array<MutableList<Int>>,
        index: Int,
        parentKind: LiveNotificationNodeKind?,
        availableWidthPx: Int,
    ): RemoteViews {
        val node = nodes[index]
        // Every node layout uses lnt_node as its view id, so the same id addresses whichever
        // variant was inflated.
        val views = RemoteViews(context.packageName, layoutFor(node, parentKind))
        val viewId = R.id.lnt_node

        // Spacers only add padding; its direction follows the parent.
        if (node.kind == LiveNotificationNodeKind.SPACER) {
            // For example, a size of 8 at density 2.5 gives 20 px; a missing size gives 0.
            val paddingPx = dp(node.size ?: 0.0)
            // Inside a row the spacer pads the left side and so adds width; anywhere else it pads
            // the top and adds height.
            if (parentKind == LiveNotificationNodeKind.ROW) {
                views.setViewPadding(viewId, paddingPx, 0, 0, 0)
            } else {
                views.setViewPadding(viewId, 0, paddingPx, 0, 0)
            }
            return views
        }

        var contentWidthPx = availableWidthPx
        node.padding?.let { padding ->
            val start = dp(padding.start)
            val end = dp(padding.end)
            val left = if (isRtl) end else start
            val right = if (isRtl) start else end
            views.setViewPadding(viewId, left, dp(padding.top), right, dp(padding.bottom))
            // Children and progress bitmaps get the width left after this padding. For example,
            // 1080 px with 16 dp on each side at density 2.5 leaves 1000 px.
            contentWidthPx -= start + end
        }
        node.backgroundColor?.let { views.setInt(viewId, "setBackgroundColor", it.argb()) }
        // actionIntent may return null for an id.
        node.actionId?.let { views.setOnClickPendingIntent(viewId, actionIntent(it)) }

        when (node.kind) {
            LiveNotificationNodeKind.COLUMN, LiveNotificationNodeKind.ROW -> {
                // Relative start/end gravity lets RTL layouts mirror automatically.
                views.setInt(viewId, "setGravity", gravity(node.horizontalAlign, node.verticalAlign))
                for (childIndex in children[index]) {
                    views.addView(viewId, renderNode(nodes, children, childIndex, node.kind, contentWidthPx))
                }
            }

            LiveNotificationNodeKind.TEXT -> {
                // A missing text renders as an empty string.
                views.setTextViewText(viewId, styledText(node.text.orEmpty(), node.textStyle?.fontWeight))
                applyTextStyle(views, node.textStyle)
            }

            LiveNotificationNodeKind.CHRONOMETER -> {
                node.chronometer?.let { chronometer ->
                    applyChronometer(views, chronometer)
                }
                applyTextStyle(views, node.textStyle)
            }

            LiveNotificationNodeKind.PROGRESS ->
                node.progress?.let { progress ->
                    val barHeightPx = dp(node.size ?: DEFAULT_PROGRESS_ROW_DP)
                    // The width never drops below the 64 dp inset, even after deep nesting of
                    // padding.
                    val widthPx = contentWidthPx.coerceAtLeast(dp(NOTIFICATION_INSET_DP))
                    views.setImageViewBitmap(
                        viewId,
                        ProgressBitmapRenderer.render(context, progress, widthPx, barHeightPx.coerceAtLeast(1)),
                    )
                }

            LiveNotificationNodeKind.SPACER -> Unit
        }
        return views
    }

    /**
     * Bold from weight 700, medium (`sans-serif-medium`) from weight 500,
     * plain text otherwise.
     */
    private fun styledText(
        text: String,
        fontWeight: Double?,
    ): CharSequence =
        when {
            fontWeight == null -> text
            fontWeight >= 700.0 ->
                SpannableString(text).apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

            fontWeight >= 500.0 ->
                SpannableString(text).apply {
                    setSpan(TypefaceSpan("sans-serif-medium"), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

            else -> text
        }

    private fun applyChronometer(
        views: RemoteViews,
        chronometer: LiveNotificationChronometer,
    ) {
        val viewId = R.id.lnt_node
        // The anchor is wall-clock time, but a chronometer base is in elapsed realtime, so both
        // clocks are sampled to convert between them.
        val nowMs = System.currentTimeMillis()
        val nowElapsedMs = SystemClock.elapsedRealtime()
        val anchorMs = chronometer.anchorMs.toLong()
        val remaining = chronometer.direction == LiveNotificationChronometerDirection.DOWN

        // A countdown whose anchor has already passed shows a stopped chronometer with
        // completedText, or an empty string if there is none. Such a countdown is not counted in
        // nextCountdownEndMs.
        if (remaining && anchorMs <= nowMs) {
            views.setChronometer(viewId, nowElapsedMs, null, false)
            views.setTextViewText(viewId, chronometer.completedText ?: "")
            return
        }

        val baseElapsedMs =
            if (remaining) {
                // For example, an anchor 30 000 ms ahead gives a base 30 000 ms after the current
                // elapsed time.
                nowElapsedMs + (anchorMs - nowMs)
            } else {
                // Counting up puts the base at the elapsed time of the anchor. An anchor in the
                // future is clamped to 0 here, so the chronometer starts at zero.
                nowElapsedMs - (nowMs - anchorMs).coerceAtLeast(0L)
            }
        views.setChronometer(viewId, baseElapsedMs, chronometer.format ?: "%s", true)
        views.setChronometerCountDown(viewId, remaining)
        if (remaining) {
            nextCountdownEndMs = minOf(nextCountdownEndMs ?: anchorMs, anchorMs)
        }
    }

    private fun applyTextStyle(
        views: RemoteViews,
        style: LiveNotificationTextStyle?,
    ) {
        style ?: return
        val viewId = R.id.lnt_node
        style.color?.let { views.setTextColor(viewId, it.argb()) }
        style.fontSize?.let { views.setTextViewTextSize(viewId, TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
        style.maxLines?.let { views.setInt(viewId, "setMaxLines", it.toInt()) }
        // For text alignment the vertical part is always centred, and this replaces any gravity
        // set earlier on the same view.
        style.textAlign?.let { views.setInt(viewId, "setGravity", gravity(it, LiveNotificationAlign.CENTER)) }
    }

    private fun layoutFor(
        node: LiveNotificationNode,
        parentKind: LiveNotificationNodeKind?,
    ): Int {
        val inRow = parentKind == LiveNotificationNodeKind.ROW
        val flex = inRow && node.flex == true
        // Only text and chronometer nodes have padded variants; every other kind falls through to
        // the plain variants below.
        if (node.hasFontPadding()) {
            when (node.kind) {
                LiveNotificationNodeKind.TEXT ->
                    return when {
                        !inRow -> R.layout.lnt_text_fill_padded
                        flex -> R.layout.lnt_text_flex_padded
                        else -> R.layout.lnt_text_wrap_padded
                    }

                LiveNotificationNodeKind.CHRONOMETER ->
                    return when {
                        !inRow -> R.layout.lnt_chronometer_fill_padded
                        flex -> R.layout.lnt_chronometer_flex_padded
                        else -> R.layout.lnt_chronometer_wrap_padded
                    }

                else -> Unit
            }
        }
        return when (node.kind) {
            LiveNotificationNodeKind.COLUMN ->
                when {
                    !inRow -> R.layout.lnt_column_fill
                    flex -> R.layout.lnt_column_flex
                    else -> R.layout.lnt_column_wrap
                }

            LiveNotificationNodeKind.ROW ->
                when {
                    !inRow -> R.layout.lnt_row_fill
                    flex -> R.layout.lnt_row_flex
                    else -> R.layout.lnt_row_wrap
                }

            LiveNotificationNodeKind.TEXT ->
                when {
                    !inRow -> R.layout.lnt_text_fill
                    flex -> R.layout.lnt_text_flex
                    else -> R.layout.lnt_text_wrap
                }

            LiveNotificationNodeKind.CHRONOMETER ->
                when {
                    !inRow -> R.layout.lnt_chronometer_fill
                    flex -> R.layout.lnt_chronometer_flex
                    else -> R.layout.lnt_chronometer_wrap
                }

            LiveNotificationNodeKind.PROGRESS ->
                when {
                    !inRow -> R.layout.lnt_progress_fill
                    flex -> R.layout.lnt_progress_flex
                    else -> R.layout.lnt_progress_wrap
                }

            // Spacers have no fill variant, so outside a row they always use the wrap layout.
            LiveNotificationNodeKind.SPACER ->
                when {
                    flex -> R.layout.lnt_spacer_flex
                    else -> R.layout.lnt_spacer_wrap
                }
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 64 dp at density 2.75 gives 176 px.
     */
    private fun dp(value: Double): Int = Math.round(value * density).toInt()

    private fun gravity(
        horizontal: LiveNotificationAlign?,
        vertical: LiveNotificationAlign?,
    ): Int {
        val h =
            when (horizontal) {
                LiveNotificationAlign.CENTER -> Gravity.CENTER_HORIZONTAL
                LiveNotificationAlign.END -> Gravity.END
                else -> Gravity.START
            }
        val v =
            when (vertical) {
                LiveNotificationAlign.CENTER -> Gravity.CENTER_VERTICAL
                LiveNotificationAlign.END -> Gravity.BOTTOM
                else -> Gravity.TOP
            }
        // For example, CENTER horizontally and END vertically give CENTER_HORIZONTAL or BOTTOM;
        // null on both axes gives START or TOP.
        return h or v
    }

    companion object {
        private const val DEFAULT_PROGRESS_ROW_DP = 28.0
        private const val NOTIFICATION_INSET_DP = 64.0
    }
}
