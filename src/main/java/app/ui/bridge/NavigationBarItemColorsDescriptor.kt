/*
 * Gives index-based read and write access to the seven colour fields of NavigationBarItemColors.
 * The companion builds one RecordDescriptor on first load, tagging the record OptimizedRecord and
 * each field Field, and types every field as a nullable android.graphics.Color. Indexes 0 to 6 run
 * in this order: selected icon, text and indicator, then unselected icon and text, then disabled
 * icon and text. The descriptor entries and both when blocks must keep that same order.
 */
package app.ui.bridge

import android.graphics.Color
import annotations.AnnotationSpec
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.NavigationBarItemColors
import meta.AnnotationRetention
import params.ParamDescriptor
import props.PropertyAccessor
import props.PropertyDescriptor
import props.RecordDescriptor
import props.TypeFactory
import props.Visibility

/** Index-based property access for [NavigationBarItemColors]. */
class NavigationBarItemColorsDescriptor : PropertyAccessor {
    companion object {
        @JvmField
        val descriptor: RecordDescriptor

        init {
            // One accessor instance is shared by all seven entries; it holds no state, so the
            // descriptor's index alone picks the field.
            val accessor = NavigationBarItemColorsDescriptor()
            // Each field builds its own Color type node from this class, with the nullable flag
            // set to true to match the Color? casts in the setter.
            val colorClass = Color::class.java
            descriptor = RecordDescriptor(
                NavigationBarItemColors::class.java,
                arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, AnnotationRetention.DEFAULT)),
                arrayOf(
                    PropertyDescriptor("selectedIconColor", Visibility.PUBLIC,
                        arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)),
                        TypeFactory.typeOf(colorClass, true, null), 0, accessor),
                    PropertyDescriptor("selectedTextColor", Visibility.PUBLIC,
                        arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)),
                        TypeFactory.typeOf(colorClass, true, null), 1, accessor),
                    PropertyDescriptor("selectedIndicatorColor", Visibility.PUBLIC,
                        arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)),
                        TypeFactory.typeOf(colorClass, true, null), 2, accessor),
                    PropertyDescriptor("unselectedIconColor", Visibility.PUBLIC,
                        arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)),
                        TypeFactory.typeOf(colorClass, true, null), 3, accessor),
                    PropertyDescriptor("unselectedTextColor", Visibility.PUBLIC,
                        arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)),
                        TypeFactory.typeOf(colorClass, true, null), 4, accessor),
                    PropertyDescriptor("disabledIconColor", Visibility.PUBLIC,
                        arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)),
                        TypeFactory.typeOf(colorClass, true, null), 5, accessor),
                    PropertyDescriptor("disabledTextColor", Visibility.PUBLIC,
                        arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)),
                        TypeFactory.typeOf(colorClass, true, null), 6, accessor),
                ),
                arrayOf(
                    ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5),
                    ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5),
                    ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5),
                ),
            )
        }
    }

    /**
     * A lookup casts the target, then reads one field. For example, index 2 returns
     * selectedIndicatorColor, which may be null, and index 7 throws IndexOutOfBoundsException with
     * message 7.
     */
    override fun `__pika$PropertyGet`(target: Any?, propertyIndex: Int): Any? {
        return when (propertyIndex) {
            // These indexes mirror the order of the PropertyDescriptor entries above; reordering
            // one without the other would return the wrong colour.
            0 -> (target as NavigationBarItemColors).selectedIconColor
            1 -> (target as NavigationBarItemColors).selectedTextColor
            2 -> (target as NavigationBarItemColors).selectedIndicatorColor
            3 -> (target as NavigationBarItemColors).unselectedIconColor
            4 -> (target as NavigationBarItemColors).unselectedTextColor
            5 -> (target as NavigationBarItemColors).disabledIconColor
            6 -> (target as NavigationBarItemColors).disabledTextColor
            else -> throw IndexOutOfBoundsException(propertyIndex.toString())
        }
    }

    /**
     * Every field accepts null, so passing null clears a colour. A non-Color value throws
     * ClassCastException, and a target that is not NavigationBarItemColors fails its cast before
     * anything is written.
     */
    override fun `__pika$PropertySet`(target: Any?, propertyIndex: Int, value: Any?) {
        when (propertyIndex) {
            0 -> (target as NavigationBarItemColors).selectedIconColor = value as Color?
            1 -> (target as NavigationBarItemColors).selectedTextColor = value as Color?
            2 -> (target as NavigationBarItemColors).selectedIndicatorColor = value as Color?
            3 -> (target as NavigationBarItemColors).unselectedIconColor = value as Color?
            4 -> (target as NavigationBarItemColors).unselectedTextColor = value as Color?
            5 -> (target as NavigationBarItemColors).disabledIconColor = value as Color?
            6 -> (target as NavigationBarItemColors).disabledTextColor = value as Color?
            else -> throw IndexOutOfBoundsException(propertyIndex.toString())
        }
    }
}
