/*
 * Exposes the single message property of CameraMountErrorEvent through index-based get and set.
 * The companion holds a RecordDescriptor whose only PropertyDescriptor uses index 0 and this
 * accessor. Any other index throws IndexOutOfBoundsException before the instance is touched.
 */
package camera

import annotations.AnnotationSpec

import expo.modules.camera.common.CameraMountErrorEvent
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord

import meta.AnnotationArguments

import pika.EmptyArrays
import pika.PropertyAccessor
import pika.PropertyDescriptor
import pika.RecordDescriptor
import pika.TypeFactory
import pika.Visibility

/**
 * Describes the properties of [CameraMountErrorEvent] and reads or writes them by index.
 */
class CameraMountErrorRecord : PropertyAccessor {

  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
    if (index != 0) {
      throw IndexOutOfBoundsException(index.toString())
    }
    return (instance as CameraMountErrorEvent).message
  }

  /**
   * The cast is to a non-null String, so passing null or a non-String value throws once the index
   * check has passed.
   */
  override fun `__pika$PropertySet`(instance: Any, index: Int, value: Any?) {
    if (index != 0) {
      throw IndexOutOfBoundsException(index.toString())
    }
    (instance as CameraMountErrorEvent).message = value as String
  }

  companion object {
    val RECORD_DEFINITION: RecordDescriptor

    init {
      // One accessor instance is created alongside the descriptor and serves every read and write.
      val accessor = CameraMountErrorRecord()
      val noArguments = AnnotationArguments.EMPTY
      val recordAnnotations = arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, noArguments))
      val visibility = Visibility.PUBLIC
      val message = PropertyDescriptor(
        "message", visibility, arrayOf(AnnotationSpec(Field::class.java, 20, noArguments)), TypeFactory.STRING, 0, accessor
      )
      RECORD_DEFINITION = RecordDescriptor(
        CameraMountErrorEvent::class.java,
        recordAnnotations,
        arrayOf(message),
        EmptyArrays.PARAMS
      )
    }
  }
}
