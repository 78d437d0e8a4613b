/*
 * Gives indexed access to the instanceStartDate and futureEvents fields of RecurringEventOptions.
 * Both fields are described in a RecordDescriptor with the OptimizedRecord and Field annotations.
 * Index 0 is instanceStartDate and index 1 is futureEvents, both in the descriptor and in both
 * switches.
 */
package calendar.records

import annotations.AnnotationRetention
import expo.modules.calendar.next.records.RecurringEventOptions
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import introspection.PropertyAccessor
import introspection.PropertyDescriptor
import introspection.RecordDescriptor
import introspection.TypeFactory
import introspection.Visibility
import params.ParamDescriptor
import specs.AnnotationSpec

class RecurringEventOptionsAccessor : PropertyAccessor {
  /**
   * Returns the field at index 0 or 1. Any other index, including negative ones, throws
   * IndexOutOfBoundsException.
   */
  override fun `__pika$PropertyGet`(`$this`: Any?, index: Int): Any? = when (index) {
    0 -> (`$this` as RecurringEventOptions).instanceStartDate
    1 -> (`$this` as RecurringEventOptions).futureEvents
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(
    `$this`: Any?,
    index: Int,
    `value`: Any?,
  ) {
    when (index) {
      // Both casts are nullable, so null can be stored in either field. A non-String date or
      // non-Boolean flag throws ClassCastException.
      0 -> (`$this` as RecurringEventOptions).instanceStartDate = value as String?
      1 -> (`$this` as RecurringEventOptions).futureEvents = value as Boolean?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    // Introspection metadata of the record, with this accessor reading and writing its properties.
    @JvmField
    val definition: RecordDescriptor = run {
      val `$this` = RecurringEventOptionsAccessor()
      // futureEvents is typed NULLABLE_BOOLEAN, matching its Boolean? cast, so it can hold true,
      // false or null.
      RecordDescriptor(recordType = RecurringEventOptions::class.java,
          recordAnnotations = arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, AnnotationRetention.INSTANCE)),
          propertyDescriptors = arrayOf(PropertyDescriptor(propertyName = "instanceStartDate", visibility =
              Visibility.PUBLIC, annotations = arrayOf(AnnotationSpec(Field::class.java, 20,
              AnnotationRetention.INSTANCE)), type = TypeFactory.NULLABLE_STRING, adapterIndex = 0, propertyAccessor = `$this`),
              PropertyDescriptor(propertyName = "futureEvents", visibility = Visibility.PUBLIC, annotations =
              arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.INSTANCE)), type = TypeFactory.NULLABLE_BOOLEAN,
              adapterIndex = 1, propertyAccessor = `$this`)),
              recordConstructorParamsDescriptors =
              arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(
              5), ParamDescriptor(5), ParamDescriptor(5),
              ParamDescriptor(5)))
    }
  }
}
