/*
 * Mutable holder for the toll card value, used to build TollCard.
 */
package app.carinfo;

import androidx.car.app.hardware.common.CarValue;

public final class TollCardValues {
    public CarValue<Integer> tollCard;
}
