/*
 * Serves two roles, chosen by type: built from a Float it is a bitmap rotator (type 0), and built
 * from an Int it is a spacing arrangement. The one value field holds the rotation in degrees and
 * is also what spacing reports. arrangeHorizontal and arrangeVertical look only at type to pick a
 * routine from ArrangementPlacement, and any type other than 2, 3 or 4 falls to space-evenly.
 * toString names types 2 to 5 and defers to the default for all others.
 */
package layout

import android.graphics.Bitmap
import android.graphics.Matrix
import arrangement.ArrangementPlacement
import arrangement.LazyGridLayout
import arrangement.VerticalArrangement
import unit.DensityInfo
import unit.ExecutionScope

open class ArrangementRotation : CalendarDataSource, LazyGridLayout, VerticalArrangement {
    // Rotation in degrees for bitmaps, spacing for the arrangements.
    @JvmField
    var value: Float = 0.0f

    // 0 rotates bitmaps; 2-5 pick the arrangement named in toString.
    @JvmField
    val type: Int

    /**
     * Every type ends with value at 0, since type 6 keeps the field's 0.0f initializer. So
     * Int-built instances report zero spacing until setDegrees changes it.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            2 -> this.value = 0.0f
            3 -> this.value = 0.0f
            4 -> this.value = 0.0f
            5 -> this.value = 0.0f
            6 -> {}
            else -> this.value = 0.0f
        }
    }

    /**
     * Fixes type at 0, so both arrange methods fall to space-evenly and toString uses the default
     * string. Here value is the rotation angle in degrees.
     */
    constructor(value: Float) {
        this.type = 0
        this.value = value
    }

    fun getDegrees(): Float {
        return this.value
    }

    /**
     * The last argument is false for Ltr and true for any other layoutDirection. Types 2, 3 and 4
     * choose center, space-around and space-between, and every other type, 5 included, chooses
     * space-evenly.
     */
    override fun arrangeHorizontal(
        density: DensityInfo,
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: ExecutionScope,
        outPositions: IntArray
    ) {
        when (this.type) {
            2 ->
                if (layoutDirection == ExecutionScope.Ltr) {
                    ArrangementPlacement.placeCenter(totalSize, sizes, outPositions, false)
                } else {
                    ArrangementPlacement.placeCenter(totalSize, sizes, outPositions, true)
                }
            3 ->
                if (layoutDirection == ExecutionScope.Ltr) {
                    ArrangementPlacement.placeSpaceAround(totalSize, sizes, outPositions, false)
                } else {
                    ArrangementPlacement.placeSpaceAround(totalSize, sizes, outPositions, true)
                }
            4 ->
                if (layoutDirection == ExecutionScope.Ltr) {
                    ArrangementPlacement.placeSpaceBetween(totalSize, sizes, outPositions, false)
                } else {
                    ArrangementPlacement.placeSpaceBetween(totalSize, sizes, outPositions, true)
                }
            else ->
                if (layoutDirection == ExecutionScope.Ltr) {
                    ArrangementPlacement.placeSpaceEvenly(totalSize, sizes, outPositions, false)
                } else {
                    ArrangementPlacement.placeSpaceEvenly(totalSize, sizes, outPositions, true)
                }
        }
    }

    /**
     * Same type mapping as arrangeHorizontal, but it has no direction parameter and always passes
     * false.
     */
    override fun arrangeVertical(density: DensityInfo, totalSize: Int, sizes: IntArray, outPositions: IntArray) {
        when (this.type) {
            2 -> ArrangementPlacement.placeCenter(totalSize, sizes, outPositions, false)
            3 -> ArrangementPlacement.placeSpaceAround(totalSize, sizes, outPositions, false)
            4 -> ArrangementPlacement.placeSpaceBetween(totalSize, sizes, outPositions, false)
            else -> ArrangementPlacement.placeSpaceEvenly(totalSize, sizes, outPositions, false)
        }
    }

    /**
     * Writes the same field that spacing returns, so changing the degrees also changes the
     * reported spacing.
     */
    fun setDegrees(f: Float) {
        this.value = f
    }

    /**
     * Returns value for every type.
     */
    override fun spacing(): Float {
        when (this.type) {
            2 -> return value
            3 -> return value
            4 -> return value
            else -> return value
        }
    }

    /**
     * Types 0, 6 and any other unmatched type fall back to the inherited toString.
     */
    override fun toString(): String {
        when (this.type) {
            2 ->
                return "Arrangement#Center"
            3 ->
                return "Arrangement#SpaceAround"
            4 ->
                return "Arrangement#SpaceBetween"
            5 ->
                return "Arrangement#SpaceEvenly"
            else ->
                return super.toString()
        }
    }

    /**
     * postRotate on a fresh identity matrix gives a pure rotation, and createBitmap applies it to
     * the whole source with filtering on. The output bounds fit the rotated image, so 90 degrees
     * on a 100x50 bitmap gives 50x100.
     */
    override fun rotate(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        val matrix = Matrix()
        matrix.postRotate(this.value)
        val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        return rotatedBitmap
    }

}
