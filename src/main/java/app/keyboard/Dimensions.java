/*
 * Immutable pair of width and height doubles with value equality, a matching hash and a readable
 * text form.
 */
package app.keyboard;

import strings.StringBuilderHelper;

public final class Dimensions {
    public final double width;
    public final double height;

    public Dimensions(double width, double height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Dimensions)) {
            return false;
        }
        Dimensions other = (Dimensions) obj;
        // Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, unlike ==. This
        // keeps equals consistent with Double.hashCode.
        if (Double.compare(this.width, other.width) != 0) {
            return false;
        }
        return Double.compare(this.height, other.height) == 0;
    }

    @Override
    public final int hashCode() {
        // Width is multiplied by 31 before height is added, so swapping the two values generally
        // changes the hash.
        return Double.hashCode(this.height) + (Double.hashCode(this.width) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringBuilderHelper.concat("Dimensions(width=", this.width, ", height=");
        builder.append(this.height);
        builder.append(")");

        return builder.toString();
    }
}
