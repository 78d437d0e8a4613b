/*
 * Returns the ScreenDummyLayoutHelper obtained through the helper class's static w0 holder;
 * @DoNotStrip keeps the method from being stripped.
 */
package layout.cache;

import com.facebook.jni.annotations.DoNotStrip;
import com.swmansion.rnscreens.utils.ScreenDummyLayoutHelper;

/** Exposes the shared {@link ScreenDummyLayoutHelper} instance. */
public final class DummyLayoutProvider {
  @DoNotStrip
  public ScreenDummyLayoutHelper getInstance() {
    return ScreenDummyLayoutHelper.w0.get();
  }
}
