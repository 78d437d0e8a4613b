/*
 * Passes the React context and surface id straight to its event emitter base.
 */
package app.view;

import events.EventEmitterHolder;

import com.facebook.react.bridge.ReactContext;

public final class ReactContextView extends EventEmitterHolder {
   public ReactContextView(ReactContext context, int surfaceId) {
      super(context, surfaceId);
   }
}
