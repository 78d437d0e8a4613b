/*
 * Declares three stream operations: creating a SheetController from a time limit and an item
 * count, processing a batch as a suspending call that takes a continuation, and setting a mode.
 */
package app.camera.capture;

import java.util.List;

import core.BatchConfig;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface CameraStreamControl {
    public SheetController createStream(int maxSeconds, int totalItems);
    public Object processBatch(List batchPromises, int totalDuration, BatchConfig streamConfig, int streamIndex, int streamReplay, int currentPromiseIndex, ContinuationImpl promiseContinuation);
    public void setMode(int streamReplay);
}
