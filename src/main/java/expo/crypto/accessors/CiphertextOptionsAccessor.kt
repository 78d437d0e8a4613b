/*
 * Gives index-based read and write access to the two properties of CiphertextOptions, with
 * includeTag at index 0 and outputFormat at index 1. It also builds a RecordDescriptor that pairs
 * each property's name, visibility, annotations and type with the same index and one shared
 * accessor. Code holding the descriptor reads or sets a property by passing its index to the get
 * or set method, so the indices in the descriptor and in both when blocks must stay in step.
 */
package expo.crypto.accessors

import recordmeta.PropertyAccessor
import recordmeta.PropertyDescriptor
import recordmeta.RecordDescriptor
import recordmeta.TypeFactory
import recordmeta.Visibility

import expo.modules.crypto.aes.enums.DataFormat
import expo.modules.crypto.aes.records.CiphertextOptions
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord

import ri.v_2

import annotationmeta.AnnotationSpec

import recordparams.ParamDescriptor

public class CiphertextOptionsAccessor : PropertyAccessor {
    /**
     * Casts the instance on every call, so an object that is not a CiphertextOptions throws
     * ClassCastException; an index other than 0 or 1 throws IndexOutOfBoundsException with the
     * index as its message.
     */
    override fun `__pika$PropertyGet`(
        pikaInstance: Any,
        index: Int,
    ): Any? =
        when (index) {
            0 -> (pikaInstance as CiphertextOptions).includeTag
            1 -> (pikaInstance as CiphertextOptions).outputFormat
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    override fun `__pika$PropertySet`(
        pikaInstance: Any,
        index: Int,
        pikaT: Any?,
    ) {
        when (index) {
            // Both casts are to non-null types, so passing null throws rather than clearing the
            // property; index 0 takes only a Boolean and index 1 only a DataFormat.
            0 -> (pikaInstance as CiphertextOptions).includeTag = pikaT as Boolean
            1 -> (pikaInstance as CiphertextOptions).outputFormat = pikaT as DataFormat
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    public companion object {
        @JvmField
        val descriptor: RecordDescriptor =
            CiphertextOptionsAccessor().let { accessor ->
                RecordDescriptor(
                    CiphertextOptions::class.java,
                    arrayOf(
                        AnnotationSpec(OptimizedRecord::class.java, 20, v_2.w),
                    ),
                    arrayOf(
                        PropertyDescriptor(
                            "includeTag",
                            Visibility.PUBLIC,
                            arrayOf(
                                AnnotationSpec(Field::class.java, 20, v_2.w),
                            ),
                            TypeFactory.BOOLEAN,
                            0,
                            accessor,
                        ),
                        PropertyDescriptor(
                            "outputFormat",
                            Visibility.PUBLIC,
                            arrayOf(
                                AnnotationSpec(Field::class.java, 20, v_2.w),
                            ),
                            TypeFactory.create(DataFormat::class.java, false, null),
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
