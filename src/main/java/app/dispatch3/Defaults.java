/*
 * Singleton whose static defaultScheme field exposes DefaultScheme.DEFAULT for shared lookup.
 */
package app.dispatch3;

import app.state.DefaultScheme;

public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();
    public static final DefaultScheme defaultScheme = DefaultScheme.DEFAULT;
}
