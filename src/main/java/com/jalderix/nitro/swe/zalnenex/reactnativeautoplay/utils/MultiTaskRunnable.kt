/*
 * Bundles up to three objects with an integer selector so that one Runnable class can carry many
 * unrelated deferred actions onto a thread or executor. Each constructor fixes the selector and
 * places its arguments into the first, second and third slots. Later, run casts those slots back
 * to the types that the chosen branch expects, so a slot of the wrong type fails with a
 * ClassCastException only when run executes. The branches cover sending a transport event, masking
 * a replay screenshot, writing a trace file, video encoder and audio stream setup, codec shutdown
 * and surface requests. Selectors outside 0 to 15 fall through to the final surface-request
 * branch.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.utils

import Gg.A_2
import L.I0_2
import L.u_2
import R.G0_2
import R.V0_2
import R.v0_2
import R8.E_2
import R8.z4_2
import T8.L7_2
import T8.O4_2
import T8.w5_2
import Z7.h_2
import Z7.i_2
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Build
import android.view.ActionMode
import android.view.View
import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import androidx.core.view.m0_2
import com.facebook.react.jstasks.HeadlessJsTaskConfig
import com.facebook.react.jstasks.HeadlessJsTaskContext
import com.jalderix.nitro.core.Promise
import com.swmansion.reanimated.nativeProxy.PseudoSelectorCallback
import com.swmansion.reanimated.pseudoSelectors.PseudoSelectorManager
import expo.modules.taskManager.TaskService
import io.sentry.D2_2
import io.sentry.P2_2
import io.sentry.R2_2
import io.sentry.android.replay.ReplayIntegration
import io.sentry.cache.g_2
import io.sentry.d2_2
import io.sentry.protocol.v_2
import io.sentry.t1_2
import j0.G_2
import j0.M_2
import j0.S_2
import j0.T_2
import j0.q_2
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import m0.n_2
import q0.k_2
import q0.w_2
import q0.x_2
import q0.y_2
import u0.p_2

/**
 * Runnable that performs one of several deferred tasks, chosen by [methodIndex].
 */
class MultiTaskRunnable: Runnable {
    /**
     * Picks the branch in run. The general constructor accepts any value, and every value other
     * than 0 to 15 reaches the final else branch.
     */
    @JvmField val methodIndex: kotlin.Int
    @JvmField val first: kotlin.Any?
    @JvmField val second: kotlin.Any?
    @JvmField val third: kotlin.Any?

    constructor(
        onUiReady: Fi.a_2,
        onBackgroundReady: Promise,
        onError: Fi.a_2,
    )
    {
        // The error callback goes into second and the promise into third, so branch 0 calls
        // TemplateUpdateQueue.e with (onUiReady, promise, onError).
        this.methodIndex = 0
        this.first = onUiReady
        this.third = onBackgroundReady
        this.second = onError
    }

    constructor(
        scheduleIceEvent: e8.a_2,
        namespace: i_2,
        callback: A0.c_2,
        event: h_2
    )
    {
        // Only three of the four arguments are kept, and branch 1 reads the event from third.
        this.methodIndex = 1
        this.first = scheduleIceEvent
        this.second = namespace
        this.third = event
    }

