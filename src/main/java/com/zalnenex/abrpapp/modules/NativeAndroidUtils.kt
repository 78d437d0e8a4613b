/*
 * A React Native turbo module that answers device-capability queries from JavaScript, signs users
 * in and out through Credential Manager, and turns incoming intents (geo links, navigation
 * requests, shared text) into view intents on the app's own scheme. On each host resume it
 * registers its broadcast receivers and runs the current activity's intent through processIntent,
 * and onNewIntent does the same for later intents. processIntent picks a parser, builds a URI on
 * the app scheme, stamps it with withTimestamp and hands it to launchIntent. Most methods read the
 * companion-level context set in init, and sign-in keeps at most one pending promise in
 * mSignInPromise.
 */
package com.zalnenex.abrpapp.modules

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.webkit.URLUtil

import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.zalnenex.abrpapp.NativeAndroidUtilsSpec
import com.zalnenex.abrpapp.observers.AnimationDurationScaleObserver

import g9.a_2

import io.sentry.Sentry

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale
import java.util.regex.Pattern

class NativeAndroidUtils(mReactContext: ReactApplicationContext) :
    NativeAndroidUtilsSpec(mReactContext), ActivityEventListener, LifecycleEventListener {

    /**
     * Emits a JavaScript event whenever the location mode or the set of providers changes; it is
     * registered only between onHostResume and onHostPause or onHostDestroy.
     */
    private val locationServiceStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                LocationManager.PROVIDERS_CHANGED_ACTION, LocationManager.MODE_CHANGED_ACTION -> {
                    emitOnLocationServiceStateChanged()
                }
            }
        }
    }
    private var mBluetoothBondReceiver: BroadcastReceiver? = null

    /**
     * Declared above init, so this null initializer runs first and init may then replace it; a
     * declaration below init would reset it to null after init assigned it.
     */
    private var mCredentialManager: CredentialManager? = null

    private lateinit var animationDurationScaleObserver: AnimationDurationScaleObserver

    init {
        // Methods outside init read the companion field, not the constructor parameter, so this
        // assignment must come before the isPlayServiceAvailable getter below uses it; a later
        // instance overwrites it for all instances.
        NativeAndroidUtils.mReactContext = mReactContext
        mReactContext.addActivityEventListener(this)
        mReactContext.addLifecycleEventListener(this)
        // Without Play services the manager stays null, and signIn and signOut then reject with
        // code "44".
        if (isPlayServiceAvailable) {
            mCredentialManager = CredentialManager.create(mReactContext)
        }
        animationDurationScaleObserver = AnimationDurationScaleObserver(mReactContext) {
            onDefaultAnimationDurationScaleChanged(it)
        }
    }

    private val isPlayServiceAvailable: Boolean
        get() {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            // Checked against the minimum Google Play services version 230815045
            val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(mReactContext, 230815045)
            return resultCode == ConnectionResult.SUCCESS
        }

    override fun isPlayServiceAvailable(promise: Promise) {
        promise.resolve(isPlayServiceAvailable)
    }

    /**
     * Resolves true when at least one activity can open an https link and its class name,
     * lowercased, does not contain "webview"; any exception from the query rejects the promise.
     */
    override fun isBrowserAvailable(promise: Promise) {
        try {
            val packageManager = mReactContext.packageManager
            val browserIntent =
                Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://app.example"))
            val resolvedBrowsers =
                packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
            var count = 0
            for (resolvedBrowser in resolvedBrowsers) {
                if (!resolvedBrowser.activityInfo.name.lowercase(Locale.getDefault()).contains("webview")) {
                    count++
                }
            }
            promise.resolve(count > 0)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }

    override fun isPlayStoreAvailable(promise: Promise) {
        promise.resolve(isPackageInstalled("com.android.vending"))
    }

    /**
     * Only NameNotFoundException is turned into false; any other exception from the package
     * manager reaches the caller.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        return try {
            // From Android 13 the PackageInfoFlags overload is used and the int-flag overload is
            // kept for older releases; both ask for no extra data.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mReactContext.packageManager.getPackageInfo(
                    packageName, PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                mReactContext.packageManager.getPackageInfo(packageName, 0)
            }
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun isUsingDefaultAnimationDurationScale(): Boolean {
        return animationDurationScaleObserver.isUsingDefaultAnimationDurationScale
    }

    private fun onDefaultAnimationDurationScaleChanged(isOn: Boolean?) {
        emitOnDefaultAnimationDurationScaleChanged(isOn)
    }

    override fun exitApp() {
        mReactContext.currentActivity!!.finishAndRemoveTask()
    }

    override fun invalidate() {
        // With the activity intent cleared, a later onHostResume passes null to processIntent,
        // which returns at once, so the same intent is not handled again.
        currentActivity?.intent = null
        super.invalidate()
    }

    private fun buildAbrpUri(key: String, value: String): Uri {
        return Uri.Builder()
            .scheme(ABRP_SCHEME)
            .authority("")
            .appendQueryParameter(key, value)
            .build()
    }

    private fun buildCoordinateUri(lat: String, lon: String): Uri {
        return Uri.Builder()
            .scheme(ABRP_SCHEME)
            .authority("")
            .appendQueryParameter("lat", lat)
            .appendQueryParameter("lon", lon)
            .build()
    }

    /**
     * The match runs to the first whitespace, so trailing brackets or quotes from the surrounding
     * text are stripped; a match ending in ") loses both characters.
     */
    private fun extractFirstUrl(text: String): String? {
        val matcher = URL_PATTERN.matcher(text)
        if (matcher.find()) {
            return matcher.group()
                .replace("[\\s)>\\]}\"']+$".toRegex(), "")
        }
        return null
    }

    private fun extractGeo(url: String): Uri? {
        val geoMatcher = GEO_PATTERN.matcher(url)
        // A coordinate pair right after "geo:" wins unless both parts are zero; "geo:0,0?q=..."
        // falls through so the q parameter decides the destination.
        if (geoMatcher.find()) {
            val latLng = geoMatcher.group(1).split(",")
            if (latLng[0].toDouble() != 0.0 || latLng[1].toDouble() != 0.0) {
                return buildCoordinateUri(latLng[0], latLng[1])
            }
        }

        // For "geo:0,0?q=52.1,4.3(Home)" this yields lat 52.1 and lon 4.3, while
        // "geo:0,0?q=Main+Street" decodes to "Main Street" and becomes a name URI.
        val geoQuery = extractGeoQuery(url) ?: return null
        val coordinatesMatcher = GEO_QUERY_COORDINATES_PATTERN.matcher(geoQuery)
        return if (coordinatesMatcher.find()) {
            buildCoordinateUri(coordinatesMatcher.group(1), coordinatesMatcher.group(2))
        } else {
            buildAbrpUri("name", geoQuery)
        }
    }

    /**
     * Returns the whole q value when it is not a coordinate pair, or only the trimmed text inside
     * the brackets when it is; "52.1,4.3 ( Home )" gives "Home" and "52.1,4.3" gives null.
     */
    private fun extractGeoLabel(url: String): String? {
        val geoQuery = extractGeoQuery(url) ?: return null
        val coordinatesMatcher = GEO_QUERY_COORDINATES_PATTERN.matcher(geoQuery)
        if (!coordinatesMatcher.find()) {
            return geoQuery
        }

        val label = coordinatesMatcher.group(3)
        return if (label.isNullOrBlank()) null else label.trim()
    }

    /**
     * Looks only at the text after the first '?', matches names exactly, and returns on the first
     * matching parameter, so a later duplicate is never read even if the first decodes to null.
     */
    private fun extractGeoParameter(url: String, name: String): String? {
        val queryStart = url.indexOf('?')
        if (queryStart < 0) {
            return null
        }

        for (parameter in url.substring(queryStart + 1).split("&")) {
            val separator = parameter.indexOf('=')
            if (separator < 0 || parameter.substring(0, separator) != name) {
                continue
            }

            val rawValue = parameter.substring(separator + 1)
            return try {
                // URLDecoder turns "+" into a space and "%xx" into characters; a malformed escape
                // throws IllegalArgumentException, which is caught below and yields null.
                val value = URLDecoder.decode(rawValue, "UTF-8").trim()
                value.ifEmpty { null }
            } catch (e: UnsupportedEncodingException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        return null
    }

    private fun extractGeoQuery(url: String): String? {
        // The pattern takes q only as the first parameter or right after an '&', and its value
        // ends at the next '&' or whitespace.
        val matcher = GEO_QUERY_PATTERN.matcher(url)
        if (!matcher.find()) {
            return null
        }

        return try {
            val query = URLDecoder.decode(matcher.group(1), "UTF-8").trim()
            query.ifEmpty { null }
        } catch (e: UnsupportedEncodingException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Only numeric destinations are handled; "google.navigation:q=52.1+4.3" and "...q=52.1,4.3"
     * both split into 52.1 and 4.3, while a named place gives null, which launchIntent ignores.
     */
    private fun extractGoogleNavigation(url: String): Uri? {
        val matcher = GOOGLE_NAVIGATION_PATTERN.matcher(url)
        if (!matcher.find()) {
            return null
        }

        val latLng = matcher.group(1).split(Regex("[+,]"))
        return buildCoordinateUri(latLng[0], latLng[1])
    }

    /**
     * Always returns a URI, even when no location is found, because every navigate request carries
     * at least the navigate parameter.
     */
    private fun extractNavigate(url: String): Uri {
        val geoUri = extractGeo(url)
        val uriBuilder = if (geoUri != null) {
            geoUri.buildUpon()
        } else {
            Uri.Builder()
                .scheme(ABRP_SCHEME)
                .authority("")
        }

        // The label is added only when the geo URI already holds coordinates; a name-only URI
        // already carries the query as its name.
        if (geoUri?.getQueryParameter("lat") != null) {
            extractGeoLabel(url)?.let {
                uriBuilder.appendQueryParameter("name", it)
            }
        }

        // The intent parameter is copied as navigate when present, otherwise navigate defaults to
        // "navigation".
        extractGeoParameter(url, "intent")?.let {
            uriBuilder.appendQueryParameter("navigate", it)
        } ?: uriBuilder.appendQueryParameter("navigate", "navigation")
        extractGeoParameter(url, "mode")?.let {
            uriBuilder.appendQueryParameter("mode", it)
        }
        extractGeoParameter(url, "avoid")?.let {
            uriBuilder.appendQueryParameter("avoid", it)
        }

        return withTimestamp(uriBuilder.build())
    }

    private fun extractPlace(url: String): Uri? {
        val latitude = GOOGLE_PLACE_LAT_PATTERN.matcher(url).takeIf { it.find() }?.group(1)
        val longitude = GOOGLE_PLACE_LON_PATTERN.matcher(url).takeIf { it.find() }?.group(1)
        if (latitude != null && longitude != null) {
            return buildCoordinateUri(latitude, longitude)
        }

        val atMatcher = GOOGLE_AT_COORDINATES_PATTERN.matcher(url)
        if (atMatcher.find()) {
            return buildCoordinateUri(atMatcher.group(1), atMatcher.group(2))
        }

        val uri = url.toUri()
        extractQueryCoordinates(uri, "query")?.let { return it }
        extractQueryCoordinates(uri, "q")?.let { return it }
        extractQueryCoordinates(uri, "ll")?.let { return it }

        return null
    }

    private fun extractQueryCoordinates(uri: Uri, key: String): Uri? {
        val queryValue = uri.getQueryParameter(key) ?: return null
        val matcher = COORDINATES_PATTERN.matcher(queryValue.trim())
        if (!matcher.matches()) {
            return null
        }
        return buildCoordinateUri(matcher.group(1), matcher.group(2))
    }

    private fun isGoogleMapsShortUrl(url: String): Boolean {
        val uri = url.toUri()
        val host = uri.host
        val path = uri.path
        // && binds tighter than ||, so any maps.app.goo.gl link qualifies, but a goo.gl link only
        // when its path starts with /maps.
        return "maps.app.goo.gl" == host ||
                "goo.gl" == host && path != null && path.startsWith("/maps")
    }

    private fun isGoogleMapsUrl(url: String): Boolean {
        val uri = url.toUri()
        val host = uri.host
        return host != null &&
                (host == "google.com" || host.endsWith(".google.com")) &&
                uri.path != null && uri.path!!.startsWith("/maps")
    }

    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
    }

    override fun onHostPause() {
        try {
            // The bond receiver is unregistered and cleared so the next resume builds and
            // registers a fresh one; a failed unregister is reported to Sentry.
            if (!isAndroidAutomotive && mBluetoothBondReceiver != null) {
                mReactContext.unregisterReceiver(mBluetoothBondReceiver)
                mBluetoothBondReceiver = null
            }
        } catch (e: IllegalArgumentException) {
            Sentry.captureException(e)
        }

        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is ignored here because pause may follow a resume that never registered it.
            mReactContext.unregisterReceiver(locationServiceStateReceiver)
        } catch (e: IllegalArgumentException) {
            // Receiver was not registered
        }

    }

    override fun onHostResume() {
        // The null check keeps a second resume without an intervening pause from registering
        // another bond receiver.
        if (!isAndroidAutomotive && mBluetoothBondReceiver == null) {
            mBluetoothBondReceiver = BluetoothBroadcastReceiver(mReactContext)
            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            mReactContext.registerReceiver(mBluetoothBondReceiver, filter)
        }
        val filter = IntentFilter()
        filter.addAction(LocationManager.MODE_CHANGED_ACTION)
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        mReactContext.registerReceiver(locationServiceStateReceiver, filter)

        // Handles the intent that launched or last updated the activity, which may have arrived
        // before this module was listening.
        val activity = currentActivity ?: return
        processIntent(activity.intent)
    }

    override fun onHostDestroy() {
        mBluetoothBondReceiver?.let {
            try {
                mReactContext.unregisterReceiver(mBluetoothBondReceiver)
            } catch (e: IllegalArgumentException) {
                Sentry.captureException(e)
            }
            mBluetoothBondReceiver = null
        }

        try {
            mReactContext.unregisterReceiver(locationServiceStateReceiver)
        } catch (e: IllegalArgumentException) {
            // Receiver was not registered
        }
        // Stops the animation-scale observer, which has no other removal point here.
        animationDurationScaleObserver.remove()
    }

    override fun onNewIntent(intent: Intent?) {
        processIntent(intent)
    }

    private fun processIntent(intent: Intent?) {
        // Intents on the app's own scheme are skipped; launchIntent stores exactly such an intent
        // on the activity, so without this check each resume would relaunch it in a loop.
        if (intent == null || ABRP_SCHEME == intent.scheme) {
            return
        }

        val action = intent.action
        val bundle = intent.extras
        // Intents carrying EXTRA_EMAIL, like a plain launcher start (ACTION_MAIN), are ignored.
        val isEmailIntent = bundle != null && bundle.keySet().contains(Intent.EXTRA_EMAIL)

        if (Intent.ACTION_MAIN == action || isEmailIntent) {
            return
        }

        val uri: Uri?
        if (ACTION_NAVIGATE == action) {
            val navigateUri = intent.data
            if (navigateUri != null && GEO_INTENT == navigateUri.scheme) {
                launchIntent(extractNavigate(navigateUri.toString()))
            }
            return
        }

        if (Intent.ACTION_VIEW == action) {
            val viewUri = intent.data
            when {
                // For "geo.action" links only the act parameter is used, forwarded as
                // voice_action; without it nothing is launched.
                viewUri != null && GEO_ACTION_INTENT == viewUri.scheme -> {
                    val voiceAction = extractGeoParameter(viewUri.toString(), "act")
                    if (voiceAction != null) {
                        launchIntent(withTimestamp(buildAbrpUri("voice_action", voiceAction)))
                    }
                    return
                }
                viewUri != null && GEO_INTENT == viewUri.scheme -> {
                    launchIntent(extractGeo(viewUri.toString()))
                    return
                }
                viewUri != null && GOOGLE_NAVIGATION_INTENT == viewUri.scheme -> {
                    launchIntent(extractGoogleNavigation(viewUri.toString()))
                    return
                }
            }
        }

        val type = intent.type
        // Any VIEW intent not matched above also stops here, because only ACTION_SEND with a
        // text/plain type goes on.
        if (type == null || Intent.ACTION_SEND != action || TEXT_INTENT != type) {
            return
        }

        val text = intent.getStringExtra(Intent.EXTRA_TEXT) ?: return
        val url = extractFirstUrl(text)
        // Case order matters: short Maps links are passed on as raw URLs, full Maps links are
        // parsed when possible, then embedded geo text, then multi-line text, then other URLs, and
        // any other text is treated as a place name.
        uri = when {
            url != null && isGoogleMapsShortUrl(url) ->
                buildAbrpUri("googleUrl", url)
            url != null && isGoogleMapsUrl(url) ->
                extractPlace(url) ?: buildAbrpUri("googleUrl", url)
            text.contains("geo:") ->
                extractGeo(text)
            // The first line becomes the name with one leading and one trailing quote removed;
            // "\"Cafe Central\"\nMain St 1" gives the name "Cafe Central".
            text.contains("\n") -> {
                var title = text.substring(0, text.indexOf("\n"))
                if (title.startsWith("\"")) {
                    title = title.substring(1)
                }
                if (title.endsWith("\"")) {
                    title = title.substring(0, title.length - 1)
                }
                buildAbrpUri("name", title)
            }
            URLUtil.isValidUrl(text) ->
                buildAbrpUri("unsupported", text)
            else ->
                buildAbrpUri("name", text)
        }

        if (uri != null) {
            launchIntent(withTimestamp(uri))
        }
    }

    /**
     * Appends the current time in milliseconds so two launches for the same place produce
     * different URI strings.
     */
    private fun withTimestamp(uri: Uri): Uri {
        return uri.buildUpon()
            .appendQueryParameter(
                "randomTimestampToGetNewUrl",
                System.currentTimeMillis().toString()
            )
            .build()
    }

    private fun launchIntent(uri: Uri?) {
        if (uri == null) {
            return
        }

        val intent = Intent(Intent.ACTION_VIEW, uri)
        // startActivity is called on the application context, not an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Storing the app-scheme intent on the activity means the next onHostResume sees that
        // scheme and skips it in processIntent.
        currentActivity!!.intent = intent
        mReactContext.startActivity(intent)
    }

    /**
     * Holds the single sign-in promise still awaiting an answer; resolveSignIn and rejectSignIn
     * clear it so a promise is never settled twice.
     */
    private var mSignInPromise: Promise? = null

    private fun resolveSignIn(result: String?) {
        mSignInPromise?.resolve(result)
        mSignInPromise = null
    }

    private fun rejectSignIn(code: String, message: String?, throwable: Throwable?) {
        mSignInPromise?.reject(code, message, throwable)
        mSignInPromise = null
    }

    /**
     * Rejects with "44" when Credential Manager was not created and with "45" when no activity is
     * shown; an older pending request is first rejected with "43" so only the newest waits.
     */
    override fun signIn(promise: Promise) {
        val credentialManager = mCredentialManager
        if (credentialManager == null) {
            promise.reject("44", "no play services available")
            return
        }
        if (mSignInPromise != null) {
            rejectSignIn("43", "got another login request", null)
        }
        val currentActivity = mReactContext.currentActivity
        if (currentActivity == null) {
            promise.reject("45", "no current activity")
            return
        }
        mSignInPromise = promise
        val option = a_2("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")

        val request = GetCredentialRequest(listOf(option))

        val callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException> =
            object : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
                override fun onError(e: GetCredentialException) {
                    // A callback from a superseded request finds a different or null promise here
                    // and does nothing, leaving the newer request pending.
                    if (mSignInPromise !== promise) return
                    if (e is GetCredentialCancellationException)
                        rejectSignIn("USER_CANCELLED", "User cancelled sign in", null)
                    else
                        rejectSignIn("SIGN_IN_ERROR", e.message, e)
                }

                override fun onResult(response: GetCredentialResponse) {
                    if (mSignInPromise !== promise) return
                    val credential = response.credential
                    // Only a Google ID token credential is accepted; its ID token string resolves
                    // the promise, and any other credential type rejects with "46".
                    if (credential is CustomCredential &&
                        GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL == credential.type
                    ) {
                        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(
                            (credential as CustomCredential).data
                        )
                        resolveSignIn(googleIdTokenCredential.idToken)
                    } else {
                        rejectSignIn("46", "unexpected credential type: " + credential.type, null)
                    }
                }
            }

        // Callbacks run on the activity's main-thread executor, and the null argument passes no
        // cancellation signal.
        credentialManager.getCredentialAsync(
            currentActivity, request, null,
            ContextCompat.getMainExecutor(currentActivity), callback
        )
    }

    /**
     * Unlike signIn it keeps no shared promise, so each call settles its own promise, resolving
     * with the callback's Void result or rejecting with "SIGN_OUT_ERROR".
     */
    override fun signOut(promise: Promise) {
        val credentialManager = mCredentialManager
        if (credentialManager == null) {
            promise.reject("44", "no play services available")
            return
        }
        val request = ClearCredentialStateRequest()
        val callback: CredentialManagerCallback<Void?, ClearCredentialException> =
            object : CredentialManagerCallback<Void?, ClearCredentialException> {
                override fun onResult(result: Void?) {
                    promise.resolve(result)
                }

                override fun onError(e: ClearCredentialException) {
                    promise.reject("SIGN_OUT_ERROR", e)
                }
            }
        credentialManager.clearCredentialStateAsync(
            request,
            null,
            ContextCompat.getMainExecutor(mReactContext),
            callback
        )
    }

    /**
     * Creates the module only for the exact name "NativeAndroidUtils" and returns null for every
     * other name.
     */
    class AndroidUtilsPackage : BaseReactPackage() {
        override fun getModule(
            name: String,
            reactContext: ReactApplicationContext
        ): NativeModule? {
            return if (name == "NativeAndroidUtils") {
                NativeAndroidUtils(reactContext)
            } else {
                null
            }
        }

        override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
            return ReactModuleInfoProvider {
                // Registers the module as a turbo module that is created lazily and may not
                // replace an existing module of the same name.
                val moduleInfo = ReactModuleInfo(
                    "NativeAndroidUtils",
                    "NativeAndroidUtils",
                    canOverrideExistingModule = false,
                    needsEagerInit = false,
                    isCxxModule = false,
                    isTurboModule = true
                )
                val moduleInfos: MutableMap<String, ReactModuleInfo> = HashMap()
                moduleInfos["NativeAndroidUtils"] = moduleInfo
                moduleInfos
            }
        }
    }

    companion object {
        private const val RC_SIGN_IN = 9001

        private const val ABRP_SCHEME: String = "com.zalnenex.abrpapp"
        private const val GEO_INTENT: String = "geo"
        private const val GEO_ACTION_INTENT: String = "geo.action"
        private const val GOOGLE_NAVIGATION_INTENT: String = "google.navigation"
        private const val ACTION_NAVIGATE: String = "android.intent.action.NAVIGATE"
        private const val TEXT_INTENT: String = "text/plain"

        /**
         * Shared by all instances; set in each instance's init and read by the instance methods.
         */
        private lateinit var mReactContext: ReactApplicationContext

        private val URL_PATTERN = Pattern.compile("https?://\\S+")
        private val GEO_PATTERN = Pattern.compile("geo:(-?\\d+(?:\\.\\d+)?,-?\\d+(?:\\.\\d+)?)")
        /**
         * Captures the raw, still-encoded q value that extractGeoQuery later decodes.
         */
        private val GEO_QUERY_PATTERN = Pattern.compile("geo:[^?\\s]*\\?(?:\\S*?&)?q=([^&\\s]+)")
        private val GEO_QUERY_COORDINATES_PATTERN =
            Pattern.compile("^(-?\\d+(?:\\.\\d+)?),\\s*(-?\\d+(?:\\.\\d+)?)(?:\\s*\\((.*)\\))?$")
        private val GOOGLE_NAVIGATION_PATTERN =
            Pattern.compile("google\\.navigation:q=(-?\\d+(?:\\.\\d+)?[+,]-?\\d+(?:\\.\\d+)?)")
        private val GOOGLE_PLACE_LAT_PATTERN = Pattern.compile("!3d(-?\\d+(?:\\.\\d+)?)")
        private val GOOGLE_PLACE_LON_PATTERN = Pattern.compile("!4d(-?\\d+(?:\\.\\d+)?)")
        private val GOOGLE_AT_COORDINATES_PATTERN = Pattern.compile("@(-?\\d+(?:\\.\\d+)?),(-?\\d+(?:\\.\\d+)?)")
        /**
         * Used with matches(), so a value like "52.1,4.3 near X" is rejected rather than partly
         * matched.
         */
        private val COORDINATES_PATTERN = Pattern.compile("(-?\\d+(?:\\.\\d+)?),\\s*(-?\\d+(?:\\.\\d+)?)")
        private val isAndroidAutomotive: Boolean = false
    }
}
