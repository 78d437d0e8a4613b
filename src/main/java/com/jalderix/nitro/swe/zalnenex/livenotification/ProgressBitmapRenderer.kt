/*
 * Draws a progress specification into a new ARGB bitmap in three passes: the rounded bar with its
 * segments, then the point markers, then the tracker icon at the current progress. All positions
 * use one scale, the sum of positive segment lengths, so segment edges, progress, points and
 * tracker line up. Icon names are resolved to resource ids once and cached in a process-wide
 * concurrent map that render and drawableId share.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable

import java.util.concurrent.ConcurrentHashMap

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Renders a [LiveNotificationProgress] into a [Bitmap]: the segments (optionally
 * filled up to the progress), their stripes, the points and the tracker icon.
 */
internal object ProgressBitmapRenderer {
  private const val DEFAULT_BAR_HEIGHT_DP = 8f
  private const val DEFAULT_POINT_SIZE_DP = 8f
  private const val DEFAULT_TRACKER_SIZE_DP = 26f
  private const val DEFAULT_TRACK_ALPHA = 64
  private const val STRIPE_SPACING_DP = 9f
  private const val STRIPE_WIDTH_DP = 3f

  /** Icon name -> drawable resource id. */
  private val drawableIds = ConcurrentHashMap<String, Int>()

  fun render(
    context: Context,
    spec: LiveNotificationProgress,
    widthPx: Int,
    heightPx: Int,
  ): Bitmap {
    val density = context.resources.displayMetrics.density
    val bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    val right = widthPx.toFloat()
    val bottom = heightPx.toFloat()
    val middleY = bottom / 2f
    // The spec's bar height in dp is scaled to pixels and never exceeds the bitmap height; with
    // density 2.75 the default gives 22 px, cut to 16 px if heightPx is 16.
    val barHeight = min(spec.barHeight?.toFloat()?.times(density) ?: DEFAULT_BAR_HEIGHT_DP * density, bottom)
    val barRect = RectF(0f, middleY - barHeight / 2f, right, middleY + barHeight / 2f)

    // Zero and negative lengths are ignored, and if nothing remains the scale falls back to 1.0 so
    // later divisions never divide by zero; lengths 30, 0 and 70 give 100.
    val total = spec.segments.filter { it.length > 0 }.sumOf { it.length }.takeIf { it > 0 } ?: 1.0

    canvas.save()
    // Clipping to a rounded rectangle gives the plain segment rectangles rounded caps at both ends
    // of the bar.
    canvas.clipPath(Path().apply { addRoundRect(barRect, barHeight / 2f, barHeight / 2f, Path.Direction.CW) })
    // Progress uses the same scale as the lengths: total 100, width 400 and progress 25 give x
    // 100, and values outside the range clamp to the edges.
    val reachedX = progressToX(total, widthPx.toFloat(), spec.progress)
    var cumulative = 0.0
    for (segment in spec.segments.filter { it.length > 0 }) {
      val startX = progressToX(total, widthPx.toFloat(), cumulative)
      val endX = progressToX(total, widthPx.toFloat(), cumulative + segment.length)
      cumulative += segment.length
      val segmentColor = argb(segment.color)
      // When styled by progress, the whole segment is first painted as track, then the reached
      // part is overdrawn in the segment colour.
      if (spec.styledByProgress) {
        paint.color = spec.trackColor?.let { argb(it) } ?: segmentColor.withAlpha(DEFAULT_TRACK_ALPHA)
        canvas.drawRect(startX, barRect.top, endX, barRect.bottom, paint)
        if (reachedX > startX) {
          paint.color = segmentColor
          canvas.drawRect(startX, barRect.top, min(endX, reachedX), barRect.bottom, paint)
        }
      } else {
        paint.color = segmentColor
        canvas.drawRect(startX, barRect.top, endX, barRect.bottom, paint)
      }
      segment.stripeColor?.let { stripeColor ->
        drawStripes(canvas, paint, RectF(startX, barRect.top, endX, barRect.bottom), argb(stripeColor), density)
      }
    }
    // With no positive segment the loop drew nothing, so the whole bar is filled with the track
    // colour or a fixed fallback.
    if (spec.segments.none { it.length > 0 }) {
      paint.color = spec.trackColor?.let { argb(it) } ?: 0xFFCCCCCC.toInt()
      canvas.drawRect(barRect, paint)
    }
    canvas.restore()

    // Points: icon drawable, else bar shape, else circle.
    for (marker in spec.points) {
      val markerSize = marker.size?.toFloat()?.times(density) ?: DEFAULT_POINT_SIZE_DP * density
      // Clamping keeps the whole marker inside the bitmap width, so a point at position 0 is drawn
      // half its size from the left edge.
      val markerX =
        clampCenter(
          width = right,
          center = progressToX(total, widthPx.toFloat(), marker.position),
          halfExtent = markerSize / 2f,
        )
      when {
        // A name that resolves to no resource yields null and falls through to the shape branches.
        marker.icon?.let { drawable(context, it) }?.also { icon ->
          drawIcon(canvas, icon, markerX, middleY, markerSize)
        } != null -> Unit
        marker.shape == LiveNotificationPointShape.BAR -> {
          paint.color = argb(marker.color)
          canvas.save()
          // The clip is set again because it was restored above, so a bar marker follows the bar's
          // rounded ends.
          canvas.clipPath(Path().apply { addRoundRect(barRect, barHeight / 2f, barHeight / 2f, Path.Direction.CW) })
          canvas.drawRect(markerX - markerSize / 2f, barRect.top, markerX + markerSize / 2f, barRect.bottom, paint)
          canvas.restore()
        }
        else -> {
          paint.color = argb(marker.color)
          canvas.drawCircle(markerX, middleY, markerSize / 2f, paint)
        }
      }
    }

    // The tracker is skipped silently when its name has no resource; otherwise it is centred on
    // the progress position, clamped like the points.
    spec.trackerIcon?.let { trackerIcon ->
      drawable(context, trackerIcon)?.let { icon ->
        val iconSize = spec.trackerIconSize?.toFloat()?.times(density) ?: DEFAULT_TRACKER_SIZE_DP * density
        drawIcon(
          canvas = canvas,
          drawable = icon,
          centerX = clampCenter(right, reachedX, iconSize / 2f),
          centerY = middleY,
          size = iconSize,
        )
      }
    }
    return bitmap
  }

