/*
 * Builds an int table indexed by EventAccessLevel ordinal that maps CONFIDENTIAL, PRIVATE and
 * PUBLIC to 1, 2 and 3.
 */
package app.calendar3;

import expo.modules.calendar.domain.event.enums.EventAccessLevel;

// Maps EventAccessLevel ordinals to switch case numbers.
public abstract class EventAccessLevelMapping {
    public static final int[] $SwitchMap$expo$modules$calendar$domain$event$enums$EventAccessLevel;

    static {
        // Any constant not listed here reads 0, a value no case number uses. A listed constant
        // missing at runtime is skipped through the caught NoSuchFieldError.
        int[] cases = new int[EventAccessLevel.values().length];
        try {
            cases[EventAccessLevel.CONFIDENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[EventAccessLevel.PRIVATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[EventAccessLevel.PUBLIC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$expo$modules$calendar$domain$event$enums$EventAccessLevel = cases;
    }

}
