/*
 * Provides indexed access to the four properties of ToggleButtonProps and describes them in a
 * RecordDescriptor carrying the OptimizedComposeProps annotation. The colors property is a nested
 * record, so its entry embeds ToggleButtonColorsAccessor.definition, letting a consumer descend
 * into the colors object with that second accessor. Indexes 0 to 3 in the descriptor, getter and
 * setter must line up.
 */
package app.ui.bridge

import annotations.AnnotationRetention
import app.util.CollectionsUtil
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.ToggleButtonColors
import expo.modules.ui.ToggleButtonProps
import introspection.EmptyArrays
import introspection.PropertyAccessor
import introspection.PropertyDescriptor
import introspection.RecordDescriptor
import introspection.TypeFactory
import introspection.Visibility
import params.ParamDescriptor
import specs.AnnotationSpec

class ToggleButtonPropsAccessor : PropertyAccessor {
  /**
   * Index 2 returns the ToggleButtonColors object held by the props; that object's own fields are
   * reached through ToggleButtonColorsAccessor. Index 4 or any negative index throws
   * IndexOutOfBoundsException.
   */
  override fun `__pika$PropertyGet`(`$this`: Any?, index: Int): Any? = when (index) {
    0 -> (`$this` as ToggleButtonProps).checked
    1 -> (`$this` as ToggleButtonProps).enabled
    2 -> (`$this` as ToggleButtonProps).colors
    3 -> (`$this` as ToggleButtonProps).modifiers
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(
    `$this`: Any?,
    index: Int,
    `value`: Any?,
  ) {
    when (index) {
      // checked and enabled need a non-null Boolean; passing null throws.
      0 -> (`$this` as ToggleButtonProps).checked = value as Boolean
      1 -> (`$this` as ToggleButtonProps).enabled = value as Boolean
      // The cast to non-nullable ToggleButtonColors rejects null, so colors can only be replaced
      // with another instance.
      2 -> (`$this` as ToggleButtonProps).colors = value as ToggleButtonColors
      // Erasure means only the List type is checked here, not the map entries inside.
      3 -> (`$this` as ToggleButtonProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    // Introspection metadata of the props, with this accessor reading and writing its properties.
    @JvmField
    val definition: RecordDescriptor = run {
      val `$this` = ToggleButtonPropsAccessor()
      // Reading ToggleButtonColorsAccessor.definition below initializes that accessor's companion
      // first, so its descriptor must be buildable before this one finishes.
      RecordDescriptor(recordType = ToggleButtonProps::class.java, recordAnnotations =
          arrayOf(AnnotationSpec(OptimizedComposeProps::class.java, 20, AnnotationRetention.INSTANCE)),
          propertyDescriptors = arrayOf(PropertyDescriptor(propertyName = "checked", visibility =
              Visibility.PUBLIC, annotations = EmptyArrays.ANNOTATIONS, type = TypeFactory.BOOLEAN, adapterIndex = 0,
              propertyAccessor = `$this`), PropertyDescriptor(propertyName = "enabled", visibility =
              Visibility.PUBLIC, annotations = EmptyArrays.ANNOTATIONS, type = TypeFactory.BOOLEAN, adapterIndex = 1, propertyAccessor =
              `$this`), PropertyDescriptor(propertyName = "colors", visibility = Visibility.PUBLIC, annotations
              = EmptyArrays.ANNOTATIONS, type = TypeFactory.classType(ToggleButtonColors::class.java, false,
              ToggleButtonColorsAccessor.definition), adapterIndex = 2, propertyAccessor = `$this`),
              PropertyDescriptor(propertyName = "modifiers", visibility = Visibility.PUBLIC, annotations =
              EmptyArrays.ANNOTATIONS, type = TypeFactory.genericType(List::class.java, false,
              CollectionsUtil.asList(arrayOf(TypeFactory.genericType(Map::class.java, false,
              CollectionsUtil.asList(arrayOf(TypeFactory.STRING, TypeFactory.classType(Any::class.java, true, null))))))),
              adapterIndex = 3, propertyAccessor = `$this`)), recordConstructorParamsDescriptors =
              arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(
              5), ParamDescriptor(5), ParamDescriptor(5),
              ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(
              5)))
    }
  }
}
