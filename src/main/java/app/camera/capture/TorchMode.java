/*
 * Value holder for a torch mode int, with equality, hashing and text built from that value alone,
 * so two TorchMode(1) objects are equal and share a hash.
 */
package app.camera.capture;

import app.text.Strings;

public final class TorchMode {
    public final int value;

    public TorchMode(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        // instanceof is also false for null, so equals(null) returns false.
        if (other instanceof TorchMode) {
            int otherValue = ((TorchMode)other).value;
            return this.value == otherValue;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return Strings.concat("TorchMode(value=", this.value, ')');
    }
}
