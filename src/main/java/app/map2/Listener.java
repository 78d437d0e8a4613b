/*
 * Declares one callback taking a ViewLayout; NoopListener implements it with an empty body.
 */
package app.map2;

public interface Listener {
    void onEvent(ViewLayout viewLayout);
}
