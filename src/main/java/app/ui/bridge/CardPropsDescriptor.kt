/*
 * Maps the four properties of CardProps (colors, elevation, border and modifiers) to the indices 0
 * to 3, so a caller holding only an index can read or write them. It also publishes a
 * RecordDescriptor that lists each property's name, type and index, with this object as the
 * accessor. The get and set methods and the descriptor entries share one numbering: each case
 * number in the when blocks is the propertyIndex recorded for the same name.
 */
package app.ui.bridge

import app.util.CollectionsUtil

import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.CardBorder
import expo.modules.ui.CardColors
import expo.modules.ui.CardProps

/**
 * Property descriptor and index-based accessor for [CardProps].
 */
object CardPropsDescriptor : pika.PropertyAccessor {
  /**
   * r is cast to CardProps before the index is looked at, so a null or foreign receiver throws
   * even when the index is also bad. Any index outside 0 to 3 throws IndexOutOfBoundsException
   * with the index as its message.
   */
  override fun `__pika$PropertyGet`(r: Any?, propertyIndex: Int): Any? { val o = r as CardProps; return when (propertyIndex) { 0 -> o.colors
1 -> o.elevation
2 -> o.border
3 -> o.modifiers
else -> throw IndexOutOfBoundsException(propertyIndex.toString()) } }

  /**
   * Each value is cast to the property's declared type. colors rejects null, and the
   * List<Map<String, Any?>> cast for modifiers checks only that the value is a List, because type
   * arguments are erased at runtime.
   */
  override fun `__pika$PropertySet`(r: Any, propertyIndex: Int, value: Any?) { val o = r as CardProps; when (propertyIndex) { 0 -> o.colors = value as CardColors
// A boxed Float or null passes this cast. An Integer or a Double is not converted, and the cast
// throws ClassCastException.
1 -> o.elevation = value as Float?
2 -> o.border = value as CardBorder?
3 -> o.modifiers = value as List<Map<String, Any?>>
else -> throw IndexOutOfBoundsException(propertyIndex.toString()) } }

  @JvmField
  val descriptor: pika.RecordDescriptor = pika.RecordDescriptor(
    kc = CardProps::class.java,
    ann = arrayOf(*arrayOf(
  annotations.AnnotationSpec(
    OptimizedComposeProps::class.java,
    20,
    metadata.AnnotationRetention.DEFAULT,
  ),
)),
    properties = arrayOf(*arrayOf(
  pika.PropertyDescriptor(
    name = "colors",
    vis = pika.Visibility.PUBLIC,
    ann = arrayOf(),
    returnType = pika.TypeFactory.typeOf(CardColors::class.java, false, SheetEventListener.descriptor),
    propertyIndex = 0,
    accessor = this,
  ),
    pika.PropertyDescriptor(
    name = "elevation",
    vis = pika.Visibility.PUBLIC,
    ann = arrayOf(),
    returnType = pika.TypeFactory.nullableFloatType,
    propertyIndex = 1,
    accessor = this,
  ),
    pika.PropertyDescriptor(
    name = "border",
    vis = pika.Visibility.PUBLIC,
    ann = arrayOf(),
    returnType = pika.TypeFactory.typeOf(CardBorder::class.java, true, ScreenFragment.descriptor),
    propertyIndex = 2,
    accessor = this,
  ),
    pika.PropertyDescriptor(
    name = "modifiers",
    vis = pika.Visibility.PUBLIC,
    ann = arrayOf(),
    returnType = pika.TypeFactory.genericTypeOf(List::class.java, false, CollectionsUtil.listOf(arrayOf(pika.TypeFactory.genericTypeOf(Map::class.java, false, CollectionsUtil.listOf(arrayOf(pika.TypeFactory.stringType, pika.TypeFactory.typeOf(Any::class.java, true, null))))))),
    propertyIndex = 3,
    accessor = this,
  ),
)),
    methods = arrayOf(*arrayOf<params.ParamDescriptor>(
  params.ParamDescriptor(5),
  params.ParamDescriptor(5),
  params.ParamDescriptor(5),
  params.ParamDescriptor(5),
  params.ParamDescriptor(5),
  params.ParamDescriptor(5),
  params.ParamDescriptor(5),
  params.ParamDescriptor(5),
)),
  )
}
