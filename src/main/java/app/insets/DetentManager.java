/*
 * Turns the sheet's detent list into pixel heights, top offsets and screen fractions, and maps a
 * live sheet Y back to a fractional detent position. Detent values are fractions of screen height,
 * or -1.0 (sized to content) or -2.0 (sized to getPeekHeight). getDetentHeight produces heights,
 * and getDetentOffset caps them below the top inset and turns them into a Y offset.
 * getDetentOffsetForIndex, getKeyboardFloorHeight and getDetentPosition build on those offsets.
 * Every read goes through the mutable sheet field, and the accessors over it fall back to 0, false
 * or an empty list while it is unset.
 */
package app.insets;

import app.solsara.SheetViewController;

import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.util.RNLog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import app.core.IndexFraction;

import app.strings.StringFormat;

import app.collections.CollectionUtils;
import app.collections.MapUtils;

/**
 * Centralized detent height calculation logic.
 *
 * <p>This manager calculates sheet heights based on detent values and various options.</p>
 */
public final class DetentManager {
    /**
     * Used only as the target of the out-of-range index warning in getDetentOffsetForIndex.
     */
    public final ThemedReactContext context;
    /**
     * Public and reassignable; every method rereads it, so assigning it changes all later results
     * at once.
     */
    public SheetViewController sheet;

    public DetentManager(ThemedReactContext mContext) {
        this.context = mContext;
    }

    /**
     * Sums content, header and footer heights. The header is left out when it is absolute, and the
     * footer is counted only when hasFooterInset is true; with no sheet the sum is 0.
     */
    public final int getTotalContentHeight() {
        SheetViewController sheetVar = this.sheet;
        int contentHeight = sheetVar != null ? sheetVar.getContentHeight() : 0;
        int headerHeight = 0;

        SheetViewController sheetVar2 = this.sheet;
        boolean absoluteHeader = sheetVar2 != null && sheetVar2.getAbsoluteHeader();
        if (!absoluteHeader) {
            SheetViewController sheetVar3 = this.sheet;
            headerHeight = sheetVar3 != null ? sheetVar3.getHeaderHeight() : 0;
        }

        int footerHeight = 0;
        if (hasFooterInset()) {
            footerHeight = getFooterHeight();
        }

        return contentHeight + headerHeight + footerHeight;
    }

    public final int getBottomInset() {
        SheetViewController sheetVar = this.sheet;
        if (sheetVar != null) {
            return sheetVar.getContentBottomInset();
        }
        return 0;
    }

    /**
     * Returns a pixel height for one detent value. It adds the keyboard inset when the flag is
     * true, and caps the result at screen height plus bottom inset and at the sheet's max content
     * height if one is set.
     */
    public final int getDetentHeight(double detent, boolean isKeyboardVisible) {
        int baseHeight;
        // Content-sized detent: the bottom inset is added only when no nonzero footer is already
        // counted in the total through hasFooterInset.
        if (detent == -1.0) {
            baseHeight = getTotalContentHeight() + (getFooterHeight() > 0 && hasFooterInset() ? 0 : getBottomInset());
        } else if (detent == -2.0) {
            // Peek detent: the bottom inset is dropped when an absolute footer with nonzero height
            // is shown in the peek, the same case in which getPeekHeight adds the footer height.
            int bottomInset = getFooterHeight() > 0
                    && sheet != null
                    && sheet.getAbsoluteFooter()
                    && (sheet == null || sheet.getFooterInPeek())
                    ? 0
                    : getBottomInset();
            baseHeight = getPeekHeight() + bottomInset;
        } else if (detent <= 0.0 || detent > 1.0) {
            throw new IllegalArgumentException("TrueSheet: detent fraction (" + detent + ") must be between 0 and 1");
        } else {
            // Example: detent 0.5, screen height 2000 and bottom inset 40 give 1000 + 40 = 1040;
            // the product is truncated before the inset is added.
            baseHeight = (int) (detent * getScreenHeight()) + getBottomInset();
        }

        int keyboardInset = isKeyboardVisible && sheet != null ? sheet.getKeyboardInset() : 0;

        // For a content-sized sheet whose absolute footer is inset-adjusted and does not avoid the
        // keyboard, part of the keyboard inset is taken back, up to the footer height above the
        // bottom inset. Example: footer 120, bottom inset 40 and keyboard 300 give min(300, 80) =
        // 80, so the sheet grows by 220 instead of 300.
        int keyboardFadeOffset = 0;
        if (detent == -1.0
                && sheet != null
                && sheet.getAbsoluteFooter()
                && hasFooterInset()
                && sheet != null
                && !sheet.getFooterAvoidsKeyboard()) {
            int expectedFooterVisible = Math.max(0, getFooterHeight() - getBottomInset());
            keyboardFadeOffset = Math.min(keyboardInset, expectedFooterVisible);
        } else {
            keyboardFadeOffset = 0;
        }

        int finalHeight = baseHeight + keyboardInset - keyboardFadeOffset;

        // Example: screen 2000 and bottom inset 40 cap any height at 2040; a max content height of
        // 1500 would lower the cap to 1500.
        int maxScreenHeight = getScreenHeight() + getBottomInset();
        Number maxContentHeight = (sheet != null) ? sheet.getMaxContentHeight() : null;

        return maxContentHeight != null ? Math.min(finalHeight, Math.min(maxContentHeight.intValue(), maxScreenHeight)) : Math.min(finalHeight, maxScreenHeight);
    }

