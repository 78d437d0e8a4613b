/*
 * Gives index-based access to the width and height of ResizeOptions and builds a static
 * RecordDescriptor that describes both as optional ints. Index 0 is width and index 1 is height,
 * in both the accessor methods and the descriptors. Both descriptors point back to the one
 * accessor created in the companion.
 */
package app.imagemanipulator

import expo.modules.imagemanipulator.ResizeOptions
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import metadata.AnnotationSpec
import pika.EmptyArrays
import pika.PropertyAccessor
import pika.PropertyDescriptor
import pika.RecordDescriptor
import pika.TypeFactory
import pika.Visibility
import retention.AnnotationRetention

// Reads and writes the properties of ResizeOptions by index.
class ResizeOptionsRecord : PropertyAccessor {
  /**
   * Either value may come back null, since both fields take Int?.
   */
  override fun `__pika$PropertyGet`(o: Any?, i: Int): Any? {
    return when (i) {
      0 -> (o as ResizeOptions).width
      1 -> (o as ResizeOptions).height
      else -> throw IndexOutOfBoundsException(i.toString())
    }
  }

  /**
   * A null clears the field, while a non-Int number such as a Double 100.0 fails the cast; indexes
   * other than 0 and 1 throw.
   */
  override fun `__pika$PropertySet`(o: Any?, i: Int, o1: Any?) {
    when (i) {
      0 -> (o as ResizeOptions).width = o1 as Int?
      1 -> (o as ResizeOptions).height = o1 as Int?
      else -> throw IndexOutOfBoundsException(i.toString())
    }
  }

  companion object {
    @JvmField
    val descriptor: RecordDescriptor

    init {
      val accessor = ResizeOptionsRecord()
      val retention = AnnotationRetention.DEFAULT
      val annotations = arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, retention))
      val visibility = Visibility.PUBLIC
      // One OPTIONAL_INT type is reused for both properties, which matches the nullable Int casts
      // in the setter.
      val type = TypeFactory.OPTIONAL_INT
      val properties = arrayOf(
        PropertyDescriptor(
          "width",
          visibility,
          arrayOf(AnnotationSpec(Field::class.java, 20, retention)),
          type,
          0,
          accessor,
        ),
        PropertyDescriptor(
          "height",
          visibility,
          arrayOf(AnnotationSpec(Field::class.java, 20, retention)),
          type,
          1,
          accessor,
        ),
      )
      descriptor = RecordDescriptor(ResizeOptions::class.java, annotations, properties, EmptyArrays.EMPTY)
    }
  }
}
