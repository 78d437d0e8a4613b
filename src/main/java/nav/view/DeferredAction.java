/*
 * Runnable that calls either refreshSelection or requestLayout on its target container, chosen by
 * an action type fixed at construction.
 */
package nav.view;

public final class DeferredAction implements Runnable {
    public final int actionType; // 0 for refreshSelection, anything else for requestLayout
    public final ViewContainer target;

    public DeferredAction(ViewContainer target,int actionType) {

        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.actionType) {
            case 0:
                this.target.refreshSelection();
                return;
            // Any type other than 0 falls through to this branch, so 1 and -5 both request a
            // layout.
            default:
                this.target.requestLayout();
                return;
        }
    }
}
