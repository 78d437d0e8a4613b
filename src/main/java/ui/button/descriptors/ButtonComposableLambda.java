/*
 * Acts as a two-argument Compose callback that redraws one kind of Material button with the state,
 * props and click handler it captured. Its mode picks the composable, from filled, tonal,
 * elevated, text and outlined buttons to small, extended, large and medium floating action
 * buttons. Every branch passes the composer it is given, together with the stored change flags
 * adjusted in the same way, so the redraw uses the same inputs as the first call.
 */
package ui.button.descriptors;

import composescope.ComposableScope;

import app.compat.ButtonComposables;
import app.compat.FabComposables;

import app.dispatch3.ComposeContent;
import app.dispatch3.ComposeUtils;

import base.Unit;

import expo.modules.ui.button.ButtonProps;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ButtonComposableLambda implements Function2 {
    public final ComposableScope state;
    public final ButtonProps props;
    public final Function1 onClick;
    public final int changedFlags;
    public final int mode;

    public ButtonComposableLambda(ComposableScope state, ButtonProps props, Function1 onClick, int changedFlags, int mode) {
        this.mode = mode;
        this.state = state;
        this.props = props;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposeContent composer = (ComposeContent) composerArg;
        // The second argument must be an Integer, or the cast throws before any button is drawn.
        int offset = ((Integer) changedArg).intValue();
        // Modes 0 to 7 map in order to button, tonal, elevated, text, outlined, small, extended
        // and large FAB; any other value draws the medium FAB.
        switch (this.mode) {
            case 0:
                // The lowest bit is set on the stored flags before updateChangedFlags sees them;
                // for example a stored 6 becomes 7.
                ButtonComposables.button(this.state, this.props, this.onClick, composer, ComposeUtils.updateChangedFlags(this.changedFlags | 1));
                break;
            case 1:
                ButtonComposables.tonalButton(this.state, this.props, this.onClick, composer, ComposeUtils.updateChangedFlags(this.changedFlags | 1));
                break;
            case 2:
                ButtonComposables.elevatedButton(this.state, this.props, this.onClick, composer, ComposeUtils.updateChangedFlags(this.changedFlags | 1));
                break;
            case 3:
                ButtonComposables.textButton(this.state, this.props, this.onClick, composer, ComposeUtils.updateChangedFlags(this.changedFlags | 1));
                break;
            case 4:
                ButtonComposables.outlinedButton(this.state, this.props, this.onClick, composer, ComposeUtils.updateChangedFlags(this.changedFlags | 1));
                break;
            case 5:
                FabComposables.smallFab(this.state, this.props, this.onClick, composer, ComposeUtils.updateChangedFlags(this.changedFlags | 1));
                break;
            case 6:
                FabComposables.extendedFab(this.state, this.props, this.onClick, composer, ComposeUtils.updateChangedFlags(this.changedFlags | 1));
                break;
            case 7:
                FabComposables.largeFab(this.state, this.props, this.onClick, composer, ComposeUtils.updateChangedFlags(this.changedFlags | 1));
                break;
            default:
                FabComposables.mediumFab(this.state, this.props, this.onClick, composer, ComposeUtils.updateChangedFlags(this.changedFlags | 1));
        }

        // Returns Unit because the callback is used only for its drawing side effects.
        return Unit.INSTANCE;
    }
}
