/*
 * Interface joining Subscribable, DefaultsHolder and SurfaceStoppedEvent whose valueOf passes
 * itself and the provider to ComposeUtils.readValue.
 */
package app.dispatch3;

import app.node.Subscribable;

public interface Bindable extends Subscribable, DefaultsHolder, SurfaceStoppedEvent {
    @Override
    default Object valueOf(StateProvider provider) {
        return ComposeUtils.readValue(this, provider);
    }
}