    /**
     * The caller chooses the selector here and must fill the slots in the order that branch casts
     * them; for example, selector 6 expects j0.E_2, I0_2 and V0_2.
     */
    constructor(
        first: kotlin.Any?,
        second: kotlin.Any?,
        third: kotlin.Any?,
        methodIndex: kotlin.Int
    )
    {
        this.methodIndex = methodIndex
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(
        setFailure: k_2,
        ignoredIndex: kotlin.Int,
        tag: kotlin.String,
        msg: kotlin.Throwable
    )
    {
        // ignoredIndex is not read, so this constructor always yields branch 12, which wraps tag
        // and msg in a q0.f_2 and passes it to setFailure.s.
        this.methodIndex = 12
        this.first = setFailure
        this.second = tag
        this.third = msg
    }

    override fun run() {
        when (this.methodIndex) {
            0 ->
                TemplateUpdateQueue.e(this.first as Fi.a_2, this.third as Promise, this.second as Fi.a_2)
            1 -> {
                val self = this.first as e8.a_2
                val namespace = this.second as i_2
                val topic = namespace.a
                val event = this.third as h_2
                val logger = e8.a_2.f
                try {
                    // The backend is looked up by the namespace's topic. Exceptions raised inside
                    // this try are only logged, while the casts above it are outside the try.
                    val backend = self.c.a(topic)
                    // With no backend for the topic, a warning is logged and the branch ends
                    // without sending anything.
                    if (backend == null) {
                        val msg = "Transport backend '" + topic + "' is not registered"
                        logger.warning(msg)
                        IllegalArgumentException(msg)
                    } else {
                        val resp = (backend as X7.b_2).a(event)
                        (self.e as g8.h_2).E(M4.i_2(self, namespace, resp, 13))
                    }
                }
                catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                }
            }
            2 ->
                TaskService.c(this.first as HeadlessJsTaskContext, this.second as HeadlessJsTaskConfig, this.third as kotlin.String)
            3 -> {
                val self = this.first as A.f_2
                val scheduler = this.second as io.sentry.android.replay.viewhierarchy.f_2
                val closed = self.m as AtomicBoolean
                val options = self.b as D2_2
                val screenshot = self.g as Bitmap

                // Masking runs only while the strategy is not closed and the bitmap is not
                // recycled, because a Canvas cannot be built on a recycled bitmap.
                if (!closed.get() && !screenshot.isRecycled) {
                    val maskingCommands = ArrayList<Any?>()
                    val canvas = Canvas(screenshot)
                    // Everything drawn through this canvas is transformed by the lazily created
                    // matrix.
                    canvas.setMatrix((self.i as Lazy<*>).value as Matrix)

                    scheduler.a(Ak.c_2(self, maskingCommands, canvas))

                    (self.a as ReplayIntegration).j0(screenshot)
                    (self.j as AtomicBoolean).set(true)
                    (self.l as AtomicBoolean).set(false)
                } else {
                    options.logger.l(d2_2.DEBUG, "PixelCopyStrategy is closed, skipping masking")
                }
            }
            4 -> {
                val self = this.first as g_2
                val transactions = this.second as P2_2?
                val stitchedFunctionName = this.third as t1_2

                // With no transaction supplied, a P2_2 is built from the context's x and y fields
                // with the name "default" and u0 set to "auto", so a trace is still written.
                val functionName = if (transactions == null)
                {
                    val context = stitchedFunctionName.r
                    val fakeTx = P2_2(context.x as v_2, context.y as R2_2, "default", null)
                    fakeTx.u0 = "auto"
                    fakeTx
                } else transactions

                self.n(functionName, "trace.json")
            }
            5 -> {
                val watchForDeviceMovement = this.first as kotlin.Array<kotlin.ByteArray?>
                val hydrate = this.second as Activity
                val manager = this.third as CountDownLatch

                val serializedDeviceMotionDataArray =
                E_2.a(
                    hydrate,
                    io.sentry.react.c_2.m,
                    io.sentry.react.c_2.n
                )
                // Only element 0 of the array is written.
                watchForDeviceMovement[0] = E_2.b(
                    serializedDeviceMotionDataArray,
                    io.sentry.react.c_2.m
                )
                // The latch is counted down after the write, so a thread returning from await sees
                // the result. If either E_2 call throws, countDown is skipped and a waiter without
                // a timeout keeps blocking.
                manager.countDown()
            }
            6 -> {
                val self = this.first as j0.E_2
                val surfaceRequest = this.second as I0_2
                val inputTimebase = this.third as V0_2

                // A request that is already serviced, or already bound to the current session
                // while it is in state 1 or 3, is only logged.
                if (!surfaceRequest.h.x.isDone) {
                    val currentSession = self.g.d0
                    // u_2.c gives the session state's ordinal. Ordinals 1 and 3 count as
                    // configured only when the session holds this same request object, ordinals 0,
                    // 2 and 4 never do, and any other ordinal throws.
                    val alreadyConfigured =
                        when (u_2.c(currentSession.g)) {
                            0, 2, 4 -> false
                            1, 3 -> currentSession.f === surfaceRequest
                            else -> throw IllegalStateException(
                                "State " + hc.a_2.r(currentSession.g) + " is not handled"
                            )
                        }

                    if (!alreadyConfigured) {
                        // A fresh T_2 session is built from the recorder's f, e and d fields for
                        // each request that is not yet configured.
                        val videoEncoderSession = T_2(self.g.f, self.g.e, self.g.d)

                        val mediaSpec = G_2.o(self.g.F) as q_2
                        val dynamicRange = surfaceRequest.c
                        val videoMimeInfo = p0.g_2.c(dynamicRange, mediaSpec, self.g.w)
                        val videoSpec = mediaSpec.a
                        val surfaceSize = surfaceRequest.b
                        val expectedFrameRateRange = surfaceRequest.d
                        val encoderProfile = videoMimeInfo.b
                        // The config comes from Da.b_2 when the mime info carries an encoder
                        // profile, and from p0.h_2 otherwise. Either way, get() yields the q0.c_2
                        // used below.
                        var configAndInfo = (if (encoderProfile != null) {
                            Da.b_2(videoMimeInfo.a, inputTimebase, videoSpec, surfaceSize, encoderProfile, dynamicRange, expectedFrameRateRange)
                        } else {
                            p0.h_2(videoMimeInfo.a, inputTimebase, videoSpec, surfaceSize, dynamicRange, expectedFrameRateRange)
                        }).get() as q0.c_2

                        // With persistent recording and the quirk present, the default data space is replaced.
                        if (configAndInfo.f == q0.d_2.d) {
                            val unspecifiedDataSpaceQuirk =
                                o0.a_2.a.b(MediaCodecDefaultDataSpaceQuirk::class.java) as MediaCodecDefaultDataSpaceQuirk?

                            if (self.g.l0 && unspecifiedDataSpaceQuirk != null) {
                                // The builder copies all ten fields of the config, then overrides
                                // only Z with q0.d_2.f before l() rebuilds it.
                                var b: A_2 = A_2()
                                b.X = configAndInfo.a
                                b.x = configAndInfo.b
                                b.y = configAndInfo.c
                                b.z = configAndInfo.d
                                b.Y = configAndInfo.e
                                b.Z = configAndInfo.f
                                b.t0 = configAndInfo.g
                                b.u0 = configAndInfo.h
                                b.v0 = configAndInfo.i
                                b.w0 = configAndInfo.j
                                b.Z = q0.d_2.f
                                configAndInfo = b.l()
                            }
                        }
                        // The possibly adjusted config is stored on the recorder before the new
                        // session is configured with it.
                        self.g.e0 = configAndInfo

                        val configureVideoFuture: U9.b_2
                        // The session can be configured only from ordinal 0. In any other state,
                        // the IllegalStateException is wrapped by W.i_2 instead of configuring.
                        if (u_2.c(videoEncoderSession.g) != 0) {
                            configureVideoFuture = W.i_2(
                                IllegalStateException(
                                    "configure() shouldn't be called in " + hc.a_2.r(videoEncoderSession.g)
                                ),
                                1
                            )
                        } else {
                            // The state is set to 2 and the request is bound before the h, j and
                            // configure futures are created. The configure future is registered
                            // through W.g_2.a with the session's executor b.
                            videoEncoderSession.g = 2
                            videoEncoderSession.f = surfaceRequest
                            z4_2.a("VideoEncoderSession", "Create VideoEncoderSession: $videoEncoderSession")
                            videoEncoderSession.h = L7_2.a(S_2(videoEncoderSession, 0))
                            videoEncoderSession.j = L7_2.a(S_2(videoEncoderSession, 1))
                            val configureFuture = L7_2.a(M4.i_2(videoEncoderSession, surfaceRequest, configAndInfo, 21))
                            W.g_2.a(
                                configureFuture,
                                com.bumptech.glide.i_2(videoEncoderSession, 9),
                                videoEncoderSession.b
                            )
                            configureVideoFuture = W.g_2.e(configureFuture)
                        }

                        // d0 is replaced whether or not configure succeeded, so a later request
                        // for the same surface meets this session in the state check above.
                        self.g.d0 = videoEncoderSession
                        W.g_2.a(
                            configureVideoFuture,
                            com.android.volley.toolbox.h_2(21, self, videoEncoderSession, false),
                            self.g.e
                        )
                        return
                    }
                }

                // Reached when the request is already serviced, or when the current session
                // already holds it in ordinal 1 or 3.
                z4_2.i(
                    "Recorder",
                    "Ignore the SurfaceRequest " + surfaceRequest + " isServiced: " + surfaceRequest.h.x.isDone
                        + " VideoEncoderSession: " + self.g.d0
                        + " has been configured with a persistent in-progress recording."
                )
                return
            }
            7 -> {
                val destroyView = this.first as AtomicBoolean
                val viewGroup = this.second as G0_2
                val listener = this.third as M_2

                // The check passes the w5_2.c() result with a main-thread message. The flag is
                // then set before the listener is removed from both collections.
                O4_2.f(
                    "Surface update cancellation should only occur on main thread.",
                    w5_2.c()
                )
                destroyView.set(true)
                (viewGroup.b.y as ArrayList<Any?>).remove(listener)
                viewGroup.e.remove(listener)
            }
            8 -> {
                val self = this.first as m0.d_2
                val executor = this.second as Executor
                val callback = this.third as bc.h_2

                // A callback can be registered only in ordinal 0. Ordinals 1 and 2 raise an
                // AssertionError, and any later ordinal leaves the callback unchanged.
                when(u_2.c(self.g)){
                    0 -> {
                        self.j = executor
                        self.k = callback
                    }
                    1, 2 -> {
                        throw AssertionError("The audio recording callback must be registered before the audio source is started.")
                    }
                    else -> {}
                }
            }
            9 -> {
                val self = this.first as n_2
                val callback = this.second as m0_2
                val executor = this.third as V.i_2

                val audioStream = self.g
                // The check requires the d flag to be false, as the message says a started stream
                // is rejected. a() then runs before the new callback and executor are stored.
                O4_2.f("AudioStream can not be started when setCallback.", !audioStream.d.get())
                audioStream.a()
                audioStream.h = callback
                audioStream.i = executor

                // Below API 29 only the callback and executor are stored; nothing is passed to p.
                if (Build.VERSION.SDK_INT >= 29) {
                    // Any earlier k is passed to s before p is called. k is created from the
                    // stream only when it is null and is reused after that.
                    val registeredCallback = audioStream.k
                    if (registeredCallback != null) {
                        B2.a_2.s(
                            audioStream.a,
                            registeredCallback
                        )
                    }

                    if (audioStream.k == null) {
                        audioStream.k = m0.h_2(audioStream)
                    }

                    B2.a_2.p(
                        audioStream.a,
                        executor,
                        audioStream.k
                    )
                }
            }
            10 -> {
                val self = this.first as o1.f_2
                val item = this.second as o1.d_2
                val adapter = this.third as o1.e_2
                // startActionMode returns null when no action mode was started, and in that case
                // the adapter is closed.
                val mode = self.a.startActionMode(o1.l(item), ActionMode.TYPE_FLOATING)
                if (mode == null) {
                    adapter.close()
                }
            }
            11 -> {
                PseudoSelectorManager.a(
                    this.first as PseudoSelectorManager,
                    this.second as View,
                    this.third as PseudoSelectorCallback
                )
            }
            12 -> {
                (this.first as k_2).s(q0.f_2(
                    this.second as kotlin.String,
                    this.third as kotlin.Throwable
                ))
            }
            13 -> {
                val self = this.first as y_2
                val endOfStream = this.second as ArrayList<*>
                val endOfStream2 = this.third as Runnable

                // When F is 8, codec stop and flush are skipped entirely, but the runnable and the
                // state handling below still run.
                if (self.F != 8) {
                    if (!endOfStream.isEmpty()) {
                        z4_2.a(self.a, "encoded data and input buffers are returned")
                    }

                    // Flushing instead of stopping is possible only when f is an x_2, C is false
                    // and the crash quirk is absent. In that case s chooses stop or flush and B
                    // records that this path ran, while every other case stops the codec.
                    if (self.f is x_2 && !self.C
                        && o0.a_2.a.b(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java) == null) {
                        if (self.s) {
                            z4_2.a(self.a, "mMediaCodec.stop()")
                            self.e.stop()
                        } else {
                            z4_2.a(self.a, "mMediaCodec.flush()")
                            self.e.flush()
                        }
                        self.B = true
                    } else {
                        z4_2.a(self.a, "mMediaCodec.stop()")
                        self.e.stop()
                    }
                }

                // The supplied runnable runs after codec handling, whichever path was taken.
                endOfStream2.run()

                // The state is read once, after the callback has run.
                val state = self.F
                // State 7 leads only to f(). Otherwise h() runs when B is false, j(1) always runs,
                // states 5 and 6 add l(), and only state 6 adds e(). Example: F = 6 with B = true
                // runs j(1), l() and e().
                if (state == 7) {
                    self.f()
                } else {
                    if (!self.B) {
                        self.h()
                    }

                    self.j(1)

                    if (state == 5 || state == 6) {
                        self.l()
                        if (state == 6) {
                            self.e()
                        }
                    }
                }
            }
            14 -> {
                val self = this.first as q0.u_2
                val callback = this.second as v0_2
                val executor = this.third as Executor

                // The callback is stored in w before the current x is posted to its executor, so
                // its first delivery is the state read at registration.
                self.w.put(callback, executor)
                val state = self.x
                executor.execute(m3.j_2(callback, 10, state))
            }
            15 -> {
                val self = this.first as w_2
                val executor = this.second as Executor
                val errorCallback = this.third as k_2

                // Nothing is posted when l.F is 8. A null callback makes requireNonNull throw a
                // NullPointerException, which the RejectedExecutionException handler does not
                // catch.
                if (self.l.F != 8) {
                    try {
                        Objects.requireNonNull(errorCallback)
                        executor.execute(q0.v_2(errorCallback, 1))
                    } catch (e: RejectedExecutionException) {
                        z4_2.c(self.l.a, "Unable to post to the supplied executor.", e)
                    }
                }
            }
            else -> {
                val self = this.first as p_2
                val request = this.second as I0_2
                val completer = this.third as M4.i_2

                // When Z is set, it is cleared and the request goes to c() and k.b(null) instead
                // of being stored, so one set of Z consumes exactly one request.
                self.f.a()
                if (self.f.Z) {
                    self.f.Z = false
                    request.c()
                    request.k.b(null)
                    return
                }

                // The request, completer and target size are stored and Y is cleared before b() is
                // checked.
                self.f.x = request
                self.f.z = completer

                val targetSize = request.b
                self.f.w = targetSize
                self.f.Y = false
                // When b() is false, the holder is fixed to the request's width and height, and
                // the new surface is awaited.
                if (!self.f.b()) {
                    z4_2.a("SurfaceViewImpl", "Wait for new Surface creation.")
                    self.f.t0.e.getHolder()
                        .setFixedSize(targetSize.getWidth(), targetSize.getHeight())
                }
            }
        }
    }
}
