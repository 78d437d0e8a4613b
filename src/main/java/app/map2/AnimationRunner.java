/*
 * Holds the setup for a run between two i_2 values over durationMs: the MapHost, a listener that
 * can be swapped, a progress holder from c_2.a(0.0f), a fresh ViewLayout and state starting at 3.
 */
package app.map2;

import O0.b_2;

import O0.c_2;

import O0.i_2;

import bk.z0_2;

public final class AnimationRunner {
    /**
     * Starts null, because the constructor never sets it.
     */
    public z0_2 activeJob;
    public final MapHost mapHost;
    public final int durationMs;
    public Listener listener;
    public final i_2 from;
    public final i_2 to;
    public final b_2 progress;
    public final ViewLayout animation;
    public int state;

    public AnimationRunner(MapHost mapHost, int durationMs, Listener listener, i_2 from, i_2 to) {
        this.mapHost = mapHost;
        this.durationMs = durationMs;
        this.listener = listener;
        this.from = from;
        this.to = to;
        this.progress = c_2.a(0.0f);
        this.animation = new ViewLayout();
        this.state = 3;
    }
}
