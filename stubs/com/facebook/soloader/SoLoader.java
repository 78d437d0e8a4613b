// Stand-in for SoLoader (com.facebook.soloader, served; this class shadows the served one). On
// Android it finds and loads the app's native libraries; React Native's are not built for this
// JVM, so none is loaded: init records that it ran, and loadLibrary answers as for a library that
// is loaded already. A native method of React Native still fails when it is called.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  private static volatile boolean initialized;

  public static void init(Context context, ExternalSoMapping externalSoMapping) {
    initialized = true;
  }

  public static void init(Context context, boolean nativeExopackage) {
    initialized = true;
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static boolean loadLibrary(String shortName) {
    return false;
  }
}
