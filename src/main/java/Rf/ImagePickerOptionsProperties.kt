/*
 * Fixes each of ImagePickerOptions' fifteen properties at an index from 0 to 14, and reads or
 * writes it by that number through one get method and one set method. The companion object builds
 * metadata for each property: its name, annotations, a type description and the same index, all
 * tied to this accessor. A caller finds a property in that metadata and passes its index back to
 * get or set. The index must therefore agree in the getter, the setter and the metadata list, or a
 * read or write reaches the wrong property.
 */
package Rf

import annotationargs.EmptyArguments
import annotationmeta.AnnotationInfo
import constructormeta.ConstructorInfo
import expo.modules.imagepicker.CameraType
import expo.modules.imagepicker.CropShape
import expo.modules.imagepicker.DefaultTab
import expo.modules.imagepicker.ImagePickerOptions
import expo.modules.imagepicker.JSMediaTypes
import expo.modules.imagepicker.MediaTypes
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import recordmeta.ClassMetadata
import recordmeta.EmptyArrays
import recordmeta.PropertyAccessor
import recordmeta.PropertyMetadata
import recordmeta.TypeInfo
import recordmeta.TypeInfos
import recordmeta.Visibility

// Reflection-free property access for ImagePickerOptions; each property is addressed by its index.
class ImagePickerOptionsProperties : PropertyAccessor {

