/*
 * Contract for objects that emit named events and accept Function1 callbacks.
 */
package app.map.bridge2;

import kotlin.jvm.functions.Function1;

public interface MapEventSink {

    void emit(String str);

    void registerCallback(Function1 callback);
}
