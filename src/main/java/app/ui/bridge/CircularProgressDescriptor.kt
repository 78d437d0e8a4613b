/*
 * Reads and writes the four properties of CircularWavyProgressIndicatorProps by integer index and
 * publishes a RecordDescriptor naming each property with its type and index. The descriptor gives
 * every property the same accessor, so the indices it stores must match the branches of the get
 * and set methods.
 */
package app.ui.bridge

import android.graphics.Color
import app.metadata.AnnotationSpec
import app.params.ParamDescriptor
import app.records.EmptyArrays
import app.records.PropertyAccessor
import app.records.PropertyDescriptor
import app.records.RecordDescriptor
import app.records.TypeFactory
import app.records.Visibility
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.CircularWavyProgressIndicatorProps

// Property accessor and record descriptor for CircularWavyProgressIndicatorProps.
class CircularProgressDescriptor : PropertyAccessor {
  /**
   * Index order is progress, color, trackColor, modifiers. Any other index throws
   * IndexOutOfBoundsException with the index as its message.
   */
  override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? {
    return when (index) {
      0 -> (target as CircularWavyProgressIndicatorProps).progress
      1 -> (target as CircularWavyProgressIndicatorProps).color
      2 -> (target as CircularWavyProgressIndicatorProps).trackColor
      3 -> (target as CircularWavyProgressIndicatorProps).modifiers
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
  /**
   * color and trackColor expect android.graphics.Color objects, so a packed Int colour fails the
   * cast. progress, color and trackColor accept null, but a null modifiers fails because that
   * property is non-nullable.
   */
  override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
    when (index) {
      0 -> (target as CircularWavyProgressIndicatorProps).progress = value as Float?
      1 -> (target as CircularWavyProgressIndicatorProps).color = value as Color?
      2 -> (target as CircularWavyProgressIndicatorProps).trackColor = value as Color?
      3 -> (target as CircularWavyProgressIndicatorProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
  companion object {
    /**
     * Both colour properties are typed with TypeFactory.typeOf and no nested descriptor. modifiers
     * uses the same list-of-maps type as ListItemProps.
     */
    @JvmField
    val descriptor: RecordDescriptor = CircularProgressDescriptor().let { accessor ->
      RecordDescriptor(
        CircularWavyProgressIndicatorProps::class.java,
        arrayOf(AnnotationSpec(OptimizedComposeProps::class.java, 20, emptyMap())),
        arrayOf(
          PropertyDescriptor("progress", Visibility.PUBLIC, EmptyArrays.ANNOTATIONS, TypeFactory.nullableFloatType, 0, accessor),
          PropertyDescriptor("color", Visibility.PUBLIC, EmptyArrays.ANNOTATIONS, TypeFactory.typeOf(Color::class.java, true, null), 1, accessor),
          PropertyDescriptor("trackColor", Visibility.PUBLIC, EmptyArrays.ANNOTATIONS, TypeFactory.typeOf(Color::class.java, true, null), 2, accessor),
          PropertyDescriptor("modifiers", Visibility.PUBLIC, EmptyArrays.ANNOTATIONS, TypeFactory.collectionType(List::class.java, false, listOf(TypeFactory.collectionType(Map::class.java, false, listOf(TypeFactory.stringType, TypeFactory.typeOf(Any::class.java, true, null))))), 3, accessor),
        ),
        arrayOf(
          ParamDescriptor(5),
          ParamDescriptor(5),
          ParamDescriptor(5),
          ParamDescriptor(5),
          ParamDescriptor(5),
          ParamDescriptor(5),
          ParamDescriptor(5),
          ParamDescriptor(5),
        ),
      )
    }
  }
}
