/*
 * Builds paths for Shape records from a size packed into a Long. createShapePath dispatches on the
 * record type to star, pill-star, pill, circle, rectangle, polygon or rounded-corner builders. The
 * polygon-based builders centre their shapes on half the packed width and height, pass a
 * CornerRoundingSpec where rounding applies, and wrap the result in a PathWrapper. Any failure,
 * including the positive-size checks, collapses to an empty path. ShapeContent attaches a layer
 * callback remembered per props, and wrapShapeRecord turns a record into an outline provider.
 */
package app.compat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.bridge.ModifierHelpers
import app.ui.bridge.ShapeOutlineProvider
import callbacks.ShapeLayerCallback
import containers.EmptyBox
import cornershapes.CornerSizeValue
import cornershapes.RoundedCorners
import drawing.PathOutline
import drawing.PathWrapper
import drawing.RectOutline
import drawing.RoundRectOutline
import drawing.newPath
import expo.modules.ui.CornerRadii
import expo.modules.ui.ShapeProps
import expo.modules.ui.ShapeRecord
import expo.modules.ui.ShapeType
import geometry.PackedSize
import layers.applyLayer
import points.pointPlus
import points.pointX
import points.pointY
import polygons.regularPolygon
import polygons.roundedPolygon
import rounding.CornerRoundingSpec
import rounding.PI_F
import rounding.TWO_PI_F
import rounding.interpolate
import rounding.radialToCartesian
import scopes.ComposableScope
import shapes.circlePolygon
import shapes.starPolygon
import units.DensityInfo
import units.ExecutionScope
import vectors.packPoint
import kotlin.math.max
import kotlin.math.min

/**
 * Compose entry point for `Shape` records.
 */
@Composable
fun ComposableScope.ShapeContent(props: ShapeProps) {
    val modifier = ModifierHelpers.resolveModifiers(props.modifiers, rowScope, columnScope, boxScope)
    // Keyed on props, so the callback is rebuilt only when the props change and is reused across
    // other recompositions.
    val layerBlock = remember(props) { ShapeLayerCallback(props, 16) }
    EmptyBox(androidx.compose.foundation.layout.b_2.d(modifier.applyLayer(layerBlock), 1.0f))
}

// The size is packed as two float bit patterns: width in the high 32 bits, height in the low 32 bits
fun halfWidth(size: Long): Float = Float.fromBits((size shr 32).toInt()) / 2

/**
 * With width 100f and height 40f the size is 0x42C80000_42200000, so halfWidth gives 50f and
 * halfHeight gives 20f.
 */
fun halfHeight(size: Long): Float = Float.fromBits((size and 0xffffffffL).toInt()) / 2

/**
 * Rounds a full-size rectangle by half its shorter side; for 100 by 40 the vertices are (100,40),
 * (0,40), (0,0) and (100,0), with a rounding radius of 20.
 */
fun createPillShape(size: Long, smoothing: Float): PathWrapper {
    val cx = halfWidth(size)
    val cy = halfHeight(size)
    val width = Float.fromBits((size shr 32).toInt())
    val height = Float.fromBits((size and 0xffffffffL).toInt())

    // A non-positive width or height throws IllegalArgumentException, which createShapePath turns
    // into an empty path.
    require(width > 0f && height > 0f) { "Pill shapes must have positive width and height" }

    val halfWidth = width / 2f
    val halfHeight = height / 2f

    val right = halfWidth + cx
    val bottom = halfHeight + cy
    val left = -halfWidth + cx
    val top = -halfHeight + cy

    val halfSmallerDirection = min(halfWidth, halfHeight)

    val path = io.sentry.config.a_2.a(
        roundedPolygon(
            floatArrayOf(right, bottom, left, bottom, left, top, right, top),
            CornerRoundingSpec(halfSmallerDirection, smoothing),
            null,
            cx,
            cy,
        ),
    )

    return PathWrapper(path)
}

/**
 * Builds a star whose vertices follow a stadium outline: verticesCount outer points alternate with
 * verticesCount inner points at equal distances along the outline, and roundedPolygon rounds them
 * by cornerRadius times PackedSize.minDimension.
 */
