/*
 * Continuation object for CameraController.configureOutputs. Its public fields keep a controller,
 * a config list, a batch and a position for the owner, and invokeSuspend re-enters
 * configureOutputs with itself.
 */
package app.camera.capture;

import java.util.List;

import app.coroutines.ContinuationImpl;

public final class ConfigureContinuation extends ContinuationImpl {
    public CameraController controller;
    public List configs;
    public Object result;
    public CaptureBatch batch;
    public int position;
    public int label;
    public final CameraController owner;

    public ConfigureContinuation(CameraController owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit goes into label, so the lower bits stay the same.
        this.label |= Integer.MIN_VALUE;
        return this.owner.configureOutputs(null, 0, null, this);
    }
}
