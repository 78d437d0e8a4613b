/*
 * Reads and writes the single elevation property of ShadowParams at index 0 and describes it in a
 * RecordDescriptor. The record is annotated with OptimizedRecord and the property with Field.
 */
package app.ui.bridge

import app.metadata.AnnotationSpec
import app.params.ParamDescriptor
import app.records.PropertyAccessor
import app.records.PropertyDescriptor
import app.records.RecordDescriptor
import app.records.TypeFactory
import app.records.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.ShadowParams

// Property accessor and record descriptor for ShadowParams: one property `elevation`
class ShadowParamsDescriptor : PropertyAccessor {
  override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? {
    return when (index) {
      0 -> (target as ShadowParams).elevation
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
  override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
    when (index) {
      // elevation is a non-null Int, so a null value or a boxed Long or Double fails the cast
      // instead of being converted.
      0 -> (target as ShadowParams).elevation = value as Int
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
  companion object {
    /**
     * Creates its accessor inline. Index 0 here must stay in step with both when branches above.
     */
    @JvmField
    val descriptor = RecordDescriptor(
      ShadowParams::class.java,
      arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, emptyMap())),
      arrayOf(
        PropertyDescriptor("elevation", Visibility.PUBLIC, arrayOf(AnnotationSpec(Field::class.java, 20, emptyMap())), TypeFactory.intType, 0, ShadowParamsDescriptor()),
      ),
      arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5)),
    )
  }
}
