/*
 * Holds one animation's float id, its TransitionConfig and previous status, plus the latest value
 * and progress written by ProgressListener2; state starts null.
 */
package app.ease;

public final class AnimationHandle {
    public final float animationId;
    public final TransitionConfig timing;
    public final int prevStatus;
    public Float state;
    public float progress;

    public AnimationHandle(float animationId, TransitionConfig parent, int prevStatus, float progress) {
        this.animationId = animationId;
        this.timing = parent;
        this.prevStatus = prevStatus;
        this.state = null;
        this.progress = progress;
    }
}
