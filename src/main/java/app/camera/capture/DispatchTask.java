/*
 * Bundles many one-shot actions that each take an int into one Runnable. kind picks the action,
 * value is the int it uses, and target is cast to whatever type that action needs. run() is one
 * switch in which each branch casts target, applies value and returns. Code after the switch
 * handles every kind not matched, by updating a window's soft input mode. Because the branches
 * reach unrelated objects (a value receiver, a side sheet, thread priority, request callbacks,
 * caches, video and codec state, audio buffers, an overlay), the pairing of kind and target type
 * is the rule callers must keep.
 */
package app.camera.capture;

import app.measure.ViewModule;
import app.util.Logger2;
import audio.AudioBuffer;
import buffer.BufferSizer;
import cache.TimestampedCache;
import codec.CodecInput;
import codec.CodecSession;
import core.ValueReceiver;
import format.BuilderJoiner;
import names.StateNames;
import pixel.PixelConverter;
import properties.ScriptProperties;
import request.ActiveRequest;
import support.ModuleHolder;
import support.StateMapper;
import video.PendingStop;
import video.RecordingSession;
import video.VideoSource;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.uimanager.ReactRoot;
import com.facebook.react.views.debuggingoverlay.DebuggingOverlay;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.rnmapbox.rnmbx.modules.RNMBXOfflineModuleLegacy;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function0;

