/*
 * Exposes a shared static int array holding one attribute id.
 */
package app.attrs;

public abstract class AttrIds {
    public static final int[] attrs = {2130969088};
}
