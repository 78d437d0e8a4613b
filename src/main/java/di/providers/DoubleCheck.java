/*
 * Wraps a provider so its value is cached after the first completed get. The fast path is an
 * unlocked volatile read, and creation happens under the provider's own lock. After creation the
 * delegate is dropped.
 */
package di.providers;

public final class DoubleCheck implements ScopedProvider {

	public static final Object UNINITIALIZED = new Object();
	public volatile ScopedProvider delegate;
	public volatile Object instance;

	public static ScopedProvider of(ScopedProvider delegate) {
		// An already wrapped provider is returned unchanged, so wrapping twice adds no second
		// cache layer.
		if (delegate instanceof DoubleCheck) {
			return delegate;
		}

		DoubleCheck provider = new DoubleCheck();
		provider.instance = UNINITIALIZED;
		provider.delegate = delegate;
		return provider;
	}

	@Override
	public Object get() {
		Object instance = this.instance;
		if (instance == UNINITIALIZED) {
			synchronized(this) {
				// The value is re-read under the lock because another thread may have stored it
				// between the first check and acquiring the lock.
				instance = this.instance;
				if (instance == UNINITIALIZED) {
					instance = delegate.get();
					Object prevInstance = this.instance;
					// Java locks are reentrant, so a delegate that called back into this provider
					// on the same thread may already have stored a value. A different result then
					// throws rather than overwriting it.
					if (prevInstance != UNINITIALIZED && prevInstance != instance) {
						throw new IllegalStateException("Scoped provider was invoked recursively returning "
								+ "different results: " + prevInstance + " & " + instance + ". "
								+ "This is likely due to a circular dependency.");
					}
					this.instance = instance;
					// Clearing the delegate releases it, and later gets return the cached value
					// without reaching it.
					delegate = null;
				}
			}
		}
		return instance;
	}
}
