/*
 * Describes FloatingActionButtonProps for the introspection layer and acts as the index-based
 * accessor for its four properties. The variant enum and the container colour are described by
 * class alone, with no nested descriptor. The modifiers list uses the same shape as in
 * ButtonProps, a List of String-keyed maps. Index, getter branch and setter branch must stay
 * aligned for every property.
 */
package ui.button.descriptors

import annotationmodel.AnnotationSpec
import annotationvalues.AnnotationValues
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.button.FloatingActionButtonProps
import expo.modules.ui.button.FloatingActionButtonVariant
import introspection.EmptyArrays
import introspection.PropertyAccessor
import introspection.PropertyDescriptor
import introspection.RecordDescriptor
import introspection.TypeArgument
import introspection.TypeFactory
import introspection.Visibility
import params.ParamDescriptor
import app.util.CollectionsUtil

/**
 * Stateless singleton shared as the accessor by all four property descriptors below.
 */
object FloatingActionButtonPropsDescriptor : PropertyAccessor {
  /**
   * For example, index 1 returns expanded. obj must be a FloatingActionButtonProps, and any index
   * below 0 or above 3 throws IndexOutOfBoundsException with that index as its message.
   */
  override fun `__pika$PropertyGet`(obj: Any?, propertyIndex: Int): Any? {
    return when (propertyIndex) {
      0 -> (obj as FloatingActionButtonProps).variant
      1 -> (obj as FloatingActionButtonProps).expanded
      2 -> (obj as FloatingActionButtonProps).containerColor
      3 -> (obj as FloatingActionButtonProps).modifiers
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  /**
   * Needed for the modifiers branch: the cast is erased at runtime and only verifies that value is
   * some List, not what its maps contain.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `__pika$PropertySet`(obj: Any?, propertyIndex: Int, value: Any?) {
    when (propertyIndex) {
      // variant and expanded are non-null, so null fails these casts. variant needs an actual
      // FloatingActionButtonVariant instance, and a String holding its name throws
      // ClassCastException.
      0 -> (obj as FloatingActionButtonProps).variant = value as FloatingActionButtonVariant
      1 -> (obj as FloatingActionButtonProps).expanded = value as Boolean
      // containerColor is the only property here that accepts null, which matches the true flag
      // given to its typeOf below.
      2 -> (obj as FloatingActionButtonProps).containerColor = value as android.graphics.Color?
      3 -> (obj as FloatingActionButtonProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  /**
   * The record is annotated OptimizedComposeProps, and its properties carry no annotations of
   * their own. variant is described as a non-null class type with no nested descriptor, so nothing
   * inside the enum is introspected. The modifiers type tree matches the one in
   * ButtonPropsDescriptor.
   */
  val descriptor: RecordDescriptor =
      RecordDescriptor(
          FloatingActionButtonProps::class.java,
          arrayOf(AnnotationSpec(OptimizedComposeProps::class.java, 20, AnnotationValues.EMPTY)),
          arrayOf(
              PropertyDescriptor(
                  "variant",
                  Visibility.PUBLIC,
                  EmptyArrays.NO_ANNOTATIONS,
                  TypeFactory.typeOf(
                      FloatingActionButtonVariant::class.java,
                      false,
                      null,
                  ),
                  0,
                  FloatingActionButtonPropsDescriptor,
              ),
              PropertyDescriptor(
                  "expanded",
                  Visibility.PUBLIC,
                  EmptyArrays.NO_ANNOTATIONS,
                  TypeFactory.BOOLEAN,
                  1,
                  FloatingActionButtonPropsDescriptor,
              ),
              PropertyDescriptor(
                  "containerColor",
                  Visibility.PUBLIC,
                  EmptyArrays.NO_ANNOTATIONS,
                  TypeFactory.typeOf(
                      android.graphics.Color::class.java,
                      true,
                      null,
                  ),
                  2,
                  FloatingActionButtonPropsDescriptor,
              ),
              PropertyDescriptor(
                  "modifiers",
                  Visibility.PUBLIC,
                  EmptyArrays.NO_ANNOTATIONS,
                  TypeFactory.collectionOf(
                      List::class.java,
                      false,
                      CollectionsUtil.asList(
                          arrayOf<TypeArgument>(
                              TypeFactory.collectionOf(
                                  Map::class.java,
                                  false,
                                  CollectionsUtil.asList(
                                      arrayOf<TypeArgument>(
                                          TypeFactory.STRING,
                                          TypeFactory.typeOf(Any::class.java, true, null),
                                      )
                                  ),
                              )
                          )
                      ),
                  ),
                  3,
                  FloatingActionButtonPropsDescriptor,
              ),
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
