/*
 * Starts a request for a target, reports through the callback, and returns a Cancelable that stops
 * it.
 */
package app.mapbox;

import callbacks.CallbackAdapter;
import app.maps.CancellationTarget;

import com.mapbox.common.Cancelable;

public interface CancelableOperation {
   Cancelable startRequest(CancellationTarget target, CallbackAdapter loadCallback);
}
