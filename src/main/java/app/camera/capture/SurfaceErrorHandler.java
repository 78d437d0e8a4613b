/*
 * Completion handler for surface setup. It logs a non-null failure at error level when that level
 * is enabled, ignores null and cancellation, and always returns Unit. One shared instance is used
 * because it keeps no state.
 */
package app.camera.capture;

import app.util.Logger2;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SurfaceErrorHandler
        implements Function1 {
    public static final SurfaceErrorHandler INSTANCE = new SurfaceErrorHandler();

    @Override
    public final Object invoke(Object object) {
        Throwable throwable = (Throwable)object;
        // Null and CancellationException are skipped, so only other failures reach the log.
        if (throwable != null && !(throwable instanceof CancellationException)) {
            int n = 6;
            if (Logger2.isLoggable(n, "CXCP")) {
                io.sentry.android.core.SentryLogcatAdapter.e("CXCP", "Surface setup error!", throwable);
            }
        }
        return Unit.INSTANCE;
    }
}
