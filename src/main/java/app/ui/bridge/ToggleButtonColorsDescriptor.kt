/*
 * Exposes the six nullable Color properties of ToggleButtonColors through numbered get and set
 * calls and records them in a RecordDescriptor. These are the container and content colors for the
 * normal, checked and disabled states. The index order is containerColor, contentColor,
 * checkedContainerColor, checkedContentColor, disabledContainerColor, disabledContentColor,
 * numbered 0 to 5. The when cases and each descriptor entry's propertyIndex must keep that same
 * order. The descriptor records OptimizedRecord on the record and Field on every property.
 */
package app.ui.bridge

import android.graphics.Color

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.ToggleButtonColors

/**
 * Property descriptor and index-based accessor for [ToggleButtonColors].
 */
object ToggleButtonColorsDescriptor : pika.PropertyAccessor {
  /**
   * r is cast before the index is looked at. An index below 0 or above 5 throws
   * IndexOutOfBoundsException with the index in its message.
   */
  override fun `__pika$PropertyGet`(r: Any?, propertyIndex: Int): Any? { val o = r as ToggleButtonColors; return when (propertyIndex) { 0 -> o.containerColor
1 -> o.contentColor
// Indices 2 and 3 are the checked-state pair and 4 and 5 the disabled-state pair, each with the
// container color before the content color, in the same order as 0 and 1.
2 -> o.checkedContainerColor
3 -> o.checkedContentColor
4 -> o.disabledContainerColor
5 -> o.disabledContentColor
else -> throw IndexOutOfBoundsException(propertyIndex.toString()) } }

  /**
   * Every slot takes an android.graphics.Color instance or null, and null clears that color. An
   * Int color value is not a Color instance, so the cast throws ClassCastException.
   */
  override fun `__pika$PropertySet`(r: Any, propertyIndex: Int, value: Any?) { val o = r as ToggleButtonColors; when (propertyIndex) { 0 -> o.containerColor = value as Color?
1 -> o.contentColor = value as Color?
2 -> o.checkedContainerColor = value as Color?
3 -> o.checkedContentColor = value as Color?
4 -> o.disabledContainerColor = value as Color?
5 -> o.disabledContentColor = value as Color?
else -> throw IndexOutOfBoundsException(propertyIndex.toString()) } }

  @JvmField
  val descriptor: pika.RecordDescriptor = pika.RecordDescriptor(
    kc = ToggleButtonColors::class.java,
    ann = arrayOf(*arrayOf(
  annotations.AnnotationSpec(
    OptimizedRecord::class.java,
    20,
    metadata.AnnotationRetention.DEFAULT,
  ),
)),
    properties = arrayOf(*arrayOf(
  pika.PropertyDescriptor(
    name = "containerColor",
    vis = pika.Visibility.PUBLIC,
    ann = arrayOf(*arrayOf(
  annotations.AnnotationSpec(
    Field::class.java,
    20,
    metadata.AnnotationRetention.DEFAULT,
  ),
)),
    returnType = pika.TypeFactory.typeOf(Color::class.java, true, null),
    propertyIndex = 0,
    accessor = this,
  ),
    pika.PropertyDescriptor(
    name = "contentColor",
    vis = pika.Visibility.PUBLIC,
    ann = arrayOf(*arrayOf(
  annotations.AnnotationSpec(
    Field::class.java,
    20,
    metadata.AnnotationRetention.DEFAULT,
  ),
)),
    returnType = pika.TypeFactory.typeOf(Color::class.java, true, null),
    propertyIndex = 1,
    accessor = this,
  ),
    pika.PropertyDescriptor(
    name = "checkedContainerColor",
    vis = pika.Visibility.PUBLIC,
    ann = arrayOf(*arrayOf(
  annotations.AnnotationSpec(
    Field::class.java,
    20,
    metadata.AnnotationRetention.DEFAULT,
  ),
)),
    returnType = pika.TypeFactory.typeOf(Color::class.java, true, null),
    propertyIndex = 2,
    accessor = this,
  ),
    pika.PropertyDescriptor(
    name = "checkedContentColor",
    vis = pika.Visibility.PUBLIC,
    ann = arrayOf(*arrayOf(
  annotations.AnnotationSpec(
    Field::class.java,
    20,
    metadata.AnnotationRetention.DEFAULT,
  ),
)),
    returnType = pika.TypeFactory.typeOf(Color::class.java, true, null),
    propertyIndex = 3,
    accessor = this,
  ),
    pika.PropertyDescriptor(
    name = "disabledContainerColor",
    vis = pika.Visibility.PUBLIC,
    ann = arrayOf(*arrayOf(
  annotations.AnnotationSpec(
    Field::class.java,
    20,
    metadata.AnnotationRetention.DEFAULT,
  ),
)),
    returnType = pika.TypeFactory.typeOf(Color::class.java, true, null),
    propertyIndex = 4,
    accessor = this,
  ),
    pika.PropertyDescriptor(
    name = "disabledContentColor",
    vis = pika.Visibility.PUBLIC,
    ann = arrayOf(*arrayOf(
  annotations.AnnotationSpec(
    Field::class.java,
    20,
    metadata.AnnotationRetention.DEFAULT,
  ),
)),
    returnType = pika.TypeFactory.typeOf(Color::class.java, true, null),
    propertyIndex = 5,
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
  params.ParamDescriptor(5),
  params.ParamDescriptor(5),
)),
  )
}