  /** Maps [value] on a scale of [total] to an x position within [width]. */
  private fun progressToX(
    total: Double,
    width: Float,
    value: Double,
  ): Float = (value / total).coerceIn(0.0, 1.0).toFloat() * width

  /** Keeps an item of half size [halfExtent] centred at [center] inside [width]. */
  private fun clampCenter(
    width: Float,
    center: Float,
    halfExtent: Float,
  ): Float = center.coerceIn(halfExtent, (width - halfExtent).coerceAtLeast(halfExtent))

  private fun drawable(
    context: Context,
    name: String,
  ): Drawable? =
    drawableId(context, name)
      .takeIf { it != 0 }
      ?.let(context::getDrawable)

  /** Resource id for [name], looked up as drawable and then as mipmap, cached. */
  fun drawableId(
    context: Context,
    name: String,
  ): Int =
    drawableIds.getOrPut(name) {
      // getIdentifier returns 0 for an unknown name, so drawable is tried before mipmap, and a 0
      // result is cached too, letting later misses skip the lookup.
      context.resources.getIdentifier(name, "drawable", context.packageName).takeIf { it != 0 }
        ?: context.resources.getIdentifier(name, "mipmap", context.packageName)
    }

  private fun drawIcon(
    canvas: Canvas,
    drawable: Drawable,
    centerX: Float,
    centerY: Float,
    size: Float,
  ) {
    val lift = size / 2f
    drawable.setBounds(
      (centerX - lift).roundToInt(),
      (centerY - lift).roundToInt(),
      (centerX + lift).roundToInt(),
      (centerY + lift).roundToInt(),
    )
    drawable.draw(canvas)
  }

  private fun drawStripes(
    canvas: Canvas,
    paint: Paint,
    rect: RectF,
    color: Int,
    density: Float,
  ) {
    val width = rect.width()
    if (width <= 0f) return
    val spacing = STRIPE_SPACING_DP * density
    // Copying keeps the anti-alias flag while leaving the shared paint's colour and fill style
    // unchanged for the caller.
    val stripePaint = Paint(paint)
    stripePaint.color = color
    stripePaint.style = Paint.Style.STROKE
    stripePaint.strokeWidth = STRIPE_WIDTH_DP * density
    canvas.save()
    canvas.clipRect(rect)
    // Each line rises one rect height over one height of width, so starting one height to the left
    // and stopping one height to the right lets the clipped diagonals cover both corners.
    var startX = rect.left - rect.height()
    while (startX < rect.right + rect.height()) {
      canvas.drawLine(startX, rect.bottom, startX + rect.height(), rect.top, stripePaint)
      startX += spacing
    }
    canvas.restore()
  }

  /**
   * Replaces the top byte: 0xFF3366AA with alpha 64 becomes 0x403366AA.
   */
  private fun Int.withAlpha(alpha: Int): Int = (this and 0x00FFFFFF) or (alpha shl 24)
}
