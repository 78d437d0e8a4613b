/*
 * Describes DividerProps to the records layer with thickness, color and modifiers at indices 0, 1
 * and 2. The descriptor points to this object as the accessor for each of them. Record code reads
 * or writes a property by passing its index to the two methods below. Each descriptor index must
 * therefore match the branch that handles it.
 */
package app.ui.bridge

import android.graphics.Color
import app.annotations.AnnotationSpec
import app.params.ParamDescriptor
import app.records.AnnotationSpecs
import app.records.PropertyAccessor
import app.records.PropertyDescriptor
import app.records.RecordDescriptor
import app.records.TypeFactory
import app.records.Visibility
import app.util.CollectionsUtil
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.DividerProps

object DividerPropsDescriptor : PropertyAccessor {
    /**
     * thickness and color can hold null: the true flag on the Color type agrees with the Float?
     * and Color? casts in the setter.
     */
    @JvmField
    val descriptor = RecordDescriptor(
        DividerProps::class.java,
        annotations = arrayOf(AnnotationSpec(OptimizedComposeProps::class.java, 20, ri.v_2.w)),
        properties = arrayOf(
            PropertyDescriptor("thickness", Visibility.PUBLIC, AnnotationSpecs.EMPTY, TypeFactory.floatType, 0, this),
            PropertyDescriptor("color", Visibility.PUBLIC, AnnotationSpecs.EMPTY, TypeFactory.classType(Color::class.java, true, null), 1, this),
            PropertyDescriptor("modifiers", Visibility.PUBLIC, AnnotationSpecs.EMPTY, TypeFactory.genericType(
                List::class.java,
                false,
                CollectionsUtil.listOf(arrayOf(
                    TypeFactory.genericType(
                        Map::class.java,
                        false,
                        CollectionsUtil.listOf(arrayOf(
                            TypeFactory.stringType,
                            TypeFactory.classType(Any::class.java, true, null)
                        ))
                    )
                ))
            ), 2, this)
        ),
        arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5))
    )
    override fun `__pika$PropertyGet`(receiver: Any?, field: Int): Any? {
        return when (field) {
            0 -> (receiver as DividerProps).thickness
            1 -> (receiver as DividerProps).color
            2 -> (receiver as DividerProps).modifiers
            else -> throw IndexOutOfBoundsException(field.toString())
        }
    }

    /**
     * The Float? and Color? casts check the class at run time, so a Double thickness or an integer
     * color throws ClassCastException. The modifiers cast only checks for a List, because of type
     * erasure.
     */
    override fun `__pika$PropertySet`(receiver: Any?, field: Int, value: Any?) {
        when (field) {
            0 -> {
                (receiver as DividerProps).thickness = (value as Float?)
            }
            1 -> {
                (receiver as DividerProps).color = (value as Color?)
            }
            2 -> {
                (receiver as DividerProps).modifiers = (value as List<Map<String, Any?>>)
            }
            else -> throw IndexOutOfBoundsException(field.toString())
        }
    }

}
