/*
 * Continuation object for CameraController.openCamera. Its many public fields hold the values the
 * owner works with, among them a timestamp, a config list, a closeable, counters, a batch and a
 * flag, and invokeSuspend re-enters openCamera with itself.
 */
package app.camera.capture;

import java.util.List;

import app.coroutines.ContinuationImpl;

public final class OpenContinuation extends ContinuationImpl {
    public CameraController controller;
    public Object result;
    public int position;
    public int label;
    public long timestamp;
    public List configs;
    public AutoCloseable closeable;
    public int count;
    public int total;
    public CaptureBatch batch;
    public boolean flag;
    public final CameraController owner;

    public OpenContinuation(CameraController owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on label while its lower bits are kept.
        this.label |= Integer.MIN_VALUE;
        return this.owner.openCamera(null, 0, 0L, null, false, this);
    }
}
