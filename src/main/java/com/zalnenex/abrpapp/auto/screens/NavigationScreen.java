/*
 * Drives the main Android Auto navigation view by building a NavigationTemplate from trip state
 * that callers push in through updateTrip, updateTravelEstimate and setAlternativeRoutesAction,
 * and from flags and icon modes that the JS side sends through a DataListenerAdapter. That
 * listener is registered in onCreate and removed in onDestroy. Most buttons only send an event to
 * ABRP through the car app service and wait for the answer to come back through the listener.
 * Search, favorites, saved plans, settings and nearby chargers open child screens that are held in
 * fields, so incoming data reaches whichever one is open; result callbacks clear those fields
 * again. A back-press callback is enabled only while the native nearby-chargers list is shown.
 */
package com.zalnenex.abrpapp.auto.screens;

import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.car.app.AppManager;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.Alert;
import androidx.car.app.model.AlertCallback;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.CarText;
import androidx.car.app.model.Distance;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.model.MessageInfo;
import androidx.car.app.navigation.model.NavigationTemplate;
import androidx.car.app.navigation.model.RoutingInfo;
import androidx.car.app.navigation.model.Step;
import androidx.car.app.navigation.model.TravelEstimate;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.zalnenex.abrpapp.R;
import com.zalnenex.abrpapp.auto.ABRPCarAppService;
import com.zalnenex.abrpapp.auto.ABRPEvents;
import com.zalnenex.abrpapp.auto.renderer.MapRenderer;
import com.zalnenex.abrpapp.auto.screens.Settings.SettingsScreen;
import com.zalnenex.abrpapp.modules.DataListenerAdapter;
import com.zalnenex.abrpapp.modules.NativeAndroidAuto;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Stays at the bottom of the screen stack while child screens are pushed over it and popped off,
 * so its fields outlive those screens.
 */
public final class NavigationScreen extends Screen implements DefaultLifecycleObserver {

    private static final String TAG = "NavigationScreen";

