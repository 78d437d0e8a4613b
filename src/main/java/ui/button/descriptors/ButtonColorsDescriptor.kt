/*
 * Describes ButtonColors for an introspection layer. A RecordDescriptor lists its four nullable
 * Color properties, and this object reads and writes them by index as the PropertyAccessor given
 * to each property. The index stored in each PropertyDescriptor must match the branch with the
 * same number in both accessor methods. Adding, removing or reordering a property therefore means
 * changing all three places together.
 */
package ui.button.descriptors

import annotationmodel.AnnotationSpec
import annotationvalues.AnnotationValues
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.button.ButtonColors
import introspection.EmptyArrays
import introspection.PropertyAccessor
import introspection.PropertyDescriptor
import introspection.RecordDescriptor
import introspection.TypeFactory
import introspection.Visibility

/**
 * Stateless singleton; the same instance is passed as the accessor of every property in the
 * descriptor below.
 */
object ButtonColorsDescriptor : PropertyAccessor {
  /**
   * Reads a property by its descriptor index; for example, index 2 returns disabledContainerColor.
   * obj must be a ButtonColors, or the cast throws ClassCastException.
   */
  override fun `__pika$PropertyGet`(obj: Any?, propertyIndex: Int): Any? {
    // Any index outside 0..3 throws IndexOutOfBoundsException whose message is the index, so index
    // 4 gives "4".
    return when (propertyIndex) {
      0 -> (obj as ButtonColors).containerColor
      1 -> (obj as ButtonColors).contentColor
      2 -> (obj as ButtonColors).disabledContainerColor
      3 -> (obj as ButtonColors).disabledContentColor
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  /**
   * Writes a property by index. Each branch casts to Color?, so null clears the colour, and a
   * value of any other type throws ClassCastException.
   */
  override fun `__pika$PropertySet`(obj: Any?, propertyIndex: Int, value: Any?) {
    when (propertyIndex) {
      0 -> (obj as ButtonColors).containerColor = value as android.graphics.Color?
      1 -> (obj as ButtonColors).contentColor = value as android.graphics.Color?
      2 -> (obj as ButtonColors).disabledContainerColor = value as android.graphics.Color?
      3 -> (obj as ButtonColors).disabledContentColor = value as android.graphics.Color?
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  /**
   * Built once when the object is initialised. The property order here is index order. The true
   * flag in each typeOf lines up with the nullable Color? the setter accepts, and the null
   * argument means no nested descriptor. The record carries OptimizedRecord, each property carries
   * Field, and no parameters are declared.
   */
  val descriptor: RecordDescriptor =
      RecordDescriptor(
          ButtonColors::class.java,
          arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, AnnotationValues.EMPTY)),
          arrayOf(
              PropertyDescriptor(
                  "containerColor",
                  Visibility.PUBLIC,
                  arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationValues.EMPTY)),
                  TypeFactory.typeOf(
                      android.graphics.Color::class.java,
                      true,
                      null,
                  ),
                  0,
                  ButtonColorsDescriptor,
              ),
              PropertyDescriptor(
                  "contentColor",
                  Visibility.PUBLIC,
                  arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationValues.EMPTY)),
                  TypeFactory.typeOf(
                      android.graphics.Color::class.java,
                      true,
                      null,
                  ),
                  1,
                  ButtonColorsDescriptor,
              ),
              PropertyDescriptor(
                  "disabledContainerColor",
                  Visibility.PUBLIC,
                  arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationValues.EMPTY)),
                  TypeFactory.typeOf(
                      android.graphics.Color::class.java,
                      true,
                      null,
                  ),
                  2,
                  ButtonColorsDescriptor,
              ),
              PropertyDescriptor(
                  "disabledContentColor",
                  Visibility.PUBLIC,
                  arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationValues.EMPTY)),
                  TypeFactory.typeOf(
                      android.graphics.Color::class.java,
                      true,
                      null,
                  ),
                  3,
                  ButtonColorsDescriptor,
              ),
          ),
          EmptyArrays.NO_PARAMS,
      )
}
