/*
 * Describes PaddingValuesRecord to the records layer as four nullable float fields: start, top,
 * end and bottom, at indices 0 to 3. Unlike the props descriptors, the record is tagged with
 * OptimizedRecord and each property carries a Field annotation spec. The two methods below map
 * each index to its property. Reordering entries here requires the same change in both when
 * blocks.
 */
package app.ui.bridge

import app.annotations.AnnotationSpec
import app.params.ParamDescriptor
import app.records.PropertyAccessor
import app.records.PropertyDescriptor
import app.records.RecordDescriptor
import app.records.TypeFactory
import app.records.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.PaddingValuesRecord

object PaddingValuesDescriptor : PropertyAccessor {
    @JvmField
    val descriptor = RecordDescriptor(
        PaddingValuesRecord::class.java,
        annotations = arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, ri.v_2.w)),
        properties = arrayOf(
            PropertyDescriptor("start", Visibility.PUBLIC, arrayOf(AnnotationSpec(Field::class.java, 20, ri.v_2.w)), TypeFactory.floatType, 0, this),
            PropertyDescriptor("top", Visibility.PUBLIC, arrayOf(AnnotationSpec(Field::class.java, 20, ri.v_2.w)), TypeFactory.floatType, 1, this),
            PropertyDescriptor("end", Visibility.PUBLIC, arrayOf(AnnotationSpec(Field::class.java, 20, ri.v_2.w)), TypeFactory.floatType, 2, this),
            PropertyDescriptor("bottom", Visibility.PUBLIC, arrayOf(AnnotationSpec(Field::class.java, 20, ri.v_2.w)), TypeFactory.floatType, 3, this)
        ),
        arrayOf(ParamDescriptor(5))
    )
    /**
     * Returns the boxed Float? as it is, null included. Any index outside 0 to 3 throws
     * IndexOutOfBoundsException naming that index.
     */
    override fun `__pika$PropertyGet`(receiver: Any?, field: Int): Any? {
        return when (field) {
            0 -> (receiver as PaddingValuesRecord).start
            1 -> (receiver as PaddingValuesRecord).top
            2 -> (receiver as PaddingValuesRecord).end
            3 -> (receiver as PaddingValuesRecord).bottom
            else -> throw IndexOutOfBoundsException(field.toString())
        }
    }

    /**
     * A non-null value must already be a Float; a Double 4.0, for example, fails the cast with
     * ClassCastException instead of being converted.
     */
    override fun `__pika$PropertySet`(receiver: Any?, field: Int, value: Any?) {
        when (field) {
            0 -> {
                (receiver as PaddingValuesRecord).start = (value as Float?)
            }
            1 -> {
                (receiver as PaddingValuesRecord).top = (value as Float?)
            }
            2 -> {
                (receiver as PaddingValuesRecord).end = (value as Float?)
            }
            3 -> {
                (receiver as PaddingValuesRecord).bottom = (value as Float?)
            }
            else -> throw IndexOutOfBoundsException(field.toString())
        }
    }

}
