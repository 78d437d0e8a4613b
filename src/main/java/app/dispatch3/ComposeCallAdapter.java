/*
 * A single Function2 class stands in for many rendering lambdas: the variant fixed at construction
 * picks which renderer runs when the composer calls invoke with a composer and a flags value.
 * Receiver and argument are stored untyped and cast per variant, so a receiver or argument that
 * does not match its variant fails with ClassCastException only when invoke runs. Most variants
 * set bit 0 of the captured changed mask, pass it through ComposeUtils.D and return qi.z_2.a. The
 * view-backed variants instead pass the raw changed value and the call's flags to a static helper
 * on the receiver's class and return that helper's result.
 */
package app.dispatch3;

import app.compat.AnimatedVisibilityComposables;
import app.compat.BadgedBoxComposables;
import app.compat.CardComposables;
import app.compat.CarouselComposables;
import app.compat.FloatingToolbar;
import app.compat.ListItemComposables;
import app.compat.LoadingIndicatorComposables;
import app.compat.MaskComposables;
import app.compat.NavigationBarComposables;
import app.compat.ProgressIndicatorComposables;

import app.ui.bridge.BadgeComposables;

import expo.modules.kotlin.views.ComposeFunctionHolder;
import expo.modules.kotlin.views.ExpoComposeAndroidView;
import expo.modules.kotlin.views.ExpoComposeView;
import expo.modules.ui.AnimatedVisibilityProps;
import expo.modules.ui.BadgeProps;
import expo.modules.ui.BadgedBoxProps;
import expo.modules.ui.CardProps;
import expo.modules.ui.CircularWavyProgressIndicatorProps;
import expo.modules.ui.ContainedLoadingIndicatorProps;
import expo.modules.ui.ElevatedCardProps;
import expo.modules.ui.HorizontalCenteredHeroCarouselProps;
import expo.modules.ui.HorizontalFloatingToolbarProps;
import expo.modules.ui.HorizontalMultiBrowseCarouselProps;
import expo.modules.ui.HorizontalUncontainedCarouselProps;
import expo.modules.ui.HostView;
import expo.modules.ui.LazyColumnView;
import expo.modules.ui.LazyRowView;
import expo.modules.ui.LinearWavyProgressIndicatorProps;
import expo.modules.ui.ListItemProps;
import expo.modules.ui.LoadingIndicatorProps;
import expo.modules.ui.MaskViewProps;
import expo.modules.ui.NavigationBarProps;
import expo.modules.ui.OutlinedCardProps;
import expo.modules.ui.PlainTooltipView;

import app.views.ComposableContent;
import app.views.ComposableScope;
import app.runtime.StateCombiner;
import app.state.ComposeRecomposer;

import F1.n_2;

import kotlin.jvm.functions.Function2;