public final class DispatchTask
        implements Runnable {
    // Selects the action run by run().
    public final int kind;
    public final int value;
    public final Object target;

    /**
     * The two constructors differ only in argument order: this one takes value, target, kind and
     * the next takes target, value, kind.
     */
    public DispatchTask(int n, Object object, int n2) {
        this.kind = n2;
        this.value = n;
        this.target = object;
    }

    public DispatchTask(Object object, int n, int n2) {
        this.kind = n2;
        this.target = object;
        this.value = n;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((ValueReceiver)this.target).receive(this.value);
                return;
            }
            case 1: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior)this.target;
                // Does nothing when the reference returns null.
                View view = (View)sideSheetBehavior.p.get();
                if (view == null) return;
                sideSheetBehavior.z(view, this.value, false);
                return;
            }
            case 2: {
                // Sets the priority of the thread running this task before running the wrapped
                // Runnable, so the wrapped work runs at that priority; the thread keeps the new
                // priority afterwards.
                android.os.Process.setThreadPriority((int)this.value);
                ((Runnable)this.target).run();
                return;
            }
            case 3: {
                // When there is no current request, the value is dropped.
                ActiveRequest active = (ActiveRequest)((ScriptProperties)((ModuleHolder)this.target).properties).current;
                if (active != null) {
                    active.onValue(this.value);
                }
                return;
            }
            case 4: {
                RNMBXOfflineModuleLegacy.a((int)this.value, (RNMBXOfflineModuleLegacy)((RNMBXOfflineModuleLegacy)this.target));
                return;
            }
            case 5: {
                ReactInstanceManager.e((int)this.value, (ReactRoot)((ReactRoot)this.target));
                return;
            }
            case 6: {
                ReactHostImpl.M((WeakReference)this.target, (int)this.value);
                return;
            }
            case 7: {
                TimestampedCache timestampedCache = (TimestampedCache)this.target;
                // The pending task is removed before it runs, so a second dispatch with the same
                // key finds nothing and returns. Each registered cleanup therefore runs at most
                // once.
                Function0 cleanupTask = (Function0)((LinkedHashMap)timestampedCache.pending).remove(Integer.valueOf(this.value));
                if (cleanupTask == null) return;
                ((LinkedHashMap)timestampedCache.timestamps).put(this.value, System.currentTimeMillis());
                cleanupTask.invoke();
                return;
            }
            case 8: {
                VideoSource videoSource = (VideoSource)this.target;
                // The old state is kept to detect a real transition; a dispatch with the same
                // state only logs a line.
                int n = videoSource.sourceState;
                videoSource.sourceState = this.value;
                if (n != this.value) {
                    Logger2.log("Recorder", "Video source has transitioned to state: ".concat(StateNames.nameOf(this.value)));
                    // For state 3 with an active recording, the stop is marked as deferred and the
                    // session is finished with code 4. Without an active recording, any pending
                    // stop is cancelled and cleared, then the source state is reset.
                    if (this.value == 3) {
                        if (videoSource.activeRecording != null) {
                            videoSource.deferredStop = true;
                            RecordingSession recordingSession = videoSource.recordingSession;
                            if (recordingSession != null) {
                                videoSource.finishRecording(recordingSession, 4, null);
                            }
                        } else {
                            PendingStop pendingStop = videoSource.pendingStop;
                            if (pendingStop != null) {
                                // The cancelled flag stops a second cancel. cancel(false) does not
                                // interrupt a task that is already running.
                                if (!pendingStop.cancelled) {
                                    pendingStop.cancelled = true;
                                    Future future = pendingStop.future;
                                    if (future != null) {
                                        future.cancel(false);
                                        pendingStop.future = null;
                                    }
                                }
                                videoSource.pendingStop = null;
                            }
                            videoSource.resetState(false);
                        }
                    } else if (this.value == 2) {
                        Future future = videoSource.releaseFuture;
                        // The codec is released here only when cancel succeeds, meaning the
                        // scheduled release had not already completed or been cancelled.
                        if (future != null && future.cancel(false)) {
                            CodecSession codecSession = videoSource.codecSession;
                            if (codecSession != null) {
                                VideoSource.releaseCodec(codecSession);
                            }
                        }
                    }
                    return;
                }
                Logger2.log("Recorder", "Video source transitions to the same state: ".concat(StateNames.nameOf(this.value)));
                return;
            }
            case 9: {
                AudioBuffer audioBuffer = (AudioBuffer)this.target;
                int n = audioBuffer.bufferSize;
                if (n == this.value) return;
                int n2 = audioBuffer.frameSize;
                // Rounds down to a whole number of frames. With frameSize 4, value 1001 gives 1000
                // and value 3 gives 0. A frameSize of 0 throws ArithmeticException.
                audioBuffer.bufferSize = this.value / n2 * n2;
                Logger2.log("BufferedAudioStream", "Update buffer size from " + n + " to " + audioBuffer.bufferSize);
                return;
            }
            case 10: {
                ((BufferSizer)this.target).resize(this.value);
                return;
            }
            case 11: {
                CodecInput codecInput = (CodecInput)this.target;
                CodecSession codecSession = codecInput.session;
                // Frames that arrive after a codec reset are ignored, with only a warning logged.
                if (codecInput.codecReset) {
                    Logger2.warn(codecSession.tag, "Receives input frame after codec is reset.");
                    return;
                }
                // States mapped to 1 through 6 queue the frame and drain. States 0, 7 and 8 drop
                // it silently. Any other ordinal throws.
                switch (StateMapper.ordinal(codecSession.state)) {
                    default: {
                        throw new IllegalStateException("Unknown state: ".concat(BuilderJoiner.stateName((int)codecSession.state)));
                    }
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6: {
                        codecSession.inputQueue.offer(this.value);
                        codecSession.drain();
                        return;
                    }
                    case 0:
                    case 7:
                    case 8: {
                        return;
                    }
                }
            }
            case 12: {
                DebuggingOverlay.a((DebuggingOverlay) this.target, this.value);
                return;
            }
        }
        // Changes the soft input mode only when it differs from value and a current activity with
        // a window exists; otherwise it returns without effect.
        ViewModule viewModule = (ViewModule)this.target;
        int n = PixelConverter.getSoftInputMode(viewModule.context);
        if (n == this.value) return;
        Activity activity = viewModule.context.getCurrentActivity();
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;
        window.setSoftInputMode(this.value);
    }
}
