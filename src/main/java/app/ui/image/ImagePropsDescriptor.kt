/*
 * Describes ImageProps to a record-descriptor system as seven properties, each held in a
 * MutableState wrapper. The companion descriptor lists them with names, types and an index from 0
 * to 6. Reads and writes go through __pika$PropertyGet and __pika$PropertySet, which switch on
 * that same index, so each PropertyDescriptor's propertyIndex picks the branch used for that
 * property.
 */
package app.ui.image

import android.graphics.Color
import androidx.compose.runtime.MutableState
import app.annotations.AnnotationSpec
import app.params.ParamDescriptor
import app.reflect.EmptyArrays
import app.reflect.PropertyAccessor
import app.reflect.PropertyDescriptor
import app.reflect.RecordDescriptor
import app.reflect.TypeFactory
import app.reflect.Visibility
import app.retention.AnnotationRetention
import app.util.CollectionsUtil
import app.variant.TypeVariant
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.convertibles.ContentAlignment
import expo.modules.ui.graphics.ImageSource
import expo.modules.ui.image.ImageContentScale
import expo.modules.ui.image.ImageProps

/**
 * Holds no state: both methods act only on the record passed in, so a single instance can serve
 * every property.
 */
class ImagePropsDescriptor : PropertyAccessor {
  /**
   * Returns the MutableState holder itself, not its current value. An index outside 0..6 throws
   * IndexOutOfBoundsException with the index as its message.
   */
  override fun `__pika$PropertyGet`(o: Any?, i: Int): Any? {
    return when (i) {
      // These indices must stay in step with propertyIndex in the descriptor below: source is 0
      // and modifiers is 6.
      0 -> (o as ImageProps).source
      1 -> (o as ImageProps).contentScale
      2 -> (o as ImageProps).alignment
      3 -> (o as ImageProps).contentDescription
      4 -> (o as ImageProps).tint
      5 -> (o as ImageProps).alpha
      6 -> (o as ImageProps).modifiers
      else -> throw IndexOutOfBoundsException(i.toString())
    }
  }

