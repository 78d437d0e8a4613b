/*
 * Describes `WrapContentWidthParams` to the record layer. A single `RecordDescriptor`, built once
 * in the companion, names the class with its `OptimizedRecord` annotation. It also declares one
 * `alignment` property marked with `Field`, at index 0 and backed by this accessor. The record
 * layer reads and writes that property through the two index-switching methods below.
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
import expo.modules.ui.WrapContentWidthParams
import expo.modules.ui.convertibles.AlignmentType

/**
 * RecordDescriptor for `WrapContentWidthParams`.
 *
 * Field:
 *   `alignment: AlignmentType`
 */
class WrapContentWidthParamsDescriptor : PropertyAccessor {

  /**
   * Index 0 is the only valid one; any other throws IndexOutOfBoundsException carrying the index.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? = when (index) {
    0 -> (instance as WrapContentWidthParams).alignment
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(instance: Any, index: Int, value: Any?) {
    when (index) {
      // The cast is to a nullable AlignmentType, so null is accepted and stored. A value of any
      // other type throws ClassCastException.
      0 -> (instance as WrapContentWidthParams).alignment = value as AlignmentType?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    @JvmField
    val descriptor: RecordDescriptor =
      WrapContentWidthParamsDescriptor().let { accessor ->
        RecordDescriptor(
          WrapContentWidthParams::class.java,
          arrayOf(
            AnnotationSpec(
              OptimizedRecord::class.java,
              20,
              ri.v_2.w
            )
          ),
          arrayOf(
            PropertyDescriptor(
              "alignment",
              Visibility.PUBLIC,
              arrayOf(
                AnnotationSpec(
                  Field::class.java,
                  20,
                  ri.v_2.w
                )
              ),
              TypeFactory.fieldAccessor(
                AlignmentType::class.java,
                true,
                null
              ),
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
