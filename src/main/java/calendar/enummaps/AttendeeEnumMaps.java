/*
 * Builds ordinal-to-case-number tables for the attendee role, status and type enums and for their
 * Option counterparts. The static block fills each table once at class initialization. Every write
 * is wrapped in its own try, so a constant missing at runtime leaves its slot at 0 rather than
 * aborting initialization. Three tables are stored in fields, in this order: the role table, then
 * the status table, then the type table; go by the assignments rather than the field names.
 */
package calendar.enummaps;

import attendee.AttendeeRoleOption;
import attendee.AttendeeStatusOption;
import attendee.AttendeeTypeOption;
import expo.modules.calendar.next.records.AttendeeRole;
import expo.modules.calendar.next.records.AttendeeStatus;
import expo.modules.calendar.next.records.AttendeeType;

/** Ordinal switch maps for attendee role, status and type enums. */
public abstract class AttendeeEnumMaps {
  /**
   * AttendeeRole table: ATTENDEE 1, ORGANIZER 2, PERFORMER 3, SPEAKER 4, NONE 5.
   */
  public static final int[] $SwitchMap$expo$modules$calendar$next$records$AttendeeRole;
  /**
   * Receives the AttendeeStatus table built in statusOrdinals: ACCEPTED 1, DECLINED 2, INVITED 3,
   * TENTATIVE 4, NONE 5.
   */
  public static final int[] $SwitchMap$attendee$AttendeeRoleOption;
  /**
   * Receives the AttendeeType table built in typeOrdinals: RESOURCE 1, OPTIONAL 2, REQUIRED 3,
   * NONE 4.
   */
  public static final int[] $SwitchMap$attendee$AttendeeStatusOption;

  static {
    int[] roleOrdinals = new int[AttendeeRole.values().length];
    try {
      roleOrdinals[AttendeeRole.ATTENDEE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      roleOrdinals[AttendeeRole.ORGANIZER.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      roleOrdinals[AttendeeRole.PERFORMER.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      roleOrdinals[AttendeeRole.SPEAKER.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      roleOrdinals[AttendeeRole.NONE.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$expo$modules$calendar$next$records$AttendeeRole = roleOrdinals;
    // Writes fixed positions rather than calling ordinal(). Positions 0, 2, 3 and 4 get codes 1 to
    // 4, and position 1 is written last with 5, so the constant at position 1 lands on case 5.
    int[] roleOptionOrdinals = new int[AttendeeRoleOption.values().length];
    try {
      roleOptionOrdinals[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      AttendeeRoleOption option = AttendeeRoleOption.ATTENDEE;
      roleOptionOrdinals[2] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      AttendeeRoleOption option = AttendeeRoleOption.ATTENDEE;
      roleOptionOrdinals[3] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      AttendeeRoleOption option = AttendeeRoleOption.ATTENDEE;
      roleOptionOrdinals[4] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      AttendeeRoleOption option = AttendeeRoleOption.ATTENDEE;
      roleOptionOrdinals[1] = 5;
    } catch (NoSuchFieldError e) {}
    int[] statusOrdinals = new int[AttendeeStatus.values().length];
    try {
      statusOrdinals[AttendeeStatus.ACCEPTED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      statusOrdinals[AttendeeStatus.DECLINED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      statusOrdinals[AttendeeStatus.INVITED.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      statusOrdinals[AttendeeStatus.TENTATIVE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      statusOrdinals[AttendeeStatus.NONE.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$attendee$AttendeeRoleOption = statusOrdinals;
    // Fixed positions again: 0, 1 and 2 get codes 1 to 3, then position 4 gets 4 and position 3
    // gets 5. The last two positions are therefore swapped relative to their codes.
    int[] statusOptionOrdinals = new int[AttendeeStatusOption.values().length];
    try {
      statusOptionOrdinals[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      AttendeeStatusOption option = AttendeeStatusOption.ACCEPTED;
      statusOptionOrdinals[1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      AttendeeStatusOption option = AttendeeStatusOption.ACCEPTED;
      statusOptionOrdinals[2] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      AttendeeStatusOption option = AttendeeStatusOption.ACCEPTED;
      statusOptionOrdinals[4] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      AttendeeStatusOption option = AttendeeStatusOption.ACCEPTED;
      statusOptionOrdinals[3] = 5;
    } catch (NoSuchFieldError e) {}
    int[] typeOrdinals = new int[AttendeeType.values().length];
    try {
      typeOrdinals[AttendeeType.RESOURCE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      typeOrdinals[AttendeeType.OPTIONAL.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      typeOrdinals[AttendeeType.REQUIRED.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      typeOrdinals[AttendeeType.NONE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$attendee$AttendeeStatusOption = typeOrdinals;
    // Positions are written out of order: 3 gets 1, 1 gets 2, 2 gets 3 and 0 gets 4, so the
    // constant at position 0 maps to the last case.
    int[] typeOptionOrdinals = new int[AttendeeTypeOption.values().length];
    try {
      typeOptionOrdinals[3] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      AttendeeTypeOption option = AttendeeTypeOption.NONE;
      typeOptionOrdinals[1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      AttendeeTypeOption option = AttendeeTypeOption.NONE;
      typeOptionOrdinals[2] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      AttendeeTypeOption option = AttendeeTypeOption.NONE;
      typeOptionOrdinals[0] = 4;
    } catch (NoSuchFieldError e) {}
  }
}
