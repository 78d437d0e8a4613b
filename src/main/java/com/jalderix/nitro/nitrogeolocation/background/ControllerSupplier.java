/*
 * Deferred call on a NitroBackgroundLocationController, chosen by kind among sixteen static
 * supplyValue methods numbered 0 to 15. One class can therefore stand for many no-argument actions
 * wherever Fi.a_2 is expected.
 */
package com.jalderix.nitro.nitrogeolocation.background;

import Fi.a_2;

// The kind picks which deferred call on the controller is made.
public final class ControllerSupplier implements a_2 {
    /**
     * Set once in the constructor and never range-checked; the chosen controller method receives
     * only the controller.
     */
    public final int kind;
    public final NitroBackgroundLocationController controller;

    public ControllerSupplier(NitroBackgroundLocationController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    /**
     * Each call dispatches on kind again and returns whatever the chosen method returns, so
     * invoking twice runs it twice.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return NitroBackgroundLocationController.supplyValue0(controller);
            case 1:
                return NitroBackgroundLocationController.supplyValue1(controller);
            case 2:
                return NitroBackgroundLocationController.supplyValue2(controller);
            case 3:
                return NitroBackgroundLocationController.supplyValue3(controller);
            case 4:
                return NitroBackgroundLocationController.supplyValue4(controller);
            case 5:
                return NitroBackgroundLocationController.supplyValue5(controller);
            case 6:
                return NitroBackgroundLocationController.supplyValue6(controller);
            case 7:
                return NitroBackgroundLocationController.supplyValue7(controller);
            case 8:
                return NitroBackgroundLocationController.supplyValue8(controller);
            case 9:
                return NitroBackgroundLocationController.supplyValue9(controller);
            case 10:
                return NitroBackgroundLocationController.supplyValue10(controller);
            case 11:
                return NitroBackgroundLocationController.supplyValue11(controller);
            case 12:
                return NitroBackgroundLocationController.supplyValue12(controller);
            case 13:
                return NitroBackgroundLocationController.supplyValue13(controller);
            case 14:
                return NitroBackgroundLocationController.supplyValue14(controller);
            // Kind 15 lands here, as does any value outside 0 to 14, negatives included, so an
            // unexpected kind runs supplyValue15 instead of failing.
            default:
                return NitroBackgroundLocationController.supplyValue15(controller);
        }
    }
}
