/*
 * Describes the four properties of AnimatedVisibilityProps to an index-based property system, and
 * reads or writes them on a given instance. The companion builds one RecordDescriptor when the
 * class is first loaded. It gives each property a name, a type tree and an index, and points every
 * entry at a single shared accessor. Callers then pass a target and one of those indexes to the
 * get and set methods. The when branches in those methods must keep the same numbering as the
 * descriptor.
 */
package app.ui.bridge

import annotations.AnnotationSpec
import app.util.CollectionsUtil
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.AnimatedVisibilityProps
import expo.modules.ui.EnterTransitionRecord
import expo.modules.ui.ExitTransitionRecord
import meta.AnnotationRetention
import params.ParamDescriptor
import props.EmptyArrays
import props.PropertyAccessor
import props.PropertyDescriptor
import props.RecordDescriptor
import props.TypeFactory
import props.TypeNode
import props.Visibility

/** Index-based property access for [AnimatedVisibilityProps]. */
class AnimatedVisibilityPropsDescriptor : PropertyAccessor {
    companion object {
        @JvmField
        val descriptor: RecordDescriptor

        init {
            val accessor = AnimatedVisibilityPropsDescriptor()
            // The record-level list carries OptimizedComposeProps, while every property gets the
            // shared empty annotation array.
            val annotations = arrayOf(AnnotationSpec(OptimizedComposeProps::class.java, 20, AnnotationRetention.DEFAULT))
            val noAnnotations = EmptyArrays.ANNOTATIONS
            val boolType = TypeFactory.BOOLEAN
            // The element type nests EnterTransitionRecordProps.descriptor, so each transition
            // record is described by that descriptor rather than here; the true flag lines up with
            // the nullable list cast in the setter.
            val enterType = TypeFactory.collectionOf(
                List::class.java, true,
                CollectionsUtil.toList(arrayOf<TypeNode>(
                    TypeFactory.typeOf(EnterTransitionRecord::class.java, false, EnterTransitionRecordProps.descriptor)
                ))
            )
            val exitType = TypeFactory.collectionOf(
                List::class.java, true,
                CollectionsUtil.toList(arrayOf<TypeNode>(
                    TypeFactory.typeOf(ExitTransitionRecord::class.java, false, ExitTransitionRecordProps.descriptor)
                ))
            )
            val anyType = TypeFactory.typeOf(Any::class.java, true, null)
            // Built inside out: first a map from String to nullable Any, then a non-null list of
            // those maps, matching List<Map<String, Any?>> in the setter.
            val modifierMapType = TypeFactory.collectionOf(
                Map::class.java, false,
                CollectionsUtil.toList(arrayOf<TypeNode>(TypeFactory.STRING, anyType))
            )
            val modifiersType = TypeFactory.collectionOf(
                List::class.java, false,
                CollectionsUtil.toList(arrayOf<TypeNode>(modifierMapType))
            )

            descriptor = RecordDescriptor(
                AnimatedVisibilityProps::class.java,
                annotations,
                arrayOf(
                    PropertyDescriptor("visible", Visibility.PUBLIC, noAnnotations, boolType, 0, accessor),
                    PropertyDescriptor("enterTransition", Visibility.PUBLIC, noAnnotations, enterType, 1, accessor),
                    PropertyDescriptor("exitTransition", Visibility.PUBLIC, noAnnotations, exitType, 2, accessor),
                    PropertyDescriptor("modifiers", Visibility.PUBLIC, noAnnotations, modifiersType, 3, accessor),
                ),
                arrayOf(
                    ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5),
                    ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5),
                ),
            )
        }
    }

    /**
     * Every branch casts the target, so a target of another class throws ClassCastException.
     * Indexes outside 0 to 3 throw IndexOutOfBoundsException with the index as message.
     */
    override fun `__pika$PropertyGet`(target: Any?, propertyIndex: Int): Any? {
        return when (propertyIndex) {
            0 -> (target as AnimatedVisibilityProps).visible
            1 -> (target as AnimatedVisibilityProps).enterTransition
            2 -> (target as AnimatedVisibilityProps).exitTransition
            3 -> (target as AnimatedVisibilityProps).modifiers
            else -> throw IndexOutOfBoundsException(propertyIndex.toString())
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun `__pika$PropertySet`(target: Any?, propertyIndex: Int, value: Any?) {
        when (propertyIndex) {
            // visible is non-null, so a null value fails this cast instead of clearing the flag.
            // Both transition lists accept null, while modifiers does not.
            0 -> (target as AnimatedVisibilityProps).visible = value as Boolean
            1 -> (target as AnimatedVisibilityProps).enterTransition = value as List<EnterTransitionRecord>?
            2 -> (target as AnimatedVisibilityProps).exitTransition = value as List<ExitTransitionRecord>?
            3 -> (target as AnimatedVisibilityProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(propertyIndex.toString())
        }
    }
}
