/*
 * Exposes the five nullable android.graphics.Color fields of SliderColors to a reflection layer by
 * index, and publishes a RecordDescriptor for them. The indices are thumb 0, active track 1,
 * inactive track 2, active tick 3 and inactive tick 4, the same in getter, setter and descriptor.
 * Adding a color therefore needs a new branch in both methods and a new descriptor entry with the
 * next index. Unlike the other records here, it passes EmptyArrays.PARAMS instead of a list of
 * ParamDescriptor entries.
 */
package app.ui.bridge

import android.graphics.Color
import annotations.AnnotationSpec
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.SliderColors
import reflection.EmptyArrays
import reflection.PropertyAccessor
import reflection.PropertyDescriptor
import reflection.RecordDescriptor
import reflection.TypeFactory
import reflection.Visibility
import retention.AnnotationRetention

class SliderColorsAccessor : PropertyAccessor {
	override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
		// Unset colors come back as null; only an index outside 0 to 4 throws.
		return when (index) {
			0 -> (obj as SliderColors).thumbColor
			1 -> (obj as SliderColors).activeTrackColor
			2 -> (obj as SliderColors).inactiveTrackColor
			3 -> (obj as SliderColors).activeTickColor
			4 -> (obj as SliderColors).inactiveTickColor
			else -> throw IndexOutOfBoundsException("$index")
		}
	}

	override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
		when (index) {
			// Null is accepted and clears the color. A packed Int color is not a Color object, so
			// it fails the cast.
			0 -> (obj as SliderColors).thumbColor = value as Color?

			1 -> (obj as SliderColors).activeTrackColor = value as Color?

			2 -> (obj as SliderColors).inactiveTrackColor = value as Color?

			3 -> (obj as SliderColors).activeTickColor = value as Color?

			4 -> (obj as SliderColors).inactiveTickColor = value as Color?

			else -> throw IndexOutOfBoundsException("$index")
		}
	}

	companion object {
		@JvmField
		val descriptor: RecordDescriptor = run {
			// One accessor instance is shared by all five property descriptors.
			val accessor = SliderColorsAccessor()
			RecordDescriptor(SliderColors::class.java, arrayOf(
				AnnotationSpec(
					OptimizedRecord::class.java,
					20,
					AnnotationRetention.DEFAULT
				)
			), arrayOf(
				PropertyDescriptor(
					"thumbColor", Visibility.PUBLIC,
					arrayOf(
						AnnotationSpec(
							Field::class.java,
							20,
							AnnotationRetention.DEFAULT
						)
					), TypeFactory.classType(
						Color::class.java, true, null
					), 0, accessor
				),
				PropertyDescriptor(
					"activeTrackColor",
					Visibility.PUBLIC,
					arrayOf(
						AnnotationSpec(
							Field::class.java,
							20,
							AnnotationRetention.DEFAULT
						)
					),
					TypeFactory.classType(Color::class.java, true, null),
					1,
					accessor
				),
				PropertyDescriptor(
					"inactiveTrackColor",
					Visibility.PUBLIC,
					arrayOf(
						AnnotationSpec(
							Field::class.java,
							20,
							AnnotationRetention.DEFAULT
						)
					),
					TypeFactory.classType(Color::class.java, true, null),
					2,
					accessor
				),
				PropertyDescriptor(
					"activeTickColor",
					Visibility.PUBLIC,
					arrayOf(
						AnnotationSpec(
							Field::class.java,
							20,
							AnnotationRetention.DEFAULT
						)
					),
					TypeFactory.classType(Color::class.java, true, null),
					3,
					accessor
				),
				PropertyDescriptor(
					"inactiveTickColor",
					Visibility.PUBLIC,
					arrayOf(
						AnnotationSpec(
							Field::class.java,
							20,
							AnnotationRetention.DEFAULT
						)
					),
					TypeFactory.classType(Color::class.java, true, null),
					4,
					accessor
				)
			), EmptyArrays.PARAMS)
		}
	}
}
