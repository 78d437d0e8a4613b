/*
 * Wraps the two ComposeLambda singletons in CachedComposable holders, each with false and a fixed
 * integer, created once when this class loads.
 */
package ui.button.descriptors;

import composelambdas.CachedComposable;

public abstract class ComposableCache {
    public static final CachedComposable cachedLambdaA;

    public static final CachedComposable cachedLambdaB;

    static {
        // Reading instance first forces ComposeLambda's static setup, so neither singleton can be
        // null here.
        ComposeLambda lambda = ComposeLambda.instance;
        cachedLambdaA = new CachedComposable(lambda, false, 2023503970);
        lambda = ComposeLambda.altInstance;
        cachedLambdaB = new CachedComposable(lambda, false, 84818774);
    }
}
