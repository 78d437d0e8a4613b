/*
 * Reads and writes the two fields of BorderParams by integer index and builds a static descriptor
 * that lists those fields with their names, types and indices, handing this accessor to each. The
 * descriptor is built once, when the companion is initialised. Callers must use the same numbering
 * with both methods: 0 for borderWidth and 1 for borderColor.
 */
package app.ui.bridge

import android.graphics.Color
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.BorderParams

class BorderParamsAccessor : Mh.i_2 {

    override fun `__pika$PropertyGet`(obj: Any?, prop: Int): Any? = when (prop) {
        0 -> (obj as BorderParams).borderWidth
        1 -> (obj as BorderParams).borderColor
        else -> throw IndexOutOfBoundsException("$prop")
    }

    override fun `__pika$PropertySet`(obj: Any?, prop: Int, value: Any?) {
        when (prop) {
            // A null or non-Int value fails this cast and throws. The borderColor branch below
            // does accept null.
            0 -> (obj as BorderParams).borderWidth = value as Int
            1 -> (obj as BorderParams).borderColor = value as Color?
            else -> throw IndexOutOfBoundsException("$prop")
        }
    }

    companion object {
        @JvmField
        val descriptor: Mh.f_2

        init {
            val accessor = BorderParamsAccessor()
            val annotations = arrayOf(t1.A_2(OptimizedRecord::class.java, 20, ri.v_2.w))
            val visibility = Mh.r_2.PUBLIC
            val properties = arrayOf(
                Mh.h_2(
                    "borderWidth", visibility, arrayOf(t1.A_2(Field::class.java, 20, ri.v_2.w)),
                    Mh.q_2.a, 0, accessor,
                ),
                Mh.h_2(
                    "borderColor", visibility, arrayOf(t1.A_2(Field::class.java, 20, ri.v_2.w)),
                    Mh.q_2.a(Color::class.java, true, null), 1, accessor,
                ),
            )
            val metadata = Array(6) { ka.d_2(5) }
            descriptor = Mh.f_2(BorderParams::class.java, annotations, properties, metadata)
        }
    }
}
