/*
 * Registers and removes listeners for car location through a LocationResultHolder, whose stubs map
 * is keyed by an integer parameter. addListener always uses key 3: it reuses an existing stub or
 * creates one for that key. removeListener2 removes the listener from every stub and drops stubs
 * whose removal returned true. The accelerometer, gyroscope and compass built in the constructor
 * are not stored.
 */
package app.carinfo;

import androidx.car.app.hardware.common.CarResultStub;
import androidx.car.app.hardware.common.CarValue;
import androidx.car.app.hardware.info.Accelerometer;
import androidx.car.app.hardware.info.CarHardwareLocation;
import androidx.car.app.hardware.info.Compass;
import androidx.car.app.hardware.info.Gyroscope;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.dispatch.CarHardwareListener;
import app.dispatch.HardwareHostHolder;
import app.util.LocationResultHolder;

public final class CarLocationHardware implements CalendarDataSource {
    /**
     * A value with a null payload and time 0, used as the seed for every sensor built in the
     * constructor.
     */
    public static final CarValue EMPTY_VALUE = new CarValue<>(null, 0L, 2);
    public final LocationResultHolder locationResultStub;

    public CarLocationHardware(HardwareHostHolder hostHolder) {
        CarValue carValue = EMPTY_VALUE;
        Accelerometer accelerometer = new Accelerometer(carValue);
        new HashMap<>();
        Gyroscope gyroscope = new Gyroscope(carValue);
        new HashMap<>();
        Compass hardwareCompass = new Compass(carValue);
        new HashMap<>();
        CarValue<Object> carValue2 = new CarValue<>(null, 0L, 2);
        this.locationResultStub = new LocationResultHolder(new CarHardwareLocation(carValue2), hostHolder);
    }

    public final void addListener(Executor executor, CarHardwareListener carHardwareListener) {
        // The same key 3 is used to look up the map and to build the parameter bundle for a new
        // stub.
        Integer i = 3;
        Objects.requireNonNull(executor);
        Objects.requireNonNull(carHardwareListener);
        LocationResultHolder locationResultHolder = locationResultStub;
        Objects.requireNonNull(locationResultHolder);
        HashMap hashMap = (HashMap) locationResultHolder.stubs;
        CarResultStub carResultStub = (CarResultStub) hashMap.get(i);
        if (carResultStub != null) {
            carResultStub.addListener(executor, carHardwareListener);
            return;
        }
        try {
            androidx.car.app.serialization.b_2 bundleVar = new androidx.car.app.serialization.b_2(i);
            // A new stub copies the type, location and host from the holder, so every stub in the
            // map shares them.
            CarResultStub newStub = new CarResultStub<>(locationResultHolder.type,
                    bundleVar, false, (CarHardwareLocation) locationResultHolder.location,
                    (HardwareHostHolder) locationResultHolder.host);
            newStub.addListener(executor, carHardwareListener);
            // The stub is stored only after its listener is added, so a failure before this point
            // leaves the map unchanged.
            hashMap.put(i, newStub);
        } catch (androidx.car.app.serialization.f_2 unused) {
            throw new IllegalArgumentException("Invalid params");
        }
    }

    public final void removeListener2(CarHardwareListener carHardwareListener) {
        Objects.requireNonNull(carHardwareListener);
        CarHardwareListener carHardwareListener2 = carHardwareListener;
        LocationResultHolder locationResultHolder = locationResultStub;
        Objects.requireNonNull(locationResultHolder);
        Iterator it = ((HashMap) locationResultHolder.stubs).entrySet()
                .iterator();
        while (it.hasNext()) {
            // Entries are removed through the iterator so the map can shrink during the loop. A
            // stub is dropped whenever its removeListener returns true.
            if (((CarResultStub) ((Map.Entry) it.next()).getValue()).removeListener(carHardwareListener2)) {
                it.remove();
            }
        }
    }
}
