/*
 * Sets the light or dark appearance of the status and navigation bars from two static flags, and
 * answers theme questions through a static cache of resolved boolean theme attributes.
 */
package systembars;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

import java.util.LinkedHashMap;

public abstract class SystemBarsUtil {
    /**
     * Both flags are read on each setSystemBarsAppearance call, so they must be set before it
     * runs.
     */
    public static boolean lightStatusBars = false;
    public static boolean lightNavBars = false;
    // Resolved theme attributes, keyed by attribute id.
    public static final LinkedHashMap attrCache = new LinkedHashMap();

    /**
     * Builds a fresh controller for the window and its decor view, calls d() first, then a(1) or
     * e(1) depending on lightStatusBars and a(2) or e(2) depending on lightNavBars.
     */
    public static WindowInsetsControllerCompat setSystemBarsAppearance(Window window) {
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
        controller.d();
        if (lightStatusBars)  controller.a(1);
        else  controller.e(1);
        if (lightNavBars) controller.a(2);
        else controller.e(2);
        return controller;
    }

    public static boolean isDarkTheme(Activity activity) {
        if (resolveBooleanAttr(activity, 2130969108))
            return true;
        Configuration config = activity.getWindow().getDecorView().getResources().getConfiguration();
        // Masks uiMode's night bits: night gives true, and day or undefined give false.
        return (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean resolveBooleanAttr(Activity activity, int attr) {
        Integer key = attr;
        LinkedHashMap cache = attrCache;
        Object cached = cache.get(key);
        // Keyed only by attribute id, so the first activity's theme decides the cached answer for
        // all later callers; an unresolved attribute or data of 0 is stored as false.
        if (cached == null) {
            TypedValue value = new TypedValue();
            cached = activity.getTheme().resolveAttribute(attr, value, true) && value.data != 0;
            cache.put(key, cached);
        }
        return (Boolean) cached;
    }
}