  /**
   * The casts to generic MutableState types check only the erased MutableState class, so a holder
   * with the wrong element type is accepted here and fails only later, when its value is used as
   * that type.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `__pika$PropertySet`(o: Any?, i: Int, v: Any?) {
    // Setting swaps in a new holder object instead of writing its value, so code that kept the old
    // MutableState still refers to the old one.
    when (i) {
      // A null v fails the cast at every index, since each target type is a non-null MutableState.
      0 -> (o as ImageProps).source = v as MutableState<ImageSource?>
      1 -> (o as ImageProps).contentScale = v as MutableState<ImageContentScale>
      2 -> (o as ImageProps).alignment = v as MutableState<ContentAlignment>
      3 -> (o as ImageProps).contentDescription = v as MutableState<String?>
      // Color here is android.graphics.Color, as imported, and is held as nullable.
      4 -> (o as ImageProps).tint = v as MutableState<Color?>
      5 -> (o as ImageProps).alpha = v as MutableState<Float>
      // modifiers holds a list of string-keyed maps with nullable values, matching the nested List
      // and Map type described for index 6.
      6 -> (o as ImageProps).modifiers = v as MutableState<List<Map<String, Any?>>>
      else -> throw IndexOutOfBoundsException(i.toString())
    }
  }

  /**
   * The descriptor is built once, when the companion loads, from the class, the
   * OptimizedComposeProps annotation, seven PropertyDescriptors in index order and the init array.
   * Each typeDescriptor wraps its content in a non-nilable MutableState collection. source, tint
   * and the Map values are optional; contentScale and alignment are not. contentDescription uses
   * the nullable string type and alpha the float type. Only source passes TypeVariant.DEFAULT; the
   * other arguments pass a null variant. Adding a property needs a new PropertyDescriptor here
   * with the next index and a matching branch in both methods above.
   */
  companion object {
    // All properties share a single accessor instance
    @JvmField
    val descriptor = ImagePropsDescriptor().let { accessor ->
      RecordDescriptor(
        clazz = ImageProps::class.java,
        annotations = arrayOf(AnnotationSpec(OptimizedComposeProps::class.java, 20, AnnotationRetention.RUNTIME)),
        props = arrayOf(PropertyDescriptor(
          name = "source",
          visibility = Visibility.PUBLIC,
          annotations = EmptyArrays.annotations,
          typeDescriptor = TypeFactory.collection(
            containerType = MutableState::class.java,
            isNilable = false,
            argumentTypes = CollectionsUtil.asList(arrayOf(
              TypeFactory.argument(
                clazz = ImageSource::class.java,
                isOptional = true,
                variant = TypeVariant.DEFAULT
              )
            ))
          ),
          accessor = accessor,
          propertyIndex = 0
        ), PropertyDescriptor(
          name = "contentScale",
          visibility = Visibility.PUBLIC,
          annotations = EmptyArrays.annotations,
          typeDescriptor = TypeFactory.collection(
            containerType = MutableState::class.java,
            isNilable = false,
            argumentTypes = CollectionsUtil.asList(arrayOf(
              TypeFactory.argument(
                clazz = ImageContentScale::class.java,
                isOptional = false,
                variant = null
              )
            ))
          ),
          accessor = accessor,
          propertyIndex = 1
        ), PropertyDescriptor(
          name = "alignment",
          visibility = Visibility.PUBLIC,
          annotations = EmptyArrays.annotations,
          typeDescriptor = TypeFactory.collection(
            containerType = MutableState::class.java,
            isNilable = false,
            argumentTypes = CollectionsUtil.asList(arrayOf(
              TypeFactory.argument(
                clazz = ContentAlignment::class.java,
                isOptional = false,
                variant = null
              )
            ))
          ),
          accessor = accessor,
          propertyIndex = 2
        ), PropertyDescriptor(
          name = "contentDescription",
          visibility = Visibility.PUBLIC,
          annotations = EmptyArrays.annotations,
          typeDescriptor = TypeFactory.collection(
            containerType = MutableState::class.java,
            isNilable = false,
            argumentTypes = CollectionsUtil.asList(arrayOf(
              TypeFactory.nullableStringType
            ))
          ),
          accessor = accessor,
          propertyIndex = 3
        ), PropertyDescriptor(
          name = "tint",
          visibility = Visibility.PUBLIC,
          annotations = EmptyArrays.annotations,
          typeDescriptor = TypeFactory.collection(
            containerType = MutableState::class.java,
            isNilable = false,
            argumentTypes = CollectionsUtil.asList(arrayOf(
              TypeFactory.argument(
                clazz = Color::class.java,
                isOptional = true,
                variant = null
              )
            ))
          ),
          accessor = accessor,
          propertyIndex = 4
        ), PropertyDescriptor(
          name = "alpha",
          visibility = Visibility.PUBLIC,
          annotations = EmptyArrays.annotations,
          typeDescriptor = TypeFactory.collection(
            containerType = MutableState::class.java,
            isNilable = false,
            argumentTypes = CollectionsUtil.asList(arrayOf(
              TypeFactory.floatType
            ))
          ),
          accessor = accessor,
          propertyIndex = 5
        ), PropertyDescriptor(
          name = "modifiers",
          visibility = Visibility.PUBLIC,
          annotations = EmptyArrays.annotations,
          typeDescriptor = TypeFactory.collection(
            containerType = MutableState::class.java,
            isNilable = false,
            argumentTypes = CollectionsUtil.asList(arrayOf(
              TypeFactory.collection(
                containerType = List::class.java,
                isNilable = false,
                argumentTypes = CollectionsUtil.asList(arrayOf(
                  TypeFactory.collection(
                    containerType = Map::class.java,
                    isNilable = false,
                    argumentTypes = CollectionsUtil.asList(arrayOf(
                      TypeFactory.stringType,
                      TypeFactory.argument(
                        clazz = Any::class.java,
                        isOptional = true,
                        variant = null
                      )
                    ))
                  )
                ))
              )
            ))
          ),
          accessor = accessor,
          propertyIndex = 6
        )),
        `init` = arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5))
      )
    }
  }
}
