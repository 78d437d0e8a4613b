// Stand-in under the renamed name io.sentry.android.core.J_2: Sentry's Android log calls, handed on
// to the served io.sentry.android.core.AndroidLogger.
package io.sentry.android.core;

import io.sentry.SentryLevel;

public final class J_2 {
  private J_2() {}

  public static void x(String tag, String message) {
    new AndroidLogger(tag).log(SentryLevel.WARNING, message);
  }
}
