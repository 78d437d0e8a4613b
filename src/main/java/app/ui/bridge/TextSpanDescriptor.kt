/*
 * Maps the eleven properties of TextSpanRecord to indices 0 to 10 in two ways: a getter and a
 * setter that switch on the index, and a RecordDescriptor that lists each property's name,
 * annotations, declared type and index. Each PropertyDescriptor names this object as its accessor,
 * so code holding the descriptor reads or writes a property by passing that entry's index back
 * into the two methods below. The descriptor index, the getter branch and the setter branch must
 * agree for every property, so moving one means changing all three together.
 */
package app.ui.bridge

import android.graphics.Color
import annotations.AnnotationSpec
import app.util.CollectionsUtil
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.TextDecorationType
import expo.modules.ui.TextFontStyle
import expo.modules.ui.TextFontWeight
import expo.modules.ui.TextShadowRecord
import expo.modules.ui.TextSpanRecord
import meta.AnnotationRetention
import params.ParamDescriptor
import records.PropertyAccessor
import records.PropertyDescriptor
import records.PropertyVisibility
import records.RecordDescriptor
import records.TypeFactory

// Index-based property access for TextSpanRecord; indices follow the property order in the descriptor below.
object TextSpanDescriptor : PropertyAccessor {
    /**
     * Casts obj to TextSpanRecord and returns the property at index; for example, index 3 returns
     * fontSize, the same slot the "fontSize" descriptor records. An obj of another type, or a null
     * obj, fails the cast, and any index outside 0 to 10 reaches the else branch, which throws
     * IndexOutOfBoundsException with the index as its message.
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? = when (index) {
        // text is the only property here that is non-nullable in both the setter cast and its
        // descriptor.
        0 -> (obj as TextSpanRecord).text
        // children holds TextSpanRecord values of the same type as the span itself, so spans can
        // nest; the list returned may be null.
        1 -> (obj as TextSpanRecord).children
        2 -> (obj as TextSpanRecord).color
        3 -> (obj as TextSpanRecord).fontSize
        4 -> (obj as TextSpanRecord).fontWeight
        5 -> (obj as TextSpanRecord).fontStyle
        6 -> (obj as TextSpanRecord).fontFamily
        7 -> (obj as TextSpanRecord).textDecoration
        8 -> (obj as TextSpanRecord).letterSpacing
        9 -> (obj as TextSpanRecord).background
        // shadow takes the last index, so a new property would take 11 and need a branch here, in
        // the setter and in the descriptor.
        10 -> (obj as TextSpanRecord).shadow
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * Casts obj to TextSpanRecord and value to the property's declared type, then assigns. A
     * failed cast throws before the assignment, so the record keeps its old value. For example,
     * index 8 with 1.5f sets letterSpacing, but a boxed Double such as 1.5 fails the Float? cast.
     */
    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            // text is a non-null String, so a null value fails this cast and nothing is assigned.
            0 -> (obj as TextSpanRecord).text = value as String
            // Generic arguments are erased at runtime, so this cast checks only that value is a
            // List or null; a list holding other element types passes here and fails only when an
            // element is later used as a TextSpanRecord.
            1 -> (obj as TextSpanRecord).children = value as List<TextSpanRecord>?
            2 -> (obj as TextSpanRecord).color = value as Color?
            3 -> (obj as TextSpanRecord).fontSize = value as Float?
            4 -> (obj as TextSpanRecord).fontWeight = value as TextFontWeight?
            5 -> (obj as TextSpanRecord).fontStyle = value as TextFontStyle?
            6 -> (obj as TextSpanRecord).fontFamily = value as String?
            7 -> (obj as TextSpanRecord).textDecoration = value as TextDecorationType?
            8 -> (obj as TextSpanRecord).letterSpacing = value as Float?
            9 -> (obj as TextSpanRecord).background = value as Color?
            10 -> (obj as TextSpanRecord).shadow = value as TextShadowRecord?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Built once, in the init block, when the object is first accessed, and then shared by every
     * caller.
     */
    val descriptor: RecordDescriptor

    init {
        // The arguments are the record class, its class-level annotations, one PropertyDescriptor
        // per property in index order, and a trailing ParamDescriptor array. The boolean passed to
        // TypeFactory follows each property's Kotlin nullability: text uses STRING and fontFamily
        // uses NULLABLE_STRING, and children is a nullable List whose TextSpanRecord elements are
        // non-null. shadow is the only type that carries another record descriptor,
        // TextShadowRecordAccessor.descriptor; every other classType call passes null.
        descriptor = RecordDescriptor(
            TextSpanRecord::class.java,
            arrayOf(
                AnnotationSpec(OptimizedRecord::class.java, 20, AnnotationRetention.DEFAULT)
            ),
            arrayOf(

                PropertyDescriptor(
                    "text",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.STRING,
                    0,
                    TextSpanDescriptor
                ),
                PropertyDescriptor(
                    "children",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.parameterizedType(
                        List::class.java,
                        true,
                        CollectionsUtil.asList(
                            arrayOf(
                                TypeFactory.classType(
                                    TextSpanRecord::class.java,
                                    false,
                                    null
                                )
                            )
                        )
                    ),
                    1,
                    TextSpanDescriptor
                ),
                PropertyDescriptor(
                    "color",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.classType(Color::class.java, true, null),
                    2,
                    TextSpanDescriptor
                ),
                PropertyDescriptor(
                    "fontSize",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.NULLABLE_FLOAT,
                    3,
                    TextSpanDescriptor
                ),
                PropertyDescriptor(
                    "fontWeight",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.classType(
                        TextFontWeight::class.java,
                        true,
                        null
                    ),
                    4,
                    TextSpanDescriptor
                ),
                PropertyDescriptor(
                    "fontStyle",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.classType(
                        TextFontStyle::class.java,
                        true,
                        null
                    ),
                    5,
                    TextSpanDescriptor
                ),
                PropertyDescriptor(
                    "fontFamily",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.NULLABLE_STRING,
                    6,
                    TextSpanDescriptor
                ),
                PropertyDescriptor(
                    "textDecoration",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.classType(
                        TextDecorationType::class.java,
                        true,
                        null
                    ),
                    7,
                    TextSpanDescriptor
                ),
                PropertyDescriptor(
                    "letterSpacing",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.NULLABLE_FLOAT,
                    8,
                    TextSpanDescriptor
                ),
                PropertyDescriptor(
                    "background",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.classType(Color::class.java, true, null),
                    9,
                    TextSpanDescriptor
                ),
                PropertyDescriptor(
                    "shadow",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.classType(
                        TextShadowRecord::class.java,
                        true,
                        TextShadowRecordAccessor.descriptor
                    ),
                    10,
                    TextSpanDescriptor
                )
            ),
            arrayOf(
                ParamDescriptor(5),
                ParamDescriptor(5),
                ParamDescriptor(5),
                ParamDescriptor(5),
                ParamDescriptor(5),
                ParamDescriptor(5),
                ParamDescriptor(5),
                ParamDescriptor(5),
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
