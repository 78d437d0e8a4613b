/*
 * Mutable holder for fuel and connector lists, used to build an EnergyProfile.
 */
package app.carinfo;

import androidx.car.app.hardware.common.CarValue;

import java.util.List;

public final class EnergyProfileValues {
    public CarValue<List<Integer>> supportedConnectors;
    public CarValue<List<Integer>> supportedFuels;
}
