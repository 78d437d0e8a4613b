/*
 * Adapts one captured target to three listener interfaces, so a single instance can be registered
 * for a success, an activity result or a failure; each callback casts the target to the class its
 * static handler expects.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay;

import result.ActivityResult;
import result.ActivityResultCallback;
import tasks.FailureListener;
import tasks.SuccessListener;

public final class SignInCallback implements SuccessListener, ActivityResultCallback, FailureListener {
    public final Object target;

    public SignInCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onSuccess(Object obj) {
        // Here the target must be a SwitchFunction, unlike in the other two callbacks, or the cast
        // throws.
        SignInWithGoogleActivity$onCreate$1.invokeOnSuccess((SwitchFunction) this.target, obj);
    }

    @Override
    public void onActivityResult(Object obj) {
        SignInWithGoogleActivity.invokeWithActivityResult((SignInWithGoogleActivity) this.target, (ActivityResult) obj);
    }

    @Override
    public void onFailure(Exception exc) {
        SignInWithGoogleActivity$onCreate$1.invokeOnFailure((SignInWithGoogleActivity) this.target, exc);
    }
}
