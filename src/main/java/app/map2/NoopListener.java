/*
 * A shared, stateless Listener whose onEvent ignores its argument.
 */
package app.map2;

public final class NoopListener implements Listener {
    public static final NoopListener INSTANCE = new NoopListener();

    @Override
    public final void onEvent(ViewLayout viewLayout) {
    }
}
