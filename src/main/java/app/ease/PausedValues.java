/*
 * Immutable snapshot of a view's animated properties, built with every field at once and handed to
 * EaseEvent for the onPaused event. It holds transforms, opacity, border, background color and
 * elevation; colors are ints and everything else is a float. Equality, hashing and the string form
 * all cover the same thirteen fields, so two snapshots with the same values count as equal in maps
 * and sets.
 */
package app.ease;

import hashing.BuilderJoiner;

public final class PausedValues {
    public final float opacity;
    public final float translateX;
    public final float translateY;
    public final float scaleX;
    public final float scaleY;
    public final float rotate;
    public final float rotateX;
    public final float rotateY;
    public final float borderRadius;
    public final int backgroundColor;
    public final float borderWidth;
    public final int borderColor;
    public final float elevation;

    /**
     * Arguments follow field order; because most are floats of the same type, swapping two float
     * arguments compiles silently and gives a wrong snapshot.
     */
    public PausedValues(float opacity, float translateX, float translateY, float scaleX, float scaleY, float rotate, float rotateX, float rotateY, float borderRadius, int backgroundColor, float borderWidth, int borderColor, float elevation) {
        this.opacity = opacity;
        this.translateX = translateX;
        this.translateY = translateY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotate = rotate;
        this.rotateX = rotateX;
        this.rotateY = rotateY;
        this.borderRadius = borderRadius;
        this.backgroundColor = backgroundColor;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.elevation = elevation;
    }

    /**
     * Floats are compared with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f, which
     * keeps equality consistent with Float.hashCode.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PausedValues)) {
            return false;
        }
        PausedValues other = (PausedValues) obj;
        // All thirteen fields must match; colors are compared as plain ints.
        return Float.compare(this.opacity, other.opacity) == 0 && Float.compare(this.translateX, other.translateX) == 0 && Float.compare(this.translateY, other.translateY) == 0 && Float.compare(this.scaleX, other.scaleX) == 0 && Float.compare(this.scaleY, other.scaleY) == 0 && Float.compare(this.rotate, other.rotate) == 0 && Float.compare(this.rotateX, other.rotateX) == 0 && Float.compare(this.rotateY, other.rotateY) == 0 && Float.compare(this.borderRadius, other.borderRadius) == 0 && this.backgroundColor == other.backgroundColor && Float.compare(this.borderWidth, other.borderWidth) == 0 && this.borderColor == other.borderColor && Float.compare(this.elevation, other.elevation) == 0;
    }

    /**
     * Starts from opacity's hash times 31, then folds each later field in declaration order
     * through BuilderJoiner.mixFloat or mixInt with multiplier 31, and adds elevation's hash last,
     * so the field order matters to the result.
     */
    public int hashCode() {
        return Float.hashCode(this.elevation) + BuilderJoiner.mixInt(this.borderColor, BuilderJoiner.mixFloat(BuilderJoiner.mixInt(this.backgroundColor, BuilderJoiner.mixFloat(BuilderJoiner.mixFloat(BuilderJoiner.mixFloat(BuilderJoiner.mixFloat(BuilderJoiner.mixFloat(BuilderJoiner.mixFloat(BuilderJoiner.mixFloat(BuilderJoiner.mixFloat(Float.hashCode(this.opacity) * 31, this.translateX, 31), this.translateY, 31), this.scaleX, 31), this.scaleY, 31), this.rotate, 31), this.rotateX, 31), this.rotateY, 31), this.borderRadius, 31), 31), this.borderWidth, 31), 31);
    }

    /**
     * Produces "PausedValues(opacity=..., translateX=..., ...)" with every field in declaration
     * order; colors print as signed decimal ints, e.g. opaque white as -1.
     */
    public String toString() {
        float opacity = this.opacity;
        float translateX = this.translateX;
        float translateY = this.translateY;
        float scaleX = this.scaleX;
        float scaleY = this.scaleY;
        float rotate = this.rotate;
        float rotateX = this.rotateX;
        float rotateY = this.rotateY;
        float borderRadius = this.borderRadius;
        int backgroundColor = this.backgroundColor;
        float borderWidth = this.borderWidth;
        int borderColor = this.borderColor;
        float elevation = this.elevation;
        // Opening the builder with the class name and first key saves one append and matches the
        // data-class style of the other fields.
        StringBuilder sb = new StringBuilder("PausedValues(opacity=");
        sb.append(opacity);
        sb.append(", translateX=");
        sb.append(translateX);
        sb.append(", translateY=");
        sb.append(translateY);
        sb.append(", scaleX=");
        sb.append(scaleX);
        sb.append(", scaleY=");
        sb.append(scaleY);
        sb.append(", rotate=");
        sb.append(rotate);
        sb.append(", rotateX=");
        sb.append(rotateX);
        sb.append(", rotateY=");
        sb.append(rotateY);
        sb.append(", borderRadius=");
        sb.append(borderRadius);
        sb.append(", backgroundColor=");
        sb.append(backgroundColor);
        sb.append(", borderWidth=");
        sb.append(borderWidth);
        sb.append(", borderColor=");
        sb.append(borderColor);
        sb.append(", elevation=");
        sb.append(elevation);
        sb.append(")");
        return sb.toString();
    }
}
