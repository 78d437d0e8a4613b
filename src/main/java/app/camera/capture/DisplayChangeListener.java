/*
 * Listens for display events and, depending on kind, either clears a display cache or refreshes a
 * display holder. Kind 0 drops both cached entries under the cache's lock on every added, changed
 * or removed event, so they are rebuilt the next time they are needed. Any other kind reacts only
 * when the holder's current default display changes, and ignores additions and removals.
 */
package app.camera.capture;

import android.hardware.display.DisplayManager;
import android.view.Display;

import display.DisplayHolder;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    public final int kind;
    public final Object target;

    private final void handleAdded(int id) {}

    private final void handleRemoved(int id) {}

    /**
     * kind 0 needs a DisplayCache target and any other value needs a DisplayHolder, or the casts
     * in the callbacks fail.
     */
    public DisplayChangeListener(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onDisplayAdded(int n) {
        switch (this.kind) {
            case 0: {
                DisplayCache displayCache = (DisplayCache) this.target;
                // Both fields are cleared inside one lock, so a reader holding the same lock never
                // sees one cleared and the other stale.
                synchronized (displayCache.lock) {
                    displayCache.primaryCache = null;
                    displayCache.secondaryCache = null;
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onDisplayChanged(int n) {
        switch (this.kind) {
            case 0: {
                DisplayCache displayCache = (DisplayCache) this.target;
                synchronized (displayCache.lock) {
                    displayCache.primaryCache = null;
                    displayCache.secondaryCache = null;
                }
                return;
            }
            default: {
                DisplayHolder displayHolder = (DisplayHolder) this.target;
                Display display = displayHolder.getDefaultDisplay();
                // Events for other display ids are ignored, and so is the case where the holder
                // has no default display.
                if (display != null && display.getDisplayId() == n) {
                    displayHolder.refresh();
                }
                return;
            }
        }
    }

    @Override
    public final void onDisplayRemoved(int n) {
        switch (this.kind) {
            case 0: {
                DisplayCache displayCache = (DisplayCache) this.target;
                synchronized (displayCache.lock) {
                    displayCache.primaryCache = null;
                    displayCache.secondaryCache = null;
                }
                return;
            }
            default: {
                return;
            }
        }
    }
}
