/*
 * Describes ContentPaddingRecord for the introspection layer, with four Double sides read and
 * written by index through this object. As in the other descriptors, each PropertyDescriptor index
 * must equal the matching getter and setter branch. The finished descriptor is also used by
 * ButtonPropsDescriptor for its contentPadding property.
 */
package ui.button.descriptors

import annotationmodel.AnnotationSpec
import annotationvalues.AnnotationValues
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.button.ContentPaddingRecord
import introspection.EmptyArrays
import introspection.PropertyAccessor
import introspection.PropertyDescriptor
import introspection.RecordDescriptor
import introspection.TypeFactory
import introspection.Visibility

/**
 * Stateless singleton shared as the accessor by all four side properties.
 */
object ContentPaddingDescriptor : PropertyAccessor {
  /**
   * Indexes 0 to 3 return start, top, end and bottom; for example, index 3 returns bottom. Any
   * other index throws IndexOutOfBoundsException with the index as its message.
   */
  override fun `__pika$PropertyGet`(obj: Any?, propertyIndex: Int): Any? {
    return when (propertyIndex) {
      0 -> (obj as ContentPaddingRecord).start
      1 -> (obj as ContentPaddingRecord).top
      2 -> (obj as ContentPaddingRecord).end
      3 -> (obj as ContentPaddingRecord).bottom
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  /**
   * Each branch casts to Double?, so null clears that side. A boxed Int or Float is not a Double
   * and throws ClassCastException, so numbers must arrive as Double.
   */
  override fun `__pika$PropertySet`(obj: Any?, propertyIndex: Int, value: Any?) {
    when (propertyIndex) {
      0 -> (obj as ContentPaddingRecord).start = value as Double?
      1 -> (obj as ContentPaddingRecord).top = value as Double?
      2 -> (obj as ContentPaddingRecord).end = value as Double?
      3 -> (obj as ContentPaddingRecord).bottom = value as Double?
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  /**
   * The record is marked OptimizedRecord, each side is marked Field and typed with
   * TypeFactory.DOUBLE, and no parameters are declared. ButtonPropsDescriptor reuses this value as
   * the nested descriptor for contentPadding.
   */
  val descriptor: RecordDescriptor =
      RecordDescriptor(
          ContentPaddingRecord::class.java,
          arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, AnnotationValues.EMPTY)),
          arrayOf(
              PropertyDescriptor(
                  "start",
                  Visibility.PUBLIC,
                  arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationValues.EMPTY)),
                  TypeFactory.DOUBLE,
                  0,
                  ContentPaddingDescriptor,
              ),
              PropertyDescriptor(
                  "top",
                  Visibility.PUBLIC,
                  arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationValues.EMPTY)),
                  TypeFactory.DOUBLE,
                  1,
                  ContentPaddingDescriptor,
              ),
              PropertyDescriptor(
                  "end",
                  Visibility.PUBLIC,
                  arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationValues.EMPTY)),
                  TypeFactory.DOUBLE,
                  2,
                  ContentPaddingDescriptor,
              ),
              PropertyDescriptor(
                  "bottom",
                  Visibility.PUBLIC,
                  arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationValues.EMPTY)),
                  TypeFactory.DOUBLE,
                  3,
                  ContentPaddingDescriptor,
              ),
          ),
          EmptyArrays.NO_PARAMS,
      )
}