    /**
     * Maps the integer kind codes returned by getDetentKind to detent indexes for one, two or
     * three detents; any other count gives null. With two detents the keys 6 and 3 both point at
     * index 1.
     */
    public final Map buildDetentMap() {
        Integer num3 = 3;
        Integer num6 = 6;
        Integer num4 = 4;
        switch (getDetents().size()) {
            case 1:
                return MapUtils.mapOf(
                        new Pair(num4, 0),
                        new Pair(num6, 0),
                        new Pair(num3, 0)
                );
            case 2:
                return MapUtils.mapOf(
                        new Pair(num4, 0),
                        new Pair(num6, 1),
                        new Pair(num3, 1)
                );
            case 3:
                Pair[] pairArr = new Pair[3];
                pairArr[0] = new Pair(num4, 0);
                Integer num65 = 6;
                pairArr[1] = new Pair(num65, 1);
                Integer num62 = 3;
                pairArr[2] = new Pair(num62, 2);
                return MapUtils.mapOf(pairArr);
            default:
                return null;
        }
    }

    /**
     * Content-sized and peek detents are divided by getScreenHeight, without the bottom inset that
     * getDetentHeight adds. Fractions pass through unchanged, and an out-of-range index gives 0. A
     * screen height of 0 makes the float division yield Infinity or NaN instead of throwing.
     */
    public final float getDetentFraction(int index) {
        if (index >= 0 && index < getDetents().size()) {
            double detent = ((Number) getDetents().get(index)).doubleValue();
            if (detent == -1.0) {
                return (float) getTotalContentHeight() / getScreenHeight();
            } else if (detent != -2.0) {
                return (float) detent;
            } else {
                return (float) getPeekHeight() / getScreenHeight();
            }
        } else {
            return 0.0f;
        }
    }

    /**
     * Never returns null, so callers use size(), get() and isEmpty() without checks.
     */
    public final List getDetents() {
        SheetViewController sheetVar = this.sheet;
        List detents = sheetVar != null ? sheetVar.getDetents() : null;
        return detents != null ? detents : CollectionUtils.EMPTY_LIST;
    }

    public final int getFooterHeight() {
        SheetViewController sheetVar = this.sheet;
        if (sheetVar != null) {
            return sheetVar.getFooterHeight();
        }
        return 0;
    }

    /**
     * True when the footer is not absolute or when the sheet asks for footer inset adjustment;
     * false with no sheet.
     */
    public final boolean hasFooterInset() {
        SheetViewController sheetVar = this.sheet;
        return (sheetVar != null && !sheetVar.getAbsoluteFooter())
                || (this.sheet != null && this.sheet.getFooterInsetAdjustment());
    }

