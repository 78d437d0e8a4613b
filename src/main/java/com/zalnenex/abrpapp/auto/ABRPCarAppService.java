/*
 * Runs the Android Auto side of the app: it starts the React Native host, creates a Session whose
 * first screen is the NavigationScreen, and relays calls in both directions. Calls from the
 * JavaScript side arrive through abrpDataListener. They become screen pushes, toasts, Trip updates
 * for NavigationManager and an ongoing notification. User actions go back out as device events
 * through sendEventToABRP. The flags mIsNavigating and mIsReRouting gate instruction updates and
 * set the Trip's loading state. Maneuver and road-sign icons are rendered from SVG strings and
 * cached by icon name or instruction id, so repeated instructions reuse their images.
 */
package com.zalnenex.abrpapp.auto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.car.app.CarAppService;
import androidx.car.app.CarContext;
import androidx.car.app.CarToast;
import androidx.car.app.Screen;
import androidx.car.app.ScreenManager;
import androidx.car.app.Session;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.CarIconSpan;
import androidx.car.app.model.CarText;
import androidx.car.app.model.Distance;
import androidx.car.app.navigation.NavigationManager;
import androidx.car.app.navigation.NavigationManagerCallback;
import androidx.car.app.navigation.model.Destination;
import androidx.car.app.navigation.model.Maneuver;
import androidx.car.app.navigation.model.Step;
import androidx.car.app.navigation.model.TravelEstimate;
import androidx.car.app.navigation.model.Trip;
import androidx.car.app.notification.CarAppExtender;
import androidx.car.app.notification.CarPendingIntent;
import androidx.car.app.validation.HostValidator;
import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bugsnag.android.Bugsnag;
import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactHost;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.zalnenex.abrpapp.MainApplication;
import com.zalnenex.abrpapp.R;
import com.zalnenex.abrpapp.Translations;
import com.zalnenex.abrpapp.Utils;
import com.zalnenex.abrpapp.auto.model.routing.Instruction;
import com.zalnenex.abrpapp.auto.model.routing.Lane;
import com.zalnenex.abrpapp.auto.model.routing.RemainingStep;
import com.zalnenex.abrpapp.auto.renderer.MapRenderer;
import com.zalnenex.abrpapp.auto.renderer.SocOverlay;
import com.zalnenex.abrpapp.auto.screens.MessageScreen;
import com.zalnenex.abrpapp.auto.screens.NavigationScreen;
import com.zalnenex.abrpapp.auto.screens.RatingScreen;
import com.zalnenex.abrpapp.auto.screens.RequestBatteryOptimizationScreen;
import com.zalnenex.abrpapp.auto.screens.RequestLocationPermissionScreen;
import com.zalnenex.abrpapp.auto.screens.RequestPremiumScreen;
import com.zalnenex.abrpapp.auto.screens.RoutePreviewScreen;
import com.zalnenex.abrpapp.auto.screens.SearchResultsScreen;
import com.zalnenex.abrpapp.modules.AndroidUtilsModule;
import com.zalnenex.abrpapp.modules.DataListenerAdapter;
import com.zalnenex.abrpapp.modules.NativeAndroidAuto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Background service for users on Android Auto.
 *
 * <p>This service handles information from the react native part of the app and creates an Android
 * Auto session that in turn shows all the relevant information. It renders the map, shows
 * navigation instructions and creates a notification for background operation.
 */
public final class ABRPCarAppService extends CarAppService {
    /**
     * Set by offRoute and cleared by the next updateInstruction call that carries a current
     * instruction. While it is true, the Trip is marked as loading and destinations are left out
     * of it.
     */
    protected volatile boolean mIsReRouting = false;

    /**
     * Created per session in onCreateScreen. stopNavigation, showRoutePreviewScreen and
     * updateTravelEstimates use it without a null check, so they need a session to exist first.
     */
    private MapRenderer mMapRenderer;

    private static final String URI_SCHEME = "samples";
    private static final String URI_HOST = "navigation";
    public static final String TAG = ABRPCarAppService.class.getSimpleName();
    public static final String CHANNEL_ID = TAG;


    /**
     * All three ids come from one random value chosen when the class loads, offset by 1 and 2 so
     * they differ. For example, a random value of 1000 gives 1000 for instructions, 999 for
     * alternatives and 998 for the launch request code.
     */
    private static final int INSTRUCTIONS_NOTIFICATION_ID = (int) (Math.random() * Integer.MAX_VALUE);
    private static final int ALTERNATIVES_NOTIFICATION_ID = INSTRUCTIONS_NOTIFICATION_ID - 1;
    private static final int ANDROID_AUTO_LAUNCH_INTENT_REQUEST_CODE = INSTRUCTIONS_NOTIFICATION_ID - 2;
    /**
     * Matched against the fragment of a deep link in onNewIntent.
     */
    private static final String INTENT_ACTION_NAV_NOTIFICATION_SHOW_ALTERNATIVES = "SHOW_ALTERNATIVES";

    /**
     * Replaced with a fresh builder on every updateInstruction call, so no steps or destinations
     * carry over between updates.
     */
    private Trip.Builder tripBuilder;

    private NotificationManager mNotificationManager;

    private boolean mIsNavigating = false;
    private NavigationManager mNavigationManager;

    private NavigationScreen mNavigationScreen;
    private RoutePreviewScreen mRoutePreviewScreen;

    /**
     * The id and CarIconSpan pairs cache the road-sign icon for the current step and for the next
     * step separately. addRoadRefSignToInstruction only re-renders an SVG when the instruction id
     * changes or no span is cached.
     */
    private String currentInstructionId = null;
    private CarIconSpan lastRoadRefIcon = null;
    private String nextInstructionId = null;
    private CarIconSpan nextRoadRefIcon = null;
    private String mLanguage = "en";
    private String mUnits;
    private MessageScreen MScreen;
    private RatingScreen RScreen;
    /**
     * Maneuvers are cached by icon name. lastMainBitmap also serves as the large icon of the
     * instruction notification.
     */
    private Maneuver lastMainManeuver;
    private String lastMainIcon;
    private Bitmap lastMainBitmap;
    private Maneuver lastSecondaryManeuver;
    private String lastSecondaryIcon;

    @Nullable
    private Action mSettingsAction;

