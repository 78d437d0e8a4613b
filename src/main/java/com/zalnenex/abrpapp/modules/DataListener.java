/*
 * Receives everything the JavaScript side pushes to the car screens: whole screens and lists, map
 * and camera state, navigation progress, dialogs and app-wide settings. Values arrive as React
 * bridge maps, arrays and strings. The one exception is updateInstruction, whose step data comes
 * as the app's own Instruction and RemainingStep objects. Methods that take a Callback give the
 * car app a way to answer JavaScript, for example when a dialog is dismissed or a choice is made.
 * DataListenerAdapter gives every method an empty body, so an implementation can pick only the
 * calls it handles.
 */
package com.zalnenex.abrpapp.modules;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.zalnenex.abrpapp.auto.model.routing.Instruction;
import com.zalnenex.abrpapp.auto.model.routing.RemainingStep;

/**
 * The calls NativeAndroidAuto forwards from JavaScript to the car app, on the main thread.
 */
public interface DataListener {
    void loadSettingsScreen(ReadableMap settings);
    void setDarkMode(boolean enabled);
    void setGpsSpeed(int speed, String unit, boolean movingStatus);
    void updateChargerOutlet(ReadableMap selectedChargerOutlet);
    void arrivedAtDestination();
    /**
     * Boxed Integer, unlike the int of updateSpeedLimit, so a caller may pass null; an
     * implementation has to check for it before unboxing.
     */
    void updateArrivalSoC(Integer soc);
    void updateCurrentSoC(Integer soc);
    void updateEstimatedPosition(double lat, double lon, double heading);
    void showNearbyChargers(ReadableArray chargers, boolean showUnavailable, boolean showDetails, String primaryText);
    void showFavorites(ReadableArray favorites);
    void showDestinationHistory(ReadableArray destinationHistory);
    /**
     * A React Native Callback may be invoked only once, so whoever shows the error must call
     * dismissCallback a single time, when the user dismisses it.
     */
    void unhandledError(Callback dismissCallback);
    void showSavedPlans(ReadableArray plans);
    void updateSpeedLimit(int speedLimit);
    /**
     * The answer goes back through callback, again at most once; message and extra stay bridge
     * maps whose keys this interface does not fix.
     */
    void showMessageDialog(String title, ReadableMap message, ReadableMap extra, String unit, Callback callback);
    void showRatingGridDialog(String title, Callback callback);
    void updateTravelEstimates(double eta, double remainingSeconds, String unit1, String unit2);
    void updateCurrentSocIcon(String icon, String color);
    /**
     * The remaining time and distance arrive as ready-made strings, so the listener shows them as
     * given and does no unit conversion.
     */
    void updateInstruction(Instruction instruction, RemainingStep[] remainingSteps, String timeRemaining, String distanceRemaining);
    void showPlanLoadingIndicator(boolean visible);
    void showAlert(String title, String message, String type);
    void updateSession(boolean active);
    void startDrivingMode();
    void stopDrivingMode();
    void showPlan(ReadableMap plan, boolean animate);
    void showAlternativeButton(String title, boolean enabled);
    void hideAlternativeButton();
    void showNotification(String message, String existingTitle, String tag, boolean visible);
    void hideNotification(String tag);
    void setMarkers(ReadableArray markers);
    void setSuggestions(ReadableArray suggestions);
    void setRoutes(ReadableArray routes);
    void setCallouts(ReadableArray callouts);
    void setMapType(String mapType);
    void showInput();
    void popFeedback();
    void setBugReportEnabled(boolean enabled);
    void setChargerAlternativesEnabled(boolean enabled);
    void setVoiceEnabled(boolean enabled);
    void setMapMode(String mode);
    void setUnits(String units);
    void setLanguage(String language);
    /**
     * The four values bound a box by its lower and upper corners; the listener fits the map view
     * to that box.
     */
    void fitMap(double minLat, double minLon, double maxLat, double maxLon);
    void setCamera(double lat, double lon, double zoom, double bearing, double pitch, double animation);
    void offRouteDetected();
    void updateRegion(String countryCode, String countryName);
    /**
     * timeout travels as an int beside the callback; the interface does not say in what unit it
     * counts.
     */
    void showAlternativeAlert(String title, String body, String okTitle, String cancelTitle, int timeout, Callback callback);
}
