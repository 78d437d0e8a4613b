/*
 * Turns a motion event into a Mapbox screen coordinate, and wraps file input streams in Sentry's
 * SentryFileInputStream when the current Sentry options have tracing enabled; with tracing off
 * each wrapper returns the given stream untouched.
 */
package app.util;

import android.view.MotionEvent;

import com.mapbox.maps.ScreenCoordinate;

import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

public abstract class FileTracingHelpers {
    public static final ScreenCoordinate toScreenCoordinate(MotionEvent motionEvent) {
        return new ScreenCoordinate(motionEvent.getX(), motionEvent.getY());
    }

    public static FileInputStream openTracedFile(File file, FileInputStream fileInputStream) {
        try {
            // Any Throwable from building the traced stream, checked ones included, is rethrown
            // unchanged through sneakyThrow, so this signature declares none.
            return io.sentry.G1_2.d().getOptions().isTracingEnabled() ? new SentryFileInputStream(SentryFileInputStream.a(file, fileInputStream)) : fileInputStream;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static FileInputStream openTracedFileDescriptor(FileInputStream fileInputStream, FileDescriptor fileDescriptor) {
        if (io.sentry.G1_2.d().getOptions().isTracingEnabled()) {
            io.sentry.i0_2 parentSpan;
            if (io.sentry.util.i_2.a) {
                parentSpan = io.sentry.G1_2.d().j();
            } else {
                parentSpan = io.sentry.G1_2.d().a();
            }
            // Start a "file.read" child span only when there is a parent to attach it to.
            io.sentry.i0_2 span = parentSpan != null ? parentSpan.g("file.read") : null;
            // With no parent span, null is passed as the span and the stream is still wrapped.
            return new SentryFileInputStream(new fe.a_2(null, span, fileInputStream, io.sentry.G1_2.d().getOptions(), 23), fileDescriptor);
        }
        return fileInputStream;
    }

    public static FileInputStream openTracedPath(FileInputStream fileInputStream, String str) {
        try {
            // A null path gives a null File here rather than throwing.
            return io.sentry.G1_2.d().getOptions().isTracingEnabled() ? new SentryFileInputStream(SentryFileInputStream.a(str != null ? new File(str) : null, fileInputStream)) : fileInputStream;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
