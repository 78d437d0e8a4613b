package com.zalnenex.abrpapp;

import androidx.car.app.CarContext;
import androidx.car.app.constraints.ConstraintManager;
import androidx.car.app.model.DateTimeWithZone;
import androidx.car.app.model.Distance;

import com.zalnenex.abrpapp.auto.model.routing.Instruction;
import com.zalnenex.abrpapp.auto.model.routing.RemainingStep;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Distances, times and content limits for the car screens.
 */
public final class Utils {
    private static final double METERS_PER_MILE = 1609.344;
    private static final double FEET_PER_METER = 3.28084;

    private Utils() {}

    /**
     * A value in the units JavaScript gives with it: "km", "m", "mi", "ft" or "yd". A negative
     * value (a shorter alternative route) gives its size; the screens write the sign.
     */
    public static Distance getDistance(double value, String units) {
        return Distance.create(Math.abs(value), unit(units));
    }

    /**
     * Meters shown in the user's units: kilometers or meters for metric, miles or feet for "mi".
     */
    public static Distance getFormattedDistance(float meters, String units) {
        if (isImperial(units)) {
            double miles = meters / METERS_PER_MILE;
            return miles < 0.1
                    ? Distance.create(meters * FEET_PER_METER, Distance.UNIT_FEET)
                    : Distance.create(miles, Distance.UNIT_MILES);
        }
        return meters < 1000
                ? Distance.create(meters, Distance.UNIT_METERS)
                : Distance.create(meters / 1000.0, Distance.UNIT_KILOMETERS);
    }

    public static Distance getDistanceFromInstruction(Instruction instruction) {
        return getDistance(instruction.getDistance(), instruction.getUnits());
    }

    public static Distance getDistanceFromStep(RemainingStep step) {
        return getDistance(step.getDistance(), step.getUnits());
    }

    public static String distanceToString(Distance distance) {
        if (distance == null) return "";
        return String.format(Locale.getDefault(), "%.1f %s", distance.getDisplayDistance(), unitName(distance.getDisplayUnit()));
    }

    /**
     * Now plus the given seconds, in this device's time zone.
     */
    public static DateTimeWithZone getCurrentDateTimeZoneWithOffset(int seconds) {
        return DateTimeWithZone.create(System.currentTimeMillis() + seconds * 1000L, TimeZone.getDefault());
    }

    /**
     * How many items of the given ConstraintManager content type (list, route list ...) the car
     * shows.
     */
    public static int getMaxContentSize(CarContext carContext, int contentLimitType) {
        return carContext.getCarService(ConstraintManager.class).getContentLimit(contentLimitType);
    }

    private static boolean isImperial(String units) {
        return units != null && (units.startsWith("mi") || units.equals("ft") || units.equals("yd") || units.equals("imperial"));
    }

    private static int unit(String units) {
        if (units == null) return Distance.UNIT_KILOMETERS;
        switch (units) {
            case "m": return Distance.UNIT_METERS;
            case "mi": case "miles": return Distance.UNIT_MILES;
            case "ft": return Distance.UNIT_FEET;
            case "yd": return Distance.UNIT_YARDS;
            default: return Distance.UNIT_KILOMETERS;
        }
    }

    private static String unitName(int unit) {
        switch (unit) {
            case Distance.UNIT_METERS: return "m";
            case Distance.UNIT_MILES: return "mi";
            case Distance.UNIT_FEET: return "ft";
            case Distance.UNIT_YARDS: return "yd";
            default: return "km";
        }
    }
}
