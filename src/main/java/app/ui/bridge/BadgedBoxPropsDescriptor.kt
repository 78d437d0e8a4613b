/*
 * Describes the BadgedBoxProps record to the records layer, which reads and writes properties by
 * index through the two override methods below. The descriptor lists a single property, modifiers,
 * at index 0, and passes this object as its accessor. The index in the descriptor and the branch
 * in each when block must stay equal, or reads and writes reach the wrong property or throw.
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
import expo.modules.ui.BadgedBoxProps

object BadgedBoxPropsDescriptor : PropertyAccessor {
    /**
     * The modifiers type is a List of Map from String to values. Its boolean flags follow the
     * setter's cast: false for the non-null List and Map, and true for the nullable Any? values.
     */
    @JvmField
    val descriptor = RecordDescriptor(
        BadgedBoxProps::class.java,
        annotations = arrayOf(AnnotationSpec(OptimizedComposeProps::class.java, 20, ri.v_2.w)),
        properties = arrayOf(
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
            ), 0, this)
        ),
        arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5))
    )
    override fun `__pika$PropertyGet`(receiver: Any?, field: Int): Any? {
        return when (field) {
            0 -> (receiver as BadgedBoxProps).modifiers
            else -> throw IndexOutOfBoundsException(field.toString())
        }
    }

    /**
     * Any index other than 0 throws IndexOutOfBoundsException with the index as its message. The
     * cast only checks at run time that the value is a List, because the element types are erased.
     */
    override fun `__pika$PropertySet`(receiver: Any?, field: Int, value: Any?) {
        when (field) {
            0 -> {
                (receiver as BadgedBoxProps).modifiers = (value as List<Map<String, Any?>>)
            }
            else -> throw IndexOutOfBoundsException(field.toString())
        }
    }

}
