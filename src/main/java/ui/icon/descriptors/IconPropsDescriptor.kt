/*
 * Describes the IconProps view props and gives access to them by index. It covers six properties,
 * each a Compose MutableState holding the real value: source, tint, inheritTint, size,
 * contentDescription and modifiers. Each PropertyDescriptor carries an index from 0 to 5, and the
 * get and set methods map the same indexes to the same fields. A property's descriptor index and
 * its when branches must therefore change together. All six descriptors share the one accessor
 * built in the companion.
 */
package ui.icon.descriptors

import android.graphics.Color
import androidx.compose.runtime.MutableState
import annotations.AnnotationSpec
import app.util.CollectionsUtil
import converters.ImageSourceConverter
import defaults.EmptyArguments
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.graphics.ImageSource
import expo.modules.ui.icon.IconProps
import params.ParamDescriptor
import pika.EmptyArrays
import pika.PropertyAccessor
import pika.PropertyDescriptor
import pika.RecordDescriptor
import pika.TypeArgument
import pika.TypeFactory
import pika.Visibility

class IconPropsDescriptor : PropertyAccessor {
  companion object {
    // One accessor instance is shared by all property descriptors.
    private val accessor = IconPropsDescriptor()

    /**
     * The initializer uses accessor, which is declared above it and so is already set when this
     * runs, because companion properties initialize in order. source is nullable and goes through
     * ImageSourceConverter.INSTANCE, while tint is a nullable Color with no converter. inheritTint
     * is Boolean, size is a nullable Int and contentDescription is a nullable String. modifiers is
     * a list of maps from String to nullable Any.
     */
    @JvmField
    val descriptor: RecordDescriptor = RecordDescriptor(
      IconProps::class.java,
      arrayOf(
        AnnotationSpec(OptimizedComposeProps::class.java, 20, EmptyArguments.INSTANCE)
      ),
      arrayOf(
        PropertyDescriptor(
          "source",
          Visibility.PUBLIC,
          EmptyArrays.NO_ANNOTATIONS,
          TypeFactory.genericType(
            MutableState::class.java,
            false,
            CollectionsUtil.asList(arrayOf<TypeArgument>(
              TypeFactory.simpleType(
                  
                  ImageSource::class.java,
                  true,
                  ImageSourceConverter.INSTANCE
              )
            ))
          ),
          0,
          accessor
        ),
        PropertyDescriptor(
          "tint",
          Visibility.PUBLIC,
          EmptyArrays.NO_ANNOTATIONS,
          TypeFactory.genericType(
            MutableState::class.java,
            false,
            CollectionsUtil.asList(arrayOf<TypeArgument>(
              TypeFactory.simpleType(
                  
                  Color::class.java,
                  true,
                  null
              )
            ))
          ),
          1,
          accessor
        ),
        PropertyDescriptor(
          "inheritTint",
          Visibility.PUBLIC,
          EmptyArrays.NO_ANNOTATIONS,
          TypeFactory.genericType(
            MutableState::class.java,
            false,
            CollectionsUtil.asList(arrayOf<TypeArgument>(
              TypeFactory.BOOLEAN
            ))
          ),
          2,
          accessor
        ),
        PropertyDescriptor(
          "size",
          Visibility.PUBLIC,
          EmptyArrays.NO_ANNOTATIONS,
          TypeFactory.genericType(
            MutableState::class.java,
            false,
            CollectionsUtil.asList(arrayOf<TypeArgument>(
              TypeFactory.NULLABLE_INT
            ))
          ),
          3,
          accessor
        ),
        PropertyDescriptor(
          "contentDescription",
          Visibility.PUBLIC,
          EmptyArrays.NO_ANNOTATIONS,
          TypeFactory.genericType(
            MutableState::class.java,
            false,
            CollectionsUtil.asList(arrayOf<TypeArgument>(
              TypeFactory.NULLABLE_STRING
            ))
          ),
          4,
          accessor
        ),
        PropertyDescriptor(
          "modifiers",
          Visibility.PUBLIC,
          EmptyArrays.NO_ANNOTATIONS,
          TypeFactory.genericType(
            MutableState::class.java,
            false,
            CollectionsUtil.asList(arrayOf<TypeArgument>(
              TypeFactory.genericType(
                  
                  kotlin.collections.List::class.java,
                  false,
                  CollectionsUtil.asList(arrayOf<TypeArgument>(
                    TypeFactory.genericType(
                        
                        kotlin.collections.Map::class.java,
                        false,
                        CollectionsUtil.asList(arrayOf<TypeArgument>(
                          TypeFactory.STRING,
                          TypeFactory.simpleType(
                              
                              Any::class.java,
                              true,
                              null
                          )
                        ))
                    )
                  ))
              )
            ))
          ),
          5,
          accessor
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
        ParamDescriptor(5)
      )
    )
  }

  /**
   * Returns the MutableState holder itself, not the value inside it. Callers read or write .value
   * on what they get back.
   */
  override fun `__pika$PropertyGet`(
    record: Any?,
    index: Int
  ): Any =
    when(index) {
      // For example, index 3 returns the size holder, a MutableState of Int?, whose value may be
      // null. Index 6 or -1 reaches the else branch and throws.
      0 -> (record as IconProps).source
      1 -> (record as IconProps).tint
      2 -> (record as IconProps).inheritTint
      3 -> (record as IconProps).size
      4 -> (record as IconProps).contentDescription
      5 -> (record as IconProps).modifiers
      else -> throw IndexOutOfBoundsException(index.toString())
    }

  /**
   * Setting replaces the whole MutableState holder on the record rather than its current value.
   * The record must be an IconProps and the index must be in 0 to 5.
   */
  override fun `__pika$PropertySet`(
    record: Any,
    index: Int,
    value: Any?
  ) {
    when(index) {
      // Each cast checks only that value is a MutableState. The type inside is erased and not
      // checked, so a holder of the wrong type fails only when its value is used.
      0 -> (record as IconProps).source =
          value as MutableState<ImageSource?>
      1 -> (record as IconProps).tint =
          value as MutableState<Color?>
      2 -> (record as IconProps).inheritTint =
          value as MutableState<Boolean>
      3 -> (record as IconProps).size =
          value as MutableState<Int?>
      4 -> (record as IconProps).contentDescription =
          value as MutableState<String?>
      // The modifiers holder must contain a list of String-keyed maps, whose values may be of any
      // type or null. None of this nesting is checked here.
      5 -> (record as IconProps).modifiers =
          value as MutableState<kotlin.collections.List<kotlin.collections.Map<kotlin.String, kotlin.Any?>>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
