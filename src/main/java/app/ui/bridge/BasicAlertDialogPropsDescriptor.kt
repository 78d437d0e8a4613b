/*
 * Describes BasicAlertDialogProps to the records layer with two properties: properties at index 0
 * and modifiers at index 1. The descriptor hands out this object as the accessor for both. Reads
 * and writes go through the index-switched methods below. Adding a property therefore means adding
 * a descriptor entry and, with the same index, a matching branch in each method.
 */
package app.ui.bridge

import app.annotations.AnnotationSpec
import app.params.ParamDescriptor
import app.records.AnnotationSpecs
import app.records.PropertyAccessor
import app.records.PropertyDescriptor
import app.records.RecordDescriptor
import app.records.TypeFactory
import app.records.Visibility
import app.util.CollectionsUtil
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.BasicAlertDialogProps
import expo.modules.ui.ExpoDialogProperties

object BasicAlertDialogPropsDescriptor : PropertyAccessor {
    /**
     * The properties entry nests the descriptor from ExpoDialogPropertiesDescriptor, so the dialog
     * properties' own layout is described there, not here. Its false flag matches the non-null
     * cast in the setter.
     */
    @JvmField
    val descriptor = RecordDescriptor(
        BasicAlertDialogProps::class.java,
        annotations = arrayOf(AnnotationSpec(OptimizedComposeProps::class.java, 20, ri.v_2.w)),
        properties = arrayOf(
            PropertyDescriptor("properties", Visibility.PUBLIC, AnnotationSpecs.EMPTY, TypeFactory.classType(ExpoDialogProperties::class.java, false, ExpoDialogPropertiesDescriptor.descriptor), 0, this),
            PropertyDescriptor("modifiers", Visibility.PUBLIC, AnnotationSpecs.EMPTY, TypeFactory.genericType(
                List::class.java,
                false,
                CollectionsUtil.listOf(arrayOf(
                    TypeFactory.genericType(
                        Map::class.java,
                        false,
                        CollectionsUtil.listOf(arrayOf(
                            TypeFactory.stringType,
                            TypeFactory.classType(Any::class.java, true, null)
                        ))
                    )
                ))
            ), 1, this)
        ),
        arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5))
    )
    override fun `__pika$PropertyGet`(receiver: Any?, field: Int): Any? {
        return when (field) {
            0 -> (receiver as BasicAlertDialogProps).properties
            1 -> (receiver as BasicAlertDialogProps).modifiers
            else -> throw IndexOutOfBoundsException(field.toString())
        }
    }

    /**
     * At index 0 the value is cast to the non-null ExpoDialogProperties, so null or another type
     * throws before anything is assigned. Index 1 only checks that the value is a List at run
     * time. Any other index throws IndexOutOfBoundsException.
     */
    override fun `__pika$PropertySet`(receiver: Any?, field: Int, value: Any?) {
        when (field) {
            0 -> {
                (receiver as BasicAlertDialogProps).properties = (value as ExpoDialogProperties)
            }
            1 -> {
                (receiver as BasicAlertDialogProps).modifiers = (value as List<Map<String, Any?>>)
            }
            else -> throw IndexOutOfBoundsException(field.toString())
        }
    }

}
