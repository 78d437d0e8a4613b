/*
 * Looks up the Session of the screen held by a ScriptProperties; Checks.requireNotNull stops the
 * call when no screen is set or the screen returns no services.
 */
package app.core;

import app.screen.ScreenFragment;

import app.compat.Checks;

import app.script.ScriptProperties;

import app.session.Session;

/** Resolves the session of the current screen held by a {@link ScriptProperties}. */
public final class ServiceAccessor {

    public final ServiceAccessor self = this;
    public final ScriptProperties source;

    public ServiceAccessor(ScriptProperties source) {
        this.source = source;
    }

    /**
     * source.screen is read on every call, so a screen set on source after construction is picked
     * up.
     */
    public final Session getSession() {
        ScreenFragment currentScreen = (ScreenFragment) source.screen;
        Checks.requireNotNull(currentScreen);
        Session services = currentScreen.services();
        Checks.requireNotNull(services);
        return services;
    }
}
