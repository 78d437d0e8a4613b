/*
 * Describes a keyboard animation callback setup whose only variable part is whether the navigation
 * bar is translucent. Equality and hashing depend on that flag alone.
 */
package app.keyboard;

import hashing.BuilderJoiner;

public final class KeyboardAnimationConfig {
    public boolean hasTranslucentNavigationBar;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyboardAnimationConfig)) {
            return false;
        }

        KeyboardAnimationConfig keyboardAnimationConfig = (KeyboardAnimationConfig) obj;
        // Only the flag is compared, so any two instances with the same flag are equal and,
        // through hashCode, hash alike.
        return this.hasTranslucentNavigationBar == keyboardAnimationConfig.hasTranslucentNavigationBar;
    }

    @Override
    public final int hashCode() {
        // Inset types and dispatch mode are fixed; only the navigation bar flag varies.
        int hash = BuilderJoiner.mix(1, BuilderJoiner.mix(8, Integer.hashCode(519) * 31, 31), 31);
        return Boolean.hashCode(this.hasTranslucentNavigationBar) + hash;
    }

    @Override
    public final String toString() {
        // The printed values 519, 8 and 1 are the same constants folded into hashCode.
        return "KeyboardAnimationCallbackConfig(persistentInsetTypes=519, deferredInsetTypes=8, dispatchMode=1, hasTranslucentNavigationBar=" + this.hasTranslucentNavigationBar + ")";
    }
}
