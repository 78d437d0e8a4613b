/*
 * Runs one of two delayed actions for a GestureSession. Kind 0 ends the session with a timeout
 * event, and any other kind logs and hands over to the quiet-timer handler.
 */
package mapbox.events;

public final class GestureTimer implements Runnable {
  public final int kind;
  public final GestureSession owner;

  public GestureTimer(GestureSession owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        // Timeout: emit a "timeout" event for the last gesture type
        GestureSession session = owner;
        // The pending-task reference is cleared first, because this task is the one now running
        // and updateState follows.
        session.timeoutTask = null;
        session.updateState();
        session.log("EMIT timeout lastGestureType=" + session.lastGestureType);
        session.eventEmitter.handleEvent(new GestureEvent(session, "timeout", null, session.lastGestureType));
        // finish runs only after the timeout event has been handed to the emitter.
        session.finish();
        break;
      default:
        session = owner;
        session.log("quiet timer fired");
        session.handleQuietTimer();
        break;
    }
  }
}
