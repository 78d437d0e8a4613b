/*
 * Holds six fixed int arrays, each in ascending order, with some values repeated across arrays;
 * for example, attrGroupA and attrGroupF share their first entry.
 */
package app.ui.styles;

public abstract class StyleableIds {
    /**
     * final fixes only the reference, so any writer can change an element and every reader sees
     * the change.
     */
    public static final int[] attrGroupA = {16843173, 16843551, 16844359, 2130968628, 2130969353};
    public static final int[] attrGroupB = {2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228};
    public static final int[] attrGroupC = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969219, 2130969229, 2130969230, 2130969231, 2130970220};
    public static final int[] attrGroupD = {2130969227, 2130969228, 2130969230};
    public static final int[] attrGroupE = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] attrGroupF = {16843173, 16844052};
}
