/*
 * Runnable that delivers one lifecycle callback to a CaptureListener for a fixed request state,
 * with kind choosing the method: 0 calls dispatchStart, 1 calls dispatchUpdate, and any other
 * value calls dispatchEnd.
 */
package app.camera.capture;

import app.camera.core.CaptureListener;
import app.camera.core.CaptureRequestState;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final CaptureListener target;
    public final CaptureRequestState argument;


    public ActionRunnable(CaptureListener target, CaptureRequestState argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.dispatchStart(this.argument);
                break;
            case 1:
                this.target.dispatchUpdate(this.argument);
                break;
            // Any kind other than 0 or 1, negatives included, ends up here.
            default:
                this.target.dispatchEnd(this.argument);
        }
    }
}
