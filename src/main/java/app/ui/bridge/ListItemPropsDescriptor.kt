/*
 * Reads and writes the four properties of ListItemProps by integer index and publishes a
 * RecordDescriptor naming each property with its type and index. Every PropertyDescriptor shares
 * one accessor instance, so each stored index must match the branch that handles it in the get and
 * set methods.
 */
package app.ui.bridge

import app.metadata.AnnotationSpec
import app.params.ParamDescriptor
import app.records.EmptyArrays
import app.records.PropertyAccessor
import app.records.PropertyDescriptor
import app.records.RecordDescriptor
import app.records.TypeFactory
import app.records.Visibility
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.ListItemColors
import expo.modules.ui.ListItemProps

// Property accessor and record descriptor for ListItemProps.
class ListItemPropsDescriptor : PropertyAccessor {
  /**
   * Index order is tonalElevation, shadowElevation, colors, modifiers. Any other index, negative
   * ones included, throws IndexOutOfBoundsException with the index as its message.
   */
  override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? {
    return when (index) {
      0 -> (target as ListItemProps).tonalElevation
      1 -> (target as ListItemProps).shadowElevation
      2 -> (target as ListItemProps).colors
      3 -> (target as ListItemProps).modifiers
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
  /**
   * Casts value to the declared property type, so a value of the wrong type throws
   * ClassCastException. tonalElevation, shadowElevation and colors accept null, but a null
   * modifiers fails the cast because that property is non-nullable.
   */
  override fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?) {
    when (index) {
      0 -> (target as ListItemProps).tonalElevation = value as Float?
      1 -> (target as ListItemProps).shadowElevation = value as Float?
      2 -> (target as ListItemProps).colors = value as ListItemColors?
      3 -> (target as ListItemProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
  companion object {
    @JvmField
    val descriptor: RecordDescriptor = ListItemPropsDescriptor().let { accessor ->
      RecordDescriptor(
        ListItemProps::class.java,
        arrayOf(AnnotationSpec(OptimizedComposeProps::class.java, 20, emptyMap())),
        arrayOf(
          PropertyDescriptor("tonalElevation", Visibility.PUBLIC, EmptyArrays.ANNOTATIONS, TypeFactory.nullableFloatType, 0, accessor),
          PropertyDescriptor("shadowElevation", Visibility.PUBLIC, EmptyArrays.ANNOTATIONS, TypeFactory.nullableFloatType, 1, accessor),
          PropertyDescriptor("colors", Visibility.PUBLIC, EmptyArrays.ANNOTATIONS, TypeFactory.typeOf(ListItemColors::class.java, true, ListItemColorsDescriptor.descriptor), 2, accessor),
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
