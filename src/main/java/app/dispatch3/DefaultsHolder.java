/*
 * This interface constant, implicitly public static final, gives every implementer access to the
 * Defaults singleton.
 */
package app.dispatch3;

public interface DefaultsHolder {
    Defaults defaults = Defaults.INSTANCE;
}
