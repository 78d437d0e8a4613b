/*
 * Builds, once at class load, an int table indexed by AlarmMethod ordinal that gives ALARM, ALERT,
 * EMAIL and SMS the case numbers 1 to 4, so code can branch on a plain int.
 */
package app.calendar3;

import expo.modules.calendar.domain.event.enums.AlarmMethod;

// Maps AlarmMethod ordinals to switch case numbers.
public abstract class AlarmMethodMapping {
    public static final int[] $SwitchMap$expo$modules$calendar$domain$event$enums$AlarmMethod;

    static {
        // The table is sized to the constants present at runtime. If a listed constant is absent,
        // its NoSuchFieldError is swallowed and the other entries are still filled.
        int[] cases = new int[AlarmMethod.values().length];
        try {
            cases[AlarmMethod.ALARM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[AlarmMethod.ALERT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[AlarmMethod.EMAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[AlarmMethod.SMS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$expo$modules$calendar$domain$event$enums$AlarmMethod = cases;
    }

}
