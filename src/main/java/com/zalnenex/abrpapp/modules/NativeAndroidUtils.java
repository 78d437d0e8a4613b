/*
 * Implements the NativeAndroidUtils module for React Native: it answers capability queries (Play
 * services, Play Store, a real browser), drives Google sign-in, and turns incoming share and map
 * intents into URIs in the app's own scheme. Sign-in keeps one pending promise; signIn starts the
 * sign-in activity and onActivityResult settles and clears it. Intents arrive through onNewIntent
 * or, on each onHostResume, from the current activity; processIntent rewrites them and
 * launchIntent restarts the activity with the rewritten VIEW intent. Receivers are registered on
 * resume and unregistered on pause or destroy, and animation-scale changes are forwarded as
 * events.
 */
package com.zalnenex.abrpapp.modules;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.BaseReactPackage;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.zalnenex.abrpapp.BuildConfig;
import com.zalnenex.abrpapp.NativeAndroidUtilsSpec;
import com.zalnenex.abrpapp.observers.AnimationDurationScaleObserver;
import com.mapbox.maps.threading.AnimationThreadController;

import io.sentry.Sentry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

public class NativeAndroidUtils extends NativeAndroidUtilsSpec implements ActivityEventListener, LifecycleEventListener {
  /**
   * Tags the sign-in activity request; onActivityResult acts only on results that carry this code.
   */
  private static final int RC_SIGN_IN = 9001;

  /**
   * Runs from http(s):// up to the first whitespace, so trailing punctuation is trimmed later in
   * extractFirstUrl.
   */
  private static final Pattern URL_PATTERN = Pattern.compile("https?://\\S+");
  /**
   * Group 1 captures lat,lon right after geo:, each an optionally signed decimal, e.g.
   * geo:48.85,2.35?q=x yields 48.85,2.35 and ignores the query.
   */
  private static final Pattern GEO_PATTERN = Pattern.compile("geo:(-?\\d+(?:\\.\\d+)?,-?\\d+(?:\\.\\d+)?)");
  /**
   * The separator may be + or a comma, so q=48.85+2.35 and q=48.85,2.35 both match;
   * extractGoogleNavigation splits on the same two characters.
   */
  private static final Pattern GOOGLE_NAVIGATION_PATTERN = Pattern.compile("google\\.navigation:q=(-?\\d+(?:\\.\\d+)?[+,]-?\\d+(?:\\.\\d+)?)");
  /**
   * extractPlace reads the number after !3d as latitude and the number after !4d as longitude.
   */
  private static final Pattern GOOGLE_PLACE_LAT_PATTERN = Pattern.compile("!3d(-?\\d+(?:\\.\\d+)?)");
  private static final Pattern GOOGLE_PLACE_LON_PATTERN = Pattern.compile("!4d(-?\\d+(?:\\.\\d+)?)");
  private static final Pattern GOOGLE_AT_COORDINATES_PATTERN = Pattern.compile("@(-?\\d+(?:\\.\\d+)?),(-?\\d+(?:\\.\\d+)?)");
  /**
   * Allows spaces after the comma; extractQueryCoordinates needs a full match, so 48.85, 2.35
   * works but Paris 48.85,2.35 does not.
   */
  private static final Pattern COORDINATES_PATTERN = Pattern.compile("(-?\\d+(?:\\.\\d+)?),\\s*(-?\\d+(?:\\.\\d+)?)");

  /**
   * The build flag is a string, so only the exact text true enables automotive mode, which skips
   * the Bluetooth receiver.
   */
  private static final boolean isAndroidAutomotive = "true".equals(BuildConfig.ANDROID_AUTOMOTIVE);
  /**
   * Static: each constructor call overwrites it, and every instance reads the latest value.
   */
  private static ReactApplicationContext mReactContext;

  private GoogleSignInClient mGoogleSignInClient;
  private AnimationDurationScaleObserver animationDurationScaleObserver;
  /**
   * Pending sign-in promise, set by signIn and cleared by onActivityResult.
   */
  private Promise mSignInPromise;

