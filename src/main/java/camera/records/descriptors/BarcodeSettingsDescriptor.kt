/*
 * Describes the BarcodeSettings record so its single property can be read and written by number.
 * The companion builds one RecordDescriptor with the record's annotation, a barcodeTypes property
 * typed as List of BarcodeType at index 0, and parameter descriptors. This class is that
 * property's accessor, and the two pika methods map index 0 to the field.
 */
package camera.records.descriptors

import annotations.AnnotationSpec
import app.util.CollectionsUtil
import defaults.EmptyArguments
import expo.modules.camera.records.BarcodeSettings
import expo.modules.camera.records.BarcodeType
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import params.ParamDescriptor
import pika.PropertyAccessor
import pika.PropertyDescriptor
import pika.RecordDescriptor
import pika.TypeArgument
import pika.TypeFactory
import pika.Visibility

class BarcodeSettingsDescriptor : PropertyAccessor {
  companion object {
    @JvmField
    val descriptor: RecordDescriptor = RecordDescriptor(
      BarcodeSettings::class.java,
      arrayOf(
        AnnotationSpec(OptimizedRecord::class.java, 20, EmptyArguments.INSTANCE)
      ),
      arrayOf(
        PropertyDescriptor(
          "barcodeTypes",
          Visibility.PUBLIC,
          arrayOf(
            AnnotationSpec(
              Field::class.java,
              20,
              EmptyArguments.INSTANCE
            )
          ),
          TypeFactory.genericType(
            kotlin.collections.List::class.java,
            false,
            CollectionsUtil.asList(arrayOf<TypeArgument>(
              TypeFactory.simpleType(
                BarcodeType::class.java,
                false,
                null
              )
            ))
          ),
          0,
          BarcodeSettingsDescriptor()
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

  /**
   * Only index 0 is valid, matching the index given to the barcodeTypes descriptor. Any other
   * index throws IndexOutOfBoundsException with the index as its message, and a null or wrong
   * record fails the cast.
   */
  override fun `__pika$PropertyGet`(
   record: Any?,
   index: Int
  ): Any =
   when(index) {
     0 -> (record as BarcodeSettings).barcodeTypes
     else -> throw IndexOutOfBoundsException(index.toString())
   }

  override fun `__pika$PropertySet`(
   record: Any,
   index: Int,
   value: Any?
  ) {
    when(index) {
      // Because of erasure, only the List itself is checked at run time. Elements that are not
      // BarcodeType pass here and fail later, when they are read as BarcodeType.
      0 -> (record as BarcodeSettings).barcodeTypes =
       value as kotlin.collections.List<BarcodeType>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
