/*
 * Gives index-based read and write access to the seven properties of BuiltinShapeRecord and
 * describes them in a RecordDescriptor whose entries point back at this object as their accessor.
 * Indices run from 0 to 6 in the same order in the getter, the setter and the descriptor list, so
 * a change to one must be made in all three.
 */
package app.ui.bridge

import annotations.AnnotationSpec
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.BuiltinShapeRecord
import expo.modules.ui.BuiltinShapeType
import expo.modules.ui.MaterialShapeType
import meta.AnnotationRetention
import params.ParamDescriptor
import records.PropertyAccessor
import records.PropertyDescriptor
import records.PropertyVisibility
import records.RecordDescriptor
import records.TypeFactory

// Index-based property access for BuiltinShapeRecord; indices follow the property order in the descriptor below.
object BuiltinShapeDescriptor : PropertyAccessor {
    /**
     * Casts obj to BuiltinShapeRecord and returns the property at index; for example, index 2
     * gives topStart and index 5 gives bottomEnd. An obj of another type fails the cast, and any
     * index outside 0 to 6 throws IndexOutOfBoundsException.
     */
    override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? = when (index) {
        // type is the only property typed as non-null, which matches the false nullability flag in
        // its descriptor.
        0 -> (obj as BuiltinShapeRecord).type
        1 -> (obj as BuiltinShapeRecord).radius
        // Indices 2 to 5 are the four corner values, each a nullable Float, next to the single
        // radius at index 1.
        2 -> (obj as BuiltinShapeRecord).topStart
        3 -> (obj as BuiltinShapeRecord).topEnd
        4 -> (obj as BuiltinShapeRecord).bottomStart
        5 -> (obj as BuiltinShapeRecord).bottomEnd
        // name holds a MaterialShapeType, a different type from the BuiltinShapeType at index 0,
        // and it may be null.
        6 -> (obj as BuiltinShapeRecord).name
        else -> throw IndexOutOfBoundsException(index.toString())
    }

    /**
     * Casts obj and value and then assigns; a failed cast throws before the assignment, so the
     * record is left unchanged. For example, index 1 with 8f sets radius, and index 1 with null
     * clears it, because radius is Float?.
     */
    override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
        when (index) {
            // BuiltinShapeType is non-nullable here, so passing null for index 0 fails the cast.
            0 -> (obj as BuiltinShapeRecord).type = value as BuiltinShapeType
            1 -> (obj as BuiltinShapeRecord).radius = value as Float?
            2 -> (obj as BuiltinShapeRecord).topStart = value as Float?
            3 -> (obj as BuiltinShapeRecord).topEnd = value as Float?
            4 -> (obj as BuiltinShapeRecord).bottomStart = value as Float?
            5 -> (obj as BuiltinShapeRecord).bottomEnd = value as Float?
            6 -> (obj as BuiltinShapeRecord).name = value as MaterialShapeType?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    /**
     * Created once in init, on first access to the object, and reused after that.
     */
    val descriptor: RecordDescriptor

    init {
        // The radius and the four corners use TypeFactory.NULLABLE_FLOAT, while type passes false
        // as its nullability flag. No property type here carries a record descriptor, so both
        // classType calls pass null as the third argument.
        descriptor = RecordDescriptor(
            BuiltinShapeRecord::class.java,
            arrayOf(
                AnnotationSpec(OptimizedRecord::class.java, 20, AnnotationRetention.DEFAULT)
            ),
            arrayOf(

                PropertyDescriptor(
                    "type",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.classType(
                        BuiltinShapeType::class.java,
                        false,
                        null
                    ),
                    0,
                    BuiltinShapeDescriptor
                ),
                PropertyDescriptor(
                    "radius",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.NULLABLE_FLOAT,
                    1,
                    BuiltinShapeDescriptor
                ),
                PropertyDescriptor(
                    "topStart",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.NULLABLE_FLOAT,
                    2,
                    BuiltinShapeDescriptor
                ),
                PropertyDescriptor(
                    "topEnd",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.NULLABLE_FLOAT,
                    3,
                    BuiltinShapeDescriptor
                ),
                PropertyDescriptor(
                    "bottomStart",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.NULLABLE_FLOAT,
                    4,
                    BuiltinShapeDescriptor
                ),
                PropertyDescriptor(
                    "bottomEnd",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.NULLABLE_FLOAT,
                    5,
                    BuiltinShapeDescriptor
                ),
                PropertyDescriptor(
                    "name",
                    PropertyVisibility.PUBLIC,
                    arrayOf(
                        AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)
                    ),
                    TypeFactory.classType(
                        MaterialShapeType::class.java,
                        true,
                        null
                    ),
                    6,
                    BuiltinShapeDescriptor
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
                ParamDescriptor(5)
            )
        )
    }
}
