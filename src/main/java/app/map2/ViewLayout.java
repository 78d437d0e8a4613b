package app.map2;

/** The layout a Listener is told of. */
public final class ViewLayout {
}