    @Nullable
    private SearchResultsScreen mSearchResultsScreen;

    /**
     * Created and started in onCreateScreen. It is stopped here only if it is still running.
     */
    private LocationClient mLocationClient = null;

    private BroadcastReceiver mDestroyReceiver = null;

    @Override
    public void onDestroy() {
        // Stops location updates and removes the foreground notification when the service itself
        // is destroyed.
        super.onDestroy();
        if (mLocationClient != null && mLocationClient.isRunning()) {
            mLocationClient.stop();
        }
        stopForeground(/* removeNotification= */ true);
        if (mDestroyReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mDestroyReceiver);
        }

    }

    /**
     * Bound to HeadlessTaskService with BIND_AUTO_CREATE in onCreateScreen and unbound in the
     * session's onDestroy. The callbacks are empty; holding the binding is what keeps that service
     * created.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Attached to every session in onCreateSession. onCreate wires up the host's navigation
     * callbacks, and onDestroy undoes everything onCreateScreen set up.
     */
    private final LifecycleObserver mLifeCycleObserver = new DefaultLifecycleObserver() {
        private NavigationManagerCallback navManagerCallback =
                new NavigationManagerCallback() {
                    @Override
                    public void onStopNavigation() {
                        Log.d(TAG, "onStopNavigation");
                        // A stop requested by the host is reported to the JavaScript side by
                        // passing true, which sends STOP.
                        stopNavigation(true);
                    }
                    @Override
                    public void onAutoDriveEnabled() {
                        // Tells the JavaScript side that the host's simulated drive mode is on.
                        sendPrimitiveEventToABRP(ABRPEvents.FAKE_DRIVE, true);
                    }
                };


        @Override
        public void onCreate(LifecycleOwner owner) {
            Log.d(TAG, "In Lifecycle onCreate()");
            // Set here, once the session exists. startNavigation returns early while this is still
            // null.
            mNavigationManager = getCurrentSession().getCarContext().getCarService(NavigationManager.class);
            mNavigationManager.setNavigationManagerCallback(navManagerCallback);
        }

        @Override
        public void onStart(LifecycleOwner owner) {
            Log.i(TAG, "In onStart()");
            // Applies mLanguage to the car context's resources each time the session starts. It
            // stays "en" until the JavaScript side sends a language.
            setLanguage(mLanguage);
        }

        @Override
        public void onResume(LifecycleOwner owner) {
            Log.i(TAG, "In onResume()");
            // Re-sends the dark-mode state each time the session resumes, as a one-element list.
            sendEventToABRP(ABRPEvents.IS_NIGHT_MODE,
                    Arrays.asList(getCurrentSession().getCarContext().isDarkMode()));
        }

        @Override
        public void onPause(LifecycleOwner owner) {
            Log.i(TAG, "In onPause()");
        }

        @Override
        public void onStop(LifecycleOwner owner) {
            Log.i(TAG, "In onStop()");
        }

        @Override
        public void onDestroy(LifecycleOwner owner) {
            Log.i(TAG, "In onDestroy()");
            // Teardown order: remove the foreground notification and all others, detach the
            // listener so JavaScript calls stop reaching this session, release the navigation
            // callback, mark the module as not running and unbind the headless service. FINISH is
            // sent last.
            stopForeground(true);
            if (mNotificationManager != null) {
                mNotificationManager.cancelAll();
            }
            NativeAndroidAuto.removeListener(abrpDataListener);
            if (mNavigationManager != null) {
                mNavigationManager.clearNavigationManagerCallback();
            }
            AndroidUtilsModule.setIsRunning(false);
            unbindService(connection);
            if (mLocationClient != null && mLocationClient.isRunning()) {
                mLocationClient.stop();
            }

            sendEventToABRP(ABRPEvents.FINISH);
        }
    };

    /**
     * Registered with NativeAndroidAuto in onCreateScreen and removed in the session's onDestroy.
     * Each override turns a call from the JavaScript side into a screen, toast or navigation
     * change on the car display.
     */
    private final DataListenerAdapter abrpDataListener = new DataListenerAdapter() {

        @Override
        public void setUnits(String units) {
            mUnits = units;
        }

        @Override
        public void setSuggestions(ReadableArray suggestions) {
            // Suggestions reach only a search results screen that is currently open. The field is
            // cleared when that screen returns, so later suggestions are dropped.
            if (mSearchResultsScreen != null) {
                mSearchResultsScreen.setSuggestion(suggestions);
            }
        }

        @Override
        public void setLanguage(String language) {
            mLanguage = language;
            ABRPCarAppService.this.setLanguage(language);
        }

        @Override
        public void arrivedAtDestination() {
            stopNavigation(false);
        }

        @Override
        public void updateInstruction(Instruction mInstruction, RemainingStep[] mSteps, String mainSvg, String secondarySvg) {
            // Instruction updates are ignored while not navigating. The private method checks the
            // flag again.
            if (mIsNavigating) {
                ABRPCarAppService.this.updateInstruction(mInstruction, mSteps, mainSvg, secondarySvg);
            }
        }

        @Override
        public void updateTravelEstimates(final double distance, final double time, final String timeUpdatedDate, final String chargeInfo) {
            // Range and time estimates are likewise applied only while navigating.
            if (mIsNavigating) {
                ABRPCarAppService.this.updateTravelEstimates(distance, time, timeUpdatedDate, chargeInfo);
            }
        }

        @Override
        public void showMessageDialog(String title, ReadableMap messageContent, ReadableMap options, String id, Callback keyCallback) {
            Log.d(TAG, "Stack size: " + getScreenManager().getStackSize());
            // The screen is kept in MScreen so popFeedbackIfAllowed can set its result. The result
            // then reaches keyCallback through the pushForResult listener.
            MScreen = new MessageScreen(getCurrentSession().getCarContext(), title, messageContent, options);
            getScreenManager().pushForResult(MScreen, (result) -> keyCallback.invoke(result));
        }

        @Override
        public void showRatingGridDialog(String id, Callback keyCallback) {
            Log.d(TAG, "Stack size: " + getScreenManager().getStackSize());
            // Kept in RScreen for the same reason as MScreen.
            RScreen = new RatingScreen(getCurrentSession().getCarContext(), id);
            getScreenManager().pushForResult(RScreen, (result) -> keyCallback.invoke(result));
        }

        @Override
        public void unhandledError(Callback callback) {
            // The JavaScript callback runs before the toast. The message "app_crash" selects the
            // branch of showAlert that also pops to root.
            callback.invoke();
            showAlert("An error occured. Please try again.", "", "app_crash");
        }

        @Override
        public void showAlert(String type, String subType, String message) {
            // The switch is on the third parameter, message. All cases show the first parameter,
            // type, as the toast text. The listed error codes also return the stack to the root
            // screen.
            switch (message) {
                case "could_not_calculate_plan":
                case "missing_home_address":
                case "missing_work_address":
                case "app_crash":
                    CarToast.makeText(getCurrentSession().getCarContext(), type, CarToast.LENGTH_LONG).show();
                    popToRootIfAllowed();
                    Log.d(TAG, type + ": " + subType);
                    break;
                default:
                    CarToast.makeText(getCurrentSession().getCarContext(), type, CarToast.LENGTH_LONG).show();
                    Log.d(TAG, type + ": " + subType);
            }
            return;
        }

        @Override
        public void updateSession(boolean headless) {
            // With headless true, a RequestPremiumScreen is popped only if it is on top. With
            // false, a new one is pushed each time, so repeated calls stack several.
            if (getScreenManager() != null) {
                if (headless == true) {
                    if (getTopScreen("updateSession") instanceof RequestPremiumScreen)
                    getScreenManager().pop();
                } else {
                    getScreenManager().push(new RequestPremiumScreen(getCurrentSession().getCarContext()));
                }
            }
        }

        @Override
        public void startDrivingMode() {
            // Returns early when already navigating, so repeated calls have no effect.
            if (mIsNavigating == true) return;
            if (mRoutePreviewScreen != null) {
                // A result of -1 tells the preview's result callback in showRoutePreviewScreen
                // that navigation has already started, so it does not call startNavigation a
                // second time when popToRootIfAllowed closes the preview.
                mRoutePreviewScreen.setResult(-1);
            }
            popToRootIfAllowed();
            // Passing false avoids echoing a DRIVING event back to the JavaScript side that asked
            // for it.
            startNavigation(false);
        }

        @Override
        public void stopDrivingMode() {
            if (mIsNavigating != true) return;
            // The stack is kept when an alternative-route preview is showing, so that preview
            // stays open after navigation stops.
            if (mRoutePreviewScreen == null || mRoutePreviewScreen.isAlternative() == false) {
                popToRootIfAllowed();
            }
            stopNavigation(false);
        }

        @Override
        public void showPlan(ReadableMap tripData, boolean isAlternative) {
            // A null plan means the preview should close, so only the stack is reset. Otherwise
            // the preview is opened, or updated if it is already on top.
            if (tripData == null) {
                popToRootIfAllowed();
            } else {
                showRoutePreviewScreen(isAlternative, tripData);
            }
        }

        @Override
        public void showAlternativeButton(String label, boolean betterAlternative) {
            showAlternativePlanActionButton(label, betterAlternative);
        }

        @Override
        public void hideAlternativeButton() {
            // A null action removes the button.
            if (mNavigationScreen != null) mNavigationScreen.setAlternativeRoutesAction(null);
        }

        @Override
        public void showInput() {
            popToRootIfAllowed();
        }

        @Override
        public void popFeedback() {
            popFeedbackIfAllowed();
        }

        @Override
        public void offRouteDetected() {
            offRoute();
        }
    };
    
    /**
     * Builds an opaque URI with scheme "samples", scheme-specific part "navigation" and the screen
     * as fragment. For example, "android.intent.action.VIEW" gives
     * samples:navigation#android.intent.action.VIEW, which onNewIntent recognizes by those three
     * parts.
     */
    public static Uri createDeepLinkUri(String screen) {
        return Uri.fromParts(URI_SCHEME, URI_HOST, screen);
    }


    /** Shows a button on the navigation screen that opens the alternative routes page */
    private void showAlternativePlanActionButton(String label, boolean alternativeIsBetter) {
        CarText.Builder carText = new CarText.Builder(label);
        // When the alternative is better, shorter variants are added for the host to use where
        // space is tight. For example, the label "5 min" adds "5min" and "5".
        if (alternativeIsBetter){
            carText.addVariant(label.replace(" ", ""));
            carText.addVariant(label.replace(" min", ""));
        }

        // The icon is tinted green when the alternative is better and red otherwise.
        CarIcon icon = new CarIcon.Builder(IconCompat.createWithResource(getCurrentSession().getCarContext(), R.drawable.alternative_route)).setTint(alternativeIsBetter ? CarColor.GREEN : CarColor.RED).build();

        Action.Builder altRoutesButton = new Action.Builder()
                .setTitle(carText.build()).setIcon(icon)
                .setOnClickListener(
                        () -> sendEventToABRP(ABRPEvents.PAGE, Arrays.asList("alternatives"))
                );

        // Needs mNavigationScreen, which onCreateScreen sets.
        mNavigationScreen.setAlternativeRoutesAction(altRoutesButton.build());
    }

    protected ScreenManager getScreenManager() {
        // Looked up from the current session on every call. getTopScreen guards against this
        // throwing when there is no session.
        return getCurrentSession().getCarContext().getCarService(ScreenManager.class);
    }

    /** sends simple events (i.e without data) to the React Native side
     * @param event see ABRPEvents
     */
    public void sendEventToABRP(ABRPEvents event) {
        // Routes through sendPrimitiveEventToABRP with a null payload.
        sendPrimitiveEventToABRP(event, null);
    }

    /** sends location updates to the React Native side
     * @param telemetryArguments location telemetry values
     */
    public void updateLocation(List telemetryArguments) {
        sendEventToABRP(ABRPEvents.TELEMETRY_LOCATION, telemetryArguments);
    }

    /** sends event to the React Native side
     * @param event see {@link ABRPEvents}
     * @param arguments ActionEvent specific arguments
     */
    public void sendEventToABRP(ABRPEvents event, List arguments) {
        // The list becomes a JavaScript array through Arguments.fromList. The event is silently
        // dropped when the React host or its context is not available yet, for example while the
        // context is still being created in the background.
        ReactHost reactHost = ((MainApplication) this.getApplication()).getReactHost();

        if (reactHost != null) {
            ReactContext reactContext = reactHost.getCurrentReactContext();
            if (reactContext != null) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event.getKey(), Arguments.fromList(arguments));
            }
        }
    }

    /** sends event to the React Native side
     * @param event see {@link ABRPEvents}
     * @param argument ActionEvent specific argument
     */
    public void sendPrimitiveEventToABRP(ABRPEvents event, Object argument) {
        // Same delivery path as sendEventToABRP, but the argument is emitted as is rather than
        // converted from a list.
        ReactHost reactHost = ((MainApplication) this.getApplication()).getReactHost();

        if (reactHost != null) {
            ReactContext reactContext = reactHost.getCurrentReactContext();
            if (reactContext != null) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event.getKey(), argument);
            }
        }
    }

    private void setLanguage(String language) {
        // The language code, for example "de", becomes both the default Locale of the process and
        // the locale of the car context's resources, so later resource lookups there use it.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = getCurrentSession().getCarContext().getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private void offRoute() {
        // Replaces the instruction notification with a route-calculation message under the same
        // id.
        showNotification(getString(R.string.app_name), Translations.getText("calculating_route"), R.drawable.abrp_icon_silhouette_black, null);
        mIsReRouting = true;
        // Clears the estimate and redraws the trip as loading. The next instruction that arrives
        // ends the rerouting state.
        mNavigationScreen.updateTravelEstimate(null);
        mNavigationScreen.updateTrip(mIsNavigating, true, null, null, false);
    }

    private void showNotification(String title, String text, int iconId, Bitmap icon) {
        // Does nothing until createNotificationChannel has set the manager, which happens when the
        // first session is created.
        if (mNotificationManager != null)
            mNotificationManager.notify(INSTRUCTIONS_NOTIFICATION_ID, getNotification(title, text, iconId, icon));
    }

    private Notification getNotification(
            CharSequence title, CharSequence text, int iconRes, Bitmap icon) {
        // The notification is ongoing and in the navigation category, and it alerts only on its
        // first post. Later updates with the same id do not alert again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_NAVIGATION)
                .setOnlyAlertOnce(true)
                .setTicker(title)
                .setWhen(System.currentTimeMillis());

        // When no bitmap is given, the large icon is decoded from the same resource as the small
        // icon.
        if (icon != null) {
            builder.setSmallIcon(iconRes);
            builder.setLargeIcon(icon);
        } else {
            builder.setSmallIcon(iconRes);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), iconRes));
        }

        // The channel id and maximum priority are set only on API 26 and newer, matching the
        // channel created in createNotificationChannel.
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(CHANNEL_ID);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }
        // Tapping the notification reopens the car app with a VIEW deep link. onNewIntent handles
        // that link by popping to the root screen.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setComponent(new ComponentName(this, ABRPCarAppService.class))
                .setData(createDeepLinkUri(Intent.ACTION_VIEW));
        CarAppExtender carExt = new CarAppExtender.Builder()
                .setImportance(NotificationManager.IMPORTANCE_LOW)
                .setContentIntent(
                        CarPendingIntent.getCarApp(
                                this,
                                ANDROID_AUTO_LAUNCH_INTENT_REQUEST_CODE,
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        builder.extend(carExt);
        return builder.build();
    }

    /**
     * Configures the validator to use for verifying trusted hosts like Android Auto and the
     * automotive emulator.
     */
    @Override
    public HostValidator createHostValidator() {
        // Debuggable builds accept any host. Other builds accept only the hosts listed in the
        // allowlist resource.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return HostValidator.ALLOW_ALL_HOSTS_VALIDATOR;
        } else {
            return new HostValidator.Builder(getApplicationContext())
                    .addAllowedHosts(R.array.hosts_allowlist_sample)
                    .build();
        }
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "In onCreate()");
        try {
            // Starts the React context in the background. Once it is ready, the listener launches
            // the phone activity.
            ReactHost reactHost = ((ReactApplication) this.getApplication()).getReactHost();
            reactHost.addReactInstanceEventListener(context -> startMobileApplication());
            reactHost.start();
        } catch (Exception e) {
            // A failure here is reported to Bugsnag, and super.onCreate still runs afterwards.
            e.printStackTrace();
            Bugsnag.notify(e);
        }
        super.onCreate();


        // A local broadcast with action "onDestroy" closes the car app, but only while a session
        // exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mDestroyReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.d(TAG, "onReceive " + intent);
                    if (intent != null) {
                        if ("onDestroy".equals(intent.getAction()) && getCurrentSession() != null) {
                            getCurrentSession().getCarContext().finishCarApp();
                        }
                    }
                }
            }, new IntentFilter("onDestroy"));
    }

    private final void startMobileApplication() {
        // Launches the phone app's main activity
        Intent launchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
        if (launchIntent != null) {
            launchIntent.putExtra("android_auto_launch", true);
            getApplicationContext().startActivity(launchIntent);
        }
    }

    @NonNull
    @Override
    public Session onCreateSession() {
        // The notification manager and channel must exist before the session can post
        // notifications.
        createNotificationChannel();
        Session session =
                new Session() {
                    @NonNull
                    @Override
                    public Screen onCreateScreen(@NonNull Intent intent) {
                        Log.i(TAG, "In onCreateScreen()");

                        // A new location client is created and started each time the session
                        // creates its first screen.
                        if (mLocationClient != null && mLocationClient.isRunning()) {
                            mLocationClient.stop();
                        }
                        mLocationClient = new LocationClient(ABRPCarAppService.this);
                        mLocationClient.start();

                        // The renderer follows the session lifecycle, and the NavigationScreen
                        // observes that lifecycle as well.
                        mMapRenderer = new MapRenderer(getCarContext(), getLifecycle(), ABRPCarAppService.this);
                        mNavigationScreen = new NavigationScreen(getCarContext(), ABRPCarAppService.this, mMapRenderer);
                        this.getLifecycle().addObserver(mNavigationScreen);
                        NativeAndroidAuto.addListener(abrpDataListener);

                        // Screens pushed here build the back stack. startScreen always names the
                        // last one pushed, so the NavigationScreen stays at the root beneath any
                        // request screens.
                        Screen startScreen = mNavigationScreen;

                        getScreenManager().push(mNavigationScreen);

                        AndroidUtilsModule.setIsRunning(true);

                        Context androidContext = getApplicationContext();
                        Intent startServiceIntent = new Intent(androidContext, HeadlessTaskService.class);
                        bindService(startServiceIntent, connection, BIND_AUTO_CREATE);

                        // INIT tells the JavaScript side that the car session is up. The dark-mode
                        // state follows right after it.
                        sendEventToABRP(ABRPEvents.INIT);

                        sendEventToABRP(ABRPEvents.IS_NIGHT_MODE,
                                Arrays.asList(getCarContext().isDarkMode()));

                        // For two device manufacturers, matched by Build.MANUFACTURER, the app
                        // asks for a battery-optimization exemption unless the
                        // "skipBatteryOptimizationCheck" flag in the "react-native" preferences is
                        // set.
                        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi") ||
                                Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                            PowerManager powerManager = (PowerManager) getCarContext().getSystemService(POWER_SERVICE);
                            SharedPreferences preferences = ABRPCarAppService.this.getSharedPreferences("react-native", MODE_PRIVATE);
                            boolean skipBatteryOptimizationCheck = preferences.getBoolean("skipBatteryOptimizationCheck", false);

                            Boolean hasEnoughPermissions = skipBatteryOptimizationCheck || powerManager.isIgnoringBatteryOptimizations(getPackageName());
                            if (!hasEnoughPermissions) {
                                startScreen = new RequestBatteryOptimizationScreen(getCarContext());
                                getScreenManager().push(startScreen);
                            }
                        }

                        // Pushed last when fine location is not granted, so it sits above any
                        // battery screen and is shown first.
                        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            CarContext carContext = getCarContext();
                            startScreen = new RequestLocationPermissionScreen(carContext);
                            getScreenManager().push(startScreen);
                        }

                        return startScreen;
                    }

                    @Override
                    public void onCarConfigurationChanged(@NonNull Configuration newConfiguration) {
                        super.onCarConfigurationChanged(newConfiguration);
                        CarContext context = getCarContext();
                        if (context != null) {
                            // Keeps the JavaScript side in step when the host switches between day
                            // and night.
                            sendEventToABRP(ABRPEvents.IS_NIGHT_MODE, Arrays.asList(context.isDarkMode()));
                        }
                    }

                    @Override
                    public void onNewIntent(@NonNull Intent intent) {
                        super.onNewIntent(intent);
                        if (CarContext.ACTION_NAVIGATE.equals(intent.getAction())) {
                            // Any running navigation is stopped before a new destination search
                            // begins.
                            if (mIsNavigating) {
                                stopNavigation(true);
                            }
                            Uri uri = Uri.parse("http:///" + intent.getDataString());
                            String query = uri.getQueryParameter("q");
                            if (query != null) {
                                popToRootIfAllowed();
                                mSearchResultsScreen = new SearchResultsScreen(getCarContext(), mMapRenderer, query, ABRPCarAppService.this);
                                // The result callback clears the field, so suggestions stop being
                                // routed to a closed screen.
                                getScreenManager().pushForResult(mSearchResultsScreen, result -> {
                                    mSearchResultsScreen = null;
                                });
                            } else {
                                CarToast.makeText(getCarContext(), "Could not get result", CarToast.LENGTH_LONG).show();
                            }
                        } else {
                            // Other intents are deep links built by createDeepLinkUri and
                            // identified by their fragment. A null fragment would fail in the
                            // string switch.
                            Uri data = intent.getData();
                            if (data != null && URI_SCHEME.equals(data.getScheme())
                                    && URI_HOST.equals(data.getSchemeSpecificPart())) {
                                String action = data.getFragment();
                                switch (action) {
                                    case Intent.ACTION_VIEW:
                                        popToRootIfAllowed();
                                        break;
                                    case INTENT_ACTION_NAV_NOTIFICATION_SHOW_ALTERNATIVES:
                                        // Removes the alternatives notification before opening the
                                        // alternatives page on the JavaScript side.
                                        mNotificationManager.cancel(ALTERNATIVES_NOTIFICATION_ID);
                                        sendEventToABRP(ABRPEvents.PAGE, Arrays.asList("alternatives"));
                                        break;
                                }
                            }
                        }
                    }
                };

        // One observer instance is shared by every session this service creates.
        session.getLifecycle().addObserver(mLifeCycleObserver);

        return session;
    }

    private void createNotificationChannel() {
        // This is the only place mNotificationManager is set.
        mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only on Android O and newer. On older versions, only the manager is
        // fetched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel navigationChannel =
                    new NotificationChannel(
                            CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(navigationChannel);
        }
    }

    /**
     * Needs an existing session, because the renderer, navigation manager and screen are used
     * without null checks.
     */
    public void stopNavigation(boolean notifyAbrp) {
        if (notifyAbrp) sendEventToABRP(ABRPEvents.STOP);
        mIsNavigating = false;
        // Resets map rotation and pitch to a flat, unrotated view.
        mMapRenderer.setMapOrientation(0);
        mMapRenderer.setPitch(0);
        Bugsnag.leaveBreadcrumb("navigationEnded");
        mNavigationManager.navigationEnded();
        mNavigationScreen.updateTravelEstimate(null);
        mNavigationScreen.updateTrip(mIsNavigating, false, null, null, false);
        // Mirrors startForeground in startNavigation. The instruction notification is removed
        // along with the foreground state.
        stopForeground(true);
    }

    @SuppressLint("VisibleForTests")
    public Screen getTopScreen (String caller) {
        Screen result;

        try {
            result = getScreenManager().getTop();
        } catch (NullPointerException e) {
            Bugsnag.leaveBreadcrumb(caller);
            Bugsnag.notify(e);
            return null;
        }

        return result;
    }

    public void popToRootIfAllowed() {
        Screen currentScreen = getTopScreen("popToRootIfAllowed");

        if (currentScreen == null) return;
        // skip popToRoot while a permission, premium or battery optimization request is shown
        if (currentScreen instanceof RequestLocationPermissionScreen) return;
        if (currentScreen instanceof RequestPremiumScreen) return;
        if (currentScreen instanceof RequestBatteryOptimizationScreen) return;

        // The root is the NavigationScreen pushed first in onCreateScreen.
        getScreenManager().popToRoot();
    }

    private void popFeedbackIfAllowed() {
        Screen currentScreen = getTopScreen("popFeedbackIfAllowed");
        // Sets result 0 before popping, so the showMessageDialog or showRatingGridDialog callback
        // receives 0. It relies on MScreen and RScreen holding the instances that are on top.
        if (currentScreen instanceof MessageScreen) {
            MScreen.setResult(0);
            getScreenManager().pop();
        }
        if (currentScreen instanceof RatingScreen) {
            RScreen.setResult(0);
            getScreenManager().pop();
        }
    }

    public void showRoutePreviewScreen(boolean isAlternative, ReadableMap tripData) {
        // When a preview is already on top, only its data is replaced, so repeated plans do not
        // stack previews. In that case isAlternative is ignored.
        if (isRoutePreviewActive()) {
            if (mRoutePreviewScreen != null) {
                mRoutePreviewScreen.setTripData(tripData);
            }
            return;
        }

        popToRootIfAllowed();
        // Preview mode on the renderer stays enabled until the result callback below turns it off.
        mMapRenderer.setPreviewEnabled(true);
        mRoutePreviewScreen = new RoutePreviewScreen(this, isAlternative);
        mRoutePreviewScreen.setTripData(tripData);
        // A null result means the user backed out: an alternative preview sends "goBack", and a
        // main preview resets orientation and sends "cancel". A non-null result from an
        // alternative preview is the chosen index, sent as SELECT_ALTERNATIVE_ROUTE. For a main
        // preview, any value except -1 starts navigation and reports DRIVING.
        getScreenManager().pushForResult(mRoutePreviewScreen, result -> {
            mRoutePreviewScreen = null;
            mMapRenderer.setPreviewEnabled(false);
            if (result == null) {
                if (isAlternative) {
                    sendEventToABRP(ABRPEvents.PAGE, Collections.singletonList("goBack"));
                } else {
                    mMapRenderer.setMapOrientation(0);
                    sendEventToABRP(ABRPEvents.PAGE, Collections.singletonList("cancel"));
                }
            } else {
                if (isAlternative) {
                    sendEventToABRP(ABRPEvents.SELECT_ALTERNATIVE_ROUTE, Collections.singletonList((int) result));
                } else if ((int) result != -1) {
                    // -1 means navigation was already started from the app
                    startNavigation(true);
                }
            }
        });
    }

    private boolean isRoutePreviewActive() {
        Screen currentScreen = getTopScreen("isRoutePreviewActive");

        if (currentScreen == null) return false;

        // The instanceof check alone also covers null, so the explicit null check only returns
        // earlier.
        return currentScreen instanceof RoutePreviewScreen;
    }

    public void startNavigation(boolean notifyAbrp) {
        // Returns early until the lifecycle onCreate has fetched the navigation manager.
        if (mNavigationManager == null) return;

        // Promotes the service to the foreground under the instruction notification id. Later
        // showNotification calls then update that same notification.
        startForeground(
                INSTRUCTIONS_NOTIFICATION_ID, getNotification(getString(R.string.app_name),"ABRP", R.drawable.abrp_icon_silhouette_black, null));

        Bugsnag.leaveBreadcrumb("navigationStarted");
        mNavigationManager.navigationStarted();
        mIsNavigating = true;

        if (notifyAbrp) sendEventToABRP(ABRPEvents.DRIVING);

        mNavigationScreen.updateTravelEstimate(null);
        // The trip is drawn as loading until the first instruction arrives.
        mNavigationScreen.updateTrip(mIsNavigating, true, null, null, false);
    }

    private void updateTravelEstimates(double rangeLeft, double remainingMinutes, String remainingTimeSinceData, String remainingChargeTime) {
        // Trip text rules: if the state-of-charge overlay is hidden and an arrival value exists,
        // the text shows that value after a fixed symbol, followed by the charge time if present.
        // For example, "42%" and "15 min" give the symbol, " 42% · 15 min". Otherwise the text is
        // the charge time alone, or none.
        SocOverlay overlay = mMapRenderer.getSocOverlay();
        CarText tripText = null;

        if (!overlay.isVisible() && overlay.getArrivalSoc() != null) {
            String tripTextStr = "\uD83C\uDFC1 " + overlay.getArrivalSoc();
            if (remainingChargeTime != null) {
                tripTextStr += " · " + remainingChargeTime + "";
            }
            tripText = CarText.create(tripTextStr);
        } else if(remainingChargeTime != null) {
            tripText = CarText.create(remainingChargeTime);
        }

        // The remaining range and the age string from the data become the estimate's distance.
        Distance remainingRange = Utils.getDistance(rangeLeft, remainingTimeSinceData);
        TravelEstimate travelEstimate = getTravelEstimate(remainingRange, remainingMinutes, tripText);
        mNavigationScreen.updateTravelEstimate(travelEstimate);
    }

    private void updateInstruction(Instruction currentInstruction, RemainingStep[] steps, String currentIconSvg, String nextIconSvg) {
        // Updates the host Trip and the NavigationScreen from one instruction update. It builds a
        // current step and an optional next step, a notification, and one destination entry per
        // remaining step.
        if (!mIsNavigating) return;

        tripBuilder = new Trip.Builder();
        // The loading flag mirrors rerouting. It is cleared below when a current instruction ends
        // the rerouting state.
        tripBuilder.setLoading(mIsReRouting);

        boolean insertDestinationAsStep = true;
        boolean isCharge = false;
        List<Step> navSteps = null;
        String cue = "";
        Distance distanceToDestination = null;

        if (currentInstruction != null) {
            navSteps = new ArrayList<>();

            insertDestinationAsStep = false;

            if (mIsReRouting) {
                mIsReRouting = false;
                tripBuilder.setLoading(false);
            }

            Step.Builder stepBuilder = new Step.Builder();

            String road = "";

            // The bitmap and maneuver are rebuilt only when the icon name changes. A new SVG under
            // the same icon name keeps the cached image.
            if (lastMainManeuver == null || lastMainIcon == null || !lastMainIcon.equals(currentInstruction.getIconName())) {
                lastMainBitmap = ABRPCarAppService.bitmapFromSvg(currentIconSvg);
                lastMainManeuver = ABRPManeuver.getManeuver(currentInstruction, lastMainBitmap);
                lastMainIcon = currentInstruction.getIconName();
            }

            stepBuilder.setManeuver(lastMainManeuver);

            // Charge stops use the title as cue and the message as road. They get no lanes and no
            // road-sign icon.
            if ("charge".equals(currentInstruction.getType())) {
                isCharge = true;
                cue = currentInstruction.getTitle();
                road = currentInstruction.getMessage();
            } else {

                if (currentInstruction.getText() != null) {
                    cue = currentInstruction.getText() + " ";
                }

                if (currentInstruction.getName() != null) {
                    road = currentInstruction.getName();
                }


                // Lanes are added only when the lane image renders, because the lanes shown by the
                // host depend on that image.
                if (currentInstruction.getLanes() != null && currentInstruction.getLanes().size() > 0) {
                    CarIcon laneImage = ABRPLane.getLaneImage(currentInstruction.getLanes(), getCurrentSession().getCarContext());
                    if (laneImage != null) {
                        stepBuilder.setLanesImage(laneImage);
                        for (Lane lane : currentInstruction.getLanes()) {
                            stepBuilder.addLane(ABRPLane.getLane(lane));
                        }
                    }
                }
            }

            stepBuilder.setCue(cue);
            // The road falls back to the cue, then to a single space when both are empty. For
            // example, with no name and text "Turn left", the road becomes "Turn left ".
            stepBuilder.setRoad(!road.isEmpty() ? road : cue.isEmpty() ? " " : cue);

            // Distance to the current instruction
            distanceToDestination = Utils.getDistanceFromInstruction(currentInstruction);
            // The step's estimate uses the instruction's own remaining time, not the time to the
            // final destination.
            TravelEstimate stepTravelEstimate = getTravelEstimate(distanceToDestination, currentInstruction.getRemainingTime(), null);

            // A following instruction becomes a second step, placed after the current one in
            // navSteps.
            Instruction nextInstruction = currentInstruction.getNextInstruction();
            if (nextInstruction != null) {

                String nextCue = "";

                if (nextInstruction.getText() != null) {
                    nextCue +=  nextInstruction.getText();
                }

                Step.Builder preRouteStep = new Step.Builder(nextCue.trim());
                // The next step has its own maneuver cache, keyed by icon name like the main one.
                if (lastSecondaryManeuver == null || lastSecondaryIcon == null || !lastSecondaryIcon.equals(nextInstruction.getIconName())) {
                    lastSecondaryManeuver = ABRPManeuver.getManeuver(nextInstruction, ABRPCarAppService.bitmapFromSvg(nextIconSvg));
                    lastSecondaryIcon = nextInstruction.getIconName();
                }


                preRouteStep.setManeuver(lastSecondaryManeuver);
                // Uses the next-step slot of the road-sign cache, so the current step's icon is
                // not overwritten.
                addRoadRefSignToInstruction(nextInstruction, nextCue.trim(), preRouteStep, true);

                navSteps.add(preRouteStep.build());
            }

            if (!isCharge)
                addRoadRefSignToInstruction(currentInstruction, cue.trim(), stepBuilder, false);

            Step navStep = stepBuilder.build();

            // Only the current step goes to the host Trip. The next step is shown only through
            // navSteps on the NavigationScreen.
            tripBuilder.addStep(navStep, stepTravelEstimate);
            // Inserted at index 0 so navSteps is ordered current step, then next step.
            navSteps.add(0, navStep);

            if (mNotificationManager != null) {
                // Without a maneuver icon, the bitmap is cleared so the notification falls back to
                // the resource icon.
                if (navStep.getManeuver() == null || navStep.getManeuver().getIcon() == null) {
                    lastMainBitmap = null;
                }
                // The notification title is the distance to the maneuver, and its text is the
                // instruction message.
                showNotification(Utils.distanceToString(distanceToDestination), currentInstruction.getMessage(), R.drawable.abrp_icon_silhouette_black, lastMainBitmap);
            }
        } else {
            // Without a current instruction, a generic navigating notification is shown and
            // navSteps stays null.
            showNotification(getString(R.string.app_name), Translations.getText("navigating"), R.drawable.abrp_icon_silhouette_black, null);
        }

        // Destinations are left out while still rerouting. steps must not be null here, or the
        // loop throws.
        if (!mIsReRouting) {
            for (RemainingStep step : steps) {
                String mainText;
                if (step.getName() == null || step.getName().isEmpty()) {
                    // Missing or empty names are replaced with "Unknown" on the step object
                    // itself.
                    step.setName("Unknown");
                }
                if (step.getAddress() == null) {
                    // Without an address, the first comma-separated part becomes the title and the
                    // full name the second line. For example, "Charger, Main St, Town" shows
                    // "Charger" above the full string.
                    mainText = step.getName().split(",")[0];
                } else {
                    mainText = step.getName();
                }
                // Set second line of text to use the address
                String secondText = step.getAddress() == null ? step.getName() : step.getAddress();
                Destination destination =
                        new Destination.Builder().setName(mainText).setAddress(secondText).build();

                TravelEstimate destinationTravelEstimate = getTravelEstimate(Utils.getDistanceFromStep(step), step.getRemainingTime(), null);

                if (insertDestinationAsStep) {
                    // Without a current instruction, the first destination also serves as the current step.
                    Step.Builder currentStepBuilder = new Step.Builder(mainText);
                    // The step takes a fixed maneuver type number, since there is no instruction
                    // to derive one from.
                    Maneuver dummyManeuver = new Maneuver.Builder(39).build();
                    currentStepBuilder.setManeuver(dummyManeuver);
                    tripBuilder.addStep(currentStepBuilder.build(), destinationTravelEstimate);
                    insertDestinationAsStep = false;
                }

                // Every remaining step becomes a destination with its own distance and time
                // estimate.
                tripBuilder.addDestination(destination, destinationTravelEstimate);
            }
        }

        try {
            // Failures from the host are reported and logged, and the NavigationScreen is still
            // updated below.
            mNavigationManager.updateTrip(tripBuilder.build());
        } catch (Exception e) {
            Bugsnag.notify(e);
            Log.e(TAG, "Exception during updateTrip: ", e);
        }

        // The screen receives the same step list, the distance to the maneuver and whether the
        // step is a charge stop.
        mNavigationScreen.updateTrip(mIsNavigating, mIsReRouting, navSteps, distanceToDestination, isCharge);
    }


    private CarIconSpan getRefIconSpan (boolean next) {
        // The boolean selects the next-step slot when true and the current-step slot when false.
        // The same holds for the three helpers below.
        return next ? nextRoadRefIcon : lastRoadRefIcon;
    }

    private String getInstructionId (boolean next) {
        return next ? nextInstructionId : currentInstructionId;
    }

    private void setInstructionId (String id, boolean isNext) {
        if (isNext) {
            nextInstructionId = id;
        } else {
            currentInstructionId = id;
        }
    }

    private void setRefIconSpan (CarIconSpan span, boolean isNext) {
        if (isNext) {
            nextRoadRefIcon = span;
        } else {
            lastRoadRefIcon = span;
        }
    }

    public static Bitmap bitmapFromSvg(String svgString) {
       // Renders at 160 dpi, which keeps the SVG document's own size.
       return ABRPCarAppService.bitmapFromSvg(svgString, 160);
    }


    /**
     * Create a bitmap from svg string
     * @param svgString svg document
     * @param dpi target density, 160 keeps the document size
     * @return the rendered bitmap, or null if rendering failed
     */
    public static Bitmap bitmapFromSvg(String svgString, int dpi) {
        try {
            SVG svg = SVG.getFromString(svgString);
            // The document size is scaled by dpi / 160. For example, a 24 by 24 document at 320
            // dpi gives a 48 by 48 bitmap. The casts below truncate fractional pixels.
            float width = svg.getDocumentWidth() * dpi / 160f;
            float height = svg.getDocumentHeight() * dpi / 160f;
            svg.setDocumentWidth(width);
            svg.setDocumentHeight(height);
            // A size that truncates to zero makes createBitmap throw. The catch below turns that
            // into a null result.
            Bitmap bm = Bitmap.createBitmap((int) width, (int)  height, Bitmap.Config.ARGB_8888);
            Canvas bmCanvas = new Canvas(bm) ; // a blank canvas

            // Text elements in the SVG are rendered with Roboto, falling back to a sans-serif
            // font.
            RenderOptions options = RenderOptions.create().css("text { font-family: Roboto, sans-serif; }");
            svg.renderToCanvas(bmCanvas, options);

            return bm;
        } catch (SVGParseException e) {
            // Parse and render failures are reported to Bugsnag, and the method falls through to
            // return null.
            Bugsnag.notify(e);
        } catch (Exception e) {
            Bugsnag.notify(e);
        }

        return null;
    }

    /**
     * Create a CarIcon from svg string
     * @param svgString svg document
     * @return CarIcon, or null if rendering failed
     */
    protected static CarIcon carIconFromSvgString(String svgString) {
        CarIcon result = null;
        // Shares the null-on-failure result of bitmapFromSvg.
        Bitmap bm = bitmapFromSvg(svgString);

        if (bm != null) {
            result = new CarIcon.Builder(IconCompat.createWithBitmap(bm)).build();
        }

        return result;
    }

    private void addRoadRefSignToInstruction (Instruction currentInstruction, String cue, Step.Builder stepBuilder, boolean isNext) {
        // Instructions without a road-sign SVG leave the cue and road set by the caller untouched.
        if (currentInstruction.getSvg() == null) {
            return;
        }

        String instructionId = currentInstruction.getId();

        String currentInstructionId = getInstructionId(isNext);
        CarIconSpan image = getRefIconSpan(isNext);

        // Because && binds tighter than ||, the icon is rebuilt when the id is non-null and
        // differs from the cached id, or when no span is cached. A null id keeps an existing span.
        if (instructionId != null && !instructionId.equals(currentInstructionId) || image == null) {
            setInstructionId(currentInstruction.getId(), isNext);
            CarIcon carIcon = carIconFromSvgString(currentInstruction.getSvg());
            if (carIcon != null) {
                setRefIconSpan(CarIconSpan.create(carIcon, CarIconSpan.ALIGN_CENTER), isNext);
            } else {
                // A failed render clears the slot, so the next call for this slot tries to render
                // the icon again.
                setRefIconSpan(null, isNext);
            }
        }

        image = getRefIconSpan(isNext);
        if (image != null) {
            // Two leading spaces: the span replaces the first one with the icon, and the second
            // separates it from the text. For example, cue "A1" becomes "  A1" with the icon over
            // index 0.
            SpannableString cueWithImage = new SpannableString("  " + cue);
            cueWithImage.setSpan(image,0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            String roadString = cue.isEmpty() ? " " : cue;
            stepBuilder.setCue(cueWithImage);
            stepBuilder.setRoad(roadString);
        } else {
            // Without an icon, the cue and road are both the cue text, or a single space when it
            // is empty.
            String cueString = cue.isEmpty() ? " " : cue;
            stepBuilder.setCue(cueString);
            String roadString = cue.isEmpty() ? " " : cue;
            stepBuilder.setRoad(roadString);
        }
    }

    /**
     * @param time remaining time in seconds
     */
    private TravelEstimate getTravelEstimate(Distance distance, double time, CarText tripText) {
        // The raw time goes to Utils.getCurrentDateTimeZoneWithOffset for the arrival time. Only
        // the remaining seconds are clamped, so a time of -30 gives 0 remaining seconds.
        TravelEstimate.Builder builder =
                new TravelEstimate.Builder(distance, Utils.getCurrentDateTimeZoneWithOffset((int) time));
        if (time < 0) {
            builder.setRemainingTimeSeconds(0);
        } else {
            builder.setRemainingTimeSeconds((int) time);
        }
        if (tripText != null) {
            builder.setTripText(tripText);
        }

        return builder.build();
    }

    public String getLanguage() {
        // Stays "en" until the JavaScript side sets a language.
        return mLanguage;
    }

    public void reportBug(String reportMessage) {
        // Forwards the report text as a one-element list in a BUG_REPORT event.
        sendEventToABRP(ABRPEvents.BUG_REPORT, Arrays.asList(reportMessage));
    }

    public String getUnits() {
        // Null until the JavaScript side calls setUnits.
        return mUnits;
    }
}
