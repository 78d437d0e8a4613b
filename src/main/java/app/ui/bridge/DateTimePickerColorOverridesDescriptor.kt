/*
 * Exposes the fields of a DateTimePickerColorOverrides record to the introspection layer and reads
 * and writes those fields by number. One RecordDescriptor lists thirty-seven properties, each
 * typed through TypeFactory as android.graphics.Color and tagged with a Field annotation. Every
 * entry names this object as its accessor along with a numeric id from 0 to 36. Code holding the
 * descriptor can hand a record and one of those ids to the getter or setter here, and both
 * dispatch with a when over the same ids. The id-to-field table therefore lives in three places,
 * the descriptor and both when blocks, and all three must change together.
 */
package app.ui.bridge

import android.graphics.Color
import annotations.AnnotationSpec
import common.EmptyArguments
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.DateTimePickerColorOverrides
import introspection.EmptyArrays
import introspection.PropertyAccessor
import introspection.PropertyDescriptor
import introspection.RecordDescriptor
import introspection.TypeFactory
import introspection.Visibility

/**
 * Holds no per-record state, only the descriptor, which Kotlin builds once when the object is
 * initialized, so one instance serves every DateTimePickerColorOverrides record. Both accessor
 * methods take the record as a plain Any. The only checks they make are the casts and the range of
 * the id. The record itself carries an OptimizedRecord annotation, and it exposes no methods
 * because methods is the shared empty array.
 */
