/*
 * Gathers small stateless wrappers over framework calls. Some read extras from an Intent or Bundle
 * through the overloads that take a class argument, so the result is checked against that class.
 * Others support text layout: boring-layout metrics, boring-layout construction and line-break
 * configuration. A cast supplies an accessibility state-change listener. Each method forwards its
 * arguments and fixes the remaining parameters to constants.
 */
package app.camera.capture;

import android.content.Intent;
import android.graphics.text.LineBreakConfig;
import android.os.Bundle;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import androidx.activity.result.IntentSenderRequest;

import java.io.Serializable;

public abstract class CompatUtils {

    public static Object getIntentSenderRequest(Intent intent) {
        // The typed getter returns null when the extra is missing or is not of the requested
        // class.
        return intent.getParcelableExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", IntentSenderRequest.class);
    }

    public static Object getCropResult(Intent intent) {
        return intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT", S5.h_2.class);
    }

    public static Serializable getRandomSerializable(Bundle bundle) {
        // Reads the value stored under the fixed key "random"; any Serializable is accepted.
        return bundle.getSerializable("random", Serializable.class);
    }

    public static Serializable getSerializableCompat(String key, Bundle bundle) {
        return bundle.getSerializable(key, Serializable.class);
    }

    public static Object getParcelableCompat(String key, Bundle bundle) {
        // The fixed class argument h.a_2 limits the result to that type; anything else comes back
        // as null.
        return bundle.getParcelable(key, h.a_2.class);
    }
    
    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig config) {
        builder.setLineBreakConfig(config);
    }

    public static BoringLayout.Metrics createBoringMetrics(
        Spannable text,
        TextPaint paint) {

        // isBoring returns null when the text cannot be drawn as one simple line. The direction
        // comes from the first strong character, defaulting to LTR. The true argument turns on
        // fallback line spacing, and a null metrics argument makes it allocate a new Metrics
        // object.
        return BoringLayout.isBoring(
                text,
                paint,
                TextDirectionHeuristics.FIRSTSTRONG_LTR,
                true,
                null);
    }

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static AccessibilityManager.AccessibilityServicesStateChangeListener asAccessibilityListener(Object listener) {
        // Unchecked cast: an object of any other type throws ClassCastException here.
        return (AccessibilityManager.AccessibilityServicesStateChangeListener) listener;
    }

    public static BoringLayout.Metrics createBoringMetricsWith(
            CharSequence text,
            TextPaint paint,
            TextDirectionHeuristic textDir) {
        // Same as createBoringMetrics but with a caller-chosen direction heuristic and any
        // CharSequence.
        return BoringLayout.isBoring(text, paint, textDir, true, null);
    }

    public static BoringLayout createBoringLayout(
            CharSequence text,
            TextPaint paint,
            int outerWidth,
            Layout.Alignment alignment,
            BoringLayout.Metrics boring,
            boolean includePad,
            TextUtils.TruncateAt ellipsize,
            int ellipsizedWidth) {
        // Spacing is fixed to a multiplier of 1 with no extra spacing, so line height comes only
        // from the boring metrics. Fallback line spacing is on, matching the true passed by the
        // metrics helpers above.
        return new BoringLayout(
                text,
                paint,
                outerWidth,
                alignment,
                /*spacingMult=*/1f,
                /*spacingAdd=*/0f,
                boring,
                includePad,
                ellipsize,
                ellipsizedWidth,
                /*useFallbackLineSpacing=*/true);
    }
}
