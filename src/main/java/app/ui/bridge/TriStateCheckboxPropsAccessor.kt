/*
 * Describes the five properties of TriStateCheckboxProps and reads or writes each one by index.
 * Unlike the progress indicator props, none of these properties is nullable: state, the two flags,
 * colors and modifiers all reject null in the setter. The colors entry embeds
 * CheckboxColorsAccessor.descriptor, so building this descriptor also initialises that accessor
 * object.
 */
package app.ui.bridge

import annotations.AnnotationInfo
import metadata.AnnotationArguments
import params.ParameterInfo
import records.Defaults
import records.PropertyAccessor
import records.RecordDescriptor
import records.RecordProperty
import records.TypeFactory
import records.Visibility

import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.CheckboxColors
import expo.modules.ui.ToggleableStateValue
import expo.modules.ui.TriStateCheckboxProps

/**
 * Entries 1 and 2 both use TypeFactory.BOOLEAN and differ only by name and index. Swapping their
 * indices here or in one method would silently exchange enabled and nativeClickable.
 */
public object TriStateCheckboxPropsAccessor : PropertyAccessor {
  // Property metadata; each property's index matches the accessor methods below.
  @JvmField
  val descriptor: RecordDescriptor = RecordDescriptor(
    TriStateCheckboxProps::class.java,
    arrayOf(AnnotationInfo(OptimizedComposeProps::class.java, 20, AnnotationArguments.DEFAULT)),
    arrayOf(
      RecordProperty(
        "state",
        Visibility.PUBLIC,
        Defaults.EMPTY_ANNOTATIONS,
        TypeFactory.of(ToggleableStateValue::class.java, false, null),
        0,
        this
      ),
      RecordProperty(
        "enabled",
        Visibility.PUBLIC,
        Defaults.EMPTY_ANNOTATIONS,
        TypeFactory.BOOLEAN,
        1,
        this
      ),
      RecordProperty(
        "nativeClickable",
        Visibility.PUBLIC,
        Defaults.EMPTY_ANNOTATIONS,
        TypeFactory.BOOLEAN,
        2,
        this
      ),
      RecordProperty(
        "colors",
        Visibility.PUBLIC,
        Defaults.EMPTY_ANNOTATIONS,
        TypeFactory.of(CheckboxColors::class.java, false, CheckboxColorsAccessor.descriptor),
        3,
        this
      ),
      RecordProperty(
        "modifiers",
        Visibility.PUBLIC,
        Defaults.EMPTY_ANNOTATIONS,
        TypeFactory
          .generic(
            List::class.java,
            false,
            listOf(
              TypeFactory
                .generic(
                  Map::class.java,
                  false,
                  listOf(
                    TypeFactory.STRING,
                    TypeFactory.of(Any::class.java, true, null)
                  )
                )
            )
          ),
        4,
        this
      )
    ),
    arrayOf(
      ParameterInfo(5), ParameterInfo(5), ParameterInfo(5), ParameterInfo(5), ParameterInfo(5),
      ParameterInfo(5), ParameterInfo(5), ParameterInfo(5), ParameterInfo(5)
    )
  )

  /**
   * Boolean properties come back boxed as Any?, and index 3 returns whatever CheckboxColors object
   * the props hold. A wrong index throws IndexOutOfBoundsException.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? = when (index) {
    0 -> (instance as TriStateCheckboxProps).state
    1 -> (instance as TriStateCheckboxProps).enabled
    2 -> (instance as TriStateCheckboxProps).nativeClickable
    3 -> (instance as TriStateCheckboxProps).colors
    4 -> (instance as TriStateCheckboxProps).modifiers
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(instance: Any, index: Int, value: Any?) {
    when (index) {
      // ToggleableStateValue is non-null here, so a null state throws instead of being stored.
      0 -> (instance as TriStateCheckboxProps).state = value as ToggleableStateValue
      1 -> (instance as TriStateCheckboxProps).enabled = value as Boolean
      2 -> (instance as TriStateCheckboxProps).nativeClickable = value as Boolean
      // Unlike the nullable record properties in the other accessors, colors must be a non-null
      // CheckboxColors.
      3 -> (instance as TriStateCheckboxProps).colors = value as CheckboxColors
      // Only the List type is checked at runtime. The Map element type is erased, so a list
      // holding other objects is stored without error.
      4 -> (instance as TriStateCheckboxProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
