/*
 * Renders a speed-limit sign and an optional GPS speed readout into a car-screen view. Each setter
 * stores its value and calls updateVisibility, which reapplies every field to the view, so nothing
 * is drawn until setView supplies one. Region "northamerica" selects the US-style sign and any
 * other region the EU round sign. Dark mode swaps the sign drawables and the tint of the speed
 * box.
 */
package com.zalnenex.abrpapp.auto.renderer;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.car.app.CarContext;

import com.zalnenex.abrpapp.R;

public class SpeedLimitOverlay {
    private CarContext carContext;
    private View speedLimitView;
    private int speedLimit;
    private String region;
    private boolean isDark;
    private boolean isVisible;

    private int xOffset;
    private int yOffset;

    private final int defaultMargin;
    /**
     * Set only in updateVisibility: true after a positive limit, false after zero, and left
     * unchanged for a negative one.
     */
    public boolean hasValidValues;
    private int gpsSpeed;
    private String gpsSpeedUnit;
    private boolean gpsSpeedVisible;

    public SpeedLimitOverlay(CarContext context) {
        carContext = context;
        defaultMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.getResources().getDisplayMetrics());
    }

    public void setView(View view) {
        speedLimitView = view;
        this.updateVisibility();
    }

    public View getView() {
        return speedLimitView;
    }

    public void setSpeedLimit(int value) {
        speedLimit = value;
        this.updateVisibility();
    }

    private void updateVisibility() {
        if (speedLimitView == null) {
            return;
        }

        final FrameLayout.LayoutParams overlayLayoutParams =
                (FrameLayout.LayoutParams) speedLimitView.getLayoutParams();
        // Only the right margin is set here: 12dp in pixels plus xOffset.
        overlayLayoutParams.rightMargin = defaultMargin + xOffset;

        final TextView euSpeedLimitValueView = speedLimitView.findViewById(R.id.speed_limit_eu_value);
        final TextView usSpeedLimitValueView = speedLimitView.findViewById(R.id.speed_limit_us_value);
        // Zero clears the sign, while a negative value leaves the previous text and flag alone.
        // For example, setting 50 and then -1 keeps 50 on the sign.
        if (speedLimit == 0) {
            // no value
            hasValidValues = false;
            euSpeedLimitValueView.setText(null);
            usSpeedLimitValueView.setText(null);
        } else if (speedLimit > 0) {
            // valid value
            hasValidValues = true;
            euSpeedLimitValueView.setText(speedLimit + "");
            usSpeedLimitValueView.setText(speedLimit + "");
        }
        // else: no update

        final LinearLayout gpsSpeedlayout = speedLimitView.findViewById(R.id.gps_speed_layout);
        final LinearLayout gpsSpeedMargin = speedLimitView.findViewById(R.id.gps_speed_margin);

        final TextView speedValueView = gpsSpeedlayout.findViewById(R.id.gps_speed_value);
        final TextView speedUnitView = gpsSpeedlayout.findViewById(R.id.gps_speed_unit);

        // The speed text is refreshed even while its layout is hidden, so turning it visible later
        // shows current values.
        speedValueView.setText(gpsSpeed+"");
        speedUnitView.setText(gpsSpeedUnit+"");

        if(gpsSpeedVisible) {
            gpsSpeedlayout.setVisibility(View.VISIBLE);
            if(hasValidValues) {
                // The spacer appears only when a speed-limit sign is shown next to the GPS speed.
                gpsSpeedMargin.setVisibility(View.VISIBLE);
            } else {
                gpsSpeedMargin.setVisibility(View.GONE);
            }
        } else {
            gpsSpeedlayout.setVisibility(View.GONE);
        }

        if(isDark) {
            // In dark mode the speed box is tinted light grey instead of white.
            gpsSpeedlayout.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(199,199,199)));
        } else {
            gpsSpeedlayout.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(255,255,255)));
        }

        final LinearLayout usSpeedLimitLayout = speedLimitView.findViewById(R.id.speedlimit_us_layout);
        if (hasValidValues) {
            // The region is matched exactly; null or any other string falls through to the EU
            // style.
            if ("northamerica".equals(region)) {
                usSpeedLimitLayout.setBackground(carContext.getResources().getDrawable(isDark ? R.drawable.speed_limit_us_dark : R.drawable.speed_limit_us, null));
                euSpeedLimitValueView.setVisibility(View.GONE);
                usSpeedLimitLayout.setVisibility(View.VISIBLE);
            } else {
                euSpeedLimitValueView.setBackground(carContext.getResources().getDrawable(isDark ? R.drawable.ic_speedlimit_eu_night : R.drawable.ic_speedlimit_eu, null));
                euSpeedLimitValueView.setVisibility(View.VISIBLE);
                usSpeedLimitLayout.setVisibility(View.GONE);
            }
        } else {
            euSpeedLimitValueView.setVisibility(View.GONE);
            usSpeedLimitLayout.setVisibility(View.GONE);
        }

        // Unlike the sign itself, the whole view's visibility depends only on isVisible. INVISIBLE
        // keeps the view's layout space.
        if (isVisible) {
            speedLimitView.setVisibility(View.VISIBLE);
        } else {
            speedLimitView.setVisibility(View.INVISIBLE);
        }
    }

    public void setRegion(String val) {
        region = val;
        this.updateVisibility();
    }

    public void setDarkMode(boolean val) {
        isDark = val;
        this.updateVisibility();
    }

    public void setVisible(boolean val) {
        isVisible = val;
        this.updateVisibility();
    }

    public void setOffset(int x, int y) {
        yOffset = y;
        xOffset = x;
        this.updateVisibility();
    }

    /**
     * All three GPS fields change together and trigger a single redraw.
     */
    public void setGpsSpeed(int gpsSpeed, String gpsSpeedUnit, boolean gpsSpeedVisible) {
        this.gpsSpeed = gpsSpeed;
        this.gpsSpeedUnit = gpsSpeedUnit;
        this.gpsSpeedVisible = gpsSpeedVisible;
        this.updateVisibility();
    }
}
