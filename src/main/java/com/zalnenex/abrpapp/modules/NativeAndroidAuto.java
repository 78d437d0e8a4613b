/*
 * Receives calls from the JavaScript side of a React Native app and forwards each one, unchanged
 * or lightly converted, to every registered DataListener. Native code registers listeners through
 * the static addListener and removeListener methods, and the list they fill is shared by all
 * module instances. Each @ReactMethod posts a Runnable to the main looper, and that Runnable walks
 * the listener list only when it runs, so listener callbacks always execute on the main thread in
 * the order JavaScript made the calls. updateEstimates is the one call whose data is turned into
 * typed model objects with Jackson before posting, and NativeAndroidAutoPackage is what creates
 * the module for a React context.
 */
package com.zalnenex.abrpapp.modules;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bugsnag.android.Bugsnag;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalnenex.abrpapp.Translations;
import com.zalnenex.abrpapp.auto.model.routing.Instruction;
import com.zalnenex.abrpapp.auto.model.routing.RemainingStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAndroidAuto extends ReactContextBaseJavaModule implements LifecycleEventListener {

    private final ReactApplicationContext mReactApplicationContext;

    private static final String TAG = "NativeAndroidAuto";

    /**
     * The Handler is static and bound to the main looper, so every instance posts into one FIFO
     * queue and callbacks keep the relative order of the bridge calls that produced them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by convertInstruction and convertRemainingSteps only; ObjectMapper.convertValue maps
     * plain Java maps and lists onto the model classes without going through a JSON string.
     */
    private static ObjectMapper mapper = new ObjectMapper();

    /**
     * Static and public, so it is shared by every module instance and by native code. It is
     * iterated inside main-thread Runnables, so changes to it should also be made on the main
     * thread and not from inside a listener callback, since modifying an ArrayList during a
     * for-each throws ConcurrentModificationException.
     */
    public static List<DataListener> listeners = new ArrayList<>();

    /**
     * Registers this module for host lifecycle events, but the three lifecycle hooks below do
     * nothing, so this registration has no effect on listeners.
     */
    public NativeAndroidAuto(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactApplicationContext = reactContext;
        mReactApplicationContext.addLifecycleEventListener(this);
    }

    /**
     * There is no duplicate check: a listener added twice receives every event twice, and because
     * ArrayList.remove(Object) drops only the first match, it then needs two removeListener calls
     * to stop.
     */
    public static void addListener(DataListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(DataListener listener) {
        listeners.remove(listener);
    }

    /**
     * This bridge-facing overload takes a String event name and is separate from the static
     * overload taking a DataListener, so JavaScript calls to it never touch the listeners list.
     */
    @ReactMethod
    public void addListener(String eventName) {
        // intentionally empty
    }

    @ReactMethod
    public void removeListeners(Integer count) {
        // intentionally empty
    }
    /**
     * Pattern shared by the forwarding methods: arguments are captured by the lambda and passed
     * as-is. The list is read when the Runnable runs, so a listener registered after this call but
     * before the Runnable executes still receives it.
     */
    @ReactMethod
    public void loadSettingsScreen(ReadableMap settings) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.loadSettingsScreen(settings);
            }
        });
    }
    @ReactMethod
    public void setDarkMode(boolean enabled) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.setDarkMode(enabled);
            }
        });
    }

    @ReactMethod
    public void setGpsSpeed(int speed, String unit, boolean movingStatus) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.setGpsSpeed(speed, unit, movingStatus);
            }
        });
    }

    @ReactMethod
    public void updateChargerOutlet(ReadableMap selectedChargerOutlet) {
        // Logs the entire map, so the log line grows with the outlet data sent from JavaScript.
        Log.d(TAG, "updateChargerOutlet: " + selectedChargerOutlet);
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.updateChargerOutlet(selectedChargerOutlet);
            }
        });
    }

    /**
     * Unlike the other methods this runs directly on the calling thread with no post, so Runnables
     * queued earlier but not yet run already see the new translations when they execute.
     */
    @ReactMethod
    public void translate(ReadableMap translations) {
        Log.d(TAG, "translations changed: ");
        Translations.setTranslations(translations);
    }

    @ReactMethod
    public void arrivedAtDestination() {
        Log.d(TAG, "arrivedAtDestination: ");
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.arrivedAtDestination();
            }
        });
    }

    /**
     * Any value other than the sentinel is truncated toward zero by the int cast: 57.8 becomes 57,
     * and -0.5 becomes 0, not null.
     */
    @ReactMethod
    public void updateArrivalSoC(double soc) {
        // workaround for passing a nullable number through the bridge. using -999 to be explicit that we are dealing with a remaining percentage here
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                // The sentinel test uses exact double equality, so only exactly -999.0 maps to
                // null; -999.4 would be cast to -999 and forwarded as a number.
                if(soc == -999) {
                    mDataListener.updateArrivalSoC(null);
                }
                else {
                    mDataListener.updateArrivalSoC((int) soc);
                }
            }
        });
    }

    /**
     * Uses the same -999 sentinel and truncating cast as updateArrivalSoC, sending null for "no
     * value" and an int percentage otherwise.
     */
    @ReactMethod
    public void updateCurrentSoC(double soc) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                if(soc == -999) {
                    mDataListener.updateCurrentSoC(null);
                }
                else {
                    mDataListener.updateCurrentSoC((int) soc);
                }
            }
        });
    }

    @ReactMethod
    public void updateEstimatedPosition(double lat, double lon, double heading) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.updateEstimatedPosition(lat, lon, heading);
            }
        });
    }

    @ReactMethod
    public void showNearbyChargers(ReadableArray chargers, boolean showUnavailable, boolean showDetails, String primaryText) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.showNearbyChargers(chargers, showUnavailable, showDetails, primaryText);
            }
        });
    }

    @ReactMethod
    public void showFavorites(ReadableArray favorites) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.showFavorites(favorites);
            }
        });
    }

    @ReactMethod
    public void showDestinationHistory(ReadableArray destinationHistory) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.showDestinationHistory(destinationHistory);
            }
        });
    }

    /**
     * The same Callback object goes to every listener, and a React Native Callback may be invoked
     * only once, so at most one listener should call it.
     */
    @ReactMethod
    public void unhandledError(Callback dismissCallback) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.unhandledError(dismissCallback);
            }
        });
    }

    @ReactMethod
    public void showSavedPlans(ReadableArray plans) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.showSavedPlans(plans);
            }
        });
    }

    /**
     * The listener receives only the speed limit, truncated by the int cast, so 49.9 is forwarded
     * as 49.
     */
    @ReactMethod
    public void updateSpeedLimit(double speedLimit, String unit) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.updateSpeedLimit((int) speedLimit);
            }
        });
    }
    /**
     * As with unhandledError, one Callback instance is shared by all listeners and can be invoked
     * only once.
     */
    @ReactMethod
    public void showMessageDialog(String title, ReadableMap message, ReadableMap extra, String unit, Callback callback) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.showMessageDialog(title, message, extra, unit, callback);
            }
        });
    }
    @ReactMethod
    public void showRatingGridDialog(String title, Callback callback) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.showRatingGridDialog(title, callback);
            }
        });
    }
    /**
     * eta and remainingSeconds reach listeners as doubles with no rounding, and the two unit
     * strings pass through untouched.
     */
    @ReactMethod
    public void updateTravelEstimates(double eta, double remainingSeconds, String unit1, String unit2) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.updateTravelEstimates(eta, remainingSeconds, unit1, unit2);
            }
        });
    }
    @ReactMethod
    public void updateCurrentSocIcon(String icon, String color) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.updateCurrentSocIcon(icon, color);
            }
        });
    }
    /**
     * Returns null for a null map and also when Jackson cannot map the fields onto Instruction, so
     * listeners must accept a null instruction in both cases.
     */
    private Instruction convertInstruction(ReadableMap instruction) {
        if(instruction == null) {
            return null;
        }
        try {
            // toHashMap turns the bridge map into plain Java maps and lists that Jackson can bind.
            // A field mismatch raises IllegalArgumentException, which is caught below.
            return mapper.convertValue(instruction.toHashMap(), Instruction.class);
        }
        catch(IllegalArgumentException e) {
            // The conversion error is reported to Bugsnag and logged rather than rethrown, so one
            // bad payload does not fail the bridge call.
            Bugsnag.notify(e);
            Log.d(TAG, "error converting instruction", e);
        }
        return null;
    }

    /**
     * remainingSteps must not be null, because size() is called before any check. An empty array
     * skips Jackson entirely, and both the empty case and a failed conversion yield a new
     * zero-length array rather than null.
     */
    private RemainingStep[] convertRemainingSteps(ReadableArray remainingSteps) {
        if(remainingSteps.size() == 0) {
            return new RemainingStep[0];
        }
        try {
            // The anonymous TypeReference subclass keeps the array element type at runtime, so
            // each list entry is bound to a RemainingStep.
            return mapper.convertValue(remainingSteps.toArrayList(), new TypeReference<RemainingStep[]>() {});
        }
        catch(IllegalArgumentException e) {
            Bugsnag.notify(e);
            Log.d(TAG, "error converting remainingSteps", e);
        }
        return new RemainingStep[0];
    }

    /**
     * Conversion happens on the calling thread before posting, so parsing and error reporting stay
     * off the main thread and every listener receives the same converted objects. Listeners get
     * them through updateInstruction, not a method named updateEstimates.
     */
    @ReactMethod
    public void updateEstimates(ReadableMap instruction, ReadableArray remainingSteps, String timeRemaining, String distanceRemaining) {
        Instruction instructionObject = convertInstruction(instruction);
        RemainingStep[] remainingStepsObject = convertRemainingSteps(remainingSteps);
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.updateInstruction(instructionObject, remainingStepsObject, timeRemaining, distanceRemaining);
            }
        });
    }
    @ReactMethod
    public void showPlanLoadingIndicator(boolean visible) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.showPlanLoadingIndicator(visible);
            }
        });
    }
    @ReactMethod
    public void showAlert(String title, String message, String type) {
        // Logs type, title and message together, so alert text appears in the log before it
        // reaches any listener.
        Log.d(TAG, "showAlert: type: " + type + " T: " + title + ", M: "+ message);
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.showAlert(title, message, type);
            }
        });
    }

    /**
     * Forwards the session flag unchanged; the log line omits the flag's value.
     */
    @ReactMethod
    public void updateSession(boolean active) {
        Log.d(TAG, "updateSession: ");
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.updateSession(active);
            }
        });
    }
    @ReactMethod
    public void startDrivingMode() {
        Log.d(TAG, "startDrivingMode: ");
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.startDrivingMode();
            }
        });
    }

    @ReactMethod
    public void stopDrivingMode() {
        Log.d(TAG, "stopDrivingMode: ");
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.stopDrivingMode();
            }
        });
    }

    @ReactMethod
    public void showPlan(ReadableMap plan, boolean animate) {
        Log.d(TAG, "showPlan: ");
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.showPlan(plan, animate);
            }
        });
    }

    @ReactMethod
    public void showAlternativeButton(String title, boolean enabled) {
        Log.d(TAG, "showAlternativeButton: ");
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.showAlternativeButton(title, enabled);
            }
        });
    }

    @ReactMethod
    public void hideAlternativeButton() {
        Log.d(TAG, "hideAlternativeButton: ");
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.hideAlternativeButton();
            }
        });
    }

    /**
     * tag is forwarded with the notification, so hideNotification must later be called with that
     * same tag string.
     */
    @ReactMethod
    public void showNotification(String message, String existingTitle, String tag, boolean visible) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.showNotification(message, existingTitle, tag, visible);
            }
        });
    }

    @ReactMethod
    public void hideNotification(String tag) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.hideNotification(tag);
            }
        });
    }

    /**
     * The log label reads "setPlanWaypointMarkers" even though the forwarded call is setMarkers,
     * so search logs by that label.
     */
    @ReactMethod
    public void setMarkers(ReadableArray markers) {
        Log.d(TAG, "setPlanWaypointMarkers: ");
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.setMarkers(markers);
            }
        });
    }

    @ReactMethod
    public void setSuggestions(ReadableArray suggestions) {
        // Logs the full suggestions array, so the log line size depends on the payload.
        Log.d(TAG, "setSuggestions: " + suggestions);
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.setSuggestions(suggestions);
            }
        });
    }

    @ReactMethod
    public void setRoutes(ReadableArray routes) {
        // Logged as "setPlanRoutes"; listeners receive the routes array through setRoutes.
        Log.d(TAG, "setPlanRoutes: ");
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.setRoutes(routes);
            }
        });
    }
    @ReactMethod
    public void setCallouts(ReadableArray callouts) {
        Log.d(TAG, "setCallouts: ");
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.setCallouts(callouts);
            }
        });
    }
    @ReactMethod
    public void setMapType(String mapType) {
        Log.d(TAG, "setMapType: " + mapType);
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.setMapType(mapType);
            }
        });
    }

    @ReactMethod
    public void showInput() {
        Log.d(TAG, "showInput: ");
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.showInput();
            }
        });
    }

    @ReactMethod
    public void popFeedback() {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.popFeedback();
            }
        });
    }

    @ReactMethod
    public void setBugReportEnabled(boolean enabled) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.setBugReportEnabled(enabled);
            }
        });
    }

    @ReactMethod
    public void setChargerAlternativesEnabled(boolean enabled) {
        mainHandler.post(() -> {
            for(DataListener mDataListener : listeners) {
                mDataListener.setChargerAlternativesEnabled(enabled);
            }
        });
    }

    @ReactMethod
    public void setVoiceEnabled(boolean enabled) {
        mainHandler.post(() -> {
            for (DataListener mDataListener: listeners) {
                mDataListener.setVoiceEnabled(enabled);
            }
        });
    }

    @ReactMethod
    public void setMapMode(String mode) {
        mainHandler.post(() -> {
            for (DataListener mDataListener: listeners) {
                mDataListener.setMapMode(mode);
            }
        });
    }

    @ReactMethod
    public void setUnits(String units) {
        mainHandler.post(() -> {
            for (DataListener mDataListener: listeners) {
                mDataListener.setUnits(units);
            }
        });
    }

    @ReactMethod
    public void setLanguage(String language) {
        mainHandler.post(() -> {
            for (DataListener mDataListener: listeners) {
                mDataListener.setLanguage(language);
            }
        });
    }

    /**
     * The four bounds are logged and then forwarded in min-lat, min-lon, max-lat, max-lon order,
     * so listeners depend on that argument order.
     */
    @ReactMethod
    public void fitMap(double minLat, double minLon, double maxLat, double maxLon) {
        Log.d(TAG, "fitMap: "+ minLat + " "+ minLon + " " + maxLat + " " + maxLon);
        mainHandler.post(() -> {
            for (DataListener mDataListener : listeners) {
                mDataListener.fitMap(minLat, minLon, maxLat, maxLon);
            }
        });
    }

    /**
     * All six values pass through as doubles, including animation, with no range checks or unit
     * conversion here.
     */
    @ReactMethod
    public void setCamera(double lat, double lon, double zoom, double bearing, double pitch, double animation) {
        mainHandler.post(() -> {
            for (DataListener mDataListener : listeners) {
                mDataListener.setCamera(lat, lon, zoom, bearing, pitch, animation);
            }
        });
    }

    @ReactMethod
    public void offRouteDetected() {
        mainHandler.post(() -> {
            for (DataListener mDataListener : listeners) {
                mDataListener.offRouteDetected();
            }
        });
    }
    @ReactMethod
    public void updateRegion(String countryCode, String countryName) {
        mainHandler.post(() -> {
            for (DataListener mDataListener : listeners) {
                mDataListener.updateRegion(countryCode, countryName);
            }
        });
    }
    /**
     * timeout arrives as an int and is forwarded unchanged. callback follows the same
     * single-invocation rule as the other dialog callbacks.
     */
    @ReactMethod
    public void showAlternativeAlert(String title, String body, String okTitle, String cancelTitle, int timeout, Callback callback) {
        mainHandler.post(() -> {
            for (DataListener mDataListener : listeners) {
                mDataListener.showAlternativeAlert(title, body, okTitle, cancelTitle, timeout, callback);
            }
        });
    }
    @NonNull
    @Override
    public String getName() {
        // JavaScript finds this module by this exact string, so renaming it breaks every call from
        // the JS side.
        return "NativeAndroidAuto";
    }

    /**
     * The lifecycle hooks do nothing, so pausing or destroying the host leaves the static listener
     * list and any queued Runnables untouched.
     */
    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

    }


    /**
     * Each call to createNativeModules builds a fresh module for the given context. Because
     * listeners and mainHandler are static, every such instance feeds the same listeners.
     */
    public static class NativeAndroidAutoPackage implements ReactPackage {

        @Override
        public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
            // Capacity 1 matches the single module this package provides.
            List<NativeModule> modules = new ArrayList<>(1);
            modules.add(new NativeAndroidAuto(reactContext));
            return modules;
        }

        @NonNull
        @Override
        public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
            // The package registers no native views, only the module above.
            return Collections.emptyList();
        }
    }
}
