package app.utils

import A1.A_2
import A1.x_2
import A1.z_2
import L0.y_2
import T8.p6_2
import android.os.Bundle
import kotlin.math.absoluteValue
import kotlin.math.ln
import kotlin.math.roundToInt

/** Returns the cumulative fraction of [totalDistance] reached after each step. Item 0 is 0.0. */
fun computeCumulativeWeights(
    totalDistance: Float, steps: List<A1.y_2>, isHorizontal: Boolean
): y_2 {
    val points = y_2(1).apply { a(0.0f) }
    // Zero distance or no steps returns only the leading 0.0, which also avoids dividing by zero.
    if (totalDistance == 0f || steps.isEmpty()) return points

    (1 until steps.size).map { index ->
        val currentItem = steps[index - 1]
        val nextItem = steps[index]
        val rangeDifference: Float = if (isHorizontal) {
            nextItem.first().c - currentItem.first().c
        } else {
            // The vertical case compares last elements as current minus next, the reverse of the
            // horizontal order.
            currentItem.last().c - nextItem.last().c
        }
        // Each point is the previous one plus this step's share of totalDistance. The last point
        // is always set to exactly 1.0. Example: distance 100, first difference 30, three steps
        // gives 0.0, 0.3, 1.0.
        points.a(if (index == steps.lastIndex) 1.0f else points.b(index - 1) + rangeDifference / totalDistance)
    }
    return points
}

fun spreadItems(
    items: A1.y_2, totalSize: Float, spacing: Float, padding: Float, origin: x_2, startIndex: Int
): A1.y_2 {
    val itemCount = (items.w as List<*>).size
    val layoutSteps = ArrayList<x_2>(itemCount)
    for (index in 0 until itemCount) {
        val item = items[index]
        if (!item.e) layoutSteps.add(item)
    }

    // Padding is split across items whose e is false. Example: padding 12 over 4 such items gives
    // 3 per step.
    val stepShrink = padding / layoutSteps.size
    val originX = origin.b - stepShrink / 2f + padding

    // Shrink every item and find the first and last index of the largest one.
    val steps = ArrayList<z_2>()
    var maxStepHeight = 0f
    var minStepIndex = -1
    for (index in 0 until itemCount) {
        val item = items[index]
        // Every item is shrunk, including those left out of the count above.
        val height = item.a - stepShrink.absoluteValue
        steps.add(z_2(item.e, height))
        // Strict > keeps the first index of the largest height. minStepIndex stays -1 if no height
        // exceeds 0.
        if (height > maxStepHeight) {
            minStepIndex = steps.lastIndex
            maxStepHeight = height
        }
    }
    var maxStepIndex = minStepIndex
    // This extends only over directly following equal heights, so separated equal maxima are not
    // joined.
    while (maxStepIndex < steps.lastIndex) {
        if (steps[maxStepIndex + 1].a != maxStepHeight) break
        maxStepIndex++
    }

    val layout = A_2.b(startIndex, originX, minStepIndex, maxStepIndex, maxStepHeight, totalSize, spacing, steps)
    val newList = A1.y_2(layout)

    // Keep the third value of each original item.
    val listScreen = ArrayList<x_2>(layout.size)
    for (index in 0 until layout.size) {
        val item = newList[index]
        // Only the third argument comes from the original item. All others come from the new
        // layout.
        listScreen.add(x_2(item.a, item.b, items[index].c, item.d, item.e, item.f, item.g))
    }
    return A1.y_2(listScreen)
}

/**
 * Maps [value] linearly from [inputStart]..[inputEnd] onto [outputStart]..[outputEnd].
 * Values at or beyond either input end give the matching output end.
 */
fun smoothStep(outputStart: Float, outputEnd: Float, inputStart: Float, inputEnd: Float, value: Float): Float {
    // These bounds keep t within 0..1, and equal input ends never divide. Example: 0..10 and value
    // 2.5 give t = 0.25.
    if (value <= inputStart) return outputStart
    if (value >= inputEnd) return outputEnd

    val t = (value - inputStart) / (inputEnd - inputStart)
    return p6_2.b(outputStart, outputEnd, t)
}

