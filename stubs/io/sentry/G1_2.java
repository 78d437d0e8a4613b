// Stand-in under the renamed name io.sentry.G1_2: Sentry's static API, handed on to the served
// io.sentry.Sentry.
package io.sentry;

public final class G1_2 {
  private G1_2() {}

  public static void a(Throwable throwable) {
    Sentry.captureException(throwable);
  }
}
