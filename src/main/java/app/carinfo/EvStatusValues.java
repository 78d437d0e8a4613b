/*
 * Mutable holder for the two EV flags, used to build EvStatus.
 */
package app.carinfo;

import androidx.car.app.hardware.common.CarValue;

public final class EvStatusValues {
    public CarValue<Boolean> chargingStatus;
    public CarValue<Boolean> plugStatus;
}
