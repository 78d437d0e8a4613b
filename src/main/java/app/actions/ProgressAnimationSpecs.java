/*
 * Chooses a tween for moving an indicator value to f, based on the state the value is entering or
 * leaving, then animates or snaps to it. An entering state in progressValue2 takes precedence over
 * a leaving state in progressValue. When no tween applies, the value snaps to f. The result is the
 * coroutine suspension marker if the call suspended, else Unit.
 */
package app.actions;

import animation.AnimatableFloat;
import animation.BezierEasing;
import animation.Easings;
import animation.Tween;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import progress.BoundedValue;
import progress.EndValue;
import progress.IndeterminateValue;
import progress.ProgressValue;
import progress.StartValue;
import units.Dimension;

public abstract class ProgressAnimationSpecs {
    public static final Tween fadeInAnimationSpec;
    public static final Tween fadeOutAnimationSpec;
    public static final Tween exitAnimationSpec;

    static {
        // A cubic curve with control points (0.4, 0) and (0.6, 1), shared by the fade-out and exit
        // specs.
        BezierEasing fastOutLinearInEasing = new BezierEasing(0.4f, 0f, 0.6f, 1f);
        // Durations are 120 for fade-in, 150 for fade-out and 120 for exit, all with no delay.
        fadeInAnimationSpec = new Tween(120, 0, Easings.LINEAR);
        fadeOutAnimationSpec = new Tween(150, 0, fastOutLinearInEasing);
        exitAnimationSpec = new Tween(120, 0, fastOutLinearInEasing);
    }

    public static final Object animateIndicator(AnimatableFloat animatableFloat, float f,
                                                ProgressValue progressValue, ProgressValue progressValue2, ContinuationImpl continuationImpl) {
        Tween animationSpec = null;
        // A non-null progressValue2 of an unlisted kind leaves the spec null. Such a value snaps
        // and never falls back to checking progressValue.
        if (progressValue2 != null) {
            if (progressValue2 instanceof IndeterminateValue
                    || progressValue2 instanceof BoundedValue
                    || progressValue2 instanceof StartValue
                    || progressValue2 instanceof EndValue) {
                animationSpec = fadeInAnimationSpec;
            }
        } else if (progressValue != null) {
            if (progressValue instanceof IndeterminateValue
                    || progressValue instanceof BoundedValue) {
                animationSpec = fadeOutAnimationSpec;
            } else if (progressValue instanceof StartValue) {
                animationSpec = exitAnimationSpec;
            } else if (progressValue instanceof EndValue) {
                animationSpec = fadeOutAnimationSpec;
            }
        }
        if (animationSpec != null) {
            Object animateTo = AnimatableFloat.animateTo(animatableFloat, new Dimension(f), animationSpec,
                    null, continuationImpl, 12);
            // The suspension marker is returned unchanged so the caller suspends until the
            // animation resumes it.
            if (animateTo == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return animateTo;
            }
        } else {
            Object snapTo = animatableFloat.snapTo(new Dimension(f), continuationImpl);
            if (snapTo == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return snapTo;
            }
        }
        return Unit.INSTANCE;
    }
}