/**
 * Logarithm to the base whose natural logarithm is [PackageCompat.lnBase].
 */
fun logBase(value: Double): Double {
    return ln(value) / PackageCompat.lnBase
}

/**
 * Moves the item at [fromIndex] to [toIndex] and returns the list laid out again.
 */
fun moveItem(items: A1.y_2, fromIndex: Int, toIndex: Int, totalSize: Float, spacing: Float): A1.y_2 {
    // Moving to a lower index shifts the origin forward by one step, otherwise backward.
    val scrollOffset = if (fromIndex > toIndex) 1 else -1
    val addition = (items[fromIndex].a - items[fromIndex].g + spacing) * scrollOffset
    val referenceIndex = items.x
    val originX = items[referenceIndex].b + addition

    val steps = ArrayList<z_2>()
    val reordered = items.toMutableList()
    val movedItem = reordered[fromIndex]
    // Removal happens first, so toIndex counts positions in the list without the moved item.
    reordered.removeAt(fromIndex)
    reordered.add(toIndex, movedItem)

    // Find the first and last index of the largest item.
    var maxStepHeight = 0f
    var minStepIndex = -1
    for (item in reordered) {
        // Unlike spreadItems, heights are used unshrunk here.
        val height = item.a
        steps.add(z_2(item.e, height))
        if (height > maxStepHeight) {
            minStepIndex = steps.lastIndex
            maxStepHeight = height
        }
    }
    var maxStepIndex = minStepIndex
    while (maxStepIndex < steps.lastIndex) {
        if (steps[maxStepIndex + 1].a != maxStepHeight) break
        maxStepIndex++
    }

    val layout = A_2.b(
        referenceIndex + scrollOffset, originX, minStepIndex, maxStepIndex, maxStepHeight, totalSize, spacing, steps
    )
    return (A1.y_2(layout))
}

/**
 * Rounds a double to the nearest Int, halves rounding up.
 * Values outside the Int range are clamped to it.
 * @param value - the number to be rounded
 * @return - the rounded number as an Int
 * @throws IllegalArgumentException if [value] is NaN
 */
fun roundDoubleToInt(value: Double): Int {
    // The explicit check makes NaN fail with this message before any rounding.
    if (value.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }

    return when {
        value > Int.MAX_VALUE -> Int.MAX_VALUE
        value < Int.MIN_VALUE -> Int.MIN_VALUE
        else -> value.roundToInt()
    }
}

/**
 * Rounds a float to the nearest Int, halves rounding up.
 * @param value - the number to be rounded
 * @return - the rounded number as an Int
 * @throws IllegalArgumentException if [value] is NaN
 */
fun roundFloatToInt(value: Float): Int {
    if (value.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }

    // Floats beyond the Int range clamp to Int.MAX_VALUE or Int.MIN_VALUE in roundToInt.
    return value.roundToInt()
}

/**
 * Function to round a double to a long, halves rounding up. Throws on NaN.
 */
fun roundDoubleToLong(value: Double): Long {
    if (value.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }

    // Math.round rounds ties toward positive infinity, for example -2.5 gives -2. Out-of-range
    // values clamp to the Long bounds.
    return Math.round(value)
}

//Builds the bundle of a Google ID credential request
fun buildGoogleIdRequestBundle(serverClientId: String): Bundle {
    return Bundle().apply {
        putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_SERVER_CLIENT_ID", serverClientId)
        // The nonce and hosted-domain filter keys are present with null values.
        putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_NONCE", null)
        putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_HOSTED_DOMAIN_FILTER", null)
        putBoolean("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_AUTO_SELECT_ENABLED", true)
        putString(
            "com.google.android.libraries.identity.googleid.BUNDLE_KEY_GOOGLE_ID_TOKEN_SUBTYPE",
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL"
        )
    }
}
