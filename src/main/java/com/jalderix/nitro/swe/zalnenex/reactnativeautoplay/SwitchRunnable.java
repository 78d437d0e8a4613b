/*
 * Runs deferred work on a captured object: type 0 treats it as an AndroidAutoScreen and any other
 * type as a SpeechRecognizer, so the target must match the type or run throws ClassCastException.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay;

import android.speech.SpeechRecognizer;

public final class SwitchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public SwitchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AndroidAutoScreen.runDeferred((AndroidAutoScreen) this.target);
                return;
            default:
                VoiceInputManager.runWithRecognizer((SpeechRecognizer) this.target);
                return;
        }
    }
}
