/*
 * Supplies a lazily created value. A get that finds the UNINITIALIZED marker asks the delegate,
 * caches the result in instance and drops the delegate. No lock is taken, and the volatile fields
 * carry the cached value and the cleared delegate between threads.
 */
package di.providers;

import d5.y_2;

public final class DelegateProvider implements ScopedProvider {

	public static final Object UNINITIALIZED = new Object();
	public volatile y_2 delegate;
	public volatile Object instance;

	@Override
	public Object get() {
		Object instance = this.instance;
		// Only the marker triggers creation, and any other stored value, null included, is
		// returned as is.
		if (instance == UNINITIALIZED) {
			y_2 delegate = this.delegate;
			// Delegate already released by another thread: use the stored value
			if (delegate == null) {
				return this.instance;
			}
			instance = delegate.get();
			this.instance = instance;
			this.delegate = null;
		}
		return instance;
	}
}
