/*
 * Maps index 0 to id and index 1 to data on PictureSavedEvent for reading and writing. Both are
 * described in a RecordDescriptor whose PropertyDescriptors carry those indices and this accessor.
 * The descriptor order in the array, id then data, matches the index each descriptor holds. Any
 * index outside 0..1 throws IndexOutOfBoundsException.
 */
package camera

import android.os.Bundle

import annotations.AnnotationSpec

import expo.modules.camera.common.PictureSavedEvent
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
 * Describes the properties of [PictureSavedEvent] and reads or writes them by index.
 */
class PictureSavedRecord : PropertyAccessor {

  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
    return when (index) {
      0 -> (instance as PictureSavedEvent).id
      1 -> (instance as PictureSavedEvent).data
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * id requires a non-null Int and data a non-null Bundle; null or another type makes the cast
   * throw.
   */
  override fun `__pika$PropertySet`(instance: Any, index: Int, value: Any?) {
    when (index) {
      0 -> (instance as PictureSavedEvent).id = value as Int
      1 -> (instance as PictureSavedEvent).data = value as Bundle
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    val RECORD_DEFINITION: RecordDescriptor

    init {
      val accessor = PictureSavedRecord()
      val noArguments = AnnotationArguments.EMPTY
      val recordAnnotations = arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, noArguments))
      val visibility = Visibility.PUBLIC
      val id = PropertyDescriptor(
        "id", visibility, arrayOf(AnnotationSpec(Field::class.java, 20, noArguments)), TypeFactory.INT, 0, accessor
      )
      // data is typed through ofClass with false, while id uses the shared INT type.
      val data = PropertyDescriptor(
        "data", visibility, arrayOf(AnnotationSpec(Field::class.java, 20, noArguments)),
        TypeFactory.ofClass(Bundle::class.java, false, null), 1, accessor
      )
      RECORD_DEFINITION = RecordDescriptor(
        PictureSavedEvent::class.java,
        recordAnnotations,
        arrayOf(id, data),
        EmptyArrays.PARAMS
      )
    }
  }
}
