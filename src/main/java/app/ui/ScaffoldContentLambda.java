/*
 * Replays one Surfaces.surface call as a two-argument composable function, in one of two modes set
 * by the constructor. Kind 0 reads the low bits of the Integer flags word and either calls surface
 * with flags 384 or skips to the end of the group. Kind 1 ignores the flags word and always calls
 * surface, with flags from ComposeUtils.changedFlags(385). Both modes pass all nine captured
 * fields in the same order.
 */
package app.ui;

import composables.SlotLambda;
import core.UnitValue;
import decoration.Border;
import foundation.SurfaceState;
import graphics.OutlineShape;
import kotlin.jvm.functions.Function2;
import app.dispatch3.ComposeContent;
import runtime.ComposeTheme;
import app.dispatch3.ComposeUtils;
import runtime.ComposerCore;
import ui.Bridge;

    public final class ScaffoldContentLambda implements Function2 {
        public final int kind;
        public final Bridge modifier;
        public final SurfaceState drawer;
        public final ComposeTheme state;
        public final Border shape;
        public final OutlineShape colors;
        public final long padding;
        public final float elevation;
        public final float radius;
        public final SlotLambda slot;

        /**
         * Creates the form gated by shouldRun (kind 0).
         */
        public ScaffoldContentLambda(Bridge modifier, SurfaceState drawer, ComposeTheme state, Border shape, OutlineShape colors, long padding, float elevation, float radius, SlotLambda slot) {
            this.kind = 0;
            this.modifier = modifier;
            this.drawer = drawer;
            this.state = state;
            this.shape = shape;
            this.colors = colors;
            this.padding = padding;
            this.elevation = elevation;
            this.radius = radius;
            this.slot = slot;
        }

        /**
         * Takes the same arguments plus an int whose value is ignored. The presence of that int
         * alone selects the ungated form (kind 1).
         */
        public ScaffoldContentLambda(Bridge modifier, SurfaceState drawer, ComposeTheme state, Border shape, OutlineShape colors, long padding, float elevation, float radius, SlotLambda slot, int tag) {
            this.kind = 1;
            this.modifier = modifier;
            this.drawer = drawer;
            this.state = state;
            this.shape = shape;
            this.colors = colors;
            this.padding = padding;
            this.elevation = elevation;
            this.radius = radius;
            this.slot = slot;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
                            switch (this.kind) {
                                case 0:
                                    {
                                    ComposeContent composer = (ComposeContent) obj;
                                    int intValue = (Integer) obj2;
                                    // changed is false only when bits 0 and 1 equal 2, as with a
                                    // flags word of 2, and forceFlag is bit 0. Both go to
                                    // shouldRun.
                                    boolean changed = (intValue & 3) != 2;
                                    int forceFlag = intValue & 1;
                                    ComposerCore composerCore = (ComposerCore) composer;
                                    if (composerCore.shouldRun(forceFlag, changed)) {
                                        Surfaces.surface(this.modifier, this.drawer, this.state, this.shape, this.colors, this.padding, this.elevation, this.radius, this.slot, composer, 384);
                                    } else {
                                        composerCore.skipToGroupEnd();
                                    }
                                    return UnitValue.instance;
                                    }
                                default:
                                    {
                                    ComposeContent composer = (ComposeContent) obj;
                                    ((Integer) obj2).getClass();
                                    // 385 equals 384 | 1, the gated branch's constant with bit 0
                                    // added. Here it goes through changedFlags before reaching
                                    // surface.
                                    int flags = ComposeUtils.changedFlags(385);
                                    Surfaces.surface(this.modifier, this.drawer, this.state, this.shape, this.colors, this.padding, this.elevation, this.radius, this.slot, composer, flags);
                                    return UnitValue.instance;
                                    }
                            }

        }
    }
