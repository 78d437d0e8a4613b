/*
 * Describes the seven properties of LinearProgressIndicatorProps, from progress through modifiers,
 * and reads or writes each one selected by its index. Unlike the lazy row props, these properties
 * are plain values, not MutableState holders, and all but modifiers are nullable. The
 * drawStopIndicator entry embeds DrawStopIndicatorAccessor.descriptor, so that nested config type
 * comes with its own property description.
 */
package app.ui.bridge

import android.graphics.Color

import annotations.AnnotationInfo
import metadata.AnnotationArguments
import params.ParameterInfo
import records.Defaults
import records.PropertyAccessor
import records.RecordDescriptor
import records.RecordProperty
import records.TypeFactory
import records.Visibility

import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.DrawStopIndicatorConfig
import expo.modules.ui.LinearProgressIndicatorProps

/**
 * Six of the seven RecordProperty entries use a nullable type, and the setter casts match this:
 * only modifiers rejects null.
 */
public object LinearProgressIndicatorPropsAccessor : PropertyAccessor {
  // Property metadata; each property's index matches the accessor methods below.
  @JvmField
  val descriptor: RecordDescriptor = RecordDescriptor(
    LinearProgressIndicatorProps::class.java,
    arrayOf(AnnotationInfo(OptimizedComposeProps::class.java, 20, AnnotationArguments.DEFAULT)),
    arrayOf(
      RecordProperty(
        "progress",
        Visibility.PUBLIC,
        Defaults.EMPTY_ANNOTATIONS,
        TypeFactory.NULLABLE_FLOAT,
        0,
        this
      ),
      RecordProperty(
        "color",
        Visibility.PUBLIC,
        Defaults.EMPTY_ANNOTATIONS,
        TypeFactory.of(Color::class.java, true, null),
        1,
        this
      ),
      RecordProperty(
        "trackColor",
        Visibility.PUBLIC,
        Defaults.EMPTY_ANNOTATIONS,
        TypeFactory.of(Color::class.java, true, null),
        2,
        this
      ),
      RecordProperty(
        "strokeCap",
        Visibility.PUBLIC,
        Defaults.EMPTY_ANNOTATIONS,
        TypeFactory.NULLABLE_STRING,
        3,
        this
      ),
      RecordProperty(
        "gapSize",
        Visibility.PUBLIC,
        Defaults.EMPTY_ANNOTATIONS,
        TypeFactory.NULLABLE_FLOAT,
        4,
        this
      ),
      RecordProperty(
        "drawStopIndicator",
        Visibility.PUBLIC,
        Defaults.EMPTY_ANNOTATIONS,
        TypeFactory
          .of(
            DrawStopIndicatorConfig::class.java,
            true,
            DrawStopIndicatorAccessor.descriptor
          ),
        5,
        this
      ),
      RecordProperty(
        "modifiers",
        Visibility.PUBLIC,
        Defaults.EMPTY_ANNOTATIONS,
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
          ),
        6,
        this
      )
    ),
    arrayOf(
      ParameterInfo(5), ParameterInfo(5), ParameterInfo(5), ParameterInfo(5),
      ParameterInfo(5), ParameterInfo(5), ParameterInfo(5), ParameterInfo(5),
      ParameterInfo(5), ParameterInfo(5), ParameterInfo(5)
    )
  )

  /**
   * Dispatches on indices 0 to 6 in descriptor order; for example, index 4 returns gapSize as a
   * Float or null. A wrong index throws IndexOutOfBoundsException with the index as its message,
   * and a wrong instance type fails the cast.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? = when (index) {
    0 -> (instance as LinearProgressIndicatorProps).progress
    1 -> (instance as LinearProgressIndicatorProps).color
    2 -> (instance as LinearProgressIndicatorProps).trackColor
    // strokeCap is kept as a raw nullable String, and this accessor does not check it against any
    // set of allowed values.
    3 -> (instance as LinearProgressIndicatorProps).strokeCap
    4 -> (instance as LinearProgressIndicatorProps).gapSize
    5 -> (instance as LinearProgressIndicatorProps).drawStopIndicator
    6 -> (instance as LinearProgressIndicatorProps).modifiers
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * Writes go straight to the instance property with no checks beyond the casts. The value must
   * already have the Kotlin type of the descriptor entry with the same index.
   */
  override fun `__pika$PropertySet`(instance: Any, index: Int, value: Any?) {
    when (index) {
      // A null value is stored as given. A non-Float number such as a Double is not converted and
      // throws ClassCastException.
      0 -> (instance as LinearProgressIndicatorProps).progress = value as Float?
      1 -> (instance as LinearProgressIndicatorProps).color = value as Color?
      2 -> (instance as LinearProgressIndicatorProps).trackColor = value as Color?
      3 -> (instance as LinearProgressIndicatorProps).strokeCap = value as String?
      4 -> (instance as LinearProgressIndicatorProps).gapSize = value as Float?
      5 -> (instance as LinearProgressIndicatorProps).drawStopIndicator = value as DrawStopIndicatorConfig?
      6 -> (instance as LinearProgressIndicatorProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }
}
