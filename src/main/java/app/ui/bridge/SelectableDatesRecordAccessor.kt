/*
 * Describes SelectableDatesRecord's two nullable Long properties, start and end, and gets or sets
 * them by index 0 or 1. As with ChipBorder, the record and both properties carry the
 * OptimizedRecord and Field annotations.
 */
package app.ui.bridge

import annotations.AnnotationInfo
import metadata.AnnotationArguments
import records.Defaults
import records.PropertyAccessor
import records.RecordDescriptor
import records.RecordProperty
import records.TypeFactory
import records.Visibility

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.SelectableDatesRecord

public object SelectableDatesRecordAccessor : PropertyAccessor {
  // Property metadata; each property's index matches the accessor methods below.
  @JvmField
  val descriptor: RecordDescriptor = RecordDescriptor(
    SelectableDatesRecord::class.java,
    arrayOf(AnnotationInfo(OptimizedRecord::class.java, 20, AnnotationArguments.DEFAULT)),
    arrayOf(
      RecordProperty(
        "start",
        Visibility.PUBLIC,
        arrayOf(AnnotationInfo(Field::class.java, 20, AnnotationArguments.DEFAULT)),
        TypeFactory.NULLABLE_LONG,
        0,
        this
      ),
      RecordProperty(
        "end",
        Visibility.PUBLIC,
        arrayOf(AnnotationInfo(Field::class.java, 20, AnnotationArguments.DEFAULT)),
        TypeFactory.NULLABLE_LONG,
        1,
        this
      )
    ),
    Defaults.EMPTY_PARAMETERS
  )

  /**
   * Both branches return a boxed Long or null, and the accessor never compares start with end. A
   * null or wrongly typed instance fails the cast.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? = when (index) {
    0 -> (instance as SelectableDatesRecord).start
    1 -> (instance as SelectableDatesRecord).end
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(instance: Any, index: Int, value: Any?) {
    when (index) {
      // A null value is stored as given. An Int value is not widened to Long, so it fails the cast
      // and throws ClassCastException.
      0 -> (instance as SelectableDatesRecord).start = value as Long?
      1 -> (instance as SelectableDatesRecord).end = value as Long?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
