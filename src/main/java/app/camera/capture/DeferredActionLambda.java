/*
 * Packs four small suspend actions into one SuspendLambda, chosen by kind. Kind 0 records the
 * active resume mode on a camera's controls unless the camera is closed. Kind 1 resumes a target
 * when the boolean argument is false. Kind 2 sets a control's enabled state, sometimes playing its
 * animation first. Any other kind configures the flash helper for a context and refreshes it.
 * create copies target and flag into a new instance with the given continuation, and invoke runs
 * that copy at once. No branch suspends; each returns Unit directly.
 */
package app.camera.capture;

import app.ui.ResumeTarget;
import app.util.CoroutineResults;
import app.util.Logger2;

import android.content.Context;
import android.util.Log;

import animation.AnimationState;
import flash.FlashHelper;
import state.ResumeModeState;
import usecase.CameraControls;
import widget.ToggleControl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DeferredActionLambda
        extends SuspendLambda
        implements Function2 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int kind;
    /**
     * The object each action works on; its type must match kind: UseCaseHolder, ResumeTarget,
     * ToggleControl, or Context for any other value.
     */
    public final Object target;
    /**
     * Boolean input to the action. For kind 1 it is set in create from the argument passed to
     * invoke, not from a constructor.
     */
    public boolean flag;

    public DeferredActionLambda(Object obj, boolean z, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.target = obj;
        this.flag = z;
    }

    public DeferredActionLambda(Continuation continuation, UseCaseHolder useCaseHolder, boolean z) {
        super(2, continuation);
        this.kind = 0;
        this.target = useCaseHolder;
        this.flag = z;
    }

    /**
     * Leaves flag false; create sets it afterwards from the value passed to invoke.
     */
    public DeferredActionLambda(ResumeTarget resumeTarget, Continuation continuation) {
        super(2, continuation);
        this.kind = 1;
        this.target = resumeTarget;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                return new DeferredActionLambda(continuation, (UseCaseHolder) this.target, this.flag);
            }
            case 1: {
                DeferredActionLambda deferredActionLambda = new DeferredActionLambda((ResumeTarget) this.target, continuation);
                // Unboxing throws NullPointerException if invoke was given a null Boolean.
                deferredActionLambda.flag = (Boolean) object;
                return deferredActionLambda;
            }
            case 2: {
                return new DeferredActionLambda((ToggleControl) this.target, this.flag, continuation, 2);
            }
        }
        // Any kind other than 0 to 2 falls through to the context-based flash action.
        return new DeferredActionLambda((Context) this.target, this.flag, continuation, 3);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each branch builds a new copy through create and runs its body synchronously; the result
        // of invokeSuspend is discarded and Unit is returned.
        switch (this.kind) {
            case 0: {
                ((DeferredActionLambda) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Boolean) object).booleanValue();
                ((DeferredActionLambda) this.create((Object) ((Boolean) object), (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 2: {
                ((DeferredActionLambda) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
        ((DeferredActionLambda) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value holds a failure, before any branch runs.
        CoroutineResults.throwOnFailure(object);
        switch (this.kind) {
            case 0: {
                // The closed state is checked first, so a closed camera's controls are never read.
                // In that case only a debug log line is written.
                if (!((UseCaseHolder)this.target).closeState.isClosed()) {
                    CameraControls cameraControls = ((UseCaseHolder)this.target).controlsProvider.get();
                    boolean bl = this.flag;
                    ResumeModeState resumeModeState = cameraControls.resumeModeState;
                    // Writes under the state's own lock, so code that reads under the same lock
                    // sees the whole update.
                    synchronized (resumeModeState.lock) {
                        resumeModeState.activeResumeMode = bl;
                    }
                    return Unit.INSTANCE;
                }
                if (!Logger2.isLoggable(3, "CXCP")) return Unit.INSTANCE;
                Log.d((String)"CXCP", (String)"UseCaseCamera is closed before setActiveResumeMode, skipping setup.");
                return Unit.INSTANCE;
            }
            case 1: {
                // A true flag means nothing happens; only false leads to resume().
                if (this.flag) return Unit.INSTANCE;
                ((ResumeTarget)this.target).resume();
                return Unit.INSTANCE;
            }
            case 2: {
                ToggleControl toggleControl = (ToggleControl)this.target;
                boolean bl = this.flag;
                // The animation plays only when the control is being turned off while it is
                // enabled and not suppressed. For example, enabled with flag false plays the
                // animation and then disables the control, while flag true goes straight to
                // enabling it.
                if (!bl && !toggleControl.suppressed && toggleControl.isEnabled()) {
                    AnimationState animationState = toggleControl.animationState;
                    if (animationState != null) {
                        animationState.play();
                    }
                }
                toggleControl.setEnabled(bl);
                return Unit.INSTANCE;
            }
        }
        FlashHelper.configure((Context)this.target, (boolean)this.flag);
        FlashHelper.getInstance().refresh();
        return Unit.INSTANCE;
    }
}
