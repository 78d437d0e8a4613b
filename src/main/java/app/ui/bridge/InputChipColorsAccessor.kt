/*
 * Reads and writes the eight color properties of an InputChipColors record by integer index. The
 * companion's definition lists each property with its name, Color type, Field annotation and an
 * adapterIndex, and points every entry back at one shared accessor instance. A caller finds a
 * property in that descriptor and passes its adapterIndex to the get or set method, which switches
 * on the index to reach the matching property. The numbering in the descriptor and in both
 * switches must therefore stay in the same order.
 */
package app.ui.bridge

import android.graphics.Color
import annotations.AnnotationRetention
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.InputChipColors
import introspection.EmptyArrays
import introspection.PropertyAccessor
import introspection.PropertyDescriptor
import introspection.RecordDescriptor
import introspection.TypeFactory
import introspection.Visibility
import specs.AnnotationSpec

/**
 * Stateless: it holds no fields, so the single instance created in the companion can serve all
 * eight descriptors.
 */
class InputChipColorsAccessor : PropertyAccessor {
  /**
   * Casts the receiver to InputChipColors, so any other object throws ClassCastException, then
   * returns the property at the index. For example, index 1 gives labelColor and index 8 throws
   * IndexOutOfBoundsException with message "8". A color that is null comes back as null.
   */
  override fun `__pika$PropertyGet`(`$this`: Any?, index: Int): Any? = when (index) {
    0 -> (`$this` as InputChipColors).containerColor
    1 -> (`$this` as InputChipColors).labelColor
    2 -> (`$this` as InputChipColors).leadingIconColor
    3 -> (`$this` as InputChipColors).trailingIconColor
    4 -> (`$this` as InputChipColors).selectedContainerColor
    5 -> (`$this` as InputChipColors).selectedLabelColor
    6 -> (`$this` as InputChipColors).selectedLeadingIconColor
    7 -> (`$this` as InputChipColors).selectedTrailingIconColor
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * Writes the property at the index after casting the value to Color?. Null is stored as a valid
   * value, while a non-Color value throws ClassCastException before anything is assigned.
   */
  override fun `__pika$PropertySet`(
    `$this`: Any?,
    index: Int,
    `value`: Any?,
  ) {
    when (index) {
      // Index 0 here must name the same property as index 0 in the getter and as adapterIndex 0
      // for "containerColor" in the descriptor. Reordering one of them without the others would
      // read or write the wrong color.
      0 -> (`$this` as InputChipColors).containerColor = value as Color?
      1 -> (`$this` as InputChipColors).labelColor = value as Color?
      2 -> (`$this` as InputChipColors).leadingIconColor = value as Color?
      3 -> (`$this` as InputChipColors).trailingIconColor = value as Color?
      4 -> (`$this` as InputChipColors).selectedContainerColor = value as Color?
      5 -> (`$this` as InputChipColors).selectedLabelColor = value as Color?
      6 -> (`$this` as InputChipColors).selectedLeadingIconColor = value as Color?
      7 -> (`$this` as InputChipColors).selectedTrailingIconColor = value as Color?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    // Introspection metadata of the record, with this accessor reading and writing its properties.
    @JvmField
    val definition: RecordDescriptor = run {
      // The run block executes once, when the companion is initialized, so this instance and the
      // descriptor are built a single time and reused by every reader of definition.
      val `$this` = InputChipColorsAccessor()
      // Properties are listed in adapterIndex order 0 through 7, and each is marked with the Field
      // annotation. Unlike the props accessors, the constructor parameters come from the shared
      // EmptyArrays.CONSTRUCTOR_PARAMS rather than a fresh array.
      RecordDescriptor(recordType = InputChipColors::class.java, recordAnnotations =
          arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, AnnotationRetention.INSTANCE)),
          propertyDescriptors = arrayOf(PropertyDescriptor(propertyName = "containerColor", visibility =
              Visibility.PUBLIC, annotations = arrayOf(AnnotationSpec(Field::class.java, 20,
              AnnotationRetention.INSTANCE)), type = TypeFactory.classType(Color::class.java, true, null), adapterIndex =
              0, propertyAccessor = `$this`), PropertyDescriptor(propertyName = "labelColor", visibility =
              Visibility.PUBLIC, annotations = arrayOf(AnnotationSpec(Field::class.java, 20,
              AnnotationRetention.INSTANCE)), type = TypeFactory.classType(Color::class.java, true, null), adapterIndex =
              1, propertyAccessor = `$this`), PropertyDescriptor(propertyName = "leadingIconColor", visibility =
              Visibility.PUBLIC, annotations = arrayOf(AnnotationSpec(Field::class.java, 20,
              AnnotationRetention.INSTANCE)), type = TypeFactory.classType(Color::class.java, true, null), adapterIndex =
              2, propertyAccessor = `$this`), PropertyDescriptor(propertyName = "trailingIconColor",
              visibility = Visibility.PUBLIC, annotations = arrayOf(AnnotationSpec(Field::class.java, 20,
              AnnotationRetention.INSTANCE)), type = TypeFactory.classType(Color::class.java, true, null), adapterIndex =
              3, propertyAccessor = `$this`), PropertyDescriptor(propertyName =
              "selectedContainerColor", visibility = Visibility.PUBLIC, annotations =
              arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.INSTANCE)), type =
              TypeFactory.classType(Color::class.java, true, null), adapterIndex = 4, propertyAccessor = `$this`),
              PropertyDescriptor(propertyName = "selectedLabelColor", visibility = Visibility.PUBLIC,
              annotations = arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.INSTANCE)), type =
              TypeFactory.classType(Color::class.java, true, null), adapterIndex = 5, propertyAccessor = `$this`),
              PropertyDescriptor(propertyName = "selectedLeadingIconColor", visibility = Visibility.PUBLIC,
              annotations = arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.INSTANCE)), type =
              TypeFactory.classType(Color::class.java, true, null), adapterIndex = 6, propertyAccessor = `$this`),
              PropertyDescriptor(propertyName = "selectedTrailingIconColor", visibility = Visibility.PUBLIC,
              annotations = arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.INSTANCE)), type =
              TypeFactory.classType(Color::class.java, true, null), adapterIndex = 7, propertyAccessor = `$this`)),
              recordConstructorParamsDescriptors = EmptyArrays.CONSTRUCTOR_PARAMS)
    }
  }
}
