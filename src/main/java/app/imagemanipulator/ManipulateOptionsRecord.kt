/*
 * Gives index-based get and set access to the base64, compress and format fields of
 * ManipulateOptions, and builds one static RecordDescriptor that lists them. Each
 * PropertyDescriptor carries the same index that the accessor's when branches use: 0 for base64, 1
 * for compress and 2 for format. The descriptors and both accessor methods must change together
 * when a field is added or reordered. A single accessor instance, created in the companion, is
 * shared by all three descriptors.
 */
package app.imagemanipulator

import expo.modules.imagemanipulator.ImageFormat
import expo.modules.imagemanipulator.ManipulateOptions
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

// Reads and writes the properties of ManipulateOptions by index.
class ManipulateOptionsRecord : PropertyAccessor {
  /**
   * Indexes outside 0 to 2 throw IndexOutOfBoundsException with the index as message, and o must
   * be a ManipulateOptions or the cast fails.
   */
  override fun `__pika$PropertyGet`(o: Any?, i: Int): Any? {
    return when (i) {
      0 -> (o as ManipulateOptions).base64
      1 -> (o as ManipulateOptions).compress
      2 -> (o as ManipulateOptions).format
      else -> throw IndexOutOfBoundsException(i.toString())
    }
  }

  /**
   * o1 must already have the field's exact type: a Double for compress, so an Int such as 80 fails
   * the cast instead of becoming 80.0, and a null fails all three casts.
   */
  override fun `__pika$PropertySet`(o: Any?, i: Int, o1: Any?) {
    when (i) {
      0 -> {
        val options = o as ManipulateOptions
        options.base64 = o1 as Boolean
      }
      1 -> {
        val options = o as ManipulateOptions
        options.compress = o1 as Double
      }
      2 -> {
        val options = o as ManipulateOptions
        options.format = o1 as ImageFormat
      }
      else -> throw IndexOutOfBoundsException(i.toString())
    }
  }

  companion object {
    @JvmField
    val descriptor: RecordDescriptor

    init {
      val accessor = ManipulateOptionsRecord()
      val retention = AnnotationRetention.DEFAULT
      // The record is tagged OptimizedRecord and each property Field, all with the default
      // retention.
      val annotations = arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, retention))
      val visibility = Visibility.PUBLIC
      val properties = arrayOf(
        PropertyDescriptor(
          "base64",
          visibility,
          arrayOf(AnnotationSpec(Field::class.java, 20, retention)),
          TypeFactory.BOOLEAN,
          0,
          accessor,
        ),
        PropertyDescriptor(
          "compress",
          visibility,
          arrayOf(AnnotationSpec(Field::class.java, 20, retention)),
          TypeFactory.DOUBLE,
          1,
          accessor,
        ),
        PropertyDescriptor(
          "format",
          visibility,
          arrayOf(AnnotationSpec(Field::class.java, 20, retention)),
          TypeFactory.forClass(ImageFormat::class.java, false, null),
          2,
          accessor,
        ),
      )
      descriptor = RecordDescriptor(ManipulateOptions::class.java, annotations, properties, EmptyArrays.EMPTY)
    }
  }
}
