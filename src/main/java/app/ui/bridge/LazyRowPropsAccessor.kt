/*
 * Describes the four properties of LazyRowProps and lets a caller read or replace each one by its
 * numeric index. Every property is held in a Compose MutableState. The descriptor records the full
 * nested type of each property, down to the Either of arrangement types and the list of modifier
 * maps. The contentPadding entry embeds ContentPaddingAccessor.descriptor, so building this
 * descriptor also initialises that accessor object.
 */
package app.ui.bridge

import androidx.compose.runtime.MutableState

import annotations.AnnotationInfo
import metadata.AnnotationArguments
import params.ParameterInfo
import records.Defaults
import records.PropertyAccessor
import records.RecordDescriptor
import records.RecordProperty
import records.TypeFactory
import records.Visibility

import expo.modules.kotlin.types.Either
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.ContentPadding
import expo.modules.ui.LazyRowProps
import expo.modules.ui.convertibles.HorizontalArrangementCustom
import expo.modules.ui.convertibles.HorizontalArrangementDefault
import expo.modules.ui.convertibles.VerticalAlignment

/**
 * Adding a property needs two things: a RecordProperty with the next index, and a matching branch
 * in both methods below. A descriptor entry with no branch ends in IndexOutOfBoundsException when
 * it is accessed.
 */
public object LazyRowPropsAccessor : PropertyAccessor {
  // Property metadata; each property's index matches the accessor methods below.
  @JvmField
  val descriptor: RecordDescriptor = RecordDescriptor(
    LazyRowProps::class.java,
    arrayOf(AnnotationInfo(OptimizedComposeProps::class.java, 20, AnnotationArguments.DEFAULT)),
    arrayOf(
      RecordProperty(
        "horizontalArrangement",
        Visibility.PUBLIC,
        Defaults.EMPTY_ANNOTATIONS,
        TypeFactory
          .generic(
            MutableState::class.java,
            false,
            listOf(
              TypeFactory
                .generic(
                  Either::class.java,
                  true,
                  listOf(
                    TypeFactory.of(HorizontalArrangementDefault::class.java, false, null),
                    TypeFactory.of(HorizontalArrangementCustom::class.java, false, null)
                  )
                )
            )
          ),
        0,
        this
      ),
      RecordProperty(
        "verticalAlignment",
        Visibility.PUBLIC,
        Defaults.EMPTY_ANNOTATIONS,
        TypeFactory
          .generic(
            MutableState::class.java,
            false,
            listOf(
              TypeFactory.of(VerticalAlignment::class.java, true, null)
            )
          ),
        1,
        this
      ),
      RecordProperty(
        "contentPadding",
        Visibility.PUBLIC,
        Defaults.EMPTY_ANNOTATIONS,
        TypeFactory
          .generic(
            MutableState::class.java,
            false,
            listOf(
              TypeFactory.of(ContentPadding::class.java, true, ContentPaddingAccessor.descriptor)
            )
          ),
        2,
        this
      ),
      RecordProperty(
        "modifiers",
        Visibility.PUBLIC,
        Defaults.EMPTY_ANNOTATIONS,
        TypeFactory
          .generic(
            MutableState::class.java,
            false,
            listOf(
              TypeFactory
                .generic(
                  List::class.java,
                  false,
                  listOf(
                    TypeFactory
                      .generic(
                        Map::class.java,
                        false,
                        listOf(
                          TypeFactory.STRING,
                          TypeFactory.of(Any::class.java, true, null)
                        )
                      )
                  )
                )
            )
          ),
        3,
        this
      )
    ),
    arrayOf(
      ParameterInfo(5), ParameterInfo(5), ParameterInfo(5), ParameterInfo(5),
      ParameterInfo(5), ParameterInfo(5), ParameterInfo(5), ParameterInfo(5)
    )
  )

  /**
   * Returns the MutableState holder itself, not its current value, so a caller that wants the
   * value must read it from the returned state.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? = when (index) {
    0 -> (instance as LazyRowProps).horizontalArrangement
    1 -> (instance as LazyRowProps).verticalAlignment
    2 -> (instance as LazyRowProps).contentPadding
    3 -> (instance as LazyRowProps).modifiers
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(instance: Any, index: Int, value: Any?) {
    when (index) {
      // The cast checks only that value is a MutableState. The Either type arguments are erased at
      // runtime, so a state holding some other type is accepted here without error.
      0 -> (instance as LazyRowProps).horizontalArrangement = value as MutableState<Either<HorizontalArrangementDefault, HorizontalArrangementCustom>?>
      // VerticalAlignment is nullable inside the state, which matches the true flag passed to
      // TypeFactory.of for it in the descriptor.
      1 -> (instance as LazyRowProps).verticalAlignment = value as MutableState<VerticalAlignment?>
      2 -> (instance as LazyRowProps).contentPadding = value as MutableState<ContentPadding?>
      // Assignment swaps in a new state object instead of updating the old one's value. Anything
      // still holding the previous MutableState therefore does not see this change.
      3 -> (instance as LazyRowProps).modifiers = value as MutableState<List<Map<String, Any?>>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
