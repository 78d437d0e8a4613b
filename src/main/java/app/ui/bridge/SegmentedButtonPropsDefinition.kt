/*
 * Lets the props framework get and set the five SegmentedButtonProps properties by integer index,
 * and describes them in a RecordDescriptor carrying an OptimizedComposeProps annotation spec. Each
 * PropertyDescriptor records its index and names this object as its accessor. The framework
 * therefore reaches selected, checked, enabled, colors and modifiers through the two when switches
 * below, and an index change must be made in all three places.
 */
package app.ui.bridge

import annotations.AnnotationSpec
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.SegmentedButtonColors
import expo.modules.ui.SegmentedButtonProps
import params.ParamDescriptor
import reflect.EmptyArrays
import reflect.PropertyAccessor
import reflect.PropertyDescriptor
import reflect.RecordDescriptor
import reflect.TypeArgument
import reflect.TypeFactory
import reflect.Visibility
import retention.AnnotationRetention
import app.util.CollectionsUtil

object SegmentedButtonPropsDefinition : PropertyAccessor {
  /**
   * Index 0 is selected and index 1 is checked, two separate Booleans. Reading index 5 or -1
   * throws IndexOutOfBoundsException.
   */
  override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? = when (index) {
    0 -> (obj as SegmentedButtonProps).selected
    1 -> (obj as SegmentedButtonProps).checked
    2 -> (obj as SegmentedButtonProps).enabled
    3 -> (obj as SegmentedButtonProps).colors
    4 -> (obj as SegmentedButtonProps).modifiers
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(obj: Any, index: Int, value: Any?) = when (index) {
    // Each write casts value to the declared type, so a null or a non-Boolean at indexes 0 to 2
    // throws instead of being stored.
    0 -> { (obj as SegmentedButtonProps).selected = value as Boolean }
    1 -> { (obj as SegmentedButtonProps).checked = value as Boolean }
    2 -> { (obj as SegmentedButtonProps).enabled = value as Boolean }
    3 -> { (obj as SegmentedButtonProps).colors = value as SegmentedButtonColors }
    // This cast checks only the outer List. Entries that are not Map<String, Any?> are not
    // detected here.
    4 -> { (obj as SegmentedButtonProps).modifiers = value as List<Map<String, Any?>> }
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  val definition: RecordDescriptor = run {
    val selectedType = TypeFactory.booleanType
    val checkedType = TypeFactory.booleanType
    val enabledType = TypeFactory.booleanType
    // colors is the only property with a nested descriptor, which is taken from
    // SegmentedButtonColorsDefinition.definition when this object is initialised.
    val colorsType = TypeFactory.simpleType(SegmentedButtonColors::class.java, false, SegmentedButtonColorsDefinition.definition)
    val anyType = TypeFactory.simpleType(Any::class.java, true, null)
    val mapType = TypeFactory.genericType(Map::class.java, false, CollectionsUtil.listOf(arrayOf<TypeArgument>(TypeFactory.stringType, anyType)))
    val modifiersType = TypeFactory.genericType(List::class.java, false, CollectionsUtil.listOf(arrayOf<TypeArgument>(mapType)))
    RecordDescriptor(
      SegmentedButtonProps::class.java,
      arrayOf(AnnotationSpec(OptimizedComposeProps::class.java, 20, AnnotationRetention.DEFAULT)),
      arrayOf(
        PropertyDescriptor("selected", Visibility.PUBLIC, EmptyArrays.annotations, selectedType, 0, this),
        PropertyDescriptor("checked", Visibility.PUBLIC, EmptyArrays.annotations, checkedType, 1, this),
        PropertyDescriptor("enabled", Visibility.PUBLIC, EmptyArrays.annotations, enabledType, 2, this),
        PropertyDescriptor("colors", Visibility.PUBLIC, EmptyArrays.annotations, colorsType, 3, this),
        PropertyDescriptor("modifiers", Visibility.PUBLIC, EmptyArrays.annotations, modifiersType, 4, this),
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
        ParamDescriptor(5),
      ),
    )
  }
}
