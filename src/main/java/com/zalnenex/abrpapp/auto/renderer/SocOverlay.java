/*
 * Drives a car-screen overlay view that shows the current and arrival state of charge, a tinted
 * icon, and a charger bitmap drawn on demand. Every setter stores its value and then calls
 * updateVisibility, which rewrites all view content from the stored fields. Values set before
 * setView are kept and applied once a view arrives. The charger bitmap is a square the width of
 * the view, with the power in kW at the centre and one coloured arc per stall around it. The view
 * is shown only while a current SoC is set and the overlay is marked visible.
 */
package com.zalnenex.abrpapp.auto.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.car.app.CarContext;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.react.bridge.ReadableMap;
import com.zalnenex.abrpapp.R;

public class SocOverlay {
    public static final String TAG = "ABRPCarAppService";

    private final CarContext carContext;
    private View socView;
    private Integer arrivalSoc;
    private Integer currentSoc;
    private String iconColor;
    private String iconName;
    private boolean isVisible;

    private int xOffset;
    private int yOffset;

    /**
     * 12dp converted to pixels with the display density; the x and y offsets are added to this in
     * updateVisibility.
     */
    private final int defaultMargin;

    private final Paint mTextPaint;
    private final Paint mRectPaint;
    private final Rect mBounds;
    /**
     * Recomputed on every updateVisibility: true exactly while currentSoc is non-null.
     */
    private boolean hasValidValues;
    /**
     * Read by drawChargerOverlay through the integer keys power, stalls, available, inUse,
     * operational, broken and unknown; null hides the charger image.
     */
    private ReadableMap charger;

    public SocOverlay(CarContext context) {
        carContext = context;
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        mTextPaint.setAntiAlias(true);

        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);

        mBounds = new Rect();

        defaultMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.getResources().getDisplayMetrics());
    }

    public void setView(View view) {
        socView = view;
        this.updateVisibility();
    }

    public View getView() {
        return socView;
    }

    public void setCharger(ReadableMap charger) {
        this.charger = charger;
        this.updateVisibility();
    }

    /**
     * Treats the canvas as square: canvasHeight serves both axes, so CenterX is the centre in x
     * and in y. For a 200 px canvas, CenterX is 100, the power is drawn at 60 px text size and
     * "kW" at 40 px below it.
     */
    private void drawChargerOverlay(Canvas canvas) {

        int MaxTextSize;

        int canvasHeight = canvas.getHeight();

        int power = charger.getInt("power");
        int stalls = charger.getInt("stalls");
        int available = charger.getInt("available");
        int inUse = charger.getInt("inUse");
        int operational = charger.getInt("operational");
        int broken = charger.getInt("broken");
        int unknown = charger.getInt("unknown");

        String ChargeRate = power+ "";

        String UnitText = "kW";

        MaxTextSize = canvasHeight;

        float CenterX = (float)canvasHeight*0.5f;


        mRectPaint.setColor(Color.BLACK);
        mRectPaint.setStyle(Paint.Style.FILL);

        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(MaxTextSize*0.3f);
        mTextPaint.getTextBounds(ChargeRate, 0, ChargeRate.length(), mBounds);
        // The baseline is pushed just below the centre by height/80. For CenterX 100 that is 100 +
        // 2.5 = 102.5.
        canvas.drawText(ChargeRate, CenterX, CenterX + CenterX / 40f, mTextPaint);

        mTextPaint.setTextSize(MaxTextSize*0.2f);
        mTextPaint.getTextBounds(UnitText, 0, UnitText.length(), mBounds);
        // The unit's baseline sits below the centre by its own measured text height plus 1/40 of
        // the canvas height.
        canvas.drawText(UnitText, CenterX, CenterX + mBounds.height() + (float)canvasHeight / 40f, mTextPaint);

        drawCircleAvailability(available, inUse, stalls, unknown, operational, canvas, mRectPaint, CenterX);
    }

    /**
     * Stalls are coloured in a fixed order: available, inUse, unknown, operational, and any left
     * over count as broken. For stalls 4, available 1 and inUse 2, arc 0 is green, arcs 1 and 2
     * are red, and arc 3 is broken. The arcs are drawn with paint, which the only caller passes as
     * mRectPaint, so the colour and width set here take effect. With stalls 0 the loop never runs.
     */
    public void drawCircleAvailability(int available, int inUse, int stalls, int unknown, int operational, Canvas canvas, Paint paint, float CenterX) {

        // The ring's stroke width is CenterX/4.4444, about 22.5 px for CenterX 100. The rectangle
        // below is inset by half of it, so the stroke stays inside the canvas.
        float dashOffset = CenterX / 4.4444f;

        mRectPaint.setStrokeWidth(dashOffset);
        mRectPaint.setStyle(Paint.Style.STROKE);
        float degreesPerDash = 360f / stalls;
        // Each stall gets 360/stalls degrees and its arc covers 95% of that. The remaining 5% is
        // the gap, and half of it is added before each arc.
        float dashOpeningDegrees = degreesPerDash * 0.05f;
        RectF mRectF = new RectF(dashOffset / 2f, dashOffset / 2f, 2 * CenterX - dashOffset / 2f, 2 * CenterX - dashOffset / 2f);

        float offset;

        for (int i = 0; i < stalls; i++) {
            // The 90 degrees subtracted at drawArc moves the start from drawArc's 3 o'clock zero
            // to 12 o'clock, so stall 0 begins at the top and the rest follow clockwise.
            offset = i * degreesPerDash + dashOpeningDegrees / 2f;
            if (i < available) {
                // Green (available)
                mRectPaint.setColor(Color.rgb(64, 192, 64));
            } else if (i < available+inUse) {
                // red (inUse)
                mRectPaint.setColor(Color.rgb(181, 27, 27));
            } else if (i < available+inUse+unknown) {
                // grey (unknown)
                mRectPaint.setColor(Color.rgb(153, 153, 153));
            } else if (i < available+inUse+unknown+operational) {
                // blue (operational)
                mRectPaint.setColor(Color.rgb(33, 150, 243));
            } else {
                // alternate orange (broken)
                mRectPaint.setColor(Color.rgb(222, 83, 7));
                // A broken stall is drawn twice on the same path: a full-width orange arc, then a
                // black arc CenterX/15 wide over it, leaving orange edges around a black stripe.
                // The continue skips the shared draw below.
                mRectPaint.setStrokeWidth(dashOffset);
                canvas.drawArc(mRectF, offset - 90f, degreesPerDash * 0.95f, false, paint);

                mRectPaint.setColor(Color.BLACK);
                mRectPaint.setStrokeWidth(CenterX / 15f);

                canvas.drawArc(mRectF, offset - 90f, degreesPerDash * 0.95f, false, paint);
                continue;
            }

            canvas.drawArc(mRectF, offset - 90f, degreesPerDash * 0.95f, false, paint);
        }
    }

    public void updateChargerStateBitmap() {
        ImageView imageView = socView.findViewById(R.id.charger_status);
        ConstraintLayout imageLayout = socView.findViewById(R.id.charger_status_layout);

        // Before layout the view width is 0, which is handled like having no charger: the image is
        // cleared, collapsed to height 0 and hidden.
        int size = socView.getWidth();
        if (charger == null || size < 1) {
            imageView.setImageBitmap(null);
            imageView.getLayoutParams().height = 0;
            imageLayout.setVisibility(View.GONE);
            return;
        }
        else {
            imageLayout.setVisibility(View.VISIBLE);
        }
        mRectPaint.setColor(Color.BLACK);
        mRectPaint.setStyle(Paint.Style.FILL);

        mTextPaint.setTextAlign(Paint.Align.RIGHT);

        // A new size×size bitmap is created on every call.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawChargerOverlay(canvas);

        imageView.setImageBitmap(bitmap);

        // Setting the height to the width keeps the image square.
        imageView.getLayoutParams().height = size;
    }

    public void updateVisibility() {
        if (socView == null) {
            return;
        }
        final TextView arrivalSocTextView = socView.findViewById(R.id.arrival_soc_text);
        if (arrivalSoc != null) {
            arrivalSocTextView.setText(arrivalSoc + "%");
        } else {
            // With no arrival value, the "--%" placeholder is shown rather than empty text.
            arrivalSocTextView.setText("--%");
        }
        final TextView currentSocTextView = socView.findViewById(R.id.current_soc_text);

        if (currentSoc == null) {
            currentSocTextView.setText(null);
            hasValidValues = false;
        } else {
            currentSocTextView.setText(currentSoc + "%");
            hasValidValues = true;
        }

        final ImageView currentSocIconView = socView.findViewById(R.id.current_soc_icon);
        // The default is written back into the field, so later calls also use "battery" until
        // updateCurrentSocIcon replaces it.
        if (iconName == null) {
            iconName = "battery";
        }
        final String iconResourceName = "ic_" + iconName;
        // The drawable is looked up by name at runtime: iconName "battery" becomes "ic_battery". A
        // result of 0 means no such drawable, so it falls back to ic_battery.
        int resource = carContext.getResources().getIdentifier(iconResourceName, "drawable", carContext.getPackageName());
        if (resource == 0) {
            resource = R.drawable.ic_battery;
        }
        final Drawable drawable = carContext.getResources().getDrawable(resource, null);
        if (iconColor != null) {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as a
            // malformed hex string.
            drawable.setTint(Color.parseColor(iconColor));
        }
        currentSocIconView.setImageDrawable(drawable);

        updateChargerStateBitmap();

        final LinearLayout overlayLayout = socView.findViewById(R.id.soc_overlay);
        final FrameLayout.LayoutParams overlayLayoutParams = (FrameLayout.LayoutParams) overlayLayout.getLayoutParams();
        // The overlay is anchored by bottom and right margins, each equal to the 12dp default plus
        // the caller's offset.
        overlayLayoutParams.bottomMargin = defaultMargin + yOffset;
        overlayLayoutParams.rightMargin = defaultMargin + xOffset;

        if (hasValidValues && isVisible) {
            socView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the view keeps its layout space while hidden.
            socView.setVisibility(View.INVISIBLE);
        }
    }

    public void setArrivalSoc(Integer soc) {
        arrivalSoc = soc;
        this.updateVisibility();
    }

    public void setCurrentSoc(Integer soc) {
        currentSoc = soc;
        this.updateVisibility();
    }

    public void updateCurrentSocIcon(String iconName, String iconColor) {
        this.iconName = iconName;
        this.iconColor = iconColor;
        this.updateVisibility();
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
        this.updateVisibility();
    }

    /**
     * Reports what is actually shown: the visible flag combined with having a current SoC.
     */
    public boolean isVisible() {
        return isVisible && hasValidValues;
    }

    public String getArrivalSoc() {
        if (arrivalSoc == null) {
            return null;
        }
        // Returns the same "NN%" text the overlay displays, or null when there is no arrival
        // value.
        return arrivalSoc + "%";
    }

    public void setOffset(int xOffset, int yOffset) {
        this.yOffset = yOffset;
        this.xOffset = xOffset;
        this.updateVisibility();
    }
}
