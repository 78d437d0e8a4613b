/*
 * Observer that, once attached to a completer, launches a CaptureTask in its coroutine scope for
 * the controller, session id and mode, and returns whatever ContextUtils.launch returns. The kind
 * field picks the task variant.
 */
package app.camera.capture;

import app.futures.Observer;

import app.futures.Event2;

import app.scopes.CoroutineScope;
import app.tasks.ContextUtils;

public final class ConfigProvider implements Observer {
    public final int kind;

    public final CoroutineScope scope;
    public final CameraController controller;
    public final int sessionId;
    public final int mode;

    public ConfigProvider(CoroutineScope scope, CameraController controller, int sessionId, int mode, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.controller = controller;
        this.sessionId = sessionId;
        this.mode = mode;
    }

    @Override
    public final Object attach(Event2 completer) {
        // Both branches read the same fields and differ only in the CaptureTask's final argument:
        // 0 for the set-up task, 1 for the begin-session task.
        switch (this.kind) {
            case 0:
                int mode = this.mode;
                CameraController controller = this.controller;
                int sessionId = this.sessionId;
                // The completer is the task's first argument, so this observer hands the future's
                // completion to the task.
                CaptureTask settingUpTask = new CaptureTask(completer, null, controller, sessionId, mode, 0);
                return ContextUtils.launch(this.scope, null, null, settingUpTask, 3);
            default:
                int beginMode = this.mode;
                CameraController controller1 = this.controller;
                int beginSessionId = this.sessionId;
                CaptureTask beginSessionTask = new CaptureTask(completer, null, controller1, beginSessionId, beginMode, 1);
                return ContextUtils.launch(this.scope, null, null, beginSessionTask, 3);
        }
    }
}
