/*
 * Gives index-based access to the single error property of ImageErrorEvent. The companion's
 * descriptor records the class and its annotation, plus one string-typed PropertyDescriptor named
 * "error" whose accessor reads and writes that field through index 0.
 */
package app.ui.image

import app.annotations.AnnotationSpec
import app.params.ParamDescriptor
import app.reflect.PropertyAccessor
import app.reflect.PropertyDescriptor
import app.reflect.RecordDescriptor
import app.reflect.TypeFactory
import app.reflect.Visibility
import app.retention.AnnotationRetention
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.image.ImageErrorEvent

class ImageErrorEventDescriptor : PropertyAccessor {
  /**
   * Index 0 is the only valid index; any other throws IndexOutOfBoundsException with the index as
   * its message, and an o that is not an ImageErrorEvent fails the cast.
   */
  override fun `__pika$PropertyGet`(o: Any?, i: Int): Any? {
    return when (i) {
      0 -> (o as ImageErrorEvent).error
      else -> throw IndexOutOfBoundsException(i.toString())
    }
  }

  override fun `__pika$PropertySet`(o: Any?, i: Int, v: Any?) {
    when (i) {
      // v is cast to a non-null String, so a null value fails here instead of clearing the field.
      0 -> (o as ImageErrorEvent).error = v as String
      else -> throw IndexOutOfBoundsException(i.toString())
    }
  }

  companion object {
    @JvmField
    val descriptor = RecordDescriptor(
      clazz = ImageErrorEvent::class.java,
      annotations = arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, AnnotationRetention.RUNTIME)),
      props = arrayOf(PropertyDescriptor(
        name = "error",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.RUNTIME)),
        typeDescriptor = TypeFactory.stringType,
        accessor = ImageErrorEventDescriptor(),
        propertyIndex = 0
      )),
      `init` = arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5))
    )
  }
}