  public NativeAndroidUtils(ReactApplicationContext reactContext) {
    super(reactContext);
    mReactContext = reactContext;
    reactContext.addActivityEventListener(this);
    mReactContext.addLifecycleEventListener(this);
    // Without Play services the client stays null, so signIn rejects with code 44 and signOut does
    // nothing.
    if (isPlayServiceAvailable()) {
      GoogleSignInOptions gso = new GoogleSignInOptions
          .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
          .requestIdToken(BuildConfig.WEB_CLIENT_ID)
          .requestEmail()
          .build();
      mGoogleSignInClient = GoogleSignIn.getClient(mReactContext, gso);
    }

    // The callback is Kotlin-typed, hence the Unit.INSTANCE return; each reported change becomes
    // an onDefaultAnimationDurationScaleChanged event.
    animationDurationScaleObserver = new AnimationDurationScaleObserver(reactContext, isDefaultAnimationDuration -> {
      emitOnDefaultAnimationDurationScaleChanged(isDefaultAnimationDuration);
      return Unit.INSTANCE;
    });

  }

  /**
   * Registered in onHostResume and unregistered in onHostPause and onHostDestroy; a location mode
   * or provider change sends the location-state event with no payload.
   */
  private BroadcastReceiver locationServiceStateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();

      if (action != null && (action.equals(LocationManager.MODE_CHANGED_ACTION) || action.equals(LocationManager.PROVIDERS_CHANGED_ACTION))) {
        emitOnLocationServiceStateChanged();
      }
    }
  };


  private boolean isPlayServiceAvailable() {
    // Only SUCCESS counts; any other status, such as Play services needing an update, reports
    // unavailable.
    int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mReactContext);
    return resultCode == ConnectionResult.SUCCESS;
  }

  @Override
  public void isPlayServiceAvailable(Promise promise) {
    promise.resolve(isPlayServiceAvailable());
  }

  private boolean isPackageInstalled(String packageName) {
    try {
      // getPackageInfo throws NameNotFoundException for an absent package; Android 13 (TIRAMISU)
      // and later use the flags-object overload, older versions the int overload.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        mReactContext.getPackageManager().getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0));
      else
        mReactContext.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  @Override
  public void isPlayStoreAvailable(Promise promise) {
    promise.resolve(isPackageInstalled("com.android.vending"));
  }

  @Override
  public void isBrowserAvailable(Promise promise) {
    try {
      PackageManager pm = mReactContext.getPackageManager();
      // The URL only serves as a probe; what matters is which activities can VIEW an https link.
      Uri uri = Uri.parse("https://site.example");
      Intent viewIntent = new Intent(Intent.ACTION_VIEW).setData(uri);
      // MATCH_DEFAULT_ONLY keeps activities that accept CATEGORY_DEFAULT, the ones startActivity
      // could choose for this implicit intent.
      int flags = PackageManager.MATCH_DEFAULT_ONLY;

      List<ResolveInfo> resolveInfos = pm.queryIntentActivities(viewIntent, flags);
      int resolveInfosFound = 0;

      for (ResolveInfo ri : resolveInfos) {
        // WebView activities don't count as a browser
        String name = ri.activityInfo.name.toLowerCase();
        if (!name.contains("webview")) resolveInfosFound++;
      }

      // E.g. two matches where one is named like a WebView activity gives a count of 1 and
      // resolves true; no matches resolves false.
      promise.resolve(resolveInfosFound > 0);
    } catch (Exception e) {
      // Any exception from the query or the loop rejects the promise instead of escaping to the
      // caller.
      promise.reject(e);
    }
  }

  @Override
  public void signIn(Promise promise) {
    // A newer request supersedes the pending one: the old promise is rejected with code 43 and
    // replaced further down.
    if (mSignInPromise != null) {
      mSignInPromise.reject("43", "got another login request");
    }
    if (mGoogleSignInClient == null) {
      promise.reject("44", "no play services available");
      return;
    }
    mSignInPromise = promise;
    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
    // The result arrives in onActivityResult, matched by RC_SIGN_IN.
    getCurrentActivity().startActivityForResult(signInIntent, RC_SIGN_IN);
  }

  @Override
  public void signOut() {
    if (mGoogleSignInClient == null) return;
    mGoogleSignInClient.signOut();
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    // Results for other request codes are ignored, and so is a sign-in result that finds its
    // promise already settled by a later request.
    if (requestCode == RC_SIGN_IN && mSignInPromise != null) {
      // getResult throws ApiException when sign-in fails or is cancelled, which the catch below
      // sorts out.
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
      try {
        GoogleSignInAccount account = task.getResult(ApiException.class);
        mSignInPromise.resolve(account.getIdToken());
      } catch (ApiException e) {
        // Either the sign-in status code or a cancelled activity result becomes USER_CANCELLED, so
        // scripts can tell cancellation from errors.
        if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED || resultCode == Activity.RESULT_CANCELED) {
          mSignInPromise.reject("USER_CANCELLED", "User cancelled sign in");
        } else {
          mSignInPromise.reject(e);
        }
      } finally {
        // Cleared on every path so the next signIn does not reject an already settled promise.
        mSignInPromise = null;
      }
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    // Handles intents delivered to the running activity; onHostResume covers the intent the
    // activity holds.
    processIntent(intent);
  }

  private void processIntent(Intent intent) {
    // Intents in the app's own scheme are the ones launchIntent produced; skipping them keeps a
    // rewritten intent from being rewritten again.
    if (intent == null || "com.zalnenex.abrpapp".equals(intent.getScheme())) return;

    String action = intent.getAction();
    Bundle extras = intent.getExtras();
    // Intents carrying an email extra, like plain launches with ACTION_MAIN, are left alone.
    boolean hasEmail = extras != null && extras.keySet().contains(Intent.EXTRA_EMAIL);

    if (Intent.ACTION_MAIN.equals(action) || hasEmail) return;

    // geo: and google.navigation: VIEW links map straight to coordinate URIs; if no coordinates
    // parse, launchIntent gets null and nothing launches, without falling through to the share
    // handling.
    if (Intent.ACTION_VIEW.equals(action)) {
      Uri data = intent.getData();
      if (data != null && "geo".equals(data.getScheme())) {
        launchIntent(extractGeo(data.toString()));
        return;
      }
      if (data != null && "google.navigation".equals(data.getScheme())) {
        launchIntent(extractGoogleNavigation(data.toString()));
        return;
      }
    }

    String type = intent.getType();
    // Only text/plain SEND shares reach the text parsing below.
    if (type == null || !Intent.ACTION_SEND.equals(action) || !"text/plain".equals(type)) return;

    String text = intent.getStringExtra(Intent.EXTRA_TEXT);
    if (text == null) return;

    Uri uriToRead = null;
    // Order matters: short map links go out as googleUrl; full map URLs try coordinates first and
    // fall back to googleUrl; then geo: text, then the first line as a name, then a lone URL as
    // unsupported, else the whole text as a name.
    String url = extractFirstUrl(text);

    if (url != null && isGoogleMapsShortUrl(url)) {
      uriToRead = buildAbrpUri("googleUrl", url);
    } else if (url != null && isGoogleMapsUrl(url)) {
      uriToRead = extractPlace(url);
      if (uriToRead == null) {
        uriToRead = buildAbrpUri("googleUrl", url);
      }
    } else if (text.contains("geo:")) {
      uriToRead = extractGeo(text);
    } else if (text.contains("\n")) {
      // The first line becomes the name with one quote stripped from each end, e.g. a quoted Cafe
      // X followed by a newline and an address gives Cafe X.
      String name = text.substring(0, text.indexOf("\n"));
      if (name.startsWith("\"")) name = name.substring(1);
      if (name.endsWith("\"")) name = name.substring(0, name.length() - 1);
      uriToRead = buildAbrpUri("name", name);
    } else if (URLUtil.isValidUrl(text)) {
      uriToRead = buildAbrpUri("unsupported", text);
    } else {
      uriToRead = buildAbrpUri("name", text);
    }

    if (uriToRead != null) {
      // The current time as an extra parameter makes each launched URI differ from the last, even
      // when the same thing is shared twice.
      String randomizer = Long.toString(System.currentTimeMillis());
      uriToRead = uriToRead.buildUpon()
          .appendQueryParameter("randomTimestampToGetNewUrl", randomizer)
          .build();
      launchIntent(uriToRead);
    }
  }

  /**
   * Builds a URI in the app's own scheme with an empty authority and a single query parameter, the
   * value encoded by Uri.Builder.
   */
  private Uri buildAbrpUri(String key, String value) {
    return new Uri.Builder()
        .scheme("com.zalnenex.abrpapp")
        .authority("")
        .appendQueryParameter(key, value)
        .build();
  }

  private String extractFirstUrl(String text) {
    Matcher matcher = URL_PATTERN.matcher(text);
    if (!matcher.find()) return null;

    return matcher.group().replaceAll("[\\s)>\\]}\"']+$", "");
  }

  private boolean isGoogleMapsShortUrl(String url) {
    Uri uri = Uri.parse(url);
    String host = uri.getHost();
    String path = uri.getPath();

    // Short links: any path on maps.app.goo.gl, but on goo.gl only paths under /maps.
    return "maps.app.goo.gl".equals(host)
        || ("goo.gl".equals(host) && path != null && path.startsWith("/maps"));
  }

  private boolean isGoogleMapsUrl(String url) {
    Uri uri = Uri.parse(url);
    String host = uri.getHost();

    return host != null
        && (host.equals("google.com") || host.endsWith(".google.com"))
        && uri.getPath() != null
        && uri.getPath().startsWith("/maps");
  }

  @Nullable
  private Uri extractGeo(String text) {
    Matcher matcher = GEO_PATTERN.matcher(text);
    if (!matcher.find()) return null;

    String[] coordinates = matcher.group(1).split(",");
    // Group 1 always holds exactly one comma, so both array entries exist.
    return buildCoordinateUri(coordinates[0], coordinates[1]);
  }

  @Nullable
  private Uri extractGoogleNavigation(String text) {
    Matcher matcher = GOOGLE_NAVIGATION_PATTERN.matcher(text);
    if (!matcher.find()) return null;

    // Splits on either separator; the pattern guarantees two parts.
    String[] coordinates = matcher.group(1).split("[+,]");
    return buildCoordinateUri(coordinates[0], coordinates[1]);
  }

  @Nullable
  private Uri extractPlace(String url) {
    // Precedence: the !3d and !4d pair (both needed), then the first @lat,lon, then the query
    // parameters query, q and ll in that order; null lets the caller fall back to sending the URL
    // itself.
    String lat = null;
    Matcher matcher = GOOGLE_PLACE_LAT_PATTERN.matcher(url);
    if (matcher.find()) {
      lat = matcher.group(1);
    }

    String lon = null;
    Matcher matcher2 = GOOGLE_PLACE_LON_PATTERN.matcher(url);
    if (matcher2.find()) {
      lon = matcher2.group(1);
    }

    if (lat != null && lon != null) {
      return buildCoordinateUri(lat, lon);
    }

    // Reached when either !3d or !4d is missing; a lone one is discarded.
    Matcher matcher3 = GOOGLE_AT_COORDINATES_PATTERN.matcher(url);
    if (matcher3.find()) {
      return buildCoordinateUri(matcher3.group(1), matcher3.group(2));
    }

    Uri googleUri = Uri.parse(url);

    Uri queryCoordinates = extractQueryCoordinates(googleUri, "query");
    if (queryCoordinates != null) return queryCoordinates;

    queryCoordinates = extractQueryCoordinates(googleUri, "q");
    if (queryCoordinates != null) return queryCoordinates;

    queryCoordinates = extractQueryCoordinates(googleUri, "ll");
    if (queryCoordinates != null) return queryCoordinates;

    return null;
  }

  @Nullable
  private Uri extractQueryCoordinates(Uri googleUri, String key) {
    String value = googleUri.getQueryParameter(key);
    if (value == null) return null;

    Matcher matcher = COORDINATES_PATTERN.matcher(value.trim());
    // matches() needs the whole trimmed value to be a coordinate pair, so a place-name query
    // returns null and the next key is tried.
    if (matcher.matches()) {
      return buildCoordinateUri(matcher.group(1), matcher.group(2));
    }

    return null;
  }

  /**
   * Coordinates stay as matched text; no numeric parsing or range check happens here.
   */
  private Uri buildCoordinateUri(String lat, String lon) {
    return new Uri.Builder()
        .scheme("com.zalnenex.abrpapp")
        .authority("")
        .appendQueryParameter("lat", lat)
        .appendQueryParameter("lon", lon)
        .build();
  }

  private void launchIntent(Uri uri) {
    if (uri == null) return;

    Intent newIntent = new Intent(Intent.ACTION_VIEW, uri);
    // NEW_TASK is required because the start goes through the application context rather than an
    // activity.
    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Replacing the activity's intent means the next onHostResume sees the app-scheme intent,
    // which processIntent skips.
    getCurrentActivity().setIntent(newIntent);
    mReactContext.startActivity(newIntent);
  }

  @Override
  public void exitApp() {
    // finishAndRemoveTask also removes the task from the recents list.
    mReactContext.getCurrentActivity().finishAndRemoveTask();
  }

  @Override
  public boolean isUsingDefaultAnimationDurationScale() {
    return animationDurationScaleObserver.isUsingDefaultAnimationDurationScale();
  }

  @Override
  public void setMapBoxBackgroundThread(boolean enable) {
    if (enable) {
      // Moves Mapbox animation work to a background thread, or back to the main thread when
      // disabled.
      AnimationThreadController.INSTANCE.useBackgroundThread();
    } else {
      AnimationThreadController.INSTANCE.useMainThread();
    }
  }

  private BroadcastReceiver mBluetoothBondReceiver = null;

  @Override
  public void onHostResume() {
    // The null check keeps a single Bluetooth receiver across repeated resumes; automotive builds
    // never register it.
    if (!isAndroidAutomotive && mBluetoothBondReceiver == null) {
      mBluetoothBondReceiver = new BluetoothBroadcastReceiver(mReactContext);
      IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
      filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
      mReactContext.registerReceiver(mBluetoothBondReceiver, filter);
    }
    IntentFilter locationFilted = new IntentFilter();
    locationFilted.addAction(LocationManager.MODE_CHANGED_ACTION);
    locationFilted.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
    mReactContext.registerReceiver(locationServiceStateReceiver, locationFilted);

    // Re-examines the activity's intent on every resume; after launchIntent that intent is in the
    // app scheme and is skipped.
    processIntent(getCurrentActivity().getIntent());
  }

  @Override
  public void onHostPause() {
    // Unregistering a receiver that is not registered throws IllegalArgumentException; for
    // Bluetooth it is reported to Sentry, for location it is ignored.
    try {
      if (!isAndroidAutomotive && mBluetoothBondReceiver != null) {
        mReactContext.unregisterReceiver(mBluetoothBondReceiver);
        mBluetoothBondReceiver = null;
      }
    } catch (IllegalArgumentException e) {
      Sentry.captureException(e);
    }

    try {
      mReactContext.unregisterReceiver(locationServiceStateReceiver);
    } catch (IllegalArgumentException ignored) {
    }
  }

  @Override
  public void onHostDestroy() {
    // No automotive check is needed here because the field is only ever set in non-automotive
    // builds; it is nulled even if unregistering fails.
    if (mBluetoothBondReceiver != null) {
      try {
        mReactContext.unregisterReceiver(mBluetoothBondReceiver);
      } catch (IllegalArgumentException e) {
        Sentry.captureException(e);
      }
      mBluetoothBondReceiver = null;
    }
    try {
      mReactContext.unregisterReceiver(locationServiceStateReceiver);
    } catch (IllegalArgumentException ignored) {
    }
    // Stops the animation-scale observer, so no scale events follow destroy.
    animationDurationScaleObserver.remove();
  }

  @Override
  public void invalidate() {
    Activity currentActivity = getCurrentActivity();
    if (currentActivity != null) {
      // A later onHostResume then passes null to processIntent, which handles nothing.
      currentActivity.setIntent(null);
    }
    super.invalidate();
  }

  public static class AndroidUtilsPackage extends BaseReactPackage {
    @Nullable
    @Override
    public NativeModule getModule(@NonNull String name, @NonNull ReactApplicationContext reactContext) {
      // Creates the module only for its own name; null means this package provides no module by
      // any other name.
      if (name.equals(NativeAndroidUtilsSpec.NAME)) {
        return new NativeAndroidUtils(reactContext);
      } else {
        return null;
      }
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
      return new ReactModuleInfoProvider() {
        @Override
        public Map<String, ReactModuleInfo> getReactModuleInfos() {
          Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
          // Registered as a TurboModule that is created lazily and cannot replace another module
          // with the same name.
          moduleInfos.put(
              NativeAndroidUtilsSpec.NAME,
              new ReactModuleInfo(
                  NativeAndroidUtilsSpec.NAME,
                  NativeAndroidUtilsSpec.NAME,
                  false, // canOverrideExistingModule
                  false, // needsEagerInit
                  false, // isCxxModule
                  true // isTurboModule
              ));
          return moduleInfos;
        }
      };
    }
  }
}
