package app.events;

/** A marker for listeners; NoOpListener is one that does nothing. */
public interface Listener {
}
