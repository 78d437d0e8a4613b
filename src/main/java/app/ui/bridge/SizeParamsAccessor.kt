/*
 * Gives a reflection layer get and set access by index to the width and height of SizeParams. It
 * also publishes a RecordDescriptor that lists them as Int fields at indices 0 and 1, with this
 * same accessor behind both. The descriptor indices and the when branches below form one
 * numbering.
 */
package app.ui.bridge

import annotations.AnnotationSpec
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.SizeParams
import metadata.ParamDescriptor
import reflection.PropertyAccessor
import reflection.PropertyDescriptor
import reflection.RecordDescriptor
import reflection.TypeFactory
import reflection.Visibility
import retention.AnnotationRetention

class SizeParamsAccessor : PropertyAccessor {
	override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
		// Index 2 or -1 throws IndexOutOfBoundsException, whose message is the index itself, for
		// example "2".
		return when (index) {
			0 -> (obj as SizeParams).width
			1 -> (obj as SizeParams).height
			else -> throw IndexOutOfBoundsException("$index")
		}
	}

	override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
		when (index) {
			// A boxed Int is required. A Long, a Double such as 12.0, or null all fail the cast,
			// so callers must convert numbers before they set them.
			0 -> (obj as SizeParams).width = value as Int

			1 -> (obj as SizeParams).height = value as Int

			else -> throw IndexOutOfBoundsException("$index")
		}
	}

	companion object {
		@JvmField
		val descriptor: RecordDescriptor = run {
			val accessor = SizeParamsAccessor()
			RecordDescriptor(
				SizeParams::class.java,
				arrayOf(
					AnnotationSpec(
						OptimizedRecord::class.java,
						20,
						AnnotationRetention.DEFAULT
					)
				),
				arrayOf(
					PropertyDescriptor(
						"width",
						Visibility.PUBLIC,
						arrayOf(
							AnnotationSpec(
								Field::class.java,
								20,
								AnnotationRetention.DEFAULT
							)
						),
						TypeFactory.INT,
						0,
						accessor
					),
					PropertyDescriptor(
						"height",
						Visibility.PUBLIC,
						arrayOf(
							AnnotationSpec(
								Field::class.java,
								20,
								AnnotationRetention.DEFAULT
							)
						),
						TypeFactory.INT,
						1,
						accessor
					)
				),
				arrayOf(
					ParamDescriptor(5),
					ParamDescriptor(5),
					ParamDescriptor(5),
					ParamDescriptor(5),
					ParamDescriptor(5),
					ParamDescriptor(5)
				)
			)
		}
	}
}
