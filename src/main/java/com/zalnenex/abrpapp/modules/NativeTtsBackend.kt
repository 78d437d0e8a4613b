/*
 * A React Native module that turns text into speech through a remote server and plays the returned
 * MP3 with a single MediaPlayer under transient, ducking audio focus. init stores the URL, session
 * id and headers, and must run before ttsTalk. ttsTalk posts a JSON body, checks the reply's
 * status, wraps its base64 result in a data URI and hands it to playStream. The promise of the
 * latest call is kept in pendingPromise and pendingRequest until playback ends, an error occurs or
 * stop resolves it. Audio focus is released on completion, error, stop, host pause or destroy,
 * leaving drive mode and invalidate.
 */
package com.zalnenex.abrpapp.modules

import bc.GridSizes
import com.android.volley.toolbox.d_2
import com.android.volley.toolbox.f_2
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.zalnenex.abrpapp.NativeTtsBackendSpec
import h5.c_2
import h5.g_2
import h5.l
import h5.m
import io.sentry.Sentry
import za.ServiceWrapper
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.security.InvalidParameterException
import org.json.JSONException
import org.json.JSONObject

/**
 * The one MediaPlayer is reused across utterances, and each ttsTalk call overwrites
 * pendingPromise, so only the newest call can be stopped.
 */
