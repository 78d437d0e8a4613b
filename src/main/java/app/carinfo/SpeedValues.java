/*
 * Mutable holder for speed readings and their unit, used to build Speed.
 */
package app.carinfo;

import androidx.car.app.hardware.common.CarValue;

public final class SpeedValues {
    public CarValue<Integer> speedUnit;
    public CarValue<Float> speed;
    public CarValue<Float> wheelSpeed;
}
