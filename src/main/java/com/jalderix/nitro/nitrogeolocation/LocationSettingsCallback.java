/*
 * Implements two callback interfaces in one object. h() calls
 * AndroidLocationSettings.onSettingsTaskDone and onFailure calls onSettingsTaskFailed. Both pass
 * the same settings object, pending request and enabled flag, and the failure path adds the
 * exception.
 */
package com.jalderix.nitro.nitrogeolocation;

import f9.f_2;

public final class LocationSettingsCallback implements f9.d_2, f_2 {
    public final AndroidLocationSettings settings;
    public final AndroidLocationSettings.PendingLocationSettingsRequest request;
    /**
     * Fixed at construction, so both outcome methods forward the same value.
     */
    public final boolean enabled;

    public LocationSettingsCallback(AndroidLocationSettings androidLocationSettings, AndroidLocationSettings.PendingLocationSettingsRequest pendingLocationSettingsRequest, boolean enabled) {
        this.settings = androidLocationSettings;
        this.request = pendingLocationSettingsRequest;
        this.enabled = enabled;
    }

    @Override
    public void h() {
        AndroidLocationSettings.PendingLocationSettingsRequest pendingLocationSettingsRequest = this.request;
        boolean enabled = this.enabled;

        AndroidLocationSettings.onSettingsTaskDone(this.settings, pendingLocationSettingsRequest, enabled);
        return;
    }

    @Override
    public void onFailure(Exception exception) {
        AndroidLocationSettings.PendingLocationSettingsRequest pendingLocationSettingsRequest = this.request;
        boolean enabled = this.enabled;

        AndroidLocationSettings.onSettingsTaskFailed(this.settings, pendingLocationSettingsRequest, enabled, exception);
    }
}
