/*
 * One-argument function reused for three result conversions, with target, argument and extra cast
 * differently per kind. Kind 0 passes a LocationProviderStatus, together with a settings object, a
 * pending request and an outcome, to onProviderStatus. Kind 1 passes a Location with a Function2,
 * a fused provider and options to onLastLocation. Kind 2 passes a Boolean with both callbacks and
 * the settings object to onSettingsResult.
 */
package com.jalderix.nitro.nitrogeolocation;

import android.location.Location;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ResultMapper implements Function1 {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * The caller must supply target, argument and extra with the types that kind's branch casts
     * to, or invoke throws ClassCastException.
     */
    public ResultMapper(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Constructor fixed to kind 2; it stores the callbacks in argument and extra, matching the
     * casts in the default branch.
     */
    public ResultMapper(AndroidLocationSettings androidLocationSettings, Function1 resultCallback, Function1 errorCallback) {
        this.kind = 2;
        this.argument = resultCallback;
        this.extra = errorCallback;
        this.target = androidLocationSettings;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                AndroidLocationSettings.PendingLocationSettingsRequest pendingLocationSettingsRequest = (AndroidLocationSettings.PendingLocationSettingsRequest) this.argument;
                LocationSettingsOutcome locationSettingsOutcome = (LocationSettingsOutcome) this.extra;
                LocationProviderStatus locationProviderStatus = (LocationProviderStatus) value;

                return AndroidLocationSettings.onProviderStatus((AndroidLocationSettings) this.target, pendingLocationSettingsRequest, locationSettingsOutcome, locationProviderStatus);
            case 1:
                AndroidFusedLocationProvider androidFusedLocationProvider = (AndroidFusedLocationProvider) this.argument;
                ParsedOptions parsedOptions = (ParsedOptions) this.extra;
                Location location = (Location) value;

                // Here target is the Function2 and is passed first, ahead of the provider held in
                // argument.
                return AndroidFusedLocationProvider.onLastLocation((Function2) this.target, androidFusedLocationProvider, parsedOptions, location);
            default:
                Function1 resultCallback = (Function1) this.argument;
                Function1 errorCallback = (Function1) this.extra;
                Boolean bool = (Boolean) value;

                // Any kind other than 0 and 1 ends here, including a value given explicitly to the
                // general constructor.
                return AndroidLocationSettings.onSettingsResult(resultCallback, errorCallback, (AndroidLocationSettings) this.target, bool);
        }
    }
}
