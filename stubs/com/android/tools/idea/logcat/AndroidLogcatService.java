// Stand-in for the logcat of a device with no hardware: the lines it logs on a run are given to it (device-log file).
package com.android.tools.idea.logcat;

import com.intellij.openapi.components.ServiceManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.jetbrains.annotations.NotNull;

public class AndroidLogcatService {
  public interface LogcatListener {
    void onLogLine(@NotNull String line);
  }

  private final List<LogcatListener> myListeners = new CopyOnWriteArrayList<>();
  private volatile List<String> myLinesLoggedOnRun = List.of();

  @NotNull
  public static AndroidLogcatService getInstance() {
    return ServiceManager.getService(AndroidLogcatService.class);
  }

  public void addListener(@NotNull LogcatListener listener) {
    myListeners.add(listener);
  }

  public void removeListener(@NotNull LogcatListener listener) {
    myListeners.remove(listener);
  }

  public void setLinesLoggedOnRun(@NotNull List<String> lines) {
    myLinesLoggedOnRun = List.copyOf(lines);
  }

  public void logRun() {
    myLinesLoggedOnRun.forEach(this::log);
  }

  public void log(@NotNull String line) {
    for (LogcatListener listener : myListeners) {
      listener.onLogLine(line);
    }
  }
}
