/*
 * Describes LazyColumnProps to the props framework, with every one of its four properties held in
 * a StateValue wrapper. Reads therefore return the wrapper, and writes replace it whole.
 * PropertyGet and PropertySet switch on indexes 0 to 3, which must equal the indexes given to the
 * matching PropertyDescriptor entries. The descriptor names this object as the accessor for each
 * entry.
 */
package app.ui.bridge

import annotations.AnnotationSpec
import compose.StateValue
import expo.modules.kotlin.types.Either
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.ContentPadding
import expo.modules.ui.LazyColumnProps
import expo.modules.ui.convertibles.HorizontalAlignment
import expo.modules.ui.convertibles.VerticalArrangementCustom
import expo.modules.ui.convertibles.VerticalArrangementDefault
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

object LazyColumnPropsDefinition : PropertyAccessor {
  /**
   * Any index outside 0 to 3 throws IndexOutOfBoundsException, and an obj that is not a
   * LazyColumnProps throws ClassCastException.
   */
  override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? = when (index) {
    0 -> (obj as LazyColumnProps).verticalArrangement
    1 -> (obj as LazyColumnProps).horizontalAlignment
    2 -> (obj as LazyColumnProps).contentPadding
    3 -> (obj as LazyColumnProps).modifiers
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(obj: Any, index: Int, value: Any?) = when (index) {
    // These casts check only that value is a StateValue. The wrapped type, such as the nullable
    // Either of default and custom arrangement, is erased and is not checked here.
    0 -> { (obj as LazyColumnProps).verticalArrangement = value as StateValue<Either<VerticalArrangementDefault, VerticalArrangementCustom>?> }
    1 -> { (obj as LazyColumnProps).horizontalAlignment = value as StateValue<HorizontalAlignment?> }
    2 -> { (obj as LazyColumnProps).contentPadding = value as StateValue<ContentPadding?> }
    3 -> { (obj as LazyColumnProps).modifiers = value as StateValue<List<Map<String, Any?>>> }
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * Built once when the object is initialised. ContentPaddingDefinition.definition is read at that
   * point, so the nested padding descriptor is fixed here.
   */
  val definition: RecordDescriptor = run {
    val defaultArrangementType = TypeFactory.simpleType(VerticalArrangementDefault::class.java, false, null)
    val customArrangementType = TypeFactory.simpleType(VerticalArrangementCustom::class.java, false, null)
    // Types are built from the inside out. For example, verticalArrangement is a StateValue of a
    // nullable Either of VerticalArrangementDefault and VerticalArrangementCustom, and the true
    // flag marks the Either, not the StateValue, as nullable.
    val arrangementType = TypeFactory.genericType(Either::class.java, true, CollectionsUtil.listOf(arrayOf<TypeArgument>(defaultArrangementType, customArrangementType)))
    val verticalArrangementType = TypeFactory.genericType(StateValue::class.java, false, CollectionsUtil.listOf(arrayOf<TypeArgument>(arrangementType)))
    val alignmentType = TypeFactory.simpleType(HorizontalAlignment::class.java, true, null)
    val horizontalAlignmentType = TypeFactory.genericType(StateValue::class.java, false, CollectionsUtil.listOf(arrayOf<TypeArgument>(alignmentType)))
    // Alignment and the two arrangement types pass null, so padding is the only inner type here
    // that is given a nested descriptor.
    val paddingType = TypeFactory.simpleType(ContentPadding::class.java, true, ContentPaddingDefinition.definition)
    val contentPaddingType = TypeFactory.genericType(StateValue::class.java, false, CollectionsUtil.listOf(arrayOf<TypeArgument>(paddingType)))
    val anyType = TypeFactory.simpleType(Any::class.java, true, null)
    val mapType = TypeFactory.genericType(Map::class.java, false, CollectionsUtil.listOf(arrayOf<TypeArgument>(TypeFactory.stringType, anyType)))
    // modifiers ends up as StateValue<List<Map<String, Any?>>>, where only the map values are
    // nullable, not the map, the list or the wrapper.
    val listType = TypeFactory.genericType(List::class.java, false, CollectionsUtil.listOf(arrayOf<TypeArgument>(mapType)))
    val modifiersType = TypeFactory.genericType(StateValue::class.java, false, CollectionsUtil.listOf(arrayOf<TypeArgument>(listType)))
    RecordDescriptor(
      LazyColumnProps::class.java,
      arrayOf(AnnotationSpec(OptimizedComposeProps::class.java, 20, AnnotationRetention.DEFAULT)),
      arrayOf(
        PropertyDescriptor("verticalArrangement", Visibility.PUBLIC, EmptyArrays.annotations, verticalArrangementType, 0, this),
        PropertyDescriptor("horizontalAlignment", Visibility.PUBLIC, EmptyArrays.annotations, horizontalAlignmentType, 1, this),
        PropertyDescriptor("contentPadding", Visibility.PUBLIC, EmptyArrays.annotations, contentPaddingType, 2, this),
        PropertyDescriptor("modifiers", Visibility.PUBLIC, EmptyArrays.annotations, modifiersType, 3, this),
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
