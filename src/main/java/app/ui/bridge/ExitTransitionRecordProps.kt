/*
 * Gives index-based read and write access to the five fields of ExitTransitionRecord: type at 0,
 * and the nullable floats targetAlpha, targetOffsetX, targetOffsetY and targetScale at 1 to 4. It
 * describes them in a RecordDescriptor that records the OptimizedRecord annotation on the record
 * and the Field annotation on every property. A caller takes a property's propertyIndex from the
 * descriptor and passes it to the get or set method. Because of that, the when cases and the
 * descriptor entries must keep the same numbering.
 */
package app.ui.bridge

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.ExitTransitionRecord
import expo.modules.ui.ExitTransitionType

/**
 * Property descriptor and index-based accessor for [ExitTransitionRecord].
 */
object ExitTransitionRecordProps : pika.PropertyAccessor {
  /**
   * The receiver is cast before dispatch, so a wrong receiver type throws even for a bad index.
   * Indices other than 0 to 4 throw IndexOutOfBoundsException naming the index.
   */
  override fun `__pika$PropertyGet`(r: Any?, propertyIndex: Int): Any? { val o = r as ExitTransitionRecord; return when (propertyIndex) { 0 -> o.type
1 -> o.targetAlpha
2 -> o.targetOffsetX
3 -> o.targetOffsetY
4 -> o.targetScale
else -> throw IndexOutOfBoundsException(propertyIndex.toString()) } }

  /**
   * type is non-nullable, so setting index 0 to null throws instead of clearing it.
   */
  override fun `__pika$PropertySet`(r: Any, propertyIndex: Int, value: Any?) { val o = r as ExitTransitionRecord; when (propertyIndex) { 0 -> o.type = value as ExitTransitionType
// Indices 1 to 4 accept only null or a boxed Float. A Double such as 0.5 is not converted, and the
// cast throws.
1 -> o.targetAlpha = value as Float?
2 -> o.targetOffsetX = value as Float?
3 -> o.targetOffsetY = value as Float?
4 -> o.targetScale = value as Float?
else -> throw IndexOutOfBoundsException(propertyIndex.toString()) } }

  @JvmField
  val descriptor: pika.RecordDescriptor = pika.RecordDescriptor(
    kc = ExitTransitionRecord::class.java,
    ann = arrayOf(*arrayOf(
  annotations.AnnotationSpec(
    OptimizedRecord::class.java,
    20,
    metadata.AnnotationRetention.DEFAULT,
  ),
)),
    properties = arrayOf(*arrayOf(
  pika.PropertyDescriptor(
    name = "type",
    vis = pika.Visibility.PUBLIC,
    ann = arrayOf(*arrayOf(
  annotations.AnnotationSpec(
    Field::class.java,
    20,
    metadata.AnnotationRetention.DEFAULT,
  ),
)),
    returnType = pika.TypeFactory.typeOf(ExitTransitionType::class.java, false, null),
    propertyIndex = 0,
    accessor = this,
  ),
    pika.PropertyDescriptor(
    name = "targetAlpha",
    vis = pika.Visibility.PUBLIC,
    ann = arrayOf(*arrayOf(
  annotations.AnnotationSpec(
    Field::class.java,
    20,
    metadata.AnnotationRetention.DEFAULT,
  ),
)),
    returnType = pika.TypeFactory.nullableFloatType,
    propertyIndex = 1,
    accessor = this,
  ),
    pika.PropertyDescriptor(
    name = "targetOffsetX",
    vis = pika.Visibility.PUBLIC,
    ann = arrayOf(*arrayOf(
  annotations.AnnotationSpec(
    Field::class.java,
    20,
    metadata.AnnotationRetention.DEFAULT,
  ),
)),
    returnType = pika.TypeFactory.nullableFloatType,
    propertyIndex = 2,
    accessor = this,
  ),
    pika.PropertyDescriptor(
    name = "targetOffsetY",
    vis = pika.Visibility.PUBLIC,
    ann = arrayOf(*arrayOf(
  annotations.AnnotationSpec(
    Field::class.java,
    20,
    metadata.AnnotationRetention.DEFAULT,
  ),
)),
    returnType = pika.TypeFactory.nullableFloatType,
    propertyIndex = 3,
    accessor = this,
  ),
    pika.PropertyDescriptor(
    name = "targetScale",
    vis = pika.Visibility.PUBLIC,
    ann = arrayOf(*arrayOf(
  annotations.AnnotationSpec(
    Field::class.java,
    20,
    metadata.AnnotationRetention.DEFAULT,
  ),
)),
    returnType = pika.TypeFactory.nullableFloatType,
    propertyIndex = 4,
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
)),
  )
}
