/*
 * Packages one of nine deferred calls as a Supplier with a single untyped target whose real class
 * depends on the type code: a session, a cluster callback, trip points, a maneuver, a trip config,
 * a car value, a renderer, its inner renderer or a surface view. invoke casts the target and calls
 * the matching static method, so type and target must agree or the cast throws.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay;

import androidx.car.app.A_2;

import com.facebook.react.runtime.ReactSurfaceView;

import functions.Supplier;

import kotlin.jvm.functions.Function2;

public final class SwitchSupplier implements Supplier {
    public final int type;
    public final Object target;

    public SwitchSupplier(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return AndroidAutoSession.invokeDeferred((AndroidAutoSession) this.target);
            case 1:
                return HybridCluster.invokeWithCallback((Function2) this.target);
            case 2:
                return HybridMapTemplate.invokeWithTripPoints((TripPoint[]) this.target);
            case 3:
                return HybridMapTemplate.invokeWithManeuver((NitroManeuver) this.target);
            case 4:
                return HybridMapTemplate.invokeWithTripConfig((TripConfig) this.target);
            case 5:
                return HybridMapTemplate.invokeWithCarValue((A_2) this.target);
            case 6:
                return VirtualRenderer.invokeDeferred((VirtualRenderer) this.target);
            case 7:
                return VirtualRenderer$1.invokeDeferred((VirtualRenderer$1) this.target);
            // Type 8, every higher code and any negative code all come here.
            default:
                return VirtualRenderer.FabricMapPresentation.invokeWithSurface((ReactSurfaceView) this.target);
        }
    }
}
