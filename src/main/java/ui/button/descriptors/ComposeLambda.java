/*
 * Two Compose callbacks that draw nothing; both indexes run the same code. When the low two bits
 * of the changed flags equal 2 and the composer is skipping, the callback jumps to its group end:
 * flags of 6 give 6 & 3 = 2 and reach the check, while flags of 1 give 1 and return at once.
 */
package ui.button.descriptors;

import app.dispatch3.ComposeContent;
import app.dispatch3.ComposerImpl;

import base.Unit;

import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    /**
     * Shared singletons, one per index, so callers never allocate their own.
     */
    public static final ComposeLambda instance = new ComposeLambda(0);
    public static final ComposeLambda altInstance = new ComposeLambda(1);

    public final int setIndex;

    public ComposeLambda(int index) {
        this.setIndex = index;
    }

     @Override
     public final Object invoke(Object composer, Object ignored) {
        switch (this.setIndex) {
            case 0:
                ComposeContent content = (ComposeContent) composer;
                int flags = ((Number)ignored).intValue();
                if ((flags & 3) == 2) {
                    // The cast assumes the ComposerImpl implementation; any other ComposeContent
                    // throws ClassCastException here.
                    ComposerImpl composer1 = (ComposerImpl)content;
                    if (composer1.getSkipping()) {
                        composer1.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                content = (ComposeContent) composer;
                flags = ((Number)ignored).intValue();
                if ((flags & 3) == 2) {
                    ComposerImpl composer1 = (ComposerImpl)content;
                    if (composer1.getSkipping()) {
                        composer1.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
