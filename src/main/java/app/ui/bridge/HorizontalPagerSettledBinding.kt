/*
 * Gives the pika property layer indexed access to the single position field of a
 * HorizontalPagerSettledPageChangeEvent. Unlike the props bindings, the record is tagged
 * OptimizedRecord and the property carries a Field annotation spec. Index 0 is the only valid
 * position for both get and set.
 */
package app.ui.bridge

import pika.PropertyAccessor
import pika.PropertyDescriptor
import pika.RecordDescriptor
import pika.TypeFactory
import pika.Visibility
import params.ParamDescriptor
import annotations.AnnotationSpec
import retention.AnnotationRetention
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.HorizontalPagerSettledPageChangeEvent

object HorizontalPagerSettledBinding : PropertyAccessor {
  @JvmField
  val definition: RecordDescriptor = RecordDescriptor(
    HorizontalPagerSettledPageChangeEvent::class.java,
    arrayOf(
      AnnotationSpec(
        OptimizedRecord::class.java,
        20,
        AnnotationRetention.RUNTIME
      )
    ),
    arrayOf(
      PropertyDescriptor(
        "position",
        Visibility.PUBLIC,
        arrayOf(
          AnnotationSpec(
            Field::class.java,
            20,
            AnnotationRetention.RUNTIME
          )
        ),
        TypeFactory.INT,
        0,
        this
      )
    ),
    arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5))
  )

  /**
   * The return type is non-null Any because position is an Int, which is boxed on return. Any
   * index other than 0 throws.
   */
  override fun `__pika$PropertyGet`(__record: Any?, propertyIndex: Int): Any = when (propertyIndex) {
    0 -> (__record as HorizontalPagerSettledPageChangeEvent).position
    else -> throw IndexOutOfBoundsException("$propertyIndex")
  }

  @Suppress("UNCHECKED_CAST")
  override fun `__pika$PropertySet`(__record: Any, propertyIndex: Int, value: Any?) {
    when (propertyIndex) {
      // A null value, or a number boxed as anything but Int (a Long 3, for example), fails this
      // cast.
      0 -> (__record as HorizontalPagerSettledPageChangeEvent).position = value as Int
      else -> throw IndexOutOfBoundsException("$propertyIndex")
    }
  }
}
