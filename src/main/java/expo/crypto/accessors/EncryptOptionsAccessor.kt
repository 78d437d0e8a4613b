/*
 * Gives index-based read and write access to the three properties of EncryptOptions, with nonce at
 * 0, tagLength at 1 and additionalData at 2. It also builds a RecordDescriptor describing each
 * property with its name, visibility, annotations, type and index. All three properties are
 * nullable, and their descriptor types say so: createGeneric gets true for nonce and
 * additionalData, and tagLength uses NULLABLE_INT. The get and set methods and the descriptor
 * share one accessor and one index numbering, which must be kept in step when a property is added
 * or reordered.
 */
package expo.crypto.accessors

import recordmeta.PropertyAccessor
import recordmeta.PropertyDescriptor
import recordmeta.RecordDescriptor
import recordmeta.TypeFactory
import recordmeta.Visibility

import expo.modules.crypto.aes.records.EncryptOptions
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.Either
import expo.modules.kotlin.types.EitherOfThree
import expo.modules.kotlin.types.OptimizedRecord

import ri.v_2

import annotationmeta.AnnotationSpec

import recordparams.ParamDescriptor

public class EncryptOptionsAccessor : PropertyAccessor {
    /**
     * Casts to EncryptOptions on each call; any index but 0, 1 or 2 throws
     * IndexOutOfBoundsException naming the index.
     */
    override fun `__pika$PropertyGet`(
        pikaInstance: Any,
        index: Int,
    ): Any? =
        when (index) {
            // nonce is read back as whichever EitherOfThree was last set, or null.
            0 -> (pikaInstance as EncryptOptions).nonce
            // tagLength comes back boxed and may be null.
            1 -> (pikaInstance as EncryptOptions).tagLength
            2 -> (pikaInstance as EncryptOptions).additionalData
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    override fun `__pika$PropertySet`(
        pikaInstance: Any,
        index: Int,
        pikaT: Any?,
    ) {
        when (index) {
            // Every cast here is to a nullable type, so null clears the property. The generic
            // arguments of EitherOfThree and Either are erased, so setting checks only the outer
            // class and not whether it holds a String, ByteArray or Int.
            0 -> (pikaInstance as EncryptOptions).nonce = pikaT as EitherOfThree<String, ByteArray, Int>?
            1 -> (pikaInstance as EncryptOptions).tagLength = pikaT as Int?
            2 -> (pikaInstance as EncryptOptions).additionalData = pikaT as Either<ByteArray, String>?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    public companion object {
        @JvmField
        val descriptor: RecordDescriptor =
            EncryptOptionsAccessor().let { accessor ->
                RecordDescriptor(
                    EncryptOptions::class.java,
                    arrayOf(
                        AnnotationSpec(OptimizedRecord::class.java, 20, v_2.w),
                    ),
                    arrayOf(
                        PropertyDescriptor(
                            "nonce",
                            Visibility.PUBLIC,
                            arrayOf(
                                AnnotationSpec(Field::class.java, 20, v_2.w),
                            ),
                            TypeFactory.createGeneric(
                                EitherOfThree::class.java,
                                true,
                                listOf(
                                    TypeFactory.STRING,
                                    TypeFactory.create(ByteArray::class.java, false, null),
                                    TypeFactory.INT,
                                ),
                            ),
                            0,
                            accessor,
                        ),
                        PropertyDescriptor(
                            "tagLength",
                            Visibility.PUBLIC,
                            arrayOf(
                                AnnotationSpec(Field::class.java, 20, v_2.w),
                            ),
                            TypeFactory.NULLABLE_INT,
                            1,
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
                            2,
                            accessor,
                        ),
                    ),
                    arrayOf(
                        ParamDescriptor(5),
                    ),
                )
            }
    }
}
