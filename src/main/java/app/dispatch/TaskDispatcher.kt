/*
 * A single class implements many unrelated interfaces, and the integer kind fixed at construction
 * picks the behaviour of the methods that branch on it: 1 in get, 10 to 13 in dispatchCall, 16 in
 * bounceEaseOut. All other methods ignore kind. The secondary constructors fix kind at 6 or 9,
 * which none of those branches match, so such instances take the fallback paths.
 */
package app.dispatch

import logging.ErrorLogger

class TaskDispatcher(val kind: Int) :
    androidx.car.app.q_2,
    consumers.Consumer2,
    callbacks.DispatchCallback,
    reporting.Reporter,
    observers.Observer,
    screens.ScreenFragment,
    sheets.SheetController,
    state.Resettable,
    tracking.Tracker,
    camera.Sequencer,
    lifecycle.Lifecycle,
    lifecycle.Stateful,
    predicates.Predicate2 {
    /**
     * Both arguments are discarded; only the resulting kind 6 is kept.
     */
    constructor(handle: services.ServiceHandle, connectionListener: connection.ConnectionListener) : this(6)

    constructor(listener: camera.ResultHolder) : this(9)

    override fun apply(params: Any?): Any? {
        // Any non-null argument that is not a List fails the cast with ClassCastException.
        val request = params as List<*>

        val surfaceContainerBuilder = camera.Defaults.DEFAULT

        return null
    }

    override fun apply(it: bridge.BridgeEvent): Boolean = true

    override fun renderTexture(request: camera.SurfaceRequestResult) {
        val surfaceTexture = android.graphics.SurfaceTexture(0)
        // The buffer takes the requested resolution so frames drawn into the surface arrive at
        // that size.
        surfaceTexture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        surfaceTexture.detachFromGLContext()
        val surface = android.view.Surface(surfaceTexture)
        // The surface and its texture are passed to the callback along with the surface itself.
        request.provideSurface(surface, app.compat.Executors2.defaultExecutor(), surface.SurfaceCallback(surface, 0, surfaceTexture))
    }

    override fun accept(p: Any?) {
        // Any argument that is not a CallEvent throws ClassCastException before logging.
        ErrorLogger.log("%s", p as calls.CallEvent)
    }

    override fun createWrapper(param: wrappers.ValueWrapper) = sheets.SheetWrapper(
        param, sheets.SheetDialog.DEFAULT
    )

    // Kind 16 applies a piecewise bounce-out curve; every other kind passes the input through.
    override fun bounceEaseOut(input: Float): Float = when (kind) {
        16 -> {
            var t = input

            when {
                // For example, input 0.2 gives 7.5625 × 0.04 = 0.3025, and input 0.5 falls in the
                // next branch: t becomes about −0.0455, giving about 0.0156 + 0.75 = 0.765625.
                t < 0.36363637f -> 7.5625f * t * t
                t < 0.72727275f -> {
                    t -= 0.54545456f
                    7.5625f * t * t + 0.75f
                }
                t < 0.90909094f -> {
                    t -= 0.8181818f
                    7.5625f * t * t + 0.9375f
                }
                else -> {
                    t -= 0.95454544f
                    7.5625f * t * t + 0.984375f
                }
            }
        }
        else -> input
    }

    override fun e(binder: android.os.IInterface?): android.os.IInterface? {
        val host = binder as androidx.car.app.ICarHost
        // The hardware host is looked up by name on the car host and wrapped as a typed proxy.
        val hardwareHostBinder = host.getHost("hardware")
        return androidx.car.app.hardware.ICarHardwareHost.Stub.asInterface(hardwareHostBinder)
    }

    override fun get(): Any = when (kind) {
        1 -> {
            // On API 34 a hardware copy of a tiny bitmap may fail; that failure marks the workaround as needed.
            var needsWorkaround = android.os.Build.VERSION.SDK_INT == 34
            if (needsWorkaround) {
                val tiny = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ALPHA_8)
                val tinyHardware = tiny.copy(android.graphics.Bitmap.Config.HARDWARE, false)
                // The source bitmap is recycled at once, since only whether the copy succeeded
                // matters.
                tiny.recycle()
                needsWorkaround = tinyHardware == null
                if (android.util.Log.isLoggable("GainmapWorkaroundCalc", android.util.Log.VERBOSE)) {
                    android.util.Log.v("GainmapWorkaroundCalc", "calculateNeedsGainmapDecodeWorkaround=$needsWorkaround")
                }
                // A successful copy is released only after the result has been recorded and
                // logged.
                tinyHardware?.recycle()
            }
            needsWorkaround
        }
        else -> throw IllegalStateException()
    }

    /**
     * A null argument also yields true, because null differs from NONE.
     */
    override fun test(p: Any?): Boolean = (p as status.Status?) != status.Status.NONE

    override fun cancel() {}

    override fun dispatchCall(listener: screens.AnimationListener, host: screens.AnimatingHost, reversed: Boolean) {
        // The reversed flag is not consulted, and every kind outside 10 to 13, including 6, 9 and
        // 16, resumes.
        when (kind) {
            11 -> listener.onEnded(host)
            13 -> listener.onPaused()
            12 -> listener.onCancelled(host)
            10 -> listener.onStarted(host)
            else -> listener.onResumed()
        }
    }
}
