/*
 * Gives the props framework read and write access by index to the five CheckboxProps properties,
 * plus a RecordDescriptor that names each property, gives its type and points back to this object
 * as its accessor. The integer in each PropertyDescriptor is the key that PropertyGet and
 * PropertySet switch on. The three places must therefore list the same index for the same
 * property.
 */
package app.ui.bridge

import annotations.AnnotationSpec
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.CheckboxColors
import expo.modules.ui.CheckboxProps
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

object CheckboxPropsDefinition : PropertyAccessor {
  /**
   * Casts obj to CheckboxProps first, so an object of another type throws ClassCastException. An
   * index outside 0 to 4 throws IndexOutOfBoundsException whose message is the index, for example
   * "5".
   */
  override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? = when (index) {
    0 -> (obj as CheckboxProps).value
    1 -> (obj as CheckboxProps).enabled
    2 -> (obj as CheckboxProps).nativeClickable
    3 -> (obj as CheckboxProps).colors
    4 -> (obj as CheckboxProps).modifiers
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(obj: Any, index: Int, value: Any?) = when (index) {
    // A null value for the Boolean properties fails the cast with an exception instead of being
    // stored. The List<Map<String, Any?>> cast at index 4 checks only that value is a List,
    // because generic arguments are erased.
    0 -> { (obj as CheckboxProps).value = value as Boolean }
    1 -> { (obj as CheckboxProps).enabled = value as Boolean }
    2 -> { (obj as CheckboxProps).nativeClickable = value as Boolean }
    3 -> { (obj as CheckboxProps).colors = value as CheckboxColors }
    4 -> { (obj as CheckboxProps).modifiers = value as List<Map<String, Any?>> }
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  val definition: RecordDescriptor = run {
    val valueType = TypeFactory.booleanType
    val enabledType = TypeFactory.booleanType
    val nativeClickableType = TypeFactory.booleanType
    // The colors type carries CheckboxColorsDefinition.definition as its nested descriptor and,
    // like the other types passed false here, is non-nullable. Any takes true to match the
    // nullable Any? map values.
    val colorsType = TypeFactory.simpleType(CheckboxColors::class.java, false, CheckboxColorsDefinition.definition)
    val anyType = TypeFactory.simpleType(Any::class.java, true, null)
    val mapType = TypeFactory.genericType(Map::class.java, false, CollectionsUtil.listOf(arrayOf<TypeArgument>(TypeFactory.stringType, anyType)))
    val modifiersType = TypeFactory.genericType(List::class.java, false, CollectionsUtil.listOf(arrayOf<TypeArgument>(mapType)))
    RecordDescriptor(
      CheckboxProps::class.java,
      arrayOf(AnnotationSpec(OptimizedComposeProps::class.java, 20, AnnotationRetention.DEFAULT)),
      arrayOf(
        PropertyDescriptor("value", Visibility.PUBLIC, EmptyArrays.annotations, valueType, 0, this),
        PropertyDescriptor("enabled", Visibility.PUBLIC, EmptyArrays.annotations, enabledType, 1, this),
        PropertyDescriptor("nativeClickable", Visibility.PUBLIC, EmptyArrays.annotations, nativeClickableType, 2, this),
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
