/*
 * A disposal callback for three kinds of registration, selected by kind and using the three
 * objects captured at construction. Kind 0 runs a cleanup supplier and then detaches a lifecycle
 * observer from its owner. Kind 1 removes an entry key from a keyed registry and from the
 * callback's entry map. Any other kind unregisters a saveable entry and stores what it saves under
 * the same key.
 */
package app.actions;

import androidx.lifecycle.LifecycleOwner;
import app.collection.ScatterMap;
import app.dispatch3.EffectHandle;
import app.functions.Supplier;
import app.saveable.SaveableEntry;
import app.saveable.SaveableRegistry;
import app.scope.RegistryCallback;
import app.state.KeyedRegistry;
import java.util.Map;

public final class DisposableEffectHandle implements EffectHandle {
    public final int kind;
    public final Object owner;
    public final Object key;
    public final Object value;

    public DisposableEffectHandle(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.owner = obj;
        this.key = obj2;
        this.value = obj3;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                Supplier cleanup = (Supplier) this.owner;
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.key;
                LifecycleEventHandler observer = (LifecycleEventHandler) this.value;
                // The cleanup supplier runs first, and the observer is removed afterwards.
                cleanup.invoke();
                lifecycleOwner.getLifecycle().removeObserver(observer);
                break;
            case 1:
                KeyedRegistry registry = (KeyedRegistry) this.owner;
                RegistryCallback callback = (RegistryCallback) this.value;
                Object entryKey = this.key;
                registry.remove(entryKey);
                // The same key leaves both the registry and the callback's own entries.
                callback.entries.remove(entryKey);
                break;
            default:
                SaveableRegistry holder = (SaveableRegistry) this.owner;
                ScatterMap registries = holder.registries;
                Object stateKey = this.key;
                // save only if this entry is still the one registered for the key
                if (registries.remove(stateKey) == this.value) {
                    // remove has already taken the key out of registries whatever the match, so a
                    // different entry registered under the key is dropped without its state being
                    // saved.
                    Map saved = ((SaveableEntry) this.value).saveState();
                    // An empty saved map deletes any earlier stored state for the key rather than
                    // keeping an empty entry.
                    if (saved.isEmpty()) {
                        holder.savedStates.remove(stateKey);
                    } else {
                        holder.savedStates.put(stateKey, saved);
                    }
                }
                break;
        }
    }
}
