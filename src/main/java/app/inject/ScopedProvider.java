/*
 * Wraps a provider so that its first result is cached and returned on every later get, creating
 * the value lazily under a lock. Call of() rather than building one directly, since of() sets the
 * sentinel and the delegate.
 */
package app.inject;

import factories.Factory;
import providers.Provider;

public final class ScopedProvider implements Provider, Factory {
    /**
     * A sentinel separates not-yet-computed from a computed null, so a delegate returning null is
     * still cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider delegate;
    public volatile Object value;

    public static Provider of(Listener delegate) {
        // A provider that is already scoped comes back unchanged, so wrapping twice adds no extra
        // layer.
        if ((Object) delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider provider = new ScopedProvider();
        provider.value = UNINITIALIZED;
        provider.delegate = delegate;
        return provider;
    }

    @Override
    public Object get() {
        Object result = this.value;
        Object result2 = UNINITIALIZED;
        // Double-checked locking: the delegate runs once and is released after the value is cached.
        if (result == result2) {
            synchronized (this) {
                result = this.value;
                if (result == result2) {
                    result = this.delegate.get();
                    Object current = this.value;
                    // A reentrant get during delegate.get() may already have stored a value; the
                    // same instance is accepted, but a different one throws.
                    if (current != result2 && current != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.value = result;
                    this.delegate = null;
                }
            }
        }
        return result;
    }
}
