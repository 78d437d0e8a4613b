/*
 * Describes the CropRect record to the pika layer with one RecordDescriptor. It lists four public
 * Double properties (originX, originY, width, height), each tagged with Field, and tags the class
 * with OptimizedRecord. Every property names this object as its accessor, together with an
 * accessorIndex from 0 to 3. A property is read or written by calling the get or set method below
 * with that index. The index order in the descriptor and in the when branches must stay in step,
 * or values land in the wrong field.
 */
package app.imagemanipulator

import annotations.AnnotationSpec
import pika.PropertyAccessor
import pika.PropertyDescriptor
import pika.RecordDescriptor
import pika.TypeFactory
import pika.Visibility
import pika.EmptyArrays
import expo.modules.imagemanipulator.CropRect
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import ri.v_2

object CropRectRecordDescriptor : PropertyAccessor {

    /**
     * Built once when the object is initialised. The accessorIndex values here are the keys the
     * two methods below switch on; for example, index 2 is width.
     */
    val DESCRIPTOR: RecordDescriptor = RecordDescriptor(
        type = CropRect::class.java,
        classAnnotations = arrayOf(
            AnnotationSpec(
                type = OptimizedRecord::class.java,
                nameOffset = 20,
                retention = v_2.w
            )
        ),
        properties = arrayOf(
            PropertyDescriptor(
                propertyName = "originX",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(
                    AnnotationSpec(
                        type = Field::class.java,
                        nameOffset = 20,
                        retention = v_2.w
                    )
                ),
                returnType = TypeFactory.DOUBLE,
                accessorIndex = 0,
                accessor = CropRectRecordDescriptor
            ), PropertyDescriptor(
                propertyName = "originY",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(
                    AnnotationSpec(
                        type = Field::class.java,
                        nameOffset = 20,
                        retention = v_2.w
                    )
                ),
                returnType = TypeFactory.DOUBLE,
                accessorIndex = 1,
                accessor = CropRectRecordDescriptor
            ), PropertyDescriptor(
                propertyName = "width",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(
                    AnnotationSpec(
                        type = Field::class.java,
                        nameOffset = 20,
                        retention = v_2.w
                    )
                ),
                returnType = TypeFactory.DOUBLE,
                accessorIndex = 2,
                accessor = CropRectRecordDescriptor
            ), PropertyDescriptor(
                propertyName = "height",
                visibility = Visibility.PUBLIC,
                annotations = arrayOf(
                    AnnotationSpec(
                        type = Field::class.java,
                        nameOffset = 20,
                        retention = v_2.w
                    )
                ),
                returnType = TypeFactory.DOUBLE,
                accessorIndex = 3,
                accessor = CropRectRecordDescriptor
            )
        ),
        customSerializers = EmptyArrays.SERIALIZERS
    )

    /**
     * Writes value into the property picked by accessorIndex. obj must be a CropRect and value a
     * Double, or the casts throw. A null value also fails the non-null Double cast.
     */
    override fun `__pika$PropertySet`(
        obj: Any?,
        accessorIndex: Int,
        value: Any?
    ) {
        // Any index outside 0..3 reaches else and throws IndexOutOfBoundsException, with the index
        // as its message.
        when (accessorIndex) {
            0 -> (obj as CropRect).originX = value as Double
            1 -> (obj as CropRect).originY = value as Double
            2 -> (obj as CropRect).width = value as Double
            3 -> (obj as CropRect).height = value as Double
            else -> throw IndexOutOfBoundsException(accessorIndex.toString())
        }
    }

    /**
     * Reads the property for accessorIndex and returns it boxed as Any?; for example, index 0
     * yields originX. obj must be a CropRect.
     */
    override fun `__pika$PropertyGet`(
        obj: Any?,
        accessorIndex: Int
    ): Any? {
        return when (accessorIndex) {
            0 -> (obj as CropRect).originX
            1 -> (obj as CropRect).originY
            2 -> (obj as CropRect).width
            3 -> (obj as CropRect).height
            else -> throw IndexOutOfBoundsException(accessorIndex.toString())
        }
    }
}
