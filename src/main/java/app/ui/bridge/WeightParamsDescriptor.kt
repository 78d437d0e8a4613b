/*
 * Reads and writes the single weight property of WeightParams at index 0 and describes it in a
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
import expo.modules.ui.WeightParams

// Property accessor and record descriptor for WeightParams: one property `weight`
class WeightParamsDescriptor : PropertyAccessor {
  override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? {
    return when (index) {
      0 -> (target as WeightParams).weight
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
  override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
    when (index) {
      // weight is a non-null Float, so a null value fails the cast. So does a boxed Double such as
      // 1.0 or an Int such as 1, since neither is converted.
      0 -> (target as WeightParams).weight = value as Float
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
  companion object {
    /**
     * Creates its accessor inline. Index 0 here must stay in step with both when branches above.
     */
    @JvmField
    val descriptor = RecordDescriptor(
      WeightParams::class.java,
      arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, emptyMap())),
      arrayOf(
        PropertyDescriptor("weight", Visibility.PUBLIC, arrayOf(AnnotationSpec(Field::class.java, 20, emptyMap())), TypeFactory.floatType, 0, WeightParamsDescriptor()),
      ),
      arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5)),
    )
  }
}
