/*
 * Every DataListener call lands on an empty body and returns at once, so a subclass overrides only
 * the calls it handles and the rest do nothing. Because the class is not abstract, each method
 * added to DataListener needs an empty body here too, or this class and every subclass stop
 * compiling. An empty body also never invokes the Callback it receives. A subclass that leaves a
 * callback-taking method alone therefore gives JavaScript no answer for that call.
 */
package com.zalnenex.abrpapp.modules;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.zalnenex.abrpapp.auto.model.routing.Instruction;
import com.zalnenex.abrpapp.auto.model.routing.RemainingStep;

/**
 * A DataListener that ignores every call; listeners override the calls they handle.
 */
public class DataListenerAdapter implements DataListener {
    /**
     * With no override, settings sent for the settings screen are dropped and no screen loads.
     */
    @Override
    public void loadSettingsScreen(ReadableMap settings) {
    }

    @Override
    public void setDarkMode(boolean enabled) {
    }

    @Override
    public void setGpsSpeed(int speed, String unit, boolean movingStatus) {
    }

    @Override
    public void updateChargerOutlet(ReadableMap selectedChargerOutlet) {
    }

    @Override
    public void arrivedAtDestination() {
    }

    /**
     * A null soc reaches this empty body without harm; an override that unboxes it must test for
     * null first.
     */
    @Override
    public void updateArrivalSoC(Integer soc) {
    }

    @Override
    public void updateCurrentSoC(Integer soc) {
    }

    @Override
    public void updateEstimatedPosition(double lat, double lon, double heading) {
    }

    @Override
    public void showNearbyChargers(ReadableArray chargers, boolean showUnavailable, boolean showDetails, String primaryText) {
    }

    @Override
    public void showFavorites(ReadableArray favorites) {
    }

    @Override
    public void showDestinationHistory(ReadableArray destinationHistory) {
    }

    /**
     * The dismissCallback is never called here; an override that shows the error has to invoke it
     * once the user dismisses.
     */
    @Override
    public void unhandledError(Callback dismissCallback) {
    }

    @Override
    public void showSavedPlans(ReadableArray plans) {
    }

    @Override
    public void updateSpeedLimit(int speedLimit) {
    }

    /**
     * The callback is left unanswered here, so an override that shows the dialog must call it
     * exactly once with the result.
     */
    @Override
    public void showMessageDialog(String title, ReadableMap message, ReadableMap extra, String unit, Callback callback) {
    }

    /**
     * As with the message dialog, the rating result only reaches JavaScript if an override calls
     * callback.
     */
    @Override
    public void showRatingGridDialog(String title, Callback callback) {
    }

    @Override
    public void updateTravelEstimates(double eta, double remainingSeconds, String unit1, String unit2) {
    }

    @Override
    public void updateCurrentSocIcon(String icon, String color) {
    }

    /**
     * The instruction and remainingSteps passed in are ignored; an override must allow for
     * whatever array length the caller sends, empty included.
     */
    @Override
    public void updateInstruction(Instruction instruction, RemainingStep[] remainingSteps, String timeRemaining, String distanceRemaining) {
    }

    @Override
    public void showPlanLoadingIndicator(boolean visible) {
    }

    @Override
    public void showAlert(String title, String message, String type) {
    }

    /**
     * Ignoring session changes here means a subclass that tracks sessions must override this as
     * well as startDrivingMode and stopDrivingMode.
     */
    @Override
    public void updateSession(boolean active) {
    }

    @Override
    public void startDrivingMode() {
    }

    @Override
    public void stopDrivingMode() {
    }

    @Override
    public void showPlan(ReadableMap plan, boolean animate) {
    }

    @Override
    public void showAlternativeButton(String title, boolean enabled) {
    }

    @Override
    public void hideAlternativeButton() {
    }

    /**
     * The tag also names the notification for hideNotification, so a subclass that overrides one
     * of these two normally overrides both.
     */
    @Override
    public void showNotification(String message, String existingTitle, String tag, boolean visible) {
    }

    @Override
    public void hideNotification(String tag) {
    }

    @Override
    public void setMarkers(ReadableArray markers) {
    }

    @Override
    public void setSuggestions(ReadableArray suggestions) {
    }

    @Override
    public void setRoutes(ReadableArray routes) {
    }

    @Override
    public void setCallouts(ReadableArray callouts) {
    }

    @Override
    public void setMapType(String mapType) {
    }

    @Override
    public void showInput() {
    }

    @Override
    public void popFeedback() {
    }

    @Override
    public void setBugReportEnabled(boolean enabled) {
    }

    @Override
    public void setChargerAlternativesEnabled(boolean enabled) {
    }

    @Override
    public void setVoiceEnabled(boolean enabled) {
    }

    @Override
    public void setMapMode(String mode) {
    }

    @Override
    public void setUnits(String units) {
    }

    @Override
    public void setLanguage(String language) {
    }

    /**
     * The bounding box is ignored unless a map-owning subclass overrides this; the same holds for
     * setCamera below.
     */
    @Override
    public void fitMap(double minLat, double minLon, double maxLat, double maxLon) {
    }

    @Override
    public void setCamera(double lat, double lon, double zoom, double bearing, double pitch, double animation) {
    }

    @Override
    public void offRouteDetected() {
    }

    @Override
    public void updateRegion(String countryCode, String countryName) {
    }

    /**
     * Here the callback is never invoked, so with no override an alternative alert is never
     * answered, even after its timeout.
     */
    @Override
    public void showAlternativeAlert(String title, String body, String okTitle, String cancelTitle, int timeout, Callback callback) {
    }
}