class NativeTtsBackend(reactContext: ReactApplicationContext) :
    NativeTtsBackendSpec(reactContext), LifecycleEventListener {

    companion object {
        const val NAME = "NativeTtsBackend"
    }

    private val requestQueue: m
    private var audioManager: AudioManager

    @Volatile
    private var pendingRequest: l<*>? = null

    /**
     * Holds the newest unsettled ttsTalk promise; null means stop has nothing to do.
     */
    @Volatile
    private var pendingPromise: Promise? = null
    private var audioAttributes: AudioAttributes
    private var audioFocusRequest: AudioFocusRequest
    private val mediaPlayer: MediaPlayer
    private val mainHandler: Handler

    /**
     * Stays null until init runs, and ttsTalk rejects while it or sessionId is null.
     */
    private var requestUrl: String? = null

    /**
     * lateinit, so ttsTalk checks isInitialized instead of letting a read throw.
     */
    private lateinit var requestHeaders: Map<String, String>
    private var sessionId: String? = null

    init {
        val disabledBackends = GridSizes(ServiceWrapper(22))
        requestQueue = m(d_2(GridSizes(reactContext.applicationContext)), disabledBackends)
        with(requestQueue) {
            // stop any running dispatcher threads before starting new ones
            i?.apply {
                X = true
                interrupt()
            }

            h.forEach {
                it?.apply {
                    X = true
                    interrupt()
                }
            }

            i = c_2(c, d, e, g)
                .apply { start() }

            // h keeps its length, so the same number of g_2 workers is started again, one per
            // slot.
            repeat(h.size) {
                h[it] =
                    g_2(
                        d,
                        f,
                        e,
                        g
                    ).apply { start() }
            }
        }

        audioManager =
            reactContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        audioAttributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE).build()

        // May-duck focus lets other audio keep playing at lower volume. With delayed gain turned
        // off, requestAudioFocus answers granted or not at once, and playStream relies on that.
        audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
            .setAudioAttributes(audioAttributes)
            .setAcceptsDelayedFocusGain(false)
            .build()

        // Every path that ends playback calls reset, which returns the player to idle so the next
        // setDataSource is accepted.
        mediaPlayer = MediaPlayer()
        mainHandler = Handler(Looper.getMainLooper())
        // Registers this module to receive onHostPause and onHostDestroy, which release audio
        // focus.
        reactContext.addLifecycleEventListener(this)
    }

    override fun init(params: ReadableMap, promise: Promise) {
        requestUrl = params.getString("url")
        sessionId = params.getString("sessionId")
        // Header values are kept as given and returned unchanged by getHeaders on every request.
        requestHeaders = params.getMap("headers")?.toHashMap() as Map<String, String>
        promise.resolve(null)
    }

    override fun ttsTalk(params: ReadableMap, promise: Promise) {
        val url = requestUrl
        val sid = sessionId
        if (!this::requestHeaders.isInitialized || url == null || sid == null) {
            promise.reject(Exception("missing essential request properties"))
            return
        }

        // Example body: {"voice":"v1","text":"Turn left","session_id":"s"}; the JS key msg is sent
        // as text.
        val body = JSONObject()
        try {
            body.put("voice", params.getString("voice"))
            body.put("text", params.getString("msg"))
            body.put("session_id", sid)
        } catch (e: JSONException) {
            Sentry.captureException(e)
            promise.reject("failed to create request body", e)
            return
        }

        // Set before the request is queued, so stop can resolve it even before the server answers.
        pendingPromise = promise
        val req = object : f_2(
            url,
            body.toString(),
            { response: JSONObject ->
                try {
                    val status = response.getString("status")
                    // Any status other than "ok" rejects. settled runs first, so the pending state
                    // is cleared before the caller sees the rejection.
                    if (status != "ok") {
                        val e = InvalidParameterException("response status $status")
                        settled(promise)
                        promise.reject("invalid server response", e)
                    } else {
                        // A result "abc" becomes "data:audio/mp3;base64,abc". The promise stays
                        // pending until playStream completes or fails.
                        playStream(
                            "data:audio/mp3;base64," + response.getString("result"),
                            params.getDouble("voiceVolumeLevel").toFloat(),
                            promise
                        )
                    }
                } catch (e: JSONException) {
                    Sentry.captureException(e)
                    settled(promise)
                    promise.reject("error creating tts request", e)
                } catch (e: IOException) {
                    Sentry.captureException(e)
                    settled(promise)
                    promise.reject("error playing tts", e)
                } catch (e: IllegalStateException) {
                    Sentry.captureException(e)
                    settled(promise)
                    promise.reject("error playing tts", e)
                }
            },
            { error ->
                settled(promise)
                // A null error is replaced by a generic exception, so the rejection always carries
                // a cause.
                promise.reject(error ?: Exception("Unknown network error"))
            }
        ) {
            override fun getHeaders(): Map<String, String> {
                return requestHeaders
            }
        }

        // Kept so that stop can cancel the request before a response arrives.
        pendingRequest = req
        // enqueue the request on the queue started in init
        req.setRequestQueue(requestQueue)

        synchronized(requestQueue.b) {
            requestQueue.b.add(req)
        }

        // The sequence number and the marker are set before the request is placed in d or c.
        req.setSequence(requestQueue.a.incrementAndGet())

        req.addMarker("add-to-queue")

        requestQueue.a()

        if (!req.shouldCache()) {
            requestQueue.d.add(req)
        } else {
            requestQueue.c.add(req)
        }
    }

    /**
     * Leaving drive mode drops focus. Entering it does nothing here, because focus is requested
     * for each utterance in playStream.
     */
    override fun driveModeChanged(isDrivingMode: Boolean) {
        if (!isDrivingMode) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest)
        }
    }

    override fun getName() = NAME

    override fun onHostResume() {
    }

    /**
     * Only focus is released; a sound that is playing is not stopped.
     */
    override fun onHostPause() {
        audioManager.abandonAudioFocusRequest(audioFocusRequest)
    }

    override fun onHostDestroy() {
        audioManager.abandonAudioFocusRequest(audioFocusRequest)
    }

    /**
     * Runs on the main looper. With no pending promise nothing happens, not even stopping the
     * player. A stopped utterance resolves its promise rather than rejecting it.
     */
    override fun stop() {
        mainHandler.post {
            val promise = pendingPromise ?: return@post
            pendingRequest?.cancel()
            pendingRequest = null
            pendingPromise = null
            try {
                // isPlaying can itself throw in some player states, so it sits inside the try as
                // well.
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                }
            } catch (e: IllegalStateException) {
                // the player may not be in a state that allows stopping
            }
            mediaPlayer.reset()
            audioManager.abandonAudioFocusRequest(audioFocusRequest)
            promise.resolve(null)
        }
    }

    /**
     * Stops the worker threads the same way init does. The player is released through mainHandler,
     * so the release runs after any stop runnable already posted; the player cannot be used
     * afterwards.
     */
    override fun invalidate() {
        audioManager.abandonAudioFocusRequest(audioFocusRequest)
        reactApplicationContext.removeLifecycleEventListener(this)
        requestQueue.i?.apply {
            X = true
            interrupt()
        }
        requestQueue.h.forEach {
            it?.apply {
                X = true
                interrupt()
            }
        }
        mainHandler.post { mediaPlayer.release() }
        super.invalidate()
    }

    /**
     * Creates the module only when asked for NAME and returns null for any other name.
     */
    class TtsBackendPackage : BaseReactPackage() {
        override fun getModule(
            name: String, reactContext: ReactApplicationContext
        ): NativeModule? = if (name == NAME) NativeTtsBackend(reactContext) else null

        override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider {
            // The last flag marks it as a TurboModule; the others make it non-overriding, lazily
            // created and not a C++ module.
            mapOf(
                NAME to ReactModuleInfo(NAME, NAME, false, false, false, true)
            )
        }
    }

    /**
     * Listeners are set again on each call, so they capture this call's promise. Focus is
     * requested only once preparation finishes; completion releases focus, resets the player and
     * resolves.
     */
    private fun playStream(b64stream: String, volumeLevel: Float, promise: Promise) {
        mediaPlayer.apply {
            setVolume(volumeLevel, volumeLevel)
            setDataSource(b64stream)
            setOnPreparedListener {
                if (audioManager.requestAudioFocus(audioFocusRequest) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    settled(promise)
                    promise.reject("failed to get audio focus")
                    it.reset()
                } else {
                    it.start()
                }
            }

            setOnCompletionListener {
                audioManager.abandonAudioFocusRequest(audioFocusRequest)
                it.reset()
                settled(promise)
                promise.resolve(null)
            }

            // Uses the same speech and navigation-guidance attributes that audioFocusRequest was
            // built with.
            setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE).build()
            )


            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener, which would resolve the promise that was just rejected.
            setOnErrorListener { mp, what, extra ->
                val e = Exception("MediaPlayer error what: ${what.toString()} extra: ${extra}")
                Sentry.captureException(e)
                settled(promise)
                promise.reject("tts playback error", e)
                audioManager.abandonAudioFocusRequest(audioFocusRequest)
                mp.reset()
                true
            }

            prepareAsync()
        }
    }


    /**
     * Clears the state only when the promise is still the pending one. If call A was replaced by
     * call B, a late settled(A) leaves B's promise and request untouched.
     */
    private fun settled(
        promise: Promise
    ) {
        if (pendingPromise === promise) {
            pendingPromise = null
            pendingRequest = null
        }
    }

}
