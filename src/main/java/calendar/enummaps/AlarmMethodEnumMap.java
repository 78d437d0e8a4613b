/*
 * Builds lookup tables that turn an enum constant's ordinal into a small case number, the form a
 * switch over the enum uses at runtime. Class initialization fills the tables once, and a switch
 * then reads table[value.ordinal()] and branches on the number it finds.
 */
package calendar.enummaps;

import alarm.AlarmMethodOption;
import expo.modules.calendar.next.records.AlarmMethod;

/** Ordinal switch maps for alarm methods. */
public abstract class AlarmMethodEnumMap {
  /**
   * Indexed by AlarmMethod ordinal: ALARM 1, ALERT 2, EMAIL 3, SMS 4, DEFAULT 5; any slot never
   * written stays 0 and matches no case.
   */
  public static final int[] $SwitchMap$expo$modules$calendar$next$records$AlarmMethod;

  static {
    int[] methodOrdinals = new int[AlarmMethod.values().length];
    // Each write sits in its own try, so a constant missing at runtime raises NoSuchFieldError for
    // that entry only. The entry stays 0 instead of failing class initialization.
    try {
      methodOrdinals[AlarmMethod.ALARM.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      methodOrdinals[AlarmMethod.ALERT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      methodOrdinals[AlarmMethod.EMAIL.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      methodOrdinals[AlarmMethod.SMS.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      methodOrdinals[AlarmMethod.DEFAULT.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$expo$modules$calendar$next$records$AlarmMethod = methodOrdinals;
    int[] optionOrdinals = new int[AlarmMethodOption.values().length];
    try {
      optionOrdinals[0] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      AlarmMethodOption option = AlarmMethodOption.ALARM;
      optionOrdinals[1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      AlarmMethodOption option = AlarmMethodOption.ALARM;
      optionOrdinals[2] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      AlarmMethodOption option = AlarmMethodOption.ALARM;
      optionOrdinals[3] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      AlarmMethodOption option = AlarmMethodOption.ALARM;
      optionOrdinals[4] = 5;
    } catch (NoSuchFieldError e) {}
  }
}
