package com.zalnenex.abrpapp.modules;

/**
 * Whether a car session is running, as the car app service sets it.
 */
public final class AndroidUtilsModule {
    private static volatile boolean isRunning = false;

    private AndroidUtilsModule() {}

    public static void setIsRunning(boolean running) {
        isRunning = running;
    }
}
