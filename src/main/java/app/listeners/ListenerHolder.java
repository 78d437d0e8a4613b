/*
 * Holds a single shared NoOpListener instance so callers can reuse one object.
 */
package app.listeners;

public abstract class ListenerHolder {

    public static final NoOpListener NO_OP_LISTENER = new NoOpListener();
}
