/*
 * Comparator that orders Size objects by pixel area, smallest first. Width times height is
 * computed in long, so 50000 by 50000 gives 2500000000 without overflow. Sizes with equal area,
 * such as 1920x1080 and 1080x1920, compare as 0.
 */
package app.camera.capture;

import android.util.Size;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class SizeAreaComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Size firstSize = (Size)first;
        Long firstArea = (long)firstSize.getWidth() * (long)firstSize.getHeight();
        Size secondSize = (Size)second;
        return ComparisonsKt.compareValues(firstArea, (long)secondSize.getWidth() * (long)secondSize.getHeight());
    }
}
