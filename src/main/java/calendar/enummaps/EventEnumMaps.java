/*
 * Builds the ordinal-to-case-number tables for event availability and event access level, filled
 * once during class initialization. A switch reads table[value.ordinal()]. An entry left at 0,
 * because its constant was missing and the NoSuchFieldError was caught, matches no case.
 */
package calendar.enummaps;

import expo.modules.calendar.next.records.EventAccessLevel;
import expo.modules.calendar.next.records.EventAvailability;

/** Ordinal switch maps for event availability and access levels. */
public abstract class EventEnumMaps {
  /**
   * By EventAvailability ordinal: BUSY 1, FREE 2, TENTATIVE 3.
   */
  public static final int[] $SwitchMap$expo$modules$calendar$next$records$EventAvailability;
  /**
   * By EventAccessLevel ordinal: PUBLIC 1, PRIVATE 2, CONFIDENTIAL 3, DEFAULT 4.
   */
  public static final int[] $SwitchMap$expo$modules$calendar$next$records$EventAccessLevel;

  static {
    // Sized from values(), so every ordinal has a slot even when the enum has constants not listed
    // here.
    int[] availabilityOrdinals = new int[EventAvailability.values().length];
    try {
      availabilityOrdinals[EventAvailability.BUSY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      availabilityOrdinals[EventAvailability.FREE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      availabilityOrdinals[EventAvailability.TENTATIVE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$expo$modules$calendar$next$records$EventAvailability = availabilityOrdinals;
    int[] accessLevelOrdinals = new int[EventAccessLevel.values().length];
    try {
      accessLevelOrdinals[EventAccessLevel.PUBLIC.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      accessLevelOrdinals[EventAccessLevel.PRIVATE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      accessLevelOrdinals[EventAccessLevel.CONFIDENTIAL.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      accessLevelOrdinals[EventAccessLevel.DEFAULT.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$expo$modules$calendar$next$records$EventAccessLevel = accessLevelOrdinals;
  }
}
