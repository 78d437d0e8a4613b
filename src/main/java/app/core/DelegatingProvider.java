package app.core;

import app.binding.BindingConfig;
import app.provided.ProvidedObject;

import javax.inject.Provider;

/**
 * A {@link Provider} owned by a {@link ProviderModule} and resolved against its lazy
 * configuration. Kind 0 builds the value with the module's creator; any other kind
 * returns the configured instance.
 */
public final class DelegatingProvider implements Provider {

    public final int kind;
    public final ProviderModule owner;

    public DelegatingProvider(ProviderModule owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        // The config is read on every get(). Kind 0 calls the creator each time with the
        // configured parameters, and its result must be a ProvidedObject or the cast throws.
        switch (kind) {
            case 0:
                ProviderModule factory = this.owner;
                return (ProvidedObject) factory.creator.invoke(((BindingConfig) factory.config.getValue()).parameters);
            default:
                return ((BindingConfig) this.owner.config.getValue()).instance;
        }
    }
}
