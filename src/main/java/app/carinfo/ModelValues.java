/*
 * Mutable holder for model year and names, used to build Model.
 */
package app.carinfo;

import androidx.car.app.hardware.common.CarValue;

public final class ModelValues {
    public CarValue<Integer> modelYear;
    public CarValue<String> manufacturer;
    public CarValue<String> modelName;
}
