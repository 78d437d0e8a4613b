/*
 * Lets the pika property layer read and write the four properties of an OutlinedCardProps record
 * by index. The definition descriptor lists colors, elevation, border and modifiers with their
 * types, and points back to this object as the accessor. Get and set switch on the same indices
 * the descriptor assigns. colors and border each name a serializer object in the descriptor, and
 * those objects handle their nested values.
 */
package app.ui.bridge

import pika.EmptyArrays
import pika.PropertyAccessor
import pika.PropertyDescriptor
import pika.RecordDescriptor
import pika.TypeArgument
import pika.TypeFactory
import pika.Visibility
import params.ParamDescriptor
import annotations.AnnotationSpec
import retention.AnnotationRetention
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.CardBorder
import expo.modules.ui.CardColors
import expo.modules.ui.OutlinedCardProps

object OutlinedCardPropsBinding : PropertyAccessor {
  @JvmField
  val definition: RecordDescriptor = RecordDescriptor(
    OutlinedCardProps::class.java,
    arrayOf(
      AnnotationSpec(
        OptimizedComposeProps::class.java,
        20,
        AnnotationRetention.RUNTIME
      )
    ),
    arrayOf(
      PropertyDescriptor(
        "colors",
        Visibility.PUBLIC,
        EmptyArrays.ANNOTATIONS,
        TypeFactory.classType(CardColors::class.java, false, SheetEventListener.serializer),
        0,
        this
      ),
      PropertyDescriptor(
        "elevation",
        Visibility.PUBLIC,
        EmptyArrays.ANNOTATIONS,
        TypeFactory.NULLABLE_FLOAT,
        1,
        this
      ),
      PropertyDescriptor(
        "border",
        Visibility.PUBLIC,
        EmptyArrays.ANNOTATIONS,
        TypeFactory.classType(CardBorder::class.java, true, ScreenFragment.serializer),
        2,
        this
      ),
      PropertyDescriptor(
        "modifiers",
        Visibility.PUBLIC,
        EmptyArrays.ANNOTATIONS,
        TypeFactory.genericType(
          java.util.List::class.java,
          false,
          app.util.CollectionsUtil.toList(arrayOf<TypeArgument>(TypeFactory.genericType(
        Map::class.java,
        false,
        app.util.CollectionsUtil.toList(arrayOf<TypeArgument>(TypeFactory.STRING, TypeFactory.classType(
          Any::class.java,
          true,
          null
        )))
      )))
        ),
        3,
        this
      )
    ),
    arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5))
  )

  /**
   * Indices 0 to 3 map in descriptor order. Anything else throws with the index as the message,
   * and a null or foreign record fails the cast.
   */
  override fun `__pika$PropertyGet`(__record: Any?, propertyIndex: Int): Any? = when (propertyIndex) {
    0 -> (__record as OutlinedCardProps).colors
    1 -> (__record as OutlinedCardProps).elevation
    2 -> (__record as OutlinedCardProps).border
    3 -> (__record as OutlinedCardProps).modifiers
    else -> throw IndexOutOfBoundsException("$propertyIndex")
  }

  /**
   * The suppression covers the generic cast of modifiers, where only the outer List is checked at
   * runtime.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `__pika$PropertySet`(__record: Any, propertyIndex: Int, value: Any?) {
    when (propertyIndex) {
      // colors is non-null, so a null value fails this cast. elevation and border accept null.
      0 -> (__record as OutlinedCardProps).colors = value as CardColors
      // A boxed Double or Integer fails here. Only a Float or null is accepted, as in the
      // NULLABLE_FLOAT descriptor entry.
      1 -> (__record as OutlinedCardProps).elevation = value as Float?
      2 -> (__record as OutlinedCardProps).border = value as CardBorder?
      3 -> (__record as OutlinedCardProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException("$propertyIndex")
    }
  }
}