    /**
     * Maps a sheet top Y, where larger means lower on screen, to a pair: a continuous detent
     * position and the matching screen fraction. With no detents the result is (-1, 0).
     */
    public final Pair getDetentPosition(int sheetY) {
        IndexFraction coords;
        if (getDetents().isEmpty()) {
            return new Pair(-1.0f, 0.0f);
        }
        int detentCount = getDetents().size();

        coords = null;
        if (detentCount == 0) {
            // handled below
        } else {
            int keyboardFloorHeight = getKeyboardFloorHeight();
            // Below the first detent, the fraction measures how far toward the screen bottom the
            // sheet has gone. Example: real screen 2400, floor 1800 and sheetY 2100 give 300 / 600
            // = 0.5, returned as position -0.5 with half of the first detent's fraction.
            if (sheetY > keyboardFloorHeight) {
                int impliedSheetHeight = getRealScreenHeight() - keyboardFloorHeight;
                float sheetFraction = impliedSheetHeight > 0 ? (float) (sheetY - keyboardFloorHeight) / (float) impliedSheetHeight : 0.0f;
                coords = new IndexFraction(-1, 0, sheetFraction);
            } else if (detentCount == 1) {
                coords = new IndexFraction(0, 0, 0.0f);
            } else {
                int lastIndex = detentCount - 1;
                // A Y above the last detent's offset means the sheet is taller than the highest
                // detent, so the position is pinned to the last index.
                if (sheetY < getDetentOffsetForIndex(lastIndex)) {
                    coords = new IndexFraction(lastIndex, lastIndex, 0.0f);
                } else {
                    // Scans neighbouring detents for a window with offset(i+1) <= sheetY <=
                    // offset(i), which assumes offsets shrink as the index grows. Equal offsets
                    // are skipped, and finding no window falls back to the last index. Example:
                    // offsets 1600 and 800 with sheetY 1200 give (1600 - 1200) / 800 = 0.5.
                    int i = 0;
                    IndexFraction f = null;
                    while (i < lastIndex) {
                        int offset = getDetentOffsetForIndex(i);
                        int nextOffset = getDetentOffsetForIndex(i + 1);
                        float frac = 0.0f;
                        if (offset != nextOffset && nextOffset <= sheetY && sheetY <= offset) {
                            int windowSize = offset - nextOffset;
                            if (windowSize > 0) {
                                frac = (float) (offset - sheetY) / (float) windowSize;
                            }
                            f = new IndexFraction(i, i + 1, Math.max(0.0f, Math.min(1.0f, frac)));
                            break;
                        }
                        i++;
                    }
                    coords = f != null ? f : new IndexFraction(lastIndex, lastIndex, 0.0f);
                }
            }
        }

        if (coords == null) {
            Float f = 0.0f;
            return new Pair(f, getDetentFraction(0));
        }

        int lowerIndex = ((Number) coords.first).intValue();
        int upperIndex = ((Number) coords.second).intValue();
        float between = ((Number) coords.third).floatValue();

        if (lowerIndex == -1) {
            float value = Math.max(0.0f, (1 - between) * getDetentFraction(0));
            return new Pair(-between, value);
        }

        float lowerFraction = getDetentFraction(lowerIndex);
        float upperFraction = getDetentFraction(upperIndex);
        // The position is the lower index plus the fraction between; the screen fraction is
        // interpolated linearly between the two detents' fractions.
        return new Pair(lowerIndex + between, lowerFraction + (between * (upperFraction - lowerFraction)));
    }

    // Offset of the first detent; measured without the keyboard when the sheet has a keyboard floor.
    public final int getKeyboardFloorHeight() {
        // Reads index 0 directly, so the detent list must not be empty; getDetentPosition checks
        // that first. Without a floor, the offset from getDetentOffsetForIndex(0) includes the
        // keyboard inset.
        if (sheet != null && sheet.getHasKeyboardFloor()) {
            double firstDetent = ((Number) getDetents().get(0)).doubleValue();
            return getDetentOffset(firstDetent, false);
        }
        return getDetentOffsetForIndex(0);
    }

