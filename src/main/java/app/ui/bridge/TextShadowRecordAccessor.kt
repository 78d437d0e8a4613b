/*
 * Gives index-based read and write access to the colour, offsets and blur radius of
 * TextShadowRecord. It also builds, during class initialisation, a static descriptor that names
 * each field with its type, its index and this accessor. Both methods and the descriptor share the
 * same numbering, 0 for color through 3 for blurRadius, so reordering one requires the same change
 * in the others.
 */
package app.ui.bridge

import android.graphics.Color
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.TextShadowRecord

class TextShadowRecordAccessor : Mh.i_2 {

    override fun `__pika$PropertyGet`(obj: Any?, prop: Int): Any? = when (prop) {
        0 -> (obj as TextShadowRecord).color
        1 -> (obj as TextShadowRecord).offsetX
        2 -> (obj as TextShadowRecord).offsetY
        3 -> (obj as TextShadowRecord).blurRadius
        else -> throw IndexOutOfBoundsException("$prop")
    }

    override fun `__pika$PropertySet`(obj: Any?, prop: Int, value: Any?) {
        when (prop) {
            // All four casts are to nullable types, so null is stored as is. A value of another
            // type throws, as does any index outside 0 to 3.
            0 -> (obj as TextShadowRecord).color = value as Color?
            1 -> (obj as TextShadowRecord).offsetX = value as Float?
            2 -> (obj as TextShadowRecord).offsetY = value as Float?
            3 -> (obj as TextShadowRecord).blurRadius = value as Float?
            else -> throw IndexOutOfBoundsException("$prop")
        }
    }

    companion object {
        @JvmField
        val descriptor: Mh.f_2

        init {
            val accessor = TextShadowRecordAccessor()
            val annotations = arrayOf(t1.A_2(OptimizedRecord::class.java, 20, ri.v_2.w))
            val visibility = Mh.r_2.PUBLIC
            // One shared value serves as the type for the three float fields.
            val floatType = Mh.q_2.f
            val properties = arrayOf(
                Mh.h_2(
                    "color", visibility, arrayOf(t1.A_2(Field::class.java, 20, ri.v_2.w)),
                    Mh.q_2.a(Color::class.java, true, null), 0, accessor,
                ),
                Mh.h_2("offsetX", visibility, arrayOf(t1.A_2(Field::class.java, 20, ri.v_2.w)), floatType, 1, accessor),
                Mh.h_2("offsetY", visibility, arrayOf(t1.A_2(Field::class.java, 20, ri.v_2.w)), floatType, 2, accessor),
                Mh.h_2("blurRadius", visibility, arrayOf(t1.A_2(Field::class.java, 20, ri.v_2.w)), floatType, 3, accessor),
            )
            val metadata = Array(9) { ka.d_2(5) }
            descriptor = Mh.f_2(TextShadowRecord::class.java, annotations, properties, metadata)
        }
    }
}
