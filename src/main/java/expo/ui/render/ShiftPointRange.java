/*
 * Immutable value made of two step indices and an interpolation fraction, with equals, hashCode
 * and toString covering all three fields.
 */
package expo.ui.render;

import app.text.BuilderJoiner;

public final class ShiftPointRange {
    public final int fromStepIndex;
    public final int toStepIndex;
    public final float steppedInterpolation;

    public ShiftPointRange(int fromStepIndex, int toStepIndex, float steppedInterpolation) {
        this.fromStepIndex = fromStepIndex;
        this.toStepIndex = toStepIndex;
        this.steppedInterpolation = steppedInterpolation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShiftPointRange)) {
            return false;
        }
        ShiftPointRange shiftPointRange = (ShiftPointRange) obj;
        // Float.compare instead of == keeps equals in step with Float.hashCode: NaN equals NaN,
        // while 0.0f and -0.0f count as different.
        return this.fromStepIndex == shiftPointRange.fromStepIndex && this.toStepIndex == shiftPointRange.toStepIndex && Float.compare(this.steppedInterpolation, shiftPointRange.steppedInterpolation) == 0;
    }

    @Override
    public final int hashCode() {
        // Built from the same three fields that equals compares, so equal ranges always hash
        // alike.
        return Float.hashCode(this.steppedInterpolation) + BuilderJoiner.hashStep(this.toStepIndex, Integer.hashCode(this.fromStepIndex) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ShiftPointRange(fromStepIndex=");
        sb.append(this.fromStepIndex);
        sb.append(", toStepIndex=");
        sb.append(this.toStepIndex);
        sb.append(", steppedInterpolation=");
        return BuilderJoiner.appendAndClose(sb, this.steppedInterpolation, ')');
    }
}
