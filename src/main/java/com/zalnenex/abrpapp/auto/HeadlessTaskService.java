package com.zalnenex.abrpapp.auto;

import android.content.Intent;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;

/**
 * Kept bound while a car session runs, so the app's process and its JavaScript keep running when
 * the phone app is in the background. A start intent runs the JavaScript task of that name.
 */
public class HeadlessTaskService extends HeadlessJsTaskService {
    public static final String TASK_NAME = "AndroidAutoHeadlessTask";

    @Override
    protected HeadlessJsTaskConfig getTaskConfig(Intent intent) {
        return new HeadlessJsTaskConfig(TASK_NAME, Arguments.createMap(), 0, true);
    }
}
