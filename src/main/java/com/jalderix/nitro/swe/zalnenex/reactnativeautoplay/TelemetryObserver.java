/*
 * Routes car hardware readings to static observers, with one instance per kind of data. The type
 * code set at construction says whether the delivered object is a model, energy level, speed,
 * mileage or car location, and onDataAvailable casts it to that class before forwarding it. The
 * instance keeps no reading itself.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay;

import androidx.car.app.hardware.info.CarHardwareLocation;
import androidx.car.app.hardware.info.EnergyLevel;
import androidx.car.app.hardware.info.Mileage;
import androidx.car.app.hardware.info.Model;
import androidx.car.app.hardware.info.Speed;

import app.dispatch.CarHardwareListener;

public final class TelemetryObserver implements CarHardwareListener {
    public final int type;

    public TelemetryObserver(int type) {
        this.type = type;
    }

    @Override
    public final void onDataAvailable(Object obj) {
        switch (this.type) {
            case 0:
                AndroidTelemetryObserver.onModel((Model) obj);
                return;
            case 1:
                AndroidTelemetryObserver.onEnergyLevel((EnergyLevel) obj);
                return;
            case 2:
                AndroidTelemetryObserver.onSpeed((Speed) obj);
                return;
            case 3:
                AndroidTelemetryObserver.onMileage((Mileage) obj);
                return;
            // Location readings go to a separate observer class, unlike the other four kinds.
            default:
                CarHardwareLocationObserver.onCarLocation((CarHardwareLocation) obj);
                return;
        }
    }
}