public final class ComposeCallAdapter implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 28 each map to one renderer, and any other value falls
     * through to the linear wavy progress indicator.
     */
    public final /* synthetic */ int variant;
    /**
     * Depending on variant this is a ComposeBlock, a ComposeBlock array, a ComposableScope, a
     * view, a StateCombiner or a ComposeRecomposer.
     */
    public final /* synthetic */ Object receiver;
    /**
     * Second input to the renderer: the props object, content or Function2 that matches the
     * variant.
     */
    public final /* synthetic */ Object argument;
    /**
     * Change mask captured at construction; the D-based branches derive their mask from this value
     * and never from invoke's flags argument.
     */
    public final /* synthetic */ int changed;

    /**
     * Parameter order differs from field order: variant comes last, so callers pass receiver,
     * argument, changed, variant.
     */
    public ComposeCallAdapter(Object receiver, Object argument, int changed, int variant) {
        this.variant = variant;
        this.receiver = receiver;
        this.argument = argument;
        this.changed = changed;
    }

    /**
     * The composer arrives first and is cast to n_2; flags is unboxed as an Integer only in the
     * view-helper branches, so the other branches ignore it entirely.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.variant) {
            case 0:
                // Bit 0 is forced on before conversion: a changed value of 4 becomes 5 before
                // ComposeUtils.D, while 5 stays 5.
                ComposeUtils.renderBlock((ComposeBlock) this.receiver, (Function2) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 1:
                // Same as variant 0, but the whole ComposeBlock array goes to renderBlocks in one
                // call.
                ComposeUtils.renderBlocks((ComposeBlock[]) this.receiver, (Function2) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 2:
                // Unlike the D-based branches, the raw changed value and the unboxed flags go to
                // the helper and its result is returned as is; a flags value that is not an
                // Integer fails the cast here.
                return ComposeFunctionHolder.i((ComposeFunctionHolder) this.receiver, (ComposableContent) this.argument, this.changed, (n_2) composer, ((Integer) flags).intValue());
            case 3:
                return ExpoComposeAndroidView.i((ExpoComposeAndroidView) this.receiver, (ComposableContent) this.argument, this.changed, (n_2) composer, ((Integer) flags).intValue());
            case 4:
                return ExpoComposeView.e((ExpoComposeView) this.receiver, (ComposableContent) this.argument, this.changed, (n_2) composer, ((Integer) flags).intValue());
            case 5:
                ((ComposableScope) this.receiver).renderContent((ComposableContent) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 6:
                ((StateCombiner) this.receiver).combine(this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 7:
                // the flag bit is set after the update here, unlike the other cases
                ((ComposeRecomposer) this.receiver).recompose(this.argument, (n_2) composer, ComposeUtils.D(this.changed) | 1);
                // For a changed value of 4, this branch evaluates D(4) and then sets bit 0 of that
                // result.
                return qi.z_2.a;
            case 8:
                // Variants 8 to 17, 22 to 26, 28 and the default branch all take a ComposableScope
                // receiver and a typed props argument and pass both to a static renderer in
                // app.compat or app.ui.bridge.
                AnimatedVisibilityComposables.render((ComposableScope) this.receiver, (AnimatedVisibilityProps) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 9:
                BadgeComposables.render((ComposableScope) this.receiver, (BadgeProps) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 10:
                BadgedBoxComposables.render((ComposableScope) this.receiver, (BadgedBoxProps) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 11:
                CardComposables.render((ComposableScope) this.receiver, (CardProps) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 12:
                // Variants 11 to 13 select the card style through the props type: plain, outlined
                // or elevated.
                CardComposables.renderOutlined((ComposableScope) this.receiver, (OutlinedCardProps) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 13:
                CardComposables.renderElevated((ComposableScope) this.receiver, (ElevatedCardProps) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 14:
                // Variants 14 to 16 select the carousel layout: centered hero, multi-browse or
                // uncontained.
                CarouselComposables.render((ComposableScope) this.receiver, (HorizontalCenteredHeroCarouselProps) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 15:
                CarouselComposables.renderMultiBrowse((ComposableScope) this.receiver, (HorizontalMultiBrowseCarouselProps) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 16:
                CarouselComposables.renderUncontained((ComposableScope) this.receiver, (HorizontalUncontainedCarouselProps) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 17:
                FloatingToolbar.renderFloatingToolbar((ComposableScope) this.receiver, (HorizontalFloatingToolbarProps) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 18:
                // HostView has two entry points: j, used here, takes ComposableContent, while k
                // (variant 19) takes a Function2.
                return HostView.j((HostView) this.receiver, (ComposableContent) this.argument, this.changed, (n_2) composer, ((Integer) flags).intValue());
            case 19:
                return HostView.k((HostView) this.receiver, (Function2) this.argument, this.changed, (n_2) composer, ((Integer) flags).intValue());
            case 20:
                // The lazy column (20) and lazy row (21) branches use the same view-helper form as
                // variant 2.
                return LazyColumnView.j((LazyColumnView) this.receiver, (ComposableContent) this.argument, this.changed, (n_2) composer, ((Integer) flags).intValue());
            case 21:
                return LazyRowView.j((LazyRowView) this.receiver, (ComposableContent) this.argument, this.changed, (n_2) composer, ((Integer) flags).intValue());
            case 22:
                ListItemComposables.render((ComposableScope) this.receiver, (ListItemProps) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 23:
                // Variant 23 renders the contained loading indicator, and variant 24 renders the
                // plain one.
                LoadingIndicatorComposables.render((ComposableScope) this.receiver, (ContainedLoadingIndicatorProps) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 24:
                LoadingIndicatorComposables.renderLoading((ComposableScope) this.receiver, (LoadingIndicatorProps) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 25:
                MaskComposables.render((ComposableScope) this.receiver, (MaskViewProps) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 26:
                NavigationBarComposables.render((ComposableScope) this.receiver, (NavigationBarProps) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            case 27:
                // The tooltip view also uses the view-helper form, so the result of
                // PlainTooltipView.i is returned.
                return PlainTooltipView.i((PlainTooltipView) this.receiver, (ComposableContent) this.argument, this.changed, (n_2) composer, ((Integer) flags).intValue());
            case 28:
                // Variant 28 renders the circular wavy indicator.
                ProgressIndicatorComposables.renderCircular((ComposableScope) this.receiver, (CircularWavyProgressIndicatorProps) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
            // A variant above 28 or below 0 lands here, so an out-of-range value draws the linear
            // wavy indicator, as long as the casts succeed, instead of raising an error.
            default:
                ProgressIndicatorComposables.renderLinear((ComposableScope) this.receiver, (LinearWavyProgressIndicatorProps) this.argument, (n_2) composer, ComposeUtils.D(this.changed | 1));
                return qi.z_2.a;
        }
    }
}
