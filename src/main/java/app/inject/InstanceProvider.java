/*
 * A provider that returns the same object it was built with on every get call.
 */
package app.inject;

import factories.Factory;

public final class InstanceProvider implements Listener, Factory {
    public final Object instance;

    public InstanceProvider(Object value) {
        this.instance = value;
    }

    @Override
    public Object get() {
        return this.instance;
    }
}
