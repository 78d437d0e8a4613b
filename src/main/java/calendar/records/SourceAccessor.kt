/*
 * Reads and writes the id, type, name and isLocalAccount fields of a calendar Source record by
 * index and describes them in a RecordDescriptor. The three string fields are nullable, while
 * isLocalAccount is a plain Boolean; that split appears in both the setter casts and the
 * descriptor types. A consumer resolves a field name to its adapterIndex in the descriptor and
 * passes that index to the get or set method.
 */
package calendar.records

import annotations.AnnotationRetention
import expo.modules.calendar.next.records.Source
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import introspection.PropertyAccessor
import introspection.PropertyDescriptor
import introspection.RecordDescriptor
import introspection.TypeFactory
import introspection.Visibility
import params.ParamDescriptor
import specs.AnnotationSpec

class SourceAccessor : PropertyAccessor {
  /**
   * Casts the receiver to Source and returns the field at the index; for example, index 2 gives
   * name. Anything outside 0 to 3 throws IndexOutOfBoundsException.
   */
  override fun `__pika$PropertyGet`(`$this`: Any?, index: Int): Any? = when (index) {
    0 -> (`$this` as Source).id
    1 -> (`$this` as Source).type
    2 -> (`$this` as Source).name
    3 -> (`$this` as Source).isLocalAccount
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(
    `$this`: Any?,
    index: Int,
    `value`: Any?,
  ) {
    when (index) {
      // id, type and name accept null through their String? casts. isLocalAccount, however, is
      // cast to non-nullable Boolean, so passing null at index 3 throws.
      0 -> (`$this` as Source).id = value as String?
      1 -> (`$this` as Source).type = value as String?
      2 -> (`$this` as Source).name = value as String?
      3 -> (`$this` as Source).isLocalAccount = value as Boolean
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    // Introspection metadata of the record, with this accessor reading and writing its properties.
    @JvmField
    val definition: RecordDescriptor = run {
      val `$this` = SourceAccessor()
      // isLocalAccount uses TypeFactory.BOOLEAN instead of a nullable type, consistent with the
      // non-null cast in the setter.
      RecordDescriptor(recordType = Source::class.java, recordAnnotations =
          arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, AnnotationRetention.INSTANCE)), propertyDescriptors =
          arrayOf(PropertyDescriptor(propertyName = "id", visibility = Visibility.PUBLIC, annotations =
              arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.INSTANCE)), type = TypeFactory.NULLABLE_STRING,
              adapterIndex = 0, propertyAccessor = `$this`), PropertyDescriptor(propertyName = "type", visibility
              = Visibility.PUBLIC, annotations = arrayOf(AnnotationSpec(Field::class.java, 20,
              AnnotationRetention.INSTANCE)), type = TypeFactory.NULLABLE_STRING, adapterIndex = 1, propertyAccessor = `$this`),
              PropertyDescriptor(propertyName = "name", visibility = Visibility.PUBLIC, annotations =
              arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.INSTANCE)), type = TypeFactory.NULLABLE_STRING,
              adapterIndex = 2, propertyAccessor = `$this`), PropertyDescriptor(propertyName = "isLocalAccount",
              visibility = Visibility.PUBLIC, annotations = arrayOf(AnnotationSpec(Field::class.java, 20,
              AnnotationRetention.INSTANCE)), type = TypeFactory.BOOLEAN, adapterIndex = 3, propertyAccessor = `$this`)),
              recordConstructorParamsDescriptors =
              arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(
              5), ParamDescriptor(5), ParamDescriptor(5),
              ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(
              5)))
    }
  }
}
