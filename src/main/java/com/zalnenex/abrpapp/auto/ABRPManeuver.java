/*
 * Builds the host's maneuver for an instruction. getType picks the maneuver type from the
 * instruction's type and icon name, and getManeuver attaches the given bitmap as the icon when
 * there is one.
 */
package com.zalnenex.abrpapp.auto;

import android.graphics.Bitmap;

import androidx.car.app.model.CarIcon;
import androidx.car.app.navigation.model.Maneuver;
import androidx.core.graphics.drawable.IconCompat;

import com.zalnenex.abrpapp.auto.model.routing.Instruction;

/**
 * Turns an instruction's icon name into the host's maneuver, with the rendered icon.
 */
public final class ABRPManeuver {
    private ABRPManeuver() {}

    public static Maneuver getManeuver(Instruction instruction, Bitmap icon) {
        Maneuver.Builder builder = new Maneuver.Builder(getType(instruction));
        if (icon != null) {
            builder.setIcon(new CarIcon.Builder(IconCompat.createWithBitmap(icon)).build());
        }
        return builder.build();
    }

    static int getType(Instruction instruction) {
        // A charge stop becomes a destination whatever its icon name, because this check runs
        // first.
        if ("charge".equals(instruction.getType())) return Maneuver.TYPE_DESTINATION;
        String icon = instruction.getIconName();
        // A null icon name gives an unknown type instead of reaching the switch, which cannot take
        // null.
        if (icon == null) return Maneuver.TYPE_UNKNOWN;
        switch (icon) {
            case "depart": return Maneuver.TYPE_DEPART;
            case "arrive": return Maneuver.TYPE_DESTINATION;
            // Several spellings share a type. For example, both "turn-left" and "left" give a
            // normal left turn.
            case "straight": case "continue": return Maneuver.TYPE_STRAIGHT;
            case "turn-left": case "left": return Maneuver.TYPE_TURN_NORMAL_LEFT;
            case "turn-right": case "right": return Maneuver.TYPE_TURN_NORMAL_RIGHT;
            case "slight-left": return Maneuver.TYPE_TURN_SLIGHT_LEFT;
            case "slight-right": return Maneuver.TYPE_TURN_SLIGHT_RIGHT;
            case "sharp-left": return Maneuver.TYPE_TURN_SHARP_LEFT;
            case "sharp-right": return Maneuver.TYPE_TURN_SHARP_RIGHT;
            case "uturn": return Maneuver.TYPE_U_TURN_LEFT;
            case "fork-left": return Maneuver.TYPE_FORK_LEFT;
            case "fork-right": return Maneuver.TYPE_FORK_RIGHT;
            case "ramp-left": return Maneuver.TYPE_OFF_RAMP_NORMAL_LEFT;
            case "ramp-right": return Maneuver.TYPE_OFF_RAMP_NORMAL_RIGHT;
            case "merge": return Maneuver.TYPE_MERGE_SIDE_UNSPECIFIED;
            // A plain "roundabout" is treated like "roundabout-right" and entered
            // counter-clockwise. "roundabout-left" is entered clockwise.
            case "roundabout": case "roundabout-right": return Maneuver.TYPE_ROUNDABOUT_ENTER_CCW;
            case "roundabout-left": return Maneuver.TYPE_ROUNDABOUT_ENTER_CW;
            // Any other name, or a known name in a different case, gives an unknown type.
            default: return Maneuver.TYPE_UNKNOWN;
        }
    }
}
