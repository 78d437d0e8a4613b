/*
 * Starts a screen flash from a coroutine. It turns a duration into an absolute wall-clock expiry
 * and passes that, with the listener, to the controller's screen flash handle, then logs the
 * expiry at debug level. create copies the three stored values into a new instance with the given
 * continuation, and invoke runs that copy at once. The body never suspends.
 */
package app.camera.capture;

import app.util.CoroutineResults;
import app.util.Logger2;

import android.util.Log;

import support.ScreenFlashHandle;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScreenFlashLambda
        extends SuspendLambda
        implements Function2 {
    public final long durationMillis;
    public final FlashController controller;
    public final MultiplexListener listener;

    public ScreenFlashLambda(long l, FlashController flashController, MultiplexListener multiplexListener, Continuation continuation) {
        super(2, (Continuation)continuation);
        this.durationMillis = l;
        this.controller = flashController;
        this.listener = multiplexListener;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ScreenFlashLambda(this.durationMillis, this.controller, this.listener, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        CoroutineScope coroutineScope = (CoroutineScope)object;
        Continuation continuation = (Continuation)object2;
        ScreenFlashLambda screenFlashLambda = (ScreenFlashLambda)this.create(coroutineScope, continuation);
        Unit unit = Unit.INSTANCE;
        screenFlashLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineResults.throwOnFailure(object);
        // The expiry is absolute: a 3000 ms duration started at time T gives T + 3000. Because it
        // uses System.currentTimeMillis, a change to the wall clock shifts it.
        long expirationTimeMillis = System.currentTimeMillis() + this.durationMillis;
        ScreenFlashHandle screenFlashHandle = this.controller.screenFlash;
        // When no screen flash handle is set, nothing is applied, but the log line below is still
        // written.
        if (screenFlashHandle != null) {
            screenFlashHandle.apply(expirationTimeMillis, this.listener);
        }
        if (Logger2.isLoggable(3, "CXCP")) {
            Log.d((String)"CXCP", (String)("applyScreenFlash: ScreenFlash.apply() invoked, expirationTimeMillis = " + expirationTimeMillis));
        }
        return Unit.INSTANCE;
    }
}
