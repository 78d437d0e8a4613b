/*
 * Declares a single callback through which an implementer is asked to lay itself out again.
 */
package app.geofencing;

public interface LayoutRequester {

    void requestLayout();

}