fun createPillStarShape(
    size: Long,
    cornerRadius: Float,
    smoothing: Float,
    innerRadius: Float,
    verticesCount: Int,
): PathWrapper {
    val cornerRounding = CornerRoundingSpec(PackedSize.minDimension(size) * cornerRadius, smoothing)

    // width and height here are already halves of the size, so minDirection is half the shorter
    // side.
    val width = Float.fromBits((size shr 32).toInt()) / 2f
    val height = Float.fromBits((size and 0xffffffffL).toInt()) / 2f
    // Clamping keeps the inner ratio strictly inside 0..1, so 1.5 becomes 0.999 and 0 becomes
    // 0.001.
    val clampedInnerRadius = innerRadius.coerceIn(0.001f, 0.999f)
    val cx = halfWidth(size)
    val cy = halfHeight(size)

    require(width > 0f && height > 0f) { "Pill shapes must have positive width and height" }
    require(clampedInnerRadius > 0f && clampedInnerRadius <= 1f) { "innerRadius must be between 0 and 1" }

    val minDirection = min(width, height)
    // wDiff and hDiff measure how much one half-side exceeds the other, and at most one of them is
    // non-zero; for 200 by 100, width 100 and height 50 give minDirection 50, hDiff 50, wDiff 0
    // and halfHeightDiff 25.
    val wDiff = max(0f, height - width)
    val hDiff = max(0f, width - height)
    val halfWidthDiff = wDiff / 2f
    val halfHeightDiff = hDiff / 2f
    val arc = TWO_PI_F * minDirection
    val arcRadius = interpolate(clampedInnerRadius, 1f, 0.5f) * arc
    // The outline length is two of each straight difference plus arcRadius, which covers the four
    // corner arcs, each starArcBound long.
    val railDistance = hDiff * 2 + wDiff * 2 + arcRadius
    val starArcBound = arcRadius / 4

    val yVerticalCornerOffset = halfWidthDiff + starArcBound
    val yTopRailTransition = yVerticalCornerOffset + hDiff
    val yTopLeftCornerOffset = yTopRailTransition + starArcBound
    val yMiddleRailTransition = yTopLeftCornerOffset + wDiff
    val yBottomLeftCornerOffset = yMiddleRailTransition + starArcBound
    val yBottomRailTransition = yBottomLeftCornerOffset + hDiff
    val yBottomRightCornerOffset = yBottomRailTransition + starArcBound

    // Start positions of the straight and arc segments along the outline, ending with its total length
    val vertices = floatArrayOf(
        0f,
        halfWidthDiff,
        yVerticalCornerOffset,
        yTopRailTransition,
        yTopLeftCornerOffset,
        yMiddleRailTransition,
        yBottomLeftCornerOffset,
        yBottomRailTransition,
        yBottomRightCornerOffset,
        yBottomRightCornerOffset + halfWidthDiff,
        railDistance,
    )
    // Each vertex contributes two points, so verticesCount 8 gives 16 points spaced
    // railDistance/16 apart and a 32-float result of x,y pairs.
    val verticesCorner = verticesCount * 2
    val step = railDistance / verticesCorner
    var yCursor = 0f * railDistance

    val verticesResult = FloatArray(verticesCount * 4)

    // These are the centres of the four corner arcs, offset from the origin by the half
    // differences; for 200 by 100 they lie at x = ±25, y = 0.
    val corner1Center = packPoint(halfHeightDiff, halfWidthDiff)
    val corner3Center = packPoint(-halfHeightDiff, halfWidthDiff)
    val corner5Center = packPoint(-halfHeightDiff, -halfWidthDiff)
    val corner7Center = packPoint(halfHeightDiff, -halfWidthDiff)

    var isInnerVertex = false
    // segment indexes the vertices table, and segmentStart and segmentEnd bound the current
    // stretch; they carry over between steps because the cursor only moves forward.
    var segment = 0
    var outIndex = 0
    var segmentStart = 0f
    var segmentEnd = halfWidthDiff

    // Walk the outline in equal steps, alternating between the outer and the inner radius
    repeat(verticesCorner) {
        val position = yCursor % railDistance
        // A position below the current start means the cursor wrapped, so the search restarts from
        // segment 0.
        if (position < segmentStart) {
            segment = 0
        }
        // Advances while position has reached the next start; because the test uses >=,
        // zero-length stretches are passed over, such as segment 0 when the shape is wider than
        // tall.
        while (true) {
            val next = (segment + 1) % 11
            val nextStart = vertices[next]
            if (!(position >= nextStart)) {
                break
            }
            segmentEnd = vertices[(next + 1) % 11]
            segment = next
            segmentStart = nextStart
        }
        val progress = (position - segmentStart) / (segmentEnd - segmentStart)
        val radius = if (isInnerVertex) minDirection * clampedInnerRadius else minDirection
        // Even segments are straight rails at ±radius and odd segments are quarter arcs about
        // their corner centre, each a quarter turn past the previous one; the else branch finishes
        // the rail that segment 0 started.
        val point = when (segment) {
            0 -> packPoint(radius, progress * halfWidthDiff)
            1 -> pointPlus(radialToCartesian(radius, progress * PI_F / 2f), corner1Center)
            2 -> packPoint(halfHeightDiff - progress * hDiff, radius)
            3 -> pointPlus(radialToCartesian(radius, progress * PI_F / 2f + PI_F / 2f), corner3Center)
            4 -> packPoint(-radius, halfWidthDiff - progress * wDiff)
            5 -> pointPlus(radialToCartesian(radius, progress * PI_F / 2f + PI_F), corner5Center)
            6 -> packPoint(progress * hDiff + -halfHeightDiff, -radius)
            7 -> pointPlus(radialToCartesian(radius, progress * PI_F / 2f + 1.5f * PI_F), corner7Center)
            else -> packPoint(radius, progress * halfWidthDiff + -halfWidthDiff)
        }
        // Points are built around the origin and shifted to the shape centre here.
        verticesResult[outIndex] = pointX(point) + cx
        verticesResult[outIndex + 1] = pointY(point) + cy
        outIndex += 2
        yCursor += step
        isInnerVertex = !isInnerVertex
    }

    val path = io.sentry.config.a_2.a(roundedPolygon(verticesResult, cornerRounding, null, cx, cy))

    return PathWrapper(path)
}

