/*
 * Immutable value for the start of a keyboard movement, holding a height, a progress, a duration
 * and a target. It provides field-by-field equality, a hash built from all four fields and a
 * readable text form.
 */
package app.keyboard;

import com.google.android.gms.internal.measurement.t1_2;

import hashing.BuilderJoiner;

import strings.StringBuilderHelper;

public final class PendingKeyboardStart {
    public final double keyboardHeight;
    public final double progress;
    public final int duration;
    public final int target;

    public PendingKeyboardStart(
          double keyboardHeight,
          double progress,
          int duration,
          int target
    ) {
        this.keyboardHeight = keyboardHeight;
        this.progress = progress;
        this.duration = duration;
        this.target = target;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingKeyboardStart)) {
            return false;
        }

        PendingKeyboardStart pendingKeyboardStart = (PendingKeyboardStart) obj;
        // Every field must match. The doubles go through Double.compare, so NaN matches NaN and
        // 0.0 differs from -0.0, while the two ints use ==.
        return Double.compare(this.keyboardHeight, pendingKeyboardStart.keyboardHeight) == 0 &&
              Double.compare(this.progress, pendingKeyboardStart.progress) == 0 &&
              this.duration == pendingKeyboardStart.duration &&
              this.target == pendingKeyboardStart.target;
    }

    @Override
    public final int hashCode() {
        // Keyboard height times 31 seeds the chain, progress and then duration are folded in
        // through the helper calls, and target is added last.
        return Integer.hashCode(this.target) + BuilderJoiner.mix(this.duration, t1_2.f(Double.hashCode(this.keyboardHeight) * 31, this.progress, 31), 31);
    }

    @Override
    public final String toString() {
        // The text label reads PendingKeyboardStartEvent, not the class name.
        StringBuilder builder = StringBuilderHelper.concat("PendingKeyboardStartEvent(keyboardHeight=", this.keyboardHeight, ", progress=");
        builder.append(this.progress);
        builder.append(", duration=");
        builder.append(this.duration);
        builder.append(", target=");
        builder.append(this.target);
        builder.append(")");

        return builder.toString();
    }
}
