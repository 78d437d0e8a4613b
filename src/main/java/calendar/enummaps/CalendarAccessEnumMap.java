/*
 * Builds ordinal-to-case-number tables for calendar access levels and for their Option
 * counterpart, so a switch over these enums can branch on a fixed number. The static block runs
 * once at class initialization. Each write has its own try, so a constant absent at runtime leaves
 * its slot at 0 instead of failing initialization. The CalendarAccessLevel table is the one stored
 * in the field.
 */
package calendar.enummaps;

import access.CalendarAccessLevelOption;
import expo.modules.calendar.next.records.CalendarAccessLevel;

/** Ordinal switch maps for calendar access levels. */
public abstract class CalendarAccessEnumMap {
  /**
   * Indexed by CalendarAccessLevel ordinal, with codes 1 to 9 in this order: CONTRIBUTOR, EDITOR,
   * FREEBUSY, OVERRIDE, OWNER, READ, RESPOND, ROOT, NONE. A zero entry means no case matched.
   */
  public static final int[] $SwitchMap$expo$modules$calendar$next$records$CalendarAccessLevel;

  static {
    int[] accessLevelOrdinals = new int[CalendarAccessLevel.values().length];
    try {
      accessLevelOrdinals[CalendarAccessLevel.CONTRIBUTOR.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      accessLevelOrdinals[CalendarAccessLevel.EDITOR.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      accessLevelOrdinals[CalendarAccessLevel.FREEBUSY.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      accessLevelOrdinals[CalendarAccessLevel.OVERRIDE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      accessLevelOrdinals[CalendarAccessLevel.OWNER.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      accessLevelOrdinals[CalendarAccessLevel.READ.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      accessLevelOrdinals[CalendarAccessLevel.RESPOND.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      accessLevelOrdinals[CalendarAccessLevel.ROOT.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      accessLevelOrdinals[CalendarAccessLevel.NONE.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$expo$modules$calendar$next$records$CalendarAccessLevel = accessLevelOrdinals;
    // Writes fixed positions instead of calling ordinal(). Positions 0, 1 and 2 get 1 to 3, and
    // positions 4 through 8 get 4 to 8. Position 3 is written last with 9, so the constant at
    // position 3 maps to the final case.
    int[] optionOrdinals = new int[CalendarAccessLevelOption.values().length];
    try {
      optionOrdinals[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      CalendarAccessLevelOption option = CalendarAccessLevelOption.CONTRIBUTOR;
      optionOrdinals[1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      CalendarAccessLevelOption option = CalendarAccessLevelOption.CONTRIBUTOR;
      optionOrdinals[2] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      CalendarAccessLevelOption option = CalendarAccessLevelOption.CONTRIBUTOR;
      optionOrdinals[4] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      CalendarAccessLevelOption option = CalendarAccessLevelOption.CONTRIBUTOR;
      optionOrdinals[5] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      CalendarAccessLevelOption option = CalendarAccessLevelOption.CONTRIBUTOR;
      optionOrdinals[6] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      CalendarAccessLevelOption option = CalendarAccessLevelOption.CONTRIBUTOR;
      optionOrdinals[7] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      CalendarAccessLevelOption option = CalendarAccessLevelOption.CONTRIBUTOR;
      optionOrdinals[8] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      CalendarAccessLevelOption option = CalendarAccessLevelOption.CONTRIBUTOR;
      optionOrdinals[3] = 9;
    } catch (NoSuchFieldError e) {}
  }
}