// Builds the path of a rounded-corner outline for the given size
fun createRoundedCornerShape(
    size: Long,
    cornerRadiusesFromProp: CornerRadii?,
    density: DensityInfo,
): PathWrapper {
    // Missing radii fall back to a default CornerRadii.
    val cornerRadiuses = cornerRadiusesFromProp ?: CornerRadii()
    val cornerTopStart = cornerRadiuses.topStart
    val cornerTopEnd = cornerRadiuses.topEnd
    val cornerBottomStart = cornerRadiuses.bottomStart
    val cornerBottomEnd = cornerRadiuses.bottomEnd

    // Arguments go clockwise from top-start, so bottom-end comes before bottom-start.
    val shape =
        RoundedCorners(
            CornerSizeValue(cornerTopStart),
            CornerSizeValue(cornerTopEnd),
            CornerSizeValue(cornerBottomEnd),
            CornerSizeValue(cornerBottomStart),
        )

    // The outline is created with the layout direction fixed to Ltr, so start corners land on the
    // left.
    val outline =
        shape.createOutline(
            size,
            ExecutionScope.Ltr,
            density,
        )

    // The when has no else branch, so these three outline kinds are the only ones possible;
    // rectangles and rounded rectangles are added to a new path.
    return when (outline) {
        is RectOutline -> newPath().apply { addRect(outline.rect) }
        is RoundRectOutline -> newPath().apply { addRoundRect(outline.roundRect) }
        is PathOutline -> outline.path
    }
}

