/*
 * Describes `ZIndexParams` to the record layer. The companion builds one `RecordDescriptor` naming
 * the class with its `OptimizedRecord` annotation. It declares a single `index` property, marked
 * `Field` and typed through `TypeFactory.floatAccessor`. That property's slot 0 routes reads and
 * writes to the two methods below.
 */
package app.ui.bridge

import app.annotations.AnnotationSpec
import app.params.ParamDescriptor
import app.records.PropertyAccessor
import app.records.PropertyDescriptor
import app.records.RecordDescriptor
import app.records.TypeFactory
import app.records.Visibility
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.ZIndexParams

/**
 * RecordDescriptor for `ZIndexParams`.
 *
 * Field:
 *   `index: Float`
 */
class ZIndexParamsDescriptor : PropertyAccessor {

  /**
   * index here is the property slot, not the z-index value. Only slot 0 exists, and any other
   * throws IndexOutOfBoundsException.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? = when (index) {
    0 -> (instance as ZIndexParams).index
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(instance: Any, index: Int, value: Any?) {
    when (index) {
      // value must be a non-null Float. Null, or a boxed number of another type such as Double,
      // fails the cast.
      0 -> (instance as ZIndexParams).index = value as Float
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    @JvmField
    val descriptor: RecordDescriptor =
      ZIndexParamsDescriptor().let { accessor ->
        RecordDescriptor(
          ZIndexParams::class.java,
          arrayOf(
            AnnotationSpec(
              OptimizedRecord::class.java,
              20,
              ri.v_2.w
            )
          ),
          arrayOf(
            PropertyDescriptor(
              "index",
              Visibility.PUBLIC,
              arrayOf(
                AnnotationSpec(
                  Field::class.java,
                  20,
                  ri.v_2.w
                )
              ),
              TypeFactory.floatAccessor,
              0,
              accessor
            )
          ),
          arrayOf(
            ParamDescriptor(5),
            ParamDescriptor(5),
            ParamDescriptor(5),
            ParamDescriptor(5),
            ParamDescriptor(5)
          )
        )
      }
  }
}
