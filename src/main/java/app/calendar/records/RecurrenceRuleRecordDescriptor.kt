/*
 * Describes a record with four public fields so they can be read and written by numeric index
 * instead of by name. The companion builds one RecordDescriptor whose PropertyDescriptors each
 * carry a name, a type, an index and the same shared accessor. A caller holding a descriptor
 * passes its index back into the get and set methods, which switch on it. Indices 0 to 3 in the
 * descriptors must match the branches of both methods, in the same order.
 */
package app.calendar.records

import annotations.AnnotationSpec
import descriptors.ParamDescriptor
import expo.modules.calendar.domain.event.records.input.RecurrenceRuleInput
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.Either
import expo.modules.kotlin.types.OptimizedRecord
import reflection.PropertyAccessor
import reflection.PropertyDescriptor
import reflection.RecordDescriptor
import reflection.TypeFactory
import reflection.Visibility
import ri.v_2

// Record metadata and index-based property access for RecurrenceRuleInput.
internal class RecurrenceRuleRecordDescriptor : PropertyAccessor {
  companion object {
    /**
     * Declared before the descriptor because companion properties initialize in text order; moved
     * below it, this would still be null when handed to every PropertyDescriptor.
     */
    private val accessor = RecurrenceRuleRecordDescriptor()

    /**
     * Only endDate has a composite type, an Either whose left side is a string; the other three
     * fields use plain string or int types.
     */
    val recurrenceRuleDescriptor = RecordDescriptor(
      RecurrenceRuleInput::class.java,
      arrayOf(
        AnnotationSpec(
          OptimizedRecord::class.java,
          20,
          v_2.w
        )
      ),
      arrayOf(
        PropertyDescriptor(
          "frequency",
          Visibility.PUBLIC,
          arrayOf(
            AnnotationSpec(
              Field::class.java,
              20,
              v_2.w
            )
          ),
          TypeFactory.stringType,
          0,
          accessor
        ),
        PropertyDescriptor(
          "interval",
          Visibility.PUBLIC,
          arrayOf(
            AnnotationSpec(
              Field::class.java,
              20,
              v_2.w
            )
          ),
          TypeFactory.intType,
          1,
          accessor
        ),
        PropertyDescriptor(
          "occurrence",
          Visibility.PUBLIC,
          arrayOf(
            AnnotationSpec(
              Field::class.java,
              20,
              v_2.w
            )
          ),
          TypeFactory.intType,
          2,
          accessor
        ),
        PropertyDescriptor(
          "endDate",
          Visibility.PUBLIC,
          arrayOf(
            AnnotationSpec(
              Field::class.java,
              20,
              v_2.w
            )
          ),
          TypeFactory.createType(expo.modules.kotlin.types.Either::class.java, true, listOf(
            TypeFactory.stringType, TypeFactory.eitherRightType)),
          3,
          accessor
        )
      ),
      arrayOf(
        ParamDescriptor(5),
        ParamDescriptor(5),
        ParamDescriptor(5),
        ParamDescriptor(5),
        ParamDescriptor(5),
        ParamDescriptor(5),
        ParamDescriptor(5),
        ParamDescriptor(5),
        ParamDescriptor(5),
        ParamDescriptor(5)
      )
    )
  }

  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
    // Casting an instance that is not a RecurrenceRuleInput throws ClassCastException; index 4 or
    // a negative index reaches the else branch and throws with the index as its message.
    return when (index) {
      0 -> (instance as RecurrenceRuleInput).frequency
      1 -> (instance as RecurrenceRuleInput).interval
      2 -> (instance as RecurrenceRuleInput).occurrence
      3 -> (instance as RecurrenceRuleInput).endDate
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) {
    when (index) {
      // frequency takes a non-null cast, so a null value throws here, while interval, occurrence
      // and endDate accept null.
      0 -> (instance as RecurrenceRuleInput).frequency = value as String
      // A value of the wrong boxed type fails the cast: passing 3 sets interval to 3, while
      // passing the string "3" throws ClassCastException.
      1 -> (instance as RecurrenceRuleInput).interval = value as Int?
      2 -> (instance as RecurrenceRuleInput).occurrence = value as Int?
      3 -> (instance as RecurrenceRuleInput).endDate = value as Either<*, *>?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
