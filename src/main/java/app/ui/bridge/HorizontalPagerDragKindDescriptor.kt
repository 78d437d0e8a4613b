/*
 * Exposes the single kind field of HorizontalPagerDragInteractionEvent as a String at index 0 for
 * index-based access. The companion builds the RecordDescriptor once, tagging the record
 * OptimizedRecord and the field Field, and routes that index to this class's get and set methods.
 */
package app.ui.bridge

import annotations.AnnotationSpec
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.HorizontalPagerDragInteractionEvent
import meta.AnnotationRetention
import params.ParamDescriptor
import props.PropertyAccessor
import props.PropertyDescriptor
import props.RecordDescriptor
import props.TypeFactory
import props.Visibility

/** Index-based property access for [HorizontalPagerDragInteractionEvent]. */
class HorizontalPagerDragKindDescriptor : PropertyAccessor {
    companion object {
        @JvmField
        val descriptor: RecordDescriptor

        init {
            val accessor = HorizontalPagerDragKindDescriptor()
            descriptor = RecordDescriptor(
                HorizontalPagerDragInteractionEvent::class.java,
                arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, AnnotationRetention.DEFAULT)),
                arrayOf(
                    PropertyDescriptor("kind", Visibility.PUBLIC,
                        arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)),
                        TypeFactory.STRING, 0, accessor),
                ),
                arrayOf(
                    ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5),
                ),
            )
        }
    }

    /**
     * Any index but 0 throws IndexOutOfBoundsException with the index as message; a target of
     * another class fails the cast.
     */
    override fun `__pika$PropertyGet`(target: Any?, propertyIndex: Int): Any? {
        return when (propertyIndex) {
            0 -> (target as HorizontalPagerDragInteractionEvent).kind
            else -> throw IndexOutOfBoundsException(propertyIndex.toString())
        }
    }

    override fun `__pika$PropertySet`(target: Any?, propertyIndex: Int, value: Any?) {
        when (propertyIndex) {
            // kind is a non-null String, so null or a non-String value fails the cast and leaves
            // the field unchanged.
            0 -> (target as HorizontalPagerDragInteractionEvent).kind = value as String
            else -> throw IndexOutOfBoundsException(propertyIndex.toString())
        }
    }
}
