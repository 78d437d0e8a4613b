/*
 * Mutable holder for odometer and trip values, used to build Mileage.
 */
package app.carinfo;

import androidx.car.app.hardware.common.CarValue;

public final class MileageValues {
    public CarValue<Float> odometer;
    public CarValue<Integer> tripMileage;
}