    /**
     * Every branch casts target, so a null target or one of another class throws at the cast. An
     * index outside 0..14 throws IndexOutOfBoundsException with the index as its message. For
     * example, index 2 returns quality as a boxed Double.
     */
    override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? =
        when (index) {
            0 -> (target as ImagePickerOptions).allowsEditing
            1 -> (target as ImagePickerOptions).allowsMultipleSelection
            2 -> (target as ImagePickerOptions).quality
            3 -> (target as ImagePickerOptions).selectionLimit
            4 -> (target as ImagePickerOptions).base64
            5 -> (target as ImagePickerOptions).exif
            6 -> (target as ImagePickerOptions).mediaTypes
            7 -> (target as ImagePickerOptions).videoMaxDuration
            8 -> (target as ImagePickerOptions).aspect
            9 -> (target as ImagePickerOptions).shape
            10 -> (target as ImagePickerOptions).cameraType
            11 -> (target as ImagePickerOptions).orderedSelection
            12 -> (target as ImagePickerOptions).defaultTab
            13 -> (target as ImagePickerOptions).legacy
            // nativeMediaTypes can be read here, but the setter rejects index 14, so the property
            // is read-only through this accessor.
            14 -> (target as ImagePickerOptions).nativeMediaTypes
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    /**
     * The cast at index 8 checks only that value is a Pair or null, not the types inside it, so a
     * Pair of non-Int values passes here and fails only when a component is used as an Int.
     */
    @Suppress("UNCHECKED_CAST")
    override fun `__pika$PropertySet`(target: Any, index: Int, value: Any?) {
        // Each value is cast to the property's declared type. The Boolean, Double, Int and enum
        // casts throw when value is null; only aspect at index 8 accepts null.
        when (index) {
            0 -> (target as ImagePickerOptions).allowsEditing = value as Boolean
            1 -> (target as ImagePickerOptions).allowsMultipleSelection = value as Boolean
            2 -> (target as ImagePickerOptions).quality = value as Double
            3 -> (target as ImagePickerOptions).selectionLimit = value as Int
            4 -> (target as ImagePickerOptions).base64 = value as Boolean
            5 -> (target as ImagePickerOptions).exif = value as Boolean
            6 -> (target as ImagePickerOptions).mediaTypes = value as Array<JSMediaTypes>
            7 -> (target as ImagePickerOptions).videoMaxDuration = value as Int
            8 -> (target as ImagePickerOptions).aspect = value as Pair<Int, Int>?
            9 -> (target as ImagePickerOptions).shape = value as CropShape
            10 -> (target as ImagePickerOptions).cameraType = value as CameraType
            11 -> (target as ImagePickerOptions).orderedSelection = value as Boolean
            12 -> (target as ImagePickerOptions).defaultTab = value as DefaultTab
            13 -> (target as ImagePickerOptions).legacy = value as Boolean
            // This branch always throws, even though the metadata lists nativeMediaTypes at index
            // 14, so callers must not write that index.
            14 -> throw UnsupportedOperationException("Property 'nativeMediaTypes' does not have a backing field and cannot be set.")
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        @JvmField
        val metadata: ClassMetadata

        /**
         * Runs once when the class is initialized. All fifteen PropertyMetadata entries share the
         * single accessor created here, which has no fields of its own.
         */
        init {
            val accessor = ImagePickerOptionsProperties()
            val noArguments = EmptyArguments.INSTANCE
            val classAnnotations = arrayOf(AnnotationInfo(OptimizedRecord::class.java, 20, noArguments))
            val visibility = Visibility.PUBLIC
            // Entries follow index order, and each entry's numeric argument is the index passed to
            // get and set, so adding or reordering a property means changing this list and both
            // when blocks together. videoMaxDuration and nativeMediaTypes carry
            // EmptyArrays.ANNOTATIONS instead of a Field annotation. Among the type descriptions,
            // the boolean argument is true only for aspect, which matches its nullable cast in the
            // setter.
            val properties = arrayOf(
                PropertyMetadata("allowsEditing", visibility, arrayOf(AnnotationInfo(Field::class.java, 20, noArguments)), TypeInfos.BOOLEAN, 0, accessor),
                PropertyMetadata("allowsMultipleSelection", visibility, arrayOf(AnnotationInfo(Field::class.java, 20, noArguments)), TypeInfos.BOOLEAN, 1, accessor),
                PropertyMetadata("quality", visibility, arrayOf(AnnotationInfo(Field::class.java, 20, noArguments)), TypeInfos.DOUBLE, 2, accessor),
                PropertyMetadata("selectionLimit", visibility, arrayOf(AnnotationInfo(Field::class.java, 20, noArguments)), TypeInfos.INT, 3, accessor),
                PropertyMetadata("base64", visibility, arrayOf(AnnotationInfo(Field::class.java, 20, noArguments)), TypeInfos.BOOLEAN, 4, accessor),
                PropertyMetadata("exif", visibility, arrayOf(AnnotationInfo(Field::class.java, 20, noArguments)), TypeInfos.BOOLEAN, 5, accessor),
                PropertyMetadata(
                    "mediaTypes", visibility, arrayOf(AnnotationInfo(Field::class.java, 20, noArguments)),
                    TypeInfos.parameterizedType(Array<Any>::class.java, false, listOf<TypeInfo>(TypeInfos.classType(JSMediaTypes::class.java, false, null))),
                    6, accessor
                ),
                PropertyMetadata("videoMaxDuration", visibility, EmptyArrays.ANNOTATIONS, TypeInfos.INT, 7, accessor),
                PropertyMetadata(
                    "aspect", visibility, arrayOf(AnnotationInfo(Field::class.java, 20, noArguments)),
                    TypeInfos.parameterizedType(Pair::class.java, true, listOf<TypeInfo>(TypeInfos.INT, TypeInfos.INT)),
                    8, accessor
                ),
                PropertyMetadata("shape", visibility, arrayOf(AnnotationInfo(Field::class.java, 20, noArguments)), TypeInfos.classType(CropShape::class.java, false, null), 9, accessor),
                PropertyMetadata("cameraType", visibility, arrayOf(AnnotationInfo(Field::class.java, 20, noArguments)), TypeInfos.classType(CameraType::class.java, false, null), 10, accessor),
                PropertyMetadata("orderedSelection", visibility, arrayOf(AnnotationInfo(Field::class.java, 20, noArguments)), TypeInfos.BOOLEAN, 11, accessor),
                PropertyMetadata("defaultTab", visibility, arrayOf(AnnotationInfo(Field::class.java, 20, noArguments)), TypeInfos.classType(DefaultTab::class.java, false, null), 12, accessor),
                PropertyMetadata("legacy", visibility, arrayOf(AnnotationInfo(Field::class.java, 20, noArguments)), TypeInfos.BOOLEAN, 13, accessor),
                PropertyMetadata("nativeMediaTypes", visibility, EmptyArrays.ANNOTATIONS, TypeInfos.classType(MediaTypes::class.java, false, null), 14, accessor)
            )
            // Combines the class, its OptimizedRecord annotation, the property list and two
            // ConstructorInfo entries. Because of @JvmField, metadata is a plain static field of
            // ImagePickerOptionsProperties.
            metadata = ClassMetadata(ImagePickerOptions::class.java, classAnnotations, properties, arrayOf(ConstructorInfo(5), ConstructorInfo(5)))
        }
    }
}
