/*
 * Converts the app's lane model into what the car host takes. getLane builds one host lane per
 * model lane, with one direction for each indication string, and marks each direction recommended
 * when the lane is valid. getLaneImage draws all of an instruction's lanes side by side into one
 * bitmap icon. getShape maps the indication strings to host shapes.
 */
package com.zalnenex.abrpapp.auto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.car.app.CarContext;
import androidx.car.app.model.CarIcon;
import androidx.car.app.navigation.model.LaneDirection;
import androidx.core.graphics.drawable.IconCompat;

import com.zalnenex.abrpapp.auto.model.routing.Lane;

import java.util.List;

/**
 * Lanes of an instruction for the host: each lane's directions, and one image of all lanes with
 * the lanes to take in white and the others in grey.
 */
public final class ABRPLane {
    private static final int LANE_DP = 24;

    private ABRPLane() {}

    public static androidx.car.app.navigation.model.Lane getLane(Lane lane) {
        androidx.car.app.navigation.model.Lane.Builder builder = new androidx.car.app.navigation.model.Lane.Builder();
        if (lane.getIndications() == null || lane.getIndications().isEmpty()) {
            // A lane without indications still needs one direction, so it gets an unknown shape.
            builder.addDirection(LaneDirection.create(LaneDirection.SHAPE_UNKNOWN, lane.isValid()));
        } else {
            for (String indication : lane.getIndications()) {
                builder.addDirection(LaneDirection.create(getShape(indication), lane.isValid()));
            }
        }
        return builder.build();
    }

    /**
     * Null when there is nothing to draw.
     */
    public static CarIcon getLaneImage(List<Lane> lanes, CarContext carContext) {
        if (lanes == null || lanes.isEmpty()) return null;
        // Each lane cell is 24 dp square. At density 2.0 that is 48 px, so three lanes make a 144
        // by 48 bitmap.
        int size = (int) (LANE_DP * carContext.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size * lanes.size(), size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < lanes.size(); i++) {
            paint.setColor(lanes.get(i).isValid() ? Color.WHITE : Color.GRAY);
            // Each bar is inset a quarter of the cell on each side and an eighth at top and
            // bottom. With a 48 px cell, lane 1 fills x 60 to 84 and y 6 to 42.
            canvas.drawRect(i * size + size / 4f, size / 8f, (i + 1) * size - size / 4f, size - size / 8f, paint);
        }
        return new CarIcon.Builder(IconCompat.createWithBitmap(bitmap)).build();
    }

    static int getShape(String indication) {
        switch (indication) {
            case "straight": return LaneDirection.SHAPE_STRAIGHT;
            case "left": return LaneDirection.SHAPE_NORMAL_LEFT;
            case "right": return LaneDirection.SHAPE_NORMAL_RIGHT;
            case "slight left": return LaneDirection.SHAPE_SLIGHT_LEFT;
            case "slight right": return LaneDirection.SHAPE_SLIGHT_RIGHT;
            case "sharp left": return LaneDirection.SHAPE_SHARP_LEFT;
            case "sharp right": return LaneDirection.SHAPE_SHARP_RIGHT;
            // "uturn" always gives the left-hand U-turn shape.
            case "uturn": return LaneDirection.SHAPE_U_TURN_LEFT;
            // Any other string, including a different case, gives an unknown shape.
            default: return LaneDirection.SHAPE_UNKNOWN;
        }
    }
}
