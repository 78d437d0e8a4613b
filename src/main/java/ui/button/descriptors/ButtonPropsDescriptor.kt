/*
 * Describes ButtonProps for the introspection layer and serves as the shared index-based accessor
 * for its five properties. Properties that are themselves records point at their own descriptors,
 * ButtonColorsDescriptor, ContentPaddingDescriptor and ShapeRecordDescriptor, so a reader can
 * descend from the props into each nested record's fields. The index in each PropertyDescriptor
 * must equal the matching getter and setter branch, so any change to the property list has to
 * touch all three.
 */
package ui.button.descriptors

import annotationmodel.AnnotationSpec
import annotationvalues.AnnotationValues
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.ShapeRecord
import expo.modules.ui.button.ButtonColors
import expo.modules.ui.button.ButtonProps
import expo.modules.ui.button.ContentPaddingRecord
import introspection.EmptyArrays
import introspection.PropertyAccessor
import introspection.PropertyDescriptor
import introspection.RecordDescriptor
import introspection.TypeArgument
import introspection.TypeFactory
import introspection.Visibility
import params.ParamDescriptor
import app.ui.bridge.ShapeRecordDescriptor
import app.util.CollectionsUtil

/**
 * Stateless singleton passed as the accessor of every property in the descriptor below.
 */
object ButtonPropsDescriptor : PropertyAccessor {
  /**
   * Indexes run in descriptor order, from 0 for colors to 4 for modifiers. obj must be a
   * ButtonProps, and any other index throws IndexOutOfBoundsException carrying the index as its
   * message.
   */
  override fun `__pika$PropertyGet`(obj: Any?, propertyIndex: Int): Any? {
    return when (propertyIndex) {
      0 -> (obj as ButtonProps).colors
      1 -> (obj as ButtonProps).enabled
      2 -> (obj as ButtonProps).contentPadding
      3 -> (obj as ButtonProps).shape
      4 -> (obj as ButtonProps).modifiers
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  /**
   * The suppression covers the modifiers branch. Generics are erased at runtime, so that cast only
   * checks that value is a List and never inspects its maps, their String keys or their values.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `__pika$PropertySet`(obj: Any?, propertyIndex: Int, value: Any?) {
    when (propertyIndex) {
      // colors and enabled are non-null, so a null value fails these casts and throws instead of
      // clearing the property; enabled also needs a real Boolean.
      0 -> (obj as ButtonProps).colors = value as ButtonColors
      1 -> (obj as ButtonProps).enabled = value as Boolean
      // contentPadding and shape accept null, which matches the true nullability flag given to
      // each of them in the descriptor below.
      2 -> (obj as ButtonProps).contentPadding = value as ContentPaddingRecord?
      3 -> (obj as ButtonProps).shape = value as ShapeRecord?
      4 -> (obj as ButtonProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(propertyIndex.toString())
    }
  }

  /**
   * The record is marked OptimizedComposeProps, and its properties carry no annotations, unlike
   * the fields of the nested records, which are marked Field. modifiers is described through
   * nested collectionOf calls as a non-null List of non-null Maps from String to nullable Any.
   * This mirrors the cast used in the setter.
   */
  val descriptor: RecordDescriptor =
      RecordDescriptor(
          ButtonProps::class.java,
          arrayOf(AnnotationSpec(OptimizedComposeProps::class.java, 20, AnnotationValues.EMPTY)),
          arrayOf(
              PropertyDescriptor(
                  "colors",
                  Visibility.PUBLIC,
                  EmptyArrays.NO_ANNOTATIONS,
                  TypeFactory.typeOf(
                      ButtonColors::class.java,
                      false,
                      ButtonColorsDescriptor.descriptor,
                  ),
                  0,
                  ButtonPropsDescriptor,
              ),
              PropertyDescriptor(
                  "enabled",
                  Visibility.PUBLIC,
                  EmptyArrays.NO_ANNOTATIONS,
                  TypeFactory.BOOLEAN,
                  1,
                  ButtonPropsDescriptor,
              ),
              PropertyDescriptor(
                  "contentPadding",
                  Visibility.PUBLIC,
                  EmptyArrays.NO_ANNOTATIONS,
                  TypeFactory.typeOf(
                      ContentPaddingRecord::class.java,
                      true,
                      ContentPaddingDescriptor.descriptor,
                  ),
                  2,
                  ButtonPropsDescriptor,
              ),
              PropertyDescriptor(
                  "shape",
                  Visibility.PUBLIC,
                  EmptyArrays.NO_ANNOTATIONS,
                  TypeFactory.typeOf(
                      ShapeRecord::class.java,
                      true,
                      ShapeRecordDescriptor.descriptor,
                  ),
                  3,
                  ButtonPropsDescriptor,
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
                  4,
                  ButtonPropsDescriptor,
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
              ParamDescriptor(5),
          ),
      )
}
