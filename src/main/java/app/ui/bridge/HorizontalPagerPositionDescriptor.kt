/*
 * Exposes the single position field of HorizontalPagerCurrentPageChangeEvent through index-based
 * access. The companion builds the RecordDescriptor once, tagging the record OptimizedRecord and
 * the field Field, and routes index 0 to this class's get and set methods.
 */
package app.ui.bridge

import annotations.AnnotationSpec
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.HorizontalPagerCurrentPageChangeEvent
import meta.AnnotationRetention
import params.ParamDescriptor
import props.PropertyAccessor
import props.PropertyDescriptor
import props.RecordDescriptor
import props.TypeFactory
import props.Visibility

/** Index-based property access for [HorizontalPagerCurrentPageChangeEvent]. */
class HorizontalPagerPositionDescriptor : PropertyAccessor {
    companion object {
        @JvmField
        val descriptor: RecordDescriptor

        init {
            val accessor = HorizontalPagerPositionDescriptor()
            val intType = TypeFactory.INT
            descriptor = RecordDescriptor(
                HorizontalPagerCurrentPageChangeEvent::class.java,
                arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, AnnotationRetention.DEFAULT)),
                arrayOf(
                    PropertyDescriptor("position", Visibility.PUBLIC,
                        arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)), intType, 0, accessor),
                ),
                arrayOf(
                    ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5),
                ),
            )
        }
    }

    /**
     * Only index 0 exists; any other index throws IndexOutOfBoundsException carrying that index,
     * and a target of another class fails the cast.
     */
    override fun `__pika$PropertyGet`(target: Any?, propertyIndex: Int): Any? {
        return when (propertyIndex) {
            0 -> (target as HorizontalPagerCurrentPageChangeEvent).position
            else -> throw IndexOutOfBoundsException(propertyIndex.toString())
        }
    }

    override fun `__pika$PropertySet`(target: Any?, propertyIndex: Int, value: Any?) {
        when (propertyIndex) {
            // position is an Int, so a null or non-Int value fails the cast instead of being
            // stored.
            0 -> (target as HorizontalPagerCurrentPageChangeEvent).position = value as Int
            else -> throw IndexOutOfBoundsException(propertyIndex.toString())
        }
    }
}
