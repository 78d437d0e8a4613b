package nl.solretia.perfstats;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * While started, counts the frames the UI thread draws and sends the frame rate, the process's CPU
 * usage and its memory use to JavaScript as a "performanceStatsUpdate" event every half second.
 */
public class PerformanceStatsImpl implements Choreographer.FrameCallback {
  static final String EVENT = "performanceStatsUpdate";
  private static final long INTERVAL_MS = 500;
  // Linux counts CPU time in clock ticks of USER_HZ, 100 per second.
  private static final long MS_PER_TICK = 10;

  private final ReactApplicationContext context;
  private final Handler uiHandler = new Handler(Looper.getMainLooper());
  private final Runnable tick = this::sendStats;
  private boolean running;
  private int frames;
  private long lastTime;
  private long lastCpuMs;

  public PerformanceStatsImpl(ReactApplicationContext context) {
    this.context = context;
  }

  public void start(Boolean kotlinEnabled) {
    uiHandler.post(() -> {
      if (running) return;
      running = true;
      frames = 0;
      lastTime = SystemClock.uptimeMillis();
      lastCpuMs = cpuTimeMs(new File("/proc/self/stat"));
      Choreographer.getInstance().postFrameCallback(this);
      uiHandler.postDelayed(tick, INTERVAL_MS);
    });
  }

  public void stop() {
    uiHandler.post(() -> {
      running = false;
      Choreographer.getInstance().removeFrameCallback(this);
      uiHandler.removeCallbacks(tick);
    });
  }

  @Override
  public void doFrame(long frameTimeNanos) {
    if (!running) return;
    frames++;
    Choreographer.getInstance().postFrameCallback(this);
  }

  private void sendStats() {
    long now = SystemClock.uptimeMillis();
    long cpuMs = cpuTimeMs(new File("/proc/self/stat"));
    double elapsed = Math.max(1, now - lastTime);
    Runtime runtime = Runtime.getRuntime();
    WritableMap stats = Arguments.createMap();
    stats.putDouble("uiFps", frames * 1000 / elapsed);
    stats.putDouble("usedCpu", (cpuMs - lastCpuMs) * 100 / elapsed);
    stats.putDouble("usedRam", (runtime.totalMemory() - runtime.freeMemory() + Debug.getNativeHeapAllocatedSize()) / 1048576.0);
    frames = 0;
    lastTime = now;
    lastCpuMs = cpuMs;
    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT, stats);
    uiHandler.postDelayed(tick, INTERVAL_MS);
  }

  /** CPU time in milliseconds of each thread of this process, summed by thread name. */
  public WritableMap getPerThreadCPUUsage() {
    WritableMap usage = Arguments.createMap();
    File[] tasks = new File("/proc/self/task").listFiles();
    if (tasks == null) return usage;
    for (File task : tasks) {
      String stat = read(new File(task, "stat"));
      if (stat.isEmpty()) continue;
      String name = stat.substring(stat.indexOf('(') + 1, stat.lastIndexOf(')'));
      double before = usage.hasKey(name) ? usage.getDouble(name) : 0;
      usage.putDouble(name, before + cpuTimeMs(stat));
    }
    return usage;
  }

  private static long cpuTimeMs(File stat) {
    String text = read(stat);
    return text.isEmpty() ? 0 : cpuTimeMs(text);
  }

  /** utime plus stime, the 14th and 15th fields of a stat line; the name before them may hold spaces. */
  private static long cpuTimeMs(String stat) {
    String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
    return (Long.parseLong(fields[11]) + Long.parseLong(fields[12])) * MS_PER_TICK;
  }

  private static String read(File file) {
    try {
      return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    } catch (IOException e) {
      // The thread ended while the tasks were read.
      return "";
    }
  }
}
