/*
 * Mutable holder for energy-level readings. CarInfoHardware fills it with unknown values before
 * building an EnergyLevel from it.
 */
package app.carinfo;

import androidx.car.app.hardware.common.CarValue;

public final class EnergyLevelValues {
    public CarValue<Float> batteryLevel;
    public CarValue<Boolean> chargeState;
    public CarValue<Float> fuelLevel;
    public CarValue<Integer> capacity;
    public CarValue<Integer> rate;
    public CarValue<Float> range;
}
