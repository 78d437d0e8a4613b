/*
 * Lets the pika property layer read and write the five properties of an AssistChipProps record by
 * position. The definition descriptor gives each property's name, type and index, and names this
 * object as the accessor. Get and set take that same index and cast the record before touching the
 * field. colors and border carry their own serializer or descriptor objects, so their nested
 * values are described by those objects rather than here. Adding or reordering a property means
 * changing the descriptor index and both when blocks together.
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
import expo.modules.ui.AssistChipColors
import expo.modules.ui.AssistChipProps
import expo.modules.ui.ChipBorder

object AssistChipPropsBinding : PropertyAccessor {
  @JvmField
  val definition: RecordDescriptor = RecordDescriptor(
    AssistChipProps::class.java,
    arrayOf(
      AnnotationSpec(
        OptimizedComposeProps::class.java,
        20,
        AnnotationRetention.RUNTIME
      )
    ),
    arrayOf(
      PropertyDescriptor(
        "enabled",
        Visibility.PUBLIC,
        EmptyArrays.ANNOTATIONS,
        TypeFactory.BOOLEAN,
        0,
        this
      ),
      PropertyDescriptor(
        "colors",
        Visibility.PUBLIC,
        EmptyArrays.ANNOTATIONS,
        TypeFactory.classType(AssistChipColors::class.java, false, AssistChipColorsSerializer.serializer),
        1,
        this
      ),
      PropertyDescriptor(
        "elevation",
        Visibility.PUBLIC,
        EmptyArrays.ANNOTATIONS,
        TypeFactory.NULLABLE_FLOAT,
        2,
        this
      ),
      PropertyDescriptor(
        "border",
        Visibility.PUBLIC,
        EmptyArrays.ANNOTATIONS,
        TypeFactory.classType(ChipBorder::class.java, true, ChipBorderAccessor.descriptor),
        3,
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
        4,
        this
      )
    ),
    arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5))
  )

  /**
   * Valid indices are 0 through 4. Any other index throws with the index as the message, and a
   * record of another class fails the cast.
   */
  override fun `__pika$PropertyGet`(__record: Any?, propertyIndex: Int): Any? = when (propertyIndex) {
    0 -> (__record as AssistChipProps).enabled
    1 -> (__record as AssistChipProps).colors
    2 -> (__record as AssistChipProps).elevation
    3 -> (__record as AssistChipProps).border
    4 -> (__record as AssistChipProps).modifiers
    else -> throw IndexOutOfBoundsException("$propertyIndex")
  }

  /**
   * The suppression is for the unchecked generic cast of modifiers. Erasure means only the outer
   * List is verified there.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `__pika$PropertySet`(__record: Any, propertyIndex: Int, value: Any?) {
    when (propertyIndex) {
      0 -> (__record as AssistChipProps).enabled = value as Boolean
      // colors is the one object property declared with a false flag, and it is cast to a non-null
      // type. A null value fails here. border, declared with true, accepts null.
      1 -> (__record as AssistChipProps).colors = value as AssistChipColors
      // elevation matches TypeFactory.NULLABLE_FLOAT. A boxed Double or Integer, such as 2.0 or 2,
      // fails the cast rather than being converted. Only a Float or null passes.
      2 -> (__record as AssistChipProps).elevation = value as Float?
      3 -> (__record as AssistChipProps).border = value as ChipBorder?
      4 -> (__record as AssistChipProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException("$propertyIndex")
    }
  }
}
