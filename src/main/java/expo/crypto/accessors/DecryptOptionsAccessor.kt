/*
 * Gives index-based read and write access to the two properties of DecryptOptions, with output at
 * index 0 and additionalData at index 1. It also builds a RecordDescriptor listing both with their
 * names, visibility, annotations, types and those indices. One accessor instance backs both
 * property descriptors, so any change to the index order must be made in the descriptor and in
 * both when blocks together.
 */
package expo.crypto.accessors

import recordmeta.PropertyAccessor
import recordmeta.PropertyDescriptor
import recordmeta.RecordDescriptor
import recordmeta.TypeFactory
import recordmeta.Visibility
import recordmeta.EmptyArrays

import expo.modules.crypto.aes.enums.DataFormat
import expo.modules.crypto.aes.records.DecryptOptions
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.Either
import expo.modules.kotlin.types.OptimizedRecord

import ri.v_2

import annotationmeta.AnnotationSpec

public class DecryptOptionsAccessor : PropertyAccessor {
    /**
     * An instance of another type throws ClassCastException, and an index outside 0..1 throws
     * IndexOutOfBoundsException with the index as its message.
     */
    override fun `__pika$PropertyGet`(
        pikaInstance: Any,
        index: Int,
    ): Any? =
        when (index) {
            0 -> (pikaInstance as DecryptOptions).output
            1 -> (pikaInstance as DecryptOptions).additionalData
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    override fun `__pika$PropertySet`(
        pikaInstance: Any,
        index: Int,
        pikaT: Any?,
    ) {
        when (index) {
            // output takes only a non-null DataFormat, so null throws here instead of clearing it.
            0 -> (pikaInstance as DecryptOptions).output = pikaT as DataFormat
            // Null is accepted and clears additionalData; the Either type arguments are erased at
            // runtime, so an Either holding other types is not caught by this cast.
            1 -> (pikaInstance as DecryptOptions).additionalData = pikaT as Either<ByteArray, String>?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    public companion object {
        /**
         * The flag passed to createGeneric is true where the property is nullable, while the
         * non-null output uses false; the parameter list is the shared
         * EmptyArrays.PARAM_DESCRIPTORS rather than a new array.
         */
        @JvmField
        val descriptor: RecordDescriptor =
            DecryptOptionsAccessor().let { accessor ->
                RecordDescriptor(
                    DecryptOptions::class.java,
                    arrayOf(
                        AnnotationSpec(OptimizedRecord::class.java, 20, v_2.w),
                    ),
                    arrayOf(
                        PropertyDescriptor(
                            "output",
                            Visibility.PUBLIC,
                            arrayOf(
                                AnnotationSpec(Field::class.java, 20, v_2.w),
                            ),
                            TypeFactory.create(DataFormat::class.java, false, null),
                            0,
                            accessor,
                        ),
                        PropertyDescriptor(
                            "additionalData",
                            Visibility.PUBLIC,
                            arrayOf(
                                AnnotationSpec(Field::class.java, 20, v_2.w),
                            ),
                            TypeFactory.createGeneric(
                                Either::class.java,
                                true,
                                listOf(
                                    TypeFactory.create(ByteArray::class.java, false, null),
                                    TypeFactory.STRING,
                                ),
                            ),
                            1,
                            accessor,
                        ),
                    ),
                    EmptyArrays.PARAM_DESCRIPTORS,
                )
            }
    }
}
