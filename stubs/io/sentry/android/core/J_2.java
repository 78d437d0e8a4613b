// Stand-in for Sentry's SentryLogcatAdapter under its renamed name (the app's copy merges several of
// Sentry's static helpers into one class): each method hands on to the served adapter, which logs
// to Logcat and records a Sentry breadcrumb.
package io.sentry.android.core;

public final class J_2 {
  private J_2() {}

  /** A warning. */
  public static int x(String tag, String message) {
    return SentryLogcatAdapter.w(tag, message);
  }

  /** An error with its cause. */
  public static int h(String tag, String message, Throwable throwable) {
    return SentryLogcatAdapter.e(tag, message, throwable);
  }

  /** A warning with its cause. */
  public static int z(String tag, String message, Throwable throwable) {
    return SentryLogcatAdapter.w(tag, message, throwable);
  }
}
