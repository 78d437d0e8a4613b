/*
 * Plain holder for three mutable boolean view state flags, all false initially.
 */
package nav.view;

public final class ViewStateFlags {

    public boolean isExpanded;
    public boolean isCollapsed;
    public boolean isDirty;

}