    /**
     * Sums header, peek content and, for an absolute footer shown in the peek, the footer height.
     * A sum of 0 or less falls back to 150 dp converted to pixels and truncated, for example 300
     * at a scale of 2.
     */
    public final int getPeekHeight() {
        int headerHeight = sheet != null ? sheet.getHeaderHeight() : 0;
        int footerHeight = 0;

        if (sheet != null && sheet.getAbsoluteFooter()) {
            boolean footerInPeek = sheet == null || sheet.getFooterInPeek();
            if (footerInPeek) {
                footerHeight = getFooterHeight();
            }
        }

        int peakContentHeight = sheet != null ? sheet.getPeekContentHeight() : 0;

        int desiredHeight = headerHeight + footerHeight + peakContentHeight;
        if (desiredHeight > 0) {
            return desiredHeight;
        } else {
            float fallbackPx = PixelUtil.INSTANCE.dpToPx(150.0f);
            return (int) fallbackPx;
        }
    }

    /**
     * Converts the pixel distance from sheetY down to getScreenHeight into dp; it is negative when
     * sheetY lies past that height.
     */
    public final float getDpFromTop(int sheetY) {
        return PixelUtil.INSTANCE.pxToDp(getScreenHeight() - sheetY);
    }

    public final int getRealScreenHeight() {
        if (sheet != null) {
            return sheet.getRealScreenHeight();
        }
        return 0;
    }

    public final int getScreenHeight() {
        if (sheet != null) {
            return sheet.getScreenHeight();
        }
        return 0;
    }

    /**
     * Turns a detent height into the Y of the sheet top, measured from the top of the real screen.
     * The height is capped at real screen height minus top inset, so the offset stays at or below
     * the top inset. Example: real height 2400, top inset 100 and height 2500 give 2400 - 2300 =
     * 100. The boolean becomes getDetentHeight's keyboard flag.
     */
    public final int getDetentOffset(double detent, boolean hasKeyboardFloor) {
        int realScreenHeight = getRealScreenHeight();
        SheetViewController sheetVar = sheet;
        int topInset = sheetVar != null ? sheetVar.getTopInset() : 0;
        int screenHeight = realScreenHeight - topInset;
        int height = getDetentHeight(detent, hasKeyboardFloor);
        return getRealScreenHeight() - Math.min(height, screenHeight);
    }

    /**
     * With a keyboard floor, every detent except the last is measured without the keyboard inset;
     * without one, all are measured with it.
     */
    public final int getDetentOffsetForIndex(int detentIndex) {
        if (detentIndex >= 0 && detentIndex < getDetents().size()) {
            boolean ignoreKeyboard = false;
            boolean hasFloor = sheet != null && sheet.getHasKeyboardFloor();
            if (hasFloor && detentIndex != getDetents().size() - 1) {
                ignoreKeyboard = true;
            } else {
                ignoreKeyboard = false;
            }
            double detent = ((Number) getDetents().get(detentIndex)).doubleValue();
            return getDetentOffset(detent, !ignoreKeyboard);
        } else {
            // An out-of-range index logs a warning and returns the real screen height, the same
            // offset a zero-height sheet would get.
            String msg = StringFormat.format(detentIndex, "TrueSheet: Detent index (", getDetents().size() - 1, ") is out of bounds (0..", ")");
            RNLog.w(context, msg);
            return getRealScreenHeight();
        }
    }

    /**
     * Gives 5 when the map is null or no entry matches, and 3 for the last detent when the sheet
     * has a keyboard floor. Otherwise it gives the key of the first entry whose value equals the
     * index, so where two keys share an index the map's iteration order decides.
     */
    public final int getDetentKind(int index) {
        Map map = buildDetentMap();
        if (map != null) {
            if (sheet != null && sheet.getHasKeyboardFloor()) {
                if (index == getDetents().size() - 1) {
                    return 3;
                }
            }
            Iterator iterator = ((Iterable) map.entrySet()).iterator();
            Object element;
            do {
                if (!iterator.hasNext()) {
                    element = null;
                    break;
                }
                element = iterator.next();
            } while (((Number) ((Map.Entry) element).getValue()).intValue() != index);

            Map.Entry match = (Map.Entry) element;
            return match != null ? ((Number) match.getKey()).intValue() : 5;
        } else {
            return 5;
        }
    }
}
