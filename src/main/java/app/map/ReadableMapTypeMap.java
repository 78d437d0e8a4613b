/*
 * Maps ReadableType ordinals to switch case numbers: Map is 1, Number is 2 and String is 3, while
 * other types stay 0.
 */
package app.map;

import com.facebook.react.bridge.ReadableType;

public abstract class ReadableMapTypeMap {
   public static final int[] $SwitchMap$com$facebook$react$bridge$ReadableType;

   static {
      int[] ordinals = new int[ReadableType.values().length];
      try {
         // A constant absent at runtime raises NoSuchFieldError, which is ignored, so its slot
         // stays 0.
         ordinals[ReadableType.Map.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         ordinals[ReadableType.Number.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         ordinals[ReadableType.String.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$facebook$react$bridge$ReadableType = ordinals;
   }
}
