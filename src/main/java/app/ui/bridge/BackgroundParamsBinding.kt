/*
 * Gives the pika property layer indexed access to the single color field of a BackgroundParams
 * record. The record is tagged OptimizedRecord, and the property is marked with a Field annotation
 * spec. Index 0 is the only valid position.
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
import android.graphics.Color
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.BackgroundParams

object BackgroundParamsBinding : PropertyAccessor {
  @JvmField
  val definition: RecordDescriptor = RecordDescriptor(
    BackgroundParams::class.java,
    arrayOf(
      AnnotationSpec(
        OptimizedRecord::class.java,
        20,
        AnnotationRetention.RUNTIME
      )
    ),
    arrayOf(
      PropertyDescriptor(
        "color",
        Visibility.PUBLIC,
        arrayOf(
          AnnotationSpec(
            Field::class.java,
            20,
            AnnotationRetention.RUNTIME
          )
        ),
        TypeFactory.classType(Color::class.java, true, null),
        0,
        this
      )
    ),
    arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5))
  )

  /**
   * The result may be null because color is a nullable Color. Any index other than 0 throws.
   */
  override fun `__pika$PropertyGet`(__record: Any?, propertyIndex: Int): Any? = when (propertyIndex) {
    0 -> (__record as BackgroundParams).color
    else -> throw IndexOutOfBoundsException("$propertyIndex")
  }

  @Suppress("UNCHECKED_CAST")
  override fun `__pika$PropertySet`(__record: Any, propertyIndex: Int, value: Any?) {
    when (propertyIndex) {
      // The value must already be an android.graphics.Color object or null. A packed Int color
      // fails this cast, because Int is not Color, so conversion has to happen before this call.
      0 -> (__record as BackgroundParams).color = value as Color?
      else -> throw IndexOutOfBoundsException("$propertyIndex")
    }
  }
}
