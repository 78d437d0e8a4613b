/*
 * Describes ChipBorder's two properties, width and color, and reads or writes each one by a
 * numeric index instead of by name. The class and both properties carry the OptimizedRecord and
 * Field annotations.
 */
package app.ui.bridge

import android.graphics.Color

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
import expo.modules.ui.ChipBorder

public object ChipBorderAccessor : PropertyAccessor {
  // Property metadata; each property's index matches the accessor methods below.
  @JvmField
  val descriptor: RecordDescriptor = RecordDescriptor(
    ChipBorder::class.java,
    arrayOf(AnnotationInfo(OptimizedRecord::class.java, 20, AnnotationArguments.DEFAULT)),
    arrayOf(
      RecordProperty(
        "width",
        Visibility.PUBLIC,
        arrayOf(AnnotationInfo(Field::class.java, 20, AnnotationArguments.DEFAULT)),
        TypeFactory.FLOAT,
        0,
        this
      ),
      RecordProperty(
        "color",
        Visibility.PUBLIC,
        arrayOf(AnnotationInfo(Field::class.java, 20, AnnotationArguments.DEFAULT)),
        TypeFactory.of(Color::class.java, true, null),
        1,
        this
      )
    ),
    Defaults.EMPTY_PARAMETERS
  )

  /**
   * Index 0 returns width, boxed as a Float, and index 1 returns color, which may be null. A null
   * or non-ChipBorder instance fails the cast and throws, and any other index throws
   * IndexOutOfBoundsException with the index as its message.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? = when (index) {
    0 -> (instance as ChipBorder).width
    1 -> (instance as ChipBorder).color
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(instance: Any, index: Int, value: Any?) {
    when (index) {
      // The cast does no numeric conversion, so a null or a Double value throws here instead of
      // becoming a Float.
      0 -> (instance as ChipBorder).width = value as Float
      // Color is nullable here, so null is stored as given.
      1 -> (instance as ChipBorder).color = value as Color?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
