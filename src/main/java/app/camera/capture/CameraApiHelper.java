/*
 * Static factories that each call one Android framework constructor. Callers build
 * extension-session and input configurations, multi-resolution stream info, scroll-capture targets
 * and translation-request builders through these methods.
 */
package app.camera.capture;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CameraExtensionSession;
import android.hardware.camera2.params.ExtensionSessionConfiguration;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.MultiResolutionStreamInfo;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.autofill.AutofillId;
import android.view.translation.ViewTranslationRequest;

import androidx.compose.ui.platform.AndroidComposeView;

import app.camera.executors.CameraExecutor;

import java.util.ArrayList;

public abstract class CameraApiHelper {

    /**
     * The CameraExecutor goes in as the Executor the platform uses to run the extension session's
     * state callbacks, and extensionType picks which camera extension the session runs.
     */
    public static ExtensionSessionConfiguration createExtensionSessionConfiguration(int extensionType, ArrayList outputs, CameraExecutor executor, CameraExtensionSession.StateCallback extensionStateCallback) {
        return new ExtensionSessionConfiguration(extensionType, outputs, executor, extensionStateCallback);
    }

    /**
     * Describes one stream of a multi-resolution output or input by its size and the id of the
     * physical camera that produces it.
     */
    public static MultiResolutionStreamInfo createMultiResolutionStreamInfo(int width, int height, String physicalCameraId) {
        return new MultiResolutionStreamInfo(width, height, physicalCameraId);
    }

    public static void noOp() {
    }

    /**
     * The list holds the MultiResolutionStreamInfo entries of a multi-resolution reprocessing
     * input, and format is the ImageFormat value shared by all of them.
     */
    public static InputConfiguration createInputConfiguration(ArrayList inputConfigs, int format) {
        return new InputConfiguration(inputConfigs, format);
    }

    /**
     * scrollBounds is the region of the compose view offered for scroll capture, and
     * localVisibleCenter is given in that view's own coordinates.
     */
    public static ScrollCaptureTarget createScrollCaptureTarget(AndroidComposeView element, Rect scrollBounds, Point localVisibleCenter, ScrollCaptureCallback callback) {
        return new ScrollCaptureTarget(element, scrollBounds, localVisibleCenter, callback);
    }

    public static void noOpSecondary() {
    }

    /**
     * The long is the virtual child id placed next to the AutofillId in the request.
     */
    public static ViewTranslationRequest.Builder createTranslationRequestBuilder(AutofillId virtualId, long result) {
        return new ViewTranslationRequest.Builder(virtualId, result);
    }
}
