/*
 * Gives the pika property layer indexed access to the two numeric fields of an
 * OnVisibilityChangedParams record: minDurationMs at index 0 and minFractionVisible at index 1.
 * Both properties are marked with Field annotation specs, and the record is tagged
 * OptimizedRecord. The descriptor indices and the when branches must stay aligned.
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
import expo.modules.ui.OnVisibilityChangedParams

object OnVisibilityChangedParamsBinding : PropertyAccessor {
  @JvmField
  val definition: RecordDescriptor = RecordDescriptor(
    OnVisibilityChangedParams::class.java,
    arrayOf(
      AnnotationSpec(
        OptimizedRecord::class.java,
        20,
        AnnotationRetention.RUNTIME
      )
    ),
    arrayOf(
      PropertyDescriptor(
        "minDurationMs",
        Visibility.PUBLIC,
        arrayOf(
          AnnotationSpec(
            Field::class.java,
            20,
            AnnotationRetention.RUNTIME
          )
        ),
        TypeFactory.LONG,
        0,
        this
      ),
      PropertyDescriptor(
        "minFractionVisible",
        Visibility.PUBLIC,
        arrayOf(
          AnnotationSpec(
            Field::class.java,
            20,
            AnnotationRetention.RUNTIME
          )
        ),
        TypeFactory.FLOAT,
        1,
        this
      )
    ),
    arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5))
  )

  /**
   * Both fields are primitives, so the result is boxed and never null. Indices other than 0 and 1
   * throw with the index as the message.
   */
  override fun `__pika$PropertyGet`(__record: Any?, propertyIndex: Int): Any = when (propertyIndex) {
    0 -> (__record as OnVisibilityChangedParams).minDurationMs
    1 -> (__record as OnVisibilityChangedParams).minFractionVisible
    else -> throw IndexOutOfBoundsException("$propertyIndex")
  }

  @Suppress("UNCHECKED_CAST")
  override fun `__pika$PropertySet`(__record: Any, propertyIndex: Int, value: Any?) {
    when (propertyIndex) {
      // The value must already be a boxed Long. An Integer such as 500 fails the cast even though
      // it fits in a Long, and null fails too.
      0 -> (__record as OnVisibilityChangedParams).minDurationMs = value as Long
      // The value must be a Float. A Double such as 0.5 fails the cast instead of being narrowed,
      // so conversion has to happen before this call.
      1 -> (__record as OnVisibilityChangedParams).minFractionVisible = value as Float
      else -> throw IndexOutOfBoundsException("$propertyIndex")
    }
  }
}
