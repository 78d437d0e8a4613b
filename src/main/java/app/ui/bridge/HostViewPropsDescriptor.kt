/*
 * Lets a caller read and write two properties of RNHostViewProps by number: matchContents at index
 * 0 and modifiers at index 1. Both are described in a RecordDescriptor tagged with
 * OptimizedComposeProps, whose entries use this object as accessor. Setting index 0 replaces the
 * MutableState holder itself rather than writing into its value.
 */
package app.ui.bridge

import androidx.compose.runtime.MutableState
import app.util.CollectionsUtil

import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.RNHostViewProps

/**
 * Property descriptor and index-based accessor for [RNHostViewProps].
 */
object HostViewPropsDescriptor : pika.PropertyAccessor {
  /**
   * The receiver cast comes first. Indices other than 0 and 1 throw IndexOutOfBoundsException
   * carrying the index.
   */
  override fun `__pika$PropertyGet`(r: Any?, propertyIndex: Int): Any? { val o = r as RNHostViewProps; return when (propertyIndex) { 0 -> o.matchContents
1 -> o.modifiers
else -> throw IndexOutOfBoundsException(propertyIndex.toString()) } }

  /**
   * Neither cast can check type arguments, so any MutableState or any List passes. A wrong element
   * type fails only later, when the contents are read.
   */
  override fun `__pika$PropertySet`(r: Any, propertyIndex: Int, value: Any?) { val o = r as RNHostViewProps; when (propertyIndex) { 0 -> o.matchContents = value as MutableState<Boolean?>
1 -> o.modifiers = value as List<Map<String, Any?>>
else -> throw IndexOutOfBoundsException(propertyIndex.toString()) } }

  /**
   * The descriptor keeps the full generic types, MutableState<Boolean?> and List<Map<String,
   * Any?>>, including the type arguments that the setter casts cannot verify.
   */
  @JvmField
  val descriptor: pika.RecordDescriptor = pika.RecordDescriptor(
    kc = RNHostViewProps::class.java,
    ann = arrayOf(*arrayOf(
  annotations.AnnotationSpec(
    OptimizedComposeProps::class.java,
    20,
    metadata.AnnotationRetention.DEFAULT,
  ),
)),
    properties = arrayOf(*arrayOf(
  pika.PropertyDescriptor(
    name = "matchContents",
    vis = pika.Visibility.PUBLIC,
    ann = arrayOf(),
    returnType = pika.TypeFactory.genericTypeOf(MutableState::class.java, false, CollectionsUtil.listOf(arrayOf(pika.TypeFactory.nullableBooleanType))),
    propertyIndex = 0,
    accessor = this,
  ),
    pika.PropertyDescriptor(
    name = "modifiers",
    vis = pika.Visibility.PUBLIC,
    ann = arrayOf(),
    returnType = pika.TypeFactory.genericTypeOf(List::class.java, false, CollectionsUtil.listOf(arrayOf(pika.TypeFactory.genericTypeOf(Map::class.java, false, CollectionsUtil.listOf(arrayOf(pika.TypeFactory.stringType, pika.TypeFactory.typeOf(Any::class.java, true, null))))))),
    propertyIndex = 1,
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
)),
  )
}