    /**
     * Kept as a builder and built again on every template, because Action instances are immutable.
     */
    @Nonnull
    private final Action.Builder mChargerAlternativesAction;
    @Nonnull
    private final Action mSettingsAction;
    /**
     * Not final because the listener's setMapMode swaps its icon, and the next onGetTemplate
     * builds it with that icon.
     */
    @Nonnull
    private Action.Builder mToggleMapModeAction;
    @Nonnull
    private final ABRPCarAppService mCarAppService;
    /**
     * Shared with the child screens; preview mode is switched on while nearby chargers or
     * favorites are open and switched off in their result callbacks.
     */
    private final MapRenderer mMapRenderer;
    // Closes the nearby chargers screen and tells ABRP that the list was dismissed
    private final OnBackPressedCallback mBackPressedCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            // A null result makes the pushForResult callback in showNearbyChargers skip the PLAN
            // event when the screen is popped.
            if (mNearbyChargersScreen != null)
                mNearbyChargersScreen.setResult(null);
            mCarAppService.sendEventToABRP(ABRPEvents.NEARBY_CHARGERS, Collections.singletonList(false));
        }
    };

    /**
     * Paired with mSteps.get(0) as the distance to the current maneuver.
     */
    private Distance mDistanceForCurrentInstruction;
    /**
     * Set only by updateTravelEstimate; onGetTemplate shows it only while navigating and when
     * distance or time is nonzero.
     */
    private TravelEstimate mDestinationTravelEstimate;
    /**
     * Index 0 is the current step and index 1, if present, is the next one; null or empty shows no
     * routing info.
     */
    private List<Step> mSteps;
    /**
     * Each child-screen field is non-null only while that screen is open, except settings;
     * listener callbacks drop their data when the field is null.
     */
    private SearchScreen mSearchScreen;
    private SettingsScreen mSettingsScreen;
    private SavedPlanScreen mSavedPlanScreen;
    private NearbyChargersScreen mNearbyChargersScreen;
    private FavoritesScreen mFavoritesScreen;
    /**
     * The flags are written by updateTrip and the listener and are read only in onGetTemplate, so
     * a change shows up on the next invalidate.
     */
    private boolean mIsNavigating, mIsRerouting, mIsCharging, isChargerAlternativesEnabled, isBugReportEnabled;
    @Nonnull
    private Action.Builder mToggleInstructionsMuted;
    @Nonnull
    private Action mAlternativeRoutesAction;
    /**
     * While true it hides the charger-alternatives button and replaces routing info with a loading
     * state.
     */
    private boolean mPlanIsLoading = false;

    /**
     * The initial icons assume 3D map mode and voice on until the listener reports the real state.
     * The back callback is registered here, but it starts disabled.
     */
    public NavigationScreen(@Nonnull CarContext carContext, @Nonnull ABRPCarAppService carAppService, MapRenderer mapRenderer) {
        super(carContext);
        this.mCarAppService = carAppService;
        this.mMapRenderer = mapRenderer;
        this.mToggleMapModeAction =
                new Action.Builder()
                        .setIcon(getIconForMapMode("3D"))
                        .setOnClickListener(this::toggleMapMode);
        this.mToggleInstructionsMuted = new Action.Builder()
                .setIcon(getIconForVoiceEnabled(true))
                .setOnClickListener(this::toggleVoiceEnabled);
        mChargerAlternativesAction =
                new Action.Builder()
                        .setIcon(
                                new CarIcon.Builder(
                                        IconCompat.createWithResource(
                                                getCarContext(),
                                                R.drawable.charger_white
                                        )
                                ).build()
                        )
                        .setOnClickListener(() -> mCarAppService.sendEventToABRP(ABRPEvents.CHARGER_ALTERNATIVES));
        // Sends true to ask ABRP to open the nearby-chargers list; the list itself arrives later
        // through the listener's showNearbyChargers.
        mNearbyChargersAction =
                new Action.Builder()
                        .setIcon(
                                new CarIcon.Builder(
                                        IconCompat.createWithResource(
                                                getCarContext(),
                                                R.drawable.charger_white
                                        )
                                ).build()
                        )
                        .setOnClickListener(() -> mCarAppService.sendEventToABRP(ABRPEvents.NEARBY_CHARGERS, Collections.singletonList(true)));
        mSettingsAction =
                new Action.Builder()
                        .setIcon(
                                new CarIcon.Builder(
                                        IconCompat.createWithResource(
                                                getCarContext(),
                                                R.drawable.ic_settings
                                        )
                                ).build()
                        )
                        .setOnClickListener(this::openSettings)
                        .build();
        // The callback was built with enabled false, so back presses go to the default handling
        // until showNearbyChargers enables it.
        getCarContext().getOnBackPressedDispatcher()
                .addCallback(mBackPressedCallback);
    }

    /**
     * Receives data from NativeAndroidAuto between onCreate and onDestroy. Each method either
     * forwards to the open child screen or updates this screen's state.
     */
    private DataListenerAdapter mDataListener = new DataListenerAdapter() {
        @Override
        public void showFavorites(ReadableArray savedFavorites) {
            if (mFavoritesScreen != null) {
                mFavoritesScreen.updateFavorites(savedFavorites);
            }
        }

        @Override
        public void loadSettingsScreen(ReadableMap settings) {
            if (mSettingsScreen != null)
                mSettingsScreen.updateSettings(settings);
        }

        @Override
        public void setSuggestions(ReadableArray recentList) {
            if (mSearchScreen != null)
                mSearchScreen.setSuggestion(recentList);
        }

        @Override
        public void showDestinationHistory(ReadableArray history) {
            if (mSearchScreen != null)
                mSearchScreen.updateSearchHistory(history);
        }

        @Override
        public void showSavedPlans(ReadableArray savedPlans) {
            if (mSavedPlanScreen != null) {
                mSavedPlanScreen.updateSavedPlans(savedPlans);
            }
        }

        @Override
        public void setChargerAlternativesEnabled(boolean enabled) {
            isChargerAlternativesEnabled = enabled;
            // Invalidates only when this screen is on top. Otherwise the flag is just stored and
            // used when onGetTemplate runs again.
            if (mCarAppService.getTopScreen("setChargerAlternativesEnabled") == NavigationScreen.this) {
                invalidate();
            }
        }

        @Override
        public void setBugReportEnabled(boolean enabled) {
            isBugReportEnabled = enabled;
            if (mCarAppService.getTopScreen("setBugReportEnabled") == NavigationScreen.this) {
                invalidate();
            }
        }

        @Override
        public void setMapMode(String mode) {
            // The icon is updated even when the screen is not on top, so a later rebuild picks it
            // up.
            mToggleMapModeAction.setIcon(getIconForMapMode(mode));
            if (mCarAppService.getTopScreen("setMapMode") == NavigationScreen.this) {
                Log.d(TAG, "map mode incoming " + mode);
                invalidate();
            }
        }

        @Override
        public void setVoiceEnabled(boolean enabled) {
            mToggleInstructionsMuted.setIcon(getIconForVoiceEnabled(enabled));
            if (mCarAppService.getTopScreen("setVoiceEnabled") == NavigationScreen.this) {
                Log.d(TAG, "setVoiceEnabled "+enabled);
                invalidate();
            }
        }

        @Override
        public void showPlanLoadingIndicator(boolean show) {
            // Invalidates without the top-screen check used by the other setters.
            mPlanIsLoading = show;
            invalidate();
        }

        // Id of the most recent alternative alert; hideNotification and offRouteDetected dismiss
        // it by this id.
        int alertId;
        // Shared by both alert buttons and reset for each new alert, so the JS callback is invoked
        // at most once per alert.
        boolean clicked = false;

        @Override
        public void showAlternativeAlert(String title, String subtitle, String label1, String label2, int defaultAction, Callback callback) {
            // Random id in the range from 0 to Integer.MAX_VALUE - 1; for example, Math.random()
            // of 0.5 gives 1073741823 after the cast truncates.
            alertId = (int) (Math.random() * Integer.MAX_VALUE);
            clicked = false;
            Action.Builder action = new Action.Builder()
                    .setTitle(label1)
                    .setOnClickListener(() -> {
                        if (clicked) {
                            Log.d("NavigationScreen", "showAlternativeAlert clicked second time");
                        } else {
                            clicked = true;
                            callback.invoke(label1);
                        }
                    });
            // defaultAction 0 marks the first button as default and 1 marks the second, the latter
            // only when label2 exists; any other value marks neither.
            if (defaultAction==0)
                action.setFlags(Action.FLAG_DEFAULT);
            // The alert lasts 15000 ms. Its cancel and dismiss callbacks only log, so the JS
            // callback fires only on a button press.
            Alert.Builder alertBuilder = new Alert.Builder(
                    alertId,
                    CarText.create(title),
                    15000  /* 15s */
            )
                    .addAction(action.build())
                    .setSubtitle(CarText.create(subtitle))
                    .setIcon(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.alternative_route)).build())
                    .setCallback(new AlertCallback() {
                        @Override
                        public void onCancel(int reason) {
                            Log.d("NavigationScreen", "onCancel, reason " + reason);
                        }

                        @Override
                        public void onDismiss() {
                            Log.d("NavigationScreen", "onDismiss");
                        }
                    });
            // A null label2 gives a single-button alert.
            if (label2 != null) {
                Action.Builder action2 = new Action.Builder()
                        .setTitle(label2)
                        .setOnClickListener(() -> {
                            if (clicked) {
                                Log.d("NavigationScreen", "preview clicked second time");
                            } else {
                                clicked = true;
                                callback.invoke(label2);
                            }
                        });
                if (defaultAction==1)
                    action2.setFlags(Action.FLAG_DEFAULT);
                alertBuilder.addAction(action2.build());
            }
            getCarContext().getCarService(AppManager.class)
                    .showAlert(alertBuilder.build());
        }

        @Override
        public void hideNotification(String which) {
            // Only "alternative" dismisses the alert; any other value is ignored.
            if ("alternative".equals(which))
                hideAlert(alertId);
        }

        @Override
        public void offRouteDetected() {
            // Leaving the route dismisses any pending alternative-route alert.
            hideAlert(alertId);
        }

        @Override
        public void showNearbyChargers(ReadableArray chargers, boolean isLoading, boolean isNative, String imgBaseUrl) {
            NavigationScreen.this.showNearbyChargers(chargers, isLoading, isNative, imgBaseUrl);
        }
    };

    /**
     * Dismisses the alert with the given id through the car AppManager.
     */
    private void hideAlert(int alertId) {
        getCarContext().getCarService(AppManager.class)
                .dismissAlert(alertId);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Must be paired with removeListener in onDestroy, or the listener would keep updating
        // this screen and its children after destruction.
        NativeAndroidAuto.addListener(mDataListener);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        NativeAndroidAuto.removeListener(mDataListener);
    }

    /**
     * Only asks ABRP to change the mode; the icon changes when ABRP answers through setMapMode.
     */
    private void toggleMapMode() {
        mCarAppService.sendEventToABRP(ABRPEvents.MAP_MODE);
    }

    /**
     * Like toggleMapMode, the icon waits for ABRP's answer through setVoiceEnabled.
     */
    private void toggleVoiceEnabled() {
        mCarAppService.sendEventToABRP(ABRPEvents.VOICE_OUTPUT);
    }

    /**
     * Voice on gives the green instructions icon, and voice off gives the red muted icon.
     */
    private CarIcon getIconForVoiceEnabled(boolean enabled) {
        return new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), enabled ? R.drawable.ic_instructions_on : R.drawable.ic_instructions_muted))
                .setTint(enabled ? CarColor.GREEN : CarColor.RED).build();
    }

    /**
     * Maps ABRP's mode string to an icon; any unlisted mode, for example "north", gets the
     * disabled compass icon.
     */
    private CarIcon getIconForMapMode(String mode) {
        int icon;
        switch (mode) {
            case "3D":
                icon = R.drawable.ic_3d;
                break;
            case "rotate":
                icon = R.drawable.ic_compass;
                break;
            case "next_step":
                icon = R.drawable.ic_next_step;
                break;
            case "remaining_plan":
                icon = R.drawable.ic_flag_checkered;
                break;
            default:
                icon = R.drawable.ic_compass_disabled;
        }
        return new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), icon)).build();
    }

    /**
     * Replaces the whole trip state at once and invalidates, so the template never mixes old and
     * new fields.
     */
    public void updateTrip(
            boolean isNavigating,
            boolean isRerouting,
            List<Step> steps,
            Distance distanceForCurrentInstruction,
            boolean isCharging
    ) {
        mIsNavigating = isNavigating;
        mIsRerouting = isRerouting;
        mSteps = steps;
        mDistanceForCurrentInstruction = distanceForCurrentInstruction;
        mIsCharging = isCharging;
        invalidate();
    }

    /**
     * Replaces the first action of the navigating action strip and triggers a rebuild.
     */
    public void setAlternativeRoutesAction(@Nonnull Action action) {
        mAlternativeRoutesAction = action;
        invalidate();
    }

    /**
     * Builds two strips. While navigating, the action strip has alternative routes (if set),
     * voice, map mode and stop; otherwise it has search, favorites, saved plans and settings. The
     * map strip always starts with PAN, then holds charger alternatives or nearby chargers, then
     * bug report when enabled.
     */
    @NonNull
    @Override
    public Template onGetTemplate() {
        NavigationTemplate.Builder builder = new NavigationTemplate.Builder();
        builder.setBackgroundColor(CarColor.SECONDARY);

        ActionStrip.Builder actionStripBuilder = new ActionStrip.Builder();
        ActionStrip.Builder mapActionStripBuilder = new ActionStrip.Builder();
        mapActionStripBuilder.addAction(new Action.Builder(Action.PAN).build());
        if (mIsNavigating) {
            if (mAlternativeRoutesAction != null)
                actionStripBuilder.addAction(mAlternativeRoutesAction);
            // Built fresh from the stored builders so that icons set by the listener appear.
            actionStripBuilder.addAction(mToggleInstructionsMuted.build());
            actionStripBuilder.addAction(mToggleMapModeAction.build());
            actionStripBuilder.addAction(
                    new Action.Builder()
                            .setIcon(
                                    new CarIcon.Builder(
                                            IconCompat.createWithResource(
                                                    getCarContext(),
                                                    R.drawable.ic_stop))
                                            .setTint(CarColor.RED)
                                            .build())
                            .setOnClickListener(this::stopNavigation)
                            .build());
        } else {
            actionStripBuilder.addAction(
                    new Action.Builder()
                            .setIcon(
                                    new CarIcon.Builder(
                                            IconCompat.createWithResource(
                                                getCarContext(),
                                                R.drawable.ic_search))
                                            .build())
                            .setOnClickListener(this::openSearch)
                            .build());
            actionStripBuilder.addAction(new Action.Builder()
                    .setIcon(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.ic_favorites))
                            .build())
                    .setOnClickListener(this::openFavorites)
                    .build());
            actionStripBuilder.addAction(
                    new Action.Builder()
                            .setIcon(
                                    new CarIcon.Builder(
                                            IconCompat.createWithResource(
                                                getCarContext(),
                                                R.drawable.ic_saved_plans))
                                            .build())
                            .setOnClickListener(this::openSavedPlans)
                            .build());
            actionStripBuilder.addAction(mSettingsAction);
        }
        // While navigating, the charger button appears only when alternatives are enabled and no
        // plan is loading. Nearby chargers shows only when not navigating.
        if (isChargerAlternativesEnabled && mIsNavigating && !mPlanIsLoading) {
            mapActionStripBuilder.addAction(mChargerAlternativesAction.build());
        } else if (!mIsNavigating) {
            mapActionStripBuilder.addAction(mNearbyChargersAction.build());
        }
        if (isBugReportEnabled) {
            mapActionStripBuilder.addAction(new Action.Builder()
                    .setIcon(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.ic_baseline_bug_report_24)).build())
                    .setOnClickListener(() -> getScreenManager().push(new BugReportScreen(getCarContext(), mCarAppService)))
                    .build());
        }
        builder.setMapActionStrip(mapActionStripBuilder.build());
        builder.setActionStrip(actionStripBuilder.build());

        // A nonzero remaining distance or time is enough; an estimate with 0 distance and 0
        // seconds is left out of the template.
        if (mIsNavigating && mDestinationTravelEstimate != null)
            if (mDestinationTravelEstimate.getRemainingDistance().getDisplayDistance() != 0
                    || mDestinationTravelEstimate.getRemainingTimeSeconds() != 0)
                builder.setDestinationTravelEstimate(mDestinationTravelEstimate);
        // Routing info needs navigation with no reroute, no plan loading and at least one step.
        // Navigating with an empty step list, without rerouting or loading, shows no info.
        if (mIsNavigating && !mIsRerouting && !mPlanIsLoading && mSteps != null && mSteps.size() > 0) {
            // While charging, the first step is shown as a message: its cue is the title, its road
            // is the text and its maneuver icon is the image.
            if (mIsCharging) {
                MessageInfo.Builder msgBuilder = new MessageInfo.Builder(mSteps.get(0).getCue());
                msgBuilder.setText(mSteps.get(0).getRoad());
                msgBuilder.setImage(mSteps.get(0).getManeuver().getIcon());
                builder.setNavigationInfo(msgBuilder.build());
            } else {
                RoutingInfo.Builder routingInfoBuilder = new RoutingInfo.Builder();
                // With a single step, only the current step is set; a second step becomes the
                // next-step preview.
                routingInfoBuilder.setCurrentStep(mSteps.get(0), mDistanceForCurrentInstruction);
                if (mSteps.size() > 1) {
                    routingInfoBuilder.setNextStep(mSteps.get(1));
                }
                builder.setNavigationInfo(routingInfoBuilder.build());
            }
        } else if (mIsNavigating && (mIsRerouting || mPlanIsLoading)) {
            builder.setNavigationInfo(new RoutingInfo.Builder().setLoading(true).build());
        }
        return builder.build();
    }

    private void stopNavigation() {
        // The stop icon's action; the car app service handles the rest of the stop.
        mCarAppService.stopNavigation(true);
    }

    /**
     * When isNative is false, the open native list is finished and back handling is released. The
     * first native call creates and pushes the list; later calls only refresh the screen that is
     * already open.
     */
    private void showNearbyChargers(ReadableArray chargers, boolean isLoading, boolean isNative, String imgBaseUrl) {
        if (!isNative) {
            if (mNearbyChargersScreen != null) {
                mNearbyChargersScreen.finish();
            }
            mBackPressedCallback.setEnabled(false);
            return;
        }
        if (mNearbyChargersScreen == null) {
            // The preview and the back callback are enabled before the push and are turned off
            // again in the result callback.
            mMapRenderer.setPreviewEnabled(true);
            mBackPressedCallback.setEnabled(true);
            mNearbyChargersScreen = new NearbyChargersScreen(getCarContext(), isLoading, chargers, mMapRenderer, imgBaseUrl);

            getScreenManager()
                    .pushForResult(
                            mNearbyChargersScreen,
                            (object) -> {
                                // Runs when the chargers screen is popped. It clears the reference
                                // first, so a later showNearbyChargers call creates a new screen.
                                mNearbyChargersScreen = null;
                                mBackPressedCallback.setEnabled(false);
                                mCarAppService.sendEventToABRP(ABRPEvents.NEARBY_CHARGERS, Arrays.asList(false));
                                mMapRenderer.setPreviewEnabled(false);
                                if (object != null) {
                                    // A non-null result is taken to be the list of plan arguments;
                                    // it is sent to ABRP and the route preview opens.
                                    mCarAppService.sendEventToABRP(ABRPEvents.PLAN, (List<Object>) object);
                                    mCarAppService.showRoutePreviewScreen(false, null);
                                }
                            }
                    );
        } else {
            mNearbyChargersScreen.setIsLoading(isLoading);
            mNearbyChargersScreen.setNearbyChargers(chargers);
            // Setting the data alone does not redraw the screen; invalidate makes it rebuild its
            // template.
            mNearbyChargersScreen.invalidate();
        }
    }

    private void openSearch() {
        // The screen is created before LOAD_SEARCH_HISTORY is sent, so the listener's history
        // reply finds mSearchScreen set.
        mSearchScreen = new SearchScreen(getCarContext(), mMapRenderer, mCarAppService);
        mCarAppService.sendEventToABRP(ABRPEvents.LOAD_SEARCH_HISTORY);
        getScreenManager()
                .pushForResult(
                        mSearchScreen,
                        (object) -> {
                            mSearchScreen = null;
                            // A true result means a route was chosen, so the route preview screen
                            // is shown.
                            if ((Boolean) object) {
                                mCarAppService.showRoutePreviewScreen(false, null);
                            }
                        }
                );
        // Tells ABRP that the search page is now open, after the push.
        mCarAppService.sendEventToABRP(ABRPEvents.PAGE, Arrays.asList("search"));
    }

    private void openFavorites() {
        // As with search, the screen exists before LOAD_FAVORITES is sent, so showFavorites has a
        // target.
        mFavoritesScreen = new FavoritesScreen(getCarContext(), mMapRenderer, mCarAppService);
        mCarAppService.sendEventToABRP(ABRPEvents.LOAD_FAVORITES);
        mMapRenderer.setPreviewEnabled(true);
        getScreenManager()
                .pushForResult(
                        mFavoritesScreen,
                        (object) -> {
                            // Turns off the preview that was enabled before the push, whatever the
                            // result.
                            mMapRenderer.setPreviewEnabled(false);
                            mFavoritesScreen = null;
                            if ((Boolean) object) {
                                mCarAppService.showRoutePreviewScreen(false, null);
                            }
                        }
                );

    }

    private void openSettings() {
        // Pushed without a result callback, so mSettingsScreen stays set after the screen closes
        // and later settings updates still go to it.
        mSettingsScreen = new SettingsScreen(getCarContext(), mCarAppService);
        mCarAppService.sendEventToABRP(ABRPEvents.LOAD_SETTINGS);
        getScreenManager().push(mSettingsScreen);
    }

    private void openSavedPlans() {
        // Created before LOAD_SAVED_PLANS is sent, so showSavedPlans can forward the reply.
        mSavedPlanScreen = new SavedPlanScreen(getCarContext(), mMapRenderer, mCarAppService);
        mCarAppService.sendEventToABRP(ABRPEvents.LOAD_SAVED_PLANS);
        getScreenManager()
                .pushForResult(mSavedPlanScreen,
                        (object) -> {
                            mSavedPlanScreen = null;
                            if ((Boolean) object) {
                                mCarAppService.showRoutePreviewScreen(false, null);
                            }
                        });
    }

    /**
     * The marker lets the screen manager identify this screen, for example when popping back to
     * it.
     */
    @Override
    @NonNull
    public String getMarker() {
        return TAG;
    }

    /**
     * Stored separately from updateTrip, so the estimate stays as it is between trip updates.
     */
    public void updateTravelEstimate(TravelEstimate destinationTravelEstimate) {
        mDestinationTravelEstimate = destinationTravelEstimate;
        invalidate();
    }

    /**
     * Assigned in the constructor; Java allows a final field to be declared after the code that
     * uses it.
     */
    private final Action.Builder mNearbyChargersAction;
}
