/*
 * Describes a two-field record so its properties can be read and written by numeric index. The
 * companion builds one RecordDescriptor whose two PropertyDescriptors share a single accessor.
 * Each descriptor's index, 0 for id and 1 for instanceStartDate, is what the get and set methods
 * switch on, so those indices and both when blocks must stay aligned.
 */
package app.calendar.records

import annotations.AnnotationSpec
import descriptors.ParamDescriptor
import expo.modules.calendar.domain.event.records.input.RemoveEventInput
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Required
import expo.modules.kotlin.types.Either
import expo.modules.kotlin.types.OptimizedRecord
import reflection.PropertyAccessor
import reflection.PropertyDescriptor
import reflection.RecordDescriptor
import reflection.TypeFactory
import reflection.Visibility
import ri.v_2

// Record metadata and index-based property access for RemoveEventInput.
internal class RemoveEventRecordDescriptor : PropertyAccessor {
  companion object {
    /**
     * Must precede the descriptor because companion properties initialize in text order; declared
     * later, it would still be null when passed below.
     */
    private val accessor = RemoveEventRecordDescriptor()

    /**
     * id is the only field that carries Required besides Field; instanceStartDate is an Either
     * whose left side is a string.
     */
    val removeEventDescriptor = RecordDescriptor(
      RemoveEventInput::class.java,
      arrayOf(
        AnnotationSpec(
          OptimizedRecord::class.java,
          20,
          v_2.w
        )
      ),
      arrayOf(
        PropertyDescriptor(
          "id",
          Visibility.PUBLIC,
          arrayOf(
            AnnotationSpec(
              Field::class.java,
              20,
              v_2.w
            ),
            AnnotationSpec(
              Required::class.java,
              20,
              v_2.w
            )
          ),
          TypeFactory.stringType,
          0,
          accessor
        ),
        PropertyDescriptor(
          "instanceStartDate",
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
          1,
          accessor
        )
      ),
      arrayOf(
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
    return when (index) {
      // A wrong instance type throws ClassCastException; any index other than 0 or 1 throws
      // IndexOutOfBoundsException.
      0 -> (instance as RemoveEventInput).id
      1 -> (instance as RemoveEventInput).instanceStartDate
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  override fun `__pika$PropertySet`(instance: Any?, index: Int, value: Any?) {
    when (index) {
      // The non-null cast makes a null id throw, whereas a null instanceStartDate is stored as is.
      0 -> (instance as RemoveEventInput).id = value as String
      1 -> (instance as RemoveEventInput).instanceStartDate = value as Either<*, *>?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
