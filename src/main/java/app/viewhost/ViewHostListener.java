/*
 * Receives one notification when a ViewGroupProvider is attached and another when it is detached.
 */
package app.viewhost;

public interface ViewHostListener {

    void onAttach(ViewGroupProvider viewHost);

    void onDetach(ViewGroupProvider viewHost);

}
