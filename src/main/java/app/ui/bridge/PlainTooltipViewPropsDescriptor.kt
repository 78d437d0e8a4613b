/*
 * Describes PlainTooltipViewProps to the records layer with containerColor, contentColor and
 * modifiers at indices 0 to 2, each declared as a MutableState wrapping its real type. Reads and
 * writes go by index through the two methods below, which handle the state holders themselves and
 * not the values inside them. The index in each PropertyDescriptor must match the branch in both
 * when blocks.
 */
package app.ui.bridge

import android.graphics.Color
import androidx.compose.runtime.MutableState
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
import expo.modules.ui.PlainTooltipViewProps

object PlainTooltipViewPropsDescriptor : PropertyAccessor {
    /**
     * Both colors are a MutableState of a nullable Color. modifiers nests three levels: a
     * MutableState of a List of Map from String to Any?. The false flags mark the non-null
     * holders, and the true flags the nullable Color and Any? contents.
     */
    @JvmField
    val descriptor = RecordDescriptor(
        PlainTooltipViewProps::class.java,
        annotations = arrayOf(AnnotationSpec(OptimizedComposeProps::class.java, 20, ri.v_2.w)),
        properties = arrayOf(
            PropertyDescriptor("containerColor", Visibility.PUBLIC, AnnotationSpecs.EMPTY, TypeFactory.genericType(MutableState::class.java, false, CollectionsUtil.listOf(arrayOf(TypeFactory.classType(Color::class.java, true, null)))), 0, this),
            PropertyDescriptor("contentColor", Visibility.PUBLIC, AnnotationSpecs.EMPTY, TypeFactory.genericType(MutableState::class.java, false, CollectionsUtil.listOf(arrayOf(TypeFactory.classType(Color::class.java, true, null)))), 1, this),
            PropertyDescriptor("modifiers", Visibility.PUBLIC, AnnotationSpecs.EMPTY, TypeFactory.genericType(
                MutableState::class.java,
                false,
                CollectionsUtil.listOf(arrayOf(
                    TypeFactory.genericType(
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
                    )
                ))
            ), 2, this)
        ),
        arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5))
    )
    /**
     * Returns the MutableState object itself, so a caller that needs the color or the list must
     * read its value.
     */
    override fun `__pika$PropertyGet`(receiver: Any?, field: Int): Any? {
        return when (field) {
            0 -> (receiver as PlainTooltipViewProps).containerColor
            1 -> (receiver as PlainTooltipViewProps).contentColor
            2 -> (receiver as PlainTooltipViewProps).modifiers
            else -> throw IndexOutOfBoundsException(field.toString())
        }
    }

    /**
     * Assigns a new holder rather than writing into the current one. The cast only checks that the
     * value is a MutableState, because its type argument is erased, so a state with the wrong
     * content type is not caught here.
     */
    override fun `__pika$PropertySet`(receiver: Any?, field: Int, value: Any?) {
        when (field) {
            0 -> {
                (receiver as PlainTooltipViewProps).containerColor = (value as MutableState<Color?>)
            }
            1 -> {
                (receiver as PlainTooltipViewProps).contentColor = (value as MutableState<Color?>)
            }
            2 -> {
                (receiver as PlainTooltipViewProps).modifiers = (value as MutableState<List<Map<String, Any?>>>)
            }
            else -> throw IndexOutOfBoundsException(field.toString())
        }
    }

}
