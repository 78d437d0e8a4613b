/*
 * Value object for one capture request: its config list, capture mode, flash type and the
 * Presenter that gets the result. Equality and hashing cover all four fields, so separate objects
 * with equal lists, ints and presenters count as equal and hash alike.
 */
package app.camera.capture;

import app.hashing.BuilderJoiner;
import app.tasks.Presenter;

import java.util.ArrayList;

public final class CaptureRequestInfo {
    public final ArrayList captureConfigs;
    public final int captureMode;
    public final int flashType;
    public final Presenter result;

    public CaptureRequestInfo(ArrayList captureConfigs, int captureMode, int flashType, Presenter result) {
        this.captureConfigs = captureConfigs;
        this.captureMode = captureMode;
        this.flashType = flashType;
        this.result = result;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once. Otherwise the other object must be a
        // CaptureRequestInfo whose list, both ints and presenter all match.
        if (this != other) {

            if (other instanceof CaptureRequestInfo) {
                CaptureRequestInfo info = (CaptureRequestInfo)other;
                // equals is called on this object's list and presenter, so both must be non-null
                // for the comparison to run.
                if (this.captureConfigs.equals(info.captureConfigs) && captureMode == info.captureMode && flashType == info.flashType && this.result.equals(info.result)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int configsHash = this.captureConfigs.hashCode();
        // The list hash times 31 is combined with captureMode, that value is combined with
        // flashType, and the presenter's hash is added last.
        return this.result.hashCode() + BuilderJoiner.combine(flashType, BuilderJoiner.combine(captureMode, configsHash * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // The text uses the label CaptureRequest and lists the four fields in declaration order,
        // ending with a closing parenthesis.
        StringBuilder builder = new StringBuilder("CaptureRequest(captureConfigs=");
        builder.append(captureConfigs);
        builder.append(", captureMode=");
        builder.append(captureMode);
        builder.append(", flashType=");
        builder.append(flashType);
        builder.append(", result=");
        builder.append(result);
        builder.append(')');
        return builder.toString();
    }
}
