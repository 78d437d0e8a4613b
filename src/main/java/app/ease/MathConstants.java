/*
 * Caches the square root of five as a float constant.
 */
package app.ease;

public abstract class MathConstants {
    public static final float SQRT5 = (float) Math.sqrt(5.0d);
}
