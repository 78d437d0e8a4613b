/*
 * Builds car-information result stubs bound to the given host holder, each seeded with values
 * marked unknown. Seven stubs are created with type codes 1 to 7. Only those for model, energy
 * level, speed and mileage are kept in fields. The energy profile, toll card and EV status stubs
 * are built and not stored. The third constructor argument is true for codes 1 and 2 and false for
 * the rest.
 */
package app.carinfo;

import androidx.car.app.hardware.common.CarResultStub;
import androidx.car.app.hardware.common.CarValue;
import androidx.car.app.hardware.info.EnergyLevel;
import androidx.car.app.hardware.info.EnergyProfile;
import androidx.car.app.hardware.info.EvStatus;
import androidx.car.app.hardware.info.Mileage;
import androidx.car.app.hardware.info.Model;
import androidx.car.app.hardware.info.Speed;
import androidx.car.app.hardware.info.TollCard;

import java.util.List;

import app.dispatch.HardwareHostHolder;

public final class CarInfoHardware implements PackageCompat {
    public final CarResultStub energyLevelStub;
    public final CarResultStub mileageStub;
    public final CarResultStub modelStub;
    public final CarResultStub speedStub;

    public CarInfoHardware(HardwareHostHolder hostHolder) {
        // The shared unknown constants are reused across several value holders, one for each value
        // type.
        CarValue<String> carValue = CarValue.UNKNOWN_STRING;
        CarValue<Integer> carValue2 = CarValue.UNKNOWN_INTEGER;
        ModelValues modelValues = new ModelValues();
        modelValues.modelYear = carValue2;
        modelValues.manufacturer = carValue;
        modelValues.modelName = carValue;
        // Type code 1, built from the model holder; the integer unknown goes to the year and the
        // string unknown to both names.
        CarResultStub<Model> carResultStub = new CarResultStub<>(1, null, true,
                new Model(modelValues), hostHolder);
        this.modelStub = carResultStub;
        EnergyProfileValues energyProfileValues = new EnergyProfileValues();
        CarValue<List<Integer>> carValue3 = CarValue.UNKNOWN_INTEGER_LIST;
        energyProfileValues.supportedFuels = carValue3;
        energyProfileValues.supportedConnectors = carValue3;
        // Type code 2. The same unknown list is used for both fuels and connectors, and the stub
        // is not kept.
        new CarResultStub<>(2, null, true,
                new EnergyProfile(energyProfileValues), hostHolder);
        TollCardValues tollCardValues = new TollCardValues();
        tollCardValues.tollCard = carValue2;
        // Type code 3, a toll card seeded with the integer unknown. This stub is also not kept.
        new CarResultStub<>(3, null, false,
                new TollCard(tollCardValues), hostHolder);
        EnergyLevelValues energyLevelValues = new EnergyLevelValues();
        CarValue<Float> carValue4 = CarValue.UNKNOWN_FLOAT;
        energyLevelValues.batteryLevel = carValue4;
        energyLevelValues.chargeState = CarValue.UNKNOWN_BOOLEAN;
        energyLevelValues.fuelLevel = carValue4;
        energyLevelValues.range = carValue4;
        // Capacity and rate take the integer unknown, while level, fuel and range take the float
        // one, following the field types.
        energyLevelValues.capacity = carValue2;
        energyLevelValues.rate = carValue2;
        CarResultStub<EnergyLevel> carResultStub2 = new CarResultStub<>(4, null, false,
                new EnergyLevel(energyLevelValues), hostHolder);
        this.energyLevelStub = carResultStub2;
        SpeedValues speedValues = new SpeedValues();
        speedValues.speed = carValue4;
        speedValues.speedUnit = carValue2;
        speedValues.wheelSpeed = carValue4;
        // Type code 5. Speed and wheel speed are floats, and the unit is an integer.
        CarResultStub<Speed> carResultStub3 = new CarResultStub<>(5, null, false,
                new Speed(speedValues), hostHolder);
        this.speedStub = carResultStub3;
        MileageValues mileageValues = new MileageValues();
        mileageValues.odometer = carValue4;
        mileageValues.tripMileage = carValue2;
        // Type code 6. The odometer is a float and the trip mileage is an integer.
        CarResultStub<Mileage> carResultStub4 = new CarResultStub<>(6, null, false,
                new Mileage(mileageValues), hostHolder);
        this.mileageStub = carResultStub4;
        EvStatusValues evStatusValues = new EvStatusValues();
        evStatusValues.chargingStatus = CarValue.UNKNOWN_BOOLEAN;
        evStatusValues.plugStatus = CarValue.UNKNOWN_BOOLEAN;
        // Type code 7, with both EV flags set to the boolean unknown. The stub is not kept.
        new CarResultStub<>(7, null, false,
                new EvStatus(evStatusValues), hostHolder);
    }
}
