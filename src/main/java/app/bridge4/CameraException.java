/*
 * Wraps a message and the throwable that caused it in an Expo CodedException subtype.
 */
package app.bridge4;

import expo.modules.kotlin.exception.CodedException;

public final class CameraException extends CodedException {
   public CameraException(String message, Throwable cause) {
      super(message, cause);
   }
}
