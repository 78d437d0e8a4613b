/*
 * Gives index-based read and write access to the two Int properties of SealedDataConfig, with
 * ivLength at index 0 and tagLength at index 1. It also builds a RecordDescriptor that lists both
 * with their names, visibility, annotations, TypeFactory.INT types and indices. Callers holding
 * the descriptor use those indices with the get and set methods of the one shared accessor.
 */
package expo.crypto.accessors

import recordmeta.PropertyAccessor
import recordmeta.PropertyDescriptor
import recordmeta.RecordDescriptor
import recordmeta.TypeFactory
import recordmeta.Visibility

import expo.modules.crypto.aes.records.SealedDataConfig
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord

import ri.v_2

import annotationmeta.AnnotationSpec

import recordparams.ParamDescriptor

public class SealedDataConfigAccessor : PropertyAccessor {
    /**
     * Returns the property value boxed as Any. A non-SealedDataConfig instance throws
     * ClassCastException, and an index outside 0..1 throws IndexOutOfBoundsException.
     */
    override fun `__pika$PropertyGet`(
        pikaInstance: Any,
        index: Int,
    ): Any? =
        when (index) {
            0 -> (pikaInstance as SealedDataConfig).ivLength
            1 -> (pikaInstance as SealedDataConfig).tagLength
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    override fun `__pika$PropertySet`(
        pikaInstance: Any,
        index: Int,
        pikaT: Any?,
    ) {
        when (index) {
            // Both casts are to non-null Int, so null, or a value of another numeric type such as
            // Long, throws instead of being converted.
            0 -> (pikaInstance as SealedDataConfig).ivLength = pikaT as Int
            1 -> (pikaInstance as SealedDataConfig).tagLength = pikaT as Int
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    public companion object {
        @JvmField
        val descriptor: RecordDescriptor =
            SealedDataConfigAccessor().let { accessor ->
                RecordDescriptor(
                    SealedDataConfig::class.java,
                    arrayOf(
                        AnnotationSpec(OptimizedRecord::class.java, 20, v_2.w),
                    ),
                    arrayOf(
                        PropertyDescriptor(
                            "ivLength",
                            Visibility.PUBLIC,
                            arrayOf(
                                AnnotationSpec(Field::class.java, 20, v_2.w),
                            ),
                            TypeFactory.INT,
                            0,
                            accessor,
                        ),
                        PropertyDescriptor(
                            "tagLength",
                            Visibility.PUBLIC,
                            arrayOf(
                                AnnotationSpec(Field::class.java, 20, v_2.w),
                            ),
                            TypeFactory.INT,
                            1,
                            accessor,
                        ),
                    ),
                    arrayOf(
                        ParamDescriptor(5),
                        ParamDescriptor(5),
                        ParamDescriptor(5),
                        ParamDescriptor(5),
                        ParamDescriptor(5),
                        ParamDescriptor(5),
                    ),
                )
            }
    }
}
