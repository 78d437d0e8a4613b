/*
 * Gives index-based get and set access to the color, strokeCap and stopSize fields of
 * DrawStopIndicatorConfig, and builds a static descriptor naming those fields, their types and
 * their indices. Each index in the descriptor must match the branch with the same number in both
 * accessor methods, or reads and writes land on the wrong field.
 */
package app.ui.bridge

import android.graphics.Color
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.DrawStopIndicatorConfig

class DrawStopIndicatorAccessor : Mh.i_2 {

    override fun `__pika$PropertyGet`(obj: Any?, prop: Int): Any? = when (prop) {
        0 -> (obj as DrawStopIndicatorConfig).color
        1 -> (obj as DrawStopIndicatorConfig).strokeCap
        2 -> (obj as DrawStopIndicatorConfig).stopSize
        else -> throw IndexOutOfBoundsException("$prop")
    }

    override fun `__pika$PropertySet`(obj: Any?, prop: Int, value: Any?) {
        when (prop) {
            // All three setters accept null because each cast is to a nullable type. An index
            // outside 0 to 2 throws, with the index as the message.
            0 -> (obj as DrawStopIndicatorConfig).color = value as Color?
            1 -> (obj as DrawStopIndicatorConfig).strokeCap = value as String?
            2 -> (obj as DrawStopIndicatorConfig).stopSize = value as Float?
            else -> throw IndexOutOfBoundsException("$prop")
        }
    }

    companion object {
        @JvmField
        val descriptor: Mh.f_2

        init {
            val accessor = DrawStopIndicatorAccessor()
            val annotations = arrayOf(t1.A_2(OptimizedRecord::class.java, 20, ri.v_2.w))
            val visibility = Mh.r_2.PUBLIC
            val properties = arrayOf(
                Mh.h_2(
                    "color", visibility, arrayOf(t1.A_2(Field::class.java, 20, ri.v_2.w)),
                    Mh.q_2.a(Color::class.java, true, null), 0, accessor,
                ),
                Mh.h_2("strokeCap", visibility, arrayOf(t1.A_2(Field::class.java, 20, ri.v_2.w)), Mh.q_2.j, 1, accessor),
                Mh.h_2("stopSize", visibility, arrayOf(t1.A_2(Field::class.java, 20, ri.v_2.w)), Mh.q_2.f, 2, accessor),
            )
            // Unlike the other accessors here, this passes Mh.e_2.b rather than a freshly built
            // metadata array.
            descriptor = Mh.f_2(DrawStopIndicatorConfig::class.java, annotations, properties, Mh.e_2.b)
        }
    }
}
