package app.watchdog;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {
    public final CountDownLatch latch;
    /**
     * A weak reference lets the owner be collected while the wait runs. A collected owner gets no
     * callback, and timedOut stays false.
     */
    public final WeakReference<TimeoutTarget> ownerRef;
    public final long timeoutMs;
    public boolean timedOut = false;

    public TimeoutWatchdog(TimeoutTarget owner, long timeoutMs) {
        this.ownerRef = new WeakReference<>(owner);
        this.timeoutMs = timeoutMs;
        this.latch = new CountDownLatch(1);
        // Waiting begins as soon as the object is built, and no separate start call is needed.
        start();
    }

    @Override
    public final void run() {
        try {
            // A countDown before timeoutMs ends the wait with no callback.
            if (!this.latch.await(this.timeoutMs, TimeUnit.MILLISECONDS)) {
                // Latch not released in time: notify the owner if it is still alive
                TimeoutTarget owner = this.ownerRef.get();
                if (owner != null) {
                    // onTimeout runs on this watchdog thread, not the owner's thread.
                    owner.onTimeout();
                    this.timedOut = true;
                }
            }
        } catch (InterruptedException ignored) {
            // An interrupted wait is handled the same way as a timeout
            TimeoutTarget owner = this.ownerRef.get();
            if (owner != null) {
                owner.onTimeout();
                this.timedOut = true;
            }
        }
    }
}
