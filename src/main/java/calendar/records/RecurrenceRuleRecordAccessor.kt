/*
 * Reads and writes the endDate, frequency, interval and occurrence fields of a
 * RecurrenceRuleRecord by index. It also publishes a RecordDescriptor naming each field with its
 * nullable type and Field annotation. The descriptor's adapterIndex values, 0 through 3, are the
 * same numbers the get and set switches use, so a consumer resolves a name to an index and then
 * calls the accessor.
 */
package calendar.records

import annotations.AnnotationRetention
import expo.modules.calendar.next.records.RecurrenceRuleRecord
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import introspection.PropertyAccessor
import introspection.PropertyDescriptor
import introspection.RecordDescriptor
import introspection.TypeFactory
import introspection.Visibility
import params.ParamDescriptor
import specs.AnnotationSpec

class RecurrenceRuleRecordAccessor : PropertyAccessor {
  /**
   * Every field here is nullable, so a null result is an ordinary value rather than an error. An
   * out-of-range index such as 4 throws IndexOutOfBoundsException("4").
   */
  override fun `__pika$PropertyGet`(`$this`: Any?, index: Int): Any? = when (index) {
    0 -> (`$this` as RecurrenceRuleRecord).endDate
    1 -> (`$this` as RecurrenceRuleRecord).frequency
    2 -> (`$this` as RecurrenceRuleRecord).interval
    3 -> (`$this` as RecurrenceRuleRecord).occurrence
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(
    `$this`: Any?,
    index: Int,
    `value`: Any?,
  ) {
    when (index) {
      // endDate and frequency are stored as given strings with no parsing or validation here, and
      // null is accepted.
      0 -> (`$this` as RecurrenceRuleRecord).endDate = value as String?
      1 -> (`$this` as RecurrenceRuleRecord).frequency = value as String?
      2 -> (`$this` as RecurrenceRuleRecord).interval = value as Int?
      3 -> (`$this` as RecurrenceRuleRecord).occurrence = value as Int?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    // Introspection metadata of the record, with this accessor reading and writing its properties.
    @JvmField
    val definition: RecordDescriptor = run {
      val `$this` = RecurrenceRuleRecordAccessor()
      // Types come from the TypeFactory NULLABLE_STRING and NULLABLE_INT constants, matching the
      // String? and Int? casts in the setter.
      RecordDescriptor(recordType = RecurrenceRuleRecord::class.java,
          recordAnnotations = arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, AnnotationRetention.INSTANCE)),
          propertyDescriptors = arrayOf(PropertyDescriptor(propertyName = "endDate", visibility = Visibility.PUBLIC,
              annotations = arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.INSTANCE)), type =
              TypeFactory.NULLABLE_STRING, adapterIndex = 0, propertyAccessor = `$this`), PropertyDescriptor(propertyName =
              "frequency", visibility = Visibility.PUBLIC, annotations = arrayOf(AnnotationSpec(Field::class.java,
              20, AnnotationRetention.INSTANCE)), type = TypeFactory.NULLABLE_STRING, adapterIndex = 1, propertyAccessor = `$this`),
              PropertyDescriptor(propertyName = "interval", visibility = Visibility.PUBLIC, annotations =
              arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.INSTANCE)), type = TypeFactory.NULLABLE_INT,
              adapterIndex = 2, propertyAccessor = `$this`), PropertyDescriptor(propertyName = "occurrence",
              visibility = Visibility.PUBLIC, annotations = arrayOf(AnnotationSpec(Field::class.java, 20,
              AnnotationRetention.INSTANCE)), type = TypeFactory.NULLABLE_INT, adapterIndex = 3, propertyAccessor = `$this`)),
              recordConstructorParamsDescriptors =
              arrayOf(ParamDescriptor(5), ParamDescriptor(5),
              ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(
              5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(
              5), ParamDescriptor(5)))
    }
  }
}