fun createShapePath(record: ShapeRecord, size: Long, density: DensityInfo): PathWrapper {
    val path = runCatching {
        when (record.type) {
            ShapeType.STAR -> {
                val cornerRoundingValue = record.cornerRounding
                val smoothing = record.smoothing
                val innerRadius = record.innerRadius
                val radius = record.radius
                val verticesCount = record.verticesCount
                // Corner rounding scales with the smaller dimension, so a cornerRounding of 0.1 on
                // a minimum dimension of 100 rounds by 10.
                val cornerRounding = CornerRoundingSpec(PackedSize.minDimension(size) * cornerRoundingValue, smoothing)
                val halfMinDimension = PackedSize.minDimension(size) * 0.5f
                // The inner ratio is capped just below radius and floored at 0.001, so radius 1
                // and innerRadius 1.5 give 0.999 of halfMinDimension.
                val innerRadiusPx =
                    halfMinDimension * innerRadius.coerceAtMost(radius - 0.001f).coerceAtLeast(0.001f)
                // The outer ratio is floored at 0.002, which keeps the outer radius above the
                // inner one even when radius is tiny.
                val starPath = io.sentry.config.a_2.a(
                    starPolygon(
                        verticesCount,
                        PackedSize.minDimension(size) * 0.5f * radius.coerceAtLeast(0.002f),
                        innerRadiusPx,
                        cornerRounding,
                        null,
                        halfWidth(size),
                        halfHeight(size),
                    ),
                )
                PathWrapper(starPath)
            }

            ShapeType.PILL_STAR -> createPillStarShape(
                size,
                record.cornerRounding,
                record.smoothing,
                record.innerRadius,
                record.verticesCount,
            )

            ShapeType.PILL -> createPillShape(size, record.smoothing)

            ShapeType.CIRCLE -> {
                val radius = record.radius
                val verticesCount = record.verticesCount
                val cx = halfWidth(size)
                val cy = halfHeight(size)
                // The radius uses the same floored scaling as the star, and the vertex count is
                // raised to at least 3.
                val circlePath = io.sentry.config.a_2.a(
                    circlePolygon(
                        PackedSize.minDimension(size) * 0.5f * radius.coerceAtLeast(0.002f),
                        cx,
                        cy,
                        verticesCount.coerceAtLeast(3),
                    ),
                )
                PathWrapper(circlePath)
            }

            ShapeType.RECTANGLE -> {
                val cornerRoundingValue = record.cornerRounding
                val smoothing = record.smoothing
                // Uses the same vertex layout as createPillShape, but rounding comes from
                // cornerRounding times the smaller dimension rather than half the shorter side,
                // and no size check is made.
                val cornerRounding = CornerRoundingSpec(PackedSize.minDimension(size) * cornerRoundingValue, smoothing)
                val cx = halfWidth(size)
                val cy = halfHeight(size)
                val width = Float.fromBits((size shr 32).toInt())
                val height = Float.fromBits((size and 0xffffffffL).toInt())
                val halfWidth = width / 2f
                val left = cx - halfWidth
                val halfHeight = height / 2f
                val top = cy - halfHeight
                val right = halfWidth + cx
                val bottom = halfHeight + cy
                val rectanglePath = io.sentry.config.a_2.a(
                    roundedPolygon(
                        floatArrayOf(right, bottom, left, bottom, left, top, right, top),
                        cornerRounding,
                        null,
                        cx,
                        cy,
                    ),
                )
                PathWrapper(rectanglePath)
            }

            ShapeType.POLYGON -> {
                val cornerRoundingValue = record.cornerRounding
                val smoothing = record.smoothing
                val verticesCount = record.verticesCount
                val cornerRounding = CornerRoundingSpec(PackedSize.minDimension(size) * cornerRoundingValue, smoothing)
                // The polygon radius is half the smaller dimension, and fewer than 3 vertices are
                // raised to 3.
                val polygonPath = io.sentry.config.a_2.a(
                    regularPolygon(
                        verticesCount.coerceAtLeast(3),
                        PackedSize.minDimension(size) / 2,
                        halfWidth(size),
                        halfHeight(size),
                        cornerRounding,
                        null,
                    ),
                )
                PathWrapper(polygonPath)
            }

            ShapeType.ROUNDED_CORNER -> createRoundedCornerShape(size, record.cornerRadii, density)
        }
    }.getOrNull()
    return path ?: newPath()
}

fun wrapShapeRecord(record: ShapeRecord?): ShapeOutlineProvider? {
    // A null record gives no outline provider.
    if (record == null) {
        return null
    }
    return ShapeOutlineProvider(record, 0)
}
