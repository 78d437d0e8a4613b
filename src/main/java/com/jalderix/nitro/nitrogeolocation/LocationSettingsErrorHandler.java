/*
 * One-argument function tied to one AndroidLocationSettings and one pending settings request,
 * which routes its value by kind. Kind 0 treats the value as an Exception for onResolutionFailed,
 * kind 1 as an Exception for onSettingsCheckFailed, and any other kind as an s_2 for
 * onSettingsResponse. Each branch returns the AndroidLocationSettings method's result unchanged.
 */
package com.jalderix.nitro.nitrogeolocation;

import X8.s_2;

import kotlin.jvm.functions.Function1;

public final class LocationSettingsErrorHandler implements Function1 {
    public final int kind;
    public final AndroidLocationSettings settings;
    public final AndroidLocationSettings.PendingLocationSettingsRequest request;

    public LocationSettingsErrorHandler(AndroidLocationSettings androidLocationSettings, AndroidLocationSettings.PendingLocationSettingsRequest pendingLocationSettingsRequest, int kind) {
        this.kind = kind;
        this.settings = androidLocationSettings;
        this.request = pendingLocationSettingsRequest;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // The cast depends on kind only, so a handler given another kind's value throws
        // ClassCastException; kinds 0 and 1 accept any Exception.
        switch (this.kind) {
            case 0: {
                AndroidLocationSettings.PendingLocationSettingsRequest pendingLocationSettingsRequest = this.request;
                Exception exception = (Exception) value;

                return AndroidLocationSettings.onResolutionFailed(this.settings, pendingLocationSettingsRequest, exception);
            }
            case 1: {
                AndroidLocationSettings.PendingLocationSettingsRequest pendingLocationSettingsRequest = this.request;
                Exception exception = (Exception) value;

                return AndroidLocationSettings.onSettingsCheckFailed(this.settings, pendingLocationSettingsRequest, exception);
            }
            // Kind 2 and every other value not 0 or 1 reach this branch.
            default: {
                AndroidLocationSettings.PendingLocationSettingsRequest pendingLocationSettingsRequest = this.request;
                s_2 settingsResponse = (s_2) value;

                return AndroidLocationSettings.onSettingsResponse(this.settings, pendingLocationSettingsRequest, settingsResponse);
            }
        }
    }
}
