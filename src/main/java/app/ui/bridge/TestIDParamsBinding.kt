/*
 * Gives the pika property layer indexed access to the single testID string of a TestIDParams
 * record. The record is tagged OptimizedRecord, and the property carries a Field annotation spec.
 * Index 0 is the only valid position.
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
import expo.modules.ui.TestIDParams

object TestIDParamsBinding : PropertyAccessor {
  @JvmField
  val definition: RecordDescriptor = RecordDescriptor(
    TestIDParams::class.java,
    arrayOf(
      AnnotationSpec(
        OptimizedRecord::class.java,
        20,
        AnnotationRetention.RUNTIME
      )
    ),
    arrayOf(
      PropertyDescriptor(
        "testID",
        Visibility.PUBLIC,
        arrayOf(
          AnnotationSpec(
            Field::class.java,
            20,
            AnnotationRetention.RUNTIME
          )
        ),
        TypeFactory.STRING,
        0,
        this
      )
    ),
    arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5))
  )

  /**
   * The result may be null because testID is a nullable String. Any index other than 0 throws with
   * the index as the message.
   */
  override fun `__pika$PropertyGet`(__record: Any?, propertyIndex: Int): Any? = when (propertyIndex) {
    0 -> (__record as TestIDParams).testID
    else -> throw IndexOutOfBoundsException("$propertyIndex")
  }

  @Suppress("UNCHECKED_CAST")
  override fun `__pika$PropertySet`(__record: Any, propertyIndex: Int, value: Any?) {
    when (propertyIndex) {
      // null is accepted and stored as is. A value that is not a String, such as a number, fails
      // the cast.
      0 -> (__record as TestIDParams).testID = value as String?
      else -> throw IndexOutOfBoundsException("$propertyIndex")
    }
  }
}
