/*
 * A Context wrapper that passes every call to the base context except getResources, which returns
 * the Resources object supplied at construction.
 */
package app.map.bridge2;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public final class WrappedContext extends ContextWrapper {

    public final Resources wrappedResources;

    public WrappedContext(Context context, Resources resources) {
        super(context);
        wrappedResources = resources;
    }
    /**
     * Because of this override, resource lookups made through this context use the Resources
     * passed in, not the base context's.
     */
    @Override
    public final Resources getResources() {
        return this.wrappedResources;
    }
}
