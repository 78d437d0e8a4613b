/*
 * Provides index-based access to the width and color fields of SurfaceBorder. The companion builds
 * one RecordDescriptor at class load, tagging the record OptimizedRecord and both fields Field. It
 * registers this class as the accessor for index 0, width as a Float, and index 1, color as a
 * nullable Color.
 */
package app.ui.bridge

import android.graphics.Color
import annotations.AnnotationSpec
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.SurfaceBorder
import meta.AnnotationRetention
import params.ParamDescriptor
import props.PropertyAccessor
import props.PropertyDescriptor
import props.RecordDescriptor
import props.TypeFactory
import props.Visibility

/** Index-based property access for [SurfaceBorder]. */
class SurfaceBorderDescriptor : PropertyAccessor {
    companion object {
        @JvmField
        val descriptor: RecordDescriptor

        init {
            val accessor = SurfaceBorderDescriptor()
            // width uses the shared Float type, while color gets its own nullable type node built
            // from Color.
            val floatType = TypeFactory.FLOAT
            val colorClass = Color::class.java
            descriptor = RecordDescriptor(
                SurfaceBorder::class.java,
                arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, AnnotationRetention.DEFAULT)),
                arrayOf(
                    PropertyDescriptor("width", Visibility.PUBLIC,
                        arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)), floatType, 0, accessor),
                    PropertyDescriptor("color", Visibility.PUBLIC,
                        arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)),
                        TypeFactory.typeOf(colorClass, true, null), 1, accessor),
                ),
                arrayOf(
                    ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5),
                    ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5),
                ),
            )
        }
    }

    /**
     * Indexes other than 0 and 1 throw IndexOutOfBoundsException with the index as message.
     */
    override fun `__pika$PropertyGet`(target: Any?, propertyIndex: Int): Any? {
        return when (propertyIndex) {
            0 -> (target as SurfaceBorder).width
            1 -> (target as SurfaceBorder).color
            else -> throw IndexOutOfBoundsException(propertyIndex.toString())
        }
    }

    override fun `__pika$PropertySet`(target: Any?, propertyIndex: Int, value: Any?) {
        when (propertyIndex) {
            // width cannot be cleared, because a null value fails the Float cast; color accepts
            // null.
            0 -> (target as SurfaceBorder).width = value as Float
            1 -> (target as SurfaceBorder).color = value as Color?
            else -> throw IndexOutOfBoundsException(propertyIndex.toString())
        }
    }
}
