/*
 * Declares the operations a capture session exposes: configuring outputs, building and submitting
 * requests, starting bursts or repeating requests, a suspending wait for readiness, and close.
 * Most of them return a bk.E_2. The one static helper builds a request from a settings map using
 * the shared default priority.
 */
package app.camera.capture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import core.Priority;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import session.OutputConfig;
import session.RequestParams;

public interface CaptureSessionControl {
    /**
     * Delegates to buildRequest on the given control, passing CameraConstants.defaultMode
     * (OPTIONAL) as the priority.
     */
    static bk.E_2 applyDefaultMode(CaptureSessionControl control, Map ceoMap) {
        SessionType sessionType = SessionType.SESSION_CONFIG;
        return control.buildRequest(ceoMap, CameraConstants.defaultMode);
    }

    List takeFrames(ArrayList currentFrames, int currentFrameIndex, int samplingRate, int totalMilliseconds);

    Object awaitReady(SuspendLambda cameraSettings);

    void close();

    bk.E_2 configureOutputs(List useCaseConfigs, List streamConfigs, List settings);

    bk.E_2 createRequest(PackageCompat capturedImage, Map columnMap);

    bk.E_2 getPreviewState();

    bk.E_2 openSession();

    bk.E_2 applySettings(Map ceoMap, SessionType sessionType, Priority priority);

    bk.E_2 buildRequest(Map ceoMap, Priority priority);

    bk.E_2 setTemplate(int templateId);

    bk.E_2 startBurst(List requests);

    bk.E_2 startRepeating(List surfaces, List outputConfigs, List sessionParams, OutputConfig captureConfig, RequestParams extras, long timeout);

    bk.E_2 submitBatch(Collection collection, boolean z);
}
