/*
 * Common type for the caching providers, adding nothing to javax.inject.Provider.
 */
package di.providers;

import javax.inject.Provider;

public interface ScopedProvider extends Provider {
}
