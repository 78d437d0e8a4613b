/*
 * Success and failure callback in one object. h() always casts target to Promise and owner to
 * NitroGeolocation for onPromiseTaskDone, whatever the kind. onFailure uses kind: 0 calls
 * onPromiseTaskFailed with the same pair, while any other kind calls onLastLocationFailed with a
 * Function2 and a fused provider.
 */
package com.jalderix.nitro.nitrogeolocation;

import com.jalderix.nitro.core.Promise;

import f9.f_2;

import kotlin.jvm.functions.Function2;

public final class PromiseCallback implements f_2, f9.d_2 {
    public final int kind;
    public final Object target;
    public final Object owner;

    public PromiseCallback(Object target, int kind, Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public void h() {
         // Precondition: target must be a Promise, which holds only for kind 0; an instance of
         // another kind reaching h() throws ClassCastException.
         NitroGeolocation.onPromiseTaskDone((Promise) this.target, (NitroGeolocation) this.owner);
    }

    @Override
    public void onFailure(Exception exception) {
        switch (this.kind) {
            case 0:
                 NitroGeolocation.onPromiseTaskFailed((Promise) this.target, (NitroGeolocation) this.owner, exception);
                return;
            default:
                AndroidFusedLocationProvider.onLastLocationFailed((Function2) this.target, (AndroidFusedLocationProvider) this.owner, exception);
                return;
        }
    }
}
