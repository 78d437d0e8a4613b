/*
 * Helpers that never return normally: each one throws IllegalArgumentException or
 * IllegalStateException carrying the given message.
 */
package app.dispatch3;

public abstract class Preconditions {
    public static final void failWithArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void failWithState(String message) {
        throw new IllegalStateException(message);
    }
}
