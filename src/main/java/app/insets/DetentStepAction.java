/*
 * Moves a sheet one detent up or down when invoked, depending on the kind given at construction: 0
 * steps to the next detent index, and any other kind steps back. Both directions read the
 * container's controller and do nothing when it is null.
 */
package app.insets;

import app.solsara.SheetContent;
import app.solsara.SheetViewController;
import app.solsara.SheetViewHost;

import app.functions.Supplier;

import app.core.Unit;

public final class DetentStepAction implements Supplier {
    public final int kind;
    public final SheetContainer sheet;

    public DetentStepAction(SheetContainer sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SheetContainer sheetContainer = this.sheet;
                SheetController sheetController2 = sheetContainer.controller;
                if (sheetController2 != null) {
                    SheetViewController controller = (SheetViewController) sheetController2;
                    int nextIndex = controller.currentDetentIndex + 1;
                    // Stepping up stops silently at the last detent.
                    if (nextIndex < controller.getDetents().size()) {
                        controller.setDetentIndex(nextIndex);
                    }
                }
                break;
            default:
                SheetContainer sheetContainer2 = this.sheet;
                SheetController sheetController3 = sheetContainer2.controller;
                if (sheetController3 != null) {
                    SheetViewController controller2 = (SheetViewController) sheetController3;
                    int prevIndex = controller2.currentDetentIndex - 1;
                    // Stepping back from index 0 dismisses the sheet when a keyboard floor is
                    // visible. Otherwise it hands the back action to the content, and does nothing
                    // when there is no content.
                    if (prevIndex >= 0) {
                        controller2.setDetentIndex(prevIndex);
                    } else if (controller2.keyboardFloorVisible) {
                        controller2.dismiss(true);
                    } else {
                        SheetContent sheetContent = controller2.content;
                        if (sheetContent != null) {
                            ((SheetViewHost) sheetContent).handleBack();
                        }
                    }
                }
                break;
        }
        // Always returns Unit, so callers get no signal of whether the detent changed.
        return Unit.INSTANCE;
    }
}
