/*
 * An empty final class with no fields or methods, so it only supplies a type.
 */
package app.map.bridge2;

public final class NoOpHelper {
}
