/*
 * Pager constants plus two helpers that build a SnapFling during composition. rememberPagerFling
 * keeps one ZeroFloatFunction for the lifetime of its slot and rebuilds the SnapFling on the first
 * pass or whenever the local density or the remembered decay spec changes; rememberPagerFlingFor
 * hands the pager state of a RenderContext to PagerFlings.rememberFling with the same spring
 * settings.
 */
package expo.ui.render;

import app.dispatch3.ComposeContent;
import app.dispatch3.ComposerImpl;
import app.dispatch3.Composers;
import app.dispatch3.EmptyMarker;

import app.motion.DecaySpecs;

import app.animation.AnimationSpecs;
import app.animation.DecaySpec;
import app.animation.SpringSpec;

import app.units.DensityInfo;

import app.bridge2.PagerFlings;

import app.gestures.FlingDefaults;
import app.gestures.SnapFling;

import app.platform.CompositionLocals;

import app.snap.DefaultSnapPosition;

public abstract class PagerDefaults {
    /**
     * Plain float constants; SnapLayoutFunction converts itemSpacing to pixels with
     * DensityInfo.toPx, so it is not a pixel value itself.
     */
    public static final float smallItemSize;
    public static final float largeItemSize;
    public static final float itemSpacing;

    static {
        smallItemSize = 40;
        largeItemSize = 56;
        itemSpacing = 10;
    }

    public static SnapFling rememberPagerFling(ComposeContent composerC) {
        ComposerImpl composerC2 = (ComposerImpl) composerC;
        // The two rememberedValue reads must keep this order on every pass, since each read
        // returns the next remembered slot and a skipped or reordered read would hand back the
        // other cached object.
        Object objL = composerC2.rememberedValue();
        EmptyMarker empty = Composers.EMPTY;
        if (objL == empty) {
            objL = new ZeroFloatFunction();
            composerC2.updateRememberedValue(objL);
        }
        ZeroFloatFunction zeroFloatFunction = (ZeroFloatFunction) objL;
        float threshold = FlingDefaults.threshold;
        DensityInfo density = (DensityInfo) composerC2.consume(CompositionLocals.localDensity);
        DecaySpec dY = DecaySpecs.rememberDecaySpec(composerC);
        boolean changedDecay = composerC2.changed(dY);
        // Both changed calls run before the OR, so each input is recorded every pass; a change in
        // either one, or an empty slot, rebuilds the SnapFling.
        boolean changedDensity = composerC2.changed(density) | changedDecay;
        Object objL2 = composerC2.rememberedValue();
        if (changedDensity || objL2 == empty) {
            SpringSpec spring = AnimationSpecs.spring(0.0f, 400.0f, 5, null);
            objL2 = new SnapFling(zeroFloatFunction, dY, spring);
            composerC2.updateRememberedValue(objL2);
        }
        return (SnapFling) objL2;
    }

    public static SnapFling rememberPagerFlingFor(RenderContext renderContext, ComposeContent composerC, int i) {
        SpringSpec spring = AnimationSpecs.spring(0.0f, 400.0f, 5, null);
        // (i << 6) & 7168 moves bits 4 to 6 of i up to bits 10 to 12 and drops the rest: i = 112
        // gives 112 << 6 = 7168, kept whole by the mask.
        return PagerFlings.rememberFling(renderContext.pagerState, new DefaultSnapPosition(), spring, composerC, (i << 6) & 7168, 20);
    }
}
