/*
 * Builds an int table indexed by Availability ordinal in which FREE maps to 1, TENTATIVE maps to 2
 * and every other constant keeps 0.
 */
package app.calendar3;

import expo.modules.calendar.domain.event.enums.Availability;

// Maps Availability ordinals to switch case numbers.
public abstract class AvailabilityMapping {
    public static final int[] $SwitchMap$expo$modules$calendar$domain$event$enums$Availability;

    static {
        // A constant missing at runtime is skipped through the caught NoSuchFieldError instead of
        // failing class initialization.
        int[] cases = new int[Availability.values().length];
        try {
            cases[Availability.FREE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Availability.TENTATIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$expo$modules$calendar$domain$event$enums$Availability = cases;
    }

}