object DateTimePickerColorOverridesDescriptor : PropertyAccessor {
  // Each property's index is the id handled by the getter and setter below.
  val descriptor: RecordDescriptor = RecordDescriptor(
    kotlin = DateTimePickerColorOverrides::class.java,
    annotations = arrayOf(
      AnnotationSpec(OptimizedRecord::class.java, 20, EmptyArguments.INSTANCE),
    ),
    properties = arrayOf(
      PropertyDescriptor(
        name = "containerColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 0,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "titleContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 1,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "headlineContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 2,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "weekdayContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 3,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "subheadContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 4,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "navigationContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 5,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "yearContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 6,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "disabledYearContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 7,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "currentYearContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 8,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "selectedYearContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 9,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "disabledSelectedYearContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 10,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "selectedYearContainerColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 11,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "disabledSelectedYearContainerColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 12,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "dayContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 13,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "disabledDayContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 14,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "selectedDayContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 15,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "disabledSelectedDayContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 16,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "selectedDayContainerColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 17,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "disabledSelectedDayContainerColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 18,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "todayContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 19,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "todayDateBorderColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 20,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "dayInSelectionRangeContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 21,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "dayInSelectionRangeContainerColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 22,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "dividerColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 23,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "clockDialColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 24,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "clockDialSelectedContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 25,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "clockDialUnselectedContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 26,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "selectorColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 27,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "periodSelectorBorderColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 28,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "periodSelectorSelectedContainerColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 29,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "periodSelectorUnselectedContainerColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 30,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "periodSelectorSelectedContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 31,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "periodSelectorUnselectedContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 32,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "timeSelectorSelectedContainerColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 33,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "timeSelectorUnselectedContainerColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 34,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "timeSelectorSelectedContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 35,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
      PropertyDescriptor(
        name = "timeSelectorUnselectedContentColor",
        visibility = Visibility.PUBLIC,
        annotations = arrayOf(
          AnnotationSpec(Field::class.java, 20, EmptyArguments.INSTANCE),
        ),
        type = TypeFactory.createType(Color::class.java, true, null),
        propertyAccessor = 36,
        accessor = this@DateTimePickerColorOverridesDescriptor,
      ),
    ),
    methods = EmptyArrays.NO_METHODS,
  )

  /**
   * Returns the current value of one field of the record, chosen by the id stored in the matching
   * PropertyDescriptor's propertyAccessor. The value comes back as it is held, with no default put
   * in its place. It may be null, because the setter accepts null. For example, reading id 24
   * yields the record's clockDialColor, which is the descriptor entry named "clockDialColor". The
   * call does not write to the record.
   */
  override fun `__pika$PropertyGet`(__pikaThis: Any, __pikaPropertyId: Int): Any? {
    // The cast is the only type check on the target. Any object that is not a
    // DateTimePickerColorOverrides fails here with ClassCastException before the id is looked at,
    // so a wrong target shows up as a cast error rather than an index error.
    val __pikaRecord = __pikaThis as DateTimePickerColorOverrides
    // Dispatch is by number only, with no lookup by name at run time, so renaming a descriptor
    // entry without changing its id still reaches the same branch. Any id outside 0 to 36,
    // negative ones included, falls to the else branch. That branch throws
    // IndexOutOfBoundsException with the bare id as its message, for example "37" for one past the
    // last property.
    return when (__pikaPropertyId) {
      // Id 0 is the first descriptor entry. To add a color, append a descriptor entry with id 37
      // and a branch with that id both here and in the setter. Leaving out either branch makes
      // every access to the new property throw.
      0 -> __pikaRecord.containerColor
      1 -> __pikaRecord.titleContentColor
      2 -> __pikaRecord.headlineContentColor
      3 -> __pikaRecord.weekdayContentColor
      4 -> __pikaRecord.subheadContentColor
      5 -> __pikaRecord.navigationContentColor
      // Ids 6 through 12 hold the year colors, and 13 through 22 hold the day, today and
      // selection-range colors. Each group is contiguous in the same order in the descriptor, the
      // getter and the setter, so a field's id can be found by counting within its group.
      6 -> __pikaRecord.yearContentColor
      7 -> __pikaRecord.disabledYearContentColor
      8 -> __pikaRecord.currentYearContentColor
      9 -> __pikaRecord.selectedYearContentColor
      10 -> __pikaRecord.disabledSelectedYearContentColor
      11 -> __pikaRecord.selectedYearContainerColor
      12 -> __pikaRecord.disabledSelectedYearContainerColor
      13 -> __pikaRecord.dayContentColor
      14 -> __pikaRecord.disabledDayContentColor
      15 -> __pikaRecord.selectedDayContentColor
      16 -> __pikaRecord.disabledSelectedDayContentColor
      17 -> __pikaRecord.selectedDayContainerColor
      // todayDateBorderColor sits between the today and selection-range content colors. Its id,
      // 20, must match the descriptor entry of the same name, not its place in any other list of
      // picker colors.
      18 -> __pikaRecord.disabledSelectedDayContainerColor
      19 -> __pikaRecord.todayContentColor
      20 -> __pikaRecord.todayDateBorderColor
      21 -> __pikaRecord.dayInSelectionRangeContentColor
      22 -> __pikaRecord.dayInSelectionRangeContainerColor
      23 -> __pikaRecord.dividerColor
      // Ids 24 through 36 cover the clock dial, selector, period selector and time selector
      // fields. Like every other branch, each one returns the record's property unchanged, with no
      // conversion between color representations.
      24 -> __pikaRecord.clockDialColor
      25 -> __pikaRecord.clockDialSelectedContentColor
      26 -> __pikaRecord.clockDialUnselectedContentColor
      27 -> __pikaRecord.selectorColor
      28 -> __pikaRecord.periodSelectorBorderColor
      29 -> __pikaRecord.periodSelectorSelectedContainerColor
      30 -> __pikaRecord.periodSelectorUnselectedContainerColor
      31 -> __pikaRecord.periodSelectorSelectedContentColor
      32 -> __pikaRecord.periodSelectorUnselectedContentColor
      33 -> __pikaRecord.timeSelectorSelectedContainerColor
      34 -> __pikaRecord.timeSelectorUnselectedContainerColor
      35 -> __pikaRecord.timeSelectorSelectedContentColor
      // Id 36 is the highest id the descriptor hands out, so this is the last valid case. The
      // number of branches here must stay equal to the thirty-seven descriptor entries, or some id
      // will either throw or have no descriptor.
      36 -> __pikaRecord.timeSelectorUnselectedContentColor
      else -> throw IndexOutOfBoundsException(__pikaPropertyId.toString())
    }
  }

  /**
   * Stores a value into one field of the record, chosen by the same ids the getter uses, so a
   * value written under id n is read back under id n. The value arrives untyped, and each branch
   * casts it to Color?. Null is accepted and assigned as it is. Any non-null object that is not an
   * android.graphics.Color throws ClassCastException. For example, setting id 23 to null leaves
   * dividerColor null, while setting id 23 to a String fails at the cast.
   */
  override fun `__pika$PropertySet`(
    __pikaThis: Any,
    __pikaPropertyId: Int,
    __pikaValue: Any?,
  ) {
    // As in the getter, a target that is not a DateTimePickerColorOverrides is rejected here with
    // ClassCastException. This happens before the value is cast or any field is touched, so a bad
    // target leaves everything unchanged.
    val __pikaRecord = __pikaThis as DateTimePickerColorOverrides
    // An id outside 0 to 36 reaches the else branch, throws IndexOutOfBoundsException with the id
    // as its message, and writes nothing. A call with a valid id changes exactly one field and
    // leaves the other thirty-six as they were.
    when (__pikaPropertyId) {
      // Kotlin evaluates the cast before the assignment, so a value of the wrong type throws and
      // leaves containerColor holding its previous value. Every branch below follows the same
      // pattern for its own field, which means no call can leave a field holding a non-Color
      // object.
      0 -> __pikaRecord.containerColor = __pikaValue as Color?
      1 -> __pikaRecord.titleContentColor = __pikaValue as Color?
      2 -> __pikaRecord.headlineContentColor = __pikaValue as Color?
      3 -> __pikaRecord.weekdayContentColor = __pikaValue as Color?
      4 -> __pikaRecord.subheadContentColor = __pikaValue as Color?
      5 -> __pikaRecord.navigationContentColor = __pikaValue as Color?
      6 -> __pikaRecord.yearContentColor = __pikaValue as Color?
      7 -> __pikaRecord.disabledYearContentColor = __pikaValue as Color?
      8 -> __pikaRecord.currentYearContentColor = __pikaValue as Color?
      9 -> __pikaRecord.selectedYearContentColor = __pikaValue as Color?
      10 -> __pikaRecord.disabledSelectedYearContentColor = __pikaValue as Color?
      11 -> __pikaRecord.selectedYearContainerColor = __pikaValue as Color?
      12 -> __pikaRecord.disabledSelectedYearContainerColor = __pikaValue as Color?
      13 -> __pikaRecord.dayContentColor = __pikaValue as Color?
      14 -> __pikaRecord.disabledDayContentColor = __pikaValue as Color?
      15 -> __pikaRecord.selectedDayContentColor = __pikaValue as Color?
      16 -> __pikaRecord.disabledSelectedDayContentColor = __pikaValue as Color?
      17 -> __pikaRecord.selectedDayContainerColor = __pikaValue as Color?
      18 -> __pikaRecord.disabledSelectedDayContainerColor = __pikaValue as Color?
      19 -> __pikaRecord.todayContentColor = __pikaValue as Color?
      20 -> __pikaRecord.todayDateBorderColor = __pikaValue as Color?
      21 -> __pikaRecord.dayInSelectionRangeContentColor = __pikaValue as Color?
      22 -> __pikaRecord.dayInSelectionRangeContainerColor = __pikaValue as Color?
      23 -> __pikaRecord.dividerColor = __pikaValue as Color?
      24 -> __pikaRecord.clockDialColor = __pikaValue as Color?
      25 -> __pikaRecord.clockDialSelectedContentColor = __pikaValue as Color?
      26 -> __pikaRecord.clockDialUnselectedContentColor = __pikaValue as Color?
      27 -> __pikaRecord.selectorColor = __pikaValue as Color?
      28 -> __pikaRecord.periodSelectorBorderColor = __pikaValue as Color?
      29 -> __pikaRecord.periodSelectorSelectedContainerColor = __pikaValue as Color?
      30 -> __pikaRecord.periodSelectorUnselectedContainerColor = __pikaValue as Color?
      31 -> __pikaRecord.periodSelectorSelectedContentColor = __pikaValue as Color?
      32 -> __pikaRecord.periodSelectorUnselectedContentColor = __pikaValue as Color?
      33 -> __pikaRecord.timeSelectorSelectedContainerColor = __pikaValue as Color?
      34 -> __pikaRecord.timeSelectorUnselectedContainerColor = __pikaValue as Color?
      35 -> __pikaRecord.timeSelectorSelectedContentColor = __pikaValue as Color?
      36 -> __pikaRecord.timeSelectorUnselectedContentColor = __pikaValue as Color?
      else -> throw IndexOutOfBoundsException(__pikaPropertyId.toString())
    }
  }
}
