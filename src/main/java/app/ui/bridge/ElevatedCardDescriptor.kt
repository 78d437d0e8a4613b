/*
 * Exposes the three properties of ElevatedCardProps (colors, elevation and modifiers) through
 * index-based get and set methods, and through a RecordDescriptor that names this object as the
 * accessor for each. Indices 0 to 2 tie the when branches to the descriptor entries, so the two
 * must stay in step. The class is tagged with OptimizedComposeProps, and each property is given an
 * empty annotation array.
 */
package app.ui.bridge

import annotations.AnnotationSpec
import app.util.CollectionsUtil
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.CardColors
import expo.modules.ui.ElevatedCardProps
import meta.AnnotationRetention
import params.ParamDescriptor
import records.AnnotationArrays
import records.PropertyAccessor
import records.PropertyDescriptor
import records.PropertyVisibility
import records.RecordDescriptor
import records.TypeFactory

// Index-based property access for ElevatedCardProps; indices follow the property order in the descriptor below.
object ElevatedCardDescriptor : PropertyAccessor {
    /**
     * Index 0 returns colors, 1 returns elevation and 2 returns modifiers; any other index throws
     * IndexOutOfBoundsException, and an obj that is not ElevatedCardProps fails the cast.
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? = when (index) {
        0 -> (obj as ElevatedCardProps).colors
        1 -> (obj as ElevatedCardProps).elevation
        2 -> (obj as ElevatedCardProps).modifiers
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * colors and modifiers are non-null, so null fails their casts, while elevation accepts null.
     * The modifiers cast is checked only as far as List, so the keys and values of the maps inside
     * are not verified here.
     */
    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            0 -> (obj as ElevatedCardProps).colors = value as CardColors
            1 -> (obj as ElevatedCardProps).elevation = value as Float?
            2 -> (obj as ElevatedCardProps).modifiers = value as List<Map<String, Any?>>
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Built once in init and shared after that.
     */
    val descriptor: RecordDescriptor

    init {
        // modifiers is described as a non-null List of non-null Maps from String to nullable Any,
        // which matches the Kotlin type in the setter cast. colors is a non-nullable class type,
        // and elevation uses NULLABLE_FLOAT because it is Float?.
        descriptor = RecordDescriptor(
            ElevatedCardProps::class.java,
            arrayOf(
                AnnotationSpec(OptimizedComposeProps::class.java, 20, AnnotationRetention.DEFAULT)
            ),
            arrayOf(

                PropertyDescriptor(
                    "colors",
                    PropertyVisibility.PUBLIC,
                    AnnotationArrays.EMPTY,
                    TypeFactory.classType(
                        CardColors::class.java,
                        false,
                        SheetEventListener.descriptor
                    ),
                    0,
                    ElevatedCardDescriptor
                ),
                PropertyDescriptor(
                    "elevation",
                    PropertyVisibility.PUBLIC,
                    AnnotationArrays.EMPTY,
                    TypeFactory.NULLABLE_FLOAT,
                    1,
                    ElevatedCardDescriptor
                ),
                PropertyDescriptor(
                    "modifiers",
                    PropertyVisibility.PUBLIC,
                    AnnotationArrays.EMPTY,
                    TypeFactory.parameterizedType(
                        List::class.java,
                        false,
                        CollectionsUtil.asList(
                            arrayOf(
                                TypeFactory.parameterizedType(
                                    Map::class.java,
                                    false,
                                    CollectionsUtil.asList(
                                        arrayOf(
                                            TypeFactory.STRING,
                                            TypeFactory.classType(Any::class.java, true, null)
                                        )
                                    )
                                )
                            )
                        )
                    ),
                    2,
                    ElevatedCardDescriptor
                )
            ),
            arrayOf(
                ParamDescriptor(5),
                ParamDescriptor(5),
                ParamDescriptor(5),
                ParamDescriptor(5),
                ParamDescriptor(5),
                ParamDescriptor(5),
                ParamDescriptor(5)
            )
        )
    }
}
