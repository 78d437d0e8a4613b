/*
 * Success and failure callback for one settings check. h() calls onCheckTaskDone and onFailure
 * calls onCheckTaskFailed. Both pass the AtomicBoolean, the settings object, a DispatchRunnable
 * and the callback, and the failure path adds the exception. The AtomicBoolean is held by
 * reference, so changes the handlers make to it are seen by every other holder of the same
 * instance.
 */
package com.jalderix.nitro.nitrogeolocation;

import f9.f_2;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

public final class SettingsCallback implements f9.d_2, f_2 {
    public final AtomicBoolean completed;
    public final AndroidLocationSettings settings;
    public final DispatchRunnable runnable;
    public final Function1 callback;

    public SettingsCallback(AtomicBoolean atomicBoolean, AndroidLocationSettings androidLocationSettings, DispatchRunnable dispatchRunnable, Function1 function1) {
        this.completed = atomicBoolean;
        this.settings = androidLocationSettings;
        this.runnable = dispatchRunnable;
        this.callback = function1;
    }

    @Override
    public void h() {
        DispatchRunnable dispatchRunnable = this.runnable;
        Function1 function1 = this.callback;

        AndroidLocationSettings.onCheckTaskDone(this.completed, this.settings, dispatchRunnable, function1);
        return;
    }

    @Override
    public void onFailure(Exception exception) {
        DispatchRunnable dispatchRunnable = this.runnable;
        Function1 function1 = this.callback;

        AndroidLocationSettings.onCheckTaskFailed(this.completed, this.settings, dispatchRunnable, function1, exception);
        return;
    }
}
